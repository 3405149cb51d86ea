/*
 * Primary key for a BHXMPDefaultData entity that wraps one int id; equality and hash depend only
 * on that id.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHXMPDefaultDataKey implements Key, Serializable
{
    protected int m_id;

    public BHXMPDefaultDataKey(int id)
    {
        m_id = id;
    }

    /**
     * Returns a fixed type name, not the id; use getId for the number.
     */
    public String _getId()
    {
        return "BHXMPDefaultData";
    }

    
    /** Getter for ID.
     * @return value.
     */
    public int getId()
    {
        return m_id;
    }

    /** Setter for ID.
     * @param value value.
     */
    public void setId( int value )
    {
        // Changing the id changes hashCode, so a key must not be changed while it sits in a
        // hash-based collection.
        m_id = value;
    }

    /**
     * XOR into 0 leaves the Integer hash, which is the id itself, so id 42 hashes to 42.
     */
    public int hashCode()
	{
		int ret = 0;
		Integer tmp_id = new Integer( m_id );
		ret ^= tmp_id.hashCode();
		return ret;
   	}

    /**
     * Compares the key for equality with another Object.
     */
    public boolean equals(Object obj)
	{
		boolean ret = false;
		if ( this == obj )
		{
			ret = true;
		}
		else if (obj != null && obj.getClass() == this.getClass())
		{
			BHXMPDefaultDataKey that = (BHXMPDefaultDataKey) obj;
			ret = m_id == that.m_id;
		}
		return ret;   
	}
}
