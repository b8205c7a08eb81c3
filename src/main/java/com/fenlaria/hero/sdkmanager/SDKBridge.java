/*
 * Static calls between the Lua side of the Cocos2d-x engine and the SDK. Requests to the SDK
 * (login, logout, pay, exit, game data, SDK center) are posted to the UI thread and passed to the
 * SDKManager singleton. Results go back through the on... methods, which post to the GL thread and
 * call a named global Lua function with one string argument. Each call passes
 * SDKManager.getContext() to the Utils thread helpers.
 */
package com.fenlaria.hero.sdkmanager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class SDKBridge {
	
	public static void doLogin() {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {

			@Override
			public void run() {
				SDKManager.getInstance().doLogin();
			}
		});
	}

	public static void onLoginSuccess(final String platform, final String id, final String token) {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {

			@Override
			public void run() {
				// Joins the three values with triple underscores: platform "qq", id "42" and token
				// "abc" give "qq___42___abc".
				String accessInfo = platform + "___" + id + "___" + token;
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLoginSuccess", accessInfo);
			}
		});
	}

	/**
	 * Passes the JSON string unchanged to a different Lua function than the three-argument
	 * overload.
	 */
	public static void onLoginSuccess(final String jsonStr) {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLoginSuccessNew", jsonStr);
			}
		});
	}
	
	public static void doLogout() {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {

			@Override
			public void run() {
				SDKManager.getInstance().doLogout();
			}
		});
	}
	
	public static void onChangeAccountSuccess(final String jsonStr){
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKChangeAccountSuccessNew", jsonStr);
			}
		});
	}
	
	public static void onLogoutSuccess() {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLogoutSuccess", "nodata");
			}
		});
	}
	
	/**
	 * The ten arguments are captured as finals and passed in the same order to SDKManager.doPay on
	 * the UI thread.
	 */
	public static void doPay(final String account, final String roleId, final String roleName,
			final String serverId, final String serverName, final int gold,
			final float money, final int type, final String param1, final String param2) {
		
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {

			@Override
			public void run() {
				SDKManager.getInstance().doPay(account, roleId, roleName, serverId, serverName,  gold, money,  type, param1,param2);
			}
		});
	}
	
	public static void onPaySuccess() {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKPayDone", "pay");
			}
		});
	}
	
	public static void doExit() {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {

			@Override
			public void run() {
				SDKManager.getInstance().doExit();
			}
		});
	}
	
	public static void onExitGame() {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSdkExitGame", "exit");
			}
		});
	}
	
	public static void onSummitGameData(final int type, final String jsonData) {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {

			@Override
			public void run() {
				SDKManager.getInstance().onSummitGameData(type, jsonData);
			}
		});
	}
	
	/**
	 * Runs on the caller's thread. Only the key "accurl" is handled; it replaces the server base
	 * used by Constant's URLs. Other keys are ignored, and a null key throws NullPointerException.
	 */
	public static void onSetData(String key, String value){
		if(key.compareTo("accurl") == 0){
			Constant.setAccountServerUrl(value);
		}
	}
	
	public static void openSDKCenter(){
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			
			@Override
			public void run() {
				SDKManager.getInstance().openSDKCenter();
			}
		});
	}

	/**
	 * Unlike the do methods, these getters run synchronously on the calling thread and return the
	 * Utils value directly.
	 */
	public static int getAPKVersion(){
		return Utils.getAPKVersion(SDKManager.getContext());
	}

	public static int getInt(String key){
		return Utils.getInt(SDKManager.getContext(), key);
	}

	public static float getFloat(String key){
		return Utils.getFloat(SDKManager.getContext(), key);
	}

	public static String getString(String key){
		return Utils.getString(SDKManager.getContext(), key);
	}

}
