package com.evnedor.dtusercenter.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.model.UserScoreList;
import com.evnedor.base.userscore.UserScoreConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests of the user centre. Flag 22: the user's score tasks, replied as 5555 with the
 * List&lt;UserScoreList&gt; as element 0 of "list"; nothing is replied when the request fails.
 */
public class UserCenterService extends IntentService {
    private static final OkHttpClient client = new OkHttpClient();

    public UserCenterService() {
        super("UserCenterService");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getIntExtra("api", -1) != 22) {
            return;
        }
        Messenger messenger = (Messenger) intent.getParcelableExtra(UsercenterAPI.USER_SCORE_MESSAGE);
        try {
            Response response = client.newCall(new Request.Builder()
                    .url(intent.getStringExtra("url")).build()).execute();
            List<UserScoreList> tasks;
            try {
                if (!response.isSuccessful()) {
                    return;
                }
                tasks = new Gson().fromJson(response.body().string(),
                        new TypeToken<ArrayList<UserScoreList>>() {
                        }.getType());
            } finally {
                response.close();
            }
            // The tasks the server runs are the ones scores are awarded for.
            for (UserScoreList task : tasks)
                UserScoreConstant.ScoreMap.put(task.getTaskCode(), task.getTaskScore());
            Message msg = Message.obtain(null, 5555);
            ArrayList wrapper = new ArrayList();
            wrapper.add(tasks);
            Bundle data = new Bundle();
            data.putParcelableArrayList("list", wrapper);
            msg.setData(data);
            if (messenger != null) {
                messenger.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
