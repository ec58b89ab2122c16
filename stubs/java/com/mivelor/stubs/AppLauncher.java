/*
 * Stand-in for the phone and the Android host that start the app: launches the app's launcher
 * activity inside Robolectric on a phone with the seeded IMEI, against the company server
 * stand-in, and prints what the user sees at each step. Run: mvn -q test -Dtest=AppLauncher
 */
package com.mivelor.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	/** The serving GSM cell of the phone's stand-in: location area code and cell id. */
	public static final int CELL_LAC = 4021, CELL_ID = 18243;

	@Test
	public void launch() throws Exception {
		dalvik.system.CloseGuard.setEnabled(false);
		CompanyServer.start();
		CompanyServer.reset();
		Application app = RuntimeEnvironment.getApplication();
		playPhone(app, CompanyServer.MD_LATITUDE, CompanyServer.MD_LONGITUDE);
		System.out.println("Phone IMEI " + CompanyServer.IMEI + ", tapping the app's launcher icon");

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		show(screen);
		// Follows only the first activity started within 30 idle seconds and then returns, while a
		// device keeps the app running and moves through every later screen.
		for (int second = 0; second < 30; second++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Thread.sleep(200);
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				screen = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				show(screen);
				return;
			}
		}
		System.out.println("The app stayed on " + screen.getClass().getSimpleName());
		show(screen);
	}

	/** The phone's side: permissions granted, the seeded IMEI, a serving cell, a battery reading and a GPS fix. */
	public static void playPhone(Application app, double lat, double lng) {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId(CompanyServer.IMEI);
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(CELL_LAC, CELL_ID);
		shadowOf(phone).setCellLocation(cell);
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// The battery reading is fixed at 80 of 100 here; on a device the system keeps this sticky
		// broadcast current as the charge changes.
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		app.sendStickyBroadcast(battery);
		LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	static void show(Activity screen) {
		System.out.println("== On screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
		print(screen.getWindow().getDecorView());
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageButton) {
			System.out.println("   ImageButton: " + view.getContentDescription());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
