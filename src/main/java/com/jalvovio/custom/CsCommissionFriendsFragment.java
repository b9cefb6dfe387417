/*
 * Fetches the user's commission-referral friends with a POST and shows them in a pull-to-refresh
 * list, with separate loading and empty layouts. onCreateView wires the views in init and then
 * calls setDate, which switches to the loading view and starts a FriendsTask. Pull-to-refresh and
 * the loading view's retry start the same task without touching visibility. FriendsTask.getData
 * turns the reply's four parallel lists into one map per row, refills the shared infos list and
 * chooses between the list and the empty layout. MyAdapter reads that same infos list, so the
 * fragment only has to refill it and notify.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsComFriendsInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.LoadingPreView;
import com.jalvovio.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 返佣好友
 */
public class CsCommissionFriendsFragment extends Fragment{
	/**
	 * Pull-to-refresh list; its onRefreshComplete has to be called after each pull, which both the
	 * offline branch and getData do.
	 */
	private RefreshListView mOwnListview;
	/**
	 * Rows as maps keyed "info1" to "info4"; this exact list is handed to MyAdapter, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	private ArrayList<HashMap<String, String>> infos;
	private MyAdapter mAdapter;
	private Context mContext;
	private LoadingPreView loadingPreView;
	private RelativeLayout mNoLayout;
	private int position ;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the fragment manager attaches the returned view.
		View view=inflater.inflate(R.layout.cs_commission_friends, null);
		mContext=getActivity();
		init(view);
		// The first request is sent as soon as the views exist.
		setDate();
		return view;
	}

	/**
	 * Shows only the loading view while the request runs; FriendsTask.getData later switches to the
	 * list or the empty layout. Offline, only a toast is shown and the views keep their state.
	 */
	private void setDate() {
		if (HttpUtil.netWorkStatus(mContext)) {
			mOwnListview.setVisibility(View.GONE);
			mNoLayout.setVisibility(View.GONE);
			loadingPreView.setVisibility(View.VISIBLE);
			JSONObject mLists=HttpPostDate.setComFriends(ShareHelper.getUserId(mContext));
			new FriendsTask(mLists).execute();
		} else {
			Utils.showToast(mContext,"网络未连接,请链接网络");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after the first onCreateView, so with the flag set the list is
		// requested twice on first display; with it clear, only creation, a pull or a retry
		// reloads.
		if(Contants.manager_flag){
			setDate();
		}
	}
	private void init(View v) {
		infos=new ArrayList<HashMap<String,String>>();
		mOwnListview=(RefreshListView)v.findViewById(R.id.cs_own_list);
		loadingPreView=(LoadingPreView) v.findViewById(R.id.loading_preview_project);
		mNoLayout=(RelativeLayout)v.findViewById(R.id.cs_commission_nocontent);
		mOwnListview.setonRefreshListener(new RefreshListView.OnUpdateListListener() {

			@Override
			public void onRefresh() {
				if(HttpUtil.netWorkStatus(mContext)){
					JSONObject mLists=HttpPostDate.setComFriends(ShareHelper.getUserId(mContext));
					// Unlike setDate, a pull keeps the current list visible while the request
					// runs.
					new FriendsTask(mLists).execute();
				}else{
					// Offline, the pull is ended at once so the list does not stay in its
					// refreshing state.
					mOwnListview.onRefreshComplete();
				}
			}

			@Override
			public void onLoadMore() {
			}
		});
		loadingPreView.setOnRetryClickListener(new LoadingPreView.OnRetryClickListener() {
			
			@Override
			public void onRetryClickListener(View v) {
				// Retry does not reset the views; the loading view stays up until getData replaces
				// it.
				if(HttpUtil.netWorkStatus(mContext)){
					JSONObject mLists=HttpPostDate.setComFriends(ShareHelper.getUserId(mContext));
					new FriendsTask(mLists).execute();
				}else{
					Utils.showToast(mContext, "网络不给力");
				}
			}
		});
	}

	class FriendsTask extends BaseTask1{
		public FriendsTask(JSONObject lists) {
			super(true, mContext, Contants.CS_COMFRIENDS, lists, "POST");
		}
		@Override
		protected void getData(String result,int resultOk) {
			// A pull is ended whatever the reply; only resultOk 2 updates the list, for any other
			// value the loading view stays until it offers a retry.
			mOwnListview.onRefreshComplete();
			if(resultOk==RESULT_OK){
				if(result!=null){
					// Keys info1 to info4 take second, second mobile, third and third mobile in
					// that order; MyAdapter joins them in pairs.
					CsComFriendsInfo info=JsonTools.jsonObj(result,CsComFriendsInfo.class);
					List<String> info1=info.getSecond();
					List<String> info2=info.getSecondMobile();
					List<String> info3=info.getThird();
					List<String> info4=info.getThirdMobile();
					ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String,String>>();
					// The loop is bounded by info1 only and reads the same index from the other
					// three lists, so each must be at least as long as info1 and hold no null
					// element, or the loop throws; e.g. 3 entries in info1 with 2 in info4 fails
					// at index 2.
					for(int i=0;i<info1.size();i++){
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("info1", info1.get(i).toString());
						map.put("info2", info2.get(i).toString());
						map.put("info3", info3.get(i).toString());	
						map.put("info4", info4.get(i).toString());
						items.add(map);
					}
					// Makes the list visible when coming from the loading view, e.g. on the first
					// load; the branch below hides it again if the reply had no rows, leaving only
					// the empty layout.
					if(mOwnListview.getVisibility()!=View.VISIBLE){
						mOwnListview.setVisibility(View.VISIBLE);
						mNoLayout.setVisibility(View.GONE);
						loadingPreView.setVisibility(View.GONE);					
					}
					// Cleared before refilling so a reply replaces the old rows rather than adding
					// to them.
					infos.clear();
					if (items!=null&&items.size()>0) {
						mOwnListview.setVisibility(View.VISIBLE);
						mNoLayout.setVisibility(View.GONE);
						loadingPreView.setVisibility(View.GONE);
						infos.addAll(items);
						// The first non-empty reply creates the adapter; later replies only notify
						// it.
						setAdapter();
					}else{
						mOwnListview.setVisibility(View.GONE);
						mNoLayout.setVisibility(View.VISIBLE);
					}
				}

			}

		}

	}


	private void setAdapter() {
		// The adapter keeps a reference to infos, so it is built once and later refills need only
		// notifyDataSetChanged.
		if (mAdapter == null) {
			mAdapter = new MyAdapter(mContext, infos);
			mOwnListview.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}

	}
	/**
	 * Binds each map in infos to a row with two text lines.
	 */
	class MyAdapter extends BaseAdapter {
		private List<HashMap<String, String>> infos;
		private Context mContext;

		public MyAdapter(Context mContext, List<HashMap<String, String>> infos) {
			this.mContext = mContext;
			this.infos = infos;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row index serves as the id, since rows carry no id of their own.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Rows are inflated once and recycled; the Holder kept in the tag spares the lookups
			// on each bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.cs_commissiom_friends_item, null);
				holder = new Holder();
				holder.mUser=(TextView)convertView.findViewById(R.id.cs_comfriends_user);
				holder.mUser2=(TextView)convertView.findViewById(R.id.cs_comfriends_user2);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			HashMap<String, String> Info=infos.get(position);
			// Name and number are joined without a separator, e.g. "abc" and "123" show as
			// "abc123".
			holder.mUser.setText(Info.get("info1")+Info.get("info2"));
			// The second line joins the third-level pair the same way.
			holder.mUser2.setText(Info.get("info3")+Info.get("info4"));	
			return convertView;
		}

		class Holder {
			public TextView mUser;
			public TextView mUser2;

		}

	}
}
