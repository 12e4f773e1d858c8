/*
 * Handles messages delivered by the GCM broadcast receiver on a worker thread. Send errors,
 * deletions and ordinary messages each post a notification. An ordinary message is also
 * rebroadcast with action GCM_NOTIFY, carrying its title, message and optional n and cid values,
 * and a "dismiss_all" command clears notifications. The handler ends by releasing the receiver's
 * wake lock.
 */
package com.zalrodor.cva;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalrodor.eanm15.MainActivity;
import com.zalrodor.eanm15.R;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) obtained the message and passed it to this
 * handler. The device need a {@link android.os.PowerManager.WakeLock} here.
 */
public class GcmIntentService extends IntentService {

	public static int CURRENT_NOTIFICATION_ID = 1;
	/**
	 * Every notification uses this one id, so each new one replaces the one before.
	 */
	public static final int NOTIFICATION_ID = 1;
	NotificationCompat.Builder builder;
	private NotificationManager mNotificationManager;
	static final String TAG = "GCMCVAService";

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		Log.i("GcmIntentService", "onHandleIntent - " + extras.toString());
		
		// Empty extras post nothing but still reach the wake lock release below.
		if (!extras.isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendNotification("Send error", "Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				sendNotification("Deleted messages", "Deleted messages on server: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

				try {
					// Waits about one second before posting; an interrupt just ends the wait
					// early.
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
				}

				// Either value is null when its key is missing.
				String title = (String) extras.get("title");
				String message = (String) extras.get("message");
				sendNotification(title, message);
				Log.i(TAG, "Received: " + extras.toString());

				// Process command to dismiss all notifications
				String command = extras.getString("user_command");
				// The cancel runs after the notification above is posted, so it removes that one
				// too.
				if (command != null && command.equals("dismiss_all")) {
					getNotificationManager().cancelAll();
				}

				// Send broadcast
				Intent receiverIntent = new Intent();
				receiverIntent.setAction("GCM_NOTIFY");
				receiverIntent.putExtra("message", message);
				receiverIntent.putExtra("title", title);
				// The n and cid values are optional and are sent as strings only when present.
				if (extras.get("n") != null)
					receiverIntent.putExtra("n", extras.get("n").toString());
				if (extras.get("cid") != null)
					receiverIntent.putExtra("cid", extras.get("cid").toString());
				sendBroadcast(receiverIntent);
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String title, String msg) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("message", msg);
		intent.putExtra("title", title);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so a tap opens MainActivity with the latest title and message.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

		// The big text style shows the whole message when the notification is expanded, and auto
		// cancel removes it when tapped.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
				.setTicker("EANM 2015 Notification")
				.setSmallIcon(R.drawable.icon)
				.setLargeIcon(bm)
				.setContentTitle(title)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg).setAutoCancel(true);

		mBuilder.setContentIntent(pendingIntent);
		getNotificationManager().notify(NOTIFICATION_ID, mBuilder.build());
	}

	public NotificationManager getNotificationManager() {
		// Looked up once and cached for later calls.
		if (mNotificationManager == null)
			mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		return mNotificationManager;
	}
}
