/*
 * Shows one level of a navigation menu read from the "content" database and opens the screen that
 * each entry's type names. onCreate starts push-message registration when Play Services is
 * available, shows any incoming message in a dialog, and reads the title and parent id from the
 * launching intent. It then fills the table through createTableView and commits it. The navigation
 * list is shared state: createTableView fills it in display order, and CustomClickListener reads
 * it by the tapped row index. A "List" entry starts this same activity again with the entry's id
 * as the new parent, so the menu nests one activity per level.
 */
package com.zalrodor.eanm15;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalrodor.cva.AppinfoActivity;
import com.zalrodor.cva.CvaActivity;
import com.zalrodor.cva.DatabaseHelper;
import com.zalrodor.cva.ExhibitorActivity;
import com.zalrodor.cva.FloorplanActivity;
import com.zalrodor.cva.NavigationModel;
import com.zalrodor.cva.RichTextActivity;
import com.zalrodor.cva.SessionActivity;
import com.zalrodor.cva.WebViewActivity;

import java.util.ArrayList;

public class MainActivity extends CvaActivity {

    /**
     * Rows of the current level, in the same order as the table items, so a tapped table index
     * also indexes this list.
     */
    protected ArrayList<NavigationModel> navigation;
    protected UITableView tableView;
    protected DatabaseHelper dbHelper;
    /**
     * Parent id whose children are listed, where "0" is the top level. It becomes null when the
     * launch carries extras but no parent id key, and createTableView treats that as "0".
     */
    protected String parentId = "0";
	GoogleCloudMessaging gcm;
	String regid;

	static final String TAG = "GCMCVA";


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        tableView = (UITableView) findViewById(R.id.tableView);

		// Check device for Play Services APK. If check succeeds, proceed with GCM registration.
		context = this;
		/*******************************************************
		 * Receive broadcast from GCM Intent service
		 *******************************************************/
		mMessageIntentFilter = new IntentFilter();
		mMessageIntentFilter.addAction("GCM_NOTIFY");

		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			regid = getRegistrationId(context);

			// An empty stored id starts the registration task with "1.0". The log line below runs
			// without waiting for that task.
			if (regid.isEmpty()) {
				new RegisterGCM().execute("1.0");
			}
			Log.i(TAG, "regid: " + regid);
		} else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}

		Bundle extras = getIntent().getExtras();
		if( extras != null ){
			Log.i("MainActivity", "About to Start ##### "+ extras.toString());
			// The dialog is built only when a message extra is present, using the message and
			// title extras.
			if (extras.get("message")!= null){
				setTitle(R.string.main_title);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(extras.getString("message")).setTitle(extras.getString("title"));
				builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Removing the extra from the activity's intent keeps later reads of
						// getIntent() from finding the same message.
						getIntent().removeExtra("message");
						dialog.dismiss();
					}
				});
				// A failure while building or showing the dialog is only logged, so the menu still
				// loads.
				try {
					AlertDialog dialog = builder.create();
					dialog.show();
				} catch (Exception e) {
					Log.i(TAG, e.getMessage());
				}
			}
			String manualTitleString = extras.getString(getPackageName()+".title");
			if (manualTitleString != null && !manualTitleString.isEmpty()){
				setTitle(manualTitleString);
			}
			// Extras without a parent id key leave parentId null here.
			parentId = extras.getString(getPackageName()+".parentId");
		} else {
			parentId = "0";
			setTitle(R.string.main_title);
		}

		createTableView();

		// Called only after createTableView has added every item.
		tableView.commit();

	}

	/**
	 * Loads the children of parentId and adds one BasicItem per row in list order. The helper is
	 * closed once reading ends, so the click listener has to open its own helper when it needs the
	 * database.
	 */
	private void createTableView(){

		CustomClickListener listener = new CustomClickListener();
        tableView.setClickListener(listener);

		dbHelper = new DatabaseHelper("content", getApplicationContext());

		if(parentId != null){
			navigation = dbHelper.getNavigation(parentId);
		}else{
			navigation = dbHelper.getNavigation("0");
		}

		try{
			Log.i("createTableView", "Number of entries "+navigation.size());
			for(int i = 0; i < navigation.size(); i++){
				BasicItem item = new BasicItem(navigation.get(i).getTitle());
				// A null or empty icon name gets no drawable. Otherwise the name is looked up as a
				// drawable resource in this package, and getIdentifier yields 0 when no such
				// resource exists.
				if(navigation.get(i).icon != null && !navigation.get(i).icon.equals("")){
				    item.setDrawable(getResources().getIdentifier(navigation.get(i).getIcon(),
				            "drawable", getPackageName()));
				}				
                tableView.addBasicItem(item);
            }
		}catch(Exception e){
			e.printStackTrace();
		}
		dbHelper.close();

	}

	/**
	 * Picks the next screen from the tapped row's type string, and most branches pass the row
	 * title under the package-prefixed title key. A type that matches no branch does nothing.
	 */
	private class CustomClickListener implements UITableView.ClickListener {
        public void onClick(int index) {
          Log.d("MainActivity", "item clicked: (" + index + ") "
                  + navigation.get(index).title + " " + navigation.get(index).type);
          try{
          if(navigation.get(index).type.equals("List")){
                    Log.d("startActivity", "List");
                    // For example, tapping a "List" row with id 7 starts a new MainActivity with
                    // parentId "7", which then lists the rows whose parent is 7.
                    Intent i = new Intent(MainActivity.this, MainActivity.class);
                    i.putExtra(getPackageName()+".parentId",
                               String.valueOf(navigation.get(index).id));
                    i.putExtra(getPackageName()+".title", navigation.get(index).title);
                    startActivity(i);
                } else if(navigation.get(index).type.equals("Session") ){
                    Log.d("startActivity", "Sessions");
                    Intent i = new Intent(MainActivity.this, SessionActivity.class);
                    i.putExtra(getPackageName()+".title", navigation.get(index).title);
                    // A fresh helper is opened because the one from createTableView is already
                    // closed. The record's data field is passed on as the options extra.
                    dbHelper = new DatabaseHelper("content", getApplicationContext() );
                    i.putExtra(getPackageName()+".options",
                               dbHelper.getRecordById(String.valueOf(navigation.get(index).id)).data);
                    dbHelper.close();
                    startActivity(i);
                } else if(navigation.get(index).type.equals("Detail") ){
                    Log.d("startActivity", "Detail id: "+navigation.get(index).id);
                    Intent i = new Intent(MainActivity.this, RichTextActivity.class);
                    i.putExtra(getPackageName()+".title", navigation.get(index).title);
                    i.putExtra(getPackageName()+".recordId",
                            String.valueOf(navigation.get(index).id));
                    startActivity(i);
                } else if(navigation.get(index).type.equals("Exhibitor") ){
                    Log.d("startActivity", "Detail id: "+navigation.get(index).id);
                    Intent i = new Intent(MainActivity.this, ExhibitorActivity.class);
                    i.putExtra(getPackageName()+".title", navigation.get(index).title);
                    startActivity(i);
                } else if(navigation.get(index).type.equals("Webview")){
                    Log.d("startActivity", "Webview");
                    ConnectivityManager cm =
                            (ConnectivityManager)getBaseContext().getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    // A null active network means there is no connection, so a toast is shown
                    // instead of opening the page.
                    if (netInfo != null){
                        Intent i = new Intent(MainActivity.this, WebViewActivity.class);
                        i.putExtra(getPackageName()+".recordId",
                                String.valueOf(navigation.get(index).id));
                        i.putExtra(getPackageName()+".title", navigation.get(index).title);
                        startActivity(i);
                    } else {
                        Toast toastAlertNetwork =
                                Toast.makeText(MainActivity.this, "No Internet Connection",
                                       Toast.LENGTH_LONG);
                        toastAlertNetwork.show();
                    }

                } else if(navigation.get(index).type.equals("Pdf")){
                    Log.d("startActivity", "Floorplans");
                    Intent i = new Intent(MainActivity.this, FloorplanActivity.class);
                    i.putExtra(getPackageName()+".recordId",
                               String.valueOf(navigation.get(index).id));
                    i.putExtra(getPackageName()+".title", navigation.get(index).title);
                    startActivity(i);
                } else if(navigation.get(index).type.equals("AppInfo")){
                    Log.d("startActivity", "AppInfo");
                    Intent i = new Intent(MainActivity.this, AppinfoActivity.class);
                    i.putExtra(getPackageName()+".title", navigation.get(index).title);
                    startActivity(i);
                }
            }catch(Exception e){
        	    e.printStackTrace();
        	}
        }
    }

}
