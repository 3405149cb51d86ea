package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.core.BauhausException;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Special folders Settings: the names of the folders of the site's data folder. The section
 * keeps the names %HH-escaped (UTF-8); the getters give them unescaped.
 */
public class SpecialFolderSettings implements SemanticSettings, SettingsConstants.Specialfolders
{
    private String iSiteComponentsFolder;
    private String iSiteSnippetsFolder;
    private String iSmartObjectsFolder;
    private String iSiteTemplatesFolder;
    private String iSiteDesignsFolder;
    private String iSiteTrashFolder;
    private String iSiteStationeriesFolder;
    private String iQueriesFolder;
    private String iWebPackagesFolder;

    public void set(SettingsTree tree) throws BauhausException
    {
        iSiteComponentsFolder = tree.getAttribute("siteComponentsFolder");
        iSiteSnippetsFolder = tree.getAttribute("siteSnippetsFolder");
        iSmartObjectsFolder = tree.getAttribute("smartObjectsFolder");
        iSiteTemplatesFolder = tree.getAttribute("siteTemplatesFolder");
        iSiteDesignsFolder = tree.getAttribute("siteDesignsFolder");
        iSiteTrashFolder = tree.getAttribute("siteTrashFolder");
        iSiteStationeriesFolder = tree.getAttribute("siteStationeriesFolder");
        iQueriesFolder = tree.getAttribute("queriesFolder");
        iWebPackagesFolder = tree.getAttribute("webPackagesFolder");
    }

    public SettingsTree get(Locale locale) throws BauhausException
    {
        SettingsTree tree = new SettingsTree(locale, SECTION_NAME, "1.0");
        tree.setAttribute("siteComponentsFolder", iSiteComponentsFolder);
        tree.setAttribute("siteSnippetsFolder", iSiteSnippetsFolder);
        tree.setAttribute("smartObjectsFolder", iSmartObjectsFolder);
        tree.setAttribute("siteTemplatesFolder", iSiteTemplatesFolder);
        tree.setAttribute("siteDesignsFolder", iSiteDesignsFolder);
        tree.setAttribute("siteTrashFolder", iSiteTrashFolder);
        tree.setAttribute("siteStationeriesFolder", iSiteStationeriesFolder);
        tree.setAttribute("queriesFolder", iQueriesFolder);
        tree.setAttribute("webPackagesFolder", iWebPackagesFolder);
        return tree;
    }

    public String getSiteComponentsFolder()
    {
        return unescape(iSiteComponentsFolder);
    }
    public String getSiteSnippetsFolder()
    {
        return unescape(iSiteSnippetsFolder);
    }
    public String getSmartObjectsFolder()
    {
        return unescape(iSmartObjectsFolder);
    }
    public String getSiteTemplatesFolder()
    {
        return unescape(iSiteTemplatesFolder);
    }
    public String getSiteDesignsFolder()
    {
        return unescape(iSiteDesignsFolder);
    }
    public String getSiteTrashFolder()
    {
        return unescape(iSiteTrashFolder);
    }
    public String getSiteStationeriesFolder()
    {
        return unescape(iSiteStationeriesFolder);
    }
    public String getQueriesFolder()
    {
        return unescape(iQueriesFolder);
    }
    public String getWebPackagesFolder()
    {
        return unescape(iWebPackagesFolder);
    }

    private static String unescape(String name)
    {
        try
        {
            return name == null ? null : PercentEscaping.unescape(name, "UTF8");
        }
        catch (UnsupportedEncodingException e)
        {
            return name;
        }
    }
}
