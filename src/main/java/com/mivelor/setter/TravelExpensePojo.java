/*
 * Holds one travel expense record: a date, a travel mode by id and by name, the distance, separate
 * cost heads, a total, an export status and the owning user id. Each field has a getter and a
 * setter with no checks. TotalExpense is stored, not computed, so changing a cost head leaves it
 * as it was until a caller sets it again. The cost heads are floats, while distance and total are
 * doubles.
 */
package com.mivelor.setter;

public class TravelExpensePojo {
    int Id;
    /**
     * The mode id and the TravelMode name are set independently, so nothing here keeps them
     * consistent.
     */
    int TravelModeId;
    double DistanceTravelled;
    /**
     * Kept as a plain string; no date format is enforced.
     */
    String TravelDate;
    String TravelMode;
    float TravelCost;
    float FoodExpense;
    float HotelExpense;
    float PerDealExpense;
    float OtherExpense;
    String OtherExpenseDesc;
    double TotalExpense;
    /**
     * A plain int whose values are assigned by callers; this class gives them no meaning.
     */
    int ExportStatus;
    int UserId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getTravelModeId() {
        return TravelModeId;
    }

    public void setTravelModeId(int travelModeId) {
        TravelModeId = travelModeId;
    }

    public int getExportStatus() {
        return ExportStatus;
    }

    public void setExportStatus(int exportStatus) {
        ExportStatus = exportStatus;
    }

    public double getDistanceTravelled() {
        return DistanceTravelled;
    }

    public void setDistanceTravelled(double distanceTravelled) {
        DistanceTravelled = distanceTravelled;
    }

    public String getTravelDate() {
        return TravelDate;
    }

    public void setTravelDate(String travelDate) {
        TravelDate = travelDate;
    }

    public String getTravelMode() {
        return TravelMode;
    }

    public void setTravelMode(String travelMode) {
        TravelMode = travelMode;
    }

    public float getTravelCost() {
        return TravelCost;
    }

    public void setTravelCost(float travelCost) {
        TravelCost = travelCost;
    }

    public float getFoodExpense() {
        return FoodExpense;
    }

    public void setFoodExpense(float foodExpense) {
        FoodExpense = foodExpense;
    }

    public float getHotelExpense() {
        return HotelExpense;
    }

    public void setHotelExpense(float hotelExpense) {
        HotelExpense = hotelExpense;
    }

    public float getPerDealExpense() {
        return PerDealExpense;
    }

    public void setPerDealExpense(float perDealExpense) {
        PerDealExpense = perDealExpense;
    }

    public float getOtherExpense() {
        return OtherExpense;
    }

    public void setOtherExpense(float otherExpense) {
        OtherExpense = otherExpense;
    }

    public String getOtherExpenseDesc() {
        return OtherExpenseDesc;
    }

    public void setOtherExpenseDesc(String otherExpenseDesc) {
        OtherExpenseDesc = otherExpenseDesc;
    }

    public double getTotalExpense() {
        return TotalExpense;
    }

    public void setTotalExpense(double totalExpense) {
        TotalExpense = totalExpense;
    }
}
