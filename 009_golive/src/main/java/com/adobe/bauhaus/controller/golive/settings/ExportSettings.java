/*
 * Holds the export options, a hierarchy number, three folder names and a group of booleans, and
 * converts them to and from a SettingsTree. set copies a tree's attributes into the fields and get
 * writes the fields into a new tree for section "export" version "1.0"; the getters and setters
 * work on the fields in between. Several fields are stored under keys that differ from their field
 * names, so the key list shared by set and get, not the field names, is what ties this class to
 * the tree.
 */
package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.core.BauhausException;

import java.util.Locale;

/**
 * Export Settings 
 * 
 *
 */
public class ExportSettings implements SemanticSettings, SettingsConstants.Export {
	/**
	 * Defaults until set or a setter runs: hierarchy 0, folder names "media", "other" and "pages",
	 * both honor options, publishOnlyReferenced and showDialog true, and all other booleans false.
	 */
	private int iHierarchy = 0;
	private boolean iHonorPublishFolder = true;
	private boolean iHonorPublishFiles = true;
	private String iMediaFolder = "media";
	private String iOtherFolder = "other";
	private String iPagesFolder = "pages";
	private boolean iPublishOnlyReferenced = true;
	private boolean iPublishOrphan = false;
	private boolean iShowDialog = true;
	private boolean iFlattenScriptLib = false;
	private boolean iStripMLComments = false;
	private boolean iStripMLSpaces = false;
	private boolean iStripMLElements = false;
	private boolean iStripMediaFiles= false;
	private boolean iForcePublishComplete = false;
	private boolean iRewritePDF = false;

		
	/**
	 * Set Settingstree object 
	 * @param tree 
	 * @throws BauhausException
	 */
	public void set(SettingsTree tree) throws BauhausException {
		// Key mapping used here and in get: honorPublishGroups fills the folder option,
		// honorPublishPages the files option, stripComments, stripSpaces and stripSpecial the
		// three markup strip options, and reWritePDFFiles the PDF option; renaming a key on one
		// side only breaks the round trip.
		iHierarchy = tree.getAttrInteger("hierarchy");
		iHonorPublishFolder = tree.getAttrBoolean("honorPublishGroups");
		iHonorPublishFiles = tree.getAttrBoolean("honorPublishPages");
		// The three folder names are read as plain strings, so whatever the tree returns for these
		// attributes replaces the defaults unchanged.
		iMediaFolder = tree.getAttribute("mediaFolder");
		iOtherFolder = tree.getAttribute("otherFolder");
		iPagesFolder = tree.getAttribute("pagesFolder");
		iPublishOnlyReferenced = tree.getAttrBoolean("publishOnlyReferenced");
		iPublishOrphan = tree.getAttrBoolean("publishOrphan");
		iShowDialog = tree.getAttrBoolean("showDialog");
		iFlattenScriptLib = tree.getAttrBoolean("flattenScriptLib");
		iStripMLComments = tree.getAttrBoolean("stripComments");
		iStripMLSpaces = tree.getAttrBoolean("stripSpaces");
		iStripMLElements = tree.getAttrBoolean("stripSpecial");
		iStripMediaFiles = tree.getAttrBoolean("stripMediaFiles");
		iRewritePDF = tree.getAttrBoolean("reWritePDFFiles");
	}

	/**
	 * Get Settingstree object
	 * @param locale  
	 * @return SettingsTree 
	 * @throws BauhausException
	 */
	public SettingsTree get(Locale locale) throws BauhausException {
		// A new tree is made on each call and filled with the same keys, in the same order, as set
		// reads them.
		SettingsTree tree = new SettingsTree(locale, "export", "1.0");

		tree.setAttrInteger("hierarchy", iHierarchy);
		tree.setAttrBoolean("honorPublishGroups", iHonorPublishFolder);
		tree.setAttrBoolean("honorPublishPages", iHonorPublishFiles);
		tree.setAttribute("mediaFolder", iMediaFolder);
		tree.setAttribute("otherFolder", iOtherFolder);
		tree.setAttribute("pagesFolder", iPagesFolder);
		tree.setAttrBoolean("publishOnlyReferenced", iPublishOnlyReferenced);
		tree.setAttrBoolean("publishOrphan", iPublishOrphan);
		tree.setAttrBoolean("showDialog", iShowDialog);
		tree.setAttrBoolean("flattenScriptLib", iFlattenScriptLib);
		tree.setAttrBoolean("stripComments", iStripMLComments);
		tree.setAttrBoolean("stripSpaces", iStripMLSpaces);
		tree.setAttrBoolean("stripSpecial", iStripMLElements);
        tree.setAttrBoolean("stripMediaFiles", iStripMediaFiles);
        tree.setAttrBoolean("reWritePDFFiles", iRewritePDF);
				
		return tree;
	}

	/**
	 * getters for the single export settings
	 */
	public int getHierarchy() {
		// Getters return the current field value: the default, what set read, or what a setter
		// stored, whichever came last.
		return iHierarchy;
	}
	public boolean getHonorPublishFolder() {
		return iHonorPublishFolder;
	}
	public boolean getHonorPublishFiles() {
		return iHonorPublishFiles;
	}
	public String getMediaFolder() {
		return iMediaFolder;
	}
	public String getOtherFolder() {
		return iOtherFolder;
	}
	public String getPagesFolder() {
		return iPagesFolder;
	}
	public boolean getPublishOnlyReferenced() {
		return iPublishOnlyReferenced;
	}
	public boolean getPublishOrphan() {
		return iPublishOrphan;
	}
	public boolean getShowDialog() {
		return iShowDialog;
	}
	public boolean getFlattenScriptLib() {
		return iFlattenScriptLib;
	}
	public boolean getStripMLComments() {
		return iStripMLComments;
	}
	public boolean getStripMLSpaces() {
		return iStripMLSpaces;
	}
	public boolean getStripMLElements() {
		return iStripMLElements;
	}
    /**
	 * @return Returns the iStripMediaFiles.
	 */
	public boolean getStripMediaFiles() {
		return iStripMediaFiles;
	}
	public boolean getForcePublishComplete() {
		return iForcePublishComplete;
	}

	/**
	 * setters for the single export settings
	 */
	public void setHierarchy(int hierarchy) {
		// Setters store the value as given, with no range or null check.
		iHierarchy = hierarchy;
	}
	public void setHonorPublishFolder(boolean honorPublishFolder) {
		iHonorPublishFolder = honorPublishFolder;
	}
	public void setHonorPublishFiles(boolean honorPublishFiles) {
		iHonorPublishFiles = honorPublishFiles;
	}
	public void setMediaFolder(String mediaFolder) {
		iMediaFolder = mediaFolder;
	}
	public void setOtherFolder(String otherFolder) {
		iOtherFolder = otherFolder;
	}
	public void setPagesFolder(String pagesFolder) {
		iPagesFolder = pagesFolder;
	}
	public void setPublishOnlyReferenced(boolean value) {
		iPublishOnlyReferenced = value;
	}
	public void setPublishOrphan(boolean value) {
		iPublishOrphan = value;
	}
	public void setShowDialog(boolean value) {
		iShowDialog = value;
	}
	public void setFlattenScriptLib(boolean value) {
		iFlattenScriptLib = value;
	}
	public void setStripMLComments(boolean value) {
		iStripMLComments = value;
	}
	public void setStripMLSpaces(boolean value) {
		iStripMLSpaces = value;
	}
	public void setStripMLElements(boolean value) {
		iStripMLElements = value;
	}
    /**
     * @param stripMediaFiles The iStripMediaFiles to set.
     */
	public void setStripMediaFiles(boolean stripMediaFiles) {
		iStripMediaFiles = stripMediaFiles;
	}
	public void setForcePublishComplete(boolean value) {
		iForcePublishComplete = value;
	}
}
