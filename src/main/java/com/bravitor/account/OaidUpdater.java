/*
 * Receives the device's OAID through MiitHelper's AppIdsUpdater callback, then logs it and stores
 * it in preferences under the key "oaid".
 */
package com.bravitor.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bravitor.account.util.MiitHelper;
import com.bravitor.account.util.PreferenceUtils;

//获取oaid
class OaidUpdater implements MiitHelper.AppIdsUpdater {
    final YDApplication application;

    OaidUpdater(YDApplication application) {
        this.application = application;
    }

    @Override
    public void OnIdsAvalid(@NonNull String oaid) {
        // A null or empty oaid is ignored, so any previously stored value is kept. The application
        // field is unused.
        if (!TextUtils.isEmpty(oaid)) {
            Log.e("hz", "oaid: " + oaid);
            // Each non-empty value overwrites the stored one, so later reads of "oaid" get the
            // newest value.
            PreferenceUtils.setPrefString("oaid", oaid);
        }
    }
}
