package com.evnedor.base.utils;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The services' one way to the server and the reply shape their callers read: a list travels as
 * element 0 of the Bundle's parcelable list "list".
 */
public final class HttpTool {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpTool() {
    }

    /** GETs the url and returns the body; an HTTP error status is an IOException. */
    public static String get(String url) throws IOException {
        return execute(new Request.Builder().url(url).build());
    }

    /** Runs the request and returns the body; an HTTP error status is an IOException. */
    public static String execute(Request request) throws IOException {
        Response response = CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /** The value URL-encoded in UTF-8; null is "". */
    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** A Bundle whose "list" holds the rows as its element 0. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Bundle listData(List<?> rows) {
        ArrayList wrapper = new ArrayList();
        wrapper.add(rows);
        Bundle data = new Bundle();
        data.putParcelableArrayList("list", wrapper);
        return data;
    }

    /** A message of code what and object obj, with the rows in its "list" when they are not null. */
    public static Message listMessage(int what, List<?> rows, Object obj) {
        Message msg = Message.obtain(null, what, obj);
        if (rows != null) {
            msg.setData(listData(rows));
        }
        return msg;
    }

    /** Sends the message when there is a messenger to take it. */
    public static void send(Messenger messenger, Message msg) {
        if (messenger == null) {
            return;
        }
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
