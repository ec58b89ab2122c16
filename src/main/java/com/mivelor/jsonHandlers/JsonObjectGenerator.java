/*
 * Converts the app's party, visit, complaint, tracking-point and travel-expense records into
 * org.json objects, using the field names the server expects. Each method starts a fresh
 * JSONObject, copies getter values under fixed keys and adds constant flags such as Active and
 * Deleted. Keys come either from DataKeys or from literals that spell the same strings. A
 * JSONException is caught and printed, so callers still get an object back, possibly missing the
 * keys after the failing put. GetEmpTrackingList reuses GetEmpTrackingObject to turn a list of
 * points into an array.
 */
package com.mivelor.jsonHandlers;

import com.mivelor.setter.EmpTrackingPojo;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.PartyVisitDetailsPojo;
import com.mivelor.setter.PartyVisitOrderPojo;
import com.mivelor.setter.PartyVisitPojo;
import com.mivelor.setter.SalesIssuePojo;
import com.mivelor.setter.TravelExpensePojo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectGenerator {
	
	/**
	 * Builds a party record for the server. LocationId, OfficeId and PartyTypeId are copied as
	 * stored. Active and Deleted are fixed to true and false, so every party sent here is a live,
	 * undeleted record.
	 */
	public static JSONObject GetPartyObject(PartyPojo party) {
		JSONObject jsonPartyObject = new JSONObject();
		
		try {
			jsonPartyObject.put(DataKeys.LocationId, party.getLocationId());
			jsonPartyObject.put(DataKeys.OfficeId, party.getOfficeId());
			jsonPartyObject.put(DataKeys.PartyTypeId, party.getPartyTypeId());
			// PartyParentId is sent only when positive. A parent id of 12 writes
			// "PartyParentId":12, while 0 or a negative value leaves the key out. This matches the
			// parser, which stores 0 when the key is absent.
			if (party.getPartyParentId() > 0){
				jsonPartyObject.put("PartyParentId", party.getPartyParentId());
			}
			jsonPartyObject.put(DataKeys.PartyCode, party.getPartyCode());		
			jsonPartyObject.put(DataKeys.PartyName, party.getPartyName());
			jsonPartyObject.put("ContactPerson", party.getContactPerson());
			jsonPartyObject.put(DataKeys.Email, party.getEmail());
			jsonPartyObject.put(DataKeys.PhoneNo, party.getPhoneNo());
			jsonPartyObject.put(DataKeys.MobileNo, party.getMobileNo());
			
			jsonPartyObject.put(DataKeys.Address, party.getAddress());
			jsonPartyObject.put(DataKeys.Landmark, party.getLandmark());
			jsonPartyObject.put("Pincode", party.getPinCode());
			jsonPartyObject.put("Latitude", party.getLatitude());
			jsonPartyObject.put("Longitude",party.getLongitude());
			
			// The creator comes from the party's user id. CreatedAt is the stored creation date,
			// passed through unchanged with no formatting here.
			jsonPartyObject.put("CreatedBy", party.getUserId());
			jsonPartyObject.put("CreatedAt", party.getCreatedDate());			
			
			jsonPartyObject.put("Active", true);
			jsonPartyObject.put("Deleted", false);
		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonPartyObject;
	}

	/**
	 * Builds a visit with two nested arrays, one for the visit's detail rows and one for its order
	 * rows. The two-argument overload below writes the same visit fields but no order array.
	 * PartyId is the server-side party id, not the local one.
	 */
	public static JSONObject GetPartyVisit(PartyVisitPojo partyvisit, 
			List<PartyVisitDetailsPojo> visitdetails, List<PartyVisitOrderPojo> visitorders) {
		JSONObject jsonPartyvisitObject = new JSONObject();
		JSONArray jsonPartyvisitList = new JSONArray();
		JSONArray jsonPartyordersList = new JSONArray();		
		try {			
			jsonPartyvisitObject.put("PartyId", partyvisit.getWebpartyId());
			jsonPartyvisitObject.put("UserId", partyvisit.getUserId());
			jsonPartyvisitObject.put("IMEINumber", partyvisit.getiMEINumber());
			jsonPartyvisitObject.put("CheckIn_Time", partyvisit.getCheckInTime());
			jsonPartyvisitObject.put("CheckOut_Time", partyvisit.getCheckOutTime());
			jsonPartyvisitObject.put("Time_spend", partyvisit.getTimespend());
			jsonPartyvisitObject.put("Other_FeedBack", partyvisit.getOtherFeedBack());
			jsonPartyvisitObject.put("Battery_Status", partyvisit.getBatteryStatus());
			jsonPartyvisitObject.put("Visit_Date", partyvisit.getVisitDate());
			jsonPartyvisitObject.put("CheckIn_CellID", partyvisit.getCheckInCellID());
			jsonPartyvisitObject.put("CheckIn_Address", partyvisit.getCheckInAddress());
			jsonPartyvisitObject.put("CheckIn_Latitude", partyvisit.getCheckInLatitude());
			jsonPartyvisitObject.put("CheckIn_Longitude", partyvisit.getCheckInLongitude());
			jsonPartyvisitObject.put("CheckOut_CellID", partyvisit.getCheckOutCellID());
			jsonPartyvisitObject.put("CheckOut_Address", partyvisit.getCheckOutAddress());
			jsonPartyvisitObject.put("CheckOut_Latitude", partyvisit.getCheckOutLatitude());
			jsonPartyvisitObject.put("CheckOut_Longitude", partyvisit.getCheckOutLongitude());
			jsonPartyvisitObject.put("Tariff_Poster", partyvisit.getTariffPoster());	
			jsonPartyvisitObject.put("Competition_Feedback", partyvisit.getCompetitionFeedback());	

			jsonPartyvisitObject.put("CreatedBy", partyvisit.getUserId());
			// CreatedAt reuses the visit date, so a visit's creation time is the day it took place
			// rather than the moment this object is built.
			jsonPartyvisitObject.put(DataKeys.CreatedAt, partyvisit.getVisitDate());
			jsonPartyvisitObject.put("Active", true);
			jsonPartyvisitObject.put("Deleted", false);
			// Stored int flags become booleans by comparing with 1 only: 1 gives true, while 0, 2
			// or -1 all give false.
			jsonPartyvisitObject.put("IsBanner", partyvisit.getBanner() == 1);
			jsonPartyvisitObject.put("IsPoster", partyvisit.getPoster() == 1);			
			jsonPartyvisitObject.put("IsGlowSign", partyvisit.getGlowSignBoard() == 1);
			jsonPartyvisitObject.put("IsShopBranding", partyvisit.getInShopBranding() == 1);
			
			// Both lists must be non-null; a null list throws NullPointerException from the loop,
			// and the JSONException handler does not catch it. An empty list yields an empty
			// PartyVisitDetails array, not a missing key.
			for (PartyVisitDetailsPojo partyVisitDetailsPojo : visitdetails) {
				JSONObject jsonPartyvisitDetailObject = new JSONObject();
				jsonPartyvisitDetailObject.put("ProductId", partyVisitDetailsPojo.getProductId());
				jsonPartyvisitDetailObject.put("ColorId", partyVisitDetailsPojo.getColorId());
				jsonPartyvisitDetailObject.put("Quantity", partyVisitDetailsPojo.getQuantity());
				jsonPartyvisitList.put(jsonPartyvisitDetailObject);
			}
			jsonPartyvisitObject.put("PartyVisitDetails", jsonPartyvisitList);
			
			// Order rows reuse the ProductId, ColorId and Quantity keys but read the
			// order-specific getters. The server tells the two kinds of row apart only by the
			// array they sit in.
			for (PartyVisitOrderPojo partyVisitOrderPojo : visitorders) {
				JSONObject jsonPartyvisitOrderObject = new JSONObject();
				jsonPartyvisitOrderObject.put("ProductId", partyVisitOrderPojo.getProductOrderId());
				jsonPartyvisitOrderObject.put("ColorId", partyVisitOrderPojo.getColorOrderId());
				jsonPartyvisitOrderObject.put("Quantity", partyVisitOrderPojo.getOrderQuantity());
				jsonPartyordersList.put(jsonPartyvisitOrderObject);
			}
			jsonPartyvisitObject.put("PartyVisitOrderDetails", jsonPartyordersList);
			
			// The normal path returns here. The return after the catch hands back the object as
			// filled up to the failing put.
			return jsonPartyvisitObject;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonPartyvisitObject;
	}
	
	/**
	 * Writes the same visit fields and detail array as the three-argument overload, but never
	 * writes the PartyVisitOrderDetails key. Any change to the shared field list must be made in
	 * both methods.
	 */
	public static JSONObject GetPartyVisit(PartyVisitPojo partyvisit, List<PartyVisitDetailsPojo> visitdetails) {
		JSONObject jsonPartyvisitObject = new JSONObject();
		
		JSONArray jsonPartyvisitList = new JSONArray();
		
		try {			
			jsonPartyvisitObject.put("PartyId", partyvisit.getWebpartyId());
			jsonPartyvisitObject.put("UserId", partyvisit.getUserId());
			jsonPartyvisitObject.put("IMEINumber", partyvisit.getiMEINumber());
			jsonPartyvisitObject.put("CheckIn_Time", partyvisit.getCheckInTime());
			jsonPartyvisitObject.put("CheckOut_Time", partyvisit.getCheckOutTime());
			jsonPartyvisitObject.put("Time_spend", partyvisit.getTimespend());
			jsonPartyvisitObject.put("Other_FeedBack", partyvisit.getOtherFeedBack());
			jsonPartyvisitObject.put("Battery_Status", partyvisit.getBatteryStatus());
			jsonPartyvisitObject.put("Visit_Date", partyvisit.getVisitDate());
			jsonPartyvisitObject.put("CheckIn_CellID", partyvisit.getCheckInCellID());
			jsonPartyvisitObject.put("CheckIn_Address", partyvisit.getCheckInAddress());
			jsonPartyvisitObject.put("CheckIn_Latitude", partyvisit.getCheckInLatitude());
			jsonPartyvisitObject.put("CheckIn_Longitude", partyvisit.getCheckInLongitude());
			jsonPartyvisitObject.put("CheckOut_CellID", partyvisit.getCheckOutCellID());
			jsonPartyvisitObject.put("CheckOut_Address", partyvisit.getCheckOutAddress());
			jsonPartyvisitObject.put("CheckOut_Latitude", partyvisit.getCheckOutLatitude());
			jsonPartyvisitObject.put("CheckOut_Longitude", partyvisit.getCheckOutLongitude());
			jsonPartyvisitObject.put("Tariff_Poster", partyvisit.getTariffPoster());	
			jsonPartyvisitObject.put("Competition_Feedback", partyvisit.getCompetitionFeedback());	
			
			jsonPartyvisitObject.put("CreatedBy", partyvisit.getUserId());
			jsonPartyvisitObject.put(DataKeys.CreatedAt, partyvisit.getVisitDate());
			jsonPartyvisitObject.put("Active", true);
			jsonPartyvisitObject.put("Deleted", false);
			jsonPartyvisitObject.put("IsBanner", partyvisit.getBanner() == 1);
			jsonPartyvisitObject.put("IsPoster", partyvisit.getPoster() == 1);			
			jsonPartyvisitObject.put("IsGlowSign", partyvisit.getGlowSignBoard() == 1);
			jsonPartyvisitObject.put("IsShopBranding", partyvisit.getInShopBranding() == 1);
			
			for (PartyVisitDetailsPojo partyVisitDetailsPojo : visitdetails) {
				JSONObject jsonPartyvisitDetailObject = new JSONObject();
				jsonPartyvisitDetailObject.put("ProductId", partyVisitDetailsPojo.getProductId());
				jsonPartyvisitDetailObject.put("ColorId", partyVisitDetailsPojo.getColorId());
				jsonPartyvisitDetailObject.put("Quantity", partyVisitDetailsPojo.getQuantity());				
				jsonPartyvisitList.put(jsonPartyvisitDetailObject);
			}
			jsonPartyvisitObject.put("PartyVisitDetails", jsonPartyvisitList);
			
			return jsonPartyvisitObject;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonPartyvisitObject;
	}

	/**
	 * Builds a complaint record. PartyId is the server-side party id, the issue message becomes
	 * the description, and Active and Deleted are fixed as for parties.
	 */
	public static JSONObject GetComplaintObject(SalesIssuePojo issue) {
		JSONObject jsonComplaintObject = new JSONObject();
		
		try {
			jsonComplaintObject.put("PartyId", issue.getWebPartyId());
			jsonComplaintObject.put("ComplaintDescription", issue.getMessage());
			jsonComplaintObject.put("CreatedBy", issue.getUserId());
			jsonComplaintObject.put("ComplaintType", issue.getIssueType());
			jsonComplaintObject.put("Active", true);
			jsonComplaintObject.put("Deleted", false);		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonComplaintObject;
	}

	/**
	 * Builds a tracking point. The employee id is sent as UserId, and the date and time go under
	 * two separate keys, CreatedAt and CreatedTime, each passed through as the pojo holds it.
	 */
	public static JSONObject GetEmpTrackingObject(EmpTrackingPojo point) {
		JSONObject jsonEmpTrackObject = new JSONObject();
		
		try {
			jsonEmpTrackObject.put("UserId", point.getEmpId());
			jsonEmpTrackObject.put("Latitude", point.getLatitude());
			jsonEmpTrackObject.put("Longitude", point.getLongitude());			
			jsonEmpTrackObject.put("Distance", point.getDistance());
			jsonEmpTrackObject.put(DataKeys.CreatedAt, point.getDate());			
			jsonEmpTrackObject.put("CreatedTime", point.getTime());			
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonEmpTrackObject;
	}
	
	/**
	 * Builds a travel expense record. TotalExp is copied from the pojo rather than summed from the
	 * other expense amounts, so the caller must keep it consistent with them.
	 */
	public static JSONObject GetTravelExpenseObject(TravelExpensePojo item) {
		JSONObject jsonTravelExpenseObject = new JSONObject();
		
		try {
			jsonTravelExpenseObject.put("UserId", item.getUserId());
			jsonTravelExpenseObject.put("TravelDate", item.getTravelDate());
			jsonTravelExpenseObject.put("TravelModeId", item.getTravelModeId());			
			jsonTravelExpenseObject.put("TravelDistance", item.getDistanceTravelled());
			jsonTravelExpenseObject.put("TravelExp", item.getTravelCost());			
			jsonTravelExpenseObject.put("FoodExp", item.getFoodExpense());
			jsonTravelExpenseObject.put("HotelExp", item.getHotelExpense());			
			jsonTravelExpenseObject.put("PerDealExp", item.getPerDealExpense());
			jsonTravelExpenseObject.put("OtherExp", item.getOtherExpense());			
			jsonTravelExpenseObject.put("OtherExpDesc", item.getOtherExpenseDesc());
			jsonTravelExpenseObject.put("TotalExp", item.getTotalExpense());			
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonTravelExpenseObject;
	}

	/**
	 * Keeps input order, and an empty list gives an empty array.
	 */
	public static JSONArray GetEmpTrackingList(
			List<EmpTrackingPojo> empTrackingList) {
		JSONArray jsonEmpTrackList = new JSONArray();
		
		// A null list throws NullPointerException here. Each element goes through
		// GetEmpTrackingObject, so the keys match single-point uploads.
		for (EmpTrackingPojo empTrackingPojo : empTrackingList) {
			JSONObject jsonEmpTrackObject = JsonObjectGenerator.GetEmpTrackingObject(empTrackingPojo);
			jsonEmpTrackList.put(jsonEmpTrackObject);
		}
		
		return jsonEmpTrackList;
	}
}
