/*
 * ControlModel.getRequest calls exactly one of these per request, always on the main thread.
 */
package com.u8.control;

/**
 * Answer of a platform request, on the main looper: the server's content, or its error (the
 * server's {statusCode, message} where it refused, else what went wrong).
 */
public interface RequestCallback {
    void onSuccess(String content);

    void onFail(String error);
}
