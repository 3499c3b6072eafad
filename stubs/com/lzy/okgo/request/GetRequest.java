/*
 * Stand-in for OkGo's GetRequest (com.lzy.okgo.request): runs the GET on okhttp's threads and
 * hands the answer to the callback on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest<T> {
    private final OkHttpClient client;
    private final String url;
    private Object tag;

    public GetRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    /** Marks the request with its owner. */
    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Sends the request; the callback's onSuccess or onError runs on the main thread. */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).build();
        } catch (IllegalArgumentException e) {
            deliver(main, callback, new Response<T>(null, false));
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, new Response<T>(null, false));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    boolean ok = response.isSuccessful();
                    // An IOException thrown by convertResponse leaves this method, so the callback
                    // hears nothing. OkGo differs: it reports a failed conversion through onError.
                    T body = callback.convertResponse(response);
                    deliver(main, callback, new Response<T>(body, ok));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(Handler main, final Callback<T> callback, final Response<T> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful())
                    callback.onSuccess(response);
                else
                    callback.onError(response);
            }
        });
    }
}
