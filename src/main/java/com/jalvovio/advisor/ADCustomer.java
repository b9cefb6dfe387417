/*
 * Shows the advisor's customers as a list sorted by initial letter, with search, a letter side bar
 * and a menu popup. onCreate starts an account check, whose outcome reaches handler, and a POST
 * list request, whose callback CustomerListTask.getData parses a JSON array into Clie objects in
 * list2. Only after that reply does initViews run: it finds the views, wires every listener and
 * turns the customers into sorted SortModel rows for SortAdapter. Typing filters by name or
 * pinyin, and a long press drops a row from the local list only. Once the add button has been
 * tapped, each onResume clears the lists and fetches again.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalvovio.advisor.bean.Clie;
import com.jalvovio.advisor.bean.item.CustomerInfo;
import com.jalvovio.advisor.clean.CharacterParser;
import com.jalvovio.advisor.clean.ClearEditText;
import com.jalvovio.advisor.clean.PinyinComparator;
import com.jalvovio.advisor.clean.SideBar;
import com.jalvovio.advisor.clean.SortAdapter;
import com.jalvovio.advisor.clean.SortModel;
import com.jalvovio.advisor.util.ActionItem;
import com.jalvovio.advisor.util.TitlePopup;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.base.MyApplication;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ADCustomer extends BaseActivityAd implements View.OnClickListener {
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	private TitlePopup titlePopup;
	private ImageView mImageView2 ;
	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	private Intent mIntent;
	private ImageView mAddCustomer;
	private Context mContext;
	
	private ImageView mView;
	String name;
	private ImageView mandroid_kehuback;
	/**客户列表*/
	private List<Clie> list = new ArrayList<Clie>();
	/**
	 * Passed to every CustomerListTask, so the list request is always sent as one that needs a login.
	 */
	public static final boolean needLogin = true;
	private List<Clie> list2 = new ArrayList<Clie>();
	/**显示客户   人  */
	private TextView ad_kehunuber;
	/**
	 * Set by the add-customer button and never cleared here, so from then on every onResume
	 * reloads the list.
	 */
	public boolean flag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_customer);
		mContext=this;
		setData2();
		setData();
		initData();
		
	}
	private void setData2() {
		// Runs alongside the list request; its result comes back through handler, not through
		// CustomerListTask.
		new IsAccountRealTask(this, handler).execute();
	}
	private void setData() {
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载...");
			new CustomerListTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).executeJsonArrayRequest();
		} else {
			Utils.showToast(mContext, "网络不给力");
		}
	
	}

@Override
protected void onResume() {
	super.onResume();
	// On the first resume flag is still false, so no second request is sent on top of the one from
	// onCreate.
	if (flag) {
		// After the first reply, list and list2 are the same object, so these two calls empty one
		// list before the reload refills it.
		list2.clear();
		list.clear();
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载...");
			new CustomerListTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).execute();
		} else {
			Utils.showToast(mContext, "网络不给力");
		} 
	} 
}
	/**
	 * Runs from CustomerListTask.getData each time a reply arrives, not from onCreate, so the
	 * click listeners here exist only once the list has loaded.
	 */
	private void initViews() {
		ad_kehunuber=(TextView) findViewById(R.id.ad_kehunuber);
		mImageView2=(ImageView) findViewById(R.id.ad_xialatanchu);
		mAddCustomer=(ImageView) findViewById(R.id.ad_add_customer);
		mAddCustomer.setOnClickListener(this);
		mImageView2.setOnClickListener(this);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		mandroid_kehuback=(ImageView) findViewById(R.id.android_kehuback);
		mandroid_kehuback.setOnClickListener(this);
		// removeValues is used here, so a value left under this key applies to one screen only;
		// the back arrow shows only when it equals "show".
		String showback = (String) ((MyApplication)getApplication()).removeValues("ADCustomerShowBack");
		if ("show".equals(showback)) {
			mandroid_kehuback.setVisibility(View.VISIBLE);
		}else {
			mandroid_kehuback.setVisibility(View.GONE);
		}
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
				 SortModel p = (SortModel) adapter.getItem(position);
				 mIntent = new Intent(ADCustomer.this,ADClientDetile.class);
				 // The extras carry the tapped row's fields to ADClientDetile under these keys;
				 // "companyt" is spelled as it is read there.
				 mIntent.putExtra("name", p.getName());
				 mIntent.putExtra("phone", p.getPhone());
				 mIntent.putExtra("image", p.getUrlimage());
				 mIntent.putExtra("address", p.getAddress());
				 mIntent.putExtra("companyt", p.getCompany());
				 mIntent.putExtra("uuid", p.getUuid());
				 startActivity(mIntent);
			}
		});
		
		// Shows the number of customers parsed from the latest reply.
		ad_kehunuber.setText("显示客户"+list2.size()+"人");
		sortListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int postition, long arg3) {
					
					// Removes the row only from the in-memory source list; no request is sent.
					// Running the current filter again refreshes the view with the removal and the
					// search text both applied.
					SourceDateList.remove(adapter.getItem(postition));
					filterData(mClearEditText.getText().toString());
				return true;
			}
		});
		// 根据a-z进行排序源数据
		SourceDateList = filledData(list);
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override		
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			int id = msg.what;
			// Every message closes the loading dialog; only what 3 opens the login dialog, and any
			// other code is just logged.
			Utils.closeDialog();
			switch (id) {
			case 3:
				Utils.setADLoginDialog(mContext);
				break;
			default:
				Log.e("id", id + "");
				break;
			}
		}
		
	};

	/***
	 * 为ListView填充数据
	 * 
	 * @param date
	 * @return
	 */
	private List<SortModel> filledData(List<Clie> date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date.get(i).getName());
			sortModel.setUrlimage(date.get(i).getUriImage());
			sortModel.setPhone(date.get(i).getPhone());
			sortModel.setUuid(date.get(i).getUuid());
			sortModel.setAddress(date.get(i).getAddress());
			sortModel.setCompany(date.get(i).getCompany());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i).getName());
			String sortString = "#";
			if (pinyin != null && !"".equals(pinyin)) {
				sortString = pinyin.substring(0, 1).toUpperCase();
			}

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/***
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		// With an empty filter the source list itself is passed on, so the sort below reorders
		// SourceDateList in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A row matches when the filter text occurs anywhere in the name or starts its
				// pinyin; for example, if getSelling gives "zhangsan", a filter of "zh" matches.
				// Both tests are case-sensitive.
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		// 根据a-z进行排序
		adapter.updateListView(filterDateList);
	}

	private void initData() {
		titlePopup = new TitlePopup(this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		titlePopup.setId(1);
		titlePopup.addAction(new ActionItem(this, "客户邀请"));
		titlePopup.addAction(new ActionItem(this, "客户订单"));
		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(ActionItem item, int position) {
				// Position 0 is the first action added ("客户邀请") and opens ADInviteClite; any other
				// position opens ADOrder.
				startActivity(new Intent(mContext, position == 0 ? ADInviteClite.class : ADOrder.class));
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.ad_add_customer) {
			mIntent = new Intent(ADCustomer.this,ADadd.class);
			// Sets flag so the list is fetched again when this screen resumes after the add
			// screen.
			mIntent.putExtra("faly", 0);
			startActivity(mIntent);
			flag=true;
		} else if (v.getId()==R.id.android_kehuback) {
			onBackClick();
		}else if (v.getId()==R.id.ad_xialatanchu) {
			titlePopup.show(v);
		}
	}
	/**
	 * 客户列表网络请求 ***/
	class CustomerListTask extends BaseTask1 {

		/**
		 * The body is built from the stored user id by HttpPostDate.setManageData and posted to
		 * Contants2.AD_CLIE_LEIBIAO.
		 */
		public CustomerListTask(JSONObject lists) {
			super(needLogin, mContext, Contants2.AD_CLIE_LEIBIAO,lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			// Closes the loading dialog opened before the request, on success and on failure
			// alike.
			Utils.closeDialog(); 
			// Only resultOk 2 is read as success; if Gson rejects the body, or it is empty or a
			// JSON null, the loop adds nothing.
			if (resultOk==RESULT_OK){
				// Starts as an empty list, so a JsonSyntaxException leaves it empty and no
				// customer is added.
				List<CustomerInfo> customerInfo=new ArrayList<CustomerInfo>();
				/** GSON 解析JSON ARRAY */
				try {
					customerInfo=new Gson().fromJson(result,new TypeToken<ArrayList<CustomerInfo>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				for (int i = 0; customerInfo != null && i < customerInfo.size(); i++) {
					Clie c = new Clie();
					c.setName(customerInfo.get(i).getContact_nameStr());	//客户名字
					c.setContactId(customerInfo.get(i).getContact_id());//	客户联系人ID
					c.setUriImage(customerInfo.get(i).getField_avatarStr());//	客户联系人头像
					c.setPhone(customerInfo.get(i).getField_mobileStr());//	客户电话
					c.setAddress(customerInfo.get(i).getField_addressStr());//客户地址
					c.setCompany(customerInfo.get(i).getField_companyStr());//客户公司
					c.setUuid(customerInfo.get(i).getUuid());
					// Appends to what list2 already holds; onResume clears it before each reload,
					// so rows are not doubled.
					list2.add(c);
				}
			} else {
				Utils.showToast(mContext, "网络异常，请稍候");
			}
			// Runs on failure too, so the screen is still built, with whatever list2 holds.
			list = list2;
			initViews();
		}

}
}
