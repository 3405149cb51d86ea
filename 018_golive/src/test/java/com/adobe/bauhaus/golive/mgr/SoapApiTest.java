package com.adobe.bauhaus.golive.mgr;

import static com.adobe.bauhaus.soapdime.SoapClient.bool;
import static com.adobe.bauhaus.soapdime.SoapClient.integer;
import static com.adobe.bauhaus.soapdime.SoapClient.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.Test;

import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.systemlock.SystemLockHandler;

/** The API's own calls: description, version, product, and the status of a call still running. */
public class SoapApiTest extends SiteApi
{
    @Test
    public void descriptionVersionProduct() throws Exception
    {
        assertEquals(0, call("SoapApi", "getAPIDescription"));
        String text = new String(Base64.getMimeDecoder().decode(result("resinf.datobj")), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("getPendingMethodStatus(int jobId)"));

        assertEquals(0, call("SoapApi", "getVersionNumber"));
        // The version number is fixed, and the product info must end with "/" and that same
        // version.
        assertEquals("0.11.b8", result("resinf.datobj"));
        assertEquals(0, call("SoapApi", "getProductInfo"));
        assertTrue(result("resinf.datobj").endsWith("/0.11.b8"));
    }

    /**
     * A new site whose project name is locked by another operation runs on as a job: the call and
     * the status requests answer "pending" with the job id until it ends, then its result.
     */
    @Test
    public void pendingCall() throws Exception
    {
        // Holding the URL lock of the project name keeps newSite2 from finishing, so it has to
        // answer pending.
        SystemLock busy = SystemLockHandler.setURLLock("Pending", false);
        int job;
        try
        {
            // This assertion holds only while the lock is held.
            assertEquals(PENDING, send("Site", "newSite2", str("Pending"), str("info"), bool(false), nil()));
            job = Integer.parseInt(result("resinf.jobid"));
            assertNotEquals(0, job);
            assertEquals(PENDING, send("SoapApi", "getPendingMethodStatus", integer(job)));
            assertEquals(String.valueOf(job), result("resinf.jobid"));
        }
        finally
        {
            // The lock is released in finally so that a failed assertion does not leave the name
            // locked and the job waiting.
            busy.unlock();
        }
        // Polls at most 100 times at 100 ms, about 10 s, and then fails on whatever code was last
        // seen.
        int code = PENDING;
        for (int i = 0; i < 100 && code == PENDING; i++)
        {
            Thread.sleep(100);
            code = send("SoapApi", "getPendingMethodStatus", integer(job));
        }
        assertEquals(0, code);
        assertEquals(List.of("Pending"), values("site.name"));

        // an unknown job is an error, not a result
        assertNotEquals(0, send("SoapApi", "getPendingMethodStatus", integer(987654)));
    }
}
