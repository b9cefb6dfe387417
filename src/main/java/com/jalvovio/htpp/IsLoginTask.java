/*
 * Asks the server whether the current session is still logged in and reports the answer to the
 * caller's Handler as message what 0. The reply code from the base task picks the branch in
 * getData. A good reply gives "1" only when its JSON "result" is exactly "1", and "2" otherwise. A
 * retry code gives "2". Any other code closes the dialog, shows a toast and sends the error text
 * itself as obj. So the handler must cope with a third, non-numeric value as well as "1" and "2".
 */
package com.jalvovio.htpp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.util.Utils;

import org.json.JSONObject;

/**
 * 判断当前会话是否仍是该手机号的登录（Contants.IS_LOGIN，回复 {"result":"1"} 或 {"result":"2"}）。
 * 结果发给调用者的 Handler：what = 0，obj = "1" 已登录，"2" 需要重新登录。
 */
public class IsLoginTask extends BaseTask1 {

	private static final int WHAT = 0;

	private Context mContext;
	private Handler mHandler;

	public IsLoginTask(JSONObject lists, Context context, Handler handler) {
		// Sends the given JSON to the Contants.IS_LOGIN address by POST.
		super(true, context, Contants.IS_LOGIN, lists, "POST");
		mContext = context;
		mHandler = handler;
	}

	@Override
	protected void getData(String result, int resultOk) {
		String obj;
		// Starts at "2", so an unparsable reply or a missing or different "result" field still
		// reads as "must log in again".
		if (resultOk == RESULT_OK) {
			obj = "2";
			try {
				if ("1".equals(new JSONObject(result).optString("result"))) {
					obj = "1";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (resultOk == RESULT_RETRY) {
			obj = "2";
		} else {
			Utils.closeDialog();
			Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			obj = "与服务器连接失败，请稍后再试";
		}
		Message msg = mHandler.obtainMessage(WHAT, obj);
		mHandler.sendMessage(msg);
	}
}
