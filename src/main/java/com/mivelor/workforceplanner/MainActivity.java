/*
 * Home screen that shows the registered user's name and number and reveals the visit, appointment,
 * sales-issue and icon controls only for an active stored user. One click handler opens the
 * matching screens. onCreate reads the IMEI saved under "myPref" and starts SyncService. When
 * WorkForceUtil.isTrackable() holds, onCreate also registers this activity as its own
 * LocationListener. Each fix goes from onLocationChanged into recordLocation, which keeps the
 * previous coordinates in fields, computes the distance moved and stores a tracking row through
 * DatabaseHelper; onDestroy removes the updates and onStop closes any progress dialog.
 */
package com.mivelor.workforceplanner;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelor.connectivity.InternetConnectivityStatus;
import com.mivelor.connectivity.TestGps;
import com.mivelor.connectivity.WorkForceUtil;
import com.mivelor.db.APISynchronizer;
import com.mivelor.db.DatabaseHelper;
import com.mivelor.db.SqlServerToSqliteData;
import com.mivelor.service.SyncService;
import com.mivelor.setter.UserDetails;

import java.util.Timer;

public class MainActivity extends Activity implements WorkforceAuthListener,
		LocationListener {
	TextView mUserNAME, mMobileNumber;
	ImageButton mIcon1, mIcon2, mIcon3, mIcon4, mIcon5;
	Context mContext = this;
	Button mChannelPartnerVisit, mRetailerVisit, mRetailerAppt, mNetwork;
	Button settingsBtn;
	ProgressDialog progress = null;
	double latitude; // latitude
	double longitude; // longitude
	// The minimum distance to change Updates in meters
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 5; // 5 meters
	// The minimum time between updates in milliseconds
	private static final long MIN_TIME_BW_UPDATES = 10 * 1000 ; // 10 seconds
	protected LocationManager locationManager;
	Location location; // location
	ListView list;

	DatabaseHelper dbhelper;
	/**
	 * Previous fix coordinates carried between recordLocation calls; lastLat 0 means no fix has
	 * been recorded yet, and distance holds the meters moved since the previous fix.
	 */
	double currentLat, currentLong, lastLat, lastLong, distance;

	/**
	 * Set by LoadUserDataListener; recordLocation reloads it from the database while it is still
	 * 0.
	 */
	int iUserId;

	/**
	 * IMEI that SplashActivity writes to the "myPref" preferences; it is passed to the sync
	 * request behind the ico_3 icon.
	 */
	String device_imei;

	ArrayAdapter<String> adapter = null;
	InternetConnectivityStatus internetConnectivityStatus;

	/**
	 * Built with this activity when the field is initialized; onStart asks it whether GPS is
	 * enabled before showing the settings alert.
	 */
	TestGps test = new TestGps(mContext, this);
	WorkForceUtil workForceUtil = new WorkForceUtil();

	boolean isGPSEnabled = false;

	// flag for network status
	boolean isNetworkEnabled = false;
	Timer timer, timer1, timer2, timer3;

	Vibrator vibe;

	SqlServerToSqliteData sqlToSqlData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The helper must exist before LoadUserDataListener runs at the end of onCreate and before
		// any location fix reaches recordLocation.
		dbhelper = DatabaseHelper.getInstance(mContext);
		SharedPreferences share = getSharedPreferences("myPref",
				mContext.MODE_PRIVATE);
		device_imei =share.getString("imeiNo", "");
		// Views are looked up and hidden before LoadUserDataListener decides whether to reveal
		// them.
		defineUi();

		startService(new Intent(getApplicationContext(), SyncService.class));

		locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
		boolean isTrackable  = WorkForceUtil.isTrackable();

		// Network-provider updates are requested whenever tracking is on; getLocation may add GPS
		// updates on top of them.
		if(isTrackable) {
			startLocationUpdates();
			getLocation();
		} else {
			stopLocationUpdates();
		}


		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/myfont.ttf");
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#0172DC")));
		int SDK_INT = Build.VERSION.SDK_INT;
		// On API levels above 9 the thread policy permits all operations, so disk and network
		// calls made on the main thread raise no StrictMode violation.
		if (SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Runs last because it needs both dbhelper and the views found in defineUi.
		LoadUserDataListener();


	}

	/**
	 * All four buttons and four icons start invisible; only AuthenticationListener with a true
	 * result shows them again.
	 */
	public void defineUi() {

		mUserNAME = (TextView) findViewById(R.id.user_name);
		mMobileNumber = (TextView) findViewById(R.id.mobileNumber);

		mChannelPartnerVisit = (Button) findViewById(R.id.Channel_Partner_Visit);
		mRetailerVisit = (Button) findViewById(R.id.Retailer_Visit);
		mRetailerAppt = (Button) findViewById(R.id.Retailer_Appointment);
		mNetwork = (Button) findViewById(R.id.Network);
		mIcon1 = (ImageButton) findViewById(R.id.ico_1);
		mIcon2 = (ImageButton) findViewById(R.id.ico_2);
		mIcon3 = (ImageButton) findViewById(R.id.ico_3);
		mIcon4 = (ImageButton) findViewById(R.id.ico_4);

		mChannelPartnerVisit.setVisibility(View.INVISIBLE);
		mRetailerVisit.setVisibility(View.INVISIBLE);
		mRetailerAppt.setVisibility(View.INVISIBLE);
		mNetwork.setVisibility(View.INVISIBLE);
		mIcon1.setVisibility(View.INVISIBLE);
		mIcon2.setVisibility(View.INVISIBLE);
		mIcon3.setVisibility(View.INVISIBLE);
		mIcon4.setVisibility(View.INVISIBLE);

	}

	/**
	 * A false result changes nothing and leaves the controls hidden as defineUi set them; userId
	 * is not read here.
	 */
	@Override
	public void AuthenticationListener(int userId, boolean result) {
		if (result) {
			mChannelPartnerVisit.setVisibility(View.VISIBLE);
			mRetailerVisit.setVisibility(View.VISIBLE);
			mRetailerAppt.setVisibility(View.VISIBLE);
			mNetwork.setVisibility(View.VISIBLE);
			mIcon1.setVisibility(View.VISIBLE);
			mIcon2.setVisibility(View.VISIBLE);
			mIcon3.setVisibility(View.VISIBLE);
			mIcon4.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shared click handler, dispatched by view id after a 50 ms vibration. The four form buttons
	 * show a cancelable spinner held in progress before starting their activity, and onStop
	 * dismisses it once the new screen covers this one.
	 */
	public void OnClick(View v) {
		vibe.vibrate(50);
		switch (v.getId()) {
		case R.id.Channel_Partner_Visit:
			progress = new ProgressDialog(this);
			progress.setTitle("Channel Partner Visit");
			progress.setMessage("Opening Please Wait !");
			progress.setCancelable(true);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.show();
			
			
			
			
		Intent t=new Intent(MainActivity.this,ChannelPartnerVisitForm.class);
			startActivity(t);
    	
			break;
			
			

		case R.id.Retailer_Visit:
			progress = new ProgressDialog(this);
			progress.setTitle("Retailer Visit");
			progress.setMessage("Opening Please Wait !");
			progress.setCancelable(true);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.show();
			Intent visitIntent = new Intent(MainActivity.this,
					RetailerVisitForm.class);
			startActivity(visitIntent);
		
			break;
			
		case R.id.Retailer_Appointment:
			progress = new ProgressDialog(this);
			progress.setTitle("Retailer Appointment");
			progress.setMessage("Opening Please Wait !");
			progress.setCancelable(true);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.show();
			Intent retailerAppoinment = new Intent(MainActivity.this,
					RetailerAppointmentForm.class);
			startActivity(retailerAppoinment);
			
			break;

		case R.id.Network:
			progress = new ProgressDialog(this);
			progress.setTitle("Sales Issue");
			progress.setMessage("Opening Please Wait !");
			progress.setCancelable(true);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.show();
			Intent i = new Intent(MainActivity.this, SalesIssueActivity.class);
			startActivity(i);
			break;

		case R.id.ico_1:
			Intent myVisit = new Intent(MainActivity.this, MyVisits.class);
			startActivity(myVisit);
			break;
		case R.id.ico_2:
				Intent settingsIntent = new Intent(MainActivity.this,ExpensesActivity.class);
				startActivity(settingsIntent);
				// This branch vibrates a second time, after the 50 ms vibration at the top of the
				// method.
				vibe.vibrate(50);
			break;

		case R.id.ico_3:
			// Sync runs only when connected; if syncData throws, the break skips the Data Synced
			// toast.
			if (new InternetConnectivityStatus().isConnectingToInternet(mContext)) {
				try {
					APISynchronizer obj = new APISynchronizer(getApplicationContext());
					obj.syncData(device_imei);
				}catch(Exception e)
				{
					e.printStackTrace();
					break;
				}
				Toast toast = Toast.makeText(getApplicationContext(),
						"Data Synced", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER, 40, 400);
				toast.show();
			} else {
				new WorkForceUtil().noInternetAlertDialogClose(mContext,
						MainActivity.this, "No Internet Connection ! Please try later");
			}
			
			break;
		case R.id.ico_4:

			Intent helpIntent = new Intent(MainActivity.this, HelpActivity.class);
			startActivity(helpIntent);

			break;

		default:
			break;
		}
	}

	/**
	 * A user counts as registered only with a non-null name and an active flag of 1. Otherwise the
	 * screen is replaced by the IMEI error layout, and the fields found in defineUi keep referring
	 * to views that are no longer shown.
	 */
	@Override
	public void LoadUserDataListener() {

		UserDetails result = dbhelper.getUserDetails();
		if (result.getUserName() != null && result.getActive() == 1) {
			mUserNAME.setText(result.getUserName());
			mMobileNumber.setText(result.getMobileNo());
			iUserId = result.getUserId();

			AuthenticationListener(result.getUserId(), true);
		} else {
			AuthenticationListener(0,false);
			setContentView(R.layout.activity_imei_error);
			Toast.makeText(mContext, "IMEI not registered !",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Network provider, at most every 300000 ms (5 minutes) and only after 50 m of movement;
	 * stopLocationUpdates in onDestroy removes these updates.
	 */
	protected void startLocationUpdates() {

		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				300000, 50,this);
	}

	protected void stopLocationUpdates() {
		locationManager.removeUpdates(this);
	}

	/**
	 * Adds GPS updates using MIN_TIME_BW_UPDATES and MIN_DISTANCE_CHANGE_FOR_UPDATES (10 s, 5 m)
	 * only when GPS is on and the location field is null, and shows a toast when both providers
	 * are off. Exceptions are printed and swallowed, and the method returns whatever the location
	 * field holds.
	 */
	public Location getLocation() {
		try {

			// getting GPS status
			isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!isGPSEnabled && !isNetworkEnabled) {
				Toast.makeText(mContext, "GPS or internet is off",
						Toast.LENGTH_LONG).show();
			} else {

				if (isGPSEnabled) {
					if (location == null) {

						locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER,
								MIN_TIME_BW_UPDATES,
								MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
						Log.d("GPS Enabled", "GPS Enabled");
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return location;
	}

	/**
	 * Example: a first fix at (12.9, 77.6) only seeds lastLat and lastLong, so its row is stored
	 * with distance still 0. The next fix computes distanceTo from the seeded point in meters and
	 * then becomes the new previous point. Because lastLat 0 is the marker, any fix with latitude
	 * exactly 0 is treated as a first fix.
	 */
	public void recordLocation(Location loc) {
		currentLat = loc.getLatitude();
		currentLong = loc.getLongitude();

		if (lastLat == 0) {
			lastLat = currentLat;
			lastLong = currentLong;
		} else {

			Location locationA = new Location("point A");

			locationA.setLatitude(lastLat);
			locationA.setLongitude(lastLong);

			Location locationB = new Location("point B");

			locationB.setLatitude(currentLat);
			locationB.setLongitude(currentLong);
			lastLat = currentLat;
			lastLong = currentLong;

			distance = locationA.distanceTo(locationB);

		}

		// Falls back to the stored user's id when LoadUserDataListener has not set one.
		if (iUserId == 0) {

			UserDetails user = dbhelper.getUserDetails();
			iUserId = user.getUserId();

		}

		// insert in database

		dbhelper.insertEmpTracking(iUserId, loc.getLatitude(),
				loc.getLongitude(), distance);

	}

	@Override
	public void onLocationChanged(Location location) {
		// Update the user's location

		recordLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// AboutUs is started for every menu item before the id is checked; the settings item then
		// returns true with no further work.
		Intent home=new Intent(MainActivity.this,AboutUs.class);
		startActivity(home);
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			
			
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Checked on every start, so the GPS settings alert shows each time the activity comes
		// back to the foreground while GPS is off.
		if ((test.GpsEnabled() == false)
		) {
			workForceUtil.showGPSSettingsAlert(mContext, MainActivity.this);
		}
	}

	@Override
	public void onBackPressed() {
			super.onBackPressed();
			finish();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes both the network and the GPS registrations, since both use this activity as
		// listener.
		stopLocationUpdates();
		finish();
	}

	@Override
	protected void onStop() {
		// Closes the dialog shown in OnClick once the opened screen has covered this activity.
		if (progress != null) {
			progress.cancel();
			progress.dismiss();
		}
		super.onStop();
	}
}
