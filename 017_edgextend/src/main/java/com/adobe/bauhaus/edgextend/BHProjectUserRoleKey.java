/*
 * Serializable key for a BHProjectUserRole entity, built from a single int id. equals and hashCode
 * use only that id and the exact class.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHProjectUserRoleKey implements Key, Serializable 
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

    public BHProjectUserRoleKey(int id) 
    {
        m_id = id;
    
    }

    // -------------------------------------------------------------------------
    // Fields accessors
    // -------------------------------------------------------------------------  
    
    public String _getId()
    {
        // Gives the constant entity type name; the numeric id comes from getId.
        return "BHProjectUserRole";

    }

    public int getId()
    {
        return m_id;

    }

    /**
     * The id can be changed after construction. Doing so while the key sits in a hashed set or map
     * changes its hash, and lookups no longer find it.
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
    // The result is just m_id, since Integer.hashCode returns the value and XOR with 0 leaves it
    // unchanged; id 7 hashes to 7.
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
            // The class check above requires identical classes, so a subclass with the same id is
            // never equal.
            BHProjectUserRoleKey that = (BHProjectUserRoleKey) obj;
      
            ret = (this.m_id == that.m_id);
    
        }

        return ret;
   
    }

}
