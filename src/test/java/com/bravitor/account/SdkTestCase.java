/*
 * Base class for the SDK tests. Before each test it clears the static state of the SDK singletons
 * and stubs, then builds a new ExampleGame activity, so no instance, listener or flag carries over
 * from an earlier test. Subclasses call init(mode) first, which starts the stub server or sets a
 * new mode on the one running, and waits until init has finished. registerOwnAccount needs an own
 * or mixed mode init before it. count() reads the stub server's records, which are never cleared,
 * so tests compare counts from before and after an action rather than absolute numbers.
 */
package com.bravitor.account;

import static com.bravitor.example.Host.freshInstall;
import static com.bravitor.example.Host.grantPermissions;
import static com.bravitor.example.Host.loginOnScreen;
import static com.bravitor.example.Host.settle;
import static org.robolectric.Shadows.shadowOf;

import com.bravitor.account.activity.LoginSDKActivity;
import com.bravitor.account.activity.YdPay;
import com.bravitor.account.util.PreferenceUtils;
import com.bravitor.example.ExampleGame;
import com.shuyou.sdk.open.SYSDK;
import com.u8.sdk.SdkConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.Collections;

import stub.PayService;
import stub.PlatformServer;

/**
 * A new game over an SDK whose singletons start afresh, and the stub server on ydConfig's port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    static final String APP_ID = "1001";
    static final String OPEN_KEY = "9f2c41d7a8e35b60";
    ExampleGame game;

    @Before
    public void newGame() throws Exception {
        // PlatformServer is not in this list, so its accounts, calls and reports persist across
        // tests.
        for (Class<?> type : new Class<?>[]{YDAccount.class, BraviTorSDK.class, YdPay.class, LoginSDKActivity.class, SYSDK.class, PayService.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Final fields are skipped because Field.set cannot change a static final field.
                // Dropping the static instance is enough to get a fresh object, with fresh final
                // lists, from getInstance.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    // Null cannot be set into a primitive field, so booleans get false; the static
                    // non-final fields of these classes must therefore be objects or booleans.
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        game = Robolectric.buildActivity(ExampleGame.class).setup().get();
    }

    static void startServer(int mode, String openKey) throws Exception {
        // The port is taken from SdkConfig.URL_LOGIN so the server listens where the SDK sends its
        // requests.
        PlatformServer.start(URI.create(SdkConfig.URL_LOGIN).getPort(), mode, APP_ID, openKey);
    }

    static int count(String call) {
        return Collections.frequency(PlatformServer.calls, call);
    }

    /**
     * Inits the SDK, on a fresh install, with the server in mode, granting the permissions that
     * the own SDK asks for, and waits for the device report.
     */
    void init(int mode) throws Exception {
        freshInstall(game);
        startServer(mode, OPEN_KEY);
        YDAccount.getInstance().init(game, APP_ID, OPEN_KEY, game);
        // Channel-only init asks for no permissions, so the test only waits for its single result.
        if (mode == SdkConfig.SDK_CHANNEL) {
            settle(() -> game.count("onInitResult") == 1);
        } else {
            // Own and mixed modes request permissions first: the test waits for that request, then
            // grants it.
            settle(() -> shadowOf(game).getLastRequestedPermission() != null);
            grantPermissions(game);
            // The game hears one init result per SDK started, so the count must equal mode: 1 for
            // own mode, 2 for mixed mode.
            settle(() -> game.count("onInitResult") == mode);
        }
        // no device report may still be on its way into the next test
        settle(() -> PreferenceUtils.getPrefBoolean("is_device_active", false));
    }

    /**
     * Quick-registers on the own login screen; returns the account as the game got it.
     */
    JSONObject registerOwnAccount() throws Exception {
        // Passing null for both fields quick-registers a new account.
        loginOnScreen(game, null, null);
        return new JSONObject(game.last("onLoginResult"));
    }
}
