/*
 * Holds one staff record as nineteen String values with no logic. Callers fill it either through
 * the all-argument constructor or through the empty constructor plus setters, and read it back
 * through the matching getters. Nothing is validated or converted, so null, empty or malformed
 * text is stored as given. The fields are package-private, so code in the same package can read
 * and write them directly, bypassing the accessors.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class StaffMaster {
	
	
	/**
	 * No field has a default, so after the empty constructor every value, this one included, stays
	 * null until it is set.
	 */
	String KEY_User_ID_STF;
	String _SMLocation_Id;
	String _SMLocation_Name;
	String _SMCode;
	String _staff_name;
	String _DesignationName;
	String _Department_Name;
	String _staff_dateofbirth;
	String _staff_Address_line1;
	String _staff_Address_line2;
	String _staff_Address_City;
	String _staff_mobile;
	 String _bloodgroup;
	String _SMphoto_file;
	String _SBG;
	String _SVirtualVisitID;
	String _BarCode_S;
	String _QR_S;
	/**
	 * datetime is kept as plain text; no date parsing or format is imposed here.
	 */
	String datetime;


	/**
	 * Accessors return and store the reference directly, with no copy or check, so calling a
	 * setter with null clears that value.
	 */
	public String get_SVirtualVisitID() {
		return _SVirtualVisitID;
	}

	public void set_SVirtualVisitID(String _SVirtualVisitID) {
		this._SVirtualVisitID = _SVirtualVisitID;
	}

	public String get_bloodgroup() {
		return _bloodgroup;
	}

	public void set_bloodgroup(String _bloodgroup) {
		this._bloodgroup = _bloodgroup;
	}

	public String get_BarCode_S() {
		return _BarCode_S;
	}

	public void set_BarCode_S(String _BarCode_S) {
		this._BarCode_S = _BarCode_S;
	}

	public String get_QR_S() {
		return _QR_S;
	}

	public void set_QR_S(String _QR_S) {
		this._QR_S = _QR_S;
	}

	// Empty constructor
	public StaffMaster(){

	}
	// constructor
	public StaffMaster(String KEY_User_ID_STF, String _SMLocation_Id, String _SMLocation_Name,
					   String _SMCode, String _staff_name, String _DesignationName,
					   String _Department_Name, String _staff_dateofbirth, String _staff_Address_line1,
					   String _staff_Address_line2, String _staff_Address_City,
					   String _staff_mobile, String bloodgroup, String _SMphoto_file, String _SBG,
					   String _SVirtualVisitID, String _BarCode_S, String _QR_S, String datetime) {
		// Parameters are assigned in declaration order. Since all nineteen are Strings, two
		// arguments passed in swapped order still compile and silently store each value in the
		// other's field.
		this.KEY_User_ID_STF = KEY_User_ID_STF;
		this._SMLocation_Id = _SMLocation_Id;
		this._SMLocation_Name = _SMLocation_Name;
		this._SMCode = _SMCode;
		this._staff_name = _staff_name;
		this._DesignationName = _DesignationName;
		this._Department_Name = _Department_Name;
		this._staff_dateofbirth = _staff_dateofbirth;
		this._staff_Address_line1 = _staff_Address_line1;
		this._staff_Address_line2 = _staff_Address_line2;
		this._staff_Address_City = _staff_Address_City;
		this._staff_mobile = _staff_mobile;
		// The parameter lacks the leading underscore that its neighbours have, but it still maps
		// to _bloodgroup.
		this._bloodgroup = bloodgroup;
		this._SMphoto_file = _SMphoto_file;
		this._SBG = _SBG;
		this._SVirtualVisitID = _SVirtualVisitID;
		this._BarCode_S = _BarCode_S;
		this._QR_S = _QR_S;
		this.datetime = datetime;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getKEY_User_ID_STF() {
		return KEY_User_ID_STF;
	}
	/**
	 * The parameter name differs from the field only by its lowercase k, so the bare
	 * KEY_User_ID_STF on the left refers to the field. Renaming the parameter to match the field
	 * would turn this line into a self-assignment.
	 */
	public void setKEY_User_ID_STF(String kEY_User_ID_STF) {
		KEY_User_ID_STF = kEY_User_ID_STF;
	}
	public String get_SMLocation_Id() {
		return _SMLocation_Id;
	}
	public void set_SMLocation_Id(String _SMLocation_Id) {
		this._SMLocation_Id = _SMLocation_Id;
	}
	public String get_SMLocation_Name() {
		return _SMLocation_Name;
	}
	public void set_SMLocation_Name(String _SMLocation_Name) {
		this._SMLocation_Name = _SMLocation_Name;
	}
	public String get_SMCode() {
		return _SMCode;
	}
	public void set_SMCode(String _SMCode) {
		this._SMCode = _SMCode;
	}
	public String get_staff_name() {
		return _staff_name;
	}
	public void set_staff_name(String _staff_name) {
		this._staff_name = _staff_name;
	}
	public String get_DesignationName() {
		return _DesignationName;
	}
	public void set_DesignationName(String _DesignationName) {
		this._DesignationName = _DesignationName;
	}
	public String get_Department_Name() {
		return _Department_Name;
	}
	public void set_Department_Name(String _Department_Name) {
		this._Department_Name = _Department_Name;
	}
	public String get_staff_dateofbirth() {
		return _staff_dateofbirth;
	}
	public void set_staff_dateofbirth(String _staff_dateofbirth) {
		this._staff_dateofbirth = _staff_dateofbirth;
	}
	public String get_staff_Address_line1() {
		return _staff_Address_line1;
	}
	public void set_staff_Address_line1(String _staff_Address_line1) {
		this._staff_Address_line1 = _staff_Address_line1;
	}
	public String get_staff_Address_line2() {
		return _staff_Address_line2;
	}
	public void set_staff_Address_line2(String _staff_Address_line2) {
		this._staff_Address_line2 = _staff_Address_line2;
	}
	public String get_staff_Address_City() {
		return _staff_Address_City;
	}
	public void set_staff_Address_City(String _staff_Address_City) {
		this._staff_Address_City = _staff_Address_City;
	}
	public String get_staff_mobile() {
		return _staff_mobile;
	}
	public void set_staff_mobile(String _staff_mobile) {
		this._staff_mobile = _staff_mobile;
	}
	public String get_SMphoto_file() {
		return _SMphoto_file;
	}
	public void set_SMphoto_file(String _SMphoto_file) {
		this._SMphoto_file = _SMphoto_file;
	}
	public String get_SBG() {
		return _SBG;
	}
	public void set_SBG(String _SBG) {
		this._SBG = _SBG;
	}

}
