/*
 * Shows the advisor's own profile screen and lets the advisor replace the avatar. onCreate binds
 * the views and the picture grid, then loadDate posts a user-data request; its callback parses the
 * answer with Gson into a User stored on MyApplication, and setDate copies that User onto the
 * screen. Tapping the thumbnail opens a camera-or-gallery sheet. onActivityResult decodes the
 * returned image at reduced size, saves a scaled copy to external storage and passes it to
 * chosePicResult, which shows it, uploads it and posts the new photo value through CommitChange.
 * butId is shared state: it must be set before a picture result arrives, because chosePicResult
 * writes into the view with that id.
 */
package com.jalvovio.advisor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvovio.advisor.bean.User;
import com.jalvovio.advisor.picture.Utile;
import com.jalvovio.advisor.util.ActionSheetDialog;
import com.jalvovio.base.AliyunOSS;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.base.MyApplication;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.tools.LogUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顾问版个人信息
 */
public class ADMyself extends BaseActivityAd implements View.OnClickListener {
    public static final boolean needLogin = true;
    // 0： 未审核 1： 审核通过 2：未通过审核
    private static final String[] states = new String[]{"未审核", "审核通过", "未通过审核"};

    public ImageView ad_myself_suolutu;//修改头像ImageView
    public RelativeLayout mLayout;
    public int flg;
    private Context mContext;
    // 个人头像
    private CircleImageView mView;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * stay distinct, because onActivityResult branches on the request code alone.
     */
    private static int CAMERA_REQUEST_CODE = 1;
    private static int GALLERY_REQUEST_CODE = 2;
    private static int CROP_REQUEST_CODE = 3;
    private static int CERTIFICATION_REQUEST_CODE = 4;
    /**
     * Qualification pictures read by the grid adapter; initGridView and setDate reassign this
     * field, and the adapter reads the field on every call, so reassigning it and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private List<User.Commitpicture> pics;
    private GridView mGridView;

    private DisplayImageOptions mOptions;
    public ImageView mAdd;
    private ScrollView mScrollView;
    private String mTouxiangUrl;
    private MyApplication mApplication;

    /**
     * Target size in pixels from which getBitmapFromUrl picks its sample size; these values
     * replace whatever width and height the caller passes.
     */
    public static final float DISPLAY_HEIGHT = 200f;
    public static final float DISPLAY_WIDTH = 200f;
    /**
     * Object name for the latest upload, built from the user id and the current milliseconds so
     * that successive uploads get different names.
     */
    private String picturname;
    private Intent intent;
    /**
     * Ten slots for upload results, indexed by butId minus R.id.ad_myself_im; the avatar path
     * always writes slot 0.
     */
    String imgUrls[] = new String[]{"", "", "", "", "", "", "", "", "", ""};

    /**
     * Id of the view that receives the chosen picture; it stays 0 until onClick or onChosePicClick
     * sets it.
     */
    int butId = 0;
    /**
     * loadDate only starts the request, so setDate runs later from the callback, after
     * initGridView has set the adapter it notifies; mOptions is built last because only getView
     * reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_myself);
        // The action-bar 修改 button opens ADAmend and finishes this screen, so leaving the edit
        // screen does not return here.
        initActionBar("个人信息", true, "修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ADMyself.this, ADAmend.class));
                finish();
            }
        });
        mApplication = (MyApplication) getApplication();
        Utile.store(this);
        mContext = this;
        loadDate();
        init();
        initGridView();
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).build();
    }

    /**
     * Shows a loading dialog and posts HttpPostDate.setUserData(..., 1) to Contants2.UserData; the
     * callback closes the dialog before checking the outcome, so the dialog goes away on every
     * path.
     */
    private void loadDate() {
        Utils.dialogLoad(mContext, "正在加载...");
        BaseTask1 task = new BaseTask1(true, this, Contants2.UserData, HttpPostDate.setUserData(getApplicationContext(), 1), "POST") {

            @Override
            protected void getData(String string, int resultOk) {
                Utils.closeDialog();
                // A failed request only shows a toast; the user already stored on MyApplication is
                // left unchanged.
                if (RESULT_OK != resultOk) {
                    Toast.makeText(ADMyself.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if ("1".endsWith(jsonObject.getJSONObject("success").getString("code"))) {
                        // The user and the picture list come from two separate fields of
                        // success.result: data is parsed as a User, picture as a list, and the
                        // list is then attached with setPicture_url.
                        User user = new Gson().fromJson(jsonObject.getJSONObject("success").getJSONObject("result").getString("data"), User.class);
                        // The anonymous TypeToken subclass keeps the generic element type, which
                        // Gson needs in order to build Commitpicture items rather than generic
                        // maps.
                        Type commitpictures = new TypeToken<ArrayList<User.Commitpicture>>() {
                        }.getType();
                        ArrayList<User.Commitpicture> ll = null;
                        ll = new Gson().fromJson(jsonObject.getJSONObject("success").getJSONObject("result").getString
                                ("picture"), commitpictures);
                        user.setPicture_url(ll);
                        // Stored on the application object, where initGridView and setDate read it
                        // back through getAdvisorUser.
                        mApplication.setAdvisorUser(user);
                        LogUtils.LogD("解析完成", user.toString());
                        setDate();

                    } else {
                        Toast.makeText(ADMyself.this, "参数错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ADMyself.this, "数据解析出错", Toast.LENGTH_SHORT).show();
                }
            }

        };
        task.execute();
    }

    /**
     * Fills the screen from mApplication.getAdvisorUser(). String concatenation shows a null field as
     * the text "null".
     */
    private void setDate() {
        // 生日
        ((TextView) findViewById(R.id.ad_myself_date)).setText("" + mApplication.getAdvisorUser().getBirthday());
        // 性别
        ((TextView) findViewById(R.id.ad_myself_sex)).setText("" + mApplication.getAdvisorUser().getSex());
        // 昵称
        ((TextView) findViewById(R.id.ad_myself_username)).setText("" + mApplication.getAdvisorUser().getNickname());
        // 地址
        ((TextView) findViewById(R.id.ad_myself_localtion)).setText("" + mApplication.getAdvisorUser().getAddress());

        // 地址
        ((TextView) findViewById(R.id.ad_myself_localtion)).setText("" + mApplication.getAdvisorUser().getAddress());

        // An empty photo string shows the bundled touxiang drawable; any other value is handed to
        // ImageLoader as an image URI.
        if ("".equals(mApplication.getAdvisorUser().getPhoto())) {
            mView.setImageResource(R.drawable.touxiang);
        } else {
            // 头像
            ImageLoader.getInstance().displayImage("" + mApplication.getAdvisorUser().getPhoto(), mView,
                    new DisplayImageOptions.Builder().cacheInMemory(true)
                            .cacheOnDisc(true).build());
        }
        // A null picture list is replaced with an empty list so the adapter's pics.size() never
        // sees null; the grid then shows only the add tile.
        pics = mApplication.getAdvisorUser().getPicture_url();
        if (pics == null) {
            pics = new ArrayList<User.Commitpicture>();
        }
        ((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
        // Scrolls back to the top after the new content has changed the page height.
        mScrollView.scrollTo(0, 0);
    }

    /**
     * Looks up the views and registers this activity as the click listener for the layout, the
     * thumbnail and the add button; onClick acts only on the thumbnail and the add button.
     */
    private void init() {
        ad_myself_suolutu = (ImageView) findViewById(R.id.ad_myself_suolutu);
        mLayout = (RelativeLayout) findViewById(R.id.android_ad_relat);
        mView = (CircleImageView) findViewById(R.id.ad_myself_im);
        mLayout.setOnClickListener(this);

        ad_myself_suolutu.setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.ad_myself_pics);
        mScrollView = (ScrollView) findViewById(R.id.ad_scrollview);
        mAdd = (ImageView) findViewById(R.id.ad_addzizhi);
        mAdd.setOnClickListener(this);

    }

    /**
     * The adapter always reports one more cell than pics holds, and the last cell is the add tile.
     * For example, two pictures give getCount 3: positions 0 and 1 load images with their review
     * labels, and position 2 shows ad_img_add.
     */
    private void initGridView() {
        pics = mApplication.getAdvisorUser().getPicture_url();
        if (pics == null || pics.size() < 1) {
            LogUtils.LogD("没图片", "没图片");
            pics = new ArrayList<User.Commitpicture>();
        }
        mGridView.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?>
                                            parent, View view, int position, long id) {
                if (position == mGridView.getCount() - 1) {
                }
            }
        });
        mGridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pics.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return pics.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    convertView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_ad_myself, parent, false);
                }
                // Cells are recycled through convertView, so each branch sets both the image and
                // the text, overwriting whatever the reused view showed before.
                if (position == getCount() - 1) {
                    ((ImageView) convertView.findViewById(R.id.ad_headimg)).setImageResource(R.drawable.ad_img_add);
                    ((TextView) convertView.findViewById(R.id.ad_text)).setText("");
                } else {
                    // getStatus() is used as an index into states, so it must be 0, 1 or 2.
                    ImageLoader.getInstance().displayImage(pics.get(position).getPicture_url() + "", (ImageView) convertView.findViewById(R.id.ad_headimg), mOptions);
                    ((TextView) convertView.findViewById(R.id.ad_text)).setText(states[pics.get(position).getStatus()]);
                }
                return convertView;
            }
        });
    }

    /**
     * Resets the scroll position to the top each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mScrollView.scrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        // The avatar path points butId at the circular avatar view, so chosePicResult later shows
        // the image there and stores the upload result in imgUrls[0].
        if (v == ad_myself_suolutu) {
            flg = 2;
            butId = R.id.ad_myself_im;
            new ActionSheetDialog(this).builder().setTitle("请选择一种方式上传头像？").setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("拍照上传", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                    // 调用相机
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    // 保存到结果处理读取的路径
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPhotopath())));
                                    // Because EXTRA_OUTPUT is set, the camera writes the photo to
                                    // getPhotopath(); onActivityResult reads the photo back from
                                    // that same path rather than from the result intent.
                                    startActivityForResult(intent, CAMERA_REQUEST_CODE);

                                }
                            }).addSheetItem("图库选择上传",
                    ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // 调用相册
                            Intent intent = new Intent(
                                    Intent.ACTION_GET_CONTENT);
                            // Accepts any image MIME type; the returned Uri is opened through the
                            // ContentResolver in onActivityResult.
                            intent.setType("image/*");
                            startActivityForResult(intent, GALLERY_REQUEST_CODE);
                        }
                    }).show();
        } else if (v == mAdd) {
            // Returning from ADcertification reloads the profile whatever the result code is.
            startActivityForResult(new Intent(this, ADcertification.class), CERTIFICATION_REQUEST_CODE);
        }
    }

    //拍照图片的保存路径
    private String getPhotopath() {

        //照片全路径
        String fileName = "";
        //文件夹路径
        String pathUrl = Environment.getExternalStorageDirectory() + "/umoney/";
        // Fixed file name, so each new capture overwrites the previous one; mkdirs creates the
        // umoney folder under external storage when it is absent.
        String imageName = "imageTest.jpg";
        File file = new File(pathUrl);
        file.mkdirs();// 创建文件夹
        fileName = pathUrl + imageName;

        return fileName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The certification check stands apart from the else-if chain below it, so it runs first.
        // Camera results also require RESULT_OK, while the gallery branch acts whenever data is
        // non-null.
        super.onActivityResult(requestCode, resultCode, data);
        // 资质认证返回：重新加载，显示新上传的资质图片
        if (requestCode == CERTIFICATION_REQUEST_CODE) {
            loadDate();
        }
        //拍照返回
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //获取压缩后的图片
            Bitmap cameraBitmap = getBitmapFromUrl(getPhotopath(), 313.5, 462);
            //保存图片文件
            saveScalePhoto(cameraBitmap);
            // saveScalePhoto returns at once on null, so the scaled copy is only written when
            // decoding worked; this branch then either uploads the image or shows a toast.
            if (cameraBitmap != null) {

                chosePicResult(cameraBitmap);
            } else {
                Utils.showToast(mContext, "加载失败");
            }
        } else if (requestCode == GALLERY_REQUEST_CODE) {
            if (data != null) {
                Uri uri = data.getData();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of the width and a quarter of the height;
                // for example, a 4000x3000 picture comes back at about 1000x750.
                options.inSampleSize = 4;
                Bitmap photoBmp = null;
                try {
                    // If the content cannot be opened, photoBmp stays null and the toast below
                    // reports the failure.
                    photoBmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                //保存图片文件
                saveScalePhoto(photoBmp);
                if (photoBmp != null) {

                    //处理结果图片操作(上传)
                    chosePicResult(photoBmp);
                } else {
                    Utils.showToast(mContext, "加载失败");
                }
            }

        } else if (requestCode == CROP_REQUEST_CODE) {
            if (data == null)
                return;
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap bm = extras.getParcelable("data");
                chosePicResult(bm);
            }
        }
    }

    //处理图片显示和上传url

    private void chosePicResult(Bitmap bitmap) {

        //压缩后图片显示按钮控件上
        ((ImageView) findViewById(butId)).setImageBitmap(bitmap);
        //上传图片
        picturname = ShareHelper.getUserId(this) + "_" + System.currentTimeMillis() + ".jpg";
        // The value returned by AliyunOSS.sendImage is stored in imgUrls and then sent as the
        // photo field of the profile update.
        imgUrls[butId - R.id.ad_myself_im] = AliyunOSS.sendImage(this, bitmap, "report", picturname, null);
        // Builds the request body with the same helper loadDate calls with 1, here with 2, and
        // adds photo before CommitChange posts it to Contants2.UserData.
        JSONObject json = HttpPostDate.setUserData(this, 2);
        try {
            json.put("photo", imgUrls[butId - R.id.ad_myself_im]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outcome is only shown as a toast; the User stored on MyApplication is not reloaded
        // here.
        new CommitChange(this, Contants2.UserData, json).execute();


    }

    /**
     * 设置压缩图片大小
     *
     * @param url 图片路径
     * @param wpx 不使用，按 DISPLAY_WIDTH 计算
     * @param hpx 不使用，按 DISPLAY_HEIGHT 计算
     * @return 压缩后的图片
     */
    private Bitmap getBitmapFromUrl(String url, double wpx, double hpx) {

        Bitmap bitmap = null;
        //宽高分别压缩的倍数
        int inWidth = 1;
        int inHeight = 1;
        //true只读取图片边界
        BitmapFactory.Options op = new BitmapFactory.Options();
        // First pass reads only the dimensions: decodeFile returns null and fills outWidth and
        // outHeight.
        op.inJustDecodeBounds = true;

        bitmap = BitmapFactory.decodeFile(url, op);

        //原始 宽 高
        int outWidth = op.outWidth;
        int outHeight = op.outHeight;
        //理想宽 高
        wpx = DISPLAY_WIDTH;
        hpx = DISPLAY_HEIGHT;

        //计算宽/高缩放比例
        inWidth = (int) Math.ceil(outWidth / wpx);
        inHeight = (int) Math.ceil(outHeight / hpx);

        // Sampling applies only when both sides exceed 200, and the larger factor is kept so both
        // sides fit. A 3000x150 image keeps sample size 1 and decodes at full size. BitmapFactory
        // rounds the sample size down to a power of two, so a factor of 20 acts as 16 and
        // 3000x4000 decodes to about 187x250.
        if (inWidth > 1 && inHeight > 1) {
            if (inWidth > inHeight) {
                op.inSampleSize = inWidth;
            } else {
                op.inSampleSize = inHeight;
            }
        }
//取出图片
        op.inJustDecodeBounds = false;
        // Second pass decodes the pixels with the chosen sample size; it returns null if the file
        // is missing or cannot be decoded.
        bitmap = BitmapFactory.decodeFile(url, op);
        return bitmap;
    }

    /**
     * 保存按比例压缩图片的文件
     */
    private void saveScalePhoto(Bitmap bitmap) {
        // 图片加载失败时不保存
        if (bitmap == null) {
            return;
        }

        String fileName = "";
        /******************** 保存图片 ***********************/

        String pathUrl = Environment.getExternalStorageDirectory().getPath() + "/umoney/";
        // Fixed name, so each save overwrites imageScale.jpg in the same umoney folder that holds
        // the camera file.
        String imageName = "imageScale.jpg";
        FileOutputStream fos = null;
        File file1 = new File(pathUrl);
        file1.mkdirs();
        fileName = pathUrl + imageName;

        try {
            // Writes the bitmap as a JPEG at quality 60; a file that cannot be opened is only
            // logged.
            fos = new FileOutputStream(fileName);
            //压缩60%保存
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flush and close run in finally, so the stream is released even when compress throws.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Public with a single View parameter, the signature that an android:onClick layout attribute
     * needs. butId takes the tapped view's id, so the picked image is shown in that view and
     * stored at that id's offset from R.id.ad_myself_im.
     */
    public void onChosePicClick(View view) {
        butId = view.getId();
        //弹出选择图片上传框
        new ActionSheetDialog(mContext).builder().setTitle("请选择一种方式上传").setCancelable(true)
                .setCanceledOnTouchOutside(false).addSheetItem("拍照上传", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //调用系统相机（全路径获取）
                        Intent intentPhote = new
                                Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        //设置拍照的质量
                        intentPhote.putExtra(
                                MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        //将拍取的照片保存到指定URI
                        File out = new File(getPhotopath());
                        Uri uri = Uri.fromFile(out);
                        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intentPhote,
                                CAMERA_REQUEST_CODE);
                    }
                }).addSheetItem("图库选择上传",
                ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //调用系统图库（全路径获取）
                        Intent intent = new
                                Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        File out = new File(getPhotopath());
                        Uri uri = Uri.fromFile(out);
                        startActivityForResult(intent,
                                GALLERY_REQUEST_CODE);
                    }
                }).show();

    }

    /**
     * Static nested task, so it holds only the Context passed in rather than the enclosing
     * activity; getData shows a toast with the outcome and logs the raw response.
     */
    public static class CommitChange extends BaseTask1 {

        public Context mContext;

        public CommitChange(Context context, String url, JSONObject lists) {
            super(true, context, url, lists, "POST");
            mContext = context;
        }

        @Override
        public void getData(String result, int resultOk) {
            if (resultOk == RESULT_OK) {
                Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
            }
            LogUtils.LogD("修改信息", "" + result);
        }
    }
}
