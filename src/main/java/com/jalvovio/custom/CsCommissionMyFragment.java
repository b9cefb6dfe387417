/*
 * Fetches the user's commission rewards with a POST and lists one row per reward, with loading and
 * empty layouts around the list. onCreateView wires the views in init and calls setDate, which
 * shows the loading view and starts a RewardListTask. Pull-to-refresh and the loading view's retry
 * start the same task without changing visibility. RewardListTask.getData turns five parallel
 * lists from the reply into one map per row, refills the shared infos list and picks either the
 * list or the empty layout. MyAdapter renders that same list, so a refresh only needs a refill and
 * a notify.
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
import com.jalvovio.bean.CsComMyInfo;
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

public class CsCommissionMyFragment extends Fragment{
	/**
	 * Pull-to-refresh list whose pull is ended by onRefreshComplete, both in getData and when a
	 * pull starts offline.
	 */
	private RefreshListView mOwnListview;
	/**
	 * Rows keyed "info1" to "info5"; MyAdapter keeps this exact list, so it is refilled in place,
	 * never replaced.
	 */
	private ArrayList<HashMap<String, String>> infos;
	private MyAdapter mAdapter;
	private Context mContext;
	private LoadingPreView loadingPreView;
	private RelativeLayout mNoLayout;
	private int position ;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the returned view.
		View view=inflater.inflate(R.layout.cs_commission_my, null);
		mContext=getActivity();
		init(view);
		setDate();
		return view;
	}

	/**
	 * Shows only the loading view while the request runs; RewardListTask.getData later switches to the
	 * list or the empty layout. Offline, only a toast is shown.
	 */
	private void setDate() {
		if (HttpUtil.netWorkStatus(mContext)) {
			mOwnListview.setVisibility(View.GONE);
			mNoLayout.setVisibility(View.GONE);
			loadingPreView.setVisibility(View.VISIBLE);
			// Sends the same body as the friends list, built from the stored user id; only the
			// endpoint set in RewardListTask differs.
			JSONObject mLists=HttpPostDate.setComFriends(ShareHelper.getUserId(mContext));
			new RewardListTask(mLists).execute();
		} else {
			Utils.showToast(mContext,"网络未连接,请链接网络");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// onResume also follows the first onCreateView, so with the flag set the first display
		// sends two requests; with it clear, only creation, a pull or a retry reloads.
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
					// A pull leaves the current rows visible while the request runs.
					new RewardListTask(mLists).execute();
				}else{
					// Offline, the pull is closed at once so the list does not stay in its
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
				// Retry leaves the loading view up; getData hides it once a reply arrives.
				if(HttpUtil.netWorkStatus(mContext)){
					JSONObject mLists=HttpPostDate.setComFriends(ShareHelper.getUserId(mContext));
					new RewardListTask(mLists).execute();
				}else{
					Utils.showToast(mContext, "网络不给力");
				}
			}
		});
	}

	class RewardListTask extends BaseTask1{
		public RewardListTask(JSONObject lists) {
			super(true, mContext, Contants.CS_COMREWARDLIST, lists, "POST");
		}
		@Override
		protected void getData(String result,int resultOk) {
			// A pull is ended whatever the reply; only resultOk 2 updates the list, for any other
			// value the loading view stays until it offers a retry.
			mOwnListview.onRefreshComplete();
			if(resultOk==RESULT_OK){
				if(result!=null){
					// Keys info1 to info5 take investor, money, proportion, reward money and date
					// in that order, matching the five text views set in MyAdapter.
					CsComMyInfo info=JsonTools.jsonObj(result,CsComMyInfo.class);
					List<String> info1=info.getInvestor();
					List<String> info2=info.getMoney();
					List<String> info3=info.getProportion();
					List<String> info4=info.getRewardmoney();
					List<String> info5=info.getDate();
					ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String,String>>();
					// The loop is bounded by info1 only and reads the same index from the other
					// four lists, so each must be at least as long as info1 and hold no null
					// element, or the loop throws; e.g. 3 investors with 2 dates fails at index 2.
					for(int i=0;i<info1.size();i++){
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("info1", info1.get(i).toString());
						map.put("info2", info2.get(i).toString());
						map.put("info3", info3.get(i).toString());	
						map.put("info4", info4.get(i).toString());
						map.put("info5", info5.get(i).toString());
						items.add(map);
					}
					// Coming from the loading view, the list is first made visible; the branch
					// below hides it again when there are no rows, leaving only the empty layout.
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
	 * Maps each row of infos onto five text views.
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
			// The row index serves as the id, as rows have no id field.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Rows are inflated once and recycled; the Holder stored as the tag saves the lookups
			// on each bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.cs_commissiom_my_item, null);
				holder = new Holder();
				holder.mUsername=(TextView)convertView.findViewById(R.id.cs_commission_username);
				holder.mAmount=(TextView)convertView.findViewById(R.id.cs_commission_amount);
				holder.mScale=(TextView)convertView.findViewById(R.id.cs_commission_scale);
				holder.mGain=(TextView)convertView.findViewById(R.id.cs_commission_gain);
				holder.mDate=(TextView)convertView.findViewById(R.id.cs_commission_date);
				holder.mLayout1=(RelativeLayout)convertView.findViewById(R.id.cs_commission_layout);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			HashMap<String, String> Info=infos.get(position);
			// Every field is shown as the string received in the reply, with no formatting.
			holder.mUsername.setText(Info.get("info1"));
			holder.mAmount.setText(Info.get("info2"));
			holder.mScale.setText(Info.get("info3"));
			holder.mGain.setText(Info.get("info4"));
			holder.mDate.setText(Info.get("info5"));	
			return convertView;
		}

		/**
		 * Views of one row, found once when the row is inflated.
		 */
		class Holder {
			public TextView mUsername;
			public TextView mAmount;
			private TextView mScale;
			private TextView mGain;
			private TextView mDate;
			private RelativeLayout mLayout1;
		}

	}
}
