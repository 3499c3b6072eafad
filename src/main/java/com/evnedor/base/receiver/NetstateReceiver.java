package com.evnedor.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * Registered for connectivity changes: shows the "no network" bar when the connection is lost
 * and hides it when the connection is back. The handler is not used.
 */
public class NetstateReceiver extends BroadcastReceiver {
    private final Context context;
    private final TextView netBar;

    public NetstateReceiver(Context context, TextView netBar, Handler handler) {
        this.context = context;
        this.netBar = netBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (netBar == null)
            return;
        if (info != null && info.isConnected()) {
            netBar.setVisibility(View.GONE);
        } else {
            netBar.setVisibility(View.VISIBLE);
        }
    }
}
