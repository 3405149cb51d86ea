/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

import com.persistence.container.ContainerException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates objects and runs queries. Queries run on the calling thread's transaction connection (so a
 * transaction reads its own writes) or, outside a transaction, on a pooled connection. Queries on an
 * abstract class run over the tables of its concrete classes. Rows become objects through a weak
 * identity map, so one object stands for one (class, key) while it is referenced.
 */
public class NativePObjectFactory {
    private static final NativePObjectFactory INSTANCE = new NativePObjectFactory();

    /** A stored procedure: answers the argument text of a call on the caller's connection. */
    public interface Procedure {
        NativeEnumeration call(NativeClassDesc cls, String args, Connection conn) throws SQLException, ContainerException;
    }

    private static final Map<String, Procedure> PROCEDURES = new ConcurrentHashMap<>();
    private static final Map<String, Ref> IDENTITY = new HashMap<>();
    private static final ReferenceQueue<NativePObject> QUEUE = new ReferenceQueue<>();

    private static final class Ref extends WeakReference<NativePObject> {
        final String id;

        Ref(NativePObject o) {
            super(o, QUEUE);
            id = o.key;
        }
    }

    public static NativePObjectFactory getInstance() { return INSTANCE; }

    public static void registerProcedure(String name, Procedure procedure) { PROCEDURES.put(name.toLowerCase(), procedure); }

    // ---- identity map

    static String identity(NativeClassDesc cls, Object[] vals) {
        StringBuilder b = new StringBuilder(cls.getName());
        for (NativeAttrDesc k : cls.keyAttributes()) b.append(':').append(vals[cls.indexOf(k)]);
        return b.toString();
    }

    private static void drain() {
        for (Reference<? extends NativePObject> r; (r = QUEUE.poll()) != null; ) {
            Ref ref = (Ref) r;
            if (IDENTITY.get(ref.id) == ref) IDENTITY.remove(ref.id);
        }
    }

    static NativePObject materialize(NativeClassDesc cls, Object[] vals, NativeTransaction tx) {
        String id = identity(cls, vals);
        synchronized (IDENTITY) {
            drain();
            Ref ref = IDENTITY.get(id);
            NativePObject o = ref == null ? null : ref.get();
            if (o == null || o.gone) {
                o = new NativePObject(cls, id, vals, false);
                IDENTITY.put(id, new Ref(o));
                return o;
            }
            if (tx != null && tx.changes.containsKey(o)) return tx.typeOf(o) == NativeTransaction.DELETE ? null : o;
            o.row = vals;
            return o;
        }
    }

    static void register(NativePObject o) {
        synchronized (IDENTITY) {
            drain();
            IDENTITY.put(o.key, new Ref(o));
        }
    }

    /** Marks an object as no longer existing (its table was dropped or its row deleted behind the runtime). */
    public static void invalidate(NativePObject o) { forget(o); }

    /** Takes an object out of the identity map; it stays readable with its last values. */
    static void drop(NativePObject o) {
        synchronized (IDENTITY) {
            Ref r = IDENTITY.get(o.key);
            if (r != null && r.get() == o) IDENTITY.remove(o.key);
        }
    }

    /**
     * Tells the runtime that a stored procedure deleted (or, with deleted false, changed) a row of a
     * concrete class, values in allAttributes order, on the caller's connection. The object of the
     * row, if one is in use, leaves the identity map when the caller's transaction commits (at once
     * outside a transaction); a deleted one also counts as deleted in that transaction, so its hooks
     * run at the commit.
     */
    static void changedByProcedure(NativeClassDesc cls, Object[] vals, boolean deleted) {
        NativePObject o;
        synchronized (IDENTITY) {
            drain();
            Ref ref = IDENTITY.get(identity(cls, vals));
            o = ref == null ? null : ref.get();
        }
        if (o == null || o.gone) return;
        NativeTransaction tx = NativeTransactionMgr.current();
        if (tx == null || tx.implicit) {
            drop(o);
            return;
        }
        tx.dropped.add(o);
        if (!deleted || tx.typeOf(o) == NativeTransaction.DELETE) return;
        if (!tx.values.containsKey(o) && o.row != null) tx.values.put(o, o.row);
        tx.record(o, NativeTransaction.DELETE);
    }

    static void forget(NativePObject o) {
        o.gone = true;
        synchronized (IDENTITY) {
            Ref r = IDENTITY.get(o.key);
            if (r != null && r.get() == o) IDENTITY.remove(o.key);
        }
    }

    /** The objects currently held in the identity map. */
    public static List<NativePObject> liveObjects() {
        List<NativePObject> result = new ArrayList<>();
        synchronized (IDENTITY) {
            drain();
            for (Ref r : IDENTITY.values()) {
                NativePObject o = r.get();
                if (o != null && o.row != null && !o.gone) result.add(o);
            }
        }
        return result;
    }

    // ---- SQL helpers

    static String keyWhere(NativeClassDesc cls, Object[] vals, List<Object> params) {
        StringBuilder b = new StringBuilder(" WHERE ");
        List<NativeAttrDesc> keys = cls.keyAttributes();
        for (int i = 0; i < keys.size(); i++) {
            b.append(i > 0 ? " AND " : "").append(keys.get(i).getColumnName()).append(" = ?");
            params.add(vals[cls.indexOf(keys.get(i))]);
        }
        return b.toString();
    }

    /** Objects of cls (polymorphic) whose attributes equal the values. */
    static List<NativePObject> select(NativeClassDesc cls, List<NativeAttrDesc> attrs, Object[] vals) throws ContainerException {
        StringBuilder where = new StringBuilder();
        List<Object> params = new ArrayList<>();
        for (int i = 0; i < attrs.size(); i++) {
            where.append(i > 0 ? " AND " : "").append(attrs.get(i).getColumnName()).append(" = ?");
            params.add(Database.coerce(attrs.get(i), vals[i]));
        }
        return query(cls, where.length() == 0 ? null : where.toString(), params);
    }

    private static List<NativePObject> query(NativeClassDesc cls, String where, List<Object> params) throws ContainerException {
        Collection<NativePObject> result = new LinkedHashSet<>();
        for (NativeClassDesc c : cls.concreteClasses()) {
            run(c, "SELECT * FROM " + c.getDefaultTableName() + (where == null ? "" : " WHERE " + where), params, result);
        }
        return new ArrayList<>(result);
    }

    private static void run(NativeClassDesc cls, String sql, List<Object> params, Collection<NativePObject> out) throws ContainerException {
        NativeTransaction tx = NativeTransactionMgr.current();
        Connection conn = tx != null ? tx.connection() : Database.borrow();
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++) Database.bind(ps, i + 1, params.get(i));
            try (ResultSet rs = ps.executeQuery()) {
                read(cls, rs, tx, false, out);
            }
        } catch (SQLException e) {
            throw Database.error(e);
        } finally {
            if (tx == null) Database.release(conn);
        }
    }

    private static void read(NativeClassDesc cls, ResultSet rs, NativeTransaction tx, boolean transientRows,
                             Collection<NativePObject> out) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        Map<String, Integer> columns = new HashMap<>();
        for (int i = md.getColumnCount(); i > 0; i--) columns.put(md.getColumnLabel(i).toUpperCase(), i);
        List<NativeAttrDesc> all = cls.allAttributes();
        int[] at = new int[all.size()];
        for (int i = 0; i < at.length; i++) {
            Integer j = columns.get(all.get(i).getColumnName().toUpperCase());
            at[i] = j == null ? 0 : j;
        }
        while (rs.next()) {
            Object[] v = new Object[at.length];
            for (int i = 0; i < at.length; i++) if (at[i] > 0) v[i] = Database.read(rs, at[i], all.get(i).getDataType());
            NativePObject o = transientRows ? new NativePObject(cls, identity(cls, v), v, true) : materialize(cls, v, tx);
            if (o != null) out.add(o);
        }
    }

    /** For procedures: the rows of a result as objects of cls (stored objects, or transient rows). */
    public static NativeEnumeration rows(NativeClassDesc cls, ResultSet rs, boolean transientRows) throws SQLException {
        Collection<NativePObject> out = new LinkedHashSet<>();
        read(cls, rs, NativeTransactionMgr.current(), transientRows, out);
        return new NativeEnumeration(new ArrayList<>(out));
    }

    /**
     * The dialect hook: every finder text passes through here. Outside string literals it turns '=='
     * into '=', 'tolower(' into 'LOWER(' and "words(x) = 'w'" into "BH_WORDS_MATCH(x, 'w')"; in a
     * string literal compared with =, <>, <, >, <= or >=, a doubled backslash becomes one (the old
     * dialect read '\\' in a literal as one backslash; LIKE patterns keep it as their escape).
     */
    public static String rewrite(String sql) {
        StringBuilder out = new StringBuilder(sql.length());
        int n = sql.length();
        for (int i = 0; i < n; ) {
            char c = sql.charAt(i);
            if (c == '\'') {
                int end = literalEnd(sql, i);
                String literal = sql.substring(i, end);
                out.append(afterComparison(out) ? literal.replace("\\\\", "\\") : literal);
                i = end;
            } else if (c == '=' && i + 1 < n && sql.charAt(i + 1) == '=') {
                out.append('=');
                i += 2;
            } else if (Character.isJavaIdentifierStart(c)) {
                int j = i;
                while (j < n && Character.isJavaIdentifierPart(sql.charAt(j))) j++;
                String word = sql.substring(i, j);
                int k = skipSpaces(sql, j);
                boolean call = k < n && sql.charAt(k) == '(';
                if (call && word.equalsIgnoreCase("tolower")) {
                    out.append("LOWER");
                    i = j;
                    continue;
                }
                if (call && word.equalsIgnoreCase("words")) {
                    int close = closing(sql, k);
                    int m = close < 0 ? n : skipSpaces(sql, close + 1);
                    if (m < n && sql.charAt(m) == '=') {
                        m = skipSpaces(sql, m + (m + 1 < n && sql.charAt(m + 1) == '=' ? 2 : 1));
                        if (m < n && sql.charAt(m) == '\'') {
                            int end = literalEnd(sql, m);
                            out.append("BH_WORDS_MATCH(").append(rewrite(sql.substring(k + 1, close))).append(", ")
                                    .append(sql, m, end).append(')');
                            i = end;
                            continue;
                        }
                    }
                }
                out.append(word);
                i = j;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    /** The index after the string literal that starts at i ('' inside it is a quote). */
    private static int literalEnd(String sql, int i) {
        for (int j = i + 1; j < sql.length(); j++) {
            if (sql.charAt(j) != '\'') continue;
            if (j + 1 < sql.length() && sql.charAt(j + 1) == '\'') j++; else return j + 1;
        }
        return sql.length();
    }

    private static int skipSpaces(String sql, int i) {
        while (i < sql.length() && Character.isWhitespace(sql.charAt(i))) i++;
        return i;
    }

    /** The index of the parenthesis closing the one at open, or -1. */
    private static int closing(String sql, int open) {
        int depth = 0;
        for (int i = open; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') {
                i = literalEnd(sql, i) - 1;
            } else if (c == '(') {
                depth++;
            } else if (c == ')' && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    private static boolean afterComparison(StringBuilder out) {
        int i = out.length() - 1;
        while (i >= 0 && Character.isWhitespace(out.charAt(i))) i--;
        return i >= 0 && "=<>".indexOf(out.charAt(i)) >= 0;
    }

    /**
     * Prefixes the table name to the identifiers of a WHERE text that are columns of cls and not
     * qualified, outside string literals: for joins that give the class no alias, where another
     * table of the FROM list has columns of the same names.
     */
    static String qualify(String where, NativeClassDesc cls, String table) {
        java.util.Set<String> columns = new java.util.HashSet<>();
        for (NativeAttrDesc a : cls.allAttributes()) columns.add(a.getColumnName().toLowerCase());
        StringBuilder out = new StringBuilder(where.length() + 32);
        int n = where.length();
        for (int i = 0; i < n; ) {
            char c = where.charAt(i);
            if (c == '\'') {
                int end = literalEnd(where, i);
                out.append(where, i, end);
                i = end;
            } else if (Character.isJavaIdentifierStart(c)) {
                int j = i;
                while (j < n && Character.isJavaIdentifierPart(where.charAt(j))) j++;
                int k = skipSpaces(where, j);
                int p = out.length() - 1;
                while (p >= 0 && Character.isWhitespace(out.charAt(p))) p--;
                boolean qualified = (p >= 0 && out.charAt(p) == '.') || (k < n && (where.charAt(k) == '.' || where.charAt(k) == '('));
                if (!qualified && columns.contains(where.substring(i, j).toLowerCase())) out.append(table).append('.');
                out.append(where, i, j);
                i = j;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    /**
     * Runs 'name(args)' through the registered procedure of that name on the caller's connection;
     * null if no such procedure is registered and it is not required.
     */
    public static NativeEnumeration callProcedure(NativeClassDesc cls, String call, boolean required) throws ContainerException {
        String text = call.trim();
        if (text.endsWith(";")) text = text.substring(0, text.length() - 1).trim();
        int open = text.indexOf('(');
        int close = text.lastIndexOf(')');
        String name = (open < 0 ? text : text.substring(0, open)).trim();
        String args = open < 0 ? "" : text.substring(open + 1, close > open ? close : text.length()).trim();
        Procedure procedure = PROCEDURES.get(name.toLowerCase());
        if (procedure == null) {
            if (required) throw new ContainerException(12001, 10320, "Unknown stored procedure: " + name);
            return null;
        }
        NativeTransaction tx = NativeTransactionMgr.current();
        Connection conn = tx != null ? tx.connection() : Database.borrow();
        try {
            return procedure.call(cls, args, conn);
        } catch (SQLException e) {
            throw Database.error(e);
        } finally {
            if (tx == null) Database.release(conn);
        }
    }

    // ---- API

    public NativePObject create(NativeClassDesc cls, NativeAttrNode[] attrs) throws ContainerException {
        return create(cls, attrs, null);
    }

    /**
     * Inserts a new object. Attributes not given are NULL, or 0 / '' / now when NOT NULL; foreign keys
     * come from the arc targets. A duplicate key gives 16005/10000 and leaves the transaction usable.
     */
    public NativePObject create(NativeClassDesc cls, NativeAttrNode[] attrs, NativeArcNode[] arcs) throws ContainerException {
        if (!cls.isConcrete()) throw new ContainerException(12001, 10320, "Class " + cls.getName() + " is abstract");
        NativeTransaction tx = NativeTransactionMgr.writeTx();
        boolean ok = false;
        try {
            List<NativeAttrDesc> all = cls.allAttributes();
            Object[] v = new Object[all.size()];
            for (int i = 0; i < v.length; i++) v[i] = Database.defaultValue(all.get(i));
            if (attrs != null) {
                for (NativeAttrNode n : attrs) v[index(cls, n.attr)] = Database.coerce(n.attr, n.value);
            }
            List<NativeArcNode> later = new ArrayList<>();
            if (arcs != null) {
                for (NativeArcNode n : arcs) {
                    NativeRelDesc rel = n.arc.relationship;
                    if (rel == null) throw new ContainerException(12001, 10320, "Arc " + n.arc + " has no relationship");
                    if (rel.getArc2() != n.arc) {
                        later.add(n);
                        continue;
                    }
                    for (NativeFKeyMapDesc m : rel.getAllFKeyMaps()) {
                        v[index(cls, m.getForeignKey())] = n.target == null ? null : n.target.value(m.getPrimaryKey());
                    }
                }
            }
            for (NativeAttrDesc k : cls.keyAttributes()) {
                if (v[cls.indexOf(k)] == null) throw new ContainerException(12001, 10320, "Key attribute " + k + " has no value");
            }
            NativePObject o = new NativePObject(cls, identity(cls, v), null, false);
            if (tx.writes()) {
                StringBuilder cols = new StringBuilder();
                StringBuilder marks = new StringBuilder();
                for (int i = 0; i < v.length; i++) {
                    cols.append(i > 0 ? ", " : "").append(all.get(i).getColumnName());
                    marks.append(i > 0 ? ", ?" : "?");
                }
                String sql = "INSERT INTO " + cls.getDefaultTableName() + " (" + cols + ") VALUES (" + marks + ")";
                try (PreparedStatement ps = tx.connection().prepareStatement(sql)) {
                    for (int i = 0; i < v.length; i++) Database.bind(ps, i + 1, v[i]);
                    ps.executeUpdate();
                } catch (SQLException e) {
                    if (e.getErrorCode() == 23505) throw new ContainerException(16005, 10000, "Duplicate key: " + o.key, e);
                    throw Database.error(e);
                }
            }
            register(o);
            tx.values.put(o, v);
            tx.record(o, NativeTransaction.CREATE);
            tx.checked.add(o);
            for (NativeArcNode n : later) o.setRelatedInstance(n.arc, n.target);
            ok = true;
            return o;
        } finally {
            NativeTransactionMgr.endWrite(tx, ok);
        }
    }

    private static int index(NativeClassDesc cls, NativeAttrDesc attr) throws ContainerException {
        int i = cls.indexOf(attr);
        if (i < 0) throw new ContainerException(12001, 10320, "Attribute " + attr + " is not part of " + cls.getName());
        return i;
    }

    /** findSource 0 (store) and 1 (cache only) both read the store. */
    public NativePObject queryKey(NativeClassDesc cls, NativeAttrNode[] key, int findSource) throws ContainerException {
        List<NativeAttrDesc> attrs = new ArrayList<>();
        Object[] vals = new Object[key.length];
        for (int i = 0; i < key.length; i++) {
            attrs.add(key[i].attr);
            vals[i] = key[i].value;
        }
        List<NativePObject> r = select(cls, attrs, vals);
        return r.isEmpty() ? null : r.get(0);
    }

    public NativeEnumeration queryAllInstances(NativeClassDesc cls, int findSource) throws ContainerException {
        return new NativeEnumeration(query(cls, null, Collections.emptyList()));
    }

    /** SELECT * FROM <table> WHERE <where>, the text appended as given (after the dialect hook). */
    public NativeEnumeration querySQLWhere(NativeClassDesc cls, String where, int findSource) throws ContainerException {
        return new NativeEnumeration(query(cls, rewrite(where), Collections.emptyList()));
    }

    public NativeEnumeration querySQLWhereWithHints(NativeClassDesc cls, String where, String hints, int findSource) throws ContainerException {
        return querySQLWhere(cls, where, findSource);
    }

    /**
     * SELECT <q>.* FROM <from> [WHERE <where>], q being the alias classAliases gives the class
     * ("BHAssetLeaf=a1, BHAssetProperty=a2") or else its table, whose columns are then qualified in
     * the WHERE text. One object per row, in row order. Arc names are prefetch hints.
     */
    public NativeEnumeration queryJoin(NativeClassDesc cls, String classAliases, String arcNames, String from, String where)
            throws ContainerException {
        NativeClassDesc c = cls.isConcrete() ? cls : cls.concreteClasses().get(0);
        String q = null;
        if (classAliases != null) {
            for (String part : classAliases.split(",")) {
                String[] kv = part.split("=");
                if (kv.length == 2 && kv[0].trim().equals(cls.getName())) q = kv[1].trim();
            }
        }
        boolean noWhere = where == null || where.trim().isEmpty();
        if (q == null) {
            q = c.getDefaultTableName();
            if (!noWhere) where = qualify(where, c, q);
        }
        String sql = "SELECT " + q + ".* FROM " + from + (noWhere ? "" : " WHERE " + where);
        List<NativePObject> result = new ArrayList<>();
        run(c, rewrite(sql), Collections.emptyList(), result);
        return new NativeEnumeration(result);
    }

    public NativeEnumeration querySP(NativeClassDesc cls, String call) throws ContainerException {
        return callProcedure(cls, call, true);
    }

    public NativeEnumeration queryJoinSP(NativeClassDesc cls, String classAliases, String arcNames, String call) throws ContainerException {
        return callProcedure(cls, call, true);
    }

    /** min <= attribute <= max per node (a null bound is open, min equal to max is equality), ANDed. */
    public NativeEnumeration queryAttributeRangeList(NativeClassDesc cls, NativeAttrRangeNode[] ranges, int findSource)
            throws ContainerException {
        StringBuilder where = new StringBuilder();
        List<Object> params = new ArrayList<>();
        for (NativeAttrRangeNode r : ranges) {
            String col = r.attr.getColumnName();
            if (r.min != null && r.min.equals(r.max)) {
                where.append(where.length() > 0 ? " AND " : "").append(col).append(" = ?");
                params.add(r.min);
                continue;
            }
            if (r.min != null) {
                where.append(where.length() > 0 ? " AND " : "").append(col).append(" >= ?");
                params.add(r.min);
            }
            if (r.max != null) {
                where.append(where.length() > 0 ? " AND " : "").append(col).append(" <= ?");
                params.add(r.max);
            }
        }
        return new NativeEnumeration(query(cls, where.length() == 0 ? null : where.toString(), params));
    }
}
