/*
 * Posts the given JSON through BaseTask1 using Contants2.MSG_VERY and reports the check result to
 * the supplied Handler with what set to 2, which sets it apart from SendMsgTask's 1.
 */
package com.jalvovio.advisor.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants2;
import com.jalvovio.util.JsonTools;

import org.json.JSONObject;

public class VerifyMsgTask extends BaseTask1 {
	private Context mContext;
	String status;
	private Handler handler;
	private String result;

	public VerifyMsgTask(JSONObject lists,Context mContext,Handler handler) {
		super(mContext,Contants2.MSG_VERY, lists, "POST");
		this.mContext = mContext;
		this.handler = handler;
	}
	@Override
	protected void getData(String result, int resultOk) {
		Message msg = new Message();
		// only a successful request (2) with a response is reported
		if(resultOk==RESULT_OK&&result!=null){
				AdCoderInfo  json= JsonTools.jsonObj(result, AdCoderInfo.class);
				status=json.status;
				// 520 means a wrong code and 200 means success; any other status reuses the
				// connection-failure text.
				if(status.equals("520")){
					msg.obj="验证码错误，请重新输入";
					msg.what=2;
					handler.sendMessage(msg);
				}else if(status.equals("200")){
					msg.obj ="验证成功";
					msg.what=2;
					handler.sendMessage(msg);
				} else{
					msg.obj = "与服务器连接失败，请稍后尝试";
					msg.what=2;
					handler.sendMessage(msg);
				}
		}
	}

}
