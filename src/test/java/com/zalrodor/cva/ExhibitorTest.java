/*
 * Covers the exhibitor list, which loads its rows in an AsyncTask behind a progress dialog, and
 * the exhibitor detail screen with its booth-plan button. AsyncTask work goes to a
 * PausedExecutorService so the test can check the screen both before and after the background
 * load. The main looper is then idled to run the result step on the UI thread. The image helper
 * reads which drawable built each row, so list order and per-row icons are checked together.
 */
package com.zalrodor.cva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrodor.eanm15.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExhibitorTest {

	/**
	 * Returns the drawable resource id of the row's icon, or 0 when the row has no icon view.
	 */
	private static int image(ExhibitorActivity list, int row) {
		ViewGroup table = (ViewGroup) list.findViewById(R.id.tableView);
		ImageView image = (ImageView) table.getChildAt(row).findViewById(android.R.id.icon);
		return image == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void exhibitorRowListsInLoadOrderAndOpensDetailAndBoothPlan() {
		PausedExecutorService background = new PausedExecutorService();
		// Queued tasks run only on runAll, so the state before loading can be asserted.
		ShadowPausedAsyncTask.overrideExecutor(background);
		ExhibitorActivity list = Screens.tap(Screens.start(), "Technical Exhibition", ExhibitorActivity.class);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertTrue(Screens.rows(list).isEmpty());

		background.runAll();
		// The task's result is posted to the main looper, so the rows and the dismissed dialog
		// appear only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		assertEquals("Technical Exhibition", list.getTitle().toString());
		// The same exhibitor can appear more than once, and the order is the load order rather
		// than an alphabetical one.
		assertEquals(Arrays.asList("Zeta Imaging", "beta Isotopes", "Gamma Detectors",
				"Alpha Medical", "beta Isotopes", "Gamma Detectors", "Zeta Imaging"), Screens.rows(list));
		// The row subtitle has no space after the colon, unlike the detail screen's "Booth: D4".
		assertEquals("Booth:A1", Screens.text(Screens.row(list, "Zeta Imaging"), android.R.id.text2));
		// One expected drawable per row, indexes 0 to 6, matching the seven rows above.
		assertEquals(Arrays.asList(R.drawable.sponsor_gold, R.drawable.icon_industry_exhibition,
				R.drawable.exhibitor_cm_icon, R.drawable.icon_industry_exhibition, R.drawable.icon_industry_exhibition,
				R.drawable.exhibitor_cm_icon, R.drawable.exhibitor_cm_icon),
				Arrays.asList(image(list, 0), image(list, 1), image(list, 2), image(list, 3), image(list, 4),
						image(list, 5), image(list, 6)));

		ExhibitorDetailActivity detail = Screens.tap(list, "Alpha Medical", ExhibitorDetailActivity.class);
		assertEquals("Alpha Medical", ((TextView) detail.findViewById(R.id.titleView)).getText().toString());
		String content = ((TextView) detail.findViewById(R.id.contentView)).getText().toString();
		// The contact lines follow the booth and address after blank lines, each with its label;
		// startsWith lets the text after the email vary, and the website is checked separately.
		assertTrue(content, content.startsWith("Booth: D4\n\nHarbour Road 5\n20095 Hamburg\nGermany\n\nContact:\nAnna Berg\n"
				+ "Phone: +49 40 123456\nFax: +49 40 123457\nEmail: info@alpha-medical.example"));
		assertTrue(content.contains("https://alpha-medical.example"));
		assertEquals("Tracers and imaging supplies.",
				((TextView) detail.findViewById(R.id.descriptionView)).getText().toString().trim());

		// The floor-plan button starts FloorplanActivity titled with the booth text and set to the
		// exhibition plan asset.
		detail.findViewById(R.id.floorPlanButton).performClick();
		Intent planIntent = shadowOf(detail).getNextStartedActivity();
		FloorplanActivity plan = Screens.open(planIntent, FloorplanActivity.class);
		assertEquals("Booth: D4", plan.getTitle().toString());
		assertEquals("EANM15_Exhibition_Plan.pdf", plan.image);
	}

	@Test
	public void detailWithoutContactFieldsHasNoContactBlock() {
		// The intent needs its class name set because Screens.open checks the component. Record 3
		// has only a booth, so the content is that single line with no contact block.
		Intent intent = new Intent().putExtra("com.zalrodor.eanm15.recordId", "3");
		intent.setClassName("com.zalrodor.eanm15", ExhibitorDetailActivity.class.getName());
		ExhibitorDetailActivity detail = Screens.open(intent, ExhibitorDetailActivity.class);
		assertEquals("Booth: C3", ((TextView) detail.findViewById(R.id.contentView)).getText().toString());
	}
}
