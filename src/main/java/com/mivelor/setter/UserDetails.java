/*
 * Holds one row of user data: id, name, mobile number, the last sync time as text, an office id
 * and an int Active flag, each with a plain getter and setter.
 */
package com.mivelor.setter;

/**
 * The registered user of this phone, as stored in the UserDetails table.
 */
public class UserDetails {

    int UserId;
    String UserName;
    String MobileNo;
    /**
     * Kept as a string; nothing here parses it or checks its format.
     */
    String LastSyncDateTime;
    int OfficeId;
    /**
     * An int flag with no range check; it reads 0 until set.
     */
    int Active;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getLastSyncDateTime() {
        return LastSyncDateTime;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        LastSyncDateTime = lastSyncDateTime;
    }

    public int getOfficeId() {
        return OfficeId;
    }

    public void setOfficeId(int officeId) {
        OfficeId = officeId;
    }

    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }
}
