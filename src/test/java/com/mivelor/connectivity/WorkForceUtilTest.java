/*
 * Robolectric tests of WorkForceUtil's helpers. They cover the time between two 12-hour strings,
 * the conversion from 24-hour to 12-hour time, the shapes of the current time and date strings,
 * and the battery percentage read from a sticky battery broadcast. Input that can't be parsed is
 * expected to give null, not an exception.
 */
package com.mivelor.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkForceUtilTest {

	@Test
	public void spentTimeIsHoursMinutesAndSecondsApart() {
		// 11:50 AM to 12:10 PM crosses noon and is 20 minutes apart, so the result is 00:20:00;
		// the inputs end in a space, like getTime's output.
		assertEquals("00:20:00", WorkForceUtil.getSpentTime("11:50 AM ", "12:10 PM "));
		// A start time that doesn't parse gives null.
		assertNull(WorkForceUtil.getSpentTime("later", "11:45 AM "));
	}

	@Test
	public void twentyFourHourTimeBecomesTwelveHour() {
		assertEquals("02:05 PM", WorkForceUtil.parseDate("14:05:00"));
		// Midnight, 00:00:00, must become 12:00 AM, not 00:00 AM.
		assertEquals("12:00 AM", WorkForceUtil.parseDate("00:00:00"));
		assertNull(WorkForceUtil.parseDate("2 pm"));
		// getTime ends in a trailing space, the same shape getSpentTime takes.
		assertTrue(WorkForceUtil.getTime().matches("\\d\\d:\\d\\d [AP]M "));
		assertTrue(WorkForceUtil.getDate().matches("\\d{4}-\\d\\d-\\d\\d"));
	}

	@Test
	public void batteryLevelIsAPercentOfTheScale() {
		Application app = RuntimeEnvironment.getApplication();
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 45);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 50);
		app.sendStickyBroadcast(battery);
		// A level of 45 on a scale of 50 is 45 / 50 × 100 = 90.0, checked to within 0.001.
		assertEquals(90.0f, new WorkForceUtil().BatteryLevel(app), 0.001f);
	}
}
