/*
 * Pairs a public integer ID with a string value; only ID has accessors.
 */
package com.mivelor.setter;

public class DropDownListRow {
	public int ID;
	public String Value;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	
}
