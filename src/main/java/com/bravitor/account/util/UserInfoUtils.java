/*
 * Writes account data as UTF-8 text into a folder on external storage, and getUserInfoPath names
 * that folder. ChannelModeTest reads the account list back from the y_uid file there.
 */
package com.bravitor.account.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the account list in a file on external storage, beside the preferences.
 */
public class UserInfoUtils {

    public static void writeTxtToFile(String content, String path, String fileName) {
        File folder = new File(path);
        folder.mkdirs();
        // The stream is not opened in append mode, so it truncates and each write replaces the
        // whole file; a failure is only logged, never thrown.
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e("hz", "writeTxtToFile: " + e);
        }
    }

    public static String getUserInfoPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/yd/";
    }
}
