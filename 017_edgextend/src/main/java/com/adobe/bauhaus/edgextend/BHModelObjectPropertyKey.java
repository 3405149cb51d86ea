package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Key class for BHModelObjectProperty business objects.
 * 
 */
public class BHModelObjectPropertyKey
        implements Key, Serializable
{
    protected int m_id;

    /**
     * Create a new key instance with the id field set..
     */
    public BHModelObjectPropertyKey (int id)
    {
        m_id = id;
    }

    /**
     * Method only illegal in a base class key instance.
     */
    public String _getId()
    {
        // Always throws for this key type; callers must use the int getId() instead.
        throw new IllegalStateException("Method _getID() illegal for a base class key object");

    }
        

    /**
     * Get the current value of the id field.
     */
    public int getId ()
    {
        return m_id;
    }

    /**
     * Set the value of the id field.
     */
    public void setId (int id)
    {
        // Changing the id of a key already stored in a hash-based collection changes its hash code
        // and makes it unreachable there.
        m_id = id;
    }

    /**
     * Generate a hash code for this key.
     */
    public int hashCode ()
    {
        int ret = 0;

        // create a new Integer instance so the hash code will match
        // for id field values that are equal().
        Integer tmp_id = new Integer (m_id);
      
        ret ^= tmp_id.hashCode ();

        return ret;
    }

    /**
     * Compare two key objects for equality.
     */
    public boolean equals (Object obj)
    {
        boolean ret = false;

        if ( this == obj ) {
            ret = true;
        } else if ( (obj != null) && (obj.getClass () == this.getClass ()) ) {
            BHModelObjectPropertyKey that = (BHModelObjectPropertyKey) obj;

            ret = (this.m_id == that.m_id);
        }

        return ret;
    }
}
