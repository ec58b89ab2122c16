/*
 * Keeps the app's local SQLite store for a field-sales workflow: onCreate builds fourteen tables,
 * and the other methods insert, update, query and map rows for them. Master data (user, locations,
 * location types, products by product and colour, party types, parties, settings) is written with
 * ids from the data source, and methods such as IFExists let a caller choose between an insert and
 * an update. Field records (party visits with their detail and order lines, employee tracking
 * points, travel expenses, sales issues) carry an ExportStatus flag. The ...ToSaveOnServer readers
 * return the rows where that flag is 0, and writers such as UpdateTravelExpense and
 * updatePartyData set it afterwards. Callers reach one shared instance through getInstance, and
 * most methods open the database through that helper and close it again before returning.
 */
package com.mivelor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Editable;

import com.mivelor.adapters.All_Data_Fetch;
import com.mivelor.connectivity.WorkForceUtil;
import com.mivelor.setter.EdsrSettingsPojo;
import com.mivelor.setter.EmpTrackingPojo;
import com.mivelor.setter.LocationTypePojo;
import com.mivelor.setter.LocationsPojo;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.PartyTypePojo;
import com.mivelor.setter.PartyVisitDetailsPojo;
import com.mivelor.setter.PartyVisitOrderPojo;
import com.mivelor.setter.PartyVisitPojo;
import com.mivelor.setter.Product;
import com.mivelor.setter.ProductPojo;
import com.mivelor.setter.SalesIssuePojo;
import com.mivelor.setter.TravelExpensePojo;
import com.mivelor.setter.UserDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Table and column names used to build the SQL strings below; some, such as Party, Location,
	 * Products or UserDetails, are used as table names and others as column names, and a change
	 * here changes the schema that onCreate writes and every query that reads it.
	 */
	static final String AccessToken = "AccessToken";
	static final String Active = "Active";
	static final String Address = "Address";
	static final String Banner = "Banner";
	static final String BatteryStatus = "BatteryStatus";
	static final String CheckIn_Address = "CheckIn_Address";
	static final String CheckIn_CellId = "CheckIn_CellId";
	/**
	 * The Java names of these four check-in and check-out coordinate constants are longer than the
	 * stored column names ("CheckIn_Lat", "CheckOut_Long" and so on), so raw SQL typed by hand
	 * must use the shorter stored names.
	 */
	static final String CheckIn_Latitude = "CheckIn_Lat";
	static final String CheckIn_Longitude = "CheckIn_Long";
	static final String CheckIn_Time = "CheckIn_Time";
	static final String CheckOut_Address = "CheckOut_Address";
	static final String CheckOut_CellId = "CheckOut_CellId";
	static final String CheckOut_Latitude = "CheckOut_Lat";
	static final String CheckOut_Longitude = "CheckOut_Long";
	static final String CheckOut_Time = "CheckOut_Time";
	static final String City = "City";
	static final String Code = "Code";
	static final String ColorId = "ColorId";
	static final String ColorName = "ColorName";
	static final String Competition_Feedback = "Competition_Feedback";
	static final String ContactPerson = "ContactPerson";
	static final String CreatedDate = "CreatedDate";
	static final String Date = "Date";
	static final String Description = "Description";
	static final String Distance = "Distance";
	static final String DistanceTravelled = "DistanceTravelled";
	static final String District = "District";
	static final String Email = "Email";
	static final String EmpTracking = "EmpTracking";
	static final String EventDate = "EventDate";
	static final String EventDesc = "EventDesc";
	static final String ExportStatus = "ExportStatus";
	static final String FoodExpense = "FoodExpense";
	static final String GlowSignBoard = "GlowSignBoard";
	static final String HotelExpense = "HotelExpense";
	static final String IMEINumber = "IMEINumber";
	static final String Id = "Id";
	static final String InShopBranding = "InShopBranding";
	static final String IssueType = "IssueType";
	static final String ItemName = "ItemName";
	static final String Landmark = "Landmark";
	static final String LastSyncDateTime = "LastSyncDateTime";
	static final String Latitude = "Latitude";
	static final String Location = "Location";
	static final String LocationId = "LocationId";
	static final String LocationName = "LocationName";
	static final String LocationType = "LocationType";
	static final String LocationTypeId = "LocationTypeId";
	static final String Longitude = "Longitude";
	static final String Message = "Message";
	static final String MobileNo = "MobileNo";
	static final String MobileNumber = "MobileNumber";
	static final String OfficeId = "OfficeId";
	static final String OrderQuantity = "OrderQuantity";
	static final String OtherExpense = "OtherExpense";
	static final String OtherExpenseDesc = "OtherExpenseDesc";
	static final String Other_Feedback = "Other_Feedback";
	static final String ParentId = "ParentId";
	static final String Party = "Party";
	static final String PartyId = "PartyId";
	static final String PartyName = "PartyName";
	static final String PartyType = "PartyType";
	static final String PartyTypeId = "PartyTypeId";
	static final String PartyTypeName = "PartyTypeName";
	static final String PartyVisit = "PartyVisit";
	static final String PartyVisitDetails = "PartyVisitDetails";
	static final String PartyVisitId = "PartyVisitId";
	static final String PartyVisitOrder = "PartyVisitOrder";
	static final String PerDealExpense = "PerDealExpense";
	static final String PhoneNo = "PhoneNo";
	static final String Pincode = "Pincode";
	static final String PlanVisit = "PlanVisit";
	static final String Poster = "Poster";
	static final String ProductColor = "ProductColor";
	static final String ProductId = "ProductId";
	static final String ProductName = "ProductName";
	static final String Products = "Products";
	static final String Quantity = "Quantity";
	static final String SalesIssue = "SalesIssue";
	static final String ShortName = "ShortName";
	static final String StateId = "StateId";
	static final String StateName = "StateName";
	static final String States = "States";
	static final String Tariff_Poster = "Tariff_Poster";
	static final String Time = "Time";
	static final String TimeSpend = "TimeSpend";
	static final String TotalExpense = "TotalExpense";
	static final String TravelCost = "TravelCost";
	static final String TravelDate = "TravelDate";
	static final String TravelExpense = "TravelExpense";
	static final String TravelMode = "TravelMode";
	static final String TravelModeId = "TravelModeId";
	static final String TypeName = "TypeName";
	static final String UserDetails = "UserDetails";
	static final String UserId = "UserId";
	static final String UserName = "UserName";
	static final String VisitDate = "VisitDate";
	static final String WebPartyId = "WebPartyId";
	/**
	 * Database file name handed to SQLiteOpenHelper; the file keeps this name across app restarts,
	 * so changing it starts a new, empty database.
	 */
	static final String dbName = "WorkforcePlanner";

	Context context;
	Context mContext;
	SQLiteDatabase db;

    /**
     * Private so instances come only from getInstance; the version number 1 given to the
     * superclass decides whether SQLiteOpenHelper runs onCreate on a fresh file or onUpgrade when
     * a higher version is passed here later.
     */
    private DatabaseHelper(Context context) {
        super(context, dbName, null, 1);
        mContext = context;
    }

    /**
     * Single shared helper, created lazily by the first getInstance call and kept for the life of
     * the process.
     */
    private static DatabaseHelper databaseHelper = null;

    /**
     * Returns the one helper; only the Context given on the first call is stored, and later calls
     * get the same instance whatever Context they pass.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (databaseHelper == null)
        {
        	databaseHelper = new DatabaseHelper(context);
		}
        return databaseHelper;
    }

	// Getting active locations of a given type under a given parent
	public Map<Integer, String> getLocations(int parentId,int locationTypeId) {

		// Connections are opened per call and closed before return; since the helper is shared,
		// the next getReadableDatabase or getWritableDatabase call reopens the file.
		SQLiteDatabase db = this.getReadableDatabase();
		// Both ids are ints joined straight into the SQL, so only rows that are Active = 1 and
		// match both the parent and the type are returned.
		String query = "select * from Location where Active = 1 AND ParentId="+parentId + " AND LocationTypeId="+locationTypeId;
		Cursor c = db.rawQuery(query, null);
		Map<Integer, String> locations = new HashMap<Integer, String>();

		// Builds a map from LocationId to LocationName; a HashMap has no order, and if two rows
		// share a LocationId the later one read replaces the earlier one.
		while (c.moveToNext()) {
			int locationId = c.getInt(c.getColumnIndex(LocationId));
			String name = c.getString(c.getColumnIndex(LocationName));
			locations.put(locationId, name);

		}
		c.close();
		db.close();
		return locations;

    }

    /**
     * Called by SQLiteOpenHelper only when the database file is first created, never on later
     * opens. Of the fourteen tables, the master tables (UserDetails, LocationType, Location,
     * Products, PartyType, EDSRSettings) have no primary key and store ids as given, so the same
     * id can appear twice unless callers check first. The other eight tables get an autoincrement
     * Id that serves as the local key returned by insert.
     */
    public void onCreate(SQLiteDatabase db) {

        String CREATE_TABLE_USER_DETAILS = "CREATE TABLE " + UserDetails + "("
    			+ UserId + " Integer ," + UserName
    			+ " Text ," + MobileNumber + " Text, "+ AccessToken+" Text,"+ LastSyncDateTime +" Text,"+ OfficeId +" Integer," + Active + " Integer);";
    	db.execSQL(CREATE_TABLE_USER_DETAILS);

    	String CREATE_TABLE_LOCATION_TYPE = "CREATE TABLE " + LocationType + "("
    			+ LocationTypeId + " Integer ," + TypeName
    			+ " Text," + Active + " Integer);";
    	db.execSQL(CREATE_TABLE_LOCATION_TYPE);
    	
    	// SalesIssue rows get a local autoincrement Id; ExportStatus tells the
    	// getSalesIssueDataToSaveOnServer reader which rows are still pending.
    	String CREATE_TABLE_SALES_ISSUE= "CREATE TABLE " + SalesIssue + "("
    			+ Id + " INTEGER PRIMARY KEY AUTOINCREMENT,"	+ PartyId + " Integer ,"
    			+ IssueType + " Integer ,"
    			+ Message + " Text,"
    			+ ExportStatus + " Integer);";
    	db.execSQL(CREATE_TABLE_SALES_ISSUE);


    	// Location rows form a tree through ParentId and are filtered by LocationTypeId, which is
    	// how getLocations walks one level of the tree at a time.
    	String CREATE_TABLE_LOCATION = "CREATE TABLE " + Location + "("
    			+ LocationId + " Integer ," + LocationName + " Text ,"
    			+ ShortName + " Text, "+ LocationTypeId + " Integer,"+ ParentId +" Integer,"
    			+ Active + " Integer);";
    	db.execSQL(CREATE_TABLE_LOCATION);

		// A product appears once per colour: updates and existence checks key on ProductId
		// together with ColorId, so one ProductId can have several rows.
		String CREATE_TABLE_PRODUCTS = "CREATE TABLE " + Products + "("
				+ ProductId + " Integer ," + Code + " Text "
				+ "," + ItemName + " Text," + Description + " Text,"+ ColorId +" Integer," + ColorName + " Text,"
				+ Active + " Integer);";
		db.execSQL(CREATE_TABLE_PRODUCTS);

		String CREATE_TABLE_PARTY_TYPE = "CREATE TABLE " + PartyType + "("
				+ Id + " Integer ," + PartyTypeName + " Text "
				+ " , " + Active + " Integer);";
		db.execSQL(CREATE_TABLE_PARTY_TYPE);

		// Party has two ids: the local autoincrement Id used as the key in the app's maps, and
		// WebPartyId, which InsertUpdateParty and IFExists use for matching. PartyParentId and
		// PartyCode are spelled as literals rather than constants, so those literals must stay
		// identical everywhere they are used.
		String CREATE_TABLE_PARTY = "CREATE TABLE " + Party + "("
				+ Id + " INTEGER PRIMARY KEY AUTOINCREMENT,"	+ WebPartyId + " Integer , "
				+ LocationId + " Integer," + PartyTypeId + " Integer,"+ PartyName +" Text,"
				+ ContactPerson + " Text," + City + " Text,"+ District +" Text," 
				+ PhoneNo + " Text,"+ MobileNo +" Text,"+ Email +" Text," + Pincode
				+ " Text,"+ Landmark +" Text," + Address + " Text,"
				+ CreatedDate + " Text," + Active+ " Integer,"
				+ ExportStatus +" Integer," + Latitude + " Double , "+ Longitude +" Double , PartyParentId Integer, PartyCode Text);";
		db.execSQL(CREATE_TABLE_PARTY);

		// One row per visit to a party, holding check-in and check-out time, cell id, address and
		// coordinates plus feedback and branding flags; detail and order rows point back to it
		// through PartyVisitId.
		String CREATE_TABLE_PARTY_VISIT="CREATE TABLE " + PartyVisit+ "("
				+ Id+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"+ PartyId+ " Integer ,"
				+ IMEINumber+ " Integer,"+ CheckIn_Time+ " Text," + CheckOut_Time+ " Text,"
				+ Other_Feedback+ " Text," + BatteryStatus+ " Text,"+ VisitDate+ " Text,"
				+ TimeSpend+ " Text,"+ CheckIn_CellId+ " Text,"+ CheckIn_Address+ " Text,"
				+ CheckIn_Latitude+ " Double,"+ CheckIn_Longitude +" Double,"+ CheckOut_CellId+ " Text,"
				+ CheckOut_Address+ " Text,"
				+ CheckOut_Latitude+ " Double,"+ CheckOut_Longitude +" Double,"+ Tariff_Poster+ " Text,"
				+ Competition_Feedback+ " Text,"
				+ CreatedDate+ " Text,"+ Poster+ " Integer,"
     			+ Banner+ " Integer,"+ GlowSignBoard+ " Integer,"+ InShopBranding+ " Integer,"
				+ Active+ " Integer,"+ ExportStatus+ " Integer);";
		
		db.execSQL(CREATE_TABLE_PARTY_VISIT);
		
		// Detail and order lines share the same layout and differ only in Quantity versus
		// OrderQuantity; both hang off a visit's local Id.
		String CREATE_TABLE_PARTY_VISIT_DETAILS="CREATE TABLE " + PartyVisitDetails+ "("
				+ Id+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"+ PartyVisitId+ " Integer ,"
				+ ProductId + " Integer, "+ ColorId + " Integer, "+ Quantity+ 
				" Text, "+ CreatedDate +" Text, "+ Active + " Integer, "+ ExportStatus +" Integer);";
		db.execSQL(CREATE_TABLE_PARTY_VISIT_DETAILS);


		String CREATE_TABLE_PARTY_VISIT_ORDER="CREATE TABLE " + PartyVisitOrder+ "("
				+ Id+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"+ PartyVisitId+ " Integer ,"
				+ ProductId + " Integer, "+ ColorId + " Integer, "+ OrderQuantity+ 
				" Text, "+ CreatedDate +" Text, "+ Active + " Integer, "+ ExportStatus +" Integer);";
		db.execSQL(CREATE_TABLE_PARTY_VISIT_ORDER);
		
		// Each tracking point stores coordinates, time, date and a distance value, with
		// ExportStatus marking whether it is still pending.
		String CREATE_TABLE_EMP_TRACKING="CREATE TABLE " + EmpTracking+ "("
				+ Id+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"+ UserId+ " Integer ,"
				+ Time+ " Text , "+ Date + " Text ,"+ ExportStatus+ " Integer ,"+ Latitude + " Double ,"+ Longitude+" Double ,"+ Distance +" double);";
		db.execSQL(CREATE_TABLE_EMP_TRACKING);
		
		// Expense amounts are declared REAL; readers load most of them with getFloat, so values
		// come back at float precision.
		String CREATE_TABLE_TRAVEL_EXPENSE="CREATE TABLE " + TravelExpense+ "("
				+ Id+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"+ TravelModeId+ " Integer ,"
				+ TravelMode+ " Text ,"+ TravelDate + " Text ,"+ ExportStatus+ " Integer ,"
				+ DistanceTravelled + " REAL ,"+ TravelCost+ " REAL ,"+ FoodExpense +" REAL ,"
				+ HotelExpense + " REAL ,"+ PerDealExpense+ " REAL ,"+ OtherExpense +" REAL ,"
				+ OtherExpenseDesc + " Text ," + TotalExpense + " REAL);";
		db.execSQL(CREATE_TABLE_TRAVEL_EXPENSE);
		
		// Error log with an autoincrement Id; ErrorLog writes the message here.
		String CREATE_TABLE_ERROR_LOG = "CREATE TABLE " + "AppErrorLog" + "("
    			+ Id + " INTEGER PRIMARY KEY AUTOINCREMENT," + "ErrMessage Text,"
    			+ "ErrDate Text,"
    			+ "ErrTime Text);";
    	db.execSQL(CREATE_TABLE_ERROR_LOG);
		
		// Key and value settings table keyed by a given Id; GetKeyValue searches it by KeyValue
		// and returns the Active column.
		String CREATE_TABLE_EDSR_SETTINGS = "CREATE TABLE EDSRSettings ("
				+ Id + " Integer ,KeyName Text, KeyValue Text,"+Active+" Integer);";
		db.execSQL(CREATE_TABLE_EDSR_SETTINGS);
		
    }

	 /**
	  * Writes one settings row from the pojo; the update branch matches on Id. Any exception is
	  * printed and not rethrown, so the caller receives no failure signal.
	  */
	 public void InsertUpdateEDSRSettings(EdsrSettingsPojo edsrSettingsPojo,
				String action) {
			try {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues cv = new ContentValues();

				cv.put(Id, edsrSettingsPojo.getId());
				cv.put("KeyName", edsrSettingsPojo.getKeyName());
				cv.put("KeyValue", edsrSettingsPojo.getKeyValue());
				cv.put(Active, edsrSettingsPojo.getActive());
				if (action == "insert") {
					db.insert("EDSRSettings", null, cv);
				} else {
					// Id is concatenated as a number into the WHERE clause, so every row holding
					// that Id is updated, duplicates included.
					db.update("EDSRSettings", cv, Id + " =" + edsrSettingsPojo.getId(), null);
				}
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	 /**
	  * Looks up settings by their KeyValue text, bound as a parameter, and returns the Active
	  * column of the last matching row read; with no match the result stays 0.
	  */
	 public int GetKeyValue(String strdata) {
		 int Result = 0;
		   	  SQLiteDatabase db = this.getReadableDatabase();
		   	       String query = "select * from EDSRSettings where KeyValue = ?";
		   	       Cursor c = db.rawQuery(query,new String[] { strdata });
		   	       while(c.moveToNext())
		   	       {
		   	    	   Result = c.getInt(c.getColumnIndex(Active));
		   	    	   }
		   	       c.close();
		   	       db.close();
		   	       return Result;

		   }
	 
	 /**
	  * Writes a travel expense row; ExportStatus is forced to 0 on both the insert and update
	  * paths, so any edit puts the row back in the set that getTravelExpenseToSaveOnServer
	  * returns.
	  */
	 public void insertUpdateTravelExpense(TravelExpensePojo travelData, String command)
	 {
		 SQLiteDatabase db = this.getWritableDatabase();

		  ContentValues cv = new ContentValues();
		  cv.put(TravelModeId,travelData.getTravelModeId());
		  cv.put(TravelMode,travelData.getTravelMode());
		  cv.put(TravelDate,travelData.getTravelDate());
		  cv.put(DistanceTravelled,travelData.getDistanceTravelled());
		  cv.put(TravelCost,travelData.getTravelCost());
		  cv.put(FoodExpense,travelData.getFoodExpense());
		  cv.put(HotelExpense,travelData.getHotelExpense());
		  cv.put(PerDealExpense,travelData.getPerDealExpense());
		  cv.put(OtherExpense,travelData.getOtherExpense());
		  cv.put(OtherExpenseDesc,travelData.getOtherExpenseDesc());
		  cv.put(TotalExpense,travelData.getTotalExpense());
		  cv.put(ExportStatus,0);
		  
		  if (command=="insert")
		     db.insert(TravelExpense, null, cv);
		  else		     
		     db.update(TravelExpense, cv,Id+" ="+travelData.getId(), null);

		  db.close();
	 }
	  /**
	   * Marks one expense row as exported by setting ExportStatus to 1, which removes it from the
	   * pending set; writing Id to its own value leaves the key unchanged.
	   */
	  public void UpdateTravelExpense(TravelExpensePojo travelData)
	  {
	   SQLiteDatabase db = this.getWritableDatabase();
	
	   ContentValues cv = new ContentValues();
	   cv.put(Id,travelData.getId());
	   cv.put(ExportStatus,1);
	   db.update(TravelExpense, cv,Id+" ="+travelData.getId(), null);
	   db.close();
	 
	    
	  }
	
	 /**
	  * Collects every expense row with ExportStatus 0 into pojos. The result is an empty list when
	  * nothing is pending, and null only if the query throws before the list is created.
	  */
	 public List<TravelExpensePojo> getTravelExpenseToSaveOnServer()
	 {
		  SQLiteDatabase db = this.getReadableDatabase();
		
		  String query = "select * from "+TravelExpense+" where "+ExportStatus+
		   " = 0";
		
		  List<TravelExpensePojo> travelExpenseList = null;
		  try {
		   Cursor c = db.rawQuery(query,null);
		   travelExpenseList = new ArrayList<TravelExpensePojo>();
		
		   while (c.moveToNext()) {
		    TravelExpensePojo travelExpense= new TravelExpensePojo();
		    travelExpense.setId(c.getInt(c.getColumnIndex(Id)));
		    travelExpense.setTravelModeId(c.getInt(c.getColumnIndex(TravelModeId)));
		    travelExpense.setTravelMode(c.getString(c.getColumnIndex(TravelMode)));
		    travelExpense.setTravelDate(c.getString(c.getColumnIndex(TravelDate)));
		    travelExpense.setDistanceTravelled(c.getDouble(c.getColumnIndex(DistanceTravelled)));
		    // Money columns are read with getFloat while distance and total use getDouble, so
		    // these amounts lose precision beyond float range.
		    travelExpense.setTravelCost(c.getFloat(c.getColumnIndex(TravelCost)));
		    travelExpense.setFoodExpense(c.getFloat(c.getColumnIndex(FoodExpense)));
		    travelExpense.setHotelExpense(c.getFloat(c.getColumnIndex(HotelExpense)));
		    travelExpense.setPerDealExpense(c.getFloat(c.getColumnIndex(PerDealExpense)));
		    travelExpense.setOtherExpense(c.getFloat(c.getColumnIndex(OtherExpense)));
		    travelExpense.setOtherExpenseDesc(c.getString(c.getColumnIndex(OtherExpenseDesc)));
		    travelExpense.setTotalExpense(c.getDouble(c.getColumnIndex(TotalExpense)));
		    travelExpenseList.add(travelExpense);
		   }
		
		  } catch (Exception e) {
		   e.printStackTrace();
		  }
		  db.close();
		  return travelExpenseList;
	 }
	 
	 
	 
	 
	 //Get EmpTracking Table Data
	 public List<EmpTrackingPojo> getEmloyeeTrackingDataToSaveOnServer()
	 {
		  SQLiteDatabase db = this.getReadableDatabase();
		
		  String query = "select * from "+EmpTracking+" where "+ExportStatus+
		   " = 0";
		  List<EmpTrackingPojo> emptrackingdata = null;
		  try {
		   Cursor c = db.rawQuery(query,null);
		   emptrackingdata = new ArrayList<EmpTrackingPojo>();
		
		   while (c.moveToNext()) {
		    EmpTrackingPojo empTracking = new EmpTrackingPojo();
		    empTracking.setId(c.getInt(c.getColumnIndex(Id)));
		    empTracking.setEmpId(c.getInt(c.getColumnIndex(UserId)));
		    empTracking.setTime(c.getString(c.getColumnIndex(Time)));
		    empTracking.setDate(c.getString(c.getColumnIndex(Date)));
		    empTracking.seteStatus(c.getInt(c.getColumnIndex(ExportStatus)));
		    empTracking.setLatitude(c.getDouble(c.getColumnIndex(Latitude)));
		    empTracking.setLongitude(c.getDouble(c.getColumnIndex(Longitude)));
		    empTracking.setDistance(c.getDouble(c.getColumnIndex(Distance)));
		    emptrackingdata.add(empTracking);
		   }
		
		  } catch (Exception e) {
		   e.printStackTrace();
		  }
		  db.close();
		  return emptrackingdata;
	 }

     /**
      * Appends one message to AppErrorLog; ErrDate and ErrTime are written as empty strings rather
      * than left NULL.
      */
     public void ErrorLog(String ErrMessage) 
     {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("ErrMessage", ErrMessage);
			cv.put("ErrDate", "");
			cv.put("ErrTime", "");
			db.insert("AppErrorLog", null, cv);
			db.close();

	  }
     
     /**
      * Changes only the Active flag of the user rows whose UserId matches; GetUserId and
      * GetLastSyncDateTime later read whichever row has Active = 1.
      */
     public void ChangeUserState(UserDetails userData) {
  			SQLiteDatabase db = this.getWritableDatabase();
  			ContentValues cv = new ContentValues();

  			cv.put(Active, userData.getActive());
  			db.update(UserDetails, cv, UserId + " ="+ userData.getUserId(), null);

  			db.close();
  	}
     /**
      * Writes the user's identity, sync time, office and Active flag; AccessToken is not in the
      * values, so it stays NULL on insert and keeps its old value on update, and the update
      * matches by UserId.
      */
     public void insertUpdateUserDetailsData(UserDetails userData, String command) {
 		SQLiteDatabase db = this.getWritableDatabase();

 		ContentValues cv = new ContentValues();
 		cv.put(UserId, userData.getUserId());
 		cv.put(UserName, userData.getUserName());
 		cv.put(MobileNumber, userData.getMobileNo());
 		cv.put(LastSyncDateTime, userData.getLastSyncDateTime());
 		cv.put(OfficeId, userData.getOfficeId());
 		cv.put(Active, userData.getActive());
 		if (command == "insert")
 			db.insert(UserDetails, null, cv);
 		else
 			db.update(UserDetails, cv, UserId + " ="+ userData.getUserId(), null);

 		db.close();
 	}
 	
 	/**
 	 * Inserts a sales issue with the export status taken from the pojo; the autoincrement Id is
 	 * generated by SQLite and not returned.
 	 */
 	public void insertSalesIssue(SalesIssuePojo salesissuePojo) {
      		SQLiteDatabase db = this.getWritableDatabase();
      				ContentValues cv = new ContentValues();
      				cv.put(PartyId, salesissuePojo.getPartyId());
      				cv.put(ExportStatus, salesissuePojo.getExportStatus());
      				cv.put(Message, salesissuePojo.getMessage());
      				cv.put(IssueType, salesissuePojo.getIssueType());

      				db.insert(SalesIssue, null, cv);
      				db.close();
      	}
    	
    	/**
    	 * Returns pending sales issues (ExportStatus 0); a positive iPartyId limits them to that
    	 * party, while 0 or a negative value returns all pending issues.
    	 */
    	public List<SalesIssuePojo> getSalesIssueDataToSaveOnServer(int iPartyId) {
      		SQLiteDatabase db = this.getReadableDatabase();
      		String query;
      		if (iPartyId>0 )
      			query = "select * from "+SalesIssue+" where "
      					+ ExportStatus+" = 0 AND PartyId="+iPartyId;
      			else
      				query = "select * from "+SalesIssue+" where "
      		      					+ ExportStatus+" = 0";
      		List<SalesIssuePojo> complaintData = null;
      		try {
      			Cursor c = db.rawQuery(query, null);
      			// The list exists from here on, so an empty list means no pending rows, while null
      			// means the query threw.
      			complaintData = new ArrayList<SalesIssuePojo>();
      			

      			while (c.moveToNext()) {
      				SalesIssuePojo complaint = new SalesIssuePojo();
      				complaint.setId(c.getInt(c
      						.getColumnIndex(Id)));
      				complaint.setPartyId(c.getInt(c
      						.getColumnIndex(PartyId)));
      				complaint.setMessage(c.getString(c
      						.getColumnIndex(Message)));
      				complaint.setIssueType(c.getInt(c
          						.getColumnIndex(IssueType)));
      				complaint.setExportStatus(c.getInt(c.getColumnIndex(ExportStatus)));
      				complaintData.add(complaint);

      			}

      		} catch (Exception e) {
      			e.printStackTrace();
      		}
      		db.close();
      		return complaintData;
   }
    	 /**
    	  * Rewrites party, export status and message for the row with the pojo's local Id and
    	  * returns the number of rows changed; IssueType is not in the values, so it keeps its
    	  * stored value.
    	  */
    	 public int updateSalesIssue(SalesIssuePojo complaintIssue) {
             SQLiteDatabase db = this.getWritableDatabase();
      		  ContentValues cv = new ContentValues();
      		  cv.put(PartyId,complaintIssue.getPartyId());
      		  cv.put(ExportStatus,complaintIssue.getExportStatus());
      		  cv.put(Message,complaintIssue.getMessage());          
                      
      		  int updatedRecord = db.update(SalesIssue, cv, Id+ " = " + complaintIssue.getId(),null);
      		  db.close();
      		  return updatedRecord;
      	}
   /**
    * Writes a location type row; the update branch matches LocationTypeId, and exceptions are
    * printed and swallowed.
    */
   public void InsertUpdateLocationType(LocationTypePojo locTypePojo, String action) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			
			cv.put(LocationTypeId, locTypePojo.getLocationTypeId());
			cv.put(TypeName, locTypePojo.getTypeName());
			cv.put(Active, locTypePojo.getActive());
			if (action == "insert") {
				db.insert(LocationType, null, cv);
			} else {
				db.update(LocationType, cv, LocationTypeId + " =" + locTypePojo.getLocationTypeId(), null);
			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 /**
	  * Writes one location row with its type and parent; the update branch matches on LocationId
	  * alone, so all rows with that id receive the new values.
	  */
	 public void InsertUpdateLocation(LocationsPojo locPojo, String action) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put(LocationId, locPojo.getLocationId());
			cv.put(LocationTypeId, locPojo.getLocationTypeId());
			cv.put(ParentId, locPojo.getParentId());
			cv.put(LocationName, locPojo.getLocationName());
			cv.put(ShortName, locPojo.getShortName());
			cv.put(Active, locPojo.getActive());

			if (action == "insert")
				db.insert(Location, null, cv);
			else
				db.update(Location, cv, LocationId + " =" + locPojo.getLocationId(), null);

			db.close();
		}
		
		 /**
		  * The update branch matches on both ProductId and ColorId because each colour of a
		  * product is its own row; updating by ProductId alone would overwrite every colour.
		  */
		 public void InsertUpdateProduct(ProductPojo productPojo, String action) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put(ProductId, productPojo.getProductId());
			cv.put(Code, productPojo.getCode());
			cv.put(ItemName, productPojo.getItemName());
			cv.put(Description, productPojo.getDescription());
			cv.put(ColorId, productPojo.getColorId());
			cv.put(ColorName, productPojo.getColorName());
			cv.put(Active, productPojo.getActive());

			if (action == "insert")
				db.insert(Products, null, cv);
			else
				db.update(Products, cv, ProductId + " =" + productPojo.getProductId() + " AND ColorId="+ productPojo.getColorId(), null);

			db.close();
		 }
		 /**
		  * Writes a party type row; the update branch matches on the Id column of PartyType.
		  */
		 public void InsertUpdatePartyType(PartyTypePojo partyTypePojo, String action) {
				SQLiteDatabase db = this.getWritableDatabase();

				ContentValues cv = new ContentValues();

				cv.put(Id, partyTypePojo.getId());
				cv.put(PartyTypeName, partyTypePojo.getPartyTypeName());
				cv.put(Active, partyTypePojo.getActive());

				if (action == "insert")
					db.insert(PartyType, null, cv);
				else
					db.update(PartyType, cv, Id + " =" + partyTypePojo.getId(), null);
				db.close();
			}
		 
		 
		 /**
		  * Copies the pojo into a Party row. ContactPerson is not in the values, so an insert
		  * leaves it NULL and an update keeps the stored value.
		  */
		 public void InsertUpdateParty(PartyPojo partyPojo, String action) {
				SQLiteDatabase db = this.getWritableDatabase();

				ContentValues cv = new ContentValues();
				cv.put(WebPartyId,partyPojo.getWebPartyId());
				cv.put(LocationId, partyPojo.getLocationId());
				cv.put(PartyTypeId, partyPojo.getPartyTypeId());
				cv.put(PartyName, partyPojo.getPartyName());
				cv.put(City, partyPojo.getCity());
				cv.put(District, partyPojo.getDistrict());
				cv.put(PhoneNo, partyPojo.getPhoneNo());
				cv.put(MobileNo, partyPojo.getMobileNo());
				cv.put(Email, partyPojo.getEmail());
				cv.put(Pincode, partyPojo.getPinCode());
				cv.put(Landmark, partyPojo.getLandmark());
				cv.put(Address, partyPojo.getAddress());
				cv.put(CreatedDate, partyPojo.getCreatedDate());
				cv.put(ExportStatus, partyPojo.getEstatus());
				cv.put("PartyParentId", partyPojo.getPartyParentId());
				cv.put("PartyCode", partyPojo.getPartyCode());
				cv.put(Latitude, partyPojo.getLatitude());
				cv.put(Longitude, partyPojo.getLongitude());
				cv.put(Active, partyPojo.getActive());

				if (action == "insert")
					db.insert(Party, null, cv);
				else
				{
					// On update the row is found by WebPartyId, and the pojo's Id is also written,
					// so the matched row's local Id is set to partyPojo.getId(); rows pointing at
					// the old local Id would then no longer match it.
					cv.put(Id, partyPojo.getId());
					db.update(Party, cv, WebPartyId + " =" + partyPojo.getWebPartyId(), null);
				}
				db.close();
			}
		 /**
		  * Maps a WebPartyId to the local Id; with several matches the last row read wins, and 0
		  * means no match.
		  */
		 public int GetAppPartyId(int webpartyId) {
			 int Result = 0;
			   	  SQLiteDatabase db = this.getReadableDatabase();
			   	       String query = "select * from Party where WebPartyId = " + webpartyId;
			   	       Cursor c = db.rawQuery(query,null);
			   	       while(c.moveToNext())
			   	       {
			   	    	   Result = c.getInt(c.getColumnIndex(Id));
			   	    	   }
			   	       db.close();
			   	       return Result;
			   }

		    /**
		     * Reverse of GetAppPartyId: takes a local Id and returns its WebPartyId, or 0 when no
		     * row has that Id; getWebPartyId below runs the same query.
		     */
		    public int GetWebPartyId(int partyId)
		 {
			 int Result = 0;
			   	  SQLiteDatabase db = this.getReadableDatabase();
			   	       String query = "select * from "+Party+" where Id = " + partyId;
			   	       Cursor c = db.rawQuery(query,null);
			   	       while(c.moveToNext())
			   	       {
			   	    	   Result = c.getInt(c.getColumnIndex(WebPartyId));
			   	    	   }
			   	       db.close();
			   	       return Result;
		 }

		 
		 /**
		  * Reads LastSyncDateTime from the first UserDetails row with Active = 1; returns null
		  * when no active user row exists.
		  */
		 public String GetLastSyncDateTime() {
			 
			 SQLiteDatabase db = this.getReadableDatabase();
		       String query = "select * from "+UserDetails+" Where "+Active+"= 1";
		       Cursor c = db.rawQuery(query,null);
		       String Result = null;
		       if (c.moveToFirst())
		    	   Result = c.getString(c.getColumnIndex(LastSyncDateTime));
		       
		       db.close();
		       return Result;
		 }
		 
		 
         //Get Emp id from Userdetails
         public int GetUserId()
         {

        	  SQLiteDatabase db = this.getReadableDatabase();
        	       String query = "select * from "+UserDetails+" Where "+Active+"= 1";
        	       Cursor c = db.rawQuery(query,null);
        	       int Result = 0;
        	       if (c.moveToFirst())
        	    	   Result = c.getInt(c.getColumnIndex(UserId));
        	       db.close();
        	       return Result;
         }
		
		
	    //checking if a product with the given color exists
		public boolean IFProductExists(int productid,int colorId)
		{  
			SQLiteDatabase db = this.getReadableDatabase();
	       String query = "select * from "+Products+" where "+ProductId+" = " + productid+" AND "+ColorId+" = "+colorId;
	       Cursor c = db.rawQuery(query,null);       
	       int ResultCount =  c.getCount();	          
	       c.close();
	       db.close();
	       if(ResultCount ==0 )
	    	   return false;
	       else
	    	   return true;
	       
		}
		
		
		/**
		 * Each entity name picks a query on its own key: Location, LocationType and Products by
		 * their id columns, PartyType and EDSRSettings by Id, and Party by WebPartyId rather than
		 * the local Id. The Products branch checks ProductId alone, so it is true if any colour of
		 * the product exists.
		 */
		public boolean IFExists(int id, String EntityName) {
			SQLiteDatabase db = this.getReadableDatabase();
			String query ="";
                       
          if(EntityName == "LocationType")   
          {
        	  query = "select * from "+LocationType +" where "+ LocationTypeId+ " = "+ id;
          }
          
          if(EntityName == "Location")  
          {
        	  query = "select * from "+Location+" where "+ LocationId+"="+id;
          }
          
          if(EntityName == "Products")  
          {
        	  query = "select * from "+Products+" where "+ ProductId+"="+id;
          }  
          
          if(EntityName == "PartyType")  
          {
        	  query = "select * from "+PartyType+" where "+ Id+"="+id;
          }
           
          if(EntityName == "Party")  
          {
        	  query = "select * from "+Party+" where "+ WebPartyId+"="+id;
          }
          
          if(EntityName == "EDSRSettings")  
          {
        	  query = "select * from EDSRSettings where "+ Id+"="+id;
          }
           
			Cursor c = db.rawQuery(query, null);
			int ResultCount = c.getCount();
			c.close();
			db.close();
			if (ResultCount == 0)
				return false;
			else
				return true;
	   }
		
		
		/**
		 * Same check as IFProductExists: true when the product and colour pair already has a row.
		 */
		public boolean IFExists(int productId, int colorId)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			String query = "select * from " + Products + " where "
					+ ProductId + " = " + productId + " AND "+ColorId+" = "+ colorId;
			Cursor c = db.rawQuery(query, null);
			int ResultCount = c.getCount();
			c.close();
			db.close();
			if (ResultCount == 0)
				return false;
			else
				return true;
		}
		
		
		/**
		 * Inserts one product colour row from separate values; colorCode is stored in the Code
		 * column.
		 */
		public void insertProductsData(int productId, String colorCode,
				String itemName, String desc, int colorId,String colorName, int status) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();

			cv.put(ProductId, productId);
			cv.put(Code, colorCode);
			cv.put(ItemName, itemName);
			cv.put(Description, desc);
			cv.put(ColorId, colorId);
			cv.put(ColorName, colorName);
			cv.put(Active, status);
			db.insert(Products, null, cv);
			db.close();
		}
		
		 /**
		  * Inserts a party type row; the given partyTypeId becomes the Id column value.
		  */
		 public void insertPartyTypeData(int partyTypeId, String partyTypeName, int status) {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues cv = new ContentValues();

				cv.put(Id, partyTypeId);
				cv.put(PartyTypeName, partyTypeName);
				cv.put(Active, status);
				db.insert(PartyType, null, cv);
				db.close();
			}
		 
		 /**
		  * Inserts a party from separate values and returns the new local Id.
		  * SQLiteDatabase.insert returns -1 when the row is rejected, and the result stays 0 if an
		  * exception is thrown first; the long is cast to int for callers.
		  */
		 public int insertPartyData(int webPartyId, int locId, int partyTypeId,
					String partyName, String city, String district, String phoneNo,
					String mobileNo, String email, String pincode, String landMark,
					String address, String cDate, int status, int eStatus, double latitude,
					double longitude,int parentId,String partyCode) {
			   long id=0L;
			    try
			   	{
					SQLiteDatabase db = this.getWritableDatabase();
					ContentValues cv = new ContentValues();
					
					cv.put(WebPartyId,webPartyId);
					cv.put(LocationId, locId);
					cv.put(PartyTypeId, partyTypeId);
					cv.put(PartyName, partyName);
					cv.put(City, city);
					cv.put(District, district);
					cv.put(PhoneNo, phoneNo);
					cv.put(MobileNo, mobileNo);
					cv.put(Email, email);
					cv.put(Pincode, pincode);
					cv.put(Landmark, landMark);
					cv.put(Address, address);
					cv.put(CreatedDate, cDate);
					cv.put(Active, status);
					cv.put(ExportStatus, eStatus);
					cv.put(Latitude, latitude);
					cv.put(Longitude, longitude);
					cv.put("PartyParentId", parentId);
					cv.put("PartyCode", partyCode);
					
					id = db.insert(Party, null, cv);
					db.close();
			   	}
			   	catch (Exception e) {
			   		e.printStackTrace();
			   	}
					return (int) id;
			}
		 
		 /**
		  * Inserts or updates a visit. The action text is compared ignoring case, so "INSERT" also
		  * takes the insert path. The insert path returns the new local Id, and the update path
		  * returns the pojo's own Id rather than a row count, so callers always get the visit Id
		  * back.
		  */
		 public int insertPartyVisitData(PartyVisitPojo partyVisit,String action)
		 {
			 long id;
				 
			 SQLiteDatabase db = this.getWritableDatabase();
			 ContentValues cv = new ContentValues();
			 cv.put(PartyId,partyVisit.getPartyId());
			 cv.put(IMEINumber,partyVisit.getiMEINumber());
			 cv.put(CheckIn_Time,partyVisit.getCheckInTime());
			 cv.put(CheckOut_Time,partyVisit.getCheckOutTime());
			 cv.put(Other_Feedback,partyVisit.getOtherFeedBack());
			 cv.put(BatteryStatus,partyVisit.getBatteryStatus());
			 cv.put(VisitDate,partyVisit.getVisitDate());
			 cv.put(TimeSpend,partyVisit.getTimespend());
			 cv.put(CheckIn_CellId,partyVisit.getCheckInCellID());
			 cv.put(CheckIn_Address,partyVisit.getCheckInAddress());
			 cv.put(CheckIn_Latitude,partyVisit.getCheckInLatitude());
			 cv.put(CheckIn_Longitude,partyVisit.getCheckInLongitude());
			 cv.put(CheckOut_CellId,partyVisit.getCheckOutCellID());
			 cv.put(CheckOut_Address,partyVisit.getCheckOutAddress());
			 cv.put(CheckOut_Latitude,partyVisit.getCheckOutLatitude());
			 cv.put(CheckOut_Longitude,partyVisit.getCheckOutLongitude());
			 cv.put(Tariff_Poster,partyVisit.getTariffPoster());
			 cv.put(Competition_Feedback,partyVisit.getCompetitionFeedback());
			 cv.put(CreatedDate,partyVisit.getCreatedDate());
			 cv.put(Active,partyVisit.getStatus());
			 cv.put(ExportStatus,partyVisit.getExportStatus());
			 cv.put(Poster,partyVisit.getPoster());
			 cv.put(Banner,partyVisit.getBanner());
			 cv.put(GlowSignBoard,partyVisit.getGlowSignBoard());
			 cv.put(InShopBranding,partyVisit.getInShopBranding());

			if (action.equalsIgnoreCase("insert"))
			{
				id = db.insert(PartyVisit, null, cv);
			}
			else
			{
				db.update(PartyVisit, cv, Id+"=" + partyVisit.getId(), null);
				id= partyVisit.getId();
			}
			db.close();
			return (int) id;
		 }
		 
		 /**
		  * Records check-out details on an existing visit. The check-out time comes from
		  * WorkForceUtil.getTime() at the moment of the call, not from the pojo. The return value
		  * is the number of rows updated (1 when the Id exists, 0 otherwise), not the visit Id.
		  */
		 public int updatePartyVisitData(PartyVisitPojo partyVisit)
		 {
			 SQLiteDatabase db = this.getWritableDatabase();
 		    	ContentValues cv = new ContentValues(); 
 		    		
 		    	cv.put(CheckOut_Time,WorkForceUtil.getTime());
 		    	cv.put(CheckOut_CellId,partyVisit.getCheckOutCellID());
 		    	cv.put(CheckOut_Address,partyVisit.getCheckOutAddress());
 		    	cv.put(CheckOut_Latitude,partyVisit.getCheckOutLatitude());
 				cv.put(CheckOut_Longitude,partyVisit.getCheckOutLongitude());
 				cv.put(Tariff_Poster,partyVisit.getTariffPoster());
 		    	cv.put(ExportStatus,partyVisit.getExportStatus());

 		    	int updatedId = db.update(PartyVisit, cv, Id+" =" + partyVisit.getId(), null);
 		    	
 		    	db.close();
 		    	
 		    	return updatedId;
		 }
		 
		 

		 /**
		  * Inserts one product line for a visit and returns its new local Id, or -1 when SQLite
		  * rejects the row.
		  */
		 public int insertPartyVisitDetailData(PartyVisitDetailsPojo partyVisitDetail)
		 {
			 SQLiteDatabase db = this.getWritableDatabase();
			 ContentValues cv = new ContentValues();
			 cv.put(PartyVisitId,partyVisitDetail.getPartyVisitId());
			 cv.put(ProductId,partyVisitDetail.getProductId());
			 cv.put(ColorId,partyVisitDetail.getColorId());
			 cv.put(Quantity,partyVisitDetail.getQuantity());
			 cv.put(CreatedDate,partyVisitDetail.getCreatedDate());
			 cv.put(Active,partyVisitDetail.getStatus());
			 cv.put(ExportStatus,partyVisitDetail.getExportStatus());
			 
			 long generatedId = db.insert(PartyVisitDetails, null, cv);
			 db.close();
		     return (int) generatedId;
		 } 
		 
		 /**
		  * Rewrites every column of the detail line with the pojo's Id and returns how many rows
		  * changed.
		  */
		 public int updatePartyVisitDetailData(PartyVisitDetailsPojo partyVisitDetail)
		 {
			 SQLiteDatabase db = this.getWritableDatabase();
			 ContentValues cv = new ContentValues();
			 cv.put(PartyVisitId,partyVisitDetail.getPartyVisitId());
			 cv.put(ProductId,partyVisitDetail.getProductId());
			 cv.put(ColorId,partyVisitDetail.getColorId());
			cv.put(Quantity,partyVisitDetail.getQuantity());
			cv.put(CreatedDate,partyVisitDetail.getCreatedDate());
			cv.put(Active,partyVisitDetail.getStatus());
			cv.put(ExportStatus,partyVisitDetail.getExportStatus());
			
			int updatedRecord = db.update(PartyVisitDetails, cv, Id+ " = " + partyVisitDetail.getId(),null);
			db.close();
			return updatedRecord;
		 }

		 /**
		  * The pojo's order product and colour ids go into the shared ProductId and ColorId
		  * columns; returns the new local Id or -1.
		  */
		 public int insertPartyVisitOrderData(PartyVisitOrderPojo partyVisitOrder)
		 {
			 SQLiteDatabase db = this.getWritableDatabase();
			 ContentValues cv = new ContentValues();
			 cv.put(PartyVisitId,partyVisitOrder.getPartyVisitId());
			 cv.put(ProductId,partyVisitOrder.getProductOrderId());
			 cv.put(ColorId,partyVisitOrder.getColorOrderId());
			 cv.put(OrderQuantity,partyVisitOrder.getOrderQuantity());
			 cv.put(CreatedDate,partyVisitOrder.getCreatedDate());
			 cv.put(Active,partyVisitOrder.getStatus());
			 cv.put(ExportStatus,partyVisitOrder.getExportStatus());
			 
			 long generatedId = db.insert(PartyVisitOrder, null, cv);
			 db.close();
		     return (int) generatedId;
		 }
		 
		 /**
		  * Rewrites the order line matched by the pojo's Id and returns the number of rows
		  * changed.
		  */
		 public int updatePartyVisitOrderData(PartyVisitOrderPojo partyVisitOrder)
		 {
			 SQLiteDatabase db = this.getWritableDatabase();
			 
			 ContentValues cv = new ContentValues();
			 cv.put(PartyVisitId,partyVisitOrder.getPartyVisitId());
			 cv.put(ProductId,partyVisitOrder.getProductOrderId());
			 cv.put(ColorId,partyVisitOrder.getColorOrderId());
			 cv.put(OrderQuantity,partyVisitOrder.getOrderQuantity());
			 cv.put(CreatedDate,partyVisitOrder.getCreatedDate());
			 cv.put(Active,partyVisitOrder.getStatus());
			 cv.put(ExportStatus,partyVisitOrder.getExportStatus());

			int updatedRecord = db.update(PartyVisitOrder, cv, Id+ " = " + partyVisitOrder.getId(),null);
			db.close();
			return updatedRecord;
		 }
		 
		 //Insert data into EmpTracking Table
		 public int insertEmpTracking(EmpTrackingPojo empTrackingDetails)
		 {

			 SQLiteDatabase db = this.getWritableDatabase();
			 ContentValues cv = new ContentValues();
			 cv.put("UserId",empTrackingDetails.getEmpId());
			 cv.put("Date",empTrackingDetails.getDate());
			 cv.put("Latitude",empTrackingDetails.getLatitude());
			 cv.put("Longitude",empTrackingDetails.getLongitude());
			 cv.put("Distance",empTrackingDetails.getDistance());
			 cv.put("Time",empTrackingDetails.getTime());
			 cv.put("ExportStatus",empTrackingDetails.geteStatus());
			 
			 long generatedId = db.insert(EmpTracking, null, cv);
			 db.close();
		     return (int) generatedId;		    
		 }

		 /**
		  * Rewrites the tracking row with the pojo's Id, including its export status, and returns
		  * the count of rows changed.
		  */
		 public int updateEmpTracking(EmpTrackingPojo empTrackingDetails)
		 {
			 SQLiteDatabase db = this.getWritableDatabase(); 	
			 ContentValues cv = new ContentValues();
			 
			 cv.put(Id,empTrackingDetails.getId());
			 cv.put(UserId,empTrackingDetails.getEmpId());
			 cv.put(Date,empTrackingDetails.getDate());
			 cv.put(Latitude,empTrackingDetails.getLatitude());
			 cv.put(Longitude,empTrackingDetails.getLongitude());
			 cv.put(Distance,empTrackingDetails.getDistance());
			 cv.put(Time,empTrackingDetails.getTime());
			 cv.put(ExportStatus,empTrackingDetails.geteStatus());

	       int updatedRecord = db.update(EmpTracking, cv, Id+ " = " + empTrackingDetails.getId(),null);
			db.close();
			return updatedRecord;
		 }

		 /**
		  * Deletes one tracking point by local Id; the id is passed as a bound argument instead of
		  * being joined into the SQL.
		  */
		 public void DeleteEmpTracking(int id)
		 {
				SQLiteDatabase db = this.getWritableDatabase();
			    db.delete(EmpTracking, "Id = ?", new String[] { Integer.toString(id) });		
				db.close();
		 }
		 
		 /**
		  * Active parties of type 2, mapped from local Id to PartyName.
		  */
		 public Map<Integer, String> getSSTK() {

				SQLiteDatabase db = this.getReadableDatabase();
				String query = "select * from "+Party+" where "+PartyTypeId+" = 2 AND "+Active+"=1";
				Cursor c = db.rawQuery(query, null);
				Map<Integer, String> sstkMap = new HashMap<Integer, String>();

				while (c.moveToNext()) {
					int id = c.getInt(c.getColumnIndex(Id));
					String partyName = c.getString(c.getColumnIndex(PartyName));
					sstkMap.put(id, partyName);
					
				}
				db.close();
				return sstkMap;

		    }
		 
		 // Getting active parties of type 1 or 2
		 public Map<Integer, String> getMD(int sstk) 
		 {
			 SQLiteDatabase db = this.getReadableDatabase();
			 Map<Integer, String> mdMap = new HashMap<Integer, String>();
			 String query = "select * from "+Party+" where ("+PartyTypeId+" = 1 or  "+PartyTypeId+" = 2) AND "+Active+ " = 1";
			 try {
				Cursor c = db.rawQuery(query, null);
				mdMap = new HashMap<Integer, String>();
				while (c.moveToNext()) {
					int id = c.getInt(c.getColumnIndex(Id));
					String partyName = c.getString(c.getColumnIndex(PartyName));
					mdMap.put(id, partyName);
				}
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mdMap;

	    }
		 
		 
		 // Getting active parties of a given type
		 public Map<Integer, String> getParties(int typeId) 
		 {
			 SQLiteDatabase db = this.getReadableDatabase();
			 Map<Integer, String> mdMap = new HashMap<Integer, String>();
			 try {
				String query = "select * from "+Party+" where "+PartyTypeId+" = "+typeId+" AND "+Active+ " = 1";
				Cursor c = db.rawQuery(query, null);
				mdMap = new HashMap<Integer, String>();
				while (c.moveToNext()) {
					int partyId = c.getInt(c.getColumnIndex(Id));
					String partyName = c.getString(c.getColumnIndex(PartyName));
					mdMap.put(partyId, partyName);
				}
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mdMap;

	    }


    /**
     * Runs when the version passed to the constructor is higher than the stored one; it drops each
     * listed table if present and creates nothing. Tables such as TravelExpense, SalesIssue or
     * EDSRSettings are not in the list and keep their data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS States");
        db.execSQL("DROP TABLE IF EXISTS Products");
        db.execSQL("DROP TABLE IF EXISTS Party");
        db.execSQL("DROP TABLE IF EXISTS PartyId");
        db.execSQL("DROP TABLE IF EXISTS PartyVisit");
        db.execSQL("DROP TABLE IF EXISTS PartyVisitDetails");
        db.execSQL("DROP TABLE IF EXISTS PartyVisitOrder");
        db.execSQL("DROP TABLE IF EXISTS UserDetails");
        db.execSQL("DROP TABLE IF EXISTS EmpTracking");
    }

    public long states(All_Data_Fetch all) {

        return 0;
    }

    //Get the count of the user detail rows
    public int getUserDetailsCount(){
        SQLiteDatabase db = this.getReadableDatabase();
        String countData = "select * from "+ UserDetails;
        Cursor c = db.rawQuery(countData, null);
        int count = c.getCount();
        db.close();
        return  count;

    }

    /**
     * Returns a new UserDetails filled from the table; each row overwrites the fields, so the last
     * row read wins, and with no rows every field keeps its default.
     */
    public UserDetails getUserDetails(){
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select * from "+ UserDetails;
        Cursor c = db.rawQuery(query, null);
        UserDetails userDetails = new UserDetails();

        while(c.moveToNext())
        {
            userDetails.setUserId(c.getInt(c.getColumnIndex(UserId)));
            userDetails.setUserName(c.getString(c.getColumnIndex(UserName)));
            userDetails.setMobileNo(c.getString(c.getColumnIndex(MobileNumber)));
            userDetails.setLastSyncDateTime(c.getString(c.getColumnIndex(LastSyncDateTime)));
            userDetails.setActive(c.getInt(c.getColumnIndex(Active)));
            userDetails.setOfficeId(c.getInt(c.getColumnIndex(OfficeId)));
        }

        db.close();
        return userDetails;



    }

         /**
          * Pending order lines (ExportStatus 0) for one visit Id. SQLite column names ignore case,
          * so "exportStatus" in the SQL still matches the ExportStatus column;
          * getPartyVisitOrderToSaveOnServer below runs the same query.
          */
         public List<PartyVisitOrderPojo> getPartyVisitOrdersToSaveOnServer(int visitId)
		 {
			 SQLiteDatabase db = this.getReadableDatabase();
				
			 String query = "select * from "+PartyVisitOrder+" where exportStatus = 0 and PartyVisitId = "+visitId;
			
			 Cursor c = db.rawQuery(query,null);
			 List<PartyVisitOrderPojo> visitDetails = new ArrayList<PartyVisitOrderPojo>();
			 while (c.moveToNext()) {
			   PartyVisitOrderPojo visit = new PartyVisitOrderPojo();
			   visit.setId(c.getInt(c.getColumnIndex(Id)));
			   visit.setPartyVisitId(c.getInt(c.getColumnIndex(PartyVisitId)));
			   visit.setProductOrderId(c.getInt(c.getColumnIndex(ProductId)));
			   visit.setColorOrderId(c.getInt(c.getColumnIndex(ColorId)));
			   visit.setOrderQuantity(c.getString(c.getColumnIndex(OrderQuantity)));
			   visit.setStatus(c.getInt(c.getColumnIndex(Active)));
			   visit.setCreatedDate(c.getString(c.getColumnIndex(CreatedDate)));
			   visit.setExportStatus(c.getInt(c.getColumnIndex(ExportStatus)));
			   visitDetails.add(visit);

			  }
			db.close();
			return visitDetails;
		 }

		 /**
		  * Pending product lines for one visit, built the same way as the order reader but reading
		  * Quantity instead of OrderQuantity.
		  */
		 public List<PartyVisitDetailsPojo> getPartyVisitDetailsToSaveOnServer(int visitId)
		 {
			 SQLiteDatabase db = this.getReadableDatabase();
				
			  String query = "select * from "+PartyVisitDetails+" where exportStatus = 0 and PartyVisitId = "+visitId;
			
			  Cursor c = db.rawQuery(query,null);
			  List<PartyVisitDetailsPojo> visitDetails = new ArrayList<PartyVisitDetailsPojo>();
			  while (c.moveToNext()) {
			   PartyVisitDetailsPojo visit = new PartyVisitDetailsPojo();
			   visit.setId(c.getInt(c.getColumnIndex(Id)));
			   visit.setPartyVisitId(c.getInt(c.getColumnIndex(PartyVisitId)));
			   visit.setProductId(c.getInt(c.getColumnIndex(ProductId)));
			   visit.setColorId(c.getInt(c.getColumnIndex(ColorId)));
			   visit.setQuantity(c.getString(c.getColumnIndex(Quantity)));
			   visit.setStatus(c.getInt(c.getColumnIndex(Active)));
			   visit.setCreatedDate(c.getString(c.getColumnIndex(CreatedDate)));
			   visit.setExportStatus(c.getInt(c.getColumnIndex(ExportStatus)));
			   visitDetails.add(visit);

			  }
				
			 db.close();
			 return visitDetails;
		 }
		 
		 /**
		  * Same query and mapping as getPartyVisitOrdersToSaveOnServer; either can be called for a
		  * visit's pending orders.
		  */
		 public List<PartyVisitOrderPojo> getPartyVisitOrderToSaveOnServer(int visitId)
		 {
			 SQLiteDatabase db = this.getReadableDatabase();
				
			  String query = "select * from "+PartyVisitOrder+" where exportStatus = 0 and PartyVisitId = "+visitId;
			
			  Cursor c = db.rawQuery(query,null);
			  List<PartyVisitOrderPojo> visitOrderDetails = new ArrayList<PartyVisitOrderPojo>();
			  while (c.moveToNext()) {
				  PartyVisitOrderPojo visit = new PartyVisitOrderPojo();
			   visit.setId(c.getInt(c.getColumnIndex(Id)));
			   visit.setPartyVisitId(c.getInt(c.getColumnIndex(PartyVisitId)));
			   visit.setProductOrderId(c.getInt(c.getColumnIndex(ProductId)));
			   visit.setColorOrderId(c.getInt(c.getColumnIndex(ColorId)));
			   visit.setOrderQuantity(c.getString(c.getColumnIndex(OrderQuantity)));
			   visit.setStatus(c.getInt(c.getColumnIndex(Active)));
			   visit.setCreatedDate(c.getString(c.getColumnIndex(CreatedDate)));
			   visit.setExportStatus(c.getInt(c.getColumnIndex(ExportStatus)));
			   visitOrderDetails.add(visit);

			  }
				
			 db.close();
			 return visitOrderDetails;

		 }
		 /**
		  * Every visit with ExportStatus 0, mapped column by column into pojos; an empty list
		  * means nothing is pending.
		  */
		 public List<PartyVisitPojo> getPartyVisitToSaveOnServer()
		 {
		  SQLiteDatabase db = this.getReadableDatabase();
		
		  String query = "select * from "+PartyVisit+" where exportStatus = 0";
		
		  Cursor c = db.rawQuery(query,null);
		  List<PartyVisitPojo> partyVisits = new ArrayList<PartyVisitPojo>();
		  while (c.moveToNext()) {
		   PartyVisitPojo visit = new PartyVisitPojo();
		   visit.setId(c.getInt(c.getColumnIndex(Id)));
		   visit.setPartyId(c.getInt(c.getColumnIndex(PartyId)));
		   visit.setiMEINumber(c.getString(c.getColumnIndex(IMEINumber)));
		   visit.setCheckInTime(c.getString(c.getColumnIndex(CheckIn_Time)));
		   visit.setCheckOutTime(c.getString(c.getColumnIndex(CheckOut_Time)));
		   visit.setOtherFeedBack(c.getString(c.getColumnIndex(Other_Feedback)));
		   visit.setBatteryStatus(c.getInt(c.getColumnIndex(BatteryStatus)));
		   visit.setVisitDate(c.getString(c.getColumnIndex(VisitDate)));
		   visit.setTimespend(c.getString(c.getColumnIndex(TimeSpend)));
		   visit.setCheckInCellID(c.getString(c.getColumnIndex(CheckIn_CellId)));
		   visit.setCheckInAddress(c.getString(c.getColumnIndex(CheckIn_Address)));
		   visit.setCheckInLatitude(c.getDouble(c.getColumnIndex(CheckIn_Latitude)));
		   visit.setCheckInLongitude(c.getDouble(c.getColumnIndex(CheckIn_Longitude)));
		   visit.setCheckOutCellID(c.getString(c.getColumnIndex(CheckOut_CellId)));
		   visit.setCheckOutAddress(c.getString(c.getColumnIndex(CheckOut_Address)));
		   visit.setCheckOutLatitude(c.getDouble(c.getColumnIndex(CheckOut_Latitude)));
		   visit.setCheckOutLongitude(c.getDouble(c.getColumnIndex(CheckOut_Longitude)));
		   visit.setTariffPoster(c.getString(c.getColumnIndex(Tariff_Poster)));
		   visit.setCompetitionFeedback(c.getString(c.getColumnIndex(Competition_Feedback)));
		   visit.setCreatedDate(c.getString(c.getColumnIndex(CreatedDate)));
		   visit.setStatus(c.getInt(c.getColumnIndex(Active)));
		   visit.setExportStatus(c.getInt(c.getColumnIndex(ExportStatus)));
		   visit.setBanner(c.getInt(c.getColumnIndex(Banner)));
		   visit.setPoster(c.getInt(c.getColumnIndex(Poster)));
		   visit.setGlowSignBoard(c.getInt(c.getColumnIndex(GlowSignBoard)));
		   visit.setInShopBranding(c.getInt(c.getColumnIndex(InShopBranding)));
		   partyVisits.add(visit);

		  }
		
		 db.close();
		 return partyVisits;
		}

		/**
		 * Same mapping as the version without arguments, limited to one party's pending visits.
		 */
		public List<PartyVisitPojo> getPartyVisitToSaveOnServer(int PartyId)
		{
			SQLiteDatabase db = this.getReadableDatabase();

			// "PartyId=" is literal SQL text here, and the number after it is the method's
			// parameter, not the column constant.
			String query = "select * from " + PartyVisit + " where exportStatus = 0 AND PartyId="+PartyId;

			Cursor c = db.rawQuery(query, null);
			List<PartyVisitPojo> partyVisits = new ArrayList<PartyVisitPojo>();
			while (c.moveToNext()) {
				PartyVisitPojo visit = new PartyVisitPojo();
				visit.setId(c.getInt(c.getColumnIndex(Id)));
				// The parameter named PartyId hides the class constant, so the column name has to
				// be reached as DatabaseHelper.PartyId.
				visit.setPartyId(c.getInt(c.getColumnIndex(DatabaseHelper.PartyId)));
				visit.setiMEINumber(c.getString(c.getColumnIndex(IMEINumber)));
				visit.setCheckInTime(c.getString(c.getColumnIndex(CheckIn_Time)));
				visit.setCheckOutTime(c.getString(c.getColumnIndex(CheckOut_Time)));
				visit.setOtherFeedBack(c.getString(c.getColumnIndex(Other_Feedback)));
				visit.setBatteryStatus(c.getInt(c.getColumnIndex(BatteryStatus)));
				visit.setVisitDate(c.getString(c.getColumnIndex(VisitDate)));
				visit.setTimespend(c.getString(c.getColumnIndex(TimeSpend)));
				visit.setCheckInCellID(c.getString(c.getColumnIndex(CheckIn_CellId)));
				visit.setCheckInAddress(c.getString(c.getColumnIndex(CheckIn_Address)));
				visit.setCheckInLatitude(c.getDouble(c.getColumnIndex(CheckIn_Latitude)));
				visit.setCheckInLongitude(c.getDouble(c.getColumnIndex(CheckIn_Longitude)));
				visit.setCheckOutCellID(c.getString(c.getColumnIndex(CheckOut_CellId)));
				visit.setCheckOutAddress(c.getString(c.getColumnIndex(CheckOut_Address)));
				visit.setCheckOutLatitude(c.getDouble(c.getColumnIndex(CheckOut_Latitude)));
				visit.setCheckOutLongitude(c.getDouble(c.getColumnIndex(CheckOut_Longitude)));
				visit.setTariffPoster(c.getString(c.getColumnIndex(Tariff_Poster)));
				visit.setCompetitionFeedback(c.getString(c.getColumnIndex(Competition_Feedback)));
				visit.setCreatedDate(c.getString(c.getColumnIndex(CreatedDate)));
				visit.setStatus(c.getInt(c.getColumnIndex(Active)));
				visit.setExportStatus(c.getInt(c.getColumnIndex(ExportStatus)));
				visit.setBanner(c.getInt(c.getColumnIndex(Banner)));
				visit.setPoster(c.getInt(c.getColumnIndex(Poster)));
				visit.setGlowSignBoard(c.getInt(c.getColumnIndex(GlowSignBoard)));
				visit.setInShopBranding(c.getInt(c.getColumnIndex(InShopBranding)));
				partyVisits.add(visit);

			}

			db.close();
			return partyVisits;
		}
		 
		 /**
		  * Parties still to be sent (ExportStatus 0). Active is copied into the pojo's status, and
		  * the pojo's export status is not filled. The result is null only if the query throws
		  * before the list exists.
		  */
		 public List<PartyPojo> getPartyToSaveOnServer()
		 {
			 SQLiteDatabase db = this.getReadableDatabase();
		   	       String query = "select * from "+Party+" where ExportStatus =0" ;
		   	       
		   	       List<PartyPojo> parties = null;
		   	       try
		   	    {
		   	       Cursor c = db.rawQuery(query,null);
		   	       parties = new ArrayList<PartyPojo>();
				   		   	       
		   	       while(c.moveToNext())
		   	       {		   	    	  
		   	          PartyPojo party = new PartyPojo();
		   			  party.setId(c.getInt(c.getColumnIndex(Id)));
		   			  party.setWebPartyId(c.getInt(c.getColumnIndex(WebPartyId)));
		   			  party.setLocationId(c.getInt(c.getColumnIndex(LocationId)));
		   			  party.setPartyTypeId(c.getInt(c.getColumnIndex(PartyTypeId)));
		   			  party.setPartyName(c.getString(c.getColumnIndex(PartyName)));
		   			  party.setContactPerson(c.getString(c.getColumnIndex(ContactPerson)));
		   			  party.setCity(c.getString(c.getColumnIndex(City)));
		   			  party.setPartyCode(c.getString(c.getColumnIndex("PartyCode")));
		   			  party.setDistrict(c.getString(c.getColumnIndex(District)));
		   			  party.setPhoneNo(c.getString(c.getColumnIndex(PhoneNo)));
		   			  party.setMobileNo(c.getString(c.getColumnIndex(MobileNo)));
		   			  party.setLandmark(c.getString(c.getColumnIndex(Landmark)));
		   			  party.setAddress(c.getString(c.getColumnIndex(Address)));
		   			  party.setPartyParentId(c.getInt(c.getColumnIndex("PartyParentId")));
		   			  party.setCreatedDate(c.getString(c.getColumnIndex(CreatedDate)));
		   			  party.setStatus(c.getInt(c.getColumnIndex(Active)));
		   			  party.setEmail(c.getString(c.getColumnIndex(Email)));
		   			  party.setPinCode(c.getString(c.getColumnIndex(Pincode)));
		   			  party.setLatitude(c.getDouble(c.getColumnIndex(Latitude)));
		   			  party.setLongitude(c.getDouble(c.getColumnIndex(Longitude)));

		   			    parties.add(party);
		   	       }
		   	    }
		   	    catch(Exception e)
		   	    {
		   	    	e.printStackTrace();
		   	    }
		   	       db.close();
		   	       return parties;
		 }

		 /**
		  * Writes the given WebPartyId and export status onto the party row with the pojo's local
		  * Id; after this, lookups through WebPartyId find the row.
		  */
		 public void updatePartyData(PartyPojo party)
		 {
			 try
		   	 {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues cv = new ContentValues();
				
				cv.put(WebPartyId,party.getWebPartyId());
				cv.put(ExportStatus, party.getEstatus());
			    db.update(Party, cv, Id+"=" + party.getId(), null);
			    db.close();
		   	 }
		   	catch(Exception e)
		   	{
		   		e.printStackTrace();
		   	}
		 }

	 public void insertPartyVisitData(int partyId2, String imeiNo, String time,
				String time2, Editable text, String mBatteryStatus,
				String mVisitDate, String mTimeSpend, String checkInCellId,
				String checkInAdd, double checkInLat, double checkInLong,
				String checkOutCellId, String checkOutAdd, double checkOutLat,
				double checkOutLong, String tariffPoster, String compFeedback,
				String cDate, int status, int eStatus) {
			
			
		}
	
	 /**
	  * All active parties of type 3, mapped from local Id to name.
	  */
	 public Map<Integer, String> getRetailers() {

			SQLiteDatabase db = this.getReadableDatabase();
			String query = "select * from "+Party+" where "+PartyTypeId+" = 3 AND "+Active+" = 1";
			Cursor c = db.rawQuery(query, null);
			Map<Integer, String> partyMap = new HashMap<Integer, String>();
			if (c != null) {
				while (c.moveToNext()) {
					int partyId = c.getInt(c.getColumnIndex(Id));
					String partyName = c.getString(c.getColumnIndex(PartyName));
					partyMap.put(partyId, partyName);
				}
			}
			db.close();
			return partyMap;
		 }

		/**
		 * Retailers are linked to a distributor through PartyParentId, which holds a WebPartyId,
		 * so the distributor's local Id is converted first. Example: a distributor with local Id 5
		 * and WebPartyId 120 gives "PartyParentId = 120". When distributorid is 0 or less, all
		 * active type 3 parties are returned.
		 */
		public Map<Integer, String> getRetailers(int distributorid) {

			String query;
			int dist = this.getWebPartyId(distributorid);
			if (distributorid > 0)
				query = "select * from " + Party + " where " + PartyTypeId
						+ " = 3 AND " + Active + " = 1 AND "
						+ "PartyParentId = " + dist;
			else
				query = "select * from " + Party + " where " + PartyTypeId
						+ " = 3 AND " + Active + " = 1 ";
			
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(query, null);
			Map<Integer, String> partyMap = new HashMap<Integer, String>();
			if (c != null) {
				while (c.moveToNext()) {
					int partyId = c.getInt(c.getColumnIndex(Id));
					String partyName = c
							.getString(c.getColumnIndex(PartyName));
					partyMap.put(partyId, partyName);
				}
			}
			db.close();
			
			return partyMap;
		}
	 /**
	  * Every active party as local Id to name, whatever its type.
	  */
	 public Map<Integer, String> getParty() {

			SQLiteDatabase db = this.getReadableDatabase();
	       String query = "select * from "+Party+" where "+Active+"= 1";
	       Cursor c = db.rawQuery(query,null);
	       Map<Integer, String> partyMap = new HashMap<Integer, String>();

	       while(c.moveToNext())
	       {
	    	   int partyId = c.getInt(c.getColumnIndex(Id));
	    	   String partyName = c.getString(c.getColumnIndex(PartyName));
	    	   partyMap.put(partyId, partyName);

	       }
	       db.close();
	       return partyMap;

	    }
	  
	 /**
	  * Returns the WebPartyId of the party with this local Id, or 0 if none; getRetailers uses it
	  * to turn a distributor's local Id into the value stored in PartyParentId.
	  */
	 public int getWebPartyId(int id) {
		 
		 SQLiteDatabase db = this.getReadableDatabase();
	       String query = "select * from "+Party+" where "+Id+" = " + id;
	       Cursor c = db.rawQuery(query,null);
	       int webPartyId = 0;
	       
	       while(c.moveToNext())
	       {
	    	  webPartyId = c.getInt(c.getColumnIndex(WebPartyId));
	       }
	       db.close();
	       return webPartyId;
	 }
	 /**
	  * Active products as ProductId to ItemName; since each colour is its own row, the colours of
	  * one product collapse into one key and the last row read sets the name.
	  */
	 public Map<Integer, String> getProduct() {

			SQLiteDatabase db = this.getReadableDatabase();
	       String query = "select * from "+Products+" where "+Active+"=1";
	       Cursor c = db.rawQuery(query,null);
	       Map<Integer, String> productMap = new HashMap<Integer, String>();

	       while(c.moveToNext())
	       {
	    	   int productId = c.getInt(c.getColumnIndex(ProductId));
	    	   String itemName = c.getString(c.getColumnIndex(ItemName));
	    	   productMap.put(productId, itemName);
	    	   
	       }
	       db.close();
	       return productMap;

	    }
	 
	 /**
	  * Colours of one active product, mapped from ColorId to ColorName.
	  */
	 public Map<Integer, String> getProductColor(int prodId) {

			SQLiteDatabase db = this.getReadableDatabase();
	       String query = "select * from "+Products+" where "+ProductId+" = "+prodId+" AND "+Active+" = 1";
	       Cursor c = db.rawQuery(query,null);
	       Map<Integer, String> colorMap = new HashMap<Integer, String>();

	       while(c.moveToNext())
	       {
	    	   int colorId = c.getInt(c.getColumnIndex(ColorId));
	    	   String colorName = c.getString(c.getColumnIndex(ColorName));
	    	   colorMap.put(colorId, colorName);
	    	   
	       }
	       db.close();
	       return colorMap;

	    }
	 
		/**
		 * Turns an id to name map into spinner-style labels: "SELECT" first, then entries by
		 * ascending key as "key. value". Example: {3 to "B", 1 to "A"} gives ["SELECT", "1. A",
		 * "3. B"]. Keys must be mutually Comparable for the cast in compare.
		 */
		public static ArrayList<String> getSortedList(Map<Integer, String> dataMap) {
		   List list = new ArrayList(dataMap.entrySet());
		   ArrayList<String> sortedList = new ArrayList<String>();
		   sortedList.add("SELECT");
		   Collections.sort(list, new Comparator() {

		   public int compare(Object o1, Object o2) {
		           return ((Comparable) ((Map.Entry) (o1)).getKey()).compareTo(((Map.Entry) (o2)).getKey());
		       }
		   });

		       for (Iterator it = list.iterator(); it.hasNext();) {
		           Map.Entry entry = (Map.Entry) it.next();
		           sortedList.add(entry.getKey() + ". " + entry.getValue());
		       }
		       return sortedList;

		}
		 
		 
		/**
		 * Records a tracking point stamped with the current time and date from WorkForceUtil and
		 * ExportStatus 0, so it joins the pending set; returns the new local Id, -1 if rejected,
		 * or 0 if an exception occurs.
		 */
		public int insertEmpTracking(int empId, double latitude,double longitude, double distance) {
			long id = 0L;
			try {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put(UserId, empId);
				cv.put(Time, WorkForceUtil.getTime());
				cv.put(Date, WorkForceUtil.getDate());
				cv.put(Latitude, latitude);
				cv.put(Longitude, longitude);
				cv.put(Distance, distance);
				cv.put(ExportStatus, 0);
				id = db.insert(EmpTracking, null, cv);
				db.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return (int) id;
		}

		 
		 /**
		  * Inserts a bare product colour row with only ids and Active set; colorId arrives as
		  * text, and the column's INTEGER affinity stores numeric text as an integer.
		  */
		 public void insertProductInfo(int productId, String colorId,int status) {
			 	try
		   	 	{
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues cv = new ContentValues();
				
				cv.put(ProductId,productId);
				cv.put(ColorId,colorId);
				cv.put(Active, status);
				db.insert(Products, null, cv);
				db.close();
		   	 	}
			 	catch(Exception e)
			 	{
			 		e.printStackTrace();
			 	}
		}
		 /**
		  * Sets the Active flag of one product colour row, matched on both ProductId and ColorId.
		  */
		 public void updateProductInfo(int productId, int colorId, int status) {
				if(ProductId!=null && ColorId !=null)
				{
					try
					{
						SQLiteDatabase db = this.getWritableDatabase();
						ContentValues cv = new ContentValues();
						cv.put(ProductId,productId);
						cv.put(ColorId,colorId);
						cv.put(Active, status);
						db.update(Products, cv,ProductId+"="+productId+" AND "+ColorId+" = "+colorId,null);
						db.close();
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			 		
		}
		 /**
		  * Returns null when no row has this product and colour; otherwise a Product with only the
		  * two ids filled.
		  */
		 public Product getProductsInfo(int productId,int colorId)
		 {
			 Product productInfoData=null;
		        SQLiteDatabase db = this.getReadableDatabase();
		        String query = "select * from Products"+" where "+ProductId+"="+productId+" And "+ColorId+"="+colorId;
		        
		        try{
			        Cursor c = db.rawQuery(query, null);
			        if(c.moveToFirst())
			        {
			        productInfoData=new Product();
			        productInfoData.setProductId(c.getInt(c.getColumnIndex(ProductId)));
			        productInfoData.setColorId(c.getInt(c.getColumnIndex(ColorId)));
			        }
			        c.close();
		        }
		        catch(Exception e)
		        {
		        	e.printStackTrace();
		        }
		        db.close();
		 return productInfoData;
	    }
		 /**
		  * Always returns a pojo, empty if no row matches; only Id, Latitude and Longitude are
		  * loaded, with the last matching row winning.
		  */
		 public PartyPojo getParty(int partyId)
		 {
			 PartyPojo partyPojo=new PartyPojo();
		        SQLiteDatabase db = this.getReadableDatabase();
		        String query = "select * from "+Party+" where "+Id+"="+partyId;
		        
		        try{
			        Cursor c = db.rawQuery(query, null);
			        while(c.moveToNext())
			        {
			        	  partyPojo.setId(c.getInt(c.getColumnIndex(Id)));
			        	  partyPojo.setLatitude(c.getDouble(c.getColumnIndex(Latitude)));
			              partyPojo.setLongitude(c.getDouble(c.getColumnIndex(Longitude)));
			        }
		        }
		        catch(Exception e)
		        {
		        	e.printStackTrace();
		        }
		        db.close();
		 return partyPojo;
	    }
		 /**
		  * Full insert of a party from a pojo, including ContactPerson, which InsertUpdateParty
		  * leaves out; returns the new local Id, or -1 when SQLite rejects the row.
		  */
		 public int InsertParty(PartyPojo partyPojo)
		 {
			 SQLiteDatabase db = this.getWritableDatabase();
			  ContentValues cv = new ContentValues();          
			  long id = 0L;
			
			  cv.put(WebPartyId,partyPojo.getWebPartyId());
			  cv.put(LocationId,partyPojo.getLocationId());
			  cv.put(PartyTypeId,partyPojo.getPartyTypeId());                         
			  cv.put(PartyName,partyPojo.getPartyName());                        
			  cv.put(ContactPerson,partyPojo.getContactPerson());
			  cv.put(City,partyPojo.getCity());
			  cv.put(District,partyPojo.getDistrict());
			  cv.put(PhoneNo,partyPojo.getPhoneNo());                         
			  cv.put(MobileNo,partyPojo.getMobileNo());
			  cv.put(Email,partyPojo.getEmail());                         
			  cv.put(Pincode,partyPojo.getPinCode());
			  cv.put(Landmark,partyPojo.getLandmark());
			  cv.put(Address,partyPojo.getAddress());                         
			  cv.put(CreatedDate,partyPojo.getCreatedDate());
			  cv.put(ExportStatus,partyPojo.getEstatus());
			  cv.put("PartyParentId",partyPojo.getPartyParentId());
			  cv.put("PartyCode",partyPojo.getPartyCode());
			  cv.put(Active,partyPojo.getActive());
			  cv.put(Latitude,partyPojo.getLatitude());                         
			  cv.put(Longitude,partyPojo.getLongitude());
			
			  id = db.insert(Party, null, cv);
			  db.close();
			  return (int) id;
		 }
}
