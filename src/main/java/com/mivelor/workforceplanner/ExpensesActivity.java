/*
 * Collects travel and other expense amounts, keeps a running total on screen and saves one entry
 * through the shared DatabaseHelper. Every amount field has a text watcher that calls getValues,
 * which reparses all fields into the float members and rewrites the total. The distance watcher
 * also prices the travel cost for bike or car, and that in turn fires the travel cost watcher. The
 * spinner listener sets the mode label and id that the distance watcher and submit handler read,
 * and the date dialog fills the date. Submit rereads the fields, inserts one TravelExpensePojo,
 * then blanks the form.
 */
package com.mivelor.workforceplanner;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelor.db.DatabaseHelper;
import com.mivelor.setter.TravelExpensePojo;
import com.mivelor.setter.TravelModeConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExpensesActivity extends Activity {
	EditText mFoodExpenseEdt, mHotelExpenseEdt, mPerDealExpenseEdt,
			mOtherExpenseEdt, mDistanceTravelledEdt, mTravelExpenseEdt,
			mOtherExpenseDescEdt;
	/**
	 * Parsed copies of the edit fields, refreshed only by getValues; the submit handler reads
	 * them, so it calls getValues first.
	 */
	float mFoodExpenseValue, mHotelExpenseValue, mPerDealExpenseValue,
			mOtherExpenseValue, mDistanceTravelledValue, mTravelExpenseValue;
	Spinner mTravelMode;
	Button mSubmitBtn;
	String mOtherExpenseDescStr, itemValue;
	TextView mTotalExpense;
	LinearLayout mDistanceTravelled;
	/**
	 * Spinner position of the chosen mode, where 0 is the Select placeholder; it is saved as the
	 * travel mode id as it stands.
	 */
	int TravelModeId;
	Context mContext;
	double totalExpense;
	TextView mSelectedDate;
	/**
	 * Date text in dd-MM-yyyy, set only by the date dialog, so it stays null until a date is
	 * picked.
	 */
	String date;
	ImageButton img;
	private DatePicker datePicker;
	private Calendar calendar;
	private TextView dateView;
	private int year, month, day;
	DatabaseHelper dbhelper;
	private ArrayList<ClipData.Item> travelMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expenses);

		dbhelper = DatabaseHelper.getInstance(getApplicationContext());
		mContext = getApplicationContext();
		// Must run before any listener below is attached, since each listener dereferences the
		// views it looks up.
		initializeUI();

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#0172DC")));

		// Positions are compared against TravelModeConstant and stored as TravelModeId, while the
		// distance watcher matches the labels "bike" and "car" by text, so order and spelling must
		// stay in step with both.
		String[] travelMode = new String[] { "Select", "Bike", "Car", "Bus",
				"Train", "Flight" };

		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				travelMode);
		mTravelMode.setAdapter(adapter);
		mTravelMode.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The label, not the position, is what the distance watcher uses to pick a rate.
				itemValue = (String) mTravelMode.getItemAtPosition(position);

				// Distance is only entered for bike and car
				if (position == TravelModeConstant.Bike || position == TravelModeConstant.Car) {
					mDistanceTravelled.setVisibility(View.VISIBLE);
					// Setting the distance again fires its watcher, which reprices it at the newly
					// chosen mode's rate.
					mDistanceTravelledEdt.setText(mDistanceTravelledEdt.getText().toString());

				} else {
					mDistanceTravelled.setVisibility(View.GONE);
				}
				// Saved last, after the distance row has been shown or hidden and repriced.
				TravelModeId = position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		mDistanceTravelledEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Refreshes mDistanceTravelledValue from the new text before it is priced below.
				getValues();
				double travelexpense = 0.0;

				// Setting the travel cost text fires that field's own watcher. That watcher
				// recomputes the total, so the total includes the new cost. The cost is written with
				// a decimal point whatever the device locale, as that watcher parses it back.
				if (itemValue.equalsIgnoreCase("bike")) {
					// Bike costs 3 per unit of distance: 12.5 gives 37.50.
					travelexpense = mDistanceTravelledValue * 3;

					mTravelExpenseEdt.setText(String.format(Locale.US, "%.2f",
							travelexpense));
				} else if (itemValue.equalsIgnoreCase("car")) {
					// Car costs 8 per unit: 12.5 gives 100.00. For any other label the travel cost
					// text is left as typed.
					travelexpense = mDistanceTravelledValue * 8;
					mTravelExpenseEdt.setText(String.format(Locale.US, "%.2f",
							travelexpense));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mFoodExpenseEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each amount watcher only reparses every field and rewrites the total.
				getValues();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mHotelExpenseEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getValues();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mPerDealExpenseEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getValues();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mOtherExpenseEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getValues();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mTravelExpenseEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires both for typing and for the distance watcher's setText, so the total
				// follows the priced cost.
				getValues();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog opens on today's date.
				Calendar mcurrentDate = Calendar.getInstance();
				year = mcurrentDate.get(Calendar.YEAR);
				month = mcurrentDate.get(Calendar.MONTH);
				day = mcurrentDate.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog mDatePicker = new DatePickerDialog(
						ExpensesActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker datepicker,
									int selectedyear, int selectedmonth,
									int selectedday) {

								// The picker's month is zero based, hence the +1; the parse and
								// format round trip pads day and month to two digits, so 5-3-…
								// becomes 05-03-….
								String pickedDate = selectedday + "-"
										+ (selectedmonth + 1) + "-"
										+ selectedyear;

								SimpleDateFormat converter = new SimpleDateFormat(
										"dd-MM-yyyy");

								// If parsing fails, date keeps its previous value and that is what
								// is shown.
								try {
									Date date1 = converter.parse(pickedDate);

									date = converter.format(date1);
									System.out.println("Date ->"
											+ converter.format(date1));
								} catch (Exception ex) {
									ex.printStackTrace();
								}

								mSelectedDate.setText(date);

							}
						}, year, month, day);
				mDatePicker.setTitle("Select date");
				// Days after today cannot be picked.
				mDatePicker.getDatePicker().setMaxDate(
						System.currentTimeMillis());
				mDatePicker.show();
			}

		});

		mSubmitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reparses so the saved amounts and total match the fields at the moment of the
				// tap.
				getValues();

				TravelExpensePojo travel = new TravelExpensePojo();
				travel.setTravelDate(date);
				// Stores the spinner position, not a database key.
				travel.setTravelModeId(TravelModeId);
				travel.setDistanceTravelled(mDistanceTravelledValue);
				travel.setTravelCost(mTravelExpenseValue);
				travel.setFoodExpense(mFoodExpenseValue);
				travel.setHotelExpense(mHotelExpenseValue);
				travel.setPerDealExpense(mPerDealExpenseValue);
				travel.setOtherExpense(mOtherExpenseValue);
				travel.setOtherExpenseDesc(mOtherExpenseDescStr);
				travel.setTotalExpense(totalExpense);

				// Always inserts a new row; the mode string decides between insert and update.
				dbhelper.insertUpdateTravelExpense(travel, "insert");
				Toast toast = Toast.makeText(getApplicationContext(),
						"Expense details sent !", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
				toast.show();
				// Each setText below fires its watcher, so getValues rewrites this total straight
				// away; after the last amount field is cleared it reads 0.00. Clearing the
				// distance first also reprices the travel cost to 0.00 for bike or car, before
				// that field is cleared too.
				mTotalExpense.setText("");
				mDistanceTravelledEdt.setText("");
				mFoodExpenseEdt.setText("");
				mPerDealExpenseEdt.setText("");
				mHotelExpenseEdt.setText("");
				mTravelExpenseEdt.setText("");
				mOtherExpenseDescEdt.setText("");
				mOtherExpenseEdt.setText("");

			}
		});

	}

	/**
	 * A field holding no digit yet (empty, or only "." or "-") counts as 0; any other text is
	 * parsed with Float.valueOf.
	 */
	private void getValues() {
		mFoodExpenseValue = mFoodExpenseEdt.getText().toString().matches("[-.]*") ? 0
				: Float.valueOf(mFoodExpenseEdt.getText().toString());
		mHotelExpenseValue = mHotelExpenseEdt.getText().toString().matches("[-.]*") ? 0
				: Float.valueOf(mHotelExpenseEdt.getText().toString());
		mPerDealExpenseValue = mPerDealExpenseEdt.getText().toString().matches("[-.]*") ? 0
				: Float.valueOf(mPerDealExpenseEdt.getText().toString());
		mOtherExpenseValue = mOtherExpenseEdt.getText().toString().matches("[-.]*") ? 0
				: Float.valueOf(mOtherExpenseEdt.getText().toString());
		// The description is taken as typed, and may be empty.
		mOtherExpenseDescStr = mOtherExpenseDescEdt.getText().toString();
		mDistanceTravelledValue = mDistanceTravelledEdt.getText().toString()
				.matches("[-.]*") ? 0 : Float.valueOf(mDistanceTravelledEdt.getText()
				.toString());
		mTravelExpenseValue = !mTravelExpenseEdt.getText().toString().matches("[-.]*") ? 
																		  Float.valueOf(mTravelExpenseEdt.getText() .toString()) : 0;

		// Distance is left out and counts only through its priced travel cost. Example: food 100,
		// hotel 200 and travel 37.5 give 337.50.
		totalExpense = mFoodExpenseValue + mHotelExpenseValue
				+ mPerDealExpenseValue + mOtherExpenseValue + mTravelExpenseValue;
		// Uses the default locale, unlike the travel cost, since this text is only displayed and
		// is not parsed back here.
		mTotalExpense.setText(String.format("%.2f", totalExpense));

	}

	private void initializeUI() {
		mFoodExpenseEdt = (EditText) findViewById(R.id.FoddExpenseEdt);
		mHotelExpenseEdt = (EditText) findViewById(R.id.HotelRoomEdt);
		mPerDealExpenseEdt = (EditText) findViewById(R.id.PerDealEdt);
		mOtherExpenseEdt = (EditText) findViewById(R.id.OtherExpenseEdt);
		mDistanceTravelledEdt = (EditText) findViewById(R.id.DistanceTravelledEdt);
		mOtherExpenseDescEdt = (EditText) findViewById(R.id.OtherExpenseDescEdt);
		mTravelExpenseEdt = (EditText) findViewById(R.id.TravelExpenseEdt);
		mTravelMode = (Spinner) findViewById(R.id.SelectModeSpinner);
		mSubmitBtn = (Button) findViewById(R.id.SubmitBtn);
		img = (ImageButton) findViewById(R.id.DatePicker);
		mDistanceTravelled = (LinearLayout) findViewById(R.id.DistanceTravelled);
		// The distance row starts hidden; the spinner listener shows it for bike or car.
		mDistanceTravelled.setVisibility(View.GONE);
		mTotalExpense = (TextView) findViewById(R.id.TotalExpenseTv);
		mSelectedDate = (TextView) findViewById(R.id.selectedDate);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.retailer_visit_form, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item closes the screen
		finish();
		// finish only schedules the close, so this check still runs and action_settings is
		// reported as handled.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
