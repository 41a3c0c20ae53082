/*
 * Holds one attendance type as three strings: id, type code and description. AttendanceTypeAdapter
 * reads the type and description to fill each row; it does not show the id. Values are stored as
 * given, with no checks.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class AttendanceTypeModel {
    /******************************************************************************************
    Field declaration
     ******************************************************************************************/
    private String Attendance_id;
    private String Attendance_type;
    private String Description;

    /******************************************************************************************
    Constructor
     ******************************************************************************************/
    public AttendanceTypeModel(String attendance_id, String attendance_type, String description) {
        Attendance_id = attendance_id;
        Attendance_type = attendance_type;
        Description = description;
    }

    /******************************************************************************************
    getters and setters
     ******************************************************************************************/

    public String getAttendance_id() {
        return Attendance_id;
    }

    public void setAttendance_id(String attendance_id) {
        this.Attendance_id = attendance_id;
    }

    public String getAttendance_type() {
        return Attendance_type;
    }

    public void setAttendance_type(String attendance_type) {
        this.Attendance_type = attendance_type;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

}
