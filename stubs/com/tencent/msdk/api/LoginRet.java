// Stand-in for Tencent MSDK, the sign-in service, which can't be had here: only the members this app uses.
package com.tencent.msdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * flag 0 is a successful login.
 */
public class LoginRet {
	public int flag;
	public String open_id;
	public String pf;
	public String pf_key;
	public List<TokenRet> token = new ArrayList<TokenRet>();
}
