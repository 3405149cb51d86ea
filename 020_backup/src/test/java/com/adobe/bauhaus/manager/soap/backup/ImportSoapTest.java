/*
 * Boots a server with the SOAP and import modules and writes a local folder tree and an FTP home
 * under the work folder. It then imports them through SOAP into new projects and into a folder of
 * an existing project, reading the imported files back from the model. call sends each request
 * with one client logged in as system, polls pending jobs and requires result code 0. content
 * reads a file's head text by project and path.
 */
package com.adobe.bauhaus.manager.soap.backup;

import static com.adobe.bauhaus.persistence.UnitOfWorkSupport.inUnitOfWork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.utils.UUIDconcatenate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.server.ServerGlobalsFactory;
import com.adobe.bauhaus.soap.component.IErrorCodes;
import com.adobe.bauhaus.soapdime.SoapClient;

/**
 * Import of a folder tree through the SOAP methods of the import controller (in 034's SOAP
 * description, tested here because 034 is built after 010): into a new project
 * (createProjectAndImport) and into a folder of a project (importContent), from a local folder
 * and from an FTP peer.
 */
public class ImportSoapTest
{
    /**
     * One namespace serves both the import methods and job polling.
     */
    static final String NS = "urn:bauhaus-soap";

    static final SoapClient system = new SoapClient("system", "system");

    static File work;

    @BeforeClass
    public static void start() throws Exception
    {
        // The work folder under the server root holds every source the tests import.
        File root = TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "014_server", "003_catalina",
            "038_webapp", "035_soapdime", "005_asset", "012_project", "034_soap", "010_imprt");
        work = new File(root, "work");
        // The sources are written once: tree for local imports, and ftphome for the FTP peer and
        // for the local importContent call that reads ftphome/site by absolute path.
        write(new File(work, "tree/index.html"), "<html>home</html>");
        write(new File(work, "tree/docs/a.txt"), "alpha");
        write(new File(work, "ftphome/site/img/logo.txt"), "logo");
        write(new File(work, "ftphome/site/about.txt"), "about");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    static void write(File f, String text) throws Exception
    {
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
    }

    /** A job's result; a job still pending is polled until it has finished. */
    static void call(String method, String... params) throws Exception
    {
        system.call(NS, method, params);
        // Polls every 200 ms while the answer is JOB_PENDING, taking the job id from the first
        // value's id child. Each response replaces the previous one.
        while (system.status == 200 && system.resultCode() == IErrorCodes.JOB_PENDING)
        {
            Thread.sleep(200);
            String job = SoapClient.childText(system.values().get(0), "id");
            system.call(NS, "getJobStatus", SoapClient.integer(Integer.parseInt(job)));
        }
        assertEquals(200, system.status);
        // A nonzero result code fails here, because none of these calls is expected to report an
        // error.
        assertEquals(0, system.resultCode());
    }

    /** The head content of a file of the project, by its path below the project's files. */
    static String content(String project, String path) throws Exception
    {
        return inUnitOfWork(uow -> {
            IRootContainer files = ProjectFactory.findByName(null, project).getRootContainer("files");
            // assertNotNull uses the path as its message, so a missing import shows which file is
            // absent.
            IAsset asset = files.find(path);
            assertNotNull(path, asset);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The cast requires the path to name a versioned asset, such as a file, not a folder.
            try (InputStream in = ((IVersionedAsset) asset).getHead().getContent())
            {
                in.transferTo(out);
            }
            return out.toString(StandardCharsets.UTF_8);
        });
    }

    @Test
    public void createProjectAndImportFromFolderAndFtp() throws Exception
    {
        // The third argument, the source path, is null, so the folder in the URL itself is
        // imported. Its contents land at the project root, as index.html shows.
        call("createProjectAndImport", SoapClient.str("Local"),
            SoapClient.str("file:///" + new File(work, "tree").getAbsolutePath()), SoapClient.str(null));
        assertEquals("<html>home</html>", content("Local", "index.html"));
        assertEquals("alpha", content("Local", "docs/a.txt"));

        FtpPeer ftp = new FtpPeer(new File(work, "ftphome"));
        try
        {
            // The source path site selects a folder below the peer's home, and its contents, not
            // site itself, become the project root.
            call("createProjectAndImport", SoapClient.str("Remote"), SoapClient.str(ftp.url()), SoapClient.str("site"));
        }
        finally
        {
            // The peer is stopped in finally, and the checks read from the model rather than from
            // the peer.
            ftp.stop();
        }
        assertEquals("about", content("Remote", "about.txt"));
        assertEquals("logo", content("Remote", "img/logo.txt"));
    }

    @Test
    public void importContentIntoAFolderFromFolderAndFtp() throws Exception
    {
        call("createProjectAndImport", SoapClient.str("Target"),
            SoapClient.str("file:///" + new File(work, "tree").getAbsolutePath()), SoapClient.str(null));
        // The target folder is addressed by a global id built from the server's uuid and the docs
        // folder's id, computed in a unit of work.
        String docs = inUnitOfWork(uow -> UUIDconcatenate.createGlobalId(
            ServerGlobalsFactory.get(null).getUuid(),
            ProjectFactory.findByName(null, "Target").getRootContainer("files").find("docs").getId()));
        // The folder is passed as an SFileContainer bean whose structureCache field carries that
        // global id.
        String folder = SoapClient.bean("p", NS, "SFileContainer", SoapClient.field("structureCache", "string", docs));

        // the source path replaces the path of the source URL
        call("importContent", SoapClient.str("file:///"),
            SoapClient.str(new File(work, "ftphome/site").getAbsolutePath()), folder);
        // The contents of site land directly in docs, so about.txt ends up at docs/about.txt.
        assertEquals("about", content("Target", "docs/about.txt"));

        // more is written only now, so the Remote import of site is unaffected whichever test runs
        // first.
        write(new File(work, "ftphome/more/b.txt"), "beta");
        FtpPeer ftp = new FtpPeer(new File(work, "ftphome"));
        try
        {
            // The peer serves the whole home folder, and the source path more selects the new
            // folder.
            call("importContent", SoapClient.str(ftp.url()), SoapClient.str("more"), folder);
        }
        finally
        {
            ftp.stop();
        }
        assertEquals("beta", content("Target", "docs/b.txt"));
        // logo.txt came from the local import of ftphome/site, which shows that sub-folders are
        // kept below docs.
        assertEquals("logo", content("Target", "docs/img/logo.txt"));
    }
}
