package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * BHSettingsSectionKey is a primary key class which provides BHSettingsSection entity object identity.
 */
public class BHSettingsSectionKey 
		implements Key, Serializable {

	/** Constructor - Accepts the id attribute. **/
	public BHSettingsSectionKey(int id)
	{
		m_id = id;
	}

	/** Gets the object id **/
	public String _getId() { return "BHSettingsSection"; }

	/** The id field within a primary key class. **/
	protected int m_id;

	/** Returns the id attribute. **/
	public int getId()
	{
		return m_id;
	}

	/** Sets the id attribute. **/
	public void setId(int id)
	{
		m_id = id;
	}

	/** Calculate hashcode of this primary key based on its identity fields. **/
	public int hashCode()
	{
		int ret = 0;
		Integer tmp_id;

		// For an Integer, hashCode equals its int value, so the hash of a key with id 42 is 0 ^ 42
		// = 42.
		tmp_id = new Integer(m_id);
		ret ^= tmp_id.hashCode();

		return ret;
	}


	/** Compare two primary keys for equality. **/
	public boolean equals(Object obj)
	{
		boolean ret = false;

		// Keys are equal only if they are the same exact class with the same id; a subclass
		// instance never equals a base instance.
		if (this == obj)
		{
			ret = true;
		}
		else if (obj != null && obj.getClass() == getClass())
		{
			BHSettingsSectionKey that = (BHSettingsSectionKey) obj;
			ret = (this.m_id == that.m_id);
		}

		return ret;
	}
}
