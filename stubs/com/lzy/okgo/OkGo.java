/*
 * Stand-in for OkGo (com.lzy.okgo), an HTTP library not served here: the GET request
 * CityHotListActivity makes, handed on to okhttp.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkHttpClient client = new OkHttpClient();

    /** A GET of the URL, run by its execute. */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<T>(client, url);
    }
}
