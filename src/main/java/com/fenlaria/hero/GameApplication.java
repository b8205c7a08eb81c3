/*
 * Forwards the application's create and terminate callbacks to the shared SDKManager instance,
 * giving it the application context on create.
 */
package com.fenlaria.hero;

import android.app.Application;

import com.fenlaria.hero.sdkmanager.SDKManager;

public class GameApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		
		SDKManager.getInstance().onAppCreate(getApplicationContext());
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		
		SDKManager.getInstance().onAppTerminate();
	}

}
