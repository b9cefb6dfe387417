/*
 * Exercises ADMyfind, the 我的 tab of ADMainActivity, and the screens its rows open. The helpers
 * chain as follows: freshUser registers and logs in a new phone, myTab opens the tab, and open
 * taps a row and returns the screen that starts. tapDialogText and find search a dialog's view
 * tree depth first for a TextView with exactly the given text, and texts and collect flatten a
 * dialog's text for contains checks. pickPicture answers a pending gallery request with a
 * generated PNG. The tests cover row targets, profile edits and pictures, password and feedback
 * settings, real-name, invites, the camera intent and top-up checks.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvovio.Screens;
import com.jalvovio.base.MyApplication;
import com.jalvovio.bean.Contants;
import com.jalvovio.custom.CsMyRealNameActivity;
import com.jalvovio.custom.CsPayLimitActivity;
import com.jalvovio.finance.R;
import com.jalvovio.verify.ShareHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4-9: the 我的 tab and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class ADMyfindTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	/** Registers a fresh phone on the server (password "abc123") and logs in with it through ADLogin. */
	private static String freshUser() throws Exception {
		// The phone is 136 plus eight digits of nanoTime in microseconds. For example, nanoTime
		// 9876543210000 is 9876543210 µs, mod 100000000 gives 76543210, so the phone is
		// 13676543210. The fixed password abc123 is what the safety test types as the old one.
		String phone = Screens.register("", "136" + String.format("%08d", (System.nanoTime() / 1000) % 100000000), "abc123");
		Screens.login(ADLogin.class, phone, "abc123");
		return phone;
	}

	/** The 我的 tab, as ADMainActivity shows it. */
	private static Activity myTab() {
		ADMainActivity main = Screens.start(ADMainActivity.class);
		Screens.tap(main, R.id.bar_my);
		// The tab's content is the local activity manager's current activity, not main itself.
		Activity my = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(my instanceof ADMyfind);
		return my;
	}

	/** Taps the row and starts the screen it opens. */
	private static Activity open(Activity from, int row) {
		Screens.tap(from, row);
		// assertNotNull fails the test when the tap led to no screen.
		Activity next = Screens.next(from);
		assertNotNull(next);
		return next;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) Screens.view(activity, id)).getText().toString();
	}

	/** Taps the view of the latest dialog that shows the text. */
	private static void tapDialogText(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Searches the whole decor view, so any TextView in the dialog window can match, not only
		// buttons.
		View view = find(dialog.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		view.performClick();
		Screens.settle();
	}

	private static View find(View view, String text) {
		// Matches the full text exactly, so a partial string finds nothing.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// Depth first, children in index order, and the first match wins; for a plain View, the
		// instanceof test ends the loop at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		// Null when no view in this subtree shows the text.
		return null;
	}

	/** Answers the screen's picture request with a picture picked from the gallery. */
	private static void pickPicture(Activity screen) {
		// The next started intent must be the gallery request the tap just made.
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Encodes a blank 40x40 ARGB bitmap as PNG, so the screen reads real image bytes.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// nanoTime in the path keeps each picked picture's URI distinct within a run.
		Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
		// Registers the bytes with the shadow content resolver, so opening this URI returns them.
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// Delivers RESULT_OK with the URI as data, as a gallery pick would.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Screens.settle();
	}

	@Test
	public void myTabShowsProfileAndTotalAndEachRowOpensItsScreen() {
		Screens.login(ADLogin.class, Screens.ADVISOR, Screens.PASSWORD);
		Activity my = myTab();
		assertEquals("李理财", text(my, R.id.ad_my_name));
		String total = text(my, R.id.ad_myfind_commission);
		// The commission total must be digits, a dot and exactly two decimals, and must not be
		// 0.00; for example, 1234.50 passes.
		assertTrue(total, total.matches("\\d+\\.\\d\\d") && !total.equals("0.00"));

		// rows and screens are parallel arrays: the i-th row must start the i-th class, and
		// ad_my_layout2 and ad_my_layout3 both open ADOrder.
		int[] rows = { R.id.ad_myfind_image, R.id.ad_my_layout, R.id.ad_my_layout1, R.id.ad_my_layout2, R.id.ad_my_layout3,
				R.id.ad_my_layout4, R.id.ad_my_layout5, R.id.ad_my_layout6, R.id.ad_my_layout7, R.id.ad_my_layout8,
				R.id.android_leijijiaoyi, R.id.ad_ht, R.id.ad_recommend, R.id.ad_submit };
		Class<?>[] screens = { ADMyself.class, ADMyAccountRemainPayActivity.class, ADCustomer.class, ADOrder.class,
				ADOrder.class, ADCollect.class, ADMyCollegeFragmentActivity.class, ADMyRecommendActivity.class, ADSafely.class,
				ADSysteme.class, ADIntegral.class, ADContract.class, ADcertification.class, ADSubmit.class };
		for (int i = 0; i < rows.length; i++) {
			Screens.tap(my, rows[i]);
			// Reads the started intent without launching it, so my stays in front for the next
			// tap.
			assertEquals(screens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void profileAvatarEditAndQualificationPicture() throws Exception {
		String phone = freshUser();
		Activity self = open(myTab(), R.id.ad_myfind_image);
		// A fresh user's username shows as the phone it registered with.
		assertEquals(phone, text(self, R.id.ad_myself_username));

		Screens.tap(self, R.id.ad_myself_im);
		tapDialogText("图库选择上传");
		pickPicture(self);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// The right text of the bar opens ADAmend for editing.
		Activity amend = open(self, R.id.ad_bar_right_text);
		assertTrue(amend instanceof ADAmend);
		Screens.type(amend, R.id.ad_amend_nickname, "小李");
		Screens.tap(amend, R.id.ad_amend_woman);
		Screens.type(amend, R.id.ad_amend_birthday, "1990-02-03");
		Screens.type(amend, R.id.ad_amend_address, "杭州市西湖区");
		// Confirming the edit starts a new profile screen, shown, which the rest of the test
		// checks.
		Activity shown = open(amend, R.id.ad_amend_sure);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("小李", text(shown, R.id.ad_myself_username));
		assertEquals("女", text(shown, R.id.ad_myself_sex));
		assertEquals("1990-02-03", text(shown, R.id.ad_myself_date));
		assertEquals("杭州市西湖区", text(shown, R.id.ad_myself_localtion));
		String photo = ((MyApplication) shown.getApplication()).getAdvisorUser().getPhoto();
		// The avatar picked earlier is stored as a URL under Contants.PICTURE plus report/.
		assertTrue(photo, photo.startsWith(Contants.PICTURE + "report/"));

		Activity certification = open(shown, R.id.ad_addzizhi);
		Screens.tap(certification, R.id.ad_certification_sure);
		// Confirming without a picture is refused with a toast, before any upload.
		assertEquals("请选择资质图片", ShadowToast.getTextOfLatestToast());
		Screens.tap(certification, R.id.ad_certification_image);
		pickPicture(certification);
		Screens.tap(certification, R.id.ad_certification_sure);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(certification.isFinishing());
		// back on 个人信息, the new picture shows
		shadowOf(shown).receiveResult(new Intent(shown, ADcertification.class), Activity.RESULT_CANCELED, null);
		Screens.settle();
		GridView pictures = (GridView) Screens.view(shown, R.id.ad_myself_pics);
		// After one upload the grid holds two items, and the label of the first is checked.
		assertEquals(2, pictures.getAdapter().getCount());
		assertEquals("未审核", ((TextView) pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.ad_text)).getText());
	}

	@Test
	public void safetySettingsAndTradesFromMyTab() throws Exception {
		String phone = freshUser();
		Activity my = myTab();
		String total = text(my, R.id.ad_myfind_commission);
		// The accumulated-trade screen repeats the tab's total with 元 appended.
		assertEquals(total + "元", text(open(my, R.id.android_leijijiaoyi), R.id.ad_integral_total));

		Activity safely = open(my, R.id.ad_my_layout7);
		Screens.type(safely, R.id.ad_safely_oldpass, "wrong1");
		Screens.type(safely, R.id.ad_safely_newpass, "new456");
		// Mismatched new passwords are caught before the old password is checked, so the wrong old
		// password draws no error yet.
		Screens.type(safely, R.id.ad_safely_newpass2, "new457");
		Screens.tap(safely, R.id.ad_safely_sure);
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		Screens.type(safely, R.id.ad_safely_newpass2, "new456");
		Screens.tap(safely, R.id.ad_safely_sure);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		// Only the old-password field changes; the matching new passwords stay typed.
		Screens.type(safely, R.id.ad_safely_oldpass, "abc123");
		Screens.tap(safely, R.id.ad_safely_sure);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		Activity settings = open(my, R.id.ad_my_layout8);
		Screens.tap(settings, R.id.ad_systeme_advice_sure);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		Screens.type(settings, R.id.ad_systeme_advice, "希望增加更多产品");
		Screens.tap(settings, R.id.ad_systeme_advice_sure);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		Screens.tap(settings, R.id.ad_systeme_logout);
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		// Logout resets the stored user id to -1.
		assertEquals(-1, ShareHelper.getUserId(settings));

		// Logging in with new456 shows that the password change reached the server.
		Screens.login(ADLogin.class, phone, "new456");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void realNameWithBankCardThenTheRealNameCheckPasses() throws Exception {
		freshUser();
		Activity pay = open(myTab(), R.id.ad_my_layout);
		// A pay method and an amount are chosen so the buy tap gets past the form checks and
		// reaches the real-name check.
		Screens.tap(pay, R.id.ad_remain_pay_radio);
		Screens.type(pay, R.id.ad_remain_pay_money, "100");
		Screens.tap(pay, R.id.ad_remain_pay_buy);
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.cs_real_dialog_know).performClick();
		Screens.settle();
		Activity real = Screens.next(pay);
		assertTrue(real instanceof CsMyRealNameActivity);
		// The real-name screen is opened with the bank extra set to 1.
		assertEquals("1", real.getIntent().getStringExtra("bank"));

		Screens.type(real, R.id.cs_real_name, "赵六");
		Screens.type(real, R.id.cs_real_card, "11010119950505678X");
		Screens.type(real, R.id.cs_real_bankcard, "6222020200998877665");
		Screens.type(real, R.id.cs_real_phone, "13600000000");
		Screens.tap(real, R.id.cs_real_submit);
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		assertTrue(real.isFinishing());
		// Success stores the real name locally through ShareHelper.
		assertEquals("赵六", ShareHelper.getRealuser(real));

		// A second buy tap now passes the real-name check, stores the bank card and ends in a
		// dialog showing the unpaid text.
		Screens.tap(pay, R.id.ad_remain_pay_buy);
		assertEquals("6222020200998877665", ShareHelper.getUserBankCard(pay));
		assertTrue(texts(ShadowDialog.getLatestDialog()).contains("未支付"));
	}

	@Test
	public void inviteFriendsSharesTheServersLink() {
		Screens.login(ADLogin.class, Screens.ADVISOR, Screens.PASSWORD);
		Activity invite = open(myTab(), R.id.ad_my_layout6);
		Screens.tap(invite, R.id.ad_invate_btn);
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text must start with the invite wording and an http link and end with the
		// register path carrying the advisor as invite.
		assertTrue(text, text.startsWith("邀请理财师加入 http") && text.endsWith("/user/register?invite=" + Screens.ADVISOR));
	}

	@Test
	public void inviteBeforeTheShareLinkCameSharesNothing() {
		Screens.login(ADLogin.class, Screens.ADVISOR, Screens.PASSWORD);
		Activity my = myTab();
		// Overwrites the stored session and token so the invite screen's link request fails;
		// without a link, the button starts nothing.
		ShareHelper.setSessionId(my, "expired");
		ShareHelper.setToken(my, "expired");
		Activity invite = open(my, R.id.ad_my_layout6);
		Screens.tap(invite, R.id.ad_invate_btn);
		assertNull(shadowOf(invite).getNextStartedActivity());
	}

	@Test
	public void avatarCameraWritesWhereTheResultIsRead() {
		Screens.login(ADLogin.class, Screens.ADVISOR, Screens.PASSWORD);
		Activity self = open(myTab(), R.id.ad_myfind_image);
		Screens.tap(self, R.id.ad_myself_suolutu);
		tapDialogText("拍照上传");
		Intent camera = shadowOf(self).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture intent must carry an EXTRA_OUTPUT location for the photo.
		assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}

	@Test
	public void topUpChecksTheAmountAndIsAnsweredUnpaid() {
		Screens.login(ADLogin.class, Screens.CUSTOMER, Screens.PASSWORD);
		Activity pay = open(myTab(), R.id.ad_my_layout);
		Screens.tap(pay, R.id.ad_remain_pay_buy);
		// The checks come in order: the pay method first, then the amount format.
		assertEquals("请选择支付的方式", ShadowToast.getTextOfLatestToast());
		Screens.tap(pay, R.id.ad_remain_pay_radio);
		Screens.tap(pay, R.id.ad_remain_pay_buy);
		assertEquals("充值金额格式不正确", ShadowToast.getTextOfLatestToast());
		Screens.type(pay, R.id.ad_remain_pay_money, "12.345");
		// Typing 12.345 leaves 12.34, so the field cuts input to two decimals.
		assertEquals("12.34", text(pay, R.id.ad_remain_pay_money));

		Screens.tap(pay, R.id.ad_remain_pay_buy);
		assertTrue(texts(ShadowDialog.getLatestDialog()).contains("未支付"));
		// The pay screen's result intent reports fail together with an order number that starts
		// with LL.
		Intent result = shadowOf(pay).getResultIntent();
		assertEquals("fail", result.getStringExtra("result"));
		assertTrue(result.getStringExtra("order_no"), result.getStringExtra("order_no").startsWith("LL"));

		Activity limits = open(pay, R.id.ad_remain_pay_right_layout);
		assertTrue(limits instanceof CsPayLimitActivity);
		// The limits screen lists a bank and its single-payment limit.
		assertEquals("工商银行", text(limits, R.id.cs_limit_bank));
		assertEquals("50000.00元", text(limits, R.id.cs_limit_once));
	}

	/**
	 * Flattens every TextView of the dialog window into one string, for contains checks.
	 */
	private static String texts(Dialog dialog) {
		StringBuilder sb = new StringBuilder();
		collect(dialog.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view instanceof TextView) {
			// Each text is followed by " | " in depth-first order, so a title and a button read as
			// "title | button | ".
			sb.append(((TextView) view).getText()).append(" | ");
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), sb);
		}
	}
}
