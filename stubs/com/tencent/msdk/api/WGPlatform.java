// Stand-in for Tencent MSDK, the sign-in service, which can't be had here: only the members this app uses.
// There is no QQ or WeChat app here: WGLogin signs in at once with an open id and tokens made for
// that login, and calls are logged under the tag "WGPlatform".
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;

import java.util.UUID;

public class WGPlatform {

	private static WGPlatformObserver sObserver = null;

	public static void Initialized(Activity activity, MsdkBaseInfo baseInfo) {
		log("Initialized " + baseInfo.qqAppId);
	}

	public static void WGSetPermission(int permissions) {
	}

	public static void WGSetObserver(WGPlatformObserver observer) {
		sObserver = observer;
	}

	public static void WGSetADObserver(WGADObserver observer) {
	}

	public static void WGSetSaveUpdateObserver(WGSaveUpdateObserver observer) {
	}

	/**
	 * No game hall here to start the app.
	 */
	public static boolean wakeUpFromHall(Intent intent) {
		return false;
	}

	/**
	 * No QQ or WeChat app here, so no answer comes with the intent.
	 */
	public static boolean handleCallback(Intent intent) {
		log("handleCallback " + intent);
		return false;
	}

	public static void onResume() {
		log("onResume");
	}

	public static void onPause() {
		log("onPause");
	}

	public static void onDestory(Activity activity) {
		log("onDestory");
	}

	public static void WGLogin(EPlatform platform) {
		log("WGLogin " + platform);
		LoginRet ret = new LoginRet();
		ret.flag = 0;
		ret.open_id = newValue();
		ret.pf = platform == EPlatform.ePlatform_QQ ? "qq_m" : "wechat_m";
		ret.pf_key = newValue();
		if (platform == EPlatform.ePlatform_QQ) {
			ret.token.add(new TokenRet(1, newValue()));
			ret.token.add(new TokenRet(2, newValue()));
		} else {
			ret.token.add(new TokenRet(3, newValue()));
			ret.token.add(new TokenRet(5, newValue()));
		}
		sObserver.OnLoginNotify(ret);
	}

	private static void log(String call) {
		Log.d("WGPlatform", call);
	}

	private static String newValue() {
		return UUID.randomUUID().toString().replace("-", "");
	}

}
