/*
 * Runs WebDAV requests over HTTP against a server booted once in Tomcat and checks status codes,
 * headers and response bodies. start boots the modules and creates the shared project, and each
 * test then builds its own collection under it (list, docs, meta, cm, lk, del), so no test reads
 * another's files. propfind and lockToken wrap the XML request bodies and assert the expected
 * status before handing back the body or token. Asset-level checks, such as setting a version
 * thumbnail, go through the asset controller inside an event transaction and are then read back
 * over WebDAV.
 */
package com.adobe.bauhaus.webdav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IPersistentPropertyRequest;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.internal.Thumbnail;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The WebDAV jobs, sent as plain HTTP with DIGEST credentials to the server running in Tomcat on
 * 127.0.0.1, on a project created through the project controller.
 */
public class WebDavTest
{
    private static final String PROJECT = "DavDemo";
    /**
     * Every request path in the tests is built from this prefix, which carries the trailing slash
     * a collection href is expected to have.
     */
    private static final String P = "/webdav/" + PROJECT + "/";
    /**
     * Declares the DAV: prefix D and the workgroup prefix W used in the property lists passed to
     * propfind.
     */
    private static final String NS = "xmlns:D=\"DAV:\" xmlns:W=\"http://ns.adobe.com/workgroup/1.0/\"";
    private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

    /**
     * One client as user system is shared by all tests; lockAndUnlock makes a second user's client
     * to check that other users are refused.
     */
    private static final Dav dav = new Dav("system", "system");
    /**
     * Set once in start and reused for the controller calls that go around WebDAV.
     */
    private static IProcessContext context;

    @BeforeClass
    public static void start() throws Exception
    {
        // 022 (with the SOAP parts it needs and the helper program of 025) reads the XMP packet of saved files
        TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence", "001_accesscontrol",
            "027_processqueue", "008_core", "004_internal", "005_asset", "012_project", "014_server",
            "003_catalina", "038_webapp", "035_soapdime", "034_soap", "021_project", "028_refparser",
            "025_nativecomm", "022_metadata", "039_webdav");
        IUserController users = (IUserController) ComponentMgrFactory.getInstance().getExtension(IUserController.class);
        // The context belongs to the system user, the same user the shared client sends requests
        // as.
        context = ContextFactory.create(users.getUser(null, "system"), Locale.ENGLISH);
        IProjectController projects =
            (IProjectController) ComponentMgrFactory.getInstance().getExtension(IProjectController.class);
        try
        {
            assertTrue(projects.createProject(context, PROJECT, "WebDAV test", false, null).isOK());
        }
        finally
        {
            // In finally, so the deregister runs even when project creation fails its assertion.
            EventTransaction.deregister(context);
        }
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Runs after every test in the class has finished, so the server and the project stay up
        // for the whole run.
        TestServer.stop();
    }

    private static byte[] bytes(String s)
    {
        // UTF-8 keeps non-ASCII characters, such as the byte order mark in the XMP packet, as
        // their multi-byte encodings.
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String propfind(String path, String depth, String props) throws Exception
    {
        // A null props list sends no body, which WebDAV treats as an allprop request; otherwise
        // only the named properties are asked for.
        HttpResponse<byte[]> r = dav.send("PROPFIND", path, props == null ? null
            : bytes(XML + "<D:propfind " + NS + "><D:prop>" + props + "</D:prop></D:propfind>"),
            "Depth", depth, "Content-Type", "text/xml; charset=\"utf-8\"");
        // 207 Multi-Status is the only success code accepted, so a failed PROPFIND stops the test
        // here.
        assertEquals(207, r.statusCode());
        return new String(r.body(), StandardCharsets.UTF_8);
    }

    private static String lockToken(String path, String owner) throws Exception
    {
        // Requests an exclusive write lock for one hour with the given owner text.
        HttpResponse<byte[]> r = dav.send("LOCK", path, bytes(XML + "<D:lockinfo xmlns:D=\"DAV:\"><D:lockscope>"
            + "<D:exclusive/></D:lockscope><D:locktype><D:write/></D:locktype><D:owner>" + owner
            + "</D:owner></D:lockinfo>"), "Timeout", "Second-3600", "Content-Type", "text/xml");
        assertEquals(200, r.statusCode());
        String body = new String(r.body(), StandardCharsets.UTF_8);
        // The owner text must come back inside the lockdiscovery element.
        assertTrue(body, body.contains("lockdiscovery") && body.contains(owner));
        assertTrue(body, body.contains("<D:timeout>Second-3600</D:timeout>"));
        // orElseThrow fails the test with NoSuchElementException when the server sends no
        // Lock-Token header.
        return r.headers().firstValue("Lock-Token").orElseThrow();
    }

    @Test
    public void optionsMkcolAndPropfind() throws Exception
    {
        HttpResponse<byte[]> options = dav.send("OPTIONS", P, null);
        assertEquals(200, options.statusCode());
        // "1,2" advertises WebDAV class 1 and class 2, the second of which covers locking.
        assertEquals("1,2", options.headers().firstValue("Dav").orElse(null));
        String allow = options.headers().firstValue("Allow").orElse("");
        for (String m : new String[] { "OPTIONS", "PROPFIND", "PROPPATCH", "MKCOL", "GET", "HEAD", "PUT",
            "DELETE", "COPY", "MOVE", "LOCK", "UNLOCK" })
        {
            // A substring check, so the order and separators in the Allow header don't matter.
            assertTrue(allow, allow.contains(m));
        }

        assertEquals(201, dav.status("MKCOL", P + "list", null));
        // The second MKCOL on the same path must return 405 because the collection already exists.
        assertEquals(405, dav.status("MKCOL", P + "list", null));
        assertEquals(201, dav.status("PUT", P + "list/a.txt", "12345", "Content-Type", "text/plain"));
        assertEquals(201, dav.status("PUT", P + "list/b%20%C3%A4.txt", "b"));
        assertEquals(201, dav.status("PUT", P + "list/x.txt", "text\n<?xpacket begin='\uFEFF' id='W5M0MpCehiHzreSzNTczkc9d'?>"
            + "<x:xmpmeta xmlns:x='adobe:ns:meta/'><rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'>"
            + "<rdf:Description rdf:about='' xmlns:dc='http://purl.org/dc/elements/1.1/'><dc:title><rdf:Alt>"
            + "<rdf:li xml:lang='x-default'>Evening</rdf:li></rdf:Alt></dc:title></rdf:Description></rdf:RDF>"
            + "</x:xmpmeta><?xpacket end='w'?>\n", "Content-Type", "text/plain"));

        // the WebDAV root (for Microsoft clients only) is the share list itself
        HttpResponse<byte[]> root = dav.send("PROPFIND", "/webdav/", null, "Depth", "0", "User-Agent",
            "Microsoft-WebDAV-MiniRedir/10.0");
        assertEquals(207, root.statusCode());
        assertTrue(new String(root.body(), StandardCharsets.UTF_8).contains("<D:href>/webdav/</D:href>"));

        // project, depth 0 (allprop) and 1
        String project0 = propfind(P, "0", null);
        assertTrue(project0, project0.contains("<D:href>" + P + "</D:href>") && project0.contains("<D:collection"));
        // With Depth 0 no member of the project may appear in the response.
        assertFalse(project0, project0.contains("list/"));
        String project1 = propfind(P, "1", "<D:resourcetype/><D:displayname/><W:assetId/>");
        // Depth 1 lists the direct child list/ but not its member a.txt.
        assertTrue(project1, project1.contains(P + "list/") && !project1.contains("a.txt"));
        assertTrue(project1, project1.contains("<D:displayname>" + PROJECT + "</D:displayname>"));
        // The assetId value may be plain digits or digits wrapped in CDATA, and the element may
        // carry attributes, hence the [^>]* before the closing bracket.
        assertTrue(project1, Pattern.compile("assetId[^>]*>(<!\\[CDATA\\[)?\\d+").matcher(project1).find());

        // folder, depth 0 and 1, standard properties
        String folder0 = propfind(P + "list/", "0", "<D:resourcetype/><D:getcontentlength/>");
        assertTrue(folder0, folder0.contains(P + "list/") && !folder0.contains("a.txt"));
        String folder1 = propfind(P + "list/", "1",
            "<D:getcontentlength/><D:getcontenttype/><D:getetag/><D:getlastmodified/><D:creationdate/>");
        assertTrue(folder1, folder1.contains(P + "list/a.txt") && folder1.contains(P + "list/x.txt"));
        assertTrue(folder1, folder1.toLowerCase().contains((P + "list/b%20%c3%a4.txt").toLowerCase()));
        // a.txt holds "12345", so its content length is 5.
        assertTrue(folder1, folder1.contains("<D:getcontentlength>5</D:getcontentlength>"));
        assertTrue(folder1, folder1.contains("<D:getcontenttype>text/plain</D:getcontenttype>"));
        assertTrue(folder1, folder1.contains("<D:getetag>\""));

        // the file's own properties: assetId and the thumbnail of its head version
        IAssetCtl assets = (IAssetCtl) ComponentMgrFactory.getInstance().getExtension(IAssetCtl.class);
        // The asset controller calls run between register and deregister, and the finally releases
        // the transaction even when the call fails.
        EventTransaction.register(context);
        try
        {
            IPersistentPropertyRequest thumb = assets.createPersistentPropertyRequest();
            // Looks up the asset behind list/a.txt through its files URI and attaches a thumbnail
            // holding the bytes of "thumb" to its version.
            thumb.add(assets.getFirstAssetsFromStatus(assets.getAssetsByURI(context,
                URI.newInstance("files:///" + PROJECT + "/list/a.txt"), 0, false)),
                Collections.singletonMap("thumbnail", new Thumbnail(2, 1, bytes("thumb"))));
            assertTrue(assets.setVersionPersistentProperty(context, thumb).isOK());
        }
        finally
        {
            EventTransaction.deregister(context);
        }
        String file = propfind(P + "list/a.txt", "0", "<W:assetId/><W:thumbnail/>");
        assertTrue(file, file.contains("http://ns.adobe.com/workgroup/1.0/"));
        // The thumbnail comes back as the Base64 text of the bytes that were stored.
        assertTrue(file, file.contains(Base64.getEncoder().encodeToString(bytes("thumb"))));
        assertTrue(file, Pattern.compile("assetId[^>]*>(<!\\[CDATA\\[)?\\d+").matcher(file).find());
        String xmp = propfind(P + "list/x.txt", "0", "<W:xmp/>");
        assertTrue(xmp, xmp.contains("xmp") && xmp.contains("Evening") && xmp.contains("dc:title"));
    }

    @Test
    public void putGetHeadAndNewVersion() throws Exception
    {
        assertEquals(201, dav.status("MKCOL", P + "docs", null));
        // 70000 bytes give a body well above a few kilobytes, and the i * 31 pattern makes a byte
        // order mistake visible; for example i = 9 gives 279, stored as the byte 23.
        byte[] first = new byte[70000];
        for (int i = 0; i < first.length; i++)
        {
            first[i] = (byte) (i * 31);
        }
        HttpResponse<byte[]> put = dav.send("PUT", P + "docs/data.bin", first, "Content-Type", "application/octet-stream");
        assertEquals(201, put.statusCode());
        assertNotNull(put.headers().firstValue("ETag").orElse(null));
        byte[] second = bytes("second version");
        HttpResponse<byte[]> put2 = dav.send("PUT", P + "docs/data.bin", second, "Content-Type", "application/octet-stream");
        // A PUT on an existing file returns 204 and stores a new version rather than a new file.
        assertEquals(204, put2.statusCode());

        HttpResponse<byte[]> get = dav.send("GET", P + "docs/data.bin", null);
        assertEquals(200, get.statusCode());
        assertArrayEquals(second, get.body());
        // rev=1 asks for the first version, which must still hold the 70000 original bytes.
        HttpResponse<byte[]> old = dav.send("GET", P + "docs/data.bin?rev=1", null);
        assertArrayEquals(first, old.body());

        HttpResponse<byte[]> head = dav.send("HEAD", P + "docs/data.bin", null);
        assertEquals(200, head.statusCode());
        assertEquals(get.headers().firstValue("ETag"), head.headers().firstValue("ETag"));
        // "second version" is 14 bytes in UTF-8, so HEAD must report 14 without sending a body.
        assertEquals(String.valueOf(second.length), head.headers().firstValue("Content-Length").orElse(null));
        assertEquals(404, dav.status("HEAD", P + "docs/none.bin", null));
    }

    @Test
    public void proppatch() throws Exception
    {
        assertEquals(201, dav.status("MKCOL", P + "meta", null));
        assertEquals(201, dav.status("PUT", P + "meta/p.txt", "p"));
        String z = "xmlns:D=\"DAV:\" xmlns:Z=\"urn:test:z\"";
        HttpResponse<byte[]> set = dav.send("PROPPATCH", P + "meta/p.txt", bytes(XML + "<D:propertyupdate " + z
            + "><D:set><D:prop><Z:Author>Jim</Z:Author></D:prop></D:set></D:propertyupdate>"), "Content-Type", "text/xml");
        assertEquals(207, set.statusCode());
        String setBody = new String(set.body(), StandardCharsets.UTF_8);
        // The regex ignores which prefix the server picks for the Author element; (?s) lets .* run
        // across line breaks.
        assertTrue(setBody, setBody.contains(P + "meta/p.txt")
            && setBody.matches("(?s).*<D:status>HTTP/1.1 200 OK</D:status><D:prop><\\w+:Author/></D:prop>.*"));
        String named = propfind(P + "meta/p.txt", "0", "<Z:Author xmlns:Z=\"urn:test:z\"/>");
        assertTrue(named, named.contains("Author") && named.contains(">Jim<"));
        String all = propfind(P + "meta/p.txt", "0", null);
        // An allprop request must include dead properties set by PROPPATCH, along with their
        // namespace.
        assertTrue(all, all.contains("urn:test:z") && all.contains(">Jim<"));

        assertEquals(207, dav.status("PROPPATCH", P + "meta/p.txt", XML + "<D:propertyupdate " + z
            + "><D:remove><D:prop><Z:Author/></D:prop></D:remove></D:propertyupdate>", "Content-Type", "text/xml"));
        // After the remove, allprop no longer shows the value.
        assertFalse(propfind(P + "meta/p.txt", "0", null).contains("Jim"));

        // two children with the same prefix, declared on the root only, come back as XML
        assertEquals(207, dav.status("PROPPATCH", P + "meta/p.txt", XML + "<D:propertyupdate " + z
            + "><D:set><D:prop><Z:Links><D:href>a</D:href><D:href>b</D:href></Z:Links></D:prop></D:set>"
            + "</D:propertyupdate>", "Content-Type", "text/xml"));
        String links = propfind(P + "meta/p.txt", "0", "<Z:Links xmlns:Z=\"urn:test:z\"/>");
        // The hrefs must come back as elements; an escaped &lt; would mean the children had been
        // stored as text.
        assertTrue(links, links.contains("<D:href>b</D:href>") && !links.contains("&lt;"));
    }

    @Test
    public void copyAndMove() throws Exception
    {
        assertEquals(201, dav.status("MKCOL", P + "cm", null));
        assertEquals(201, dav.status("PUT", P + "cm/a.txt", "A"));
        assertEquals(201, dav.status("PUT", P + "cm/b.txt", "B"));
        // Destination headers need an absolute URL, so the server base is put in front of the
        // path.
        String to = Dav.BASE + P + "cm/";

        assertEquals(201, dav.status("COPY", P + "cm/a.txt", null, "Destination", to + "c.txt"));
        assertEquals("A", dav.text("GET", P + "cm/c.txt", null));
        assertEquals(412, dav.status("COPY", P + "cm/a.txt", null, "Destination", to + "b.txt", "Overwrite", "F"));
        assertEquals("B", dav.text("GET", P + "cm/b.txt", null));
        // Overwriting an existing target returns 204 instead of 201.
        assertEquals(204, dav.status("COPY", P + "cm/a.txt", null, "Destination", to + "b.txt", "Overwrite", "T"));
        assertEquals("A", dav.text("GET", P + "cm/b.txt", null));

        assertEquals(201, dav.status("MOVE", P + "cm/c.txt", null, "Destination", to + "d.txt"));
        assertEquals(404, dav.status("GET", P + "cm/c.txt", null));
        assertEquals("A", dav.text("GET", P + "cm/d.txt", null));
        assertEquals(204, dav.status("PUT", P + "cm/d.txt", "D"));
        assertEquals(412, dav.status("MOVE", P + "cm/d.txt", null, "Destination", to + "b.txt", "Overwrite", "F"));
        assertEquals(204, dav.status("MOVE", P + "cm/d.txt", null, "Destination", to + "b.txt", "Overwrite", "T"));
        assertEquals("D", dav.text("GET", P + "cm/b.txt", null));
        assertEquals(404, dav.status("GET", P + "cm/d.txt", null));
        // A MOVE with no Destination header is refused with 409.
        assertEquals(409, dav.status("MOVE", P + "cm/a.txt", null));
    }

    @Test
    public void lockAndUnlock() throws Exception
    {
        assertEquals(201, dav.status("MKCOL", P + "lk", null));
        assertEquals(201, dav.status("PUT", P + "lk/f.txt", "1"));
        String token = lockToken(P + "lk/f.txt", "system");
        // Expects exactly one opaquelocktoken URI of 36 hex digits and dashes in angle brackets.
        Matcher m = Pattern.compile("<opaquelocktoken:[0-9a-f-]{36}>").matcher(token);
        assertTrue(token, m.matches());
        // the token's UUID carries the time it was made (100 ns since 15 October 1582)
        String[] f = token.substring(17, 53).split("-");
        // The low 12 bits of the third field, the second field and the first field, shifted 48, 32
        // and 0, give the count of 100 ns ticks; dividing by 10000 gives milliseconds, and the
        // subtraction moves them to the Unix epoch.
        long made = ((Long.parseLong(f[2], 16) & 0x0fff) << 48 | Long.parseLong(f[1], 16) << 32
            | Long.parseLong(f[0], 16)) / 10000 - 12219292800000L;
        // The lock time must lie within 600000 ms, ten minutes, of the test's clock.
        assertTrue(token, Math.abs(System.currentTimeMillis() - made) < 600000);

        // Even the lock owner gets 423 when the If header with the token is missing.
        assertEquals(423, dav.status("PUT", P + "lk/f.txt", "2"));
        assertEquals(204, dav.status("PUT", P + "lk/f.txt", "2", "If", "(" + token + ")"));
        Dav bob = new Dav("bob", "bob");
        // Another user is refused with 423 for both writing and deleting while the lock is held.
        assertEquals(423, bob.status("PUT", P + "lk/f.txt", "3"));
        assertEquals(423, bob.status("DELETE", P + "lk/f.txt", null));
        // under the lock the saved bytes wait in the working copy; the unlock checks them in
        assertEquals("1", dav.text("GET", P + "lk/f.txt", null));

        // UNLOCK needs the same token in the Lock-Token header; afterwards the second user reads
        // "2" and can write again.
        assertEquals(204, dav.status("UNLOCK", P + "lk/f.txt", null, "Lock-Token", token));
        assertEquals("2", bob.text("GET", P + "lk/f.txt", null));
        assertEquals(204, bob.status("PUT", P + "lk/f.txt", "4"));
        assertEquals("4", dav.text("GET", P + "lk/f.txt", null));
    }

    @Test
    public void deleteAndRefusals() throws Exception
    {
        assertEquals(201, dav.status("MKCOL", P + "del", null));
        assertEquals(201, dav.status("PUT", P + "del/x.txt", "x"));
        assertEquals(204, dav.status("DELETE", P + "del/x.txt", null));
        assertEquals(404, dav.status("GET", P + "del/x.txt", null));
        // A second DELETE on the same file gives 404.
        assertEquals(404, dav.status("DELETE", P + "del/x.txt", null));
        assertEquals(204, dav.status("DELETE", P + "del", null));
        // The collection is deleted by a path without its trailing slash and is then gone for
        // PROPFIND.
        assertEquals(404, dav.send("PROPFIND", P + "del", null, "Depth", "0").statusCode());

        // MKCOL under a parent that doesn't exist gives 409, and MKCOL with a body gives 415.
        assertEquals(409, dav.status("MKCOL", P + "missing/child", null));
        assertEquals(415, dav.status("MKCOL", P + "body", "not empty"));
        // A file directly under the project root is refused with 409, just like a file in a folder
        // that doesn't exist.
        assertEquals(409, dav.status("PUT", P + "top.txt", "x"));
        assertEquals(409, dav.status("PUT", P + "missing/y.txt", "y"));
        // the project needs no authorization, but a known user with a password gives it
        assertEquals(401, new Dav("system", "wrong").status("MKCOL", P + "other", null));
    }
}
