/*
 * Boots the persistence parts without Tomcat and sends the statements that go to the database
 * server itself. The delete test builds a project whose file is linked from a second project. It
 * runs the deleteProject procedure and evicts the group and project, then checks what is gone and
 * what is kept. The backup test zips the database copy that a server backup leaves, adds a content
 * entry, and writes the restore marker. After a restart, state from before the backup is back and
 * later state is gone. restartKeepingData restarts without a fresh schema and collects boot
 * errors; the stop test expects none.
 */
package com.adobe.bauhaus.persistence;

import static com.adobe.bauhaus.persistence.RawSqlFindersTest.file;
import static com.adobe.bauhaus.persistence.RawSqlFindersTest.files;
import static com.adobe.bauhaus.persistence.UnitOfWorkSupport.inUnitOfWork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.model.accesscontrol.GroupFactory;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.backup.BackupFactory;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.Project;
import com.adobe.bauhaus.model.link.LinkFactory;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.lock.LockFactory;
import com.persistence.container.internal.NativeTransaction;
import com.persistence.container.internal.NativeTransactionMgr;
import com.persistence.ddc.admin.ServiceAdmin;

/**
 * The statements the project sends to the database server itself: the project delete procedure,
 * the database backup read back by a server restore, and the checkpoint and shutdown of a server
 * stop.
 */
public class DatabaseAdminTest
{
    @BeforeClass
    public static void boot() throws Exception
    {
        // No Tomcat here; the tests call factories and the database directly.
        TestServer.boot("016_core", "037_utils", "024_model", "026_persistence");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** Restarts the server on the tables it has (no fresh schema), answering the errors the boot log got. */
    static List<String> restartKeepingData() throws Exception
    {
        // Written to the property file before the restart so that the restart reads it; it stays
        // set for any later restart in this class.
        ConfigProperties.writeToPropertyFile("com.adobe.bauhaus.persistence.schemamode", "0");
        final List<String> errors = new ArrayList<>();
        // Collects the rendered message of each event at ERROR or above that reaches the boot
        // logger while the restart runs.
        AppenderSkeleton appender = new AppenderSkeleton()
        {
            protected void append(LoggingEvent event)
            {
                if (event.getLevel().isGreaterOrEqual(Level.ERROR))
                {
                    errors.add(event.getRenderedMessage());
                }
            }

            public void close()
            {
            }

            public boolean requiresLayout()
            {
                return false;
            }
        };
        // Added just before the restart and removed in finally, so a later restart does not add to
        // this list.
        Logger.getLogger("com.adobe.bauhaus.boot").addAppender(appender);
        try
        {
            TestServer.restart();
        }
        finally
        {
            Logger.getLogger("com.adobe.bauhaus.boot").removeAppender(appender);
        }
        return errors;
    }

    /**
     * deleteProject(n) as the project controller sends it (the controller's part depends on this
     * one, so the test sends the same statements in the same order): the procedure, a commit that
     * resumes without writing, and the eviction of the group and the project.
     */
    @Test
    public void deleteProjectRemovesProjectAssetsAndVersions() throws Exception
    {
        // Builds owner, project Doomed with group Doomed, folder docs with a.txt carrying a
        // property and a lock, and project Kept with k.txt linked to a.txt. The array holds
        // doomed, docs, a, a's head version id and k, in that order.
        final Object[] made = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "deleteOwner");
            IProject doomed = ProjectFactory.create(null, "Doomed", owner);
            IGroup group = GroupFactory.create(null, "Doomed");
            ((Project) doomed).setGroup(group);
            owner.addGroup(group);
            IFileContainer docs = files(doomed).newFileContainer("docs", owner);
            IFile a = file(docs, "a.txt", owner, "a", "a");
            a.setPersistentProperty("color", "red");
            a.setLock(LockFactory.newLock("opaquelocktoken:d", owner, ILock.SCOPE_SHARED, ILock.DEPTH_SELF, 60000, "d"));
            IProject kept = ProjectFactory.create(null, "Kept", owner);
            IFile k = file(files(kept), "k.txt", owner, "k", "k");
            // The link crosses projects, so deleting Doomed must leave a broken link in Kept.
            LinkFactory.createLink(1, k, a, "a.txt", null);
            return new Object[] { doomed, docs, a, a.getHead().getVersionId(), k };
        });
        // Only the id crosses into the next unit of work; the project is found again there.
        final int projectId = ((IProject) made[0]).getId().intValue();
        inUnitOfWork(uow -> {
            IProject project = ProjectFactory.findById(null, projectId);
            // The native transaction is detached while the group is read and reattached in
            // finally, so it comes back even if getGroup throws.
            NativeTransaction tx = NativeTransactionMgr.getInstance().detachNativeTransaction();
            IGroup group;
            try
            {
                group = project.getGroup();
            }
            finally
            {
                NativeTransactionMgr.getInstance().attachNativeTransaction(tx, 0);
            }
            assertNotNull(group);
            // The procedure is sent as raw SQL through the DB class manager for BHAsset, with the
            // project id inlined.
            ServiceAdmin.getInstance().getDBClassMgr().sendNonSelectSQL("BHAsset", "deleteProject(" + projectId + ");");
            // Commits what the procedure did and resumes the unit of work in WRITE_NEVER mode
            // before the two evictions.
            uow.commitAndResume(TransactionMode.WRITE_NEVER);
            uow.deleteObject(group);
            uow.deleteObject(project);
            return null;
        });
        inUnitOfWork(uow -> {
            assertNull(ProjectFactory.findById(null, projectId));
            assertNull(ProjectFactory.findByName(null, "Doomed"));
            assertNull(AssetFactory.findById(null, ((IAsset) made[1]).getId().intValue()));
            assertNull(AssetFactory.findById(null, ((IAsset) made[2]).getId().intValue()));
            assertEquals(0, AssetFactory.findVersionsByIds(null, new int[] { ((Integer) made[3]).intValue() }).length);
            assertNull(GroupFactory.findByName(null, "Doomed"));
            // Shared wrappers are flushed so the owner is read anew and its group list no longer
            // holds the deleted group.
            WrapManager.getInstance().flushSharedWrappers();
            assertEquals(0, UserFactory.findByName(null, "deleteOwner").getGroups().length);
            IFile k = (IFile) AssetFactory.findById(null, ((IAsset) made[4]).getId().intValue());
            assertNotNull(ProjectFactory.findByName(null, "Kept"));
            // k keeps its outgoing link, now broken, with no destination id.
            assertEquals(1, LinkFactory.getBrokenLinks(null, k).length);
            assertNull(LinkFactory.getOutgoingLinks(null, k)[0].getDestinationId());
            return null;
        });
    }

    /**
     * BACKUP DATABASE leaves the database copy in <databasepath>/db/bauhaus.bup; zipped with the
     * content as a server backup, the server restore of the next start brings that state back.
     */
    @Test
    public void databaseBackupIsReadBackByServerRestore() throws Exception
    {
        // Saved exists before the backup and Later only after it, so after the restore Saved must
        // be found and Later must not.
        inUnitOfWork(uow -> ProjectFactory.create(null, "Saved", UserFactory.create(null, "backupUser")));
        inUnitOfWork(uow -> {
            BackupFactory.executeServerBackup(null, 0, "unused");
            return null;
        });
        // The database folder is "database" on an x86 JVM and "db" on any other architecture.
        String dbFolder = "x86".equals(System.getProperty("os.arch")) ? "database" : "db";
        File copy = new File(ConfigProperties.getPropertyAsString("databasepath"), dbFolder + "/bauhaus.bup");
        assertTrue(new File(copy, "bauhaus.mv.db").isFile());

        File content = new File(ConfigProperties.getPropertyAsString("contentpath"));
        content.mkdirs();
        // Entries: bauhaus.bup/<name> for each file of the database copy, plus
        // content/restored.txt.
        File zip = new File(ConfigProperties.getPropertyAsString("backuppath"), "server/server1.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
        {
            for (File f : copy.listFiles())
            {
                out.putNextEntry(new ZipEntry("bauhaus.bup/" + f.getName()));
                Files.copy(f.toPath(), out);
            }
            out.putNextEntry(new ZipEntry("content/restored.txt"));
            out.write("restored".getBytes("UTF-8"));
        }
        // The marker names the backup without its .zip ending; the next start reads it and
        // restores server1.
        try (OutputStream out = new FileOutputStream(new File(ConfigProperties.getPropertyAsString("datapath"),
            "restoreServerBackup.properties")))
        {
            out.write("backupFileName=server1\n".getBytes("UTF-8"));
        }
        inUnitOfWork(uow -> ProjectFactory.create(null, "Later", UserFactory.findByName(null, "backupUser")));

        restartKeepingData();
        inUnitOfWork(uow -> {
            assertNotNull(ProjectFactory.findByName(null, "Saved"));
            assertNull(ProjectFactory.findByName(null, "Later"));
            return null;
        });
        // The zip's content entry must have been unpacked into contentpath.
        assertTrue(new File(content, "restored.txt").isFile());
    }

    /** A server stop sends SERVER CHECKPOINT and SERVER SHUTDOWN; nothing fails, the data stays. */
    @Test
    public void serverStopSendsCheckpointAndShutdown() throws Exception
    {
        inUnitOfWork(uow -> ProjectFactory.create(null, "Durable", UserFactory.create(null, "durableUser")));
        // The restart makes a server stop, so an error logged during boot fails here with the list
        // as the message.
        List<String> errors = restartKeepingData();
        assertTrue(errors.toString(), errors.isEmpty());
        inUnitOfWork(uow -> {
            assertNotNull(ProjectFactory.findByName(null, "Durable"));
            return null;
        });
    }
}
