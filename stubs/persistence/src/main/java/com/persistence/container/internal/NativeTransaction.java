/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

import com.persistence.container.ContainerException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A transaction: its own JDBC connection (auto-commit off), to which every change is written at once,
 * and its own view of the objects it changed, which other transactions see only after the commit.
 * Mode 4 (write never) changes only that view. Not tied to a thread: it can be detached and attached.
 */
public class NativeTransaction {
    static final int CREATE = 0, UPDATE = 2, DELETE = 3;

    final int mode;
    int nesting = 1;
    boolean implicit;
    int ops;
    boolean committing;
    Connection conn;
    /** This transaction's values of the objects it created or changed. */
    final Map<NativePObject, Object[]> values = new HashMap<>();
    /** Changed objects in order: {change type, pre-commit hook called, created here}. */
    final LinkedHashMap<NativePObject, int[]> changes = new LinkedHashMap<>();
    /** Objects whose generation this transaction has already checked and incremented. */
    final Set<NativePObject> checked = new HashSet<>();
    /**
     * Objects whose rows a stored procedure deleted or changed in this transaction: at commit they
     * leave the identity map, keeping their last values readable (callers that evict them afterwards
     * run hooks that read them).
     */
    final Set<NativePObject> dropped = new HashSet<>();
    /** The generation of each object as this transaction first read it. */
    final Map<NativePObject, Object> readGeneration = new HashMap<>();

    NativeTransaction(int mode) { this.mode = mode; }

    boolean writes() { return mode != 4; }

    Connection connection() throws ContainerException {
        if (conn == null) {
            Connection c = Database.borrow();
            try {
                c.setAutoCommit(false);
            } catch (SQLException e) {
                Database.release(c);
                throw Database.error(e);
            }
            conn = c;
        }
        return conn;
    }

    int typeOf(NativePObject o) {
        int[] c = changes.get(o);
        return c == null ? -1 : c[0];
    }

    void record(NativePObject o, int type) {
        int[] c = changes.get(o);
        if (c == null) {
            changes.put(o, new int[] { type, 0, type == CREATE ? 1 : 0 });
        } else {
            int next = c[0] == CREATE && type == UPDATE ? CREATE : type;
            if (next != c[0]) {
                c[0] = next;
                c[1] = 0;
            }
        }
    }
}
