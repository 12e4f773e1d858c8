/*
 * Builds the app-info screen from three sources: the "<package>.title" intent extra for the title,
 * the package manager's application label for the heading, and the manifest version name shown as
 * "Version <name>" in the web view.
 */
package com.zalrodor.cva;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrodor.eanm15.R;

/**
 * Shows the app's name and version, as the manifest gives them.
 */
public class AppinfoActivity extends CvaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation_details);
		setTitle(getIntent().getStringExtra(this.getPackageName() + ".title"));

		PackageManager pm = getPackageManager();
		String version;
		try {
			version = pm.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name leaves the version empty, so the page reads "Version " with
			// nothing after it instead of failing.
			version = "";
		}

		final TextView text = (TextView) findViewById(R.id.titleView);
		text.setText(pm.getApplicationLabel(getApplicationInfo()));

		final WebView contentView = (WebView) findViewById(R.id.contentView);
		// The string goes in as HTML with empty base and history URLs; ContentScreensTest expects
		// exactly "Version 1.0".
		contentView.loadDataWithBaseURL("", "Version " + version, "text/html", "utf-8", "");
	}
}
