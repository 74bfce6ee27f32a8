/*
 * Declares the five callbacks a game implements: onSwitchAccount alone carries no payload, and the
 * others each get one string.
 */
package com.bravitor.account;

/**
 * What the game hears from YDAccount. Login, pay and real-name results are JSON object text.
 */
public interface YDCallBack {
    void onInitResult(String result);

    void onLoginResult(String result);

    void onSwitchAccount();

    void onPayResult(String result);

    void onAuthenticationInfo(String info);
}
