package com.bravitor.example;

import static com.bravitor.example.Host.freshInstall;
import static com.bravitor.example.Host.giveResult;
import static com.bravitor.example.Host.grantPermissions;
import static com.bravitor.example.Host.open;
import static com.bravitor.example.Host.settle;
import static com.bravitor.example.Host.tap;
import static com.bravitor.example.Host.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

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
 * game plays through the SDK under Robolectric: init, login, role report, pay, switch account and
 * exit. Each callback that the game gets is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleProgram {
    private static final String APP_ID = "1001";
    private static final String OPEN_KEY = "9f2c41d7a8e35b60";
    private static final String ROLE = "{\"type\":\"createRole\",\"roleid\":\"r7\",\"rolename\":\"Aria\",\"rolelevel\":1,"
            + "\"zoneid\":3,\"zonename\":\"Zone 3\",\"gender\":\"女\",\"vip\":0,\"power\":120}";

    private final YDAccount sdk = YDAccount.getInstance();
    private ExampleGame game;

    private static void say(String step) {
        System.out.println("\n== " + step);
    }

    @Test
    public void play() throws Exception {
        int mode = Integer.getInteger("mode", 0);
        PlatformServer.start(URI.create(SdkConfig.URL_LOGIN).getPort(), mode, APP_ID, OPEN_KEY);
        game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        freshInstall(game);

        say("init, the server answering sdkFlag " + mode);
        sdk.init(game, APP_ID, OPEN_KEY, game);
        if (mode == SdkConfig.SDK_CHANNEL) {
            settle(() -> game.count("onInitResult") == 1);
        } else {
            settle(() -> shadowOf(game).getLastRequestedPermission() != null);
            say("the player grants the permissions");
            grantPermissions(game);
            settle(() -> game.count("onInitResult") == mode);
        }

        say("login");
        sdk.login(game);
        if (mode == SdkConfig.SDK_BRAVITOR) {
            LoginSDKActivity screen = open(game, LoginSDKActivity.class);
            say("the player taps quick register");
            tap(screen.getWindow(), R.id.yd_login_tourist_btn);
            settle(() -> screen.findViewById(R.id.yd_realname_edit) != null);
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            say("the real-name screen: the player types a name and an ID number");
            type(screen.getWindow(), R.id.yd_realname_edit, "张三");
            type(screen.getWindow(), R.id.yd_realname_number, "11010119900307123X");
            tap(screen.getWindow(), R.id.yd_realname_binding);
            settle(screen::isFinishing);
            giveResult(game, screen);
        } else {
            settle(() -> game.count("onLoginResult") == 1);
        }

        say("role report");
        sdk.submitExtraData(ROLE);
        settle(() -> PlatformServer.calls.contains("createRole"));
        System.out.println("server recorded: " + PlatformServer.reports.get(PlatformServer.reports.size() - 1));

        say("pay 6.00 yuan");
        sdk.pay(game, "cp-1", "60 gems", "u1", "gems60", 600, "note", "Gem shop");
        if (mode == SdkConfig.SDK_CHANNEL) {
            settle(() -> SYSDK.getInstance().order != null);
            System.out.println("channel pays order: " + SYSDK.getInstance().order.fields);
        } else {
            Dialog payScreen = ShadowDialog.getLatestDialog();
            say("the player taps pay on the pay screen");
            tap(payScreen.getWindow(), R.id.yd_pay_button);
            settle(() -> game.count("onPayResult") == 1);
        }

        if (mode == SdkConfig.SDK_BRAVITOR) {
            say("bind the game's user id: " + sdk.bindGameUserId("hero-42"));
            say("the player taps the float button to switch account");
            tap(game.getWindow(), R.id.yd_float);
            String name = new JSONObject(game.last("onLoginResult")).getString("key");
            say("login as " + name + " with a wrong password, then the right one");
            for (String password : new String[]{"000000", name.substring(name.length() - 6)}) {
                sdk.login(game);
                LoginSDKActivity screen = open(game, LoginSDKActivity.class);
                type(screen.getWindow(), R.id.yd_commonlogin_password, password);
                tap(screen.getWindow(), R.id.yd_login_common_btn);
                settle(screen::isFinishing);
                giveResult(game, screen);
            }
        } else {
            say("the channel's float window switches to another channel account");
            SYSDK.getInstance().account = "20002";
            SYSDK.getInstance().listener.onSwitchAccountSuccess(new SYUserInfo());
            settle(() -> game.count("onLoginResult") == 2);
        }

        say("exit");
        sdk.exit();
        if (mode == SdkConfig.SDK_BRAVITOR) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle(game::isFinishing);
        System.out.println("game finished; process kill asked: " + ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
