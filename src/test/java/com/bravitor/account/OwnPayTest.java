/*
 * Tests the own pay screen. Each test first inits the SDK through the base class in one server
 * mode, and usually registers an account on the login screen. It then opens the pay dialog and
 * checks the text the game receives through onPayResult, along with how many getOrder calls the
 * stub server answered. pay() places one fixed order and returns the latest dialog that
 * Robolectric recorded. payAndTap() taps a button in that dialog and waits for exactly one more
 * pay result. PayService.paid decides whether paying succeeds, and the base class resets it to
 * false before every test.
 */
package com.bravitor.account;

import static com.bravitor.example.Host.settle;
import static com.bravitor.example.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.shuyou.sdk.open.SYSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.PayService;
import stub.PlatformServer;

public class OwnPayTest extends SdkTestCase {

    private Dialog pay() {
        // The price 699 is displayed as "6.99元" in the test below, so the amount is passed in
        // hundredths.
        YDAccount.getInstance().pay(game, "cp-7", "Gems", "u1", "gems", 699, "extra", "Shop");
        // When pay shows no dialog this is null, which payWithoutLoginFails relies on.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String payAndTap(int button) throws Exception {
        // The count is taken before the tap so that the wait ends on the result this tap caused,
        // not on an earlier one.
        long results = game.count("onPayResult");
        tap(pay().getWindow(), button);
        settle(() -> game.count("onPayResult") == results + 1);
        return game.last("onPayResult");
    }

    @Test
    public void payOrdersThenAnswersUnpaidUnlessPaid() throws Exception {
        init(1);
        String name = registerOwnAccount().getString("key");
        Dialog screen = pay();
        assertEquals("Shop", text(screen, R.id.yd_pay_title));
        assertEquals("6.99元", text(screen, R.id.yd_pay_order_price));
        assertEquals(name, text(screen, R.id.yd_pay_username));
        int orders = count("getOrder");
        // PayService.paid is still false from the reset, so this first tap answers unpaid; each
        // tap places its own order, which is why getOrder rises by 2 below.
        assertEquals("支付未完成", payAndTap(R.id.yd_pay_button));
        PayService.paid = true;
        assertEquals("支付成功", payAndTap(R.id.yd_pay_button));
        assertEquals(orders + 2, count("getOrder"));
    }

    @Test
    public void closeCancelsWithoutAnOrder() throws Exception {
        init(1);
        registerOwnAccount();
        int orders = count("getOrder");
        // Closing the screen answers cancelled without ever asking the server for an order.
        assertEquals("支付已取消", payAndTap(R.id.ydpay_activity_close_btn));
        assertEquals(orders, count("getOrder"));
    }

    @Test
    public void payWithoutLoginFails() throws Exception {
        init(1);
        // The result is read without settle, so it must reach the game before pay returns.
        assertNull(pay());
        assertEquals("请先登录再支付", game.last("onPayResult"));
    }

    @Test
    public void mixedModeLogsInThroughTheChannelAndPaysOwn() throws Exception {
        // Mode 2 makes the server answer sdkFlag 2, and this test checks that login comes from the
        // channel while the pay screen is still the own one, showing the account key the game got.
        init(2);
        YDAccount.getInstance().login(game);
        settle(() -> game.count("onLoginResult") == 1);
        JSONObject account = new JSONObject(game.last("onLoginResult"));
        int reports = PlatformServer.reports.size();
        // This single report must reach the server with the uid from login, and its roleid must
        // reach the channel SDK's role.
        YDAccount.getInstance().submitExtraData("{\"type\":\"levelUp\",\"roleid\":\"r3\",\"rolename\":\"Han\",\"rolelevel\":9,"
                + "\"zoneid\":4,\"zonename\":\"Zone 4\",\"gender\":\"男\",\"vip\":2,\"power\":50}");
        settle(() -> PlatformServer.reports.size() == reports + 1);
        // Index reports is the first entry added after the size was read above.
        assertEquals(account.getString("uid"), PlatformServer.reports.get(reports).get("uid"));
        assertEquals("r3", SYSDK.getInstance().role.fields.get("roleId"));
        assertEquals(account.getString("key"), text(pay(), R.id.yd_pay_username));
        assertEquals("支付未完成", payAndTap(R.id.yd_pay_button));
    }
}
