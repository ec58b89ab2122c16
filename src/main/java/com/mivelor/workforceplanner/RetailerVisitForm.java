/*
 * Runs the retailer visit screen, where a user picks a distributor and then a retailer from an
 * autocomplete list, records stock-in-hand and order lines, ticks marketing material and checks
 * out. Stock and order lines are held in two in-memory lists. They are written to the local
 * database only at checkout, after the visit row is inserted and its id is known. Position,
 * address and cell id are fetched by toCallAsyncForm on every onStart and again at checkout.
 * IsCheckoutAllowed compares that fresh position with the retailer's stored coordinates when the
 * GPS check setting is on. The check-in time is stamped once in onCreate, and the time spent runs
 * from that stamp to the checkout click.
 */
package com.mivelor.workforceplanner;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelor.adapters.CustomListAdapter;
import com.mivelor.adapters.ProductListAdapter;
import com.mivelor.adapters.ProductOrderListAdapter;
import com.mivelor.connectivity.InternetConnectivityStatus;
import com.mivelor.connectivity.TestGps;
import com.mivelor.connectivity.WorkForceUtil;
import com.mivelor.db.DatabaseHelper;
import com.mivelor.setter.EDSRSettingsConstants;
import com.mivelor.setter.GlobalConstants;
import com.mivelor.setter.KeyValueData;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.PartyTypeConstant;
import com.mivelor.setter.PartyVisitDetailsPojo;
import com.mivelor.setter.PartyVisitOrderPojo;
import com.mivelor.setter.PartyVisitPojo;
import com.mivelor.setter.SalesIssuePojo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;


/**
 * The listeners registered in onCreate share state through the fields below rather than passing
 * values, so a listener's result depends on which other listeners ran before it.
 */
public class RetailerVisitForm extends Activity 
{
	 //declarations
	Context mContext = this;DatabaseHelper dbHelper; Map<Integer, String> mdMap; Map<Integer, String> colorMap;
	Button mSaveProductBtn, mSaveOrderBtn, mCheckOutBtn, mMarkedBtn, mMarkedOrderBtn; EditText mQty, mOrderQty,
	pendingIssues,mCompetitionFeed; Spinner modelSpinner, modelOrderRvSpinner, colorSpinner, distributorSpinner, colorOrderRvSpinner; TextView mCellId, modelColor, modelName;
	CheckBox  mPosterChk, mBannerChk, mGlowSignBoardChk, mInShopBrandingChk;
	/**
	 * partyId is set by picking a retailer and gates checkout. productId and productOrderId are
	 * set by the two model spinners and gate the two save buttons, where 0 means nothing usable is
	 * chosen.
	 */
	int distributorId, visitId, partyId, productId, colorId, status=0, mCheckOut, eStatus=1, productOrderId, colorOrderId;
	String productName, productOrderName, cDate, colorName, 
	compFeedback, tariffPoster;
	/**
	 * checkInTime is stamped in onCreate. checkInCellId, checkOutCellId and LatitudeAddress are
	 * rewritten by every toCallAsyncForm run, so they hold the latest fetch.
	 */
	String mTimeSpend, mVisitDate, checkInTime, checkOutTime, checkInAdd,
	       checkOutAdd, gpsPlaceName, checkInCellId, checkOutCellId,
	       cellIdString, LatitudeAddress, savedModelQty;
	/**
	 * Read once in onCreate and stored with the visit at checkout, so it reflects the level when
	 * the form opened.
	 */
	float mBatteryStatus;
	/**
	 * retailerWatcher is kept in a field so the distributor listener can detach the previous
	 * watcher before attaching a new one.
	 */
	AutoCompleteTextView autoRetailer; TextWatcher retailerWatcher; TextView mlatitude, mlongitude, mgoogleFetchLocation; // to display retailer list
	WorkForceUtil workForceUtil = new WorkForceUtil();
	/**
	 * Fields initialise in declaration order, so mContext already refers to this activity when the
	 * GPS helper is built here.
	 */
	TestGps test = new TestGps(mContext,this); //gps service class
	/**
	 * Stock-in-hand lines from the save product button wait here with visit id 0 until checkout
	 * sets the inserted visit id on each. The marked-items popup lists this same list.
	 */
	List<PartyVisitDetailsPojo> visitList = new ArrayList<PartyVisitDetailsPojo>();
	/**
	 * Order lines from the save order button wait here in the same way until checkout.
	 */
	List<PartyVisitOrderPojo> visitOrderList = new ArrayList<PartyVisitOrderPojo>();
	/**
	 * latitude and longitude hold the latest fix from toCallAsyncForm and become the checkout
	 * coordinates. The check-in coordinates are instead read back from the text views at the
	 * click.
	 */
	double latitude, longitude, checkInLat, checkInLong, checkOutLat, checkOutLong;
	// for poup window
	PopupWindow stockPopupWin, stockOrderPopWin; LayoutInflater stockInflater, stockOrderInflater; ListView listView , lv, stockList, stockOrderList;
	
	
	Timer timer ;
	// Animation 
	private Animation animShow, animHide;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or the lookups find nothing.
		setContentView(R.layout.activity_retailer_visit_form);
		
		// Animation
		animShow = AnimationUtils.loadAnimation( this,R.anim.view_show);
		animHide = AnimationUtils.loadAnimation( this,R.anim.view_hide);
		
		Button btnMarketingMaterial = (Button)findViewById(R.id.btnMarketingMaterialRV);
		Button btnStockInHand = (Button)findViewById(R.id.btnStockInHandRV);
		Button btnStockDelievered = (Button)findViewById(R.id.btnStockOrderRV);
		Button btnYourInfo = (Button)findViewById(R.id.btnYourInfoRV);
	
		// All four section panels start hidden, and the section buttons below reveal them one at a
		// time.
		View panelMarketingMaterial = findViewById(R.id.panelMarketingMatreialRV);
		panelMarketingMaterial.setVisibility(View.GONE);
		View panelStockInHand = findViewById(R.id.panelStockInHandRV);
		panelStockInHand.setVisibility(View.GONE);
		View panelStockDelievered = findViewById(R.id.panelStockDelieveredRV);
		panelStockDelievered.setVisibility(View.GONE);
		View panelYourInfo = findViewById(R.id.panelYourInfoRV);
		panelYourInfo.setVisibility(View.GONE);
		
		// Each section button shows its own panel with animShow and hides the other three with
		// animHide, so exactly one panel is visible after any of these clicks.
		btnMarketingMaterial.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick( View v )
			{
				
				View panelMarketingMaterial = findViewById(R.id.panelMarketingMatreialRV);
				panelMarketingMaterial.setVisibility(View.VISIBLE);
				panelMarketingMaterial.startAnimation(animShow);
				View panelStockInHand = findViewById(R.id.panelStockInHandRV);
				panelStockInHand.setVisibility(View.GONE);
				panelStockInHand.startAnimation(animHide);
				View panelStockDelievered = findViewById(R.id.panelStockDelieveredRV);
				panelStockDelievered.setVisibility( View.GONE );
				panelStockDelievered.startAnimation(animHide);
				View panelYourInfo = findViewById(R.id.panelYourInfoRV);
				panelYourInfo.setVisibility(View.GONE);
				panelYourInfo.startAnimation(animHide);
				
			}
		});
		
		btnStockInHand.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick( View v )
			{
				View panelMarketingMaterial = findViewById(R.id.panelMarketingMatreialRV);
				panelMarketingMaterial.setVisibility(View.GONE);
				panelMarketingMaterial.startAnimation(animHide);
				View panelStockInHand = findViewById(R.id.panelStockInHandRV);
				panelStockInHand.setVisibility(View.VISIBLE);
				panelStockInHand.startAnimation(animShow);
				View panelStockDelievered = findViewById(R.id.panelStockDelieveredRV);
				panelStockDelievered.setVisibility(View.GONE);
				panelStockDelievered.startAnimation(animHide);
				View panelYourInfo = findViewById(R.id.panelYourInfoRV);
				panelYourInfo.setVisibility(View.GONE);
				panelYourInfo.startAnimation(animHide);
			}
		});
		
		btnStockDelievered.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick( View v )
			{
				View panelMarketingMaterial = findViewById(R.id.panelMarketingMatreialRV);
				panelMarketingMaterial.setVisibility(View.GONE);
				panelMarketingMaterial.startAnimation(animHide);
				View panelStockInHand = findViewById(R.id.panelStockInHandRV);
				panelStockInHand.setVisibility(View.GONE);
				panelStockInHand.startAnimation(animHide);
				View panelStockDelievered = findViewById(R.id.panelStockDelieveredRV);
				panelStockDelievered.setVisibility(View.VISIBLE);
				panelStockDelievered.startAnimation(animShow);
				View panelYourInfo = findViewById(R.id.panelYourInfoRV);
				panelYourInfo.setVisibility(View.GONE);
				panelYourInfo.startAnimation(animHide);
			}
		});
		
		btnYourInfo.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick( View v )
			{
				View panelMarketingMaterial = findViewById(R.id.panelMarketingMatreialRV);
				panelMarketingMaterial.setVisibility(View.GONE);
				panelMarketingMaterial.startAnimation(animHide);
				View panelStockInHand = findViewById(R.id.panelStockInHandRV);
				panelStockInHand.setVisibility(View.GONE);
				panelStockInHand.startAnimation(animHide);
				View panelStockDelievered = findViewById(R.id.panelStockDelieveredRV);
				panelStockDelievered.setVisibility(View.GONE);
				panelStockDelievered.startAnimation(animHide);
				View panelYourInfo = findViewById(R.id.panelYourInfoRV);
				panelYourInfo.setVisibility(View.VISIBLE);
				panelYourInfo.startAnimation(animShow);
			}
		});
		
		
		// One shared database helper serves every lookup and insert in this form.
		dbHelper = DatabaseHelper.getInstance(mContext);
		ActionBar mActionBar = getActionBar();  
		mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0172DC"))); 
		// The visit's check-in time is taken when the form is created, not when a retailer is
		// picked. The checkout click later measures the time spent from this value.
		checkInTime  = WorkForceUtil.getTime(); // get current timestamp
		// Looks up every widget field used below, so it must run before any listener is attached
		// to those widgets.
		initializeUI();
		//Battery level
		 mBatteryStatus = workForceUtil.BatteryLevel(mContext);
		// On click of marked button
		mMarkedBtn.setOnClickListener(new OnClickListener()
		 {
			
			// Builds a new popup on every click, 600 pixels high, listing the stock lines saved so
			// far. Focusable is passed as true, so the popup takes input while it is shown.
			public void onClick(View v)
			{
            // Reference to layout inflater
            stockInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
           // Get the popup window xml and use it here
           View stockView = stockInflater.inflate(R.layout.popwindow_layout, null, true); 
		   // Creating a popup window
           stockPopupWin = new PopupWindow(stockView, 0, 600, true);
           // The popup is created with width 0, and only this call makes it as wide as its
           // content.
           stockPopupWin.setWidth(LayoutParams.WRAP_CONTENT);
          // Getting a reference to Close button, and close the popup when clicked.
           Button close_btn = (Button) stockView.findViewById(R.id.CloseButton);
           close_btn.setOnClickListener(new OnClickListener() {
               public void onClick(View v) 
               {
            	   stockPopupWin.dismiss();
               }
           });
           // create a reference to the List
           stockList = (ListView) stockView.findViewById(R.id.ListView); 
           // The adapter is given the live visitList, so the popup shows every stock line saved in
           // this visit up to this click.
           ProductListAdapter adapter = new ProductListAdapter(RetailerVisitForm.this, visitList);
           stockList.setAdapter(adapter);
          // Displaying the popup at the specified location
           stockPopupWin.showAtLocation(mSaveProductBtn, Gravity.CENTER, 0, 0 );
          }
		});
		
		mMarkedOrderBtn.setOnClickListener(new OnClickListener()
		 {
			
			// Mirrors the stock popup but lists visitOrderList through the order adapter, anchored
			// on the save order button.
			public void onClick(View v)
			{
            // Reference to layout inflater
			stockOrderInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
           // Get the popup window xml and use it here
           View stockView = stockOrderInflater.inflate(R.layout.popwindow_layout, null, true); 
		   // Creating a popup window
           stockOrderPopWin = new PopupWindow(stockView, 0, 600, true);
           stockOrderPopWin.setWidth(LayoutParams.WRAP_CONTENT);
          // Getting a reference to Close button, and close the popup when clicked.
           Button close_btn = (Button) stockView.findViewById(R.id.CloseButton);
           close_btn.setOnClickListener(new OnClickListener() {
               public void onClick(View v) 
               {
            	   stockOrderPopWin.dismiss();
               }
           });
           // create a reference to the List
           stockOrderList = (ListView) stockView.findViewById(R.id.ListView); 
           // Wraps the live order list, so lines saved after this popup was built appear only when
           // it is opened again.
           ProductOrderListAdapter adapter = new ProductOrderListAdapter(RetailerVisitForm.this, visitOrderList);
           stockOrderList.setAdapter(adapter);
          // Displaying the popup at the specified location
           stockOrderPopWin.showAtLocation(mSaveOrderBtn, Gravity.CENTER, 0, 0 );
          }
		});
		
		// distributor data get from DB
		
		mdMap = dbHelper.getParties(PartyTypeConstant.md); 
 		// Entries are expected as a numeric id, a dot, then a name, because the selection listener
 		// below parses the part before the first dot.
 		List<String> mdList = DatabaseHelper.getSortedList(mdMap);
		ArrayAdapter<String> mdDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mdList);
		mdDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distributorSpinner.setAdapter(mdDataAdapter); // setting distributor data to Spinner list
		// Each distributor selection parses the distributor id and then rebuilds the retailer
		// autocomplete for that distributor from the database.
		distributorSpinner.setOnItemSelectedListener( new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
			
				// For example, "12.North Traders" splits into "12" and "North Traders", giving
				// distributorId 12. An entry whose first part is "select" in any case leaves
				// distributorId at 0, and retailers are then fetched for id 0.
				String[] splitedString = ((String)distributorSpinner.getSelectedItem()).split("\\.");
				distributorId = 0;
				
    		    if(splitedString.length > 0 && !(splitedString[0].equalsIgnoreCase("select")))
    		    {
    		    	distributorId = Integer.valueOf(splitedString[0]);
    		    }
				
    		
				// for retailer data get from DB to autocomplete
				Map<Integer, String> partyMap = dbHelper.getRetailers(distributorId); 
		        // Each map entry is copied into a KeyValueData so the adapter can hand back the
		        // retailer's id, not only its display text, when a suggestion is picked.
		        ArrayList<KeyValueData> partyList = new ArrayList<KeyValueData>();		 		
		        Iterator iter = partyMap.entrySet().iterator();		  
				while (iter.hasNext()) 
				{
				    Map.Entry<Integer,String> entry = (Map.Entry<Integer,String>)  iter.next();
				       KeyValueData obj = new KeyValueData();
				       obj.setKey(entry.getKey());
				       obj.setValue(entry.getValue());
				       partyList.add(obj);
				}
				// A fresh adapter replaces the retailer list on each distributor change, so
				// suggestions come only from the selected distributor.
				final CustomListAdapter retdataAdapter = new CustomListAdapter(mContext, partyList);
				autoRetailer.setAdapter(retdataAdapter); // this is for auto completion 
				// Suggestions appear after a single typed character.
				autoRetailer.setThreshold(1);
				autoRetailer.clearFocus();
				// The previous watcher is removed before the new one is added, so only one watcher
				// stays attached however often the distributor changes.
				autoRetailer.removeTextChangedListener(retailerWatcher);
				retailerWatcher = new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					@Override
					public void afterTextChanged(Editable s) {
					// Clearing the retailer text moves focus to the competition feedback field.
					// partyId is not reset here and keeps the last picked retailer.
					if(autoRetailer.getText().toString().length()==0){
						mCompetitionFeed.requestFocus();	
					  }	
					}

				};
				autoRetailer.addTextChangedListener(retailerWatcher);
				
				autoRetailer.setOnFocusChangeListener(new OnFocusChangeListener()
				{
	             @Override
	             public void onFocusChange(View v,boolean hasFocus) 
	     	    {
                 // Opening the drop-down on focus lets the user browse the retailers without
                 // typing.
                 if (hasFocus) 
					{
		 		    autoRetailer.showDropDown();	
					}
				}
				});
				
				autoRetailer.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				    	  // The position refers to the adapter's current, possibly filtered, rows,
				    	  // so the item is taken from that same adapter. Typing without picking a
				    	  // suggestion leaves partyId unchanged.
				    	  KeyValueData part = (KeyValueData)retdataAdapter.getItem(position);
				    	  partyId = part.getKey(); // to get selected partyId from text view 
				          // Stock entry is enabled only for a picked retailer with a positive id.
				          // A key of 0 or less disables the model spinner and quantity field
				          // again.
				          if(partyId > 0 )
				          {
				        	  modelSpinner.setEnabled(true);
				        	  mQty.setEnabled(true);
				          }
				          else
				          {
				        	  modelSpinner.setEnabled(false);
				        	  mQty.setEnabled(false);
				          }
				        }
				});

			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		
		// Product entries use the same id-dot-name format as the distributor list.
		Map<Integer, String> productMap = dbHelper.getProduct(); 
 		ArrayList<String> productList = DatabaseHelper.getSortedList(productMap);
 		ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, productList);
 		modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 		modelSpinner.setAdapter(modelAdapter);
        modelSpinner.setOnItemSelectedListener( new OnItemSelectedListener()
 		{
 			@Override
 			public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
 			{

 				  // The split limit of 2 keeps any later dots in the name, so "7.Phone X.2" gives
 				  // id 7 and name "Phone X.2".
 				  String[] splitedString = ((String)modelSpinner.getSelectedItem()).split("\\.", 2);
 	               
 	    		    if(splitedString.length > 0 && !(splitedString[0].equalsIgnoreCase("select")))
 	    		    {
 	    		    	productId = Integer.valueOf(splitedString[0]);
 	    		    	productName = splitedString[1];
 	    		    }
 				// The row position is used only for the placeholder: position 0 gives 0, which
 				// the save button rejects.
 	    		    else {
 	    		    	productId = (int) id;
 	    		    }
 				// colorMap is shared with the order spinner's listener, so it holds the colours of
 				// whichever product was chosen last in either spinner.
 				colorMap = dbHelper.getProductColor(productId); // to get color SpinnerList
				List<String> colorList = new ArrayList<String>();
				// A null or empty colour map leaves an empty list, so a product with no colours
				// does not break the adapter.
				if(colorMap != null && !(colorMap.isEmpty()))
				{
				colorList = DatabaseHelper.getSortedList(colorMap);
				}
				
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RetailerVisitForm.this, android.R.layout.simple_spinner_item, colorList);
		 		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 		
		 		
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
        
        // The order spinner gets its own product list from a second query, so the two spinners
        // select independently.
        Map<Integer, String> productOrderMap = dbHelper.getProduct(); 
 		ArrayList<String> productOrderList = DatabaseHelper.getSortedList(productOrderMap);
 		
 		ArrayAdapter<String> dataOrderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, productOrderList);
 		dataOrderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 		modelOrderRvSpinner.setAdapter(dataOrderAdapter);
        modelOrderRvSpinner.setOnItemSelectedListener( new OnItemSelectedListener()
 		{
 			@Override
 			public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
 			{

 				  // Same id-dot-name parse as the stock model spinner, with the rest of the text
 				  // kept whole as the order product name.
 				  String[] splitedString = ((String)modelOrderRvSpinner.getSelectedItem()).split("\\.", 2);
 	               
 	    		    // As in the model spinner, the parsed id is kept here. The row position is
 	    		    // used only when the placeholder is selected.
 	    		    if(splitedString.length > 0 && !(splitedString[0].equalsIgnoreCase("select")))
 	    		    {
 	    		    	productOrderId = Integer.valueOf(splitedString[0]);
 	    		    	productOrderName = splitedString[1];
 	    		    }
 	    		    else {
 	    		    	productOrderId = (int) id;
					}
 				colorMap = dbHelper.getProductColor(productOrderId); // to get color SpinnerList
				List<String> colorList = new ArrayList<String>();
				if(colorMap != null && !(colorMap.isEmpty()))
				{
				colorList = DatabaseHelper.getSortedList(colorMap);
				}
				
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RetailerVisitForm.this, android.R.layout.simple_spinner_item, colorList);
		 		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 		
		 		
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
        
        // Adds one stock line to visitList. Nothing is written to the database until checkout.
        mSaveProductBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick( View v )
			{
				// length() counts characters, so any non-empty text passes this check, and the
				// quantity is stored as text.
				if( (mQty.length() != 0) ) // check before adding to visitList
				{
			        // Placeholder rows give productId 0, which is refused here with the handset
			        // prompt.
			        if (productId > 0)
				    {
				        PartyVisitDetailsPojo partyVisitDetails = new PartyVisitDetailsPojo();
				        partyVisitDetails.setPartyVisitId(0); // visit details will be saved at the time of check out.                                                    	
				        partyVisitDetails.setProductId(productId);
				        partyVisitDetails.setColorId(9999);
				        partyVisitDetails.setProductName(productName);
				        partyVisitDetails.setProductColor(colorName);
				     	partyVisitDetails.setQuantity(mQty.getText().toString());
				        partyVisitDetails.setCreatedDate(WorkForceUtil.getDate());
				        partyVisitDetails.setStatus(1);
				        partyVisitDetails.setExportStatus(0);
				        // Finally add this list in the visitList to save it at the time of
				        // form submission, for multiple save system its required.
				        visitList.add(partyVisitDetails);
				        // Only the quantity is cleared, so the same model stays chosen and can be
				        // saved again as a separate line.
				        mQty.setText(""); // clear qty and go for another entry      
				        Toast.makeText(RetailerVisitForm.this, "Entry Saved, continue saving or Checkout" , Toast.LENGTH_LONG).show();					       
				    }
				    else
				    {
			             Toast toast = Toast.makeText(getApplicationContext(),
			                                            "Please select a handset !",
			                                            Toast.LENGTH_SHORT);
		                  // The message is placed at the top centre, offset 40 across and 400
		                  // down, so it shows over the form.
		                  toast.setGravity(Gravity.CENTER|Gravity.TOP, 40, 400);
		                  toast.show();
				    }
				}
				else
				{
					Toast toast = Toast.makeText(getApplicationContext(),
                                                "Please enter a valid quantity in the field !",
                                                Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER|Gravity.TOP, 40, 400);
                    toast.show();
				}
			}
		});
        
        // Adds one order line to visitOrderList, checked the same way as the stock save: quantity
        // text first, then a chosen product.
        mSaveOrderBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick( View v )
			{
				// Any non-empty quantity text is accepted, and it is stored as entered.
				if( (mOrderQty.length() != 0) ) // check before adding to visitOrderList
				{
			        // An order product id of 0 comes from the placeholder row and is refused.
			        if (productOrderId > 0)
				    {
			        	PartyVisitOrderPojo partyVisitOrder = new PartyVisitOrderPojo();
			        	partyVisitOrder.setPartyVisitId(0); // visit details will be saved at the time of check out.                                                    	
			        	partyVisitOrder.setProductOrderId(productOrderId);
			        	partyVisitOrder.setColorOrderId(9999);
			        	partyVisitOrder.setProductName(productOrderName);
			        	partyVisitOrder.setProductColor(colorName);
			        	partyVisitOrder.setOrderQuantity(mOrderQty.getText().toString());
			        	partyVisitOrder.setCreatedDate(WorkForceUtil.getDate());
			        	partyVisitOrder.setStatus(1);
			        	partyVisitOrder.setExportStatus(0);
				        // Finally add this list in the visitOrderList to save it at the time of
				        // form submission, for multiple save system its required.
				        visitOrderList.add(partyVisitOrder);
				        // Clearing only the quantity lets the same product be ordered again as
				        // another line.
				        mOrderQty.setText("");      
				        Toast toast = Toast.makeText(getApplicationContext(),
	                                                "Entry saved! Continue saving or check out !",
	                                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER|Gravity.TOP, 40, 400);
                        toast.show();
				    }
				    else
				    {
			             Toast toast = Toast.makeText(getApplicationContext(),
			                                            "Please select a handset !",
			                                            Toast.LENGTH_SHORT);
		                  toast.setGravity(Gravity.CENTER|Gravity.TOP, 40, 400);
		                  toast.show();
				    }
				}
				else
				{
					Toast toast = Toast.makeText(getApplicationContext(),
                                                "Please enter a valid quantity in the field !",
                                                Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER|Gravity.TOP, 40, 400);
                    toast.show();
				}
			}
		});
        
        // Checks out only when a retailer is picked and the location check passes. It then writes
        // the visit, then its stock and order lines, then any sales issue, in that order.
        mCheckOutBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick( View v )
			{
				 // Taken at the click, so it gives both the stored checkout time and the end of
				 // the time-spent interval.
				 String chkOutTime   = WorkForceUtil.getTime(); // get current timestamp
				 String lat = mlatitude.getText().toString();
	             String longdi = mlongitude.getText().toString();
	             String chkInAdd = mgoogleFetchLocation.getText().toString();
	             String chkInCellId = checkInCellId;
				 // The check-in values are read above, before this refresh. It runs at once, so
				 // the location check and the checkout fields below (latitude, longitude,
				 // LatitudeAddress, checkOutCellId) hold the position at this click.
				 toCallAsyncForm();   
	           	 // Uses the coordinates just refreshed by toCallAsyncForm. The result is 1 when
	           	 // checkout is allowed, 3 when the retailer has no coordinates, and 0 when the
	           	 // user is too far away.
	           	 int IsGpsValid = IsCheckoutAllowed(partyId,latitude, longitude);
				// Now saving the below list values in a local database 
				
					        	if(partyId > 0)
							    {
					        		
							    	// Value 1 also covers the case where the GPS check setting is
							    	// off, since IsCheckoutAllowed then returns 1 without any
							    	// lookup.
							    	if(IsGpsValid==1){
							    
									PartyVisitPojo partyVisit = new PartyVisitPojo();
									partyVisit.setPartyId(partyId);
									partyVisit.setiMEINumber(WorkForceUtil.getImeiNo(mContext));
									partyVisit.setCheckInTime(checkInTime);
									partyVisit.setBatteryStatus(mBatteryStatus);
									partyVisit.setCheckInCellID(chkInCellId);
									partyVisit.setVisitDate(WorkForceUtil.getDate());
									// Time spent runs from the stamp taken in onCreate to this
									// click, so it includes any time spent before a retailer was
									// picked.
									partyVisit.setTimespend(WorkForceUtil.getSpentTime(checkInTime, chkOutTime));
									partyVisit.setCheckInAddress(chkInAdd);
									// An empty coordinate text view is replaced with "0.0",
									// because Double.valueOf throws NumberFormatException on an
									// empty string.
									if(lat.equals(""))
									   lat = "0.0";
						            partyVisit.setCheckInLatitude(Double.valueOf(lat));
								    if(longdi.equals(""))
								    	longdi = "0.0";
						            partyVisit.setCheckInLongitude(Double.valueOf(longdi));
									// The competition feedback text is stored as typed, including
									// an empty string.
									partyVisit.setCompetitionFeedback(mCompetitionFeed.getText().toString());
									partyVisit.setCreatedDate(WorkForceUtil.getDate());
									partyVisit.setStatus(1);
									
									// Face sign board calculation
									
									
									if(mBannerChk.isChecked())
										partyVisit.setBanner(1);
									
									// Each marketing material flag is set to 1 only when its box
									// is ticked. Unticked boxes are not set here.
									if(mPosterChk.isChecked())
									    partyVisit.setPoster(1);
									
									if(mGlowSignBoardChk.isChecked())
									    partyVisit.setGlowSignBoard(1);
									
									if(mInShopBrandingChk.isChecked())
									    partyVisit.setInShopBranding(1);
									
									// add sysAddress and cellid for Check out
									
								   partyVisit.setCheckOutLatitude(latitude);
								   // Checkout coordinates, cell id and address all come from the
								   // refresh made at the start of this click.
								   partyVisit.setCheckOutLongitude(longitude);
								   partyVisit.setCheckOutCellID( checkOutCellId);
								   partyVisit.setCheckOutAddress( LatitudeAddress );
								   partyVisit.setCheckOutTime(chkOutTime);
								   partyVisit.setExportStatus(0);
									
								    // The insert returns the new visit's id. This local variable
								    // shadows the visitId field, so the field is not changed.
								    int visitId = dbHelper.insertPartyVisitData(partyVisit,"insert"); // to save visit details
								    
								    // finally saving visitDetails and visitOrder list ;
								    for(PartyVisitDetailsPojo visitDet:visitList)
								    {
								    	// Each pending stock line gets the real visit id before it
								    	// is inserted, which is why the visit row has to be
								    	// inserted first.
								    	visitDet.setPartyVisitId(visitId);
								    	dbHelper.insertPartyVisitDetailData(visitDet);
								    }
								    for(PartyVisitOrderPojo visitOrderDet:visitOrderList)
								    {
								    	// Order lines are linked to the same visit id in the same
								    	// way.
								    	visitOrderDet.setPartyVisitId(visitId);
								    	dbHelper.insertPartyVisitOrderData(visitOrderDet);
								    }
								    //saving salesIssue here
								    String saleIssue = pendingIssues.getText().toString();
								    // A sales issue row is added only when the issue text has
								    // something left after trimming, so blank or spaces-only input
								    // is skipped.
								    if (!saleIssue.trim().equals(""))
								    {
								    	SalesIssuePojo salesPojo = new SalesIssuePojo();
										salesPojo.setPartyId(partyId);
										salesPojo.setMessage(pendingIssues.getText().toString());
										salesPojo.setIssueType(GlobalConstants.salesIssue);
										salesPojo.setExportStatus(0);
										dbHelper.insertSalesIssue(salesPojo);
									}
									
									// A successful checkout returns to MainActivity and closes
									// this form.
									Intent i = new Intent( RetailerVisitForm.this, MainActivity.class );
							    	Toast.makeText(RetailerVisitForm.this, "Checked out successfully", Toast.LENGTH_LONG).show();	
							    	// The form is finished after the save, so it cannot check out again.
							    	startActivity(i);
							    	finish();
							    }
							    else if(IsGpsValid==3)
							    {	
							    	// Value 3 means the retailer's stored latitude or longitude is
							    	// zero, so no distance can be checked.
							    	Toast.makeText(mContext, "Retailer GPS Entry Missing, Please Contact Admin !", Toast.LENGTH_LONG).show();
							    }
							    else
							    	Toast.makeText(mContext, "Checkout not Allowed, Your location does not match with retailer !", Toast.LENGTH_LONG).show();
							    }
							
							else 
							 Toast.makeText(mContext, "Please select a retailer to checkout !", Toast.LENGTH_LONG).show();

				}
			
		});
 		
	}
	
	/**
	 * Binds every widget field used by the listeners in onCreate.
	 */
	private void initializeUI()
	{
		mlatitude = (TextView) findViewById(R.id.latitudeEdit);
		mlongitude = (TextView) findViewById(R.id.longitudeEdit); 
	    mgoogleFetchLocation = (TextView)findViewById(R.id.googleFetchLocationShow);
	    mCompetitionFeed = (EditText)findViewById(R.id.competitionFeedbackEdit);
	    pendingIssues = (EditText)findViewById(R.id.otherFeedbackEdit);
	    autoRetailer = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		distributorSpinner = (Spinner) findViewById(R.id.distributorSpinner);
		mCellId = (TextView) findViewById(R.id.cellIdEdit);
	    modelSpinner = (Spinner) findViewById(R.id.spinnerRetailVisModel);
	    modelOrderRvSpinner = (Spinner) findViewById(R.id.spinnerRetailVisModelOrder);
	    mSaveProductBtn = (Button) findViewById(R.id.saveBtnRetVis);
	    mSaveOrderBtn = (Button) findViewById(R.id.saveBtnRetVisOrder);
	    mCheckOutBtn = (Button) findViewById(R.id.submit);
	    mQty = (EditText) findViewById(R.id.qtyRetVisEdt);
	    mOrderQty = (EditText) findViewById(R.id.qtyRetVisEdtOrder);
	    mPosterChk = (CheckBox) findViewById(R.id.PosterCheckBoxRetVis);
	    mBannerChk = (CheckBox) findViewById(R.id.BannerCheckBoxRetVis);
	    mGlowSignBoardChk = (CheckBox) findViewById(R.id.GlowSignCheckBoxRetVis);
	    mInShopBrandingChk = (CheckBox) findViewById(R.id.InShopBrandingCheckBoxRetVis);
	    mMarkedBtn = (Button) findViewById(R.id.selctedItemBtnRetVis);
	    mMarkedOrderBtn = (Button) findViewById(R.id.selctedItemBtnRetVisOrder);
		// The model spinner and quantity field stay disabled until a retailer with a positive id
		// is picked from the autocomplete.
		modelSpinner.setEnabled(false);
		mQty.setEnabled(false);
	}
	
	
	/**
	 * Refreshes the device position, address and cell id into fields and text views. It is called
	 * from onStart and from the checkout click.
	 */
	public void toCallAsyncForm()
	{
		// The Runnable runs at once on the calling thread. All callers shown are lifecycle or
		// click callbacks, so it runs on the main thread before the caller goes on.
	    new Runnable() {
		      @Override
		      public void run() {
		    	  try{
		    			// The location is read from the GPS helper and shown in the form. A checkout
		    			// fetches again and stores these values as the checkout coordinates.
		    			test.showLocation(); // showing location of device
					    // The coordinates are copied into fields because the checkout click stores
					    // them as checkout coordinates and passes them to IsCheckoutAllowed.
					    latitude = test.getLatitude();
					    longitude = test.getLongitude();
						mlatitude.setText(Double.toString(latitude)); // lat
						mlongitude.setText(Double.toString(longitude)); // lang
						
						// address of current location
						InternetConnectivityStatus networkConnection = new InternetConnectivityStatus();
						// The address is looked up only when the device reports an internet
						// connection. Otherwise a fixed fallback text is stored, and it is
						// replaced below.
						boolean networkStatus = networkConnection.isConnectingToInternet(mContext);
						if(networkStatus)
						 LatitudeAddress = test.getAddress(latitude, longitude);
						else
							LatitudeAddress = "No Fetch DataNo Fetch DataNo Fetch Data";
						 
						WorkForceUtil gt = new WorkForceUtil();
						checkInCellId = gt.getMobileLocationId(mContext); // returning string for cell id
						// Both cell ids come from the same call at the same moment. The value
						// recorded as the checkout cell id is therefore the one from the latest
						// fetch, which a checkout click makes before it reads them.
						checkOutCellId = gt.getMobileLocationId(mContext); // returning string for cell id
						// The cell id text view shows the value from this latest fetch, and the
						// checkout click reads it as the check-in cell id.
						mCellId.setText( checkInCellId ); // setting cellId val here for time in
				
				        gpsPlaceName  = "No Fetch DataNo Fetch DataNo Fetch Data";
		           // An exact match with the fallback text means no lookup was made, so "No
		           // Address Found" is shown and stored instead.
		           if(LatitudeAddress.equals(gpsPlaceName)){
							LatitudeAddress = "No Address Found";
								//This means match
					     
				         }		
						mgoogleFetchLocation.setText( LatitudeAddress ); 
						System.out.println("toCallAsyncForm(),toCallAsyncForm(),toCallAsyncForm(),toCallAsyncForm()");
						System.out.println(" m running in Form Activity"); // just marker for map location print
	    		  }
	    	  catch(Exception e){
	    			// Any exception is printed and swallowed, so fields assigned before the
	    			// failing step keep their new values and the rest keep the previous fetch.
	    			System.out.println(e);
	    	    }
		      }
		    }.run();
	
		
	}

	/**
	 * Returns 1 when the GPS check setting is not 1 or the user is within 100 metres of the
	 * retailer. It returns 0 when the user is farther away, and 3 when the retailer's latitude or
	 * longitude is zero.
	 */
	public int IsCheckoutAllowed(int partyId,double currLatitude, double currLongitude)
	 {
	      int isvalidloc = 1;
	      // Only a stored setting value of exactly 1 turns on the distance check. Any other value
	      // skips the party lookup and allows checkout.
	      if(dbHelper.GetKeyValue(EDSRSettingsConstants.UserGPSChecking)==1){
	       PartyPojo party = dbHelper.getParty(partyId);
	       double partyLatitude = party.getLatitude();
	       double partyLongitude = party.getLongitude();
	       // A zero in either coordinate counts as a missing retailer position, even though zero
	       // is a valid latitude or longitude.
	       if (partyLatitude!= 0 && partyLongitude!= 0){
	        Location loc1 = new Location("");
           loc1.setLatitude(currLatitude);
           loc1.setLongitude(currLongitude);

           Location loc2 = new Location("");
           loc2.setLatitude(partyLatitude);
           loc2.setLongitude(partyLongitude);

           // distanceTo returns the distance in metres between the two points.
           float distanceInMeters = loc1.distanceTo(loc2);

           // For example, a user 150 metres from the retailer gets 0, and one 80 metres away gets
           // 1. Exactly 100 metres is still allowed.
           if (distanceInMeters > 100)
                     isvalidloc = 0;
                else
              isvalidloc = 1;
                 }else{
                   isvalidloc = 3;
                  }
       }

	        return isvalidloc;
	    }


	 @Override
	 protected void onStart() {
		        super.onStart();
		        // When GPS is off, the settings alert is shown, but the location fetch below still
		        // runs.
		        if(!test.GpsEnabled()){
		        workForceUtil.showGPSSettingsAlert(mContext,this);};
				// Runs each time the form comes to the foreground, so the shown check-in position
				// and cell id are those of the latest return to the form.
				toCallAsyncForm();
	  }
			    
			 @Override
			 protected void onPause()
			 {
			        super.onPause();
			        // GPS updates stop whenever the form leaves the foreground, and onStart
			        // fetches again when it returns.
			        test.stopUsingGPS();
			 }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The form is finished after the default back handling, so pending stock and order lines
        // are dropped without being saved.
        finish();
    }

    @Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate( R.menu.retailer_visit_form, menu );
		// Returning true makes the inflated menu show in the action bar.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		// The form finishes for any menu item before the id is checked. The settings id then
		// returns true, and every other id goes to the default handling.
		finish();
		int id = item.getItemId();
		if( id == R.id.action_settings )
		{
			return true;
		}
		return super.onOptionsItemSelected( item );
	}
}
