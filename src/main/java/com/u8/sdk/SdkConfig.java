/*
 * Holds the SDK's settings in mutable static fields. initConfig fills them from the "ydConfig"
 * store through MutilChannelPackageUtils.getConfigInfo, and builds each action endpoint by
 * appending a configured path to the login or pay base URL.
 */
package com.u8.sdk;

import android.content.Context;

import com.u8.control.MutilChannelPackageUtils;

public class SdkConfig {
    public static String CHANNEL = "SHUYOU";

    /**
     * Plain non-final int codes, so any code can reassign them.
     */
    public static int SDK_CHANNEL = 0;
    public static int SDK_BRAVITOR = 1;
    public static int SDK_CHANNEL_BRAVITOR = 2;


    public static String URL_PAY = "";//支付
    public static String URL_LOGIN = "";//登录
    public static String ACTIONG_DEVICE_ACTIVE = "";
    public static String ACTIONG_GETORDER = "";
    public static String ACTIONG_REPORTLOGIN = "";
    public static String ACTIONG_CREATE_ROLE = "";

    public static String ACTIONG_FAIL_LOGIN = "";
    public static String ACTIONG_GET_ACCOUNT = "";
    public static String ACTIONG_SDK_SWITCH = "";

    public static String APP_KEY = "";
    /**
     * initConfig never sets this, so it stays empty unless assigned elsewhere.
     */
    public static String APP_TYPE ="";
    /**
     * Unlike its neighbours this has no initializer, so it is null until initConfig runs.
     */
    public static String APP_ID;

    public static String FILE_NAME="ydConfig";


    public static void initConfig(Context context){
        URL_PAY = MutilChannelPackageUtils.getConfigInfo(context, FILE_NAME, "URL_PAY");
        URL_LOGIN = MutilChannelPackageUtils.getConfigInfo(context, FILE_NAME, "URL_LOGIN");
        // URL_PAY and URL_LOGIN are read first because every action below is built by prefixing
        // one of them. No separator is added, so base "a/" plus path "b" gives "a/b".
        ACTIONG_DEVICE_ACTIVE = URL_LOGIN + MutilChannelPackageUtils.getConfigInfo(context, FILE_NAME, "ACTIONG_DEVICE_ACTIVE");
        ACTIONG_GETORDER = URL_PAY + MutilChannelPackageUtils.getConfigInfo(context, FILE_NAME, "ACTIONG_GETORDER");
        ACTIONG_CREATE_ROLE = URL_LOGIN + MutilChannelPackageUtils.getConfigInfo(context, FILE_NAME, "ACTIONG_CREATE_ROLE");
        ACTIONG_REPORTLOGIN =URL_LOGIN +  MutilChannelPackageUtils.getConfigInfo(context, FILE_NAME, "ACTIONG_REPORTLOGIN");
        ACTIONG_FAIL_LOGIN =URL_LOGIN + MutilChannelPackageUtils.getConfigInfo(context, FILE_NAME, "ACTIONG_FAIL_LOGIN");
        ACTIONG_GET_ACCOUNT = URL_LOGIN + MutilChannelPackageUtils.getConfigInfo(context, FILE_NAME, "ACTIONG_GET_ACCOUNT");
        ACTIONG_SDK_SWITCH = URL_LOGIN + MutilChannelPackageUtils.getConfigInfo(context, FILE_NAME, "ACTIONG_SDK_SWITCH");
        APP_KEY = MutilChannelPackageUtils.getConfigInfo(context, FILE_NAME, "APP_KEY");
        APP_ID = MutilChannelPackageUtils.getConfigInfo(context, FILE_NAME, "APP_ID");
    }

}
