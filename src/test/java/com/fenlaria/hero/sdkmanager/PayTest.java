/*
 * Runs the pay flow against AccountServer on a free local port. doPay queries the balance, and an
 * alert then offers the purchase or a recharge; confirming deducts on the server or opens Unipay.
 * Each test gets its own server, pointed at through SDKBridge's accurl and stopped afterwards, and
 * Game.awaitRequest waits out each HTTP round trip.
 */
package com.fenlaria.hero.sdkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.fenlaria.hero.Game;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tmgp.wsyxjr.R;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import accountserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Pay against the account server's stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * Stays null when a test never calls serve, so stopServer skips it.
	 */
	private HttpServer server = null;

	@Before
	public void startGame() throws Exception {
		Game.start();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void enoughCoinsAreDeductedByTheServer() throws Exception {
		loginWithCoins(100);
		assertEquals("你有100游戏币, 是否购买60金砖?", pay(6f));
		confirm();
		Game.awaitRequest();
		// The server took 60 of 100, so the next offer sees 40 and is 20 short.
		assertEquals("pay", Game.lua("onSDKPayDone"));
		assertEquals("你有40游戏币, 还差20游戏币才能购买60金砖, 是否前往充值?", pay(6f));
	}

	@Test
	public void aShortfallIsRechargedThroughUnipay() throws Exception {
		loginWithCoins(25);
		// 60 - 25 = 35 coins short.
		assertEquals("你有25游戏币, 还差35游戏币才能购买60金砖, 是否前往充值?", pay(6f));
		confirm();
		assertTrue(Game.logs("Unipay").contains("SaveGameCoinsWithNum 35 for " + openId()));

		// Unipay's stand-in never pays; a paid answer is played here
		Field callBack = SDKManager.class.getDeclaredField("unipayStubCallBack");
		callBack.setAccessible(true);
		((IUnipayServiceCallBack) callBack.get(SDKManager.getInstance())).UnipayCallBack(0, 0, 0, 0, 35, "", "");
		Game.idle();
		assertEquals("你有60游戏币, 是否购买60金砖?", message());

		// the account server was never credited, so it refuses the deduction
		confirm();
		Game.awaitRequest();
		assertEquals("扣除游戏币失败，游戏币余额不足", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pricesInYuanAreRoundedToWholeCoins() throws Exception {
		loginWithCoins(100);
		// The count follows the price times ten, 6.5 to 65 and 0.9 to 9, not the 60 passed to
		// doPay.
		assertEquals("你有100游戏币, 是否购买65金砖?", pay(6.5f));
		assertEquals("你有100游戏币, 是否购买9金砖?", pay(0.9f));
	}

	@Test
	public void payWithoutLoginIsTakenAsExpired() throws Exception {
		// With no login, no openkey is posted. The server answers 1018, which is shown as expiry
		// and logs Lua out.
		serve(100);
		SDKBridge.doPay("a", "r", "n", "1", "s", 60, 6f, 0, "order", "");
		Game.awaitRequest();
		assertEquals("查询游戏币余额失败。登陆状态过期，请重新登陆", ShadowToast.getTextOfLatestToast());
		assertEquals("nodata", Game.lua("onSDKLogoutSuccess"));
	}

	@Test
	public void serverDown() throws Exception {
		// Opening and closing a socket on port 0 yields a port with nothing listening, so the
		// balance query fails to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		SDKBridge.onSetData("accurl", "http://127.0.0.1:" + closed.getLocalPort());
		SDKBridge.doPay("a", "r", "n", "1", "s", 60, 6f, 0, "order", "");
		Game.awaitRequest();
		assertEquals("查询游戏币余额失败", ShadowToast.getTextOfLatestToast());
	}

	private void serve(int coins) throws Exception {
		// Port 0 lets the server pick a free port, which accurl then points at.
		server = AccountServer.start(0, coins);
		SDKBridge.onSetData("accurl", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	private void loginWithCoins(int coins) throws Exception {
		serve(coins);
		SDKBridge.doLogin();
		// The QQ button signs in at once, with the server starting that openid at the given
		// balance.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_qq).performClick();
	}

	/**
	 * Asks to pay the price, and gives the dialog's offer once the balance has come back.
	 */
	private static String pay(float price) throws Exception {
		SDKBridge.doPay("a", "r", "n", "1", "s", 60, price, 0, "order", "");
		Game.awaitRequest();
		return message();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the click posted to the main looper.
		Game.idle();
	}

	private static String openId() throws Exception {
		return new JSONObject(Game.lua("onSDKLoginSuccessNew")).getString("openid");
	}

}
