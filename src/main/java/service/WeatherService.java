package service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evnedor.base.utils.HttpTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import api.WeatherAPI;
import model.WeatherBean;

/**
 * Fetches a city's weather (api 505) from the URL the caller built and replies through the
 * Messenger under WeatherAPI.TIANQI_MSG: 500 with the beans as element 0 of the Bundle's "list",
 * or 0 when no weather could be had.
 */
public class WeatherService extends IntentService {
    static final int API_WEATHER = 505;
    static final int WEATHER_OK = 500;

    public WeatherService() {
        super("WeatherService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Messenger messenger = intent.getParcelableExtra(WeatherAPI.TIANQI_MSG);
        if (messenger == null || intent.getIntExtra("api", -1) != API_WEATHER)
            return;
        Message msg = Message.obtain(null, 0);
        try {
            List<WeatherBean> beans = new Gson().fromJson(HttpTool.get(intent.getStringExtra("url")),
                    new TypeToken<List<WeatherBean>>() {
                    }.getType());
            if (beans != null && !beans.isEmpty()) {
                msg.what = WEATHER_OK;
                msg.setData(HttpTool.listData(new ArrayList<WeatherBean>(beans)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
