/*
 * Loads the signed-in user's finished service earnings and shows each record's title, amount,
 * expected earnings and date in a pull-to-refresh list. Every load posts the user id, built by
 * HttpPostDate.setManageData, through a GainTask. Loads start from onResume while
 * Contants.manager_flag is set, from a pull-down, or from the loading view's retry.
 * GainTask.getData refills the shared infos list and switches between the list, the empty-state
 * scroll view and the loading view. The adapter is built once around that same list.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsGainInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.LoadingPreView;
import com.jalvovio.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**运营服务已获收益
 *
 */
public class CsManagerGainFragment extends Fragment {

	private Context mContext;
	private RefreshListView mOwnListview;
	private LoadingPreView loadingPreView;
	private ScrollView mNoLayout;
	private TextView mNoBuyLabel;
	private GainAdapter mAdapter;
	/**
	 * The adapter holds this same list instance, so loads must clear and refill it in place;
	 * assigning a new list would leave the adapter showing stale rows.
	 */
	private List<CsGainInfo> infos;
	
	private int position;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.cs_manager_own, null);
		mContext = getActivity();
		init(view);
		return view;
	}
	
	/**
	 * This is the first-load path: the list and empty views are hidden behind the loading view
	 * until GainTask swaps them back. When offline it only shows a toast and leaves the views as
	 * they were.
	 */
	private void setDate(){
		if(HttpUtil.netWorkStatus(mContext)){
			mOwnListview.setVisibility(View.GONE);
			mNoLayout.setVisibility(View.GONE);
			loadingPreView.setVisibility(View.VISIBLE);
			new GainTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).executeJsonArrayRequest();
		}else{
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// A row click sets the flag to false before it opens the detail screen, so coming back
		// from there keeps the current list without a new request.
		if(Contants.manager_flag){
			setDate();
		}
	}
	private void init(View view){
		infos=new ArrayList<CsGainInfo>();
		mOwnListview=(RefreshListView)view.findViewById(R.id.cs_own_list);
	
		loadingPreView=(LoadingPreView)view.findViewById(R.id.loading_preview_project);
		mNoLayout=(ScrollView)view.findViewById(R.id.cs_manager_nocontent);
		mNoBuyLabel=(TextView)view.findViewById(R.id.cs_no_manager_buy);
		mNoBuyLabel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext,CsHomePdtActivity.class);
				intent.putExtra("home_click", 1+"");
				startActivity(intent);
				
			}
			
		});
		mOwnListview.setonRefreshListener(new RefreshListView.OnUpdateListListener(){
			@Override
			public void onLoadMore() {}

			@Override
			public void onRefresh() {
				// When offline the pull animation is ended here; when online GainTask.getData ends
				// it once a RESULT_OK reply arrives.
				if(HttpUtil.netWorkStatus(mContext)){
					new GainTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).executeJsonArrayRequest();
				}else{
					mOwnListview.onRefreshComplete();
				}
			}
			
		});
		loadingPreView.setOnRetryClickListener(new LoadingPreView.OnRetryClickListener(){
			@Override
			public void onRetryClickListener(View v) {
				if(HttpUtil.netWorkStatus(mContext)){
					new GainTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).executeJsonArrayRequest();
				}else{
					Utils.showToast(mContext, "网络不给力");
				}
				
			}
			
		});
		
		
	}
	
	private void setAdapter(){
		// The adapter is created on the first non-empty result; later results only notify it,
		// because it already reads the refilled infos list.
		if(mAdapter == null){
			mAdapter=new GainAdapter(mContext, infos);
			mOwnListview.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
		
	}
	
	class GainAdapter extends BaseAdapter{
		private Context mContext;
		private List<CsGainInfo> infos;
		
		
		public GainAdapter(Context mContext, List<CsGainInfo> infos) {
			super();
			this.mContext = mContext;
			this.infos = infos;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int arg0) {
			return infos.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			Holder holder;
			// Recycled rows reuse the Holder stored as their tag, so the findViewById lookups run
			// once per inflated row.
			if(convertView==null){
				convertView=LayoutInflater.from(mContext).inflate(R.layout.cs_manager_gain_item, null);
				holder=new Holder();
				holder.title=(TextView)convertView.findViewById(R.id.cs_manager_gain_title);
				holder.money=(TextView)convertView.findViewById(R.id.cs_manager_gain_earnings);
				holder.export=(TextView)convertView.findViewById(R.id.cs_manager_gain_rate);
				holder.date=(TextView)convertView.findViewById(R.id.cs_manager_gain_date);
				convertView.setTag(holder);
			}else{
				holder=(Holder)convertView.getTag();
			}
			CsGainInfo info=infos.get(position);
			holder.title.setText(info.getTitle());
			// Private-fund rows run the total through Utils.getParseMoney1 and add a 万元 suffix;
			// every other row shows the raw total with 元. The type field must be non-null, since
			// equals is called on it.
			if(info.getField_products_type().equals("私募类产品")){
				holder.money.setText(Utils.setText_small(Utils.getParseMoney1(info.getCommerce_total())+"万元", true));
			}else{
				holder.money.setText(Utils.setText_small(info.getCommerce_total()+"元", true));
			}
			
			holder.export.setText(Utils.setText_small(info.getField_zcgl_expected_earnings()+"元", true));
			holder.date.setText(info.getField_expe_date());
			//产品详情
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(mContext,CsManagerDetailActivity.class);
					// Cleared before the detail screen starts, so this fragment's onResume skips
					// the reload when the user returns.
					Contants.manager_flag=false;
					Bundle bundle=new Bundle();
					// The record is looked up by the captured position when the click happens, and
					// it is sent under the key "gain".
					bundle.putSerializable("gain", infos.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			});
			
			return convertView;
		}
		
		class Holder{
			public TextView title;
			public TextView money;
			public TextView export;
			public TextView date;
		}
		
	}
	class GainTask extends BaseTask1{

		public GainTask(JSONObject lists) {
			// Posts the given JSON body to Contants.CS_SH; the reply comes back through getData.
			super(true, mContext, Contants.CS_SH, lists, "POST");
		}

		@Override
		protected void getData(String data, int state) {
			// Only RESULT_OK is handled; for any other state this method changes no view.
			if(state==RESULT_OK){
				mOwnListview.onRefreshComplete();
				if(data!=null){
					// The first successful reply replaces the loading view with the list.
					if(mOwnListview.getVisibility() != View.VISIBLE){
						mOwnListview.setVisibility(View.VISIBLE);
						mNoLayout.setVisibility(View.GONE);
						loadingPreView.setVisibility(View.GONE);
					}
					
					List<CsGainInfo> lists=JsonTools.jsonArray(data, CsGainInfo.class);
					// The list is cleared even when the new result is empty; in that case the list
					// is hidden and the empty-state view is shown.
					infos.clear();
				if(lists!=null&&lists.size()>0){
					mOwnListview.setVisibility(View.VISIBLE);
					mNoLayout.setVisibility(View.GONE);
					infos.addAll(lists);
					setAdapter();
				}else{
					mOwnListview.setVisibility(View.GONE);
					mNoLayout.setVisibility(View.VISIBLE);
				}
				}
			}
		}
		
	}
	

}
