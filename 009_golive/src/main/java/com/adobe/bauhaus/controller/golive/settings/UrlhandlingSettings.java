/*
 * Holds the URL-handling options, each with a default, and converts them to and from a
 * SettingsTree. set copies each tree attribute into a field, and get writes every field into a new
 * "urlhandling" tree, the version value included. The setters change single values between these
 * calls. set replaces each scalar field but appends to the current filter list, so a second set
 * adds to the filters that are already there. get writes the filters as a "urlfilter" list with
 * one item per string, each under the attribute "filter".
 */
package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.core.BauhausException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UrlhandlingSettings implements SemanticSettings, SettingsConstants.Urlhandling {

	/**
	 * These defaults last only until set runs, because set replaces every scalar field with the
	 * attribute that the tree holds.
	 */
	private  boolean iAutoAddMailto = true;
	private  boolean iCaseSensitive = false;
	private  String iCgiParameters  = "?";
	private  boolean iHonorCgiParameters = true;
	private  boolean iLinksAbsolute = false;
	private  boolean iPercentHHEscaping = true;
	private  String  iEncoding      = "system";
	/**
	 * Has no getter or setter, so only set and get touch it. The version read by set is written
	 * back unchanged by get.
	 */
	private  int     iVersion       = 0;
	/**
	 * Raw list of filter strings. get casts each element to String, so any other element type
	 * added through getUrlFilter or setUrlFilter fails there with ClassCastException.
	 */
	private List     iUrlFilter     = new ArrayList();

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.controller.golive.settings.SemanticSettings#set(com.adobe.bauhaus.controller.golive.settings.SettingsTree)
     */
    public void set(SettingsTree theSettingsTree) throws BauhausException {
        iAutoAddMailto = theSettingsTree.getAttrBoolean("autoaddmailto");
        iCaseSensitive = theSettingsTree.getAttrBoolean("casesensitive");
        iCgiParameters = theSettingsTree.getAttribute("cgiparameters");
        iHonorCgiParameters = theSettingsTree.getAttrBoolean("honorcgiparameters");
        iLinksAbsolute = theSettingsTree.getAttrBoolean("linksabsolute");
        iPercentHHEscaping = theSettingsTree.getAttrBoolean("percenthhescaping");
        iEncoding = theSettingsTree.getAttribute("encoding");
        iVersion = theSettingsTree.getAttrInteger("version");
        // With no "urlfilter" list in the tree, the current filters are kept, not cleared.
        if (theSettingsTree.hasList("urlfilter")) {
            SettingsList urlFilters = theSettingsTree.getList("urlfilter");
            for (int i = 0; i < urlFilters.getListSize(); i++) {
                SettingsItem item = urlFilters.getListItem(i);
                // Adds to the list rather than replacing it: an instance that already holds 2
                // filters, given a tree with 3, ends up holding 5.
                iUrlFilter.add(item.getAttribute("filter"));
            }
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.controller.golive.settings.SemanticSettings#get(java.util.Locale)
     */
    public SettingsTree get(Locale locale) throws BauhausException {
        // Builds a new tree on every call, so the field values are copied in fresh each time.
        SettingsTree tree = new SettingsTree(locale, "urlhandling", "1.0");
        tree.setAttrBoolean("autoaddmailto", iAutoAddMailto);
        tree.setAttrBoolean("casesensitive", iCaseSensitive);
        tree.setAttribute("cgiparameters", iCgiParameters);
        tree.setAttrBoolean("honorcgiparameters", iHonorCgiParameters);
        tree.setAttrBoolean("linksabsolute", iLinksAbsolute);
        tree.setAttrBoolean("percenthhescaping", iPercentHHEscaping);
        tree.setAttribute("encoding", iEncoding);
        tree.setAttrInteger("version", iVersion);
        // The list is created and added even when there are no filters, so the output always has a
        // "urlfilter" list, which may be empty.
        SettingsList urlFilter = tree.createList("urlfilter");
    
        // This check is for a null passed to setUrlFilter. An empty "urlfilter" list is still
        // added afterwards.
        if (iUrlFilter != null) {
            for (int i = 0; i < iUrlFilter.size(); i++) {
                SettingsItem urlItem = tree.createItem();
                String key = (String)iUrlFilter.get(i);
                urlItem.setAttribute("filter", key);
                urlFilter.addListItem(urlItem);
            }
        }
        tree.addList(urlFilter);
        return tree;
    }

    /**
     * @return the iAutoAddMailto
     */
    public boolean getAutoAddMailto() {
        return iAutoAddMailto;
    }

    /**
     * @return the iCaseSensitive
     */
    public boolean getCaseSensitive() {
        return iCaseSensitive;
    }

    /**
     * @return the iCgiParameters
     */
    public String getCgiParameters() {
        return iCgiParameters;
    }

    /**
     * @return the iHonorCgiParameters
     */
    public boolean getHonorCgiParameters() {
        return iHonorCgiParameters;
    }

    /**
     * @return the iLinksAbsolute
     */
    public boolean getLinksAbsolute() {
        return iLinksAbsolute;
    }

    /**
     * @return the iPercentHHEscaping
     */
    public boolean getPercentHHEscaping() {
        return iPercentHHEscaping;
    }

    /**
     * @return the iEncoding
     */
    public String getEncoding() {
        return iEncoding;
    }

    /**
     * @return the iUrlFilter
     */
    public List getUrlFilter() {
        // Returns the field itself, not a copy, so changes made through it show up in what get
        // writes.
        return iUrlFilter;
    }

    /**
     * @param pAutoAddMailto the iAutoAddMailto to set
     */
    public void setAutoAddMailto(boolean pAutoAddMailto) {
        iAutoAddMailto = pAutoAddMailto;
    }

    /**
     * @param pCaseSensitive the iCaseSensitive to set
     */
    public void setCaseSensitive(boolean pCaseSensitive) {
        iCaseSensitive = pCaseSensitive;
    }

    /**
     * @param pCgiParameters the iCgiParameters to set
     */
    public void setCgiParameters(String pCgiParameters) {
        iCgiParameters = pCgiParameters;
    }

    /**
     * @param pHonorCgiParameters the iHonorCgiParameters to set
     */
    public void setHonorCgiParameters(boolean pHonorCgiParameters) {
        iHonorCgiParameters = pHonorCgiParameters;
    }

    /**
     * @param pLinksAbsolute the iLinksAbsolute to set
     */
    public void setLinksAbsolute(boolean pLinksAbsolute) {
        iLinksAbsolute = pLinksAbsolute;
    }

    /**
     * @param pPercentHHEscaping the iPercentHHEscaping to set
     */
    public void setPercentHHEscaping(boolean pPercentHHEscaping) {
        iPercentHHEscaping = pPercentHHEscaping;
    }

    /**
     * @param pEncoding the iEncoding to set
     */
    public void setEncoding(String pEncoding) {
        iEncoding = pEncoding;
    }

    /**
     * @param pUrlFilter the iUrlFilter to set
     */
    public void setUrlFilter(List pUrlFilter) {
        // Keeps the caller's list reference. Later calls to set append into that same list.
        iUrlFilter = pUrlFilter;
    }


}
