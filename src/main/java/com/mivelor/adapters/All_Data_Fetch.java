/*
 * Declares private fields for one visit record: check-in and check-out times, coordinates, cell
 * ids, dealer details, battery level and sync flag. No method reads or writes them.
 */
package com.mivelor.adapters;

public class All_Data_Fetch {

    private String date, ImeiNo, Mobile, EmailId, Town, City, State,DealerName,DealerAddress;
    private double checkInLatitude, checkInLongitude, checkOutLatitude,
            checkOutLongitude, Min;
    private String checkOutTime,  openclosestatus, Pincode, checkInCellId, checkOutCellId, checkInAddressLongi, checkOutAddressLongi,Landmark;
    private int status, isSync,AllotedLocationId;
    private float BatteryLevel;
    private String visitType;

    private String checkInTime,networkid;

}
