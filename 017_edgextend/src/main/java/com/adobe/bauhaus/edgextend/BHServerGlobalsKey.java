/*
 * Primary key for server-globals entities, holding a single int id and comparing by it.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHServerGlobalsKey implements Key, Serializable
{
	protected int  m_id;

	public BHServerGlobalsKey( int id )
	{
		m_id = id;
	}

	public String _getId()
	{
		// Returns a fixed type name, not the numeric id, which getId gives.
		return "BHServerGlobals";
	}

	public int getId()
	{
		return m_id;
	}

	public void setId( int id )
	{
		m_id = id;
	}

	public int hashCode() {
		// Integer's hash is its value, so id 42 hashes to 42.
		int ret = 0;
		Integer tmp_id = new Integer( m_id );
		ret ^= tmp_id.hashCode();
		return ret;
	}

	public boolean equals( Object obj ) {
		boolean ret = false;
		if ( this == obj ) {
			ret = true;
		} else if ( obj != null && obj.getClass() == this.getClass() ) {
			BHServerGlobalsKey that = (BHServerGlobalsKey)obj;
			ret = m_id == that.m_id;
		}
		return ret;
	}

}
