package com.evnedor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUploadUtilTest {

    @Test
    public void newerVersionOnTheServerAnswers100True() throws Exception {
        final Message[] answer = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer[0] = Message.obtain(msg);
            }
        };
        new AppUploadUtil(RuntimeEnvironment.getApplication(), handler).updateVersion();
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(100, answer[0].what);
        assertEquals(Boolean.TRUE, answer[0].obj);
        assertEquals("http://news-api.example/APP/jinrilinwu-1.1.0.apk",
                AppUploadUtil.getVersionModel().getDownLoadUrl());
    }
}
