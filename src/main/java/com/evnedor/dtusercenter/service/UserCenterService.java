package com.evnedor.dtusercenter.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.model.UserScoreList;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.utils.HttpTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;


/**
 * Requests of the user centre. Flag 22: the user's score tasks, replied as 5555 with the
 * List&lt;UserScoreList&gt; as element 0 of "list"; nothing is replied when the request fails.
 */
public class UserCenterService extends IntentService {
    public UserCenterService() {
        super("UserCenterService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getIntExtra("api", -1) != 22) {
            return;
        }
        Messenger messenger = (Messenger) intent.getParcelableExtra(UsercenterAPI.USER_SCORE_MESSAGE);
        try {
            List<UserScoreList> tasks = new Gson().fromJson(HttpTool.get(intent.getStringExtra("url")),
                    new TypeToken<ArrayList<UserScoreList>>() {
                    }.getType());
            // The tasks the server runs are the ones scores are awarded for.
            for (UserScoreList task : tasks)
                UserScoreConstant.ScoreMap.put(task.getTaskCode(), task.getTaskScore());
            Message msg = HttpTool.listMessage(5555, tasks, null);
            if (messenger != null) {
                messenger.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
