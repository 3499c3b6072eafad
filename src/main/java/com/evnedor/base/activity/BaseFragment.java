/*
 * Base fragment that registers for MessageEvent on the bus and offers a lazily opened ORMLite
 * helper and a service launcher. It forwards view creation and lifecycle calls to a presenter when
 * one is set. onCreate records the host package name and registers, and onDestroy unregisters and
 * releases the helper. Incoming events go to empty hooks, either when the event names this class
 * or by its flag.
 */
package com.evnedor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.presenter.BaseFragmentPresenter;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Host package name plus a dot, e.g. "com.example.app."; stays empty if onCreate runs with no
     * attached activity.
     */
    public String basePackage = "";
    public DataBaseHelper dataHelper;
    private BaseFragmentPresenter presenter;

    /**
     * The given context starts the service, so it must be non-null, e.g. getActivity() only while
     * the fragment is attached.
     */
    public <T> void requestData(Context context, String url, Messenger messenger, int flag, String messengerKey, Class<T> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("api", flag);
        intent.putExtra(messengerKey, messenger);
        intent.putExtra("url", url);
        context.startService(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            basePackage = activity.getPackageName() + ".";
        }
        // Registration happens in onCreate, before onCreateView, so a sticky MessageEvent
        // delivered now reaches the hooks while the fragment has no view yet.
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The string concatenation prints "null" when the fragment has no parent container.
        Log.d("xf", container + "");
        // While a presenter is present the host must be a BaseFragmentActivity, otherwise the cast
        // throws ClassCastException.
        if (presenter != null) {
            presenter.inite((BaseFragmentActivity) getActivity());
            presenter.onCreateView(container, inflater);
        }
        // The support Fragment's default returns null, so a subclass that shows UI must override
        // this and return its own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void inite() {

    }


    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Registration lasts from onCreate to here, so events still arrive while the fragment is
        // paused or stopped.
        EventBus.getDefault().unregister(this);
        if (dataHelper != null) {
            OpenHelperManager.releaseHelper();
            dataHelper = null;
        }

        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    /**
     * getContext() is null while the fragment is detached, so call this only while attached; the
     * cached helper pairs one acquisition with the single release in onDestroy.
     */
    public DataBaseHelper getHelper() {
        if (dataHelper == null)
            dataHelper = OpenHelperManager.getHelper(getContext(), DataBaseHelper.class);
        return dataHelper;
    }


    /**
     * Empty by default; the fragment implements OnClickListener so subclasses can pass this to
     * their views and override this method.
     */
    @Override
    public void onClick(View v) {


    }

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
     * Sticky variant: an event posted before registration is delivered when onCreate registers.
     * It is the only subscriber: it gets every post too, so each runs once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleMessageEvent2(MessageEvent messageEvent) {
        // Class-name hooks need compareClazzName to accept this subclass's simple name, while the
        // flag hooks below run for every event. Example: a map-only event with flag 0 aimed at
        // another class reaches only getMapFromMessageEventWithFlag(0, map).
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
        // A flag of 0 or below skips handleMessageEventWithFlag.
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
    public void getMapFromMessageEventWhenClassNameMatch(HashMap<String, Object> map) {

    }

    /**
     * 是根据Class类名获取的对象来处理Message消息
     */
    public void getObjFromMessageEventWhenClassNameMatch(Object object) {


    }

    /**
     * Empty default for subclasses to override.
     */
    protected void refreshDataResponseMessageEvent() {

    }

    protected void loadMoreDataResponseMessageEvent() {

    }
}
