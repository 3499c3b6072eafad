/*
 * Checks how a BaseActivity subclass receives EventBus MessageEvents. An event carrying a class
 * name reaches only the screen whose simple class name matches, not a superclass. A flag event
 * reaches every live screen, but only for the flags the base class accepts.
 */
package com.evnedor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnedor.base.event.MessageEvent;
import com.evnedor.dtflash.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageEventRoutingTest {

    /**
     * Records every object and flag the base class hands on, so the test can see which events
     * reached which screen.
     */
    public static class FirstScreen extends BaseActivity {
        final List<Object> byName = new ArrayList<Object>();
        final List<Integer> flags = new ArrayList<Integer>();

        @Override
        protected int getContentViewLayoutId() {
            return R.layout.lead_main;
        }

        @Override
        protected void getObjFromMessageEventWhenClassNameMatch(Object object) {
            byName.add(object);
        }

        @Override
        protected void handleMessageEventWithFlag(int flag) {
            flags.add(flag);
        }
    }

    /**
     * Inherits the recording hooks but has its own simple name, which separates name-targeted
     * delivery from inheritance.
     */
    public static class SecondScreen extends FirstScreen {
    }

    @Test
    public void eventForOneClassReachesOnlyItAndFlagsReachAll() {
        FirstScreen first = Robolectric.buildActivity(FirstScreen.class).setup().get();
        SecondScreen second = Robolectric.buildActivity(SecondScreen.class).setup().get();

        // The event names SecondScreen, so FirstScreen, though it is the superclass, must not get
        // the payload.
        EventBus.getDefault().post(new MessageEvent("SecondScreen", "payload", null));
        assertTrue(first.byName.isEmpty());
        assertTrue(second.byName.contains("payload"));
        assertTrue(first.flags.isEmpty());

        EventBus.getDefault().post(new MessageEvent(1007));
        EventBus.getDefault().post(new MessageEvent(-1));
        // Frequency 1 checks that the flag arrives exactly once, not zero times and not twice.
        assertEquals(1, Collections.frequency(first.flags, 1007));
        assertTrue(second.flags.contains(1007));
        // Flag -1 is posted but never reaches the screen.
        assertEquals(false, first.flags.contains(-1));
        assertTrue(first.byName.isEmpty());
    }
}
