/*
 * Every screen subclass inherits one lifecycle. onCreate stores the activity as context, builds
 * the GCM_NOTIFY filter and turns on the up button. onResume registers the dialog receiver with
 * that filter and onPause unregisters it, so a broadcast shows a dialog only on the screen in the
 * foreground. The push helpers share one private preferences file named "gcm": RegisterGCM writes
 * the id under PROPERTY_REG_ID and getRegistrationId reads it back. The filter must exist before
 * onResume runs, which holds because the subclasses call super.onCreate first.
 */
package com.zalrodor.cva;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalrodor.eanm15.R;

import java.io.IOException;

/**
 * Base of every screen: the action bar's up button, the dialog for GCM_NOTIFY broadcasts while the
 * screen is resumed, and the push registration that MainActivity starts.
 */
public class CvaActivity extends Activity {

	/**
	 * This is the key for the registration id in the "gcm" preferences; RegisterGCM writes it and
	 * getRegistrationId reads it, so both must use this same key.
	 */
	static final String PROPERTY_REG_ID = "registration_id";

	/**
	 * Set to this activity in onCreate, and read by RegisterGCM on its background thread, so a
	 * task run before onCreate would see null.
	 */
	protected Context context;
	protected IntentFilter mMessageIntentFilter;

	private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// The builder takes CvaActivity.this rather than the receiver's context because a
			// dialog needs an activity window.
			AlertDialog.Builder builder = new AlertDialog.Builder(CvaActivity.this);
			builder.setMessage(intent.getStringExtra("message")).setTitle(intent.getStringExtra("title"));
			// The single button only dismisses the dialog; nothing else reacts to the answer.
			builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mMessageIntentFilter = new IntentFilter("GCM_NOTIFY");
		// getActionBar() is null when the theme has no action bar, so every screen relies on a
		// theme that has one.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered on every resume and removed on every pause, which keeps the
		// pair balanced; unregistering a receiver that is not registered throws.
		registerReceiver(mMessageReceiver, mMessageIntentFilter);
	}

	@Override
	protected void onPause() {
		// It is removed before super.onPause so that no dialog is built for a screen leaving the
		// foreground.
		unregisterReceiver(mMessageReceiver);
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button only closes this screen and returns to whatever started it; it does not
		// start a parent screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * True when Google Play Services (the package com.google.android.gms) is installed.
	 */
	protected boolean checkPlayServices() {
		try {
			// Only checks that a package of that name is installed, not its version;
			// MainActivityTest installs a bare PackageInfo under this name to pass it.
			getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("CvaActivity", "This device is not supported: no Google Play Services.");
			return false;
		}
	}

	/**
	 * Both the read path and the write path use this private file; the context argument, not the
	 * field, picks the app's storage.
	 */
	private SharedPreferences getGcmPreferences(Context context) {
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	/**
	 * The stored registration id, "" when none is stored.
	 */
	protected String getRegistrationId(Context context) {
		// The empty string stands for "not registered"; MainActivityTest expects a registration
		// task to be queued when this is empty and Play Services are present.
		return getGcmPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Registers with the push service in the background, handing on the given sender ids, and
	 * stores the new id where getRegistrationId reads it.
	 */
	public class RegisterGCM extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				// params are the sender ids. register blocks, which is why it runs in
				// doInBackground.
				String regid = GoogleCloudMessaging.getInstance(context).register(params);
				// commit() writes synchronously on this background thread, and only a successful
				// registration reaches this line.
				getGcmPreferences(context).edit().putString(PROPERTY_REG_ID, regid).commit();
				return regid;
			} catch (IOException ex) {
				Log.i("CvaActivity", "Registration failed: " + ex.getMessage());
				// On failure nothing is stored, so getRegistrationId keeps returning whatever was
				// there before, or "".
				return "";
			}
		}
	}
}
