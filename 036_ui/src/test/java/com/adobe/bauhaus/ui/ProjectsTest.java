/*
 * Tests the admin project pages (list sorting, edit with folding and save, duplicate and delete)
 * through a Browser signed in as system against one booted server. Setup creates Alpha, clears the
 * private sequenceMap of SequenceManager by reflection, then creates beta, gamma and delta so they
 * draw fresh ids, and adds the user ann. listSortEditSave works only on Alpha and beta and
 * duplicateDelete only on gamma and delta, so neither test depends on the other having run.
 * Projects are checked both on the rendered pages and through the controllers with
 * ProjectPages.project.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.persistence.internal.SequenceManager;

/** The project pages: list, edit and save, duplicate, delete. */
public class ProjectsTest
{
    /**
     * Runs once before both tests; Alpha must be created before the map is cleared and the other
     * three after, so that beta's id can be checked above 1000.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        ProjectPages.boot();
        ProjectPages.createProject("Alpha", "first");
        // the others as after a restart, with ids from 1001 on: a new process drops the id blocks the last one held
        Field sequences = SequenceManager.class.getDeclaredField("sequenceMap");
        sequences.setAccessible(true);
        ((Map<?, ?>) sequences.get(SequenceManager.getInstance())).clear();
        ProjectPages.createProject("beta", "second");
        ProjectPages.createProject("gamma", "");
        ProjectPages.createProject("delta", "");
        IUserController users = (IUserController) ProjectPages.extension(IUserController.class);
        // A context of the system user in English; it is deregistered in finally so the event
        // transaction stays clean even when createUser fails.
        IProcessContext context = ContextFactory.create(users.getUser(null, "system"), Locale.ENGLISH);
        try
        {
            // ann gets no rights on the projects here; the edit page shows her with privilege 0
            // until the test changes it.
            assertTrue(users.createUser(context, "ann", "pw").isOK());
        }
        finally
        {
            EventTransaction.deregister(context);
        }
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Stops the server booted in start once both tests have run.
        TestServer.stop();
    }

    /** the privilege chosen for the user on the edit page, and whether the publish box is ticked */
    private static String rights(Browser b, String user)
    {
        // (?s) lets the lazy .*? cross line breaks and stop at the first </tr> after the user's
        // name cell, so only that user's row is taken.
        String row = b.find("(?s)<td>" + user + "</td>(.*?)</tr>");
        assertNotNull(b.body, row);
        // Reduces the row to the digit of its selected option; if no option is selected the
        // pattern does not match, the row is returned whole and the caller's assertEquals fails.
        String privilege = row.replaceAll("(?s).*<option value=\"(\\d)\" selected=\"selected\">.*", "$1");
        // For example privilege 1 with the publish box ticked gives "1 publish", privilege 3
        // without it gives "3".
        return privilege + (row.contains("checked=\"checked\"") ? " publish" : "");
    }

    /** the order of the named projects on the list page */
    private static String order(Browser b, String... names)
    {
        // rows keeps the page's order, and retainAll drops other projects without reordering, e.g.
        // a page listing Alpha, delta, beta with names Alpha and beta gives "[Alpha, beta]".
        java.util.List<String> rows = new java.util.ArrayList<>(ProjectPages.rows(b).keySet());
        rows.retainAll(java.util.Arrays.asList(names));
        return rows.toString();
    }

    @Test
    public void listSortEditSave() throws Exception
    {
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/projects/projects_list_do_f.do");
        assertTrue(ProjectPages.project("beta").getId().intValue() > 1000);
        assertEquals("[Alpha, beta]", order(b, "Alpha", "beta"));
        // Help from the list page leads to the projects help page; the list is loaded again
        // afterwards because the help request moved b away from it.
        assertTrue(b.get("/admin/help/help.do").url.endsWith("/admin/help/en/projects.html"));
        b.get("/admin/projects/projects_list_do_f.do");

        // the list is sorted by name: that column again reverses, another column sorts by it
        b.get("/admin/projects/actionList.do?action=sort&list=currentProjectList&sortBy=name");
        // The list starts sorted by name, so sorting by name once reverses it and a second time
        // restores it; by info, "first" sorts before "second".
        assertEquals("[beta, Alpha]", order(b, "Alpha", "beta"));
        b.get("/admin/projects/actionList.do?action=sort&list=currentProjectList&sortBy=name");
        assertEquals("[Alpha, beta]", order(b, "Alpha", "beta"));
        b.get("/admin/projects/actionList.do?action=sort&list=currentProjectList&sortBy=info");
        assertEquals("[Alpha, beta]", order(b, "Alpha", "beta"));
        b.get("/admin/projects/actionList.do?action=sort&list=currentProjectList&sortBy=info");
        assertEquals("[beta, Alpha]", order(b, "Alpha", "beta"));

        // edit: the project's settings and its users
        b.get("/admin/projects/actionList.do?action=edit&edit=" + ProjectPages.rows(b).get("Alpha")[1]);
        assertTrue(b.body, b.body.contains("name=\"name\" size=\"40\" value=\"Alpha\"") && b.body.contains(">first</textarea>"));
        assertTrue(b.body, b.body.contains("name=\"sharing\" value=\"on\" checked=\"checked\""));
        assertTrue(b.body, b.body.contains("id=\"userRights\"") && !b.body.contains("id=\"projectBackups\""));
        assertEquals("0", rights(b, "ann"));

        // fold: the backups open, the users close; what was typed stays
        String action = b.action();
        // A fold post carries the typed fields so the redisplay keeps them, as the "typed"
        // textarea check shows.
        b.post(action + "?fold=showProjectBackups", "action", "fold", "name", "Alpha", "info", "typed",
            "sharing", "on", "formUserRights[0].privileges", "0");
        assertTrue(b.body, b.body.contains("id=\"projectBackups\"") && b.body.contains(">typed</textarea>"));
        // showUserPrivileges toggles: the first post closes the users section, the second opens it
        // again.
        b.post(action + "?fold=showUserPrivileges", "action", "fold", "name", "Alpha", "info", "typed", "sharing", "on");
        assertFalse(b.body, b.body.contains("id=\"userRights\""));
        b.post(action + "?fold=showUserPrivileges", "action", "fold", "name", "Alpha", "info", "typed", "sharing", "on");
        assertTrue(b.body, b.body.contains("id=\"userRights\""));

        // save: new name, info text, not shared, authorization and lock protection, ann administrates
        String ann = b.find("(?s)<td>ann</td>\\s*<td>[^<]*</td>\\s*<td><select name=\"formUserRights\\[(\\d+)\\]");
        // sharing is left out, as an unticked box would be, so the saved project is no longer
        // shared.
        b.post(action, "action", "save", "name", "Alpha2", "info", "new text", "authRequired", "on",
            "lockProtection", "on", "formUserRights[" + ann + "].privileges", "3");
        assertTrue(b.url + b.body, ProjectPages.rows(b).containsKey("Alpha2"));
        IProject p = ProjectPages.project("Alpha2");
        assertNotNull(p);
        // The save renamed the project rather than copying it: the old name no longer resolves.
        assertNull(ProjectPages.project("Alpha"));
        assertEquals("new text", p.getInfoText());
        assertFalse(p.isShared());
        assertTrue(p.isAuthorizationRequired());
        assertEquals("true", p.getSettingsSectionValue("lock_protection"));

        // the edit page reads it all back; with authorization required the publish right can be given
        b.get("/admin/projects/actionList.do?action=edit&edit=" + p.getId());
        assertTrue(b.body, !b.body.contains("name=\"sharing\" value=\"on\" checked") && b.body.contains("name=\"authRequired\" value=\"on\" checked=\"checked\"")
            && b.body.contains("name=\"lockProtection\" value=\"on\" checked=\"checked\""));
        assertEquals("3", rights(b, "ann"));
        // Gives ann privilege 1 with the publish right and leaves lockProtection out to clear it;
        // both are then read back from the edit page.
        b.post(b.action(), "action", "save", "name", "Alpha2", "info", "new text", "authRequired", "on",
            "formUserRights[" + ann + "].privileges", "1", "formUserRights[" + ann + "].publishRight", "on");
        b.get("/admin/projects/actionList.do?action=edit&edit=" + p.getId());
        assertEquals("1 publish", rights(b, "ann"));
        assertTrue(b.body, !b.body.contains("name=\"lockProtection\" value=\"on\" checked"));

        // a name in use is refused on the edit page
        b.post(b.action(), "action", "save", "name", "beta", "info", "", "authRequired", "on");
        assertTrue(b.body, b.body.contains("class=\"errors\"") && b.body.contains("name=\"name\" size=\"40\" value=\"beta\""));
        assertNotNull(ProjectPages.project("Alpha2"));
    }

    @Test
    public void duplicateDelete() throws Exception
    {
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/projects/projects_list_do_f.do");
        // With no formProject box ticked, duplicate only answers with a hint.
        b.post("/admin/projects/actionList.do", "action", "duplicate");
        assertTrue(b.body, b.body.contains("Please tick the projects to duplicate."));

        // duplicate: the editor opens on a copy under a new name; a name in use comes back with the error
        b.post("/admin/projects/actionList.do", ProjectPages.tick(b, "duplicate", "gamma"));
        assertTrue(b.body, b.body.contains("Duplicate project") && b.body.contains("value=\"Copy of gamma\""));
        assertTrue(b.action(), b.action().endsWith("/admin/projects/actionDuplicate.do"));
        // Kept because after the progress page b shows a different form, while both duplicate
        // attempts must post to the editor.
        String action = b.action();
        // delta is in use; the clash shows only after the job's progress page, back on the editor
        // with the name kept.
        b.post(action, "action", "duplicate", "name", "delta", "info", "copied", "sharing", "on");
        assertTrue(b.body, b.body.contains("The project is being duplicated."));
        ProjectPages.await(b);
        assertTrue(b.body, b.body.contains("class=\"errors\"") && b.body.contains("value=\"delta\""));
        b.post(action, "action", "duplicate", "name", "gamma copy", "info", "copied", "sharing", "on");
        ProjectPages.await(b);
        // The copy appears beside gamma, which stays in the list.
        assertTrue(b.url + b.body, ProjectPages.rows(b).containsKey("gamma copy") && ProjectPages.rows(b).containsKey("gamma"));
        assertEquals("copied", ProjectPages.project("gamma copy").getInfoText());

        // delete: nothing ticked, one project, two projects
        b.post("/admin/projects/actionList.do", "action", "delete");
        assertTrue(b.body, b.body.contains("Please tick the projects to delete."));
        // Posting tick's form with one name leads to the single-project confirmation.
        b.post("/admin/projects/actionList.do", ProjectPages.tick(b, "delete", "gamma copy"));
        assertTrue(b.body, b.body.contains("Delete the project <b>gamma copy</b>"));
        // One project confirms through pageid projects_delete_f; the group delete below uses
        // projects_group_delete_f.
        b.post(b.action(), "action", "delete", "bookmark", "projectsDelete", "pageid", "projects_delete_f");
        assertTrue(b.body, b.body.contains("The project is being deleted."));
        ProjectPages.await(b);
        assertFalse(b.body, ProjectPages.rows(b).containsKey("gamma copy"));
        assertNull(ProjectPages.project("gamma copy"));

        // b is on the list page again after await, so tick reads the current row indices.
        b.post("/admin/projects/actionList.do", ProjectPages.tick(b, "delete", "gamma", "delta"));
        assertTrue(b.body, b.body.contains("Delete these projects?") && b.body.contains("<td>gamma</td>") && b.body.contains("<td>delta</td>"));
        b.post(b.action(), "action", "delete", "bookmark", "projectsDelete", "pageid", "projects_group_delete_f");
        assertTrue(b.body, b.body.contains("The projects are being deleted."));
        ProjectPages.await(b);
        assertTrue(b.body, !ProjectPages.rows(b).containsKey("gamma") && !ProjectPages.rows(b).containsKey("delta"));
        assertNull(ProjectPages.project("delta"));
    }
}
