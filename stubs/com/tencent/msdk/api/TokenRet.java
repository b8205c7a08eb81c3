// Stand-in for Tencent MSDK, the sign-in service, which can't be had here: only the members this app uses.
package com.tencent.msdk.api;

/**
 * type 1: QQ access token, 2: QQ pay token, 3: WeChat access token, 5: WeChat refresh token.
 */
public class TokenRet {
	public int type;
	public String value;

	public TokenRet(int type, String value) {
		this.type = type;
		this.value = value;
	}
}
