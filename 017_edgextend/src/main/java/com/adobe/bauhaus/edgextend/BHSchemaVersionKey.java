/*
 * Identifies a schema-version record by its integer id. Equality and hashing use only that id, and
 * every key reports the same type name through _getId.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHSchemaVersionKey implements Key, Serializable {
	
	
	// Attributes
    //
    protected int m_id;


    
    
    // Constructors
    //
    public BHSchemaVersionKey(int id) {
        m_id = id;
    }


    
    
    // Implement Key interface
    //
    public String _getId() {
        return "BHSchemaVersion";
    }


    
    
    // Accessor functions
    //
    public int getId() {
        return m_id;
    }
    public void setId(int id) {
        m_id = id;
    }


    
    
    // Overridden Object methods
    //
    public int hashCode() {
        int ret = 0;

        Integer tmp_id = new Integer(m_id);
        // Integer.hashCode is the int value itself, so the hash equals m_id; for example, id 7
        // hashes to 7.
        ret ^= tmp_id.hashCode();

        return ret;
    }
    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;

        } else if (obj != null && obj.getClass() == getClass()){
            BHSchemaVersionKey that = (BHSchemaVersionKey) obj;
            // Because the classes must match exactly, a subclass instance never equals a
            // BHSchemaVersionKey, even with the same id.
            ret = m_id == that.m_id;
        }
    
        return ret;
    }

}
