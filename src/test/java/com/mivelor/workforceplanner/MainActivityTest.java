/*
 * Robolectric tests of MainActivity with a user already stored. An active user sees their name and
 * mobile number, SyncService is started, each dashboard button opens its screen, and the menu
 * opens AboutUs. An inactive user gets a toast and no dashboard. Location fixes store EmpTracking
 * rows with the distance moved.
 */
package com.mivelor.workforceplanner;

import static com.mivelor.workforceplanner.AppHost.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.mivelor.service.SyncService;
import com.mivelor.stubs.CompanyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		// Before each test, the singletons are cleared and the phone is placed at the
		// distributor's position.
		AppHost.phone();
	}

	@Test
	public void activeUserSeesNameButtonsAndEachOpensItsScreen() {
		AppHost.registeredUser(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(CompanyServer.USER_NAME, ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		assertEquals(CompanyServer.USER_MOBILE, ((TextView) main.findViewById(R.id.mobileNumber)).getText().toString());
		assertEquals(SyncService.class.getName(),
				shadowOf(main).getNextStartedService().getComponent().getClassName());

		// Buttons and screens are paired by index. ico_3 is only checked for visibility after the
		// loop, not clicked.
		int[] ids = { R.id.Channel_Partner_Visit, R.id.Retailer_Visit, R.id.Retailer_Appointment,
				R.id.Network, R.id.ico_1, R.id.ico_2, R.id.ico_4 };
		Class<?>[] screens = { ChannelPartnerVisitForm.class, RetailerVisitForm.class,
				RetailerAppointmentForm.class, SalesIssueActivity.class, MyVisits.class,
				ExpensesActivity.class, HelpActivity.class };
		for (int i = 0; i < ids.length; i++) {
			View button = main.findViewById(ids[i]);
			assertEquals(View.VISIBLE, button.getVisibility());
			button.performClick();
			// getNextStartedActivity removes the intent it returns, so each pass reads the intent
			// from that pass's click.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		assertEquals(View.VISIBLE, main.findViewById(R.id.ico_3).getVisibility());

		main.onOptionsItemSelected(new RoboMenuItem(R.id.about_app));
		assertEquals(AboutUs.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void inactiveUserGetsTheImeiError() {
		AppHost.registeredUser(0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("IMEI not registered !", ShadowToast.getTextOfLatestToast());
		// A null view shows the dashboard layout was never shown.
		assertNull(main.findViewById(R.id.Channel_Partner_Visit));
	}

	@Test
	public void locationFixAddsATrackingRowWithTheDistanceMoved() {
		AppHost.registeredUser(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both fixes are stored for the user. The second is 0.01° of latitude north of the first,
		// which near 18.5° N is about 1106 m, the largest stored distance.
		main.onLocationChanged(fix(18.5204, 73.8567));
		main.onLocationChanged(fix(18.5304, 73.8567));
		assertEquals(2, count("select count(*) from EmpTracking where ExportStatus = 0 and UserId = "
				+ CompanyServer.USER_ID));
		assertEquals(1106, count("select cast(max(Distance) as integer) from EmpTracking"));
	}

	static Location fix(double lat, double lng) {
		Location location = new Location("gps");
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}
}
