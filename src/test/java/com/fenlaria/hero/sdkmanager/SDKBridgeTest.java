/*
 * Exercises the static calls that Lua makes through SDKBridge, and reads Lua's callbacks back from
 * the "Lua" log tag, each test on a freshly started Hero.
 */
package com.fenlaria.hero.sdkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.fenlaria.hero.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The calls Lua makes through SDKBridge, and the callbacks it gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKBridgeTest {

	@Before
	public void startGame() throws Exception {
		Game.start();
	}

	@Test
	public void logout() {
		SDKBridge.doLogout();
		assertEquals("nodata", Game.lua("onSDKLogoutSuccess"));
	}

	@Test
	public void exit() {
		SDKBridge.doExit();
		assertEquals("exit", Game.lua("onSdkExitGame"));
	}

	@Test
	public void onlyAccurlMovesTheAccountServer() {
		SDKBridge.onSetData("accurl", "http://127.0.0.1:1");
		SDKBridge.onSetData("other", "http://127.0.0.1:2");
		// The later key, on port 2, left both URLs on port 1, each with its own path appended.
		assertEquals("http://127.0.0.1:1/action/tencent2/rechargeQuery", Constant.getBalanceUrl());
		assertEquals("http://127.0.0.1:1/action/tencent2/recharge", Constant.getPayUrl());
	}

	@Test
	public void settingsComeFromTheManifest() throws Exception {
		// With no meta-data in the manifest, the getters fall back to 0, 0f and null, because an
		// empty Bundle is read in its place.
		assertEquals(1, SDKBridge.getAPKVersion());
		assertEquals(0, SDKBridge.getInt("zone"));
		assertEquals(0f, SDKBridge.getFloat("rate"), 0f);
		assertNull(SDKBridge.getString("channel"));

		Application app = RuntimeEnvironment.getApplication();
		Bundle metaData = new Bundle();
		metaData.putInt("zone", 3);
		metaData.putFloat("rate", 1.5f);
		metaData.putString("channel", "tencent");
		// The meta-data is fetched anew on each call, so changing the package info takes effect at
		// once.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		assertEquals(3, SDKBridge.getInt("zone"));
		assertEquals(1.5f, SDKBridge.getFloat("rate"), 0f);
		assertEquals("tencent", SDKBridge.getString("channel"));
		assertNull(SDKBridge.getString("missing"));
	}

	@Test
	public void gameDataAndSdkCentreHaveNoStepHere() {
		SDKBridge.onSummitGameData(1, "{\"roleId\":\"7\"}");
		SDKBridge.openSDKCenter();
		// Neither call reaches Lua, so the tag stays empty.
		assertEquals(0, Game.logs("Lua").size());
	}

	@Test
	public void loginAndAccountChangeCallbacks() {
		SDKBridge.onLoginSuccess("qq", "42", "t0k");
		// The three values are joined with "___".
		assertEquals("qq___42___t0k", Game.lua("onSDKLoginSuccess"));
		SDKBridge.onChangeAccountSuccess("{\"openid\":\"42\"}");
		// The JSON is passed on unchanged.
		assertEquals("{\"openid\":\"42\"}", Game.lua("onSDKChangeAccountSuccessNew"));
	}

}
