/*
 * Primary key for a vocabulary, wrapping one int id; equality and hashing depend only on that id
 * and the exact class.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHXMPVocabularyKey implements Key, Serializable
{
    
    public BHXMPVocabularyKey(
        int id) {
    
        m_id = id;
    
    }

    /**
     * Returns a fixed entity name, not the id.
     */
    public String _getId()
    {
        return "BHXMPVocabulary";
    }



    
    public int getId()
    {
        return m_id;
    }

    
    /**
     * Changing the id changes hashCode and equals, so this must not be called while the key is
     * stored in a hashed collection.
     */
    public void setId(int val)
    {
        m_id = val;
    }


    protected int m_id;


    /**
     * The hash equals the id itself; for example, id 7 hashes to 7.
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
            // The classes must match exactly, so a BHXMPVocabularyItemKey with the same id is not
            // equal.
            if (obj != null && obj.getClass() == this.getClass()) {
                BHXMPVocabularyKey that = (BHXMPVocabularyKey)obj;
                ret = m_id == that.m_id;
            }
        }
        
        return ret;
    }


}
