/*
 * One Robolectric test plays the whole flow against a stub PlatformServer, started on the port of
 * SdkConfig.URL_LOGIN with the same app id and key that init gets. The mode property picks both
 * the server's answer and the path: mode 1 runs playOwn, the others playChannel, and mode 0 also
 * restarts the server with a wrong key. Every step that waits for the SDK goes through
 * Host.settle, with a condition on ExampleGame's recorded callbacks, the stub's reports or
 * Robolectric's shadows. Steps run in a fixed order because each builds on the account state the
 * one before left behind.
 */
package com.bravitor.example;

import static com.bravitor.example.Host.freshInstall;
import static com.bravitor.example.Host.giveResult;
import static com.bravitor.example.Host.grantPermissions;
import static com.bravitor.example.Host.loginOnScreen;
import static com.bravitor.example.Host.open;
import static com.bravitor.example.Host.settle;
import static com.bravitor.example.Host.tap;
import static com.bravitor.example.Host.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;

import com.bravitor.account.R;
import com.bravitor.account.YDAccount;
import com.bravitor.account.activity.LoginSDKActivity;
import com.shuyou.sdk.core.model.SYUserInfo;
import com.shuyou.sdk.open.SYSDK;
import com.u8.sdk.SdkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import stub.PlatformServer;

/**
 * The example: the stub server answers the mode given as -Dmode (0 channel, 1 own, 2 both), and a
 * game plays through the SDK under Robolectric: init, login, role reports, pay, switching account
 * and exit. Each callback that the game gets is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleProgram {
    /**
     * APP_ID and OPEN_KEY go both to PlatformServer.start and to init, so the SDK's signed
     * requests match what the stub holds; the later restart with another key breaks that match on
     * purpose.
     */
    private static final String APP_ID = "1001";
    private static final String OPEN_KEY = "9f2c41d7a8e35b60";
    /**
     * Filled with the report type and a level: createRole gives level 1, levelUp level 2.
     */
    private static final String ROLE = "{\"type\":\"%s\",\"roleid\":\"r7\",\"rolename\":\"Aria\",\"rolelevel\":%d,"
            + "\"zoneid\":3,\"zonename\":\"Zone 3\",\"gender\":\"女\",\"vip\":0,\"power\":120}";

    private final YDAccount sdk = YDAccount.getInstance();
    private ExampleGame game;

    private static void say(String step) {
        System.out.println("\n== " + step);
    }

    @Test
    public void play() throws Exception {
        // Defaults to 0, the channel mode, when -Dmode is not given.
        int mode = Integer.getInteger("mode", 0);
        // Puts the stub exactly where the SDK sends its requests.
        int port = URI.create(SdkConfig.URL_LOGIN).getPort();
        PlatformServer.start(port, mode, APP_ID, OPEN_KEY);
        game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        // Called before init, so in the modes with the own SDK there are runtime permissions left
        // for it to request.
        freshInstall(game);

        say("init, the server answering sdkFlag " + mode);
        sdk.init(game, APP_ID, OPEN_KEY, game);
        if (mode == SdkConfig.SDK_CHANNEL) {
            // The channel-only mode asks for no permissions, so only one init result is awaited.
            settle(() -> game.count("onInitResult") == 1);
        } else {
            settle(() -> shadowOf(game).getLastRequestedPermission() != null);
            say("the player grants the permissions asked for with code " + shadowOf(game).getLastRequestedPermission().requestCode);
            grantPermissions(game);
            // The number of init results equals the mode: 1 when only the own SDK reports, 2 when
            // the channel and the own SDK both do.
            settle(() -> game.count("onInitResult") == mode);
        }

        if (mode == SdkConfig.SDK_BRAVITOR) {
            playOwn();
        } else {
            if (mode == SdkConfig.SDK_CHANNEL_BRAVITOR) {
                say("pay before login");
                // Sent before any login; nothing waits for its answer.
                sdk.pay(game, "cp-0", "60 gems", "u1", "gems60", 699, "note", "Gem shop");
            }
            playChannel(mode);
            if (mode == SdkConfig.SDK_CHANNEL) {
                say("the server's key changes: the login report is refused");
                // Restarts the stub on the same port with a key other than the one init gave, so
                // the next login report is refused and a toast appears.
                PlatformServer.start(port, mode, APP_ID, "another key");
                sdk.login(game);
                settle(() -> ShadowToast.getTextOfLatestToast() != null);
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                say("every call that reached the channel: " + SYSDK.getInstance().calls);
            }
        }

        say("exit");
        sdk.exit();
        // Only the own mode puts up an exit dialog that needs confirming.
        if (mode == SdkConfig.SDK_BRAVITOR) {
            say("the player confirms the exit dialog");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // In every mode the exit ends with the game activity finishing.
        settle(game::isFinishing);
        System.out.println("game finished; process kill asked: " + ShadowProcess.wasKilled(Process.myPid()));
    }

    private void playChannel(int mode) throws Exception {
        say("login through the channel");
        sdk.login(game);
        settle(() -> game.count("onLoginResult") == 1);
        say("the player cancels a channel login");
        // Calls the channel's stored listener directly, as the channel itself would; nothing waits
        // on a result from it.
        SYSDK.getInstance().listener.onLoginCancel();
        reportRoles();
        say("pay 6.99 yuan");
        sdk.pay(game, "cp-1", "60 gems", "u1", "gems60", 699, "note", "Gem shop");
        if (mode == SdkConfig.SDK_CHANNEL) {
            settle(() -> SYSDK.getInstance().order != null);
            System.out.println("the channel pays the order: " + SYSDK.getInstance().order.fields);
            say("logout: the login starts again");
            sdk.logout(game);
            // The totals include every earlier login result, so after the logout's new login the
            // count must reach 3.
            settle(() -> game.count("onLoginResult") == 3);
        } else {
            // In mode 2 the pay opens the own pay dialog, and its pay button is tapped.
            tapOnPayScreen(R.id.yd_pay_button);
        }
        say("the channel's float window switches to another channel account");
        // The channel's account changes before the switch event fires, so the login that follows
        // sees a different account.
        SYSDK.getInstance().account = "20002";
        SYSDK.getInstance().listener.onSwitchAccountSuccess(new SYUserInfo());
        // The expected total differs by mode: 4 in mode 0, which had the logout's extra login, and
        // 3 in mode 2, which had none.
        settle(() -> game.count("onLoginResult") == (mode == SdkConfig.SDK_CHANNEL ? 4 : 3));
    }

    private void playOwn() throws Exception {
        say("pay before login");
        // Fails at once with PAY_FAILED and no dialog, since no account is logged in yet.
        sdk.pay(game, "cp-0", "60 gems", "u1", "gems60", 699, "note", "Gem shop");

        say("login: the player taps login with empty fields");
        sdk.login(game);
        LoginSDKActivity screen = open(game, LoginSDKActivity.class);
        // With empty fields the screen only shows a toast and sends nothing.
        tap(screen.getWindow(), R.id.yd_login_common_btn);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        say("the player taps quick register");
        tap(screen.getWindow(), R.id.yd_login_tourist_btn);
        // A quick-registered account here is unverified, so the screen switches to the real-name
        // layout instead of finishing.
        settle(() -> screen.findViewById(R.id.yd_realname_edit) != null);
        // The toast names the new account and the password derived from it.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        say("the real-name screen: a name and an invalid ID number");
        // The refusal comes back as authInfo in the same result as the login's account, so the
        // game hears both.
        realName(screen, "110101199002301234");
        say("goRealName: a valid ID number");
        sdk.goRealName(game);
        // goRealName starts a screen that opens straight in real-name mode, and open builds it
        // from that started intent.
        realName(open(game, LoginSDKActivity.class), "11010119900307123X");
        // Keeps the first account's name for the later logins; its password is the last six
        // characters of that name.
        String name = new JSONObject(game.last("onLoginResult")).getString("key");

        reportRoles();
        // Prints true here, because an account with a uid is logged in.
        say("bind the game's user id: " + sdk.bindGameUserId("hero-42"));
        say("pay 6.99 yuan, then close the pay screen");
        sdk.pay(game, "cp-1", "60 gems", "u1", "gems60", 699, "note", "Gem shop");
        tapOnPayScreen(R.id.yd_pay_button);
        sdk.pay(game, "cp-2", "60 gems", "u1", "gems60", 699, "note", "Gem shop");
        tapOnPayScreen(R.id.ydpay_activity_close_btn);
        say("the game pauses and resumes: the float button");
        sdk.onPause(game);
        // onPause hides the float button, and onResume shows it again.
        System.out.println("paused: visible " + game.findViewById(R.id.yd_float).isShown());
        sdk.onResume(game);
        System.out.println("resumed: visible " + game.findViewById(R.id.yd_float).isShown());
        say("the player taps the float button to switch account");
        // The float button's click logs out and reports the switch.
        tap(game.getWindow(), R.id.yd_float);
        say("the player quick-registers a second account and closes the real-name screen");
        loginOnScreen(game, null, null);

        say("login as " + name + " with a wrong password, as nobody1, then right");
        loginOnScreen(game, name, "000000");
        loginOnScreen(game, "nobody1", "123456");
        // The right password is the one quick register derived from the name.
        loginOnScreen(game, name, name.substring(name.length() - 6));
        say("logout");
        sdk.logout(game);
        say("the player opens login and goes back");
        sdk.login(game);
        LoginSDKActivity back = open(game, LoginSDKActivity.class);
        // Going back without a result leaves RESULT_CANCELED, which reaches the game as a cancel
        // once giveResult hands it over.
        back.onBackPressed();
        giveResult(game, back);
    }

    private void reportRoles() throws Exception {
        for (String type : new String[]{"createRole", "levelUp"}) {
            say("role report: " + type);
            // The size before the report is also the index at which the new report will be stored.
            int reports = PlatformServer.reports.size();
            sdk.submitExtraData(String.format(ROLE, type, type.equals("levelUp") ? 2 : 1));
            settle(() -> PlatformServer.reports.size() == reports + 1);
            System.out.println("the server recorded: " + PlatformServer.reports.get(reports));
        }
    }

    private void realName(LoginSDKActivity screen, String idNumber) throws Exception {
        type(screen.getWindow(), R.id.yd_realname_edit, "张三");
        type(screen.getWindow(), R.id.yd_realname_number, idNumber);
        tap(screen.getWindow(), R.id.yd_realname_binding);
        // The screen finishes whether the check is accepted or refused, since both answers go back
        // as authInfo.
        settle(screen::isFinishing);
        giveResult(game, screen);
    }

    private void tapOnPayScreen(int button) throws Exception {
        Dialog payScreen = ShadowDialog.getLatestDialog();
        long results = game.count("onPayResult");
        // Each button closes the dialog and leads to one pay result, so the count taken before the
        // tap is what the wait compares against.
        tap(payScreen.getWindow(), button);
        settle(() -> game.count("onPayResult") == results + 1);
    }
}
