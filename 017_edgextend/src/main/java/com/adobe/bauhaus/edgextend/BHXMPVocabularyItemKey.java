/*
 * Primary key for a vocabulary item, wrapping one int id; equality and hashing depend only on that
 * id and the exact class.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHXMPVocabularyItemKey implements Key, Serializable
{
    
    public BHXMPVocabularyItemKey(
        int id) {
    
        m_id = id;
    
    }

    /**
     * Returns a fixed entity name, not the numeric id; getId returns the id.
     */
    public String _getId()
    {
        return "BHXMPVocabularyItem";
    }



    
    public int getId()
    {
        return m_id;
    }

    
    /**
     * Changing the id changes hashCode and equals, so this must not be called while the key sits
     * in a hashed collection.
     */
    public void setId(int val)
    {
        m_id = val;
    }


    protected int m_id;


    /**
     * Integer.hashCode of an int is the int itself, and XOR with 0 keeps it, so id 42 hashes to
     * 42.
     */
    public int hashCode() {
        int ret = 0;
        
        Integer tmp_id = new Integer(m_id);
        ret = ret ^ tmp_id.hashCode();
        
        return ret;
    }
    
    public boolean equals(Object obj) {
        boolean ret = false;
        
        if (this == obj) {
            ret = true;
        } else {
            if (obj != null && obj.getClass() == this.getClass()) {
                BHXMPVocabularyItemKey that = (BHXMPVocabularyItemKey)obj;
                ret = m_id == that.m_id;
            }
        }
        
        return ret;
    }


}
