/*
 * Boots the persistence parts on the embedded database. Each test works through the model
 * factories inside separate inUnitOfWork calls, so every step sees only what earlier calls
 * committed. Ids or arrays of ids returned from one call are what later calls find objects by. The
 * tests cover store, find, change and cascading delete of a project tree; data surviving a
 * restart; a two-thread write conflict; publish objects found by project; and the changelists of a
 * delete and an undelete.
 */
package com.adobe.bauhaus.persistence;

import static com.adobe.bauhaus.persistence.UnitOfWorkSupport.inUnitOfWork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileRootContainer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.processing.ProcessLogFactory;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishExecution;
import com.adobe.bauhaus.model.publish.IPublishLog;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory;
import com.adobe.bauhaus.model.publish.PublishExecutionFactory;
import com.adobe.bauhaus.model.publish.PublishServerFactory;
import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDOException;

/**
 * The persistence component over the embedded database: objects made through the model's own
 * factories are stored, found, changed and deleted, survive a restart, and a change based on a read
 * that another session's commit made stale fails as an optimistic lock conflict.
 */
public class PersistenceComponentTest
{
    @BeforeClass
    public static void boot() throws Exception
    {
        TestServer.boot("016_core", "037_utils", "024_model", "026_persistence");
        // A null session manager here means the persistence component did not start, and every
        // test would fail for that reason.
        assertNotNull("persistence component started", PersistenceComponent.getSessionManager());
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /**
     * What the controllers retry as a conflict: an OptimisticLockException from the commit, or a
     * PDOException from a change whose ContainerException maps to one.
     */
    static boolean isOptimisticLockConflict(Throwable e)
    {
        // Wraps a PDOException from a change whose cause is a ContainerException by converting
        // that cause; anything else is tested as it is, so a null argument gives false.
        if (e instanceof PDOException && e.getCause() instanceof ContainerException)
        {
            e = PersistenceException.fromContainerException((ContainerException) e.getCause());
        }
        return e instanceof OptimisticLockException;
    }

    @Test
    public void projectWithFolderAndFileIsStoredFoundChangedAndDeleted() throws Exception
    {
        // Returns project, folder and file ids, in that order, for the later units of work.
        final int[] ids = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "owner1");
            IProject project = ProjectFactory.create(null, "project1", owner);
            IFileContainer folder = ((IFileRootContainer) project.getRootContainer("files"))
                .newFileContainer("docs", owner);
            IFile file = folder.newFile("a.txt", owner);
            IAssetVersion content = file.createWorkingCopy();
            // The length 5 given matches the 5 bytes of "hello".
            content.saveContent(new ByteArrayInputStream("hello".getBytes("UTF-8")), Long.valueOf(5));
            ChangelistFactory.create("first version", owner, new IAssetVersion[] { content });
            return new int[] { project.getId().intValue(), folder.getId().intValue(), file.getId().intValue() };
        });

        inUnitOfWork(uow -> {
            IProject byName = ProjectFactory.findByName(null, "project1");
            assertNotNull(byName);
            assertEquals(ids[0], byName.getId().intValue());
            assertEquals("project1", ProjectFactory.findById(null, ids[0]).getName());
            assertEquals("docs", AssetFactory.findById(null, ids[1]).getName());
            assertEquals("a.txt", AssetFactory.findById(null, ids[2]).getName());
            // Both changes are only checked in the next unit of work, so they must have been
            // committed when this one ended.
            byName.setInfoText("changed");
            AssetFactory.findById(null, ids[1]).setName("docs2");
            return null;
        });

        inUnitOfWork(uow -> {
            assertEquals("changed", ProjectFactory.findById(null, ids[0]).getInfoText());
            IFileContainer folder = (IFileContainer) AssetFactory.findById(null, ids[1]);
            assertEquals("docs2", folder.getName());
            // The folder still holds its one file after the rename, which the delete below then
            // covers.
            assertEquals(1, folder.fileItems().length);
            // Only the folder is deleted; the next step expects its file to be gone too and the
            // project to stay.
            uow.deleteObject(folder);
            return null;
        });

        inUnitOfWork(uow -> {
            assertNull("folder deleted", AssetFactory.findById(null, ids[1]));
            assertNull("file deleted with its folder", AssetFactory.findById(null, ids[2]));
            assertNotNull(ProjectFactory.findById(null, ids[0]));
            return null;
        });
    }

    @Test
    public void keptDataIsThereAfterRestart() throws Exception
    {
        final int id = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "owner2");
            return ProjectFactory.create(null, "project2", owner).getId().intValue();
        });
        // Only the id is kept across the restart; the project, its owner and its files root are
        // read back from the database.
        TestServer.restart();

        inUnitOfWork(uow -> {
            IProject project = ProjectFactory.findByName(null, "project2");
            assertNotNull(project);
            assertEquals(id, project.getId().intValue());
            assertEquals("owner2", project.getOwner().getName());
            assertNotNull(project.getRootContainer("files"));
            return null;
        });
    }

    @Test
    public void changeAfterAConcurrentCommitFailsAsOptimisticLock() throws Exception
    {
        final int id = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "owner3");
            return ProjectFactory.create(null, "project3", owner).getId().intValue();
        });
        // Sequence: the second thread reads, then signals read; the main thread commits "first",
        // then signals otherCommitted; only then does the second thread write "second", over a
        // stale read.
        final CountDownLatch read = new CountDownLatch(1);
        final CountDownLatch otherCommitted = new CountDownLatch(1);
        final Exception[] failure = new Exception[1];
        // The second thread's commit is the one expected to fail; its exception is stored and not
        // rethrown.
        Thread second = new Thread(() -> {
            try
            {
                inUnitOfWork(uow -> {
                    IProject project = ProjectFactory.findById(null, id);
                    project.getInfoText();
                    read.countDown();
                    otherCommitted.await();
                    project.setInfoText("second");
                    return null;
                });
            }
            catch (Exception e)
            {
                // join below makes this write visible to the main thread before the assertion.
                failure[0] = e;
            }
        });
        second.start();
        // Waits until the second thread has read the project, so the main commit lands after that
        // read.
        read.await();
        inUnitOfWork(uow -> {
            ProjectFactory.findById(null, id).setInfoText("first");
            return null;
        });
        otherCommitted.countDown();
        second.join();

        // Accepts either way the conflict can surface, through isOptimisticLockConflict; a null
        // failure gives false and fails the test.
        assertTrue("second change failed with " + failure[0], isOptimisticLockConflict(failure[0]));
        inUnitOfWork(uow -> {
            // The value of the first commit stays.
            assertEquals("first", ProjectFactory.findById(null, id).getInfoText());
            return null;
        });
    }

    @Test
    public void publishServerWithProjectLinkLogAndExecutionIsStoredAndFoundByProject() throws Exception
    {
        final int[] ids = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "owner4");
            IProject project = ProjectFactory.create(null, "project4", owner);
            IPublishServer server = PublishServerFactory.create(null, "server4", null, owner, Boolean.FALSE,
                "ftp://127.0.0.1/", "/site", "user", "secret", null);
            IProjectToPublishServer link = ProjectToPublishServerFactory.create(null, project, server, "/project4");
            // The log is made through the process log factory by interface name and cast to
            // IPublishLog.
            IPublishLog log = (IPublishLog) ProcessLogFactory.newProcessLog(null, IPublishLog.class.getName());
            // The execution ties together link, log and owner, with an empty map as its last
            // argument.
            IPublishExecution execution = PublishExecutionFactory.create(null, link, null, log, owner, new HashMap());
            return new int[] { project.getId().intValue(), execution.getId().intValue(), log.getId().intValue() };
        });

        inUnitOfWork(uow -> {
            IPublishServer server = PublishServerFactory.findByName(null, "server4");
            assertEquals("ftp://127.0.0.1/", server.getConnectionURL());
            assertEquals("owner4", server.getOwner().getName());
            // Found by project id alone; the other filters are null. Exactly one execution is
            // expected.
            IPublishExecution[] executions = PublishExecutionFactory.find(null, Integer.valueOf(ids[0]), null, null);
            assertEquals(1, executions.length);
            assertEquals(ids[1], executions[0].getId().intValue());
            assertEquals("server4", executions[0].getProjectPublishServer().getPublishServer().getName());
            assertEquals(ids[2], ProcessLogFactory.findById(null, Integer.valueOf(ids[2])).getId().intValue());
            return null;
        });
    }

    @Test
    public void deletingAndRestoringAFileRecordsLocalizedChangelists() throws Exception
    {
        final int id = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "owner5");
            IProject project = ProjectFactory.create(null, "project5", owner);
            IFile file = ((IFileRootContainer) project.getRootContainer("files")).newFile("b.txt", owner);
            IAssetVersion content = file.createWorkingCopy();
            content.saveContent(new ByteArrayInputStream("b".getBytes("UTF-8")), Long.valueOf(1));
            ChangelistFactory.create("first version", owner, new IAssetVersion[] { content });
            return file.getId().intValue();
        });
        inUnitOfWork(uow -> {
            // The delete leaves the file findable by id, marked as deleted, with a new head.
            AssetFactory.findById(null, id).delete();
            return null;
        });
        inUnitOfWork(uow -> {
            IFile file = (IFile) AssetFactory.findById(null, id);
            assertTrue(file.isDeleted());
            // The delete's head version must belong to a changelist commented "Deleted", and the
            // undelete's to one commented "Undeleted".
            assertEquals("Deleted", file.getHead().getChangelist().getComment());
            file.undelete();
            return null;
        });
        inUnitOfWork(uow -> {
            IFile file = (IFile) AssetFactory.findById(null, id);
            assertTrue(!file.isDeleted());
            assertEquals("Undeleted", file.getHead().getChangelist().getComment());
            return null;
        });
    }
}
