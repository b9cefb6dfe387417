/*
 * Walks every dashboard tile of the advisor home page after one login, checking that each screen
 * shows the data the server holds. open() is the common step: it taps a tile, starts the screen
 * that was asked for, checks its class and title, and rejects the "暂无数据" placeholder. Some screens
 * get further checks: the property screen's risk filter, the submit form's required title, the
 * invite link, and two list detail pages that page() reads over HTTP. Last, the 我的 tab of
 * ADMainActivity opens the contract screen, whose WebView URL is built from the host returned by
 * Screens.server().
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalvovio.Screens;
import com.jalvovio.finance.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The advisor home page's dashboard: each tile opens its screen with what the server holds for this advisor. */
@RunWith(RobolectricTestRunner.class)
public class ADHomeDashboardTest {

	@Test
	public void eachTileOpensItsScreenWithTheAdvisorsData() throws Exception {
		// The host is kept so the contract URL can be compared in full at the end.
		String host = Screens.server();
		ADHomeActivity home = Screens.start(ADHomeActivity.class);
		Screens.tap(home, R.id.ad_shouye_touxiang);
		Activity login = Screens.next(home);
		Screens.type(login, R.id.login_etName, Screens.ADVISOR);
		Screens.type(login, R.id.login_etPassword, Screens.PASSWORD);
		// Every tile below is opened as this logged-in advisor.
		Screens.tap(login, R.id.login_login);

		Activity full = open(home, R.id.ad_shouye_jinxuan, ADONFullActivity.class, "精选");
		assertTrue(Screens.texts(full).contains("阳光私募稳健一号"));
		assertTrue(Screens.view(full, R.id.ad_bar_back).isShown());
		assertTrue(Screens.texts(open(home, R.id.ad_shouye_l3, ADMovieActivity.class, "视频展示")).contains("理财入门公开课"));

		Activity property = open(home, R.id.ad_shouye_zichanpeiz, ADProperty.class, "资产配置");
		// The 低风险 filter should keep the 资管 plan and leave out the private fund listed on the 精选
		// screen.
		Screens.type(property, R.id.ad_property_fengxian, "低风险");
		Screens.tap(property, R.id.ad_property_btn);
		String plan = Screens.texts(property);
		assertTrue(plan, plan.contains("资管计划季季盈") && !plan.contains("阳光私募稳健一号"));

		Activity submit = open(home, R.id.ad_chanpintijiao, ADSubmit.class, "产品提交");
		Screens.tap(submit, R.id.ad_submit_btn);
		// A submit with no product name is refused; after the name is typed, the same tap succeeds
		// and the screen finishes.
		assertEquals("产品名称不能为空", ShadowToast.getTextOfLatestToast());
		Screens.type(submit, R.id.ad_submit_title, "鑫安一号");
		Screens.tap(submit, R.id.ad_submit_btn);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(submit.isFinishing());

		Activity invite = open(home, R.id.android_shouye_kehuyaoqing, ADInviteClite.class, "客户邀请");
		// The invite link carries the advisor's account name as its invite parameter.
		assertTrue(Screens.texts(invite), Screens.texts(invite).contains("/user/register?invite=" + Screens.ADVISOR));

		// This tile shows a toast and starts nothing, so it is tapped directly rather than through
		// open().
		Screens.tap(home, R.id.ad_shouye_licaishi);
		assertEquals("功能暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
		Activity stars = open(home, R.id.ad_shouye_mingxing, ADStarActivity.class, "明星理财师");
		assertTrue(Screens.texts(stars).contains("明星理财师 李理财"));
		// page(..., 1) opens the second row's detail and reads the page behind it.
		assertTrue(page(stars, 1).contains("十年从业，专注固收产品"));

		String expiring = Screens.texts(open(home, R.id.ad_shouye_daoqichanpin, ADDaoqiDetail.class, "到期产品"));
		// Only order 1005 counts as expiring; 1004 must be absent.
		assertTrue(expiring, expiring.contains("订单号：1005") && !expiring.contains("订单号：1004"));
		String orders = Screens.texts(open(home, R.id.ad_shouye_xingzhendingdan, ADOrder.class, "客户订单"));
		assertTrue(orders, orders.contains("客户：王五") && orders.contains("订单号：1003") && orders.contains("订单号：1005"));
		// The two order tiles open the same screen, and its texts must match exactly.
		assertEquals(orders, Screens.texts(open(home, R.id.ad_customer_order, ADOrder.class, "客户订单")));
		// open()'s own asserts are the whole check for the add screen.
		open(home, R.id.ad_shouye_xinzhengkehu, ADadd.class, "新增客户");
		Activity messages = open(home, R.id.android_shouye_xinxi, ADEmale.class, "我的消息");
		assertTrue(Screens.texts(messages).contains("客户王五购买了集合信托安鑫计划"));
		assertTrue(page(messages, 1).contains("资产配置第2讲已上线"));

		ADMainActivity main = Screens.start(ADMainActivity.class);
		Screens.tap(main, R.id.bar_my);
		// The 我的 tab's screen is hosted through LocalActivityManager, and its current activity is
		// where the contract tile lives.
		Activity my = main.getLocalActivityManager().getCurrentActivity();
		Activity contract = open(my, R.id.ad_ht, ADContract.class, "我的合同");
		String url = shadowOf((WebView) Screens.view(contract, R.id.ad_contract_webView)).getLastLoadedUrl();
		// uid=2 is the id the app sends for this advisor; the page behind the URL is then fetched
		// and must hold the contract title.
		assertEquals(host + "/page/contract?uid=2", url);
		assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("理财师服务合同"));
	}

	/** Taps a row of the list and reads the page that the row's detail screen loads. */
	private static String page(Activity list, int row) throws Exception {
		// getView with a null convertView inflates a fresh row, and clicking it runs the handler
		// the adapter set on that row.
		ListView rows = (ListView) Screens.view(list, R.id.ad_list);
		rows.getAdapter().getView(row, null, rows).performClick();
		// The detail screen's node_url extra is read from the request instead of starting the
		// screen, and the page is fetched with java.net.URL and decoded as UTF-8.
		String url = shadowOf(list).getNextStartedActivity().getStringExtra("node_url");
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Taps a tile and starts the screen it asks for, which shows its title. */
	private static Activity open(Activity from, int tile, Class<?> screen, String title) {
		// The screen must be exactly the given class, not a subclass.
		Screens.tap(from, tile);
		Activity next = Screens.next(from);
		assertEquals(screen, next.getClass());
		String texts = Screens.texts(next);
		assertTrue(texts, texts.contains(title));
		// The placeholder check fails a screen that opened but got no data.
		assertFalse(texts, texts.contains("暂无数据"));
		return next;
	}
}
