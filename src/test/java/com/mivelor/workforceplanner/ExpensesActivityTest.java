/*
 * Drives ExpensesActivity through Robolectric. The travel mode shows or hides the distance field,
 * the travel cost comes from distance times the mode's rate, and the total sums every cost. The
 * date picker writes dd-MM-yyyy, and submit stores one unexported TravelExpense row. The second
 * test covers a lone decimal point and a default locale that writes decimals with a comma.
 */
package com.mivelor.workforceplanner;

import static com.mivelor.workforceplanner.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ExpensesActivityTest {

	@Test
	public void costsFollowTheModeAndTheSavedRowHoldsThem() {
		AppHost.phone();
		ExpensesActivity screen = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
		Spinner mode = (Spinner) screen.findViewById(R.id.SelectModeSpinner);
		EditText distance = (EditText) screen.findViewById(R.id.DistanceTravelledEdt);
		TextView travel = (TextView) screen.findViewById(R.id.TravelExpenseEdt);
		TextView total = (TextView) screen.findViewById(R.id.TotalExpenseTv);

		// Car at 12.5 km gives 100.00, which is 8 per km. Switching to Bike recomputes from the
		// same distance to 37.50, which is 3 per km, without retyping.
		AppHost.select(mode, "Car");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.DistanceTravelled).getVisibility());
		distance.setText("12.5");
		assertEquals("100.00", travel.getText().toString());
		AppHost.select(mode, "Bike");
		assertEquals("37.50", travel.getText().toString());
		assertEquals("37.50", total.getText().toString());
		// Bus hides the distance field. Back on Bike, "12.50" gives the same cost as "12.5".
		AppHost.select(mode, "Bus");
		assertEquals(View.GONE, screen.findViewById(R.id.DistanceTravelled).getVisibility());
		AppHost.select(mode, "Bike");
		distance.setText("12.50");
		assertEquals("37.50", travel.getText().toString());
		((EditText) screen.findViewById(R.id.FoddExpenseEdt)).setText("100");
		((EditText) screen.findViewById(R.id.HotelRoomEdt)).setText("250");
		((EditText) screen.findViewById(R.id.OtherExpenseEdt)).setText("20");
		((EditText) screen.findViewById(R.id.OtherExpenseDescEdt)).setText("Parking");
		// 37.50 + 100 + 250 + 20 = 407.50.
		assertEquals("407.50", total.getText().toString());

		screen.findViewById(R.id.DatePicker).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 2 is March, shown as 05-03-2024.
		picker.updateDate(2024, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("05-03-2024", ((TextView) screen.findViewById(R.id.selectedDate)).getText().toString());

		screen.findViewById(R.id.SubmitBtn).performClick();
		// Bike is stored as mode id 1, amounts as reals, and ExportStatus 0 until it is uploaded.
		assertEquals("05-03-2024|1|12.5|37.5|100.0|250.0|20.0|Parking|407.5|0", text("select TravelDate || '|' ||"
				+ " TravelModeId || '|' || DistanceTravelled || '|' || TravelCost || '|' || FoodExpense || '|' ||"
				+ " HotelExpense || '|' || OtherExpense || '|' || OtherExpenseDesc || '|' || TotalExpense || '|' ||"
				+ " ExportStatus from TravelExpense"));
	}

	@Test
	public void aLonePointCountsAsZeroAndTheCostIsReadBackUnderADecimalCommaLocale() {
		AppHost.phone();
		ExpensesActivity screen = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
		EditText food = (EditText) screen.findViewById(R.id.FoddExpenseEdt);
		TextView total = (TextView) screen.findViewById(R.id.TotalExpenseTv);
		// A field holding only "." counts as 0 instead of breaking the total.
		food.setText(".");
		assertEquals("0.00", total.getText().toString());

		// Under a comma-decimal default locale, the cost still reads "37.50". The old default is
		// restored in finally so later tests are not affected.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			AppHost.select((Spinner) screen.findViewById(R.id.SelectModeSpinner), "Bike");
			((EditText) screen.findViewById(R.id.DistanceTravelledEdt)).setText("12.5");
			assertEquals("37.50", ((TextView) screen.findViewById(R.id.TravelExpenseEdt)).getText().toString());
		} finally {
			Locale.setDefault(before);
		}
	}
}
