package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
* PDO Framework generated object representing BHLabelKey
*/
public class BHLabelKey implements Key, Serializable
{
    /**
    * Constructor
    * @param id    the id for the key
    */
    public BHLabelKey(int id)
    {
        // The single id is the whole key; any int is accepted.
        m_id = id;
    }

    /**
    * Gets the persistent ID for the key
    * @return    the persistent ID for the key
    */
    public String _getId()
    {
        return "BHLabel";
    }

    /**
    * Gets the primary key id
    * @return    the primary key id
    */
    public int getId()
    {
        return m_id;
    }

    /**
    * Sets the primary key id
    * @param id    the primary key id
    */
    public void setId(int id)
    {
        // Changing the id changes hashCode, so never mutate a key held in a hash-based collection.
        m_id = id;
    }

    /**
    * Returns a hash code for this key.
    * @return    a hashcode for this key
    */
    public int hashCode()
    {
       // The hash is the id itself; for example, id 42 hashes to 42.
       int ret = 0;
           Integer tmp_id = new Integer(m_id);
           ret ^= tmp_id.hashCode();

        return ret;
    }

    /**
    * Determines whether this key is equal to the given object.
    */
    public boolean equals(Object obj)
    {
        boolean ret = false;
        // The class must match exactly, so subclass keys never compare equal.
        if ( this == obj )
        {
            ret = true;
        }
        else if ( (obj != null) && (obj.getClass() == getClass()))
        {
            BHLabelKey that = (BHLabelKey)obj;
            ret = ((this.m_id == that.m_id));
        }
        return ret;
    }

    /**
     * protected storage for the primary key id
     */
    protected int m_id;
}
