/*
 * Declares the four ways the own SDK's login screen and real-name check report back to whoever
 * started them.
 */
package com.bravitor.account.listener;

/**
 * Result of the own SDK's login screen (onSuccess, onCancel, onError) and of its real-name
 * check (onResult, the server's answer).
 */
public interface YDAccountCallback {
    void onSuccess(int type, YDAccountModel account);

    void onCancel();

    void onError(int type, int errorCode, String errorMsg);

    void onResult(String msg);
}
