package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileRootContainer;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;

/**
 * What the tests of the preference, maintenance and report pages share: the server with every part
 * these pages reach, and the same server (same layout and data) started again in a new JVM, as
 * after a restart. The process queue refuses a second start in one JVM, and a server restore ends
 * the JVM it runs in.
 */
final class AdvancedPages
{
    /**
     * The same parts as Admin.boot plus 006_awwsimport, 010_imprt and 013_publish.
     */
    static File boot() throws Exception
    {
        return TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "005_asset",
            "012_project", "006_awwsimport", "007_backup", "010_imprt", "013_publish", "014_server",
            "015_userexport", "003_catalina", "038_webapp", "036_ui");
    }

    /** Stores a file in the project's files, one revision (checked in by system) per text. */
    static void storeFile(String project, String name, String... revisions) throws Exception
    {
        // The user named "system" checks in every revision and owns a new file.
        IUser system = UserFactory.findByName(null, "system");
        IProcessContext context = ContextFactory.create(system, Locale.ENGLISH);
        ISession session = PersistenceComponent.getSessionManager().getSession();
        try
        {
            for (String text : revisions)
            {
                // One unit of work per text, so each text is committed as its own revision. The
                // project and the file are looked up again inside each one.
                IUnitOfWork uow = session.acquireUnitOfWork();
                IFileRootContainer files =
                    (IFileRootContainer) ProjectFactory.findByName(null, project).getRootContainer("files");
                IFile file = (IFile) files.find(name);
                // The first text creates the file; later texts find it and add versions.
                if (file == null)
                {
                    file = files.newFile(name, system);
                }
                IAssetVersion version = file.createWorkingCopy();
                version.saveContent(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), null);
                // The text is also the changelist's comment.
                ChangelistFactory.create(text, system, new IAssetVersion[] { version });
                uow.commitAndRelease();
            }
        }
        finally
        {
            // Runs even when a commit throws, so the session is released and the context
            // deregistered for the next caller.
            session.release();
            EventTransaction.deregister(context);
        }
    }

    /** Stops the server of this JVM, keeping its data for the next start, and starts it in a new JVM. */
    static Process restart(File root) throws Exception
    {
        // Written to the property file before the stop, so the new JVM reads this schema mode when
        // it starts.
        ConfigProperties.writeToPropertyFile("com.adobe.bauhaus.persistence.schemamode", "0");
        TestServer.stop();
        return start(root);
    }

    /** Starts the server of the layout in a new JVM and waits until its sign-in page answers. */
    static Process start(File root) throws Exception
    {
        // A new log file for each start, named by the time, so its output is never mixed with an
        // earlier start's. The assertion messages below show it.
        File log = new File(root, "logs/started-" + System.currentTimeMillis() + ".txt");
        log.getParentFile().mkdirs();
        // Uses the same Java, class path and library path as this JVM. Output and errors go to one
        // log.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DDEBUG=true",
            "-Dpbds.path=" + System.getProperty("pbds.path"),
            "-Djava.library.path=" + System.getProperty("java.library.path"),
            "-cp", System.getProperty("java.class.path"), Started.class.getName(),
            new File(root, "server/tomcat").getPath()).redirectErrorStream(true).redirectOutput(log).start();
        // 600 tries 200 ms apart, about two minutes. A process that has died fails at once, with
        // its log as the message.
        for (int i = 0; i < 600; i++)
        {
            assertTrue(Files.readString(log.toPath()), p.isAlive());
            try
            {
                if (new Browser().get("/").body.contains("name=\"username\""))
                {
                    return p;
                }
            }
            catch (IOException e)
            {
                // not yet listening
            }
            Thread.sleep(200);
        }
        // The process isn't left running after a start that timed out.
        p.destroy();
        throw new AssertionError("the server did not start: " + Files.readString(log.toPath()));
    }

    /** Ends a server started by start(). */
    static void stop(Process p) throws Exception
    {
        p.destroy();
        // Waits at most 60 seconds and then returns, whether or not the process has ended.
        p.waitFor(60, TimeUnit.SECONDS);
    }

    /** The server's start in the new JVM: Tomcat from the layout's conf/server.xml, as TestServer starts it. */
    public static class Started
    {
        public static void main(String[] args) throws Exception
        {
            // Both point at the layout's tomcat folder, so conf/server.xml and the web
            // applications are read from there.
            System.setProperty("catalina.home", args[0]);
            System.setProperty("catalina.base", args[0]);
            org.apache.catalina.startup.Catalina catalina = new org.apache.catalina.startup.Catalina();
            // Tomcat loads from this JVM's class path, which start() copied from the test JVM.
            catalina.setParentClassLoader(Started.class.getClassLoader());
            catalina.setUseShutdownHook(false);
            catalina.start();
            // Blocks main forever; the JVM ends only when stop() destroys the process.
            Thread.currentThread().join();
        }
    }
}
