/*
 * Tests MainActivity, which lives in this package and uses the shared Screens helpers. It covers
 * the top menu's rows and icons, a list row opening a nested MainActivity, push registration on
 * first start, and the GCM_NOTIFY dialog from CvaActivity. The registration test holds AsyncTasks
 * in a PausedExecutorService across three starts: without Play Services, then with them and no
 * stored id, then with the id stored by the task from the second start.
 */
package com.zalrodor.eanm15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.zalrodor.cva.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void mainMenuListsTheTopRowsInOrdernrOrderWithTheirIcons() {
		MainActivity main = Screens.start();

		assertEquals("EANM 2015", main.getTitle().toString());
		// The top rows come in the menu's order, which is not alphabetical.
		assertEquals(Arrays.asList("Welcome", "Scientific Programme", "Technical Exhibition", "Venue Plan",
				"Congress Website", "Imprint", "App Info"), Screens.rows(main));
		// Welcome has an icon and Venue Plan has none, so each row shows an icon only when a
		// drawable was set.
		assertNotNull(Screens.row(main, "Welcome").findViewById(android.R.id.icon));
		assertNull(Screens.row(main, "Venue Plan").findViewById(android.R.id.icon));
	}

	@Test
	public void listRowOpensMainActivityOnItsChildren() {
		MainActivity list = Screens.tap(Screens.start(), "Scientific Programme", MainActivity.class);

		assertEquals("Scientific Programme", list.getTitle().toString());
		assertEquals(Arrays.asList("Sessions by Day", "Sessions by Type", "Sessions by Topic", "Sessions by Room"),
				Screens.rows(list));
	}

	@Test
	public void withPlayServicesTheFirstStartRegistersAndTheNextReadsTheStoredId() {
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		// Without the Play Services package, regid stays null and no task is queued.
		assertNull(Screens.start().regid);
		assertFalse(background.hasQueuedTasks());

		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		// Installing a package under that name is enough for checkPlayServices to pass.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
		// With no stored id, regid is "" and exactly one registration task is queued; runAll
		// returns the number of tasks it ran.
		assertEquals("", Screens.start().regid);
		assertEquals(1, background.runAll());

		MainActivity next = Screens.start();
		// The task stored an id in the "gcm" preferences, so the next start reads it and queues
		// nothing.
		assertFalse(next.regid.isEmpty());
		assertFalse(background.hasQueuedTasks());
	}

	@Test
	public void gcmNotifyBroadcastShowsADialogOnlyWhileResumed() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Intent notify = new Intent("GCM_NOTIFY").putExtra("title", "Reminder").putExtra("message", "Posters close at 6");
		// While the activity is resumed the receiver is registered, so the broadcast shows a
		// dialog built from its extras.
		RuntimeEnvironment.getApplication().sendBroadcast(notify);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Posters close at 6", shadowOf(dialog).getMessage().toString());
		assertEquals("Reminder", shadowOf(dialog).getTitle().toString());

		main.pause();
		// After the pause the receiver is gone; reset clears the last dialog, so a null here
		// proves no new one was shown.
		ShadowAlertDialog.reset();
		RuntimeEnvironment.getApplication().sendBroadcast(notify);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
