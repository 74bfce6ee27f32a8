/*
 * A process-wide instance keeps the activity, app id and key from initChannel, and both createRole
 * and the pay button's order request reuse them, so initChannel has to run first. The static
 * request method builds every call to the platform server, LoginSDKActivity's calls included, and
 * passes the answer to a RequestCallback. Pay results reach the listener as one of the three PAY_
 * codes together with a text from the string resources.
 */
package com.bravitor.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.bravitor.account.R;
import com.bravitor.account.listener.OnYdPayListener;
import com.bravitor.account.util.PreferenceUtils;
import com.u8.control.ControlModel;
import com.u8.control.PackageUtils;
import com.u8.control.RequestCallback;
import com.u8.control.SignUtils;
import com.u8.sdk.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import stub.PayService;

/**
 * The own SDK's pay, role report and device activation, for the account of cur_account.
 */
public class YdPay {
    /**
     * The codes passed to OnYdPayListener.onPayResult.
     */
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 1;
    public static final int PAY_CANCEL = 2;

    private static YdPay instance;
    private Activity activity;
    private String appId;
    private String openKey;

    private YdPay() {
    }

    public static YdPay getInstance() {
        if (instance == null) {
            instance = new YdPay();
        }
        return instance;
    }

    /**
     * Keeps the app's id and key for the later calls, and reports the device active once.
     */
    public void initChannel(Activity activity, String appId, String openKey) {
        this.activity = activity;
        this.appId = appId;
        this.openKey = openKey;
        // The flag is set only after a successful answer, so a failed report is sent again on the
        // next initChannel.
        if (!PreferenceUtils.getPrefBoolean("is_device_active", false)) {
            request(activity, SdkConfig.ACTIONG_DEVICE_ACTIVE, new JSONObject(), appId, openKey, new RequestCallback() {
                @Override
                public void onSuccess(String content) {
                    PreferenceUtils.setPrefBoolean("is_device_active", true);
                }

                @Override
                public void onFail(String error) {
                    Log.e("hz", "device active: " + error);
                }
            });
        }
    }

    public void createRole(String uid, String userInfo) {
        try {
            // userInfo must be JSON object text, or nothing is sent; the uid put last replaces any
            // uid it already holds.
            request(activity, SdkConfig.ACTIONG_CREATE_ROLE, new JSONObject(userInfo).put("uid", uid), appId, openKey, new RequestCallback() {
                @Override
                public void onSuccess(String content) {
                    Log.e("hz", "createRole: " + content);
                }

                @Override
                public void onFail(String error) {
                    Log.e("hz", "createRole: " + error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the pay screen for the logged-in account; pay orders on the server and pays it through
     * the payment service, close cancels. price is in fen.
     */
    public void pay(final Context ctx, String orderId, String orderName, String userId, String productNo, final int price, String userpara, String payTitle, final OnYdPayListener listener) {
        // The order is built before the login check, and a cur_account without a uid throws here,
        // which is then treated as not logged in.
        final JSONObject order = new JSONObject();
        JSONObject account;
        try {
            account = new JSONObject(PreferenceUtils.getPrefString("cur_account", "{}"));
            order.put("orderNo", orderId).put("uid", account.getString("uid")).put("userId", userId).put("productNo", productNo)
                    .put("productName", orderName).put("amount", "" + price).put("appCode", SdkConfig.APP_ID).put("reservedParams", userpara);
        } catch (JSONException e) {
            account = null;
        }
        // Either condition fails the pay at once with no dialog, and the listener hears PAY_FAILED
        // before pay returns.
        if (account == null || !PreferenceUtils.getPrefBoolean("login_status", false)) {
            listener.onPayResult(PAY_FAILED, ctx.getString(R.string.ydpay_launch_checkout_failure_init_notice));
            return;
        }
        final Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.yd_pay);
        // Not cancelable, so the dialog closes only through its close button or its pay button,
        // and each of these reports a result.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.yd_pay_title)).setText(payTitle);
        ((TextView) dialog.findViewById(R.id.yd_pay_order_name)).setText(orderName);
        ((TextView) dialog.findViewById(R.id.yd_pay_order_price)).setText(String.format("%.2f", price / 100.0) + ctx.getString(R.string.ydpay_rmb_unit));
        ((TextView) dialog.findViewById(R.id.yd_pay_username)).setText(account.optString("userName"));
        dialog.findViewById(R.id.ydpay_activity_close_btn).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onPayResult(PAY_CANCEL, ctx.getString(R.string.ydpay_action_pay_cancel));
        });
        dialog.findViewById(R.id.yd_pay_button).setOnClickListener(v -> {
            // Dismissed before the request, so the result arrives with no dialog open.
            dialog.dismiss();
            request(ctx, SdkConfig.ACTIONG_GETORDER, order, appId, openKey, new RequestCallback() {
                @Override
                public void onSuccess(String content) {
                    boolean paid = false;
                    try {
                        // Pays the orderNo from the server's answer at the original price; if the
                        // answer has no orderNo, paid stays false and the result is PAY_FAILED.
                        paid = PayService.pay(new JSONObject(content).getString("orderNo"), price);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onPayResult(paid ? PAY_SUCCESS : PAY_FAILED, ctx.getString(paid ? R.string.ydpay_action_pay_succ : R.string.ydpay_goto_pay_failure_notice));
                }

                @Override
                public void onFail(String error) {
                    listener.onPayResult(PAY_FAILED, ctx.getString(R.string.ydpay_goto_pay_failure_notice));
                }
            });
        });
        dialog.show();
    }

    /**
     * Sends json, with the device's ext, to url, signed with the app's key as the platform's
     * requests are: sign over the plain text, values URL-encoded.
     */
    static void request(Context context, String url, JSONObject json, String appId, String openKey, RequestCallback callback) {
        // The sign is computed over the plain json and ext text, before any encoding; only the
        // values that are sent get URL-encoded.
        String content = json.toString();
        String ext = PackageUtils.buildExt(context);
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appID", appId);
            params.put("json", URLEncoder.encode(content, "UTF-8"));
            params.put("ext", URLEncoder.encode(ext, "UTF-8"));
            params.put("sign", URLEncoder.encode(SignUtils.getSign(appId, content, ext, openKey), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // PackageUtils.mapToString turns the parameters into one string; appID is the one value
        // that goes in without encoding.
        ControlModel.getInstance().getRequest(url, PackageUtils.mapToString(params), callback);
    }
}
