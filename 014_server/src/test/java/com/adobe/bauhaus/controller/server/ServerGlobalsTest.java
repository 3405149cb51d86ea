package com.adobe.bauhaus.controller.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.BootManager;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.server.IServerGlobals;

/** The server settings through the settings controller of the booted server. */
public class ServerGlobalsTest
{
    private static File root;

    @BeforeClass
    public static void start() throws Exception
    {
        root = TestServer.boot("016_core", "037_utils", "024_model", "026_persistence", "027_processqueue",
            "001_accesscontrol", "008_core", "014_server");
    }

    /** Read, change (file-backed and database-only settings), and still there after a restart. */
    @Test
    public void globalsReadChangedAndKept() throws Exception
    {
        IServerGlobals globals = read();
        assertEquals("Back end", globals.getName());
        assertNotNull(globals.getUuid());
        String uuid = globals.getUuid();

        IServerGlobalsCtl ctl = controller();
        IProcessContext context = context();
        try
        {
            assertTrue(ctl.setName(context, "Renamed").isOK());
            assertTrue(ctl.setHttpProxy(context, "proxy.test", Integer.valueOf(3128)).isOK());
            assertTrue(ctl.setLogLevel(context, Integer.valueOf(3)).isOK());
        }
        finally
        {
            EventTransaction.deregister(context);
        }
        assertEquals("Renamed", read().getName());

        // Later starts keep the tables (the first start created them). The restart is a new JVM:
        // the process queue component refuses a second start in the same one.
        ConfigProperties.writeToPropertyFile("com.adobe.bauhaus.persistence.schemamode", "0");
        TestServer.stop();
        Process restarted = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-DDEBUG=true", "-Dpbds.path=" + System.getProperty("pbds.path"),
            "-cp", System.getProperty("java.class.path"), Restarted.class.getName(),
            webroot().toString()).redirectErrorStream(true).start();
        String out = new String(restarted.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(out, restarted.waitFor(120, TimeUnit.SECONDS));
        assertTrue(out, out.contains("globals: Renamed proxy.test 3128 3 " + uuid + "\n"));
    }

    /** The restarted server: boots the same layout and prints the settings it reads. */
    public static class Restarted
    {
        public static void main(String[] args) throws Exception
        {
            BootManager.startup(args[0]);
            IServerGlobals g = read();
            System.out.println("globals: " + g.getName() + " " + g.getHttpProxy() + " "
                + g.getHttpProxyPort() + " " + g.getLogLevel() + " " + g.getUuid());
            System.exit(0);
        }
    }

    /** The ROOT application folder of the test layout: the one holding the settings. */
    private static Path webroot() throws Exception
    {
        try (Stream<Path> files = Files.walk(root.toPath()))
        {
            return files.filter(f -> f.endsWith("WEB-INF/config/VersionCue.settings")).findFirst()
                .get().getParent().getParent().getParent();
        }
    }

    private static IServerGlobalsCtl controller() throws Exception
    {
        return (IServerGlobalsCtl) ComponentMgrFactory.getInstance().getExtension(IServerGlobalsCtl.class);
    }

    private static IProcessContext context() throws Exception
    {
        return ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH);
    }

    private static IServerGlobals read() throws Exception
    {
        IProcessContext context = context();
        try
        {
            IStatus status = controller().getServerGlobals(context);
            assertTrue(status.isOK());
            return (IServerGlobals) ((ModelObjectPayload) status.getChildren()[0].getPayload()).getObjects()[0];
        }
        finally
        {
            EventTransaction.deregister(context);
        }
    }
}
