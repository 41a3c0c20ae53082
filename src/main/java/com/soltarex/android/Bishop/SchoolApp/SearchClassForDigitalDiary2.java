/*
 * Carries one digital-diary record in mutable fields, shaped like SearchClassForDigitalDiary but
 * without AttachmentName, and built through one of three overloaded constructors. Each constructor
 * fills a different subset of fields and leaves the rest at their defaults: null for objects, 0
 * for datenew. Values are stored as given, with no checks, and are afterwards read or replaced
 * through the accessors.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class SearchClassForDigitalDiary2 {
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
     * Number is boxed and may be null, while datenew is a primitive int that reads 0 when never
     * set.
     */
    Integer Number;
    String ReadOn;
    int datenew;
    String month;
    String year1;
    String SubjectID;
    String ClassDIVMappedID;
    String ClassName;

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getClassDIVMappedID() {
        return ClassDIVMappedID;
    }

    public void setClassDIVMappedID(String classDIVMappedID) {
        ClassDIVMappedID = classDIVMappedID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    /**
     * Fills only the ten shared fields; ReadOn, the subject, class and date fields stay null, and
     * datenew stays 0.
     */
    public SearchClassForDigitalDiary2(String CommunicationUserID,String AttachmentID,String Title,String Message,String Source,String CreatedOn,String IsStar,String SubjectName,String Attachment,Integer Number)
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
     * Unlike the fourteen-argument constructor of SearchClassForDigitalDiary, this one takes
     * ReadOn as the eleventh argument and ends with ClassName, with no attachment-name argument.
     * Argument lists therefore cannot be moved between the two classes, even though both have
     * fourteen parameters. The date fields stay unset.
     */
    public SearchClassForDigitalDiary2(String CommunicationUserID, String AttachmentID, String Title, String Message, String Source, String CreatedOn, String IsStar, String SubjectName, String Attachment, Integer Number, String ReadOn, String SubjectID, String ClassDIVMappedID, String ClassName) {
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
        this.SubjectID = SubjectID;
        this.ClassDIVMappedID = ClassDIVMappedID;
        this.ClassName = ClassName;
    }

    public String getReadOn() {
        return ReadOn;
    }

    public void setReadOn(String readOn) {
        ReadOn = readOn;
    }

    /**
     * Returns 0 unless the fifteen-argument constructor or setDatenew supplied a value, so a
     * stored 0 cannot be told apart from an unset one.
     */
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
     * ReadOn is the final argument, after the four date values, and year is stored into year1.
     * Subject and class fields stay null.
     */
    public SearchClassForDigitalDiary2(String CommunicationUserID, String AttachmentID,String Title,String Message,String Source,String CreatedOn,String IsStar,String SubjectName,String Attachment,Integer Number,int datenew,String month,String year,String timenew,String ReadOn)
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
