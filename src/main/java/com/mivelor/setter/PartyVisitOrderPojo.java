/*
 * Holds one order line of a visit: the id of the visit it belongs to, two int ids with the product
 * and colour names, an order quantity, a created date and two int flags. Each field has a plain
 * getter and setter with no checks.
 */
package com.mivelor.setter;

/**
 * One order line of a visit.
 */
public class PartyVisitOrderPojo {

    int Id;
    /**
     * Links the line to its visit by id; any number of order lines may carry the same visit id.
     */
    int PartyVisitId;
    /**
     * These fields are named apart from ProductId and ColorId in PartyVisitDetailsPojo, so code
     * that copies between the two classes must map each field by hand.
     */
    int ProductOrderId;
    int ColorOrderId;
    String ProductName;
    String ProductColor;
    /**
     * Stored as text with no check, so the value is whatever the caller set.
     */
    String OrderQuantity;
    String CreatedDate;
    /**
     * Status and ExportStatus are independent ints; changing one never changes the other.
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

    public int getProductOrderId() {
        return ProductOrderId;
    }

    public void setProductOrderId(int productOrderId) {
        ProductOrderId = productOrderId;
    }

    public int getColorOrderId() {
        return ColorOrderId;
    }

    public void setColorOrderId(int colorOrderId) {
        ColorOrderId = colorOrderId;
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

    public String getOrderQuantity() {
        return OrderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        OrderQuantity = orderQuantity;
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
