/*
 * Shows a PDF asset with PDFView, starting on page 1 with a minimap. The asset name comes from a
 * content record's data field when a record id is given, and otherwise from the .pdf extra.
 */
package com.zalrodor.cva;

import android.os.Bundle;
import android.util.Log;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.zalrodor.eanm15.R;

public class FloorplanActivity extends CvaActivity implements OnPageChangeListener {

	PDFView pdfView;
	Integer pageNumber = 1;
	String image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floorplan_activity);

		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString(this.getPackageName() + ".title"));

		DatabaseHelper dbHelper = new DatabaseHelper("content", this.getApplicationContext());
		String recordId = extras.getString(this.getPackageName() + ".recordId");
		// A missing or empty id falls back to the .pdf extra, as sent by the exhibitor floor plan
		// button.
		if (recordId != null && !recordId.equals("")) {
			NavigationModel record = dbHelper.getRecordById(recordId);
			this.image = record.getDataPdfName();
			setTitle(record.title);
		} else {
			this.image = extras.getString(this.getPackageName() + ".pdf");
			Log.d("FloorplanActivity", "load pdf " + this.image);
		}

		try {
			pdfView = (PDFView) findViewById(R.id.pdfView);
			pdfView.fromAsset(image).defaultPage(pageNumber).showMinimap(true).load();
		} catch (Exception ex) {
			// A load failure is only logged, and the view stays empty.
			ex.printStackTrace();
			Log.d("FloorplanActivity", "ERROR" + ex);
		}
		dbHelper.close();

	}

	@Override
	public void onPageChanged(int page, int pageCount) {
		// Replaces the title with the page; for example page 3 gives "Page:3".
		pageNumber = page;
		setTitle("Page:" + pageNumber);
	}

	@Override
	public void onBackPressed() {
			super.onBackPressed();
	}
}
