/*
 * Identifies a process log record by a single int id, compared by value for equality and hashing.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHAbstractProcessLogKey
    implements Key, Serializable
{
    protected int m_id;
    public BHAbstractProcessLogKey(int id)
    {
        m_id = id;
    }
    public String _getId() {
        throw new IllegalStateException("Method _getID() illegal for a base class key object");
    }
    public int getId() {
        return m_id;
    }
    public void setId(int id) {
        m_id = id;
    }
    /**
     * Equals the id itself, since Integer's hash is its value and 0 XOR x is x; for example id 42
     * gives 42.
     */
    public int hashCode() {
        int hc = 0;
        Integer _id = new Integer(m_id);
        hc ^= _id.hashCode();
        return hc;
    }
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (this == o)
        {
            isEqual = true;
        }
        else if (o != null && o.getClass() == getClass())
        {
            BHAbstractProcessLogKey that = (BHAbstractProcessLogKey) o;
            isEqual = (this.m_id == that.m_id);
        }
        return isEqual;
    }
}
