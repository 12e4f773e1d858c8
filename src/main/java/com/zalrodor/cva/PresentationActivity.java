/*
 * Shows one presentation. The title extra, or "Details" when it is missing or empty, becomes the
 * screen title, and the record named by the record id is loaded from the "presentation" database.
 * Its numbered title goes in a text view. Its begin value, author block and abstract, separated by
 * blank lines, are loaded as HTML into a WebView.
 */
package com.zalrodor.cva;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrodor.eanm15.R;

public class PresentationActivity extends CvaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation_details);
		final Bundle extras = getIntent().getExtras();

		String title = extras.getString(this.getPackageName() + ".title");
		if (title != null && !title.equals(""))
			setTitle(title);
		else
			setTitle("Details");

		final DatabaseHelper dbHelper = new DatabaseHelper("presentation", this.getApplicationContext());
		Log.i("PresentationActivity", "load pres id:" + extras.getString(this.getPackageName() + ".recordId"));
		PresentationModel presentation = dbHelper.getPresentationRecordById(extras.getString(this.getPackageName() + ".recordId"));

		final TextView text = (TextView) findViewById(R.id.titleView);
		text.setText(presentation.getTitle());

		final WebView contentView = (WebView) findViewById(R.id.contentView);
		// The values are inserted into the HTML as they are, without escaping.
		contentView.loadDataWithBaseURL("", presentation.begin + "<br /><br />" + presentation.authorblock + "<br /><br />" + presentation.abstractBody, "text/html", "utf-8", "");

		dbHelper.close();

	}
}
