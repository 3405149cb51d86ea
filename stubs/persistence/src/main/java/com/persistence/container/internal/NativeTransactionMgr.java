/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOConverter;
import com.persistence.ddc.pdo.PDOImpl;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One transaction per thread with flat nesting: begin at level 0 starts it, deeper levels only count,
 * commit at level 1 commits, rollback aborts at any level. Commit runs onPreCommit on every changed
 * object until the hooks change nothing new, commits the connection, publishes the values and then
 * runs onPostCommit; a failed commit rolls back (onRollback) and leaves level 0. Objects created in a
 * rolled-back transaction leave the identity map but stay readable with their last values, so the
 * callers' rollback hooks can still read them. Writes outside a transaction run in one of their own
 * that commits when the write returns.
 */
public class NativeTransactionMgr {
    private static final NativeTransactionMgr INSTANCE = new NativeTransactionMgr();
    private final ThreadLocal<NativeTransaction> local = new ThreadLocal<>();

    public static NativeTransactionMgr getInstance() { return INSTANCE; }

    static NativeTransaction current() { return INSTANCE.local.get(); }

    public void begin() throws ContainerException { beginWithMode(0); }

    /** Modes: 0 default, 2 write on commit (same as 0 here), 4 write never. */
    public void beginWithMode(int mode) throws ContainerException {
        NativeTransaction tx = local.get();
        if (tx != null && !tx.implicit) {
            tx.nesting++;
            return;
        }
        if (tx != null) complete(tx);
        local.set(new NativeTransaction(mode));
    }

    public void commit() throws ContainerException {
        NativeTransaction tx = local.get();
        if (tx == null || tx.implicit) return;
        if (tx.nesting > 1) {
            tx.nesting--;
            return;
        }
        complete(tx);
    }

    public void rollback() throws ContainerException {
        NativeTransaction tx = local.get();
        if (tx != null) abort(tx);
    }

    public int getNestingCount() throws ContainerException {
        NativeTransaction tx = local.get();
        return tx == null || tx.implicit ? 0 : tx.nesting;
    }

    /** Suspends the thread's transaction and returns it (null if none). */
    public NativeTransaction detachNativeTransaction() throws ContainerException {
        NativeTransaction tx = local.get();
        local.remove();
        return tx;
    }

    /** Resumes a detached transaction on this thread (flags are unused). */
    public void attachNativeTransaction(NativeTransaction tx, int flags) throws ContainerException {
        if (tx == null) local.remove(); else local.set(tx);
    }

    /** The transaction a write joins: the thread's, or a new one that ends with the write. */
    static NativeTransaction writeTx() {
        NativeTransaction tx = INSTANCE.local.get();
        if (tx == null) {
            tx = new NativeTransaction(0);
            tx.implicit = true;
            INSTANCE.local.set(tx);
        }
        tx.ops++;
        return tx;
    }

    static void endWrite(NativeTransaction tx, boolean ok) throws ContainerException {
        if (--tx.ops > 0 || !tx.implicit || tx.committing) return;
        if (ok) INSTANCE.complete(tx); else INSTANCE.abort(tx);
    }

    private void complete(NativeTransaction tx) throws ContainerException {
        tx.committing = true;
        try {
            for (int round = 0; ; round++) {
                List<NativePObject> todo = new ArrayList<>();
                for (Map.Entry<NativePObject, int[]> e : tx.changes.entrySet()) {
                    if (e.getValue()[1] == 0) todo.add(e.getKey());
                }
                if (todo.isEmpty()) break;
                if (round > 100) throw new ContainerException(12001, 10320, "Pre-commit hooks keep changing objects");
                for (NativePObject o : todo) {
                    int[] c = tx.changes.get(o);
                    c[1] = 1;
                    hook(o, 0, c[0]);
                }
            }
            if (tx.conn != null) tx.conn.commit();
        } catch (SQLException e) {
            abort(tx);
            throw Database.error(e);
        } catch (ContainerException | RuntimeException | Error e) {
            abort(tx);
            throw e;
        }
        end(tx);
        for (Map.Entry<NativePObject, int[]> e : tx.changes.entrySet()) {
            NativePObject o = e.getKey();
            if (e.getValue()[0] == NativeTransaction.DELETE && !tx.dropped.contains(o)) {
                NativePObjectFactory.forget(o);
            } else {
                Object[] v = tx.values.get(o);
                if (v != null) o.row = v;
            }
        }
        for (NativePObject o : tx.dropped) NativePObjectFactory.drop(o);
        for (Map.Entry<NativePObject, int[]> e : tx.changes.entrySet()) {
            try {
                hook(e.getKey(), 1, e.getValue()[0]);
            } catch (Throwable t) {
                // post-commit hooks cannot undo the commit
            }
        }
    }

    private void abort(NativeTransaction tx) {
        tx.committing = true;
        if (tx.conn != null) {
            try {
                tx.conn.rollback();
            } catch (SQLException e) {
                // the connection is dropped below
            }
        }
        for (Map.Entry<NativePObject, int[]> e : tx.changes.entrySet()) {
            try {
                hook(e.getKey(), 2, e.getValue()[0]);
            } catch (Throwable t) {
                // rollback hooks only inform
            }
        }
        end(tx);
        for (Map.Entry<NativePObject, int[]> e : tx.changes.entrySet()) {
            if (e.getValue()[2] == 1) {
                e.getKey().row = tx.values.get(e.getKey());
                NativePObjectFactory.drop(e.getKey());
            }
        }
    }

    private void end(NativeTransaction tx) {
        if (local.get() == tx) local.remove();
        tx.nesting = 0;
        if (tx.conn != null) Database.release(tx.conn);
        tx.conn = null;
    }

    /** which: 0 pre-commit, 1 post-commit, 2 rollback. */
    private static void hook(NativePObject o, int which, int type) {
        if (o.transientRow) return;
        PDO pdo = PDOConverter.pdoFor(o);
        if (!(pdo instanceof PDOImpl)) return;
        PDOImpl impl = (PDOImpl) pdo;
        if (which == 0) impl.onPreCommit(type);
        else if (which == 1) impl.onPostCommit(type);
        else impl.onRollback(type);
    }
}
