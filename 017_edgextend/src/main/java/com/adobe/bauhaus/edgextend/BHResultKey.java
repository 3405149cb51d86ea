/*
 * Identifies a result record by its integer id. Two keys are equal only when both have exactly
 * this class and the same id, and the hash is the id itself: 0 XOR 42 gives 42.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHResultKey implements Key, Serializable {
	protected int m_id;

	public BHResultKey(int id) {
		m_id = id;
	}

	/**
	 * Returns the fixed type name, not the id value.
	 */
	public String _getId() {
		return "BHResult";
	}

	public int getId() {
		return(m_id);
	}

	public void setId(int id) {
		m_id = id;
	}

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
		}
		else if (obj != null && obj.getClass() == getClass()) {
			BHResultKey that = (BHResultKey)obj;
			ret = (this.m_id == that.m_id);
		}
		return ret;
	}
}
