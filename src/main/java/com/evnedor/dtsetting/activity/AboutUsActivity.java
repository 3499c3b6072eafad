package com.evnedor.dtsetting.activity;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.evnedor.base.api.API;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.dtsetting.R;
import com.evnedor.dtsetting.service.SettingService;

/**
 * About the app: its name and version, and the station's about text (VersionsAPI GetAbouts,
 * AboutsType 1) once the server sends it; until then, or when it has none, the built-in text.
 */
public class AboutUsActivity extends SettingTextActivity {
    /** The AboutsType of the about text (5 is the recommendation text). */
    static final String ABOUT_TYPE = "1";

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SettingService.ABOUTS_REPLY && !TextUtils.isEmpty((String) msg.obj)) {
                text.setText((String) msg.obj);
            }
        }
    };

    @Override
    protected String title() {
        return getString(R.string.setting_about_title);
    }

    @Override
    protected void hookAfterSetContentView() {
        super.hookAfterSetContentView();
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        head.setText(getString(R.string.app_name) + " v" + version);
        text.setText(R.string.setting_about_text);
        requestData(this, API.COMMON_URL + "interface/VersionsAPI.ashx?action=GetAbouts&StID=" + API.STID
                        + "&AboutsType=" + ABOUT_TYPE + "&sign=" + API.sign,
                new Messenger(handler), SettingService.ABOUTS_API, NewsAPI.SETTING_TUIJIAN, SettingService.class);
    }
}
