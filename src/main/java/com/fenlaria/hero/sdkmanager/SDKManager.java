/*
 * Connects the game to the WGPlatform login SDK and the Unipay coin service through one shared
 * instance that holds the host Activity and the current login session. Activity lifecycle calls
 * are forwarded to WGPlatform, and the Unipay service is bound in onStart and unbound in onStop.
 * For login, doLogin shows a dialog that starts a QQ or WeChat login; OnLoginNotify then stores
 * the ids and tokens and passes a JSON summary to SDKBridge. For payment, doPay stores the amount
 * and queries the coin balance over HTTP, then a dialog either spends coins through the pay URL or
 * opens a Unipay recharge for the shortfall. onCreate must run first because it sets the Activity
 * that everything else uses.
 */
package com.fenlaria.hero.sdkmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenlaria.hero.sdkmanager.util.HttpAsyncTask;
import com.fenlaria.hero.sdkmanager.util.HttpAsyncTaskListener;
import com.tencent.msdk.api.ADRet;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGADObserver;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;
import com.tencent.tmgp.wsyxjr.R;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager extends SDKBase{
	
	/**
	 * APP_ID is used three times: as the QQ app id, as the offer id in MsdkBaseInfo, and as the
	 * Unipay offer id in doRecharge.
	 */
	private static final String APP_ID = "YOUR_QQ_APP_ID";
    private static final String APP_KEY = "YOUR_QQ_APP_KEY";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_APP_KEY = "YOUR_WX_APP_KEY";
	
	/**
	 * Created on the first getInstance call and then kept; release clears only mContext, not this
	 * reference or the session fields.
	 */
	private static SDKManager sSDKManager = null;
	/**
	 * Set by onCreate and used for dialogs, toasts, HTTP tasks and the Unipay binding. It is null
	 * before onCreate and after release.
	 */
	private Activity mContext = null;
	/**
	 * Stops doLogin from opening a second dialog. Only OnLoginNotify resets it, so doLogin does
	 * nothing until a login result arrives.
	 */
	private boolean mDoingLogin = false;
	
	private String account = null;
	private String serverId = null;
	private int money = 0;
	private int type = 0;
	private String orderId = null;
	/**
	 * Last coin balance from the server, plus any amount that Unipay reports as recharged.
	 */
	private int balance = 0;
	
	private UnipayPlugAPI unipayAPI = null;
	private byte[] appResData = null;
	
	/**
	 * Filled by OnLoginNotify. sessionId "openid" marks a QQ session and any other value a WeChat
	 * one; that check picks the request "type", the recharge token and the login key. Before any
	 * login, requests go out as QQ with empty ids.
	 */
	private String userId = "";
	private String userKey = ""; // openkey |  access_token
	private String payToken = "";
	private String sessionId = "openid";
	private String sessionType = "kp_actoken";
	private String pf = "";
	private String pfKey = "";
	/**
	 * Fixed zone, sent with every balance request, pay request and recharge.
	 */
	private String zoneId = "1";
	
	public static SDKManager getInstance(){
		if(sSDKManager == null){
			sSDKManager = new SDKManager();
		}
		
		return sSDKManager;
	}
	
	/**
	 * Static access for other classes; returns null until getInstance has created the instance.
	 */
	public static Activity getContext(){
		if(sSDKManager == null){
			return null;
		}
		return sSDKManager.mContext;
	}

    /**
     * Reads mContext, not the parameter, which is why onCreate assigns mContext before calling
     * this.
     */
    public void init(Context context) {
        // 第一步：初始化平台信息
    	MsdkBaseInfo baseInfo = new MsdkBaseInfo();
        baseInfo.qqAppId = APP_ID;
        baseInfo.qqAppKey = APP_KEY;
        baseInfo.wxAppId = WX_APP_ID;
        baseInfo.wxAppKey = WX_APP_KEY;
        baseInfo.offerId = APP_ID;
        
        // The platform is initialized before permissions and observers are set on it.
        WGPlatform.Initialized(mContext, baseInfo);

        // 第二步：设置分享所需要的权限（全部权限）
        WGPlatform.WGSetPermission(16777215);
        // 第三步：设置平台的回调，登陆态的回调会由 OnLoginNotify 通知到应用
        WGPlatform.WGSetObserver(wgPlatformObserver);

        WGPlatform.WGSetADObserver(wgADObserver);

        WGPlatform.WGSetSaveUpdateObserver(wgSaveUpdateObserver);
    }

	/**
	 * The session ids and tokens survive this call, so a later onCreate continues with the same
	 * login.
	 */
	public void release(){
		mContext = null;
	}

	// 应用主Activity初次启动调用的生命周期方法
    @Override
    public void onCreate(Activity context) {
    	// Must come before init, since init and the intent checks below read mContext.
    	mContext = context;
        init(context);

        // 判断是否是从大厅拉起
        if (WGPlatform.wakeUpFromHall(mContext.getIntent())) {
            Logger.d("LoginPlatform is Hall");
            Logger.d(mContext.getIntent());
            WGPlatform.handleCallback(mContext.getIntent());
        } else {
            Logger.d("LoginPlatform is not Hall");
            Logger.d(mContext.getIntent());
            WGPlatform.handleCallback(mContext.getIntent());
        }
    }
    
    @Override
    public void onStart() {
    	// A new binding is made on every onStart and released in onStop; doRecharge depends on it,
    	// so a recharge works only while the Activity is started.
    	unipayAPI = new UnipayPlugAPI(mContext);
        unipayAPI.setCallBack(unipayStubCallBack);
        unipayAPI.bindUnipayService();
    }
    
    @Override
    public void onResume() {
    	WGPlatform.onResume();
    }
    
    @Override
    public void onPause() {
    	WGPlatform.onPause();
    }
    
    @Override
    public void onStop() {
    	unipayAPI.unbindUnipayService();
    }
    
    @Override
    public void onDestroy() {
    	WGPlatform.onDestory(mContext);
    }
    
    // 处理新的拉起 Intent，主要进行登录拉起流程处理
    public void onNewIntent(Intent intent) {
        if (WGPlatform.wakeUpFromHall(intent)) {
            Logger.d("LoginPlatform is Hall");
            Logger.d(intent);
            WGPlatform.handleCallback(intent);
        } else {
            Logger.d("LoginPlatform is not Hall");
            Logger.d(intent);
            WGPlatform.handleCallback(intent);
        }

    }
    
    public void doLogin(){
    	if(!mDoingLogin){
			mDoingLogin = true;
			LoginDialog dlg = new LoginDialog(mContext);
			dlg.setCancelable(false);
			// The click starts the login but does not dismiss the dialog here; the result arrives
			// later in OnLoginNotify.
			dlg.setClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Any button other than btn_qq starts a WeChat login.
					if(view.getId() == R.id.btn_qq){
						WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
					}else{
						WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
					}
				}
			});
			
			dlg.show();
		}
    }
    
    public void doPay(String account, String roleId, String roleName,
			String serverId,String serverName, int gold, float money, int type, String param1, String param2) {
    	
    	// Of the arguments, only account, serverId, the scaled money, type and param1 (kept as
    	// orderId) are stored; the flow then continues with the balance query.
    	this.account = account;
    	this.serverId = serverId;
    	// Prices are in yuan at 1:10 coins, scaled first and rounded to the nearest whole coin, so
    	// 6.5 becomes 65 and 0.9 becomes 9. The dialogs, the recharge amount and "amt" all use this
    	// scaled value.
    	this.money = Math.round(10 * money); //1:10
    	this.type = type;
    	this.orderId = param1;
    	
    	// Logs the unscaled parameter, not the scaled field.
    	Log.e("money",money+"+++++++++++");
    	doCheckBalance();
    }
    
    /**
     * Posts the session parameters to the balance URL. In the JSON reply, "s" is the state and "r"
     * is the balance. State 0 stores the balance and opens the dialog; 1018 means the login has
     * expired, so the code shows a toast and signals a logout through SDKBridge. A parse error is
     * only printed, with no toast.
     */
    private void doCheckBalance(){
    	String url = Constant.getBalanceUrl();
    	
    	Map<String, String> params = new HashMap<String, String>();
    	// "qq" when sessionId is "openid", otherwise "wx".
    	params.put("type", sessionId.equals("openid")?"qq":"wx");
    	params.put("session_id", sessionId);
    	params.put("session_type", sessionType);
    	params.put("openid", userId);
    	params.put("openkey", userKey);
    	params.put("pay_token", payToken);
    	params.put("pf", pf);
    	params.put("pfkey", pfKey);
    	params.put("zoneid", zoneId);
    	
    	HttpAsyncTask task = new HttpAsyncTask(mContext,
    			url,
    			params,
    			new HttpAsyncTaskListener() {
					
					@Override
					public void onHttpFinish(boolean result, String data) {
						if(result){
							try {
								JSONObject obj = new JSONObject(data);
								final int state = obj.getInt("s");
								Log.e("state", state+"");
								
								if(state == 0){
									balance = obj.getInt("r");
									showBalanceDialog();
								}else if(state == 1018){
									Toast.makeText(mContext, "查询游戏币余额失败。登陆状态过期，请重新登陆", Toast.LENGTH_SHORT).show();
									
									SDKBridge.onLogoutSuccess();
								}else{
									Toast.makeText(mContext, "查询游戏币余额失败", Toast.LENGTH_SHORT).show();
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							Toast.makeText(mContext, "查询游戏币余额失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
    	
    	task.setMessage("正在查询游戏币余额...");
    	task.execute();
    }
    
    /**
     * One comparison chooses both the text and the action. With balance 80 and money 65, the
     * confirm button calls doRealPay. With balance 40, the message reports a shortfall of 25 and
     * the confirm button calls doRecharge.
     */
    private void showBalanceDialog(){
    	String title = "提示";
    	String msg = "";
    	
    	if(balance >= money){
    		msg = "你有" + balance + "游戏币, 是否购买" + money + "金砖?";
    	}else{
    		msg = "你有" + balance + "游戏币, 还差" + (money - balance) + "游戏币才能购买" + money + "金砖, 是否前往充值?";
    	}
    	
    	DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		
		DialogInterface.OnClickListener positiveListener;
		if(balance >= money){
			positiveListener = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					doRealPay();
				}
			};
		}else{
			positiveListener = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					doRecharge();
				}
			};
		}
		
		new AlertDialog.Builder(mContext)
		.setTitle(title)
		.setMessage(msg)
		.setNegativeButton("取消", negativeListener)
		.setPositiveButton("确定", positiveListener)
		.show();
    }
    
    /**
     * Asks Unipay to save only the missing coins; the result arrives in unipayStubCallBack.
     */
    private void doRecharge(){
    	
    	unipayAPI.setEnv("release");
    	unipayAPI.setOfferId(APP_ID);
    	unipayAPI.setLogEnable(true);
    	
    	String acctType = "common";
    	
    	// The subtraction runs before the string concatenation because of left-to-right order, so
    	// 65 and 40 give "25".
    	String saveValue = money-balance + "";
    	
    	// 图标
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.icon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos); // 参数100表示不压缩
        appResData = baos.toByteArray();
        
        try {
			// A QQ session passes payToken; a WeChat session passes its access token, userKey.
			if(sessionId.equals("openid")){
				unipayAPI.SaveGameCoinsWithNum(userId, payToken, sessionId, sessionType, zoneId, pf, pfKey, acctType, saveValue, false, appResData);
			}else{
				unipayAPI.SaveGameCoinsWithNum(userId, userKey, sessionId, sessionType, zoneId, pf, pfKey, acctType, saveValue, false, appResData);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Sends the same session parameters as the balance query plus "amt" (coins) and orderId. State
     * 0 reports success through SDKBridge, 1018 forces a logout, and 1004 means the balance was
     * too low.
     */
    private void doRealPay(){
    	String url = Constant.getPayUrl();
    	
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("type", sessionId.equals("openid")?"qq":"wx");
    	params.put("session_id", sessionId);
    	params.put("session_type", sessionType);
    	params.put("openid", userId);
    	params.put("openkey", userKey);
    	params.put("pay_token", payToken);
    	params.put("pf", pf);
    	params.put("pfkey", pfKey);
    	params.put("zoneid", zoneId);
    	
    	params.put("amt", money+"");
    	params.put("orderId", orderId);
    	
    	HttpAsyncTask task = new HttpAsyncTask(mContext,
    			url,
    			params,
    			new HttpAsyncTaskListener() {
					
					@Override
					public void onHttpFinish(boolean result, String data) {
						if(result){
							try {
								JSONObject obj = new JSONObject(data);
								final int state = obj.getInt("s");
								
								if(state == 0){
									// 购买成功
									onPaySuccess();
								}else if(state == 1018){
									Toast.makeText(mContext, "扣除游戏币失败。登陆状态过期，请重新登陆", Toast.LENGTH_SHORT).show();
									
									SDKBridge.onLogoutSuccess();
								}else if(state == 1004){
									Toast.makeText(mContext, "扣除游戏币失败，游戏币余额不足", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(mContext, "扣除游戏币失败", Toast.LENGTH_SHORT).show();
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							Toast.makeText(mContext, "扣除游戏币失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
    	
    	task.setMessage("正在请求支付...");
    	task.execute();
    }
    
    /**
     * The "type" field reads sessionId, so this must run after OnLoginNotify has updated sessionId
     * for the new login.
     */
    protected void onLoginSuccess(String id, String token) {
    	try {
			JSONObject obj = new JSONObject();
			obj.put("platformId", "tencent");
			obj.put("platformUrl", "/action/tencent2/login");
			obj.put("type", sessionId.equals("openid")?"qq":"wx");
			obj.put("openid", id);
			obj.put("openkey", token);
			
			String jsonStr = obj.toString();
			
			SDKBridge.onLoginSuccess(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    protected void onPaySuccess(){
    	SDKBridge.onPaySuccess();
    }
    
    //登录回调监听器
    private WGPlatformObserver wgPlatformObserver = new WGPlatformObserver() {
 //处理登陆状态
 @Override
 public void OnLoginNotify(LoginRet loginRet) {
   // Cleared before the flag is checked, so a failed login also lets doLogin open the dialog
   // again.
   mDoingLogin = false;
     // Only flag 0 is handled; any other flag leaves the session unchanged and notifies nothing.
     switch (loginRet.flag) {
         case 0: // 登录成功
           userId = loginRet.open_id;
           pf = loginRet.pf;
           pfKey = loginRet.pf_key;
           
           String wxKey = "";
           // Types 1 and 3 both write userKey and sessionId, so whichever comes later in the list
           // decides the session kind.
           for (TokenRet tr : loginRet.token) {
               switch (tr.type) {
                   case 1: // QQ access token
                       userKey = tr.value;
                       sessionId = "openid";
                       sessionType = "kp_actoken";
                       break;
                   case 2: // QQ pay token
                       payToken = tr.value;
                       break;
                   case 3: // WX access token
                       userKey = tr.value;
                       sessionId = "hy_gameid";
                       sessionType = "wc_actoken";
                       break;
                   case 5: // WX refresh token
                       wxKey = tr.value;
                       sessionId = "hy_gameid";
                       sessionType = "wc_actoken";
                       break;
                   default:
                       break;
               }
           }
           
           // For QQ the login JSON carries the access token. For WeChat it carries the refresh
           // token from type 5, which stays "" if none was sent, while the access token in userKey
           // is used for payments.
           if(sessionId.equals("openid")){
        	   onLoginSuccess(userId, userKey);
           }else{
        	   onLoginSuccess(userId, wxKey);
           }
           
           break;
         default:
           break;
     }
 }
		
		@Override
		public void OnFeedbackNotify(int arg0, String arg1) {
			
		}
		
		@Override
		public String OnCrashExtMessageNotify() {
			return null;
		}
		
		@Override
		public void OnWakeupNotify(WakeupRet arg0) {
			
		}
		
		@Override
		public void OnShareNotify(ShareRet arg0) {
			
		}
		
		@Override
		public void OnRelationNotify(RelationRet arg0) {
			
		}
		
		@Override
		public void OnLocationNotify(RelationRet arg0) {
			
		}
		
		@Override
		public void OnLocationGotNotify(LocationRet arg0) {
			
		}
	};
	
	// 广告回调监听器
	private WGADObserver wgADObserver = new WGADObserver() {

		@Override
		public void OnADNotify(ADRet arg0) {
		}

		@Override
		public void OnADBackPressedNotify(ADRet adRet) {
		}

	};

	// 更新回调监听器
	private WGSaveUpdateObserver wgSaveUpdateObserver = new WGSaveUpdateObserver() {

		// 判断是否需要更新的处理回调
		@Override
		public void OnCheckNeedUpdateInfo(long arg0, String arg1, long arg2,
				int arg3, String arg4, int arg5) {
		}

		// 应用宝下载状态变化时的提醒回调
		@Override
		public void OnDownloadYYBStateChanged(String arg0, int arg1, int arg2,
				String arg3) {
		}

		// 应用宝下载时的进度回调
		@Override
		public void OnDownloadYYBProgressChanged(String arg0, long arg1,
				long arg2) {
		}

		// 应用下载时的进度回调
		@Override
		public void OnDownloadAppProgressChanged(long arg0, long arg1) {
		}

		// 应用下载状态变化时的提醒回调
		@Override
		public void OnDownloadAppStateChanged(int arg0, int arg1, String arg2) {
		}
	};
	
	/**
	 * Unipay calls this through the service binding, not on the UI thread, which is why the dialog
	 * is posted with runOnUiThread.
	 */
	private IUnipayServiceCallBack.Stub unipayStubCallBack = new IUnipayServiceCallBack.Stub() {

		@Override
		public void UnipayNeedLogin() throws RemoteException {
			
		}
		
		@Override
		public void UnipayCallBack(int resultCode, int payChannel,
				int payState, int providerState, int saveNum, String resultMsg,
				String extendInfo) throws RemoteException {
			// A successful recharge adds saveNum to the local balance without asking the server
			// again, then reopens the dialog. For example, 40 plus 25 gives 65, which now offers
			// the purchase of 65.
			if (resultCode == 0) {
				if (payState == 0) { // 支付成功
					balance += saveNum;
					mContext.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							showBalanceDialog();
						}
					});
					
				}
			}
		}
	};

}
