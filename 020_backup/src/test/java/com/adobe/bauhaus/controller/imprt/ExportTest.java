/*
 * Boots a server with Tomcat and the import and WebDAV modules, and imports a three-file folder
 * tree once into a project named Source. It then exports that project through the import
 * controller to a local folder, to an FTP peer and to the server's WebDAV, and checks the written
 * files. The context, controller and work folder are static fields set in start and shared by both
 * tests, which both need the Source project made there. Every export goes through export, which
 * builds a ServerConnection from a URL, a folder, credentials and an options object fetched from
 * the component manager.
 */
package com.adobe.bauhaus.controller.imprt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IIOFileConnectionOptions;
import com.adobe.bauhaus.core.io.internal.ServerConnection;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions;
import com.adobe.bauhaus.utils.iohandler.IIOHTTPConnectionOptions;

/**
 * Export of a project's head revisions, reached only by the admin interface and so tested through
 * the controller, with the connection built as the interface builds it: to a local folder, to an
 * FTP peer, and to WebDAV (the server's own WebDAV, into another project). The exported project is
 * made by an import from a local folder tree.
 */
public class ExportTest
{
    /**
     * Process context of the system user, used for every controller call and set once in start.
     */
    static IProcessContext context;
    static IImportController imports;
    static File work;

    @BeforeClass
    public static void start() throws Exception
    {
        // The boot answers the server's root folder, and the work folder below it holds both the
        // source tree and the local export targets.
        File root = TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "014_server", "003_catalina",
            "038_webapp", "005_asset", "012_project", "010_imprt", "039_webdav");
        work = new File(root, "work");
        IUserController users = (IUserController) extension(IUserController.class);
        // getUser gets null as its first argument and the name system, and the context is fixed to
        // the English locale.
        context = ContextFactory.create(users.getUser(null, "system"), Locale.ENGLISH);
        imports = (IImportController) extension(IImportController.class);

        // The three files sit at three depths, so the export must recreate both docs and
        // docs/deep.
        File tree = new File(work, "tree");
        write(new File(tree, "index.html"), "<html>home</html>");
        write(new File(tree, "docs/a.txt"), "alpha");
        write(new File(tree, "docs/deep/b.txt"), "beta");
        // The 0 and the trailing null are passed as they stand. The tree's contents become the
        // project's files rather than the tree folder itself, as the check of
        // target/Source/index.html shows.
        IStatus status = imports.createProjectAndImport(context, 0, "Source",
            new ServerConnection("file:///" + tree.getAbsolutePath(), null), null);
        // status.toString() is the failure message, so a failed import shows its status text.
        assertTrue(status.toString(), status.isOK());
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /**
     * Looks up an extension by interface in the component manager singleton, and callers cast the
     * raw result.
     */
    static Object extension(Class c) throws Exception
    {
        return ComponentMgrFactory.getInstance().getExtension(c);
    }

    static void write(File f, String text) throws Exception
    {
        // Parent folders are created first so that nested paths such as docs/deep/b.txt can be
        // written. writeString stores UTF-8, which content decodes again.
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
    }

    /** The three files of the Source project below the given folder. */
    static void assertExported(File files) throws Exception
    {
        // The exported tree keeps the project name as its top folder, so callers pass the target
        // folder plus Source.
        assertEquals("<html>home</html>", Files.readString(new File(files, "index.html").toPath()));
        assertEquals("alpha", Files.readString(new File(files, "docs/a.txt").toPath()));
        assertEquals("beta", Files.readString(new File(files, "docs/deep/b.txt").toPath()));
    }

    static void export(String url, String dir, String user, String password, IIOConnectionOptions options)
    {
        // None of the targets (work/export, the FTP folder site, the WebDAV folder site in Target)
        // is created by these tests before the export, so the option is set on every connection.
        options.setCreateRootPath(true);
        // The project is addressed by the name Source, and the connection takes URL, folder, user,
        // password and options in that order.
        IStatus status = imports.exportProject(context, "Source",
            new ServerConnection(url, dir, user, password, options));
        assertTrue(status.toString(), status.isOK());
    }

    @Test
    public void exportToFolderAndFtp() throws Exception
    {
        File target = new File(work, "export");
        // A file URL with no folder and empty credentials, using the options object for file
        // connections.
        export("file:///" + target.getAbsolutePath(), null, "", "",
            (IIOConnectionOptions) extension(IIOFileConnectionOptions.class));
        assertExported(new File(target, "Source"));

        File home = new File(work, "ftphome");
        FtpPeer ftp = new FtpPeer(home);
        try
        {
            IIOFTPConnectionOptions options = (IIOFTPConnectionOptions) extension(IIOFTPConnectionOptions.class);
            // Passive mode is set here, and export then also sets createRootPath on the same
            // object.
            options.setUsePassiveMode(true);
            // The peer's port is read after construction, and its USER and PASSWORD constants are
            // the credentials.
            export("ftp://127.0.0.1:" + ftp.port(), "site", FtpPeer.USER, FtpPeer.PASSWORD, options);
        }
        finally
        {
            // The peer is stopped in finally, so a failed export does not leave it running. The
            // check below reads the peer's home folder straight from disk.
            ftp.stop();
        }
        assertExported(new File(home, "site/Source"));
    }

    @Test
    public void exportToWebDav() throws Exception
    {
        IProjectController projects = (IProjectController) extension(IProjectController.class);
        // An empty project Target receives the export, and the folder webdav/Target/site maps to
        // site within its files, as the paths checked below show.
        assertTrue(projects.createProject(context, "Target", "export target", false, null).isOK());
        // The WebDAV connection takes the HTTP options object and the system user's name and
        // password.
        export("webdav://127.0.0.1:3703", "webdav/Target/site", "system", "system",
            (IIOConnectionOptions) extension(IIOHTTPConnectionOptions.class));
        // and imported back from WebDAV, sub-folders included, into a new project
        IStatus status = imports.createProjectAndImport(context, 0, "Copy", new ServerConnection(
            "webdav://127.0.0.1:3703", "webdav/Target/site/Source", "system", "system", null), null);
        assertTrue(status.toString(), status.isOK());

        // The model lookups below run with this persistence session, which is released in finally
        // even when an assertion fails.
        ISession session = PersistenceComponent.getSessionManager().getSession();
        try
        {
            // The export placed the project's tree at site/Source under Target's root container
            // named files.
            IRootContainer files = ProjectFactory.findByName(context, "Target").getRootContainer("files");
            assertEquals("beta", content(files.find(Path.newInstance("site/Source/docs/deep/b.txt"))));
            assertEquals("<html>home</html>", content(files.find(Path.newInstance("site/Source/index.html"))));
            // Copy was imported from site/Source, so its files begin directly with docs.
            files = ProjectFactory.findByName(context, "Copy").getRootContainer("files");
            assertEquals("beta", content(files.find(Path.newInstance("docs/deep/b.txt"))));
        }
        finally
        {
            session.release();
        }
    }

    static String content(IAsset file) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The cast requires a versioned asset, since only those have a head version. The try block
        // closes the stream.
        try (InputStream in = ((IVersionedAsset) file).getHead().getContent())
        {
            in.transferTo(out);
        }
        // The bytes are decoded as UTF-8, which matches how write stored the source text.
        return out.toString(StandardCharsets.UTF_8);
    }
}
