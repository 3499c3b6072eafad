/*
 * Stand-in for OkGo's Callback (com.lzy.okgo.callback): turns the answer into T and receives the
 * outcome on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import java.io.IOException;

public abstract class Callback<T> {
    /** Reads the answer's body as T, off the main thread. */
    public abstract T convertResponse(okhttp3.Response response) throws IOException;

    /** The request was answered with a success code. */
    public abstract void onSuccess(Response<T> response);

    /** The request failed or was answered with an error code. */
    public void onError(Response<T> response) {
    }
}
