package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Key object for class BHPublishServer
 */
public class BHPublishServerKey implements Key, Serializable {
    /**
     * The single int id is the whole primary key; equals and hashCode use nothing else.
     */
    protected int m_id;

    /**
     * Constructor
     *
     * @param  id                   Part of primary key
     */
    public BHPublishServerKey(
	    int id) {
        super();
        m_id = id;
    } // constructor

    /**
     * Return name of class to which the key corresponds
     *
     */
    public String _getId() {
        // Returns the entity class name, not the numeric id; getId returns that.
        return "BHPublishServer";
    } // _getId

    /**
     * Get value for id.
     *
     * @return Current value of id
     */
    public int getId() {
        return m_id;
    } // getId

    /**
     * Set value for id.
     *
     * @param  id                   Value to set id to.
     */
    public void setId(int id) {
        m_id = id;
    } // setId

    /**
     * Compute hash code for this object
     */
    public int hashCode() {
        // For numbers, we just use the Java hashCode
        int ret = 0;

        // Handle primary key
        Integer tmp_id = new Integer(m_id);
        // With one field, XOR into 0 leaves the Integer hash, which is the id value itself, so id
        // 42 hashes to 42.
        ret ^= tmp_id.hashCode();

        // Done
        return ret;
    }

    /**
     * See if two keys have the same value
     */
    public boolean equals(Object obj) {
        boolean ret = false;

        if (this == obj) {
            ret = true;
        } else if (obj == null || obj.getClass() != getClass()) {
            // Exact class comparison, so a subclass key never equals a base key with the same id.
            ret = false;
        } else {
            BHPublishServerKey that = (BHPublishServerKey)obj;

            // Handle primary key
            ret = this.m_id == that.m_id;
        }

        return ret;
    }
} // BHPublishServerKey
