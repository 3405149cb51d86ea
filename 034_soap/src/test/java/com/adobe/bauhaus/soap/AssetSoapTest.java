package com.adobe.bauhaus.soap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.soapdime.SoapClient;

/** The asset jobs of the SOAP package, over HTTP (DIME for contents) on the running server. */
public class AssetSoapTest
{
    /**
     * Namespace of every SOAP method called here and of the bean and array types built for those
     * calls.
     */
    static final String NS = "urn:bauhaus-soap";

    /**
     * Shared by all tests as the system user; each call replaces its status, doc and attachments,
     * and the client keeps the Digest challenge from its first 401 for the requests that follow.
     */
    static final SoapClient c = new SoapClient("system", "system");

    @BeforeClass
    public static void start() throws Exception
    {
        // Boots the server with a web container and this module list before any test runs; stop in
        // AfterClass shuts it down again.
        TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "014_server",
            "003_catalina", "038_webapp", "035_soapdime", "005_asset", "012_project", "034_soap");
        IUserController uc = (IUserController) ComponentMgrFactory.getInstance().getExtension(IUserController.class);
        // A process context of the system user, needed to create the project directly through the
        // controller instead of over SOAP.
        IProcessContext context = ContextFactory.create(uc.getUser(null, "system"), Locale.ENGLISH);
        try
        {
            IProjectController pc = (IProjectController) ComponentMgrFactory.getInstance()
                .getExtension(IProjectController.class);
            assertTrue(pc.createProject(context, "Assets", "", true, null).isOK());
        }
        finally
        {
            // Runs whether or not the assertion passed, so the context is deregistered from
            // EventTransaction before the tests start.
            EventTransaction.deregister(context);
        }
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** The asset at this URI, as exploreAssetByURI answers it. */
    static Element find(String uri) throws Exception
    {
        // Depth 0 and showDeleted false with no cache names, so the first entry of the value array
        // is the asset itself.
        c.call(NS, "exploreAssetByURI", SoapClient.str(uri), SoapClient.integer(0), SoapClient.bool(false),
            SoapClient.strings());
        // Throws an AssertionError carrying the answer envelope unless the result status is 0, for
        // example when nothing is at the URI.
        c.ok();
        return c.values().get(0);
    }

    static List<String> names(List<Element> values)
    {
        List<String> names = new ArrayList<>();
        for (Element e : values)
        {
            // A missing name child adds null rather than skipping the entry, so the list has one
            // entry per value element.
            names.add(SoapClient.childText(e, "name"));
        }
        return names;
    }

    static String type(Element e)
    {
        // An xsi:type such as ns1:SFile yields SFile; without a colon indexOf gives -1, so the
        // whole string is kept, and a missing attribute yields an empty string.
        String t = e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
        return t.substring(t.indexOf(':') + 1);
    }

    /** An array parameter holding the given answer objects (of one type). */
    static String refs(Element... items)
    {
        // At least one item is needed, because the array type is taken from items[0]; each item is
        // sent back by its identifying fields through SoapClient.ref.
        String[] r = new String[items.length];
        for (int i = 0; i < items.length; i++)
        {
            r[i] = SoapClient.ref("item", items[i]);
        }
        return SoapClient.array(NS, type(items[0]), r);
    }

    /** A new folder below the files root of the project. */
    static Element folder(String name) throws Exception
    {
        // The project root is fetched first so that its uri, name and cache fields identify the
        // parent; the description is nil and no extra caches are asked for.
        c.call(NS, "createFileContainer", SoapClient.ref("p", find("files:///Assets")), SoapClient.str(name),
            SoapClient.str(null), SoapClient.strings());
        c.ok();
        return find("files:///Assets/" + name + "/");
    }

    /** Adds a file with this content below the folder (DIME upload) and answers it. */
    static Element addFile(Element folder, String name, String content) throws Exception
    {
        // the new file is named by the folder's URI and its name (the folder is sent by its URI)
        c.dime(NS, "addFile", new byte[][] { content.getBytes(StandardCharsets.UTF_8) },
            SoapClient.bean("p", NS, "SFileContainer", SoapClient.field("uri", "string", SoapClient.childText(folder, "uri"))),
            SoapClient.str(name), SoapClient.binary("p", "ATT1"), SoapClient.str(null), SoapClient.str("added"));
        // The content is the only DIME part, so it goes out as ATT1, the id that the binary
        // parameter refers to.
        c.ok();
        return find(SoapClient.childText(folder, "uri") + name);
    }

    static String contents(Element file) throws Exception
    {
        // a client without the content (no content cache) asks for it
        c.call(NS, "getAssetContents", SoapClient.array(NS, "SFile", SoapClient.bean("item", NS, "SFile",
            SoapClient.field("uri", "string", SoapClient.childText(file, "uri")))), SoapClient.strings("content"));
        // Only the content cache is asked for, and exactly one attachment is expected back; when
        // the count differs, the assertion message shows the envelope.
        c.ok();
        assertEquals(c.answer(), 1, c.attachments.size());
        // The single attachment is decoded as UTF-8, the same encoding the tests use when they
        // send contents.
        return new String(c.attachments.values().iterator().next(), StandardCharsets.UTF_8);
    }

    /** A folder and files are added (addFile, addAssetContents), explored and read back. */
    @Test
    public void addExploreGetContents() throws Exception
    {
        Element docs = folder("docs");
        Element a = addFile(docs, "a.txt", "alpha");
        // b.txt is added by its full path in one SAddReqParams whose content refers to the only
        // DIME part, ATT1.
        c.dime(NS, "addAssetContents", new byte[][] { "beta".getBytes(StandardCharsets.UTF_8) },
            SoapClient.ref("p", docs), SoapClient.array(NS, "SAddReqParams", SoapClient.bean("item", NS, "SAddReqParams",
                SoapClient.field("path", "string", "files:///Assets/docs/b.txt"), SoapClient.field("mimetype", "string", "text/plain"),
                SoapClient.binary("content", "ATT1"))),
            SoapClient.str("two"), SoapClient.bool(true), SoapClient.bool(false), SoapClient.strings());
        c.ok();

        // the client's folder with an outdated basic cache: the server lists what is below it
        c.call(NS, "exploreAssets", SoapClient.array(NS, "SFileContainer", SoapClient.bean("item", NS, "SFileContainer",
            SoapClient.field("uri", "string", "files:///Assets/docs/"), SoapClient.field("basicCache", "string", "old"))),
            SoapClient.integer(1), SoapClient.bool(true), SoapClient.bool(false), SoapClient.strings("basic"));
        c.ok();
        // containsAll checks both names without depending on their order or on any other entries
        // in the listing.
        assertTrue(c.answer(), names(c.values()).containsAll(List.of("a.txt", "b.txt")));
        // The same listing through exploreAssetByURI at depth 1; there is no ok() here, so a
        // failed call shows up only as missing names in the assertion below.
        c.call(NS, "exploreAssetByURI", SoapClient.str("files:///Assets/docs/"), SoapClient.integer(1),
            SoapClient.bool(false), SoapClient.strings());
        assertTrue(names(c.values()).containsAll(List.of("a.txt", "b.txt")));

        assertEquals("alpha", contents(a));
        // b.txt has no answer object yet, so it is found by its URI before its content is read.
        assertEquals("beta", contents(find("files:///Assets/docs/b.txt")));
    }

    /** A new exclusive write lock for an hour, as the client asks for it. */
    static String lock(String name)
    {
        // The timeout is in milliseconds: 3600000 / 1000 = 3600 seconds, which is one hour.
        return SoapClient.bean(name, NS, "SLock", SoapClient.field("lockscope", "string", "exclusive"),
            SoapClient.field("locktype", "string", "write"), SoapClient.field("depth", "int", 0),
            SoapClient.field("timeout", "long", 3600000), SoapClient.field("ownercomment", "string", "test"));
    }

    /** An SGetReqParams/SSaveReqParams-like item naming a file by its URI. */
    static String fileRef(String name, Element file)
    {
        // Names the file by its uri alone, unlike ref, which also sends the name and the cache
        // stamps.
        return SoapClient.bean(name, NS, "SFile", SoapClient.field("uri", "string", SoapClient.childText(file, "uri")));
    }

    /** The lock token of the asset at this URI, or null when it is not locked. */
    static String lockOf(String uri) throws Exception
    {
        // Asks for the basic cache so that the answer carries the identification element whose
        // text is read as the lock token.
        c.call(NS, "exploreAssetByURI", SoapClient.str(uri), SoapClient.integer(0), SoapClient.bool(false),
            SoapClient.strings("basic"));
        c.ok();
        // first searches all descendants, so the token is found wherever identification sits
        // inside the entry; no such element means no lock.
        Element id = SoapClient.first(c.values().get(0), "identification");
        return id == null ? null : id.getTextContent();
    }

    /** SSaveReqParams[] for one file: new content as DIME attachment ATT1 (or none), lock token. */
    static String save(Element file, boolean content, String token)
    {
        // Without content, the empty string adds no content element, and a null token becomes a
        // nil locktoken field through field.
        return SoapClient.array(NS, "SSaveReqParams", SoapClient.bean("item", NS, "SSaveReqParams", fileRef("asset", file),
            content ? SoapClient.binary("content", "ATT1") : "", SoapClient.field("mimetype", "string", "text/plain"),
            SoapClient.field("locktoken", "string", token)));
    }

    /** Check out (lock) a file, check in a new version, unlock; lock again and cancel the lock. */
    @Test
    public void checkoutCheckinUnlockCancel() throws Exception
    {
        Element file = addFile(folder("work"), "w.txt", "one");
        String uri = SoapClient.childText(file, "uri");
        c.call(NS, "checkoutAssets", SoapClient.array(NS, "SGetReqParams", SoapClient.bean("item", NS, "SGetReqParams",
            fileRef("asset", file), lock("lock"))), SoapClient.strings("basic"));
        // checkoutAssets takes the file and a new exclusive write lock together in one
        // SGetReqParams.
        c.ok();
        // The token is read back from the server by URI, not taken from the checkout answer.
        String token = lockOf(uri);
        assertTrue(token != null);

        // check in: a new version, and the lock is released
        c.dime(NS, "checkinAssets", new byte[][] { "two".getBytes(StandardCharsets.UTF_8) }, save(file, true, token),
            SoapClient.str("second"), SoapClient.strings(), SoapClient.bool(false));
        // The check-in has to send the token that lockOf returned; the new content two goes out as
        // ATT1.
        c.ok();
        assertEquals("two", contents(find(uri)));
        assertEquals(null, lockOf(uri));

        // lock, then unlock
        c.call(NS, "lockAssets", SoapClient.array(NS, "SLockReqParams", SoapClient.bean("item", NS, "SLockReqParams",
            fileRef("asset", file), lock("lock"))), SoapClient.strings());
        // lockAssets takes the same SLock shape as checkoutAssets but carries no content.
        c.ok();
        token = lockOf(uri);
        assertTrue(token != null);
        // unlockAssets reuses save without content, so only the file and its token are sent in the
        // request item.
        c.call(NS, "unlockAssets", save(file, false, token), SoapClient.str("unlocked"), SoapClient.strings());
        c.ok();
        assertEquals(null, lockOf(uri));

        // lock, then cancel the lock (an administrator's break)
        c.call(NS, "lockAssets", SoapClient.array(NS, "SLockReqParams", SoapClient.bean("item", NS, "SLockReqParams",
            fileRef("asset", file), lock("lock"))), SoapClient.strings());
        c.ok();
        assertTrue(lockOf(uri) != null);
        // cancelLockAssets names only the file and needs no token, unlike unlockAssets.
        c.call(NS, "cancelLockAssets", SoapClient.array(NS, "SFile", fileRef("item", file)), SoapClient.strings());
        c.ok();
        assertEquals(null, lockOf(uri));
    }

    /** Revisions: listed, an old one made current, one deleted, the rest cleaned up. */
    @Test
    public void revisions() throws Exception
    {
        Element file = addFile(folder("revs"), "r.txt", "v1");
        String uri = SoapClient.childText(file, "uri");
        // Two saves without a lock token on top of the content from addFile give v1, v2 and v3 as
        // revisions 1, 2 and 3.
        for (String v : new String[] { "v2", "v3" })
        {
            c.dime(NS, "saveAssetContents", new byte[][] { v.getBytes(StandardCharsets.UTF_8) }, save(file, true, null),
                SoapClient.str(v), SoapClient.bool(false), SoapClient.strings());
            c.ok();
        }
        // exploreRevisions lists the newest revision first.
        assertEquals(List.of("3", "2", "1"), revisions(file));

        // revision 1 becomes the head again (as revision 4)
        c.call(NS, "roleRevisionForward", fileRef("p", file), SoapClient.integer(1), SoapClient.str("back to 1"));
        // No revision is removed by this: the list grows from three entries to four, and the head
        // content reads v1.
        c.ok();
        assertEquals("v1", contents(find(uri)));
        assertEquals(List.of("4", "3", "2", "1"), revisions(file));

        // revision 2 deleted; then all but the newest cleaned up
        c.call(NS, "deleteRevisions", SoapClient.array(NS, "SFile", SoapClient.bean("item", NS, "SFile",
            SoapClient.field("structureCache", "string", SoapClient.childText(file, "structureCache")),
            SoapClient.field("revnum", "int", 2))));
        // deleteRevisions names the revision by the file's structureCache and revnum 2, not by its
        // uri; only revision 2 disappears from the list.
        c.ok();
        assertEquals(List.of("4", "3", "1"), revisions(file));
        c.call(NS, "cleanupRevisions", SoapClient.array(NS, "SFile", fileRef("item", file)), SoapClient.integer(1),
            SoapClient.str(null));
        // cleanupRevisions with 1 leaves only the newest revision, 4, whose content is still v1.
        c.ok();
        assertEquals(List.of("4"), revisions(file));
        assertEquals("v1", contents(find(uri)));
    }

    static List<String> revisions(Element file) throws Exception
    {
        // Each value entry is one revision; their revnum texts are collected in answer order.
        c.call(NS, "exploreRevisions", SoapClient.array(NS, "SFile", fileRef("item", file)), SoapClient.strings());
        c.ok();
        List<String> revs = new ArrayList<>();
        for (Element e : c.values())
        {
            revs.add(SoapClient.childText(e, "revnum"));
        }
        return revs;
    }

    static String uriOf(String name, String uri)
    {
        // A container named by its URI alone, the form used for copy and move targets.
        return SoapClient.bean(name, NS, "SFileContainer", SoapClient.field("uri", "string", uri));
    }

    static String copyMove(Element file, String newName)
    {
        // Overwrite is false, and the new name applies inside the target container.
        return SoapClient.array(NS, "SCopyMoveReqParams", SoapClient.bean("item", NS, "SCopyMoveReqParams",
            fileRef("asset", file), SoapClient.field("newname", "string", newName),
            SoapClient.field("overwrite", "boolean", false)));
    }

    /** Whether the asset at this URI is found (deleted ones only when asked for). */
    static boolean exists(String uri, boolean showDeleted) throws Exception
    {
        // No ok() here: a failed lookup is a valid answer in this case, so only resultCode
        // decides.
        c.call(NS, "exploreAssetByURI", SoapClient.str(uri), SoapClient.integer(0), SoapClient.bool(showDeleted),
            SoapClient.strings());
        // 0 means found; any other errorcode means not found, and deleted assets count as found
        // only when showDeleted is true.
        return c.resultCode() == 0;
    }

    /** copy and move into another folder; delete and undelete. */
    @Test
    public void copyMoveDeleteUndelete() throws Exception
    {
        Element file = addFile(folder("src"), "c.txt", "copy me");
        // The target folder is created here; its answer is not needed because targets are given by
        // URI.
        folder("dst");
        c.call(NS, "copyAssets", copyMove(file, "c2.txt"), uriOf("p", "files:///Assets/dst/"), SoapClient.strings(),
            SoapClient.strings());
        c.ok();
        assertEquals("copy me", contents(find("files:///Assets/dst/c2.txt")));
        // Copying leaves the source in place.
        assertTrue(exists("files:///Assets/src/c.txt", false));

        c.call(NS, "moveAssets", copyMove(file, "m.txt"), uriOf("p", "files:///Assets/dst/"), SoapClient.strings(),
            SoapClient.str(null), SoapClient.strings());
        c.ok();
        assertEquals("copy me", contents(find("files:///Assets/dst/m.txt")));
        // After the move, the source URI is not found even when deleted assets are shown.
        assertTrue(!exists("files:///Assets/src/c.txt", true));

        // The moved file is re-read, because file still carries the old source uri.
        Element moved = find("files:///Assets/dst/m.txt");
        c.call(NS, "deleteAssets", SoapClient.array(NS, "SDeleteReqParams", SoapClient.bean("item", NS,
            "SDeleteReqParams", fileRef("asset", moved))), SoapClient.bool(false), SoapClient.strings());
        c.ok();
        // After deleteAssets the file is found only when showDeleted is true.
        assertTrue(!exists("files:///Assets/dst/m.txt", false));
        assertTrue(exists("files:///Assets/dst/m.txt", true));
        // undeleteAssets brings the file back at the same URI with its content.
        c.call(NS, "undeleteAssets", SoapClient.array(NS, "SFile", fileRef("item", moved)), SoapClient.strings());
        c.ok();
        assertEquals("copy me", contents(find("files:///Assets/dst/m.txt")));
    }

    /** Persistent properties set and read back; a thumbnail set (DIME) and read back. */
    @Test
    public void propertiesAndThumbnail() throws Exception
    {
        Element file = addFile(folder("props"), "p.txt", "text");
        String uri = SoapClient.childText(file, "uri");
        // array always names its element p, so the inner array is renamed to properties, the field
        // name of SPersistentPropertyReqParams; envelope renumbers only the outer p.
        c.call(NS, "setPersistentProperties", SoapClient.array(NS, "SPersistentPropertyReqParams", SoapClient.bean(
            "item", NS, "SPersistentPropertyReqParams", fileRef("asset", file), SoapClient.array(NS, "SAssetProperty",
                SoapClient.bean("item", NS, "SAssetProperty", SoapClient.field("name", "string", "color"),
                    SoapClient.field("value", "string", "green"))).replaceFirst("^<p ", "<properties ")
                .replaceFirst("</p>$", "</properties>"))));
        c.ok();
        // Asks for the color property by name; the answer entry carries it in a cmetadata element.
        c.call(NS, "getPersistentProperties", SoapClient.array(NS, "SFile", fileRef("item", file)),
            SoapClient.strings("color"));
        c.ok();
        Element property = SoapClient.first(c.values().get(0), "cmetadata");
        // On a mismatch, the assertion message shows the full answer envelope.
        assertEquals(c.answer(), "color", SoapClient.first(property, "name").getTextContent());
        assertEquals("green", SoapClient.first(property, "value").getTextContent());

        // A short byte array sent as image/jpeg; the test only checks that the same bytes come
        // back.
        byte[] jpeg = new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9 };
        // The byte array is ATT1, followed by the integers 16 and 8; the answer read below reports
        // a width of 16.
        c.dime(NS, "setThumbnail", new byte[][] { jpeg }, fileRef("p", file), SoapClient.binary("p", "ATT1"),
            SoapClient.integer(16), SoapClient.integer(8), SoapClient.str("image/jpeg"));
        c.ok();
        // Asking for thumbnail makes the answer carry the width and the image as a single DIME
        // attachment.
        c.call(NS, "exploreAssetByURI", SoapClient.str(uri), SoapClient.integer(0), SoapClient.bool(false),
            SoapClient.strings("thumbnail"));
        c.ok();
        assertEquals(c.answer(), "16", SoapClient.first(c.values().get(0), "width").getTextContent());
        assertEquals(1, c.attachments.size());
        assertArrayEquals(jpeg, c.attachments.values().iterator().next());
    }

    /** A user created over SOAP signs in, joins the project with a role and gets a system role. */
    @Test
    public void users() throws Exception
    {
        // createUser makes a user whose name and password work with Digest right away, as the next
        // call shows.
        c.call(NS, "createUser", SoapClient.str("ann"), SoapClient.str("secret"));
        c.ok();
        SoapClient ann = new SoapClient("ann", "secret");
        ann.call(NS, "getUsers");
        // Status 200 shows the new credentials passed Digest authentication; the call itself
        // answers with an errormessage instead of users.
        assertEquals(200, ann.status);
        assertEquals("not implemented yet", SoapClient.childText(SoapClient.child(
            SoapClient.first(ann.doc.getDocumentElement(), "return"), "status"), "errormessage"));

        String user = SoapClient.bean("p", NS, "SUser", SoapClient.field("name", "string", "ann"));
        // The user is given by name alone; Assets is the project from setup, and Publisher is the
        // project role.
        c.call(NS, "addUserToProject", user, SoapClient.str("Assets"), SoapClient.str("Publisher"));
        c.ok();
        c.call(NS, "setSystemUserRole", user, SoapClient.str("System Administrator"));
        c.ok();

        // The roles are checked in the server's own model through the component manager, not over
        // SOAP.
        IUserController uc = (IUserController) ComponentMgrFactory.getInstance().getExtension(IUserController.class);
        IUser u = uc.getUser(null, "ann");
        assertEquals("System Administrator", u.getSystemRole().getName());
        IProject project = ProjectFactory.findByName(null, "Assets");
        // Only the first project role of the user is checked.
        assertEquals("Publisher", u.getRoles(project)[0].getName());
    }
}
