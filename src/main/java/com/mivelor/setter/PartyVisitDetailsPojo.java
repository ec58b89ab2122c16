/*
 * Holds one stock line of a visit: the id of the visit it belongs to, product and colour ids with
 * their display names, a quantity, a created date and two int flags. Each field has a plain getter
 * and setter that store the value as given.
 */
package com.mivelor.setter;

/**
 * One stock-in-hand line of a visit.
 */
public class PartyVisitDetailsPojo {

    int Id;
    /**
     * Links the line to its visit by the visit's id; nothing stops many lines from sharing one
     * visit.
     */
    int PartyVisitId;
    int ProductId;
    int ColorId;
    String ProductName;
    String ProductColor;
    /**
     * A string with no parsing or check here, so non-numeric text is stored as it is.
     */
    String Quantity;
    String CreatedDate;
    /**
     * Status and ExportStatus are separate ints; setting one leaves the other unchanged.
     */
    int Status;
    int ExportStatus;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getPartyVisitId() {
        return PartyVisitId;
    }

    public void setPartyVisitId(int partyVisitId) {
        PartyVisitId = partyVisitId;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getColorId() {
        return ColorId;
    }

    public void setColorId(int colorId) {
        ColorId = colorId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductColor() {
        return ProductColor;
    }

    public void setProductColor(String productColor) {
        ProductColor = productColor;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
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
}
