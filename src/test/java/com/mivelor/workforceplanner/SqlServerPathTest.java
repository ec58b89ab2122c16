/*
 * Runs three connectivity tasks directly from a MainActivity. CheckAuthenticationTask looks up the
 * IMEI and shows or hides the channel-partner visit control. LoadUserDataTask copies the user's
 * tables down. SyncServerWithLocalTask pushes pending local rows up and returns the user id, or 0
 * on failure. Server state is read back with SyncTest.serverCount and changed through
 * CompanyServer.connect to force failures.
 */
package com.mivelor.workforceplanner;

import static com.mivelor.workforceplanner.AppHost.count;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mivelor.connectivity.CheckAuthenticationTask;
import com.mivelor.connectivity.LoadUserDataTask;
import com.mivelor.connectivity.SyncServerWithLocalTask;
import com.mivelor.db.DatabaseHelper;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.PartyVisitPojo;
import com.mivelor.setter.SalesIssuePojo;
import com.mivelor.stubs.CompanyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

/** The older direct SQL Server path, against the stand-in database. */
@RunWith(RobolectricTestRunner.class)
public class SqlServerPathTest {

	MainActivity main;
	DatabaseHelper db;

	@Before
	public void setUp() {
		AppHost.phone();
		AppHost.server();
		db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void authenticationFindsTheUserByImei() throws Exception {
		new CheckAuthenticationTask(main, false, "111").execute();
		// An unknown IMEI produces this toast and leaves the control invisible, while the
		// registered IMEI makes it visible. Both results arrive asynchronously, hence the polling.
		AppHost.waitFor(() -> "Device is not Registered".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.INVISIBLE, main.mChannelPartnerVisit.getVisibility());
		new CheckAuthenticationTask(main, false, CompanyServer.IMEI).execute();
		AppHost.waitFor(() -> main.mChannelPartnerVisit.getVisibility() == View.VISIBLE);
	}

	@Test
	public void loadUserDataCopiesTheServerTables() throws Exception {
		// get with a timeout blocks until the task's background work is done, and throws a
		// TimeoutException after 30 seconds instead of hanging.
		new LoadUserDataTask(main, CompanyServer.USER_ID).execute().get(30, TimeUnit.SECONDS);
		assertEquals(5, count("select count(*) from Party"));
		assertEquals(CompanyServer.USER_NAME, db.getUserDetails().getUserName());
		assertEquals(4, count("select count(*) from Products"));
		assertEquals(5, count("select count(*) from Location"));
		assertEquals(6, count("select count(*) from LocationType"));
		assertEquals(3, count("select count(*) from PartyType"));
	}

	@Test
	public void syncWithServerPushesPendingRows() throws Exception {
		new LoadUserDataTask(main, CompanyServer.USER_ID).execute().get(30, TimeUnit.SECONDS);
		PartyPojo shop = new PartyPojo();
		shop.setPartyName("Corner Phones");
		shop.setPartyTypeId(3);
		shop.setCreatedDate("2026-12-17");
		shop.setActive(1);
		// The shop is inserted locally without a server id; after sync, its WebPartyId names the
		// row the server created.
		int shopId = db.InsertParty(shop);
		PartyVisitPojo visit = new PartyVisitPojo();
		visit.setPartyId(db.GetAppPartyId(501));
		visit.setVisitDate("2026-12-17");
		visit.setCreatedDate("2026-12-17");
		visit.setStatus(1);
		db.insertPartyVisitData(visit, "insert");
		SalesIssuePojo issue = new SalesIssuePojo();
		issue.setPartyId(db.GetAppPartyId(501));
		issue.setMessage("Late delivery");
		db.insertSalesIssue(issue);
		db.insertEmpTracking(CompanyServer.USER_ID, 18.52, 73.85, 0);

		// A successful sync returns the user id. The toast is polled separately because it may
		// appear after the result.
		assertEquals(CompanyServer.USER_ID, (int) new SyncServerWithLocalTask(main, CompanyServer.IMEI).execute()
				.get(30, TimeUnit.SECONDS));
		AppHost.waitFor(() -> "Data Synced with Server".equals(ShadowToast.getTextOfLatestToast()));
		int webId = count("select WebPartyId from Party where Id = " + shopId);
		assertEquals(1, SyncTest.serverCount("select count(*) from Parties where PartyName = 'Corner Phones' and Id = "
				+ webId));
		assertEquals(1, SyncTest.serverCount("select count(*) from PartyVisits where PartyId = 501"));
		assertEquals(1, SyncTest.serverCount("select count(*) from Complaint where ComplaintDescription = 'Late delivery'"));
		assertEquals(1, SyncTest.serverCount("select count(*) from EmployeeTracking"));
		// The four ExportStatus 0 counts sum to zero, proving every pushed row was marked
		// exported.
		assertEquals(0, count("select count(*) from PartyVisit where ExportStatus = 0")
				+ count("select count(*) from SalesIssue where ExportStatus = 0")
				+ count("select count(*) from EmpTracking where ExportStatus = 0")
				+ count("select count(*) from Party where ExportStatus = 0"));
	}

	@Test
	public void failedSyncKeepsTheLastSyncTimeAndIsNotReportedAsSynced() throws Exception {
		new LoadUserDataTask(main, CompanyServer.USER_ID).execute().get(30, TimeUnit.SECONDS);
		String lastSync = db.getUserDetails().getLastSyncDateTime();
		PartyPojo shop = new PartyPojo();
		shop.setPartyName("Corner Phones");
		shop.setPartyTypeId(3);
		shop.setCreatedDate("2026-12-17");
		shop.setActive(1);
		PartyVisitPojo visit = new PartyVisitPojo();
		// This visit belongs to the new, never-synced shop rather than to a downloaded party.
		visit.setPartyId(db.InsertParty(shop));
		visit.setVisitDate("2026-12-17");
		visit.setCreatedDate("2026-12-17");
		visit.setStatus(1);
		db.insertPartyVisitData(visit, "insert");
		try (Connection c = CompanyServer.connect(); Statement s = c.createStatement()) {
			// Renaming a server table makes the next sync fail. The result 0 and the unchanged
			// LastSyncDateTime show that a failed run records no sync time.
			s.execute("alter table LocationType rename to LocationTypeGone");
		}
		assertEquals(0, (int) new SyncServerWithLocalTask(main, CompanyServer.IMEI).execute()
				.get(30, TimeUnit.SECONDS));
		assertEquals(lastSync, db.getUserDetails().getLastSyncDateTime());

		try (Connection c = CompanyServer.connect(); Statement s = c.createStatement()) {
			s.execute("alter table LocationTypeGone rename to LocationType");
			// With the table restored, a check constraint now rejects the shop's row, so the
			// failure moves to the upload.
			s.execute("alter table Parties add constraint NoNewShops check (PartyName <> 'Corner Phones')");
		}
		assertEquals(0, (int) new SyncServerWithLocalTask(main, CompanyServer.IMEI).execute()
				.get(30, TimeUnit.SECONDS));
		AppHost.waitFor(() -> "Device not registered on Server".equals(ShadowToast.getTextOfLatestToast()));
		// No visit reached the server, and the local visit is still pending for the next attempt.
		assertEquals(0, SyncTest.serverCount("select count(*) from PartyVisits"));
		assertEquals(1, count("select count(*) from PartyVisit where ExportStatus = 0"));
	}
}
