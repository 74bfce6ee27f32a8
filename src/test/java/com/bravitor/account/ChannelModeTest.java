/*
 * Drives YDAccount in channel mode against the scripted SYSDK and PlatformServer. It covers login,
 * role reports, pay, logout and switch, exit, and forwarding of lifecycle calls. Answers arrive
 * asynchronously, so each check first waits with settle on a counter or a field. game counts the
 * callbacks the SDK makes to the game and keeps the latest argument of each.
 */
package com.bravitor.account;

import static com.bravitor.example.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.bravitor.account.util.PreferenceUtils;
import com.bravitor.account.util.UserInfoUtils;
import com.shuyou.sdk.core.model.SYUserInfo;
import com.shuyou.sdk.open.SYSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stub.PlatformServer;

public class ChannelModeTest extends SdkTestCase {
    /**
     * %s takes the report type, so the same role can be reported as several kinds of event.
     */
    private static final String ROLE = "{\"type\":\"%s\",\"roleid\":\"r1\",\"rolename\":\"Li Lei\",\"rolelevel\":3,"
            + "\"zoneid\":2,\"zonename\":\"Zone 2\",\"gender\":\"男\",\"vip\":1,\"power\":900}";
    private YDAccount sdk;
    private SYSDK channel;

    @Before
    public void initChannelMode() throws Exception {
        init(0);
        sdk = YDAccount.getInstance();
        channel = SYSDK.getInstance();
    }

    private JSONObject login() throws Exception {
        // Counting from before the call lets login() follow earlier logins and still wait for
        // exactly one new result.
        long logins = game.count("onLoginResult");
        sdk.login(game);
        settle(() -> game.count("onLoginResult") == logins + 1);
        return new JSONObject(game.last("onLoginResult"));
    }

    @Test
    public void loginReportsThePlatformAccountAndRecordsIt() throws Exception {
        channel.account = "30001";
        JSONObject account = login();
        assertEquals("30001", account.getString("openId"));
        assertTrue(PreferenceUtils.getPrefBoolean("login_status", false));
        assertEquals(account.getString("key"), new JSONObject(PreferenceUtils.getPrefString("cur_account", "")).getString("userName"));
        assertTrue(new JSONObject(PreferenceUtils.getPrefString("account_password", "")).has(account.getString("uid")));
        // The account list also goes to the y_uid file in the external folder, keyed by uid.
        String file = new String(Files.readAllBytes(new File(UserInfoUtils.getUserInfoPath(game), "y_uid").toPath()), "UTF-8");
        assertTrue(new JSONObject(file).has(account.getString("uid")));
        // Logging the same channel account in again must reuse its uid rather than create a new
        // one.
        assertEquals(account.getString("uid"), login().getString("uid"));
    }

    @Test
    public void cancelledOrFailedChannelLoginGivesEmptyFields() throws Exception {
        // Cancel and failure answer synchronously, so the count is 2 with no wait. The success
        // below goes through the server, hence the settle, and with this token it still ends with
        // an empty uid.
        channel.listener.onLoginCancel();
        channel.listener.onLoginFailed("network");
        assertEquals(2, game.count("onLoginResult"));
        assertEquals("", new JSONObject(game.last("onLoginResult")).getString("uid"));
        channel.listener.onLoginSuccess("expired-token");
        settle(() -> game.count("onLoginResult") == 3);
        assertEquals("", new JSONObject(game.last("onLoginResult")).getString("uid"));
    }

    @Test
    public void refusedLoginReportShowsTheServersCode() throws Exception {
        // A server started with a different key rejects the SDK's signature. The toast must show
        // its 403 code and its bad sign message before the empty login result arrives.
        startServer(0, "another-key");
        sdk.login(game);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录异常 错误码:403  错误信息:bad sign", ShadowToast.getTextOfLatestToast());
        settle(() -> game.count("onLoginResult") == 1);
        assertEquals("", new JSONObject(game.last("onLoginResult")).getString("uid"));
    }

    @Test
    public void roleReportsGoToTheChannelAndTheServer() throws Exception {
        login();
        int reports = PlatformServer.reports.size();
        sdk.submitExtraData(String.format(ROLE, "createRole"));
        sdk.submitExtraData(String.format(ROLE, "3"));
        // The test relies on the two reports reaching the server in the order they were submitted.
        settle(() -> PlatformServer.reports.size() == reports + 2);
        Map<String, String> created = PlatformServer.reports.get(reports);
        // The type becomes actionType: createRole gives 1 and type 3 gives 2. zonename and
        // rolelevel arrive renamed as zoneName and roleLevel.
        assertEquals("1", created.get("actionType"));
        assertEquals("Zone 2", created.get("zoneName"));
        assertEquals("3", created.get("roleLevel"));
        assertEquals("2", PlatformServer.reports.get(reports + 1).get("actionType"));
        assertEquals("r1", channel.role.fields.get("roleId"));
        assertEquals(String.format(ROLE, "3"), PreferenceUtils.getPrefString("role_info", ""));

        // With no channel role, a rename report sends nothing. There is no event to wait for, so
        // the test sleeps, drains the main looper and checks that nothing changed.
        channel.role = null;
        sdk.submitExtraData(String.format(ROLE, "rename"));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reports + 2, PlatformServer.reports.size());
        assertEquals(null, channel.role);
    }

    @Test
    public void payOrdersOnTheServerThenPaysInTheChannel() throws Exception {
        login();
        sdk.submitExtraData(String.format(ROLE, "enterServer"));
        sdk.pay(game, "cp-9", "Gems", "u1", "gems", 699, "extra", "Shop");
        settle(() -> channel.order != null);
        assertTrue(channel.order.fields.get("cpOrderId").startsWith("YD"));
        // 699 reaches the channel as money 6, so the fraction is dropped rather than rounded up to
        // 7.
        assertEquals("6", channel.order.fields.get("money"));
        assertEquals("r1", channel.order.fields.get("roleId"));
        // The game hears no pay result until the channel reports one.
        assertEquals(0, game.count("onPayResult"));
    }

    @Test
    public void logoutAndTheChannelsSwitchLogInAgain() throws Exception {
        login();
        sdk.logout(game);
        settle(() -> game.count("onLoginResult") == 2);
        // Logout tells the game of a switch and then logs in again by itself.
        assertTrue(game.count("onSwitchAccount") >= 1);

        channel.account = "30002";
        // A switch raised by the channel logs in again with the channel's new account.
        channel.listener.onSwitchAccountSuccess(new SYUserInfo());
        settle(() -> game.count("onLoginResult") == 3);
        assertEquals("30002", new JSONObject(game.last("onLoginResult")).getString("openId"));
    }

    @Test
    public void exitFinishesTheGameAndAsksToKillTheProcess() throws Exception {
        // Here exit asks nothing: the game finishes and a process kill is requested.
        sdk.exit();
        settle(game::isFinishing);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesTheChannel() {
        // Cleared so that calls made during setup do not count; the list must match in exactly
        // this order.
        channel.calls.clear();
        sdk.onStart();
        sdk.onRestart();
        sdk.onResume(game);
        sdk.onPause(game);
        sdk.onStop();
        sdk.onDestroy();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(1, 0, null);
        sdk.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("[onStart, onRestart, onResume, onPause, onStop, onDestroy, onNewIntent, onActivityResult, onRequestPermissionsResult]",
                channel.calls.toString());
    }
}
