/*
 * Lists exhibitors in a table. An AsyncTask shows a progress dialog, reads the exhibitor
 * navigation entries from the "exhibitor" database, adds one row per entry and then commits the
 * table. Tapping a row opens ExhibitorDetailActivity with that entry's title and id. Rows are
 * added in list order, so a row's position matches the entry's position in the navigation list,
 * and the click listener relies on that.
 */
package com.zalrodor.cva;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.zalrodor.eanm15.R;

import java.util.ArrayList;

public class ExhibitorActivity extends CvaActivity {

	protected ArrayList<NavigationModel> navigation;
	protected DatabaseHelper dbHelper;
	protected UITableView tableView;
	ProgressDialog dialog;
	Boolean showDialog = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		tableView = (UITableView) findViewById(R.id.tableView);

		// Extras keys are prefixed with the package name; without any extras the default title
		// resource is used.
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			setTitle(extras.getString(this.getPackageName() + ".title"));
		} else {
			setTitle(R.string.main_title);
		}

		// The table view must be found before this runs, since the task fills it.
		new AsyncLoadListView().execute("");
	}

	private void createTableView() {
		CustomClickListener listener = new CustomClickListener();
		tableView.setClickListener(listener);

		dbHelper = new DatabaseHelper("exhibitor", this.getApplicationContext());
		navigation = dbHelper.getExhibitorNavigation();

		try {
			Log.i("createTableView", "Number of entries " + navigation.size());
			for (int i = 0; i < navigation.size(); i++) {
				BasicItem basicItem = new BasicItem(navigation.get(i).getTitle(), navigation.get(i).shortTitle);

				// A sponsor image wins over an icon. getIdentifier returns 0 when no drawable has
				// that name, and the row then gets no image; for example a sponsor image
				// "Logo.PNG" is looked up as "logo".
				if (navigation.get(i).sponsorImage != null && !navigation.get(i).sponsorImage.isEmpty()) {
					int imgid = getResources().getIdentifier(navigation.get(i).getSponsorImage(), "drawable", getPackageName());
					if (imgid > 0) {
						basicItem.setDrawable(imgid);
					}
				} else if (navigation.get(i).icon != null && !navigation.get(i).icon.equals("")) {
					basicItem.setDrawable(getResources().getIdentifier(navigation.get(i).getIcon(), "drawable", getPackageName()));
				}
				tableView.addBasicItem(basicItem);
			}
		} catch (Exception ex) {
			// An exception stops the loop, but rows added so far stay.
			ex.printStackTrace();
		}
		dbHelper.close();
	}

	// Sets the onClick Event
	private class CustomClickListener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			Log.d("MainActivity", "item clicked: (" + index + ") " + navigation.get(index).title + " " + navigation.get(index).id);

			try {
				Log.d("startActivity", "Detail id: " + navigation.get(index).id);
				Intent i = new Intent(ExhibitorActivity.this, ExhibitorDetailActivity.class);
				i.putExtra(getPackageName() + ".title", navigation.get(index).title);
				// The id travels as a String because the detail screen reads it with getString.
				i.putExtra(getPackageName() + ".recordId", String.valueOf(navigation.get(index).id));
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private class AsyncLoadListView extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// Lets onPostExecute dismiss the dialog only once it has been shown.
			showDialog = true;
			dialog = ProgressDialog.show(ExhibitorActivity.this, "", "Loading. Please wait...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			createTableView();

			return "done";
		}

		@Override
		protected void onPostExecute(String result) {
			// Added rows appear in the table only after commit.
			tableView.commit();
			dbHelper.close();

			if (ExhibitorActivity.this.showDialog)
				dialog.dismiss();
			Log.d("AsyncLoadListView", "onPostExecute- commit()");
		}
	}

}
