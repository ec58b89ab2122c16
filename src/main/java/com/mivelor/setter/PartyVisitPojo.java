/*
 * Holds one visit: the party ids, a device string, the check-in and check-out times, cell ids,
 * addresses and coordinates, a battery value, the time spent, feedback text, four int marketing
 * flags and two int status flags. Every field has a plain getter and setter that store the value
 * as given, with no checks and no derived values. Even Timespend is set by the caller, not worked
 * out from the two times.
 */
package com.mivelor.setter;

/**
 * One visit to a party, with its check-in and check-out details and marketing flags.
 */
public class PartyVisitPojo {

    int Id;
    /**
     * PartyId and WebpartyId are two separate ints; the visit carries both, and nothing here keeps
     * them in step.
     */
    int PartyId;
    /**
     * The lowercase first letter gives the accessor names getiMEINumber and setiMEINumber; code
     * that looks them up by name must use that spelling.
     */
    String iMEINumber;
    String CheckInTime;
    String CheckOutTime;
    String OtherFeedBack;
    /**
     * Held as a float with no range check.
     */
    float BatteryStatus;
    String VisitDate;
    /**
     * Stored text in whatever form the caller sets; it is not recomputed when CheckInTime or
     * CheckOutTime change.
     */
    String Timespend;
    /**
     * The check-in cell id, address and coordinates mirror the check-out group below. The two
     * groups are set separately, so a visit can hold a check-in with no check-out yet: the
     * check-out strings then read null and its coordinates read 0.0.
     */
    String CheckInCellID;
    String CheckInAddress;
    /**
     * Reads 0.0 until set, which is also a real point, so a zero does not prove the check-in was
     * recorded.
     */
    double CheckInLatitude;
    double CheckInLongitude;
    String CheckOutCellID;
    String CheckOutAddress;
    double CheckOutLatitude;
    double CheckOutLongitude;
    String TariffPoster;
    String CompetitionFeedback;
    String CreatedDate;
    /**
     * Status and ExportStatus are independent ints; changing one never changes the other.
     */
    int Status;
    int ExportStatus;
    /**
     * Poster, Banner, GlowSignBoard and InShopBranding are plain ints with no range check, so any
     * value set is kept as it is.
     */
    int Poster;
    int Banner;
    int GlowSignBoard;
    int InShopBranding;
    int UserId;
    int WebpartyId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getPartyId() {
        return PartyId;
    }

    public void setPartyId(int partyId) {
        PartyId = partyId;
    }

    public String getiMEINumber() {
        return iMEINumber;
    }

    public void setiMEINumber(String value) {
        iMEINumber = value;
    }

    public String getCheckInTime() {
        return CheckInTime;
    }

    public void setCheckInTime(String checkInTime) {
        CheckInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return CheckOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        CheckOutTime = checkOutTime;
    }

    public String getOtherFeedBack() {
        return OtherFeedBack;
    }

    public void setOtherFeedBack(String otherFeedBack) {
        OtherFeedBack = otherFeedBack;
    }

    public float getBatteryStatus() {
        return BatteryStatus;
    }

    public void setBatteryStatus(float batteryStatus) {
        BatteryStatus = batteryStatus;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getTimespend() {
        return Timespend;
    }

    public void setTimespend(String timespend) {
        Timespend = timespend;
    }

    public String getCheckInCellID() {
        return CheckInCellID;
    }

    public void setCheckInCellID(String checkInCellID) {
        CheckInCellID = checkInCellID;
    }

    public String getCheckInAddress() {
        return CheckInAddress;
    }

    public void setCheckInAddress(String checkInAddress) {
        CheckInAddress = checkInAddress;
    }

    public double getCheckInLatitude() {
        return CheckInLatitude;
    }

    public void setCheckInLatitude(double checkInLatitude) {
        CheckInLatitude = checkInLatitude;
    }

    public double getCheckInLongitude() {
        return CheckInLongitude;
    }

    public void setCheckInLongitude(double checkInLongitude) {
        CheckInLongitude = checkInLongitude;
    }

    public String getCheckOutCellID() {
        return CheckOutCellID;
    }

    public void setCheckOutCellID(String checkOutCellID) {
        CheckOutCellID = checkOutCellID;
    }

    public String getCheckOutAddress() {
        return CheckOutAddress;
    }

    public void setCheckOutAddress(String checkOutAddress) {
        CheckOutAddress = checkOutAddress;
    }

    public double getCheckOutLatitude() {
        return CheckOutLatitude;
    }

    public void setCheckOutLatitude(double checkOutLatitude) {
        CheckOutLatitude = checkOutLatitude;
    }

    public double getCheckOutLongitude() {
        return CheckOutLongitude;
    }

    public void setCheckOutLongitude(double checkOutLongitude) {
        CheckOutLongitude = checkOutLongitude;
    }

    public String getTariffPoster() {
        return TariffPoster;
    }

    public void setTariffPoster(String tariffPoster) {
        TariffPoster = tariffPoster;
    }

    public String getCompetitionFeedback() {
        return CompetitionFeedback;
    }

    public void setCompetitionFeedback(String competitionFeedback) {
        CompetitionFeedback = competitionFeedback;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getExportStatus() {
        return ExportStatus;
    }

    public void setExportStatus(int exportStatus) {
        ExportStatus = exportStatus;
    }

    public int getPoster() {
        return Poster;
    }

    public void setPoster(int poster) {
        Poster = poster;
    }

    public int getBanner() {
        return Banner;
    }

    public void setBanner(int banner) {
        Banner = banner;
    }

    public int getGlowSignBoard() {
        return GlowSignBoard;
    }

    public void setGlowSignBoard(int glowSignBoard) {
        GlowSignBoard = glowSignBoard;
    }

    public int getInShopBranding() {
        return InShopBranding;
    }

    public void setInShopBranding(int inShopBranding) {
        InShopBranding = inShopBranding;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getWebpartyId() {
        return WebpartyId;
    }

    public void setWebpartyId(int webpartyId) {
        WebpartyId = webpartyId;
    }
}
