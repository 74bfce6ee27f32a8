/*
 * Checks SDK startup: the app-level setup done when the Application is created, then init in each
 * server mode (0 channel, 1 own, 2 both). It checks whether permissions are requested, that the
 * device is reported active to the server only once, and the failures on a wrong open key or an
 * exit before init. Server counts are read before acting, because the stub server's records
 * persist across tests.
 */
package com.bravitor.account;

import static com.bravitor.example.Host.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bravitor.account.util.PreferenceUtils;
import com.shuyou.sdk.open.SYSDK;
import com.u8.sdk.SdkConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.OaidService;

public class StartTest extends SdkTestCase {

    @Test
    public void appStartReadiesPreferencesConfigAndOaid() {
        // Robolectric creates the manifest's application before the test, so this test runs after
        // YDApplication has set things up.
        assertTrue(RuntimeEnvironment.getApplication() instanceof YDApplication);
        // The config's URLs point at this machine, where the stub server listens.
        assertTrue(SdkConfig.ACTIONG_SDK_SWITCH.startsWith("http://127.0.0.1:"));
        assertEquals("1001", SdkConfig.APP_ID);
        // The oaid stored at start must equal the one computed now for the same device.
        assertEquals(OaidService.getOaid(game), PreferenceUtils.getPrefString("oaid", null));
    }

    @Test
    public void channelModeInitsTheChannelSdk() throws Exception {
        int active = count("active");
        init(0);
        assertEquals("init success", game.last("onInitResult"));
        assertTrue(SYSDK.getInstance().calls.contains("initSdk"));
        // Calling the listener directly plays a channel init failure; the game hears a second
        // result, with the message after "init failed:".
        SYSDK.getInstance().listener.onInitFailed("no network");
        assertEquals("init failed:no network", game.last("onInitResult"));
        settle(() -> PreferenceUtils.getPrefBoolean("is_device_active", false));
        // One fresh-install init costs exactly one active call.
        assertEquals(active + 1, count("active"));
        assertEquals("SHUYOU", YDAccount.getInstance().getChannelInfo());
    }

    @Test
    public void ownModeAsksForPermissionsThenInits() throws Exception {
        int active = count("active");
        init(1);
        assertEquals(204, shadowOf(game).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, game.count("onInitResult"));
        // Own mode never starts the channel SDK.
        assertFalse(SYSDK.getInstance().calls.contains("initSdk"));
        settle(() -> PreferenceUtils.getPrefBoolean("is_device_active", false));
        assertEquals(active + 1, count("active"));
    }

    @Test
    public void ownModeOnAnActiveDeviceInitsWithoutAsking() throws Exception {
        // With the device already marked active, init must skip the permission request and the
        // active call. init(mode) is not used here because it marks a fresh install and waits for
        // a permission request.
        PreferenceUtils.setPrefBoolean("is_device_active", true);
        int active = count("active");
        startServer(1, OPEN_KEY);
        YDAccount.getInstance().init(game, APP_ID, OPEN_KEY, game);
        settle(() -> game.count("onInitResult") == 1);
        // Null means no permission was requested at any time in this test.
        assertNull(shadowOf(game).getLastRequestedPermission());
        assertEquals(active, count("active"));
    }

    @Test
    public void mixedModeInitsBoth() throws Exception {
        init(2);
        assertTrue(SYSDK.getInstance().calls.contains("initSdk"));
        assertEquals(204, shadowOf(game).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wrongOpenKeyIsRefusedAndTheGameHearsInitFailed() throws Exception {
        // The server checks signs against OPEN_KEY while the SDK signs with another key, so the
        // server answers 403 "bad sign" and that message reaches the game.
        startServer(0, OPEN_KEY);
        YDAccount.getInstance().init(game, APP_ID, "not-the-key", game);
        settle(() -> game.count("onInitResult") == 1);
        assertTrue(game.last("onInitResult").startsWith("init failed:"));
        assertTrue(game.last("onInitResult").contains("bad sign"));
        // After a refused init the channel SDK is never started.
        assertFalse(SYSDK.getInstance().calls.contains("initSdk"));
    }

    @Test
    public void exitBeforeInitDoesNothing() {
        // With no init, exit must leave the game activity running.
        YDAccount.getInstance().exit();
        assertFalse(game.isFinishing());
    }
}
