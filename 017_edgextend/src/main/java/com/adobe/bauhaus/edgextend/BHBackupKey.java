package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Primary key definition for Entity Bean: BHBackup.
 */
public class BHBackupKey
    implements 
        Key,
        Serializable
{

    /**
     * Constructor.
     */
    public BHBackupKey(
        int id
        ) {
        // The single int field is the whole key; there is no null case.
        m_id = id;
    }

    /** 
     * Returns the name of the class this key is for.
     */
    public String _getId() {
        // Returns the entity class name, not the id value; use getId for the number.
        return "BHBackup";
    }

    /**
     * Get id.
     * @return id.
     */
    public int getId() {
        return m_id;
    }

    /**
     * Set id.
     */
    public void setId(int id) {
        m_id = id;
    }

    /**
     * hashCode method for primary key.
     */
    public int hashCode() {
        // Equal to Integer.valueOf(m_id).hashCode(), which is m_id itself, e.g. id 42 hashes to
        // 42.
        int ret = 0;

        Integer tmp_id = new Integer(m_id); 
        ret ^= tmp_id.hashCode();

        return ret;
    }

    /**
     * equals method for primary key.
     */
    public boolean equals(Object obj) {
        boolean ret = false;

        if (this == obj) {
            ret = true;
        } else if (obj != null && obj.getClass() == this.getClass()) {
            BHBackupKey that = (BHBackupKey)obj;
            ret = (this.m_id == that.m_id);
        } 
        return ret;
    }

    /**
     * Key field.
     */
    protected int m_id;
}
