/*
 * Helpers shared by the platform requests: the device's ext JSON, the sorted k=v text that gets
 * signed, and the two-step OAID setup (loadLibrary at start, then initMiitHelper).
 */
package com.u8.control;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.bravitor.account.util.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

import stub.OaidService;

public class PackageUtils {

    /**
     * The device's details that every request carries as ext, as JSON object text.
     */
    public static String buildExt(Context context) {
        JSONObject ext = new JSONObject();
        try {
            // Read from preferences, so PreferenceUtils must be initialised first; until an oaid
            // has been stored this is "".
            ext.put("oaid", PreferenceUtils.getPrefString("oaid", ""));
            ext.put("model", Build.MODEL);
            ext.put("osVersion", Build.VERSION.RELEASE);
            ext.put("packageName", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ext.toString();
    }

    /**
     * Joins the params as k=v&k=v in key order, so that the server can rebuild a signed text.
     */
    public static String mapToString(Map<String, ?> params) {
        StringBuilder text = new StringBuilder();
        // TreeMap orders keys by case-sensitive String order, so uppercase letters sort first and
        // a null key throws. Values are not URL-encoded, and a null value prints as null.
        for (Map.Entry<String, ?> param : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(param.getKey()).append('=').append(param.getValue());
        }
        return text.toString();
    }

    /**
     * Readies the device's OAID service, before initMiitHelper asks it for the id.
     */
    public static void loadLibrary(Application application) {
        OaidService.load(application);
    }

    public static void initMiitHelper(Context context, MiitHelper.AppIdsUpdater appIdsUpdater) {
        new MiitHelper(appIdsUpdater).getDeviceIds(context);
    }
}
