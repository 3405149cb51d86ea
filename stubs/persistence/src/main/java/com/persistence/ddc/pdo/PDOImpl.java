/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.pdo;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativePObject;

/**
 * Base of the generated entity implementations. Two PDOs are equal when they stand for the same
 * runtime object. The commit hooks are called by the runtime on every changed object.
 */
public abstract class PDOImpl implements PDO {
    protected NativePObject m_nativeObj;

    public PDOImpl() { }

    public PDOImpl(NativePObject pobj) {
        m_nativeObj = pobj;
        if (pobj != null) pobj.bindPDO(this);
    }

    public NativePObject getPObject() { return m_nativeObj; }

    /** Re-reads the stored values. */
    public void load() {
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            m_nativeObj.reload();
        } catch (ContainerException e) {
            throw new PDOException("Unable to load object", e);
        }
    }

    /** Deletes the object and its dependents in the current transaction. */
    public void remove() {
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            m_nativeObj.delete();
        } catch (ContainerException e) {
            throw new PDOException("Unable to remove object", e);
        }
    }

    /** Objects are always kept while referenced, so the policy changes nothing. */
    public void setClearingPolicy(int policy) { }

    public void onPreCommit(int type) { }
    public void onPostCommit(int type) { }
    public void onRollback(int type) { }

    public boolean equals(Object other) {
        return other == this || other instanceof PDOImpl && m_nativeObj != null && ((PDOImpl) other).m_nativeObj == m_nativeObj;
    }

    public int hashCode() { return m_nativeObj == null ? super.hashCode() : System.identityHashCode(m_nativeObj); }
}
