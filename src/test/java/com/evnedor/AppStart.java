/*
 * Drives the app through one Robolectric test that prints view trees instead of asserting. The
 * launcher activity is built from the package's launch intent and each guide page is printed. The
 * intent the start button fires is then resolved to the home activity, and each home tab is
 * clicked and printed. settle() follows each step that starts services, so the printed views
 * already show the answers. classOf turns an intent's component into the activity class that
 * Robolectric needs.
 */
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
import com.evnedor.testing.ServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: opens the launcher screen with the stand-in
 * server running, prints what each screen shows, goes on to the home screen and prints what each
 * of its tabs shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Shows the api.url the run was given; it prints null when the property is unset.
        System.out.println("api.url = " + System.getProperty("api.url"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the pager is read.
        Activity lead = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        ViewPager pager = (ViewPager) lead.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Passing false skips the page animation, and idling the main looper then runs the
            // posted work so the page shows its content.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            print(lead.getClass().getSimpleName() + " page " + (i + 1) + " of " + pager.getAdapter().getCount(), lead);
        }
        lead.findViewById(R.id.startBtn).performClick();
        // Under Robolectric the click starts nothing; the started intent is only recorded and read
        // back here, and is null if the click started none.
        Intent next = shadowOf(lead).getNextStartedActivity();
        System.out.println("tap " + R.id.class.getSimpleName() + " startBtn -> action " + next.getAction()
                + (lead.isFinishing() ? ", guide closed" : ""));

        // The home screen the action resolves to, with its requests run against the server.
        next.setComponent(null);
        // The component is cleared so resolveActivity matches by action through the manifest; the
        // resolved class name is then set so classOf can load it.
        next.setClassName(lead, lead.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        Activity home = Robolectric.buildActivity(classOf(next), next).setup().get();
        settle();
        int[] tabs = {com.evnedor.jinrichenzhou.R.id.tv_home, com.evnedor.jinrichenzhou.R.id.tv_read, com.evnedor.jinrichenzhou.R.id.tv_mokuai, com.evnedor.jinrichenzhou.R.id.tv_activity, com.evnedor.jinrichenzhou.R.id.tv_my};
        // Tabs are clicked in array order, and each is printed only after the services it started
        // have settled.
        for (int tab : tabs) {
            TextView label = (TextView) home.findViewById(tab);
            String name = label.getText().toString();
            label.performClick();
            settle();
            // Lays the screen out and snaps the pager to the tab's page, where its scroll
            // animation would end.
            View decor = home.getWindow().getDecorView();
            // The decor's current size is passed as exact specs, so the window keeps its size
            // while the children pick up the tab's new state.
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getWidth(), decor.getHeight());
            ViewPager pages = (ViewPager) home.findViewById(com.evnedor.jinrichenzhou.R.id.viewpager);
            // For example, page 2 of a 1080-pixel-wide pager scrolls to 2160, the left edge of
            // that page, which print uses to pick the page.
            pages.scrollTo(pages.getCurrentItem() * pages.getWidth(), 0);
            print(home.getClass().getSimpleName() + " tab \"" + name + "\"", home);
        }
    }

    /** Runs the services the screen started and lets their answers show. */
    private static void settle() {
        try {
            ServiceHost.runStartedServices();
        } catch (Exception e) {
            // Any exception from the services is rethrown unchecked, so the test fails at this
            // step.
            throw new IllegalStateException(e);
        }
        // This advances 1500 ms of main-looper time, so work posted with delays inside that span,
        // such as replies from the services, runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            // The intent must have its component set; getComponent returns null otherwise.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the shown views of the screen, one line each, indented by depth. */
    static void print(String title, Activity activity) {
        System.out.println("== " + title);
        // Printing starts at android.R.id.content, so only the activity's own views are printed,
        // not the window decor around them.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), 1);
    }

    private static void print(View view, int depth) {
        // Views that are not VISIBLE are skipped along with their subtrees, as is any ViewPager
        // child with zero width, which has not been laid out.
        if (view.getVisibility() != View.VISIBLE || (view.getWidth() == 0 && view.getParent() instanceof ViewPager))
            return;
        // Only the pager child whose left edge equals the pager's scroll offset is kept, i.e. the
        // page on screen. For example, a scrollX of 1080 keeps the child with left 1080.
        if (view.getParent() instanceof ViewPager && view.getLeft() != ((View) view.getParent()).getScrollX())
            return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++)
            line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID)
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        // Masking drops the alpha byte, so the colour prints as six hex digits; for example,
        // 0xFF336699 prints as bg #336699.
        if (view.getBackground() instanceof ColorDrawable)
            line.append(String.format(" bg #%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF));
        if (view instanceof TextView)
            line.append(" \"").append(((TextView) view).getText()).append('"');
        System.out.println(line);
        // Children are printed in child order, one indent level deeper than their parent.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), depth + 1);
    }
}
