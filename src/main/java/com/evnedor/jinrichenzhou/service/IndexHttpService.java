package com.evnedor.jinrichenzhou.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evnedor.base.utils.HttpTool;
import com.evnedor.dtpolitics.model.MyWenzhengModel;
import com.evnedor.dtpolitics.service.WenZhengAPI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;


/**
 * The home module's server calls. Api 303: the questions the user (extra "UserGUID") put to the
 * government, answered through the Messenger under WenZhengAPI.WENZHENG_MY_MESSAGE: 303 with the
 * questions as element 0 of the Bundle's "list", 10 with a text when there are none, 0 with a
 * text when the list can't be had.
 */
public class IndexHttpService extends IntentService {
    static final int MY_QUESTIONS = 303;

    public IndexHttpService() {
        super("IndexHttpService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.getIntExtra("api", -1) != MY_QUESTIONS)
            return;
        Messenger messenger = intent.getParcelableExtra(WenZhengAPI.WENZHENG_MY_MESSAGE);
        Message msg = Message.obtain(null, 0, "获取数据失败");
        String url = Uri.parse(intent.getStringExtra("url")).buildUpon()
                .appendQueryParameter("UserGUID", intent.getStringExtra("UserGUID")).toString();
        try {
            List<MyWenzhengModel> list = new Gson().fromJson(HttpTool.get(url),
                    new TypeToken<List<MyWenzhengModel>>() {
                    }.getType());
            if (list != null && list.isEmpty()) {
                msg = Message.obtain(null, 10, "暂无问政");
            } else if (list != null) {
                msg = HttpTool.listMessage(MY_QUESTIONS, new ArrayList<MyWenzhengModel>(list), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (messenger != null)
                messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
