package com.zalrodor.cva;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrodor.eanm15.MainActivity;
import com.zalrodor.eanm15.R;

import org.xml.sax.XMLReader;

public class RichTextActivity extends CvaActivity implements Html.ImageGetter, Html.TagHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.richtext_activity);
		Bundle extras = getIntent().getExtras();
		String title = extras.getString(this.getPackageName() + ".title");
		setTitle(title);
		
		String recordId = extras.getString(this.getPackageName() + ".recordId");
		DatabaseHelper dbHelper = new DatabaseHelper("content", this.getApplicationContext());
		
		// Without a record id nothing is loaded, and only the title shows.
		if(recordId != null) {
			NavigationModel record = dbHelper.getRecordById(recordId);
			
			WebView webview = (WebView) findViewById(R.id.contentView);
			webview.setWebViewClient(new ViewerWebViewClient());
			// The asset base URL lets relative links and images in the HTML resolve to bundled
			// assets.
			webview.loadDataWithBaseURL("file:///android_asset/", record.data, "text/html", "utf-8", "");
		}
		
		dbHelper.close();
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		Log.i("Richtext", "handleTag "+tag);
		// For an a tag, logs the text collected so far.
		if(tag.equals("a"))
			Log.i("Richtext", output.toString());
	}

	@Override
	public Drawable getDrawable(String source) {
		int id = 0;
		// Names must match exactly, case included.
		if (source.equals("uems_logo.jpg")) {
			id = R.drawable.uems_logo;
		}
		if (source.equals("youtube.png")) {
			id = R.drawable.youtube;
		}
		if (source.equals("twitter.png")) {
			id = R.drawable.twitter;
		}
		if (source.equals("facebook.png")) {
			id = R.drawable.facebook;
		}
		if (source.equals("flickr.png")) {
			id = R.drawable.flickr;
		}
	
		// The drawable is wrapped at level 0 with bounds set to its intrinsic size, since Html
		// draws an image span only within the bounds it is given.
		LevelListDrawable d = new LevelListDrawable();
		Drawable empty = getResources().getDrawable(id);
		d.addLevel(0, 0, empty);
		d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
 
		return d;
	}
	
	private class ViewerWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent i;
			boolean result = true;
			Log.i("WebViewClient", url);
			if (url != null && url.startsWith("http://content")) {
				Uri uri = Uri.parse(url);
				Log.i("WebViewClient", "Detail id: " + uri.getPath().substring(1));
				
				DatabaseHelper dbHelper = new DatabaseHelper("content", RichTextActivity.this.getApplicationContext());
				NavigationModel record = dbHelper.getRecordById(uri.getPath().substring(1));
				i = new Intent(RichTextActivity.this, RichTextActivity.class);
				i.putExtra(RichTextActivity.this.getPackageName() + ".title", record.getTitle());
				i.putExtra(RichTextActivity.this.getPackageName() + ".recordId", uri.getPath().substring(1));				
				dbHelper.close();
				RichTextActivity.this.startActivity(i);
			} else if (url != null && url.startsWith("http://navigation")) {
				Log.d("WebViewClient", "Detail url: " + url);
				Uri uri = Uri.parse(url);

				DatabaseHelper dbHelper = new DatabaseHelper("content", getApplicationContext());
				NavigationModel record = dbHelper.getRecordById(uri.getPath().substring(1));
				
				// MainActivity receives the id as parentId together with the record's title.
				i = new Intent(RichTextActivity.this, MainActivity.class);

				i.putExtra(RichTextActivity.this.getPackageName() + ".parentId", uri.getPath().substring(1));				
				i.putExtra(RichTextActivity.this.getPackageName() + ".title", record.getTitle());
				
				dbHelper.close();
				RichTextActivity.this.startActivity(i);
			} else if (url != null && !url.startsWith("file:///android_asset/")) {
				// Any other URL, except a bundled asset, goes to an external viewer. Returning true
				// keeps the WebView from loading it itself.
				i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				RichTextActivity.this.startActivity(i);
			} else {
				// A null URL or a bundled asset, such as a relative link, is left to the WebView.
				result = false;
			}

			// True means the WebView does not load the URL itself.
			return result;
		}
	}
}
