package com.evnedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnedor.dtflash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: opens the launcher screen with the stand-in
 * server running and prints what each screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("api.url = " + System.getProperty("api.url"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity lead = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        ViewPager pager = (ViewPager) lead.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            print(lead.getClass().getSimpleName() + " page " + (i + 1) + " of " + pager.getAdapter().getCount(), lead);
        }
        lead.findViewById(R.id.startBtn).performClick();
        Intent next = shadowOf(lead).getNextStartedActivity();
        System.out.println("tap " + R.id.class.getSimpleName() + " startBtn -> action " + next.getAction()
                + (lead.isFinishing() ? ", guide closed" : ""));
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the shown views of the screen, one line each, indented by depth. */
    static void print(String title, Activity activity) {
        System.out.println("== " + title);
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), 1);
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE || (view.getWidth() == 0 && view.getParent() instanceof ViewPager))
            return;
        if (view.getParent() instanceof ViewPager && view.getLeft() != ((View) view.getParent()).getScrollX())
            return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++)
            line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID)
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        if (view.getBackground() instanceof ColorDrawable)
            line.append(String.format(" bg #%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF));
        if (view instanceof TextView)
            line.append(" \"").append(((TextView) view).getText()).append('"');
        System.out.println(line);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), depth + 1);
    }
}
