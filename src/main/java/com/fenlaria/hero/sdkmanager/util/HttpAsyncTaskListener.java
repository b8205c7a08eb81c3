package com.fenlaria.hero.sdkmanager.util;

public interface HttpAsyncTaskListener {

	/**
	 * Called on the UI thread. result is true on HTTP 200, with the response body in data.
	 */
	void onHttpFinish(boolean result, String data);

}
