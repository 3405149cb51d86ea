/*
 * Drives the admin maintenance pages through a Browser against a booted server to check how server
 * backups are made, listed, sorted, deleted and restored. The single test seeds users and a
 * project directly, then makes two backups a second apart: one made before the user after exists
 * and one made after it. The backups helper parses the list page into file-name-to-row-index
 * pairs, and later requests use these indices to tick or open rows. The restore needs the server
 * running as its own process, which ends itself after the confirmation; a fresh start must then
 * show the users of the older backup.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.events.EventTransaction;

/**
 * Server backups: back up, the list of backups, delete, restore. The restore ends the server and
 * is applied at its next start, so it runs in a server of its own JVM.
 */
public class ServerBackupTest
{
    /** the backups of the list page: file name -> row index */
    private static Map<String, String> backups(Browser b)
    {
        // A LinkedHashMap keeps the rows in page order, so keySet().toString() shows the sort
        // order, such as "[b, a]" after a reversed sort.
        Map<String, String> rows = new LinkedHashMap<>();
        // Each backup link carries its row index in the restore parameter and the file name as its
        // text, so group 1 is the index and group 2 the name; rows without such a link are not
        // collected.
        Matcher m = Pattern.compile("restore=(\\d+)\">([^<]+)</a>").matcher(b.body);
        while (m.find())
        {
            // A repeated file name would replace the earlier index but keep its first position in
            // the map.
            rows.put(m.group(2), m.group(1));
        }
        return rows;
    }

    /**
     * Creates a user through the controller rather than the pages, with the name also used as the
     * password.
     */
    private static void createUser(String name) throws Exception
    {
        IProcessContext context = ProjectPages.context();
        try
        {
            // The status text is the assertion message, so a refused creation shows its reason.
            IStatus status = ((IUserController) ProjectPages.extension(IUserController.class)).createUser(context, name, name);
            assertTrue(status.toString(), status.isOK());
        }
        finally
        {
            // Deregistering in finally keeps the context from staying registered when the
            // assertion fails.
            EventTransaction.deregister(context);
        }
    }

    /** backs the server up with that info text; answers the backup's file name from the result page */
    private static String backup(Browser b, String info) throws Exception
    {
        // The form page is loaded first because b.action() reads the form action from the page
        // last fetched.
        b.get("/admin/mainten/mainten_backup_do_f.do");
        ProjectPages.await(b.post(b.action(), "action", "backup", "info", info));
        assertTrue(b.url, b.url.endsWith("/admin/mainten/mainten_backup_success_f.do"));
        assertTrue(b.body, b.body.contains("The server has been backed up.") && b.body.contains(info));
        // find answers the first capture group, here the text of the element whose id is
        // backupFileName.
        return b.find("id=\"backupFileName\">([^<]+)<");
    }

    @Test
    public void backupListDeleteAndRestore() throws Exception
    {
        // boot answers the server's root directory, which is used later to check the backups
        // folder on disk and to restart the server.
        File root = AdvancedPages.boot();
        // The user before exists in both backups, but the user after exists only in the second, so
        // the final user list shows which backup was restored.
        createUser("before");
        ProjectPages.createProject("Site", "");
        AdvancedPages.storeFile("Site", "a.txt", "kept");
        Browser b = Admin.signIn("system", "system");
        String kept = backup(b, "with before");
        createUser("after");
        // Without the pause, both backups could fall in the same second and share a name, and the
        // inequality check below would fail.
        Thread.sleep(1000); // a backup is named by the second it was made in
        String dropped = backup(b, "with after");
        assertFalse(kept.equals(dropped));

        b.get("/admin/mainten/mainten_restore_list_do_f.do");
        // Only the two backups made here are expected, so the server must start with no backups.
        assertEquals(2, backups(b).size());
        // The info texts sort "with after" before "with before", so the first sort puts dropped
        // first, and the same link again reverses the order.
        b.get("/admin/mainten/actionRestore.do?action=sort&list=currentServerBackupList&sortBy=info");
        assertEquals("[" + dropped + ", " + kept + "]", backups(b).keySet().toString());
        b.get("/admin/mainten/actionRestore.do?action=sort&list=currentServerBackupList&sortBy=info");
        assertEquals("[" + kept + ", " + dropped + "]", backups(b).keySet().toString());

        // delete: nothing ticked, then the second backup after the confirmation
        b.post("/admin/mainten/actionRestore.do", "action", "delete");
        // With no checkbox posted, the page answers with the tick-first message instead of a
        // confirmation.
        assertTrue(b.body, b.body.contains("Please tick the backups to delete."));
        // The checkbox field is indexed by the row index that backups read from the list page.
        b.post("/admin/mainten/actionRestore.do", "action", "delete",
            "formMaintenRestore[" + backups(b).get(dropped) + "].checked", "on");
        assertTrue(b.body, b.body.contains("Delete the backup <b>" + dropped + "</b>?"));
        // The confirmation form is posted with its bookmark and pageid fields, and the answer is
        // the list page again, which backups then parses.
        b.post(b.action(), "action", "delete", "bookmark", "backupsDelete", "pageid", "mainten_backup_delete_f");
        assertEquals("[" + kept + "]", backups(b).keySet().toString());
        // Deletion also removes the file under data/backups in the server root, not only its row
        // in the list.
        assertFalse(new File(root, "data/backups/" + dropped).exists());

        // restore: the page, then the confirmation page, whose frame asks for the restore
        Process server = AdvancedPages.restart(root);
        try
        {
            // Each sign-in creates a new session on the restarted server.
            b = Admin.signIn("system", "system");
            b.get("/admin/mainten/mainten_restore_list_do_f.do");
            // The restore link is opened by the row index of the kept backup, and the page must
            // show that backup's name and info text.
            b.get("/admin/mainten/actionRestore.do?action=restore&restore=" + backups(b).get(kept));
            assertTrue(b.body, b.body.contains("<b>" + kept + "</b>") && b.body.contains("with before"));
            b.post(b.action(), "action", "confirm");
            assertTrue(b.body, b.body.contains("The server stops now and restores"));
            // The restore itself is requested through the iframe's src, which the test fetches the
            // way a browser would load the frame.
            String frame = b.find("<iframe id=\"restore\" src=\"([^\"]+)\"");
            assertNotNull(b.body, frame);
            try
            {
                // An IOException is expected because the server process ends before it answers;
                // any answer at all fails the test.
                b.get(frame);
                fail("the restore answers nothing: " + b.status);
            }
            catch (IOException expected)
            {
                // the server ended while the request was open
            }
            // The test allows up to 120 seconds for the process to end by itself, and exit code 0
            // marks a normal stop.
            assertTrue(server.waitFor(120, TimeUnit.SECONDS));
            assertEquals(0, server.exitValue());
        }
        finally
        {
            // Ends the process if an assertion above failed while it was still running.
            server.destroy();
        }

        // The next start on the same root applies the restore.
        server = AdvancedPages.start(root);
        try
        {
            b = Admin.signIn("system", "system");
            b.get("/admin/users/users_list_do_f.do");
            // The user before is back and the user after is absent, so the state of the first
            // backup came back.
            assertTrue(b.body, b.rows().containsKey("before"));
            assertFalse(b.body, b.rows().containsKey("after"));
        }
        finally
        {
            // Stops the second server even when an assertion fails.
            AdvancedPages.stop(server);
        }
    }
}
