/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.admin;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.Database;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.container.internal.NativeProjectDesc;
import com.persistence.ddc.metadata.MetadataManager;
import java.io.FileWriter;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Schema administration and statements sent as they are. A script is split on ';' outside quotes;
 * each statement runs in the calling thread's transaction if it has one. "SERVER CHECKPOINT" is an H2
 * checkpoint, "SERVER SHUTDOWN" and "reorg table" have nothing to do (ServiceMgr.shutdown closes the
 * database), "BACKUP DATABASE name [WITH ...]" copies the database into the folder "name.bup" beside
 * its folder (replacing an old copy), "name(args)" runs a registered stored procedure, anything else
 * goes through the dialect hook to H2. The class name only names the data source.
 */
public class DBClassMgr {
    public void sendNonSelectSQL(String cls, String sql) throws ServiceException, InterruptedException {
        for (String statement : Database.split(sql)) {
            String command = statement.replaceAll("\\s+", " ").toUpperCase();
            try {
                if (command.equals("SERVER CHECKPOINT")) {
                    execute("CHECKPOINT");
                } else if (command.equals("SERVER SHUTDOWN") || command.startsWith("REORG TABLE ")) {
                    continue;
                } else if (command.startsWith("BACKUP DATABASE ")) {
                    Database.backup(statement.trim().split("\\s+")[2]);
                } else if (NativePObjectFactory.callProcedure(classDesc(cls), statement, false) == null) {
                    execute(NativePObjectFactory.rewrite(statement));
                }
            } catch (ContainerException e) {
                throw new ServiceException(e.getDescription(), e);
            }
        }
    }

    private static void execute(String sql) throws ContainerException {
        try {
            Database.withConnection(conn -> {
                try (Statement st = conn.createStatement()) {
                    st.execute(sql);
                }
                return null;
            });
        } catch (SQLException e) {
            throw Database.error(e);
        }
    }

    private static NativeProjectDesc project() throws ServiceException {
        NativeProjectDesc project = Database.getProject();
        if (project == null) throw new ServiceException("The persistence service is not running");
        return project;
    }

    private static NativeClassDesc classDesc(String cls) throws ServiceException {
        return project().getClassDesc(cls);
    }

    public String getTableName(String cls) throws ServiceException {
        NativeClassDesc desc = classDesc(cls);
        if (desc == null) throw new ServiceException("Unknown database object: " + cls);
        return desc.getDefaultTableName();
    }

    /** The tables of a class ("" = all classes). */
    private static List<String> tables(String cls) throws ServiceException {
        List<NativeClassDesc> classes;
        if (cls == null || cls.isEmpty()) {
            classes = project().getClasses();
        } else {
            NativeClassDesc desc = classDesc(cls);
            if (desc == null) throw new ServiceException("Unknown database object: " + cls);
            classes = desc.concreteClasses();
        }
        List<String> result = new ArrayList<>();
        for (NativeClassDesc c : classes) if (c.isConcrete()) result.add(c.getDefaultTableName());
        return result;
    }

    /** Whether all tables of the class ("" = all) exist; creates nothing. */
    public boolean doTablesExist(String cls) throws ServiceException {
        List<String> tables = tables(cls);
        try {
            return Database.withConnection(conn -> {
                for (String t : tables) {
                    try (PreparedStatement ps = conn.prepareStatement(
                            "SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC' AND UPPER(TABLE_NAME) = ?")) {
                        ps.setString(1, t.toUpperCase());
                        try (ResultSet rs = ps.executeQuery()) {
                            if (!rs.next()) return false;
                        }
                    }
                }
                return true;
            });
        } catch (SQLException e) {
            throw new ServiceException(Database.error(e).getDescription(), e);
        } catch (ContainerException e) {
            throw new ServiceException(e.getDescription(), e);
        }
    }

    /** Drops the tables of the class ("" = all); their objects in use become invalid. */
    public void dropTables(String cls) throws ServiceException {
        List<String> tables = tables(cls);
        for (NativePObject o : NativePObjectFactory.liveObjects()) {
            if (tables.contains(o.getClassDesc().getDefaultTableName())) NativePObjectFactory.invalidate(o);
        }
        for (String t : tables) {
            try {
                execute("DROP TABLE IF EXISTS " + t + " CASCADE");
            } catch (ContainerException e) {
                throw new ServiceException(e.getDescription(), e);
            }
        }
    }

    /**
     * Writes the schema generated from the metadata: args = output file, then optional column orders
     * "Table=col1,col2,...". The manager class is the system property metadataManager (default the
     * project's MDOMgr).
     */
    public static void main(String[] args) throws Exception {
        String manager = System.getProperty("metadataManager", "com.adobe.bauhaus.edgextend.internal.MDOMgr");
        MetadataManager mgr = (MetadataManager) Class.forName(manager).getMethod("getInstance").invoke(null);
        Map<String, List<String>> orders = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            orders.put(kv[0], Arrays.asList(kv[1].split(",")));
        }
        try (Writer w = new FileWriter(args[0], java.nio.charset.StandardCharsets.UTF_8)) {
            w.write(Database.ddl(mgr.buildProject(), orders));
        }
    }
}
