/*
 * Holds one student record as plain strings: identity, school and location, class and year,
 * personal and contact details, parent names, numbers and photos, and further codes and
 * identifiers. A record is built either all at once through the 38-argument constructor, or empty
 * through the no-argument constructor and then filled with setters. Each getter and setter reads
 * or writes exactly one field with no checks or conversion, so null and empty values pass through
 * unchanged.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class StudentMaster {

    /**
     * The fields are package-private, so code in the same package can read or write them directly
     * without the accessors. Every value is a String, including dates and mobile numbers.
     */
    String _user_ID, _Location_ID, _School_Name, _Location_Name, _Location_Address;
    String _Code, _SMStudentName, _classname, _Section_Name, _ForYear;
    String _Dob, _Address, _bloodgroup, _Email, _singleParentType, _ContactMobile;

    String _photo_file, _FaPhoto, _MoPhoto, _FatherName, _MotherName, _MotherMobile, _FatherMobile, _SchoolLogo, _SBG;
    /**
     * The barcode, QR and virtual-visit values each come in three variants with the suffixes S, FA
     * and MO. The constructor takes them in the same groups of three.
     */
    String _SVirtualVisitID, _FAVirtualVisitID, _MOVirtualVisitID, _BarCode_S, _BarCode_FA, _BarCode_MO, _QR_S, _QR_FA, _QR_MO;
    /**
     * datetime has no leading underscore, and its accessors are getDatetime and setDatetime rather
     * than following the get_ and set_ pattern of the others.
     */
    String _PABG, _DBG, _GRDBG, datetime;

    /**
     * Arguments are assigned by position, in the same order as the field declarations above. All
     * 38 are String, so the compiler cannot catch two swapped arguments, and callers must keep
     * this order exactly.
     */
    public StudentMaster(String user_ID, String Location_ID, String School_Name, String Location_Name,
                         String Location_Address, String Code, String SMStudentName, String classname,
                         String Section_Name, String ForYear, String Dob, String Address, String bloodgroup,
                         String Email, String singleParentType, String ContactMobilem, String photo_file, String FaPhoto,
                         String MoPhoto, String FatherName, String MotherName, String MotherMobile, String FatherMobile,
                         String SchoolLogo, String SBG, String SVirtualVisitID, String FAVirtualVisitID, String MOVirtualVisitID,
                         String BarCode_S, String BarCode_FA, String BarCode_MO, String QR_S, String QR_FA, String QR_MO, String PABG,
                         String DBG, String GRDBG, String datetime){
        this._user_ID = user_ID;
        this._Location_ID = Location_ID;
        this._School_Name = School_Name;
        this._Location_Name = Location_Name;
        this._Location_Address = Location_Address;
        this._Code = Code;
        this._SMStudentName = SMStudentName;
        this._classname = classname;
        this._Section_Name = Section_Name;
        this._ForYear = ForYear;
        this._Dob = Dob;
        this._Address = Address;
        this._bloodgroup = bloodgroup;
        this._Email = Email;
        this._singleParentType = singleParentType;
        // The parameter ContactMobilem fills _ContactMobile; the extra letter exists only in the
        // parameter name.
        this._ContactMobile = ContactMobilem;
        this._photo_file = photo_file;
        this._FaPhoto = FaPhoto;
        this._MoPhoto = MoPhoto;
        this._FatherName = FatherName;
        this._MotherName = MotherName;
        // The mother's mobile comes before the father's mobile here, the reverse of the name order
        // just above, so callers must pass the mother's number first.
        this._MotherMobile = MotherMobile;
        this._FatherMobile = FatherMobile;
        this._SchoolLogo = SchoolLogo;
        this._SBG = SBG;
        this._SVirtualVisitID = SVirtualVisitID;
        this._FAVirtualVisitID = FAVirtualVisitID;
        this._MOVirtualVisitID = MOVirtualVisitID;
        this._BarCode_S = BarCode_S;
        this._BarCode_FA = BarCode_FA;
        this._BarCode_MO = BarCode_MO;
        this._QR_S = QR_S;
        this._QR_FA = QR_FA;
        this._QR_MO = QR_MO;
        this._PABG = PABG;
        this._DBG = DBG;
        this._GRDBG = GRDBG;
        // datetime is stored as given, with no parsing, so whatever format the caller passes is
        // kept.
        this.datetime = datetime;
    }

    /**
     * Leaves every field null. Each value must then be set through its setter, and the getter of
     * any field not set returns null.
     */
    public StudentMaster(){

    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * Each getter returns the stored String as it is, and each setter overwrites it with no
     * validation or trimming. The accessors are listed in a different order from the fields, so
     * look them up by name.
     */
    public String get_user_ID() {
        return _user_ID;
    }

    public void set_user_ID(String _user_ID) {
        this._user_ID = _user_ID;
    }

    public String get_Location_ID() {
        return _Location_ID;
    }

    public void set_Location_ID(String _Location_ID) {
        this._Location_ID = _Location_ID;
    }

    public String get_School_Name() {
        return _School_Name;
    }

    public void set_School_Name(String _School_Name) {
        this._School_Name = _School_Name;
    }

    public String get_Location_Name() {
        return _Location_Name;
    }

    public void set_Location_Name(String _Location_Name) {
        this._Location_Name = _Location_Name;
    }

    public String get_Location_Address() {
        return _Location_Address;
    }

    public void set_Location_Address(String _Location_Address) {
        this._Location_Address = _Location_Address;
    }

    public String get_Code() {
        return _Code;
    }

    public void set_Code(String _Code) {
        this._Code = _Code;
    }

    public String get_SMStudentName() {
        return _SMStudentName;
    }

    public void set_SMStudentName(String _SMStudentName) {
        this._SMStudentName = _SMStudentName;
    }

    public String get_classname() {
        return _classname;
    }

    public void set_classname(String _classname) {
        this._classname = _classname;
    }

    public String get_Section_Name() {
        return _Section_Name;
    }

    public void set_Section_Name(String _Section_Name) {
        this._Section_Name = _Section_Name;
    }

    public String get_ForYear() {
        return _ForYear;
    }

    public void set_ForYear(String _ForYear) {
        this._ForYear = _ForYear;
    }

    public String get_Dob() {
        return _Dob;
    }

    public void set_Dob(String _Dob) {
        this._Dob = _Dob;
    }

    public String get_Address() {
        return _Address;
    }

    public void set_Address(String _Address) {
        this._Address = _Address;
    }

    public String get_bloodgroup() {
        return _bloodgroup;
    }

    public void set_bloodgroup(String _bloodgroup) {
        this._bloodgroup = _bloodgroup;
    }

    public String get_Email() {
        return _Email;
    }

    public void set_Email(String _Email) {
        this._Email = _Email;
    }

    public String get_singleParentType() {
        return _singleParentType;
    }

    public void set_singleParentType(String _singleParentType) {
        this._singleParentType = _singleParentType;
    }

    public String get_ContactMobile() {
        return _ContactMobile;
    }

    public void set_ContactMobile(String _ContactMobile) {
        this._ContactMobile = _ContactMobile;
    }

    public String get_FatherName() {
        return _FatherName;
    }

    public void set_FatherName(String _FatherName) {
        this._FatherName = _FatherName;
    }

    public String get_MotherName() {
        return _MotherName;
    }

    public void set_MotherName(String _MotherName) {
        this._MotherName = _MotherName;
    }

    public String get_MotherMobile() {
        return _MotherMobile;
    }

    public void set_MotherMobile(String _MotherMobile) {
        this._MotherMobile = _MotherMobile;
    }

    public String get_FatherMobile() {
        return _FatherMobile;
    }

    public void set_FatherMobile(String _FatherMobile) {
        this._FatherMobile = _FatherMobile;
    }

    public String get_BarCode_S() {
        return _BarCode_S;
    }

    public void set_BarCode_S(String _BarCode_S) {
        this._BarCode_S = _BarCode_S;
    }

    public String get_BarCode_FA() {
        return _BarCode_FA;
    }

    public void set_BarCode_FA(String _BarCode_FA) {
        this._BarCode_FA = _BarCode_FA;
    }

    public String get_BarCode_MO() {
        return _BarCode_MO;
    }

    public void set_BarCode_MO(String _BarCode_MO) {
        this._BarCode_MO = _BarCode_MO;
    }

    public String get_QR_S() {
        return _QR_S;
    }

    public void set_QR_S(String _QR_S) {
        this._QR_S = _QR_S;
    }

    public String get_QR_FA() {
        return _QR_FA;
    }

    public void set_QR_FA(String _QR_FA) {
        this._QR_FA = _QR_FA;
    }

    public String get_QR_MO() {
        return _QR_MO;
    }

    public void set_QR_MO(String _QR_MO) {
        this._QR_MO = _QR_MO;
    }

    public String get_SVirtualVisitID() {
        return _SVirtualVisitID;
    }

    public void set_SVirtualVisitID(String _SVirtualVisitID) {
        this._SVirtualVisitID = _SVirtualVisitID;
    }

    public String get_FAVirtualVisitID() {
        return _FAVirtualVisitID;
    }

    public void set_FAVirtualVisitID(String _FAVirtualVisitID) {
        this._FAVirtualVisitID = _FAVirtualVisitID;
    }

    public String get_MOVirtualVisitID() {
        return _MOVirtualVisitID;
    }

    public void set_MOVirtualVisitID(String _MOVirtualVisitID) {
        this._MOVirtualVisitID = _MOVirtualVisitID;
    }

    public String get_SBG() {
        return _SBG;
    }

    public void set_SBG(String _SBG) {
        this._SBG = _SBG;
    }

    public String get_PABG() {
        return _PABG;
    }

    public void set_PABG(String _PABG) {
        this._PABG = _PABG;
    }

    public String get_DBG() {
        return _DBG;
    }

    public void set_DBG(String _DBG) {
        this._DBG = _DBG;
    }

    public String get_GRDBG() {
        return _GRDBG;
    }

    public void set_GRDBG(String _GRDBG) {
        this._GRDBG = _GRDBG;
    }

    /**
     * The photo values and the school logo are kept only as strings; this class neither loads nor
     * decodes them.
     */
    public String get_photo_file() {
        return _photo_file;
    }

    public void set_photo_file(String _photo_file) {
        this._photo_file = _photo_file;
    }

    public String get_FaPhoto() {
        return _FaPhoto;
    }

    public void set_FaPhoto(String _FaPhoto) {
        this._FaPhoto = _FaPhoto;
    }

    public String get_MoPhoto() {
        return _MoPhoto;
    }

    public void set_MoPhoto(String _MoPhoto) {
        this._MoPhoto = _MoPhoto;
    }

    public String get_SchoolLogo() {
        return _SchoolLogo;
    }

    public void set_SchoolLogo(String _SchoolLogo) {
        this._SchoolLogo = _SchoolLogo;
    }
}
