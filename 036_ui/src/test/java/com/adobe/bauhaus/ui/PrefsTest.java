/*
 * Checks that the preferences page shows the defaults, saves changes, and still shows them after a
 * restart. `shown` flattens the page into one "name=value" string so that a whole state compares
 * with one `assertEquals`. The test boots its own server, then restarts it and stops the new
 * process in a finally block.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The preferences: shown, changed and saved, and still there after a restart. */
public class PrefsTest
{
    /** the values the preferences page shows: its text fields, ticked boxes and chosen options */
    private static String shown(Browser b)
    {
        StringBuilder s = new StringBuilder();
        for (String field : new String[] { "servername", "logfilesize", "ftpproxy", "ftpproxyport", "httpproxy",
            "httpproxyport" })
        {
            // A missing field makes `find` return null, which appears as "null" in the string and
            // so in the failed assertion.
            s.append(field).append('=').append(b.find("name=\"" + field + "\"[^>]*value=\"([^\"]*)\"")).append(' ');
        }
        for (String box : new String[] { "remoteVisible", "authorizedAccessOnly", "logfilecompress" })
        {
            // A box counts as ticked when "checked" appears inside the same tag after its name;
            // [^>]* stops at the tag's end.
            s.append(box).append('=').append(b.body.matches("(?s).*name=\"" + box + "\"[^>]*checked.*")).append(' ');
        }
        // (?s) lets the search cross lines. The lazy .*? takes the first selected option after the
        // loglevel select.
        s.append("loglevel=").append(b.find("(?s)name=\"loglevel\".*?<option value=\"(\\d+)\" selected"));
        return s.toString();
    }

    @Test
    public void editedSavedAndKeptAfterRestart() throws Exception
    {
        File root = AdvancedPages.boot();
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/advanced/advanced_do_f.do");
        b.get("/admin/advanced/actionPrefsEdit.do");
        // These are the values of a freshly booted server.
        assertEquals(b.body, "servername=Back end logfilesize=1024 ftpproxy=ftpproxy.company.invalid ftpproxyport=2121 "
            + "httpproxy=httpproxy.company.invalid httpproxyport=8080 remoteVisible=true authorizedAccessOnly=false "
            + "logfilecompress=true loglevel=2", shown(b));
        assertTrue("debug mode offers all levels", b.body.contains("<option value=\"6\">All</option>"));

        // remoteVisible and logfilecompress are left out, as a browser sends nothing for unticked
        // boxes, so the saved state expects both false.
        b.post(b.action(), "action", "save", "servername", "Renamed", "authorizedAccessOnly", "on", "loglevel", "3",
            "logfilesize", "2048", "ftpproxy", "ftp.proxy.test", "ftpproxyport", "2121", "httpproxy", "proxy.test",
            "httpproxyport", "3128", "appearance", "default");
        assertTrue(b.url, b.url.endsWith("/admin/advanced/actionPrefsSave.do"));
        assertTrue(b.body, b.body.contains("The preferences have been saved."));
        String saved = "servername=Renamed logfilesize=2048 ftpproxy=ftp.proxy.test ftpproxyport=2121 "
            + "httpproxy=proxy.test httpproxyport=3128 remoteVisible=false authorizedAccessOnly=true "
            + "logfilecompress=false loglevel=3";
        // Loading the edit page again reads the values back from the server, not from the posted
        // form.
        assertEquals(saved, shown(b.get("/admin/advanced/actionPrefsEdit.do")));

        // The restarted process is stopped in finally even if a check fails. The sign-in that
        // follows starts a new session on it.
        Process restarted = AdvancedPages.restart(root);
        try
        {
            b = Admin.signIn("system", "system");
            // The saved server name appears on the page after sign-in.
            assertTrue(b.body, b.body.contains("<td>Renamed</td>"));
            assertEquals(saved, shown(b.get("/admin/advanced/actionPrefsEdit.do")));
        }
        finally
        {
            AdvancedPages.stop(restarted);
        }
    }
}
