/*
 * Serves as the DialogInterface.OnClickListener for a dialog button that needs no action of its
 * own; its onClick is empty.
 */
package com.bravitor.account;

import android.content.DialogInterface;

// Dialog button listener that does nothing when clicked.
class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * The account is stored but never used; clicking only closes the dialog.
     */
    final YDAccount account;

    NoOpClickListener(YDAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
