package com.fenlaria.hero;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.fenlaria.hero.sdkmanager.SDKManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the game screen as the app starts it, and what Lua and the stand-ins were told.
 */
public class Game {

	/**
	 * Hero created, started and resumed, with a SDKManager that has seen no login yet.
	 */
	public static Hero start() throws Exception {
		Field instance = SDKManager.class.getDeclaredField("sSDKManager");
		instance.setAccessible(true);
		instance.set(null, null);
		return Robolectric.buildActivity(Hero.class).setup().get();
	}

	/**
	 * The value of the last call Lua got of the function, or null.
	 */
	public static String lua(String function) {
		String value = null;
		for (String call : logs("Lua")) {
			if (call.startsWith(function + ": ")) {
				value = call.substring(function.length() + 2);
			}
		}
		return value;
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Waits, up to 5 s, for the request whose progress dialog shows now, and delivers its answer.
	 */
	public static void awaitRequest() throws InterruptedException {
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		for (int i = 0; i < 500 && progress.isShowing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertFalse(progress.isShowing());
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

}
