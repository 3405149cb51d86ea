/*
 * Exercises site management through the SOAP helpers that SiteTest inherits from SiteApi. Each
 * step makes a call, asserts its answer code, and then checks the fields read right after it, so a
 * check belongs to the call just before it and cannot be moved past another call. The tests create
 * their own sites. Two helpers list the entry names of a site folder and decode a stored settings
 * section.
 */
package com.adobe.bauhaus.golive.mgr;

import static com.adobe.bauhaus.soapdime.SoapClient.bean;
import static com.adobe.bauhaus.soapdime.SoapClient.bool;
import static com.adobe.bauhaus.soapdime.SoapClient.field;
import static com.adobe.bauhaus.soapdime.SoapClient.integer;
import static com.adobe.bauhaus.soapdime.SoapClient.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.Test;

/** Sites: new, search, get, save, homepage, URL encoding, duplicate, delete. */
public class SiteTest extends SiteApi
{

    /** The names of the entries of a folder of the site. */
    static List<String> names(int site, String folderUrl) throws Exception
    {
        // The listing must answer 0 before its names are read, so a failed listing fails here
        // instead of yielding an empty list that a later contains check would misreport.
        assertEquals(0, call("Resource", "exploreResourceList", integer(site), str(folderUrl), integer(1), integer(0), bool(false)));
        return values("res.name");
    }

    /**
     * The section comes back Base64-encoded; the MIME decoder also accepts line breaks inside the
     * encoded text, and the bytes are then read as UTF-8.
     */
    static String setting(int site, String section) throws Exception
    {
        assertEquals(0, call("Data", "getSetting", integer(site), str(section)));
        return new String(Base64.getMimeDecoder().decode(result("resinf.datobj")), StandardCharsets.UTF_8);
    }

    /** new (with homepage and special folders), search, get, save, homepage set and get. */
    @Test
    public void newSearchGetSaveHomepage() throws Exception
    {
        int id = site("Alpha", true);
        assertTrue(names(id, "file:///Alpha/web-content/").contains("index.html"));
        // the special folders of the preset settings, in the site's data folder
        assertTrue(names(id, "file:///Alpha/web-data/").containsAll(List.of("Components", "Site Trash", "Web Packages")));
        // Before any setHomepage call, getHomepage must answer the content folder's index.html as
        // a full file URL.
        assertEquals(0, call("Site", "getHomepage", integer(id)));
        assertEquals(List.of("file:///Alpha/web-content/index.html"), texts());

        // the client's own special folders
        assertEquals(0, call("Site", "newSite2", str("Beta"), str("b"), bool(false), bytes(
            "<sitesettings section=\"specialfolders\" version=\"1.0\"><attributes siteComponentsFolder=\"Parts\""
            + " siteSnippetsFolder=\"Bits\" smartObjectsFolder=\"Smart\" siteTemplatesFolder=\"Forms\""
            + " siteDesignsFolder=\"Designs\" siteTrashFolder=\"Old%20Stuff\" siteStationeriesFolder=\"Paper\""
            + " queriesFolder=\"Queries\" webPackagesFolder=\"Packages\"/></sitesettings>")));
        // newSite2 answers the new site in its data object, and its id is the first site.id value.
        int beta = Integer.parseInt(values("site.id").get(0));
        // The trash folder is sent as Old%20Stuff; the folder is created with the decoded name Old
        // Stuff, while the stored setting checked next keeps the escaped form.
        assertTrue(names(beta, "file:///Beta/web-data/").containsAll(List.of("Parts", "Old Stuff", "Packages")));
        assertTrue(setting(beta, "specialfolders").contains("siteTrashFolder=\"Old%20Stuff\""));

        assertEquals(0, call("Site", "search", str("Al*")));
        assertEquals(List.of("Alpha"), values("site.name"));
        assertEquals(0, call("Site", "get", integer(id), bool(false)));
        assertEquals(List.of("about Alpha"), values("site.info"));
        // The saved bean carries only site.id, yet the answer must still name Alpha, so fields
        // left out are not expected to clear the name.
        assertEquals(0, call("Site", "save", bean("p", ns("types"), "GLSite", field("site.id", "int", id))));
        assertEquals(List.of("Alpha"), values("site.name"));

        // start.html is created first (HTTP 201), so the new homepage points at a file that exists
        // in the site.
        assertEquals(201, put("Alpha/web-content/start.html", "<html><body>start</body></html>"));
        assertEquals(0, call("Site", "setHomepage", integer(id), str("file:///Alpha/web-content/start.html")));
        assertEquals(0, call("Site", "getHomepage", integer(id)));
        assertEquals(List.of("file:///Alpha/web-content/start.html"), texts());
        // a folder cannot be the homepage (1525, 1321 as the client sees it)
        assertEquals(ErrorCodesGL6.OldErrorCodes.fHomepageMustBeFile_name, call("Site", "setHomepage", integer(id), str("file:///Alpha/web-content/")));
    }

    /** the URL encoding of the site's links is changed, then reassigned; the settings follow. */
    @Test
    public void urlEncoding() throws Exception
    {
        int id = site("Gamma", false);
        assertEquals(0, call("Site", "changeURLEncoding", integer(id), str("utf8"), bool(false), str("utf8"), bool(true)));
        String s = setting(id, "urlhandling");
        assertTrue(s, s.contains("percenthhescaping=\"false\""));
        // Reassigning to system with escaping on must change both the encoding and the flag in the
        // same urlhandling section.
        assertEquals(0, call("Site", "reassignURLEncoding", integer(id), str("system"), bool(true)));
        s = setting(id, "urlhandling");
        assertTrue(s, s.contains("encoding=\"system\"") && s.contains("percenthhescaping=\"true\""));
        // an encoding the server does not know
        assertEquals(com.adobe.bauhaus.golive.messages.IMessageCodes.UnsupportedEncoding.CODE, call("Site", "reassignURLEncoding", integer(id), str("no-such-charset"), bool(true)));
    }

    /** duplicate a site with its files, then delete both. */
    @Test
    public void duplicateDelete() throws Exception
    {
        int id = site("Delta", true);
        assertEquals(0, call("Site", "duplicateSite", integer(id), str("Epsilon"), str("copy")));
        assertEquals(List.of("Epsilon"), values("site.name"));
        int copy = Integer.parseInt(values("site.id").get(0));
        assertTrue(names(copy, "file:///Epsilon/web-content/").contains("index.html"));

        // The site is deleted by its id here and, in the next call, by its name, both through a
        // GLIdentInfo bean with one field set.
        assertEquals(0, call("Site", "delete", bean("p", ns("types"), "GLIdentInfo", field("id", "int", id))));
        assertEquals(0, call("Site", "delete", bean("p", ns("types"), "GLIdentInfo", field("name", "string", "Epsilon"))));
        assertEquals(0, call("Site", "search", str("$NULL")));
        assertFalse(values("site.name").contains("Delta"));
        assertFalse(values("site.name").contains("Epsilon"));
    }
}
