/*
 * Drives the content screens from the main menu with Robolectric and reads what each web view was
 * given through its shadow. Each test starts a fresh MainActivity via Screens, taps a row by its
 * title and opens the started intent as the expected class, so a wrong target fails in
 * Screens.open. The expected titles and texts come from the bundled content database. The link
 * test checks how the rich-text page's WebViewClient routes content, navigation, external and
 * asset URLs.
 */
package com.zalrodor.cva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrodor.eanm15.MainActivity;
import com.zalrodor.eanm15.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

	/**
	 * Shadow of the contentView web view, the id that all of these screens use for their page.
	 */
	private static ShadowWebView web(android.app.Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.contentView));
	}

	@Test
	public void detailRowShowsItsHtmlAndFollowsItsLinks() {
		RichTextActivity page = Screens.tap(Screens.start(), "Welcome", RichTextActivity.class);
		ShadowWebView web = web(page);

		assertEquals("Welcome", page.getTitle().toString());
		// HTML content is loaded against the asset folder, so relative links and images resolve to
		// bundled files.
		assertEquals("file:///android_asset/", web.getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Welcome to the annual congress."));

		WebView view = (WebView) page.findViewById(R.id.contentView);
		web.getWebViewClient().shouldOverrideUrlLoading(view, "http://content/11");
		RichTextActivity linked = Screens.open(shadowOf(page).getNextStartedActivity(), RichTextActivity.class);
		assertEquals("Imprint", linked.getTitle().toString());
		assertTrue(web(linked).getLastLoadDataWithBaseURL().data.contains("Congress organiser"));

		web.getWebViewClient().shouldOverrideUrlLoading(view, "http://navigation/1");
		MainActivity list = Screens.open(shadowOf(page).getNextStartedActivity(), MainActivity.class);
		assertEquals("Scientific Programme", list.getTitle().toString());
		assertEquals(4, Screens.rows(list).size());

		// Any other http or https URL leaves the app through an ACTION_VIEW intent carrying the
		// same URL.
		web.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/congress");
		Intent external = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, external.getAction());
		assertEquals("https://example.org/congress", external.getDataString());

		// With checkActivities(true), starting an activity that nothing resolves throws; a plain
		// false return therefore means the view loads the asset itself and starts nothing.
		shadowOf(page.getApplication()).checkActivities(true);
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "file:///android_asset/imprint.html"));
	}

	@Test
	public void pdfRowOpensFloorplanOnItsAssetTitledByTheRow() throws Exception {
		FloorplanActivity plan = Screens.tap(Screens.start(), "Venue Plan", FloorplanActivity.class);

		assertEquals("Venue Plan", plan.getTitle().toString());
		// image holds the asset file name; the open call below throws if no such asset exists.
		assertEquals("Venue_Plan.pdf", plan.image);
		plan.getAssets().open(plan.image).close();
	}

	@Test
	public void webviewRowLoadsItsUrlOnlyWhenANetworkIsUp() {
		MainActivity main = Screens.start();
		WebViewActivity page = Screens.tap(main, "Congress Website", WebViewActivity.class);
		assertEquals("Congress Website", page.getTitle().toString());
		assertEquals("https://example.org/congress", web(page).getLastLoadedUrl());

		ConnectivityManager cm = (ConnectivityManager) main.getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the menu shows a toast and starts nothing, so tap returns null.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(Screens.tap(main, "Congress Website"));
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appInfoRowShowsTheAppNameAndVersion() {
		AppinfoActivity info = Screens.tap(Screens.start(), "App Info", AppinfoActivity.class);

		assertEquals("App Info", info.getTitle().toString());
		assertEquals("EANM 2015", ((TextView) info.findViewById(R.id.titleView)).getText().toString());
		// The exact text is "Version " plus the manifest versionName.
		assertEquals("Version 1.0", web(info).getLastLoadDataWithBaseURL().data);
	}
}
