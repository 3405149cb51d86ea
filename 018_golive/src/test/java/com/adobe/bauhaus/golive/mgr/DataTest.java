/*
 * Exercises the data-related SOAP classes against one shared site. Each test calls an API method
 * through the inherited call helper and checks its error code. It then reads the answer's data
 * object with values, data, result or texts and compares it with what the earlier calls should
 * have left. The site is made on first use and reused by every test, and each test works on
 * entries of its own.
 */
package com.adobe.bauhaus.golive.mgr;

import static com.adobe.bauhaus.soapdime.SoapClient.array;
import static com.adobe.bauhaus.soapdime.SoapClient.bean;
import static com.adobe.bauhaus.soapdime.SoapClient.bool;
import static com.adobe.bauhaus.soapdime.SoapClient.field;
import static com.adobe.bauhaus.soapdime.SoapClient.integer;
import static com.adobe.bauhaus.soapdime.SoapClient.str;
import static com.adobe.bauhaus.soapdime.SoapClient.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;

import com.adobe.bauhaus.model.IQueryOperators;

/** Custom data and metadata, settings, users, find and query, change marks, link recreation. */
public class DataTest extends SiteApi
{
    /**
     * Prefix of every resource URL in this site: the file URL of its web-content folder, to which
     * paths such as "a.html" or "sub" are appended.
     */
    static final String C = "file:///Data/web-content/";

    /**
     * Cached site id; 0 means the site has not been built yet in this JVM.
     */
    static int id;

    static int site() throws Exception
    {
        // The first test to run creates the site with a homepage, puts a.html, makes the sub
        // folder and puts sub/b.html in it; 201 is the WebDAV answer for a newly created file.
        if (id == 0)
        {
            int s = site("Data", true);
            assertEquals(201, put("Data/web-content/a.html", "<html><body>a</body></html>"));
            assertEquals(0, call("Resource", "newFolder", integer(s), str(C + "sub"), integer(0)));
            assertEquals(201, put("Data/web-content/sub/b.html", "<html><body>b</body></html>"));
            // The id is stored only after all steps succeeded, so a failed setup is not cached and
            // the next test attempts it again.
            id = s;
        }
        return id;
    }

    static String text(String base64)
    {
        // The MIME decoder accepts line breaks inside the base64 text of an answer. The bytes are
        // read as UTF-8, matching how bytes() and customData() encode.
        return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    /** custom data of the site: new, explore, rename, delete. */
    @Test
    public void customData() throws Exception
    {
        int s = site();
        assertEquals(0, call("CustomData", "newCustomData", integer(s), str("siteEntry://sitemap/x"), bytes("hello")));
        assertEquals(0, call("CustomData", "exploreCustomData", integer(s), str("siteEntry://sitemap/"), integer(2)));
        // The explore under the sitemap prefix lists the entry x just created. Its data field is
        // base64 text, hence text().
        assertEquals(List.of("siteEntry://sitemap/x"), values("customdata.name"));
        assertEquals("hello", text(values("customdata.data").get(0)));
        assertEquals(0, call("CustomData", "renameCustomData", integer(s), str("siteEntry://sitemap/x"), str("siteEntry://sitemap/y")));
        assertEquals(0, call("CustomData", "exploreCustomData", integer(s), str("siteEntry://sitemap/"), integer(2)));
        assertEquals(List.of("siteEntry://sitemap/y"), values("customdata.name"));
        assertEquals(0, call("CustomData", "deleteCustomData", integer(s), str("siteEntry://sitemap/y")));
        assertEquals(0, call("CustomData", "exploreCustomData", integer(s), str("siteEntry://sitemap/"), integer(2)));
        assertEquals(List.of(), data());
        // deleting what is not there (1520, 1200 as the client sees it)
        assertEquals(ErrorCodesGL6.OldErrorCodes.fErrResNotExist, call("CustomData", "deleteCustomData", integer(s), str("siteEntry://sitemap/y")));
        // a list of GLCustomData records
        assertEquals(0, call("CustomData", "newCustomData", integer(s), array(ns("types"), "GLCustomData",
            customData("siteEntry://list/p", "one"), customData("siteEntry://list/q", "two"))));
        // Passing an array of records creates both entries in one call, and the answer of that
        // call already lists their names in the order sent.
        assertEquals(List.of("siteEntry://list/p", "siteEntry://list/q"), values("customdata.name"));
        assertEquals(0, call("CustomData", "exploreCustomData", integer(s), str("siteEntry://list/"), integer(2)));
        // The explore result is compared as a set, so its order does not matter.
        assertEquals(Set.of("siteEntry://list/p", "siteEntry://list/q"), Set.copyOf(values("customdata.name")));
        assertEquals(Set.of("one", "two"), values("customdata.data").stream().map(DataTest::text).collect(Collectors.toSet()));
    }

    /** a GLCustomData record of the given name and text. */
    static String customData(String name, String data) throws Exception
    {
        // Builds the SOAP bean text for one record; data is sent as base64 of its UTF-8 bytes, the
        // form text() decodes.
        return bean("item", ns("types"), "GLCustomData", field("customdata.name", "string", name),
            field("customdata.data", "base64Binary", Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8))));
    }

    /** custom metadata of a page: set, get, get all of a name space, delete. */
    @Test
    public void customMetaData() throws Exception
    {
        int s = site();
        assertEquals(0, call("CustomMetaData", "setCustomMetaData", integer(s), str(C + "a.html"), str("note"), str("urn:test"), bytes("v1")));
        assertEquals(0, call("CustomMetaData", "setCustomMetaData", integer(s), str(C + "a.html"), str("mark"), str("urn:test"), bytes("v2")));
        // a.html now has two properties in the name space "urn:test"; the get by name returns only
        // note's value, v1.
        assertEquals(0, call("CustomMetaData", "getCustomMetaData", integer(s), str(C + "a.html"), str("note"), str("urn:test")));
        assertEquals("v1", text(values("custmetdat.data").get(0)));
        assertEquals(0, call("CustomMetaData", "getAllCustomMetaData", integer(s), str(C + "a.html"), str("urn:test")));
        // getAllCustomMetaData answers every property of the name space, here note and mark,
        // compared as a set.
        assertEquals(Set.of("note", "mark"), Set.copyOf(values("custmetdat.propname")));
        assertEquals(0, call("CustomMetaData", "deleteCustomMetaData", integer(s), str(C + "a.html"), str("note"), str("urn:test")));
        assertEquals(0, call("CustomMetaData", "getAllCustomMetaData", integer(s), str(C + "a.html"), str("urn:test")));
        assertEquals(List.of("mark"), values("custmetdat.propname"));
    }

    /** the settings sections of a new site; one set and read back. */
    @Test
    public void settings() throws Exception
    {
        int s = site();
        assertEquals(0, call("Data", "getSettings", integer(s), strings("urlhandling", "export", "clearup", "filenamerules", "urlmap", "specialfolders")));
        // The sections come back in the order requested, so index 1 of data is the export section,
        // whose text holds the media folder setting.
        assertEquals(List.of("urlhandling", "export", "clearup", "filenamerules", "urlmap", "specialfolders"), values("section"));
        assertTrue(text(values("data").get(1)).contains("mediaFolder=\"media\""));
        // a section no preset knows is answered empty
        assertEquals(0, call("Data", "getSetting", integer(s), str("layout")));
        assertTrue(text(result("resinf.datobj")).contains("<sitesettings section=\"layout\" version=\"1.0\"><attributes/></sitesettings>"));

        String clearup = "<sitesettings section=\"clearup\" version=\"1.0\"><attributes addColors=\"false\"/></sitesettings>";
        assertEquals(0, call("Data", "setSetting", integer(s), str("clearup"), bytes(clearup)));
        assertEquals(0, call("Data", "getSetting", integer(s), str("clearup")));
        // The section that was set is read back equal to the text sent.
        assertEquals(clearup, text(result("resinf.datobj")));
    }

    /** users: by name, the sites of a user, the users of a site; roles are not served. */
    @Test
    public void users() throws Exception
    {
        int s = site();
        assertEquals(0, call("User", "search", str("system")));
        // The user named system has id 1, which the next calls pass literally.
        assertEquals(List.of("1"), values("user.id"));
        assertEquals(0, call("User", "searchAssignedSites", integer(1)));
        assertTrue(values("site.name").contains("Data"));
        assertEquals(0, call("User", "searchAssignedSiteUser", integer(s)));
        assertEquals(List.of("system"), values("user.name"));
        assertEquals(0, call("User", "getAssignedRoles", integer(1)));
        // The call still reports code 0; the refusal shows only in the error text.
        assertEquals("not implemented yet", result("resinf.errtxt"));
    }

    /** find answers no hits; query by name (like, within a folder, a number as text). */
    @Test
    public void findAndQuery() throws Exception
    {
        int s = site();
        assertEquals(0, call("FindMgr", "find", integer(s), str("a"), str(""), bool(true), bool(false), bool(false), bool(false), bool(true), strings()));
        // find succeeds with code 0 but answers an empty list, even though a.html exists.
        assertEquals(List.of(), data());
        // With "$NULL" as the folder list, the query covers the whole site: "%.html" matches the
        // homepage index.html as well as a.html and sub/b.html.
        assertEquals(0, call("QueryMgr", "query", integer(s), strings("$NULL"), str(""), str("name"), integer(IQueryOperators.OPERATOR_LIKE), str("%.html"), nil()));
        assertEquals(Set.of("index.html", "a.html", "b.html"), Set.copyOf(values("res.name")));
        // Scoping the query to the sub folder leaves only b.html.
        assertEquals(0, call("QueryMgr", "query", integer(s), strings(C + "sub/"), str(""), str("name"), integer(IQueryOperators.OPERATOR_LIKE), str("%.html"), nil()));
        assertEquals(List.of("b.html"), values("res.name"));
        // an empty string value gives way to the number
        assertEquals(0, call("QueryMgr", "query", integer(s), strings("$NULL"), str(""), str("name"), integer(IQueryOperators.OPERATOR_EQUAL), str(""), integer(10)));
        assertEquals(List.of(), data());
        // The same empty string used against the size attribute with greater-than is refused with
        // error code 1401.
        assertEquals(1401, call("QueryMgr", "query", integer(s), strings("$NULL"), str(""), str("size"), integer(IQueryOperators.OPERATOR_GREATERTHAN), str(""), integer(10)));
    }

    /** the site's change marks; link recreation answers that it is not there. */
    @Test
    public void dirtyInfoAndRecreateLinks() throws Exception
    {
        int s = site();
        assertEquals(0, call("Service", "getDirtyInfo", integer(s), bool(true)));
        assertTrue(values("path").contains("res"));
        assertEquals(0, call("Service", "recreateResourceLinks", integer(s), bool(true)));
        // As with getAssignedRoles, code 0 comes back and only the error text tells that nothing
        // was done.
        assertEquals("not implemented yet", result("resinf.errtxt"));
    }
}
