package com.mivelor.connectivity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import com.mivelor.db.DatabaseHelper;

import java.util.ArrayList;

/**
 * Records GPS fixes in memory and as tracking rows. Updates arrive only between startButton and
 * stopButton, or the screen's end.
 */
public class TrackLocation extends Activity {

	LocationManager locationManager;
	LocationListener locationListener;
	/**
	 * Gains one entry per fix and is never cleared in this class.
	 */
	ArrayList<String> recordedLocations = new ArrayList<String>();
	Context mContext = this;
	String mLatitude, mLongitude;
	String mDate;
	Double oldLat, oldLong, newLat, newLong;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		locationListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {

			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onLocationChanged(Location location) {
				recordLocation(location);

			}
		};

	}

	public void recordLocation(Location loc) {
        String locStr = "Lat: " + String.valueOf(loc.getLatitude()) +
                        " Long: " + String.valueOf(loc.getLongitude());

        recordedLocations.add(locStr);
        DatabaseHelper dbhelper=DatabaseHelper.getInstance(mContext);
        // The first and last arguments are fixed values; only latitude and longitude come from the
        // fix.
        dbhelper.insertEmpTracking(1, loc.getLatitude(), loc.getLongitude(), 0.0);
}

public void startButton(View view){
        // Fixes arrive at most every 500 ms and only after moving at least 1 m. They continue
        // until stopButton or onDestroy removes the listener.
        locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 500 /*min time*/, 1 /*min distance*/,
                        locationListener);
}

public void stopButton(View view){
        locationManager.removeUpdates(locationListener);
}

@Override
protected void onDestroy() {
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
}
}
