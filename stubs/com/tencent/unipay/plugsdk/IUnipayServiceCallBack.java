// Stand-in for Tencent's Unipay billing, which can't be had here: the callback the app registers.
package com.tencent.unipay.plugsdk;

import android.os.Binder;
import android.os.RemoteException;

public interface IUnipayServiceCallBack {

	void UnipayNeedLogin() throws RemoteException;

	/**
	 * resultCode 0 and payState 0: saveNum coins were paid.
	 */
	void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,
			String resultMsg, String extendInfo) throws RemoteException;

	abstract class Stub extends Binder implements IUnipayServiceCallBack {
	}

}
