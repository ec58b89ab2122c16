/*
 * Covers the smaller screens. MyVisits loads a local page into a WebView with a JavaScript bridge
 * carrying the user. The help screen closes from its menu while About stays open. TrackLocation
 * writes one EmpTracking row per GPS fix only between its start and stop calls, and none after it
 * is torn down.
 */
package com.mivelor.workforceplanner;

import static com.mivelor.workforceplanner.AppHost.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.webkit.WebView;

import com.mivelor.connectivity.TrackLocation;
import com.mivelor.stubs.CompanyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() {
		// Each test starts from the same phone setup.
		AppHost.phone();
	}

	@Test
	public void myVisitsLoadsThePageWithTheStoredUser() {
		AppHost.registeredUser(1);
		MyVisits screen = Robolectric.buildActivity(MyVisits.class).setup().get();
		WebView page = (WebView) screen.findViewById(R.id.webview);
		assertEquals("file:///android_asset/webviews/test.html", shadowOf(page).getLastLoadedUrl());
		// The bridge registered as "UserInfo" gives the page the stored user's id and an https API
		// address.
		JavaScriptDataTransfer userInfo = (JavaScriptDataTransfer) shadowOf(page).getJavascriptInterface("UserInfo");
		assertEquals(CompanyServer.USER_ID, userInfo.getUserId());
		assertTrue(userInfo.getAPIUrl().startsWith("https://"));
		assertTrue(page.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void helpAndAboutOpenUnderTheActionBarAndCloseFromTheMenu() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertNotNull(help.getActionBar());
		// On this screen the settings item closes the activity.
		help.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
		assertTrue(help.isFinishing());
		AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
		assertTrue(about.getActionBar().isShowing());
		assertFalse(about.isFinishing());
	}

	@Test
	public void trackLocationRecordsFixesBetweenStartAndStop() {
		TrackLocation tracker = Robolectric.buildActivity(TrackLocation.class).setup().get();
		ShadowLocationManager gps = shadowOf((LocationManager) tracker.getSystemService(Context.LOCATION_SERVICE));
		// Worked trace: the first fix arrives before startButton and the last after stopButton, so
		// only 18.51 and 18.52 are stored. That gives 2 rows and none at 18.50 or 18.53.
		double[] path = { 18.50, 18.51, 18.52, 18.53 };
		for (int i = 0; i < path.length; i++) {
			if (i == 1) {
				tracker.startButton(null);
			} else if (i == 3) {
				tracker.stopButton(null);
			}
			Location fix = MainActivityTest.fix(path[i], 73.80);
			fix.setTime(System.currentTimeMillis() + i * 1000);
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			gps.simulateLocation(fix);
			// Advances the main looper one second after each fix, so location callbacks run before
			// the next start or stop call.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		assertEquals(2, count("select count(*) from EmpTracking where ExportStatus = 0"));
		assertEquals(0, count("select count(*) from EmpTracking where Latitude in (18.50, 18.53)"));
	}

	@Test
	public void leavingTheTrackerStopsTheFixes() {
		ActivityController<TrackLocation> screen = Robolectric.buildActivity(TrackLocation.class).setup();
		screen.get().startButton(null);
		// Runs the full teardown after starting, then delivers a fix; zero rows shows the listener
		// no longer writes after destroy.
		screen.pause().stop().destroy();
		shadowOf((LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(MainActivityTest.fix(18.50, 73.80));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0, count("select count(*) from EmpTracking"));
	}
}
