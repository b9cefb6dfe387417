package com.jalvovio.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsAnswerInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtils_2;
import com.jalvovio.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资方案（第 3 个标签）：显示风险评测的得分、类型和答案；输入可投资金额后由服务器按风险类型给出配置方案。
 * 没有评测结果（跳过了问卷）时提示先去评测。
 */
public class CsPropertyActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private View mNoneLayout, mPlanLayout;
	private TextView mTipLabel, mScoreLabel, mLevelLabel, mAnswersLabel, mResultLabel;
	private EditText mMoneyLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_property);
		mContext = this;
		BarUtils.setBar(this, "投资方案", 0, 0, false, false);
		mNoneLayout = findViewById(R.id.cs_property_none);
		mPlanLayout = findViewById(R.id.cs_property_plan_layout);
		mTipLabel = (TextView) findViewById(R.id.cs_property_tip);
		mScoreLabel = (TextView) findViewById(R.id.cs_property_score);
		mLevelLabel = (TextView) findViewById(R.id.cs_property_level);
		mAnswersLabel = (TextView) findViewById(R.id.cs_property_answers);
		mResultLabel = (TextView) findViewById(R.id.cs_property_result);
		mMoneyLabel = (EditText) findViewById(R.id.cs_property_money);
		findViewById(R.id.cs_property_test).setOnClickListener(this);
		findViewById(R.id.cs_property_retest).setOnClickListener(this);
		findViewById(R.id.cs_property_plan).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (TextUtils.isEmpty(Contants.SCRORE)) {
			mNoneLayout.setVisibility(View.VISIBLE);
			mPlanLayout.setVisibility(View.GONE);
			return;
		}
		mNoneLayout.setVisibility(View.GONE);
		mPlanLayout.setVisibility(View.VISIBLE);
		mTipLabel.setVisibility(Contants.INTENT_JUMP == 2 ? View.VISIBLE : View.GONE);
		mScoreLabel.setText(Contants.SCRORE + "分");
		mLevelLabel.setText(Contants.LEVEL);
		StringBuilder answers = new StringBuilder();
		if (Contants.ALL_ANSWERS != null) {
			for (CsAnswerInfo info : Contants.ALL_ANSWERS) {
				answers.append(getAnswerText(info)).append("\n");
			}
		}
		mAnswersLabel.setText(answers.toString().trim());
	}

	// 题号从 1 开始，答案为 A-D
	private String getAnswerText(CsAnswerInfo info) {
		try {
			int q = Integer.parseInt(info.getQuestion()) - 1;
			int a = CsQuestionActivity.LETTERS.indexOf(info.getAnswer());
			return CsQuestionActivity.QUESTIONS[q] + "：" + CsQuestionActivity.OPTIONS[q][a];
		} catch (RuntimeException e) {
			return info.getQuestion() + "：" + info.getAnswer();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_property_test || v.getId() == R.id.cs_property_retest) {
			startActivity(new Intent(mContext, CsQuestionActivity.class));
		} else if (v.getId() == R.id.cs_property_plan) {
			String money = mMoneyLabel.getText().toString().trim();
			if (TextUtils.isEmpty(money) || Double.parseDouble(money) <= 0) {
				Utils.showToast(mContext, "请输入可投资金额");
			} else if (HttpUtils_2.netWorkStatus(mContext)) {
				Utils.dialogLoad(mContext, "正在加载中");
				// 金额以万元输入，按分提交
				new PlanTask(HttpPostDate.savaAccount(Utils.setMoneyParse2(money) + "0000")).execute();
			} else {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			}
		}
	}

	class PlanTask extends BaseTask1 {
		public PlanTask(JSONObject json) {
			super(true, mContext, Contants.CS_PROPERTY, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == 2 && result != null) {
				try {
					JSONArray plan = new JSONObject(result).getJSONArray("plan");
					StringBuilder text = new StringBuilder();
					for (int i = 0; i < plan.length(); i++) {
						JSONObject item = plan.getJSONObject(i);
						text.append(item.getString("name")).append("  ").append(item.getString("percent")).append("%  ")
								.append(Utils.getParseMoney(item.getString("amount"))).append("元\n");
					}
					mResultLabel.setText(text.toString().trim());
				} catch (JSONException e) {
					Utils.showToast(mContext, "请先完成风险评测");
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
