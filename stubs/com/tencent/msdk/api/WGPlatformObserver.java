// Stand-in for Tencent MSDK, the sign-in service, which can't be had here: only the members this app uses.
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet loginRet);
	void OnFeedbackNotify(int flag, String desc);
	String OnCrashExtMessageNotify();
	void OnWakeupNotify(WakeupRet wakeupRet);
	void OnShareNotify(ShareRet shareRet);
	void OnRelationNotify(RelationRet relationRet);
	void OnLocationNotify(RelationRet relationRet);
	void OnLocationGotNotify(LocationRet locationRet);
}
