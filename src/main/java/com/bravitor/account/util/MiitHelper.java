/*
 * Fetches the device's OAID synchronously and hands it to the updater on the calling thread before
 * getDeviceIds returns. PackageUtils.initMiitHelper builds a fresh helper on each call, after
 * loadLibrary has readied the service.
 */
package com.bravitor.account.util;

import android.content.Context;
import android.support.annotation.NonNull;

import stub.OaidService;

/**
 * Asks the device's OAID service for the id and hands it to the updater. A service that is not
 * ready answers nothing.
 */
public class MiitHelper {
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        String oaid = OaidService.getOaid(context);
        if (oaid != null) {
            appIdsUpdater.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid);
    }
}
