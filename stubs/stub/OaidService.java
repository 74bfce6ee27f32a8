package stub;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the device's OAID service: once loaded, it answers an id computed on the device
 * from its Android id and build; before that, none.
 */
public class OaidService {
    private static boolean loaded;

    public static void load(Application application) {
        loaded = true;
    }

    public static String getOaid(Context context) {
        if (!loaded) {
            return null;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((androidId + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
