/*
 * Holds a student's ID, name and a flag string as plain mutable fields with getters and setters;
 * each field starts null, and the constructor sets all three at once.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class DDSelectStudentParameter {
	
	String StudentID=null;
    String StudentName=null;
    String Flag=null;
    
    
    public DDSelectStudentParameter(String studentID, String studentName,String flag) {
		super();
		StudentID = studentID;
		StudentName = studentName;
		Flag=flag;
		
	}
    
    
	public String getStudentID() {
		return StudentID;
	}
	public void setStudentID(String stid) {
		this.StudentID = stid;
	}
	public String getStudentName() {
		return StudentName;
	}
	public void setStudentName(String studentName) {
		StudentName = studentName;
	}
	public String getFlag() {
		return Flag;
	}
	public void setFlag(String studentName) {
		Flag = studentName;
	}

}
