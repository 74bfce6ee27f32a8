/*
 * Receives the account that is current once a switch has happened.
 */
package com.bravitor.account.listener;

public interface YDAccountSwitchCallback {
    void callback(YDAccountModel curAccountInfo);
}
