// Stand-in for Tencent MSDK, the sign-in service, which can't be had here: only the members this app uses.
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {

	public static void d(Object msg) {
		Log.d("MSDK", String.valueOf(msg));
	}

}
