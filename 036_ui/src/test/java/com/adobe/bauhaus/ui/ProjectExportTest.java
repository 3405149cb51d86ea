/*
 * Tests exporting the project Site through the export page and its progress page: to a folder, to
 * a local FTP peer, and to the server's own WebDAV. The WebDAV export targets the project Target.
 * `exportPage` opens the form from the project list. `post` always sends protocol and action first
 * and waits for the job. The three files of Site are checked on disk, or for WebDAV read back
 * through the model.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.controller.imprt.FtpPeer;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.PersistenceComponent;

/** Export of a project behind the progress page: to a folder, to an FTP peer, to the server's own WebDAV. */
public class ProjectExportTest
{
    private static File work;

    @BeforeClass
    public static void start() throws Exception
    {
        // The class shares one server: Site is imported from the work folder and Target is created
        // empty.
        work = new File(ProjectPages.boot(), "work");
        ProjectPages.importProject("Site", work);
        ProjectPages.createProject("Target", "export target");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** from the list to the export page of the project Site */
    private static Browser exportPage(Browser b) throws Exception
    {
        b.get("/admin/projects/projects_list_do_f.do");
        // The list form is posted with the export action and Site ticked.
        b.post("/admin/projects/actionList.do", ProjectPages.tick(b, "export", "Site"));
        assertTrue(b.body, b.body.contains("Export a project") && b.body.contains("<b>Site</b>"));
        return b;
    }

    /** posts the export page with the protocol, the action and the fields given */
    private static Browser post(Browser b, String protocol, String action, String... fields) throws Exception
    {
        // The protocol and action pairs come first. For example, post(b, "file", "cancel") sends
        // exactly protocol=file&action=cancel.
        String[] form = new String[fields.length + 4];
        form[0] = "protocol";
        form[1] = protocol;
        form[2] = "action";
        form[3] = action;
        System.arraycopy(fields, 0, form, 4, fields.length);
        // The post always goes to actionExport.do, whatever the page's form action is.
        return ProjectPages.await(b.post("/admin/export/actionExport.do", form));
    }

    private static void assertExported(File files) throws Exception
    {
        // Paths are relative to the folder named after the project inside the export target.
        assertEquals("<html>home</html>", Files.readString(new File(files, "index.html").toPath()));
        assertEquals("alpha", Files.readString(new File(files, "docs/a.txt").toPath()));
        assertEquals("beta", Files.readString(new File(files, "docs/deep/b.txt").toPath()));
    }

    @Test
    public void exportToFolder() throws Exception
    {
        Browser b = exportPage(Admin.signIn("system", "system"));
        File target = new File(work, "export");
        post(b, "file", "export", "filePath", target.getAbsolutePath());
        assertTrue(b.url, b.url.endsWith("/admin/export/export_project_success.do"));
        assertTrue(b.body, b.body.contains("The project has been exported.") && b.body.contains("<td>Site</td>"));
        // The three files were exported without errors.
        assertEquals("3", b.find("<td id=\"filesOk\">(\\d+)</td>"));
        assertEquals("0", b.find("<td id=\"filesError\">(\\d+)</td>"));
        assertExported(new File(target, "Site"));

        // cancel goes back to the list
        post(exportPage(b), "file", "cancel");
        // Cancel leads back to the project list, shown by its checkboxes.
        assertTrue(b.body, ProjectPages.rows(b).containsKey("Site") && b.body.contains("name=\"formProject[0].checked\""));
    }

    @Test
    public void exportToFtp() throws Exception
    {
        File home = new File(work, "ftphome");
        // The peer serves files from `home`. It is stopped in finally, and the files are checked
        // on disk only afterwards.
        FtpPeer ftp = new FtpPeer(home);
        try
        {
            // choosing the protocol sets its port
            Browser b = exportPage(Admin.signIn("system", "system"));
            // The change action shows the page again with the FTP protocol chosen and its port 21.
            post(b, "ftp", "change", "serverAddress", "127.0.0.1");
            assertTrue(b.body, b.body.contains("name=\"serverPort\" size=\"6\" value=\"21\"")
                && b.body.contains("<option value=\"ftp\" selected=\"selected\">"));

            // a server that does not answer: the export page again, with the error
            String[] server = { "serverAddress", "127.0.0.1", "serverDirectory", "site", "serverUser", FtpPeer.USER,
                "serverPasswd", FtpPeer.PASSWORD, "ftpUsePassiv", "on", "serverPort" };
            // `concat` gives the trailing "serverPort" its value, here 1, where nothing answers.
            post(b, "ftp", "export", concat(server, "1"));
            assertTrue(b.body, b.body.contains("class=\"errors\"") && b.body.contains("Export a project"));
            // The failed export wrote nothing into the peer's folder.
            assertTrue(b.body, !new File(home, "site").exists());

            // With the peer's real port the same fields succeed.
            post(b, "ftp", "export", concat(server, String.valueOf(ftp.port())));
            assertTrue(b.body, b.body.contains("The project has been exported."));
            assertEquals("3", b.find("<td id=\"filesOk\">(\\d+)</td>"));
        }
        finally
        {
            ftp.stop();
        }
        assertExported(new File(home, "site/Site"));
    }

    @Test
    public void exportToWebDav() throws Exception
    {
        Browser b = exportPage(Admin.signIn("system", "system"));
        // Choosing WebDAV shows port 80 before the real port is filled in.
        post(b, "webdav", "change");
        assertTrue(b.body, b.body.contains("name=\"serverPort\" size=\"6\" value=\"80\""));
        // Exports to the server itself on port 3703, under webdav/Target/site, which puts the
        // files into the project Target.
        post(b, "webdav", "export", "serverAddress", "127.0.0.1", "serverPort", "3703", "serverDirectory",
            "webdav/Target/site", "serverUser", "system", "serverPasswd", "system");
        assertTrue(b.body, b.body.contains("The project has been exported."));
        assertEquals("3", b.find("<td id=\"filesOk\">(\\d+)</td>"));

        // The files are read back through the model with a session. The session is released and
        // the context deregistered in finally.
        IProcessContext context = ProjectPages.context();
        ISession session = PersistenceComponent.getSessionManager().getSession();
        try
        {
            IRootContainer files = ProjectFactory.findByName(context, "Target").getRootContainer("files");
            assertEquals("beta", content(files.find(Path.newInstance("site/Site/docs/deep/b.txt"))));
            assertEquals("<html>home</html>", content(files.find(Path.newInstance("site/Site/index.html"))));
        }
        finally
        {
            session.release();
            EventTransaction.deregister(context);
        }
    }

    private static String[] concat(String[] a, String last)
    {
        // The copy is one longer with `last` at the end: 11 server fields plus the port make 12,
        // completing the pair.
        String[] r = java.util.Arrays.copyOf(a, a.length + 1);
        r[a.length] = last;
        return r;
    }

    private static String content(IAsset file) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the head version's content and closes the stream. An asset that is not versioned
        // makes the cast throw.
        try (InputStream in = ((IVersionedAsset) file).getHead().getContent())
        {
            in.transferTo(out);
        }
        // Decoded as UTF-8 to compare with the expected text.
        return out.toString(StandardCharsets.UTF_8);
    }
}
