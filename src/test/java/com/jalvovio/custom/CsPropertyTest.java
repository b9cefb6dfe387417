package com.jalvovio.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovio.Screens;
import com.jalvovio.bean.Contants;
import com.jalvovio.finance.MainActivity;
import com.jalvovio.finance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 投资方案: the risk questionnaire, scored by the server, and the plan for the score and level. */
@RunWith(RobolectricTestRunner.class)
public class CsPropertyTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@Test
	public void questionnaireIsScoredAndThePlanShown() {
		String phone = register();
		MainActivity main = Screens.start(MainActivity.class);
		Screens.tap(main, R.id.bar_property);
		Activity login = Screens.next(main);
		Screens.type(login, R.id.login_etName, phone);
		Screens.type(login, R.id.login_etPassword, Screens.PASSWORD);
		Screens.tap(login, R.id.login_login);

		// no answers on the server yet: the questionnaire opens
		Activity question = Screens.next(main);
		assertTrue(question instanceof CsQuestionActivity);
		String[] picks = { "31-45岁", "30-100万元", "3-5年", "1年以内", "10%-30%", "较高收益" };
		for (int i = 0; i < picks.length - 1; i++) {
			tapText(question, picks[i]);
		}
		Screens.tap(question, R.id.cs_question_submit);
		assertEquals("请回答第6题", ShadowToast.getTextOfLatestToast());

		tapText(question, picks[5]);
		Screens.tap(question, R.id.cs_question_submit);
		assertTrue(question.isFinishing());
		Activity tab = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(tab instanceof CsPropertyActivity);
		String texts = Screens.texts(tab);
		assertTrue(texts, texts.contains("15分 | 风险评测得分 | 平衡型"));
		assertTrue(texts, texts.contains("您的投资方案（平衡型）"));
		assertTrue(texts, texts.contains("您的投资经验：3-5年"));

		// the server keeps the answers: at the next start the tab shows the plan without the questionnaire
		Contants.SCRORE = null;
		MainActivity again = Screens.start(MainActivity.class);
		Screens.tap(again, R.id.bar_property);
		assertNull(shadowOf((Activity) again).getNextStartedActivity());
		assertTrue(Screens.texts(again.getLocalActivityManager().getCurrentActivity()).contains("15分 | 风险评测得分 | 平衡型"));
	}

	/** A fresh customer, registered through the app's own request. */
	private static String register() {
		return Screens.register("", "1380" + String.format("%07d", System.nanoTime() % 10000000), Screens.PASSWORD);
	}

	/** Taps the view showing exactly this text (an option's text follows its letter). */
	private static void tapText(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertTrue(text, view != null);
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(". " + text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
