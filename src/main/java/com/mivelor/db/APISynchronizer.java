/*
 * Synchronizes the app's local database with a remote MobileAPI over HTTP using Volley. Download
 * methods fetch reference data and parties changed since a last-sync date and insert or update
 * each row. Upload methods send locally pending records and record each one's export status. Every
 * request is enqueued through APICommunicator and handled in listeners when its response or error
 * arrives, so the entry points return before any data has moved. The fields lastSyncDate and
 * downloadFailed are shared between UpdateLastSyncDate, which stores the server's current time as
 * the new sync date, and RevertLastSyncDate, which any failed download calls to put the earlier
 * date back.
 */
package com.mivelor.db;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mivelor.jsonHandlers.JsonObjectGenerator;
import com.mivelor.jsonHandlers.JsonParser;
import com.mivelor.setter.EdsrSettingsPojo;
import com.mivelor.setter.EmpTrackingPojo;
import com.mivelor.setter.LocationTypePojo;
import com.mivelor.setter.LocationsPojo;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.PartyTypePojo;
import com.mivelor.setter.PartyVisitDetailsPojo;
import com.mivelor.setter.PartyVisitOrderPojo;
import com.mivelor.setter.PartyVisitPojo;
import com.mivelor.setter.ProductPojo;
import com.mivelor.setter.SalesIssuePojo;
import com.mivelor.setter.TravelExpensePojo;
import com.mivelor.setter.UserDetails;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class APISynchronizer {
	DatabaseHelper dbHelper;
	Context mContext;
	int iUserId=0;
	/**
	 * The date the current download pass asks for changes since. RevertLastSyncDate writes this
	 * value back into the stored user details when a download fails, so it must be set before any
	 * Get request is enqueued.
	 */
	String lastSyncDate="";
	/**
	 * Set by RevertLastSyncDate after a failed download and checked in UpdateLastSyncDate's
	 * listener. It starts false for each new instance, which is why validateUser runs its sync on
	 * a fresh object.
	 */
	boolean downloadFailed=false;
	public APISynchronizer(Context c)
	{
		mContext=c;
		dbHelper=DatabaseHelper.getInstance(mContext);
	
	}
	/**
	 * Full download that ignores the stored sync date and uses a fixed early date, so every
	 * endpoint returns all rows. Because lastSyncDate holds that fixed date, a failed download
	 * reverts the stored date to 01/01/2001, and the next SynchronizeData then downloads
	 * everything again.
	 */
	public void DownloadData()
	{
		UserDetails userData=dbHelper.getUserDetails();
		lastSyncDate="01/01/2001";
		try {
			UpdateLastSyncDate(userData);
			GetLocationTypes(lastSyncDate);
			GetLocation(lastSyncDate);
			GetProducts(lastSyncDate);
			GetPartyTypes(lastSyncDate);
			GetParty(lastSyncDate, userData.getUserId());
			// Settings take no date, so they are fetched in full on every call.
			GetEDSRSettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upload-only pass. It sends employee tracking as one batch through SaveEmployeeTrackingData,
	 * whereas SynchronizeData sends one request per record through SaveTracking. An exception
	 * thrown while building requests stops the rest of the sequence and is only printed.
	 */
	public void UploadData()
	{
		try {
			SaveParty();
			SaveVisit(0);
			SaveComplaint(0);
			SaveEmployeeTrackingData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Incremental sync that reads the stored last-sync date, asks for changes since then, and then
	 * uploads pending data. Example: if the stored date is D and the products request fails,
	 * RevertLastSyncDate stores D again, so the next call re-requests everything changed since D.
	 */
	public void SynchronizeData() {
		try{
			UserDetails userData=dbHelper.getUserDetails();
			lastSyncDate=userData.getLastSyncDateTime();
			int UserId=userData.getUserId();
			UpdateLastSyncDate(userData);
			//Data Download
			GetLocationTypes(lastSyncDate);
			GetLocation(lastSyncDate);
			GetProducts(lastSyncDate);
			GetPartyTypes(lastSyncDate);
			GetParty(lastSyncDate,UserId);

			//Data Upload
			SaveParty();
			// SaveParty is queued before these bulk calls. Visits and complaints are only sent for
			// parties that already have a web id, and SaveParty itself uploads a new party's
			// visits and complaints once the server returns its id.
			SaveVisit(0); //0 means all party
			SaveComplaint(0);
			// Uses the user id read at the start of this call rather than rereading user details.
			SaveTravelExpense(UserId);
			SaveTracking();
			GetEDSRSettings();


		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Asks the server for its current date and time and, on success, saves it as the user's last
	 * sync date so the next incremental pass starts from there. An error leaves the stored date
	 * unchanged.
	 */
	public void UpdateLastSyncDate(final UserDetails user) throws Exception
	{
		try{
			String url="https://api.fieldapp.example/api/MobileAPI/CurrentDateTime";
			JsonObjectRequest strReq = new JsonObjectRequest(Request.Method.GET,
					url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					// A download that failed first has put the old date back; keep it.
					if(response!=null && !downloadFailed)
					{
						// After a failure, either response order ends with the old date kept. If a
						// download error came first, the flag blocks this write; if this write
						// comes first, the later error's RevertLastSyncDate overwrites it.
						String datetime=JsonParser.ParseData(response.toString());
						user.setLastSyncDateTime(datetime);
						dbHelper.insertUpdateUserDetailsData(user, "update");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			APICommunicator.getInstance(mContext).addToRequestQueue(strReq);

		}catch(Exception e)
		{
			throw e;
		}
	}
	//GET DATA
	public void GetLocationTypes(String lastSyncDate) throws Exception {
		// Location types changed since the date are upserted, with IFExists choosing update or
		// insert per row. A null or empty parse result writes nothing. The parameter shadows the
		// field: the URL uses the parameter, while an error reverts to the field's value.
		try{
			String url="https://api.fieldapp.example/api/MobileAPI/GetLocationType?LastSyncDate="+lastSyncDate;
			JsonObjectRequest jsonCall= new JsonObjectRequest(Request.Method.GET,
					url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {

					List<LocationTypePojo> listData= JsonParser.ParseLocationTypes(response.toString());
					if(listData!=null && listData.size()>0){
						for(LocationTypePojo type:listData)
						{
							if(dbHelper.IFExists(type.getLocationTypeId(), "LocationType")) {
								dbHelper.InsertUpdateLocationType(type, "update");
							}
							else {
								dbHelper.InsertUpdateLocationType(type, "insert");
							}
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					RevertLastSyncDate();
				}
			});
			APICommunicator.getInstance(mContext).addToRequestQueue(jsonCall);
		}catch(Exception e)
		{
			throw e;
		}
	}

	/**
	 * Fetches all settings without a date filter and upserts them by id into the table named
	 * EDSRSettings. A failure here also reverts the sync date, even though this request uses no
	 * date.
	 */
	public void GetEDSRSettings() throws Exception {
		try{
			String url="https://api.fieldapp.example/api/MobileAPI/GetSettings";
			JsonObjectRequest jsonCall= new JsonObjectRequest(Request.Method.GET,
					url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {

					List<EdsrSettingsPojo> listData= JsonParser.ParseEdsrSettings(response.toString());
					if(listData!=null && listData.size()>0){
						for(EdsrSettingsPojo edsrPojo:listData)
						{
							if(dbHelper.IFExists(edsrPojo.getId(),"EDSRSettings")) {
								dbHelper.InsertUpdateEDSRSettings(edsrPojo, "update");
							}
							else {
								dbHelper.InsertUpdateEDSRSettings(edsrPojo, "insert");
							}
						}

				}}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					RevertLastSyncDate();
				}
			});
			APICommunicator.getInstance(mContext).addToRequestQueue(jsonCall);
		}catch(Exception e)
		{
			throw e;
		}
	}

	/**
	 * Same upsert pattern as GetLocationTypes, keyed by location id and the Location table name.
	 */
	public void GetLocation(String lastSyncDate) throws Exception {
		try{
			String url="https://api.fieldapp.example/api/MobileAPI/GetLocation?LastSyncDate="+lastSyncDate;
			JsonObjectRequest jsonCall= new JsonObjectRequest(Request.Method.GET,
					url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {

					List<LocationsPojo> listData= JsonParser.ParseLocations(response.toString());
					if(listData!=null && listData.size()>0){
						for(LocationsPojo type:listData)
						{
							if(dbHelper.IFExists(type.getLocationId(),"Location")) {
								dbHelper.InsertUpdateLocation(type, "update");
							}
							else {
								dbHelper.InsertUpdateLocation(type, "insert");
							}
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					RevertLastSyncDate();
				}
			});
			APICommunicator.getInstance(mContext).addToRequestQueue(jsonCall);
		}catch(Exception e)
		{
			throw e;
		}
	}

	public void GetProducts(String lastSyncDate) throws Exception {
		try{
			String url="https://api.fieldapp.example/api/MobileAPI/GetProducts?LastSyncDate="+lastSyncDate;
			JsonObjectRequest jsonCall= new JsonObjectRequest(Request.Method.GET,
					url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {

					List<ProductPojo> listData= JsonParser.ParseProducts(response.toString());
					if(listData!=null && listData.size()>0){
						for(ProductPojo type:listData)
						{
							// Passes the color id where the other downloads pass a table name, so
							// the existence check for products uses both the product id and the
							// color id.
							if(dbHelper.IFExists(type.getProductId(),type.getColorId())) {
								dbHelper.InsertUpdateProduct(type, "update");
							}
							else {
								dbHelper.InsertUpdateProduct(type, "insert");
							}
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					RevertLastSyncDate();
				}
			});
			APICommunicator.getInstance(mContext).addToRequestQueue(jsonCall);
		}catch(Exception e)
		{
			throw e;
		}
	}

	/**
	 * Party types use the same upsert, keyed by getId and the PartyType table name.
	 */
	public void GetPartyTypes(String lastSyncDate) throws Exception {
		try{
			String url="https://api.fieldapp.example/api/MobileAPI/GetPartyType?LastSyncDate="+lastSyncDate;
			JsonObjectRequest jsonCall= new JsonObjectRequest(Request.Method.GET,
					url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {

					List<PartyTypePojo> listData= JsonParser.ParsePartyTypes(response.toString());
					if(listData!=null && listData.size()>0){
						for(PartyTypePojo type:listData)
						{
							if(dbHelper.IFExists(type.getId(),"PartyType")) {
								dbHelper.InsertUpdatePartyType(type, "update");
							}
							else {
								dbHelper.InsertUpdatePartyType(type, "insert");
							}
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					RevertLastSyncDate();
				}
			});
			APICommunicator.getInstance(mContext).addToRequestQueue(jsonCall);
		}catch(Exception e)
		{
			throw e;
		}
	}

	/**
	 * Downloads this user's parties changed since the date. Rows are matched by the server's party
	 * id, because local rows carry their own app id.
	 */
	public void GetParty(String lastSyncDate,int userid) throws Exception {
		try{
			String url="https://api.fieldapp.example/api/MobileAPI/GetPartyByUser?LastSyncDate="+lastSyncDate+"&UserId="+String.valueOf(userid);
			JsonObjectRequest jsonCall= new JsonObjectRequest(Request.Method.GET,
					url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {

					List<PartyPojo> listData= JsonParser.ParseParties(response.toString());
					if(listData!=null && listData.size()>0){
						for(PartyPojo type:listData)
						{
							if(dbHelper.IFExists(type.getWebPartyId(),"Party")) {
								// The downloaded party carries only the web id, so the local app
								// id is looked up and set first; this makes the update change the
								// existing local row.
								int appPartyId=dbHelper.GetAppPartyId(type.getWebPartyId());
								type.setId(appPartyId);
								dbHelper.InsertUpdateParty(type, "update");
							}
							else {
								dbHelper.InsertUpdateParty(type, "insert");
							}
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					RevertLastSyncDate();
				}
			});
			APICommunicator.getInstance(mContext).addToRequestQueue(jsonCall);
		}catch(Exception e)
		{
			throw e;
		}
	}

	//Save Data
	public void SaveParty() throws Exception {
		// Uploads every party the helper reports as pending, one POST each. Before sending, each
		// row is stored locally with web id 0 and status 1, so it is marked as sent while the
		// request is in flight. The listeners then record the real outcome.
		try {
			UserDetails user=dbHelper.getUserDetails();
			List<PartyPojo> parties=dbHelper.getPartyToSaveOnServer();
			String url="https://api.fieldapp.example/api/MobileAPI/SaveParty";
			for(final PartyPojo partyPojo: parties)
			{
				//Set Webpartyid and sync status
				partyPojo.setWebPartyId(0);
				partyPojo.setEstatus(1);
				dbHelper.updatePartyData(partyPojo);
				// The parent is held as a local app id, but the request carries the id returned by
				// GetWebPartyId. A parent id of 0 or less is sent unchanged.
				if(partyPojo.getPartyParentId()>0)
				{
					int WebPartId=dbHelper.GetWebPartyId(partyPojo.getPartyParentId());
					partyPojo.setPartyParentId(WebPartId);
				}
				//Prepare Request Data
				partyPojo.setUserId(user.getUserId());
				// User and office come from the stored user details, read once before the loop.
				partyPojo.setOfficeId(user.getOfficeId());
				final JSONObject jsonPartyObject=JsonObjectGenerator.GetPartyObject(partyPojo);
				//Call WS
				JsonObjectRequest jsonPostCall= new JsonObjectRequest(Request.Method.POST, url, jsonPartyObject,
						new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						//Parse Response
						int Id=JsonParser.ParseSaveResponse(response.toString(),"Party");
						//Update Webpartyid and sync status
						if(Id>0)
						{
							// An id above 0 is stored as the web id. That is what lets SaveVisit
							// and SaveComplaint send this party's records, since both skip parties
							// whose web id is not above 0.
							partyPojo.setWebPartyId(Id);
							partyPojo.setEstatus(1);
							dbHelper.updatePartyData(partyPojo);

							//Upload this party's visits and complaints
							try {
								// Passing the local party id limits both uploads to this party.
								// Any exception is printed so it does not escape the listener.
								SaveVisit(partyPojo.getId());
								SaveComplaint(partyPojo.getId());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else {
							// An id of 0 or less means the server did not save the party, so the
							// web id and status go back to 0 and the party is pending again.
							partyPojo.setWebPartyId(0);
							partyPojo.setEstatus(0);
							dbHelper.updatePartyData(partyPojo);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// An HTTP or network error resets only the status, because the web id was
						// already set to 0 before sending.
						partyPojo.setEstatus(0);
						dbHelper.updatePartyData(partyPojo);
					}
				});

				APICommunicator.getInstance(mContext).addToRequestQueue(jsonPostCall);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * A PartyId above 0 uploads that party's pending visits; 0 or less uploads all pending visits.
	 * Each visit is posted together with its details and orders, which are read by the visit's
	 * local id.
	 */
	public void SaveVisit(int PartyId) throws Exception {
		try {
			UserDetails user=dbHelper.getUserDetails();
			List<PartyVisitPojo> partyVisits;
			if(PartyId>0) {
				 partyVisits=dbHelper.getPartyVisitToSaveOnServer(PartyId);
			}
			else
			{
				 partyVisits=dbHelper.getPartyVisitToSaveOnServer();

			}
			String url="https://api.fieldapp.example/api/MobileAPI/SavePartyVisit";
			for(final PartyVisitPojo partyVisitPojo: partyVisits)
			{
				//Get VisitDetails and Orders
				List<PartyVisitDetailsPojo> partyVisitDetails=dbHelper.getPartyVisitDetailsToSaveOnServer(partyVisitPojo.getId());
				List<PartyVisitOrderPojo> partyVisitorders=dbHelper.getPartyVisitOrdersToSaveOnServer( partyVisitPojo.getId());

				int WebPartId=dbHelper.GetWebPartyId(partyVisitPojo.getPartyId());
				// Visits whose party has no web id yet are skipped and left pending; SaveParty
				// uploads them once the party is saved.
				if(WebPartId>0)
				{
					// Status is set to 1 before the request so the visit counts as exported while
					// in flight. Both listeners set it back to 0 on failure.
					partyVisitPojo.setExportStatus(1);  //Update APP Sync Status
					dbHelper.updatePartyVisitData(partyVisitPojo);

					//Prepare Request Data
					partyVisitPojo.setUserId(user.getUserId());
					partyVisitPojo.setWebpartyId(WebPartId);
					final JSONObject jsonVisitObject=JsonObjectGenerator.GetPartyVisit(partyVisitPojo,partyVisitDetails,partyVisitorders);

					JsonObjectRequest jsonPostCall= new JsonObjectRequest(Request.Method.POST, url, jsonVisitObject,
							new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							int Id=JsonParser.ParseSaveResponse(response.toString(),"Visit");
							// Only an id of exactly 0 is treated as a failed save here.
							if(Id==0)
							{
								partyVisitPojo.setExportStatus(0);  //It seems failure occur. So Rollback.
								dbHelper.updatePartyVisitData(partyVisitPojo);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							partyVisitPojo.setExportStatus(0);  //It seems failure occur. So Rollback.
							dbHelper.updatePartyVisitData(partyVisitPojo);
						}
					});
					APICommunicator.getInstance(mContext).addToRequestQueue(jsonPostCall);
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Complaints follow the visit pattern, but the party filter is passed straight to the helper
	 * instead of choosing between two queries. How 0 is treated is therefore decided by
	 * getSalesIssueDataToSaveOnServer.
	 */
	public void SaveComplaint(int iPartyId)
	{

		UserDetails user=dbHelper.getUserDetails();
		List<SalesIssuePojo> complaintData=dbHelper.getSalesIssueDataToSaveOnServer(iPartyId);
			String url="https://api.fieldapp.example/api/MobileAPI/SaveComplaint";

		for(final SalesIssuePojo salesIssuePojo:complaintData)
		{
			int WebPartId=dbHelper.GetWebPartyId(salesIssuePojo.getPartyId());
			// As with visits, complaints for parties without a web id stay pending.
			if(WebPartId>0)
			{
				salesIssuePojo.setExportStatus(1);  //Update APP Sync Status
				dbHelper.updateSalesIssue(salesIssuePojo);

				//Prepare Request Data
				salesIssuePojo.setUserId(user.getUserId());
				salesIssuePojo.setWebPartyId(WebPartId);
				final JSONObject jsonComplaintObject=JsonObjectGenerator.GetComplaintObject(salesIssuePojo);

				JsonObjectRequest jsonPostCall= new JsonObjectRequest(Request.Method.POST, url, jsonComplaintObject,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								int Id=JsonParser.ParseSaveResponse(response.toString(),"Complaint");
								if(Id==0)
								{
									salesIssuePojo.setExportStatus(0);  //It seems failure occur. So Rollback.
									dbHelper.updateSalesIssue(salesIssuePojo);
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						salesIssuePojo.setExportStatus(0);  //It seems failure occur. So Rollback.
						dbHelper.updateSalesIssue(salesIssuePojo);
					}
				});
				APICommunicator.getInstance(mContext).addToRequestQueue(jsonPostCall);
			}
		}
	}

	/**
	 * Posts each pending tracking record separately, marking it exported first and rolling back on
	 * a zero id or an error. Unlike visits, there is no party check.
	 */
	public void SaveTracking()
	{
		List<EmpTrackingPojo> empTrackingData=dbHelper.getEmloyeeTrackingDataToSaveOnServer();
		String url="https://api.fieldapp.example/api/MobileAPI/SaveEmpTrack";
		for(final EmpTrackingPojo empTrackingPojo:empTrackingData)
		{

					empTrackingPojo.setExportStatus(1);  //Update APP Sync Status
					dbHelper.updateEmpTracking(empTrackingPojo);

					final JSONObject trackingdata=JsonObjectGenerator.GetEmpTrackingObject(empTrackingPojo);

					JsonObjectRequest jsonPostCall= new JsonObjectRequest(Request.Method.POST, url, trackingdata,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									int Id=JsonParser.ParseSaveResponse(response.toString(),"EmpTrack");
									if(Id==0)
									{
										empTrackingPojo.setExportStatus(0);  //It seems failure occur. So Rollback.
										dbHelper.updateEmpTracking(empTrackingPojo);
									}
								}
							}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							empTrackingPojo.setExportStatus(0);  //It seems failure occur. So Rollback.
							dbHelper.updateEmpTracking(empTrackingPojo);
						}
					});
					APICommunicator.getInstance(mContext).addToRequestQueue(jsonPostCall);
				}

	}

	/**
	 * Posts each pending expense to the TravelExpense endpoint. The given user id is set on each
	 * record before it is stored and sent, and the same mark-then-rollback status handling
	 * applies.
	 */
	public void SaveTravelExpense(int UserId)
	{
		List<TravelExpensePojo> travelExpenseList=dbHelper.getTravelExpenseToSaveOnServer();
		String url="https://api.fieldapp.example/api/TravelExpense/Create";
		for(final TravelExpensePojo travelExpense:travelExpenseList)
		{

				travelExpense.setUserId(UserId);
				travelExpense.setExportStatus(1);  //Update APP Sync Status
				dbHelper.UpdateTravelExpense(travelExpense);

				final JSONObject traveldata=JsonObjectGenerator.GetTravelExpenseObject(travelExpense);

				JsonObjectRequest jsonPostCall= new JsonObjectRequest(Request.Method.POST, url, traveldata,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								int Id=JsonParser.ParseSaveResponse(response.toString(),"TravelExpense");
								if(Id==0)
								{
									travelExpense.setExportStatus(0);  //It seems failure occur. So Rollback.
									dbHelper.UpdateTravelExpense(travelExpense);
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						travelExpense.setExportStatus(0);  //It seems failure occur. So Rollback.
						dbHelper.UpdateTravelExpense(travelExpense);
					}
				});
				APICommunicator.getInstance(mContext).addToRequestQueue(jsonPostCall);
			}

	}
	/**
	 * Batch version of SaveTracking: all pending records go in one JSON array POST. Nothing is
	 * marked before sending. Only a successful response marks every record in the list as
	 * exported, and an error leaves them all pending for a later pass.
	 */
	void SaveEmployeeTrackingData()
	{
		List<EmpTrackingPojo> empTrackingData=dbHelper.getEmloyeeTrackingDataToSaveOnServer();
		JSONArray obj=JsonObjectGenerator.GetEmpTrackingList(empTrackingData);
		String url="https://api.fieldapp.example/api/MobileAPI/SaveEmpTrackAll";
		//Call WS
		JsonArrayRequest jsonPostCall= new JsonArrayRequest(Request.Method.POST, url, obj,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						// The response body is not inspected; any successful array response marks
						// the whole batch.
						UpdateStatus(empTrackingData);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});

		APICommunicator.getInstance(mContext).addToRequestQueue(jsonPostCall);
	}

	/**
	 * Writes status 1 for each record in the list it is given, so records added after the batch
	 * was read stay pending.
	 */
	void UpdateStatus(List<EmpTrackingPojo> empTrackingData)
	{
		for(EmpTrackingPojo tracking:empTrackingData)
		{
			tracking.setExportStatus(1);
			dbHelper.updateEmpTracking(tracking);
		}

	}

	/**
	 * Called from every download error listener. It rereads the user details and writes back the
	 * date this pass started from, undoing any server time UpdateLastSyncDate may already have
	 * stored. Several failures in one pass all write the same value.
	 */
	void RevertLastSyncDate()
	{
		downloadFailed=true;
		UserDetails userData=dbHelper.getUserDetails();
		userData.setLastSyncDateTime(lastSyncDate);
		dbHelper.insertUpdateUserDetailsData(userData, "update");
	}


	//Fetches the user registration for the given IMEI and validates it;
	//an active user triggers a full synchronization.
	public void syncData(String imei) throws Exception {
		// Errors from the registration lookup are ignored, so the local user's state stays
		// unchanged when the server cannot be reached.
		try{
			String url="https://api.fieldapp.example/api/MobileAPI/Get/"+imei;
				JsonObjectRequest jsonCall= new JsonObjectRequest(Request.Method.GET,
					url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					//Validate User Registration here

					validateUser(response.toString());

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			APICommunicator.getInstance(mContext).addToRequestQueue(jsonCall);
		}catch(Exception e)
		{
			throw e;
		}
	}

	/**
	 * Has three outcomes. Parsed data with active equal to 1 updates the stored user and starts
	 * SynchronizeData. Parsed data that is not active changes nothing. A null parse result marks
	 * the stored user inactive.
	 */
	public void validateUser(String data)
	{
		UserDetails userData=JsonParser.ParseUserData(data);
		if(userData!=null)
		{
		if(userData.getActive()==1)
				{
				dbHelper.ChangeUserState(userData);
				//Synchronize Database
			APISynchronizer obj=new APISynchronizer(mContext);
			// Runs on a new instance, so the sync starts with downloadFailed false and its own
			// lastSyncDate, independent of this object's earlier passes.
			obj.SynchronizeData();

		}}
		//No user data returned, so mark the local user inactive.
		else{
			userData=dbHelper.getUserDetails();
			userData.setActive(0);
			dbHelper.ChangeUserState(userData);
		}
	}
}
