/*
 * Carries four string lists and one list of string lists between classes; each is stored and
 * returned by reference through its accessors, with no checks.
 */
package com.soltarex.android.Bishop.SchoolApp;

import java.util.ArrayList;
import java.util.List;

public class MessageObjectRoute {

    ArrayList<String> arraynew;
    ArrayList<String> driverarraynew;
    ArrayList<String> drivernonew;
    ArrayList<String> sectornew;
    /**
     * Entries are themselves lists; the setter keeps the outer reference, so the inner lists stay
     * shared with whoever built them.
     */
    List<ArrayList<String >> listnew12;

    /**
     * Returns null until setArraynew is called.
     */
    public ArrayList<String> getArraynew() {
        return arraynew;
    }

    public void setArraynew(ArrayList<String> arraynew) {
        this.arraynew = arraynew;
    }

    public ArrayList<String> getDriverarraynew() {
        return driverarraynew;
    }

    public void setDriverarraynew(ArrayList<String> driverarraynew) {
        this.driverarraynew = driverarraynew;
    }

    public ArrayList<String> getDrivernonew() {
        return drivernonew;
    }

    public void setDrivernonew(ArrayList<String> drivernonew) {
        this.drivernonew = drivernonew;
    }

    public ArrayList<String> getSectornew() {
        return sectornew;
    }

    public void setSectornew(ArrayList<String> sectornew) {
        this.sectornew = sectornew;
    }

    public List<ArrayList<String>> getListnew12() {
        return listnew12;
    }

    public void setListnew12(List<ArrayList<String>> listnew12) {
        this.listnew12 = listnew12;
    }
}
