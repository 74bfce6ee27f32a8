/*
 * Bridges a game client to the SYSDK channel SDK and to a game platform server, exposing one
 * process-wide object for initialization, login, payment, role reporting and exit. initSDK must
 * run first: it stores the activity and game callback, builds the base ext string, and registers a
 * listener whose SYSDK events drive the rest of the flow. A login is a chain: SYSDK login success,
 * then toGetAccount, then reportLogin, then the YDCallBack result and a local account save.
 * Payment asks the platform server for an order and then pays through SYSDK. Both steps share
 * fields holding the channel user, platform user and last reported role, so their values depend on
 * which earlier calls have already succeeded.
 */
package com.bravitor.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.shuyou.sdk.core.model.SYOrderInfo;
import com.shuyou.sdk.core.model.SYRoleInfo;
import com.shuyou.sdk.core.model.SYUserInfo;
import com.shuyou.sdk.open.ISdkResultListener;
import com.shuyou.sdk.open.SYSDK;
import com.u8.control.ControlModel;
import com.u8.control.MutilChannelPackageUtils;
import com.u8.control.PackageUtils;
import com.u8.control.PreferenceUtils;
import com.u8.control.RequestCallback;
import com.u8.control.SignUtils;
import com.u8.sdk.SdkConfig;
import com.bravitor.account.util.UserInfoUtils;
import com.bravitor.account.util.security.MD5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BraviTorSDK {

	/**
	 * Game-side receiver of every init, login and account-switch result; it is set in initSDK and
	 * dereferenced without a null check, so initSDK must run before any method that reports back.
	 */
	public YDCallBack mYDCallBack;
	/**
	 * Lazily created on the first getInstance call and kept for the life of the process.
	 */
	private static BraviTorSDK instance;
	private Activity activity = null;

	/**
	 * Platform identity filled only by a successful reportLogin; until then these stay empty, and
	 * getExtInfo and the order and role requests send the empty uid.
	 */
	private String ydUid = "";
	private String ydUserName = "";
	private String ydOpenId = "";

	/**
	 * 渠道SDK用户相关信息
	 */
	private String channelSdkUserId = "";
	/**
	 * channelSdkUserId is set from the toGetAccount response and is sent as openUserId at login
	 * and in orders.
	 */
	private String channelSdkUserName = "";

	/**
	 * CP的商品名，提交游戏平台保存用，用于点击订单查看详情时显示
	 */
	private String cpProductName = "";

	private String adId = "";
	/**
	 * Last reported role and server, which payChannelSdk copies into every SYSDK order; they keep
	 * these "11" defaults until updateChannelRoleInfo parses a complete role JSON.
	 */
	private String roleId = "11";
	private String serverId = "11";
	private String serverName = "11";
	private String roleName = "11";
	private String rolelevel = "11";

	/**
	 * Base ext JSON built once in initSDK; getExtInfo adds uid and channelId to a fresh copy on
	 * each call, so this value itself never changes after init.
	 */
	private String ext = "";
	/**
	 * Becomes true only in onInitSuccess and is never reset here; login and reportCpFailLogin do
	 * nothing while it is false.
	 */
	public Boolean initResult  = false;

	private BraviTorSDK() {
	}

	/**
	 * Not synchronized, so the first call is expected to come from a single thread, normally the
	 * UI thread that calls initSDK.
	 */
	public static BraviTorSDK getInstance() {

		if (instance == null) {
			instance = new BraviTorSDK();
		}

		return instance;
	}

	/**
	 * Sends the game a login result of the same shape as a successful login but with every field
	 * empty, so the game sees a failure without a second callback type. It is dropped entirely if
	 * SDK init has not yet succeeded.
	 */
	public  void  reportCpFailLogin(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", "");
			jsonObject.put("key", "");
			jsonObject.put("openId", "");
			jsonObject.put("authState", "");
			jsonObject.put("age", "");
			jsonObject.put("birthday", "");
			jsonObject.put("token", "");
			jsonObject.put("channelId", "");
		} catch (JSONException ee) {
			ee.printStackTrace();
		}
		if(initResult){
			mYDCallBack.onLoginResult(jsonObject.toString());
			Log.e("hz","reportCpFailLogin"+":"+jsonObject.toString());
		}
	}
	/**
	 * The order of steps matters: ext must be built before deviceActive, which reads it through
	 * getExtInfo, and PreferenceUtils must be initialized before the activation flag is read.
	 */
	public void initSDK(Activity mactivity, YDCallBack ydCallBack) {

		this.activity = mactivity;
		this.mYDCallBack = ydCallBack;

		ext = PackageUtils.buildExt(activity);

		PreferenceUtils.initPreferenceUtils(activity);
		// Activation runs at each initSDK until one request succeeds, because only that success
		// writes the flag as true.
		boolean isActive = PreferenceUtils.getPrefBoolean("is_device_active", false);
		if (!isActive) {
			deviceActive();
		}

		// The listener is registered after initSdk, so its init callbacks are expected to arrive
		// asynchronously; login before onInitSuccess is refused.
		SYSDK.getInstance().onCreate(activity);
		SYSDK.getInstance().initSdk(activity);

		SYSDK.getInstance().setSdkResultListener(new ISdkResultListener() {

			@Override
			public void onInitSuccess() {
				initResult = true;
				Log.e("hz", "onInitSuccess");
				mYDCallBack.onInitResult("init success");
			}

			@Override
			public void onInitFailed(String msg) {
				Log.e("hz", "onInitFailed:" + msg);
				mYDCallBack.onInitResult("init failed:" + msg);
			}

			@Override
			public void onLoginSuccess(String msg) {
				// The string SYSDK passes on login success is used as the token for the platform
				// account lookup that continues the login chain.
				toGetAccount(msg);

                SYSDK.getInstance().showFloatWindow(activity);   //展示浮点窗
			}

			@Override
			public void onLoginCancel() {
				Log.e("hz", "sy onLoginCancel");
				// Cancelled and failed channel logins both reach the game as an all-empty login
				// result.
				reportCpFailLogin();
			}

			@Override
			public void onLoginFailed(String msg) {
				Log.e("hz", "sy onLoginFailed：" + msg);
				reportCpFailLogin();
			}

			@Override
			public void onSwitchAccountSuccess(SYUserInfo userInfo) {
				// After a switch or logout the game is told first and a fresh SYSDK login is then
				// started with the stored activity.
				mYDCallBack.onSwitchAccount();
				login(activity); 
				Log.e("hz", "sy onSwitchAccountSuccess");
			}

			@Override
			public void onSwitchAccountCancel() {
			}

			@Override
			public void onSwitchAccountFailed(String msg) {
			}

			@Override
			public void onLogoutSuccess() {
				mYDCallBack.onSwitchAccount();
				login(activity);

				Log.e("hz", "sy onLogoutSuccess");
			}

			@Override
			public void onLogoutFailed(String msg) {
			}

			@Override
			public void onExitSuccess() {
				// Only a confirmed exit from SYSDK finishes the activity and kills the process;
				// exit failures leave the game running.
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void onExitFailed(String msg) {
			}

			@Override
			public void onSetRoleInfoSuccess() {
			}

			@Override
			public void onSetRoleInfoFailed(String msg) {
			}

			@Override
			public void onPaySuccess(String orderId, String good, String extension) {
			}

			@Override
			public void onPayCancel(String msg) {
			}

			@Override
			public void onPayFailed(String orderId, String msg) {
			}
		});
	}

	/**
	 * 登录
	 * 
	 * @param ctx
	 */
	public void login(final Context ctx) {
		Log.e("hz", "SYSDK.getInstance().login");
		// The ctx argument is ignored and the activity from initSDK is passed; before a successful
		// init the call only logs.
		if(initResult){
			SYSDK.getInstance().login(activity);
		}
		else {
			Log.e("hz", "初始化异常");
		}
	}

	/**
	 * 激活
	 */
	private void deviceActive() {

		// 获取扩展参数
		String ext = getExtInfo(activity);

		// Activation sends an empty JSON body, with the ext string and a signature over appID,
		// json, ext and the open key.
		String json = "{}";

		HashMap<String, String> params = new HashMap<String, String>();
		try {
			params.put("appID", YDAccount.ydAppId);
			params.put("json", URLEncoder.encode(json, "UTF-8"));
			params.put("ext", URLEncoder.encode(ext, "UTF-8"));
			params.put("sign", URLEncoder.encode(SignUtils.getSign(YDAccount.ydAppId, json, ext, YDAccount.ydOpenKey), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_DEVICE_ACTIVE, PackageUtils.mapToString(params), new RequestCallback() {

			@Override
			public void onSuccess(String content) {
				// Success persists the flag so later launches skip activation; failure is silent
				// and leaves the flag false.
				PreferenceUtils.setPrefBoolean("is_device_active", true);
				Log.e("hz", "content:" + content);
			}

			@Override
			public void onFail(String error) {
			}
		});
	}

	/**
	 **
	 * 支付接口
	 * 
	 * @param orderId
	 *            CP订单号 唯一
	 * @param productName
	 *            商品名
	 * @param userId
	 *            用户ID
	 * @param productNo
	 *            商品编号
	 * @param price
	 *            价格 分为单位 1 等于 1分
	 */
	public void pay(final String orderId, final String productName, String userId, final String productNo, final int price, final String reParams) {
		// The price is stored under the CP order id so the order response, which echoes cpOrderNo,
		// can recover it; an unmatched id yields 0.
		PreferenceUtils.setPrefInt(orderId, price);
		cpProductName = productName;

		getPayOrderId(orderId, productNo, price, reParams); 
	}

	/**
	 * 向游戏平台请求订单
	 * 
	 * @param orderId
	 * @param productNo
	 * @param price
	 * @param reParams
	 */
	private void getPayOrderId(final String orderId, final String productNo, final int price, final String reParams) {

		// The order body sent to the platform; amount is the price in fen as a string, so 650 is
		// sent as "650".
		JSONObject jsonContent = new JSONObject();
		try {
			jsonContent.put("orderNo", orderId);
			jsonContent.put("openUserId", channelSdkUserId);
			jsonContent.put("nickName", channelSdkUserName);
			jsonContent.put("productNo", productNo);
			jsonContent.put("appCode", SdkConfig.APP_ID);
			jsonContent.put("amount", "" + price);
			jsonContent.put("simpleCode", SdkConfig.CHANNEL);
			jsonContent.put("reservedParams", "1");
			jsonContent.put("uid", ydUid);
			// This second put replaces the "1" written above, so reservedParams always carries
			// reParams.
			jsonContent.put("reservedParams", reParams);

			// role_info is the last JSON saved by onEventCreateRole; zoneId and roleId are added
			// only when those keys exist there.
			String userInfo = PreferenceUtils.getPrefString("role_info", "");
			if (!TextUtils.isEmpty(userInfo)) {
				JSONObject contentObj = new JSONObject(userInfo);
				if (contentObj.has("zoneid")) {
					jsonContent.put("zoneId", contentObj.getInt("zoneid")); // #区服ID
					Log.e("hz", "submitOrder zoneId:" + contentObj.getInt("zoneid"));
				}
				if (contentObj.has("roleid")) {
					jsonContent.put("roleId", contentObj.getString("roleid")); // #角色ID
					Log.e("hz", "submitOrder roleId:" + contentObj.getString("roleid"));
				}

			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// 获取扩展参数
		String ext = getExtInfo(activity);

		String json = jsonContent.toString();

		// Same signed form as device activation, but with the order JSON as the body; the
		// signature is computed over the raw json and ext before URL encoding.
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			params.put("appID", YDAccount.ydAppId);
			params.put("json", URLEncoder.encode(json, "UTF-8"));
			params.put("ext", URLEncoder.encode(ext, "UTF-8"));
			params.put("sign", URLEncoder.encode(SignUtils.getSign(YDAccount.ydAppId, json, ext, YDAccount.ydOpenKey), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Log.e("hz", "sy content:" + jsonContent.toString());
		Log.e("hz", "sy ACTIONG_GETORDER params:" + PackageUtils.mapToString(params));

		// 向游戏网站提交订单，返回订单号
		ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_GETORDER, PackageUtils.mapToString(params), new RequestCallback() {

			@Override
			public void onSuccess(String content) {
				// The response's orderNo becomes the CP order id given to SYSDK; a missing
				// orderNo, notifyUrl or cpOrderNo throws JSONException and no payment starts.
				String oppoOrderId = "";
				String notifyUrl = "";
				try {
					JSONObject contentObj = new JSONObject(content);
					oppoOrderId = contentObj.getString("orderNo");
					notifyUrl = contentObj.getString("notifyUrl");

					// For example, pay("A1", ..., 650, ...) stores 650 under "A1"; if the server
					// returns cpOrderNo "A1" the channel is charged from 650.
					int price = PreferenceUtils.getPrefInt(contentObj.getString("cpOrderNo"), 0);

					payChannelSdk(oppoOrderId, notifyUrl, price);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String error) {
			}
		});

	}

	/**
	 * 获取token，并返回用户账号信息，返回给游戏客户端
	 */
	public void toGetAccount(String token) {

		// The lookup sends only the token; the ext and signature added by the other requests are
		// not sent here.
		HashMap<String, String> params = new HashMap<String, String>();

		try {
			params.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("hz", "toGetAccount");

		ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_GET_ACCOUNT, PackageUtils.mapToString(params), new RequestCallback() {

			@Override
			public void onSuccess(String content) {

				Log.e("hz", "content = " + content);
				try {
					JSONObject contentObj = new JSONObject(content);
					// Only uid is read; a missing uid or unparsable body falls to
					// reportCpFailLogin, as does a request failure.
					channelSdkUserId = contentObj.getString("uid");

					// reportLogin runs only after channelSdkUserId is set, because it sends that
					// id as openUserId.
					reportLogin();
				} catch (Exception e1) {
					e1.printStackTrace();
					reportCpFailLogin();
				}
			}

			@Override
			public void onFail(String error) {
				Log.e("hz", "error = " + error);
				reportCpFailLogin();
			}
		});
	}

	/**
	 * 支付渠道SDK
	 * 
	 * @param orderId
	 * @param notifyUrl
	 * @param price
	 */
	private void payChannelSdk(final String orderId, final String notifyUrl, final int price) {

		// Role and server values come from fields updated by updateChannelRoleInfo, so an order
		// placed before any role report carries the "11" defaults.
		SYOrderInfo syOrderInfo = new SYOrderInfo();
		syOrderInfo.setUid(channelSdkUserId);
		syOrderInfo.setAppId(SdkConfig.APP_ID);
		syOrderInfo.setServerId(serverId);
		syOrderInfo.setServerName(serverName);
		syOrderInfo.setRoleId(roleId);
		syOrderInfo.setRoleName(roleName);
		syOrderInfo.setRoleLevel(rolelevel);

		syOrderInfo.setCpOrderId(orderId);
		// 价格由分换算为元（整除）
		syOrderInfo.setMoney("" + price / 100);
		// The money set above is in whole units from integer division: 650 gives "6", 99 gives
		// "0". Product id, count and quantifier are the same fixed values for every order.
		syOrderInfo.setProductId("1001");
		syOrderInfo.setProductName(cpProductName);
		syOrderInfo.setProductDesc(cpProductName);
		syOrderInfo.setCount("1");
		syOrderInfo.setQuantifier("个");
		// Order time is the device clock in milliseconds.
		syOrderInfo.setTime("" + System.currentTimeMillis());
		syOrderInfo.setExtString(SdkConfig.APP_ID);

		// Payment results arrive in the listener's pay callbacks.
		SYSDK.getInstance().pay(syOrderInfo, activity);
	}

	/**
	 * 退出
	 * 
	 * @param ctx
	 */
	public void exit(Activity ctx) {
		Log.e("hz", "SYSDK.getInstance().exit");
		// Process termination happens only in the listener's onExitSuccess.
		SYSDK.getInstance().exit(ctx);
	}

	/**
	 * 注销
	 */
	public void loginout() {
		// The game is told at once without waiting for SYSDK; if SYSDK then reports logout
		// success, the listener calls onSwitchAccount again and starts a new login.
		SYSDK.getInstance().logout(activity);
		mYDCallBack.onSwitchAccount();
		Log.e("hz", "switchAccount");
	}

	public void onDestroy() {
	}

	/**
	 * 登录上报
	 */
	private void reportLogin() {

		// content stays empty if building the parameters throws, and the empty string is still
		// sent.
		String content = "";

		// 获取扩展参数
		String ext = getExtInfo(activity);

		HashMap<String, String> params = new HashMap<String, String>();
		try {
			params.put("appID", YDAccount.ydAppId);
			params.put("ext", ext);
			params.put("nickName", URLEncoder.encode(channelSdkUserName, "UTF-8"));
			params.put("simpleCode", SdkConfig.CHANNEL);
			params.put("openUserId", channelSdkUserId);
			params.put("channelId", MutilChannelPackageUtils.getChannelFromMeta());
			// The signature is taken over the parameter string while nickName is URL-encoded once;
			// the line after encodes it again for sending, so "a b" is signed as "a+b" but sent as
			// "a%2Bb". Reordering these lines changes what the server verifies.
			String sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(params), YDAccount.ydOpenKey));
			params.put("nickName", URLEncoder.encode(params.get("nickName"), "UTF-8"));
			// ext goes into this string without URL encoding, unlike in the order and activation
			// requests.
			content = PackageUtils.mapToString(params) + "&sign=" + sign;
			Log.e("hz", "params content:" + content);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// This request goes through toLogin rather than getRequest, with the sign appended to the
		// string by hand.
		ControlModel.getInstance().toLogin(SdkConfig.ACTIONG_REPORTLOGIN, content, new RequestCallback() {

			@Override
			public void onSuccess(String content) {
				Log.e("hz", "content:" + content);
				try {
					JSONObject contentObj = new JSONObject(content);
					// All seven fields are required; any missing one aborts before the game is
					// called and turns into an empty login result.
					ydUid = contentObj.getString("uid");
					ydUserName = contentObj.getString("userName");
					ydOpenId = contentObj.getString("openId");

					String authState = contentObj.getString("authState");
					String birthday = contentObj.getString("birthday");
					String age = contentObj.getString("age");
					String token = contentObj.getString("token");
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("uid", ydUid);
					jsonObject.put("key", ydUserName);
					jsonObject.put("openId", ydOpenId);
					jsonObject.put("authState", authState);
					jsonObject.put("birthday", birthday);
					jsonObject.put("age", age);
					jsonObject.put("token", token);

					// The game is given its result before the account is saved locally, so a
					// failure while saving cannot withdraw a login already reported.
					mYDCallBack.onLoginResult(jsonObject.toString());
					saveUserInfoInLogin(contentObj);
					
				} catch (JSONException e1) {
					e1.printStackTrace();
					reportCpFailLogin();
				}
			}

			@Override
			public void onFail(String error) {
				try {
					// Error bodies are expected as JSON with statusCode and message; if they are
					// not, no toast is shown, but the game still gets the empty failure result.
					JSONObject contentObj = new JSONObject(error);
					int errorCode = contentObj.getInt("statusCode");
					String message = contentObj.getString("message");

					Toast.makeText(activity, "登录异常 错误码:" + errorCode + "  错误信息:" + message, Toast.LENGTH_LONG).show();

				} catch (JSONException e) {
					e.printStackTrace();
				}
				reportCpFailLogin();
			}
		});
	}

	private void saveUserInfoInLogin(JSONObject loginBackInfo){
		try {

			// optString gives empty strings for missing keys, so a missing uid stores the entry
			// under the empty key.
			String userName = loginBackInfo.optString("userName");
			String token = loginBackInfo.optString("token");
			String uid = loginBackInfo.optString("uid");

			String caller = "quickRegist";
			// The account list is read through com.bravitor.account.util.PreferenceUtils, while
			// the writes below go through com.u8.control.PreferenceUtils.
			String accountList = com.bravitor.account.util.PreferenceUtils.getPrefString("account_password", "{}");
			JSONObject users = new JSONObject(accountList);

			JSONObject userInfo = users.optJSONObject(uid);
			// userName needs at least six characters here; a shorter one throws
			// StringIndexOutOfBoundsException, which the JSONException handler below does not
			// catch.
			String password = userName.substring(userName.length() - 6);
			long systemTime = System.currentTimeMillis();
			// A new uid gets a full record with the MD5 of those six characters; a known uid keeps
			// its stored passwd and other fields and only refreshes name, token and login time.
			if (userInfo == null) {//第一次登陆
				JSONObject newUserInfo = new JSONObject();
				newUserInfo.put("passwd", MD5Utils.md5(password));
				newUserInfo.put("tel", "");
				newUserInfo.put("token", token);
				newUserInfo.put("userName", userName);
				newUserInfo.put("uid", uid);
				newUserInfo.put("loginTime", systemTime);
				newUserInfo.put("isQR", 1);
				newUserInfo.put("caller", caller);

				users.put(uid, newUserInfo);//所有账号列表

				PreferenceUtils.setPrefString("cur_account", newUserInfo.toString());//当前登陆的账号信息
				PreferenceUtils.setPrefJsonNoWriteOver("account_password", uid, newUserInfo);
			} else {//已有账号再次登陆
				userInfo.put("userName", userName);
				userInfo.put("token", token);
				userInfo.put("loginTime", systemTime);
				users.put(uid, userInfo);
				//cur_account
				PreferenceUtils.setPrefString("cur_account", userInfo.toString());
				PreferenceUtils.setPrefJsonNoWriteOver("account_password", uid, userInfo);
			}
			// The flag and the file are written in both cases, and the file gets the whole merged
			// account list keyed by uid.
			PreferenceUtils.setPrefBoolean("login_status", true);
			UserInfoUtils.writeTxtToFile(users.toString(), UserInfoUtils.getUserInfoPath(activity), "y_uid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 向渠道SDK提交角色信息
	 * 
	 * @param userInfo
	 */
	private void updateChannelRoleInfo(String userInfo) {

		try {
			JSONObject contentObj = new JSONObject(userInfo);
			// Only the six known type values are handled; any other type returns before anything
			// is sent to SYSDK, and a missing type throws and is logged.
			String type = contentObj.getString("type");

			// isSubmit is true only for createRole and "2", and it only decides whether a missing
			// rolecreatetime becomes the current time; other types send 0.
			boolean isSubmit = false;
			if (type.equals("createRole")) {
				isSubmit = true;
			}
			else if (type.equals("enterServer")) {

				Log.e("hz", "enterServer:");
			}
			else if (type.equals("levelUp")) {

			}
			else if (type.equals("1")) {

			}
			else if (type.equals("2")) {
				isSubmit = true;
			}
			else if (type.equals("3")) {

			} else {
				return;
			}

			long rolecreatetime = 0L;
			if (contentObj.has("rolecreatetime")) {
				rolecreatetime = contentObj.getLong("rolecreatetime");
			} else {
				if (isSubmit) {
					rolecreatetime = System.currentTimeMillis();
				}
			}

			// roleid, rolename, rolelevel, zoneid and zonename are all required; a missing one
			// aborts before submitRoleInfo and leaves the cached role fields unchanged.
			SYRoleInfo roleInfo = new SYRoleInfo();
			roleInfo.setRoleId(contentObj.getString("roleid"));
			roleInfo.setRoleName(contentObj.getString("rolename"));
			roleInfo.setRoleLevel(contentObj.getInt("rolelevel") + "");
			roleInfo.setServerId(contentObj.getInt("zoneid") + "");
			roleInfo.setServerName(contentObj.getString("zonename"));
			roleInfo.setRoleCreateTime(rolecreatetime + "");

			// These values are fixed constants sent for every role, whatever the input.
			roleInfo.setFightValue("2000");
			roleInfo.setMoneyNum("300");
			roleInfo.setVip("1");
			roleInfo.setRoleLevelTime("1470809747");
			roleInfo.setPartyId("1");
			roleInfo.setPartyName("谁与争锋");
			roleInfo.setPartyRoleId("101");
			roleInfo.setPartyRoleName("最强青铜-谁与争锋");
			roleInfo.setGender("1");
			roleInfo.setProfessionId("2");
			roleInfo.setProfession("法师");
			roleInfo.setFriendList("[{'roleid':'2021','intimacy':'100','nexusid':3}]");

			// The full game JSON is also attached unchanged.
			roleInfo.setAttach(userInfo);

			Log.e("hz", "roleInfo = " + userInfo);

			SYSDK.getInstance().submitRoleInfo(roleInfo, activity);

			Log.e("hz", "roleInfo2 = " + roleInfo.toString());

			// The role fields used by later payments are updated only after a successful submit
			// call, so payChannelSdk always uses the last role that parsed completely.
			serverId = contentObj.getInt("zoneid") + "";
			roleId = contentObj.getString("roleid");
			rolelevel = contentObj.getString("rolelevel");
			serverName = contentObj.getString("zonename");
			roleName = contentObj.getString("rolename");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在扩展参数中加入uid和渠道标识
	 * 
	 * @param ctx
	 * @return
	 */
	public String getExtInfo(Context ctx) {
		// The ctx argument is not used; the result depends only on ext, ydUid and the channel
		// constant.
		String extInfo = ext;
		String channelId = SdkConfig.CHANNEL;

		try {
			// A fresh object is parsed on each call, so ext is never modified; before reportLogin
			// succeeds uid is added as an empty string.
			JSONObject extInfoObject = new JSONObject(extInfo);
			extInfoObject.put("uid", ydUid);
			extInfoObject.put("channelId", channelId);
			Log.e("hz", "channelId = " + channelId);
			return extInfoObject.toString();
		} catch (JSONException e) {
			Log.e("hz", "getExtInfo parse ext info error!");
			// If ext is not valid JSON it is returned unchanged, without uid or channelId.
			return extInfo;
		}
	}

	/**
	 * 创建角色上报
	 * 
	 * @param userInfo
	 */
	public void onEventCreateRole(String userInfo) {

		// The raw JSON is saved before type is checked, so even an unknown type replaces
		// role_info, which later orders read for zoneId and roleId.
		PreferenceUtils.setPrefString("role_info", userInfo);
		updateChannelRoleInfo(userInfo);

		try {

			JSONObject contentObj = new JSONObject(userInfo);
			String type = contentObj.getString("type");

			// Type maps to actionType: createRole or "2" gives 1, enterServer or "1" gives 0,
			// levelUp or "3" gives 2; any other type sends nothing to the platform.
			int actionType = 0;
			if (type.equals("createRole")) {
				actionType = 1;
			}
			else if (type.equals("enterServer")) {
				actionType = 0;
			}
			else if (type.equals("levelUp")) {
				actionType = 2;
			}
			else if (type.equals("1")) {
				actionType = 0;
			}
			else if (type.equals("2")) {
				actionType = 1;
			}
			else if (type.equals("3")) {
				actionType = 2;
			} else {
				return;
			}

			String gendertype = contentObj.getString("gender");
			// Only the two gender strings tested here map to 1 and 2; any other value is sent as
			// 0.
			int gender = 0;
			if (gendertype.equals("男")) {
				gender = 1;
			}
			else if (gendertype.equals("女")) {
				gender = 2;
			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("actionType", actionType);
			params.put("appID", YDAccount.ydAppId);
			params.put("openId", ydOpenId);
			params.put("uid", ydUid);
			params.put("zoneId", contentObj.getInt("zoneid"));
			params.put("zoneName", contentObj.getString("zonename"));
			params.put("roleId", contentObj.getString("roleid"));
			params.put("roleName", contentObj.getString("rolename"));
			params.put("roleLevel", contentObj.getString("rolelevel"));
			params.put("vipLevel", contentObj.getInt("vip"));
			params.put("gender", gender);
			params.put("powerValue", contentObj.getLong("power"));

			// A createRoleTimestamp is sent when the JSON has one, or as the current time for
			// actionType 1; otherwise it is left out.
			if (contentObj.has("rolecreatetime")) {
				params.put("createRoleTimestamp", contentObj.getLong("rolecreatetime"));
			} else {
				if (actionType == 1) {
					params.put("createRoleTimestamp", System.currentTimeMillis());
				}
			}

			params.put("channelId", MutilChannelPackageUtils.getChannelFromMeta() + MutilChannelPackageUtils.getChannelFromMeta(activity));// 主渠道+子渠道
			params.put("ext", getExtInfo(activity));

			// The signature covers zoneName and roleName before they are URL-encoded just below,
			// so the server must decode them before verifying.
			String sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(params), YDAccount.ydOpenKey));

			String zoneName = URLEncoder.encode(params.get("zoneName").toString(), "UTF-8");
			String roleName = URLEncoder.encode(params.get("roleName").toString(), "UTF-8");

			params.put("zoneName", zoneName);
			params.put("roleName", roleName);

			Log.e("hz", "CREATE_ROLE:" + PackageUtils.mapToString(params));

			// Sign is appended last, after the encoded parameter string.
			ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_CREATE_ROLE, PackageUtils.mapToString(params) + "&sign=" + sign, new RequestCallback() {

				@Override
				public void onSuccess(String content) {
					Log.e("hz", "content:" + content);
				}

				@Override
				public void onFail(String error) {
				}
			});

		} catch (Exception e1) {
			// Every exception, including a missing required key such as vip or power, ends here
			// and the report is skipped with only a log line.
			Log.e("hz", "createRole error!");
		}
	}

	/**
	 * 上报异常
	 * 
	 */
	private void reportFailLogin(int type, String info) {

		// Builds the same signed form as the role report, with ext, type and info; if building
		// fails, the empty content is still sent.
		String content = "";
		HashMap<String, Object> params = new HashMap<String, Object>();
		try {

			params.put("appID", YDAccount.ydAppId);
			params.put("ext", getExtInfo(activity));
			params.put("type", type);
			params.put("info", info);
			params.put("channelId", MutilChannelPackageUtils.getChannelFromMeta() + MutilChannelPackageUtils.getChannelFromMeta(activity));// 主渠道+子渠道
			String sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(params), YDAccount.ydOpenKey));
			content = PackageUtils.mapToString(params) + "&sign=" + sign;

		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("hz", "reportFailLogin content:" + content);
		Log.e("hz", "SdkConfig.ACTIONG_FAIL_LOGIN:" + SdkConfig.ACTIONG_FAIL_LOGIN);

		// Both outcomes are only logged; no result reaches the game.
		ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_FAIL_LOGIN, content, new RequestCallback() {

			@Override
			public void onSuccess(String content) {

				Log.e("hz", "content:" + content);
			}

			@Override
			public void onFail(String error) {
				Log.e("hz", "error:" + error);
			}
		});
	}

}
