/*
 * Shows the risk-assessment result and a suggested product mix, or a prompt to take the assessment
 * when there is no score. All data comes from the static fields Contants.SCRORE, LEVEL and
 * ALL_ANSWERS, which CsQuestionActivity's submit task writes. The screen is rebuilt in onResume
 * rather than onCreate, so a new result appears as soon as the questionnaire closes. Answers are
 * turned back into text with CsQuestionActivity's question and option tables.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsAnswerInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;

/**
 * 投资方案（第 3 个标签）：显示风险评测的得分、类型和答案，并按风险类型给出各类产品的配置比例。
 * 没有评测结果（跳过了问卷）时提示先去评测。
 */
public class CsPropertyActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private View mNoneLayout, mPlanLayout;
	private TextView mTipLabel, mScoreLabel, mLevelLabel, mAnswersLabel, mResultLabel;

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
		findViewById(R.id.cs_property_test).setOnClickListener(this);
		findViewById(R.id.cs_property_retest).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty or null score means no result is stored: the plan layout is hidden and nothing
		// else is filled in.
		if (TextUtils.isEmpty(Contants.SCRORE)) {
			mNoneLayout.setVisibility(View.VISIBLE);
			mPlanLayout.setVisibility(View.GONE);
			return;
		}
		mNoneLayout.setVisibility(View.GONE);
		mPlanLayout.setVisibility(View.VISIBLE);
		// The tip line shows only when Contants.INTENT_JUMP is 2.
		mTipLabel.setVisibility(Contants.INTENT_JUMP == 2 ? View.VISIBLE : View.GONE);
		mScoreLabel.setText(Contants.SCRORE + "分");
		mLevelLabel.setText(Contants.LEVEL);
		StringBuilder answers = new StringBuilder();
		if (Contants.ALL_ANSWERS != null) {
			// Each element is cast to CsAnswerInfo. A null list leaves the answers label empty.
			for (Object info : Contants.ALL_ANSWERS) {
				answers.append(getAnswerText((CsAnswerInfo) info)).append("\n");
			}
		}
		mAnswersLabel.setText(answers.toString().trim());
		mResultLabel.setText(getPlan());
	}

	// 题号从 1 开始，答案为 A-D
	private String getAnswerText(CsAnswerInfo info) {
		try {
			// The question id is 1-based and the answer letter is looked up in LETTERS. For
			// example, id "3" with answer "B" gives q = 2 and a = 1, which reads "您的投资经验：1-3年".
			int q = Integer.parseInt(info.getId()) - 1;
			int a = CsQuestionActivity.LETTERS.indexOf(info.getAnswer());
			return CsQuestionActivity.QUESTIONS[q] + "：" + CsQuestionActivity.OPTIONS[q][a];
		} catch (RuntimeException e) {
			return info.getId() + "：" + info.getAnswer();
		}
	}

	@Override
	public void onClick(View v) {
		// The test and retest buttons are the only registered listeners, so any click opens the
		// questionnaire.
		startActivity(new Intent(mContext, CsQuestionActivity.class));
	}

	// 按风险类型配置各类产品的比例（%）
	private String getPlan() {
		String[] names = { "货币基金类产品", "固收类产品", "浮动类产品", "私募类产品" };
		int[] percents;
		// Each row adds up to 100. Any level not listed, including null, falls through to the
		// 10/20/40/30 row.
		if ("保守型".equals(Contants.LEVEL)) {
			percents = new int[] { 70, 30, 0, 0 };
		} else if ("稳健型".equals(Contants.LEVEL)) {
			percents = new int[] { 40, 50, 10, 0 };
		} else if ("平衡型".equals(Contants.LEVEL)) {
			percents = new int[] { 20, 50, 20, 10 };
		} else if ("成长型".equals(Contants.LEVEL)) {
			percents = new int[] { 10, 40, 30, 20 };
		} else {
			percents = new int[] { 10, 20, 40, 30 };
		}
		StringBuilder text = new StringBuilder("您的投资方案（" + Contants.LEVEL + "）：\n");
		for (int i = 0; i < names.length; i++) {
			// Categories at 0% are left out; for example, 保守型 lists only two lines.
			if (percents[i] > 0) {
				text.append(names[i]).append("  ").append(percents[i]).append("%\n");
			}
		}
		return text.toString().trim();
	}
}
