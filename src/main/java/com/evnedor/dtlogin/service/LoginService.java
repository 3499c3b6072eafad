package com.evnedor.dtlogin.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Messenger;
import android.os.RemoteException;

import com.evnedor.base.api.API;
import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.HttpTool;
import com.evnedor.dtlogin.model.NewsCollects;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The login module's server calls: password login (api 7), the user's collects (api 14),
 * third-party register or login (api 27) and the phone-code steps of the register and
 * forgotten-password screens (PHONE_API). Each replies through the Messenger its caller put
 * under that call's key.
 */
public class LoginService extends IntentService {
    public static final int LOGIN_API = 7;
    public static final int COLLECTS_API = 14;
    public static final int THIRD_LOGIN_API = 27;
    /** A phone-code request or a submit with a code: replies 1 or 0 with the server's message. */
    public static final int PHONE_API = 30;
    public static final String PHONE_MESSAGE = "com.evnedor.dtlogin.Phone.message";

    public LoginService() {
        super("LoginService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int api = intent.getIntExtra("api", 0);
        String url = intent.getStringExtra("url");
        try {
            if (api == LOGIN_API) {
                login(url, (Messenger) intent.getParcelableExtra(UsercenterAPI.USER_LOGIN_MESSAGE));
            } else if (api == COLLECTS_API) {
                collects(url, (Messenger) intent.getParcelableExtra(UsercenterAPI.GET_COLLECTS_LIST_MESSAGE));
            } else if (api == THIRD_LOGIN_API) {
                thirdLogin(url, (Messenger) intent.getParcelableExtra(UsercenterAPI.USER_THREAD_LOGIN_MESSAGE));
            } else if (api == PHONE_API) {
                phone(url, (Messenger) intent.getParcelableExtra(PHONE_MESSAGE));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** The users matching the name and password: 10000 with them (the first is stored), else 0. */
    private void login(String url, Messenger messenger) throws RemoteException {
        String body;
        try {
            body = HttpTool.get(url);
        } catch (Exception e) {
            e.printStackTrace();
            body = null;
        }
        List<UserInfoModel> users = body == null ? null
                : new Gson().<List<UserInfoModel>>fromJson(body, new TypeToken<List<UserInfoModel>>() {
                }.getType());
        if (users == null || users.isEmpty()) {
            reply(messenger, API.HANDLER_GETDATA_ERROR, null, null);
            return;
        }
        store(users.get(0));
        reply(messenger, API.HANDLER_GETDATA_SUCCESS, new ArrayList<UserInfoModel>(users), null);
    }

    /** The user's collects of one type: 10000 with them, 0 when they can't be had. */
    private void collects(String url, Messenger messenger) throws RemoteException {
        String body;
        try {
            body = HttpTool.get(url);
        } catch (Exception e) {
            e.printStackTrace();
            reply(messenger, API.HANDLER_GETDATA_ERROR, null, null);
            return;
        }
        List<NewsCollects> list = new Gson().fromJson(body, new TypeToken<List<NewsCollects>>() {
        }.getType());
        reply(messenger, API.HANDLER_GETDATA_SUCCESS, new ArrayList<NewsCollects>(list), null);
    }

    /**
     * The third-party account: 1 when the server registered it now, 10 when it was registered
     * before, 0 on failure. Both store it as the logged-in user and carry it and, in obj, the user
     * name.
     */
    private void thirdLogin(String url, Messenger messenger) throws RemoteException {
        try {
            JSONObject result = new JSONObject(HttpTool.get(url));
            int status = result.optInt("Status");
            List<UserInfoModel> users = new Gson().fromJson(result.getJSONArray("Data").toString(),
                    new TypeToken<List<UserInfoModel>>() {
                    }.getType());
            if ((status == 1 || status == 10) && !users.isEmpty()) {
                store(users.get(0));
                reply(messenger, status, new ArrayList<UserInfoModel>(users), users.get(0).getUserName());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        reply(messenger, 0, null, null);
    }

    /** A phone-code step: what is the server's Status (1 done, 0 refused), obj its message. */
    private void phone(String url, Messenger messenger) throws RemoteException {
        try {
            JSONObject result = new JSONObject(HttpTool.get(url));
            reply(messenger, "1".equals(result.optString("Status")) ? 1 : 0, null,
                    result.optString("Message"));
        } catch (Exception e) {
            reply(messenger, 0, null, "网络连接不可用！");
        }
    }

    /** Makes the user the only row of the user table, the one Assistant.getUserInfoByOrm reads. */
    private void store(UserInfoModel user) {
        DataBaseHelper.store(this, UserInfoModel.class, Collections.singletonList(user), true);
    }

    /** Sends what, the list as element 0 of the "list" bundle entry, and obj. */
    private static void reply(Messenger messenger, int what, ArrayList<?> list, Object obj)
            throws RemoteException {
        if (messenger == null) {
            return;
        }
        messenger.send(HttpTool.listMessage(what, list, obj));
    }
}
