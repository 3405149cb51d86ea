/*
 * Checks the window that a fresh server opens from the sign-in page to ask for a new system
 * password. The test takes the window's URL from the page's window.open call and submits three
 * password pairs through that window. It then checks sign-in with the old and new passwords, and
 * checks that / no longer opens the window. The system password changes here, so the class uses a
 * server of its own.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.core.TestServer;

/** The first-run window that asks for a new password of the system account. */
public class SysaccountTest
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

    @Test
    public void firstRunPopup() throws Exception
    {
        Browser login = new Browser().get("/");
        // find answers null when the page has no window.open call for sysaccount.do.
        String popup = login.find("window.open\\('([^']*sysaccount\\.do[^']*)'");
        assertTrue(login.body, popup != null);

        // the window shares the browser's cookies
        Browser window = login.get(popup);
        assertTrue(window.body, window.body.contains("System account") && window.body.contains(">system<"));
        // The first save sends two different passwords and must be refused.
        window.post(window.action(), "pageid", "sysaccount", "action", "save",
            "password", "one", "verifyPassword", "two");
        assertTrue(window.body, window.body.contains("The two passwords differ."));
        // Keeping the password system is refused as well.
        window.post(window.action(), "pageid", "sysaccount", "action", "save",
            "password", "system", "verifyPassword", "system");
        assertTrue(window.body, window.body.contains("other than 'system'"));
        // Only a valid new password pair leaves the window and returns to the sign-in page.
        window.post(window.action(), "pageid", "sysaccount", "action", "save",
            "password", "new secret", "verifyPassword", "new secret");
        assertTrue("back on the sign-in page", window.body.contains("name=\"username\""));

        // the new password counts, the old one no more; the window does not come again
        Browser b = Admin.signIn("system", "system");
        assertTrue(b.body, b.body.contains("The user name or the password is wrong."));
        b = Admin.signIn("system", "new secret");
        assertTrue(b.body, b.body.contains("Signed in as"));
        // A new Browser on / gets a page without the sysaccount.do call once the password is set.
        assertFalse(new Browser().get("/").body.contains("sysaccount.do"));
    }
}
