/*
 * Wraps one int id as a persistence Key. Equality and hashing use only that id and the exact
 * runtime class, so keys of different subclasses never compare equal even when their ids match.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

/**
 * Primary Key class for Bauhaus ExecutionInfo entity table.
 */
public class  BHExecutionKey implements Key, java.io.Serializable
{
    protected int m_id;

    public BHExecutionKey(int id)
    {
        this.m_id = id;
    }

    public String _getId()
    {
        // Every call throws, so this key never supplies a name from _getId.
        throw new IllegalStateException("Method _getID() illegal for a base class key object");
    }

    public int getId()
    {
        return m_id;
    }

    public void setId(int id)
    {
        this.m_id = id;
    }

     //
     // Override the hashCode method of Object
     //
    public int hashCode()
    {
        // XOR into 0 keeps Integer's hash, which is the value itself; for example, id 7 hashes to
        // 7.
        int ret = 0;

        Integer tmp_id=null;
        tmp_id = new Integer(m_id);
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
            BHExecutionKey that =(BHExecutionKey)obj;
            
            ret = (this.m_id == that.m_id);
        }
        return ret;
    }

} // BHExecutionKey
