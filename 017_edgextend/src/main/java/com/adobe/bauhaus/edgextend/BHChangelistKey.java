/*
 * Identifies one changelist by its integer id, the key type taken by the home's findByPrimaryKey.
 * _getId returns the fixed entity name, not the id. Two keys are equal only when their classes
 * match exactly and their ids are equal. The hash is the id's own Integer hash, so a key for id 42
 * hashes to 42.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHChangelistKey implements Key, Serializable
{
    // Members
    protected int m_id;
    
    // Constructor
    public BHChangelistKey(int id)
    {
        m_id = id;
    }
    
    public String _getId()
    {
        return "BHChangelist";
    }
    
    public int getId() { return m_id; }
    public void setId(int val) { m_id = val; }
    
    public int hashCode()
    {
        int ret = 0;
        
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();
        return ret;
    }
    
    public boolean equals(Object obj)
    {
        boolean ret = false;
        
        if (this == obj)
            ret = true;
        else if (obj == null || obj.getClass() != this.getClass())
            ret = false;
        else {
            BHChangelistKey that = (BHChangelistKey)obj;
            ret = (m_id == that.m_id);
        }
        
        return ret;
    }
}
