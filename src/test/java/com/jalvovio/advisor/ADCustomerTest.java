/*
 * Drives the advisor's customer list under Robolectric, each test reaching it from the home page
 * rather than starting it directly. customers() logs in through the home avatar, taps the customer
 * tile and builds the list from the intent that tap produced, returning the controller so a test
 * can pause and resume the list. The tests check the initial-letter ordering, the side letter bar,
 * pinyin filtering, opening a detail screen, long-press removal, the required fields of the add
 * form, the two entries of the "+" popup, and the login dialog shown when logged out. rowOf and
 * name look rows up through the adapter's SortModel items, not through drawn views.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovio.Screens;
import com.jalvovio.advisor.clean.SortModel;
import com.jalvovio.finance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The advisor's customers: the list from the server, adding one, the "+" menu. */
@RunWith(RobolectricTestRunner.class)
public class ADCustomerTest {

	@Before
	public void setUp() {
		// Runs before every test; the host it returns is not needed here.
		Screens.server();
	}

	@Test
	public void customerListIsSortedFilteredOpensDetailsAndLosesALongPressedRow() {
		ADCustomer customers = customers().get();
		String texts = Screens.texts(customers);
		// The first check matters: indexOf gives -1 for a missing text, so the position comparison
		// alone would also pass if 王五 were absent.
		assertTrue(texts, texts.indexOf("W | 王五") >= 0 && texts.indexOf("王五") < texts.indexOf("Z | 赵六"));

		ListView list = (ListView) Screens.view(customers, R.id.country_lvcountry);
		// 25.5/27 of the bar's height is the middle of band 25 (counting from 0) when the bar is
		// cut into 27 equal bands; the test expects that band to be Z.
		touch(customers, R.id.sidrbar, 25.5f / 27);
		assertEquals("Z", ((TextView) Screens.view(customers, R.id.dialog)).getText().toString());
		// The press should both show the letter in the dialog view and select the first row of
		// that letter's group.
		assertEquals(rowOf(list, "赵六"), list.getSelectedItemPosition());

		Screens.type(customers, R.id.filter_edit, "zhao");
		// Settling lets the filter run before the texts are read; "zhao" should keep 赵六 and drop
		// 王五.
		Screens.settle();
		assertTrue(Screens.texts(customers).contains("赵六"));
		assertFalse(Screens.texts(customers).contains("王五"));
		// Clearing the filter restores every row, so rowOf can find 王五 and the long-press count
		// below starts from the full list.
		Screens.type(customers, R.id.filter_edit, "");
		Screens.settle();

		int row = rowOf(list, "王五");
		// row is passed as both position and id.
		list.performItemClick(list.getChildAt(row), row, row);
		Activity detail = Screens.next(customers);
		assertTrue(detail instanceof ADClientDetile);
		assertTrue(Screens.texts(detail), Screens.texts(detail).contains("王五 | 电话 | 13800000003 | 地址 | 北京市海淀区 | 公司 | 海淀科技"));

		// The count is read before the long press, so the assert expects exactly one row to go
		// with no further step than a settle.
		int count = list.getAdapter().getCount();
		list.getChildAt(row).performLongClick();
		Screens.settle();
		assertEquals(count - 1, list.getAdapter().getCount());
		assertFalse(Screens.texts(customers).contains("王五"));
	}

	@Test
	public void addingACustomerNeedsNameAndPhoneThenListsIt() {
		ActivityController<ADCustomer> controller = customers();
		ADCustomer customers = controller.get();
		Screens.tap(customers, R.id.ad_add_customer);
		Intent intent = shadowOf(customers).peekNextStartedActivity();
		// -1 is only the default, so a missing faly extra fails this check instead of passing as
		// 0.
		assertEquals(0, intent.getIntExtra("faly", -1));
		Activity add = Screens.next(customers);

		// Name is checked before phone: a save with both empty shows the name toast, and a save
		// with only the name filled shows the phone toast.
		Screens.tap(add, R.id.ad_add_save);
		assertEquals("客户姓名不能为空", ShadowToast.getTextOfLatestToast());
		Screens.type(add, R.id.ad_add_name, "钱八");
		Screens.tap(add, R.id.ad_add_save);
		assertEquals("客户电话不能为空", ShadowToast.getTextOfLatestToast());
		Screens.type(add, R.id.ad_add_phone, "13811112222");
		Screens.type(add, R.id.ad_add_company, "钱氏实业");
		Screens.tap(add, R.id.ad_add_save);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());

		// Pausing and resuming the same list instance is how the new customer is expected to
		// appear; its row carries its group letter Q.
		controller.pause().resume();
		Screens.settle();
		String texts = Screens.texts(customers);
		assertTrue(texts, texts.contains("Q | 钱八 | 13811112222"));
	}

	@Test
	public void plusMenuOpensInvitationsAndCustomerOrders() {
		ADCustomer customers = customers().get();
		// The two arrays are paired by index, and the index is also the popup child that is
		// clicked.
		String[] entries = { "客户邀请", "客户订单" };
		Class<?>[] screens = { ADInviteClite.class, ADOrder.class };
		for (int i = 0; i < entries.length; i++) {
			// The "+" button is tapped again on each pass so the latest popup is the one read.
			Screens.tap(customers, R.id.ad_xialatanchu);
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			View item = ((ViewGroup) popup.getContentView()).getChildAt(i);
			assertEquals(entries[i], ((TextView) item).getText().toString());
			item.performClick();
			Activity screen = Screens.next(customers);
			assertEquals(screens[i], screen.getClass());
		}
	}

	@Test
	public void loggedOutTheListAsksForLogin() {
		// No login happens here, so the customer screen opens and shows the login dialog at once.
		ADHomeActivity home = Screens.start(ADHomeActivity.class);
		Screens.tap(home, R.id.ad_shouye_kehuguanli);
		Activity customers = Screens.next(home);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's button is expected to start ADLogin with jump set to "com.buy.login".
		dialog.findViewById(R.id.cs_login_dialog_know).performClick();
		Intent login = shadowOf(customers).getNextStartedActivity();
		assertEquals(ADLogin.class.getName(), login.getComponent().getClassName());
		assertEquals("com.buy.login", login.getStringExtra("jump"));
	}

	/** Logs in from the home page's avatar and taps its 客户管理 tile; the controller lets a test resume the list. */
	private ActivityController<ADCustomer> customers() {
		ADHomeActivity home = Screens.start(ADHomeActivity.class);
		Screens.tap(home, R.id.ad_shouye_touxiang);
		Activity login = Screens.next(home);
		Screens.type(login, R.id.login_etName, Screens.ADVISOR);
		Screens.type(login, R.id.login_etPassword, Screens.PASSWORD);
		Screens.tap(login, R.id.login_login);
		Screens.tap(home, R.id.ad_shouye_kehuguanli);
		// getNextStartedActivity consumes the request, and building the activity from it keeps a
		// controller in the test's hands, unlike Screens.next.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ADCustomer.class.getName(), intent.getComponent().getClassName());
		ActivityController<ADCustomer> controller = Robolectric.buildActivity(ADCustomer.class, intent).setup();
		Screens.settle();
		// The visible back view is the sign that the list screen finished its setup.
		assertEquals(View.VISIBLE, Screens.view(controller.get(), R.id.android_kehuback).getVisibility());
		return controller;
	}

	/**
	 * Returns the first adapter position whose item name matches, or -1 when none does.
	 */
	private static int rowOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(name(list, i))) {
				return i;
			}
		}
		return -1;
	}

	private static String name(ListView list, int row) {
		// Every item must be a SortModel, or the cast throws.
		return ((SortModel) list.getAdapter().getItem(row)).getName();
	}

	/** Presses the view at the given fraction of its height. */
	private static void touch(Activity activity, int id, float at) {
		View view = Screens.view(activity, id);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, view.getHeight() * at, 0));
		Screens.settle();
	}
}
