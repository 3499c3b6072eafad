/*
 * Stand-in for OkGo's StringCallback (com.lzy.okgo.callback): the answer's body as text.
 */
package com.lzy.okgo.callback;

import java.io.IOException;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws IOException {
        return response.body() == null ? null : response.body().string();
    }
}
