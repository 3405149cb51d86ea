/*
 * Primary key for BHPublishStateItem, wrapping a single int identifier;
 * BHPublishStateItemState.getPrimaryKey builds one from its id, and equality and hashing depend
 * only on that identifier.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Key class for BHPublishStateItem.
 */
public class BHPublishStateItemKey implements Key, Serializable {
    protected int m_id;
    
    /**
     * Constructs a BHPublishStateItemKey object. 
     */
    public BHPublishStateItemKey(int id) {
        m_id = id;
    }
    
    /**
     * Returns the constant entity name, not the numeric identifier that getId returns.
     */
    public String _getId() {
        return "BHPublishStateItem";
    }
    
    public int getId() {
        return m_id;
    }
    
    public void setId(int id) {
        m_id = id;
    }
    
    /**
     * XOR into 0 leaves the Integer hash, which equals the value itself, so id 42 hashes to 42 and
     * equal keys hash alike.
     */
    public int hashCode() {
        int ret = 0;
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();


        return ret;
    }
    
    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        } else if (obj == null || obj.getClass() != getClass()) {
            ret = false;
        } else {
            BHPublishStateItemKey that = (BHPublishStateItemKey) obj;
            ret = (m_id == that.m_id);
        }
        return ret;
    }
}
