// Stand-in for Tencent MSDK, the sign-in service, which can't be had here: only the members this app uses.
package com.tencent.msdk.api;

public interface WGADObserver {
	void OnADNotify(ADRet adRet);
	void OnADBackPressedNotify(ADRet adRet);
}
