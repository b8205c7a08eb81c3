// Stand-in for Tencent's Unipay billing, which can't be had here. No payment can be made, so every
// recharge is answered through the callback as not paid. Calls are logged under the tag "Unipay".
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class UnipayPlugAPI {

	private static final String TAG = "Unipay";
	private static final int RESULT_NOT_PAID = 1;

	private IUnipayServiceCallBack mCallBack = null;

	public UnipayPlugAPI(Context context) {
	}

	public void setCallBack(IUnipayServiceCallBack callBack) {
		mCallBack = callBack;
	}

	public void bindUnipayService() {
		Log.d(TAG, "bindUnipayService");
	}

	public void unbindUnipayService() {
		Log.d(TAG, "unbindUnipayService");
	}

	public void setEnv(String env) {
	}

	public void setOfferId(String offerId) {
	}

	public void setLogEnable(boolean enable) {
	}

	public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange,
			byte[] resData) throws RemoteException {
		Log.d(TAG, "SaveGameCoinsWithNum " + saveValue + " for " + userId);
		mCallBack.UnipayCallBack(RESULT_NOT_PAID, 0, RESULT_NOT_PAID, 0, 0, "no billing service here", "");
	}

}
