/*
 * Holds one child record for same-package code as twelve mutable fields: eleven strings plus a raw
 * image byte array. Callers either pass every value to the full constructor or start from the
 * empty constructor and fill fields through the setters. Each field has one getter and one setter
 * that read or assign it directly, with no checks or conversion. The fields are package-private,
 * so classes in this package can also read and write them without the accessors.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class GetChildrenList {
   String _StudentId;
   String _StudentName;
   String _User_Type;
   String _Path;
   /**
    * Kept as text, so any number or time format the caller supplies is stored unparsed and
    * unchecked.
    */
   String _UnreadMessageCount;
   String _LastMessageTime;
   String _Loc;
   String _ref_id;
   String _Acayear;
   String _FYear;
   /**
    * The constructor and set_Image store the caller's array reference without copying it, so later
    * writes to that array show through get_Image.
    */
   byte[] _Image;
   String tempTypename;

    public String getTempTypename()
    {
        return tempTypename;
    }

    public void setTempTypename(String tempTypename)
    {
        this.tempTypename = tempTypename;
    }

 /**
  * Arguments are assigned in the same order as the fields are declared. Nearly all are Strings, so
  * passing two values in swapped positions still compiles and silently stores them in the wrong
  * fields.
  */
 public GetChildrenList(String _StudentId, String _StudentName, String _User_Type, String _Path, String _UnreadMessageCount, String _LastMessageTime,String _Loc,String _ref_id,String _Acayear,String _FYear,byte[] _Image, String tempTypename) {
  this._StudentId = _StudentId;
  this._StudentName = _StudentName;
  this._User_Type = _User_Type;
  this._Path = _Path;
  this._UnreadMessageCount = _UnreadMessageCount;
  this._LastMessageTime = _LastMessageTime;
  this._Loc = _Loc;
  this._ref_id = _ref_id;
  this._Acayear = _Acayear;
  this._FYear = _FYear;
  this._Image = _Image;
  this.tempTypename = tempTypename;

 }
 /**
  * Leaves every field null until the matching setter is called.
  */
 public GetChildrenList()
 {

 }

   public String get_Acayear() {
       return _Acayear;
   }

   public void set_Acayear(String _Acayear) {
       this._Acayear = _Acayear;
   }

    public String get_StudentId() {
  return _StudentId;
 }

 public void set_StudentId(String _StudentId) {
  this._StudentId = _StudentId;
 }

 public String get_StudentName() {
  return _StudentName;
 }

 public void set_StudentName(String _StudentName) {
  this._StudentName = _StudentName;
 }
   public String get_User_Type() {
       return _User_Type;
   }

   public void set_User_Type(String _User_Type) {
       this._User_Type = _User_Type;
   }
   public String get_Path() {
       return _Path;
   }

   public void set_Path(String _Path) {
       this._Path = _Path;
   }

   public String get_UnreadMessageCount() {
       return _UnreadMessageCount;
   }

   public void set_UnreadMessageCount(String _UnreadMessageCount) {
       this._UnreadMessageCount = _UnreadMessageCount;
   }

   public String get_LastMessageTime() {
       return _LastMessageTime;
   }

   public void set_LastMessageTime(String _LastMessageTime) {
       this._LastMessageTime = _LastMessageTime;
   }

    public String get_Loc() {
        return _Loc;
    }

    public void set_Loc(String _Loc) {
        this._Loc = _Loc;
    }

    public String get_ref_id() {
        return _ref_id;
    }

    public void set_ref_id(String _ref_id) {
        this._ref_id = _ref_id;
    }

    public String get_FYear() {
        return _FYear;
    }

    public void set_FYear(String _FYear) {
        this._FYear = _FYear;
    }
    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] get_Image()
    {
        return _Image;
    }

    public void set_Image(byte[] _Image)
    {
        this._Image = _Image;
    }
}
