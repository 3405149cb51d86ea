/*
 * Primary key holding one int id. equals matches only keys of the same runtime class with the same
 * id, and the hash equals that id.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

/**
 * Primary Key class for BHFileActionRecover entity table.
 */
public class  BHFileActionRecoverKey implements Key, java.io.Serializable
{
    protected int m_id;

    public BHFileActionRecoverKey(int id)
    {
        this.m_id = id;
    }

    public String _getId()
    {
        // Returns a fixed name that is the same for every instance, whatever m_id holds.
        return "BHFileActionRecover";
    }

    public int getId()
    {
        return m_id;
    }

    public void setId(int id)
    {
        // Changing the id changes the hash, so a key already stored in a hash-based collection can
        // no longer be found there.
        this.m_id = id;
    }

     //
     // Override the hashCode method of Object
     //
    public int hashCode()
    {
        int ret = 0;

        Integer tmp_id=null;
        tmp_id = new Integer(m_id);
        // XOR into 0 keeps Integer's hash, which is the value itself; for example, id 42 hashes to
        // 42.
        ret ^= tmp_id.hashCode();

        return ret;
    }

     //
     // Override the equals method of Object
     //
    public boolean equals(Object obj)
    {
        boolean ret = false;
        if(this == obj)
            ret = true;
        else if(obj == null || obj.getClass() != this.getClass())
            ret = false;
        else
        {
            BHFileActionRecoverKey that =(BHFileActionRecoverKey)obj;
            
            ret = (this.m_id == that.m_id);
        }
        return ret;
    }

} // BHFileActionRecoverKey
