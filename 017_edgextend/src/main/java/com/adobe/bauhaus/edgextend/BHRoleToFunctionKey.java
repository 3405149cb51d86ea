package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Primary key class for the role-to-function junction.
 */
public class BHRoleToFunctionKey implements Key, Serializable {

	protected int m_roleId;
	protected int m_functionId;

	/**
	 * Constructs a primary key from the individual key pieces
	 */
	public BHRoleToFunctionKey(
		int roleId,
		int functionId
	) { 
		m_roleId = roleId;
		m_functionId = functionId;
	}

	/**
	 * Fixed entity name for every key of this type, regardless of the key values.
	 */
	public String _getId() {
		return "BHRoleToFunction";
	}

	/**
	 * Get the value of roleId.
	 * 
	 * @return a int
	 */
	public int getRoleId() {
		return m_roleId;
	}

	/**
	 * Get the value of functionId.
	 * 
	 * @return a int
	 */
	public int getFunctionId() {
		return m_functionId;
	}

	/**
	 * Set the value of roleId.
	 * 
	 * @param roleId A value to assign to the key.
	 */
	public void setRoleId(int roleId) {
		// The setters change hashCode and equals. A key must not be mutated while it sits in a
		// hash-based collection, or it can no longer be found there.
		m_roleId = roleId;
	}

	/**
	 * Set the value of functionId.
	 * 
	 * @param functionId A value to assign to the key.
	 */
	public void setFunctionId(int functionId) {
		m_functionId = functionId;
	}

	/**
	 * Generate a hash code from all key components.
	 * 
	 * @return the hash code.
	 */

	public int hashCode() {
		// XOR of the two int hashes, which are the values themselves. For example (3, 5) hashes to
		// 3 ^ 5 = 6, the same as (5, 3), and any (n, n) hashes to 0.
		int ret = 0;

		Integer tmp_roleId = new Integer(m_roleId);
		ret ^= tmp_roleId.hashCode();
		
		Integer tmp_functionId = new Integer(m_functionId);
		ret ^= tmp_functionId.hashCode();
		
		return ret;
	}

	/**
	 * Compare this object with another using all key components.
	 * 
	 * @param obj
	 *            the instance to compare.
	 * 
	 * @return true if primary key instances are equal.
	 */

	public boolean equals(Object obj) {
		boolean ret = false;
		if (this == obj) {
			ret = true;
		} else if (obj == null || obj.getClass() != this.getClass()) {
			ret = false;
		} else {
			BHRoleToFunctionKey that = (BHRoleToFunctionKey) obj;

			ret =
				this.m_roleId == that.m_roleId
					&& this.m_functionId == that.m_functionId
				;
		}
		return ret;
	}

}
