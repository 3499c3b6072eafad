/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which can't be had
 * here. There is no positioning device: a started client reports only the fix that a test's own
 * call to setLocation gave, on the main thread; by default there is none, so nothing is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final List<LocationClient> started = new ArrayList<LocationClient>();
    private static BDLocation current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** Starts reporting: the current fix, if any, is reported at once. */
    public void start() {
        synchronized (started) {
            if (!started.contains(this))
                started.add(this);
        }
        report(current);
    }

    public void stop() {
        synchronized (started) {
            started.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (started) {
            return started.contains(this);
        }
    }

    /** Test hook: the device's fix (null for none), reported to every started client. */
    public static void setLocation(BDLocation location) {
        current = location;
        List<LocationClient> clients;
        synchronized (started) {
            clients = new ArrayList<LocationClient>(started);
        }
        for (LocationClient client : clients)
            client.report(location);
    }

    private void report(final BDLocation location) {
        if (location == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isStarted())
                    return;
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
                    listener.onReceiveLocation(location);
            }
        });
    }
}
