/*
 * Carries twelve string fields of a single record, mostly person and vehicle details plus image,
 * visit and code values, and exposes each one through a getter and setter pair. No validation,
 * trimming or null check is applied anywhere, so whatever a caller stores is returned unchanged.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class DriverGuardian {

	String _Code=null;
	String _fid=null;
	String _pType=null;
	String _pName=null;
	String _mobile=null;
	String _vehicleno=null;
	String _license=null;
	String _gAddress=null;
	String _userImage=null;
	String _VirtualVisitID;
	String _barcode;
	String _qrcode;
	
	
	/**
	 * Leaves every field null, for callers that fill the record through the setters afterwards.
	 */
	public  DriverGuardian()
	{
	
		
		
	}
/**
 * Arguments are assigned in order. pType comes before pName, and gaddress comes before userImage,
 * so swapping two of these String arguments still compiles but stores the data under the wrong
 * fields.
 */
public  DriverGuardian(String Code,String fid,String pType,String pName,String mobile,String vehicleno,String license,String gaddress,
	String userImage,String VirtualVisitID,String barcode,String qrcode)
{
	this._Code=Code;
	this._fid=fid;
	this._pType=pType;
	this._pName=pName;
	this._mobile=mobile;
	this._vehicleno=vehicleno;
	this._license=license;
	this._gAddress=gaddress;
    this._userImage=userImage;
    this._VirtualVisitID=VirtualVisitID;
    this._barcode=barcode;
    this._qrcode=qrcode;
    
    

}

/**
 * Each accessor returns or stores the reference directly, and the field names keep their leading
 * underscore in the method names.
 */
public String get_Code() {
	return _Code;
}
public void set_Code(String code) {
	this._Code = code;
}
public String get_fid() {
	return _fid;
}
public void set_fid(String fid) {
	this._fid = fid;
}
public String get_pName() {
	return _pName;
}
public void set_pName(String pName) {
	this._pName = pName;
}
public String get_pType() {
	return _pType;
}
public void set_pType(String pType) {
	this._pType = pType;
}
public String get_mobile() {
	return _mobile;
}
public void set_mobile(String mobile) {
	this._mobile = mobile;
}
public String get_vehicleno() {
	return _vehicleno;
}
public void set_vehicleno(String vehicleno) {
	this._vehicleno = vehicleno;
}
public String get_license() {
	return _license;
}
public void set_license(String license) {
	this._license = license;
}
public String get_gAddress() {
	return _gAddress;
}
public void set_gAddress(String gAddress) {
	this._gAddress = gAddress;
}
public String get_userImage() {
	return _userImage;
}
public void set_userImage(String userImage) {
	this._userImage = userImage;
}
public String get_VirtualVisitID() {
	return _VirtualVisitID;
}
public void set_VirtualVisitID(String virtualVisitID) {
	this._VirtualVisitID = virtualVisitID;
}
public String get_barcode() {
	return _barcode;
}
public void set_barcode(String barcode) {
	this._barcode = barcode;
}
public String get_qrcode() {
	return _qrcode;
}
public void set_qrcode(String qrcode) {
	this._qrcode = qrcode;
}

}
