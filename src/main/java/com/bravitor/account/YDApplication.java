package com.bravitor.account;

import android.app.Application;

import com.shuyou.sdk.core.SYApplication;
import com.u8.control.PackageUtils;
import com.u8.sdk.SdkConfig;
import com.bravitor.account.util.PreferenceUtils;

public class YDApplication extends SYApplication {

    public static Application ydApplication;

    @Override
    public void onCreate() {
        // Preferences are ready from process start, because YDAccount and the OAID updater write
        // to them without initialising them first.
        super.onCreate();
        ydApplication = this;
        PreferenceUtils.initPreferenceUtils(this);
        PackageUtils.loadLibrary(this);
        SdkConfig.initConfig(this);
        PackageUtils.initMiitHelper(this, new OaidUpdater(this));
    }
}
