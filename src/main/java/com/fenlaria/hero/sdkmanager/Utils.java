package com.fenlaria.hero.sdkmanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Utils {
	
	public static void runOnUiThread(Activity activity, Runnable runnable) {
		activity.runOnUiThread(runnable);
	}
	
	/**
	 * The activity must be the game's Cocos2dxActivity, whose GL thread runs the Lua state.
	 */
	public static void runOnGlThread(Activity activity, Runnable runnable) {
		((Cocos2dxActivity) activity).runOnGLThread(runnable);
	}
	
	/**
	 * The package's versionCode, or 0 when the package can't be read.
	 */
	public static int getAPKVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public static int getInt(Context context, String key) {
		return getMetaData(context).getInt(key);
	}
	
	public static float getFloat(Context context, String key) {
		return getMetaData(context).getFloat(key);
	}
	
	public static String getString(Context context, String key) {
		return getMetaData(context).getString(key);
	}
	
	/**
	 * The application's manifest meta-data; empty when it has none.
	 */
	private static Bundle getMetaData(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return metaData != null ? metaData : new Bundle();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return new Bundle();
		}
	}

}
