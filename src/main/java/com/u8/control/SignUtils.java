/*
 * Signs request fields with md5, appending the open key straight after the text with no separator.
 */
package com.u8.control;

import com.bravitor.account.util.security.MD5Utils;

/**
 * Signs the platform requests with the app's open key.
 */
public class SignUtils {

    public static String getSign(String appId, String json, String ext, String openKey) {
        return MD5Utils.md5("appID=" + appId + "&json=" + json + "&ext=" + ext + openKey);
    }

    /**
     * The middle 16 characters of the md5 of a k=v&k=v text and the open key.
     */
    public static String getSign16(String content, String openKey) {
        // md5 gives 32 hex digits, and substring(8, 24) keeps the 9th through the 24th.
        return MD5Utils.md5(content + openKey).substring(8, 24);
    }
}
