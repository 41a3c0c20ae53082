/*
 * Holds one digital-diary record as plain mutable fields. It is filled through one of four
 * overloaded constructors, then read or changed through getters and setters. Each constructor
 * fills a different subset of fields, and any field it skips keeps its Java default: null for the
 * String and Integer fields, 0 for datenew. No values are parsed, checked or copied, and each is
 * stored exactly as passed. Callers must pick the constructor whose argument order matches their
 * data, because many arguments share the String type and a swapped pair still compiles.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class SearchClassForDigitalDiary {
    /**
     * Fields have package access, so classes in this package can read or set them directly without
     * going through the accessors.
     */
    String CommunicationUserID;
    String AttachmentID;
    String Title;
    String Source;
    String CreatedOn;
    String IsStar;
    String SubjectName;
    String Attachment;
    String Message;
    /**
     * Number is a boxed Integer and may be null, while datenew below is a primitive int that reads
     * 0 whenever it was never set.
     */
    Integer Number;
    String ReadOn;
    int datenew;
    String month;
    String year1;

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    /**
     * SubjectID, ClassDIVMappedID, ClassName and AttachmentName are set only by the
     * fourteen-argument constructor or their setters; the other constructors leave them null.
     */
    String SubjectID;

    public String getClassDIVMappedID() {
        return ClassDIVMappedID;
    }

    public void setClassDIVMappedID(String classDIVMappedID) {
        ClassDIVMappedID = classDIVMappedID;
    }

    String ClassDIVMappedID;

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    String ClassName;
    String AttachmentName;

    /**
     * Fills the ten shared fields plus subject, class and attachment-name data, but leaves ReadOn,
     * timenew, month and year1 null and datenew 0. The ClassDivMappedId parameter differs in case
     * from the ClassDIVMappedID field it is stored into.
     */
    public SearchClassForDigitalDiary(String CommunicationUserID,String AttachmentID,String Title,String Message,String Source,String CreatedOn,String IsStar,String SubjectName,String Attachment,Integer Number,String SubjectID,String ClassDivMappedId,String ClassName,String AttachmentName)
    {
        this.CommunicationUserID = CommunicationUserID;
        this.AttachmentID = AttachmentID;
        this.Attachment = Attachment;
        this.Title = Title;
        this.Message = Message;
        this.Source = Source;
        this.CreatedOn = CreatedOn;
        this.IsStar = IsStar;
        this.SubjectName = SubjectName;
        this.Attachment = Attachment;
        this.Number = Number;
        this.SubjectID = SubjectID;
        this.ClassDIVMappedID = ClassDivMappedId;
        this.ClassName = ClassName;
        this.AttachmentName = AttachmentName;
    }

    public String getAttachmentName() {
        return AttachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        AttachmentName = attachmentName;
    }

    public String getReadOn() {
        return ReadOn;
    }

    public void setReadOn(String readOn) {
        ReadOn = readOn;
    }

    public int getDatenew() {
        return datenew;
    }

    public void setDatenew(int datenew) {
        this.datenew = datenew;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear1() {
        return year1;
    }

    public void setYear1(String year1) {
        this.year1 = year1;
    }

    public String getTimenew() {
        return timenew;
    }

    public void setTimenew(String timenew) {
        this.timenew = timenew;
    }

    /**
     * timenew is set only by the fifteen-argument constructor or setTimenew.
     */
    String timenew;

    /**
     * Smallest constructor: fills only the ten shared fields, so ReadOn and all subject, class and
     * date fields stay null, and datenew stays 0.
     */
    public SearchClassForDigitalDiary(String CommunicationUserID,String AttachmentID,String Title,String Message,String Source,String CreatedOn,String IsStar,String SubjectName,String Attachment,Integer Number)
    {
        this.CommunicationUserID = CommunicationUserID;
        this.AttachmentID = AttachmentID;
        this.Attachment = Attachment;
        this.Title = Title;
        this.Message = Message;
        this.Source = Source;
        this.CreatedOn = CreatedOn;
        this.IsStar = IsStar;
        this.SubjectName = SubjectName;
        this.Attachment = Attachment;
        this.Number = Number;

    }

    /**
     * Same as the ten-argument constructor, with ReadOn added as the eleventh argument.
     */
    public SearchClassForDigitalDiary(String CommunicationUserID,String AttachmentID,String Title,String Message,String Source,String CreatedOn,String IsStar,String SubjectName,String Attachment,Integer Number,String ReadOn)
    {
        this.CommunicationUserID = CommunicationUserID;
        this.AttachmentID = AttachmentID;
        this.Attachment = Attachment;
        this.Title = Title;
        this.Message = Message;
        this.Source = Source;
        this.CreatedOn = CreatedOn;
        this.IsStar = IsStar;
        this.SubjectName = SubjectName;
        this.Attachment = Attachment;
        this.Number = Number;
        this.ReadOn = ReadOn;
    }

    /**
     * ReadOn comes last here, after datenew, month, year and timenew, whereas in the
     * eleven-argument constructor it directly follows Number. The year argument is stored in
     * year1, which getYear1 returns.
     */
    public SearchClassForDigitalDiary(String CommunicationUserID,String AttachmentID,String Title,String Message,String Source,String CreatedOn,String IsStar,String SubjectName,String Attachment,Integer Number,int datenew,String month,String year,String timenew,String ReadOn)
    {
        this.CommunicationUserID = CommunicationUserID;
        this.AttachmentID = AttachmentID;
        this.Attachment = Attachment;
        this.Title = Title;
        this.Message = Message;
        this.Source = Source;
        this.CreatedOn = CreatedOn;
        this.IsStar = IsStar;
        this.SubjectName = SubjectName;
        this.Attachment = Attachment;
        this.Number = Number;
        this.ReadOn = ReadOn;
        this.datenew = datenew;
        this.month = month;
        this.year1 = year;
        this.timenew = timenew;

    }

    public String getCommunicationUserID() {
        return CommunicationUserID;
    }

    public void setCommunicationUserID(String communicationUserID) {
        CommunicationUserID = communicationUserID;
    }

    public String getAttachmentID() {
        return AttachmentID;
    }

    public void setAttachmentID(String attachmentID) {
        AttachmentID = attachmentID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        this.CreatedOn = createdOn;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getIsStar() {
        return IsStar;
    }

    public void setIsStar(String isStar) {
        IsStar = isStar;
    }

   public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        this.SubjectName = subjectName;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    /**
     * Returns the value as stored; unboxing a null Number into an int throws NullPointerException.
     */
    public Integer getNumber() {
        return Number;
    }

    public void setNumber(Integer number) {
        Number = number;
    }

}
