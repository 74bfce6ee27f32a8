/*
 * Exercises own mode end to end under Robolectric. It covers the login screen's quick register,
 * password login, empty-field checks and back key, plus the real-name form, the float button,
 * logout, game user id binding, role reports and the exit dialog. Host's helpers open the
 * LoginSDKActivity the SDK starts, tap and type into its views, and wait with settle. They also
 * hand the finished screen's result back to the game, and the checks read the game's latest
 * callback arguments.
 */
package com.bravitor.account;

import static com.bravitor.example.Host.giveResult;
import static com.bravitor.example.Host.loginOnScreen;
import static com.bravitor.example.Host.open;
import static com.bravitor.example.Host.settle;
import static com.bravitor.example.Host.tap;
import static com.bravitor.example.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import com.bravitor.account.activity.LoginSDKActivity;
import com.bravitor.account.util.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stub.PlatformServer;

public class OwnModeTest extends SdkTestCase {
    private YDAccount sdk;

    @Before
    public void initOwnMode() throws Exception {
        init(1);
        sdk = YDAccount.getInstance();
    }

    private LoginSDKActivity openLogin() {
        sdk.login(game);
        // login starts the screen, and open picks up the activity it started.
        return open(game, LoginSDKActivity.class);
    }

    private static JSONObject currentAccount() throws Exception {
        return new JSONObject(PreferenceUtils.getPrefString("cur_account", "{}"));
    }

    private JSONObject loginWith(String name, String password) throws Exception {
        loginOnScreen(game, name, password);
        // The screen's answer comes back as the game's latest onLoginResult.
        return new JSONObject(game.last("onLoginResult"));
    }

    @Test
    public void quickRegisterThenRealNameCheck() throws Exception {
        LoginSDKActivity screen = openLogin();
        tap(screen.getWindow(), R.id.yd_login_tourist_btn);
        // After registering, the same screen moves on to the real-name form.
        settle(() -> screen.findViewById(R.id.yd_realname_edit) != null);
        String name = currentAccount().getString("userName");
        // The toast shows the new account name and its password, which is the name's last six
        // characters.
        assertEquals("注册成功，账号：" + name + " 密码：" + name.substring(name.length() - 6), ShadowToast.getTextOfLatestToast());
        type(screen.getWindow(), R.id.yd_realname_edit, "张三");
        // A well-formed resident id; its 7th to 14th digits, 19900307, come back below as the
        // birthday.
        type(screen.getWindow(), R.id.yd_realname_number, "11010119900307123X");
        tap(screen.getWindow(), R.id.yd_realname_binding);
        settle(screen::isFinishing);
        // The game gets its login and authentication callbacks only after the result is handed
        // back.
        giveResult(game, screen);

        JSONObject login = new JSONObject(game.last("onLoginResult"));
        assertEquals(name, login.getString("key"));
        // In own mode openId is the fixed "yd" rather than a channel account id.
        assertEquals("yd", login.getString("openId"));
        JSONObject auth = new JSONObject(game.last("onAuthenticationInfo"));
        assertEquals("1", auth.getString("authState"));
        assertEquals("19900307", auth.getString("birthday"));
        assertEquals("1", currentAccount().getString("authState"));
        // A successful login puts the float button on the game screen.
        assertEquals(View.VISIBLE, game.findViewById(R.id.yd_float).getVisibility());
    }

    @Test
    public void loginChecksTheNameAndPassword() throws Exception {
        JSONObject account = registerOwnAccount();
        String name = account.getString("key");
        // A wrong password gives 401 and an unknown name gives 404. The right six-character
        // password gives back the same uid.
        assertEquals(401, loginWith(name, "000000").getInt("code"));
        assertEquals(404, loginWith("nobody1", "123456").getInt("code"));
        assertEquals(account.getString("uid"), loginWith(name, name.substring(name.length() - 6)).getString("uid"));
    }

    @Test
    public void emptyFieldsAreRefusedOnTheScreen() throws Exception {
        registerOwnAccount();
        LoginSDKActivity screen = openLogin();
        EditText name = screen.findViewById(R.id.yd_commonlogin_username);
        // The name field starts filled with the current account's name.
        assertEquals(currentAccount().getString("userName"), name.getText().toString());
        // Each empty field gets its own toast, and the screen stays open.
        tap(screen.getWindow(), R.id.yd_login_common_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        name.setText("");
        type(screen.getWindow(), R.id.yd_commonlogin_password, "123456");
        tap(screen.getWindow(), R.id.yd_login_common_btn);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backCancelsTheLogin() throws Exception {
        LoginSDKActivity screen = openLogin();
        screen.onBackPressed();
        giveResult(game, screen);
        // Backing out reports code 100 to the game.
        assertEquals(100, new JSONObject(game.last("onLoginResult")).getInt("code"));
    }

    @Test
    public void realNameRefusesAnInvalidIdNumber() throws Exception {
        registerOwnAccount();
        sdk.goRealName(game);
        LoginSDKActivity screen = open(game, LoginSDKActivity.class);
        type(screen.getWindow(), R.id.yd_realname_edit, "李四");
        // The id's date 19900230 does not exist, so the check fails with statusCode 422 and the
        // account stays at authState 0.
        type(screen.getWindow(), R.id.yd_realname_number, "110101199002301234");
        tap(screen.getWindow(), R.id.yd_realname_binding);
        settle(screen::isFinishing);
        giveResult(game, screen);
        assertEquals(422, new JSONObject(game.last("onAuthenticationInfo")).getInt("statusCode"));
        assertEquals("0", currentAccount().getString("authState"));
    }

    @Test
    public void floatButtonHidesShowsAndSwitchesAccount() throws Exception {
        registerOwnAccount();
        View ball = game.findViewById(R.id.yd_float);
        // onPause hides the button and onResume shows it again. A click switches account, which
        // ends the login and removes the button.
        sdk.onPause(game);
        assertEquals(View.GONE, ball.getVisibility());
        sdk.onResume(game);
        assertEquals(View.VISIBLE, ball.getVisibility());
        ball.performClick();
        assertEquals(1, game.count("onSwitchAccount"));
        assertFalse(PreferenceUtils.getPrefBoolean("login_status", true));
        assertNull(game.findViewById(R.id.yd_float));
    }

    @Test
    public void logoutEndsTheLocalLogin() throws Exception {
        registerOwnAccount();
        // Logout has the same effect as the button's switch: one onSwitchAccount, login_status
        // false and no button.
        sdk.logout(game);
        assertEquals(1, game.count("onSwitchAccount"));
        assertFalse(PreferenceUtils.getPrefBoolean("login_status", true));
        assertNull(game.findViewById(R.id.yd_float));
    }

    @Test
    public void bindNeedsALogin() throws Exception {
        // Refused while nobody is logged in.
        assertFalse(sdk.bindGameUserId("hero-1"));
        String uid = registerOwnAccount().getString("uid");
        assertTrue(sdk.bindGameUserId("hero-1"));
        assertEquals("hero-1", currentAccount().getString("gameUserId"));
        // The id is kept on the current account and on that account's uid entry in
        // account_password.
        assertEquals("hero-1", new JSONObject(PreferenceUtils.getPrefString("account_password", "")).getJSONObject(uid).getString("gameUserId"));
    }

    @Test
    public void roleReportGoesToTheServerWithTheAccount() throws Exception {
        String uid = registerOwnAccount().getString("uid");
        int reports = PlatformServer.reports.size();
        String role = "{\"type\":\"createRole\",\"roleid\":\"r2\",\"zoneid\":1}";
        sdk.submitExtraData(role);
        // role_info is stored at once, before the report reaches the server.
        assertEquals(role, PreferenceUtils.getPrefString("role_info", ""));
        settle(() -> PlatformServer.reports.size() == reports + 1);
        // The report's json field carries the role with the account's uid added.
        JSONObject reported = new JSONObject(PlatformServer.reports.get(reports).get("json"));
        assertEquals(uid, reported.getString("uid"));
        assertEquals("r2", reported.getString("roleid"));
    }

    @Test
    public void exitAsksFirst() throws Exception {
        // The negative button only closes the dialog, and the game keeps running.
        sdk.exit();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(game.isFinishing());
        // This time the positive button finishes the game and asks for the process to be killed.
        sdk.exit();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(game::isFinishing);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
