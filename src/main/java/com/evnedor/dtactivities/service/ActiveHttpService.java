package com.evnedor.dtactivities.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.ActiveModel;
import com.evnedor.base.utils.HttpTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Fetches a page of activities (api 100) for ActiveActivity: "state" down asks for the first
 * "num" rows, up for "top" rows after "dtop". Replies 100 with obj "" and the page (Bundle "list",
 * element 0), or obj "暂无更多数据" for an empty page; 404 when the request fails, so the screen
 * shows the cache. The rows are cached: a first page replaces the cache, later pages add to it.
 */
public class ActiveHttpService extends IntentService {
    public static final String MESSAGE = "com.evnedor.dtactivities.ap.list.message";

    public ActiveHttpService() {
        super("ActiveHttpService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Messenger messenger = intent.getParcelableExtra(MESSAGE);
        Message msg = Message.obtain();
        try {
            HttpUrl.Builder url = HttpUrl.get(intent.getStringExtra("url")).newBuilder();
            for (String field : new String[]{"state", "num", "top", "dtop", "StID", "sign"})
                url.addQueryParameter(field, intent.getStringExtra(field));
            List<ActiveModel> page = new Gson().fromJson(HttpTool.get(url.build().toString()),
                    new TypeToken<List<ActiveModel>>() { }.getType());
            cache(page, "down".equals(intent.getStringExtra("state")));
            msg.setData(HttpTool.listData(new ArrayList<ActiveModel>(page)));
            msg.what = 100;
            msg.obj = page.isEmpty() ? "暂无更多数据" : "";
        } catch (Exception e) {
            msg.what = 404;
        }
        try {
            if (messenger != null)
                messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void cache(List<ActiveModel> page, boolean firstPage) {
        if (!page.isEmpty())
            DataBaseHelper.store(this, ActiveModel.class, page, firstPage);
    }
}
