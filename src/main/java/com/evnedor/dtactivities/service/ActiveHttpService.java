package com.evnedor.dtactivities.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.ActiveModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute();
            List<ActiveModel> page;
            try {
                if (!response.isSuccessful())
                    throw new IllegalStateException("HTTP " + response.code());
                page = new Gson().fromJson(response.body().string(),
                        new TypeToken<List<ActiveModel>>() { }.getType());
            } finally {
                response.close();
            }
            cache(page, "down".equals(intent.getStringExtra("state")));
            ArrayList<Object> wrapper = new ArrayList<Object>();
            wrapper.add(new ArrayList<ActiveModel>(page));
            Bundle data = new Bundle();
            data.putParcelableArrayList("list", (ArrayList) wrapper);
            msg.setData(data);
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
        if (page.isEmpty())
            return;
        try {
            RuntimeExceptionDao<ActiveModel, String> dao = OpenHelperManager
                    .getHelper(this, DataBaseHelper.class).getMode(ActiveModel.class);
            if (firstPage)
                dao.delete(dao.queryForAll());
            for (ActiveModel active : page)
                dao.createOrUpdate(active);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }
}
