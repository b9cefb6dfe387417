/*
 * Sends a POST with the given JSON through BaseTask1 using Contants2.SEND_MSG and reports the
 * outcome to the supplied Handler. getData maps the reply status to a Chinese message string, and
 * every message it sends has what set to 1.
 */
package com.jalvovio.advisor.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants2;
import com.jalvovio.util.JsonTools;

import org.json.JSONObject;

public class SendMsgTask extends BaseTask1 {
	private Context mContext;
	String status;
	private Handler handler;
	private String result;

	public SendMsgTask(JSONObject lists,Context mContext,Handler handler) {
		super(mContext,Contants2.SEND_MSG, lists, "POST");
		this.mContext = mContext;
		this.handler = handler;
	}
	@Override
	protected void getData(String result, int resultOk) {
		Message msg = new Message();
		// 2 means the request succeeded; any other code is treated as a connection failure
		if (resultOk == RESULT_OK) {
			// A successful request with a null result sends nothing, so the handler gets no
			// message.
			if(result!=null){
				AdCoderInfo  json= JsonTools.jsonObj(result, AdCoderInfo.class);
				status=json.status;
				// Status 200 reports the code as sent, 519 the limit of five requests per day, and
				// 518 mainland-only users; any other status gets the connection-failure text.
				if(status.equals("200")){
					msg.obj = "验证码已成功发送";
					msg.what=1;
					handler.sendMessage(msg);
				}else if(status.equals("519")){
					msg.obj = "请求发送验证码次数超过5次，超出限制，请明天尝试";
					msg.what=1;
					handler.sendMessage(msg);
				}else if(status.equals("518")){
					msg.obj = "目前只支持大陆用户";
					msg.what=1;
					handler.sendMessage(msg);
				}else{
					msg.obj = "与服务器连接失败，请稍后尝试";
					msg.what=1;
					handler.sendMessage(msg);
				}
			}
		} else {
				msg.obj = "与服务器连接失败，请稍后尝试";
				msg.what=1;
				handler.sendMessage(msg);
		}
	}
}
