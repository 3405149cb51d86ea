/*
 * Serializable key that identifies a BHProjectToPublishServer entity by its int id alone. Equality
 * and the hash code depend only on that id and the exact class.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHProjectToPublishServerKey implements Key, Serializable 
{
    // -------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------  

    /**
     * Id
     */   
    protected int  m_id;

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    public BHProjectToPublishServerKey(int id) 
    {
        m_id = id;
    
    }

    // -------------------------------------------------------------------------
    // Fields accessors
    // -------------------------------------------------------------------------  
    
    public String _getId()
    {
        // Returns the fixed entity type name, not the numeric id; getId gives the number.
        return "BHProjectToPublishServer";

    }

    public int getId()
    {
        return m_id;

    }

    /**
     * The key is mutable. Changing the id of a key already stored in a hash-based collection
     * changes its hash code, and lookups no longer find it.
     */
    public void setId(int id)
    {
        m_id = id;

    }

    // -------------------------------------------------------------------------
    // Equality/identity
    // -------------------------------------------------------------------------  

    public int hashCode()
    {
        int ret = 0;
    Integer tmp_id = new Integer(m_id);
    // Integer.hashCode is the value itself, and 0 ^ x is x, so the hash equals m_id: key 42 hashes
    // to 42.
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
            // Because the class check above uses exact class equality, a subclass instance never
            // equals this key, even with the same id.
            BHProjectToPublishServerKey that = (BHProjectToPublishServerKey) obj;
      
            ret = (this.m_id == that.m_id);
    
        }

        return ret;
   
    }

}
