package com.evnedor.base.userscore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.HttpTool;

import org.json.JSONObject;

/**
 * Awards the user the score of one finished task: tells the server, then shows the points the
 * server granted. Nothing shows when the server grants none (e.g. the day's limit is reached) or
 * cannot be reached. Building one starts it.
 */
public class ShowJiFen {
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
                + "&TaskCode=" + HttpTool.encode(taskCode) + "&ScoreType=" + HttpTool.encode(scoreType)
                + "&TaskNum=" + HttpTool.encode(taskNum) + "&StID=" + HttpTool.encode(API.STID)
                + "&UserGUID=" + HttpTool.encode(user.getUserGUID()) + "&ReMark=" + HttpTool.encode(remark);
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
            JSONObject result = new JSONObject(HttpTool.get(url));
            if (!"1".equals(result.optString("Status"))) {
                return null;
            }
            return result.optString("TaskName") + " +" + result.optString("TaskScore") + "积分";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
