/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

import com.persistence.container.ContainerException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One persistent object: one instance per (class, key) while referenced. Holds the committed values;
 * a transaction that changes the object keeps its own values until it commits. Reading or writing an
 * object that no longer exists gives ContainerException 11001.
 */
public class NativePObject {
    private static final AtomicLong SERIAL = new AtomicLong();

    final NativeClassDesc cls;
    final String key;
    final boolean transientRow;
    private final long ptr = SERIAL.incrementAndGet();
    volatile Object[] row;
    volatile boolean gone;
    private volatile Object pdo;

    NativePObject(NativeClassDesc cls, String key, Object[] row, boolean transientRow) {
        this.cls = cls;
        this.key = key;
        this.row = row;
        this.transientRow = transientRow;
    }

    /** Stable for the life of this object. */
    public long getNativePtr() { return ptr; }

    public NativeClassDesc getClassDesc() { return cls; }

    /** The PDO bound to this object (the first one made for it). */
    public Object getPDO() { return pdo; }

    public synchronized Object bindPDO(Object candidate) {
        if (pdo == null) pdo = candidate;
        return pdo;
    }

    // ---- values

    static ContainerException goneError(NativePObject o) {
        return new ContainerException(11001, 10000, "Object no longer exists: " + o.cls.getName() + " " + o.key);
    }

    /** The values as the calling thread's transaction sees them. */
    Object[] view() throws ContainerException {
        if (transientRow) return row;
        NativeTransaction tx = NativeTransactionMgr.current();
        if (tx != null) {
            Object[] v = tx.values.get(this);
            if (v != null) {
                if (tx.typeOf(this) == NativeTransaction.DELETE) throw goneError(this);
                return v;
            }
        }
        Object[] r = row;
        if (r == null || gone) throw goneError(this);
        if (tx != null && cls.optimisticIndex() >= 0) tx.readGeneration.putIfAbsent(this, r[cls.optimisticIndex()]);
        return r;
    }

    int index(NativeAttrDesc attr) throws ContainerException {
        int i = cls.indexOf(attr);
        if (i < 0) throw new ContainerException(12001, 10320, "Attribute " + attr + " is not part of " + cls.getName());
        return i;
    }

    Object value(NativeAttrDesc attr) throws ContainerException { return view()[index(attr)]; }

    private Number number(NativeAttrDesc attr) throws ContainerException {
        Object v = value(attr);
        return v instanceof Number ? (Number) v : Integer.valueOf(0);
    }

    public boolean getNull(NativeAttrDesc a) throws ContainerException { return value(a) == null; }
    public void setNull(NativeAttrDesc a) throws ContainerException { update(new NativeAttrDesc[] { a }, new Object[1]); }
    public int getInt(NativeAttrDesc a) throws ContainerException { return number(a).intValue(); }
    public void setInt(NativeAttrDesc a, int v) throws ContainerException { set(a, v); }
    public short getShort(NativeAttrDesc a) throws ContainerException { return number(a).shortValue(); }
    public void setShort(NativeAttrDesc a, short v) throws ContainerException { set(a, v); }
    public float getFloat(NativeAttrDesc a) throws ContainerException { return number(a).floatValue(); }
    public void setFloat(NativeAttrDesc a, float v) throws ContainerException { set(a, v); }
    public String getString(NativeAttrDesc a) throws ContainerException { return (String) value(a); }
    public void setString(NativeAttrDesc a, String v) throws ContainerException { set(a, v); }
    public String getText(NativeAttrDesc a) throws ContainerException { return (String) value(a); }
    public void setText(NativeAttrDesc a, String v) throws ContainerException { set(a, v); }
    public byte[] getBinary(NativeAttrDesc a) throws ContainerException { return (byte[]) value(a); }
    public void setBinary(NativeAttrDesc a, byte[] v) throws ContainerException { set(a, v); }
    public byte[] getBlob(NativeAttrDesc a) throws ContainerException { return (byte[]) value(a); }
    public void setBlob(NativeAttrDesc a, byte[] v) throws ContainerException { set(a, v); }

    public Date getTime(NativeAttrDesc a) throws ContainerException {
        Date d = (Date) value(a);
        return d == null ? null : new Date(d.getTime());
    }

    public void setTime(NativeAttrDesc a, Date v) throws ContainerException { set(a, v); }

    private void set(NativeAttrDesc a, Object v) throws ContainerException {
        update(new NativeAttrDesc[] { a }, new Object[] { v });
    }

    /** Bulk update; nodes flagged in setNull become NULL whatever value they carry. */
    public void setState(NativeAttrNode[] nodes, boolean[] setNull) throws ContainerException {
        NativeAttrDesc[] attrs = new NativeAttrDesc[nodes.length];
        Object[] vals = new Object[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            attrs[i] = nodes[i].attr;
            vals[i] = setNull != null && i < setNull.length && setNull[i] ? null : nodes[i].value;
        }
        update(attrs, vals);
    }

    /**
     * Writes attributes in the calling thread's transaction. The transaction's first write of an object
     * with a generation attribute checks that the stored generation is still the one read and increments
     * it; a mismatch is the optimistic conflict 14029.
     */
    void update(NativeAttrDesc[] attrs, Object[] vals) throws ContainerException {
        if (attrs.length == 0) return;
        NativeTransaction tx = NativeTransactionMgr.writeTx();
        boolean ok = false;
        try {
            Object[] base = view();
            Object[] next = base.clone();
            int[] idx = new int[attrs.length];
            for (int i = 0; i < attrs.length; i++) {
                idx[i] = index(attrs[i]);
                next[idx[i]] = Database.coerce(attrs[i], vals[i]);
            }
            if (tx.writes() && !transientRow) {
                int gen = cls.optimisticIndex();
                boolean check = gen >= 0 && !tx.checked.contains(this);
                List<NativeAttrDesc> all = cls.allAttributes();
                StringBuilder sql = new StringBuilder("UPDATE ").append(cls.getDefaultTableName()).append(" SET ");
                for (int i = 0; i < idx.length; i++) {
                    sql.append(i > 0 ? ", " : "").append(all.get(idx[i]).getColumnName()).append(" = ?");
                }
                if (check) sql.append(", ").append(all.get(gen).getColumnName()).append(" = ").append(all.get(gen).getColumnName()).append(" + 1");
                List<Object> params = new ArrayList<>();
                for (int i : idx) params.add(next[i]);
                sql.append(NativePObjectFactory.keyWhere(cls, base, params));
                if (check) {
                    sql.append(" AND ").append(all.get(gen).getColumnName()).append(" = ?");
                    params.add(tx.readGeneration.getOrDefault(this, base[gen]));
                }
                int n;
                try (PreparedStatement ps = tx.connection().prepareStatement(sql.toString())) {
                    for (int i = 0; i < params.size(); i++) Database.bind(ps, i + 1, params.get(i));
                    n = ps.executeUpdate();
                } catch (SQLException e) {
                    throw Database.error(e);
                }
                if (n == 0 && check) {
                    throw new ContainerException(14029, 10000, "Optimistic conflict: " + cls.getName() + " " + key
                            + " was changed by another transaction");
                }
                if (n == 0) throw goneError(this);
                if (check) {
                    next[gen] = ((Number) base[gen]).intValue() + 1;
                    tx.checked.add(this);
                }
            }
            tx.values.put(this, next);
            if (!transientRow) tx.record(this, NativeTransaction.UPDATE);
            ok = true;
        } finally {
            NativeTransactionMgr.endWrite(tx, ok);
        }
    }

    /** Re-reads the stored row; 11001 if it is gone. */
    public void reload() throws ContainerException {
        if (transientRow) return;
        List<NativePObject> found = NativePObjectFactory.select(cls, cls.keyAttributes(), keyValues(view()));
        if (!found.contains(this)) {
            if (NativeTransactionMgr.current() == null) NativePObjectFactory.forget(this);
            throw goneError(this);
        }
    }

    private Object[] keyValues(Object[] vals) {
        List<NativeAttrDesc> keys = cls.keyAttributes();
        Object[] result = new Object[keys.size()];
        for (int i = 0; i < result.length; i++) result[i] = vals[cls.indexOf(keys.get(i))];
        return result;
    }

    // ---- relationships

    private static NativeRelDesc rel(NativeArcDesc arc) throws ContainerException {
        if (arc.relationship == null) throw new ContainerException(12001, 10320, "Arc " + arc + " has no relationship");
        return arc.relationship;
    }

    /** The values of the given attributes of this object. */
    private Object[] values(List<NativeAttrDesc> attrs) throws ContainerException {
        Object[] v = view();
        Object[] result = new Object[attrs.size()];
        for (int i = 0; i < result.length; i++) result[i] = v[index(attrs.get(i))];
        return result;
    }

    private static List<NativeAttrDesc> side(NativeRelDesc rel, boolean pk) {
        List<NativeAttrDesc> result = new ArrayList<>();
        for (NativeFKeyMapDesc m : rel.getAllFKeyMaps()) result.add(pk ? m.getPrimaryKey() : m.getForeignKey());
        return result;
    }

    /** The objects on the other end of an arc, read on the transaction's connection. */
    List<NativePObject> related(NativeArcDesc arc) throws ContainerException {
        NativeRelDesc rel = rel(arc);
        boolean fkSide = rel.getArc2() == arc;
        Object[] vals = values(side(rel, !fkSide));
        if (Arrays.asList(vals).contains(null)) return Collections.emptyList();
        NativeArcDesc other = fkSide ? rel.getArc1() : rel.getArc2();
        return NativePObjectFactory.select(other.getContainingClass(), side(rel, fkSide), vals);
    }

    public NativePObject getRelatedInstance(NativeArcDesc arc) throws ContainerException {
        List<NativePObject> r = related(arc);
        return r.isEmpty() ? null : r.get(0);
    }

    public NativeEnumeration getRelatedCollection(NativeArcDesc arc) throws ContainerException {
        return new NativeEnumeration(related(arc));
    }

    /** Points the foreign key of 'member' at 'owner' (or NULL when owner is null). */
    private static void link(NativeRelDesc rel, NativePObject member, NativePObject owner) throws ContainerException {
        List<NativeAttrDesc> fk = side(rel, false);
        Object[] vals = owner == null ? new Object[fk.size()] : owner.values(side(rel, true));
        member.update(fk.toArray(new NativeAttrDesc[0]), vals);
    }

    public void setRelatedInstance(NativeArcDesc arc, NativePObject target) throws ContainerException {
        NativeRelDesc rel = rel(arc);
        if (rel.getArc2() == arc) {
            link(rel, this, target);
            return;
        }
        for (NativePObject previous : related(arc)) {
            if (previous != target) link(rel, previous, null);
        }
        if (target != null) link(rel, target, this);
    }

    public void addRelatedInstance(NativeArcDesc arc, NativePObject target) throws ContainerException {
        NativeRelDesc rel = rel(arc);
        if (rel.getArc2() == arc) link(rel, this, target); else link(rel, target, this);
    }

    public void removeRelatedInstance(NativeArcDesc arc, NativePObject target) throws ContainerException {
        NativeRelDesc rel = rel(arc);
        if (rel.getArc2() == arc) {
            if (related(arc).contains(target)) link(rel, this, null);
        } else if (target != null && Arrays.equals(target.values(side(rel, false)), values(side(rel, true)))) {
            link(rel, target, null);
        }
    }

    public void setRelatedCollection(NativeArcDesc arc, NativePObject[] targets) throws ContainerException {
        NativeRelDesc rel = rel(arc);
        List<NativePObject> wanted = targets == null ? Collections.emptyList() : Arrays.asList(targets);
        for (NativePObject current : related(arc)) {
            if (!wanted.contains(current)) link(rel, current, null);
        }
        for (NativePObject t : wanted) link(rel, t, this);
    }

    // ---- delete

    /**
     * Deletes the object in the calling thread's transaction: the targets of its dependent arcs are
     * deleted with it, the nullable foreign keys of other objects pointing at it are set to NULL.
     * 14054 if it is already deleted in this transaction.
     */
    public void delete() throws ContainerException {
        if (transientRow) throw new ContainerException(12001, 10320, "Procedure rows cannot be deleted");
        NativeTransaction tx = NativeTransactionMgr.writeTx();
        boolean ok = false;
        try {
            if (tx.typeOf(this) == NativeTransaction.DELETE) {
                throw new ContainerException(14054, 10000, "Object already deleted: " + cls.getName() + " " + key);
            }
            Object[] vals = view();
            List<NativePObject> dependents = new ArrayList<>();
            List<Object[]> unlink = new ArrayList<>();
            for (NativeArcDesc arc : cls.allArcs()) {
                NativeRelDesc rel = arc.relationship;
                if (rel == null) continue;
                boolean fkSide = rel.getArc2() == arc;
                if (fkSide && !arc.isDependent()) continue;
                for (NativePObject t : related(arc)) {
                    if (t == this || tx.typeOf(t) == NativeTransaction.DELETE) continue;
                    if (arc.isDependent()) {
                        dependents.add(t);
                    } else {
                        boolean nullable = true;
                        for (NativeAttrDesc a : side(rel, false)) nullable &= a.getNullAllowed();
                        if (nullable) unlink.add(new Object[] { rel, t });
                    }
                }
            }
            tx.values.put(this, vals);
            tx.record(this, NativeTransaction.DELETE);
            for (Object[] u : unlink) {
                NativePObject t = (NativePObject) u[1];
                if (tx.typeOf(t) != NativeTransaction.DELETE) link((NativeRelDesc) u[0], t, null);
            }
            for (NativePObject d : dependents) {
                if (tx.typeOf(d) != NativeTransaction.DELETE) d.delete();
            }
            if (tx.writes()) {
                List<Object> params = new ArrayList<>();
                String sql = "DELETE FROM " + cls.getDefaultTableName() + NativePObjectFactory.keyWhere(cls, vals, params);
                try (PreparedStatement ps = tx.connection().prepareStatement(sql)) {
                    for (int i = 0; i < params.size(); i++) Database.bind(ps, i + 1, params.get(i));
                    ps.executeUpdate();
                } catch (SQLException e) {
                    throw Database.error(e);
                }
            }
            ok = true;
        } finally {
            NativeTransactionMgr.endWrite(tx, ok);
        }
    }

    public String toString() { return cls.getName() + "[" + key + "]"; }
}
