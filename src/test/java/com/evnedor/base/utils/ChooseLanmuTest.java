/*
 * Checks that ChooseLanmu.toLanmu turns a news item, parsed from JSON with Gson, into the right
 * screen intent. It picks that intent by ResourceFlag and the fields present. Each target action
 * is the package name plus a screen suffix, and the extras checked are the ones each screen reads.
 */
package com.evnedor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.model.Photos;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseLanmuTest {

    private Intent open(Activity activity, String json) {
        // Gson's fromJson reads leniently, which lets the test JSON use unquoted names and single
        // quotes.
        ChooseLanmu.toLanmu(activity, new Gson().fromJson(json, NewsListModel.class));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Each item kind opens its screen with the extras that screen reads. */
    @Test
    public void itemKindPicksTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every action is built from the package name, so expectations add the same prefix.
        String pkg = activity.getPackageName() + ".";

        Intent photos = open(activity, "{ID:'7',Title:'T',ResourceFlag:'1',PicPath:'',"
                + "UploadPicNames:'http://p/1.jpg,http://p/2.jpg'}");
        assertEquals(pkg + "images", photos.getAction());
        ArrayList<Photos> tuji = photos.getParcelableArrayListExtra("tuji");
        assertEquals(2, tuji.size());
        assertEquals("http://p/2.jpg", tuji.get(1).getPicturePath());

        Intent topic = open(activity, "{ID:'8',Title:'Topic',ResourceFlag:'2'}");
        assertEquals(pkg + "newsTheme", topic.getAction());
        assertEquals("8", topic.getStringExtra("TopicsID"));

        // Flag 4 opens the live video screen, passing ID and LinkUrl as VideoUrl.
        Intent live = open(activity, "{ID:'9',ResourceFlag:'4',LinkUrl:'rtmp://s/1'}");
        assertEquals(pkg + "liveVideo", live.getAction());
        assertEquals("9", live.getStringExtra("ID"));
        assertEquals("rtmp://s/1", live.getStringExtra("VideoUrl"));

        // Flag 5 opens the web page screen with LinkUrl as PageUrl.
        Intent web = open(activity, "{ID:'10',ResourceFlag:'5',LinkUrl:'http://w/'}");
        assertEquals(pkg + "NewsWeb", web.getAction());
        assertEquals("http://w/", web.getStringExtra("PageUrl"));

        Intent plain = open(activity, "{ID:'11',ResourceGUID:'g',ResourceFlag:'3'}");
        assertEquals(pkg + "NewsDetail", plain.getAction());
        assertEquals("11", plain.getStringExtra("ID"));
        // Flag 1 with no picture names falls back to the plain news detail screen, like flag 3.
        assertEquals(pkg + "NewsDetail", open(activity, "{ID:'12',ResourceFlag:'1'}").getAction());
    }
}
