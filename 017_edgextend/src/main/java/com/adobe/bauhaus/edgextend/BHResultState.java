/*
 * Holds a detached snapshot of a result record: nullable id and result values, plus flags for null
 * handling and default-value use, both overall and per attribute. The package-private constructor
 * fills it from a BHResultImpl through the underscore getters, so no connection is opened.
 * BHResultImpl._setState later reads it back and writes only a non-null result. getStateCollection
 * gathers such snapshots from many entities at once.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class BHResultState implements EntityState, Cloneable, Serializable {
	protected boolean m_ignoreNulls;
	protected int m_useDefaultValue;
	/**
	 * Created lazily on the first per-attribute call; while it is null, every attribute reports
	 * the overall m_useDefaultValue.
	 */
	protected HashMap m_useDefaultValueMap;
	protected Integer m_id;
	protected Integer m_result;

	public BHResultState() {
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = null;
		m_result = null;
	}

	public BHResultState(Integer id, Integer result) {
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = id;
		m_result = result;
	}

	public Integer getId() {
		return m_id;
	}

	public void setId(Integer val) {
		m_id = val;
	}

	public Integer getResult() {
		return m_result;
	}

	public void setResult(Integer val) {
		m_result = val;
	}

	/**
	 * Unboxes m_id, so a state whose id was never set throws NullPointerException here.
	 */
	public Object getPrimaryKey() {
		return new BHResultKey(m_id);
	}

	public boolean getIgnoreNulls() {
		return(m_ignoreNulls);
	}

	public void setIgnoreNulls(boolean ignoreNulls) {
		m_ignoreNulls = ignoreNulls;
	}

	public void setUseDefaultValue(String attrName, int defaultFlag) {
		if (attrName == null) {
			throw new IllegalArgumentException("attrName is null");
		}
		if (defaultFlag < 0 ||
		    defaultFlag > 2) {
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		if (m_useDefaultValueMap == null) {
			m_useDefaultValueMap = new HashMap();
		}
		// Stores the entry of StateFlags.USE_DEFAULT_VALUE_MAP for the flag rather than the flag
		// itself, and getUseDefaultValue(String) returns that stored entry.
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	public int getUseDefaultValue(String attrName) {
		if (attrName == null) {
			throw new IllegalArgumentException("attrName is null");
		}
		if (m_useDefaultValueMap == null) {
			return m_useDefaultValue;
		}
		else {
			Integer val = (Integer)m_useDefaultValueMap.get(attrName);
			if (val == null) {
				return m_useDefaultValue;
			}
			else {
				return val.intValue();
			}
		}
	}

	public void setUseDefaultValue(int defaultFlag) {
		if (defaultFlag < 0 ||
		    defaultFlag > 2) {
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		m_useDefaultValue = defaultFlag;
	}

	public int getUseDefaultValue() {
		return(m_useDefaultValue);
	}

	/**
	 * The flag is checked before the null test, so an invalid flag throws even when entities is
	 * null.
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag) {
		if (stateFlag < 0 ||
            stateFlag > 1) {
            throw new IllegalArgumentException("Invalid state stateFlag");
		}
		if (entities == null) {
			return null;
		}
		ArrayList result = new ArrayList(entities.size());
		try {
			Iterator iter = entities.iterator();
			EntityState state = null;
			while (iter.hasNext()) {
				Object obj = iter.next();
				if (obj instanceof PDO) {
					state = ((PDO)obj).getState(stateFlag);
				}
				else {
					// An object that is not a PDO must declare getState(int) on its own class,
					// because getDeclaredMethod skips inherited methods. A null element fails at
					// getClass and, like every other failure in the loop, ends up as a
					// PDOException.
					Class cl = obj.getClass();
					Class[] parmTypes = {int.class};
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = {new Integer(stateFlag)};
					state = (EntityState)meth.invoke(obj, args);
				}
				result.add(state);
			}
			return result;
		}
		catch (Exception e) {
			throw new PDOException(new StringBuffer("Error getting state: ").append(e.toString()).toString());
		}
	}

	/**
	 * Shallow copy except for m_useDefaultValueMap, which is copied.
	 */
	public Object clone() throws CloneNotSupportedException {
		BHResultState copy = (BHResultState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	public int hashCode() {
		// Combines fields by XOR. With ignoreNulls false (giving 1), default mode 0, id 3 and
		// result 4, the hash is 1^0^3^4 = 6.
		int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
		if (m_useDefaultValueMap != null) {
			result ^= m_useDefaultValueMap.hashCode();
		}
		if (m_id != null) {
			result ^= m_id.hashCode();
		}
		if (m_result != null) {
			result ^= m_result.hashCode();
		}
		return result;
	}

	public boolean equals(final Object obj) {
		// are they the same reference
		if (obj == this) {
			return true;
		}
		// are they both the same type
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		// are they identical
		BHResultState other = (BHResultState)obj;
		if (m_ignoreNulls != other.m_ignoreNulls ||
		    m_useDefaultValue != other.m_useDefaultValue) {
			return false;
		}
		// Null-aware comparison: two nulls match, while a null against a value does not.
		if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null ||
		    m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)) {
			return false;
		}
		if (m_id == null && other.m_id != null ||
		    m_id != null && !m_id.equals(other.m_id)) {
			return false;
		}
		if (m_result == null && other.m_result != null ||
		    m_result != null && !m_result.equals(other.m_result)) {
			return false;
		}
		return true;
	}

	/**
	 * Rejects any PDO other than BHResultImpl. The copy starts with nulls not ignored and default
	 * mode 0.
	 */
	BHResultState(PDO pdo, int stateFlag) {
		if (!(pdo instanceof BHResultImpl)) {
			throw new IllegalArgumentException("Entity is incorrect type.");
		}
		BHResultImpl entity = (BHResultImpl)pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = new Integer(entity._getId());
		m_result = new Integer(entity._getResult());
	}
}
