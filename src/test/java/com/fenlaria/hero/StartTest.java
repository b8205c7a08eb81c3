/*
 * Drives the launch path under Robolectric, with the main looper advanced by hand: the splash
 * activity, then MainActivity copying the packaged game database, then Hero. The MSDK and Unipay
 * classes log each call under their own tags. The tests compare those call names, in order, to
 * check what Hero's lifecycle handed on.
 */
package com.fenlaria.hero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.fenlaria.hero.sdkmanager.SDKLogoActivity;
import com.fenlaria.hero.sdkmanager.SDKLogoDialog;
import com.fenlaria.hero.sdkmanager.SDKManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as the launcher opens it. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashThenGameDataCopyThenGameScreen() throws Exception {
		// Removed first, so the byte comparison below proves that this run copied game.db; delete
		// copes with the folder being absent.
		File upd = new File("/data/data/com.tencent.tmgp.wsyxjr/upd");
		delete(upd);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());

		// Measured from before the build, so idling to launched + 1599 ms leaves the splash 1 ms
		// short of its 1600 ms. If setup used 40 ms, the first wait is 1559 ms, and the next 1 ms
		// starts MainActivity.
		long launched = SystemClock.uptimeMillis();
		SDKLogoActivity logo = Robolectric.buildActivity(SDKLogoActivity.class).setup().get();
		// showing the screen runs its clock on a few frames
		looper.idleFor(Duration.ofMillis(launched + 1599 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(logo).getNextStartedActivity());
		looper.idleFor(Duration.ofMillis(1));
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Masked so that other flags on the intent don't fail the check.
		assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
		assertTrue(logo.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertArrayEquals(main.getAssets().open("res/data/game.db").readAllBytes(),
				Files.readAllBytes(new File(upd, "data/game.db").toPath()));
		Intent game = shadowOf(main).getNextStartedActivity();
		assertEquals(Hero.class.getName(), game.getComponent().getClassName());
		assertTrue(main.isFinishing());

		Hero hero = Robolectric.buildActivity(Hero.class, game).setup().get();
		assertSame(hero, SDKManager.getContext());
		// setup() ran create, start and resume; these three MSDK calls and one Unipay bind are all
		// that was logged.
		assertEquals(Arrays.asList("Initialized", "handleCallback", "onResume"), calls("WGPlatform"));
		assertEquals(Arrays.asList("bindUnipayService"), calls("Unipay"));

		// Same timing as the splash: still showing at 1799 ms, gone at 1800 ms.
		long shown = SystemClock.uptimeMillis();
		SDKLogoDialog dialog = new SDKLogoDialog(hero);
		dialog.show();
		looper.idleFor(Duration.ofMillis(shown + 1799 - SystemClock.uptimeMillis()));
		assertTrue(dialog.isShowing());
		looper.idleFor(Duration.ofMillis(1));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void heroHandsEveryLifecycleCallToSDKManager() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		ActivityController<Hero> hero = Robolectric.buildActivity(Hero.class).setup();
		// After setup's calls, newIntent adds a second handleCallback, and the closing sequence
		// adds onPause, onDestory and the Unipay unbind.
		hero.newIntent(new Intent("wakeup")).pause().stop().destroy();

		assertEquals(Arrays.asList("Initialized", "handleCallback", "onResume", "handleCallback", "onPause",
				"onDestory"), calls("WGPlatform"));
		// Entry 3 is that second handleCallback, whose message carries the intent's "wakeup"
		// action.
		assertTrue(Game.logs("WGPlatform").get(3).contains("wakeup"));
		assertEquals(Arrays.asList("bindUnipayService", "unbindUnipayService"), calls("Unipay"));
		assertNull(SDKManager.getContext());
	}

	/**
	 * The stand-in's calls, by name.
	 */
	private static List<String> calls(String tag) {
		List<String> logs = Game.logs(tag);
		// Keeps the word before the first space, e.g. "handleCallback Intent { ... }" becomes
		// "handleCallback".
		logs.replaceAll(msg -> msg.split(" ")[0]);
		return logs;
	}

	private static void delete(File file) {
		// null for a plain file or a missing path, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

}
