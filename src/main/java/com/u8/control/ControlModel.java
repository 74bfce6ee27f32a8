/*
 * Sends every platform request as an HTTP POST on one background thread and gives the answer to a
 * RequestCallback on the main looper. getRequest writes the params as a UTF-8 form body and reads
 * either the reply body or the error body. It calls onSuccess only for status 200, and toLogin
 * makes the same call. All callers share the one instance from getInstance, so their requests run
 * in the order they were made.
 */
package com.u8.control;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the platform requests one at a time off the main thread. The params go as the POST body,
 * so that they arrive byte for byte, and the answer comes back on the main looper.
 */
public class ControlModel {
    private static ControlModel instance;
    /**
     * There is only one worker thread, so a second request waits until the first has finished and
     * posted its answer.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ControlModel() {
    }

    public static ControlModel getInstance() {
        if (instance == null) {
            instance = new ControlModel();
        }
        return instance;
    }

    public void getRequest(final String url, final String params, final RequestCallback callback) {
        executor.execute(() -> {
            boolean ok = false;
            String answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes("UTF-8"));
                }
                // Only 200 counts as success; any other status, even another 2xx, reaches onFail
                // with whatever body came back.
                ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                answer = read(ok ? connection.getInputStream() : connection.getErrorStream());
            } catch (IOException e) {
                // A connection or I/O failure also goes to onFail, carrying the exception's text
                // instead of a body.
                answer = e.toString();
            }
            final boolean success = ok;
            final String content = answer;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (success) {
                    callback.onSuccess(content);
                } else {
                    callback.onFail(content);
                }
            });
        });
    }

    public void toLogin(String url, String content, RequestCallback callback) {
        getRequest(url, content, callback);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // A null stream, such as an error response with no body, reads as an empty string.
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }
}
