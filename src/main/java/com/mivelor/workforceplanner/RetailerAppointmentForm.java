/*
 * Runs the screen where a field worker registers a new retailer during a visit and records what
 * the shop has in stock, what it orders and any open sales issue. onCreate binds the views, fills
 * the spinners from DatabaseHelper and attaches the listeners. onStart fills the location fields
 * through TestGps. The two save buttons queue stock and order rows in memory lists. The submit
 * button checks the form and then writes the party, the visit, the queued rows and the issue, in
 * that order, so each later row can carry the id returned by the earlier insert.
 */
package com.mivelor.workforceplanner;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.mivelor.setter.GlobalConstants;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.PartyTypeConstant;
import com.mivelor.setter.PartyVisitDetailsPojo;
import com.mivelor.setter.PartyVisitOrderPojo;
import com.mivelor.setter.PartyVisitPojo;
import com.mivelor.setter.SalesIssuePojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * All listeners are anonymous classes that read and write the fields below, so a value picked in
 * one spinner or captured at start reaches the submit handler only through these fields.
 */
public class RetailerAppointmentForm extends Activity {

	/**
	 * Loaded once in onCreate and shared by all four panel buttons; the same Animation objects are
	 * restarted on whichever panels each click shows or hides.
	 */
	private Animation 					animShow, animHide;
	private EditText 					retailerPartyName;
	private EditText 					retailerContactPerson;
	private EditText 					retailerEmail;
	private EditText 					retailerMobileNo;
	private EditText 					retailerAddress;
	private EditText 					retailerLandmark;
	private EditText 					retailerPincode;
	TextView 							retailerLatitude;
	TextView 							retailerLongitude;
	TextView 							googleFetchLocation;
	TextView 							mCellId;
	/**
	 * Field initialisers run before onCreate, so TestGps is built with this activity before any
	 * view exists; it only reads location later, when toCallAsyncForm asks for it.
	 */
	Context 							mContext = this;
	TestGps								test = new TestGps(mContext,this);
	/**
	 * Written by toCallAsyncForm on each refresh and saved as the visit's check-out coordinates;
	 * they stay 0.0 until the first refresh succeeds.
	 */
	double								latitude;
	double								longitude;
	Button 								mSubmitButton;
	DatabaseHelper 						dbHelper;
	Spinner 							distributorSpinner;
	Spinner 							statesSpinner;
	Spinner 							districSpinner;
	Spinner 							tehsilSpinner;
	Spinner 							cityVillageSpinner;
	Spinner 							pincodeSpinner;
	String                              partycode;
	String                              partyname;
	String 								landmark;
	String 								pincode;
	String 								city;
	String                              address; 
	String                              state;
	String								district;
	String                              mobileNo;
	String                              phoneNo;
	String                              email;
	String                              selectedState;
	
	String[] 					        spinnerData;
	ArrayAdapter<String> 				spinnerAdapter;
	int                                 webPartyId;
	
	/**
	 * Stays 0 until a distributor row other than the "select" row is picked, because the
	 * distributor listener has no fallback branch; submit stores it as the party's parent id.
	 */
	int									distributorId;
	int 								stateId;
	int distId ;
	int partyTypeId;
	int visitId;
	int tehsilId ;
	int cityVillageId;
	int pincodeId;
	int 					        	eStatus ;
	int                                 status;
	
	/**
	 * checkInTime is set once in onCreate, so the time spent that submit stores runs from the
	 * opening of the screen to the click.
	 */
	String timeSpend;String visitDate;
	String checkInTime;String checkOutTime;
	double checkInLat;double checkInLong;
	double checkOutLat;double checkOutLong;
	String checkInAdd;
	String checkOutAdd;
	/**
	 * Both cell ids are filled from the same lookup in toCallAsyncForm, so after any refresh they
	 * hold the same value.
	 */
	String checkInCellId;
	String checkOutCellId;
	float mbatteryStatus;
	
	String tariffPoster;
	String compFeedback;
	String otherFeedback; 
	

	Button 								mSaveProduct;
	private EditText 					mQty;

	private EditText 					mPendingIssues;
	
	Spinner 							modelSpinner, modelOrderSpinner;
	Button 								mSaveOrderButton;
	private EditText 					mOrderQty;
	String productName,productOrderName,colorName;
	/**
	 * Set by the stock product spinner; the stock save button refuses to add a row while this is 0
	 * or less.
	 */
	private int productId ;
	int productOrderId ;
	private int colorId ;
	int colorOrderId;

	LayoutInflater stockInflater;
	LayoutInflater stockOrderInflater;
	PopupWindow stockOrderPopWin;
	ListView stockList, stockOrderList;
	Button mMarkedBtn, mMarkedOrderBtn;
	
	CheckBox posterChk,bannerChk,glowSignBoardChk,inShopBrandingChk;
	
	WorkForceUtil workForceUtil = new WorkForceUtil();
	
	/**
	 * LatitudeAddress holds the address text from the last refresh, or "No Address Found" when
	 * offline; gpsPlaceName holds the offline marker it is compared against.
	 */
	String gpsPlaceName,LatitudeAddress;
	PopupWindow stockPopupWin;
	Spinner colorSpinner,colorOrderSpinner;
	
	/**
	 * colorMap is shared by both product spinners, so it holds the colours of whichever product
	 * was picked last in either spinner.
	 */
	Map<Integer,String> mdMap,colorMap;
	
	
	protected LocationManager locationManager;
	boolean isGPSEnabled=false;
	boolean isNetworkEnabled=false;
	Location location;
	int itemPosition;
	String imeiNo,cellIdString,cDate;
	
	Timer timer;
	/**
	 * Rows queued by the two save buttons live only in memory with visit id 0; submit stamps each
	 * one with the new visit id before inserting it, and they are lost if the activity finishes
	 * before submit.
	 */
	List<PartyVisitDetailsPojo> visitList= new ArrayList<PartyVisitDetailsPojo>();
	List<PartyVisitOrderPojo> visitOrderList= new ArrayList<PartyVisitOrderPojo>();
	
	/**
	 * Order matters here: views must be bound by initializeUI before any listener that uses them
	 * is set, and the database helper must exist before the spinners are filled.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retailer_appointment_form);		
		animShow = AnimationUtils.loadAnimation( this, R.anim.view_show);
		animHide = AnimationUtils.loadAnimation( this, R.anim.view_hide);
		
		

		final Button btnMarketingMaterial = (Button) findViewById(R.id.btnMarketingMaterialRA);
		final Button btnStockInHand = (Button) findViewById(R.id.btnStockPlacedRA);
		final Button btnStockDelievered = (Button) findViewById(R.id.btnStockDelieveredRA);
		final Button btnYourInfo = (Button) findViewById(R.id.btnYourInfoRA);

		final View panelMarketingMaterial = findViewById(R.id.panelMarketingMaterialRA);
		// All four section panels start hidden; one becomes visible only when its button is
		// tapped.
		panelMarketingMaterial.setVisibility(View.GONE);

		final View panelStockInHand = findViewById(R.id.panelStockPlacedRA);
		panelStockInHand.setVisibility(View.GONE);
		
		final View panelStockDelievered = findViewById(R.id.panelStockDelieveredRA);
		panelStockDelievered.setVisibility(View.GONE);

		final View panelYourInfo = findViewById(R.id.panelYourInfoRA);
		panelYourInfo.setVisibility(View.GONE);

		// Each of the four panel buttons shows its own panel with animShow and hides the other
		// three with animHide, so at most one section is open after any tap.
		btnMarketingMaterial.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final View panelMarketingMaterial = findViewById(R.id.panelMarketingMaterialRA);
				panelMarketingMaterial.setVisibility(View.VISIBLE);
				panelMarketingMaterial.startAnimation(animShow);

				final View panelStockInHand = findViewById(R.id.panelStockPlacedRA);
				panelStockInHand.setVisibility(View.GONE);
				panelStockInHand.startAnimation(animHide);

				final View panelStockDelievered = findViewById(R.id.panelStockDelieveredRA);
				panelStockDelievered.setVisibility(View.GONE);
				panelStockDelievered.startAnimation(animHide);

				final View panelYourInfo = findViewById(R.id.panelYourInfoRA);
				panelYourInfo.setVisibility(View.GONE);
				panelYourInfo.startAnimation(animHide);
			}
		});

		btnStockInHand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final View panelMarketingMaterial = findViewById(R.id.panelMarketingMaterialRA);
				panelMarketingMaterial.setVisibility(View.GONE);
				panelMarketingMaterial.startAnimation(animHide);

				final View panelStockInHand = findViewById(R.id.panelStockPlacedRA);
				panelStockInHand.setVisibility(View.VISIBLE);
				panelStockInHand.startAnimation(animShow);

				final View panelStockDelievered = findViewById(R.id.panelStockDelieveredRA);
				panelStockDelievered.setVisibility(View.GONE);
				panelStockDelievered.startAnimation(animHide);

				final View panelYourInfo = findViewById(R.id.panelYourInfoRA);
				panelYourInfo.setVisibility(View.GONE);
				panelYourInfo.startAnimation(animHide);
			}
		});

		
		btnStockDelievered.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final View panelMarketingMaterial = findViewById(R.id.panelMarketingMaterialRA);
				panelMarketingMaterial.setVisibility(View.GONE);
				panelMarketingMaterial.startAnimation(animHide);

				final View panelStockInHand = findViewById(R.id.panelStockPlacedRA);
				panelStockInHand.setVisibility(View.GONE);
				panelStockInHand.startAnimation(animHide);

				final View panelStockDelievered = findViewById(R.id.panelStockDelieveredRA);
				panelStockDelievered.setVisibility(View.VISIBLE);
				panelStockDelievered.startAnimation(animShow);

				final View panelYourInfo = findViewById(R.id.panelYourInfoRA);
				panelYourInfo.setVisibility(View.GONE);
				panelYourInfo.startAnimation(animHide);
			}
		});

		
		btnYourInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final View panelMarketingMaterial = findViewById(R.id.panelMarketingMaterialRA);
				panelMarketingMaterial.setVisibility(View.GONE);
				panelMarketingMaterial.startAnimation(animHide);

				final View panelStockInHand = findViewById(R.id.panelStockPlacedRA);
				panelStockInHand.setVisibility(View.GONE);
				panelStockInHand.startAnimation(animHide);

				final View panelStockDelievered = findViewById(R.id.panelStockDelieveredRA);
				panelStockDelievered.setVisibility(View.GONE);
				panelStockDelievered.startAnimation(animHide);

				final View panelYourInfo = findViewById(R.id.panelYourInfoRA);
				panelYourInfo.setVisibility(View.VISIBLE);
				panelYourInfo.startAnimation(animShow);
			}
		});
		
		// The helper is taken from a shared instance, so this screen and others use the same
		// database connection.
		dbHelper =DatabaseHelper.getInstance(mContext);
		
		// The visit's check-in time is the moment the screen is created, not the moment the
		// location is first fetched.
		checkInTime = WorkForceUtil.getTime();
		// Must run before the next line: mMarkedBtn and every other view field are null until
		// initializeUI binds them.
		initializeUI();
		// Each tap builds a new popup that lists the stock rows queued so far in visitList.
		mMarkedBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				stockInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				View layout = stockInflater.inflate(R.layout.popwindow_layout,null, true);
				// The popup is 600 pixels high and focusable; the width passed as 0 is replaced by
				// wrap-content on the next line.
				stockPopupWin = new PopupWindow(layout, 0, 600, true);
				stockPopupWin.setWidth(LayoutParams.WRAP_CONTENT);

				Button close_btn = (Button)layout.findViewById(R.id.CloseButton);
				close_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						stockPopupWin.dismiss();

					}
				});
				stockList = (ListView)layout.findViewById(R.id.ListView);
				// The adapter is given visitList itself, so it shows every stock row saved up to
				// this tap.
				ProductListAdapter adapter = new ProductListAdapter(RetailerAppointmentForm.this,visitList);
				stockList.setAdapter(adapter);
				stockPopupWin.showAtLocation(mSaveProduct, Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		
		//MARKED ORDER BUTTON LISTNER
		mMarkedOrderBtn = (Button) findViewById(R.id.selctedItemBtnRetAppoOrder);

		// Same popup as the stock list, but over visitOrderList and centred on the order save
		// button.
		mMarkedOrderBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				stockOrderInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				View layout = stockOrderInflater.inflate(R.layout.popwindow_layout,null, true);
				stockOrderPopWin = new PopupWindow(layout, 0, 600, true);
				stockOrderPopWin.setWidth(LayoutParams.WRAP_CONTENT);

				Button close_btn = (Button)layout.findViewById(R.id.CloseButton);
				close_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						stockOrderPopWin.dismiss();

					}
				});
				stockOrderList = (ListView)layout.findViewById(R.id.ListView);
				ProductOrderListAdapter adapter = new ProductOrderListAdapter(RetailerAppointmentForm.this,visitOrderList);
				stockOrderList.setAdapter(adapter);
				stockOrderPopWin.showAtLocation(mSaveOrderButton, Gravity.CENTER, 0, 0);
			}
		});	

		// getActionBar() is used directly here, so the activity theme must supply an action bar.
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0172DC")));


		// The IMEI from preferences is read into imeiNo; the visit record takes its IMEI from
		// WorkForceUtil.getImeiNo at submit time instead.
		SharedPreferences share = getSharedPreferences("myPref", MODE_PRIVATE);
		imeiNo = share.getString("imeiNo", null);
		// The battery level is sampled once when the screen opens, and that value goes into the
		// visit record.
		mbatteryStatus = workForceUtil.BatteryLevel(mContext);

		// Distributor rows come from the parties of the PartyTypeConstant.md type, sorted by
		// DatabaseHelper.getSortedList into the strings the spinner shows.
		mdMap = dbHelper.getParties(PartyTypeConstant.md);
		List<String> mdList = DatabaseHelper.getSortedList(mdMap);

		ArrayAdapter<String> mdDataAdapter= new ArrayAdapter<String> (this,android.R.layout.simple_spinner_item,mdList);
		mdDataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		distributorSpinner.setAdapter(mdDataAdapter);
		distributorSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Rows are expected as "id.name"; for "12.Sharma Traders" the text before the
				// first dot, 12, becomes distributorId. A row whose first part is "select", in any
				// case, leaves the previous id in place. A first part that is not a number makes
				// Integer.valueOf throw.
				String splitedString[] = distributorSpinner.getSelectedItem().toString().split("\\.");
				if(splitedString.length>0 && !splitedString[0].equalsIgnoreCase("select")){
					distributorId = Integer.valueOf(splitedString[0]);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			} 
		});




		// States are the locations of stateType under parent 1; each lower level below is fetched
		// with the id picked one level up.
		ArrayList<String> statesList = DatabaseHelper.getSortedList(dbHelper.getLocations(1, GlobalConstants.stateType));

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (this,android.R.layout.simple_spinner_item,statesList);
		dataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		statesSpinner.setAdapter(dataAdapter);
		
		
		// Picking a state rebuilds the district spinner and sets its listener again. That listener
		// does the same for tehsils, and the tehsil listener for cities and villages, so each
		// choice refreshes every level below it.
		statesSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				String splitedString[] = statesSpinner.getSelectedItem().toString().split("\\.");
				if(splitedString.length>0 && !splitedString[0].equalsIgnoreCase("select")){
					stateId = Integer.valueOf(splitedString[0]);
				}else{
					// For the "select" row the adapter row id is used; ArrayAdapter gives the
					// position as the id, so a "Select" row in first place sets stateId to 0.
					stateId = (int) id;
				}

				// The map is declared final so the nested district, tehsil and city listeners can
				// read it.
				final Map<Integer,String> districMap = dbHelper.getLocations(stateId, GlobalConstants.districType);
				ArrayList<String>districList = new ArrayList<String>();
				if(districMap!=null && !districMap.isEmpty()){
					districList = DatabaseHelper.getSortedList(districMap);
				}

				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (RetailerAppointmentForm.this,android.R.layout.simple_spinner_item,districList);
				dataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
				districSpinner.setAdapter(dataAdapter);

				// Setting a new adapter makes the spinner select its first row, so this listener
				// runs again and fills tehsils for that row without a tap.
				districSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

						String splitedString[] = districSpinner.getSelectedItem().toString().split("\\.");
						if(splitedString.length>0 && !splitedString[0].equalsIgnoreCase("select")){
							distId = Integer.valueOf(splitedString[0]);
						}else{
							distId = (int) id;
						}

						// Tehsils are looked up under the chosen district id.
						Map<Integer,String> tehsilMap = dbHelper.getLocations(distId, GlobalConstants.tehsilType);
						ArrayList<String>tehsilList = new ArrayList<String>();
						if(districMap!=null && !districMap.isEmpty()){
							tehsilList = DatabaseHelper.getSortedList(tehsilMap);
						}

						ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (RetailerAppointmentForm.this,android.R.layout.simple_spinner_item,tehsilList);
						dataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
						tehsilSpinner.setAdapter(dataAdapter);

						tehsilSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,	View view, int position, long id) {

								String splitedString[] = tehsilSpinner.getSelectedItem().toString().split("\\.");
								if(splitedString.length>0 && !splitedString[0].equalsIgnoreCase("select")){
									tehsilId = Integer.valueOf(splitedString[0]);
								}else{
									tehsilId = (int) id;
								}

								// Cities and villages are looked up under the chosen tehsil id.
								Map<Integer,String> cityVillageMap = dbHelper.getLocations(tehsilId, GlobalConstants.cityVillageType);
								ArrayList<String>cityVillageList = new ArrayList<String>();
								if(districMap!=null && !districMap.isEmpty()){
									cityVillageList = DatabaseHelper.getSortedList(cityVillageMap);
								}

								ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (RetailerAppointmentForm.this,android.R.layout.simple_spinner_item,cityVillageList);
								dataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
								cityVillageSpinner.setAdapter(dataAdapter);

								cityVillageSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

									@Override
									public void onItemSelected(AdapterView<?> parent,	View view, int position, long id) {

										String splitedString[] = cityVillageSpinner.getSelectedItem().toString().split("\\.");
										if(splitedString.length>0 && !splitedString[0].equalsIgnoreCase("select")){
											// cityVillageId is the deepest level chosen and is
											// what submit saves as the party's location id.
											cityVillageId = Integer.valueOf(splitedString[0]);
										}else{
											cityVillageId = (int) id;
										}
									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {

									}
								});					

							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});					

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				}); 
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Product_List_Adapter only returns null, and the result here is not kept.
		Product_List_Adapter( this,R.layout.product_list_adapter);

		
		// Stock products and order products come from the same product query, each spinner having
		// its own adapter.
		ArrayList<String>productList = DatabaseHelper.getSortedList(dbHelper.getProduct());
		ArrayAdapter<String> modelAdapter= new ArrayAdapter<String> (this,android.R.layout.simple_spinner_item,productList);
		modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modelSpinner.setAdapter(modelAdapter);
		modelSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// For "5.Alpha" this gives productId 5 and productName "Alpha". A name with a dot
				// in it is kept whole after the first dot, and a row with no dot has no
				// second part.
				String splitedString[] = modelSpinner.getSelectedItem().toString().split("\\.", 2);
				if(splitedString.length>0 && !splitedString[0].equalsIgnoreCase("select")){
					productId = Integer.valueOf(splitedString[0]);
					productName = splitedString[1];
				}else{
					// With the "select" row in first place this sets productId to 0, which makes
					// the stock save button show its "select a handset" message.
					productId = (int) id;
				}

				// The colours of the chosen product replace colorMap. An empty or null map leaves
				// colorList empty.
				colorMap = dbHelper.getProductColor(productId);
			
				ArrayList<String>colorList = new ArrayList<String>();
				if(colorMap!=null && !colorMap.isEmpty()){
					colorList = DatabaseHelper.getSortedList(colorMap);
				}
				
				ArrayAdapter<String> colorAdapter= new ArrayAdapter<String> (RetailerAppointmentForm.this,android.R.layout.simple_spinner_item,colorList);
				colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			} 
		});

		
		
		
		//FOR ORDER DETAIL
		
		ArrayList<String>productOrderList = DatabaseHelper.getSortedList(dbHelper.getProduct());
		// A second adapter over the same product rows, so the order spinner keeps its own
		// selection apart from the stock spinner.
		ArrayAdapter<String> dataOrderAdapter = new ArrayAdapter<String> (this,android.R.layout.simple_spinner_item,productOrderList);
		dataOrderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modelOrderSpinner.setAdapter(dataOrderAdapter);
		modelOrderSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// As with the stock spinner, the split limit of 2 keeps every dot after the first
				// inside productOrderName.
				String splitedString[] = modelOrderSpinner.getSelectedItem().toString().split("\\.", 2);
				if(splitedString.length>0 && !splitedString[0].equalsIgnoreCase("select")){
					productOrderId = Integer.valueOf(splitedString[0]);
					productOrderName = splitedString[1];
				}else{
					productOrderId = (int) id;

				}
				// This overwrites the colours loaded by the stock spinner, since both spinners
				// share colorMap.
				colorMap = dbHelper.getProductColor(productOrderId);
			ArrayList<String>colorList = new ArrayList<String>();
			if(colorMap!=null && !colorMap.isEmpty()){
				colorList = DatabaseHelper.getSortedList(colorMap);
			}
			
			ArrayAdapter<String> colorAdapter= new ArrayAdapter<String> (RetailerAppointmentForm.this,android.R.layout.simple_spinner_item,colorList);
			colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});	
		
		// Queues one order row per tap after two checks, quantity first and then product, each
		// failure showing its own toast.
		mSaveOrderButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// length() counts characters, not value, so "0" passes this check while an empty
				// field does not.
				if(mOrderQty.length()!=0){
				if(productOrderId>0){

					PartyVisitOrderPojo partyVisitOrder = new PartyVisitOrderPojo();
					// The visit id is a placeholder 0 until submit sets the id of the inserted
					// visit.
					partyVisitOrder.setPartyVisitId(0);
					partyVisitOrder.setProductOrderId(productOrderId);
					// The order colour id is always stored as the fixed value 9999, whatever
					// colour is chosen.
					partyVisitOrder.setColorOrderId(9999);
					partyVisitOrder.setProductName(productOrderName);
					partyVisitOrder.setProductColor(colorName);
					partyVisitOrder.setOrderQuantity(mOrderQty.getText().toString());
					partyVisitOrder.setCreatedDate(WorkForceUtil.getDate());
					partyVisitOrder.setStatus(1);									
					partyVisitOrder.setExportStatus(0);

					// Rows are only appended, so saving the same product twice gives two order
					// rows.
					visitOrderList.add(partyVisitOrder);

					// Clearing the quantity means a second tap without new input fails the
					// quantity check.
					mOrderQty.setText("");
					Toast toast = Toast.makeText(getApplicationContext(),"Entry saved! Continue saving or check out !", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					toast.show();
				}else{
					Toast toast = Toast.makeText(getApplicationContext(),"Please select a handset !", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					toast.show();
				}
				}else{
					Toast toast = Toast.makeText(getApplicationContext(),"Please enter a valid quantity in the field !", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					toast.show();
				}
			}
		});
		
		
		
		// Submit checks the form, writes everything to the local database and leaves the screen.
		// It does nothing but show a toast when a check fails.
		mSubmitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// These are the values shown in the form before the refresh below: latitude,
				// longitude and address from the last refresh (normally the one in onStart) and
				// the cell id held at that time. They become the check-in values.
				String lat = retailerLatitude.getText().toString();
				String longdi = retailerLongitude.getText().toString();
				String address = googleFetchLocation.getText().toString();
				String chkInCellId = checkInCellId;

				// The check-in values are read above, before this refresh. It runs at once, so the
				// check-out location, address and cell id saved below are the ones at this
				// click.
				toCallAsyncForm();

				// Checks run in this order and stop at the first failure: name not empty, mobile
				// exactly 10 characters, address of at least 5 characters.
				if(retailerPartyName.getText().toString().length()>0){
				// Only the character count is checked, so "98765 4321", with a space, passes,
				// while "+919876543210" fails.
				if(retailerMobileNo.getText().toString().length()==10){
				if(retailerAddress.getText().toString().length()>=5){


					PartyPojo partyPojo = new PartyPojo();
					
					// A new retailer is saved with web id 0, export status 0 and empty city,
					// district, phone and party code; its parent is the chosen distributor and its
					// location is the chosen city or village.
					partyPojo.setWebPartyId(0);
					partyPojo.setLocationId(cityVillageId);
					partyPojo.setPartyTypeId(PartyTypeConstant.retailer);
					partyPojo.setPartyName(retailerPartyName.getText().toString());
					partyPojo.setContactPerson(retailerContactPerson.getText().toString());
					partyPojo.setPartyParentId(distributorId);
					partyPojo.setCity("");
					partyPojo.setDistrict("");
					partyPojo.setPhoneNo("");
					partyPojo.setMobileNo(retailerMobileNo.getText().toString());
					partyPojo.setEmail(retailerEmail.getText().toString());
					partyPojo.setPinCode(retailerPincode.getText().toString());
					partyPojo.setLandmark(retailerLandmark.getText().toString());
					partyPojo.setAddress(retailerAddress.getText().toString());
					partyPojo.setCreatedDate(WorkForceUtil.getDate());
					partyPojo.setPartyCode("");
					partyPojo.setActive(1);

					// An empty coordinate field is saved as 0.0; the text is otherwise what
					// toCallAsyncForm wrote with Double.toString, so Double.valueOf can read it
					// back.
					lat = lat.isEmpty()?"0.0":lat;
					longdi = longdi.isEmpty()?"0.0":longdi;

					partyPojo.setLatitude(Double.valueOf(lat));
					partyPojo.setLongitude(Double.valueOf(longdi));
					partyPojo.setEstatus(0);
					
					// The id returned here links the visit record and the sales issue to this
					// party, so the party must be inserted first.
					int iPartyId = dbHelper.InsertParty(partyPojo);

					//FOR VISIT DETAIL
					String chkOutTime = WorkForceUtil.getTime();
					// The visit pairs the check-in values captured before the refresh with the
					// check-out values the refresh produced.
					PartyVisitPojo partyVisit = new PartyVisitPojo();
					partyVisit.setPartyId(iPartyId);
					partyVisit.setiMEINumber(WorkForceUtil.getImeiNo(mContext));
					partyVisit.setCheckInTime(checkInTime);
					partyVisit.setCheckInCellID(chkInCellId);
					partyVisit.setCheckInAddress(address);

					lat = lat.isEmpty()?"0.0":lat;
					partyVisit.setCheckInLatitude(Double.valueOf(lat));
					longdi = longdi.isEmpty()?"0.0":longdi;
					partyVisit.setCheckInLongitude(Double.valueOf(longdi));
					
					partyVisit.setCheckOutTime(chkOutTime);
					partyVisit.setCheckOutCellID(checkOutCellId);
					partyVisit.setCheckOutAddress(googleFetchLocation.getText().toString());
					partyVisit.setBatteryStatus(mbatteryStatus);
					partyVisit.setVisitDate(WorkForceUtil.getDate());
					partyVisit.setOtherFeedBack("");
					// The time spent is worked out from the check-in time set in onCreate and the
					// time taken just above.
					partyVisit.setTimespend(WorkForceUtil.getSpentTime(checkInTime, chkOutTime));
					partyVisit.setTariffPoster(tariffPoster);
					partyVisit.setCompetitionFeedback("");
					partyVisit.setCreatedDate(WorkForceUtil.getDate());
					partyVisit.setStatus(1);
					// A flag is set to 1 only when its box is checked; an unchecked box leaves the
					// value the pojo starts with.
					if(bannerChk.isChecked()){
						partyVisit.setBanner(1);
					}
					if(posterChk.isChecked()){
						partyVisit.setPoster(1);
					}
					if(glowSignBoardChk.isChecked()){
						partyVisit.setGlowSignBoard(1);
					}
					if(inShopBrandingChk.isChecked()){
						partyVisit.setInShopBranding(1);
					}
					
					// latitude and longitude were just refreshed by toCallAsyncForm, so they are
					// the position at the click.
					partyVisit.setCheckOutLatitude(latitude);
					partyVisit.setCheckOutLongitude(longitude);
					// This second call replaces the address set from googleFetchLocation a few
					// lines up, so LatitudeAddress is what gets stored.
					partyVisit.setCheckOutAddress(LatitudeAddress);
					partyVisit.setExportStatus(0);
					
					// The returned visit id is stamped on every queued stock and order row below
					// before each is inserted.
					int iPartyVisitId = dbHelper.insertPartyVisitData(partyVisit,"insert");

					
					//FOR PRODUCT VISIT DETAIL

					for( PartyVisitDetailsPojo visitDet : visitList){
						// Rows keep the quantity text, product and colour they had when queued;
						// only the visit id changes here.
						visitDet.setPartyVisitId(iPartyVisitId);
						dbHelper.insertPartyVisitDetailData(visitDet);
					}

					//FOR PRODUCT ORDER DETAIL

					for( PartyVisitOrderPojo visitOrderDet : visitOrderList){
						visitOrderDet.setPartyVisitId(iPartyVisitId);
						dbHelper.insertPartyVisitOrderData(visitOrderDet);
					}


					//FOR SALES ISSUE DETAIL

					String saleIssue = mPendingIssues.getText().toString();
					
					// A message of only spaces is skipped; any other text is stored as typed,
					// spaces included.
					if(!saleIssue.trim().isEmpty()){
						SalesIssuePojo salesPojo = new SalesIssuePojo();
						salesPojo.setPartyId(iPartyId);
						salesPojo.setMessage(mPendingIssues.getText().toString());
						salesPojo.setIssueType(GlobalConstants.salesIssue);
						salesPojo.setExportStatus(0);
						dbHelper.insertSalesIssue(salesPojo);
					}
					
					// MainActivity is started and this activity finished, so it cannot submit again.
					Intent i = new Intent(RetailerAppointmentForm.this, MainActivity.class);
					startActivity(i);
					finish();

					// The toast uses the application context, so it still shows after this
					// activity has finished.
					Toast toast = Toast.makeText(getApplicationContext(),"Retailer Created Successfully !", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					toast.show();

				}else{
					Toast toast = Toast.makeText(getApplicationContext(),"Please enter a valid address !", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					toast.show();
				}
				}else{
					Toast toast = Toast.makeText(getApplicationContext(),"Please enter a valid mobile number !", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					toast.show();
				}				
				}else{
					Toast toast = Toast.makeText(getApplicationContext(),"Please enter a valid retailer name !", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					toast.show();		
				}

			}

		});
		
		mSaveProduct.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mQty.length()!=0){
				if(productId>0){

					PartyVisitDetailsPojo partyVisitDetails = new PartyVisitDetailsPojo();
					partyVisitDetails.setPartyVisitId(0);
					partyVisitDetails.setProductId(productId);
					partyVisitDetails.setColorId(colorId);
					partyVisitDetails.setProductName(productName);
					partyVisitDetails.setProductColor(colorName);
					partyVisitDetails.setQuantity(mQty.getText().toString());
					partyVisitDetails.setCreatedDate(WorkForceUtil.getDate());
					partyVisitDetails.setStatus(1);									
					partyVisitDetails.setExportStatus(0);

					visitList.add(partyVisitDetails);

					mQty.setText("");
					Toast toast = Toast.makeText(getApplicationContext(),"Entry saved! Continue saving or checkout !", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					toast.show();
				}else{
					Toast toast = Toast.makeText(getApplicationContext(),"Please select a handset !", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					toast.show();
				}
				}else{
					Toast toast = Toast.makeText(getApplicationContext(),"Please enter a valid quantity in the field !", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 40, 400);
					toast.show();
				}

			}
		});
	}
	


	/**
	 * Binds every view field used by the listeners; onCreate calls it before it touches any of
	 * them.
	 */
	private void initializeUI() {

			retailerPartyName = (EditText)findViewById(R.id.partyNameEdittext);
			retailerContactPerson = (EditText)findViewById(R.id.contactPersonEditTxt);
			retailerEmail = (EditText)findViewById(R.id.retEmailIdEdit);
			retailerMobileNo = (EditText)findViewById(R.id.retMobileNoEdit);
			retailerAddress = (EditText)findViewById(R.id.retailerAddressEdit);
			retailerLandmark = (EditText)findViewById(R.id.retailerLandmarkEdit);
			retailerPincode = (EditText)findViewById(R.id.retailerPincodeEdt);
			retailerLatitude=(TextView)findViewById(R.id.latitudeEdit);
			retailerLongitude=(TextView)findViewById(R.id.longitudeEdit);
			googleFetchLocation=(TextView)findViewById(R.id.yourLocationEdit);
			mCellId=(TextView)findViewById(R.id.cellIdEdit);
			distributorSpinner = (Spinner)findViewById(R.id.distributorSpinner);
			statesSpinner = (Spinner)findViewById(R.id.spinnerState);
			districSpinner = (Spinner)findViewById(R.id.spinnerDistric);
			tehsilSpinner = (Spinner)findViewById(R.id.spinnerTehsil);
			cityVillageSpinner = (Spinner)findViewById(R.id.spinnerCity);
			mSubmitButton = (Button)findViewById(R.id.submit);
			modelSpinner = (Spinner) findViewById(R.id.prodSpinRetAppo);
			modelOrderSpinner = (Spinner) findViewById(R.id.prodSpinRetAppoOrder);
			mSaveProduct = (Button) findViewById(R.id.saveProductBtn);
			mSaveOrderButton = (Button) findViewById(R.id.saveProductBtnOrder);
			mQty = (EditText) findViewById(R.id.productQtyEdt);
			mOrderQty = (EditText) findViewById(R.id.productQtyRetAppoEdtOrder);
			posterChk = (CheckBox)findViewById(R.id.posterChk);
			bannerChk = (CheckBox)findViewById(R.id.bannerChk);
			glowSignBoardChk = (CheckBox)findViewById(R.id.glowSignBoardChk);
			inShopBrandingChk = (CheckBox)findViewById(R.id.inShopBrandingChk);
			mPendingIssues = (EditText) findViewById(R.id.otherFeedbackEditRetAppo);
			mMarkedBtn = (Button) findViewById(R.id.selctedItemBtnRetAppo);
			


	}

	/**
	 * Strips every non-digit and returns true when the count of digits left is not 10. For "+91
	 * 98765 43210" twelve digits remain, so it returns true; for "98765-43210" ten remain, so it
	 * returns false.
	 */
	public boolean validateNumber(String phone){
		String Regex = "[^\\d]";
		String PhoneDigits = phone.replaceAll(Regex, "");
		if(PhoneDigits.length() != 10) 
		{
			//Invalid phone number
			return true;
		}        
		return false;
	}

	/**
	 * Fills the latitude, longitude, cell id and address fields from TestGps. The work runs at
	 * once on the calling thread, before the caller goes on, and any exception is printed
	 * and dropped, leaving the fields as they were.
	 */
	public void toCallAsyncForm(){
		// run() is called on the object straight away, so nothing here uses another thread; the
		// view updates are made on whatever thread calls toCallAsyncForm.
		new Runnable(){
			public void run(){
				try{
					test.showLocation();
					latitude = test.getLatitude();
					longitude = test.getLongitude();
					retailerLatitude.setText(Double.toString(latitude));
					retailerLongitude.setText(Double.toString(longitude));
					
					InternetConnectivityStatus networkConnection = new InternetConnectivityStatus();
					// The address is looked up only when there is a connection; otherwise the
					// offline marker is stored and turned into "No Address Found" below.
					if(networkConnection.isConnectingToInternet(mContext)){
					LatitudeAddress = test.getAddress( latitude, longitude);
					}else{
						LatitudeAddress =  "No Fetch Data"+"No Fetch Data"+"No Fetch Data";
					}

					// GPS is released once the coordinates and address are read, so each refresh
					// gets a new fix through showLocation.
					test.stopUsingGPS();

					WorkForceUtil gt = new WorkForceUtil();
					checkInCellId = gt.getMobileLocationId(mContext);
					// Both cell ids are filled from the same lookup; the field shows the check-in
					// one.
					checkOutCellId = gt.getMobileLocationId(mContext);

					mCellId.setText(checkInCellId);

		 	     	// The marker is built the same way as the offline value above, so offline the
		 	     	// two strings are equal and the shown address becomes "No Address Found".
		 	     	gpsPlaceName = "No Fetch Data"+"No Fetch Data"+"No Fetch Data";
		 	     	
		 	     	if(LatitudeAddress.equals(gpsPlaceName))
		 	     	{
		 	     		LatitudeAddress = "No Address Found";
		 	     	}

		 	     	googleFetchLocation.setText(LatitudeAddress);
		 	        System.out.println("toCallAsyncForm(),toCallAsyncForm(),toCallAsyncForm(),toCallAsyncForm()");
		 	        System.out.println(" m running in Form Activity");
		 	      
				  }catch(Exception e){
					// Any failure is only printed; fields updated before the failure keep their
					// new values and the rest keep their old ones.
					System.out.println(e); 
				  }
			}
		 }.run();
	 }




	/**
	 * Ignores both arguments and returns null.
	 */
	private ProductListAdapter Product_List_Adapter(
			RetailerAppointmentForm retailerAppointmentForm, int layout_simple_spinner_item) {
		return null;
	}


	/**
	 * Runs each time the screen becomes visible. If GPS is off it shows the settings prompt, and
	 * the location is then refreshed either way, so the check-in fields hold the result of the
	 * latest start.
	 */
	@Override
	protected void onStart() { 
		super.onStart();
		if (!test.GpsEnabled()) {
		    workForceUtil.showGPSSettingsAlert(mContext, this);
		} 
		
		toCallAsyncForm();
	}
	
	/**
	 * Releases GPS whenever the screen leaves the foreground; onStart fetches the location again
	 * when it comes back.
	 */
	@Override
	protected void onPause() { 
		super.onPause();
		test.stopUsingGPS();
	}


	/**
	 * The default back handling finishes the activity, and finish() is then called again.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		
	}
	/**
	 * Inflates the menu for this screen; returning true makes it show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.retailer_appointment_form, menu);
		return true;
	}

	/**
	 * finish() runs before the item is checked, so choosing any menu item, settings included,
	 * closes this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
