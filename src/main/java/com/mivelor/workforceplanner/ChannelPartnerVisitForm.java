/*
 * Records one visit to a channel partner. The user picks a party in the MD spinner, adds
 * stock-in-hand and order lines through two model spinners and quantity fields, and then checks
 * out. The stock and order lines stay in two in-memory lists until check-out. Check-out inserts
 * the visit through DatabaseHelper and then writes each line with the id that insert returned.
 * Location comes from TestGps through toCallAsyncForm, which both onStart and the check-out click
 * run. The run that finds checkInCellId null stores the check-in values, and every run refreshes
 * the check-out cell id and the current coordinates.
 */
package com.mivelor.workforceplanner;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelor.adapters.ProductListAdapter;
import com.mivelor.adapters.ProductOrderListAdapter;
import com.mivelor.connectivity.InternetConnectivityStatus;
import com.mivelor.connectivity.TestGps;
import com.mivelor.connectivity.WorkForceUtil;
import com.mivelor.db.DatabaseHelper;
import com.mivelor.setter.EDSRSettingsConstants;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.PartyVisitDetailsPojo;
import com.mivelor.setter.PartyVisitOrderPojo;
import com.mivelor.setter.PartyVisitPojo;
import com.mivelor.validations.Validation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * This Screen records a channel partner visit: stock entries, orders
 * and check-out.
 * 
 */

public class ChannelPartnerVisitForm extends Activity {

	Context mContext = this;
	/**
	 * Built during field initialization, after mContext above has been set to this, so the GPS
	 * helper is tied to this activity before onCreate runs.
	 */
	TestGps test = new TestGps(mContext, this);
	Timer timer;
	Timer timer1;
	static int count;
	String LatitudeAddress;
	Validation valid=new Validation();
	private Animation animHide,animShow;

	Date d1, d2;
	String city, address, district, landmark, pincode, timeSpend, date;
	String checkInTime, cDate, checkOutTime, checkInAdd, checkOutAdd,
			checkOutCellId, checkInCellId, colorName, productName, productOrderName;
	/**
	 * partyId comes from the MD spinner, and productId and productOrderId come from the two model
	 * spinners; a value of 0 blocks saving or checking out. visitId receives what
	 * insertPartyVisitData returns and is copied into every stock and order line.
	 */
	int sstkId, productId, colorId, partyId, eStatus, webPartyId, mTimeSpend,visitId,productOrderId,
			colorOrderId,partyTypeId,status;
	protected LocationManager locationManager;

	boolean isGPSEnabled = false;

	boolean isNetworkEnabled = false;
	Location location;
	String gpsPlaceName, otherFeedback, compFeedback, tariffPoster;
	EditText mPartyCode,mQty,mOrderQty;
	TextView googleFetchLocation, channelLongitude, channelLatitude;
	public String PlaceName, DealerAddress;
	String mobileNo, phoneNo, email;
	float batteryStatus;
	public String AddressLongi, Imei_No;
	Map<Integer, String> mdMap;
	Map<Integer, String> sstkMap;
	Map<Integer, String> colorMap;
	ListView stockList;
	ListView stockOrderList;
	Button mCheckOut,mMarkedBtn,mMarkedOrderBtn,mSaveChannelProductBtn,mSaveChannelOrderBtn;
	DatabaseHelper dbHelper;
	WorkForceUtil workForceUtil;
	LayoutInflater stockInflater;
	LayoutInflater stockOrderInflater;
	PopupWindow stockOrderPopWin;
	PopupWindow stockPopupWin;
	Spinner colorOrderCpSpinner;
	Spinner modelOrderCpSpinner;
	Spinner mSpinnerMD,mSpinnerSSTK,modelSpinner,colorSpinner;
	String ImeiNo;
	int stateId = 0;
	/**
	 * latitude and longitude hold the latest fix written by toCallAsyncForm; checkInLat and
	 * checkInLong are copied from them only on the run that first sets checkInCellId.
	 */
	double checkInLat, checkInLong, checkOutLat, checkOutLong, latitude,
			longitude;
	/**
	 * Lines added by the two save buttons; they carry visit id 0 until check-out sets the real id,
	 * and they are lost if the screen closes without a check-out.
	 */
	List<PartyVisitDetailsPojo> visitList = new ArrayList<PartyVisitDetailsPojo>();
	List<PartyVisitOrderPojo> visitOrderList = new ArrayList<PartyVisitOrderPojo>();

	/**
	 * Called when the activity is first created.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_partner_visit_form);
		
		// Loaded before the panel listeners below, which play them on every click.
		animShow = AnimationUtils.loadAnimation( this, R.anim.view_show);
        animHide = AnimationUtils.loadAnimation( this, R.anim.view_hide);
        
        final Button btnStockInHand = (Button) findViewById(R.id.btnStockInHand);
        final Button btnStockDelievered = (Button) findViewById(R.id.btnStockDelievered);
        final Button btnYourInfo = (Button) findViewById(R.id.btnYourInfoCPV);

        
        // All three panels start hidden, and the three buttons below switch between them.
        final View panelStockInHand = findViewById(R.id.panelStockInHand);
        panelStockInHand.setVisibility(View.GONE);
        
        final View panelStockDelievered = findViewById(R.id.panelStockDelievered);
        panelStockDelievered.setVisibility(View.GONE);
        
        final View panelYourInfo = findViewById(R.id.panelYourInfoCPV);
        panelYourInfo.setVisibility(View.GONE);
        
        // Each of the three buttons shows its own panel with animShow and hides the other two with
        // animHide, so after any click at most one panel is visible.
        btnStockInHand.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				View panelStockInHand = findViewById(R.id.panelStockInHand);
				panelStockInHand.setVisibility(View.VISIBLE);
		        panelStockInHand.startAnimation(animShow);        
		                
		        View panelStockDelievered = findViewById(R.id.panelStockDelievered);
				panelStockDelievered.setVisibility(View.GONE);
				panelStockDelievered.startAnimation( animHide );
		        
				View panelYourInfo = findViewById(R.id.panelYourInfoCPV);
				panelYourInfo.setVisibility(View.GONE);
				panelYourInfo.startAnimation( animHide );
		        
			}
		});
        
        btnStockDelievered.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				View panelStockInHand = findViewById(R.id.panelStockInHand);
				panelStockInHand.setVisibility(View.GONE);
				panelStockInHand.startAnimation( animHide );
		        
				View panelStockDelievered = findViewById(R.id.panelStockDelievered);
				panelStockDelievered.setVisibility(View.VISIBLE);
				panelStockDelievered.startAnimation( animShow );	                
		                
				View panelYourInfo = findViewById(R.id.panelYourInfoCPV);
				panelYourInfo.setVisibility(View.GONE);
				panelYourInfo.startAnimation( animHide );
		        
			}
		});
        
        btnYourInfo.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				View panelStockInHand = findViewById(R.id.panelStockInHand);
				panelStockInHand.setVisibility(View.GONE);
				panelStockInHand.startAnimation( animHide );
		        
				View panelStockDelievered = findViewById(R.id.panelStockDelievered);
				panelStockDelievered.setVisibility(View.GONE);
				panelStockDelievered.startAnimation( animHide );
                
		                
				View panelYourInfo = findViewById(R.id.panelYourInfoCPV);
				panelYourInfo.setVisibility(View.VISIBLE);
				panelYourInfo.startAnimation( animShow );
		        
			}
		});

		// DatabaseHelper is fetched once and shared by the spinner setup, the check-out insert and
		// IsCheckoutAllowed.
		dbHelper = DatabaseHelper.getInstance(mContext);
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0172DC")));
		// Check-in time is taken once, when the form is created; check-out later passes it with
		// the click time to getSpentTime.
		checkInTime = WorkForceUtil.getTime();
		workForceUtil = new WorkForceUtil();
		// Battery level is sampled once here and stored on the visit at check-out.
		batteryStatus = workForceUtil.BatteryLevel(mContext);
		
		// Must run before the listener setup below, because it assigns the buttons, spinners and
		// fields those calls use.
		initializeUI();
		
		mSaveChannelProductBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// length() counts characters, so any non-empty text passes, "0" included; the text
				// is stored as a string without being parsed.
				if(mQty.length()!= 0){
					
					// productId is above 0 only after a numbered model row has been parsed; a
					// "select" row sets it to the row position instead.
					if(productId>0){
						PartyVisitDetailsPojo partyVisitDetails=new PartyVisitDetailsPojo();
						partyVisitDetails.setPartyVisitId(0);
						partyVisitDetails.setProductId(productId);
						partyVisitDetails.setColorId(9999);
						partyVisitDetails.setProductName(productName);
						partyVisitDetails.setProductColor(colorName);
						partyVisitDetails.setQuantity(mQty.getText().toString());
						partyVisitDetails.setCreatedDate(WorkForceUtil.getDate());
						partyVisitDetails.setStatus(1);
						partyVisitDetails.setExportStatus(0);
						// The entry is held only in memory; it reaches the database when check-out
						// succeeds.
						visitList.add(partyVisitDetails);
						mQty.setText("");
						
						Toast msg=Toast.makeText(getApplicationContext(), "Entry saved! Continue saving or check out !", Toast.LENGTH_SHORT);
						msg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
						msg.show();
					}else{
						Toast msg=Toast.makeText(getApplicationContext(), "Please select a handset !", Toast.LENGTH_SHORT);
						msg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
						msg.show();
					}
					
					
				}else{
					Toast msg=Toast.makeText(getApplicationContext(), "Please enter a valid quantity in the field !", Toast.LENGTH_SHORT);
					msg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					msg.show();
				}
				
				
			}
		});
		
// Mirrors the stock save button, but uses the order quantity field, productOrderId,
// productOrderName and visitOrderList.
mSaveChannelOrderBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOrderQty.length()!= 0){
					
					if(productOrderId>0){
						PartyVisitOrderPojo partyVisitOrder=new PartyVisitOrderPojo();
						partyVisitOrder.setPartyVisitId(0);
						partyVisitOrder.setProductOrderId(productOrderId);
						partyVisitOrder.setColorOrderId(9999);
						partyVisitOrder.setProductName(productOrderName);
						partyVisitOrder.setProductColor(colorName);
						partyVisitOrder.setOrderQuantity(mOrderQty.getText().toString());
						partyVisitOrder.setCreatedDate(WorkForceUtil.getDate());
						partyVisitOrder.setStatus(1);
						partyVisitOrder.setExportStatus(0);
						visitOrderList.add(partyVisitOrder);
						mOrderQty.setText("");
						Toast msg=Toast.makeText(getApplicationContext(), "Entry saved! Continue saving or check out !", Toast.LENGTH_SHORT);
						msg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
						msg.show();
					}else{
						Toast msg=Toast.makeText(getApplicationContext(), "Please select a handset !", Toast.LENGTH_SHORT);
						msg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
						msg.show();
					}
					
					
				}else{
					Toast msg=Toast.makeText(getApplicationContext(), "Please enter a valid quantity in the field !", Toast.LENGTH_SHORT);
					msg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					msg.show();
				}
				
				
			}
		});


		// Each click inflates a new popup listing the stock entries saved so far.
		mMarkedBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stockInflater = (LayoutInflater) getBaseContext()
		  		.getSystemService(LAYOUT_INFLATER_SERVICE);
		          View stockView = stockInflater.inflate(R.layout.popwindow_layout, 
		          null, true);	 
				// Width 0 is replaced by WRAP_CONTENT on the next line, height is 600 pixels, and
				// true makes the popup focusable.
				stockPopupWin = new PopupWindow(stockView, 0,
						600, true);
				stockPopupWin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				Button close_btn = (Button) stockView
						.findViewById(R.id.CloseButton);
				close_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Reads the field when clicked, so it dismisses the popup most recently
						// created by this button.
						stockPopupWin.dismiss();	
					}
							
				});

				stockList = (ListView) stockView.findViewById(R.id.ListView);

				// The adapter is given the live list, so the popup shows every entry added before
				// this click.
				ProductListAdapter adapter=new ProductListAdapter(ChannelPartnerVisitForm.this, visitList);
					stockList.setAdapter(adapter);
				
					

				// Uses the save button only to find the window, then centres the popup in it.
				stockPopupWin.showAtLocation(
						mSaveChannelProductBtn, Gravity.CENTER, 0, 0);

			}
		});
		
		// Same popup as the stock list, filled from visitOrderList through
		// ProductOrderListAdapter.
		mMarkedOrderBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stockOrderInflater = (LayoutInflater) getBaseContext()
		  		.getSystemService(LAYOUT_INFLATER_SERVICE);
		          View stockView = stockOrderInflater.inflate(R.layout.popwindow_layout, 
		          null, true);	 
				stockOrderPopWin = new PopupWindow(stockView, 0,
						600, true);
				stockOrderPopWin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				Button close_btn = (Button) stockView
						.findViewById(R.id.CloseButton);
				close_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						stockOrderPopWin.dismiss();	
					}
							
				});

				stockOrderList = (ListView) stockView.findViewById(R.id.ListView);
				
				ProductOrderListAdapter adapter=new ProductOrderListAdapter(ChannelPartnerVisitForm.this, visitOrderList);
				stockOrderList.setAdapter(adapter);					

				stockOrderPopWin.showAtLocation(
						mSaveChannelOrderBtn, Gravity.CENTER, 0, 0);

			}
		});

		mCheckOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check-in address is read before the location run, which completes before the
				// check below, so the check uses the current coordinates and cell id.
				String chkInAdd = googleFetchLocation.getText().toString();
				toCallAsyncForm();
				String chkOutTime = WorkForceUtil.getTime();
				// Computed before the party check, from the coordinates the location run above
				// just refreshed.
				int IsGpsValid = IsCheckoutAllowed(partyId, latitude, longitude);
				// partyId stays 0 until a numbered MD row has been chosen.
				if (partyId > 0) 
				{
					if (IsGpsValid == 1) {
						PartyVisitPojo partyVisit=new PartyVisitPojo();
						partyVisit.setPartyId(partyId);
						partyVisit.setiMEINumber(WorkForceUtil.getImeiNo(mContext));
						partyVisit.setCheckInTime(checkInTime);
						partyVisit.setCheckOutTime(chkOutTime);
						partyVisit.setOtherFeedBack(otherFeedback);
						partyVisit.setBatteryStatus(batteryStatus);
						partyVisit.setVisitDate(WorkForceUtil.getDate());
						// Time spent is derived from the check-in time set in onCreate and the
						// time of this click.
						partyVisit.setTimespend(WorkForceUtil.getSpentTime(checkInTime, chkOutTime));
						
						partyVisit.setCheckInCellID(checkInCellId);
						partyVisit.setCheckInAddress(chkInAdd);
						// The check-in coordinates are those kept by the first location run.
						partyVisit.setCheckInLatitude(checkInLat);
						partyVisit.setCheckInLongitude(checkInLong);
						
						partyVisit.setCheckOutCellID(checkOutCellId);
						// The check-out address is the one the location run at this click wrote.
						partyVisit.setCheckOutAddress(googleFetchLocation.getText().toString());
						partyVisit.setCheckOutLatitude(latitude);
						partyVisit.setCheckOutLongitude(longitude);
						
						partyVisit.setCompetitionFeedback(compFeedback);
						
						partyVisit.setCreatedDate(WorkForceUtil.getDate());
						partyVisit.setStatus(1);
						partyVisit.setExportStatus(0);
						// The visit is inserted first because both loops below need the id it
						// returns.
						visitId=dbHelper.insertPartyVisitData(partyVisit, "insert");
						
						
						// MainActivity is started before the line inserts, but those inserts still
						// finish within this click handler.
						Intent i=new Intent(ChannelPartnerVisitForm.this,MainActivity.class);
						startActivity(i);
						
						Toast msg=Toast.makeText(getApplicationContext(), "Checked Out Successfully !", Toast.LENGTH_SHORT);
						msg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
						msg.show();
						
						// Each stock line gets the new visit id and is then inserted; an empty
						// list inserts nothing.
						for(PartyVisitDetailsPojo visitDet:visitList){
							visitDet.setPartyVisitId(visitId);
							dbHelper.insertPartyVisitDetailData(visitDet);
						}
							
						for(PartyVisitOrderPojo visitOrderDet:visitOrderList){
							
							visitOrderDet.setPartyVisitId(visitId);
							dbHelper.insertPartyVisitOrderData(visitOrderDet);
						}
						// The form closes once the visit is stored, so Back cannot check it out again.
						finish();
						
						
						
					} else if (IsGpsValid == 3) {
						
						// Code 3 means the chosen party has 0.0 stored for its latitude or
						// longitude.
						Toast.makeText(
								mContext,
								"Retailer GPS Entry Missing, Please Contact Admin !",
								Toast.LENGTH_LONG).show();
					} else {
						// Any other code, which here can only be 0, means the current fix lies
						// more than 100 metres from the party.
						Toast.makeText(
								mContext,
								"Checkout not Allowed, Your location does not match with channel partner !",
								Toast.LENGTH_LONG).show();
					}

				} else {
						Toast msg=Toast.makeText(getApplicationContext(), "Please select MD/SSTK to check out !", Toast.LENGTH_SHORT);
						msg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
						msg.show();
				}

			}
		});
		
		// getSortedList turns each map into display strings; the MD handler below expects each to
		// start with a number followed by a dot.
		mdMap = dbHelper.getMD(sstkId);
		List<String> mdList = DatabaseHelper.getSortedList(mdMap);				
		ArrayAdapter<String> mdDataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mdList);		
		mdDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerMD.setAdapter(mdDataAdapter);		
		
		mSpinnerMD.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// For a row "25.Party name", splitting on dots gives "25" first, and partyId
				// becomes 25.
				String selection = (String) mSpinnerMD.getSelectedItem();
				String[] splited = selection.split("\\.");
				if (splited.length > 0) {
					// A "select" row leaves partyId and the enabled state of the model spinner and
					// quantity field as they were.
					if (!splited[0].equalsIgnoreCase("select")) {
						partyId = Integer.valueOf(splited[0]);
						// A row numbered 0 clears the selection and disables stock entry again.
						if(partyId>0){
							modelSpinner.setEnabled(true);
							mQty.setEnabled(true);
						}else{
							modelSpinner.setEnabled(false);
							mQty.setEnabled(false);
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		// One product list backs both model spinners through separate adapters.
		Map<Integer, String> productMap = dbHelper.getProduct();

		 ArrayList<String> productList = DatabaseHelper.getSortedList(productMap);
		 
		
		ArrayAdapter<String> dataAdapter;
		

		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, productList);
		
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		
		modelSpinner.setAdapter(dataAdapter);
		
		modelSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String selection = (String) modelSpinner.getSelectedItem();
				// Limit 2 keeps later dots in the name: "12.Model 4.5" gives productId 12 and
				// productName "Model 4.5".
				String[] splited = selection.split("\\.", 2);
				if (splited.length > 0) {
					if (!splited[0].equalsIgnoreCase("select")) {
						productId = Integer.valueOf(splited[0]);
						productName = splited[1];
						
					} else {
						// For an ArrayAdapter the row id equals the position, so a "select" row at
						// position 0 sets productId to 0 and blocks saving.
						productId = (int) id;
					}
				}
				// A null or empty colour map leaves colorList empty.
				colorMap = dbHelper.getProductColor(productId);							
				
				ArrayList<String> colorList = new ArrayList<String>();
				
				if ((colorMap != null) && (!colorMap.isEmpty())) {
					colorList = DatabaseHelper.getSortedList(colorMap);					
				}	
				
				ArrayAdapter<String> colorDataAdapter = new ArrayAdapter<String>(
						ChannelPartnerVisitForm.this,
						android.R.layout.simple_spinner_item, colorList);
				
				colorDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		
		
		ArrayAdapter<String> orderDataAdapter;
		

		orderDataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, productList);
		
		orderDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		
		modelOrderCpSpinner.setAdapter(orderDataAdapter);
		
		modelOrderCpSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Parsed like the stock model spinner, but into productOrderId and
				// productOrderName.
				String selection = (String) modelOrderCpSpinner.getSelectedItem();
				String[] splited = selection.split("\\.", 2);
				if (splited.length > 0 && !splited[0].equalsIgnoreCase("select")) {
					productOrderId = Integer.valueOf(splited[0]);
					// The order entry keeps its own name, apart from the stock spinner's productName.
					productOrderName = splited[1];
				} else {
					productOrderId = (int) id;
				}
				colorMap = dbHelper.getProductColor(productId);							
				
				ArrayList<String> colorList = new ArrayList<String>();
				
				if ((colorMap != null) && (!colorMap.isEmpty())) {
					colorList = DatabaseHelper.getSortedList(colorMap);					
				}	
				
				ArrayAdapter<String> colorDataAdapter = new ArrayAdapter<String>(
						ChannelPartnerVisitForm.this,
						android.R.layout.simple_spinner_item, colorList);
				
				colorDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});	

	}

	

	/**
	 * Binds every view the click and spinner handlers use; called once from onCreate.
	 */
	private void initializeUI() {
		googleFetchLocation = (TextView) findViewById(R.id.yourLocationIsEdt);
		channelLongitude = (TextView) findViewById(R.id.longitudeEdt);
		channelLatitude = (TextView) findViewById(R.id.latitudeEdt);
		mCheckOut = (Button) findViewById(R.id.checkOutBt);
		mSaveChannelProductBtn=(Button) findViewById(R.id.saveButton);
		mSaveChannelOrderBtn=(Button) findViewById(R.id.saveButtonCpOrder);
		mSpinnerMD=(Spinner) findViewById(R.id.spinnerMD);
		modelSpinner=(Spinner) findViewById(R.id.spinnerChanPartModel);
		modelOrderCpSpinner=(Spinner) findViewById(R.id.spinnerChanPartModelOrder);
		mQty=(EditText) findViewById(R.id.edittext_party);
		mOrderQty=(EditText) findViewById(R.id.edittext_partyOrder);
		mMarkedBtn=(Button) findViewById(R.id.selctedItemBtnChanPart);
		mMarkedOrderBtn=(Button) findViewById(R.id.selctedItemBtnChanPartOrder);
		// Stock entry stays disabled until the MD spinner yields a party id above 0.
		modelSpinner.setEnabled(false);
		mQty.setEnabled(false);
	}

	
	/*
	 * Getting Location of user
	 */
	public void toCallAsyncForm() {
		// The runnable runs at once on the calling thread. Failures inside it are caught and
		// printed. The fields keep their previous values.
		new Runnable() {
			
			@Override
			public void run() {
			try {
				// Reads the fix into latitude and longitude, then shows both numbers in the two
				// coordinate fields.
				test.showLocation();
				latitude = test.getLatitude();
				longitude = test.getLongitude();
				channelLongitude.setText(Double.toString(longitude));
				channelLatitude.setText(Double.toString(latitude));
				// The address is only looked up with a connection; otherwise a fixed "No Fetch
				// Data" string stands in.
				if (new InternetConnectivityStatus()
						.isConnectingToInternet(mContext)) {
					LatitudeAddress = test.getAddress(latitude, longitude);

				} else {
					LatitudeAddress = "No Fetch Data"
							+ "No Fetch Data" + "No Fetch Data";

				}
			
				WorkForceUtil gt = new WorkForceUtil();
				// The check-in cell id and coordinates are kept from the first run; the check-out
				// cell id is refreshed on every run, so it holds the value from the most recent run.
				if (checkInCellId == null) {
					checkInCellId = gt.getMobileLocationId(mContext);
					checkInLat = latitude;
					checkInLong = longitude;
				}
				// Refreshed on every run, so check-out stores the cell id from the run at the
				// click.
				checkOutCellId = gt.getMobileLocationId(mContext);
				gpsPlaceName = "No Fetch Data"
						+ "No Fetch Data" + "No Fetch Data";
				
				// Whether it comes from the offline branch or from getAddress, that string is
				// shown, and later stored, as "No Address Found".
				if(LatitudeAddress.equals(gpsPlaceName))
				{
					LatitudeAddress="No Address Found";
				}
				// The check-out click reads this text as the visit address.
				googleFetchLocation.setText(LatitudeAddress);

				System.out.println("toCallAsyncForm(),toCallAsyncForm(),toCallAsyncForm(),toCallAsyncForm()");
				System.out.println(" m running in Form Activity");
			} catch (Exception e) {
				System.out.println(e);
			}
			}
		}.run();
		
	}

	

	/*
	 * Check out is Allowed or not
	 */
	public int IsCheckoutAllowed(int partyId, double currLatitude,
			double currLongitude) {
		// The default of 1 allows check-out whenever the GPS checking setting is not 1.
		int isvalidloc = 1;
		if(dbHelper.GetKeyValue(EDSRSettingsConstants.UserGPSChecking)==1){
		 // The party's stored coordinates are only loaded when the GPS checking setting is on.
		 PartyPojo party = dbHelper.getParty(partyId);
		double partyLatitude = party.getLatitude();
		double partyLongitude = party.getLongitude();
		// A value of 0.0 in either stored coordinate counts as a missing entry and yields 3.
		if (partyLatitude != 0.0 && partyLongitude != 0.0) {
			Location loc1 = new Location("");
			loc1.setLatitude(currLatitude);
			loc1.setLongitude(currLongitude);

			Location loc2 = new Location("");
			loc2.setLatitude(partyLatitude);
			loc2.setLongitude(partyLongitude);
			// distanceTo gives metres: a fix 150 m from the party yields 0, while one 80 m away
			// yields 1.
			if (loc1.distanceTo(loc2) > 100) {
				isvalidloc = 0;
			} else {
				isvalidloc = 1;
			}
		}else{
			isvalidloc = 3;
		}
		}
		return isvalidloc;
	}

	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Shows the settings alert when GPS is off, but the location run below still goes ahead.
		if (!test.GpsEnabled()) {
			workForceUtil.showGPSSettingsAlert(mContext, this);
		}
		// The first onStart run sets the check-in cell id and coordinates; runs after returning to
		// the screen keep them and refresh only the current values.
		toCallAsyncForm();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// GPS use stops whenever the screen leaves the foreground; onStart runs the location step
		// again on return.
		test.stopUsingGPS();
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
		// Any action bar item closes this screen.
		finish();
		// The settings item returns true; any other item goes to the superclass, after finish has
		// already been requested.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	

}
