package com.evnedor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Plays the part of the host that Robolectric leaves out: it runs the services the app started
 * against the stand-in server and delivers their replies on the main looper.
 */
public final class ServiceHost {
    private ServiceHost() {
    }

    /** Puts the server's records back as its data file has them. */
    public static void resetServer() throws IOException {
        InputStream in = new URL(System.getProperty("api.url") + "__reset").openStream();
        in.close();
    }

    /**
     * Runs each started service in turn, waits for it to stop itself and idles the main looper,
     * until no started service is left. Returns how many ran.
     */
    @SuppressWarnings("unchecked")
    public static int runStartedServices() throws Exception {
        int ran = 0;
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            long end = System.currentTimeMillis() + 10000;
            while (!shadowOf(service).isStoppedBySelf()) {
                if (System.currentTimeMillis() > end)
                    throw new AssertionError(type.getSimpleName() + " did not finish");
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            ran++;
        }
        return ran;
    }
}
