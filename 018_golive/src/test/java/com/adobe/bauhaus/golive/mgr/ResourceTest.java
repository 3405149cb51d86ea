/*
 * Tests the Resource SOAP class on one lazily built site shared by its tests: listing, revisions,
 * locks, metadata, folders, copy, move, delete and undelete. Each step is a call whose code must
 * be 0, followed by a read of the answer's data entries or of the file over WebDAV. Files added by
 * one test stay for the others, so the full-folder listing in explore checks containment rather
 * than equality.
 */
package com.adobe.bauhaus.golive.mgr;

import static com.adobe.bauhaus.soapdime.SoapClient.bean;
import static com.adobe.bauhaus.soapdime.SoapClient.bool;
import static com.adobe.bauhaus.soapdime.SoapClient.field;
import static com.adobe.bauhaus.soapdime.SoapClient.integer;
import static com.adobe.bauhaus.soapdime.SoapClient.str;
import static com.adobe.bauhaus.soapdime.SoapClient.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Resources of a site: explore, revisions, folders, copy, move, delete, locks, page title. */
public class ResourceTest extends SiteApi
{
    static final String C = "file:///Res/web-content/";

    static int id;

    /**
     * Makes the site once, without a homepage, with three files. bad%20name.html is URL-encoded in
     * the WebDAV path and stored as "bad name.html".
     */
    static int site() throws Exception
    {
        if (id == 0)
        {
            int s = site("Res", false);
            assertEquals(201, put("Res/web-content/index.html", "<html><head><title>Home</title></head><body>1</body></html>"));
            assertEquals(201, put("Res/web-content/style.css", "body { color: black }"));
            assertEquals(201, put("Res/web-content/bad%20name.html", "<html><body>x</body></html>"));
            id = s;
        }
        return id;
    }

    /** list (all, by mime type), discrete; the file name rules of the site's settings. */
    @Test
    public void explore() throws Exception
    {
        int s = site();
        assertEquals(0, call("Resource", "exploreResourceList", integer(s), str(C), integer(1), integer(0), bool(false)));
        assertTrue(values("res.name").containsAll(List.of("web-content", "index.html", "style.css", "bad name.html")));
        assertEquals(0, call("Resource", "exploreResourceListMimeType", integer(s), str(C), integer(1), integer(0), bool(false), str("text/css")));
        assertEquals(List.of("style.css"), values("res.name"));
        // The discrete explore answers the resources in the order asked, style.css before
        // index.html.
        assertEquals(0, call("Resource", "exploreResourceDiscrete", strings(), integer(s), strings(C + "style.css", C + "index.html"), bool(true)));
        assertEquals(List.of("style.css", "index.html"), values("res.name"));
        assertEquals(0, call("Resource", "getMismatchedFileConstraints", integer(s), str(C)));
        // Only the name with a space breaks the site's file name rules; index.html and style.css
        // pass.
        assertEquals(List.of("bad name.html"), values("res.name"));
    }

    /** revisions; reset to a revision; a lock reverted. */
    @Test
    public void revisions() throws Exception
    {
        int s = site();
        assertEquals(201, put("Res/web-content/r.html", "one"));
        // The second PUT of the same path answers 204 rather than 201, adding a revision instead
        // of creating a file.
        assertEquals(204, put("Res/web-content/r.html", "two two"));
        assertEquals(0, call("Resource", "exploreRevisions", integer(s), str(C + "r.html"), integer(0)));
        // Revisions are listed newest first: "two two" is 7 bytes and "one" is 3.
        assertEquals(List.of("7", "3"), values("res.length"));
        assertEquals(0, call("Resource", "resetToRevision", integer(s), str(C + "r.html"), integer(1), str("back")));
        // Revision 1 is the first PUT, so its content "one" comes back.
        assertEquals("one", get("Res/web-content/r.html"));
        assertEquals(0, call("Resource", "exploreRevisions", integer(s), str(C + "r.html"), integer(0)));
        // The reset adds a third revision instead of dropping the second.
        assertEquals(3, data().size());

        assertEquals(0, call("Resource", "lock", integer(s), str(C + "r.html"), integer(0), lock(null)));
        // The lock answer carries the token that revertResource needs.
        String token = values("token").get(0);
        assertEquals(0, call("Resource", "revertResource", integer(s), str(C + "r.html"), lock(token)));
        assertEquals(0, call("Resource", "exploreExtLocks", integer(s), integer(1)));
        // An empty list of external locks shows the revert released the lock.
        assertTrue(data().isEmpty());
    }

    /**
     * Builds the lock record. Without a token it asks for a new lock of depth 0, a 600000 timeout
     * and a user comment; with a token it names only the existing lock.
     */
    static String lock(String token) throws Exception
    {
        return token == null
            ? bean("p", ns("types"), "GLLockInfo", field("depth", "int", 0), field("scope", "int", 0), field("type", "int", 0),
                field("timeout", "int", 600000), field("usercomment", "string", "editing"))
            : bean("p", ns("types"), "GLLockInfo", field("token", "string", token));
    }

    /** lock, the user's (external) locks, unlock with a check-in; the page title set in the file. */
    @Test
    public void locksAndTitle() throws Exception
    {
        int s = site();
        assertEquals(0, call("Resource", "lock", integer(s), str(C + "index.html"), integer(0), lock(null)));
        String token = values("token").get(0);
        // The token uses the opaquelocktoken URI scheme of WebDAV.
        assertTrue(token.startsWith("opaquelocktoken:"));
        assertEquals(0, call("Resource", "exploreExtLocks", integer(s), integer(1)));
        assertEquals(List.of("/Res/web-content/index.html"), values("url"));
        // The comment passed in lock(null) is returned with the lock.
        assertEquals(List.of("editing"), values("usercomment"));

        assertEquals(0, call("Resource", "setMetaData", integer(s), str(C + "index.html"),
            bean("p", ns("types"), "GLResource", field("res.title", "string", "New Title"))));
        // Setting res.title rewrites the title element inside the file itself.
        assertTrue(get("Res/web-content/index.html").contains("<title>New Title</title>"));

        assertEquals(0, call("Resource", "unlock", integer(s), str(C + "index.html"), integer(0), lock(token), str("checked in")));
        assertEquals(0, call("Resource", "exploreExtLocks", integer(s), integer(1)));
        // The unlock with a check-in comment leaves no locks, and the new title is still in the
        // resource data afterwards.
        assertTrue(data().isEmpty());
        assertEquals(0, call("Resource", "exploreResourceDiscrete", strings(), integer(s), strings(C + "index.html"), bool(true)));
        assertEquals(List.of("New Title"), values("res.title"));
    }

    /** new folder, copy into it, move out under a new name, delete, the deleted list, undelete. */
    @Test
    public void folderCopyMoveDelete() throws Exception
    {
        int s = site();
        assertEquals(0, call("Resource", "newFolder", integer(s), str(C + "sub"), integer(0)));
        assertEquals(0, call("Resource", "copy", integer(s), str(C + "style.css"), str(C + "sub/copy.css"), integer(0), bool(false)));
        // Moving copy.css out empties sub, so the listing of sub below shows only the folder
        // itself.
        assertEquals(0, call("Resource", "move", integer(s), str(C + "sub/copy.css"), str(C + "moved.css"), integer(0), strings("$NULL"), bool(false)));
        assertEquals(0, call("Resource", "exploreResourceList", integer(s), str(C + "sub/"), integer(1), integer(0), bool(false)));
        assertEquals(List.of("sub"), values("res.name"));
        // The moved file keeps the content of style.css, which it was copied from.
        assertEquals("body { color: black }", get("Res/web-content/moved.css"));

        assertEquals(0, call("Resource", "delete", integer(s), str(C + "moved.css"), integer(0), strings("$NULL")));
        assertEquals(0, call("Resource", "exploreDeleted", integer(s), str(C), integer(1)));
        // The deleted file is listed under its name by exploreDeleted.
        assertEquals(List.of("moved.css"), values("res.name"));
        assertEquals(0, call("Resource", "undelete", integer(s), str(C + "moved.css")));
        assertEquals(0, call("Resource", "exploreDeleted", integer(s), str(C), integer(1)));
        assertTrue(data().isEmpty());
        // Undelete restores the file's content as well as removing it from the deleted list.
        assertEquals("body { color: black }", get("Res/web-content/moved.css"));
    }
}
