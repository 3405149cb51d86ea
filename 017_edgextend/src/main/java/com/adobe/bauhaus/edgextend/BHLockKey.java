package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Primary key for a lock: a single int id, usable as a hash map key.
 */
public class BHLockKey implements Key, Serializable
{
    public BHLockKey(
        int id)
    {
        m_id = id;
    }

    // This is the id for this primary key.
    public String _getId()
    {
        // Returns a fixed entity name, not the numeric id; use getId for the key value.
        return "BHLock";
    }


    public int getId()
    {
        return m_id;
    }

    public void setId(int id)
    {
        m_id = id;
    }

    // Generate a hash code based on the state of this object.
    public int hashCode()
    {
        // XOR into zero leaves the Integer hash, which equals m_id itself, so id 7 hashes to 7.
        int ret = 0;
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();
        return ret;
    }

    public boolean equals(Object obj)
    {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        }
        else if (obj != null && obj.getClass() == getClass()) {
            BHLockKey that = (BHLockKey)obj;
            // Exact class match is required, so subclasses never equal this key even with the same
            // id.
            ret = m_id == that.m_id;
        }
        return ret;
    }



    // ------------------ Attributes ---------------  //
    protected int m_id;
}
