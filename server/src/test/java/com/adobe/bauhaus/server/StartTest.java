/*
 * Boots the server through its start script in a child process and checks the merged console
 * output and the exit status.
 */
package com.adobe.bauhaus.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class StartTest
{
    /** The README's start, unregistered: the components boot, the refusal is printed, exit code 1. */
    @Test
    public void unregisteredStartIsRefused() throws Exception
    {
        // The build must set layout.dir; with the property unset, the null parent makes the path
        // plain start.sh in the working directory.
        File start = new File(System.getProperty("layout.dir"), "start.sh");
        // Merging standard error into standard output means the refusal is found whichever stream
        // the server prints it to.
        Process p = new ProcessBuilder(start.getPath()).redirectErrorStream(true).start();
        assertTrue("server did not stop", p.waitFor(180, TimeUnit.SECONDS));
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The expected text is looked up in the test JVM's default locale, so the check keeps up
        // with edits to the message.
        String refusal = ResourceBundle.getBundle("com.adobe.bauhaus.core.messages.messages")
            .getString("core.server_has_been_shutdown");
        // Passing the full output as the assertion message shows what the server printed when the
        // check fails.
        assertTrue(out, out.contains(refusal));
        assertEquals(out, 1, p.exitValue());
    }
}
