package com.mivelor.connectivity;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

/**
 * GPS helper of the home screen and the visit forms. They build it in field initialisers, before
 * onCreate, so the location service is looked up only when a method is first called.
 */
public class TestGps implements LocationListener {

	Context mContext;
	LocationManager locationManager;
	double latitude;
	double longitude;

	public TestGps(Context context, Activity activity) {
		this.mContext = context;
	}

	LocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = (LocationManager) mContext
					.getSystemService(Context.LOCATION_SERVICE);
		}
		return locationManager;
	}

	public boolean GpsEnabled() {
		return getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Keeps the phone's current fix: the last known GPS fix, else the last network fix. While GPS
	 * is on, later fixes replace it until stopUsingGPS.
	 */
	public void showLocation() {
		LocationManager manager = getLocationManager();
		if (GpsEnabled()) {
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 5, this);
		}
		Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (fix == null) {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (fix != null) {
			onLocationChanged(fix);
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * The first address line Android's Geocoder gives for the point, or the forms' "No Fetch Data"
	 * marker when it finds none.
	 */
	public String getAddress(double lat, double lng) {
		try {
			List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
					.getFromLocation(lat, lng, 1);
			if (addresses != null && !addresses.isEmpty()
					&& addresses.get(0).getMaxAddressLineIndex() >= 0) {
				return addresses.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "No Fetch Data" + "No Fetch Data" + "No Fetch Data";
	}

	public void stopUsingGPS() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
