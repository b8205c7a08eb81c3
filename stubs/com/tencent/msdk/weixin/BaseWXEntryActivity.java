// Stand-in for Tencent MSDK, the sign-in service, which can't be had here: only the members this app uses.
// WeChat opens this activity with its answer; the intent goes to MSDK's callback handling.
package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.msdk.api.WGPlatform;

public class BaseWXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WGPlatform.handleCallback(getIntent());
		finish();
	}

}
