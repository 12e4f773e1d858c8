/*
 * Helpers that move through the screens as a user would. start builds MainActivity through its
 * whole setup; rows and row find table rows by their title text; tap clicks a row and returns the
 * intent it started; open checks the intent's target class before building that activity. The
 * typed tap chains the last two, so a tap that starts the wrong screen fails at once.
 */
package com.zalrodor.cva;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.zalrodor.eanm15.MainActivity;
import com.zalrodor.eanm15.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Taps through the app's screens as a user does. */
public final class Screens {

	private Screens() {
	}

	public static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static List<String> rows(Activity activity) {
		UITableView table = (UITableView) activity.findViewById(R.id.tableView);
		List<String> titles = new ArrayList<String>();
		// Every child of the table counts as a row, in display order.
		for (int i = 0; i < table.getChildCount(); i++) {
			titles.add(text(table.getChildAt(i), android.R.id.text1));
		}
		return titles;
	}

	public static String text(View view, int id) {
		TextView text = (TextView) view.findViewById(id);
		// null when the view has no such text, e.g. a row without a subtitle.
		return text == null ? null : text.getText().toString();
	}

	public static View row(Activity activity, String title) {
		UITableView table = (UITableView) activity.findViewById(R.id.tableView);
		// Picks the first row with that title. An unknown title gives index -1, and getChildAt
		// then returns null, so the caller's click fails with a NullPointerException.
		return table.getChildAt(rows(activity).indexOf(title));
	}

	public static Intent tap(Activity activity, String title) {
		row(activity, title).performClick();
		// null when the click started nothing; the network test relies on this.
		return shadowOf(activity).getNextStartedActivity();
	}

	public static <T extends Activity> T open(Intent intent, Class<T> screen) {
		// A null intent, or one without a component, fails here with an exception rather than an
		// assertion.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T tap(Activity activity, String title, Class<T> screen) {
		return open(tap(activity, title), screen);
	}
}
