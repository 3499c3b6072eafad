package service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import api.WeatherAPI;
import model.WeatherBean;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a city's weather (api 505) from the URL the caller built and replies through the
 * Messenger under WeatherAPI.TIANQI_MSG: 500 with the beans as element 0 of the Bundle's "list",
 * or 0 when no weather could be had.
 */
public class WeatherService extends IntentService {
    static final int API_WEATHER = 505;
    static final int WEATHER_OK = 500;
    private static final OkHttpClient client = new OkHttpClient();

    public WeatherService() {
        super("WeatherService");
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void onHandleIntent(Intent intent) {
        Messenger messenger = intent.getParcelableExtra(WeatherAPI.TIANQI_MSG);
        if (messenger == null || intent.getIntExtra("api", -1) != API_WEATHER)
            return;
        Message msg = Message.obtain(null, 0);
        try {
            Response response = client.newCall(new Request.Builder().url(intent.getStringExtra("url")).build()).execute();
            try {
                List<WeatherBean> beans = new Gson().fromJson(response.body().string(),
                        new TypeToken<List<WeatherBean>>() {
                        }.getType());
                if (response.isSuccessful() && beans != null && !beans.isEmpty()) {
                    ArrayList wrapper = new ArrayList();
                    wrapper.add(new ArrayList<WeatherBean>(beans));
                    Bundle data = new Bundle();
                    data.putParcelableArrayList("list", wrapper);
                    msg.what = WEATHER_OK;
                    msg.setData(data);
                }
            } finally {
                response.close();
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
