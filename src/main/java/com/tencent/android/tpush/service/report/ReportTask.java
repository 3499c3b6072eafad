/*
 * Runnable that performs one report action on the given SrvMessageManager, chosen by the integer
 * type fixed at construction.
 */
package com.tencent.android.tpush.service.report;

import android.content.Context;

import com.tencent.android.tpush.logging.PushLogger;

class ReportTask implements Runnable {
	final SrvMessageManager messageManager;

	Context context;

	int reportType;

	public ReportTask(SrvMessageManager messageManager, Context context, int reportType)
	{
		this.messageManager = messageManager;
		this.context = context;
		this.reportType = reportType;
	}

	@Override
	public void run() {
		// Only types 1 and 2 call into the manager; any other value just logs an error and does
		// nothing.
		switch ( this.reportType )
		{
		case 1:
			SrvMessageManager.access$7800(this.messageManager, this.context, null);
			break;
		case 2:
			SrvMessageManager.access$8100( this.messageManager, this.context, -1L);
			break;
		default:
			PushLogger.logError("SrvMessageManager", "unknown report type");
		}
	}
}
