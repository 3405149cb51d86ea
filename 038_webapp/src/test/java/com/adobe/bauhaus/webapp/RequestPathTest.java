package com.adobe.bauhaus.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;

/** The server started as the real program starts (Tomcat, ROOT application), asked over HTTP and UDP. */
public class RequestPathTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // The modules loaded into the server started with Tomcat.
        TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "014_server",
            "003_catalina", "038_webapp");
        // The password with a space checks that such a value survives the Digest answer.
        createUser("bob", "bob pw");
        createUser("carol", "carol-pw");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    private static void createUser(String name, String password) throws Exception
    {
        IUserController uc = (IUserController) ComponentMgrFactory.getInstance()
            .getExtension(IUserController.class);
        // Users are created in a context of the system user.
        IProcessContext context = ContextFactory.create(uc.getUser(null, "system"), Locale.ENGLISH);
        try
        {
            assertTrue(uc.createUser(context, name, password).isOK());
        }
        finally
        {
            // Deregistered in finally, so the event transaction is released even when the
            // assertion fails.
            EventTransaction.deregister(context);
        }
    }

    /** First start: the seeded users, roles and functions; a new user signs in with DIGEST. */
    @Test
    public void firstStartAndDigestSignIn() throws Exception
    {
        IUserController uc = (IUserController) ComponentMgrFactory.getInstance()
            .getExtension(IUserController.class);
        IUser system = uc.getUser(null, "system");
        // On first start the seeded system user has the password "system".
        assertEquals("system", uc.getPassword(null, "system"));
        assertEquals("System Administrator", system.getSystemRole().getName());
        assertNotNull(uc.getUser(null, "exploreProjects"));
        for (String role : new String[] { "System Administrator", "Project Administrator", "Publisher", "User" })
        {
            assertNotNull(role, RoleFactory.findByName(role));
        }
        IRole admin = RoleFactory.findByName("System Administrator");
        assertNotNull(admin.getFunction("com.adobe.bauhaus.controller.accesscontrol", "createUser"));
        assertNotNull(admin.getFunction("com.adobe.bauhaus.controller.server", "setSettings"));

        // Without credentials the server answers 401 with a Digest challenge.
        Http challenge = Http.get("/soap/", null, null);
        assertEquals(401, challenge.status);
        assertTrue(challenge.authenticate, challenge.authenticate.startsWith("Digest "));

        // Signed in, the request reaches the dispatcher (no SOAP handler here: its 404 page).
        Http signedIn = Http.digest("/soap/", "bob", "bob pw", null);
        // 404 here shows that authentication passed; only the request handling is missing.
        assertEquals(404, signedIn.status);
        assertTrue(signedIn.body, signedIn.body.contains("wasn't handled"));

        // Answers the challenge fetched earlier, with the session cookie from the signed-in
        // request.
        Http hello = Http.get("/helloworld", Http.authorization(challenge.authenticate, "GET",
            "/helloworld", "bob", "bob pw"), signedIn.cookie);
        assertEquals(200, hello.status);
        assertTrue(hello.body, hello.body.contains("Hello World"));

        assertEquals(401, Http.digest("/soap/", "bob", "wrong", null).status);
        // A wrong password is refused under /webdav/ as well as /soap/.
        assertEquals(401, Http.digest("/webdav/Demo/", "bob", "wrong", null).status);
    }

    /** The boot listeners ran after Tomcat's start: the UDP status answer says running (2). */
    @Test
    public void bootListenersNotifiedAfterStart() throws Exception
    {
        try (DatagramSocket socket = new DatagramSocket())
        {
            // Five seconds at most, so a missing answer fails with SocketTimeoutException instead
            // of hanging.
            socket.setSoTimeout(5000);
            byte[] ask = "action=status".getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(ask, ask.length, InetAddress.getByName("127.0.0.1"), 3703));
            // An answer longer than 1400 bytes would be cut to 1400.
            DatagramPacket answer = new DatagramPacket(new byte[1400], 1400);
            socket.receive(answer);
            String text = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.US_ASCII);
            // The answer lines end in CR LF; state=2 means running.
            assertTrue(text, text.contains("state=2\r\n"));
        }
    }

    /** The dispatcher: / goes to the admin pages, unknown paths get the 404 page, stolen sessions are refused. */
    @Test
    public void dispatcher() throws Exception
    {
        Http root = Http.get("/", null, null);
        assertEquals(302, root.status);
        assertTrue(root.location, root.location.endsWith("/admin/index.jsp"));

        Http unknown = Http.get("/nothing/here", null, null);
        assertEquals(404, unknown.status);
        assertTrue(unknown.body, unknown.body.contains("The Request wasn't handled by the registered Module."));

        Http bob = Http.digest("/soap/", "bob", "bob pw", null);
        assertEquals(404, bob.status);
        // Carol signs in correctly but sends bob's session cookie; the server answers 200 with a
        // refusal page instead of handling the request.
        Http carol = Http.digest("/soap/", "carol", "carol-pw", bob.cookie);
        assertEquals(200, carol.status);
        assertTrue(carol.body, carol.body.contains("possible session stealing"));
    }
}
