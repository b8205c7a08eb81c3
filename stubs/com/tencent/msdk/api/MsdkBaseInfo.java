// Stand-in for Tencent MSDK, the sign-in service, which can't be had here: only the members this app uses.
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String wxAppKey;
	public String offerId;
}
