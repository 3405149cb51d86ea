/*
 * Tests the three-step user export, the import wizard and the deletion of export files on one
 * server booted for the class. Setup creates exp1 and exp2 through the user controller. The test
 * exports both users into data/usersexport, deletes exp1 directly, and imports exp1 back from the
 * file; exp2 is listed but not ticked because it still exists. Finally it deletes the export file
 * through the pages. Controller calls run under a context created for the system user and
 * deregistered afterwards, while page steps use a signed-in Browser.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.asset.events.EventTransaction;

/** Users exported to a file and imported from it, export files deleted. */
public class UserExportImportTest
{
    /**
     * The folder the export files are written to, under the server root that boot answers.
     */
    private static File exports;

    @BeforeClass
    public static void start() throws Exception
    {
        File root = Admin.boot();
        exports = new File(root, "data/usersexport");
        for (String name : new String[] { "exp1", "exp2" })
        {
            // A new context for each created user, bound to the system user and English.
            IProcessContext context = ContextFactory.create(users().getUser(null, "system"), Locale.ENGLISH);
            try
            {
                // Passwords are the name followed by -pw, so exp1 gets exp1-pw.
                assertTrue(users().createUser(context, name, name + "-pw").isOK());
            }
            finally
            {
                // Deregistered in finally, so this also happens when the creation fails.
                EventTransaction.deregister(context);
            }
        }
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    private static IUserController users() throws Exception
    {
        // The controller is looked up again from the component manager on every call.
        return (IUserController) ComponentMgrFactory.getInstance().getExtension(IUserController.class);
    }

    @Test
    public void exportImportDelete() throws Exception
    {
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/users/users_list_do_f.do");

        // export: the ticked users, a file name (reduced to its base name) and an info text
        b.post("/admin/users/actionList.do", "action", "export",
            "formUser[" + b.rows().get("exp1") + "].checked", "on", "formUser[" + b.rows().get("exp2") + "].checked", "on");
        // Step (1/3) lists the ticked users before the file name is asked for.
        assertTrue(b.body, b.body.contains("(1/3)") && b.body.contains(">exp1<") && b.body.contains(">exp2<"));
        b.post(b.action(), "action", "continue");
        assertTrue(b.body, b.body.contains("(2/3)") && b.body.contains("name=\"filename\""));
        // The name ../team is reduced to its base name, so the file is written as team.xml inside
        // the exports folder and not above it.
        b.post(b.action(), "action", "export", "filename", "../team", "info", "two users");
        assertTrue(b.body, b.body.contains("(3/3)"));
        File file = new File(exports, "team.xml");
        // Both paths are made canonical so that relative parts do not make equal locations compare
        // unequal.
        assertEquals(file.getCanonicalPath(), new File(b.find("<p id=\"absolutePath\">([^<]*)</p>")).getCanonicalPath());
        String xml = Files.readString(file.toPath());
        assertTrue(xml, xml.contains("exp1") && xml.contains("exp2"));
        // A second export under the name team is refused because team.xml already exists.
        b.post(b.action(), "action", "export", "filename", "team", "info", "again");
        assertTrue(b.body, b.body.contains("The file team exists already."));

        // import: exp1 is gone; the file offers exp1 (ticked) and exp2 (exists, not ticked)
        IProcessContext context = ContextFactory.create(users().getUser(null, "system"), Locale.ENGLISH);
        try
        {
            // exp1 is deleted through the controller, so the import has a missing user to offer.
            assertTrue(users().deleteUser(context, users().getUser(context, "exp1")).isOK());
        }
        finally
        {
            EventTransaction.deregister(context);
        }
        b.get("/admin/users/users_import_do_f.do");
        // The import list links each export file by its index, and team is the file made above.
        String index = b.find("edit=(\\d+)\">team</a>");
        assertNotNull(b.body, index);
        b.get("/admin/users/actionImport.do?edit=" + index);
        assertTrue(b.body, b.body.contains("(2/3)") && b.body.contains("Exists already"));
        // The regex allows only a single-digit row index and expects the exp1 checkbox to be
        // pre-ticked.
        assertTrue(b.body, b.body.matches("(?s).*name=\"formUser\\[\\d\\]\\.checked\" value=\"on\" checked=\"checked\">\\s*</td>\\s*<td>exp1<.*"));
        // A post without any checkbox field counts as nothing ticked, even though the page showed
        // exp1 as ticked.
        b.post(b.action(), "pageid", "users_import2", "action", "continue");
        assertTrue(b.body, b.body.contains("Please tick at least one user to import."));
        // The exp1 row index is read from the page so that the next post can tick that row.
        String row = b.find("name=\"formUser\\[(\\d)\\]\\.checked\"[^>]*>\\s*</td>\\s*<td>exp1<");
        b.post(b.action(), "pageid", "users_import2", "action", "continue", "formUser[" + row + "].checked", "on");
        // Step three lists only the ticked exp1 and leaves out exp2.
        assertTrue(b.body, b.body.contains("(3/3)") && b.body.contains(">exp1<") && !b.body.contains(">exp2<"));
        b.post(b.action(), "action", "import");
        assertTrue(b.body, b.rows().containsKey("exp1"));
        // Confirms that the import reached the controller and not only the page.
        assertNotNull(users().getUser(null, "exp1"));

        // delete the export file
        b.get("/admin/users/users_import_do_f.do");
        b.post(b.action(), "action", "delete");
        assertTrue(b.body, b.body.contains("Please tick the export files to delete."));
        index = b.find("edit=(\\d+)\">team</a>");
        // Export files are ticked by their userExportExecution index.
        b.post(b.action(), "action", "delete", "userExportExecution[" + index + "].checked", "on");
        assertTrue(b.body, b.body.contains("Delete these export files?") && b.body.contains(">team<"));
        // The confirmation is posted as delete=delete, after which the team link is gone and the
        // file is removed from disk.
        b.post(b.action(), "delete", "delete");
        assertNull(b.find("edit=(\\d+)\">team</a>"));
        assertFalse(file.exists());
    }
}
