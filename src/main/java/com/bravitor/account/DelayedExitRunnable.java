package com.bravitor.account;

import android.content.DialogInterface;

// Waits briefly, then closes the game activity, kills the process and dismisses the dialog.
class DelayedExitRunnable implements Runnable {
    final DialogInterface myDialog;

    DelayedExitRunnable(DialogInterface myDialog) {
        this.myDialog = myDialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500L);
            YDAccount.ydActivity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            myDialog.dismiss();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }
}
