/*
 * Builds a fresh server tree under target/testserver from the repository's layout folder and the
 * given parts, points every data path in the copied settings into that tree, and starts it in this
 * JVM. start lays out the tree once and ends in launch, while restart runs stop and launch on the
 * same tree. The static fields root, parts and catalina carry state between these calls. stop
 * picks Tomcat or BootManager by whether catalina is set, so the fields track one server at a
 * time.
 */
package com.adobe.bauhaus.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.adobe.bauhaus.boot.BootManager;

/**
 * Test harness: lays out the server in target/testserver as the build does (the shipped files of
 * server/src/main/layout and the component folders of the given parts) and starts it in this JVM
 * in the code's debug mode, either through the component manager alone or through Tomcat, whose
 * ROOT application boots the components.
 */
public final class TestServer
{
    /**
     * Each value is resolved against root and given a trailing '/', e.g. datapath=data becomes
     * <root>/data/, and logfile is overwritten afterwards. A key missing from the settings makes
     * new File(root, null) throw NullPointerException.
     */
    private static final String[] DATA_KEYS = { "datapath", "databasepath", "contentpath",
        "backuppath", "usersExportPath", "logfile" };

    private static File root;
    private static String[] parts;
    /**
     * Non-null only while a Tomcat started by launch is running; stop clears it.
     */
    private static Object catalina;

    private TestServer()
    {
    }

    public static File boot(String... partFolders) throws Exception
    {
        return start(false, partFolders);
    }

    public static File bootWithTomcat(String... partFolders) throws Exception
    {
        return start(true, partFolders);
    }

    public static void restart() throws Exception
    {
        // Read before stop, because stop clears catalina.
        boolean tomcat = catalina != null;
        stop();
        launch(tomcat);
    }

    public static void stop() throws Exception
    {
        if (catalina != null)
        {
            catalina.getClass().getMethod("stop").invoke(catalina);
            catalina = null;
        }
        else
        {
            BootManager.shutdown();
        }
    }

    /** The repository's root folder: the first parent of the working folder that holds server/. */
    public static File repository()
    {
        // If no ancestor holds the layout folder, the walk passes the file-system root and ends in
        // a NullPointerException.
        File dir = new File("").getAbsoluteFile();
        while (!new File(dir, "server/src/main/layout").isDirectory())
        {
            dir = dir.getParentFile();
        }
        return dir;
    }

    private static File start(boolean tomcat, String... partFolders) throws Exception
    {
        System.setProperty("DEBUG", "true");
        parts = partFolders;
        root = new File("target/testserver").getAbsoluteFile();
        // Removes the tree of an earlier run, so every run starts from the repository's layout.
        delete(root.toPath());
        File repo = repository();
        File layout = new File(repo, "server/src/main/layout");
        copy(new File(layout, "config").toPath(), new File(root, "config").toPath());
        copy(new File(layout, "tomcat").toPath(), new File(root, "server/tomcat").toPath());
        File webroot = new File(root, "server/tomcat/webapps/ROOT");
        // Needs parts, which is assigned above.
        layoutAdmin(repo, new File(root, "server/tomcat/webapps/admin"));
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(new File(root, "config/VersionCue.settings")))
        {
            settings.load(in);
        }
        for (String key : DATA_KEYS)
        {
            settings.setProperty(key, new File(root, settings.getProperty(key)).getPath() + '/');
        }
        settings.setProperty("logfile", new File(root, "logs/server.log").getPath());
        // Written under ROOT/WEB-INF/config, inside the folder that launch hands to BootManager.
        File config = new File(webroot, "WEB-INF/config");
        config.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(config, "VersionCue.settings")))
        {
            settings.store(out, null);
        }
        File database = new File(settings.getProperty("databasepath"));
        database.mkdirs();
        File pbds = new File(repo, "stubs/persistence/pbds");
        // The stub is optional; the tree was just deleted, so the plain copy meets no existing
        // file.
        if (pbds.exists())
        {
            Files.copy(pbds.toPath(), new File(database, "pbds").toPath());
            new File(database, "pbds").setExecutable(true);
        }
        System.setProperty("pbds.path", database.getPath() + '/');
        // Takes the first name attribute of a <component tag, e.g. name="core" puts the folder at
        // server/core; with no match, m.group throws IllegalStateException.
        Pattern name = Pattern.compile("<component\\s[^>]*name=\"([^\"]+)\"");
        for (String part : parts)
        {
            File folder = new File(repo, part + "/src/main/component");
            Matcher m = name.matcher(Files.readString(new File(folder, "component.xml").toPath()));
            m.find();
            copy(folder.toPath(), new File(root, "server/" + m.group(1)).toPath());
        }
        launch(tomcat);
        return root;
    }

    /**
     * The /admin application: 036_ui's web application when 036_ui is among the parts (with the
     * Struts tag descriptors from the Struts jar in WEB-INF/tlds), else an empty folder.
     */
    private static void layoutAdmin(File repo, File admin) throws IOException
    {
        admin.mkdirs();
        // Only the exact entry 036_ui triggers the copy.
        if (!java.util.Arrays.asList(parts).contains("036_ui"))
        {
            return;
        }
        copy(new File(repo, "036_ui/src/main/webapp").toPath(), admin.toPath());
        File tlds = new File(admin, "WEB-INF/tlds");
        tlds.mkdirs();
        for (String tld : new String[] { "struts-bean.tld", "struts-html.tld", "struts-logic.tld" })
        {
            // A missing resource yields null, and Files.copy then throws NullPointerException.
            try (InputStream in = TestServer.class.getClassLoader().getResourceAsStream("META-INF/tlds/" + tld))
            {
                Files.copy(in, new File(tlds, tld).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void launch(boolean tomcat) throws Exception
    {
        File webroot = new File(root, "server/tomcat/webapps/ROOT");
        if (!tomcat)
        {
            BootManager.startup(webroot.getPath());
            return;
        }
        System.setProperty("catalina.home", new File(root, "server/tomcat").getPath());
        System.setProperty("catalina.base", new File(root, "server/tomcat").getPath());
        Object c = Class.forName("org.apache.catalina.startup.Catalina").getConstructor().newInstance();
        // The test class loader becomes Catalina's parent, so web applications can load classes
        // from the test class path.
        c.getClass().getMethod("setParentClassLoader", ClassLoader.class)
            .invoke(c, TestServer.class.getClassLoader());
        // No shutdown hook is installed, so ending Tomcat is left to stop.
        c.getClass().getMethod("setUseShutdownHook", boolean.class).invoke(c, false);
        c.getClass().getMethod("start").invoke(c);
        // Assigned only after start returns, so after a failed start, stop takes the BootManager
        // branch.
        catalina = c;
    }

    private static void copy(Path from, Path to) throws IOException
    {
        try (Stream<Path> files = Files.walk(from))
        {
            for (Path p : (Iterable<Path>) files::iterator)
            {
                // Files.walk yields from first and visits parents before children, so each folder
                // exists before its files arrive; from itself maps to to.
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p))
                {
                    Files.createDirectories(target);
                }
                else
                {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    private static void delete(Path dir) throws IOException
    {
        if (Files.exists(dir))
        {
            try (Stream<Path> files = Files.walk(dir))
            {
                // Reverse order puts children before parents, so each folder is empty when it is
                // deleted; a failed delete is ignored.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }
}
