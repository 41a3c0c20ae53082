/*
 * Holds one leave application record: an int day value plus string fields for month and year,
 * time, identifiers, the from and to dates, title, reason, status, attachment details,
 * acknowledgement, creation time and an HTML letter. The constructor takes all eighteen values by
 * position, and each field has a getter and a setter that return or store the value as is, with no
 * checks, parsing or conversion. Instances carry no behaviour of their own, so whatever fills the
 * constructor decides every field's format.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class LeavesModel {
    /**
     * The only numeric field, so unlike every other value it cannot be null and holds zero until a
     * value is set.
     */
    private int Date;
    private String MonthYear;
    private String Time;
    private String ApplyLeaveID;
    private String ReferenceNo;
    private String UserID;
    private String FromDate;
    private String Title;
    private String ToDate;
    private String Reason;
    private String Status;
    /**
     * Kept as a string rather than a boolean, so callers compare its text themselves.
     */
    private String ShowFlag;
    /**
     * Also a string flag and not tied to AttachmentName or AttachmentURL here, so those can be set
     * whatever this holds.
     */
    private String IsAttachment;
    private String AttachmentName;
    private String AttachmentURL;
    private String Ack;
    private String CreatedOn;
    private String HtmlLetter;

    /**
     * Seventeen of the eighteen parameters are strings, so passing fromDate, title and toDate in
     * the wrong order still compiles and silently stores them in the wrong fields; the order here
     * is title between fromDate and toDate.
     */
    public LeavesModel(int date, String monthYear, String time, String applyLeaveID, String referenceNo, String userID, String fromDate, String title, String toDate, String reason, String status, String showFlag, String isAttachment, String attachmentName, String attachmentURL, String ack, String createdOn, String htmlLetter) {
        Date = date;
        MonthYear = monthYear;
        Time = time;
        ApplyLeaveID = applyLeaveID;
        ReferenceNo = referenceNo;
        UserID = userID;
        FromDate = fromDate;
        Title = title;
        ToDate = toDate;
        Reason = reason;
        Status = status;
        ShowFlag = showFlag;
        IsAttachment = isAttachment;
        AttachmentName = attachmentName;
        AttachmentURL = attachmentURL;
        Ack = ack;
        CreatedOn = createdOn;
        HtmlLetter = htmlLetter;
    }

    public String getHtmlLetter() {
        return HtmlLetter;
    }

    public void setHtmlLetter(String htmlLetter) {
        HtmlLetter = htmlLetter;
    }

    public String getAttachmentName() {
        return AttachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        AttachmentName = attachmentName;
    }

    public String getReferenceNo() {
        return ReferenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        ReferenceNo = referenceNo;
    }

    public String getShowFlag() {
        return ShowFlag;
    }

    public void setShowFlag(String showFlag) {
        ShowFlag = showFlag;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    /**
     * Returns the int as stored, with zero meaning nothing was ever assigned.
     */
    public int getDate() {
        return Date;
    }

    public void setDate(int date) {
        Date = date;
    }

    public String getMonthYear() {
        return MonthYear;
    }

    public void setMonthYear(String monthYear) {
        MonthYear = monthYear;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getApplyLeaveID() {
        return ApplyLeaveID;
    }

    public void setApplyLeaveID(String applyLeaveID) {
        ApplyLeaveID = applyLeaveID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIsAttachment() {
        return IsAttachment;
    }

    public void setIsAttachment(String isAttachment) {
        IsAttachment = isAttachment;
    }

    public String getAttachmentURL() {
        return AttachmentURL;
    }

    public void setAttachmentURL(String attachmentURL) {
        AttachmentURL = attachmentURL;
    }

    public String getAck() {
        return Ack;
    }

    public void setAck(String ack) {
        Ack = ack;
    }
}
