/*
 * Tests full synchronisation. The sync-now button on MainActivity pulls newer server data and
 * pushes pending local rows, while SyncService pushes but leaves the travel expense. A missing
 * network raises an alert, and a failed first download keeps the starting sync date. pendingWork
 * seeds a day of unsent rows, and serverCount reads results straight from the server database;
 * SqlServerPathTest uses serverCount too.
 */
package com.mivelor.workforceplanner;

import static com.mivelor.workforceplanner.AppHost.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.mivelor.db.APISynchronizer;
import com.mivelor.db.DatabaseHelper;
import com.mivelor.service.SyncService;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.PartyVisitDetailsPojo;
import com.mivelor.setter.PartyVisitPojo;
import com.mivelor.setter.SalesIssuePojo;
import com.mivelor.setter.TravelExpensePojo;
import com.mivelor.stubs.CompanyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	/**
	 * Opens a new connection for each call and returns the first column of the first row. The
	 * query must therefore yield at least one row, as a count always does.
	 */
	static int serverCount(String sql) throws Exception {
		try (Connection c = CompanyServer.connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/** What a day's work leaves on the phone: a new retailer, a visit, an issue, an expense, fixes. */
	static int pendingWork(DatabaseHelper db) {
		PartyPojo shop = new PartyPojo();
		shop.setPartyName("Fresh Mobiles");
		shop.setPartyTypeId(3);
		// The parent is the local id of server party 501, and after sync the server row must show
		// PartyParentId 501, so the id is translated on upload.
		shop.setPartyParentId(DatabaseHelperLookup.localId(501));
		shop.setMobileNo("9000000001");
		shop.setAddress("5 Station Road");
		shop.setCreatedDate("2026-12-17");
		shop.setActive(1);
		int shopId = db.InsertParty(shop);
		PartyVisitPojo visit = new PartyVisitPojo();
		visit.setPartyId(DatabaseHelperLookup.localId(501));
		visit.setCheckInTime("10:00 AM ");
		visit.setCheckOutTime("10:30 AM ");
		visit.setVisitDate("2026-12-17");
		visit.setCreatedDate("2026-12-17");
		visit.setStatus(1);
		int visitId = db.insertPartyVisitData(visit, "insert");
		PartyVisitDetailsPojo line = new PartyVisitDetailsPojo();
		line.setPartyVisitId(visitId);
		line.setProductId(205);
		line.setColorId(1);
		// The quantity is stored as text here; on the server it is checked as the number 6.
		line.setQuantity("6");
		db.insertPartyVisitDetailData(line);
		SalesIssuePojo issue = new SalesIssuePojo();
		// The issue points at the shop's local id, but the server's Complaint row must end up with
		// the shop's new web id.
		issue.setPartyId(shopId);
		issue.setMessage("Needs stock");
		issue.setIssueType(1);
		db.insertSalesIssue(issue);
		TravelExpensePojo expense = new TravelExpensePojo();
		expense.setTravelModeId(1);
		expense.setTravelDate("17-12-2026");
		expense.setTotalExpense(45);
		db.insertUpdateTravelExpense(expense, "insert");
		db.insertEmpTracking(CompanyServer.USER_ID, 18.52, 73.85, 0);
		// Two fixes, so the server's EmployeeTracking table must reach exactly 2 rows.
		db.insertEmpTracking(CompanyServer.USER_ID, 18.53, 73.85, 1100);
		return shopId;
	}

	@Test
	public void syncNowPullsNewServerDataPushesPendingRowsAndStoresServerIds() throws Exception {
		AppHost.phone();
		DatabaseHelper db = AppHost.downloaded();
		int shopId = pendingWork(db);
		// A server colour row for product 205 is recreated with CreatedAt one minute ahead of now,
		// so it counts as new and must be pulled. Deleting it first keeps the insert from adding a
		// duplicate.
		try (Connection c = CompanyServer.connect(); PreparedStatement add = c.prepareStatement(
				"insert into ProductColor (ProductId, ColorId, Active, CreatedAt) values (205, 2, 1, ?)")) {
			c.createStatement().executeUpdate("delete from ProductColor where ProductId = 205 and ColorId = 2");
			add.setTimestamp(1, new java.sql.Timestamp(System.currentTimeMillis() + 60000));
			add.executeUpdate();
		}
		// Removing the same row locally means its reappearance proves the pull happened.
		db.getWritableDatabase().execSQL("delete from Products where ProductId = 205 and ColorId = 2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		main.findViewById(R.id.ico_3).performClick();
		// A single polled condition, because the pull and the push finish in the background in no
		// fixed order.
		AppHost.waitFor(() -> count("select count(*) from Party where WebPartyId > 0 and ExportStatus = 1 and Id = "
				+ shopId) == 1
				&& count("select count(*) from PartyVisit where ExportStatus = 0") == 0
				&& count("select count(*) from SalesIssue where ExportStatus = 0") == 0
				&& count("select count(*) from TravelExpense where ExportStatus = 0") == 0
				&& count("select count(*) from EmpTracking where ExportStatus = 0") == 0
				&& count("select count(*) from Products where ProductId = 205 and ColorId = 2") == 1
				&& serverCount("select count(*) from EmployeeTracking") == 2
				&& serverCount("select count(*) from Complaint") == 1);
		int webId = count("select WebPartyId from Party where Id = " + shopId);
		assertEquals(1, serverCount("select count(*) from Parties where PartyName = 'Fresh Mobiles' and Id = " + webId
				+ " and PartyParentId = 501"));
		assertEquals(1, serverCount("select count(*) from PartyVisits where PartyId = 501"));
		assertEquals(1, serverCount("select count(*) from PartyVisitDetails where ProductId = 205 and Quantity = 6"));
		assertEquals(1, serverCount("select count(*) from Complaint where PartyId = " + webId));
		assertEquals(1, serverCount("select count(*) from TravelExpenses where UserId = " + CompanyServer.USER_ID));
		// A successful sync rewrites the stored sync time.
		assertTrue(db.getUserDetails().getLastSyncDateTime().startsWith("20"));
	}

	@Test
	public void syncNowWithoutConnectionAlerts() {
		AppHost.phone();
		AppHost.registeredUser(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The network is removed after setup, so only the button click sees the missing
		// connection.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.ico_3).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet Connection ! Please try later", shadowOf(alert).getTitle().toString());
	}

	@Test
	public void syncServiceUploadsPendingRows() throws Exception {
		AppHost.phone();
		DatabaseHelper db = AppHost.downloaded();
		int shopId = pendingWork(db);
		Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
		AppHost.waitFor(() -> count("select count(*) from Party where WebPartyId > 0 and Id = " + shopId) == 1
				&& count("select count(*) from PartyVisit where ExportStatus = 0") == 0
				&& count("select count(*) from SalesIssue where ExportStatus = 0") == 0
				&& count("select count(*) from EmpTracking where ExportStatus = 0") == 0
				&& serverCount("select count(*) from EmployeeTracking") == 2
				&& serverCount("select count(*) from Complaint") == 1);
		// Unlike sync-now, the service leaves the travel expense pending.
		assertEquals(1, count("select count(*) from TravelExpense where ExportStatus = 0"));
	}

	@Test
	public void failedFirstDownloadLeavesTheOldestSyncDateToFetchAgain() throws Exception {
		AppHost.phone();
		AppHost.server();
		try (Connection c = CompanyServer.connect()) {
			// Dropping the server's Settings table makes part of the download fail, while the
			// parties still arrive.
			c.createStatement().execute("drop table Settings");
		}
		DatabaseHelper db = AppHost.registeredUser(1);
		new APISynchronizer(RuntimeEnvironment.getApplication()).DownloadData();
		// The sync date stays at its starting value even though the five parties were stored.
		AppHost.waitFor(() -> "01/01/2001".equals(db.getUserDetails().getLastSyncDateTime())
				&& count("select count(*) from Party") == 5);
		// Waits briefly and drains the main looper so any late callbacks run before checking again
		// that the date did not change.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("01/01/2001", db.getUserDetails().getLastSyncDateTime());
	}
}
