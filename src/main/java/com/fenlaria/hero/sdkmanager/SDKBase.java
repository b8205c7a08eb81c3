package com.fenlaria.hero.sdkmanager;

import android.app.Activity;
import android.content.Context;

/**
 * A channel's SDK calls. The channel overrides the lifecycle hooks; the other calls default to
 * what a channel without that step does.
 */
public abstract class SDKBase {

	public void onAppCreate(Context context) {
	}
	
	public void onAppTerminate() {
	}
	
	public abstract void onCreate(Activity context);
	
	public abstract void onStart();
	
	public abstract void onResume();
	
	public abstract void onPause();
	
	public abstract void onStop();
	
	public abstract void onDestroy();
	
	/**
	 * No SDK account to leave, so Lua is told at once.
	 */
	public void doLogout() {
		SDKBridge.onLogoutSuccess();
	}
	
	/**
	 * No SDK exit screen, so Lua is told at once.
	 */
	public void doExit() {
		SDKBridge.onExitGame();
	}
	
	public void onSummitGameData(int type, String jsonData) {
	}
	
	public void openSDKCenter() {
	}

}
