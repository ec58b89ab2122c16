/*
 * Robolectric tests that run DatabaseHelper against the application of each test. They cover
 * sorted dropdown lists, party rows keyed by both a server id and a local id, settings looked up
 * by value, existence checks that must close their cursors, and the export queues for tracking
 * points, new parties, sales issues and travel expenses. setUp rebuilds the singleton before every
 * test. serverParty is the shared way to store a party as if it came from the server.
 */
package com.mivelor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivelor.setter.EdsrSettingsPojo;
import com.mivelor.setter.EmpTrackingPojo;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.Product;
import com.mivelor.setter.SalesIssuePojo;
import com.mivelor.setter.TravelExpensePojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		// The private static instance is reset by reflection so that getInstance builds a helper
		// for this test's application instead of keeping one made for an earlier test.
		java.lang.reflect.Field single = DatabaseHelper.class.getDeclaredField("databaseHelper");
		single.setAccessible(true);
		single.set(null, null);
		db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Stores an active party with Estatus 1 through the "insert" path. The returned pojo carries
	 * no local id, so a caller that wants to update it must first set the id read back through
	 * GetAppPartyId.
	 */
	PartyPojo serverParty(int webId, int type, int parent, String name) {
		PartyPojo party = new PartyPojo();
		party.setWebPartyId(webId);
		party.setPartyTypeId(type);
		party.setPartyParentId(parent);
		party.setPartyName(name);
		party.setActive(1);
		party.setEstatus(1);
		db.InsertUpdateParty(party, "insert");
		return party;
	}

	@Test
	public void sortedListPutsSelectFirstThenAscendingKeys() {
		Map<Integer, String> map = new HashMap<Integer, String>();
		map.put(205, "Beta");
		map.put(7, "Alpha");
		map.put(101, "Gamma");
		// HashMap iteration order is not key order, and as text "101" < "205" < "7", so this
		// expected list shows the keys are sorted as numbers: 7, 101, 205. The "SELECT" entry
		// always leads, even for an empty map.
		assertEquals(Arrays.asList("SELECT", "7. Alpha", "101. Gamma", "205. Beta"), DatabaseHelper.getSortedList(map));
		assertEquals(Arrays.asList("SELECT"), DatabaseHelper.getSortedList(new HashMap<Integer, String>()));
	}

	@Test
	public void retailersAreNarrowedByTheDistributorsServerId() {
		// Types 1 and 2 are distributors and type 3 the retailers. The retailers' parent ids are
		// the distributors' server ids 501 and 502, not their local ids.
		serverParty(501, 1, 0, "Metro");
		serverParty(502, 2, 0, "City");
		serverParty(503, 3, 501, "Sai");
		serverParty(505, 3, 502, "Star");
		int metro = db.GetAppPartyId(501);
		// getRetailers is given Metro's local id but matches children on Metro's server id 501, so
		// only Sai comes back. Passing 0 returns both retailers, and getMD(0) returns both
		// distributors.
		assertEquals(Arrays.asList("Sai"), Arrays.asList(db.getRetailers(metro).values().toArray()));
		assertEquals(2, db.getRetailers(0).size());
		assertEquals(2, db.getMD(0).size());
		assertEquals(1, db.getParties(1).size());
		// For "Party", IFExists matches on the server id, so looking up the same row by its local
		// id gives false.
		assertTrue(db.IFExists(503, "Party"));
		assertFalse(db.IFExists(db.GetAppPartyId(503), "Party"));
		assertEquals(501, db.GetWebPartyId(metro));
	}

	@Test
	public void updatingAServerPartyKeepsItsLocalId() {
		PartyPojo metro = serverParty(501, 1, 0, "Metro");
		int localId = db.GetAppPartyId(501);
		// The "update" path finds the row by the pojo's local id, so it has to be set here. The
		// count staying at 1 shows the row was rewritten, not added.
		metro.setId(localId);
		metro.setPartyName("Metro Distributors");
		db.InsertUpdateParty(metro, "update");
		assertEquals("Metro Distributors", db.getParty().get(localId));
		assertEquals(1, db.getParty().size());
	}

	@Test
	public void settingIsLookedUpByKeyValue() {
		EdsrSettingsPojo setting = new EdsrSettingsPojo();
		setting.setId(1);
		setting.setKeyName("GPS Check");
		setting.setKeyValue("UserGPSChecking");
		setting.setActive(1);
		db.InsertUpdateEDSRSettings(setting, "insert");
		// GetKeyValue searches the KeyValue column, not KeyName, so the name "GPS Check" gives 0.
		// The result follows Active: 1 now, and 0 once the update clears it.
		assertEquals(1, db.GetKeyValue("UserGPSChecking"));
		assertEquals(0, db.GetKeyValue("GPS Check"));
		setting.setActive(0);
		db.InsertUpdateEDSRSettings(setting, "update");
		assertEquals(0, db.GetKeyValue("UserGPSChecking"));
	}

	@Test
	public void sentTrackingPointsLeaveThePendingList() {
		// Each point starts unexported, so all three are pending, including the one built through
		// the pojo overload.
		db.insertEmpTracking(7, 18.5, 73.8, 0);
		db.insertEmpTracking(7, 18.6, 73.8, 11000);
		EmpTrackingPojo point = new EmpTrackingPojo();
		point.setEmpId(7);
		point.setLatitude(18.7);
		point.setLongitude(73.8);
		db.insertEmpTracking(point);
		List<EmpTrackingPojo> pending = db.getEmloyeeTrackingDataToSaveOnServer();
		assertEquals(3, pending.size());
		// After the first pending point is marked exported, the first one left has distance 11000,
		// the second one inserted. So the test relies on the queue coming back in insertion order.
		pending.get(0).setExportStatus(1);
		db.updateEmpTracking(pending.get(0));
		List<EmpTrackingPojo> left = db.getEmloyeeTrackingDataToSaveOnServer();
		assertEquals(2, left.size());
		assertEquals(11000, left.get(0).getDistance(), 0);
	}

	@Test
	public void existenceChecksCloseTheirCursors() {
		// Errors from earlier work are dropped first. Garbage collection and finalization then run
		// so that any cursor dropped without close is reported. A stack frame whose method starts
		// with "IF" fails the test and names that frame.
		ShadowCloseGuard.reset();
		for (int i = 0; i < 20; i++) {
			db.IFExists(503, "Party");
			db.IFExists(205, 1);
			db.IFProductExists(205, 1);
		}
		System.gc();
		System.runFinalization();
		for (Throwable leak : ShadowCloseGuard.getErrors()) {
			for (StackTraceElement at : leak.getStackTrace()) {
				assertFalse(at.toString(), at.getMethodName().startsWith("IF"));
			}
		}
	}

	@Test
	public void productInfoIsFoundByProductAndColor() {
		// The color goes in as the string "2" but is looked up as an int. A match needs both
		// product and color, so color 3 gives null.
		db.insertProductInfo(205, "2", 1);
		Product found = db.getProductsInfo(205, 2);
		assertEquals(205, found.getProductId());
		assertEquals(2, found.getColorId());
		assertNull(db.getProductsInfo(205, 3));
	}

	@Test
	public void newPartyIsPendingWithItsActiveFlagAsStatus() {
		PartyPojo shop = new PartyPojo();
		shop.setPartyName("New Shop");
		shop.setActive(1);
		// A party made on the phone has no server id yet and is queued with its Active flag as its
		// status. Storing server id 900 with Estatus 1 takes it off the queue.
		int id = db.InsertParty(shop);
		List<PartyPojo> pending = db.getPartyToSaveOnServer();
		assertEquals(1, pending.size());
		assertEquals(1, pending.get(0).getStatus());
		shop.setId(id);
		shop.setWebPartyId(900);
		shop.setEstatus(1);
		db.updatePartyData(shop);
		assertTrue(db.getPartyToSaveOnServer().isEmpty());
		assertEquals(900, db.getWebPartyId(id));
	}

	@Test
	public void pendingIssuesAndExpensesFollowTheirExportFlag() {
		for (int party : new int[] { 3, 4 }) {
			SalesIssuePojo issue = new SalesIssuePojo();
			issue.setPartyId(party);
			issue.setMessage("issue " + party);
			db.insertSalesIssue(issue);
		}
		// An argument of 0 returns issues for every party, while 4 returns only that party's
		// issue. Exporting one issue leaves 1 pending.
		assertEquals(2, db.getSalesIssueDataToSaveOnServer(0).size());
		SalesIssuePojo forFour = db.getSalesIssueDataToSaveOnServer(4).get(0);
		assertEquals("issue 4", forFour.getMessage());
		forFour.setExportStatus(1);
		db.updateSalesIssue(forFour);
		assertEquals(1, db.getSalesIssueDataToSaveOnServer(0).size());

		TravelExpensePojo expense = new TravelExpensePojo();
		expense.setTotalExpense(45.5);
		db.insertUpdateTravelExpense(expense, "insert");
		TravelExpensePojo stored = db.getTravelExpenseToSaveOnServer().get(0);
		assertEquals(45.5, stored.getTotalExpense(), 0.001);
		// The queue empties even though the test never sets an export flag on the stored row.
		db.UpdateTravelExpense(stored);
		assertTrue(db.getTravelExpenseToSaveOnServer().isEmpty());
	}
}
