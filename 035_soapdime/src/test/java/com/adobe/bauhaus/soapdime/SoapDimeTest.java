/*
 * Boots an embedded Tomcat with the listed modules once for the whole class, then makes SOAP calls
 * over HTTP through SoapClient as the system user and checks the replies. One test sends a string
 * on a round trip and then sends an extra argument to get a fault. The other sends a 100000-byte
 * array as a DIME attachment and compares the bytes that come back.
 */
package com.adobe.bauhaus.soapdime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.core.TestServer;

/** The SOAP/DIME self-test package reached over HTTP on the running server. */
public class SoapDimeTest
{
    /**
     * Namespace of the test operations; every call in this class is sent in it.
     */
    static final String NS = "urn:bauhaus-test";

    @BeforeClass
    public static void start() throws Exception
    {
        // Runs once before any test, so both tests share one server and its state.
        TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "014_server",
            "003_catalina", "038_webapp", "035_soapdime");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Shuts the shared server down after the last test of the class has run.
        TestServer.stop();
    }

    /** echoString answers the string; a method that is not described is fault 1305. */
    @Test
    public void echoString() throws Exception
    {
        SoapClient c = new SoapClient("system", "system");
        // The umlaut and the angle brackets check that the value survives character encoding and
        // XML escaping in both directions.
        c.call(NS, "echoString", SoapClient.str("hällo <soap>"));
        assertEquals(200, c.status);
        assertEquals("hällo <soap>", c.text("return"));

        // Two arguments where the call above passed one, so the server answers with a fault and
        // not a result.
        c.call(NS, "echoString", SoapClient.str("a"), SoapClient.str("b"));
        assertEquals("1305", c.fault());
    }

    /** echoBinary sent as DIME comes back as a DIME attachment with the same bytes. */
    @Test
    public void echoBinary() throws Exception
    {
        byte[] data = new byte[100000];
        for (int i = 0; i < data.length; i++)
        {
            // The cast keeps only the low 8 bits, so the pattern repeats every 256 bytes without
            // being a plain ascending run; for example, i = 9 gives 279, which is stored as 23.
            data[i] = (byte) (i * 31);
        }
        SoapClient c = new SoapClient("system", "system");
        // The body element refers to the attachment through the datahandler's href.
        c.dime(NS, "echoBinary", new byte[][] { data }, "<b xmlns:d=\"urn:bauhaus-soapdime\" xsi:type=\"d:Binary\">"
            + "<datahandler href=\"ATT1\"/></b>");
        assertEquals(200, c.status);
        assertEquals(1, c.attachments.size());
        // There is exactly one attachment, so the map's first value is the echoed data.
        assertArrayEquals(data, c.attachments.values().iterator().next());
        String href = SoapClient.first(c.doc.getDocumentElement(), "datahandler").getAttribute("href");
        // The reply's href may carry a cid: prefix; once that is removed, it must match a key of
        // the attachments map.
        assertTrue(href, c.attachments.containsKey(href.replace("cid:", "")));
    }
}
