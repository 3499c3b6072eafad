package com.evnedor.dtliverb.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.testing.ServiceHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Shared steps of the liverb and dtvoc screen tests. */
public final class LiveRBTesting {
    /** A user the stand-in server knows. */
    public static final String GUID = "5b0e1c52-7a51-4f7e-9d4e-000000000001";

    private LiveRBTesting() {
    }

    /** Stores the logged-in user, as the login screen does. */
    public static void login(Context context) {
        TestUsers.logIn("1", GUID, "zhangsan", "", "0");
    }

    /** Drags a finger on the view from y=fromY to y=toY, lets go and runs what that started. */
    public static void drag(View view, float fromY, float toY) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
        ServiceHost.runStartedServices();
    }

    /** Scrolls to the end and pulls up, as a user asking for more. */
    public static void pullUp(PullToRefreshScrollView view) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ScrollView scroll = view.getRefreshableView();
        scroll.scrollTo(0, 1000000);
        drag(view, 800, 20);
    }

    /** Starts the screen with the intent and runs the services it started. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ServiceHost.runStartedServices();
        return screen;
    }

    /** The text shown by the TextView id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Rows in the list. */
    public static int rows(View list) {
        return ((ListView) list).getAdapter().getCount();
    }

    /** The row at position, as the list draws it. */
    public static View row(View list, int position) {
        ListView view = (ListView) list;
        return view.getAdapter().getView(position, null, view);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A private field of the screen or its superclasses (its popup, its player). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null)
                    throw e;
            }
        }
    }
}
