/*
 * Checks the photo gallery screen, which receives a list of Photos and a start index in its
 * intent. The counter, the title fields and the HTML description must follow whichever page the
 * ViewPager shows, whether the arrow buttons move it or the pager item is set directly. The right
 * arrow stops at the last page, and a start index past the end opens the last photo.
 */
package com.evnedor.newslib3.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evnedor.base.model.Photos;
import com.evnedor.newslib3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TuJiActivityTest {

    private static String text(TuJiActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryPagesByArrowsAndSwipesAndKeepsItsTextsInStep() {
        ArrayList<Photos> photos = new ArrayList<Photos>();
        for (int i = 1; i <= 3; i++) {
            Photos photo = new Photos();
            photo.setPicturePath("p" + i + ".jpg");
            photo.setPhotoTitle("标题" + i);
            // The description holds HTML markup. The assertion on text_content1 expects only the
            // inner text, so the markup is rendered rather than shown.
            photo.setPhotoDescription("<b>说明" + i + "</b>");
            photos.add(photo);
        }
        Intent intent = new Intent("com.evnedor.jinrilinwu.tuji");
        intent.putParcelableArrayListExtra("tuji", photos);
        // The start index is zero-based, so index 1 shows as 2/3 along with the second photo's
        // title and description.
        intent.putExtra("current", 1);
        assertEquals(TuJiActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // After the action has been checked against the manifest, setClass makes the intent
        // explicit for buildActivity.
        intent.setClass(RuntimeEnvironment.getApplication(), TuJiActivity.class);
        TuJiActivity activity = Robolectric.buildActivity(TuJiActivity.class, intent).setup().get();

        assertEquals("2/3", text(activity, R.id.txt_count));
        assertEquals("标题2", text(activity, R.id.txt_title));
        assertEquals("标题2", text(activity, R.id.txt_count1));
        assertEquals("说明2", text(activity, R.id.text_content1));

        activity.findViewById(R.id.icon_right).performClick();
        assertEquals("3/3", text(activity, R.id.txt_count));
        assertEquals("标题3", text(activity, R.id.txt_title));
        // A second right tap on the last page leaves the counter at 3/3, so the arrow doesn't wrap
        // to the first photo.
        activity.findViewById(R.id.icon_right).performClick();
        assertEquals("3/3", text(activity, R.id.txt_count));

        // A swipe stays where it went, and the arrows step on from there.
        ((ViewPager) activity.findViewById(R.id.viewer)).setCurrentItem(0);
        assertEquals("1/3", text(activity, R.id.txt_count));
        assertEquals("说明1", text(activity, R.id.text_content1));
        activity.findViewById(R.id.icon_right).performClick();
        assertEquals("2/3", text(activity, R.id.txt_count));
        activity.findViewById(R.id.icon_left).performClick();
        assertEquals("1/3", text(activity, R.id.txt_count));

        // A start past the end opens the last photo; no photos at all, an empty screen.
        intent.putExtra("current", 5);
        // With three photos, a start index of 5 shows 3/3, the last page.
        assertEquals("3/3", text(Robolectric.buildActivity(TuJiActivity.class, intent).setup().get(), R.id.txt_count));
        // Without any extras, setup only has to complete without throwing; nothing is asserted.
        Robolectric.buildActivity(TuJiActivity.class).setup();
    }
}
