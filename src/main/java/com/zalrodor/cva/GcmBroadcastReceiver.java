/*
 * Redirects each incoming push intent to GcmIntentService by setting its component explicitly. It
 * starts the service through startWakefulService, which holds a wake lock until the service
 * completes the intent. The intent's extras pass through unchanged, since the received intent
 * itself is modified and forwarded.
 */
package com.zalrodor.cva;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the push message and hands it, with a wake lock, to GcmIntentService, which releases
 * the lock when it is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName service = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
		startWakefulService(context, intent.setComponent(service));
	}
}
