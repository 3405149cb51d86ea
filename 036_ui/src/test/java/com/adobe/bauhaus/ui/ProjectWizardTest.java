/*
 * Drives the new-project wizard through the admin web pages with a Browser signed in as system,
 * one test for each type posted on the first page ("1", "2" and "3"). Class setup boots the server
 * through ProjectPages and creates a project named Existing, which blankProject needs to provoke
 * the name-in-use error. Each test calls start, posts the settings page through settings and then
 * the users page, and checks the outcome both in the returned HTML and through the controllers
 * with ProjectPages.project. The tests rely on b holding the latest reply after every get or post,
 * since most return values are ignored.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.asset.IProject;

/** The new-project wizard: type, settings (a wrong entry comes back with its error), users, finish. */
public class ProjectWizardTest
{
    /**
     * Set once in start and read by folderProject to place the folders it imports.
     */
    private static File work;

    /**
     * Runs once before all tests; Existing has to exist before blankProject posts that name, or
     * the error page it asserts would never appear.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        work = new File(ProjectPages.boot(), "work");
        ProjectPages.createProject("Existing", "");
    }

    /**
     * Stops the server that ProjectPages.boot started, once every test has run.
     */
    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** the first page: choose the type and continue */
    private static Browser start(Browser b, String type) throws Exception
    {
        b.get("/admin/projects/wizard_projects_do_f.do");
        // Confirms the wizard opened on step one of three with the type chooser, so a wrong start
        // fails here with the page body as the message.
        assertTrue(b.body, b.body.contains("(1/3)") && b.body.contains("name=\"projectType\""));
        return b.post(b.action(), "pageid", "wizard_projects_f", "bookmark", "lastPage", "action", "continue",
            "projectType", type);
    }

    /** posts the second page as it is shown (pageid, page, its two bookmarks) with the given fields */
    private static Browser settings(Browser b, String pageid, String action, String... fields) throws Exception
    {
        // The 10 extra slots are exactly page's length; if an entry is added to page without
        // raising this number, the second arraycopy overruns form and throws.
        String[] form = new String[fields.length + 10];
        String[] page = { "pageid", pageid, "page", "2", "bookmark", "projectPage", "bookmark", "lastPage",
            "action", action };
        System.arraycopy(page, 0, form, 0, page.length);
        // The caller's fields follow as name, value pairs, e.g. "name", "Fresh" land in slots 10
        // and 11.
        System.arraycopy(fields, 0, form, page.length, fields.length);
        // Posts to the fixed wizard action rather than b.action(), so it works whatever page b
        // last showed, such as the quit dialog or the users page.
        return b.post("/admin/projects/actionWizard.do", form);
    }

    @Test
    public void blankProject() throws Exception
    {
        Browser b = start(Admin.signIn("system", "system"), "1");
        assertTrue(b.body, b.body.contains("(2/3)") && b.body.contains("value=\"wizard_blank_f\""));

        // a name in use: the settings page again, with the error on what was entered
        settings(b, "wizard_blank_f", "continue", "name", "Existing", "info", "made by the wizard", "sharing", "on");
        // The error page must also keep the entered info text in the textarea, so nothing typed is
        // lost on the redisplay.
        assertTrue(b.body, b.body.contains("A project named Existing exists already.")
            && b.body.contains("value=\"wizard_blank_f\"") && b.body.contains(">made by the wizard</textarea>"));

        // quit asks first; back returns to the settings page
        settings(b, "wizard_blank_f", "quit", "name", "Fresh", "info", "made by the wizard", "sharing", "on");
        assertTrue(b.body, b.body.contains("Quit the wizard?"));
        // Back from the confirmation (pageid wizard_quit_f) must bring back the settings page with
        // the name Fresh still filled in.
        b.post(b.action(), "pageid", "wizard_quit_f", "action", "back");
        assertTrue(b.body, b.body.contains("value=\"wizard_blank_f\"") && b.body.contains("value=\"Fresh\""));

        // the users page: the signed-in system administrator administrates, the others write
        settings(b, "wizard_blank_f", "continue", "name", "Fresh", "info", "made by the wizard", "sharing", "on",
            "lockProtection", "on");
        assertTrue(b.body, b.body.contains("(3/3)") && b.body.contains("<b>Fresh</b>"));
        // Captures the row index in system's rights select, e.g. "0" from formUserRights[0], so
        // the finish post can name that row's privileges and publishRight fields.
        String system = b.find("(?s)<td>system</td>\\s*<td>[^<]*</td>\\s*<td><select name=\"formUserRights\\[(\\d+)\\]");
        assertNotNull(b.body, system);
        // The lazy .*? takes the first selected option after system's name cell, which must be
        // value 3.
        assertTrue(b.body, b.body.matches("(?s).*<td>system</td>.*?<option value=\"3\" selected=\"selected\">.*"));

        // back to the settings page (through the progress page) and on again
        b.post(b.action(), "page", "3", "pageid", "wizard_users_f", "bookmark", "lastPage", "bookmark", "callFinish",
            "bookmark", "callUserEdit", "action", "back");
        // Back from the users page answers with the progress page, so await follows its refreshes
        // until the settings page shows again.
        ProjectPages.await(b);
        assertTrue(b.body, b.body.contains("(2/3)") && b.body.contains("value=\"Fresh\""));
        // The same settings are posted again to reach the users page, whose form the finish post
        // below needs.
        settings(b, "wizard_blank_f", "continue", "name", "Fresh", "info", "made by the wizard", "sharing", "on",
            "lockProtection", "on");

        // finish
        b.post(b.action(), "page", "3", "pageid", "wizard_users_f", "bookmark", "lastPage", "bookmark", "callFinish",
            "bookmark", "callUserEdit", "action", "finish", "formUserRights[" + system + "].privileges", "3",
            "formUserRights[" + system + "].publishRight", "on");
        assertTrue(b.body, b.body.contains("The project is being created."));
        // Creation runs as a job; await polls the progress page until the result page naming the
        // project is reached.
        ProjectPages.await(b);
        assertTrue(b.body, b.body.contains("The project has been created: <b id=\"projectName\">Fresh</b>"));
        IProject p = ProjectPages.project("Fresh");
        assertNotNull(p);
        assertEquals("made by the wizard", p.getInfoText());
        assertTrue(p.isShared());
        // The lockProtection box is stored as the settings value "true" under lock_protection.
        assertEquals("true", p.getSettingsSectionValue("lock_protection"));
        b.get("/admin/projects/projects_list_do_f.do");
        assertTrue(b.body, ProjectPages.rows(b).containsKey("Fresh"));

        // after the wizard, a user opened by its name link in the users list is saved back to that list
        b.get("/admin/users/users_list_do_f.do");
        // Links in the page are HTML-escaped, so &amp; is turned back into & before the link is
        // requested.
        b.get(b.find("href=\"([^\"]*)\">system</a>").replace("&amp;", "&"));
        b.post(b.action(), "action", "save", "name", "system", "password", "##NOTCHANGED##", "verifyPassword",
            "##NOTCHANGED##", "displayName", "System Administrator", "systemRole", "System Administrator");
        // After the save the final URL must be the users list, the page the user was opened from,
        // even though the wizard ran earlier in this session.
        assertTrue(b.status + b.body, b.url.endsWith("/admin/users/users_list_do_f.do"));
    }

    @Test
    public void folderProject() throws Exception
    {
        // Two files, index.html and docs/a.txt, which is why the import later reports filesOk 2
        // and filesError 0.
        File tree = new File(work, "tree");
        Files.createDirectories(new File(tree, "docs").toPath());
        Files.writeString(new File(tree, "index.html").toPath(), "<html>home</html>");
        Files.writeString(new File(tree, "docs/a.txt").toPath(), "alpha");

        Browser b = start(Admin.signIn("system", "system"), "2");
        assertTrue(b.body, b.body.contains("value=\"wizard_folder_f\"") && b.body.contains("name=\"importFolder\""));

        // a folder that is not there: the settings page again, with the error on the folder
        settings(b, "wizard_folder_f", "continue", "name", "Imported", "info", "", "sharing", "on",
            "importFolder", new File(work, "missing").getAbsolutePath());
        // A folder that does not exist only needs to bring back the folder settings page with an
        // errors block; the message text is not checked.
        assertTrue(b.body, b.body.contains("class=\"errors\"") && b.body.contains("value=\"wizard_folder_f\""));
        // The refused settings post must not have created the project.
        assertNull(ProjectPages.project("Imported"));

        settings(b, "wizard_folder_f", "continue", "name", "Imported", "info", "", "sharing", "on",
            "importFolder", tree.getAbsolutePath());
        assertTrue(b.body, b.body.contains("(3/3)"));
        b.post(b.action(), "page", "3", "pageid", "wizard_users_f", "bookmark", "lastPage", "bookmark", "callFinish",
            "bookmark", "callUserEdit", "action", "finish");
        assertTrue(b.body, b.body.contains("The project is being created and its files imported."));
        ProjectPages.await(b);
        assertTrue(b.body, b.body.contains("<b id=\"projectName\">Imported</b>"));
        // Both files of the tree are imported and none fails.
        assertEquals("2", b.find("<td id=\"filesOk\">(\\d+)</td>"));
        assertEquals("0", b.find("<td id=\"filesError\">(\\d+)</td>"));
        assertNotNull(ProjectPages.project("Imported"));
    }

    @Test
    public void serverWithoutHost() throws Exception
    {
        // an address the connection check fails on: the settings page again, with the error
        Browser b = start(Admin.signIn("system", "system"), "3");
        // A URL beginning with "://" fails the connection check; only the returned errors block on
        // the ftp settings page is asserted.
        settings(b, "wizard_ftp_f", "continue", "name", "NoHost", "info", "", "serverUrl", "://host.example",
            "serverPort", "21");
        assertTrue(b.body, b.body.contains("class=\"errors\"") && b.body.contains("value=\"wizard_ftp_f\""));
    }
}
