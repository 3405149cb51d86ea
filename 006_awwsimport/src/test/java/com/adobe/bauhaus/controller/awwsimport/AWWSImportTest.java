/*
 * Boots the components the import and its file listeners need, builds a legacy installation on
 * disk, and drives the controller calls in the order the import pages use them. One test imports
 * two site backups and three users, then checks the projects, file contents, MIME types, settings,
 * user fields and group memberships. The other test checks the error that a missing or empty
 * location gets. The work folder and the controllers are static and shared by the tests; each test
 * gets its own context.
 */
package com.adobe.bauhaus.controller.awwsimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.awwsimport.messages.IMessageCodes;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;

/**
 * The import from a legacy workgroup server installation, driven through the controller calls of
 * the admin interface's import pages: location, choice of site backups (with their assigned
 * users), import of the users and of the backups. The installation is built by the test: folder
 * tree, settings, DTD, two site backups and the H2 database the replacement driver opens.
 */
public class AWWSImportTest
{
    private static File work;
    private static IUserController users;
    private static IAWWSController awwsCtl;
    private IProcessContext context;

    @BeforeClass
    public static void start() throws Exception
    {
        // boot returns the server's root folder, under which the work folder lies.
        File root = TestServer.boot("016_core", "037_utils", "024_model", "026_persistence", "027_processqueue",
            "001_accesscontrol", "008_core", "004_internal", "012_project", "006_awwsimport",
            // the listeners that read the type of a saved file, and the parts they need
            "005_asset", "038_webapp", "035_soapdime", "034_soap", "021_project", "028_refparser",
            "025_nativecomm", "022_metadata", "032_thumbnail");
        // Both tests write their folders under this folder.
        work = new File(root, "work");
        users = (IUserController) ComponentMgrFactory.getInstance().getExtension(IUserController.class);
        awwsCtl = (IAWWSController) ComponentMgrFactory.getInstance().getExtension(IAWWSController.class);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    @Before
    public void signIn() throws Exception
    {
        context = ContextFactory.create(users.getUser(null, "system"), Locale.ENGLISH);
    }

    @After
    public void signOut()
    {
        EventTransaction.deregister(context);
    }

    /** Two sites and three users: projects, files with content, users and their assignments. */
    @Test
    public void installationWithTwoSitesAndThreeUsersIsImported() throws Exception
    {
        // The installation is built under work/awws, and its path is then given to the controller.
        File awws = legacyInstallation(new File(work, "awws"));

        // The payload of a successful status is an IAWWS listing the site backups found at the
        // location.
        IStatus status = awwsCtl.createAWWSFromLocation(context, Path.newInstance(awws.getAbsolutePath()));
        assertTrue(status.toString(), status.isOK());
        IAWWSProjectBackup[] backups = ((IAWWS) status.getPayload()).getProjectBackups();
        // The names are sorted before comparing, so the check does not depend on the order the
        // backups are listed in.
        assertEquals(Arrays.asList("News", "Shop"),
            Arrays.stream(backups).map(IAWWSProjectBackup::getProjectName).sorted().collect(Collectors.toList()));
        for (IAWWSProjectBackup backup : backups)
        {
            // Every backup is marked to include its assigned users before any import call; the
            // group checks below are made with this flag set.
            backup.setIncludeAssignedUser(true);
        }

        // the last page imports the users first, then the chosen backups
        status = awwsCtl.importAllUser(context);
        assertTrue(status.toString(), status.isOK());
        // Three of the five table rows come back: alice, bob and carol; Administrator and guest
        // are not in the payload.
        assertEquals(3, ((IUser[]) status.getPayload()).length);
        status = awwsCtl.importAWWSProjectBackup(context, backups);
        assertTrue(status.toString(), status.isOK());

        IProject shop = ProjectFactory.findByName(null, "Shop");
        IProject news = ProjectFactory.findByName(null, "News");
        assertNotNull(shop);
        assertNotNull(news);
        // The urlpath web-content/index.html lands under the project's files root, and its content
        // is the text written to Shop@@1/web-content/index.html.
        assertEquals("<html>shop</html>", content(shop, "/files/web-content/index.html"));
        assertEquals("GIF89a", content(shop, "/files/web-content/images/logo.gif"));
        assertEquals("<html>news</html>", content(news, "/files/web-content/index.html"));
        // The MIME type follows the file name: index.html gives text/html and logo.gif gives
        // image/gif.
        assertEquals("text/html", ((IFile) shop.find("/files/web-content/index.html")).getMimeType().getName());
        assertEquals("image/gif", ((IFile) shop.find("/files/web-content/images/logo.gif")).getMimeType().getName());
        // The settings section is stored under its section name and holds the whole sitesettings
        // document from the CDATA block.
        assertTrue(shop.getSettingsSectionValue("urlhandling").startsWith("<sitesettings section=\"urlhandling\""));

        IUser alice = users.getUser(null, "alice");
        assertEquals("Alice Archer", alice.getDisplayname());
        assertEquals("alice@example.org", alice.getEmail());
        assertEquals("User", alice.getSystemRole().getName());
        // The password is imported as it appears in the table.
        assertEquals("pw-a", users.getPassword(null, "alice"));
        assertTrue(groups("alice").contains("Shop"));
        // bob is listed in both backups, so he is in both groups.
        assertTrue(groups("bob").containsAll(Arrays.asList("Shop", "News")));
        assertTrue(groups("carol").contains("News"));
        // carol is listed only in News, so she is not in Shop.
        assertFalse(groups("carol").contains("Shop"));
        // guest is assigned to Shop but is not created as a user.
        assertNull(users.getUser(null, "guest"));
    }

    /** A location without an installation: error 500 with the bundle's message. */
    @Test
    public void invalidLocationIsReported() throws Exception
    {
        // Covers a folder that does not exist and one that exists but is empty; both must give the
        // same code and message.
        File empty = new File(work, "empty");
        empty.mkdirs();
        for (File location : new File[] { new File(work, "missing"), empty })
        {
            IStatus status = awwsCtl.createAWWSFromLocation(context, Path.newInstance(location.getAbsolutePath()));
            assertFalse(status.isOK());
            assertEquals(IMessageCodes.AWWSImport.NO_VALID_LOCATION_ERRORCODE, status.getCode());
            // The English text is expected because the context's locale is ENGLISH.
            assertEquals("The given location does not contain a valid installation of the workgroup server.",
                status.getMessage());
        }
    }

    private static List<String> groups(String login)
    {
        return Arrays.stream(users.getUser(null, login).getGroups()).map(IGroup::getName).collect(Collectors.toList());
    }

    private static String content(IProject project, String path) throws Exception
    {
        // The path is absolute within the project and also serves as the assertion message.
        IFile file = (IFile) project.find(path);
        assertNotNull(path, file);
        // read(byte[]): the store's stream opens its file on first read (readAllBytes would not)
        try (InputStream in = file.getHead().getContent())
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops when read returns -1 at the end of the stream; the buffer is 4096
            // bytes.
            for (int n; (n = in.read(buffer)) > 0;)
            {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8, the same charset Files.writeString uses in write.
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** Folder tree, config.properties, DTD, backups of "Shop" and "News", the user database. */
    public static File legacyInstallation(File awws) throws Exception
    {
        File webinf = new File(awws, "webapps/contact/WEB-INF");
        write(new File(webinf, "classes/com/adobe/asn/asnVersionInfo_0100.class"), "");
        // dataroot wgdata and backupsRoot backups give the wgdata/backups folder that the backups
        // are written to below.
        write(new File(webinf, "datamodel/config.properties"), "system.dataroot=wgdata\nsystem.backupsRoot=backups\n");
        // The DTD is written to the dtd folder, and each .smd file refers to it by the file name
        // sitemetadata.dtd; its content model fixes the element order that smd produces.
        write(new File(webinf, "dtd/sitemetadata.dtd"),
            "<!ELEMENT sitemetadata (site, settings?, siteusers?, resources?)>\n"
            + "<!ATTLIST sitemetadata sitename CDATA #REQUIRED>\n"
            + "<!ELEMENT site EMPTY>\n"
            + "<!ELEMENT settings (setting*)>\n<!ELEMENT setting (data)>\n<!ELEMENT data (#PCDATA)>\n"
            + "<!ELEMENT siteusers (siteuser*)>\n<!ELEMENT siteuser (username)>\n<!ELEMENT username (#PCDATA)>\n"
            + "<!ELEMENT resources (resource*)>\n<!ELEMENT resource (urlpath)>\n<!ELEMENT urlpath (#PCDATA)>\n");

        File backups = new File(awws, "wgdata/backups");
        // guest (id 42) is assigned to Shop but is not among the users the import reads
        write(new File(backups, "Shop@@1.smd"), smd("Shop", new String[] { "alice", "bob", "guest" },
            "web-content/index.html", "web-content/images/logo.gif"));
        // Each backup's content lies in a folder named like its .smd file without the extension,
        // and the urlpaths are relative to that folder.
        write(new File(backups, "Shop@@1/web-content/index.html"), "<html>shop</html>");
        write(new File(backups, "Shop@@1/web-content/images/logo.gif"), "GIF89a");
        write(new File(backups, "News@@2.smd"), smd("News", new String[] { "bob", "carol" }, "web-content/index.html"));
        write(new File(backups, "News@@2/web-content/index.html"), "<html>news</html>");

        // the database folder the code derives: <root>/wgdata/database/<win|mac>
        String platform = System.getProperty("os.name").startsWith("Windows") ? "win" : "mac";
        File database = new File(awws, "wgdata/database/" + platform);
        database.mkdirs();
        // H2 file database named wg under the platform folder; NON_KEYWORDS=USER lets the table be
        // called user. create table is unconditional, so the database must not exist yet.
        try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + database.getAbsolutePath()
                + "/wg;NON_KEYWORDS=USER", "Administrator", "");
             Statement s = c.createStatement())
        {
            s.execute("create table user (id int primary key, Name varchar(64), Displayname varchar(128),"
                + " Password varchar(64), Phone varchar(32), Email varchar(128))");
            // Ids 1 and 42 are the Administrator and guest rows; 43 to 45 are the three users the
            // import is expected to create.
            s.execute("insert into user values (1, 'Administrator', 'Administrator', '', '', ''),"
                + " (42, 'guest', 'Guest', '', '', ''),"
                + " (43, 'alice', 'Alice Archer', 'pw-a', '111', 'alice@example.org'),"
                + " (44, 'bob', 'Bob Baker', 'pw-b', '222', 'bob@example.org'),"
                + " (45, 'carol', 'Carol Cook', 'pw-c', '333', 'carol@example.org')");
        }
        return awws;
    }

    private static String smd(String site, String[] siteUsers, String... urlpaths)
    {
        // Elements are built in the DTD's order, and the settings data goes in CDATA, so the
        // nested sitesettings document is kept as text.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE sitemetadata SYSTEM \"sitemetadata.dtd\">\n"
            + "<sitemetadata sitename=\"" + site + "\">\n  <site/>\n"
            + "  <settings><setting><data><![CDATA[<sitesettings section=\"urlhandling\" version=\"1.0\">"
            + "<attributes/></sitesettings>]]></data></setting></settings>\n  <siteusers>\n");
        for (String user : siteUsers)
        {
            // User names and urlpaths are appended without escaping, so they must not contain XML
            // special characters.
            xml.append("    <siteuser><username>").append(user).append("</username></siteuser>\n");
        }
        xml.append("  </siteusers>\n  <resources>\n");
        for (String urlpath : urlpaths)
        {
            xml.append("    <resource><urlpath>").append(urlpath).append("</urlpath></resource>\n");
        }
        return xml.append("  </resources>\n</sitemetadata>\n").toString();
    }

    private static void write(File f, String text) throws Exception
    {
        // Parent folders are created first; writeString writes UTF-8 and overwrites an existing
        // file.
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
    }
}
