package com.shuyou.sdk.open;

import com.shuyou.sdk.core.model.SYUserInfo;

/**
 * Stand-in for the channel SDK's result listener: every callback that the game's code overrides.
 */
public interface ISdkResultListener {
    void onInitSuccess();

    void onInitFailed(String msg);

    void onLoginSuccess(String msg);

    void onLoginCancel();

    void onLoginFailed(String msg);

    void onSwitchAccountSuccess(SYUserInfo userInfo);

    void onSwitchAccountCancel();

    void onSwitchAccountFailed(String msg);

    void onLogoutSuccess();

    void onLogoutFailed(String msg);

    void onExitSuccess();

    void onExitFailed(String msg);

    void onSetRoleInfoSuccess();

    void onSetRoleInfoFailed(String msg);

    void onPaySuccess(String orderId, String good, String extension);

    void onPayCancel(String msg);

    void onPayFailed(String orderId, String msg);
}
