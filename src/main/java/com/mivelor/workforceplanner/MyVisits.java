/*
 * Shows a bundled HTML page from the app's assets in a WebView with JavaScript enabled, and
 * exposes a JavaScriptDataTransfer object to the page's scripts under the name UserInfo. The menu
 * and back handlers close the screen.
 */
package com.mivelor.workforceplanner;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivelor.db.DatabaseHelper;

public class MyVisits extends Activity {

	WebView webview;
	 DatabaseHelper dbhelper;
	   
	 private String currentUrl="";

	Context mContext = this;
	
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_visits);
		
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#0172DC")));
		
		 // Fixed asset URL; it is not null, so the setup block below always runs.
		 currentUrl="file:///android_asset/webviews/test.html";

		    if(currentUrl!=null){
		    	webview = (WebView) findViewById(R.id.webview);

				webview.getSettings().setLoadsImagesAutomatically(true);
				webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				webview.getSettings().setUseWideViewPort(true);
				webview.getSettings().setBuiltInZoomControls(true);
				
				// Exposes user data to the page's scripts as "UserInfo"
				JavaScriptDataTransfer obj=new JavaScriptDataTransfer(mContext);
				// The interface is registered before loadUrl so the page's scripts can reach
				// UserInfo from the first load.
				webview.addJavascriptInterface(obj,"UserInfo");

				webview.getSettings().setJavaScriptEnabled(true);
				webview.loadUrl(currentUrl);

		    }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_visits, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu selection finishes the activity before the id is checked.
		finish();
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
		
	}
	

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		finish();
		
		
	}

	/**
	 * Loads every requested URL in the same view and returns true, so the navigation stays inside
	 * this WebView.
	 */
	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

	}
}
