/*
 * Checks that a server restore works end to end across three JVMs. The test JVM boots a server and
 * creates project "Before" holding a.txt with the content "kept". It makes and runs one full
 * server backup, then creates project "After" and stops the server. A second JVM (Restore) boots
 * over the same layout and asks for the restore by backup file name, which must leave
 * restoreServerBackup.properties behind. A third JVM (Started) boots again and prints what exists,
 * and the test expects "Before" and the file back, "After" gone and the properties file removed.
 * The static helpers are shared by the test and both main classes, each of which calls them only
 * after booting its own server.
 */
package com.adobe.bauhaus.controller.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.adobe.bauhaus.boot.BootManager;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.ClientContext;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileRootContainer;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;

/**
 * Restore of a server backup (reached only by the admin interface, so through the controller): it
 * writes restoreServerBackup.properties and ends the server (the process exits), and the next start
 * brings back the data as it was at backup time. Both later starts run in their own JVM, as the
 * real server would.
 */
public class ServerRestoreTest
{
    /**
     * Looks up the backup controller from the component manager of the server booted in the
     * current JVM.
     */
    static IBackupCtl backups() throws Exception
    {
        return (IBackupCtl) ComponentMgrFactory.getInstance().getExtension(IBackupCtl.class);
    }

    static IProcessContext context() throws Exception
    {
        // Each call builds a new English context for the user "system".
        return ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH);
    }

    static void createProject(String name) throws Exception
    {
        IProcessContext context = context();
        IProjectController projects =
            (IProjectController) ComponentMgrFactory.getInstance().getExtension(IProjectController.class);
        // The project must be created; a failing status fails the test here.
        assertTrue(projects.createProject(context, name, name, true, null).isOK());
        // The context's event transaction is deregistered once the project exists, as the test
        // does again after the backup.
        EventTransaction.deregister(context);
    }

    /** The single payload object of a controller call's result. */
    static Object payload(IStatus status)
    {
        assertTrue(status.toString(), status.isOK());
        // The result sits in the first child status.
        Object p = status.getChildren()[0].getPayload();
        // A ModelObjectPayload is unwrapped to its first object, so callers can cast directly, for
        // example to IBackup after createServerBackup.
        return p instanceof ModelObjectPayload ? ((ModelObjectPayload) p).getObjects()[0] : p;
    }

    @Test
    public void restoreIsAppliedAtTheNextStart() throws Exception
    {
        // The returned root is the server layout on disk; the later JVMs find the webroot and the
        // data folder below it.
        File root = TestServer.boot("016_core", "037_utils", "024_model", "026_persistence", "027_processqueue",
            "001_accesscontrol", "008_core", "004_internal", "014_server", "012_project", "007_backup");
        createProject("Before");
        IProcessContext context = context();
        // The file is made in its own unit of work, committed and released before the backup runs,
        // so the backup contains it.
        ISession session = PersistenceComponent.getSessionManager().getSession();
        IUnitOfWork uow = session.acquireUnitOfWork();
        IFile file = ((IFileRootContainer) ProjectFactory.findByName(null, "Before").getRootContainer("files"))
            .newFile("a.txt", UserFactory.findByName(null, "system"));
        IAssetVersion version = file.createWorkingCopy();
        version.saveContent(new ByteArrayInputStream("kept".getBytes(StandardCharsets.UTF_8)), null);
        // The working copy goes into the changelist "first"; Started later reads the content back
        // through the file's head.
        ChangelistFactory.create("first", UserFactory.findByName(null, "system"), new IAssetVersion[] { version });
        uow.commitAndRelease();
        session.release();
        // The backup definition is created with a name as its only setting.
        Map<String, Object> settings = new HashMap<>();
        settings.put("name", "Full");
        IBackup backup = (IBackup) payload(backups().createServerBackup(context, settings));
        // Runs the backup by its id; payload asserts that the run succeeded.
        payload(backups().backup(context, backup.getId().intValue(), "before the change"));
        IBackupExecution[] executions =
            (IBackupExecution[]) ((ModelObjectPayload) backups().findServerBackupExecutions(context).getPayload()).getObjects();
        // Exactly one execution must exist; its file name is what the restore needs.
        assertEquals(1, executions.length);
        String name = executions[0].getBackupFileName();
        EventTransaction.deregister(context);
        // "After" exists only after the backup, so a restore that works must drop it.
        createProject("After");
        // The server is stopped so the other JVMs can boot over the same layout.
        TestServer.stop();

        File webroot = new File(root, "server/tomcat/webapps/ROOT");
        // restoreServerBackup ends the process, so Restore never prints its "result:" line and run
        // answers ""; the exit value must still be 0.
        assertEquals("", run(Restore.class, webroot.getPath(), name));
        File properties = new File(root, "data/restoreServerBackup.properties");
        // The restore request is left in this file for the next start to apply.
        assertTrue(properties.isFile());

        // Started builds this line; "Before true, After false" shows the data as it was at backup
        // time.
        assertEquals("Before true, After false, a.txt kept", run(Started.class, webroot.getPath()));
        // The start that applied the restore has removed the request file.
        assertFalse(properties.exists());
    }

    /** Runs the class in a new JVM over the same layout; answers its line "result: ..." (or ""). */
    static String run(Class<?> main, String... args) throws Exception
    {
        // Seven fixed entries (java binary, DEBUG flag, pbds.path, java.library.path, -cp, class
        // path, main class) come before the arguments; Restore with two arguments gives nine
        // entries.
        String[] full = new String[7 + args.length];
        full[0] = System.getProperty("java.home") + "/bin/java";
        full[1] = "-DDEBUG=true";
        full[2] = "-Dpbds.path=" + System.getProperty("pbds.path");
        full[3] = "-Djava.library.path=" + System.getProperty("java.library.path");
        full[4] = "-cp";
        full[5] = System.getProperty("java.class.path");
        full[6] = main.getName();
        System.arraycopy(args, 0, full, 7, args.length);
        // Error output is merged into standard output, so assertion messages show everything the
        // child wrote.
        Process p = new ProcessBuilder(full).redirectErrorStream(true).start();
        // Reads until the child closes its output, before waitFor is called.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A child still running after 180 seconds fails the test with its output as the message.
        assertTrue(out, p.waitFor(180, TimeUnit.SECONDS));
        assertEquals(out, 0, p.exitValue());
        int i = out.indexOf("result: ");
        // Takes the text after the 8 characters of "result: " up to the next newline, for example
        // "result: Before true, ..." gives "Before true, ...".
        return i < 0 ? "" : out.substring(i + 8, out.indexOf('\n', i));
    }

    /** Starts the server and asks for the restore of the named server backup (which ends the JVM). */
    public static class Restore
    {
        public static void main(String[] args) throws Exception
        {
            // args[0] is the webroot path.
            BootManager.startup(args[0]);
            backups().restoreServerBackup(context(), args[1]);
            // Reached only if the restore call returns.
            System.out.println("result: restore returned");
        }
    }

    /** Starts the server and prints which of the two projects exist. */
    public static class Started
    {
        public static void main(String[] args) throws Exception
        {
            // An uncaught exception in any thread ends the JVM with 1, so run's check of the exit
            // value fails.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> { e.printStackTrace(); System.exit(1); });
            BootManager.startup(args[0]);
            // An event transaction is registered before the model is read.
            EventTransaction.register(new ClientContext());
            ISession session = PersistenceComponent.getSessionManager().getSession();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the head content of a.txt from the "files" root container of "Before"; the
            // stream is closed by the try block.
            try (InputStream in = ((IFile) ProjectFactory.findByName(null, "Before").getRootContainer("files")
                .find("a.txt")).getHead().getContent())
            {
                in.transferTo(out);
            }
            System.out.println("result: Before " + ProjectFactory.exists(null, "Before") + ", After "
                + ProjectFactory.exists(null, "After") + ", a.txt " + out.toString(StandardCharsets.UTF_8));
            session.release();
            // System.exit ends the JVM even while other threads of the started server are still
            // running.
            System.exit(0);
        }
    }
}
