/*
 * Reads and edits Party rows by server id through the DatabaseHelper singleton, for the form
 * tests.
 */
package com.mivelor.workforceplanner;

import com.mivelor.db.DatabaseHelper;

import org.robolectric.RuntimeEnvironment;

/** Local rows of server parties, for the form tests. */
final class DatabaseHelperLookup {

	static int localId(int webPartyId) {
		return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).GetAppPartyId(webPartyId);
	}

	/**
	 * Zero coordinates are what the visit form reports as a missing GPS entry.
	 */
	static void clearPosition(int webPartyId) {
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
				"update Party set Latitude = 0, Longitude = 0 where WebPartyId = ?", new Object[] { webPartyId });
	}

	private DatabaseHelperLookup() {
	}
}
