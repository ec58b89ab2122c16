package com.mivelor.workforceplanner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.widget.AdapterView;

import com.mivelor.db.APICommunicator;
import com.mivelor.db.APISynchronizer;
import com.mivelor.db.DatabaseHelper;
import com.mivelor.setter.UserDetails;
import com.mivelor.stubs.AppLauncher;
import com.mivelor.stubs.CompanyServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Plays the phone (through the launcher's stand-in) and the host for the tests, and clears the app's
 * singletons, which would otherwise outlive one test's application.
 */
final class AppHost {

	static final double MD_LAT = CompanyServer.MD_LATITUDE, MD_LNG = CompanyServer.MD_LONGITUDE;

	static Application phone() {
		return phone(MD_LAT, MD_LNG);
	}

	static Application phone(double lat, double lng) {
		clearStatic(DatabaseHelper.class, "databaseHelper");
		clearStatic(APICommunicator.class, "apiCommunicator");
		Application app = RuntimeEnvironment.getApplication();
		AppLauncher.playPhone(app, lat, lng);
		return app;
	}

	/** The stand-in server, started once for the JVM and back at its seed. */
	static void server() {
		CompanyServer.start();
		CompanyServer.reset();
	}

	/** The seeded user stored with the given Active flag, and the IMEI the splash screen keeps. */
	static DatabaseHelper registeredUser(int active) {
		RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE).edit()
				.putString("imeiNo", CompanyServer.IMEI).commit();
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		UserDetails user = new UserDetails();
		user.setUserId(CompanyServer.USER_ID);
		user.setUserName(CompanyServer.USER_NAME);
		user.setMobileNo(CompanyServer.USER_MOBILE);
		user.setLastSyncDateTime("2024-01-01T09:00:00");
		user.setOfficeId(3);
		user.setActive(active);
		db.insertUpdateUserDetailsData(user, "insert");
		return db;
	}

	/** The seeded user with the server's data downloaded, as after registration. */
	static DatabaseHelper downloaded() throws Exception {
		server();
		DatabaseHelper db = registeredUser(1);
		new APISynchronizer(RuntimeEnvironment.getApplication()).DownloadData();
		waitFor(() -> count("select count(*) from Party") == 5 && count("select count(*) from Products") == 4
				&& count("select count(*) from Location") == 5 && count("select count(*) from EDSRSettings") == 1);
		return db;
	}

	/** Picks the row naming the text, as a user's tap does: selection, then the listener. */
	static void select(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			if (String.valueOf(list.getItemAtPosition(i)).contains(text)) {
				list.setSelection(i);
				list.getOnItemSelectedListener().onItemSelected(list, null, i, list.getItemIdAtPosition(i));
				return;
			}
		}
		fail(text + " not listed");
	}

	/** Runs the main looper until the condition holds, while the app's network threads work. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out waiting");
	}

	static int count(String sql) {
		Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
				.getReadableDatabase().rawQuery(sql, null);
		try {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
		}
	}

	static String text(String sql) {
		Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
				.getReadableDatabase().rawQuery(sql, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	private static void clearStatic(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private AppHost() {
	}
}
