/*
 * Holds the clearup options as thirteen booleans and converts them to and from a SettingsTree. set
 * reads each option from a tree's attributes, get writes the current values into a new tree for
 * section "clearup" version "1.0", and the getters and setters read and change single values in
 * between. The same attribute names are used in both directions, so a tree produced by get can be
 * passed back to set and restores the same values.
 */
package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.core.BauhausException;

import java.util.Locale;

/**
 * Clearup Settings
 * 
 *
 */
public class ClearupSettings  implements SemanticSettings, SettingsConstants.Clearup {

	/**
	 * Defaults used until set or a setter changes them: the four add options, the two list
	 * options, rescanRoot and useSiteSettings start true, while the four remove options and
	 * showDialog start false.
	 */
	private boolean iAddColors = true;
	private boolean iAddExternals = true;
	private boolean iAddFiles = true;
	private boolean iAddFontsets = true;
	private boolean iRemoveColors = false;
	private boolean iRemoveExternals = false;
	private boolean iRemoveFiles = false;
	private boolean iRemoveFontsets = false;
	private boolean iRescanRoot = true;
	private boolean iShowAddList = true;
	private boolean iShowDialog = false;
	private boolean iShowRemoveList = true;
	private boolean iUseSiteSettings = true;

	/**
	 * Set Settingstree object 
	 * @param tree 
	 * @throws BauhausException
	 */	
	public void set(SettingsTree tree) throws BauhausException {
		
		// Overwrites every field from the tree, so no earlier value survives a call; each key here
		// must stay equal to the one written in get, or a round trip would lose that option.
		iAddColors = tree.getAttrBoolean("addColors");
		iAddExternals = tree.getAttrBoolean("addExternals");
		iAddFiles = tree.getAttrBoolean("addFiles");
		iAddFontsets = tree.getAttrBoolean("addFontsets");
		iRemoveColors = tree.getAttrBoolean("removeColors");
		iRemoveExternals = tree.getAttrBoolean("removeExternals");
		iRemoveFiles = tree.getAttrBoolean("removeFiles");
		iRemoveFontsets = tree.getAttrBoolean("removeFontsets");
		iRescanRoot = tree.getAttrBoolean("rescanRoot");
		iShowAddList = tree.getAttrBoolean("showAddList");
		iShowDialog = tree.getAttrBoolean("showDialog");
		iShowRemoveList = tree.getAttrBoolean("showRemoveList");
		iUseSiteSettings = tree.getAttrBoolean("useSiteSettings");
		
	}
	
	/**
	 * Get Settingstree object
	 * @param locale  
	 * @return SettingsTree 
	 * @throws BauhausException
	 */
	public SettingsTree get(Locale locale) throws BauhausException {
		// Builds a fresh tree on each call, so later changes to this object do not reach a tree
		// that was already returned.
		SettingsTree tree = new SettingsTree(locale, "clearup", "1.0");
		tree.setAttrBoolean("addColors", iAddColors);
		tree.setAttrBoolean("addExternals", iAddExternals);
		tree.setAttrBoolean("addFiles", iAddFiles);
		tree.setAttrBoolean("addFontsets", iAddFontsets);
		tree.setAttrBoolean("removeColors", iRemoveColors);
		tree.setAttrBoolean("removeExternals", iRemoveExternals);
		tree.setAttrBoolean("removeFiles", iRemoveFiles);
		tree.setAttrBoolean("removeFontsets", iRemoveFontsets);
		tree.setAttrBoolean("rescanRoot", iRescanRoot);
		tree.setAttrBoolean("showAddList", iShowAddList);
		tree.setAttrBoolean("showDialog", iShowDialog);
		tree.setAttrBoolean("showRemoveList", iShowRemoveList);
		tree.setAttrBoolean("useSiteSettings", iUseSiteSettings);
		return tree;
	}

	/**
	 * getters for the single clearup settings
	 * @return boolean
	 */
	public boolean getAddColors() {
		// Each getter returns the default, the last value read by set, or the last value passed to
		// the matching setter, whichever came last.
		return iAddColors;
	}
	public boolean getAddExternals() {
		return iAddExternals;
	}
	public boolean getAddFiles() {
		return iAddFiles;
	}
	public boolean getAddFontsets() {
		return iAddFontsets;
	}
	public boolean getRemoveColors() {
		return iRemoveColors;
	}
	public boolean getRemoveExternals() {
		return iRemoveExternals;
	}
	public boolean getRemoveFiles() {
		return iRemoveFiles;
	}
	public boolean getRemoveFontsets() {
		return iRemoveFontsets;
	}
	public boolean getRescanRoot() {
		return iRescanRoot;
	}
	public boolean getShowAddList() {
		return iShowAddList;
	}
	public boolean getShowDialog() {
		return iShowDialog;
	}
	public boolean getShowRemoveList() {
		return iShowRemoveList;
	}
	public boolean getUseSiteSettings() {
		return iUseSiteSettings;
	}
	
	/**
	 * setters for the single clearup settings
	 * @param value
	 */
	public void setAddColors(boolean value) {
		// Setters change only this object; the new value reaches a tree only through the next call
		// to get.
		iAddColors = value; 
	}
	public void setAddExternals(boolean value) {
		iAddExternals = value; 
	}
	public void setAddFiles(boolean value) {
		iAddFiles = value; 
	}
	public void setAddFontsets(boolean value) {
		iAddFontsets = value; 
	}
	public void setRemoveColors(boolean value) {
		iRemoveColors = value; 
	}
	public void setRemoveExternals(boolean value) {
		iRemoveExternals = value; 
	}
	public void setRemoveFiles(boolean value) {
		iRemoveFiles = value; 
	}
	public void setRemoveFontsets(boolean value) {
		iRemoveFontsets = value; 
	}
	public void setRescanRoot(boolean value) {
		iRescanRoot = value; 
	}
	public void setShowAddList(boolean value) {
		iShowAddList = value; 
	}
	public void setShowDialog(boolean value) {
		iShowDialog = value; 
	}
	public void setShowRemoveList(boolean value) {
		iShowRemoveList = value; 
	}
	public void setUseSiteSettings(boolean value) {
		iUseSiteSettings = value; 
	}
}
