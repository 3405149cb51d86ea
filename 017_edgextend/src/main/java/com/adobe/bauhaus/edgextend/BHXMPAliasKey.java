/*
 * Wraps the int id that identifies one BHXMPAlias. Its hashCode and equals depend only on that id,
 * so keys work in hashed collections.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Primary key for the BHXMPAlias.
 */
public class BHXMPAliasKey implements Key, Serializable {
    protected int m_id;

    /**
     * Constructs an object of the BHXMPAliasKey type.
     * @param id - id
     */
    public BHXMPAliasKey(int id) {
        this.m_id = id;
    }

    /**
     * Returns the fixed entity name, not the numeric id; getId gives the number.
     */
    public String _getId() {
        return "BHXMPAlias";
    }

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        this.m_id = id;
    }

    public int hashCode() {
        int ret = 0;

        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();

        return ret;
    }

    /**
     * Only an object of exactly this class with the same id is equal; a subclass instance never
     * is.
     */
    public boolean equals(Object obj) {
        boolean ret = false;

        if (this == obj) {
            ret = true;
        } else if (obj != null && obj.getClass() == this.getClass()) {
            BHXMPAliasKey that = (BHXMPAliasKey)obj;
            ret = ((this.m_id == that.m_id));
        }
        return ret;
    }
}
