/*
 * Holds the column values of one alias entity, plus per-state flags for null handling and
 * default-value use, and turns entities into such states. A state comes from one of the value
 * constructors or from the package-private constructor that reads a BHXMPAliasImpl through its
 * underscore getters. getStateCollection turns a collection of entities into a list with one state
 * per entity. Default-value use has a class-wide flag, and per-attribute entries in a lazily
 * created map override it. equals and hashCode cover the same fields, flags included, so two
 * states match only when both their data and their flags match.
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

/**
 * Value snapshot of one alias entity, keyed by m_id through getPrimaryKey. Fields are plain
 * references, so clone() gives a shallow copy that shares the Date with the original; the
 * default-value map is copied.
 */
public class BHXMPAliasState implements EntityState, Cloneable, Serializable
{
	protected boolean m_ignoreNulls = false;
	/**
	 * Class-wide default-value flag, kept in 0..2 by setUseDefaultValue(int); it is the fallback
	 * for any attribute with no entry in m_useDefaultValueMap.
	 */
	protected int m_useDefaultValue = 0;
	/**
	 * Per-attribute overrides, created on the first setUseDefaultValue(String, int) call; a null
	 * map and an empty one are told apart by equals.
	 */
	protected HashMap m_useDefaultValueMap = null;
	
	protected Integer m_id = null;
	/**
	 * No setter exists and both value constructors leave it null; within this class only the PDO
	 * constructor fills it.
	 */
	protected Integer m_propertyId = null;
	protected Integer m_aliasType = null;
	protected String m_aliasedAltAtr = null;
	protected String m_function = null;
	protected Integer m_colIndex = null;
	protected Short m_baseProperty = null;
	protected java.util.Date m_modificationDate = null;
	/**
	 * Like m_propertyId, filled in this class only by the PDO constructor; both value constructors
	 * leave it null.
	 */
	protected Integer m_generation = null;
	
	public BHXMPAliasState()
	{
	}
	
	/**
	 * Fills every data field except m_propertyId and m_generation, which stay null; the flags keep
	 * their defaults: nulls not ignored, default flag 0 and no map.
	 */
	public BHXMPAliasState(Integer id, Integer aliasType, String aliasedAltAtr, String function, 
			Integer colIndex, Short baseProperty, java.util.Date modificationDate)
	{
		m_id = id;
		m_propertyId = null;
		m_aliasType = aliasType;
		m_aliasedAltAtr = aliasedAltAtr;
		m_function = function;
		m_colIndex = colIndex;
		m_baseProperty = baseProperty;
		m_modificationDate = modificationDate;
		m_generation = null;
	}
	
	/**
	 * Sets only the id and base property; every other data field is null and the flags keep their
	 * defaults.
	 */
	public BHXMPAliasState(Integer id, Short baseProperty)
	{
		m_id = id;
		m_baseProperty = baseProperty;
		m_propertyId = null;
		m_aliasType = null;
		m_aliasedAltAtr = null;
		m_function = null;
		m_colIndex = null;
		m_modificationDate = null;
		m_generation = null;
	}
	
	public Integer getId()
	{
		return m_id;
	}
	
	public void setId(Integer val)
	{
		m_id = val;
	}
	
	public Integer getPropertyId()
	{
		return m_propertyId;
	}
	
	public Integer getAliasType()
	{
		return m_aliasType;
	}
	
	public void setAliasType(Integer val)
	{
		m_aliasType = val;
	}
	
	public String getAliasedAltAtr()
	{
		return m_aliasedAltAtr;
	}
	
	public void setAliasedAltAtr(String val)
	{
		m_aliasedAltAtr = val;
	}
	
	public String getFunction()
	{
		return m_function;
	}
	
	public void setFunction(String val)
	{
		m_function = val;
	}
	
	public Integer getColIndex()
	{
		return m_colIndex;
	}
	
	public void setColIndex(Integer val)
	{
		m_colIndex = val;
	}
	
	public Short getBaseProperty()
	{
		return m_baseProperty;
	}
	
	public void setBaseProperty(Short val)
	{
		m_baseProperty = val;
	}
	
	public java.util.Date getModificationDate()
	{
		return m_modificationDate;
	}
	
	public void setModificationDate(java.util.Date val)
	{
		m_modificationDate = val;
	}
	
	public Integer getGeneration()
	{
		return m_generation;
	}
		
	/**
	 * Builds a new key from the current m_id on every call, so a key taken before setId does not
	 * follow later changes.
	 */
	public Object getPrimaryKey()
	{
		return new BHXMPAliasKey(m_id);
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
	 * Stores the entry of StateFlags.USE_DEFAULT_VALUE_MAP at index defaultFlag, not defaultFlag
	 * itself; getUseDefaultValue(String) casts it back to Integer, so those entries must be
	 * Integers. A repeated attrName replaces its earlier entry.
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag)
	{
		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}
		if (defaultFlag < 0 || defaultFlag > 2)
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		if (m_useDefaultValueMap == null)
		{
			m_useDefaultValueMap = new HashMap();
		}
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);		
	}
	
	/**
	 * Falls back to m_useDefaultValue when there is no map or no entry for the name. Example:
	 * after setUseDefaultValue(2) and setUseDefaultValue("a", 1), asking for "b" gives 2 and
	 * asking for "a" gives the int held at USE_DEFAULT_VALUE_MAP[1].
	 */
	public int getUseDefaultValue(String attrName)
	{
		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}
		if (m_useDefaultValueMap == null)
		{
			return m_useDefaultValue;			
		}
		Integer val = (Integer)m_useDefaultValueMap.get(attrName);
		if (val == null)
		{	
			return m_useDefaultValue;
		}
		else
		{
			return val.intValue();	
		}
	}
	
	/**
	 * Changes only the fallback; attributes already in the map keep their own entries.
	 */
	public void setUseDefaultValue(int defaultFlag)
	{
		if (defaultFlag < 0 || defaultFlag > 2)
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		m_useDefaultValue = defaultFlag;
	}
	
	public int getUseDefaultValue()
	{
		return m_useDefaultValue;
	}
	
	/**
	 * Maps each entity, in iteration order, to its state: PDO instances through
	 * getState(stateFlag), any other object through a reflective call to getState(int). That
	 * method must be declared on the object's own runtime class, because an inherited one is not
	 * found and fails the whole call. Only flags 0 and 1 pass; a null collection gives null and an
	 * empty one an empty list.
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag)
	{
		if (stateFlag < 0 || stateFlag > 1)
		{
			throw new IllegalArgumentException("Invalid state stateFlag");
		}
		if (entities == null)
		{
			return null;
		}
		ArrayList result = new ArrayList(entities.size());
		try
		{
			Iterator iter = entities.iterator();
			EntityState state = null;
			while (iter.hasNext())
			{
				Object obj = iter.next();
				if (obj instanceof PDO)
				{
					state = ((PDO)obj).getState(stateFlag);
				}
				else
				{
					Class cl = obj.getClass();
					Class[] parmTypes = {int.class};
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = {new Integer(stateFlag)};
					state = (EntityState)meth.invoke(obj, args);
				}
				// A null state returned by an entity is added as it is, so positions stay aligned
				// with the input.
				result.add(state);
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a null element, a missing method or a result that is not an
			// EntityState, becomes a PDOException that keeps only the original's text.
			throw new PDOException("Error getting state: " + e.toString());
		}
		return result;
	}
	
	public Object clone() throws CloneNotSupportedException
	{
		BHXMPAliasState copy = (BHXMPAliasState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}
	
	/**
	 * XORs the hash of every non-null field with the two flags, and m_ignoreNulls adds 1 when
	 * false and 0 when true. Equal values in two fields cancel: with m_id 5, m_colIndex 5 and
	 * everything else null or zero, the steps go 1, 1, 4, 1, so only the flag bit remains.
	 */
	public int hashCode()
	{
		int result = 0;
		
		result ^= (m_ignoreNulls ? 0 : 1);
		result ^= m_useDefaultValue;
		
		if (m_useDefaultValueMap != null)
		{
			result ^= m_useDefaultValueMap.hashCode();
		}
		
		if (m_id != null)
		{
			result ^= m_id.hashCode();
		}
		
		if (m_propertyId != null)
		{
			result ^= m_propertyId.hashCode();
		}
		
		if (m_aliasType != null)
		{
			result ^= m_aliasType.hashCode();
		}
		
		if (m_aliasedAltAtr != null)
		{
			result ^= m_aliasedAltAtr.hashCode();
		}
		
		if (m_function != null)
		{
			result ^= m_function.hashCode();
		}
		
		if (m_colIndex != null)
		{
			result ^= m_colIndex.hashCode();
		}
		
		if (m_baseProperty != null)
		{
			result ^= m_baseProperty.hashCode();
		}
		
		if (m_modificationDate != null)
		{
			result ^= m_modificationDate.hashCode();
		}
		
		if (m_generation != null)
		{
			result ^= m_generation.hashCode();
		}
		
		return result;
	}
	
	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (obj == null) return false;
		// Requires the exact same class, so a subclass instance never equals a BHXMPAliasState,
		// even with the same field values.
		if (getClass() != obj.getClass()) return false;
		
		final BHXMPAliasState other = (BHXMPAliasState)obj;
		
		if (m_ignoreNulls != other.m_ignoreNulls) return false;
		if (m_useDefaultValue != other.m_useDefaultValue) return false;
		
		// A null map and an empty map are unequal here, although both add 0 to hashCode.
		if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
				(m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
		{
			return false;
		}
		
		if ((m_id == null && other.m_id != null) || (m_id != null && !m_id.equals(other.m_id)))
		{
			return false;
		}
		
		if ((m_propertyId == null && other.m_propertyId != null) || 
				(m_propertyId != null && !m_propertyId.equals(other.m_propertyId)))
		{
			return false;
		}
		
		if ((m_aliasType == null && other.m_aliasType != null) || 
				(m_aliasType != null && !m_aliasType.equals(other.m_aliasType)))
		{
			return false;
		}
		
		if ((m_aliasedAltAtr == null && other.m_aliasedAltAtr != null) || 
				(m_aliasedAltAtr != null && !m_aliasedAltAtr.equals(other.m_aliasedAltAtr)))
		{
			return false;
		}
		
		if ((m_function == null && other.m_function != null) || 
				(m_function != null && !m_function.equals(other.m_function)))
		{
			return false;
		}
		
		if ((m_colIndex == null && other.m_colIndex != null) || 
				(m_colIndex != null && !m_colIndex.equals(other.m_colIndex)))
		{
			return false;
		}
		
		if ((m_baseProperty == null && other.m_baseProperty != null) || 
				(m_baseProperty != null && !m_baseProperty.equals(other.m_baseProperty)))
		{
			return false;
		}
		
		if ((m_modificationDate == null && other.m_modificationDate != null) || 
				(m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate)))
		{
			return false;
		}
		
		if ((m_generation == null && other.m_generation != null) || 
				(m_generation != null && !m_generation.equals(other.m_generation)))
		{
			return false;
		}
		return true;		
	}
	
	/**
	 * Copies every data field from a BHXMPAliasImpl and resets the flags. The id, base property
	 * and generation are wrapped into new boxed objects, and the other values are stored as the
	 * entity returns them. Any other PDO type is rejected with IllegalArgumentException.
	 */
	BHXMPAliasState(PDO pdo, int stateFlag)
	{
		if (!(pdo instanceof BHXMPAliasImpl))
		{
			throw new IllegalArgumentException("Entity is incorrect type.");
		}
		else
		{
			BHXMPAliasImpl entity = (BHXMPAliasImpl)pdo;
			
			m_ignoreNulls = false;
			m_useDefaultValue = 0;
			m_useDefaultValueMap = null;
			
			m_id = new Integer(entity._getId());
			m_propertyId = entity._getPropertyId();
			m_aliasType = entity._getAliasType();
			m_aliasedAltAtr = entity._getAliasedAltAtr();
			m_function = entity._getFunction();
			m_colIndex = entity._getColIndex();
			m_baseProperty = new Short(entity._getBaseProperty());
			m_modificationDate = entity._getModificationDate();
			m_generation = new Integer(entity._getGeneration());
		}
	}
}
