/*
 * Picks which login and payment back end the game uses, then forwards the game's calls to it. init
 * stores the activity, app id, key and callback and builds a main-thread handler. It then asks the
 * server for a signed switch flag. When the flag arrives it is stored in sdkSwitch, and handler
 * message 0 starts the channel SDK, the own SDK (LoginSDKActivity and YdPay), or both. After that,
 * each lifecycle, login, pay, role and exit method checks sdkSwitch and routes its call, and
 * results go back to the game through the static YDCallBack. Call init before any other method,
 * because every route reads the fields it sets.
 */
package com.bravitor.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.shuyou.sdk.open.SYSDK;
import com.u8.control.ControlModel;
import com.u8.control.PackageUtils;
import com.u8.control.RequestCallback;
import com.u8.control.SignUtils;
import com.u8.sdk.SdkConfig;
import com.bravitor.account.activity.LoginSDKActivity;
import com.bravitor.account.activity.YdPay;
import com.bravitor.account.listener.OnYdPayListener;
import com.bravitor.account.listener.YDAccountCallback;
import com.bravitor.account.listener.YDAccountModel;
import com.bravitor.account.listener.YDAccountSwitchCallback;
import com.bravitor.account.util.PreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that routes every call to the channel SDK, the own SDK, or both. The route depends on
 * sdkSwitch, which stays 0 until the server's sdkFlag arrives. Before that, a call only acts if an
 * SdkConfig mode constant happens to equal 0.
 */
public class YDAccount {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static YDAccount instance;
    /**
     * Set by init. Every init, login, pay, switch-account and authentication result reaches the
     * game through this callback.
     */
    public static YDCallBack mYDCallBack;
    /**
     * Static, so DelayedExitRunnable and the dialog listeners can finish the game activity without
     * holding a YDAccount.
     */
    public static Activity ydActivity;
    public static String ydAppId;
    public static String ydOpenKey;
    /**
     * Static, so it lasts for the whole process. Once a permission result has started YdPay's
     * channel, later results don't start it again.
     */
    public static boolean isGetPre = false;
    /**
     * Filled in by init and used by initMySDK to check permissions for this package.
     */
    public PackageManager packageManager;
    public String packageName;
    /**
     * Created by init on the main looper. It receives message 0 once the server's switch flag has
     * been parsed.
     */
    Handler mhandle;
    /**
     * Set only when an own-SDK login succeeds. submitExtraData reports roles against this id.
     */
    public String curYdUserId;
    /**
     * Written by the network callback in getSdkSwitchParam and read by every forwarding method. It
     * is compared with SdkConfig's three mode constants.
     */
    private int sdkSwitch = 0;

    private YDAccount() {
    }

    public static YDAccount getInstance() {
        if (instance == null) {
            instance = new YDAccount();
        }
        return instance;
    }

    /**
     * The lifecycle forwards for start, stop, destroy, new intent and restart act in the modes that
     * use the channel SDK, SDK_CHANNEL and SDK_CHANNEL_BRAVITOR, like onPause and onResume.
     */
    public void onStart() {
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            SYSDK.getInstance().onStart(ydActivity);
        }
    }

    public void onStop() {
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            SYSDK.getInstance().onStop(ydActivity);
        }
    }

    public void onDestroy() {
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            SYSDK.getInstance().onDestroy(ydActivity);
        }
    }

    public void onNewIntent(Intent intent) {
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            SYSDK.getInstance().onNewIntent(ydActivity, intent);
        }
    }

    public void onRestart() {
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            SYSDK.getInstance().onRestart(ydActivity);
        }
    }

    /**
     * Before init has run, ydActivity is null and exit does nothing.
     */
    public void exit() {
        if (ydActivity != null) {
            exitChannelSdk();
        }
    }

    public String getChannelInfo() {
        return SdkConfig.CHANNEL;
    }

    public void submitExtraData(String userInfo) {
        Log.e("hz", "userInfo:" + userInfo);
        // In SDK_BRAVITOR mode the role is cached under "role_info" and reported against
        // curYdUserId. That id is null until a login succeeds.
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            BraviTorSDK.getInstance().onEventCreateRole(userInfo);
        } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR) {
            PreferenceUtils.setPrefString("role_info", userInfo);
            YdPay.getInstance().createRole(curYdUserId, userInfo);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("hz", "grantResults = " + grantResults);
        Log.e("hz", "requestCode = " + requestCode);
        Log.e("hz", "permissions = " + permissions);
        // Pure channel mode hands the result to the channel SDK. Both modes that use the own SDK
        // handle request 204, which initMySDK sends.
        if (sdkSwitch == SdkConfig.SDK_CHANNEL) {
            SYSDK.getInstance().onRequestPermissionsResult(ydActivity, requestCode, permissions, grantResults);
        } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            // grantResults is never read. Reaching this branch with code 204 is enough to start
            // the channel once and report "init success", even if the user denied both
            // permissions.
            if (requestCode == 204) {
                if (!isGetPre) {
                    isGetPre = true;
                    YdPay.getInstance().initChannel(ydActivity, ydAppId, ydOpenKey);
                }
                if (mYDCallBack != null) {
                    mYDCallBack.onInitResult("init success");
                }
            }
            // Any result that lists READ_PHONE_STATE also starts the channel if the 204 branch has
            // not already done so. A 205 result lists only WRITE_EXTERNAL_STORAGE, so it passes
            // through this loop without effect.
            for (int i = 0; i < permissions.length; i++) {
                Log.e("hz", permissions[i]);
                if (permissions[i].equals("android.permission.READ_PHONE_STATE") && !isGetPre) {
                    isGetPre = true;
                    Log.e("hz", "permissions :" + isGetPre);
                    YdPay.getInstance().initChannel(ydActivity, ydAppId, ydOpenKey);
                }

            }
        }
    }

    public void getSdkSwitchParam() {
        // The request body is the fixed JSON "{}". The sign is computed over app id, body, ext and
        // open key, and then every value except appID is URL-encoded.
        String ext = PackageUtils.buildExt(ydActivity);
        String content = "{}";
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appID", ydAppId);
            params.put("json", URLEncoder.encode(content, "UTF-8"));
            params.put("ext", URLEncoder.encode(ext, "UTF-8"));
            params.put("sign", URLEncoder.encode(SignUtils.getSign(ydAppId, content, ext, ydOpenKey), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so in practice this catch is never reached.
            e.printStackTrace();
        }
        // The request is asynchronous. init returns before any SDK is started, and the init result
        // reaches the game later.
        ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_SDK_SWITCH, PackageUtils.mapToString(params), new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("hz", "SWITCH:" + content);
                try {
                    JSONObject contentObj = new JSONObject(content);
                    // A missing or non-integer sdkFlag throws before the message is sent, so no
                    // SDK gets initialised and the game hears that init failed.
                    sdkSwitch = contentObj.getInt("sdkFlag");
                    // Posting to mhandle moves SDK start-up onto the main thread, whatever thread
                    // this callback runs on.
                    mhandle.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mYDCallBack.onInitResult("init failed:" + content);
                }
            }

            @Override
            public void onFail(String error) {
                // On a failed request sdkSwitch keeps its old value and nothing is started.
                mYDCallBack.onInitResult("init failed:" + error);
            }
        });
    }

    /**
     * The fields are set first and the handler is built before the request goes out, because the
     * response callback reads all of them.
     */
    public void init(final Activity activity, String appId, String openKey, YDCallBack ydCallBack) {
        mYDCallBack = ydCallBack;
        ydActivity = activity;
        ydAppId = appId;
        ydOpenKey = openKey;
        packageManager = ydActivity.getPackageManager();
        packageName = ydActivity.getPackageName();
        mhandle = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A flag equal to none of the three modes makes this handler do nothing, so the
                // game gets no init result from here.
                if (msg.what == 0) {
                    if (sdkSwitch == SdkConfig.SDK_CHANNEL) {
                        BraviTorSDK.getInstance().initSDK(ydActivity, mYDCallBack);
                    } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR) {
                        initMySDK();
                        // The switch callback ignores the account it receives and only tells the
                        // game to switch accounts.
                        LoginSDKActivity.registerSwitchUserCallback(new YDAccountSwitchCallback() {
                            @Override
                            public void callback(YDAccountModel curAccountInfo) {
                                mYDCallBack.onSwitchAccount();
                            }
                        });
                    } else if (sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
                        // In combined mode the channel SDK is started first, then the own SDK.
                        BraviTorSDK.getInstance().initSDK(ydActivity, mYDCallBack);
                        initMySDK();
                        LoginSDKActivity.registerSwitchUserCallback(new YDAccountSwitchCallback() {
                            @Override
                            public void callback(YDAccountModel curAccountInfo) {
                                mYDCallBack.onSwitchAccount();
                            }
                        });
                    }
                }
            }
        };
        getSdkSwitchParam();
    }

    /**
     * If the phone-state permission is missing and the device is not yet marked active, both
     * permissions are requested with code 204. Initialisation then continues in
     * onRequestPermissionsResult.
     */
    public void initMySDK() {
        // This only checks the package's current grant; it does not prompt the user.
        int per = packageManager.checkPermission("android.permission.READ_PHONE_STATE", packageName);
        if (PackageManager.PERMISSION_DENIED == per) {
            // Preferences are initialised with the activity before the device-active flag is read.
            PreferenceUtils.initPreferenceUtils(ydActivity);
            boolean is_active = PreferenceUtils.getPrefBoolean("is_device_active", false);
            if (!is_active) {
                ActivityCompat.requestPermissions(ydActivity, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 204);
                Log.e("hz", "npp:");
            } else {
                // When the device is already marked active, the own SDK starts without the
                // phone-state permission and reports success straight away.
                YdPay.getInstance().initChannel(ydActivity, ydAppId, ydOpenKey);
                mYDCallBack.onInitResult("init success");
                Log.e("hz", "nopp:init");
            }
        } else {
            // With phone-state granted, init succeeds at once. Write-storage is then requested
            // separately with code 205, and a 205 result is ignored by onRequestPermissionsResult
            // unless it lists READ_PHONE_STATE.
            YdPay.getInstance().initChannel(ydActivity, ydAppId, ydOpenKey);
            mYDCallBack.onInitResult("init success");
            Log.e("hz", "hpp:");
            int per_WRITE_EXTERNAL_STORAGE = packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName);
            if (PackageManager.PERMISSION_DENIED == per_WRITE_EXTERNAL_STORAGE) {
                Log.e("hz", "hpp:WRITE_EXTERNAL_STORAGE");
                ActivityCompat.requestPermissions(ydActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 205);
            }
        }
    }

    /**
     * These three methods only log.
     */
    public void initDataEye(Activity activity, String dataEyeId) {
        Log.e("hz", "dataEyeId = " + dataEyeId);
    }

    public void initReYun(Activity activity, String reYunId) {
        Log.e("hz", "reYunAppKey: " + reYunId);
    }

    public void initTouTiaoData(Activity activity, int touTiaoId) {
        Log.e("hz", "touTiaoId = " + touTiaoId);
    }

    public void login(Activity activity) {
        Log.e("hz", "login:");
        // Combined mode logs in through the channel SDK, although pay in that mode goes through
        // YdPay.
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            BraviTorSDK.getInstance().login(activity);
        } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR) {
            LoginSDKActivity.login(activity, ydAppId, ydOpenKey, new YDAccountCallback() {
                @Override
                public void onSuccess(int type, YDAccountModel account) {
                    // Success is reported as JSON with uid, key (the account name), birthday,
                    // authState, token and the fixed openId "yd". If a put throws, the fields
                    // added so far are still sent.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("uid", account.uid);
                        obj.put("key", account.accountName);
                        obj.put("birthday", account.birthday);
                        obj.put("authState", account.authState);

                        obj.put("openId", "yd");
                        obj.put("token", account.getToken());
                        // curYdUserId is set last inside the try, so a failed put leaves the
                        // previous id in place.
                        curYdUserId = account.uid;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mYDCallBack.onLoginResult(obj.toString());
                }

                @Override
                public void onCancel() {
                    JSONObject obj = new JSONObject();
                    try {
                        // A cancel uses the same callback as a success, as code 100 with a fixed
                        // message, so the game tells the two apart by the JSON fields.
                        obj.put("code", 100);
                        obj.put("msg", "cancel login");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mYDCallBack.onLoginResult(obj.toString());
                }

                @Override
                public void onError(int type, int errorCode, String errorMsg) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("code", errorCode);
                        obj.put("msg", errorMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mYDCallBack.onLoginResult(obj.toString());
                }

                @Override
                public void onResult(String msg) {
                    // This login callback sends authentication messages to onAuthenticationInfo,
                    // not to the login result.
                    mYDCallBack.onAuthenticationInfo(msg);
                }
            });
        }
    }

    public void goRealName(Activity activity) {
        // Real-name verification exists only in SDK_BRAVITOR mode; in other modes this method does
        // nothing.
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
        } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR) {
            // Only onResult reaches the game; success, cancel and error are dropped.
            LoginSDKActivity.realNameAuthentication(ydActivity, new YDAccountCallback() {
                @Override
                public void onSuccess(int type, YDAccountModel account) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(int type, int errorCode, String errorMsg) {

                }

                @Override
                public void onResult(String msg) {
                    mYDCallBack.onAuthenticationInfo(msg);
                }
            });
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the channel SDK in both modes that use it, and to
        // LoginSDKActivity in own-SDK mode.
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            SYSDK.getInstance().onActivityResult(ydActivity, requestCode, resultCode, data);
        } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR) {
            LoginSDKActivity.gameActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause(Activity activity) {
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            SYSDK.getInstance().onPause(activity);
        } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR) {
            LoginSDKActivity.pause(activity);
        }
    }

    public void onResume(Activity activity) {
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            SYSDK.getInstance().onResume(activity);
        } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR) {
            LoginSDKActivity.resume(activity);
        }
    }

    public void logout(Activity activity) {
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            BraviTorSDK.getInstance().loginout();
        } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR) {
            LoginSDKActivity.logout(activity);
            // In own-SDK mode the game is told to switch accounts right after logout.
            mYDCallBack.onSwitchAccount();
        }
    }

    public boolean bindGameUserId(String gameUserId) {
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
        } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR) {
            return LoginSDKActivity.bindGameUserId(gameUserId);
        }
        // Binding works only in SDK_BRAVITOR mode; every other mode returns false.
        return false;
    }

    public void pay(Context ctx, String orderId, String orderName, String userId, String productNo, int price, String userpara, String payTitle) {
        // Pure channel mode pays through BraviTorSDK, which does not receive ctx or payTitle. Both
        // modes that use the own SDK pay through YdPay.
        if (sdkSwitch == SdkConfig.SDK_CHANNEL) {
            BraviTorSDK.getInstance().pay(orderId, orderName, userId, productNo, price, userpara);
        } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            YdPay.getInstance().pay(ctx, orderId, orderName, userId, productNo, price, userpara, payTitle, new OnYdPayListener() {
                @Override
                public void onPayResult(int statusCode, String message) {
                    // Only the message is forwarded; statusCode does not reach the game.
                    mYDCallBack.onPayResult(message);
                }
            });
        }
    }

    /**
     * The channel modes hand exit to BraviTorSDK, and own-SDK mode shows its own confirmation
     * dialog.
     */
    public void exitChannelSdk() {
        if (sdkSwitch == SdkConfig.SDK_CHANNEL || sdkSwitch == SdkConfig.SDK_CHANNEL_BRAVITOR) {
            BraviTorSDK.getInstance().exit(ydActivity);
        } else if (sdkSwitch == SdkConfig.SDK_BRAVITOR) {
            exitDialog();
        }
    }

    public void exitDialog() {
        // The dialog needs ydActivity as its context, so it can only be shown after init.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ydActivity);
        alertDialog.setTitle("是否退出游戏");//标题
        alertDialog.setMessage("大佬再玩一会吧 ~~~");//提示消息
        //积极
        alertDialog.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The activity is finished, then the process is killed, so no code after the kill
                // runs.
                ydActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        //消极
        alertDialog.setNegativeButton("再玩一会", new DialogInterface.OnClickListener() {
            // The empty handler only closes the dialog, because AlertDialog dismisses itself on a
            // button click, and the game carries on.
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.create().show();//显示dialog
    }

}
