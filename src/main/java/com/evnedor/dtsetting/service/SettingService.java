package com.evnedor.dtsetting.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.utils.HttpTool;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The settings module's server calls: a text of the station (api 5002, VersionsAPI GetAbouts:
 * the recommendation or the about text), replied as what 11 with the text ("" when there is
 * none), and a user's feedback (api 5003), replied as what 1 or 0 with the server's message.
 */
public class SettingService extends IntentService {
    public static final int ABOUTS_API = 5002;
    public static final int ABOUTS_REPLY = 11;
    public static final int FEEDBACK_API = 5003;
    public static final String FEEDBACK_MESSAGE = "com.evnedor.dtsetting.Feedback.message";

    public SettingService() {
        super("SettingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int api = intent.getIntExtra("api", 0);
        String url = intent.getStringExtra("url");
        try {
            if (api == ABOUTS_API) {
                reply((Messenger) intent.getParcelableExtra(NewsAPI.SETTING_TUIJIAN), ABOUTS_REPLY, abouts(url));
            } else if (api == FEEDBACK_API) {
                feedback(url, (Messenger) intent.getParcelableExtra(FEEDBACK_MESSAGE));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** The AboutsContent of the first record the server sends, or "". */
    private static String abouts(String url) {
        try {
            JSONArray rows = new JSONArray(HttpTool.get(url));
            return rows.length() == 0 ? "" : rows.getJSONObject(0).optString("AboutsContent");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The server's Status (1 stored, 0 refused) and its message; 0 when it can't be reached. */
    private static void feedback(String url, Messenger messenger) throws RemoteException {
        try {
            JSONObject result = new JSONObject(HttpTool.get(url));
            reply(messenger, "1".equals(result.optString("Status")) ? 1 : 0, result.optString("Message"));
        } catch (Exception e) {
            reply(messenger, 0, "网络连接不可用！");
        }
    }

    private static void reply(Messenger messenger, int what, Object obj) throws RemoteException {
        if (messenger == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        messenger.send(msg);
    }
}
