/*
 * Exercises the user pages on one server booted for the class: listing, adding, sorting, editing,
 * duplicating and deleting users. Form posts are built by fields. Results are checked on the page
 * through b.rows(), a map from user name to row index, and in the controller through user(). Each
 * step reads row indices from the latest list page, because a post that ticks a user needs the
 * index of that user's row.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.accesscontrol.IUser;

/** The user pages: list, add, edit, duplicate, delete. */
public class UsersTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Admin.boot();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    private static IUser user(String name) throws Exception
    {
        // getUser is called with a null context, and the test expects null for an unknown name, as
        // the assertNull checks rely on.
        IUserController uc = (IUserController) ComponentMgrFactory.getInstance().getExtension(IUserController.class);
        return uc.getUser(null, name);
    }

    private static String[] fields(String name, String password, String displayName)
    {
        return new String[] { "action", "save", "name", name, "password", password, "verifyPassword", password,
            "displayName", displayName, "phone", "", "email", name + "@example.org", "info", "", "systemRole", "User" };
    }

    @Test
    public void listAddEditDuplicateDelete() throws Exception
    {
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/users/users_list_do_f.do");
        assertTrue(b.body, b.rows().containsKey("system"));

        // add: an empty login name is refused on the edit page, then the user is stored
        b.post("/admin/users/actionList.do", "action", "new");
        assertTrue(b.body, b.body.contains("name=\"verifyPassword\""));
        b.post(b.action(), fields("", "pw1", "Ann"));
        // A refused save stays on the editor and shows the errors block, and no user with an empty
        // name is stored.
        assertTrue(b.body, b.body.contains("class=\"errors\"") && b.body.contains("name=\"verifyPassword\""));
        assertNull(user(""));
        b.post(b.action(), fields("ann", "pw1", "Ann"));
        assertTrue(b.url, b.url.endsWith("/admin/users/users_list_do_f.do"));
        assertTrue(b.body, b.rows().containsKey("ann"));
        assertEquals("Ann", user("ann").getDisplayname());
        assertEquals("User", user("ann").getSystemRole().getName());

        // sort by a column, the same column again reverses
        b.get("/admin/users/actionList.do?action=sort&list=currentUserList&sortBy=name");
        assertEquals("[ann, system]", b.rows().keySet().toString());
        b.get("/admin/users/actionList.do?action=sort&list=currentUserList&sortBy=name");
        assertEquals("[system, ann]", b.rows().keySet().toString());

        // edit and save: the password stays when it is not changed
        b.get("/admin/users/actionList.do?edit=" + b.rows().get("ann"));
        // The editor shows ##NOTCHANGED## in place of the password, and posting it back keeps the
        // stored password, so ann still signs in with pw1.
        assertTrue(b.body, b.body.contains("value=\"ann\"") && b.body.contains("value=\"##NOTCHANGED##\""));
        b.post(b.action(), fields("ann", "##NOTCHANGED##", "Ann Smith"));
        assertTrue(b.body, b.body.contains("Ann Smith"));
        assertEquals("Ann Smith", user("ann").getDisplayname());
        assertTrue(Admin.signIn("ann", "pw1").body.contains("Signed in as"));

        // duplicate: the copy opens in the editor under a new display name, without login name
        Map<String, String> rows = b.rows();
        b.post("/admin/users/actionList.do", "action", "duplicate", "formUser[" + rows.get("ann") + "].checked", "on");
        // The copy opens with the display name prefixed by "Copy of " and an empty login name,
        // which must be filled before saving.
        assertTrue(b.body, b.body.contains("value=\"Copy of Ann Smith\"") && b.body.contains("name=\"name\" value=\"\""));
        b.post(b.action(), fields("ann2", "pw2", "Copy of Ann Smith"));
        assertTrue(b.body, b.rows().containsKey("ann2"));
        assertNotNull(user("ann2"));

        // delete: nothing ticked, oneself, then ann2 after the confirmation
        b.post("/admin/users/actionList.do", "action", "delete");
        assertTrue(b.body, b.body.contains("Please tick the users to delete."));
        // Ticking the signed-in system user is refused.
        b.post("/admin/users/actionList.do", "action", "delete", "formUser[" + b.rows().get("system") + "].checked", "on");
        assertTrue(b.body, b.body.contains("You cannot delete yourself."));
        b.post("/admin/users/actionList.do", "action", "delete", "formUser[" + b.rows().get("ann2") + "].checked", "on");
        assertTrue(b.body, b.body.contains("Delete the user") && b.body.contains("<b>ann2</b>"));
        // Once the confirmation is posted with its bookmark and pageid, ann2 is gone from both the
        // list and the controller, while ann stays.
        b.post(b.action(), "action", "delete", "bookmark", "usersDelete", "pageid", "users_delete_f");
        assertFalse(b.body, b.rows().containsKey("ann2"));
        assertTrue(b.rows().containsKey("ann"));
        assertNull(user("ann2"));
    }
}
