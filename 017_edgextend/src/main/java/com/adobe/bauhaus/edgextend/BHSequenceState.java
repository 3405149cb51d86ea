/*
 * Holds a detached snapshot of a named sequence entity: a name, which alone forms the primary key,
 * and a sequence number, plus flags passed to the persistence layer about null attributes and
 * default values. Snapshots are built from a BHSequenceImpl by the package-private constructor or
 * filled in by hand, duplicated with clone, and compared by value across all fields in equals and
 * hashCode. The static getStateCollection turns a collection of entities into a list of such
 * snapshots, asking each one for its state.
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

public class BHSequenceState  implements EntityState, Cloneable, Serializable
{	
	/**
	 * Flag carried to the persistence layer and included in equals and hashCode; it starts false
	 * and only setIgnoreNulls changes it.
	 */
	protected boolean m_ignoreNulls = false;
	/**
	 * Default-value flag for every attribute without its own entry in m_useDefaultValueMap; both
	 * setters keep it within 0 to 2.
	 */
	protected int m_useDefaultValue = 0;
	/**
	 * Per-attribute overrides keyed by attribute name, created on the first per-attribute set;
	 * null means no overrides exist yet.
	 */
	protected HashMap m_useDefaultValueMap = null;

	protected String m_name = null;
	protected Integer m_seqNo = null;
	
	// Constructors
	
	public BHSequenceState()
	{
	}

	public BHSequenceState(
		String name,
		Integer seqNo)
	{
		m_name = name;
		m_seqNo = seqNo;
	}

	// Attribute Accessors
	
	public String getName()
	{
		return m_name;
	}
	
	public void setName(String val)
	{
		m_name = val;
	}

	public Integer getSeqNo()
	{
		return m_seqNo;
	}
	
	public void setSeqNo(Integer val)
	{
		m_seqNo = val;
	}

	public Object getPrimaryKey()
	{
		// The key is built from the name alone, so two states with equal names but different
		// sequence numbers share a primary key while still being unequal under equals.
		return new BHSequenceKey(m_name);
	}
	
	public boolean getIgnoreNulls()
	{
		return m_ignoreNulls;
	}
	
	public void setIgnoreNulls(boolean ignoreNulls)
	{
		m_ignoreNulls = ignoreNulls;
	}

	/**
	 * Stores not defaultFlag itself but the entry of StateFlags.USE_DEFAULT_VALUE_MAP at that
	 * index, which getUseDefaultValue(String) later reads back as an Integer.
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag)
	{
		if (attrName == null) {
			throw new IllegalArgumentException("attrName is null");
		}
		// Only 0, 1 and 2 pass; a value such as 3 or -1 fails before the map is created or
		// touched.
		if ((defaultFlag < 0) || (defaultFlag > 2)) {
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		if (m_useDefaultValueMap == null) {
			m_useDefaultValueMap = new HashMap();
		}
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	/**
	 * Falls back to the global m_useDefaultValue both when no map exists and when the name has no
	 * entry in it.
	 */
	public int getUseDefaultValue(String attrName)
	{
		if (attrName == null) {
			throw new IllegalArgumentException("attrName is null");
		}
		if (m_useDefaultValueMap == null) {
			return m_useDefaultValue;
		}
		Integer val = (Integer)m_useDefaultValueMap.get(attrName);
		if (val == null) {
			return m_useDefaultValue;
		}
		return val.intValue();
	}

	public void setUseDefaultValue(int defaultFlag)
	{
		if ((defaultFlag < 0) || (defaultFlag > 2)) {
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		m_useDefaultValue = defaultFlag;
	}

	public int getUseDefaultValue()
	{
		return m_useDefaultValue;
	}

	/**
	 * Only state flags 0 and 1 are accepted; a null collection yields null, while an empty one
	 * yields an empty list.
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag)
	{
		if ((stateFlag < 0) || (stateFlag > 1)) {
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
				// PDO entities are asked directly; anything else must declare a getState(int) on
				// its own runtime class, since getDeclaredMethod does not search superclasses.
				if (obj instanceof PDO) {
					state = ((PDO)obj).getState(stateFlag);
				}
				else {
					// Object is not a PDO instance, so invoke the optional
					// method, public EntityState getState(int), on the entity obj.
					Class  cl  = obj.getClass();
					Class  parmTypes [] = { int.class };
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object args[] = { new Integer(stateFlag) };
					state = (EntityState)meth.invoke(obj, args);
				}
				// A null returned by getState is added as it is, so the result keeps one entry per
				// entity in iteration order.
				result.add(state);
			}
			return result;
		}
		catch (Exception e) {
			// Any failure, whether a missing method, a failed cast or an exception thrown inside
			// getState, is rewrapped carrying only its toString text.
			throw new PDOException("Error getting state: " + e.toString());
		}
	}

	/**
	 * super.clone() is a shallow copy, so m_useDefaultValueMap is copied for the clone.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		BHSequenceState obj = (BHSequenceState)super.clone();

		if (m_useDefaultValueMap != null)
			obj.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return obj;
	}

	public int hashCode()
	{
		// Fields are combined with XOR, and the ignore flag maps true to 0 and false to 1; with no
		// map, name or number, ignoreNulls false and flag 2 give 1 ^ 2 = 3.
		int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
		if (m_useDefaultValueMap != null) {
			result = result ^ m_useDefaultValueMap.hashCode();
		}
		
		if (m_name != null) {
			result ^= m_name.hashCode();
		}
		if (m_seqNo != null) {
			result ^= m_seqNo.hashCode();
		}

		return result;
	}

	public boolean equals(Object obj)
	{
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		BHSequenceState other = (BHSequenceState)obj;

		if (m_ignoreNulls != other.m_ignoreNulls || m_useDefaultValue != other.m_useDefaultValue) {
			return false;
		}
		// A missing map here only matches a missing map on the other side; the next check covers
		// the reverse, since HashMap.equals returns false for null.
		if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) {
			return false;
		}
		if (m_useDefaultValueMap != null && ! m_useDefaultValueMap.equals(other.m_useDefaultValueMap)) {
			return false;
		}
		
		if (m_name == null && other.m_name != null ||
			m_name != null && ! m_name.equals(other.m_name))
		{
			return false;
		}
		
		if (m_seqNo == null && other.m_seqNo != null ||
			m_seqNo != null && ! m_seqNo.equals(other.m_seqNo))
		{
			return false;
		}
		
		return true;
	}

	// Constructor for initializing the state from an entity
	
	BHSequenceState(PDO pdo, int stateFlag)
	{
		// Only BHSequenceImpl entities can be read; any other PDO is rejected before any field is
		// set.
		if (! (pdo instanceof BHSequenceImpl)) {
			throw new IllegalArgumentException("Entity is incorrect type.");
		}
		
		BHSequenceImpl entity = (BHSequenceImpl)pdo;
		
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		m_name = entity._getName();
		// The sequence number is boxed here, so m_seqNo is never null in states built this way.
		m_seqNo = new Integer(entity._getSeqNo());
	}
}
