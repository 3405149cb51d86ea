/*
 * Primary key built from a single integer id. Equality and hash code depend only on m_id, and
 * equals also requires exactly the same class.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public  class BHProjectSizeKey implements Key, Serializable
{
	 protected  int  m_id; 

	public BHProjectSizeKey(int id) 
	{
  		m_id = id;
	}

	/**
	 * Returns a fixed name string, not the numeric id held in m_id.
	 */
	public String _getId()
	{
		return "BHProjectSize";
	}

	public int getId()
	{
		return m_id;
	}
  
 	public void setId(int id)
 	{
		 m_id = id;
	}

	@Override
	public int hashCode()
	{
		int ret = 0;
		Integer tmp_id = new Integer(m_id);
		// XOR with 0 leaves Integer's hash, which is the value itself, so id 42 hashes to 42.
		ret ^= tmp_id.hashCode();
  		return ret;
	}

	@Override
	public boolean equals(Object obj)
 	{
  		boolean ret = false;
  
  		if (this == obj)
  		{
      		ret = true;
  		}
  		else if ((obj == null) || (obj.getClass() != this.getClass()))
  		{
      		ret = false;
  		}
  		else
  		{
      		BHProjectSizeKey that = (BHProjectSizeKey) obj;
      
    		ret = (this.m_id == that.m_id);
  		}
  
  		return ret;
	}

}
