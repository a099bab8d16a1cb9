/*
 * Builds single rush-buy rows with GroupAdapter.getView1 from hand-made beans and checks the buy
 * button's drawable and listener as the sale's start and end times pass. It also covers sign-in
 * through LoadOrRegister and adding to the cart through Async, checked against the cart the server
 * stores. AppShareData.userId decides whether a user is signed in, and the host resets it to empty
 * before each test.
 */
package tsou.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tsou.RobolectricHost;
import tsou.activity.wuhanshenghuoquan.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;

/** Rush buy rows, sign-in and the cart. */
public class ShoppingTest extends RobolectricHost {

	@Test
	public void rushBuyCountsDownToStartThenEndAndTakesTapsOnlyBetween() {
		// at(2000) and at(4000) put the start two seconds and the end four seconds ahead, so the
		// row passes before, during and after the sale within the wait limit.
		Button buy = buyButton("200168", "87.0", at(2000), at(4000));
		assertEquals(R.drawable.qiang_not, drawn(buy));
		click(buy);
		// Before the start, a tap shows a toast and starts nothing.
		assertTrue(ShadowToast.shownToastCount() == 1 && nextStarted() == null);
		// waitUntil runs the main looper while the real clock moves, so the countdown reaches the
		// start.
		waitUntil(() -> drawn(buy) == R.drawable.qiang);
		click(buy);
		// With no user signed in, a tap during the sale opens login with TASK_FINISH.
		Intent login = nextStarted();
		assertEquals(LoadOrRegister.class.getName(), login.getComponent().getClassName());
		assertEquals(LoadOrRegister.TASK_FINISH, login.getIntExtra("Extra", 0));
		waitUntil(() -> drawn(buy) == R.drawable.qiang_not);
		// After the end the button takes no taps at all.
		assertFalse(buy.hasOnClickListeners());
	}

	@Test
	public void runningSaleAddsToTheCartOfTheSignedInUserAndEndedSaleRefuses() throws Exception {
		AppShareData.userId = "8";
		// The end time is past, so the button is drawn off and has no listener.
		Button ended = buyButton("200166", "38.0", "2023-08-03 03:01:38", "2023-12-31 23:59:59");
		assertEquals(R.drawable.qiang_not, drawn(ended));
		assertFalse(ended.hasOnClickListeners());
		// A price of 0 is refused with a toast when tapped.
		Button free = buyButton("200063", "0", "2023-08-01 02:48:31", "2099-12-31 23:59:59");
		click(free);
		assertEquals("暂无报价，不能购买，敬请期待!", ShadowToast.getTextOfLatestToast());
		Button running = buyButton("200167", "62.0", "2023-08-01 02:48:31", "2099-12-31 23:59:59");
		assertEquals(R.drawable.qiang, drawn(running));
		click(running);
		waitUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		String cart = Protocol.getInstance(app).getJsonData("Cart_List?uid=8");
		// The cart holds the running sale's item but not the zero-priced one.
		assertTrue(cart.contains("200167") && !cart.contains("200063"));
	}

	@Test
	public void loginSetsTheUserAndReturnsToTheTask() {
		Intent intent = new Intent(app, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_FINISH);
		// The login screen is opened with TASK_FINISH, so it finishes once sign-in succeeds.
		LoadOrRegister login = open(LoadOrRegister.class, intent);
		((TextView) login.findViewById(R.id.login_name)).setText("test");
		((TextView) login.findViewById(R.id.login_pwd)).setText("654321");
		// A wrong password leaves userId empty and the screen open.
		click(login.findViewById(R.id.btn_login));
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", AppShareData.userId);
		assertFalse(login.isFinishing());
		((TextView) login.findViewById(R.id.login_pwd)).setText("123456");
		click(login.findViewById(R.id.btn_login));
		// The right password sets userId to the server's id for the user and finishes the screen.
		waitUntil(login::isFinishing);
		assertEquals("8", AppShareData.userId);
	}

	@Test
	public void addToCartTellsTheServersAnswer() throws Exception {
		AppShareData.userId = "8";
		final String[] answer = new String[2];
		// The callback gets the result type, the message and a third value that isn't used here.
		new Async(app).taskAddToShoppingCart("1", "200025", (status, msg, from) -> {
			answer[0] = status.name();
			answer[1] = msg;
		});
		waitUntil(() -> answer[0] != null);
		assertEquals(AsyncResult.ResultType.SUCCESS.name(), answer[0]);
		assertEquals("已加入购物车", answer[1]);
		assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
		assertTrue(Protocol.getInstance(app).getJsonData("Cart_List?uid=8").contains("\"gid\":\"200025\",\"isgroup\":\"1\""));
		// With userId cleared, the same call must answer with a different message.
		AppShareData.userId = "";
		answer[0] = null;
		new Async(app).taskAddToShoppingCart("1", "200025", (status, msg, from) -> answer[0] = msg);
		waitUntil(() -> answer[0] != null);
		assertEquals("请先登录", answer[0]);
	}

	/** A rush buy row of the group list, as GroupAdapter.getView1 draws it. */
	private Button buyButton(String id, String price, String regtime, String endtime) {
		GroupAdapter adapter = new GroupAdapter(open(Activity.class, null));
		adapter.setType(TypeConstant.GROUP, "0");
		// Gson parses this lenient JSON with unquoted keys and single-quoted values.
		adapter.addData(Arrays.asList(new Gson().fromJson("{id:" + id + ",gid:" + id + ",price2:'" + price
				+ "',logo:'red.png',regtime:'" + regtime + "',endtime:'" + endtime + "'}", ImageListBean.class)));
		// getView1 is called directly with a bare parent, which draws one row without a ListView.
		View row = adapter.getView1(0, null, new FrameLayout(app));
		return (Button) row.findViewById(R.id.btnQiang);
	}

	private static int drawn(View view) {
		// The resource the background was created from, as Robolectric records it.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static String at(long fromNow) {
		// The pattern matches the fixed times passed in elsewhere in these tests.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow));
	}

}
