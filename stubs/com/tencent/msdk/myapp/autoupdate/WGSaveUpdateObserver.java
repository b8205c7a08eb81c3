// Stand-in for Tencent MSDK, the sign-in service, which can't be had here: only the members this app uses.
package com.tencent.msdk.myapp.autoupdate;

public interface WGSaveUpdateObserver {
	void OnCheckNeedUpdateInfo(long newApkSize, String newFeature, long patchSize, int status, String updateDownloadUrl, int updateMethod);
	void OnDownloadYYBStateChanged(String url, int state, int errorCode, String errorMsg);
	void OnDownloadYYBProgressChanged(String url, long receiveDataLen, long totalDataLen);
	void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen);
	void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);
}
