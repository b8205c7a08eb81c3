/*
 * Holds the account server base URL, which SDKBridge.onSetData can replace, and builds the balance
 * query and pay URLs from its current value.
 */
package com.fenlaria.hero.sdkmanager;

public class Constant {
	
	public static String ACCOUNT_SERVER_ADD = "http://account.example";
	
	public static void setAccountServerUrl(String url){
		ACCOUNT_SERVER_ADD = url;
	}

	public static String getBalanceUrl() {
		return ACCOUNT_SERVER_ADD + "/action/tencent2/rechargeQuery";
	}
	
	public static String getPayUrl() {
		return ACCOUNT_SERVER_ADD + "/action/tencent2/recharge";
	}

}
