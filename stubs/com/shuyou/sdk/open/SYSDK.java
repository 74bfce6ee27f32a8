package com.shuyou.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.shuyou.sdk.core.model.SYOrderInfo;
import com.shuyou.sdk.core.model.SYRoleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel SDK (a sign-in and billing service). It answers through the listener
 * later, on the main looper, as the real one does: init, logout and exit succeed; login signs in
 * the channel account named by account, with a token that names it; pay answers unpaid unless a
 * test sets paid. Every call is recorded in calls, and listener stays reachable to play the
 * channel's own events (a switch from its float window, a cancelled login).
 */
public class SYSDK {
    private static SYSDK instance;
    public ISdkResultListener listener;
    public String account = "10001";
    public boolean paid;
    public SYOrderInfo order;
    public SYRoleInfo role;
    public final List<String> calls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int tokens;

    public static SYSDK getInstance() {
        if (instance == null) {
            instance = new SYSDK();
        }
        return instance;
    }

    public void setSdkResultListener(ISdkResultListener listener) {
        this.listener = listener;
    }

    public void onCreate(Activity activity) {
        calls.add("onCreate");
    }

    public void initSdk(Activity activity) {
        calls.add("initSdk");
        handler.post(() -> listener.onInitSuccess());
    }

    public void login(Activity activity) {
        calls.add("login");
        final String token = "sy-" + account + "-" + (++tokens);
        handler.post(() -> listener.onLoginSuccess(token));
    }

    public void showFloatWindow(Activity activity) {
        calls.add("showFloatWindow");
    }

    public void logout(Activity activity) {
        calls.add("logout");
        handler.post(() -> listener.onLogoutSuccess());
    }

    public void exit(Activity activity) {
        calls.add("exit");
        handler.post(() -> listener.onExitSuccess());
    }

    public void submitRoleInfo(SYRoleInfo roleInfo, Activity activity) {
        role = roleInfo;
        handler.post(() -> listener.onSetRoleInfoSuccess());
    }

    public void pay(final SYOrderInfo orderInfo, Activity activity) {
        order = orderInfo;
        final String orderId = orderInfo.fields.get("cpOrderId");
        handler.post(() -> {
            if (paid) {
                listener.onPaySuccess(orderId, orderInfo.fields.get("productName"), orderInfo.fields.get("extString"));
            } else {
                listener.onPayFailed(orderId, "unpaid");
            }
        });
    }

    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }

    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult");
    }
}
