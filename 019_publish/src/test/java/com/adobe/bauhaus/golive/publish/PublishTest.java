/*
 * Boots the test server with its components and builds one shared site over SOAP and WebDAV, then
 * publishes that site through publish servers of several kinds and checks the files that arrive.
 * start creates Pubsite and puts into it a home page, a sub page, a logo, and a page in web-data
 * that only the home page links to. It then waits until the background link parsing reports that
 * page as the orphan. site, orphanId, work and the FTP peer are shared by every test. Each test
 * makes its own publish server and target, so the files a test checks come from its own publish.
 * The last test reads the execution, log and state items straight from the model.
 */
package com.adobe.bauhaus.golive.publish;

import static com.adobe.bauhaus.soapdime.SoapClient.bean;
import static com.adobe.bauhaus.soapdime.SoapClient.bool;
import static com.adobe.bauhaus.soapdime.SoapClient.field;
import static com.adobe.bauhaus.soapdime.SoapClient.integer;
import static com.adobe.bauhaus.soapdime.SoapClient.str;
import static com.adobe.bauhaus.soapdime.SoapClient.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.golive.util.SimpleEncryption;
import com.adobe.bauhaus.controller.imprt.FtpPeer;
import com.adobe.bauhaus.controller.publish.IPublishController;
import com.adobe.bauhaus.controller.publish.messages.IPublishControllerCodes;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishExecution;
import com.adobe.bauhaus.model.publish.IPublishLog;
import com.adobe.bauhaus.model.publish.IPublishStateItem;
import com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory;
import com.adobe.bauhaus.model.publish.PublishLog;

/**
 * Publishing a site through the site API's SOAP on the server running in Tomcat: publish servers,
 * publishing to a folder, to an FTP peer and to WebDAV (links to files outside the site's content
 * rewritten as the site's URL settings say), publishing only what changed, publishing a selection,
 * and the publish log and state items that the report reads. The site's files arrive over the
 * server's WebDAV.
 */
public class PublishTest
{
    /**
     * Every URL, WebDAV path and project lookup below is built from this one site name.
     */
    static final String SITE = "Pubsite";
    static final String CONTENT = "file:///" + SITE + "/web-content/";
    /**
     * The comment in the home page is there for the stripping checks, and its link into web-data
     * points outside the content folder, which makes extra page.html the orphan that publishing
     * places in other/.
     */
    static final String INDEX = "<html><head><title>Home</title></head><body><!-- note -->"
        + "<a href=\"sub/page.html\">Sub</a> <img src=\"images/logo.gif\"> <a href=\"../web-data/extra%20page.html\">Extra</a>"
        + "</body></html>";
    static final String PAGE = "<html><body><a href=\"../index.html\">Home</a><img src=\"../images/logo.gif\"></body></html>";
    static final String EXTRA = "<html><body><a href=\"../web-content/index.html\">Back</a></body></html>";
    /**
     * Compared byte for byte after publishing, to show the binary file arrives unchanged.
     */
    static final byte[] LOGO = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0, ';' };

    /**
     * One client, and so one cached WebDAV challenge, serves start and all the tests.
     */
    static final SiteClient client = new SiteClient();
    /**
     * Set once by start and read by every test; site is the id of Pubsite, and orphanId is the
     * resource id that prefixes the orphan's published file name.
     */
    static int site;
    static int orphanId;
    static File work;
    static FtpPeer ftp;

    @BeforeClass
    public static void start() throws Exception
    {
        // The folder, FTP and selection targets of the tests are all created below this work
        // folder.
        work = new File(TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "014_server", "003_catalina",
            "038_webapp", "035_soapdime", "005_asset", "012_project", "034_soap", "028_refparser", "011_link",
            "025_nativecomm", "030_nativeparser", "029_golive", "013_publish", "009_golive", "018_golive",
            "019_publish", "039_webdav"), "work");
        assertEquals(0, client.call("Site", "newSite2", str(SITE), str("publishing"), bool(true), "<p xsi:nil=\"true\"/>"));
        site = Integer.parseInt(client.field("site.id").get(0));
        // Dividing the status by 100 accepts any 2xx answer, such as 201 for a created collection
        // or file; the folders are made before the files put into them.
        assertEquals(2, client.dav("MKCOL", SITE + "/web-content/images", null) / 100);
        assertEquals(2, client.dav("MKCOL", SITE + "/web-content/sub", null) / 100);
        assertEquals(2, client.dav("PUT", SITE + "/web-content/images/logo.gif", LOGO) / 100);
        assertEquals(2, client.dav("PUT", SITE + "/web-data/extra%20page.html", bytes(EXTRA)) / 100);
        assertEquals(2, client.dav("PUT", SITE + "/web-content/sub/page.html", bytes(PAGE)) / 100);
        // index.html is put last, after every file it links to already exists.
        assertEquals(2, client.dav("PUT", SITE + "/web-content/index.html", bytes(INDEX)) / 100);
        // the links are parsed in the background: the orphan is known once the home page's links are
        for (int i = 0; i < 300; i++)
        {
            // Polls up to 300 times, 200 ms apart (about 60 s); if no orphan appears, field()
            // answers an empty list and get(0) below fails the setup.
            assertEquals(0, client.call("ResourceLink", "getValidOrphanRefs", integer(site)));
            if (!client.field("res.id").isEmpty())
            {
                break;
            }
            Thread.sleep(200);
        }
        orphanId = Integer.parseInt(client.field("res.id").get(0));
        // The FTP peer serves work/ftp, which the FTP test reaches as root path /site, that is
        // work/ftp/site on disk.
        ftp = new FtpPeer(new File(work, "ftp"));
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // ftp is null when start failed before creating it; the server is stopped in either case.
        if (ftp != null)
        {
            ftp.stop();
        }
        TestServer.stop();
    }

    static byte[] bytes(String s)
    {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Export settings: every page (not only referenced ones), with the markup stripping set. */
    static String export(boolean strip)
    {
        // strip sets the three stripping flags together, so export(true) yields stripComments,
        // stripSpaces and stripSpecial all set to true, while publishOrphan stays true in both
        // cases.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><sitesettings section=\"export\" version=\"1.0\">"
            + "<attributes hierarchy=\"0\" honorPublishGroups=\"false\" honorPublishPages=\"false\""
            + " mediaFolder=\"media\" otherFolder=\"other\" pagesFolder=\"pages\" publishOnlyReferenced=\"false\""
            + " publishOrphan=\"true\" showDialog=\"false\" flattenScriptLib=\"false\" stripComments=\"" + strip
            + "\" stripSpaces=\"" + strip + "\" stripSpecial=\"" + strip + "\" stripMediaFiles=\"false\""
            + " reWritePDFFiles=\"false\"/></sitesettings>";
    }

    /** Creates a publish server of the site over SOAP; answers its id. */
    static int server(String name, String url, String path, String user, String password) throws Exception
    {
        // A null password is sent as null; any other password is encrypted with the user as the
        // second argument before it is sent.
        int code = client.call("PublishServer", "create", bean("p", SiteClient.API, "GLPublishServer",
            field("pubserv.siteid", "int", site), field("pubserv.name", "string", name),
            field("pubserv.info", "string", "test"), field("pubserv.ftpserver", "string", url),
            field("pubserv.ftprootpath", "string", path), field("pubserv.ftpuser", "string", user),
            field("pubserv.ftppassword", "string", password == null ? null : SimpleEncryption.encrypt(password, user)),
            field("pubserv.ftpflagpassiv", "boolean", true), field("pubserv.isdefault", "boolean", false)));
        // On a failing code the assertion message is the whole last answer, which shows the
        // server's reason.
        assertEquals(client.xml(), 0, code);
        return Integer.parseInt(client.field("pubserv.id").get(0));
    }

    /**
     * A null root publishes the whole site, and modified true sends only the files that changed;
     * the settings travel as Base64 bytes.
     */
    static int publishSite(int server, String root, boolean modified, String settings) throws Exception
    {
        return client.call("Publish", "publishSite", integer(site), integer(server), str(root), bool(modified),
            SiteClient.bytes(settings));
    }

    /** The files below a folder, as relative paths. */
    static TreeSet<String> files(File dir) throws Exception
    {
        // The paths are relative to dir, so they compare directly with names such as
        // sub/page.html; the stream is closed by try-with-resources.
        try (Stream<Path> s = Files.walk(dir.toPath()))
        {
            return s.filter(Files::isRegularFile).map(p -> dir.toPath().relativize(p).toString())
                .collect(Collectors.toCollection(TreeSet::new));
        }
    }

    static void clear(File dir) throws Exception
    {
        try (Stream<Path> s = Files.walk(dir.toPath()))
        {
            // Only regular files are deleted and the folders stay, so files() afterwards sees only
            // what a later publish writes.
            s.filter(Files::isRegularFile).forEach(p -> p.toFile().delete());
        }
    }

    static String read(File f) throws Exception
    {
        return Files.readString(f.toPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void publishServersCreatedSearchedSavedDeleted() throws Exception
    {
        int id = server("Stage", "ftp://127.0.0.1:2121", "/www", "anna", "pw_1");
        assertEquals(0, client.call("PublishServer", "search", integer(site)));
        assertTrue(client.field("pubserv.name").contains("Stage"));

        // Saving with the same id renames the server to Live and moves its root to /live; the
        // search that follows must list Live and no longer list Stage.
        assertEquals(0, client.call("PublishServer", "save", bean("p", SiteClient.API, "GLPublishServer",
            field("pubserv.id", "int", id), field("pubserv.siteid", "int", site), field("pubserv.name", "string", "Live"),
            field("pubserv.ftpserver", "string", "ftp://127.0.0.1:2121"), field("pubserv.ftprootpath", "string", "/live"))));
        assertEquals(0, client.call("PublishServer", "search", integer(site)));
        List<String> names = client.field("pubserv.name");
        // field() answers one value per entry in the same order, so the index of Live among the
        // names picks its root path.
        assertEquals("/live", client.field("pubserv.ftprootpath").get(names.indexOf("Live")));
        assertFalse(names.contains("Stage"));

        // the password rule of the publish controller
        assertEquals(IPublishControllerCodes.PWNotMatchPattern.CODE, client.call("PublishServer", "create", bean("p", SiteClient.API, "GLPublishServer",
            field("pubserv.siteid", "int", site), field("pubserv.name", "string", "Bad"),
            field("pubserv.ftpserver", "string", "ftp://127.0.0.1"), field("pubserv.ftprootpath", "string", "/"),
            field("pubserv.ftpuser", "string", "u"), field("pubserv.ftppassword", "string", SimpleEncryption.encrypt("a b", "u")))));

        // delete takes both the server id and the site id.
        assertEquals(0, client.call("PublishServer", "delete", integer(id), integer(site)));
        assertEquals(0, client.call("PublishServer", "search", integer(site)));
        assertFalse(client.field("pubserv.name").contains("Live"));
    }

    @Test
    public void siteToFolderThenOnlyChanges() throws Exception
    {
        File target = new File(work, "folder");
        target.mkdirs();
        int server = server("Folder", "file:///", target.getAbsolutePath(), "", "");
        // The first publish, with modified false, sends every page, the logo and the orphan.
        assertEquals(0, publishSite(server, null, false, export(false)));
        // With an orphanId of 42, the orphan lands on disk as other/42extra page.html, and the
        // home page links to it as other/42extra%20page.html.
        String other = "other/" + orphanId + "extra page.html";
        assertEquals(new TreeSet<>(List.of("index.html", "images/logo.gif", "sub/page.html", other)), files(target));
        // the link to the orphan follows it to other/, percent-escaped as the site's URL handling says
        String index = read(new File(target, "index.html"));
        assertTrue(index, index.contains("href=\"other/" + orphanId + "extra%20page.html\""));
        assertTrue(index, index.contains("<!-- note -->") && index.contains("href=\"sub/page.html\""));
        assertEquals(PAGE, read(new File(target, "sub/page.html")));
        // The orphan's link ../web-content/index.html must have been rewritten to ../index.html
        // for its new place in other/.
        assertTrue(read(new File(target, other)).contains("href=\"../index.html\""));

        // a second publish of the modified files sends only the changed page
        clear(target);
        // Only the sub page changes here, Home becoming Start; because the target was cleared
        // first, any file found afterwards was sent by this publish.
        assertEquals(2, client.dav("PUT", SITE + "/web-content/sub/page.html", bytes(PAGE.replace("Home", "Start"))) / 100);
        assertEquals(0, publishSite(server, null, true, export(false)));
        assertEquals(new TreeSet<>(List.of("sub/page.html")), files(target));
        assertTrue(read(new File(target, "sub/page.html")).contains("Start"));
    }

    @Test
    public void siteToFtpWithEscapedSettings() throws Exception
    {
        File home = new File(work, "ftp/site");
        home.mkdirs();
        int server = server("Ftp", "ftp://127.0.0.1:" + ftp.port(), "/site", FtpPeer.USER, FtpPeer.PASSWORD);
        // the client may send the settings %HH-escaped; here the markup stripping is on
        String escaped = URLEncoder.encode(export(true), "UTF-8").replace("+", "%20");
        // URLEncoder writes spaces as +, so they are turned into %20; the escaped settings must
        // publish just as plain ones do.
        assertEquals(0, publishSite(server, null, false, escaped));
        assertEquals(new TreeSet<>(List.of("index.html", "images/logo.gif", "sub/page.html",
            "other/" + orphanId + "extra page.html")), files(home));
        String index = read(new File(home, "index.html"));
        assertTrue(index, index.contains("href=\"other/" + orphanId + "extra%20page.html\""));
        // With stripping on, the home page's comment is gone, unlike in the folder publish.
        assertFalse(index, index.contains("<!-- note -->"));
        assertTrue(Arrays.equals(LOGO, Files.readAllBytes(new File(home, "images/logo.gif").toPath())));
    }

    @Test
    public void siteToWebDav() throws Exception
    {
        // the target: another site of this server, reached over its WebDAV
        assertEquals(0, client.call("Site", "newSite2", str("Davsite"), str("target"), bool(false), "<p xsi:nil=\"true\"/>"));
        // Port 3703 is this same server; the root path sends the publish into the content folder
        // of Davsite over WebDAV, as user system.
        int server = server("Dav", "http://127.0.0.1:3703", "/webdav/Davsite/web-content", "system", "system");
        assertEquals(0, publishSite(server, null, false, export(false)));
        assertEquals(200, client.dav("GET", "Davsite/web-content/sub/page.html", null));
        // Only the prefix up to the link is checked, so the assertion holds whether or not the
        // folder test has already changed this page's Home text.
        assertTrue(new String(client.body, StandardCharsets.UTF_8).startsWith("<html><body><a href=\"../index.html\">"));
        assertEquals(200, client.dav("GET", "Davsite/web-content/images/logo.gif", null));
        assertTrue(Arrays.equals(LOGO, client.body));
        // The GET path escapes the space in the orphan's published name.
        assertEquals(200, client.dav("GET", "Davsite/web-content/other/" + orphanId + "extra%20page.html", null));
    }

    @Test
    public void selectionAndSelectionRoot() throws Exception
    {
        File target = new File(work, "selection");
        target.mkdirs();
        int server = server("Selection", "file:///", target.getAbsolutePath(), "", "");
        // A selection of one file URL publishes that file alone, at its path below the content
        // folder.
        assertEquals(0, client.call("Publish", "publishSelection", integer(site), integer(server),
            strings(CONTENT + "images/logo.gif"), SiteClient.bytes(export(false))));
        assertEquals(new TreeSet<>(List.of("images/logo.gif")), files(target));

        clear(target);
        // A root of sub/ publishes only that folder, and the published path keeps its sub/ prefix.
        assertEquals(0, publishSite(server, CONTENT + "sub/", false, export(false)));
        assertEquals(new TreeSet<>(List.of("sub/page.html")), files(target));
    }

    @Test
    public void logAndStateItemsRecordWhatWasSent() throws Exception
    {
        File target = new File(work, "logged");
        target.mkdirs();
        int server = server("Logged", "file:///", target.getAbsolutePath(), "", "");
        assertEquals(0, client.call("Publish", "publishSelection", integer(site), integer(server),
            strings(CONTENT + "index.html", CONTENT + "images/logo.gif"), SiteClient.bytes(export(false))));

        // what the publish report reads: the executions of the project's publish server and their logs
        IProcessContext context = ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH);
        try
        {
            // The project carries the site's name; p2ps is its link to the server this test just
            // made.
            Integer project = ProjectFactory.findByName(context, SITE).getId();
            IProjectToPublishServer p2ps = ProjectToPublishServerFactory.findById(context, project, Integer.valueOf(server));
            IPublishController publish = (IPublishController) ComponentMgrFactory.getInstance().getExtension(IPublishController.class);
            // The search covers every execution of the project, including publishes made by other
            // tests, so the executions are filtered by the p2ps id and exactly one must remain.
            IStatus found = publish.findPublishExecution(context, project, null, null);
            assertTrue(found.toString(), found.isOK());
            List<IPublishExecution> executions = new ArrayList<>();
            for (Object o : ((ModelObjectPayload) found.getChildren()[0].getPayload()).getObjects())
            {
                if (((IPublishExecution) o).getProjectPublishServer().getId().equals(p2ps.getId()))
                {
                    executions.add((IPublishExecution) o);
                }
            }
            assertEquals(1, executions.size());
            IPublishExecution execution = executions.get(0);
            // Two file URLs were selected, so two files must have been transferred and none must
            // have failed.
            assertEquals(2, execution.getFilesTransferred());
            assertEquals(0, execution.getFilesTransferError());
            PublishLog.IPublishLogReader log = ((IPublishLog) execution.getProcessLog()).getPublishLogReader();
            TreeSet<String> logged = new TreeSet<>();
            // Each log row must be OK; its URL is the site path, for example
            // /Pubsite/web-content/index.html.
            while (log.loadRow())
            {
                assertTrue(log.getIsOK());
                logged.add(log.getURL());
            }
            assertEquals(new TreeSet<>(List.of("/" + SITE + "/web-content/images/logo.gif", "/" + SITE + "/web-content/index.html")), logged);
            TreeSet<String> items = new TreeSet<>();
            // Each state item must have finished OK with command DONT_DEPLOY, and the set of their
            // URLs must equal the set of logged URLs.
            for (IPublishStateItem item : p2ps.getPublishStateItems())
            {
                assertEquals(IPublishStateItem.TransfereState.FINISHED_OK, item.getDeployState());
                assertEquals(IPublishStateItem.TransferCommand.DONT_DEPLOY, item.getDeployCommand());
                items.add(item.getAssetVersionLastURL().toString());
            }
            assertEquals(logged, items);
        }
        finally
        {
            // Deregistering the context in finally runs even when an assertion above fails.
            EventTransaction.deregister(context);
        }
    }
}
