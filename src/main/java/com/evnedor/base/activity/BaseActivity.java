/*
 * Base for portrait activities that connects each screen to the event bus, an optional presenter,
 * a lazily opened ORMLite database helper and MobclickAgent session tracking. onCreate registers
 * for MessageEvent and looks up a presenter keyed by the subclass's simple name. It then records
 * the screen size, forces portrait, and calls hookBefortSetContentView, setContentView with
 * getContentViewLayoutId and hookAfterSetContentView in that order. onResume, onPause and
 * onDestroy forward to the presenter, and onDestroy also undoes the bus registration and releases
 * the helper. Incoming events go to empty protected hooks, some only when the event names this
 * class and others by its flag.
 */
package com.evnedor.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.application.ExitApplication;
import com.evnedor.base.baselibrary.R;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.presenter.BaseActivityPresenter;
import com.evnedor.base.presenter.PresenterMannager;
import com.evnedor.base.utils.StatusBarUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * Pixel size of the default display, read once in onCreate and not updated afterwards.
     */
    public int screenHeight, screenWidth;
    /**
     * Package name plus a trailing dot, e.g. "com.example.app" becomes "com.example.app."; stays
     * empty until onCreate runs.
     */
    public String basePackage = "";
    private TextView tv_title;
    private ImageView iv_left;
    /**
     * Null until getHelper is first called; reset to null in onDestroy after the helper is
     * released.
     */
    public DataBaseHelper dataHelper;
    private BaseActivityPresenter baseActivityPresenter;

    /**
     * Call only after setContentView, because it looks up the title bar views in the current
     * layout; if the layout lacks title_bar_back, setting the listener throws a
     * NullPointerException.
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

    /**
     * Starts the service class clazz with the flag under "api", the url under "url", and the
     * Messenger under the key the caller passes in messengerKey. The service must read the same key.
     */
    public <T> void requestData(Context context, String url, Messenger messenger, int flag, String messengerKey, Class<T> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("api", flag);
        intent.putExtra(messengerKey, messenger);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    /**
     * tv_title is assigned by initeTitle, so this must run after it; a null title leaves the
     * current text unchanged.
     */
    public void setTitle(String title) {
        if (title != null)
            tv_title.setText(title);
    }

    /**
     * Only the back button is handled here; a subclass that overrides onClick for its own views
     * should call super so the back button still closes the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_back) {
            finish();
        }
    }

    /**
     * OpenHelperManager counts each getHelper call against releaseHelper, so caching keeps this
     * activity at one acquisition, which onDestroy pairs with a single release.
     */
    public DataBaseHelper getHelper() {
        if (dataHelper == null)
            dataHelper = OpenHelperManager.getHelper(this, DataBaseHelper.class);
        return dataHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because handleMessageEvent2 is sticky, registering delivers any pending sticky
        // MessageEvent synchronously on this main thread, before the presenter lookup and
        // setContentView; hook overrides reached this way must not touch views.
        EventBus.getDefault().register(this);

        // The key is the runtime subclass name, e.g. a LoginActivity asks for "LoginActivity"; a
        // null result skips every presenter call below, and a non-null result must be a
        // BaseActivityPresenter or the cast throws.
        baseActivityPresenter = (BaseActivityPresenter) PresenterMannager.getInstance().getPresenter(getClass().getSimpleName());
        if (baseActivityPresenter != null) {
            baseActivityPresenter.inite(this);
            baseActivityPresenter.onCreate();
        }

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        ExitApplication.getInstance().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏

        basePackage = getPackageName() + ".";

        // The two hooks let a subclass act before the layout exists and again after it, when
        // findViewById works and initeTitle can be called.
        hookBefortSetContentView();//setContentView之前的hook方法
        setContentView(getContentViewLayoutId());
        hookAfterSetContentView();//setContentView之后的hook方法

        handleStatueBar();
    }

    protected void hookBefortSetContentView() {

    }

    protected void hookAfterSetContentView() {

    }


    private void handleStatueBar() {
        StatusBarUtil.StatusBarLightMode(this);//修改状态栏颜色
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so every subclass reports resume and pause
        // without extra code.
        MobclickAgent.onResume(this);

        if (baseActivityPresenter != null)
            baseActivityPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        if (baseActivityPresenter != null)
            baseActivityPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops deliveries to the destroyed activity; the helper is released only if
        // getHelper opened it, which keeps acquire and release balanced.
        EventBus.getDefault().unregister(this);
        if (dataHelper != null) {
            OpenHelperManager.releaseHelper();
            dataHelper = null;
        }

        if (baseActivityPresenter != null)
            baseActivityPresenter.onDestroy();
        // Cleared so the destroyed activity no longer holds its presenter.
        baseActivityPresenter = null;
    }

    /**
     * Layout resource that onCreate passes to setContentView between the two hooks.
     */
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
     * Sticky variant, so an event posted before this activity registered is still delivered on
     * registration. It is the only subscriber: it gets every post too, so each runs once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleMessageEvent2(MessageEvent messageEvent) {

        // Class-name hooks fire only when compareClazzName accepts this runtime class's simple
        // name, but the flag hooks below run whether or not it matches. Example: a matching event
        // with an object and flag 3 calls getObjFromMessageEventWhenClassNameMatch(obj), then
        // getObjFromMessageEventWithFlag(3, obj), then handleMessageEventWithFlag(3).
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
        // Only a positive flag reaches handleMessageEventWithFlag; a flag of 0 or below still goes
        // to the object and map flag hooks above.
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
