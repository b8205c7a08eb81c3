// Stand-in for the Cocos2d-x engine's Lua bridge, which can't be had here: no Lua state, so each call
// is logged under the tag "Lua", and a run shows what Lua receives.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Lua", luaFunctionName + ": " + value);
		return 0;
	}

}
