/*
 * Holds one tracking point: the employee id, the time and date as strings, the coordinates, a
 * distance and an int export flag. Each field has a plain getter and setter that store the value
 * as given, with no checks.
 */
package com.mivelor.setter;

/**
 * One tracking point of the user. eStatus is the point's export flag.
 */
public class EmpTrackingPojo {

    int Id;
    int EmpId;
    String Time;
    String Date;
    /**
     * seteStatus and setExportStatus both write this one field, so either setter changes what
     * geteStatus returns.
     */
    int eStatus;
    double Latitude;
    double Longitude;
    /**
     * Stored as set; nothing here works it out from the coordinates.
     */
    double Distance;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getEmpId() {
        return EmpId;
    }

    public void setEmpId(int empId) {
        EmpId = empId;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int geteStatus() {
        return eStatus;
    }

    public void seteStatus(int value) {
        eStatus = value;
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

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    /**
     * Writes eStatus, the same field seteStatus writes.
     */
    public void setExportStatus(int exportStatus) {
        eStatus = exportStatus;
    }
}
