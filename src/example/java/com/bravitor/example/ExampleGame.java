/*
 * Forwards each lifecycle step, activity result and permission answer to YDAccount, after
 * Activity's own handling where it has one, and records every YDCallBack call as one line in
 * events. The example waits on and reads these lines through count and last. Both match by prefix,
 * so count("onLoginResult") counts login results and last("onLoginResult") gives the text of the
 * latest one.
 */
package com.bravitor.example;

import android.app.Activity;
import android.content.Intent;

import com.bravitor.account.YDAccount;
import com.bravitor.account.YDCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game, the SDK's caller: it forwards its lifecycle, activity results and permission
 * answers to YDAccount, and prints every callback.
 */
public class ExampleGame extends Activity implements YDCallBack {
    /**
     * Kept in arrival order, which last relies on to return the newest match.
     */
    public final List<String> events = new ArrayList<>();

    private void print(String event) {
        System.out.println("game <- " + event);
        events.add(event);
    }

    /**
     * How many callbacks so far start with prefix.
     */
    public long count(String prefix) {
        return events.stream().filter(event -> event.startsWith(prefix)).count();
    }

    /**
     * The last callback that starts with prefix, without the prefix.
     */
    public String last(String prefix) {
        // Stays null when no event starts with prefix.
        String found = null;
        for (String event : events) {
            if (event.startsWith(prefix)) {
                // Later matches overwrite earlier ones, so the newest wins; for "onLoginResult
                // {...}" with prefix onLoginResult this keeps "{...}".
                found = event.substring(prefix.length()).trim();
            }
        }
        return found;
    }

    @Override
    public void onInitResult(String result) {
        print("onInitResult " + result);
    }

    @Override
    public void onLoginResult(String result) {
        print("onLoginResult " + result);
    }

    @Override
    public void onSwitchAccount() {
        print("onSwitchAccount");
    }

    @Override
    public void onPayResult(String result) {
        print("onPayResult " + result);
    }

    @Override
    public void onAuthenticationInfo(String info) {
        print("onAuthenticationInfo " + info);
    }

    @Override
    protected void onStart() {
        super.onStart();
        YDAccount.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YDAccount.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YDAccount.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YDAccount.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YDAccount.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YDAccount.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YDAccount.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YDAccount.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unlike the other overrides this makes no super call, and the answer goes only to
        // YDAccount; Host.grantPermissions calls it directly to stand in for the system.
        YDAccount.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
