/*
 * Starts RuleActivity with a url extra built from the api.url system property, then checks that
 * its WebView loaded exactly that url and that the title bar shows the fixed rules title.
 */
package com.evnedor.dtshake.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnedor.dtshake.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuleActivityTest {

    @Test
    public void loadsTheRulesPage() {
        String url = System.getProperty("api.url") + "rule.html";
        RuleActivity screen = Robolectric.buildActivity(RuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RuleActivity.class).putExtra("url", url)).setup().get();
        // The shadow records the last url handed to the WebView, so this passes only if the extra
        // is loaded unchanged.
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("摇摇乐规则", ((TextView) screen.findViewById(R.id.title_bar_center)).getText().toString());
    }
}
