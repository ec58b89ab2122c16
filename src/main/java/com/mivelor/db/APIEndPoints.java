/*
 * Holds the server addresses the app calls as shared string constants, plus two plain name
 * strings; nothing here sends a request.
 */
package com.mivelor.db;

public class APIEndPoints
{
    /**
     * Other addresses repeat this base in full, so editing it alone changes none of them.
     */
    public static final String apiUrl = "http://mobile.server.example/";
    /**
     * Ends with a slash, so callers append a path segment, not a query.
     */
    public static final String IsRegister = "http://mobile.server.example/api/MobileAPI/Get/";
    public static final String GetSettings = "http://mobile.server.example/api/MobileAPI/GetSettings";
    public static final String SaveEmpTrack = "http://mobile.server.example/api/MobileAPI/SaveEmpTrack";
    public static final String SavePartyVisit = "http://mobile.server.example/api/MobileAPI/SavePartyVisit";
    /**
     * A trailing question mark means the caller appends the query string.
     */
    public static final String GetLocationTypes = "http://mobile.server.example/api/MobileAPI/GetLocationType?";
    public static final String GetLocations = "http://mobile.server.example/api/MobileAPI/GetLocation?";
    public static final String GetCurrentDateTime = "http://mobile.server.example/api/MobileAPI/CurrentDateTime";
    public static final String SaveParty = "http://mobile.server.example/api/MobileAPI/SaveParty";
    public static final String GetPartyByUser = "http://mobile.server.example/api/MobileAPI/GetPartyByUser?";
    public static final String GetPartyType = "http://mobile.server.example/api/MobileAPI/GetPartyType?";
    public static final String GetProducts = "http://mobile.server.example/api/MobileAPI/GetProducts?";
    public static final String SaveEmployeeTracking = "http://mobile.server.example/api/MobileAPI/SaveEmpTrackAll";
    public static final String SaveComplaint = "http://mobile.server.example/api/MobileAPI/SaveComplaint";
    /**
     * Uses a TravelExpense controller, not the MobileAPI one shared by the rest.
     */
    public static final String SaveTravelExpense = "http://mobile.server.example/api/TravelExpense/Create";
    /**
     * This and the next are bare names, not addresses.
     */
    public static final String UserId = "UserId";
    public static final String LastSyncDate = "LastSyncDate";
}
