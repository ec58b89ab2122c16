/*
 * Collects static helpers that format and compare clock times and dates, and instance helpers that
 * read battery level and telephony data or show modal alert dialogs. The time helpers share the
 * 12-hour "hh:mm a" form, so strings from getTime and parseDate can be passed to getSpentTime.
 * getDate, getMobileLocationId and BatteryLevel also store their results in fields. Every dialog
 * is non-cancelable, so it closes only through its buttons.
 */
package com.mivelor.connectivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.Html;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class WorkForceUtil {

	public float Battery_Level;

	public static String getTime() {
		Date alsoNow = Calendar.getInstance().getTime();
		// Formats in 12-hour form with the default locale and a trailing space, e.g. 14:05 gives
		// "02:05 PM ".
		SimpleDateFormat converter = new SimpleDateFormat("hh:mm a ");
		String Time = converter.format(alsoNow);

		return Time;
	}

	public static Boolean isTrackable() {

		boolean isTrackable = false;
		boolean isWorkingDay = false;
		// Only Monday to Friday count as working days; Saturday and Sunday leave the result false.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

		switch (day) {
		case Calendar.SUNDAY:
			isWorkingDay = false;
			break;

		case Calendar.SATURDAY:
			isWorkingDay = false;
			break;

		case Calendar.MONDAY:
			isWorkingDay = true;
			break;

		case Calendar.TUESDAY:
			isWorkingDay = true;
			break;

		case Calendar.WEDNESDAY:
			isWorkingDay = true;
			break;

		case Calendar.THURSDAY:
			isWorkingDay = true;
			break;
			
		case Calendar.FRIDAY:
			isWorkingDay = true;
			
			break;

		}
		if (isWorkingDay) {
			try {
				Date mToday = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
				String curTime = sdf.format(mToday);
				// Formatting and reparsing drops the date, so all three times fall on the same
				// base day and compare by clock time alone. Both bounds are exclusive at minute
				// precision: 9:00 AM gives false, 9:01 AM and 8:59 PM give true. AM/PM markers
				// follow the default locale, and any parse failure leaves the result false.
				Date todayTime = sdf.parse(curTime);
				Date mornTime = sdf.parse("9:00 AM");
				Date eveTime = sdf.parse("9:00 PM");
				if (todayTime.after(mornTime) && todayTime.before(eveTime)) {
					isTrackable = true;
					System.out.println("done by Alex and Sam");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isTrackable;

	}

	// function for getting time spent time, between two times in getTime()'s form
	public static String getSpentTime(String chkInTime, String chkOutTime) {

		SimpleDateFormat formater = new SimpleDateFormat("hh:mm a");
		// Stays null when either string fails to parse; parse ignores text after the AM/PM marker,
		// so getTime's trailing space is accepted.
		String spTime = null;
		try {
			Date checkInTime = formater.parse(chkInTime);
			Date checkOutTime = formater.parse(chkOutTime);
			// Splits the millisecond difference into hours, leftover minutes and leftover seconds;
			// e.g. "09:15 AM" to "05:45 PM" is 30,600,000 ms, giving "08:30:00". Seconds are
			// always 00 because the inputs carry minutes only.
			long spentTime = checkOutTime.getTime() - checkInTime.getTime();

			spTime = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(spentTime),
					TimeUnit.MILLISECONDS.toMinutes(spentTime)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(spentTime)),
					TimeUnit.MILLISECONDS.toSeconds(spentTime)
							- TimeUnit.MINUTES
									.toSeconds(TimeUnit.MILLISECONDS
											.toMinutes(spentTime)));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return spTime;

	}

	/**
	 * Shared by all callers; getDate overwrites date on each call, while parseDate uses its own
	 * local Time instead of this field.
	 */
	static String date = null;
	static String Time = null;

	public static String getDate() {
		Date now = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		date = sdfDate.format(now);

		return date;

	}

	public String convertDate(Date dd) {
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdfDate.format(dd);

		return date;

	}

	public static String parseDate(String time) {
		String Time = null;
		try {
			SimpleDateFormat sd = new SimpleDateFormat("HH:mm:ss");
			Date d = sd.parse(time);
			// Converts a 24-hour string to 12-hour form, e.g. "14:05:30" gives "02:05 PM"; on
			// failure the exception is printed and null returned.
			Time = new SimpleDateFormat("hh:mm aa").format(d);
		} catch (Exception e) {
			System.out.println(e);
		}
		return Time;

	}

	int level;
	int scale;
	public float batteryPct;

	public float BatteryLevel(Context context) {
		// A null receiver registers nothing and just returns the last sticky
		// ACTION_BATTERY_CHANGED intent.
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Both extras default to -1 when absent; e.g. level 45 with scale 100 gives 0.45, then
		// 45.0 percent, also kept in batteryPct.
		batteryPct = level / (float) scale;
		batteryPct = batteryPct * 100;
		System.out.println(batteryPct);
		return batteryPct;
	}

	int isSync;

	public static String getImeiNo(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Returns whatever getDeviceId gives, which can be null; the value is logged before being
		// returned.
		String device_Imei = tm.getDeviceId();
		Log.e("device_Imei ", String.valueOf(device_Imei));
		System.out.println(device_Imei);
		return device_Imei;

	}

	String cellIdString;

	public String getMobileLocationId(Context context) {

		TelephonyManager tele = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Only GSM phones look up a cell id; for other phones, or when the NullPointerException
		// from a null cell location is caught, this returns the cellIdString this object already
		// holds, null on first use.
		if (TelephonyManager.PHONE_TYPE_GSM == tele.getPhoneType()) {
			try {
				GsmCellLocation cellLoc = (GsmCellLocation) tele.getCellLocation();
				int cellId = cellLoc.getCid();

				cellIdString = Integer.toString(cellId);

			} catch (NullPointerException e1) {

				e1.printStackTrace();
				e1.getMessage();
			}

		}

		return cellIdString;
	}

	public void showGPSSettingsAlert(final  Context context, final Activity act) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(Html.fromHtml("<font color='#500000'><b>GPS Settings</b></font>"));
		alertDialog.setMessage(Html
						.fromHtml("<font color='#500000'>GPS is not Enabled. Do you want to go Settings Menu?</font>"));
		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						// Opens the system location settings; only Cancel finishes the given
						// activity.
						context.startActivity(intent);
					}
				});
		alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						act.finish();
					}
				});
		alertDialog.setCancelable(false);
		alertDialog.show();
	}
	
	public void showErrorAlert(final  Context context) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(Html.fromHtml("<font color='#500000'><b>Form Contains Error.</b></font>"));
		alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only closes the dialog; the activity stays open.
						dialog.cancel();
					}
				});
		alertDialog.setCancelable(false);
		alertDialog.show();
	}
	public void showSettingsAlert(final  Context context, final Activity act) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(Html.fromHtml("<font color='#500000'><b>Device Not Registered</b></font>"));
		alertDialog.setMessage(Html
						.fromHtml("<font color='#500000'>Your Device Is Not Registered. Please Contact System Administration</font>"));
		
		alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Finishes the given activity, so acknowledging the alert leaves that
						// screen.
						act.finish();
					}
				});
		
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	// helper method
			public void noInternetAlert(final Context context,final Activity act) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				alertDialog.setTitle(Html
						.fromHtml("<font color='#500000'><b>No Internet Connection.</b></font>"));
				alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								act.finish();
							}
						});
				alertDialog.setCancelable(false);
				alertDialog.show();
				
				
			}

			public void noInternetAlertDialogClose(final Context context,final Activity act, String Mess) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				alertDialog.setTitle(Html
						.fromHtml("<font color='#500000'><b>" + Mess + "</b></font>"));
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				alertDialog.setCancelable(false);
				alertDialog.show();
			}
}
