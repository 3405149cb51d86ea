/*
 * Runs backup, listing, restore and deletion of project backups through the admin pages. All of it
 * runs against one server whose project Site is imported once for the class. `backup` walks the
 * list and backup forms and waits for the job. `row` finds a backup's checkbox index on the backup
 * list. The single test's steps build on each other: later steps use the backups made earlier and
 * delete them in turn.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.core.TestServer;

/** Project backups: back up now, the list, restore, delete. */
public class ProjectBackupsTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // The project Site is imported from the booted server's work folder.
        File root = ProjectPages.boot();
        ProjectPages.importProject("Site", new File(root, "work"));
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** backs the project up from the list page under the given name */
    private static Browser backup(Browser b, String name) throws Exception
    {
        b.get("/admin/projects/projects_list_do_f.do");
        // The list form is posted with the backup action and Site ticked.
        b.post("/admin/projects/actionList.do", ProjectPages.tick(b, "backup", "Site"));
        // The proposed name is "Backup_Site_" plus date and time to the minute; it is replaced by
        // the given name.
        assertTrue(b.body, b.body.matches("(?s).*name=\"name\" size=\"40\" value=\"Backup_Site_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d\".*"));
        // The info text "before " plus the name is checked on the result page.
        b.post(b.action(), "action", "backup", "name", name, "info", "before " + name, "optionContent", "on",
            "optionRevisions", "on", "optionMetadata", "on", "optionUsers", "on");
        assertTrue(b.body, b.body.contains("The project is being backed up."));
        return ProjectPages.await(b);
    }

    /** the backups of the list page: name -> row index */
    private static String row(Browser b, String name)
    {
        // Returns the index N of "formProjectBackup[N].checked" in the row whose next cell is
        // exactly the name, or null once the backup is gone.
        return b.find("name=\"formProjectBackup\\[(\\d+)\\]\\.checked\"[^>]*>\\s*</td>\\s*<td>" + name + "</td>");
    }

    @Test
    public void backupListRestoreDelete() throws Exception
    {
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/projects/projects_list_do_f.do");
        // Posting the backup action with no project ticked gives the form's error.
        b.post("/admin/projects/actionList.do", "action", "backup");
        assertTrue(b.body, b.body.contains("Please tick one project to back up."));

        // back up now: the result page tells what was saved
        backup(b, "first");
        assertTrue(b.url, b.url.endsWith("/admin/projects/projects_backup_success_f.do"));
        assertTrue(b.body, b.body.contains("<td>Site</td>") && b.body.contains("<td>first</td>") && b.body.contains("<td>before first</td>"));
        // (the counts are the backup's: the three files and the project's own assets and folders)
        assertTrue(b.body, Integer.parseInt(b.find("Files</th><td>(\\d+)</td>")) >= 3
            && Integer.parseInt(b.find("Folders</th><td>(\\d+)</td>")) >= 2);
        // A second backup gives the list, and the multiple delete later, more than one entry.
        backup(b, "second");

        // the list, and the edit page's backups of the project
        b.get("/admin/projects/backups_list_do_f.do");
        assertNotNull(b.body, row(b, "first"));
        assertNotNull(b.body, row(b, "second"));
        b.get("/admin/projects/projects_list_do_f.do");
        b.get("/admin/projects/actionList.do?action=edit&edit=" + ProjectPages.rows(b).get("Site")[1]);
        // The fold query opens the edit page's backup section. The project's own fields are posted
        // along with it.
        b.post(b.action() + "?fold=showProjectBackups", "action", "fold", "name", "Site", "sharing", "on");
        assertTrue(b.body, b.body.contains("<td>first</td>") && b.body.contains("<td>second</td>"));

        // restore: under a name in use it is refused, under a new name the project is there again
        b.get("/admin/projects/backups_list_do_f.do");
        // (?:(?!</tr>).)*? stops at the end of the row, so the first "restore=" found is the link
        // in the row of "first".
        b.get("/admin/projects/actionBackupList.do?restore=" + b.find("(?s)<td>first</td>(?:(?!</tr>).)*?restore=(\\d+)"));
        assertTrue(b.body, b.body.contains("Restore the backup <b>first</b>") && b.body.contains("value=\"Restored Site\""));
        // Site is still in use, so after the job the restore page shows again with errors.
        b.post(b.action(), "action", "restore", "newProjectName", "Site");
        assertTrue(b.body, b.body.contains("The project is being restored."));
        ProjectPages.await(b);
        assertTrue(b.body, b.body.contains("class=\"errors\"") && b.body.contains("Restore the backup <b>first</b>"));
        // A new name is accepted, and the project appears in both the list and the model.
        b.post(b.action(), "action", "restore", "newProjectName", "Site again");
        ProjectPages.await(b);
        assertTrue(b.url + b.body, ProjectPages.rows(b).containsKey("Site again"));
        assertNotNull(ProjectPages.project("Site again"));

        // delete: nothing ticked, one backup, then the rest
        b.get("/admin/projects/backups_list_do_f.do");
        // Deleting with nothing ticked is refused with a message.
        b.post(b.action(), "action", "delete");
        assertTrue(b.body, b.body.contains("Please tick the backups to delete."));
        // One ticked backup leads to a confirmation page. The next delete post confirms it.
        b.post(b.action(), "action", "delete", "formProjectBackup[" + row(b, "first") + "].checked", "on");
        assertTrue(b.body, b.body.contains("Delete the backup <b>first</b>"));
        b.post(b.action(), "action", "delete");
        assertNull(b.body, row(b, "first"));
        assertNotNull(b.body, row(b, "second"));
        // A third backup lets two be deleted together, which shows the plural confirmation.
        backup(b, "third");
        b.get("/admin/projects/backups_list_do_f.do");
        b.post(b.action(), "action", "delete", "formProjectBackup[" + row(b, "second") + "].checked", "on",
            "formProjectBackup[" + row(b, "third") + "].checked", "on");
        assertTrue(b.body, b.body.contains("Delete these backups?") && b.body.contains("<td>third</td>"));
        b.post(b.action(), "action", "delete");
        // Both are gone after confirming, and the page is the backup list again.
        assertTrue(b.body, b.body.contains("Project backups") && row(b, "second") == null && row(b, "third") == null);
    }
}
