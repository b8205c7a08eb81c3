/*
 * Declares an empty subclass, so every behavior is inherited from BaseWXEntryActivity.
 */
package com.tencent.tmgp.wsyxjr.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
