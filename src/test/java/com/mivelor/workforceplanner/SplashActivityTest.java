/*
 * Follows the start-up branches of the splash screen. A new phone is registered by its IMEI, the
 * server tables are downloaded and MainActivity opens. An IMEI the server does not know gives a
 * toast and no registration, and a missing network gives a toast at once. A phone with a stored
 * user goes home without downloading. Navigation is delayed, so each test advances the main looper
 * by several seconds before looking for the next activity.
 */
package com.mivelor.workforceplanner;

import static com.mivelor.workforceplanner.AppHost.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.mivelor.db.DatabaseHelper;
import com.mivelor.setter.UserDetails;
import com.mivelor.stubs.CompanyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	Application app;

	@Before
	public void setUp() {
		// The server is brought up before the phone is configured, for every test.
		AppHost.server();
		app = AppHost.phone();
	}

	@Test
	public void newPhoneRegistersDownloadsAndOpensHome() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		DatabaseHelper db = DatabaseHelper.getInstance(app);
		// The download runs in the background, so the test polls until every table reaches its
		// expected size rather than asserting once.
		AppHost.waitFor(() -> count("select count(*) from Party") == 5
				&& count("select count(*) from Products") == 4
				&& count("select count(*) from EDSRSettings") == 1
				&& count("select count(*) from Location") == 5
				&& count("select count(*) from PartyType") == 3
				&& count("select count(*) from LocationType") == 6);
		UserDetails user = db.getUserDetails();
		assertEquals(CompanyServer.USER_ID, user.getUserId());
		assertEquals(CompanyServer.USER_NAME, user.getUserName());
		assertEquals(1, user.getActive());
		// The downloaded settings turn UserGPSChecking on.
		assertEquals(1, db.GetKeyValue("UserGPSChecking"));
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void unknownImeiShowsTheImeiError() throws Exception {
		// Replaces the device id from the phone setup with one for which the server has no user.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppHost.waitFor(() -> "IMEI not registered !".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, DatabaseHelper.getInstance(app).getUserDetailsCount());
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		// Six seconds covers the delay the other paths need, yet no activity is started.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void noConnectionShowsTheNoInternetScreen() {
		// With no active network the toast is asserted right after setup without waiting, so it is
		// shown during start-up.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("Device is not connected to internet", ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void returningUserGoesStraightHome() {
		AppHost.registeredUser(1);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// An empty Party table shows that no download ran for the stored user.
		assertEquals(0, count("select count(*) from Party"));
	}
}
