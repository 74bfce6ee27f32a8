package com.bravitor.account;

import static com.bravitor.example.Host.grantPermissions;
import static com.bravitor.example.Host.settle;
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
import stub.PlatformServer;

public class StartTest extends SdkTestCase {

    @Test
    public void appStartReadiesPreferencesConfigAndOaid() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YDApplication);
        assertTrue(SdkConfig.ACTIONG_SDK_SWITCH.startsWith("http://127.0.0.1:"));
        assertEquals("1001", SdkConfig.APP_ID);
        assertEquals(OaidService.getOaid(game), PreferenceUtils.getPrefString("oaid", null));
    }

    @Test
    public void channelModeInitsTheChannelSdk() throws Exception {
        init(0);
        assertEquals("init success", game.last("onInitResult"));
        assertTrue(SYSDK.getInstance().calls.contains("initSdk"));
        settle(() -> PreferenceUtils.getPrefBoolean("is_device_active", false));
        assertEquals("SHUYOU", YDAccount.getInstance().getChannelInfo());
    }
}
