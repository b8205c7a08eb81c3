/*
 * Forwards the Cocos2d-x activity's lifecycle callbacks and new intents to the SDKManager
 * singleton, each after the superclass has done its own step; onDestroy also releases the manager.
 */
package com.fenlaria.hero;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.fenlaria.hero.sdkmanager.SDKManager;

/**
 * The game's Cocos2d-x screen. Every lifecycle call is handed on to SDKManager.
 */
public class Hero extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// SDKManager gets this activity; StartTest expects SDKManager.getContext() to return it
		// once setup is done.
		SDKManager.getInstance().onCreate(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		SDKManager.getInstance().onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		SDKManager.getInstance().onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		SDKManager.getInstance().onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		SDKManager.getInstance().onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		SDKManager.getInstance().onDestroy();
		// release comes after onDestroy has been handed on; after both, SDKManager.getContext() is
		// null, as StartTest checks.
		SDKManager.getInstance().release();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		SDKManager.getInstance().onNewIntent(intent);
	}

}
