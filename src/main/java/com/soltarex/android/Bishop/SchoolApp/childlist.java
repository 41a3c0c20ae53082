/*
 * Holds one entry as three strings (list, listcharge, listdesc), with plain getters and setters
 * and no validation.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class childlist {
	String list;

	public childlist(String list, String listcharge, String listdesc) {
		this.list = list;
		this.listcharge = listcharge;
		this.listdesc = listdesc;
	}


	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	public String getListcharge() {
		return listcharge;
	}

	public void setListcharge(String listcharge) {
		this.listcharge = listcharge;
	}

	public String getListdesc() {
		return listdesc;
	}

	public void setListdesc(String listdesc) {
		this.listdesc = listdesc;
	}

	String listcharge;
	String listdesc;

}
