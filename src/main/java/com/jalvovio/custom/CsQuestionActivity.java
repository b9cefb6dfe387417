/*
 * Builds a six-question, four-option risk questionnaire at runtime and posts the chosen letters to
 * Contants.CS_QUESTION. QuestionTask stores the returned score, level and answers in the static
 * Contants fields. It then finishes after a local broadcast, and CsPropertyActivity reads those
 * fields in onResume. The question and option tables are package-visible because
 * CsPropertyActivity uses the same tables to turn stored answers back into text.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsAnswerInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风险评测问卷：每题选一项，答案按题号顺序以 "A,B,C" 的形式提交，由服务器评分。
 * 提交成功发送 com.jump.property.submit，跳过（返回）发送 com.jump.property.jump，都回到投资方案页。
 */
public class CsQuestionActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * QUESTIONS[i] and OPTIONS[i] go together. Each OPTIONS row has exactly four entries, matching
	 * the four letters of LETTERS.
	 */
	static final String[] QUESTIONS = { "您的年龄段", "您的家庭年收入", "您的投资经验", "您计划的投资期限", "您能承受的最大亏损",
			"您的投资目标" };
	static final String[][] OPTIONS = { { "18-30岁", "31-45岁", "46-60岁", "60岁以上" },
			{ "10万元以下", "10-30万元", "30-100万元", "100万元以上" }, { "没有经验", "1-3年", "3-5年", "5年以上" },
			{ "1年以内", "1-3年", "3-5年", "5年以上" }, { "不能亏损", "10%以内", "10%-30%", "30%以上" },
			{ "保本保息", "稳健增值", "较高收益", "追求高收益" } };
	/**
	 * A letter's index here equals its option index within a question.
	 */
	static final String LETTERS = "ABCD";

	private Context mContext;
	private RadioGroup[] mGroups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_question);
		mContext = this;
		BarUtils.setBar(this, "风险评测", R.drawable.cs_top_back, 0, true, false);
		LinearLayout layout = (LinearLayout) findViewById(R.id.cs_question_layout);
		mGroups = new RadioGroup[QUESTIONS.length];
		for (int i = 0; i < QUESTIONS.length; i++) {
			TextView title = new TextView(mContext);
			title.setText((i + 1) + "、" + QUESTIONS[i]);
			title.setTextColor(0xff333333);
			title.setTextSize(16);
			title.setPadding(0, 30, 0, 10);
			layout.addView(title);
			mGroups[i] = new RadioGroup(mContext);
			for (int j = 0; j < OPTIONS[i].length; j++) {
				RadioButton button = new RadioButton(mContext);
				// The button id encodes both indexes as i*10 + j + 1. For example, question 3
				// option C (i = 2, j = 2) gets id 23. Ids stay unique and never match View.NO_ID
				// only while each question has fewer than ten options.
				button.setId(i * 10 + j + 1);
				button.setText(LETTERS.charAt(j) + ". " + OPTIONS[i][j]);
				button.setTextColor(0xff333333);
				mGroups[i].addView(button);
			}
			layout.addView(mGroups[i]);
		}
		findViewById(R.id.cs_left_layout).setOnClickListener(this);
		findViewById(R.id.cs_question_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			// The toolbar back button goes through onBackPressed, so it also sends the skip
			// broadcast.
			onBackPressed();
		} else if (v.getId() == R.id.cs_question_submit) {
			StringBuilder answer = new StringBuilder();
			for (int i = 0; i < mGroups.length; i++) {
				int checked = mGroups[i].getCheckedRadioButtonId();
				// Checking stops at the first unanswered question, so nothing is sent until all
				// six are answered.
				if (checked == View.NO_ID) {
					Utils.showToast(mContext, "请回答第" + (i + 1) + "题");
					return;
				}
				// The id is decoded back to a letter: for id 23 at i = 2, 23 − 20 − 1 = 2, which
				// gives 'C'. The answer string looks like "A,C,B,D,A,B".
				answer.append(i == 0 ? "" : ",").append(LETTERS.charAt(checked - i * 10 - 1));
			}
			if (HttpUtil.netWorkStatus(mContext)) {
				Utils.dialogLoad(mContext, "正在提交");
				new QuestionTask(HttpPostDate.setQuestion(answer.toString())).execute();
			} else {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 跳过评测，直接进入投资方案
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.jump.property.jump"));
		finish();
	}

	class QuestionTask extends BaseTask1 {
		public QuestionTask(JSONObject json) {
			super(true, mContext, Contants.CS_QUESTION, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			// 评分成功时返回与查询相同的完整结果（长于 20 个字符），先记下，投资方案页回到前台时显示
			if (resultOk == RESULT_OK && result != null && result.length() > 20) {
				try {
					JSONObject object = new JSONObject(result);
					Contants.ALL_ANSWERS = JsonTools.jsonObjArray(object.getJSONObject("result").getJSONArray("data"),
							CsAnswerInfo.class);
					Contants.SCRORE = object.getString("risk");
					Contants.LEVEL = object.getString("level");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Utils.showToast(mContext, "评测已提交");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.jump.property.submit"));
				finish();
			} else if (resultOk == RESULT_OK && result != null && result.contains("401")) {
				Intent intent = new Intent(mContext, CsLoginActivity.class);
				intent.putExtra("jump", "com.jump.property");
				startActivity(intent);
			} else {
				Utils.showToast(mContext, "提交失败，请稍后再试");
			}
		}
	}
}
