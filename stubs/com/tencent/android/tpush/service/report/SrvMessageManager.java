// Stand-in for the Tencent XG push SDK's SrvMessageManager (the SDK is not served), with the two
// accessors ReportTask calls. There is no push server, so the reports only count.
package com.tencent.android.tpush.service.report;

import android.content.Context;

import java.util.List;

/** Sends the push service's reports. */
public class SrvMessageManager {
    int messageReports;
    int clickReports;

    /** Reports the given received messages (null: all pending). */
    static void access$7800(SrvMessageManager manager, Context context, List<?> messages) {
        manager.messageReports++;
    }

    /** Reports clicks since the given time (-1: all pending). */
    static void access$8100(SrvMessageManager manager, Context context, long since) {
        manager.clickReports++;
    }
}
