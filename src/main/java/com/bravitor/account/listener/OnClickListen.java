/*
 * Single-method callback with no arguments, run in response to a click.
 */
package com.bravitor.account.listener;

public interface OnClickListen {
    void onClickCallback();
}
