/*
 * Holds one boolean flag: reading the toggle property flips it and returns an empty string.
 */
package com.adobe.bauhaus.ui.data;

public class DataHelper implements Constants {
	
	private boolean toggle = false;
	
	public boolean getToggleState() {
		return toggle;
	}
	public String getToggle() {
		toggle = !toggle;
		return "";
	}
}
