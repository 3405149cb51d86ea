/*
 * Boots a server with only 016_core and checks two things over UDP on the loopback address: that
 * the responder answers status requests with any of three line endings, and that it routes
 * line-terminated actions to a handler added at run time.
 */
package com.adobe.bauhaus.core.responder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.TestServer;

public class UDPResponderTest
{
    @BeforeClass
    public static void boot() throws Exception
    {
        TestServer.boot("016_core");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /**
     * Sends one request and returns the first datagram that comes back. receive throws
     * SocketTimeoutException after 5 s, and a reply longer than 1400 bytes is cut to 1400.
     */
    static String ask(String request) throws Exception
    {
        try (DatagramSocket socket = new DatagramSocket())
        {
            socket.setSoTimeout(5000);
            byte[] data = request.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 3703));
            DatagramPacket reply = new DatagramPacket(new byte[1400], 1400);
            socket.receive(reply);
            // getLength limits the text to the bytes actually received.
            return new String(reply.getData(), 0, reply.getLength(), StandardCharsets.US_ASCII);
        }
    }

    @Test
    public void statusAnswersWithAndWithoutLineBreak() throws Exception
    {
        for (String request : new String[] { "action=status\r\n", "action=status\n", "action=status" })
        {
            String reply = ask(request);
            // Each reply line must end in CRLF and state must be 1; the reply itself is the
            // failure message.
            assertTrue(reply, reply.matches("id=\\d+\r\nstate=1\r\nprogress=[0-9.]+\r\n"));
        }
    }

    @Test
    public void lineTerminatedActionReachesItsHandler() throws Exception
    {
        // The handler is added to the shared component manager, and the test does not remove it.
        ComponentMgrFactory.getInstance().addExtension(IUDPMsgHandler.class, new IUDPMsgHandler()
        {
            public String[] handledActions()
            {
                return new String[] { "echo" };
            }

            public boolean handleMsg(IUDPMessage msg, ByteBuffer output)
            {
                output.put(("got " + msg.getAction()).getBytes(StandardCharsets.US_ASCII));
                return true;
            }
        });
        // Text after the first line break must not become part of the action.
        assertEquals("got echo", ask("action=echo\r\nx=1"));
        assertEquals("got echo", ask("action=echo\n"));
    }
}
