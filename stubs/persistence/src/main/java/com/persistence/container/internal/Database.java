/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

import com.persistence.container.ContainerException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The embedded H2 database: connections (one kept open so the database stays open, a small pool for
 * reads outside transactions), value conversion, error mapping and the schema generated from the
 * metadata.
 */
public final class Database {
    private static String url, user, password;
    private static Connection keeper;
    private static final ArrayDeque<Connection> IDLE = new ArrayDeque<>();
    private static NativeProjectDesc project;

    private Database() { }

    public static synchronized void open(String jdbcUrl, String jdbcUser, String jdbcPassword, NativeProjectDesc metadata)
            throws SQLException {
        close();
        keeper = DriverManager.getConnection(jdbcUrl, jdbcUser, jdbcPassword);
        try (java.sql.Statement st = keeper.createStatement()) {
            st.execute("CREATE ALIAS IF NOT EXISTS BH_WORDS_MATCH FOR '" + Database.class.getName() + ".wordsMatch'");
        }
        url = jdbcUrl;
        user = jdbcUser;
        password = jdbcPassword;
        project = metadata;
    }

    public static synchronized boolean isOpen() { return keeper != null; }

    public static synchronized String getUrl() { return url; }

    public static NativeProjectDesc getProject() { return project; }

    /** Closes the pooled connections and the database; tolerates a database that is already closed. */
    public static synchronized void close() {
        for (Connection c : IDLE) quietClose(c);
        IDLE.clear();
        if (keeper != null) {
            try (java.sql.Statement st = keeper.createStatement()) {
                st.execute("SHUTDOWN");
            } catch (SQLException e) {
                // already closed
            }
            quietClose(keeper);
        }
        keeper = null;
    }

    private static void quietClose(Connection c) {
        try {
            c.close();
        } catch (SQLException e) {
            // nothing to do
        }
    }

    static Connection borrow() throws ContainerException {
        String u, usr, pw;
        synchronized (Database.class) {
            if (keeper == null) throw new ContainerException(12001, 10320, "The database is not open");
            Connection c = IDLE.poll();
            if (c != null) return c;
            u = url;
            usr = user;
            pw = password;
        }
        try {
            return DriverManager.getConnection(u, usr, pw);
        } catch (SQLException e) {
            throw error(e);
        }
    }

    static void release(Connection c) {
        try {
            if (!c.getAutoCommit()) {
                c.rollback();
                c.setAutoCommit(true);
            }
            synchronized (Database.class) {
                if (keeper != null && IDLE.size() < 8) {
                    IDLE.push(c);
                    return;
                }
            }
        } catch (SQLException e) {
            // dropped below
        }
        quietClose(c);
    }

    /**
     * Runs work on the calling thread's transaction connection, or on a pooled one with auto-commit
     * outside a transaction.
     */
    public static <T> T withConnection(SqlWork<T> work) throws ContainerException, SQLException {
        NativeTransaction tx = NativeTransactionMgr.current();
        Connection conn = tx != null ? tx.connection() : borrow();
        try {
            return work.run(conn);
        } finally {
            if (tx == null) release(conn);
        }
    }

    public interface SqlWork<T> {
        T run(Connection conn) throws SQLException, ContainerException;
    }

    /** H2 errors as the runtime's codes and texts (12001/10320 with the database message otherwise). */
    public static ContainerException error(SQLException e) {
        String msg = e.getMessage();
        switch (e.getErrorCode()) {
            case 50200: return new ContainerException(12001, 10320, msg + ": Database object is currently locked", e);
            case 40001: return new ContainerException(12001, 10320, msg + ": Deadlock, current transaction rolled back", e);
            case 23505: return new ContainerException(12001, 10320, "Duplicate unique key: " + msg, e);
            default: return new ContainerException(12001, 10320, msg == null ? e.toString() : msg, e);
        }
    }

    /**
     * BH_WORDS_MATCH(text, word), the old dialect's "words(text) = 'word'": whether the word is one of
     * the words of the text, compared without case; words are separated by anything but letters and
     * digits.
     */
    public static boolean wordsMatch(String text, String word) {
        if (text == null || word == null) return false;
        String w = word.trim().toLowerCase();
        if (w.isEmpty()) return false;
        for (String t : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (t.equals(w)) return true;
        }
        return false;
    }

    /**
     * Copies the open database into the folder "<name>.bup" beside the database folder (the folder
     * holding the database file), replacing an old copy: H2 writes a consistent zip of the database
     * file, which is unpacked there.
     */
    public static void backup(String name) throws ContainerException {
        String u = getUrl();
        String prefix = "jdbc:h2:file:";
        if (u == null || !u.startsWith(prefix)) throw new ContainerException(12001, 10320, "No database file to back up: " + u);
        int end = u.indexOf(';');
        java.io.File folder = new java.io.File(end < 0 ? u.substring(prefix.length()) : u.substring(prefix.length(), end))
                .getAbsoluteFile().getParentFile();
        java.io.File target = new java.io.File(folder.getParentFile(), name + ".bup");
        java.io.File zip = new java.io.File(folder.getParentFile(), name + ".bup.zip");
        try {
            withConnection(conn -> {
                try (java.sql.Statement st = conn.createStatement()) {
                    st.execute("BACKUP TO '" + zip.getPath().replace("'", "''") + "'");
                }
                return null;
            });
            deleteTree(target);
            target.mkdirs();
            try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zip))) {
                for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    java.io.File f = new java.io.File(target, e.getName());
                    if (!f.getCanonicalPath().startsWith(target.getCanonicalPath() + java.io.File.separator)) continue;
                    if (e.isDirectory()) {
                        f.mkdirs();
                        continue;
                    }
                    f.getParentFile().mkdirs();
                    java.nio.file.Files.copy(in, f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (SQLException e) {
            throw error(e);
        } catch (java.io.IOException e) {
            throw new ContainerException(12001, 10320, "Backup to " + target + " failed: " + e, e);
        } finally {
            zip.delete();
        }
    }

    private static void deleteTree(java.io.File f) {
        java.io.File[] children = f.listFiles();
        if (children != null) for (java.io.File c : children) deleteTree(c);
        f.delete();
    }

    // ---- values

    /** NULL for nullable attributes and keys; 0, '' or the current time for the other NOT NULL ones. */
    static Object defaultValue(NativeAttrDesc a) {
        if (a.getNullAllowed() || a.isPartOfPrimaryKey()) return null;
        switch (a.getDataType()) {
            case 0: case 7: return "";
            case 1: case 8: return new byte[0];
            case 10: return new Date();
            default: return coerce(a, 0);
        }
    }

    static Object coerce(NativeAttrDesc a, Object v) {
        if (v == null) return null;
        switch (a.getDataType()) {
            case 2: return v instanceof Number ? Short.valueOf(((Number) v).shortValue()) : v;
            case 3: return v instanceof Number ? Integer.valueOf(((Number) v).intValue()) : v;
            case 5: return v instanceof Number ? Float.valueOf(((Number) v).floatValue()) : v;
            case 6: return v instanceof Number ? Double.valueOf(((Number) v).doubleValue()) : v;
            case 11: return v instanceof Number && !(v instanceof BigDecimal) ? new BigDecimal(v.toString()) : v;
            case 10: return v instanceof Date ? new Date(((Date) v).getTime()) : v;
            case 0: case 7: return v instanceof String ? v : String.valueOf(v);
            default: return v instanceof byte[] ? ((byte[]) v).clone() : v;
        }
    }

    static void bind(PreparedStatement ps, int i, Object v) throws SQLException {
        if (v instanceof Date && !(v instanceof Timestamp)) v = new Timestamp(((Date) v).getTime());
        ps.setObject(i, v);
    }

    static Object read(ResultSet rs, int col, int type) throws SQLException {
        Object v;
        switch (type) {
            case 0: case 7: return rs.getString(col);
            case 1: case 8: return rs.getBytes(col);
            case 2: v = rs.getShort(col); break;
            case 3: v = rs.getInt(col); break;
            case 5: v = rs.getFloat(col); break;
            case 6: v = rs.getDouble(col); break;
            case 10: {
                Timestamp t = rs.getTimestamp(col);
                return t == null ? null : new Date(t.getTime());
            }
            case 11: return rs.getBigDecimal(col);
            default: return rs.getObject(col);
        }
        return rs.wasNull() ? null : v;
    }

    // ---- schema

    static String sqlType(NativeAttrDesc a) {
        int len = a.getLength();
        switch (a.getDataType()) {
            case 0: return len > 0 ? "VARCHAR(" + len + ")" : "VARCHAR";
            case 1: return len > 0 ? "VARBINARY(" + len + ")" : "VARBINARY";
            case 2: return "SMALLINT";
            case 3: return "INTEGER";
            case 5: return "REAL";
            case 6: return "DOUBLE PRECISION";
            case 7: return "CLOB";
            case 8: return "BLOB";
            case 10: return "TIMESTAMP";
            case 11: return "DECIMAL(31,6)";
            default: throw new IllegalArgumentException("Unknown data type " + a.getDataType() + " of " + a);
        }
    }

    /**
     * The schema as a script: one table per concrete class (inherited columns first, or the order given
     * for a table in columnOrder), NOT NULL columns with a default, the primary key, and an index on
     * every foreign key. Every line ends in ';' or a space, so the lines can be joined as they are.
     */
    public static String ddl(NativeProjectDesc metadata, Map<String, List<String>> columnOrder) {
        StringBuilder b = new StringBuilder("// Generated from the persistence metadata of project ")
                .append(metadata.getName()).append(".\n");
        for (NativeClassDesc cls : metadata.getClasses()) {
            if (!cls.isConcrete()) continue;
            String table = cls.getDefaultTableName();
            List<NativeAttrDesc> cols = new ArrayList<>(cls.allAttributes());
            List<String> order = columnOrder == null ? null : columnOrder.get(table);
            if (order != null) {
                cols.sort((x, y) -> Integer.compare(position(order, x), position(order, y)));
            }
            b.append("CREATE TABLE ").append(table).append(" ( \n");
            List<String> keys = new ArrayList<>();
            for (NativeAttrDesc a : cols) {
                b.append("  ").append(a.getColumnName()).append(' ').append(sqlType(a));
                if (!a.getNullAllowed()) {
                    Object d = defaultValue(a);
                    if (!a.isPartOfPrimaryKey() && d != null) {
                        b.append(" DEFAULT ").append(d instanceof Date ? "CURRENT_TIMESTAMP"
                                : d instanceof String ? "''" : d instanceof byte[] ? "X''" : d.toString());
                    }
                    b.append(" NOT NULL");
                }
                b.append(", \n");
                if (a.isPartOfPrimaryKey()) keys.add(a.getColumnName());
            }
            b.append("  PRIMARY KEY (").append(String.join(", ", keys)).append(") \n);\n");
            List<String> indexed = new ArrayList<>();
            for (NativeClassDesc c = cls; c != null; c = c.getParent()) {
                for (NativeClassDesc other : metadata.getClasses()) {
                    for (NativeArcDesc arc : other.getArcs()) {
                        NativeRelDesc rel = arc.relationship;
                        if (rel == null || rel.getArc2() != arc || arc.getContainingClass() != c) continue;
                        List<String> fk = new ArrayList<>();
                        for (NativeFKeyMapDesc m : rel.getAllFKeyMaps()) fk.add(m.getForeignKey().getColumnName());
                        if (fk.equals(keys.subList(0, Math.min(keys.size(), fk.size()))) || indexed.contains(fk.toString())) continue;
                        indexed.add(fk.toString());
                        b.append("CREATE INDEX ").append(table).append('_').append(String.join("_", fk)).append(" ON ")
                                .append(table).append(" (").append(String.join(", ", fk)).append(");\n");
                    }
                }
            }
        }
        return b.toString();
    }

    private static int position(List<String> order, NativeAttrDesc a) {
        for (int i = 0; i < order.size(); i++) if (order.get(i).equalsIgnoreCase(a.getColumnName())) return i;
        return order.size();
    }

    /** Splits a script on ';' outside string literals; empty statements are dropped. */
    public static List<String> split(String script) {
        List<String> result = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (char c : script.toCharArray()) {
            if (c == '\'') quoted = !quoted;
            if (c == ';' && !quoted) {
                if (!cur.toString().trim().isEmpty()) result.add(cur.toString().trim());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        if (!cur.toString().trim().isEmpty()) result.add(cur.toString().trim());
        return result;
    }

}
