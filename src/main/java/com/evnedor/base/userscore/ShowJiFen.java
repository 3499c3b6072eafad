package com.evnedor.base.userscore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;

import org.json.JSONObject;

import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Awards the user the score of one finished task: tells the server, then shows the points the
 * server granted. Nothing shows when the server grants none (e.g. the day's limit is reached) or
 * cannot be reached. Building one starts it.
 */
public class ShowJiFen {
    private static final OkHttpClient client = new OkHttpClient();

    public ShowJiFen(Context context, String taskCode, String scoreType, String taskNum, UserInfoModel user) {
        this(context, taskCode, scoreType, taskNum, user, "");
    }

    /**
     * @param taskCode  the task's code, a key of UserScoreConstant.ScoreMap
     * @param scoreType the kind of award ("1": add)
     * @param taskNum   how many times the task was done
     * @param remark    what the task was done on, may be empty
     */
    public ShowJiFen(Context context, String taskCode, String scoreType, String taskNum,
                     UserInfoModel user, String remark) {
        if (user == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final String url = API.COMMON_URL + "Interface/UserScoreAPI.ashx?action=AddUserScore"
                + "&TaskCode=" + encode(taskCode) + "&ScoreType=" + encode(scoreType)
                + "&TaskNum=" + encode(taskNum) + "&StID=" + encode(API.STID)
                + "&UserGUID=" + encode(user.getUserGUID()) + "&ReMark=" + encode(remark);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = award(url);
                if (text != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /** The text telling the points granted, e.g. "分享 +5积分", or null when none. */
    private static String award(String url) {
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                JSONObject result = new JSONObject(response.body().string());
                if (!"1".equals(result.optString("Status"))) {
                    return null;
                }
                return result.optString("TaskName") + " +" + result.optString("TaskScore") + "积分";
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
