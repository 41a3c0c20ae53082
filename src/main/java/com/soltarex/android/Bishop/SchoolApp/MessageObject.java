/*
 * Holds message-list data as eight separately set lists plus a total count, each with a plain
 * getter and setter pair. Nothing here links the lists to one another, so any expectation that
 * they line up index by index has to be kept by the code that fills them.
 */
package com.soltarex.android.Bishop.SchoolApp;

import java.util.ArrayList;

/**
 * Fields are package-private, so classes in this package can read or replace them directly without
 * going through the accessors.
 */
public class MessageObject {

    ArrayList<String> mOriginalValues;
    ArrayList<Integer> mOriginalValuesdate;
    ArrayList<String> mOriginalValuesmonth_year;
    ArrayList<String> mOriginalValuestime;
    ArrayList<String> mOriginalValuestotmsgs;
    ArrayList<String> mOriginalValuesmsgreadon;
    ArrayList<Integer> mOriginalValmobmasterid;
    ArrayList<String> mOriginalValmobmasteridnew;
    /**
     * Kept apart from the list fields: setting it leaves every list unchanged, and changing a list
     * does not update it.
     */
    int totalMessages;


    public int getTotalMessages() {
        return totalMessages;
    }

    public void setTotalMessages(int totalMessages) {
        this.totalMessages = totalMessages;
    }

    public ArrayList<String> getmOriginalValmobmasteridnew() {
        return mOriginalValmobmasteridnew;
    }

    /**
     * Setters store the passed reference itself, so later changes the caller makes to that list
     * show through the getters, and passing null leaves the field null.
     */
    public void setmOriginalValmobmasteridnew(ArrayList<String> mOriginalValmobmasteridnew) {
        this.mOriginalValmobmasteridnew = mOriginalValmobmasteridnew;
    }

    public ArrayList<String> getmOriginalValues() {
        return mOriginalValues;
    }

    public void setmOriginalValues(ArrayList<String> mOriginalValues) {
        this.mOriginalValues = mOriginalValues;
    }

    /**
     * Each list getter returns null until its setter has been called, because no list field is
     * initialised.
     */
    public ArrayList<Integer> getmOriginalValuesdate() {
        return mOriginalValuesdate;
    }

    public void setmOriginalValuesdate(ArrayList<Integer> mOriginalValuesdate) {
        this.mOriginalValuesdate = mOriginalValuesdate;
    }

    public ArrayList<String> getmOriginalValuesmonth_year() {
        return mOriginalValuesmonth_year;
    }

    public void setmOriginalValuesmonth_year(ArrayList<String> mOriginalValuesmonth_year) {
        this.mOriginalValuesmonth_year = mOriginalValuesmonth_year;
    }

    public ArrayList<String> getmOriginalValuestime() {
        return mOriginalValuestime;
    }

    public void setmOriginalValuestime(ArrayList<String> mOriginalValuestime) {
        this.mOriginalValuestime = mOriginalValuestime;
    }

    public ArrayList<String> getmOriginalValuestotmsgs() {
        return mOriginalValuestotmsgs;
    }

    public void setmOriginalValuestotmsgs(ArrayList<String> mOriginalValuestotmsgs) {
        this.mOriginalValuestotmsgs = mOriginalValuestotmsgs;
    }

    public ArrayList<String> getmOriginalValuesmsgreadon() {
        return mOriginalValuesmsgreadon;
    }

    public void setmOriginalValuesmsgreadon(ArrayList<String> mOriginalValuesmsgreadon) {
        this.mOriginalValuesmsgreadon = mOriginalValuesmsgreadon;
    }

    public ArrayList<Integer> getmOriginalValmobmasterid() {
        return mOriginalValmobmasterid;
    }

    public void setmOriginalValmobmasterid(ArrayList<Integer> mOriginalValmobmasterid) {
        this.mOriginalValmobmasterid = mOriginalValmobmasterid;
    }


}
