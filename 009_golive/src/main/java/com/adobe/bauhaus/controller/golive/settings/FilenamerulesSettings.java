/*
 * Holds one file name rule read from a SettingsTree; the section is read only, so set fills the
 * fields and get always throws.
 */
package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.core.BauhausException;

import java.util.Locale;

/**
 * Filenamerules Settings
 * 
 *
 */
public class FilenamerulesSettings implements SemanticSettings, SettingsConstants.Filenamerules {

	private int iCreator;
	private String iDescription;
	private int iMaxextlength;
	private int iMaxlength;
	private int iModifier;
	private String iName;
	private String iRegexp;
	private int iType;
	
	/**
	 * Set Settingstree object 
	 * @param tree 
	 * @throws BauhausException
	 */
	public void set(SettingsTree tree) throws BauhausException {
		SettingsObject obj;
		// A "currentrule" object is preferred over "globalrule"; when the tree has neither, set
		// throws with code 1562 before any field is assigned, so all fields keep their earlier
		// values.
		if (tree.hasObject("currentrule")) {
			obj = tree.getObject("currentrule");
		}
		else if (tree.hasObject("globalrule")) {
			obj = tree.getObject("globalrule");
		}
		else {
			throw Helper.createBauhausException(1562, "No rules object found in 'filenamerules settings' from client.");
		}
		// All eight values come from the chosen object; until set succeeds, the numbers are 0 and
		// the strings are null.
		iCreator = obj.getAttrInteger("creator");
		iDescription = obj.getAttribute("description");
		iMaxextlength = obj.getAttrInteger("maxextlength");
		iMaxlength = obj.getAttrInteger("maxlength");
		iModifier = obj.getAttrInteger("modifier");
		iName = obj.getAttribute("name");
		iRegexp = obj.getAttribute("regexp");
		iType = obj.getAttrInteger("type");
	}
	
	/**
	 * Settings are read only, always throws.
	 * @param locale  
	 * @return SettingsTree 
	 * @throws BauhausException
	 */
	public SettingsTree get(Locale locale) throws BauhausException {
		// No tree is ever built for this section; callers get error code 1561 instead.
		throw Helper.createBauhausException(1561, "The settings with section 'filenamerules' are readonly." );
	}

	/**
	 * getters for the single filename rule settings
	 * @return int or String
	 */	
	public int getCreator() {
		return iCreator;
	}
	public String getDescription() {
		return iDescription;
	}	
	public int getMaxextlength() {
		return iMaxextlength;
	}
	public int getMaxlength() {
		return iMaxlength;
	}
	public int getModifier() {
		return iModifier;
	}
	public String getName() {
		return iName;
	}
	public String getRegexp() {
		return iRegexp;
	}
	public int getType() {
		return iType;
	}
}
