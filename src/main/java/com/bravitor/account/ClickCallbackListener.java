/*
 * Adapts an OnClickListen callback into a DialogInterface.OnClickListener, so that it can be set
 * on a dialog button; the YDAccount reference is kept beside it.
 */
package com.bravitor.account;

import android.content.DialogInterface;

import com.bravitor.account.listener.OnClickListen;

// Dialog button listener that forwards the click to the given callback.
class ClickCallbackListener implements DialogInterface.OnClickListener {
    /**
     * clickListen must be non-null. The dialog and button index are ignored, and only the callback
     * runs.
     */
    final YDAccount account;
    final OnClickListen clickListen;

    ClickCallbackListener(YDAccount account, OnClickListen clickListen) {
        this.account = account;
        this.clickListen = clickListen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs once per click and returns nothing to the dialog.
        clickListen.onClickCallback();
    }
}
