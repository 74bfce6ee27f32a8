/*
 * Static entry points keep the keys, the game activity, the callbacks and the float button in
 * static fields. The screen instance reads these when it sends requests, and gameActivityResult
 * uses them when the result returns. The screen builds one result Intent and keeps adding extras
 * to it: a login adds type and account, a later real-name step adds authInfo, and a failure adds
 * errorCode and errorMsg. gameActivityResult checks each extra on its own, so a single result can
 * set off several callbacks in turn. Account state lives in the preferences cur_account,
 * account_password and login_status.
 */
package com.bravitor.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravitor.account.R;
import com.bravitor.account.listener.YDAccountCallback;
import com.bravitor.account.listener.YDAccountModel;
import com.bravitor.account.listener.YDAccountSwitchCallback;
import com.bravitor.account.util.PreferenceUtils;
import com.bravitor.account.util.UserInfoUtils;
import com.bravitor.account.util.security.MD5Utils;
import com.u8.control.RequestCallback;
import com.u8.sdk.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The own SDK's login screen. It logs in or quick-registers with the platform server, records the
 * account locally as BraviTorSDK does, goes on to the real-name screen for an unverified account,
 * and hands its result back through the game's onActivityResult to gameActivityResult. After a
 * login, a float button over the game switches account.
 */
public class LoginSDKActivity extends Activity {
    /**
     * Results that arrive with any other request code are ignored by gameActivityResult.
     */
    private static final int REQUEST_CODE = 0x7d01;
    /**
     * These type values go back as the result's type extra and, for a new account, are also stored
     * as its isQR value.
     */
    private static final int TYPE_LOGIN = 0;
    private static final int TYPE_QUICK_REGIST = 1;
    private static final String ACTION_LOGIN = "/yd/login";
    private static final String ACTION_QUICK_REGIST = "/yd/quickRegist";
    private static final String ACTION_REAL_NAME = "/yd/realName";

    /**
     * Being static, these outlive the screen: open sets them each time, so the callback of the
     * last caller gets every later result.
     */
    private static YDAccountCallback accountCallback;
    private static YDAccountSwitchCallback switchCallback;
    /**
     * Set only by login; realNameAuthentication reuses whatever the last login call left.
     */
    private static String ydAppId;
    private static String ydOpenKey;
    private static Activity gameActivity;
    /**
     * The float button added to the game's content: null until the first successful account
     * result, and null again after logout.
     */
    private static View floatView;

    /**
     * One Intent for each screen instance, so the extras a login puts in are still there when the
     * same screen moves on to the real-name step.
     */
    private final Intent result = new Intent();
    /**
     * The account record in use: read from cur_account in onCreate, replaced by saveAccount, and
     * updated by the real-name answer.
     */
    private JSONObject account;

    public static void registerSwitchUserCallback(YDAccountSwitchCallback callback) {
        switchCallback = callback;
    }

    public static void login(Activity activity, String appId, String openKey, YDAccountCallback callback) {
        ydAppId = appId;
        ydOpenKey = openKey;
        open(activity, callback, false);
    }

    /**
     * Opens the real-name screen for the current account.
     */
    public static void realNameAuthentication(Activity activity, YDAccountCallback callback) {
        open(activity, callback, true);
    }

    private static void open(Activity activity, YDAccountCallback callback, boolean realName) {
        gameActivity = activity;
        accountCallback = callback;
        // The realName extra decides which layout onCreate shows.
        activity.startActivityForResult(new Intent(activity, LoginSDKActivity.class).putExtra("realName", realName), REQUEST_CODE);
    }

    public static void gameActivityResult(int requestCode, int resultCode, Intent data) {
        // Also returns when no screen has ever been opened, because accountCallback is then still
        // null.
        if (requestCode != REQUEST_CODE || accountCallback == null) {
            return;
        }
        // Every setResult on this screen uses RESULT_OK, so a canceled result comes only from
        // leaving before anything was set: going back, or closing a real-name screen that
        // realNameAuthentication opened.
        if (resultCode != RESULT_OK) {
            accountCallback.onCancel();
            return;
        }
        // Real-name-only results carry no type, so they count as TYPE_LOGIN.
        int type = data.getIntExtra("type", TYPE_LOGIN);
        // These three checks are independent: an unverified login followed by a real-name answer
        // carries both account and authInfo, which gives onSuccess and then onResult.
        if (data.hasExtra("errorCode")) {
            accountCallback.onError(type, data.getIntExtra("errorCode", 0), data.getStringExtra("errorMsg"));
        }
        if (data.hasExtra("account")) {
            accountCallback.onSuccess(type, new YDAccountModel(parse(data.getStringExtra("account"))));
            // Every successful account result adds the float button, or shows it again if it
            // already exists.
            showFloat();
        }
        if (data.hasExtra("authInfo")) {
            accountCallback.onResult(data.getStringExtra("authInfo"));
        }
    }

    public static void pause(Activity activity) {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public static void resume(Activity activity) {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the local login and takes the float button away.
     */
    public static void logout(Activity activity) {
        // bindGameUserId and YdPay.pay both check this flag, so after logout they refuse until the
        // next login, even though cur_account is kept.
        PreferenceUtils.setPrefBoolean("login_status", false);
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    /**
     * Records the game's user id with the logged-in account; false when nobody is logged in.
     */
    public static boolean bindGameUserId(String gameUserId) {
        // A missing or unparsable cur_account becomes an empty object and fails the uid check.
        JSONObject current = parse(PreferenceUtils.getPrefString("cur_account", "{}"));
        if (!PreferenceUtils.getPrefBoolean("login_status", false) || !current.has("uid")) {
            return false;
        }
        try {
            current.put("gameUserId", gameUserId);
        } catch (JSONException e) {
            return false;
        }
        PreferenceUtils.setPrefString("cur_account", current.toString());
        // Writing to the account's entry keyed by uid keeps the id after a later login with this
        // account, because saveAccount starts from that entry.
        PreferenceUtils.setPrefJsonNoWriteOver("account_password", current.optString("uid"), current);
        return true;
    }

    private static void showFloat() {
        // Created only once; later calls only make it visible.
        if (floatView == null) {
            ImageView ball = new ImageView(gameActivity);
            ball.setId(R.id.yd_float);
            ball.setImageResource(R.drawable.yd_float_view_ball);
            ball.setOnClickListener(v -> {
                // Read before the logout, so the switch callback gets the account being left.
                YDAccountModel current = new YDAccountModel(parse(PreferenceUtils.getPrefString("cur_account", "{}")));
                logout(gameActivity);
                if (switchCallback != null) {
                    switchCallback.callback(current);
                }
            });
            // Placed at the start edge and centered vertically, on top of the game's own content.
            gameActivity.addContentView(ball, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
            floatView = ball;
        }
        floatView.setVisibility(View.VISIBLE);
    }

    /**
     * Any unparsable text, an error body included, gives an empty object, so the opt reads then
     * fall back to their defaults.
     */
    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first because both the prefilled name and the real-name request depend on it.
        account = parse(PreferenceUtils.getPrefString("cur_account", "{}"));
        if (getIntent().getBooleanExtra("realName", false)) {
            showRealName();
            // A real-name-only screen never sets up the login layout or its buttons.
            return;
        }
        setContentView(R.layout.yd_login);
        final EditText name = findViewById(R.id.yd_commonlogin_username);
        final EditText password = findViewById(R.id.yd_commonlogin_password);
        name.setText(account.optString("userName"));
        findViewById(R.id.yd_login_common_btn).setOnClickListener(v -> {
            if (TextUtils.isEmpty(name.getText())) {
                Toast.makeText(this, R.string.yd_login_please_input_account, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password.getText())) {
                Toast.makeText(this, R.string.yd_login_please_input_psw, Toast.LENGTH_SHORT).show();
            } else {
                login(TYPE_LOGIN, name.getText().toString(), password.getText().toString());
            }
        });
        // Quick register sends an empty name and a null password; the account's name then comes
        // from the server's answer.
        findViewById(R.id.yd_login_tourist_btn).setOnClickListener(v -> login(TYPE_QUICK_REGIST, "", null));
    }

    /**
     * Logs in with name and password, or quick-registers (password null): the new account's
     * password is the last 6 characters of its name, and the player is told both.
     */
    private void login(final int type, String userName, final String password) {
        JSONObject json = new JSONObject();
        try {
            // The password is sent as its MD5, and quick register sends an empty string in its
            // place.
            json.put("userName", userName).put("password", password == null ? "" : MD5Utils.md5(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YdPay.request(this, SdkConfig.URL_LOGIN + (type == TYPE_LOGIN ? ACTION_LOGIN : ACTION_QUICK_REGIST), json, ydAppId, ydOpenKey, new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject info = new JSONObject(content);
                    String userName = info.getString("userName");
                    // For quick register the password is derived from the name the server
                    // returned: the name ab1234567, for example, gives 234567.
                    String passwd = password != null ? password : userName.substring(userName.length() - 6);
                    if (type == TYPE_QUICK_REGIST) {
                        Toast.makeText(LoginSDKActivity.this, getString(R.string.yd_login_sdk_activity_success_in_quick_registing, userName, passwd), Toast.LENGTH_LONG).show();
                    }
                    saveAccount(info, passwd, type);
                    // Set before the real-name step, so closing that step still returns the login.
                    setResult(RESULT_OK, result.putExtra("type", type).putExtra("account", account.toString()));
                    // Only authState "1" skips the real-name step; any other value keeps the
                    // screen open and switches it to the real-name layout.
                    if ("1".equals(account.getString("authState"))) {
                        finish();
                    } else {
                        showRealName();
                    }
                } catch (JSONException e) {
                    // A success body that lacks a field is handled as a failure: unless it carries
                    // statusCode or message, the errorCode becomes -1 and the errorMsg is the body
                    // itself.
                    onFail(content);
                }
            }

            @Override
            public void onFail(String error) {
                JSONObject answer = parse(error);
                // Still RESULT_OK: the failure travels as errorCode, taken from statusCode or else
                // -1, and errorMsg, taken from message or else the raw text.
                setResult(RESULT_OK, result.putExtra("type", type).putExtra("errorCode", answer.optInt("statusCode", -1)).putExtra("errorMsg", answer.optString("message", error)));
                finish();
            }
        });
    }

    /**
     * Records the account as BraviTorSDK.saveUserInfoInLogin does: account_password by uid,
     * cur_account, login_status and the account file.
     */
    private void saveAccount(JSONObject info, String password, int type) throws JSONException {
        String uid = info.getString("uid");
        // Every known account on this device, keyed by uid.
        JSONObject users = parse(PreferenceUtils.getPrefString("account_password", "{}"));
        account = users.optJSONObject(uid);
        // Only a new account gets tel, isQR and caller; an existing entry keeps its own values,
        // together with extras such as gameUserId.
        if (account == null) {
            account = new JSONObject().put("tel", "").put("isQR", type).put("caller", type == TYPE_QUICK_REGIST ? "quickRegist" : "login");
        }
        // If the answer lacks token, userName, authState or birthday, this throws before anything
        // is stored; passwd holds the MD5 of the plain password.
        account.put("passwd", MD5Utils.md5(password)).put("token", info.getString("token")).put("userName", info.getString("userName"))
                .put("uid", uid).put("loginTime", System.currentTimeMillis()).put("authState", info.getString("authState")).put("birthday", info.getString("birthday"));
        users.put(uid, account);
        PreferenceUtils.setPrefString("cur_account", account.toString());
        PreferenceUtils.setPrefJsonNoWriteOver("account_password", uid, account);
        PreferenceUtils.setPrefBoolean("login_status", true);
        // The file receives the whole map of accounts, this one included.
        UserInfoUtils.writeTxtToFile(users.toString(), UserInfoUtils.getUserInfoPath(this), "y_uid");
    }

    /**
     * Sends the name and ID number of the current account for the real-name check; the server's
     * answer, success or refusal, goes back as authInfo.
     */
    private void showRealName() {
        setContentView(R.layout.yd_realname);
        final EditText name = findViewById(R.id.yd_realname_edit);
        final EditText number = findViewById(R.id.yd_realname_number);
        // Close finishes with whatever result is already set: the login's result after a login, or
        // none when realNameAuthentication opened the screen, which the game then gets as a
        // cancel.
        findViewById(R.id.yd_realname_close).setOnClickListener(v -> finish());
        findViewById(R.id.yd_realname_binding).setOnClickListener(v -> {
            JSONObject json = new JSONObject();
            try {
                // The uid comes from the current account record, and it is empty when there is
                // none.
                json.put("uid", account.optString("uid")).put("realName", name.getText().toString()).put("idNumber", number.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            YdPay.request(this, SdkConfig.URL_LOGIN + ACTION_REAL_NAME, json, ydAppId, ydOpenKey, new RequestCallback() {
                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject info = new JSONObject(content);
                        // The record is updated only when the answer has both authState and
                        // birthday; either way, the whole answer text goes back as authInfo.
                        account.put("authState", info.getString("authState")).put("birthday", info.getString("birthday"));
                        PreferenceUtils.setPrefString("cur_account", account.toString());
                        PreferenceUtils.setPrefJsonNoWriteOver("account_password", account.getString("uid"), account);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finishRealName(content);
                }

                @Override
                public void onFail(String error) {
                    // A refusal also finishes with RESULT_OK, with the error text as the authInfo.
                    finishRealName(error);
                }
            });
        });
    }

    private void finishRealName(String authInfo) {
        setResult(RESULT_OK, result.putExtra("authInfo", authInfo));
        finish();
    }
}
