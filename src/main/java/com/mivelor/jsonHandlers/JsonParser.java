/*
 * Turns server reply strings into local pojos for users, location types, locations, products,
 * party types, parties and settings. Every reply is read as a JSON object whose Succeeded value
 * must equal the text true before Result is read. The list parsers check this through IsSucceed,
 * which parses the string once, and then parse it again to walk the Result array. A JSONException
 * is caught and printed, so a bad row ends the loop and the rows built before it are returned.
 * When Succeeded does not match, the user parser returns null, the list parsers an empty list,
 * ParseSaveResponse 0 and ParseData an empty string.
 */
package com.mivelor.jsonHandlers;

import com.mivelor.setter.EdsrSettingsPojo;
import com.mivelor.setter.LocationTypePojo;
import com.mivelor.setter.LocationsPojo;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.PartyTypePojo;
import com.mivelor.setter.ProductPojo;
import com.mivelor.setter.UserDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Result here is a single object, not an array. The user object is created before its fields
	 * are read, so a missing field after success returns a partly filled user instead of null.
	 * Active is set to 1 only when every read succeeds, and CreatedAt is kept as the last sync
	 * time.
	 */
	public static UserDetails ParseUserData(String strdata) {
		UserDetails userdata = null;
		try {
			if (IsSucceed(strdata)) {
				userdata = new UserDetails();

				JSONObject jsonRootObject = new JSONObject(strdata);
				JSONObject json_site = jsonRootObject
						.getJSONObject(DataKeys.Result);
				userdata.setUserId(json_site.getInt(DataKeys.Id));
				userdata.setUserName(json_site.getString(DataKeys.UserName));
				userdata.setMobileNo(json_site.getString(DataKeys.MobileNumber));
				userdata.setLastSyncDateTime(json_site.getString("CreatedAt"));
				userdata.setOfficeId(json_site.getInt("OfficeId"));
				userdata.setActive(1);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userdata;
	}

	public static List<LocationTypePojo> ParseLocationTypes(String strdata) {
		List<LocationTypePojo> locationTypes = new ArrayList<LocationTypePojo>();
		try {
			if (IsSucceed(strdata)) {
				JSONObject jsonRootObject = new JSONObject(strdata);
				JSONArray locationlistArray = jsonRootObject.getJSONArray("Result");

				// Rows are handled in array order. A JSONException on row 3 of 5 leaves rows 1 and
				// 2 in the returned list.
				for (int i = 0; i < locationlistArray.length(); i++) {
					LocationTypePojo locationType = new LocationTypePojo();
					JSONObject row = locationlistArray.getJSONObject(i);
					locationType.setLocationTypeId(row.getInt(DataKeys.Id));
					locationType.setTypeName(row.getString(DataKeys.TypeName));
					// The server's boolean Active becomes 1 or 0, the same mapping each list
					// parser in this class uses.
					locationType.setActive(row.getBoolean(DataKeys.Active) ? 1
							: 0);
					locationTypes.add(locationType);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return locationTypes;
	}

	public static List<LocationsPojo> ParseLocations(String strdata) {

		List<LocationsPojo> locations = new ArrayList<LocationsPojo>();

		try {
			if (IsSucceed(strdata)) {
				JSONObject jsonRootObject = new JSONObject(strdata);
				JSONArray locationlistArray = jsonRootObject.getJSONArray("Result");

				for (int i = 0; i < locationlistArray.length(); i++) {
					JSONObject row = locationlistArray.getJSONObject(i);
					LocationsPojo location = new LocationsPojo();
					location.setLocationId(row.getInt(DataKeys.Id));
					location.setLocationTypeId(row
							.getInt(DataKeys.LocationTypeId));
					location.setLocationName(row.getString(DataKeys.Name));
					location.setShortName(row.getString(DataKeys.ShortName));
					// ParentId is optional: a missing or non-integer value becomes 0. The broad
					// catch keeps this one field from ending the whole parse.
					try
					{
					location.setParentId(row.getInt(DataKeys.ParentId));
					}
					catch (Exception ex)
					{
						location.setParentId(0);
					}
					location.setActive(row.getBoolean(DataKeys.Active) ? 1 : 0);
					locations.add(location);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return locations;

	}

	public static List<ProductPojo> ParseProducts(String strdata) {

		List<ProductPojo> products = new ArrayList<ProductPojo>();

		try {
			if (IsSucceed(strdata)) {
				JSONObject jsonRootObject = new JSONObject(strdata);
				JSONArray productListArray = jsonRootObject.getJSONArray("Result");

				for (int i = 0; i < productListArray.length(); i++) {
					JSONObject row = productListArray.getJSONObject(i);
					ProductPojo product = new ProductPojo();
					// Product rows carry their id under ProductId rather than Id, and each row
					// holds a single ColorId and ColorName pair.
					product.setProductId(row.getInt(DataKeys.ProductId));
					product.setItemName(row.getString(DataKeys.ItemName));
					product.setDescription(row.getString(DataKeys.Description));
					product.setCode(row.getString(DataKeys.ItemCode));
					product.setColorId(row.getInt(DataKeys.ColorId));
					product.setColorName(row.getString(DataKeys.ColorName));
					product.setActive(row.getBoolean(DataKeys.Active) ? 1 : 0);
					products.add(product);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return products;

	}

	public static List<PartyTypePojo> ParsePartyTypes(String strdata) {
		List<PartyTypePojo> partyTypes = new ArrayList<PartyTypePojo>();
		try {
			if (IsSucceed(strdata)) {
				JSONObject jsonRootObject = new JSONObject(strdata);
				JSONArray partyTypeListArray = jsonRootObject.getJSONArray("Result");

				for (int i = 0; i < partyTypeListArray.length(); i++) {
					JSONObject row = partyTypeListArray.getJSONObject(i);
					PartyTypePojo partyType = new PartyTypePojo();
					partyType.setId(row.getInt(DataKeys.Id));
					partyType.setPartyTypeName(row.getString("PartyTypeName"));
					partyType.setActive(row.getBoolean(DataKeys.Active) ? 1 : 0);
					partyTypes.add(partyType);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return partyTypes;

	}

	public static List<PartyPojo> ParseParties(String strdata) {

		List<PartyPojo> parties = new ArrayList<PartyPojo>();

		try {
			if (IsSucceed(strdata)) {
				JSONObject jsonRootObject = new JSONObject(strdata);
				JSONArray partylistArray = jsonRootObject.getJSONArray("Result");

				for (int i = 0; i < partylistArray.length(); i++) {
					JSONObject row = partylistArray.getJSONObject(i);
					PartyPojo party = new PartyPojo();
					// The server Id is stored as the web party id, and the local LocationId is
					// reset to 0 for every downloaded party.
					party.setWebPartyId(row.getInt(DataKeys.Id));
					party.setLocationId(0);
					party.setPartyTypeId(row.getInt(DataKeys.PartyTypeId));
					party.setPartyName(row.getString(DataKeys.PartyName));
					party.setCity(row.getString(DataKeys.City));
					party.setDistrict(row.getString(DataKeys.District));
					party.setPhoneNo(row.getString(DataKeys.PhoneNo));
					party.setMobileNo(row.getString(DataKeys.MobileNo));
					party.setEmail(row.getString(DataKeys.Email));
					party.setPinCode(row.getString(DataKeys.Pincode));
					party.setLandmark(row.getString(DataKeys.Landmark));
					party.setAddress(row.getString(DataKeys.Address));
					party.setCreatedDate(row.getString(DataKeys.CreatedAt));
					party.setPartyCode(row.getString(DataKeys.PartyCode));
					
					// PartyParentId, Latitude and Longitude are optional: a missing or unreadable
					// value becomes 0 or 0.0. The fields above are required, and a missing one
					// ends the parse.
					try
					{
						party.setPartyParentId(row.getInt("PartyParentId"));
					} catch (Exception ex){
						party.setPartyParentId(0);						
					}
					
					try
					{
					party.setLatitude(row.getDouble(DataKeys.Latitude));
					}
					catch (Exception ex)
					{
						party.setLatitude(0.0);
					}
					try
					{
					party.setLongitude(row.getDouble(DataKeys.Longitude));
					} catch (Exception ex){
						
						party.setLongitude(0.0);
					}
					party.setActive(row.getBoolean(DataKeys.Active) ? 1 : 0);
					// Every downloaded party is given Estatus 1.
					party.setEstatus(1);
					parties.add(party);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parties;

	}

	public static List<EdsrSettingsPojo> ParseEdsrSettings(String strdata) {
		List<EdsrSettingsPojo> edsrSettings = new ArrayList<EdsrSettingsPojo>();
		try {
			if (IsSucceed(strdata)) {
				JSONObject jsonRootObject = new JSONObject(strdata);
				JSONArray settingslist = jsonRootObject.getJSONArray("Result");

				for (int i = 0; i < settingslist.length(); i++) {
					EdsrSettingsPojo edsrSetting = new EdsrSettingsPojo();
					JSONObject row = settingslist.getJSONObject(i);
					edsrSetting.setId(row.getInt(DataKeys.Id));
					edsrSetting.setKeyName(row.getString("KeyName"));
					edsrSetting.setKeyValue(row.getString("KeyValue"));
					edsrSetting.setActive(row.getBoolean(DataKeys.Active) ? 1 : 0);
					edsrSettings.add(edsrSetting);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return edsrSettings;
	}

	/**
	 * Succeeded is compared as text and Result is read as an int. A successful reply with Result
	 * 42 returns 42, while a failed, malformed or non-numeric reply returns 0.
	 */
	public static int ParseSaveResponse(String strdata, String entityName) {
		int Id = 0;
		try {
			JSONObject jsonRootObject = new JSONObject(strdata);

			if ("true".equals(jsonRootObject.getString("Succeeded"))) {
				Id  = jsonRootObject.getInt(DataKeys.Result);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Id;
	}
	
	/**
	 * Returns Result as a string when Succeeded matches true, and an empty string otherwise,
	 * including on malformed input.
	 */
	public static String ParseData(String strdata) {
		String datetime ="";
		try {
			
				JSONObject jsonRootObject = new JSONObject(strdata);

				if ("true".equals(jsonRootObject.getString("Succeeded"))) {
					datetime = jsonRootObject.getString("Result");
				} 
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datetime;
	}
	
	/**
	 * Unlike the other methods, this one drops the JSONException without printing it. Malformed
	 * text, a missing Succeeded key or any value whose text is not true all give false.
	 */
	public static boolean IsSucceed(String strdata)
	{
		boolean succeeded = false;
		try {
			JSONObject jsonRootObject = new JSONObject(strdata);

			if ("true".equals(jsonRootObject.getString("Succeeded"))) {
				succeeded = true;
			} 
		} catch (JSONException e) {
			
		}
		return succeeded;
	}
}
