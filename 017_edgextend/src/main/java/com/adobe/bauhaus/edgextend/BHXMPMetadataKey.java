/*
 * Primary key for the metadata entity, holding one int id; BHXMPMetadataState.getPrimaryKey builds
 * one from its id. Equality and hash use only that id.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHXMPMetadataKey implements Key, Serializable {

	protected int m_id;

	public BHXMPMetadataKey( int id ) {
		m_id = id;
	}

	public String _getId() {
		return "BHXMPMetadata";
	}

    public int getId() {
        return m_id;
        }

    /**
     * Changing the id of a key already stored in a hash map leaves it under its old hash.
     */
    public void setId( int id ) {
        m_id = id;
        }

	/**
	 * XOR into zero keeps the Integer hash, which is the id itself: id 42 hashes to 42.
	 */
	public int hashCode() {
		int ret = 0;
		Integer tmp_id = new Integer(m_id);
		ret ^= tmp_id.hashCode();
		return ret;
	}
    
	public boolean equals( Object obj ) {
		boolean ret = false;
        if ( this == obj ) {
            ret = true;
        } else if ( ( obj == null ) || ( obj.getClass() != this.getClass() ) ) {
            ret = false;
        } else {
            BHXMPMetadataKey that = (BHXMPMetadataKey) obj;
            ret = ( ( m_id == that.m_id ) );
        }        
        return ret;
    }
}
