/*
 * Form for reporting a sales issue against a party. The spinner lists parties from
 * DatabaseHelper.getParty, ordered by getSortedList, and selecting an item stores its numeric id
 * in mPartyId. The send button checks the message and party, writes a SalesIssuePojo through
 * insertSalesIssue and returns to MainActivity. mPartyId is the state shared between the spinner
 * listener and the click handler.
 */
package com.mivelor.workforceplanner;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mivelor.db.DatabaseHelper;
import com.mivelor.setter.GlobalConstants;
import com.mivelor.setter.SalesIssuePojo;

import java.util.ArrayList;
import java.util.Map;

public class SalesIssueActivity extends Activity {

	/**
	 * Starts at 0 and keeps the last valid id; the click handler treats any value not above 0 as
	 * no party chosen.
	 */
	int mPartyId;
	private String mParty, mMessage;
	private Button mButton;
	private EditText mMessageField;
	private Spinner spinnerSales;
	Toast toast = null;
	Context mContext = this;

	DatabaseHelper dbHelper;

	SalesIssuePojo salesPojo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_issues);
		dbHelper = DatabaseHelper.getInstance(mContext);
		mButton = (Button) findViewById(R.id.SendButton);
		mMessageField = (EditText) findViewById(R.id.TextAreaEdt);
		spinnerSales = (Spinner) findViewById(R.id.spinnerSales);

		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#0172DC")));
		mButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
					// Checks in order: non-empty text first, then a selected party; each failure
					// shows its own toast and saves nothing.
					if (mMessageField.length() != 0) {

						if (mPartyId > 0) {

							mMessage = mMessageField.getText().toString();

							salesPojo = new SalesIssuePojo();

							salesPojo.setPartyId(mPartyId);
							salesPojo.setMessage(mMessage);
							salesPojo.setIssueType(GlobalConstants.salesIssue);
							salesPojo.setExportStatus(0);

							// The issue type comes from GlobalConstants.salesIssue, and each new
							// row is given export status 0.
							dbHelper.insertSalesIssue(salesPojo);

							Toast toast = Toast.makeText(
									getApplicationContext(),
									"Your message has been sent !",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 40,
									400);
							toast.show();

							// Cleared before MainActivity starts; this activity is not finished,
							// so it stays on the back stack.
							mMessageField.setText(""); // To make the message
														// empty

							Intent i = new Intent(SalesIssueActivity.this,
									MainActivity.class);
							startActivity(i);
						} else {
							Toast toast = Toast.makeText(
									getApplicationContext(),
									"Please select a valid party !",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 40,
									210);
							toast.show();
						}

					} else {
						Toast toast = Toast.makeText(
								getApplicationContext(),
								"Text area left empty! Please enter a valid message!",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 40, 400);
						toast.show();
					}
			
				

			}
		});

		// Loading spinner data from database
		Map<Integer, String> map = dbHelper.getParty();
		ArrayList<String> partyList = DatabaseHelper.getSortedList(map);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, partyList);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerSales.setAdapter(dataAdapter);

		// Listener for party Spinner
		spinnerSales.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Items are "<partyId>.<name>"
				String text = (String) spinnerSales.getSelectedItem();
				// Example: "12.North Store" splits on the dot into "12" and "North Store", so
				// mPartyId becomes 12. An item whose first part is "select", in any case, leaves
				// mPartyId unchanged, so choosing the prompt after a real party keeps the earlier
				// id.
				String[] splitedString = text.split("\\.");

				if(splitedString.length>0){
					if(!splitedString[0].equalsIgnoreCase("select")) {

						mPartyId = Integer.valueOf(splitedString[0]);
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sales_issue, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item finishes the form.
		finish();
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
