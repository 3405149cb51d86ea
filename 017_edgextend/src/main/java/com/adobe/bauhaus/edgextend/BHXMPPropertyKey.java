/*
 * Primary key for the property entity, holding one int id; the home's findByPrimaryKey methods
 * take it for lookup. Equality and hash use only that id.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHXMPPropertyKey implements Key, Serializable {

	protected int m_id;

	public BHXMPPropertyKey( int id ) {
		m_id = id;
	}

	public String _getId() {
		return "BHXMPProperty";
	}

    public int getId() {
        return m_id;
        }

    public void setId( int id ) {
        m_id = id;
        }

	/**
	 * XOR into zero keeps the Integer hash, so id 7 hashes to 7.
	 */
	public int hashCode() {
		int ret = 0;
		Integer tmp_id = new Integer(m_id);
		ret ^= tmp_id.hashCode();
		return ret;
	}
    
	/**
	 * Classes must match exactly, so a subclass key with the same id is not equal.
	 */
	public boolean equals( Object obj ) {
		boolean ret = false;
        if ( this == obj ) {
            ret = true;
        } else if ( ( obj == null ) || ( obj.getClass() != this.getClass() ) ) {
            ret = false;
        } else {
            BHXMPPropertyKey that = (BHXMPPropertyKey) obj;
            ret = ( ( m_id == that.m_id ) );
        }        
        return ret;
    }
}
