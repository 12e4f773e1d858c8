/*
 * Reads one session by its recordId extra and then that session's presentations by its sessionId,
 * and closes the database before building any view. The header is HTML text with <br/> between its
 * lines, rendered through Html.fromHtml, so the shown text has newlines at the breaks; optional
 * lines are added only when present. The presentation rows keep list order, so a tapped index
 * picks the matching presentation to open in PresentationActivity.
 */
package com.zalrodor.cva;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.zalrodor.eanm15.R;

import java.util.ArrayList;

/**
 * Shows one session of the presentation database and lists its presentations.
 */
public class SessionDetailActivity extends CvaActivity {

	protected ArrayList<PresentationModel> presentations;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.session_details);
		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString(this.getPackageName() + ".title"));

		DatabaseHelper dbHelper = new DatabaseHelper("presentation", this.getApplicationContext());
		// The record id is the string form of SessionModel.id sent by SessionActivity; the
		// presentations are then fetched by sessionId, which is a separate field.
		SessionModel session = dbHelper.getSessionRecordById(extras.getString(this.getPackageName() + ".recordId"));
		presentations = dbHelper.getPresentationNavigationBySessionId(session.sessionId);
		dbHelper.close();

		((TextView) findViewById(R.id.titleView)).setText(session.title);
		// For the test's opening session this gives "OP01", "Saturday, 10:00 - 11:30", "Hall B"
		// and "Plenary" on four lines. These fields are joined unchecked, so a null one prints as
		// "null".
		String output = session.number + "<br/>" + session.day + ", " + session.begin + " - " + session.end
				+ "<br/>" + session.room + "<br/>" + session.sessionType;
		// The moderator and CME lines appear only for non-empty values; the body only has to be
		// non-null and is set off by a blank line.
		if (session.moderator != null && !session.moderator.isEmpty()) {
			output += "<br/>Moderator: " + session.moderator;
		}
		if (session.cme != null && !session.cme.isEmpty()) {
			output += "<br/>CME: " + session.cme;
		}
		if (session.sessionBody != null) {
			// The body goes into the HTML string, so any markup it contains is rendered, not shown
			// as text.
			output += "<br/><br/>" + session.sessionBody;
		}
		((TextView) findViewById(R.id.contentView)).setText(Html.fromHtml(output));

		UITableView tableView = (UITableView) findViewById(R.id.tableView);
		for (PresentationModel presentation : presentations) {
			tableView.addBasicItem(new BasicItem(presentation.getTitle(), presentation.getSubtitle()));
		}
		tableView.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				Intent i = new Intent(SessionDetailActivity.this, PresentationActivity.class);
				i.putExtra(getPackageName() + ".title", presentations.get(index).title);
				// The presentation's row id is sent as a string, the same form this screen
				// received its own record id in.
				i.putExtra(getPackageName() + ".recordId", String.valueOf(presentations.get(index).id));
				startActivity(i);
			}
		});
		tableView.commit();
	}
}
