/*
 * One activity serves two levels. Without a groupId extra it lists groups, and a tap restarts it
 * with that group's id; with a groupId it lists sessions, and a tap opens SessionDetailActivity.
 * The options string picks which DatabaseHelper query pair is used at both levels and is passed on
 * unchanged, so both levels always agree on the grouping. onCreate fills groups or sessions and
 * the click listeners read them; a tapped index matches its list position because rows are added
 * in list order.
 */
package com.zalrodor.cva;

import android.content.Intent;
import android.os.Bundle;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.zalrodor.eanm15.R;

import java.util.ArrayList;

/**
 * Lists the groups of the presentation database that the options extra names (day, type, topic or
 * room); opened again with a groupId extra, it lists that group's sessions.
 */
public class SessionActivity extends CvaActivity {

	/**
	 * Filled only at the group level and null at the session level, so only GroupClickListener
	 * reads it.
	 */
	protected ArrayList<NavigationModel> groups;
	/**
	 * Filled only at the session level, so only SessionClickListener reads it.
	 */
	protected ArrayList<SessionModel> sessions;
	protected UITableView tableView;
	/**
	 * "type", "topic" or "room"; any other value, null included, falls through to the day grouping
	 * in both query methods.
	 */
	protected String options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		tableView = (UITableView) findViewById(R.id.tableView);

		// getExtras() is null for an intent with no extras, so this screen needs at least the
		// title extra to start.
		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString(this.getPackageName() + ".title"));
		options = extras.getString(this.getPackageName() + ".options");
		String groupId = extras.getString(this.getPackageName() + ".groupId");

		// The database is opened and closed within onCreate. Every row is copied into the lists
		// before close, so the listeners never touch it.
		DatabaseHelper dbHelper = new DatabaseHelper("presentation", this.getApplicationContext());
		if (groupId == null) {
			groups = getGroups(dbHelper);
			for (NavigationModel group : groups) {
				tableView.addBasicItem(new BasicItem(group.getTitle()));
			}
			tableView.setClickListener(new GroupClickListener());
		} else {
			sessions = getSessions(dbHelper, groupId);
			for (SessionModel session : sessions) {
				// The title is "number - title" and the subtitle "begin - end, room", e.g. "OP01 -
				// Opening Plenary" over "10:00 - 11:30, Hall B"; a null field prints as "null".
				tableView.addBasicItem(new BasicItem(session.number + " - " + session.title,
						session.begin + " - " + session.end + ", " + session.room));
			}
			tableView.setClickListener(new SessionClickListener());
		}
		dbHelper.close();
		tableView.commit();
	}

	/**
	 * Checks options in the same order as getSessions, so the group list and the session list of
	 * one grouping always come from a matching pair of queries.
	 */
	private ArrayList<NavigationModel> getGroups(DatabaseHelper dbHelper) {
		if ("type".equals(options)) {
			return dbHelper.getTypesNavigation();
		} else if ("topic".equals(options)) {
			return dbHelper.getTopicsNavigation();
		} else if ("room".equals(options)) {
			return dbHelper.getRoomsNavigation();
		}
		return dbHelper.getDaysNavigation();
	}

	private ArrayList<SessionModel> getSessions(DatabaseHelper dbHelper, String groupId) {
		if ("type".equals(options)) {
			return dbHelper.getSessionsByType(groupId);
		} else if ("topic".equals(options)) {
			return dbHelper.getSessionsByTopic(groupId);
		} else if ("room".equals(options)) {
			return dbHelper.getSessionsByRoom(groupId);
		}
		return dbHelper.getSessionsByDay(groupId);
	}

	private class GroupClickListener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			Intent i = new Intent(SessionActivity.this, SessionActivity.class);
			i.putExtra(getPackageName() + ".title", groups.get(index).title);
			// Passing options on unchanged makes the next instance query sessions by the same
			// grouping.
			i.putExtra(getPackageName() + ".options", options);
			// The id is sent as a string, the form getSessions hands to the DatabaseHelper query
			// on the next level.
			i.putExtra(getPackageName() + ".groupId", String.valueOf(groups.get(index).id));
			startActivity(i);
		}
	}

	private class SessionClickListener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			Intent i = new Intent(SessionActivity.this, SessionDetailActivity.class);
			i.putExtra(getPackageName() + ".title", sessions.get(index).title);
			// SessionDetailActivity looks the session up by this row id, not by sessionId.
			i.putExtra(getPackageName() + ".recordId", String.valueOf(sessions.get(index).id));
			startActivity(i);
		}
	}
}
