package com.evnedor.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserInfoModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

/**
 * Small helpers: the logged-in user and the network state.
 */
public class Assistant {
    /** Parent channel id of the news channels. */
    public static String NEWS_PARENTER = "0";

    /**
     * The logged-in user: the row login stored in the UserInfoModel table, or null when nobody is
     * logged in.
     */
    public static UserInfoModel getUserInfoByOrm(Context context) {
        DataBaseHelper helper = OpenHelperManager.getHelper(context, DataBaseHelper.class);
        try {
            RuntimeExceptionDao<UserInfoModel, String> dao = helper.getMode(UserInfoModel.class);
            List<UserInfoModel> users = dao.queryForAll();
            return users.isEmpty() ? null : users.get(0);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /** Whether a network is connected; when not and showToast, says so. */
    public static boolean IsContectInterNet(Context context, boolean showToast) {
        boolean connected = IsContectInterNet2(context);
        if (!connected && showToast) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /** Whether a network is connected. */
    public static boolean IsContectInterNet2(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Whether the connected network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
