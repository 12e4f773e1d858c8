/*
 * Exercises the push path. A broadcast with the receive action and the package category reaches
 * GcmBroadcastReceiver, which starts GcmIntentService under a wake lock; the test then runs the
 * service's handler itself and reads the notifications it posted. deliver checks each step on the
 * way, so a receiver that starts nothing or a lock that stays held fails there. The tests check
 * what is posted for plain, error and deleted messages, and that a dismiss_all command clears
 * everything.
 */
package com.zalrodor.cva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.zalrodor.eanm15.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends the push broadcast as the device does, then runs the service that the receiver starts. */
	private List<Notification> deliver(Intent push) {
		// The receive action plus the app's package as category is the form in which a device
		// delivers a push message.
		app.sendBroadcast(push.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()));
		// Broadcasts are delivered on the main looper, so it must be idled before the started
		// service can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// startWakefulService takes a wake lock before the service starts; it must be held here
		// and released once onHandleIntent finishes.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());

		// The handler runs synchronously here, so the lock check after it sees the finished work.
		Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		assertFalse(wakeLock.isHeld());
		// Returns every notification posted so far, not only those from this delivery.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void plainMessageIsNotifiedAndOpensMainActivityWithItsDialog() {
		List<Notification> posted = deliver(new Intent().putExtra("title", "Room change").putExtra("message", "Now in Hall B"));

		assertEquals(1, posted.size());
		assertEquals("Room change", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		// The notification's content intent carries the message; opening MainActivity with it
		// shows the same title and text as a dialog.
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		Screens.open(open, MainActivity.class);
		assertEquals("Now in Hall B", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("Room change", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void sendErrorAndDeletedMessagesAreNotifiedAndDismissAllClearsThem() {
		// A message_type of send_error or deleted_messages gets a fixed title whatever the other
		// extras are.
		List<Notification> posted = deliver(new Intent().putExtra("message_type", "send_error").putExtra("x", "1"));
		assertEquals("Send error", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

		posted = deliver(new Intent().putExtra("message_type", "deleted_messages").putExtra("total", "3"));
		assertEquals("Deleted messages", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

		// A dismiss_all command removes the earlier notifications and posts none for this message,
		// so the list is empty after three deliveries.
		posted = deliver(new Intent().putExtra("message", "bye").putExtra("user_command", "dismiss_all"));
		assertTrue(posted.isEmpty());
	}
}
