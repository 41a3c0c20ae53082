/*
 * Keeps a local SQLite cache of five tables (children list, student, staff, parent and
 * driver/guardian records) and copies model objects to and from their rows. The framework calls
 * onCreate when the database file is first made and onUpgrade when DATABASE_VERSION rises, which
 * drops and rebuilds every table. Four of the tables each have a has* existence check, an add*
 * that inserts and an update* that rewrites the rows matching a key column; no table declares a
 * primary key or unique constraint, so add* alone does not stop duplicates. Readers build objects
 * by column position, so they depend on the exact column order in onCreate. StudentMaster's Code
 * and DriverGuardian's Code1 are compared against the same value by deleteAllTables and
 * typeDriverGuardian1, which is how the two tables are tied together.
 */
package com.soltarex.android.Bishop.SchoolApp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soltarex.android.Bishop.SchoolApp.DriverGuardian;
import com.soltarex.android.Bishop.SchoolApp.GetChildrenList;
import com.soltarex.android.Bishop.SchoolApp.StaffMaster;
import com.soltarex.android.Bishop.SchoolApp.StudentMaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database lazily: the file is created or upgraded only on the first getReadableDatabase
 * or getWritableDatabase call, not in the constructor.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes the framework call onUpgrade on existing installs, which discards
     * all cached rows; a value below the stored version makes opening fail, because the default
     * onDowngrade throws.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Changing this name starts a fresh, empty database file rather than migrating the old one.
     */
    private static final String DATABASE_NAME = "TBSOnline";

    /**
     * Table names; onUpgrade drops exactly these five, so a new table has to be added here, to
     * onCreate and to onUpgrade.
     */
    private static final String TABLE_ParentMaster = "ParentMaster";
    private static final String TABLE_StudentMaster = "StudentMaster";
    private static final String TABLE_StaffMaster = "StaffMaster";
    private static final String TABLE_GetChildrenList = "GetChildrenList";
    private static final String TABLE_DriverGuardian = "DriverGuardian";

    /**
     * Column names. SQLite sees the string values, not the constant names, and several differ from
     * their constants, so raw SQL must use the values.
     */
    private static final String KEY_STAFFDATETIME = "staffdatetime";
    private static final String KEY_DATETIME = "datetime";
    private static final String KEY_ForYear = "ForYear";
    private static final String KEY_FYear = "FYear";
    private static final String KEY_singleParentType = "singleParentType";
    private static final String KEY_User_Type = "User_Type";
    /**
     * The column is literally named KEY_User_TypeName; raw SQL against GetChildrenList has to use
     * that spelling.
     */
    private static final String KEY_User_TypeName = "KEY_User_TypeName";

    /**
     * StaffMaster columns; several hold the same kind of data as student columns under other names
     * (User_ID1, BloodGroup1, StaffPhoto), and the staff reads and writes use only these
     * constants.
     */
    private static final String KEY_User_ID_STF = "User_ID1";
    private static final String KEY_SMLocation_Id = "SMLocation_ID";
    private static final String KEY_SMLocation_Name = "SMLocation_Name";
    private static final String KEY_SMCode = "SMCode";
    private static final String KEY_staff_name = "staff_name";
    private static final String KEY_DesignationName = "DesignationName";
    private static final String KEY_Department_Name = "Department_Name";
    private static final String KEY_staff_dateofbirth = "staff_dateofbirth";
    private static final String KEY_staff_Address_line1 = "staff_Address_line1";
    private static final String KEY_staff_Address_line2 = "staff_Address_line2";
    private static final String KEY_staff_Address_City = "staff_Address_City";
    private static final String KEY_staff_mobile = "staff_mobile";
    private static final String KEY_bloodgroup_Staff = "BloodGroup1";
    private static final String KEY_photo_file_Staff = "StaffPhoto";
    private static final String KEY_SBG_Staff = "STFBG";
    private static final String KEY_SVirtualVisitID_Staff = "STFVirtualVisitID";
    private static final String KEY_BarCode_Staff = "BarCode_STF";
    private static final String KEY_QR_Staff = "QR_STF";

    /**
     * Visit ids, bar codes and QR values stored as TEXT in StudentMaster, each copied one-to-one
     * from the StudentMaster getter with the same suffix.
     */
    private static final String KEY_SVirtualVisitID = "SVirtualVisitID";
    private static final String KEY_FAVirtualVisitID = "FAVirtualVisitID";
    private static final String KEY_MOVirtualVisitID = "MOVirtualVisitID";
    private static final String KEY_BarCode_S = "BarCode_S";
    private static final String KEY_BarCode_FA = "BarCode_FA";
    private static final String KEY_BarCode_MO = "BarCode_MO";
    private static final String KEY_QR_S = "QR_S";
    private static final String KEY_QR_FA = "QR_FA";
    private static final String KEY_QR_MO = "QR_MO";
    private static final String KEY_PABG = "PABG";
    private static final String KEY_DBG = "DBG";
    private static final String KEY_GRDBG = "GRDBG";

    /**
     * StudentMaster link value; deleteAllTables deletes by it and typeDriverGuardian1 matches it
     * against DriverGuardian's Code1.
     */
    private static final String KEY_Code = "Code";
    /**
     * Column Code1 of DriverGuardian; its name differs from Code, but it is compared against the
     * same values as StudentMaster's Code.
     */
    private static final String KEY_DGCode = "Code1";

    /**
     * GetChildrenList columns; Image is the only BLOB column in the database and getBitmap decodes
     * it.
     */
    private static final String KEY_Image = "Image";
    private static final String KEY_Path = "Path";
    private static final String KEY_Acayear = "Acayear";
    private static final String KEY_UnreadMessageCount = "UnreadMessageCount";
    private static final String KEY_LastMessageTime = "LastMessageTime";

    /**
     * ParentMaster bookkeeping columns; onCreate gives each a default, so an insert that omits
     * them gets IsActive 1, IsDelete 0 and the local time for both timestamps.
     */
    private static final String KEY_PMIsActive = "IsActive";
    private static final String KEY_PMIsDelete = "IsDelete";
    private static final String KEY_PMCreatedOn = "CreatedOn";
    private static final String KEY_PMCreatedBy = "CreatedBy";
    private static final String KEY_PMModifyOn = "ModifyOn";
    private static final String KEY_PMModifyBy = "ModifyBy";

    /**
     * StudentMaster columns, plus KEY_StudentId, KEY_ref_id, KEY_Loc and KEY_StudentName, which
     * are GetChildrenList columns.
     */
    private static final String KEY_Location_ID = "Location_ID";
    private static final String KEY_User_ID = "User_ID";
    private static final String KEY_SchoolLogo = "SchoolLogo";
    private static final String KEY_School_Name = "School_Name";
    private static final String KEY_Location_Name = "Location_Name";
    private static final String KEY_Location_Address = "Location_Address";
    private static final String KEY_SMStudentName = "SMStudentName";
    private static final String KEY_Dob = "Dob";
    private static final String KEY_Email = "Email";
    private static final String KEY_FaPhoto = "FaPhoto";
    private static final String KEY_MoPhoto = "MoPhoto";
    private static final String KEY_Address = "Address";
    private static final String KEY_classname = "classname";
    private static final String KEY_Section_Name = "Section_Name";
    private static final String KEY_photo_file = "photo_file";
    private static final String KEY_bloodgroup = "bloodgroup";
    private static final String KEY_FatherMobile = "FatherMobile";
    private static final String KEY_MotherMobile = "MotherMobile";
    private static final String KEY_ContactMobile = "ContactMobile";
    private static final String KEY_StudentId = "StudentId";
    private static final String KEY_ref_id = "ref_id";
    private static final String KEY_Loc = "Loc";
    private static final String KEY_StudentName = "StudentName";
    private static final String KEY_SBG = "SBG";
    private static final String KEY_PrePhone = "PrePhone";

    /**
     * ParentMaster columns; every one of these is NOT NULL in onCreate.
     */
    private static final String KEY_ParentID = "ParentID";
    private static final String KEY_FatherFirstName = "FatherFirstName";
    private static final String KEY_FatherLastName = "FatherLastName";
    private static final String KEY_MotherFirstName = "MotherFirstName";
    private static final String KEY_MotherLastName = "MotherLastName";
    private static final String KEY_GuardianName = "GuardianName";
    private static final String KEY_DriverName = "DriverName";
    private static final String KEY_ParentType = "ParentType";

    private static final String KEY_FatherName = "FatherName";
    private static final String KEY_MotherName = "MotherName";
    private static final String KEY_MotherPhoto = "MotherPhoto";
    private static final String KEY_FatherPhoto = "FatherPhoto";

    /**
     * DriverGuardian columns. fid is the key for hasDriverGuardian and updateDriverGuardian, and
     * pType is the filter in both typeDriverGuardian queries.
     */
    private static final String KEY_DGfid = "fid";
    private static final String KEY_DGrelImage = "relImage";
    private static final String KEY_DGpType = "pType";
    private static final String KEY_DGpName = "pName";
    private static final String KEY_DGBarCode = "BarCode";
    private static final String KEY_DGVirtualVisitID = "VirtualVisitID";
    private static final String KEY_DGmobile = "DGmobile";
    private static final String KEY_DGvehicleno = "DGvehicleno";
    private static final String KEY_DGlicense = "DGlicense";
    private static final String KEY_DGgAddress = "DGgAddress";
    private static final String KEY_QR_DG = "QRCode";



    /**
     * Passes a null CursorFactory, so queries return the framework's default cursor; no database
     * is opened here.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, inside a transaction started by the framework, when the database file does not
     * exist yet; its column order fixes the positional indices that every reader passes to
     * cursor.getString(n).
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Twelve columns, indices 0 to 11 in this order, mirrored by getAllChildrenList.
        // StudentName, User_Type, Image and KEY_User_TypeName are NOT NULL, so an insert with any
        // of them null is rejected.
        String CREATE_GETCHILDRENLIST_TABLE = "CREATE TABLE " + TABLE_GetChildrenList + "("
                + KEY_StudentId + " NUMERIC(18,0) NOT NULL,"
                + KEY_StudentName + " VARCHAR(50) NOT NULL,"
                + KEY_User_Type + " VARCHAR(50) NOT NULL,"
                + KEY_Path + " VARCHAR(50) NULL,"
                + KEY_UnreadMessageCount + " INTEGER DEFAULT 0,"
                + KEY_LastMessageTime + " DATETIME,"
                + KEY_Loc + " INTEGER,"
                + KEY_ref_id + " INTEGER,"
                + KEY_Acayear + " VARCHAR(50) NULL,"
                + KEY_FYear + " VARCHAR(50) NULL,"
                + KEY_Image + "  BLOB NOT NULL,"
                + KEY_User_TypeName + "   VARCHAR(50) NOT NULL" + ")";
        db.execSQL(CREATE_GETCHILDRENLIST_TABLE);

        // 38 columns, indices 0 to 37 in this order, mirrored by get_single_student_data. User_ID,
        // Location_ID, School_Name and Location_Name are NOT NULL; an explicit null put for Code
        // stores NULL rather than the default 0.
        String CREATE_STUDENTMASTER_TABLE = "CREATE TABLE " + TABLE_StudentMaster + "("

                + KEY_User_ID + " NUMERIC(18,0) NOT NULL,"
                + KEY_Location_ID + " NUMERIC(18,0) NOT NULL,"
                + KEY_School_Name + " VARCHAR(50) NOT NULL,"
                + KEY_Location_Name + " VARCHAR(50) NOT NULL,"
                + KEY_Location_Address + " VARCHAR(50) NULL,"
                + KEY_Code + " INTEGER DEFAULT 0,"

                + KEY_SMStudentName + " VARCHAR(50) NULL,"
                + KEY_classname + " VARCHAR(50) NULL,"
                + KEY_Section_Name + " VARCHAR(50) NULL,"
                + KEY_ForYear + " VARCHAR(50) NULL,"
                + KEY_Dob + " TEXT,"
                + KEY_photo_file + " TEXT NULL,"
                + KEY_Address + " VARCHAR(50) NULL,"

                + KEY_FaPhoto + " TEXT NULL,"
                + KEY_MoPhoto + " TEXT NULL,"

                + KEY_bloodgroup + " VARCHAR(50) NULL,"
                + KEY_Email + " VARCHAR(50) NULL,"
                + KEY_singleParentType + " VARCHAR(50) NULL,"
                + KEY_ContactMobile + " TEXT,"

                + KEY_FatherName + " VARCHAR(50) NULL,"
                + KEY_FatherMobile + " TEXT,"
                + KEY_MotherName + " VARCHAR(50) NULL,"
                + KEY_MotherMobile + " TEXT,"
                + KEY_SchoolLogo + " TEXT NULL,"
                + KEY_SBG + " TEXT NULL,"

                + KEY_SVirtualVisitID + " TEXT,"
                + KEY_FAVirtualVisitID + " TEXT,"
                + KEY_MOVirtualVisitID + " TEXT,"
                + KEY_BarCode_S + " TEXT,"
                + KEY_BarCode_FA + " TEXT,"
                + KEY_BarCode_MO + " TEXT,"

                + KEY_QR_S + " TEXT,"
                + KEY_QR_FA + " TEXT,"
                + KEY_QR_MO + " TEXT,"

                + KEY_PABG + " TEXT,"
                + KEY_DBG + " TEXT,"
                + KEY_GRDBG + " TEXT,"
                + KEY_DATETIME + " VARCHAR(50) NULL"
                + " )";
        db.execSQL(CREATE_STUDENTMASTER_TABLE);

        // Nineteen columns, indices 0 to 18, mirrored by get_single_staff_data. Unlike User_ID in
        // StudentMaster, the staff key User_ID1 may be NULL; only the location id and name are
        // required.
        String CREATE_STAFFMASTER_TABLE = "CREATE TABLE " + TABLE_StaffMaster + "("

                + KEY_User_ID_STF + " NUMERIC(18,0) NULL,"
                + KEY_SMLocation_Id + " NUMERIC(18,0) NOT NULL,"
                + KEY_SMLocation_Name + " VARCHAR(50) NOT NULL,"
                + KEY_SMCode + " INTEGER DEFAULT 0,"

                + KEY_staff_name + " VARCHAR(50) NULL,"
                + KEY_DesignationName + " VARCHAR(50) NULL,"
                + KEY_Department_Name + " VARCHAR(50) NULL,"
                + KEY_staff_dateofbirth + " DATE,"
                + KEY_staff_Address_line1 + " VARCHAR(50) NULL,"

                + KEY_staff_Address_line2 + " VARCHAR(50) NULL,"
                + KEY_staff_Address_City + " VARCHAR(50) NULL,"

                + KEY_staff_mobile + " TEXT,"
                + KEY_bloodgroup_Staff + " VARCHAR(50) NULL,"

                + KEY_photo_file_Staff + " TEXT NULL,"
                + KEY_SBG_Staff + " TEXT NULL,"
                + KEY_SVirtualVisitID_Staff + " VARCHAR(50) NULL,"

                + KEY_BarCode_Staff + " TEXT,"
                + KEY_QR_Staff + " TEXT,"

                + KEY_STAFFDATETIME + " VARCHAR(50) NULL"
                + " )";
        db.execSQL(CREATE_STAFFMASTER_TABLE);

        // SQLite evaluates the datetime('now','localtime') defaults per inserted row, giving
        // device local time as text in the form YYYY-MM-DD HH:MM:SS.
        String CREATE_PARENTMASTER_TABLE = "CREATE TABLE " + TABLE_ParentMaster + "("
                + KEY_ParentID + " NUMERIC(18,0) NOT NULL,"
                + KEY_FatherFirstName + " VARCHAR(50) NOT NULL,"
                + KEY_FatherLastName + " VARCHAR(50) NOT NULL,"
                + KEY_MotherFirstName + " VARCHAR(50) NOT NULL,"
                + KEY_MotherLastName + " VARCHAR(50) NOT NULL,"
                + KEY_GuardianName + " VARCHAR(50) NOT NULL,"
                + KEY_DriverName + " VARCHAR(50) NOT NULL,"
                + KEY_ParentType + " VARCHAR(50) NOT NULL,"
                + KEY_PMIsActive + " INTEGER DEFAULT 1,"
                + KEY_PMIsDelete + " INTEGER DEFAULT 0,"
                + KEY_PMCreatedOn + " DATETIME DEFAULT(datetime('now','localtime')),"
                + KEY_PMCreatedBy + " INTEGER DEFAULT 0,"
                + KEY_PMModifyOn + " DATETIME DEFAULT(datetime('now','localtime')),"
                + KEY_PMModifyBy + " INTEGER DEFAULT 0"
                + ")";
        db.execSQL(CREATE_PARENTMASTER_TABLE);

        // Twelve columns, indices 0 to 11, mirrored by both typeDriverGuardian methods. fid,
        // Code1, relImage, pType and pName are NOT NULL, and relImage is TEXT, so images here are
        // kept as strings, not blobs.
        String CREATE_DRIVEGUARDIAN_TABLE = "CREATE TABLE " + TABLE_DriverGuardian + "("
                + KEY_DGfid + " NUMERIC(18,0) NOT NULL,"
                + KEY_DGCode + " TEXT NOT NULL,"
                + KEY_DGrelImage + " TEXT NOT NULL,"
                + KEY_DGpType + " TEXT NOT NULL,"
                + KEY_DGpName + " TEXT NOT NULL,"
                + KEY_DGmobile + " TEXT NULL,"
                + KEY_DGvehicleno + " TEXT NULL,"
                + KEY_DGlicense + " TEXT NULL,"
                + KEY_DGgAddress + " TEXT NULL,"
                + KEY_DGVirtualVisitID + " TEXT,"
                + KEY_DGBarCode + " TEXT,"
                + KEY_QR_DG + " TEXT"
                + " )";
        db.execSQL(CREATE_DRIVEGUARDIAN_TABLE);
    }

    /**
     * Ignores oldVersion and newVersion: any upgrade drops all five tables and rebuilds them
     * empty, so every cached row has to be stored again afterwards.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // IF EXISTS keeps a drop from failing when a table is missing from the older schema; the
        // drops are independent, so their order does not matter.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GetChildrenList);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ParentMaster);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_StudentMaster);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_StaffMaster);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DriverGuardian);
        // Create tables again
        onCreate(db);
    }

    /**
     * A null WHERE clause deletes every row of the table, while the table and its schema stay in
     * place.
     */
    public void deleteChildrenList() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_GetChildrenList, null, null);
    }

    /**
     * Empties StudentMaster entirely, unlike deleteAllTables, which removes only the rows of one
     * Code.
     */
    public void deleteTABLE_StudentMaster() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_StudentMaster, null, null);
    }

    /**
     * Empties StaffMaster entirely; no other table is touched.
     */
    public void deleteTABLE_StaffMaster() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_StaffMaster, null, null);
    }

    // Adding new child entry
    public void addGetChildrenList(GetChildrenList cl) {
        // Inserts one row per call without checking for an existing StudentId; hasObject and
        // updateChildrenList are the matching check and update. The connection is closed at the
        // end, so the next call on this helper reopens it.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        try {

            // The order of put calls does not matter; only the keys have to match the CREATE
            // statement. Image is put as a byte array, so it lands in the BLOB column.
            ContentValues values = new ContentValues();
            values.put(KEY_StudentId, cl.get_StudentId());
            values.put(KEY_StudentName, cl.get_StudentName());
            values.put(KEY_User_Type, cl.get_User_Type());
            values.put(KEY_Path, cl.get_Path());
            values.put(KEY_UnreadMessageCount, cl.get_UnreadMessageCount());
            // LastMessageTime goes into a DATETIME column, which SQLite gives numeric affinity: a
            // string that looks like a number is stored as a number, and any other text stays
            // text.
            values.put(KEY_LastMessageTime, cl.get_LastMessageTime());
            values.put(KEY_Loc, cl.get_Loc());
            values.put(KEY_ref_id, cl.get_ref_id());
            values.put(KEY_Acayear, cl.get_Acayear());
            values.put(KEY_FYear, cl.get_FYear());
            values.put(KEY_Image, cl.get_Image());
            values.put(KEY_User_TypeName, cl.getTempTypename());

            // On a constraint failure such as a null StudentName or Image, insert returns -1
            // instead of throwing, so no row is added and no exception reaches the caller.
            db.insert(TABLE_GetChildrenList, null, values);

        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close(); // Closing database connection
        }

    }

    /**
     * Rewrites every column of the rows whose StudentId equals cl's, StudentId itself included
     * with the same value. If no row matches, update changes nothing and raises no error, so the
     * row has to exist already; it runs without a transaction.
     */
    public void updateChildrenList(GetChildrenList cl) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put(KEY_StudentId, cl.get_StudentId());
            values.put(KEY_StudentName, cl.get_StudentName());
            values.put(KEY_User_Type, cl.get_User_Type());
            values.put(KEY_Path, cl.get_Path());
            values.put(KEY_UnreadMessageCount, cl.get_UnreadMessageCount());
            values.put(KEY_LastMessageTime, cl.get_LastMessageTime());
            values.put(KEY_Loc, cl.get_Loc());
            values.put(KEY_ref_id, cl.get_ref_id());
            values.put(KEY_Acayear, cl.get_Acayear());
            values.put(KEY_FYear, cl.get_FYear());
            values.put(KEY_Image, cl.get_Image());
            values.put(KEY_User_TypeName, cl.getTempTypename());

            // The id is bound as text; StudentId's numeric affinity converts it for the
            // comparison, so "15" matches a stored 15.
            db.update(TABLE_GetChildrenList, values, KEY_StudentId + " = ?",
                    new String[]{String.valueOf(cl.get_StudentId())});

        } finally {

            db.close(); // Closing database connection
        }

    }

    /**
     * True when at least one GetChildrenList row has this StudentId; the result is set as soon as
     * moveToFirst succeeds.
     */
    public boolean hasObject(String studentId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // A null studentId makes rawQuery throw IllegalArgumentException, because the bound
        // arguments must be non-null strings.
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_GetChildrenList+" WHERE "+KEY_StudentId+" =?", new String[] { studentId });
        boolean hasObject = false;
        if(cursor.moveToFirst()){
            hasObject = true;

            while(cursor.moveToNext())
            {
                hasObject = true;

            }

        }
        cursor.close();          // Dont forget to close your cursor
        db.close();              //AND your Database!
        return hasObject;
    }

    /**
     * Decodes the Image blob of the child row whose StudentId is uid. Returns null when no row
     * matches, when the bytes are not a decodable image (decodeByteArray returns null) or after a
     * caught SQLiteException; if several rows share the id, the last row's image wins.
     */
    public Bitmap getBitmap(int uid) {
        SQLiteDatabase database = this.getReadableDatabase();
        Bitmap accountImage = null;
        // uid is an int, so the concatenated SQL always ends in a plain number, e.g. uid 42 gives
        // "... WHERE StudentId = 42".
        String SQL_QUERY = "SELECT * FROM " + TABLE_GetChildrenList + " WHERE " + KEY_StudentId + " = " + uid;
        // The transaction is ended in finally; it is marked successful only when the try block
        // completes.
        database.beginTransaction();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(SQL_QUERY, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Looks the column up by name rather than by position, unlike the other
                    // readers; Image is NOT NULL, so every stored row has a blob.
                    byte[] rawBlob = cursor.getBlob(cursor.getColumnIndex(KEY_Image));
                    accountImage = BitmapFactory.decodeByteArray(rawBlob, 0, rawBlob.length);
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            // After a caught SQLiteException the method falls through to return null, and the
            // transaction ends without being marked successful, so it is rolled back.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            database.endTransaction();
            database.close();
        }

        return accountImage;
    }

    // Getting all children
    public List<GetChildrenList> getAllChildrenList() {
        // Reads every GetChildrenList row into an object, in the order the table scan returns
        // them; an empty table gives an empty list. Numeric columns come back as text through
        // getString, e.g. a stored UnreadMessageCount of 3 becomes "3".
        List<GetChildrenList> cllist = new ArrayList<GetChildrenList>();
        String selectQuery = "SELECT  * FROM " + TABLE_GetChildrenList;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The cursor is closed after the loop, while the finally closes the database whether
            // or not the read throws.
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    GetChildrenList cl = new GetChildrenList();
                    // Indices 0 to 11 follow the CREATE order of GetChildrenList; adding a column
                    // anywhere but the end would shift every later index.
                    cl.set_StudentId(cursor.getString(0));
                    cl.set_StudentName(cursor.getString(1));
                    cl.set_User_Type(cursor.getString(2));
                    cl.set_Path(cursor.getString(3));
                    cl.set_UnreadMessageCount(cursor.getString(4));
                    cl.set_LastMessageTime(cursor.getString(5));
                    cl.set_Loc(cursor.getString(6));
                    cl.set_ref_id(cursor.getString(7));
                    cl.set_Acayear(cursor.getString(8));
                    cl.set_FYear(cursor.getString(9));
                    cl.set_Image(cursor.getBlob(10));
                    cl.setTempTypename(cursor.getString(11));
                    // Adding child to list
                    cllist.add(cl);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            db.close();

        }

        return cllist;
    }

    // Adding new student
    public void addStudentMaseter(StudentMaster sm) {
        // Inserts one StudentMaster row in a transaction and closes the connection; no duplicate
        // check is made here, and hasSameName is the matching check by User_ID.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        try {

            ContentValues values = new ContentValues();
            values.put(KEY_User_ID, sm.get_user_ID());
            values.put(KEY_Location_ID, sm.get_Location_ID());
            values.put(KEY_School_Name, sm.get_School_Name());
            values.put(KEY_Location_Name, sm.get_Location_Name());
            values.put(KEY_Location_Address, sm.get_Location_Address());
            values.put(KEY_Code, sm.get_Code());
            values.put(KEY_SMStudentName, sm.get_SMStudentName());
            values.put(KEY_classname, sm.get_classname());
            values.put(KEY_Section_Name, sm.get_Section_Name());
            values.put(KEY_ForYear, sm.get_ForYear());
            values.put(KEY_Dob, sm.get_Dob());
            values.put(KEY_Address, sm.get_Address());
            values.put(KEY_bloodgroup, sm.get_bloodgroup());
            values.put(KEY_Email, sm.get_Email());
            values.put(KEY_singleParentType, sm.get_singleParentType());
            values.put(KEY_ContactMobile, sm.get_ContactMobile());
            values.put(KEY_photo_file, sm.get_photo_file());
            values.put(KEY_FaPhoto, sm.get_FaPhoto());
            values.put(KEY_MoPhoto, sm.get_MoPhoto());
            values.put(KEY_FatherName, sm.get_FatherName());
            values.put(KEY_FatherMobile, sm.get_FatherMobile());
            values.put(KEY_MotherName, sm.get_MotherName());
            values.put(KEY_MotherMobile, sm.get_MotherMobile());
            values.put(KEY_SchoolLogo, sm.get_SchoolLogo());
            values.put(KEY_SBG, sm.get_SBG());
            values.put(KEY_SVirtualVisitID, sm.get_SVirtualVisitID());
            values.put(KEY_FAVirtualVisitID, sm.get_FAVirtualVisitID());
            values.put(KEY_MOVirtualVisitID, sm.get_MOVirtualVisitID());
            values.put(KEY_BarCode_S, sm.get_BarCode_S());
            values.put(KEY_BarCode_FA, sm.get_BarCode_FA());
            values.put(KEY_BarCode_MO, sm.get_BarCode_MO());
            values.put(KEY_QR_S, sm.get_QR_S());
            values.put(KEY_QR_FA, sm.get_QR_FA());
            values.put(KEY_QR_MO, sm.get_QR_MO());

            values.put(KEY_PABG, sm.get_PABG());
            values.put(KEY_DBG, sm.get_DBG());
            values.put(KEY_GRDBG, sm.get_GRDBG());

            // datetime stores whatever string the StudentMaster object carries; nothing in this
            // method stamps the current time.
            values.put(KEY_DATETIME, sm.getDatetime());

            // If User_ID, Location_ID, School_Name or Location_Name is null, insert returns -1 and
            // writes nothing, and no exception reaches the caller.
            db.insert(TABLE_StudentMaster, null, values);

        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close(); // Closing database connection
        }

    }

    /**
     * Despite the parameter name, matches on StudentMaster's User_ID column; true when at least
     * one row has that id.
     */
    public boolean hasSameName(String studentName) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_StudentMaster + " WHERE " + KEY_User_ID + " =?", new String[]{studentName});
        boolean hasObject = false;
        if (cursor.moveToFirst()) {
            hasObject = true;

            while (cursor.moveToNext()) {
                hasObject = true;

            }

        }
        cursor.close();          // Dont forget to close your cursor
        db.close();              //AND your Database!
        return hasObject;
    }

    /**
     * Same test on StaffMaster's User_ID1 column. A row stored with a NULL User_ID1 is never
     * found, because "=" never matches NULL.
     */
    public boolean hasSameNameSTF(String studentName) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_StaffMaster + " WHERE " + KEY_User_ID_STF + " =?", new String[]{studentName});
        boolean hasObject = false;
        if (cursor.moveToFirst()) {
            hasObject = true;

            while (cursor.moveToNext()) {
                hasObject = true;

            }

        }
        cursor.close();          // Dont forget to close your cursor
        db.close();              //AND your Database!
        return hasObject;
    }

    /**
     * Overwrites all 38 columns of every StudentMaster row whose User_ID equals sm's, and changes
     * nothing when none match. A null getter value stores NULL, so a partly filled object clears
     * existing values, and a null in a NOT NULL column makes the update fail.
     */
    public void updateStudentMaster(StudentMaster sm) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put(KEY_User_ID, sm.get_user_ID());
            values.put(KEY_Location_ID, sm.get_Location_ID());
            values.put(KEY_School_Name, sm.get_School_Name());
            values.put(KEY_Location_Name, sm.get_Location_Name());
            values.put(KEY_Location_Address, sm.get_Location_Address());
            values.put(KEY_Code, sm.get_Code());
            values.put(KEY_SMStudentName, sm.get_SMStudentName());
            values.put(KEY_classname, sm.get_classname());
            values.put(KEY_Section_Name, sm.get_Section_Name());
            values.put(KEY_ForYear, sm.get_ForYear());
            values.put(KEY_Dob, sm.get_Dob());
            values.put(KEY_Address, sm.get_Address());
            values.put(KEY_bloodgroup, sm.get_bloodgroup());
            values.put(KEY_Email, sm.get_Email());
            values.put(KEY_singleParentType, sm.get_singleParentType());
            values.put(KEY_ContactMobile, sm.get_ContactMobile());
            values.put(KEY_photo_file, sm.get_photo_file());
            values.put(KEY_FaPhoto, sm.get_FaPhoto());
            values.put(KEY_MoPhoto, sm.get_MoPhoto());
            values.put(KEY_FatherName, sm.get_FatherName());
            values.put(KEY_FatherMobile, sm.get_FatherMobile());
            values.put(KEY_MotherName, sm.get_MotherName());
            values.put(KEY_MotherMobile, sm.get_MotherMobile());
            values.put(KEY_SchoolLogo, sm.get_SchoolLogo());
            values.put(KEY_SBG, sm.get_SBG());
            values.put(KEY_SVirtualVisitID, sm.get_SVirtualVisitID());
            values.put(KEY_FAVirtualVisitID, sm.get_FAVirtualVisitID());
            values.put(KEY_MOVirtualVisitID, sm.get_MOVirtualVisitID());
            values.put(KEY_BarCode_S, sm.get_BarCode_S());
            values.put(KEY_BarCode_FA, sm.get_BarCode_FA());
            values.put(KEY_BarCode_MO, sm.get_BarCode_MO());
            values.put(KEY_QR_S, sm.get_QR_S());
            values.put(KEY_QR_FA, sm.get_QR_FA());
            values.put(KEY_QR_MO, sm.get_QR_MO());
            values.put(KEY_PABG, sm.get_PABG());
            values.put(KEY_DBG, sm.get_DBG());
            values.put(KEY_GRDBG, sm.get_GRDBG());
            values.put(KEY_DATETIME, sm.getDatetime());

            // The key in the WHERE clause comes from the same object being written, so this update
            // cannot move a row to a different User_ID.
            db.update(TABLE_StudentMaster, values, KEY_User_ID + " = ?",
                    new String[]{String.valueOf(sm.get_user_ID())});

        } finally {

            db.close(); // Closing database connection
        }

    }

    /**
     * Staff version of updateStudentMaster: rewrites all 19 StaffMaster columns of the rows whose
     * User_ID1 equals the object's key; with no match nothing changes.
     */
    public void updateStaffMaster(StaffMaster sm) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put(KEY_User_ID_STF, sm.getKEY_User_ID_STF());
            values.put(KEY_SMLocation_Id, sm.get_SMLocation_Id());
            values.put(KEY_SMLocation_Name, sm.get_SMLocation_Name());
            values.put(KEY_SMCode, sm.get_SMCode());
            values.put(KEY_staff_name, sm.get_staff_name());
            values.put(KEY_DesignationName, sm.get_DesignationName());
            values.put(KEY_Department_Name, sm.get_Department_Name());
            values.put(KEY_staff_dateofbirth, sm.get_staff_dateofbirth());
            values.put(KEY_staff_Address_line1, sm.get_staff_Address_line1());
            values.put(KEY_staff_Address_line2, sm.get_staff_Address_line2());
            values.put(KEY_staff_Address_City, sm.get_staff_Address_City());
            values.put(KEY_staff_mobile, sm.get_staff_mobile());
            values.put(KEY_bloodgroup_Staff, sm.get_bloodgroup());
            values.put(KEY_photo_file_Staff, sm.get_SMphoto_file());
            values.put(KEY_SBG_Staff, sm.get_SBG());
            values.put(KEY_SVirtualVisitID_Staff, sm.get_SVirtualVisitID());
            values.put(KEY_BarCode_Staff, sm.get_BarCode_S());
            values.put(KEY_QR_Staff, sm.get_QR_S());
            values.put(KEY_STAFFDATETIME, sm.getDatetime());



            db.update(TABLE_StaffMaster, values, KEY_User_ID_STF + " = ?",
                    new String[]{String.valueOf(sm.getKEY_User_ID_STF())});

        } finally {

            db.close(); // Closing database connection
        }

    }

    // Getting a single student's data
    public List<StudentMaster> get_single_student_data(String studentID) {
        // Returns every StudentMaster row with this User_ID as an object. An empty list means no
        // match; more than one element means duplicate rows were inserted.
        List<StudentMaster> sm = new ArrayList<StudentMaster>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            // User_ID is NUMERIC(18,0), so the text argument is converted by that affinity: "0042"
            // matches a stored 42.
            Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_StudentMaster + " WHERE " + KEY_User_ID + " =?", new String[]{studentID});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentMaster sm1 = new StudentMaster();
                    // Indices 0 to 37 follow the CREATE column order, not the order the add and
                    // update methods put values; e.g. photo_file is 11 because it follows Dob in
                    // the schema.
                    sm1.set_user_ID(cursor.getString(0));
                    sm1.set_Location_ID(cursor.getString(1));
                    sm1.set_School_Name(cursor.getString(2));
                    sm1.set_Location_Name(cursor.getString(3));
                    sm1.set_Location_Address(cursor.getString(4));
                    sm1.set_Code(cursor.getString(5));
                    sm1.set_SMStudentName(cursor.getString(6));
                    sm1.set_classname(cursor.getString(7));
                    sm1.set_Section_Name(cursor.getString(8));
                    sm1.set_ForYear(cursor.getString(9));
                    sm1.set_Dob(cursor.getString(10));
                    sm1.set_photo_file(cursor.getString(11));
                    sm1.set_Address(cursor.getString(12));
                    sm1.set_FaPhoto(cursor.getString(13));
                    sm1.set_MoPhoto(cursor.getString(14));
                    sm1.set_bloodgroup(cursor.getString(15));
                    sm1.set_Email(cursor.getString(16));
                    sm1.set_singleParentType(cursor.getString(17));
                    sm1.set_ContactMobile(cursor.getString(18));
                    sm1.set_FatherName(cursor.getString(19));
                    sm1.set_FatherMobile(cursor.getString(20));
                    sm1.set_MotherName(cursor.getString(21));
                    sm1.set_MotherMobile(cursor.getString(22));
                    sm1.set_SchoolLogo(cursor.getString(23));
                    sm1.set_SBG(cursor.getString(24));
                    sm1.set_SVirtualVisitID(cursor.getString(25));
                    sm1.set_FAVirtualVisitID(cursor.getString(26));
                    sm1.set_MOVirtualVisitID(cursor.getString(27));
                    sm1.set_BarCode_S(cursor.getString(28));
                    sm1.set_BarCode_FA(cursor.getString(29));
                    sm1.set_BarCode_MO(cursor.getString(30));
                    sm1.set_QR_S(cursor.getString(31));
                    sm1.set_QR_FA(cursor.getString(32));
                    sm1.set_QR_MO(cursor.getString(33));
                    sm1.set_PABG(cursor.getString(34));
                    sm1.set_DBG(cursor.getString(35));
                    sm1.set_GRDBG(cursor.getString(36));
                    sm1.setDatetime(cursor.getString(37));

                    // Adding student to list
                    sm.add(sm1);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            db.close();

        }

        return sm;
    }

    /**
     * Staff version of get_single_student_data; despite the parameter name, the argument is
     * compared with User_ID1, and an empty list means no match.
     */
    public List<StaffMaster> get_single_staff_data(String studentID) {
        List<StaffMaster> sm = new ArrayList<StaffMaster>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_StaffMaster + " WHERE " + KEY_User_ID_STF + " =?", new String[]{studentID});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StaffMaster sm1 = new StaffMaster();
                    // Indices 0 to 18 follow the StaffMaster CREATE order, e.g. BloodGroup1 at 12
                    // and staffdatetime last at 18.
                    sm1.setKEY_User_ID_STF(cursor.getString(0));
                    sm1.set_SMLocation_Id(cursor.getString(1));
                    sm1.set_SMLocation_Name(cursor.getString(2));
                    sm1.set_SMCode(cursor.getString(3));
                    sm1.set_staff_name(cursor.getString(4));
                    sm1.set_DesignationName(cursor.getString(5));
                    sm1.set_Department_Name(cursor.getString(6));
                    sm1.set_staff_dateofbirth(cursor.getString(7));
                    sm1.set_staff_Address_line1(cursor.getString(8));
                    sm1.set_staff_Address_line2(cursor.getString(9));
                    sm1.set_staff_Address_City(cursor.getString(10));
                    sm1.set_staff_mobile(cursor.getString(11));
                    sm1.set_bloodgroup(cursor.getString(12));
                    sm1.set_SMphoto_file(cursor.getString(13));
                    sm1.set_SBG(cursor.getString(14));
                    sm1.set_SVirtualVisitID(cursor.getString(15));
                    sm1.set_BarCode_S(cursor.getString(16));
                    sm1.set_QR_S(cursor.getString(17));
                    sm1.setDatetime(cursor.getString(18));
                    // Adding staff to list
                    sm.add(sm1);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            db.close();

        }

        return sm;
    }

    // Adding new Staff
    public void addStaffMaseter(StaffMaster sm) {
        // Inserts one StaffMaster row in a transaction and closes the connection; hasSameNameSTF
        // is the matching existence check.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        try {

            ContentValues values = new ContentValues();
            values.put(KEY_User_ID_STF, sm.getKEY_User_ID_STF());
            values.put(KEY_SMLocation_Id, sm.get_SMLocation_Id());
            values.put(KEY_SMLocation_Name, sm.get_SMLocation_Name());
            values.put(KEY_SMCode, sm.get_SMCode());
            values.put(KEY_staff_name, sm.get_staff_name());
            values.put(KEY_DesignationName, sm.get_DesignationName());
            values.put(KEY_Department_Name, sm.get_Department_Name());
            values.put(KEY_staff_dateofbirth, sm.get_staff_dateofbirth());
            values.put(KEY_staff_Address_line1, sm.get_staff_Address_line1());
            values.put(KEY_staff_Address_line2, sm.get_staff_Address_line2());
            values.put(KEY_staff_Address_City, sm.get_staff_Address_City());
            values.put(KEY_staff_mobile, sm.get_staff_mobile());
            values.put(KEY_bloodgroup_Staff, sm.get_bloodgroup());
            values.put(KEY_photo_file_Staff, sm.get_SMphoto_file());
            values.put(KEY_SBG_Staff, sm.get_SBG());
            values.put(KEY_SVirtualVisitID_Staff, sm.get_SVirtualVisitID());
            values.put(KEY_BarCode_Staff, sm.get_BarCode_S());
            values.put(KEY_QR_Staff, sm.get_QR_S());
            values.put(KEY_STAFFDATETIME, sm.getDatetime());

            // SMLocation_ID and SMLocation_Name are the only NOT NULL staff columns, so a null in
            // one of them makes insert return -1 with no row written.
            db.insert(TABLE_StaffMaster, null, values);

        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close(); // Closing database connection
        }

    }

    /**
     * True when any DriverGuardian row has this fid, the same key that updateDriverGuardian
     * matches on.
     */
    public boolean hasDriverGuardian(String fid) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_DriverGuardian + " WHERE " + KEY_DGfid + " =?", new String[]{fid});
        boolean hasObject = false;
        if (cursor.moveToFirst()) {
            hasObject = true;

            while (cursor.moveToNext()) {
                hasObject = true;

            }

        }
        cursor.close();          // Dont forget to close your cursor
        db.close();              //AND your Database!
        return hasObject;
    }

    // Adding new DriverGuardian
    public void addDriverGuardian(DriverGuardian dg) {
        // Inserts one DriverGuardian row in a transaction. A null from the fid, Code, userImage,
        // pType or pName getter hits a NOT NULL column, so insert returns -1 and no row is added.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        try {

            ContentValues values = new ContentValues();
            // Code1 holds the value that deleteAllTables and typeDriverGuardian1 compare with
            // StudentMaster's Code.
            values.put(KEY_DGfid, dg.get_fid());
            values.put(KEY_DGCode, dg.get_Code());
            values.put(KEY_DGrelImage, dg.get_userImage());
            values.put(KEY_DGpType, dg.get_pType());
            values.put(KEY_DGpName, dg.get_pName());
            values.put(KEY_DGmobile, dg.get_mobile());
            values.put(KEY_DGvehicleno, dg.get_vehicleno());
            values.put(KEY_DGlicense, dg.get_license());
            values.put(KEY_DGgAddress, dg.get_gAddress());
            values.put(KEY_DGVirtualVisitID, dg.get_VirtualVisitID());
            values.put(KEY_DGBarCode, dg.get_barcode());
            values.put(KEY_QR_DG, dg.get_qrcode());

            db.insert(TABLE_DriverGuardian, null, values);

        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close(); // Closing database connection
        }

    }

    /**
     * Rewrites all twelve columns of the rows whose fid matches, fid included with its own value;
     * with no match nothing changes.
     */
    public void updateDriverGuardian(DriverGuardian dg) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put(KEY_DGfid, dg.get_fid());
            values.put(KEY_DGCode, dg.get_Code());
            values.put(KEY_DGrelImage, dg.get_userImage());
            values.put(KEY_DGpType, dg.get_pType());
            values.put(KEY_DGpName, dg.get_pName());
            values.put(KEY_DGmobile, dg.get_mobile());
            values.put(KEY_DGvehicleno, dg.get_vehicleno());
            values.put(KEY_DGlicense, dg.get_license());
            values.put(KEY_DGgAddress, dg.get_gAddress());
            values.put(KEY_DGVirtualVisitID, dg.get_VirtualVisitID());
            values.put(KEY_DGBarCode, dg.get_barcode());
            values.put(KEY_QR_DG, dg.get_qrcode());

            db.update(TABLE_DriverGuardian, values, KEY_DGfid + " = ?",
                    new String[]{String.valueOf(dg.get_fid())});

        } finally {

            db.close(); // Closing database connection
        }

    }

    // Getting DriverGuardian belongs to father or mother or guardian
    public List<DriverGuardian> typeDriverGuardian(String type) {
        // Returns every DriverGuardian row whose pType equals type, whatever its Code1, so rows
        // for all students are mixed; an empty list means none match.
        List<DriverGuardian> dg = new ArrayList<DriverGuardian>();
        SQLiteDatabase db = this.getWritableDatabase();

        // pType is TEXT with the default binary collation, so the match is case-sensitive:
        // "Father" and "father" are different types.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_DriverGuardian + " WHERE " + KEY_DGpType + " =?", new String[]{type});

        if (cursor.moveToFirst()) {
            do {
                DriverGuardian table = new DriverGuardian();
                // Indices 0 to 11 follow the DriverGuardian CREATE order; typeDriverGuardian1
                // repeats this mapping, so a schema change has to update both.
                table.set_fid(cursor.getString(0));
                table.set_Code(cursor.getString(1));
                table.set_userImage(cursor.getString(2));
                table.set_pType(cursor.getString(3));
                table.set_pName(cursor.getString(4));
                table.set_mobile(cursor.getString(5));
                table.set_vehicleno(cursor.getString(6));
                table.set_license(cursor.getString(7));
                table.set_gAddress(cursor.getString(8));
                table.set_VirtualVisitID(cursor.getString(9));
                table.set_barcode(cursor.getString(10));
                table.set_qrcode(cursor.getString(11));
                // Adding get to list
                dg.add(table);
            } while (cursor.moveToNext());
        }

        cursor.close();          // Dont forget to close your cursor
        db.close();              //AND your Database!
        return dg;
    }


    // Deleting a specific Student and all his/her dependencies
    public void deleteAllTables(int stuId) {
        // Deletes the StudentMaster rows whose Code is stuId and the DriverGuardian rows whose
        // Code1 is stuId, e.g. stuId 7 binds "7" to both; GetChildrenList, StaffMaster and
        // ParentMaster are left untouched.
        SQLiteDatabase db = this.getWritableDatabase();
        // Student Master table
        db.delete(TABLE_StudentMaster, KEY_Code + " = ?",
                new String[]{String.valueOf(stuId)});
        //DriverGuardian table
        db.delete(TABLE_DriverGuardian, KEY_DGCode + " = ?",
                new String[]{String.valueOf(stuId)});
    }

    /**
     * Returns the DriverGuardian rows with this pType and Code1 equal to path, but only when a
     * StudentMaster row has Code path and some DriverGuardian Code1 equals that Code ignoring
     * case; otherwise it returns null rather than an empty list.
     */
    public List<DriverGuardian> typeDriverGuardian1(String type, String path) {
        List<DriverGuardian> dg = null;
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // Outer cursor: StudentMaster rows whose Code equals path. Every one yields the same
            // Code, so two such rows make the work below run twice.
            Cursor students = db.rawQuery("SELECT " + KEY_Code + " FROM " + TABLE_StudentMaster + " WHERE " + KEY_Code + " =?", new String[]{path});

            if (students.moveToFirst()) {
                do {
                    String columnIndex = students.getString(students.getColumnIndex(KEY_Code));
                    // The inner cursor scans all DriverGuardian Code1 values again for each
                    // student row.
                    Cursor contacts = db.rawQuery("SELECT " + KEY_DGCode + " FROM " + TABLE_DriverGuardian, null);
                    if (contacts.moveToFirst()) {
                        do {
                            String con = contacts.getString(contacts.getColumnIndex(KEY_DGCode));
                            // Each match builds a fresh list that replaces dg: with path "7" and
                            // two DriverGuardian rows with Code1 "7", the list is built twice with
                            // identical contents and the second is kept. A match with no row of
                            // the requested pType leaves an empty list, not null.
                            if (columnIndex.equalsIgnoreCase(con)) {
                                dg = new ArrayList<DriverGuardian>();
                                // Binds type and path; Code1 is TEXT, so this compares text and
                                // "7" does not match "07".
                                Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_DriverGuardian + " WHERE " + KEY_DGpType + " =? AND " + KEY_DGCode + " =?", new String[]{type, path});

                                if (cursor.moveToFirst()) {
                                    do {
                                        DriverGuardian table = new DriverGuardian();
                                        table.set_fid(cursor.getString(0));
                                        table.set_Code(cursor.getString(1));
                                        table.set_userImage(cursor.getString(2));
                                        table.set_pType(cursor.getString(3));
                                        table.set_pName(cursor.getString(4));
                                        table.set_mobile(cursor.getString(5));
                                        table.set_vehicleno(cursor.getString(6));
                                        table.set_license(cursor.getString(7));
                                        table.set_gAddress(cursor.getString(8));
                                        table.set_VirtualVisitID(cursor.getString(9));
                                        table.set_barcode(cursor.getString(10));
                                        table.set_qrcode(cursor.getString(11));
                                        // Adding get to list
                                        dg.add(table);
                                    } while (cursor.moveToNext());
                                }

                                cursor.close();          // Dont forget to close your cursor
                            }
                        }
                        while (contacts.moveToNext());
                    }

                    // Each inner cursor is closed when its scan ends, before the next student row
                    // opens a new one.
                    if (contacts != null && !contacts.isClosed()) {
                        contacts.close();
                    }
                } while (students.moveToNext());
            }

            if (students != null && !students.isClosed()) {
                students.close();
            }
        } finally {
            // Closes the connection whether or not one of the queries throws.
            db.close();

        }

        // null when no link was found; otherwise the last list built, which may be empty.
        return dg;
    }
}
