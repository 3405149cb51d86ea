/*
 * Holds a snapshot of one role's values (id, name, modification date, generation), plus flags that
 * say how nulls and per-attribute default values are to be treated. An instance is built empty,
 * from caller values, or by the package-private constructor that copies fields straight out of a
 * BHRoleImpl entity. getStateCollection turns a collection of entities into their state objects,
 * either through PDO.getState or by reflection. equals and hashCode both cover every field, flags
 * included, so two states match only when data and handling flags agree.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class BHRoleState implements EntityState, Cloneable, Serializable
{
	public BHRoleState()
	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		m_id = null;
		m_name = null;
		m_modificationDate = null;
		m_generation = null;
	}
	
	public BHRoleState(Integer id,String name,Date modificationDate)
	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		m_id = id;
		m_name = name;
		m_modificationDate = modificationDate;
		m_generation = null;
	}
	
	public BHRoleState(Integer id,String name)
	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		m_id = id;
		m_name = name;
		m_modificationDate = null;
		m_generation = null;
	}
	
	public Integer getId() { return m_id; }
	public void setId(Integer val) { m_id = val; }
	
	public String getName() { return m_name; }
	public void setName(String val) { m_name = val; }
	
	public Date getModificationDate() { return m_modificationDate; }
	public void setModificationDate(Date val) { m_modificationDate = val; }
	
	/**
	 * Generation has no setter, so it stays null unless the state came from the entity-copying
	 * constructor.
	 */
	public Integer getGeneration() { return m_generation; }
	
	/**
	 * A new key object is built from m_id on every call, so it reflects any later setId.
	 */
	public Object getPrimaryKey() { return new BHRoleKey(m_id); }

	public boolean getIgnoreNulls() { return m_ignoreNulls; }
	public void setIgnoreNulls(boolean ignoreNulls) { m_ignoreNulls = ignoreNulls; }

	/**
	 * Accepts flags 0 to 2 only. It stores the matching entry of StateFlags.USE_DEFAULT_VALUE_MAP,
	 * not the flag itself, and creates the map on first use.
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag)
	{
		if ( attrName == null ) { throw new IllegalArgumentException("attrName is null"); }
		if ( (defaultFlag >= 0) &&
			 (defaultFlag <= 2) )
		{
			if ( m_useDefaultValueMap == null )
			{ m_useDefaultValueMap = new HashMap(); }
			m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
		}
		else { throw new IllegalArgumentException("defaultFlag out of range"); }
	}

	/**
	 * Falls back to the object-wide flag when no map exists yet or the attribute has no entry.
	 * With the wide flag at 0 and "name" never set, this returns 0.
	 */
	public int getUseDefaultValue(String attrName)
	{
		if ( attrName == null ) { throw new IllegalArgumentException("attrName is null"); }
		if ( m_useDefaultValueMap == null )
		{ return(m_useDefaultValue); }
		else
		{
			// The cast relies on setUseDefaultValue(String,int) having stored Integer entries.
			Integer val = (Integer) m_useDefaultValueMap.get(attrName);
			if ( val == null ) { return(m_useDefaultValue); }
			else { return(val.intValue()); }
		}
	}

	/**
	 * Sets the object-wide fallback used by getUseDefaultValue(attrName) for attributes with no
	 * entry of their own.
	 */
	public void setUseDefaultValue(int defaultFlag)
	{
		if ( (defaultFlag >= 0) &&
			 (defaultFlag <= 2) )
		{ m_useDefaultValue = defaultFlag; }
		else { throw new IllegalArgumentException("defaultFlag out of range"); }
	}

	public int getUseDefaultValue() { return(m_useDefaultValue); }

	/**
	 * Only state flags 0 and 1 are accepted, a narrower range than the default-value flags. A null
	 * collection yields null and an empty one yields an empty list.
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag)
	{
		if ( (stateFlag < 0) || (stateFlag > 1) )
		{ throw new IllegalArgumentException("Invalid state stateFlag"); }
		if ( entities == null ) { return(null); }
		ArrayList result = new ArrayList(entities.size());
		// Any failure, including a null element, a class lacking getState(int) or a wrong return
		// type, surfaces as a PDOException built from the exception's toString text.
		try
		{
			EntityState state = null;
			for ( Iterator iter = entities.iterator(); iter.hasNext(); )
			{
				Object obj = iter.next();
				if ( obj instanceof PDO )
				{ state = ((PDO) obj).getState(stateFlag); }
				else
				{
					// Not a sub-class of PDO
					Class cl = obj.getClass();
					Class [] parmTypes = { Integer.TYPE };
					// getDeclaredMethod searches only the element's own class, so getState(int)
					// must be declared there and not just inherited.
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object [] args = { new Integer(stateFlag) };
					state = (EntityState) meth.invoke(obj, args);
				}
				result.add(state);
			}
		} catch ( Exception e )
		{ throw new PDOException("Error getting state: " + e.toString()); }
		return(result);
	}

	/**
	 * Shallow copy: the clone shares the same Date and other field objects with the original; the
	 * default-value map is copied.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Cloning the map stops per-attribute default changes on the copy from reaching the
		// original.
		BHRoleState copy = (BHRoleState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	public int hashCode()
	{
		// Starts at 1 when nulls are not ignored and at 0 when they are, then XORs in every
		// non-null field, matching the fields equals compares.
		int result = (m_ignoreNulls ? 0 : 1);
		result ^= m_useDefaultValue;

		if ( m_useDefaultValueMap != null )
		{ result ^= m_useDefaultValueMap.hashCode(); }

		if ( m_id != null )
		{ result ^= m_id.hashCode(); }
		if ( m_name != null )
		{ result ^= m_name.hashCode(); }
		if ( m_modificationDate != null )
		{ result ^= m_modificationDate.hashCode(); }
		if ( m_generation != null )
		{ result ^= m_generation.hashCode(); }

		return(result);
	}

	public boolean equals(Object obj)
	{
		if ( obj == this ) { return(true); }
		if ( obj == null ) { return(false); }
		// Exact class comparison means an instance of a subclass never equals a BHRoleState.
		if ( getClass() != obj.getClass() ) { return(false); }
		BHRoleState other = (BHRoleState) obj;

		if ( (m_ignoreNulls != other.m_ignoreNulls) ||
			 (m_useDefaultValue != other.m_useDefaultValue) )
		{ return(false); }

		// A null map equals only another null map. A non-null map is compared entry by entry
		// through HashMap.equals.
		if ( ((m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null)) ||
			 ((m_useDefaultValueMap != null) && (!m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) )
		{ return(false); }

		if ( ((m_id == null) && (other.m_id != null)) ||
		 	 ((m_id != null) && (!m_id.equals(other.m_id))) )
		{ return(false); }
		if ( ((m_name == null) && (other.m_name != null)) ||
		 	 ((m_name != null) && (!m_name.equals(other.m_name))) )
		{ return(false); }
		if ( ((m_modificationDate == null) && (other.m_modificationDate != null)) ||
		 	 ((m_modificationDate != null) && (!m_modificationDate.equals(other.m_modificationDate))) )
		{ return(false); }
		if ( ((m_generation == null) && (other.m_generation != null)) ||
		 	 ((m_generation != null) && (!m_generation.equals(other.m_generation))) )
		{ return(false); }

		return(true);
	}

	/**
	 * m_ignoreNulls, m_useDefaultValue and m_useDefaultValueMap are handling flags rather than
	 * role data, and are reset to false, 0 and null by every constructor.
	 */
	protected boolean m_ignoreNulls;
	protected int m_useDefaultValue;
	protected HashMap m_useDefaultValueMap;

	protected Integer m_id;
	protected String m_name;
	protected Date m_modificationDate;
	protected Integer m_generation;

	/**
	 * Copies values from a BHRoleImpl and rejects any other PDO. The int id and generation are
	 * boxed here, so both are non-null in states built this way.
	 */
	BHRoleState(PDO pdo, int stateFlag)
	{
		super();

		if (pdo instanceof BHRoleImpl == false)
		{ throw new IllegalArgumentException("Entity is incorrect type."); }

		BHRoleImpl entity = (BHRoleImpl) pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;


		m_id = new Integer(entity._getId());
		m_name = entity._getName();
		m_modificationDate = entity._getModificationDate();
		m_generation = new Integer(entity._getGeneration());

	}
}
