/*
 * Shares the advisor's client invitation link. onCreate asks Contants2.AD_SHARE for the share
 * title and URL. The reply sets mTitle and mUrl and shows the link, and the share button passes
 * them to ShareUils.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants2;
import com.jalvovio.bean.CsShareInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.verify.ShareUils;

import org.json.JSONObject;

/**
 * 客户邀请：把客户端的注册链接（带邀请码）分享给客户
 */
public class ADInviteClite extends BaseActivityAd implements View.OnClickListener {

	private Context mContext;
	private TextView mLink;
	/**
	 * Stays null until a good reply arrives, and onClick checks for that.
	 */
	private String mUrl;
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_invite);
		initActionBarWithTitle("客户邀请");
		mContext = this;
		mLink = (TextView) findViewById(R.id.ad_invite_link);
		findViewById(R.id.ad_invite_btn).setOnClickListener(this);
		// Sent right away, without a network check.
		new Share(HttpPostDate.setShare(ShareHelper.getUserId(mContext), "1")).execute();
	}

	@Override
	public void onClick(View v) {
		if (mUrl == null) {
			Utils.showToast(mContext, "网络异常，请重新尝试");
		} else {
			new ShareUils(this, mTitle, "recommend", mUrl).share();
		}
	}

	class Share extends BaseTask1 {
		public Share(JSONObject lists) {
			super(true, mContext, Contants2.AD_SHARE, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK && result != null) {
				CsShareInfo info = JsonTools.jsonObj(result, CsShareInfo.class);
				mTitle = info.getTitle();
				// 邀请码为理财师的手机号
				mUrl = info.getUrl() + ("0".equals(info.getUid()) ? ShareHelper.getUserNumShared(mContext) : "");
				mLink.setText(mUrl);
			} else {
				// After a failure mUrl stays null, so taps on the button only show a toast.
				Utils.showToast(mContext, "网络异常，请重新尝试");
			}
		}
	}
}
