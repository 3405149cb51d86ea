package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Primary key of a BHSettings record, a single int id; equality and hashing depend on that id
 * alone.
 */
public class BHSettingsKey implements Key, Serializable
{
    protected int m_id;

    /**
     Constructor for the primary key of this PDO.
     @param id unique generated identifier
     */
    public BHSettingsKey(int id)
    {
        m_id = id;
    }

    /**
     * get the id for this key
     * @return the type of id
     */
    public String _getId() {
        // Returns the entity type name, not the numeric id.
        return "BHSettings";
    }

    /**
        Accessor for the primary key field(s) for this PDO.
     @return unique generated identifier
     */
    public int getId()
    {
        return m_id;
    }

    /**
        Mutator for the primary key field(s) for this PDO.
     */
    public void setId(int id)
    {
        m_id = id;
    }

    public int hashCode()
    {
        int ret = 0;
        // The hash equals Integer.hashCode of the id, which is the id itself, e.g. id 42 hashes to
        // 42.
        Integer tmpid = new Integer(m_id);

        ret ^= tmpid.hashCode();


        return ret;
    }

    public boolean equals(Object obj)
    {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        } else if ((obj == null) || (obj.getClass() != this.getClass())) {
            ret = false;
        } else {
            BHSettingsKey key = (BHSettingsKey) obj;
            ret = true;
            ret = ret && (m_id == key.m_id);

        }
        return ret;
    }
}
