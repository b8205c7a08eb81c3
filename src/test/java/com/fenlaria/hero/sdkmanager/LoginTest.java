/*
 * Checks sign-in through SDKBridge.doLogin and the LoginDialog buttons, the JSON that Lua gets as
 * onSDKLoginSuccessNew, and the guard that keeps a second dialog away while a login is pending.
 * Some tests skip the dialog and hand LoginRet objects straight to the observer that SDKManager
 * registered, reached by reflection. Each test starts from a fresh Hero and SDKManager.
 */
package com.fenlaria.hero.sdkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.fenlaria.hero.Game;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.tmgp.wsyxjr.R;
import com.tencent.tmgp.wsyxjr.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void startGame() throws Exception {
		Game.start();
	}

	@Test
	public void qqLogin() throws Exception {
		// The MSDK class signs in at once with a random open id and tokens, so those can only be
		// checked for being non-empty.
		JSONObject login = login(R.id.btn_qq);
		assertEquals("tencent", login.getString("platformId"));
		assertEquals("/action/tencent2/login", login.getString("platformUrl"));
		assertEquals("qq", login.getString("type"));
		assertFalse(login.getString("openid").isEmpty());
		assertFalse(login.getString("openkey").isEmpty());
	}

	@Test
	public void weChatLogin() throws Exception {
		JSONObject login = login(R.id.btn_wx);
		assertEquals("wx", login.getString("type"));
		assertFalse(login.getString("openkey").isEmpty());
	}

	@Test
	public void aPendingLoginShowsNoSecondDialogUntilMsdkAnswers() throws Exception {
		SDKBridge.doLogin();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first instanceof LoginDialog && first.isShowing());
		// Dismissing without a choice leaves the login pending, so the next doLogin shows nothing
		// new.
		first.dismiss();
		SDKBridge.doLogin();
		assertSame(first, ShadowDialog.getLatestDialog());

		// a failed login tells Lua nothing, yet lets the player try again
		LoginRet failed = new LoginRet();
		// A non-zero flag marks a failed login.
		failed.flag = 1;
		observer().OnLoginNotify(failed);
		assertNull(Game.lua("onSDKLoginSuccessNew"));
		SDKBridge.doLogin();
		assertTrue(ShadowDialog.getLatestDialog() != first);
	}

	@Test
	public void qqHandsOnItsAccessTokenAndWeChatItsRefreshToken() throws Exception {
		// QQ sends type 1 (access) and type 2 (pay); openkey takes the type 1 value.
		observer().OnLoginNotify(login("q1", new TokenRet(1, "qqAccess"), new TokenRet(2, "qqPay")));
		JSONObject qq = new JSONObject(Game.lua("onSDKLoginSuccessNew"));
		assertEquals("q1", qq.getString("openid"));
		assertEquals("qqAccess", qq.getString("openkey"));

		// WeChat sends type 3 (access) and type 5 (refresh); openkey takes the type 5 value.
		observer().OnLoginNotify(login("w1", new TokenRet(3, "wxAccess"), new TokenRet(5, "wxRefresh")));
		JSONObject wx = new JSONObject(Game.lua("onSDKLoginSuccessNew"));
		assertEquals("wx", wx.getString("type"));
		assertEquals("wxRefresh", wx.getString("openkey"));

		// a QQ login after WeChat's switches the session back to QQ
		observer().OnLoginNotify(login("q2", new TokenRet(2, "qqPay"), new TokenRet(1, "qqAccess2")));
		assertEquals("qq", new JSONObject(Game.lua("onSDKLoginSuccessNew")).getString("type"));
	}

	@Test
	public void weChatsAnswerReachesMsdk() {
		// Only create() runs. The entry activity finishes at once, after handing its intent to
		// handleCallback as the last logged MSDK call.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent("wx.answer")).create().get();
		assertTrue(entry.isFinishing());
		List<String> calls = Game.logs("WGPlatform");
		assertTrue(calls.get(calls.size() - 1).startsWith("handleCallback Intent { act=wx.answer"));
	}

	/**
	 * The MSDK class answers inside WGLogin, so Lua's JSON is read right after the click, with no
	 * looper idling.
	 */
	private static JSONObject login(int button) throws Exception {
		SDKBridge.doLogin();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
		return new JSONObject(Game.lua("onSDKLoginSuccessNew"));
	}

	private static LoginRet login(String openId, TokenRet... tokens) {
		LoginRet ret = new LoginRet();
		ret.flag = 0;
		ret.open_id = openId;
		for (TokenRet token : tokens) {
			ret.token.add(token);
		}
		return ret;
	}

	private static WGPlatformObserver observer() throws Exception {
		// The name has to match SDKManager's field; the value is the observer that the current
		// instance registered.
		Field observer = SDKManager.class.getDeclaredField("wgPlatformObserver");
		observer.setAccessible(true);
		return (WGPlatformObserver) observer.get(SDKManager.getInstance());
	}

}
