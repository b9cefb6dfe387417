/*
 * Shows one product's detail page in a WebView and handles its four controls: share, collect,
 * request details by mail, and order. onCreate reads the product from the intent's "bean" extra.
 * It then builds the views and starts the page load (init), stores the intent type and warns on
 * mobile data (setDate), hooks up the clicks, and registers a local receiver that closes the page.
 * Collecting first runs IsAccountRealTask, whose reply reaches handler, which either asks for
 * login or posts CollectTask. The mail request goes through a dialog that posts DetailsApplyTask,
 * and both tasks close the loading dialog and show a toast with the result.
 */
package com.jalvovio.advisor;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.advisor.bean.DetailsApplyInfos;
import com.jalvovio.advisor.bean.Order;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.base.MyApplication;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.verify.ShareUils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class ADdetail extends BaseActivityAd implements View.OnClickListener {
	public Context mContext;
	private ImageView mRight;
	private ImageView mRight2;
	private TextView mProductDetails;
	private TextView mProductOrder;
	AlertDialog myDialog;
	private EditText mApplyContentLabel;
	private ProgressBar mProgress;
	private WebView mWebView;
	private WebSettings mSettings;
	private Intent intent;
	/**
	 * Copied from the bean in setDate and passed on as the "intenttype" extra when the order
	 * screen opens.
	 */
	private String mIntentType;
	private String mail;
	private String product_id;
	/**
	 * Holds the stored user id when it is zero or more, otherwise 0; it is sent with the mail
	 * request.
	 */
	private int uid;
	Bean bean;
	int screenWidth;
	int screenHight;
	private IntentFilter mIntentFilter;
	private BroadcastReceiver mReceiver;
	private LocalBroadcastManager manager;

	/**
	 * Uses LocalBroadcastManager, so only broadcasts sent through the same in-process manager
	 * arrive here. onDestroy unregisters mReceiver, so this must run once in onCreate before the
	 * activity can be destroyed.
	 */
	protected void registerReceiver() {

		manager = LocalBroadcastManager.getInstance(this);
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.buy.detail");
		
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The filter holds only this action, so the else branch only logs an unexpected
				// action.
				if (intent.getAction().equals("com.buy.detail")) {
					finish();
				} else {
					Log.e("dddss", intent.getAction() + "");
				}
			}
		};
		manager.registerReceiver(mReceiver, mIntentFilter);//注册
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_ad_chanpindetail);
		initActionBarWithTitle("产品详情");
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHight = getWindowManager().getDefaultDisplay().getHeight();
		// The bean must be non-null: init calls setData, which reads bean.product_id straight
		// away.
		bean = (Bean) getIntent().getSerializableExtra("bean");
		init();
		setDate();
		setListener();
		registerReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing and resuming the WebView along with the activity stops its page work while the
		// screen is hidden.
		mWebView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// manager and mReceiver are set at the end of onCreate, so this assumes onCreate ran to
		// completion.
		manager.unregisterReceiver(mReceiver);
	}


	private void setDate() {
		mIntentType = bean.getIntenttype();
		// Only the exact string "MOBILE" from Utils.getNetWorkType triggers the warning; any other
		// type is just printed.
		if ("MOBILE".equals(Utils.getNetWorkType(mContext))) {
			Utils.showToast(mContext, "您当前使用的是移动数据网络");
		} else {
			System.out.print(Utils.getNetWorkType(mContext) + "");
		}
	}

	private void init() {
		mRight = (ImageView) findViewById(R.id.ad_bar_right);
		mRight.setImageResource(R.drawable.ad_fenxiang);
		mRight2 = (ImageView) findViewById(R.id.ad_bar_right2);
		mRight2.setImageResource(R.drawable.ad_shoucang_gray);
		mProductDetails = (TextView) findViewById(R.id.ad_product_details);
		mProductOrder = (TextView) findViewById(R.id.ad_product_order);
		mProgress = (ProgressBar) findViewById(R.id.ad_detail_progress);
		mWebView = (WebView) findViewById(R.id.ad_detail_webView);
		setWebView();
		setData();
	}

	private void setData() {
		// The URL is the base constant plus the id, so for product_id "42" it is
		// PRODUCT_MORE_DETAIL followed by "42".
		mWebView.loadUrl(Contants2.PRODUCT_MORE_DETAIL + bean.product_id);
	}
	
	private void setWebView() {
		mSettings = mWebView.getSettings();
		mSettings.setDefaultTextEncodingName("UTF-8");
		mSettings.setJavaScriptEnabled(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps links inside this WebView rather
				// than passing them to another app.
				view.loadUrl(url);
				return true;
			}
			//加载完成回调  
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				mProgress.setProgress(progress);
				// The bar is updated on every step but hidden only at 100, which is also when the
				// WebView is made visible.
				if (progress == 100) {
					mProgress.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void setListener() {
		mRight.setOnClickListener(this);
		mRight2.setOnClickListener(this);
		mProductDetails.setOnClickListener(this);
		mProductOrder.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mRight) {
			// The shared link is built from Contants, while the page shown is loaded from
			// Contants2.
			new ShareUils(mContext, "我在星河App发现一个不错的投资机会，快来看看吧！", "recommend",
					Contants.PRODUCT_MORE_DETAIL + bean.product_id).share();
		} else if (v == mRight2) {
			// The account check runs only when the network is up, and its result comes back
			// through handler.
			if (HttpUtil.netWorkStatus(mContext)) {
				new IsAccountRealTask(this, handler).execute();
			} else {
				Utils.showToast(mContext, "网络不给力");
			}
		} else if (v == mProductDetails) {
			// A user id of zero or more counts as logged in; otherwise the login screen opens and
			// no dialog is shown.
			if (ShareHelper.getUserId(mContext) >= 0) {
				setApplyDetailsDialog();
			} else {
				Intent intent = new Intent(this, ADLogin.class);
				startActivity(intent);
			}
		} else if (v == mProductOrder) {
			Intent intent = new Intent(this, ADCustomerInfoActivity.class);
			((MyApplication) getApplication()).putValues("bean", bean);
			intent.putExtra("intenttype", mIntentType);
			startActivity(intent);
		}
	}

	private void setApplyDetailsDialog() {
		myDialog = new AlertDialog.Builder(mContext).create();
		// Setting an EditText before show lets the dialog window accept keyboard input. The real
		// layout is put in only after show, once the window exists.
		myDialog.setView(new EditText(mContext));
		myDialog.show();
		// With outside touches ignored, only the sure and cancel buttons close the dialog.
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.getWindow().setContentView(R.layout.ad_dialog_applydetails);
		mApplyContentLabel = (EditText) myDialog.getWindow().findViewById(
				R.id.ad_apply_content);
		myDialog.getWindow().findViewById(R.id.ad_apply_dialog_sure)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mail = mApplyContentLabel.getText().toString();
						product_id = bean.product_id;
						// An empty address and a badly formed address each keep the dialog open
						// with a toast; only a valid address submits.
						if (TextUtils.isEmpty(mail)) {
							Utils.showToast(mContext, "邮箱地址不能为空");
						} else if (Utils.isEmail(mail)) {
				
								if (ShareHelper.getUserId(mContext) >= 0) {
									uid = ShareHelper.getUserId(mContext);
								} else {
									uid = 0;
								}
								Utils.dialogLoad2(mContext, "正在提交...");
								new DetailsApplyTask(HttpPostDate
										.setDetailsApply(uid, mail, product_id))
										.execute();
							
							// The dialog closes as soon as the request starts, and the reply is
							// reported later by a toast from the task.
							myDialog.dismiss();
						} else {
							Utils.showToast(mContext, "邮箱格式错误");
						}
					}
				});
		myDialog.getWindow().findViewById(R.id.ad_apply_dialog_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Utils.hideSoftKey(mContext);
						myDialog.dismiss();
					}
				});
	}
	
	public class DetailsApplyTask extends BaseTask1 {
		public DetailsApplyTask(JSONObject lists) {
			super(true, ADdetail.this.mContext, Contants2.AD_DETAILS_APPLY, lists,
					"POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			// Only resultOk == RESULT_OK with a body counts as a reply; sending counts as done only when
			// the returned mail field is non-null.
			if (resultOk == RESULT_OK) {
				if (result != null) {
					// The reply is parsed into one DetailsApplyInfos object, and a non-null mail
					// field is the only sign of success.
					DetailsApplyInfos detailsApplyInfos = JsonTools.jsonObj(result, DetailsApplyInfos.class);
					if(detailsApplyInfos.getMail() != null){
						Utils.showToast(ADdetail.this.mContext, "邮件发送成功");
					}else{
						Utils.showToast(ADdetail.this.mContext, "邮件发送失败，请重新发送");
					}
				} else {
					Utils.showToast(ADdetail.this.mContext, "与服务器连接失败，请稍后再试");
				}
			} else {
				// The failure toast is skipped if the activity is already finishing.
				if (!ADdetail.this.isFinishing())
					Utils.showToast(ADdetail.this.mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
	
	public class CollectTask extends BaseTask {
		public CollectTask(List<NameValuePair> list) {
			super(true, ADdetail.this.mContext, Contants2.AD_ADD_COLLECT,
					list, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK) {
				if (result != null) {
					// The reply is parsed as a list of Order. A non-empty list means the item was
					// collected, so the button is disabled and its icon changed to stop a second
					// collect from this page.
					List<Order> lists = JsonTools.jsonArray(result, Order.class);
					if (lists != null && lists.size() > 0) {
						mRight2.setEnabled(false);
						mRight2.setImageResource(R.drawable.ad_shoucang_l);
						Utils.showToast(ADdetail.this.mContext, "收藏成功");
					} else {
						Utils.showToast(ADdetail.this.mContext, "收藏失败");
					}

				} else {
					Utils.showToast(ADdetail.this.mContext, "与服务器连接失败，请稍后再试");
				}
			} else {
				if (!ADdetail.this.isFinishing())
					Utils.showToast(ADdetail.this.mContext, "与服务器连接失败，请稍后再试");
			}
		}

	}

	/**
	 * Receives the result of IsAccountRealTask. A what of 3 opens the login dialog, and any other
	 * value posts CollectTask with the current user id and product_id.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Utils.closeDialog();
			if (msg.what == 3) {
				Utils.setADLoginDialog(mContext);
			} else {
				Utils.dialogLoad(mContext, "请稍候...");
				new CollectTask(HttpPostDate.setAddCollect(
						ShareHelper.getUserId(mContext),
						bean.product_id)).execute();
			}
		}
	};

}
