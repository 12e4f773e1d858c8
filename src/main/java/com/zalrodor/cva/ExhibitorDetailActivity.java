/*
 * Shows one exhibitor's details. The record id from the intent selects an ExhibitorModel from the
 * "exhibitor" database. Its non-empty fields are joined into an HTML string that is shown with
 * clickable links, and the description goes into its own view. A button opens the floor plan PDF
 * titled with the booth. Fields that are null or empty are left out, so no empty lines or labels
 * appear.
 */
package com.zalrodor.cva;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.zalrodor.eanm15.R;

@SuppressLint("DefaultLocale")
public class ExhibitorDetailActivity extends CvaActivity {

	PDFView pdfView;
	protected ExhibitorModel exhibitor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibitor_details);
		final Bundle extras = getIntent().getExtras();
		// The title is fixed; any title extra is ignored here.
		setTitle("Technical Exhibition");

		final DatabaseHelper dbHelper = new DatabaseHelper("exhibitor", this.getApplicationContext());
		// Extras must be present, and the id is a String as put by the exhibitor list.
		String recordId = extras.getString(this.getPackageName() + ".recordId");
		this.exhibitor = dbHelper.getExhibitorRecordById(recordId);

		final TextView text = (TextView) findViewById(R.id.titleView);
		text.setText(exhibitor.company);

		final TextView content = (TextView) findViewById(R.id.contentView);
		content.setMovementMethod(LinkMovementMethod.getInstance());

		String output = "Booth: " + exhibitor.booth;
		if (exhibitor.Address != null && !exhibitor.Address.isEmpty()) {
			output += "<br/><br/>" + exhibitor.Address;
		}
		// Example: Zipcode "1000" and City "Town" add "<br />1000 Town"; with a null Zipcode only
		// "<br />Town" is added.
		if (exhibitor.City != null && !exhibitor.City.isEmpty()) {
			// The zip code, if any, is shown only together with a non-empty city, placed before it.
			output += "<br />" + (exhibitor.Zipcode == null ? "" : exhibitor.Zipcode + " ") + exhibitor.City;
		}

		if (exhibitor.Country != null && !exhibitor.Country.isEmpty()) {
			output += "<br/>" + exhibitor.Country;
		}

		// The Contact heading is added only when at least one of the five contact fields has text,
		// so it never stands alone.
		if ((exhibitor.Kontaktperson != null && !exhibitor.Kontaktperson.isEmpty())
				|| (exhibitor.Phone != null && !exhibitor.Phone.isEmpty() || (exhibitor.Fax != null && !exhibitor.Fax.isEmpty()) || (exhibitor.Email != null && !exhibitor.Email
						.isEmpty())
						|| (exhibitor.www != null && !exhibitor.www.isEmpty()))) {
			output += "<br /><br/><strong>Contact:</strong>";
			if (exhibitor.Kontaktperson != null && !exhibitor.Kontaktperson.isEmpty()) {
				output += "<br />" + exhibitor.Kontaktperson;
			}
			if (exhibitor.Phone != null && !exhibitor.Phone.isEmpty()) {
				output += "<br />Phone: " + exhibitor.Phone;
			}
			if (exhibitor.Fax != null && !exhibitor.Fax.isEmpty()) {
				output += "<br />Fax: " + exhibitor.Fax;
			}
			if (exhibitor.Email != null && !exhibitor.Email.isEmpty()) {
				output += "<br />Email: <a href=\"mailto:" + exhibitor.Email + "\">" + exhibitor.Email + "</a>";
			}
			if (exhibitor.www != null && !exhibitor.www.isEmpty()) {
				output += "<br /><br /><a href=\"" + exhibitor.www + "\">" + exhibitor.www + "</a><br />";
			}
		}

		Button floorPlanButton = (Button) findViewById(R.id.floorPlanButton);
		floorPlanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ExhibitorDetailActivity.this, FloorplanActivity.class);
				// With no record id, FloorplanActivity loads the asset named by this .pdf extra.
				i.putExtra(ExhibitorDetailActivity.this.getPackageName() + ".pdf", "EANM15_Exhibition_Plan.pdf");
				i.putExtra(ExhibitorDetailActivity.this.getPackageName() + ".title", "Booth: " + exhibitor.booth);
				startActivity(i);
			}
		});

		// The auto-link mask is set before setText so that plain web and email addresses in the
		// text also become links. The link movement method set above makes them clickable.
		content.setTextIsSelectable(true);
		int flags = Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES;
		content.setAutoLinkMask(flags);
		content.setText(Html.fromHtml(output));

		final TextView description = (TextView) findViewById(R.id.descriptionView);
		description.setMovementMethod(LinkMovementMethod.getInstance());
		// With no description the view keeps its layout text.
		if (exhibitor.Beschreibung != null && !exhibitor.Beschreibung.isEmpty()) {
			description.setText(Html.fromHtml(exhibitor.Beschreibung));
			description.setTextIsSelectable(true);
		}

	}
}
