/*
 * The helpers share Robolectric's record of the game's started activities. open peeks at the next
 * intent started for a result and builds that screen, and giveResult later takes the same record
 * and feeds the screen's result back, so every open needs a matching giveResult before the next
 * screen is opened. settle drives the main looper between checks of a condition. freshInstall must
 * run before the SDK asks for permissions, so that grantPermissions has a request to answer.
 */
package com.bravitor.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Window;
import android.widget.EditText;

import com.bravitor.account.R;
import com.bravitor.account.YDAccount;
import com.bravitor.account.activity.LoginSDKActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What Android and the player do around the game under Robolectric: run the main looper while the
 * SDK's requests go to the server, answer a permission request, open the screen that the SDK
 * starts, type and tap, and hand a finished screen's result back to the game.
 */
public final class Host {
    private Host() {
    }

    /**
     * Runs the main looper until done holds (10 s at most).
     */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Idles before checking so that tasks posted to the main thread run first, and checks
        // before the deadline so that a condition met on the last pass still returns; the 10 ms
        // sleep gives other threads time between passes.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    /**
     * As on a fresh install on Android 6 or later: of the manifest's permissions only INTERNET is
     * granted; the runtime ones wait for the player. (Robolectric grants them all at install.)
     */
    public static void freshInstall(Activity game) {
        packageInfo(game).requestedPermissions = new String[]{Manifest.permission.INTERNET};
    }

    /**
     * Grants what the game asked for last, and tells the game.
     */
    public static void grantPermissions(Activity game) {
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        PackageInfo info = packageInfo(game);
        // Appends to the list rather than replacing it, so INTERNET and any earlier grants stay.
        List<String> granted = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        granted.addAll(Arrays.asList(request.requestedPermissions));
        info.requestedPermissions = granted.toArray(new String[0]);
        shadowOf(game.getApplication()).grantPermissions(request.requestedPermissions);
        // A zero-filled array marks every permission as granted, because
        // PackageManager.PERMISSION_GRANTED is 0; the call goes through the game, which passes it
        // on to YDAccount.
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    private static PackageInfo packageInfo(Activity game) {
        return shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
    }

    /**
     * Opens the screen that the game was asked to start for a result.
     */
    public static <T extends Activity> T open(Activity game, Class<T> screen) {
        // Peeking leaves the intent queued, so that giveResult can take it afterwards.
        return Robolectric.buildActivity(screen, shadowOf(game).peekNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Hands the finished screen's result back to the game.
     */
    public static void giveResult(Activity game, Activity screen) {
        // Takes the next started-for-result intent off the queue, the same one open peeked at.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // The screen's result code and data reach the game's onActivityResult as if the system
        // delivered them.
        shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * The player logs in on the SDK's login screen, or quick-registers where name is null, and
     * closes the real-name screen where it follows.
     */
    public static void loginOnScreen(Activity game, String name, String password) throws InterruptedException {
        YDAccount.getInstance().login(game);
        LoginSDKActivity screen = open(game, LoginSDKActivity.class);
        if (name == null) {
            tap(screen.getWindow(), R.id.yd_login_tourist_btn);
        } else {
            type(screen.getWindow(), R.id.yd_commonlogin_username, name);
            type(screen.getWindow(), R.id.yd_commonlogin_password, password);
            tap(screen.getWindow(), R.id.yd_login_common_btn);
        }
        // The real-name close button exists only after the screen has switched to its real-name
        // layout, which is how an unverified account shows.
        settle(() -> screen.isFinishing() || screen.findViewById(R.id.yd_realname_close) != null);
        if (!screen.isFinishing()) {
            // Closing finishes without changing the result, so the login result already set still
            // reaches the game.
            tap(screen.getWindow(), R.id.yd_realname_close);
        }
        giveResult(game, screen);
    }

    public static void type(Window screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void tap(Window screen, int id) {
        screen.findViewById(id).performClick();
    }
}
