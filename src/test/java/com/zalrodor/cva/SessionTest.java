/*
 * Walks the scientific programme from the main menu through SessionActivity's two levels to
 * SessionDetailActivity and PresentationActivity. It checks titles, row texts and subtitles
 * against the bundled presentation database. programme opens a new main menu and taps into the
 * programme list on every call, so each case starts from fresh activities. The second test runs
 * the type, topic and room groupings through the same two steps.
 */
package com.zalrodor.cva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.zalrodor.eanm15.MainActivity;
import com.zalrodor.eanm15.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	private static MainActivity programme() {
		return Screens.tap(Screens.start(), "Scientific Programme", MainActivity.class);
	}

	@Test
	public void sessionRowLeadsThroughDayAndSessionToAPresentation() {
		SessionActivity days = Screens.tap(programme(), "Sessions by Day", SessionActivity.class);
		assertEquals("Sessions by Day", days.getTitle().toString());
		// The days come in the database's order, one row each.
		assertEquals(Arrays.asList("Saturday, October 10", "Sunday, October 11"), Screens.rows(days));

		SessionActivity saturday = Screens.tap(days, "Saturday, October 10", SessionActivity.class);
		assertEquals("Saturday, October 10", saturday.getTitle().toString());
		assertEquals(Arrays.asList("OP01 - Opening Plenary", "M02 - Tumour Therapy"), Screens.rows(saturday));
		// The session subtitle has the form "begin - end, room".
		assertEquals("10:00 - 11:30, Hall B", Screens.text(Screens.row(saturday, "OP01 - Opening Plenary"), android.R.id.text2));

		SessionDetailActivity session = Screens.tap(saturday, "OP01 - Opening Plenary", SessionDetailActivity.class);
		assertEquals("Opening Plenary", ((TextView) session.findViewById(R.id.titleView)).getText().toString());
		// The lines match the <br/> breaks that SessionDetailActivity builds; trim drops the
		// newlines that Html.fromHtml may add at the end.
		assertEquals("OP01\nSaturday, 10:00 - 11:30\nHall B\nPlenary\nModerator: J. Smith\nCME: 1.5\n\nOpening of the congress.",
				((TextView) session.findViewById(R.id.contentView)).getText().toString().trim());
		assertEquals(Arrays.asList("OP01 - Welcome Lecture", "OP02 - Imaging & Therapy"), Screens.rows(session));
		// A presentation row shows number and title, and its subtitle is the talk's time span.
		assertEquals("10:00 - 10:45", Screens.text(Screens.row(session, "OP01 - Welcome Lecture"), android.R.id.text2));

		PresentationActivity presentation = Screens.tap(session, "OP02 - Imaging & Therapy", PresentationActivity.class);
		assertEquals("Imaging & Therapy", presentation.getTitle().toString());
		String page = shadowOf((WebView) presentation.findViewById(R.id.contentView)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("A. Author") && page.contains("Second talk abstract."));
	}

	@Test
	public void eachGroupingListsItsOwnGroupsAndSessions() {
		// Each case holds the menu row, the two expected groups, and then the sessions of the
		// first group; the room case has two sessions and the others have one.
		String[][] cases = {
				{"Sessions by Type", "Plenary", "Scientific Session", "OP01 - Opening Plenary"},
				{"Sessions by Topic", "Cardiology", "Oncology", "CTE1 - Cardiac Imaging"},
				{"Sessions by Room", "Hall A", "Hall B", "CTE1 - Cardiac Imaging", "M02 - Tumour Therapy"},
		};
		for (String[] c : cases) {
			SessionActivity groups = Screens.tap(programme(), c[0], SessionActivity.class);
			assertEquals(Arrays.asList(c[1], c[2]), Screens.rows(groups));
			List<String> sessions = Screens.rows(Screens.tap(groups, c[1], SessionActivity.class));
			// The grouping name is the failure message, so a failing case shows which grouping
			// broke.
			assertEquals(c[0], Arrays.asList(c).subList(3, c.length), sessions);
		}
	}
}
