/*
 * Settings screen that collects live-push parameters and launches PushActivity with them as intent
 * extras. The parameters are the stream URL, resolution, frame rate, bit rate, coding mode,
 * orientation and a checkbox flag, and they are kept in the "BCELive" preferences. onCreate loads
 * the saved values through fetchStreamParams before it wires the listeners, so the initial
 * setChecked and check calls fire those listeners, which write values back. The start button posts
 * a message to a main-thread Handler that builds the intent. On Android M and later, the launch
 * waits for camera, audio and storage permissions, and onRequestPermissionsResult builds the same
 * intent again once they are granted.
 */
package com.evnedor.pushlivelib.acitivty;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.pushlivelib.R;

/**
 * Handles its own start-button clicks and receives the result of the permission request made in
 * verifyPermissions.
 */
public class LiveSettingActivity extends Activity implements View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Message codes for mUIEventHandler; each of the values 0, 1 and 2 maps to one case in
     * handleMessage.
     */
    private final static int UI_EVENT_SHOW_STREAMING_ACTIVITY = 1;

    private final static int UI_EVENT_HINT_NO_STREAMING_URL = 2;

    private final static int UI_EVNET_HIDE_LOADING_ANIMATION = 0;

    /**
     * Request code passed with PERMISSIONS_STREAM to requestPermissions.
     */
    private final static int REQUEST_STREAM = 1;

    // 推流地址
    private String mStreamKey = "rtmp://203.0.113.12/test/PushStream";

    private LinearLayout mLoadingAnimation = null;

    private EditText mStreamUrlET = null;

    private Button mStartButton = null;

    /**
     * 0 selects hard coding and 1 selects soft coding; it is loaded from the "coding" preference
     * and sent as the "coding" extra.
     */
    private int coding = 0;

    private SharedPreferences mSharedPreferences = null;

    /**
     * True when the landscape radio button is checked; it is persisted as "oritation_landscape".
     */
    private boolean isOritationSwitcherChecked = false;

    private String TAG = "xf";

    // 摄像画面的分辨率，宽度（单位像素）
    private int[] mSupportedResolutionValues = {
            1920,
            1280,
            720,
            480,
            360,
    };

    // 摄像画面的分辨率，高度（单位像素）
    private int[] mSupportedHeightValues = {
            1080,
            720,
            480,
            270,
            200,
    };

    // 用户从这几种分辨率中，选择默认使用的分辨率
    private int mSelectedResolutionIndex = 1;

    // 用于接收UI事件的Handler
    private Handler mUIEventHandler = null;

    /**
     * Display width in pixels, compared against the height table to pick tempIndex.
     */
    private int screenWidth = 0;

    /**
     * Index of the first height row that the screen width fits; it stays 0 when no row matches.
     * For example, width 720 gives 1, because 870 exceeds 720 at row 1 but not 1080 at row 0;
     * width 1080 gives 0, and width 480 gives 2.
     */
    private int tempIndex ;

    private EditText et_fps;

    /**
     * Resource id of the chosen resolution button, stored as is under "checkId" and used to check
     * that button again on the next start.
     */
    private int checkId = 0;

    /**
     * Frame rate; it is updated from et_fps only when the start button is pressed with a non-empty
     * field.
     */
    private int fps = 20;

    private EditText et_bit;

    /**
     * Mirrors the checkbox and is passed on as the "isCheck" extra.
     */
    private boolean isCheck = false;

    /**
     * Fallback bit rate, used whenever et_bit is empty; it is read from the "bit" preference.
     */
    private int bit = 800;

    private static String[] PERMISSIONS_STREAM = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_setting_activity);
        // Must be set before initUIElements runs, because fetchStreamParams and the listeners read
        // and write this preferences file.
        mSharedPreferences = getApplication().getSharedPreferences("BCELive", Context.MODE_PRIVATE);
        initUIElements();
        // mUIEventHandler exists only after this call; onClick and onDestroy depend on it.
        initUIHandler();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "Calling onStop()");
        // Saving here keeps the orientation, resolution index and bit rate when the screen leaves
        // view, even if the start button was never pressed.
        saveStreamParams();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "Calling onDestroy()");
        mUIEventHandler.removeCallbacksAndMessages(null); // 在退出页面时，移除UIHandler中的所有Message

        super.onDestroy();
    }

    // 初始化界面按钮
    private void initUIElements() {
        findViewById(R.id.btn_start).setOnClickListener(this);

        CheckBox cb = (CheckBox) findViewById(R.id.cb);

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
                // The flag is written immediately, since saveStreamParams does not store it.
                mSharedPreferences.edit().putBoolean("isCheck", isCheck).commit();
            }
        });
        mLoadingAnimation = (LinearLayout) findViewById(R.id.loading_anim);
        et_fps = (EditText) findViewById(R.id.et_fps);
        et_bit = (EditText) findViewById(R.id.et_bit);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        // Scans heights from largest to smallest; the first row whose height is below width+150,
        // or at most the width, sets tempIndex. That index is the base offset for the resolution
        // buttons.
        for (int i = 0; i < (mSupportedHeightValues.length); i++) {
            if ((screenWidth + 150) > mSupportedHeightValues[i] || (screenWidth) >= mSupportedHeightValues[i]) {
                tempIndex = i;
                break;
            }
        }
        // Saved values are loaded before the listeners below fire, so the initial checks reflect
        // them.
        fetchStreamParams();
        isCheck = mSharedPreferences.getBoolean("isCheck", false);
        cb.setChecked(isCheck);
        mStreamUrlET = (EditText) findViewById(R.id.et_streamurl);
        // The URL field is read-only; its text comes from the stored user info, or is empty when
        // none is found, in which case onClick refuses to start.
        mStreamUrlET.setEnabled(false);
        UserInfoModel user = Assistant.getUserInfoByOrm(this);
        mStreamUrlET.setText(user == null ? "" : user.getLiveUrl());

        // fps and bit now hold the values fetchStreamParams loaded, which default to 20 and 800.
        et_fps.setText(fps + "");
        et_bit.setText(bit + "");
        final RadioGroup orientationRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        final RadioButton radioLandscape = (RadioButton) findViewById(R.id.radioLandscape);
        final RadioButton radioPortrait = (RadioButton) findViewById(R.id.radioPortrait);
        orientationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioLandscape) {
                    isOritationSwitcherChecked = true;
                    radioLandscape.setTextColor(Color.WHITE);
                    radioPortrait.setTextColor(0xff666666);
                } else {
                    isOritationSwitcherChecked = false;
                    radioLandscape.setTextColor(0xff666666);
                    radioPortrait.setTextColor(Color.WHITE);
                }
            }
        });
        // Checking a button fires the group listener above, which also sets
        // isOritationSwitcherChecked and the text colours.
        if (isOritationSwitcherChecked) {
            radioLandscape.setChecked(true);
            radioLandscape.setTextColor(Color.WHITE);
        } else {
            radioPortrait.setChecked(true);
            radioPortrait.setTextColor(Color.WHITE);
        }

        final RadioGroup codingRadioGroup = (RadioGroup) findViewById(R.id.radioGroup2);
        final RadioButton radioHard = (RadioButton) findViewById(R.id.radioHard);
        final RadioButton radioSoft = (RadioButton) findViewById(R.id.radiosoft);

        codingRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioHard.setTextColor(0xff666666);
                radioSoft.setTextColor(0xff666666);

                if (checkedId == R.id.radioHard) {
                    radioHard.setTextColor(Color.WHITE);
                    coding = 0;
                } else if (checkedId == R.id.radiosoft) {
                    coding = 1;
                    radioSoft.setTextColor(Color.WHITE);
                }
                mSharedPreferences.edit().putInt("coding", coding).commit();
            }
        });
        // 初始化编码方式（0 硬编码，1 软编码）
        switch (coding) {
            // check() fires the coding listener, which writes the same value back to "coding"; a
            // stored value other than 0 or 1 leaves neither button checked.
            case 0:
                codingRadioGroup.check(R.id.radioHard);
                radioHard.setTextColor(Color.WHITE);
                break;
            case 1:
                radioSoft.setTextColor(Color.WHITE);
                codingRadioGroup.check(R.id.radiosoft);
                break;
        }

        final RadioGroup resolutionRadioGroup = (RadioGroup) findViewById(R.id.radioGroup0);
        final RadioButton radio1080P = (RadioButton) findViewById(R.id.radio1080p);
        final RadioButton radio720P = (RadioButton) findViewById(R.id.radio720p);
        final RadioButton radio480P = (RadioButton) findViewById(R.id.radio480p);
        final RadioButton radio360P = (RadioButton) findViewById(R.id.radio360p);

        resolutionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radio1080P.setTextColor(0xff666666);
                radio720P.setTextColor(0xff666666);
                radio480P.setTextColor(0xff666666);
                radio360P.setTextColor(0xff666666);

                if (checkedId == R.id.radio1080p) {
                    // The four buttons are offsets from tempIndex, not fixed rows. With tempIndex
                    // 1, 1080p maps to row 1 (1280×720) and 360p to row 4 (360×200). With
                    // tempIndex 2, 360p gives 5, which is past the table's end: the last row is
                    // taken then.
                    mSelectedResolutionIndex = tempIndex + 0;
                    radio1080P.setTextColor(Color.WHITE);
                    checkId = R.id.radio1080p;
                } else if (checkedId == R.id.radio720p) {
                    mSelectedResolutionIndex = tempIndex + 1;
                    radio720P.setTextColor(Color.WHITE);
                    checkId = R.id.radio720p;
                } else if (checkedId == R.id.radio480p) {
                    mSelectedResolutionIndex = tempIndex + 2;

                    radio480P.setTextColor(Color.WHITE);
                    checkId = R.id.radio480p;
                } else if (checkedId == R.id.radio360p) {
                    mSelectedResolutionIndex = tempIndex + 3;

                    radio360P.setTextColor(Color.WHITE);
                    checkId = R.id.radio360p;
                }
                // Keeps mSelectedResolutionIndex below the table length, so the bounds check in
                // the handler passes.
                mSelectedResolutionIndex = Math.min(mSelectedResolutionIndex, mSupportedResolutionValues.length - 1);
                // Only the button id is stored here; the resolved index is saved as "resolution"
                // by saveStreamParams.
                mSharedPreferences.edit().putInt("checkId", checkId).commit();
            }
        });

        // checkId defaults to the 720p button. Checking a button fires the listener, which
        // recomputes mSelectedResolutionIndex from tempIndex, so the loaded "resolution" value is
        // replaced. An id that matches none of the four buttons leaves this chain without a match.
        if (checkId == R.id.radio1080p) {
            radio1080P.setChecked(true);
            radio1080P.setTextColor(Color.WHITE);
        } else if (checkId == R.id.radio720p) {
            radio720P.setChecked(true);
            radio720P.setTextColor(Color.WHITE);
        } else if (checkId == R.id.radio480p) {
            radio480P.setChecked(true);
            radio480P.setTextColor(Color.WHITE);
        } else if (checkId == R.id.radio360p) {
            radio360P.setChecked(true);
            radio360P.setTextColor(Color.WHITE);
        }
        mStartButton = (Button) findViewById(R.id.btn_start);
        resolutionRadioGroup.check(checkId);
    }

    /**
     * Returns true when all three permissions are held. Otherwise it asks for them and returns
     * false, and the launch then happens in onRequestPermissionsResult.
     */
    public boolean verifyPermissions() {
        // Check if we have camera, audio and storage permissions
        int CAMERA_permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int RECORD_AUDIO_permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int WRITE_EXTERNAL_STORAGE_permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (CAMERA_permission != PackageManager.PERMISSION_GRANTED ||
                RECORD_AUDIO_permission != PackageManager.PERMISSION_GRANTED ||
                WRITE_EXTERNAL_STORAGE_permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STREAM,
                    REQUEST_STREAM
            );
            return false;
        }
        return true;
    }

    private void initUIHandler() {
        // 用于接收UI事件
        mUIEventHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UI_EVNET_HIDE_LOADING_ANIMATION:
                        mLoadingAnimation.setVisibility(View.GONE); // 隐藏LoadingAview
                        mStartButton.setEnabled(true); // 恢复startButton为可用状态
                        break;

                    case UI_EVENT_SHOW_STREAMING_ACTIVITY:
                        // The intent is built in the handler rather than in onClick, so the no-URL
                        // case can post this same message after replacing mStreamKey.
                        Intent intent = new Intent(getApplicationContext(), PushActivity.class);
                        // Saved before launching so the next visit restores these choices.
                        saveStreamParams();

                        intent.putExtra("push_url", mStreamKey.trim());
                        // The index picks width and height from the same row; for example, index 1
                        // sends res_w 1280 and res_h 720. An index at or past the end returns
                        // early, which skips both the launch and super.handleMessage.
                        if (mSelectedResolutionIndex < mSupportedResolutionValues.length) {
                            int w = mSupportedResolutionValues[mSelectedResolutionIndex];
                            int h;
                            h = mSupportedHeightValues[mSelectedResolutionIndex];
                            Log.d(TAG, "w*h=" + w + "*" + h);
                            intent.putExtra("res_w", w);
                            intent.putExtra("res_h", h);
                            intent.putExtra("frame_rate", fps);
                            intent.putExtra("coding", coding);
                            intent.putExtra("oritation_landscape", isOritationSwitcherChecked);
                            intent.putExtra("isCheck",isCheck);
                            String bitStr = et_bit.getText().toString();
                            // An empty bit field falls back to the stored bit value, which is 800
                            // by default.
                            intent.putExtra("bit", TextUtils.isEmpty(bitStr) ? bit : Integer.parseInt(bitStr));


                            // Before M, permissions are granted at install time, so the launch
                            // goes ahead directly. From M on, a false result from
                            // verifyPermissions defers the launch to onRequestPermissionsResult.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (verifyPermissions())
                                    startActivity(intent);
                            } else {
                                startActivity(intent);
                            }


                        } else {

                            return;

                        }

                        break;
                    case UI_EVENT_HINT_NO_STREAMING_URL:

                        // Replaces the stream key with the string stored under "user_avatar", or
                        // an empty string if it is absent, then reposts the launch message so the
                        // normal path runs with that key.
                        mStreamKey = mSharedPreferences.getString("user_avatar", "");

                        Toast.makeText(getApplicationContext(), "未获取到有效的推流地址，已使用上次推流的地址！", Toast.LENGTH_SHORT)
                                .show();
                        mUIEventHandler.sendEmptyMessage(UI_EVENT_SHOW_STREAMING_ACTIVITY);

                        break;
                }

                super.handleMessage(msg);

            }
        };
    }

    public void onClickQuit(View v) {
        // 保存推流的所有的设置相关的参数
        saveStreamParams();
    }

    // 拉取所有的设置相关的参数
    private void fetchStreamParams() {
        // Defaults apply on first run: index 1, the 720p button, 20 fps, bit rate 800, hard coding
        // and portrait.
        mSelectedResolutionIndex = mSharedPreferences.getInt("resolution", 1);
        checkId = mSharedPreferences.getInt("checkId", R.id.radio720p);
        fps = mSharedPreferences.getInt("fps", 20);
        bit = mSharedPreferences.getInt("bit", 800);
        coding = mSharedPreferences.getInt("coding", 0);
        isOritationSwitcherChecked = mSharedPreferences.getBoolean("oritation_landscape", false);

    }

    // 保存所有的设置相关的参数
    private void saveStreamParams() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // checkId, fps, coding and isCheck are not written here; their listeners and onClick store
        // them as they change.
        editor.putInt("resolution", mSelectedResolutionIndex);
        editor.putBoolean("oritation_landscape", isOritationSwitcherChecked);
        String bitStr = et_bit.getText().toString();
        // An empty field keeps the stored bit value instead of overwriting it.
        if (!TextUtils.isEmpty(bitStr)) {
            editor.putInt("bit", Integer.parseInt(bitStr));
        }
        editor.commit();

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            // The read-only URL field supplies the stream key that the handler sends as
            // "push_url".
            mStreamKey = mStreamUrlET.getText().toString();

            String fpsStr = et_fps.getText().toString();
            // An empty frame-rate field keeps the previous fps; a non-empty value is stored right
            // away so it carries over to later visits.
            if (!TextUtils.isEmpty(fpsStr)) {
                fps = Integer.parseInt(fpsStr);
                mSharedPreferences.edit().putInt("fps", fps).commit();
            }


            // An empty URL only shows a toast, and nothing is posted to the handler.
            if (!TextUtils.isEmpty(mStreamKey)) {
                mUIEventHandler.sendEmptyMessage(UI_EVENT_SHOW_STREAMING_ACTIVITY);
            } else {
                Toast.makeText(LiveSettingActivity.this, "注意：推流地址不能为空！！", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Launches PushActivity, with the handler's extras, once every permission asked for is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied result stops the launch; an empty grantResults array lets it go ahead.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "未获得相机或录音权限，无法推流", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Repeats the intent building from the handler, since the deferred launch needs the same
        // extras taken from the current fields.
        Intent intent = new Intent(getApplicationContext(), PushActivity.class);
        saveStreamParams();

        intent.putExtra("push_url", mStreamKey.trim());
        // Unlike in the handler, an out-of-range index here simply skips the launch.
        if (mSelectedResolutionIndex < mSupportedResolutionValues.length) {
            int w = mSupportedResolutionValues[mSelectedResolutionIndex];
            int h;
            h = mSupportedHeightValues[mSelectedResolutionIndex];
            Log.d(TAG, "w*h=" + w + "*" + h);
            intent.putExtra("res_w", w);
            intent.putExtra("res_h", h);
            intent.putExtra("frame_rate", fps);
            intent.putExtra("coding", coding);
            intent.putExtra("oritation_landscape", isOritationSwitcherChecked);
            intent.putExtra("isCheck", isCheck);
            String bitStr = et_bit.getText().toString();
            intent.putExtra("bit", TextUtils.isEmpty(bitStr) ? bit : Integer.parseInt(bitStr));
            startActivity(intent);
        }
    }
}
