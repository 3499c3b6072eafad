package com.evnedor.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evnedor.base.model.UpdateVersionModel;

/**
 * Offers the newer version in a dialog; "立即更新" opens its download address.
 */
public class UpdateManager {
    private final Context context;
    private final UpdateVersionModel versionModel;

    public UpdateManager(Context context, UpdateVersionModel versionModel) {
        this.context = context;
        this.versionModel = versionModel;
    }

    /**
     * appName is the app name, or the id of a string resource written as a number (callers pass
     * R.string.app_name as text); an id is looked up.
     */
    public void Update(String appName, final String downloadUrl) {
        String name = appName;
        try {
            name = context.getString(Integer.parseInt(appName.trim()));
        } catch (RuntimeException e) {
            // not a resource id: the text is the name
        }
        String version = versionModel == null || versionModel.getVersionName() == null
                ? "" : versionModel.getVersionName();
        new AlertDialog.Builder(context)
                .setTitle(name + "版本更新")
                .setMessage("发现新版本" + version + "，是否下载更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                        if (!(context instanceof Activity))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
