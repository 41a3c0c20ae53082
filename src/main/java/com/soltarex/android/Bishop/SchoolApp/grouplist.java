/*
 * Pairs the strings temproute, tempdriver, tempdriverno and tempsector with a list of childlist
 * entries; name and size are set only through their setters.
 */
package com.soltarex.android.Bishop.SchoolApp;

import java.util.ArrayList;

public class grouplist {
	private String name;
	private int size;
	String temproute,tempdriver, tempdriverno, tempsector;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTemproute() {
		return temproute;
	}

	public void setTemproute(String temproute) {
		this.temproute = temproute;
	}

	public String getTempdriver() {
		return tempdriver;
	}

	public void setTempdriver(String tempdriver) {
		this.tempdriver = tempdriver;
	}

	public String getTempdriverno() {
		return tempdriverno;
	}

	public void setTempdriverno(String tempdriverno) {
		this.tempdriverno = tempdriverno;
	}

	public String getTempsector() {
		return tempsector;
	}

	public void setTempsector(String tempsector) {
		this.tempsector = tempsector;
	}

	public ArrayList<childlist> getCountryList() {
		return countryList;
	}

	public void setCountryList(ArrayList<childlist> countryList) {
		this.countryList = countryList;
	}

	/**
	 * The constructor replaces this empty list with the argument's reference. A null argument
	 * therefore makes getCountryList return null, and later changes to the caller's list show up
	 * here.
	 */
	private ArrayList<childlist> countryList = new ArrayList<childlist>();
    public grouplist(String temproute, String tempdriver, String tempdriverno, String tempsector,ArrayList<childlist> countryList)
	{
		this.temproute=temproute;
		this.tempdriver=tempdriver;
		this.tempdriverno=tempdriverno;
		this.tempsector=tempsector;
		this.countryList=countryList;
	}
}
