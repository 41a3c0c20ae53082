/*
 * Holds one message-history entry: a user ID, a user name and a read-on string, set through the
 * constructor and exposed through plain getters and setters.
 */
package com.soltarex.android.Bishop.SchoolApp.utils;

public class MsgHistory {
    int UserID;
    String UserName;
    /**
     * ReadOn is stored as a raw String, and no parsing or format check is done on it here.
     */
    String ReadOn;

    public MsgHistory(int userID, String userName, String readOn) {
        UserID = userID;
        UserName = userName;
        ReadOn = readOn;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getReadOn() {
        return ReadOn;
    }

    public void setReadOn(String readOn) {
        ReadOn = readOn;
    }
}
