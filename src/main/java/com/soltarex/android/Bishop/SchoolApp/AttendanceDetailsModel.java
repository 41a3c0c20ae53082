/*
 * Holds one attendance record as four strings: the date, the record id, the student id and the
 * attendance value. All four are set together in the constructor, and each can be read and
 * replaced through its getter and setter. No value is checked or parsed, so the date keeps
 * whatever format the caller supplies.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class AttendanceDetailsModel {
    /******************************************************************************************
    Field declaration
     ******************************************************************************************/

    private String AttendanceDate;
    private String Attendance_id;
    private String Student_Id;
    private String Attendance;

    /******************************************************************************************
    Constructor
     ******************************************************************************************/

    public AttendanceDetailsModel(String attendanceDate, String attendance_id, String student_Id, String attendance) {
        AttendanceDate = attendanceDate;
        Attendance_id = attendance_id;
        Student_Id = student_Id;
        Attendance = attendance;
    }

    /******************************************************************************************
    getters and setters
     ******************************************************************************************/

    public String getAttendanceDate() {
        return AttendanceDate;
    }

    /**
     * Setters replace a single field and leave the other three unchanged.
     */
    public void setAttendanceDate(String attendanceDate) {
        this.AttendanceDate = attendanceDate;
    }

    public String getAttendance_id() {
        return Attendance_id;
    }

    public void setAttendance_id(String attendance_id) {
        this.Attendance_id = attendance_id;
    }

    public String getStudent_Id() {
        return Student_Id;
    }

    public void setStudent_Id(String student_Id) {
        this.Student_Id = student_Id;
    }

    public String getAttendance() {
        return Attendance;
    }

    public void setAttendance(String attendance) {
        this.Attendance = attendance;
    }

}
