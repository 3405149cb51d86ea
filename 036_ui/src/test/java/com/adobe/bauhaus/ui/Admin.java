package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertTrue;

import com.adobe.bauhaus.core.TestServer;

/** The server the admin tests run: Tomcat with ROOT and /admin, and the parts the pages reach. */
final class Admin
{
    static java.io.File boot() throws Exception
    {
        // Only these parts are started with Tomcat. AdvancedPages.boot adds more for its pages.
        return TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "005_asset",
            "012_project", "007_backup", "014_server", "015_userexport", "003_catalina", "038_webapp",
            "036_ui");
    }

    /** opens the server's address and signs in on the page it leads to */
    static Browser signIn(String user, String password) throws Exception
    {
        Browser b = new Browser().get("/");
        // The first page must be the sign-in form. Its own form action is posted, so the sign-in
        // URL is never written here.
        assertTrue(b.body, b.body.contains("name=\"username\""));
        return b.post(b.action(), "username", user, "password", password);
    }
}
