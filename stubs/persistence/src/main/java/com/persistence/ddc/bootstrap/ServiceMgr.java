/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.bootstrap;

import com.persistence.container.internal.Database;
import com.persistence.container.internal.NativeProjectDesc;
import com.persistence.ddc.metadata.MetadataManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts and stops the runtime. Properties: ps.home (runtime folder), ps.transaction.nested (only flat
 * nesting exists), ps.configFile: a Java XML properties file with the entries
 * <ul>
 * <li>url: JDBC URL of the H2 database; ${name} is replaced by a passed property, a system property,
 * the built-in db.folder ("database" on x86, else "db"), or the value the class named by the entry
 * "settings" answers from its static getPropertyAsString(String). A relative file path is taken from
 * the working directory.</li>
 * <li>user, password: database login (default sa and empty).</li>
 * <li>metadataManager: class of the project's MetadataManager, with a static getInstance().</li>
 * <li>procedures: optional comma-separated classes loaded at start to register stored procedures.</li>
 * </ul>
 * Classes are loaded through the thread's context class loader.
 */
public class ServiceMgr {
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

    public static synchronized void init(Properties props) throws Exception {
        Properties cfg = new Properties();
        String file = props.getProperty("ps.configFile");
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                cfg.loadFromXML(in);
            }
        }
        String home = props.getProperty("ps.home");
        if (home != null) new File(home).mkdirs();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ServiceMgr.class.getClassLoader();
        String url = absolute(expand(cfg.getProperty("url", "jdbc:h2:file:${ps.home}/bauhaus"), props, cfg, loader));
        String manager = cfg.getProperty("metadataManager", "com.adobe.bauhaus.edgextend.internal.MDOMgr");
        MetadataManager mgr = (MetadataManager) Class.forName(manager.trim(), true, loader).getMethod("getInstance").invoke(null);
        NativeProjectDesc project = mgr.buildProject();
        Database.open(url, cfg.getProperty("user", "sa"), cfg.getProperty("password", ""), project);
        for (String name : cfg.getProperty("procedures", "").split(",")) {
            if (!name.trim().isEmpty()) Class.forName(name.trim(), true, loader);
        }
        DDCServiceMgr.getInstance().state = 1;
    }

    public static synchronized void shutdown() {
        DDCServiceMgr.getInstance().state = 0;
        Database.close();
    }

    private static String expand(String value, Properties props, Properties cfg, ClassLoader loader) throws Exception {
        Matcher m = VARIABLE.matcher(value);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String v = props.getProperty(name, System.getProperty(name));
            if (v == null && name.equals("db.folder")) v = "x86".equals(System.getProperty("os.arch")) ? "database" : "db";
            if (v == null && cfg.getProperty("settings") != null) {
                Class settings = Class.forName(cfg.getProperty("settings").trim(), true, loader);
                v = (String) settings.getMethod("getPropertyAsString", String.class).invoke(null, name);
            }
            if (v == null) throw new IllegalArgumentException("No value for ${" + name + "} in " + value);
            m.appendReplacement(out, Matcher.quoteReplacement(v));
        }
        m.appendTail(out);
        return out.toString().trim();
    }

    private static String absolute(String url) {
        String prefix = "jdbc:h2:file:";
        if (!url.startsWith(prefix)) return url;
        int end = url.indexOf(';');
        String path = end < 0 ? url.substring(prefix.length()) : url.substring(prefix.length(), end);
        if (path.startsWith("~") || new File(path).isAbsolute()) return url;
        return prefix + new File(path).getAbsolutePath() + (end < 0 ? "" : url.substring(end));
    }
}
