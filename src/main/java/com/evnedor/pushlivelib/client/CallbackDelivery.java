/*
 * Lazily created singleton that wraps a Handler bound to the main Looper. Runnables passed to
 * post, from any thread, run on the UI thread in the order they were posted.
 */
package com.evnedor.pushlivelib.client;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class CallbackDelivery {
    private Handler handler;
    private static CallbackDelivery instance;

    private CallbackDelivery() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static CallbackDelivery i() {
        if (instance == null) {
            instance = new CallbackDelivery();
        }
        return instance;
    }

    // posts callbacks onto the main thread
    private final Executor mCallbackPoster = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };

    public void post(Runnable event) {
        mCallbackPoster.execute(event);
    }

}
