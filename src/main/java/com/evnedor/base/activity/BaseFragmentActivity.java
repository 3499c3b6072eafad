/*
 * Base for portrait FragmentActivity screens, with the same lifecycle setup as the plain activity
 * base. onCreate registers for MessageEvent, records the screen size, forces portrait and starts
 * the presenter if one is set. It then runs setContentView between two hooks and styles the status
 * bar last. The class also provides title bar setup, a back button that finishes the screen, a
 * service launcher, and a lazily opened ORMLite helper that onDestroy releases. Events go to empty
 * hooks, some only when the event names this class and others by its flag.
 */
package com.evnedor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.application.ExitApplication;
import com.evnedor.base.baselibrary.R;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.presenter.BaseFragmentActivityPresenter;
import com.evnedor.base.utils.StatusBarUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Pixel size of the default display, read once in onCreate.
     */
    public int screenHeight, screenWidth;
    /**
     * Package name plus a dot, e.g. "com.example.app.", set in onCreate.
     */
    public String basePackage = "";
    private TextView tv_title;
    private ImageView iv_left;
    /**
     * Null until getHelper runs; cleared in onDestroy after release.
     */
    public DataBaseHelper dataHelper;
    Animation shake;
    private BaseFragmentActivityPresenter presenter;

    /**
     * Needs the layout set, so call it from hookAfterSetContentView or later; the layout must
     * include title_bar_back and title_bar_center.
     */
    public void initeTitle() {
        initeTitleView();
        initeListener();
    }

    private void initeTitleView() {
        iv_left = (ImageView) findViewById(R.id.title_bar_back);
        tv_title = (TextView) findViewById(R.id.title_bar_center);
    }

    private void initeListener() {
        iv_left.setOnClickListener(this);
    }

    public <T> void requestData(Context context, String url, Messenger messenger, int flag, String messengerKey, Class<T> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("api", flag);
        intent.putExtra(messengerKey, messenger);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    /**
     * tv_title stays null until initeTitle has run; null titles are ignored.
     */
    public void setTitle(String title) {
        if (title != null)
            tv_title.setText(title);
    }

    /**
     * A subclass handling its own clicks should call super so the back button keeps closing the
     * screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_back) {
            finish();
        }
    }

    /**
     * Cached so this activity acquires the reference-counted helper once, matching the single
     * release in onDestroy.
     */
    public DataBaseHelper getHelper() {
        if (dataHelper == null)
            dataHelper = OpenHelperManager.getHelper(this, DataBaseHelper.class);
        return dataHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pending sticky MessageEvents are delivered synchronously during this call on the main
        // thread, before setContentView, so hooks must not rely on views then.
        EventBus.getDefault().register(this);

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        ExitApplication.getInstance().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏

        basePackage = getPackageName() + ".";

        // A presenter, if set, starts after the display and package fields are filled but before
        // the layout exists.
        if (presenter != null) {
            presenter.inite(this);
            presenter.onCreate();
        }

        // Subclasses can act before the layout exists and again after it, when findViewById works
        // and initeTitle can be called.
        hookBefortSetContentView();//setContentView之前的hook方法
        setContentView(getContentViewLayoutId());
        hookAfterSetContentView();//setContentView之后的hook方法

        handleStatueBar();
    }

    protected void hookBefortSetContentView() {

    }

    protected void hookAfterSetContentView() {

    }


    /**
     * Protected, unlike in the plain activity base, so a subclass can override the status bar
     * styling; it runs last in onCreate.
     */
    protected void handleStatueBar() {
        StatusBarUtil.StatusBarLightMode(this);//修改状态栏颜色
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for each resume and pause cycle.
        MobclickAgent.onResume(this);

        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops deliveries to the destroyed activity; the helper is released only if getHelper
        // opened it.
        EventBus.getDefault().unregister(this);
        if (dataHelper != null) {
            OpenHelperManager.releaseHelper();
            dataHelper = null;
        }

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    protected abstract int getContentViewLayoutId();

    public void handleMessageEvent(MessageEvent messageEvent) {
        if (messageEvent != null && messageEvent.compareClazzName(getClass()
                .getSimpleName())) {
            Object o = messageEvent.getObj();
            HashMap<String, Object> map = messageEvent.getObjMap();

            if (o != null)
                getObjFromMessageEventWhenClassNameMatch(o);
            if (map != null)
                getMapFromMessageEventWhenClassNameMatch(map);
        }

        if (messageEvent.getObj() != null)
            getObjFromMessageEventWithFlag(messageEvent.getFlag(), messageEvent.getObj());
        if (messageEvent.getObjMap() != null)
            getMapFromMessageEventWithFlag(messageEvent.getFlag(), messageEvent.getObjMap());
        if (messageEvent != null && messageEvent.getFlag() > 0)
            handleMessageEventWithFlag(messageEvent.getFlag());
    }

    /**
     * Sticky copy of the handler, so events posted before this activity registered still arrive.
     * It is the only subscriber: it gets every post too, so each runs once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleMessageEvent2(MessageEvent messageEvent) {
        // Example: an event accepted by compareClazzName with an object and flag 5 calls
        // getObjFromMessageEventWhenClassNameMatch(obj), getObjFromMessageEventWithFlag(5, obj)
        // and handleMessageEventWithFlag(5). A non-matching map-only event with flag 2 calls only
        // getMapFromMessageEventWithFlag(2, map) and handleMessageEventWithFlag(2).
        if (messageEvent != null && messageEvent.compareClazzName(getClass()
                .getSimpleName())) {
            Object o = messageEvent.getObj();
            HashMap<String, Object> map = messageEvent.getObjMap();

            if (o != null)
                getObjFromMessageEventWhenClassNameMatch(o);
            if (map != null)
                getMapFromMessageEventWhenClassNameMatch(map);
        }

        if (messageEvent.getObj() != null)
            getObjFromMessageEventWithFlag(messageEvent.getFlag(), messageEvent.getObj());
        if (messageEvent.getObjMap() != null)
            getMapFromMessageEventWithFlag(messageEvent.getFlag(), messageEvent.getObjMap());
        // Only a flag above 0 reaches handleMessageEventWithFlag.
        if (messageEvent != null && messageEvent.getFlag() > 0)
            handleMessageEventWithFlag(messageEvent.getFlag());
    }

    /**
     * 不是根据Class类名获取的对象通过flag来处理Message消息
     */
    protected void handleMessageEventWithFlag(int flag) {

    }

    /**
     * 不是根据Class类名获取的对象通过flag来处理Message消息
     */
    protected void getMapFromMessageEventWithFlag(int flag, HashMap<String, Object> map) {

    }

    /**
     * 不是根据Class类名获取的对象通过flag来处理Message消息
     */
    protected void getObjFromMessageEventWithFlag(int flag, Object object) {

    }

    /**
     * 是根据Class类名获取的对象来处理Message消息
     */
    protected void getMapFromMessageEventWhenClassNameMatch(HashMap<String, Object> map) {

    }

    /**
     * 是根据Class类名获取的对象来处理Message消息
     */
    protected void getObjFromMessageEventWhenClassNameMatch(Object object) {


    }


}
