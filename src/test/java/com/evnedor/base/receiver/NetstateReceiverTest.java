/*
 * Checks that NetstateReceiver shows a notice view while connectivity is lost and hides it when it
 * is back. The connectivity helper sets the shadow ConnectivityManager's active network to a Wi-Fi
 * network, connected or disconnected. It then broadcasts CONNECTIVITY_ACTION and idles the main
 * looper so the receiver, and any work it posts to its Handler, runs before the assertion.
 */
package com.evnedor.base.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetstateReceiverTest {

    private void connectivity(Activity activity, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are the detailed state, network type, subtype 0, available = true, and the
        // coarse state, both kept in step with connected.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery and Handler posts are queued on the main looper, so the bar's
        // visibility only changes after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As HomeActivity registers it: the bar shows when the connection is lost, hides when back. */
    @Test
    public void barShowsWhileOfflineAndHidesWhenBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView bar = new TextView(activity);
        bar.setVisibility(View.GONE);
        // The Handler is bound to the test thread's looper, which under Robolectric is the main
        // looper the helper idles.
        NetstateReceiver receiver = new NetstateReceiver(activity.getApplicationContext(), bar,
                new Handler());
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(receiver, filter);

        connectivity(activity, false);
        assertEquals(View.VISIBLE, bar.getVisibility());
        connectivity(activity, true);
        assertEquals(View.GONE, bar.getVisibility());
        // The receiver is unregistered so it does not outlive the activity.
        activity.unregisterReceiver(receiver);
    }
}
