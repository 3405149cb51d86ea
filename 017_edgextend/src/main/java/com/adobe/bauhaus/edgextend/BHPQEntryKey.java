/*
 * Identifies one BHPQEntry by its int id; _getId returns a fixed type name, not the id. hashCode
 * and equals use only m_id.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHPQEntryKey implements Key, Serializable
{
    protected int m_id;

    public BHPQEntryKey(int id)
    {
        m_id = id;
    }

    public String _getId()
    {
        return "BHPQEntry";
    }

    public int getId()
    {
        return m_id;
    }


    /**
     * The key can be changed after creation; a key changed while held in a hash-based collection
     * can no longer be found there.
     */
    public void setId(int id)
    {
        m_id = id;
    }


    public int hashCode()
    {
        int ret = 0;
        
        Integer tmp_id = new Integer(m_id);
        // Integer.hashCode is the value itself and 0 ^ x is x, so id 42 hashes to 42.
        ret ^= tmp_id.hashCode();

        return ret;
    }


    public boolean equals(Object obj)
    {
        boolean ret = false;

        if (this == obj)
        {
            ret = true;
        }
        else if (obj != null && obj.getClass() == this.getClass())
        {
            BHPQEntryKey that = (BHPQEntryKey)obj;
            ret = (this.m_id == that.m_id);
        }
        return ret;
    }
}
