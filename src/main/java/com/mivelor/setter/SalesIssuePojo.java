/*
 * Holds one logged issue: the local party id, an int issue type, the message text, an export flag
 * and two more ids. Each field has a plain getter and setter with no checks.
 */
package com.mivelor.setter;

/**
 * One sales or service issue logged against a party; WebPartyId and UserId are filled only to send it.
 */
public class SalesIssuePojo {

    int Id;
    /**
     * PartyId and WebPartyId are separate; setting one does not fill the other, and an unset one
     * reads 0.
     */
    int PartyId;
    /**
     * A bare int; which numbers mean which kind of issue is not defined in this class.
     */
    int IssueType;
    String Message;
    int ExportStatus;
    int UserId;
    int WebPartyId;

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

    public int getIssueType() {
        return IssueType;
    }

    public void setIssueType(int issueType) {
        IssueType = issueType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getExportStatus() {
        return ExportStatus;
    }

    public void setExportStatus(int exportStatus) {
        ExportStatus = exportStatus;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getWebPartyId() {
        return WebPartyId;
    }

    public void setWebPartyId(int webPartyId) {
        WebPartyId = webPartyId;
    }
}
