/*
 * Collects the JSON key names shared by the package's request builders and reply parsers. Each
 * constant's value is spelled the same as its name, so a key can be renamed in one place.
 */
package com.mivelor.jsonHandlers;

/**
 * The constants have no access modifier, so only classes in com.mivelor.jsonHandlers can read
 * them. Changing a value changes the key on every write and every read that uses the constant.
 */
public class DataKeys {

		static final String Id = "Id";
		static final String UserName = "UserName";
		static final String MobileNumber = "MobileNumber";
		static final String OfficeId = "OfficeId";
		static final String Role = "Role";
		static final String Active = "Active";
		
		static final String TypeName = "TypeName";
		
		static final String ProductId = "ProductId";
		static final String ItemCode = "ItemCode";
		static final String ItemName = "ItemName";
		static final String Description = "Description";
		static final String ColorId = "ColorId";
		static final String ColorName = "ColorName";
		
		static final String Name  = "Name";
		static final String ShortName  = "ShortName";
		
		static final String LocationId  = "LocationId";
		static final String LocationTypeId = "LocationTypeId";
		static final String ParentId = "ParentId";
		
		static final String PartyCode = "PartyCode";
		static final String PartyTypeId = "PartyTypeId";
		static final String PartyName = "PartyName";		
		static final String FirstName = "FirstName";
		static final String LastName = "LastName";
		static final String Email = "Email";
		static final String PhoneNo = "PhoneNo";
		static final String MobileNo = "MobileNo";
		static final String PartyTypeName = "PartyTypeName";
		
		
		static final String CreatedAt = "CreatedAt";
		static final String Address = "Address";
		static final String Landmark = "Landmark";
		static final String City = "City";
		static final String District = "District";
		static final String Pincode = "Pincode";
		static final String Latitude = "Latitude";
		static final String Longitude = "Longitude";
		
		/**
		 * These are the keys of the reply envelope: JsonParser reads Result only after Succeeded
		 * matches the text true.
		 */
		static final String Result = "Result";
		static final String Errors = "Errors";
		static final String Succeeded = "Succeeded";
		
	}
