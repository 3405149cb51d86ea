package com.adobe.bauhaus.slp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.adobe.bauhaus.boot.BootManager;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.server.IServerGlobalsCtl;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.server.IServerGlobals;
import com.adobe.bauhaus.slp.internal.ISLPConstants;

/** SLP on 127.0.0.1:427 and the UDP responder's SLP action, with and without shared projects. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the unshared case stops the server: last
public class SLPTest
{
    static final String[] PARTS = { "016_core", "037_utils", "024_model", "026_persistence",
        "027_processqueue", "001_accesscontrol", "008_core", "014_server", "033_slp" };

    private static File root;
    private static String url;

    @BeforeClass
    public static void start() throws Exception
    {
        root = TestServer.boot(PARTS); // the shipped settings share projects
        // The first object of the first child's payload is taken as the server globals; their
        // version and UUID must appear in the URL.
        IServerGlobals g = (IServerGlobals) ((ModelObjectPayload) call(false).getChildren()[0]
            .getPayload()).getObjects()[0];
        // Both SLP and the responder must answer with exactly this string, with the space in the
        // name sent as %20.
        url = "awws://" + InetAddress.getLocalHost().getHostAddress() + ":3703?name=Back%20end&version="
            + g.getVersion() + "&guid=" + g.getUuid();
    }

    /** A service request for "awws" gets the server's URL; nothing listens on TCP 427. */
    @Test
    public void sharedServerAnswersServiceRequest() throws Exception
    {
        assertEquals(url, slpRequest("awws", 5000));
        // Only a ConnectException passes; any connection that opens fails the test.
        try (Socket s = new Socket("127.0.0.1", ISLPConstants.SLP_PORT))
        {
            fail("TCP 427 open");
        }
        catch (ConnectException expected)
        {
        }
    }

    /** The UDP responder hands action com.adobe.bauhaus.slp to the SLP component. */
    @Test
    public void udpResponderAnswersSlpAction() throws Exception
    {
        // The trailing CRLF must be ignored: both forms get the same URL.
        for (String request : new String[] { "action=com.adobe.bauhaus.slp", "action=com.adobe.bauhaus.slp\r\n" })
        {
            assertEquals(url, responderRequest(request));
        }
    }

    /** Sharing switched off through the settings controller: after a restart SLP is silent. */
    @Test
    public void unsharedServerDoesNotAnswer() throws Exception
    {
        assertTrue(call(true).isOK());
        // The restart is a new JVM (the component refuses a second start in one); tables are kept.
        ConfigProperties.writeToPropertyFile("com.adobe.bauhaus.persistence.schemamode", "0");
        // Stopped first so that only the restarted server answers on these ports.
        TestServer.stop();
        // The child runs the same Java, class path and pbds.path, and boots the webapp ROOT below
        // the same root.
        Process restarted = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-DDEBUG=true", "-Dpbds.path=" + System.getProperty("pbds.path"),
            "-cp", System.getProperty("java.class.path"), Restarted.class.getName(),
            new File(root, "server/tomcat/webapps/ROOT").getPath()).redirectErrorStream(true).start();
        // Drained before waitFor so the child cannot block on a full output pipe; readAllBytes
        // returns once the child's output closes.
        String out = new String(restarted.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(out, restarted.waitFor(120, TimeUnit.SECONDS));
        // SLP stays silent (null after its timeout), while the responder still answers with the
        // URL.
        assertTrue(out, out.contains("slp: null responder: " + url + "\n"));
    }

    /** The restarted server: boots the same layout and prints what both requests get. */
    public static class Restarted
    {
        public static void main(String[] args) throws Exception
        {
            BootManager.startup(args[0]);
            String slp = slpRequest("awws", 3000);
            System.out.println("slp: " + slp + " responder: " + responderRequest("action=com.adobe.bauhaus.slp"));
            // Ends the process even while server threads still run, so waitFor returns.
            System.exit(0);
        }
    }

    /** Reads the settings, or switches sharing off, as the system user. */
    private static IStatus call(boolean unshare) throws Exception
    {
        // Both calls run as "system" in a fresh context.
        IServerGlobalsCtl ctl = (IServerGlobalsCtl) ComponentMgrFactory.getInstance()
            .getExtension(IServerGlobalsCtl.class);
        IProcessContext context = ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH);
        try
        {
            return unshare ? ctl.setShareProjects(context, Boolean.FALSE) : ctl.getServerGlobals(context);
        }
        finally
        {
            // In finally, so the context is deregistered even when the controller throws.
            EventTransaction.deregister(context);
        }
    }

    /** Sends an SLPv2 SrvRqst (scope DEFAULT) to 127.0.0.1:427; the URL of the SrvRply, or null. */
    static String slpRequest(String serviceType, int timeout) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The 12-byte header: version 2, function 1, a 3-byte length (set below), 2 flag bytes, a
        // 3-byte extension offset and the 2-byte xid 0x1234.
        out.write(new byte[] { 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0x12, 0x34 }); // version, SrvRqst, length, flags, ext, xid
        // writeUTF writes a 2-byte length and the bytes, which matches SLP's string fields for
        // ASCII text.
        out.writeUTF("en");
        out.writeUTF(""); // previous responders
        out.writeUTF(serviceType);
        out.writeUTF("DEFAULT");
        out.writeUTF(""); // predicate
        out.writeUTF(""); // SPI
        byte[] data = bytes.toByteArray();
        // Only the low length byte is set; this holds while the packet stays under 256 bytes. For
        // "awws" it is 12 + 4 + 2 + 6 + 9 + 2 + 2 = 37.
        data[4] = (byte) data.length;
        try (DatagramSocket socket = new DatagramSocket())
        {
            // On timeout receive throws SocketTimeoutException, which counts as no answer.
            socket.setSoTimeout(timeout);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), ISLPConstants.SLP_PORT));
            // A reply over 1400 bytes is cut off and then fails the length check in readReply.
            DatagramPacket reply = new DatagramPacket(new byte[1400], 1400);
            try
            {
                socket.receive(reply);
            }
            catch (SocketTimeoutException none)
            {
                return null;
            }
            // The reply must echo the xid of the request.
            return readReply(reply, 0x1234);
        }
    }

    /** Sends a request to the UDP responder on 127.0.0.1:3703; the URL of its SrvRply. */
    static String responderRequest(String request) throws IOException
    {
        try (DatagramSocket socket = new DatagramSocket())
        {
            socket.setSoTimeout(5000);
            // Plain ASCII text, not an SLP packet.
            byte[] data = request.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 3703));
            DatagramPacket reply = new DatagramPacket(new byte[1400], 1400);
            // No timeout handling here: a silent responder fails the test with the exception.
            socket.receive(reply);
            // The responder's reply is expected to carry xid 0.
            return readReply(reply, 0);
        }
    }

    /** Checks the SrvRply header (xid, no error, one URL) and returns the URL. */
    private static String readReply(DatagramPacket reply, int xid) throws IOException
    {
        DataInputStream in = new DataInputStream(
            new ByteArrayInputStream(reply.getData(), 0, reply.getLength()));
        assertEquals(2, in.readUnsignedByte()); // version
        assertEquals(2, in.readUnsignedByte()); // SrvRply
        // The 24-bit length is 1 byte shifted by 16 OR'ed with 2 more bytes, and it must equal the
        // datagram size.
        assertEquals(reply.getLength(), in.readUnsignedByte() << 16 | in.readUnsignedShort());
        // 2 flag bytes plus the 3-byte extension offset.
        in.skipBytes(5); // flags, extension offset
        assertEquals(xid, in.readUnsignedShort());
        assertEquals("en", in.readUTF());
        assertEquals(0, in.readUnsignedShort()); // error
        assertEquals(1, in.readUnsignedShort()); // URL entries
        // 1 reserved byte plus the 2-byte lifetime.
        in.skipBytes(3); // reserved, lifetime
        String url = in.readUTF();
        // The URL entry must carry no authentication blocks.
        assertEquals(0, in.readUnsignedByte()); // auth blocks
        return url;
    }
}
