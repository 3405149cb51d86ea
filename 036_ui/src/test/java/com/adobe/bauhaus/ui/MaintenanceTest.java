/*
 * Tests the maintenance pages end to end against one server booted once for the class and stopped
 * after it. Each test signs in as system with a Browser and walks the admin forms. Then it checks
 * the model directly through `inUnitOfWork`, bypassing the pages. The tests cover revision
 * cleanup, lock reset and the import of a legacy installation. Answers of long jobs pass through
 * `ProjectPages.await` before they are checked.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.controller.awwsimport.AWWSImportTest;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.lock.LockFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;

/** Server maintenance: revision cleanup, lock reset, import of an old workgroup server. */
public class MaintenanceTest
{
    /**
     * Set by `boot`; the import test builds its legacy installation under root/work.
     */
    private static File root;

    @BeforeClass
    public static void start() throws Exception
    {
        root = AdvancedPages.boot();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** Runs the work in a unit of work of the persistence, as the given user. */
    private static Object inUnitOfWork(String user, ModelWork work) throws Exception
    {
        // The context made here is the one deregistered in the finally block. `work` itself takes
        // no context.
        IProcessContext context = ContextFactory.create(UserFactory.findByName(null, user), Locale.ENGLISH);
        ISession session = PersistenceComponent.getSessionManager().getSession();
        try
        {
            // The unit of work is committed only when `work` returns normally. If it throws, the
            // commit is skipped but the session is still released.
            IUnitOfWork uow = session.acquireUnitOfWork();
            Object result = work.run();
            uow.commitAndRelease();
            return result;
        }
        finally
        {
            session.release();
            EventTransaction.deregister(context);
        }
    }

    private interface ModelWork
    {
        Object run() throws Exception;
    }

    private static IAsset file(String project, String name) throws Exception
    {
        // Looks the name up directly under the "files" root container of the project.
        return ProjectFactory.findByName(null, project).getRootContainer("files").find(name);
    }

    @Test
    public void cleanupRevisions() throws Exception
    {
        ProjectPages.createProject("Revisions", "");
        AdvancedPages.storeFile("Revisions", "a.txt", "one", "two", "three", "four");
        // Four stored contents give four versions, the starting point that the cleanup cuts to
        // two.
        assertEquals(4, inUnitOfWork("system", () -> ((IVersionedAsset) file("Revisions", "a.txt")).getVersionCount()));

        Browser b = Admin.signIn("system", "system");
        b.get("/admin/mainten/mainten_cleanup_do_f.do");
        // The form's prefilled date is reused so that only the project name makes the next post
        // fail.
        String today = b.find("name=\"date\"[^>]*value=\"([^\"]+)\"");
        assertNotNull(b.body, today);
        // an unknown project: the job's error page
        ProjectPages.await(b.post(b.action(), "action", "cleanup", "projectname", "Nope", "byNumber", "on",
            "revisionCount", "2", "date", today));
        // The job's error has its own page, unlike the form errors below, which keep the form.
        assertTrue(b.url, b.url.endsWith("/admin/mainten/mainten_cleanup_error_f.do"));
        assertTrue(b.body, b.body.contains("The project Nope does not exist."));
        // a date in the future, or text that is no date: the form's error, on the form
        for (String date : new String[] { "1.1.2999", "abc" })
        {
            // The form is fetched again each round so that `action` comes from a fresh form page.
            b.get("/admin/mainten/mainten_cleanup_do_f.do");
            b.post(b.action(), "action", "cleanup", "projectname", "Revisions", "byDate", "on", "date", date,
                "revisionCount", "2");
            // Both the future date and the non-date give the same message. The projectname field
            // proves the form itself was shown again.
            assertTrue(b.body, b.body.contains("The date lies in the future.") && b.body.contains("name=\"projectname\""));
        }
        // keep the two newest revisions
        ProjectPages.await(b.post(b.action(), "action", "cleanup", "projectname", "Revisions", "byNumber", "on",
            "revisionCount", "2", "date", today));
        // Of four revisions, keeping two removes 2, which the success page reports.
        assertTrue(b.url, b.url.endsWith("/admin/mainten/mainten_cleanup2_f.do"));
        assertEquals(b.body, "2", b.find("id=\"removed\">(\\d+)<"));
        // The model agrees with the page: two versions remain.
        assertEquals(2, inUnitOfWork("system", () -> ((IVersionedAsset) file("Revisions", "a.txt")).getVersionCount()));
    }

    @Test
    public void resetLocks() throws Exception
    {
        ProjectPages.createProject("Locks", "");
        AdvancedPages.storeFile("Locks", "a.txt", "a");
        AdvancedPages.storeFile("Locks", "b.txt", "b");
        // Locks are set straight in the model, one exclusive lock per user on their own file. Each
        // token is made from the file name.
        inUnitOfWork("system", () -> {
            for (String[] lock : new String[][] { { "ann", "a.txt" }, { "bob", "b.txt" } })
            {
                file("Locks", lock[1]).setLock(LockFactory.newLock("opaquelocktoken:" + lock[1],
                    UserFactory.create(null, lock[0]), ILock.SCOPE_EXCLUSIVE, ILock.DEPTH_SELF, 600000, "mine"));
            }
            return null;
        });

        // the locks of one user in the project
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/mainten/mainten_reset_do_f.do");
        // A user name limits the reset to that user's locks in the project.
        b.post(b.action(), "action", "reset", "projectname", "Locks", "username", "ann");
        assertTrue(b.url, b.url.endsWith("/admin/mainten/actionResetLocks.do"));
        assertEquals(b.body, "The locks of user ann in project Locks were reset.", b.find("id=\"resultMessage\">([^<]+)<"));
        assertTrue(b.body, b.body.contains("<td>Locks</td><td>ann</td><td>/Locks/a.txt</td><td>OK</td>"));
        // Only the first user's lock is gone; the second user's file stays locked.
        assertNull(inUnitOfWork("system", () -> file("Locks", "a.txt").getLock()));
        assertNotNull(inUnitOfWork("system", () -> file("Locks", "b.txt").getLock()));

        // the locks of all users in the project
        b.get("/admin/mainten/mainten_reset_do_f.do");
        // An empty user name resets the locks of every user in the project.
        b.post(b.action(), "action", "reset", "projectname", "Locks", "username", "");
        assertEquals(b.body, "The locks of project Locks were reset.", b.find("id=\"resultMessage\">([^<]+)<"));
        // The result table lists the one lock still left from the first reset.
        assertTrue(b.body, b.body.contains("<td>Locks</td><td>bob</td><td>/Locks/b.txt</td><td>OK</td>"));
        assertNull(inUnitOfWork("system", () -> file("Locks", "b.txt").getLock()));
    }

    @Test
    public void importOldWorkgroupServer() throws Exception
    {
        // The installation is built in work/awws, so its parent folder "work" is not an
        // installation. The next post uses that folder to be refused.
        File awws = AWWSImportTest.legacyInstallation(new File(root, "work/awws"));
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/mainten/mainten_import_do_f.do");
        b.post(b.action(), "action", "continue", "awwsPath", new File(root, "work").getPath());
        // The refused path leaves the location form on screen with its error.
        assertTrue(b.body, b.body.contains("does not contain a valid installation") && b.body.contains("name=\"awwsPath\""));

        // 1: the location
        b.post(b.action(), "action", "continue", "awwsPath", awws.getPath());
        // The valid location leads to a page that counts two site backups.
        assertEquals(b.body, "2", b.find("id=\"backupCount\">(\\d+)<"));
        // 2: what to import (nothing chosen is refused)
        b.post(b.action(), "action", "import", "pageid", "mainten_import2");
        assertTrue(b.body, b.body.contains("Please choose what to import."));
        b.post(b.action(), "action", "import", "pageid", "mainten_import2", "importBackups", "on", "importUser", "on");
        // 3: the site backups (sorted by name: News, Shop); Shop with its users
        assertTrue(b.body, b.body.matches("(?s).*projectBackup\\[0\\]\\.checked.*News.*projectBackup\\[1\\]\\.checked.*Shop.*"));
        ProjectPages.await(b.post(b.action(), "action", "import", "projectBackup[1].checked", "on",
            "projectBackup[1].includeAssignedUser", "on"));
        // Only index 1, Shop by the name order checked above, is ticked, together with its
        // assigned users.
        assertTrue(b.url, b.url.endsWith("/admin/mainten/mainten_import4_f.do"));
        assertTrue(b.body, b.body.matches("(?s).*id=\"projects\".*<td>Shop</td>.*id=\"users\".*"));
        assertTrue(b.body, b.body.contains("<td>alice</td><td>Alice Archer</td><td>alice@example.org</td>"));

        assertNotNull(ProjectPages.project("Shop"));
        // News, which was not ticked, was not imported.
        assertNull(ProjectPages.project("News"));
        assertEquals("Alice Archer", UserFactory.findByName(null, "alice").getDisplayname());
        // An imported user of Shop has the project's group as their first group. The lookup runs
        // inside a unit of work.
        assertEquals("Shop", inUnitOfWork("system", () -> UserFactory.findByName(null, "bob").getGroups()[0].getName()));
    }
}
