package com.evnedor.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.evnedor.base.api.API;
import com.evnedor.base.model.UpdateVersionModel;
import com.google.gson.Gson;

/**
 * Asks the server for the newest app version. The handler then receives what=100 with a Boolean:
 * true when the server's version code is newer than the installed one. A failed check answers
 * false.
 */
public class AppUploadUtil {
    public static final int UPDATE_VERSION = 100;

    private static UpdateVersionModel versionModel;

    private final Context context;
    private final Handler handler;

    public AppUploadUtil(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The version the last check received, or null before any check succeeded. */
    public static UpdateVersionModel getVersionModel() {
        return versionModel;
    }

    /** Runs the check on a worker thread and answers through the handler. */
    public void updateVersion() {
        final String url = API.COMMON_URL + "interface/VersionsAPI.ashx?action=GetVersion&StID="
                + API.STID + "&sign=" + API.sign;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean newer = false;
                try {
                    UpdateVersionModel[] models = new Gson().fromJson(HttpTool.get(url),
                            UpdateVersionModel[].class);
                    if (models != null && models.length > 0) {
                        versionModel = models[0];
                        newer = Integer.parseInt(versionModel.getVersionCode().trim())
                                > installedVersionCode();
                    }
                } catch (Exception e) {
                    newer = false;
                }
                handler.obtainMessage(UPDATE_VERSION, newer).sendToTarget();
            }
        }).start();
    }

    private int installedVersionCode() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return info.versionCode;
    }
}
