/*
 * Holds one party: its name, contact and address fields as strings, its ids and links as ints, its
 * coordinates as doubles, and two int flags. Each field has a plain getter and setter with no
 * checks. The Active field can be reached under two names, getActive/setActive and
 * getStatus/setStatus, so code using either pair sees the same value.
 */
package com.mivelor.setter;

/**
 * One party (MD, SSTK or retailer). Active is the party's Active flag, also read and set as Status; Estatus is its ExportStatus.
 */
public class PartyPojo {

    /**
     * Id and WebPartyId are separate ints; nothing here keeps them in step, and either one reads 0
     * until it is set.
     */
    int Id;
    int WebPartyId;
    int LocationId;
    int PartyTypeId;
    String PartyName;
    String ContactPerson;
    String City;
    String District;
    String PhoneNo;
    String MobileNo;
    String Email;
    /**
     * The pincode and phone fields are strings, so leading zeros or a plus sign are kept as typed.
     */
    String PinCode;
    String Landmark;
    String Address;
    /**
     * Kept as text; no date format is checked here.
     */
    String CreatedDate;
    String PartyCode;
    /**
     * A plain int next to PartyTypeId; nothing here checks that it names an existing party.
     */
    int PartyParentId;
    /**
     * Backs both getActive and getStatus; setting either pair overwrites this single value.
     */
    int Active;
    /**
     * The export flag, kept apart from Active, so changing one never touches the other.
     */
    int Estatus;
    /**
     * The coordinates default to 0.0 until set, which is also a real point, so 0.0 alone can't
     * tell an unset coordinate from a real one.
     */
    double Latitude;
    double Longitude;
    int UserId;
    int OfficeId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getWebPartyId() {
        return WebPartyId;
    }

    public void setWebPartyId(int webPartyId) {
        WebPartyId = webPartyId;
    }

    public int getLocationId() {
        return LocationId;
    }

    public void setLocationId(int locationId) {
        LocationId = locationId;
    }

    public int getPartyTypeId() {
        return PartyTypeId;
    }

    public void setPartyTypeId(int partyTypeId) {
        PartyTypeId = partyTypeId;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public String getLandmark() {
        return Landmark;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getPartyCode() {
        return PartyCode;
    }

    public void setPartyCode(String partyCode) {
        PartyCode = partyCode;
    }

    public int getPartyParentId() {
        return PartyParentId;
    }

    public void setPartyParentId(int partyParentId) {
        PartyParentId = partyParentId;
    }

    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }

    public int getEstatus() {
        return Estatus;
    }

    public void setEstatus(int estatus) {
        Estatus = estatus;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getOfficeId() {
        return OfficeId;
    }

    public void setOfficeId(int officeId) {
        OfficeId = officeId;
    }

    /**
     * An alias of getActive: after setActive(1), this also returns 1.
     */
    public int getStatus() {
        return Active;
    }

    /**
     * Writes Active, the same field setActive writes; the class has no separate Status field.
     */
    public void setStatus(int status) {
        Active = status;
    }
}
