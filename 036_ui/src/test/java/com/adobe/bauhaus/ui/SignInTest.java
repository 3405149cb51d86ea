/*
 * Checks sign-in, sign-out, error messages, help mapping and page state on one server, which is
 * booted once for the class and stopped after all of its tests. Each test makes its own Browser,
 * either from / or through Admin.signIn, and checks the landing URL and body. No test here changes
 * the system password, so every test can sign in with system/system in any order.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.core.TestServer;

/** Sign-in and sign-out, help, navigation. */
public class SignInTest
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

    /** / leads to the sign-in page; the system user signs in, sees home, signs out. */
    @Test
    public void signInAndOut() throws Exception
    {
        // b.url is the address after redirects, so / is expected to lead to /admin/init.do.
        Browser b = new Browser().get("/");
        assertEquals(200, b.status);
        assertTrue(b.url, b.url.contains("/admin/init.do"));
        assertTrue(b.body, b.body.contains("Sign in") && b.body.contains("name=\"password\""));

        // Posting to the form's own action with valid credentials should land on the home page.
        b.post(b.action(), "username", "system", "password", "system");
        assertTrue(b.url, b.url.endsWith("/admin/home_do_f.do"));
        assertTrue(b.body, b.body.contains("Signed in as") && b.body.contains(">system<"));

        // After logoff, a direct request for home shows the sign-in form again instead of the home
        // page.
        b.get("/admin/logoff.do");
        assertTrue(b.body, b.body.contains("name=\"username\""));
        b.get("/admin/home_do_f.do");
        assertTrue("signed out: back to the sign-in page", b.body.contains("name=\"username\""));
    }

    /** A wrong password shows the code's error; an empty user name the form's error. */
    @Test
    public void refusedSignIn() throws Exception
    {
        Browser b = Admin.signIn("system", "wrong");
        assertTrue(b.body, b.body.contains("The user name or the password is wrong."));
        assertFalse(b.body.contains("Signed in as"));

        // An empty name is refused by form validation before the password is checked, so the
        // wrong-password text must be absent.
        b = Admin.signIn("", "system");
        assertTrue(b.body, b.body.contains("User name is required."));
        assertFalse(b.body.contains("The user name or the password is wrong."));
    }

    /** Help opens the page mapped for the screen shown last. */
    @Test
    public void help() throws Exception
    {
        Browser b = Admin.signIn("system", "system");
        // With home as the last screen, help maps to home.html.
        b.get("/admin/help/help.do");
        assertEquals(200, b.status);
        assertTrue(b.url, b.url.endsWith("/admin/help/en/home.html"));

        // Visiting the user list first makes help answer users.html.
        b.get("/admin/users/users_list_do_f.do");
        b.get("/admin/help/help.do");
        assertTrue(b.url, b.url.endsWith("/admin/help/en/users.html"));
        assertTrue(b.body, b.body.contains("The list shows every user."));

        // The helpid parameter picks the page directly, here the user editor.
        b.get("/admin/help/help.do?helpid=ID_HBH_USER_EDIT");
        assertTrue(b.url, b.url.endsWith("/admin/help/en/user_edit.html"));
    }

    /** Navigating through a menu link drops the page state (the user being edited), keeps data*. */
    @Test
    public void navigationKeepsOnlyData() throws Exception
    {
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/users/users_list_do_f.do");
        // The edit link carries the system user's row index from the list.
        b.get("/admin/users/actionList.do?edit=" + b.rows().get("system"));
        assertTrue(b.body, b.body.contains("name=\"name\" value=\"system\""));
        // Reopening the editor directly still shows the loaded user.
        b.get("/admin/users/users_edit_f.do");
        assertTrue("the edited user stays until navigation", b.body.contains("name=\"name\" value=\"system\""));

        // The menu link to the list clears the edited user but keeps the session and the list.
        b.get("/admin/users/users_list_do_f.do");
        assertTrue("still signed in, the list still there", b.rows().containsKey("system"));
        b.get("/admin/users/users_edit_f.do");
        // The editor now shows an empty name field because the page state was dropped.
        assertTrue(b.body, b.body.contains("name=\"name\" value=\"\""));
    }
}
