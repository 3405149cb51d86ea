/*
 * Identifies an asset by a single int id, where equality needs the exact same class and equal ids,
 * and the hash equals the id's Integer hash, which is the id itself.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHAssetKey implements Key, Serializable
{
	// Constructor with the key id.
	public BHAssetKey(int id)
	{
		m_id = id;
	}

	// Throws IllegalStateException
	public String _getId() {
		// This always throws, so callers read the value through getId instead.
		throw new IllegalStateException("Method _getID() illegal for a base class key object");
	}

	// Get attribute accessor methods.
	public int getId() { return m_id; }

	// Set attribute bean methods.
	public void setId(int id) { m_id = id; }


	public int hashCode()
	{
		int ret = 0;

		Integer tmp_id = new Integer(m_id);
		ret ^= tmp_id.hashCode();

		return ret;
	}

	public boolean equals(Object obj)
	{
		boolean ret = false;

		if ( this == obj )
		{
			ret = true;

		}
		else if ( obj == null || obj.getClass() != this.getClass() )
		{
			ret = false;

		}
		else
		{
			BHAssetKey that = (BHAssetKey) obj;
			ret = m_id == that.m_id;

		}

		return ret;
	}


	// Protected data section.
	protected int m_id;

}
