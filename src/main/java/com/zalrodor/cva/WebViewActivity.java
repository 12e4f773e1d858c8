/*
 * Looks up the content row named by the recordId extra, closes the database, and loads that row's
 * data field as a URL; the title comes from the title extra. Network availability is not checked
 * here; ContentScreensTest shows the main menu refusing to open this screen when no network is
 * active.
 */
package com.zalrodor.cva;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrodor.eanm15.R;

/**
 * Shows the web page whose URL is the data of a content database row.
 */
public class WebViewActivity extends CvaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.richtext_activity);
		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString(this.getPackageName() + ".title"));

		DatabaseHelper dbHelper = new DatabaseHelper("content", this.getApplicationContext());
		NavigationModel record = dbHelper.getRecordById(extras.getString(this.getPackageName() + ".recordId"));
		dbHelper.close();

		WebView webview = (WebView) findViewById(R.id.contentView);
		// Links on the page open in this view, not in an external browser.
		webview.setWebViewClient(new WebViewClient());
		// A null record or null data cannot be loaded at this step.
		webview.loadUrl(record.data);
	}
}
