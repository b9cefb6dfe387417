/*
 * Walks an advisor booking through from start to finish. It logs in from home, opens a product and
 * then the booking form, and checks the form's amount validation and agreement links. It then
 * picks a customer, submits, and reads the confirmation dialog and the resulting order list. Every
 * next screen is started from the intent its predecessor queued, so the taps must run in this
 * order.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovio.Screens;
import com.jalvovio.advisor.clean.SortModel;
import com.jalvovio.finance.R;
import com.jalvovio.ui.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a product for one of the advisor's customers: product page → 产品预约 → 选择客户 → 客户订单. */
@RunWith(RobolectricTestRunner.class)
public class ADBookingTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@Test
	public void bookingForAPickedCustomerIsStoredAndListed() {
		ADHomeActivity home = Screens.start(ADHomeActivity.class);
		ADHomeTest.loginFromHome(home);
		ADHomeTest.tapRow(home, "集合信托安鑫计划");
		Activity detail = Screens.next(home);
		Screens.tap(detail, R.id.ad_product_order);
		Activity info = Screens.next(detail);
		assertTrue(info instanceof ADCustomerInfoActivity);

		// Each amount is expected to fail a different check: "0.01" falls below the minimum
		// purchase, "1.00005" fails the increment check, and "." is not a number. Toasts pair with
		// amounts by index.
		String[] amounts = { "0.01", "1.00005", "." };
		String[] toasts = { "预约金额不能低于起购金额", "输入的金额必须以0万元累计增加", "预约金额格式不正确" };
		for (int i = 0; i < amounts.length; i++) {
			Screens.type(info, R.id.ad_customerinfo_amount, amounts[i]);
			Screens.tap(info, R.id.ad_customerinfo_order);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		assertEquals("《产品认购协议》", ((TextView) Screens.view(info, R.id.ad_buy_service)).getText().toString());
		Screens.tap(info, R.id.ad_buy_service);
		Intent deal = shadowOf(info).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), deal.getComponent().getClassName());
		assertTrue(deal.getStringExtra("deal").endsWith("/page/deal_buy"));
		Screens.tap(info, R.id.ad_buy_service1); // a label past the product's one agreement
		assertNull(shadowOf(info).getNextStartedActivity());

		Screens.tap(info, R.id.ad_add_customerinfo);
		Activity pick = Screens.next(info);
		// Picking a customer is expected to finish the first form. The form reached after the pick
		// is therefore a new activity, booking, and not info.
		assertTrue(pick instanceof ADtuiOrderListview && info.isFinishing());
		ListView customers = (ListView) Screens.view(pick, R.id.ad_list);
		for (int i = 0; i < customers.getAdapter().getCount(); i++) {
			if ("赵六".equals(((SortModel) customers.getAdapter().getItem(i)).getName())) {
				// Passing the row's own view to performItemClick fires the list's item listener as
				// a real tap would. The position is also passed as the id.
				customers.performItemClick(customers.getAdapter().getView(i, null, customers), i, i);
			}
		}
		Screens.settle();
		Activity booking = Screens.next(pick);
		assertTrue(Screens.texts(booking).contains("赵六"));

		Screens.tap(booking, R.id.ad_buy_cbProtocol);
		// The amount is in 万元, so 7.3 shows as "7.3万元" in the dialog and as 7.3 × 10000 =
		// 73000.00元 in the order row.
		Screens.type(booking, R.id.ad_customerinfo_amount, "7.3");
		Screens.tap(booking, R.id.ad_customerinfo_order);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("赵六", ((TextView) done.getWindow().findViewById(R.id.ad_order_title1)).getText().toString());
		assertEquals("7.3万元", ((TextView) done.getWindow().findViewById(R.id.ad_order_title2)).getText().toString());

		done.getWindow().findViewById(R.id.ad_order_dialog_report).performClick();
		Activity orders = Screens.next(booking);
		assertTrue(orders instanceof ADOrder);
		String rows = ADHomeTest.rows((ListView) Screens.view(orders, R.id.ad_list));
		assertTrue(rows, rows.contains("集合信托安鑫计划 | 客户：赵六 | 金额：73000.00元"));

		// Submits the same booking form again to get a fresh dialog. This time its home button is
		// expected to finish both the booking form and the product detail.
		Screens.tap(booking, R.id.ad_customerinfo_order);
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ad_order_dialog_home).performClick();
		Screens.settle();
		assertTrue(booking.isFinishing() && detail.isFinishing());
	}

	@Test
	public void bookingWithoutAProductCloses() {
		// Started without a product extra, the booking form is expected to finish at once.
		assertTrue(Screens.start(ADCustomerInfoActivity.class).isFinishing());
	}
}
