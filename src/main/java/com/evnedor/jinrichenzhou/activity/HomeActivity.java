/*
 * Runs the app's main screen: a pager of five fragments switched from a bottom bar of five tabs,
 * with setSelectColor tracking the highlighted tab in tempSelect. onCreate sets up an expandable
 * overlay menu for posting a report or starting a live push, builds the pager, requests user score
 * data, registers a connectivity receiver and may start a version check. Background results come
 * back through the handler as message codes, and event-bus flags 1002 and 1007 restyle or
 * re-select the home tab from elsewhere. The back key first closes the model layer, then needs two
 * presses within 2000 ms to exit.
 */
package com.evnedor.jinrichenzhou.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.application.ExitApplication;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.model.UpdateVersionModel;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.receiver.NetstateReceiver;
import com.evnedor.base.utils.AppUploadUtil;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.utils.StatusBarUtil;
import com.evnedor.base.utils.UpdateManager;
import com.evnedor.base.view.CustomViewPager;
import com.evnedor.base.view.DrawableTextView;
import com.evnedor.base.view.ZDYProgressDialog;
import com.evnedor.dtbaoliao.activity.BaoLiaoReleaseActivity;
import com.evnedor.dtbaoliao.activity.FastNewsFragment;
import com.evnedor.dtlogin.activity.LoginActivity;
import com.evnedor.dtusercenter.activity.ActivityUserCenter;
import com.evnedor.dtusercenter.service.UserCenterService;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.jinrichenzhou.api.ChangeStIDFlagUtils;
import com.evnedor.jinrichenzhou.fragment.IndexNewsActivity;
import com.evnedor.jinrichenzhou.fragment.IndexRead;
import com.evnedor.jinrichenzhou.fragment.MinFragment;
import com.evnedor.jinrichenzhou.view.ExpandableButtonMenu;
import com.evnedor.jinrichenzhou.view.ExpandableMenuOverlay;
import com.evnedor.newslib3.model.ParentChannelModel;
import com.evnedor.pushlivelib.acitivty.PushActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseFragmentActivity {
    public static int ChaItem = 0;
    /**
     * Set true in onCreate and false on every back press that onKeyDown consumes, including the
     * first press that only shows the exit toast. It is static, so other classes can read it
     * without a reference to this activity.
     */
    public static boolean isStart = false;
    /**
     * Request code passed with PERMISSIONS_STREAM when verifyPermissions asks for the three
     * permissions the live push needs.
     */
    private final static int REQUEST_STREAM = 1;
    private final static String[] PERMISSIONS_STREAM = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static UpdateVersionModel versionModel;
    public List<ParentChannelModel> channelBeans;
    public CustomViewPager mViewPager;
    public IndexNewsActivity indexnews;
    public IndexRead indexRead;
    FrameLayout my_content_view;
    /**
     * Only read in handler case 100: when true, a negative version-check result also shows the
     * "already newest" toast.
     */
    private boolean isUpload = false;
    private AppUploadUtil app;
    private boolean isMoreChange = false;
    /* 是否有添加频道
     */
    private boolean isAdd = false;
    private DrawableTextView tv_home, tv_activity, tv_read, tv_my, tv_mokuai;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always more than 2000 ms after it.
     */
    private long exitTime = 0;
    private ZDYProgressDialog dialog;
    private TextView net_net, mHomeButtonPhoneTv;
    private NetstateReceiver netReceiver;
    private FastNewsFragment fastNewsActivity;
    private ExpandableMenuOverlay menuOverlay;
    private SharedPreferences sp;
    private UserInfoModel user;
    private FrameLayout model_layout;
    private ZDYProgressDialog loading;
    /**
     * Paired with mSupportedHeightValues by index, so index i means a width-by-height pair; index
     * 2, for example, is 720 x 480.
     */
    private int[] mSupportedResolutionValues = new int[]{1920, 1280, 720, 480, 360};      //分辨率WIDTH
    private int[] mSupportedHeightValues = new int[]{1080, 720, 480, 270, 200};           //分辨率HEIGHT
    private String img_path;
    /**
     * Receives codes from this class (6666, sent delayed by initePager), from the version check
     * (100) and possibly from NetstateReceiver, which is given this handler. Codes -1 and 0 only
     * show error toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    Toast.makeText(HomeActivity.this, "数据请求失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(HomeActivity.this, "数据请求异常",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 6666:
                    if (loading != null && loading.getDialog() != null
                            && loading.getDialog().isShowing()) {
                        loading.dismissDialog();
                    }
                    break;

                case 100:
                    if (dialog != null) {
                        dialog.dismissDialog();
                    }
                    // The sender must put a Boolean in obj, since a null or other type would throw
                    // on this cast or its unboxing.
                    boolean isSuccess = (Boolean) msg.obj;
                    if (isSuccess) {
                        UpdateManager update = new UpdateManager(HomeActivity.this, AppUploadUtil.getVersionModel());
                        update.Update("2131165234", AppUploadUtil.getVersionModel().getDownLoadUrl());
                        // The outcome is saved under "isUpload" in the XGFLAG preferences either
                        // way, so other code can read whether an update was offered.
                        sp.edit().putString("isUpload", "Upload").commit();
                    } else {
                        sp.edit().putString("isUpload", "notUpload").commit();
                        if (isUpload) {
                            Toast.makeText(getApplication(), "已经是最新的版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Index into the resolution arrays. It starts at 1 and is overwritten by saveStreamParams,
     * which startLive calls before it reads this value.
     */
    private int tempIndex = 1;
    /**
     * Index of the tab currently drawn as selected. It starts at 0 to match the pager opening on
     * page 0, which makes the first setSelectColor(0) a no-op.
     */
    private int tempSelect = 0;

    /**
     * Only RESULT_OK results are forwarded, and they go to indexnews whatever the request code,
     * including 100 from the report release screen. The base class still sees every result
     * afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
            case RESULT_OK:
                indexnews.onActivityResult(requestCode, resultCode, data);
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the main screen as running until a back press clears the flag in onKeyDown.
        isStart = true;
        sp = getSharedPreferences("XGFLAG", Context.MODE_PRIVATE);
        model_layout = (FrameLayout) findViewById(R.id.model_layout);
        menuOverlay = (ExpandableMenuOverlay) findViewById(R.id.button_menu);
        // Hidden at start; the middle tab and showBaoliao make it visible, while dismiss and the
        // menu actions hide it again.
        menuOverlay.setVisibility(View.GONE);
        menuOverlay.setOnMenuButtonClickListener(new ExpandableButtonMenu.OnMenuButtonClick() {
            @Override
            public void onClick(ExpandableButtonMenu.MenuButton action) {
                // The user is read again on every tap, so a login or logout after onCreate is
                // seen. A null user means not logged in and leads to the login screen.
                user = Assistant.getUserInfoByOrm(HomeActivity.this);
                if (user != null) {
                    switch (action) {

                        case RIGHT:
                            menuOverlay.setVisibility(View.GONE);
                            Intent releaseIntent = new Intent(HomeActivity.this, BaoLiaoReleaseActivity.class);
                            releaseIntent.putExtra("DataType", 1);
                            // Request code 100. A RESULT_OK from this screen reaches indexnews
                            // through onActivityResult.
                            startActivityForResult(releaseIntent, 100);
                            break;
                        case LEFT:

                            menuOverlay.setVisibility(View.GONE);
                            // Live pushing needs IsLive to be exactly "True" (case matters) and a
                            // non-empty live URL; anything else only shows the no-permission
                            // toast.
                            if ("True".equals(user.getIsLive()) && !TextUtils.isEmpty(user.getLiveUrl())) {
                                startLive();
                            } else {
                                Toast.makeText(MyApplication.context, "没有视频直播权限", Toast.LENGTH_SHORT).show();
                            }

                            break;
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent();
                    i.setClass(HomeActivity.this, LoginActivity.class);
                    startActivity(i);
                }
            }
        });
        // Must run before the handlers below use the pager or tabs, because it finds the tab
        // views, builds the fragments and sets the adapter.
        initView();
        // The score tasks fill UserScoreConstant.ScoreMap, which the awarding screens check.
        requestData(this, UsercenterAPI.USER_SCORE_URL + "&StID=" + API.DEFAULT_STID, null,
                22, UsercenterAPI.USER_SCORE_MESSAGE, UserCenterService.class);

        MyApplication myApp = (MyApplication) getApplication();

        net_net = (TextView) findViewById(R.id.net_net);

        // The receiver gets the banner view and the handler, so it can update the banner and post
        // messages back to this activity.
        netReceiver = new NetstateReceiver(getApplicationContext(), net_net, handler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Balanced by unregisterReceiver in onDestroy.
        registerReceiver(netReceiver, intentFilter);

        // Any exception from the click setup or the version check is swallowed, so onCreate
        // finishes normally even if they fail.
        try {
            net_net.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent wifiSettingsIntent = new Intent(
                            "android.settings.SETTINGS");
                    startActivity(wifiSettingsIntent);
                }
            });
            // The application flag is cleared once the check starts, so a later HomeActivity in
            // the same process skips it. The result arrives as message 100.
            if (myApp != null && myApp.isUpload()) {
                app = new AppUploadUtil(this, handler);
                app.updateVersion();
                myApp.setUpload(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void handleStatueBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Calls saveStreamParams first because it picks tempIndex from the screen width, and the
     * resolution sent to the push screen is the entry one step after it.
     */
    private void startLive() {
        Intent intent = new Intent(getApplicationContext(), PushActivity.class);
        saveStreamParams();
        intent.putExtra("push_url", Assistant.getUserInfoByOrm(this).getLiveUrl());
        // With five entries, a tempIndex of 4 fails this test and nothing is started. Example: a
        // 1080 px wide screen gives tempIndex 0, so entry 1 sends 1280 x 720.
        if ((tempIndex + 1) < mSupportedResolutionValues.length) {
            int w = mSupportedResolutionValues[tempIndex + 1];
            int h = mSupportedHeightValues[tempIndex + 1];
            intent.putExtra("res_w", w);
            intent.putExtra("res_h", h);
            intent.putExtra("frame_rate", 20);
            intent.putExtra("coding", 0);// 默认为软编码
            intent.putExtra("oritation_landscape", false);
            intent.putExtra("isCheck", false);
            intent.putExtra("bit", 800);

            // If any permission is missing, verifyPermissions only sends the request, so this tap
            // does not open the push screen even if the user then grants it.
            if (verifyPermissions()) {
                startActivity(intent);
            }
        }
    }


    /**
     * Chooses tempIndex as the first height value below screen width + 150 and stores the
     * one-step-down resolution and fixed stream settings in the BCELive preferences.
     */
    private void saveStreamParams() {
        SharedPreferences mSharedPreferences = getApplication().getSharedPreferences("BCELive", Context.MODE_PRIVATE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        for (int i = 0; i < mSupportedHeightValues.length; i++) {
            // The second test implies the first, so in effect the match is height < width + 150.
            // Example: width 720 fails 1080 (870 is not greater), matches 720 at i = 1, and stores
            // resolution 2. If nothing matches (width 50 or less), tempIndex keeps its previous
            // value.
            if ((screenWidth + 150) > mSupportedHeightValues[i] || (screenWidth) >= mSupportedHeightValues[i]) {
                tempIndex = i;
                break;
            }
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stores the same shifted index that startLive uses for res_w and res_h, so the saved
        // settings and the launched stream agree.
        editor.putInt("resolution", tempIndex + 1);
        editor.putBoolean("oritation_landscape", false);
        editor.putInt("bit", 800);
        editor.commit();

    }

    /**
     * Returns true only when camera, audio recording and external storage writes are all already
     * granted. Otherwise it requests all three at once with REQUEST_STREAM and returns false.
     */
    public boolean verifyPermissions() {
        boolean isPermissionReady = true;
        int CAMERA_permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int RECORD_AUDIO_permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int WRITE_EXTERNAL_STORAGE_permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (CAMERA_permission != PackageManager.PERMISSION_GRANTED || RECORD_AUDIO_permission != PackageManager.PERMISSION_GRANTED ||
                WRITE_EXTERNAL_STORAGE_permission != PackageManager.PERMISSION_GRANTED) {
            isPermissionReady = false;
            ActivityCompat.requestPermissions(this,
                    PERMISSIONS_STREAM, REQUEST_STREAM);
        }
        return isPermissionReady;
    }

    /**
     * 进入视频页面
     *
     * @param positioin
     */
    public void showLive(int positioin) {
        // The position argument is not used; page 1 is always shown and its tab is highlighted.
        mViewPager.setCurrentItem(1);
        setSelectColor(1);
    }

    public void showModel() {
        // The model layer is closed again by hideModel, which the back key calls first whenever
        // the layer is shown.
        model_layout.setVisibility(View.VISIBLE);
    }

    public void hideModel() {
        model_layout.setVisibility(View.GONE);
    }

    public void ScrollTop() {
        // Switches the home tab back to its normal icon and label. Text colour and tempSelect are
        // left unchanged; Scrolling below is the opposite state.
        tv_home.setDrawable(1, this.getResources()
                        .getDrawable(R.drawable.dt_wen_blue),
                DisplayMetricsTool.dip2px(this, 20),
                DisplayMetricsTool.dip2px(this, 20));
        tv_home.setText("首页");
    }

    public void Scrolling() {
        tv_home.setDrawable(1, this.getResources()
                        .getDrawable(R.drawable.dt_dingbu_blue),
                DisplayMetricsTool.dip2px(this, 20),
                DisplayMetricsTool.dip2px(this, 20));
        tv_home.setText("返回顶部");
    }

    private void initView() {
        mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        mHomeButtonPhoneTv = (TextView) findViewById(R.id.mHomeButtonPhoneTv);
        // The phone button is shown only when the layout has it and the station flag allows it;
        // otherwise its layout visibility is kept.
        if (mHomeButtonPhoneTv != null && ChangeStIDFlagUtils.ifShowHomeButtonPhone()) {
            mHomeButtonPhoneTv.setVisibility(View.VISIBLE);
        }
        mViewPager.setNoScroll(true);
        tv_home = (DrawableTextView) findViewById(R.id.tv_home);
        tv_read = (DrawableTextView) findViewById(R.id.tv_read);
        tv_mokuai = (DrawableTextView) findViewById(R.id.tv_mokuai);
        tv_activity = (DrawableTextView) findViewById(R.id.tv_activity);
        tv_my = (DrawableTextView) findViewById(R.id.tv_my);

        // The activity itself is the listener, and onClick dispatches on the view id.
        tv_home.setOnClickListener(this);
        tv_activity.setOnClickListener(this);
        tv_read.setOnClickListener(this);
        tv_mokuai.setOnClickListener(this);
        tv_my.setOnClickListener(this);
        initePager();
    }

    public void showFaseNews() {
        // Shows page 2 like the middle tab, but without opening the overlay menu or refreshing the
        // fast-news list.
        mViewPager.setCurrentItem(2);
        setSelectColor(2);
    }

    /**
     * 初始化ViewPager
     */
    private void initePager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The list order defines the page indexes 0 to 4 used by every setCurrentItem and
        // setSelectColor call here, so reordering it means updating all of them.
        fragmentList = new ArrayList<Fragment>();
        indexnews = new IndexNewsActivity();
        indexRead = new IndexRead();
        fastNewsActivity = new FastNewsFragment();
        fragmentList.add(indexnews);
        fragmentList.add(indexRead);
        fragmentList.add(fastNewsActivity);
        fragmentList.add(new MinFragment());
        fragmentList.add(new ActivityUserCenter());
        mViewPager.setAdapter(new MyFragmentAdapter(fragmentManager));
        // A limit of 4 with five pages keeps every other page alive, so the fragments keep their
        // state while tabs are switched.
        mViewPager.setOffscreenPageLimit(4);
        // When launched with the "CHI" extra, a loading dialog is shown and closed 1000 ms later
        // by message 6666. setSelectColor(0) returns at once here because tempSelect already
        // starts at 0.
        if ("CHI".equals(this.getIntent().getStringExtra("CHI"))) {
            loading = new ZDYProgressDialog(this);
            loading.createDialog("正在加载...");
            loading.showDialog();
            handler.sendEmptyMessageDelayed(6666, 1000);
            setSelectColor(0);
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the field after unregistering stops a second unregister on the same receiver.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 首页点击回到顶部
     */
    private void homePagerBackTop() {
        // Flag 1001 goes to the default EventBus, where subscribers handle the scroll back to the
        // top.
        MessageEvent messageEvent = new MessageEvent(1001);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Reads fragmentList directly, so the list must be filled before the adapter is set, as
     * initePager does.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    // 切换频道执行方法
    @Override
    public void onResume() {
        // isAdd is reset in onPause, so addSub runs only when the flag was set after the last
        // pause.
        super.onResume();
        if (isMoreChange) {
            isMoreChange = false;
        }
        if (isAdd) {
            indexnews.addSub();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        isAdd = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled here; other keys and actions go to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // isShown is false if the layer or any of its parents is hidden, so an open model
            // layer is closed before any exit logic runs.
            if (model_layout.isShown()) {
                hideModel();
            } else if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ExitApplication.getInstance().exit();
            }
            // Cleared on every consumed back press, including ones that only close the layer or
            // show the toast.
            isStart = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the overlay and restores the middle tab's icon and label. The other tab handlers call
     * it before switching pages.
     */
    public void dismiss() {
        menuOverlay.setVisibility(View.GONE);
        tv_mokuai.setDrawable(1, this.getResources()
                        .getDrawable(R.drawable.dt_min_blue),
                DisplayMetricsTool.dip2px(this, 20),
                DisplayMetricsTool.dip2px(this, 20));
        tv_mokuai.setText("新闻现场");
    }

    public void showBaoliao() {
        // Unlike a tap on the middle tab, this keeps its icon and does not refresh the fast-news
        // list.
        menuOverlay.setVisibility(View.VISIBLE);
        tv_mokuai.setText("发布");
        mViewPager.setCurrentItem(2);
        setSelectColor(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home:
                clickHome();
                break;
            case R.id.tv_read:
                dismiss();
                mViewPager.setCurrentItem(1);
                if (indexRead != null) {
                    indexRead.loading();
                }
                setSelectColor(1);
                break;
            case R.id.tv_mokuai:
                // Each tap reopens the overlay, swaps the middle tab icon for a plain white
                // drawable, and reloads the fast-news page before showing it.
                menuOverlay.setVisibility(View.VISIBLE);
                tv_mokuai.setText("发布");
                tv_mokuai.setDrawable(1, new ColorDrawable(Color.WHITE),
                        DisplayMetricsTool.dip2px(this, 20),
                        DisplayMetricsTool.dip2px(this, 20));
                if (fastNewsActivity != null) {
                    fastNewsActivity.refreshData();
                }
                mViewPager.setCurrentItem(2);
                setSelectColor(2);
                break;
            case R.id.tv_activity:
                dismiss();
                mViewPager.setCurrentItem(3);
                setSelectColor(3);
                break;
            case R.id.tv_my:
                dismiss();
                setSelectColor(4);
                mViewPager.setCurrentItem(4);
                break;
        }
    }


    /**
     * Resets the home tab label, closes the overlay and selects page 0, posting the back-to-top
     * event both before and after the page switch.
     */
    private void clickHome() {
        ScrollTop();
        homePagerBackTop();
        dismiss();
        mViewPager.setCurrentItem(0);
        setSelectColor(0);
        homePagerBackTop();
    }

    /**
     * Filled once in initePager; MyFragmentAdapter and the page indexes depend on its order.
     */
    private ArrayList<Fragment> fragmentList;

    /**
     * touch颜色切换工具
     *
     * @param index
     */
    public void setSelectColor(int index) {
        // Re-selecting the current tab returns early, so repeated taps do not redraw. Otherwise
        // the new tab turns blue, the old one turns grey, and the new index is recorded. Example:
        // from 0 to 3, tv_activity turns blue, tv_home turns grey with its black icon, and
        // tempSelect becomes 3.
        if (tempSelect == index) {
            return;
        }

        switch (index) {
            case 0:
                Drawable drawableHome = getResources().getDrawable(
                        R.drawable.dt_wen_blue);
                tv_home.setDrawable(1, drawableHome, DisplayMetricsTool
                        .dip2px(this, 20), DisplayMetricsTool.dip2px(this, 20));
                tv_home.setTextColor(getResources().getColor(R.color.common_color));
                tv_home.setText("首页");
                break;
            case 1:
                Drawable drawableRead = getResources().getDrawable(
                        R.drawable.dt_we_blue);
                tv_read.setDrawable(1, drawableRead, DisplayMetricsTool
                        .dip2px(this, 20), DisplayMetricsTool.dip2px(this, 20));
                tv_read.setTextColor(getResources().getColor(R.color.common_color));
                break;
            case 2:
                // Only the text colour changes for tab 2; its icon is set by the middle-tab
                // handler and by dismiss.
                tv_mokuai.setTextColor(getResources().getColor(R.color.common_color));
                break;
            case 3:
                Drawable drawableHuodong = getResources().getDrawable(
                        R.drawable.dt_yun_blue);
                tv_activity.setDrawable(1, drawableHuodong, DisplayMetricsTool
                        .dip2px(this, 20), DisplayMetricsTool.dip2px(this, 20));
                tv_activity.setTextColor(getResources().getColor(R.color.common_color));
                break;
            case 4:
                Drawable drawableUser = getResources().getDrawable(
                        R.drawable.dt_wo_blue);
                tv_my.setDrawable(1, drawableUser, DisplayMetricsTool
                        .dip2px(this, 20), DisplayMetricsTool.dip2px(this, 20));
                tv_my.setTextColor(getResources().getColor(R.color.common_color));
                break;
            default:
                break;
        }
        switch (tempSelect) {
            case 0:
                Drawable drawableHome = getResources().getDrawable(
                        R.drawable.dt_wen_black);
                tv_home.setDrawable(1, drawableHome, DisplayMetricsTool
                        .dip2px(this, 20), DisplayMetricsTool.dip2px(this, 20));
                tv_home.setTextColor(getResources().getColor(R.color.Text40GreyColor));
                tv_home.setText("首页");
                break;
            case 1:
                Drawable drawableRead = getResources().getDrawable(
                        R.drawable.dt_we_black);
                tv_read.setDrawable(1, drawableRead, DisplayMetricsTool
                        .dip2px(this, 20), DisplayMetricsTool.dip2px(this, 20));
                tv_read.setTextColor(getResources().getColor(R.color.Text40GreyColor));
                break;
            case 2:
                tv_mokuai.setTextColor(getResources().getColor(R.color.Text40GreyColor));
                break;
            case 3:
                Drawable drawablehuodong = getResources().getDrawable(
                        R.drawable.dt_yun_black);
                tv_activity.setDrawable(1, drawablehuodong, DisplayMetricsTool
                        .dip2px(this, 20), DisplayMetricsTool.dip2px(this, 20));
                tv_activity.setTextColor(getResources().getColor(R.color.Text40GreyColor));
                break;
            case 4:
                Drawable drawableUser = getResources().getDrawable(
                        R.drawable.dt_wo_black);
                tv_my.setDrawable(1, drawableUser, DisplayMetricsTool
                        .dip2px(this, 20), DisplayMetricsTool.dip2px(this, 20));
                tv_my.setTextColor(getResources().getColor(R.color.Text40GreyColor));
                break;
            default:
                break;
        }
        // Updated last, because the second switch needs the old value to know which tab to grey.
        tempSelect = index;
    }

    /**
     * Flag 1002 with an Integer: 1 switches the home tab to its blue back-to-home form; 0 restores
     * the normal label, blue if home is the selected tab and grey otherwise. Other values are
     * ignored.
     */
    @Override
    protected void getObjFromMessageEventWithFlag(int flag, Object obj) {
        if (flag == 1002 && obj instanceof Integer) {
            if ((int) obj == 1) {
                Drawable drawableHome = getResources().getDrawable(
                        R.drawable.dt_dingbu_blue);
                tv_home.setDrawable(1, drawableHome, DisplayMetricsTool
                        .dip2px(this, 20), DisplayMetricsTool.dip2px(this, 20));
                tv_home.setTextColor(getResources().getColor(R.color.common_color));
                tv_home.setText("回到首页");
            } else if ((int) obj == 0) {
                tv_home.setText("首页");
                if (tempSelect == 0) {
                    Drawable drawableHome = getResources().getDrawable(
                            R.drawable.dt_wen_blue);
                    tv_home.setDrawable(1, drawableHome, DisplayMetricsTool
                            .dip2px(this, 20), DisplayMetricsTool.dip2px(this, 20));
                    tv_home.setTextColor(getResources().getColor(R.color.common_color));
                    tv_home.setText("首页");
                } else {
                    Drawable drawableHome = getResources().getDrawable(
                            R.drawable.dt_wen_black);
                    tv_home.setDrawable(1, drawableHome, DisplayMetricsTool
                            .dip2px(this, 20), DisplayMetricsTool.dip2px(this, 20));
                    tv_home.setTextColor(getResources().getColor(R.color.Text40GreyColor));
                    tv_home.setText("首页");
                }

            }
        }

    }

    @Override
    protected void handleMessageEventWithFlag(int flag) {
        super.handleMessageEventWithFlag(flag);
        if (flag == 1007) {
            clickHome();
        }
    }

    /**
     * 获取网络类型
     */

    public String getNetType() {
        // Returns "1" for Wi-Fi and "2" for any other active type. With no active network, info is
        // null and the call throws, so the caught exception leaves "0".
        String nn = "0";
        try {
            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            nn = (info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2");
        } catch (Exception e) {
        }
        return nn;
    }

}
