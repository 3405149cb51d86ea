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
 * State holder for a priority queue entry; two instances are equal only when every field matches,
 * including the null-handling flags and the per-attribute default map.
 */
public class BHPQEntryState implements EntityState, Cloneable, Serializable
{
	protected boolean m_ignoreNulls = false;
	protected int m_useDefaultValue = 0;
	/**
	 * Created lazily by the first per-attribute setUseDefaultValue call; while null every
	 * attribute falls back to m_useDefaultValue.
	 */
	protected HashMap m_useDefaultValueMap = null;
	
	protected Integer m_id = null;
	protected Integer m_assetVersionId = null;
	protected Integer m_type = null;
	protected String m_typeDesc = null;
	protected Integer m_priority = null;
	protected String m_status = null;
	protected String m_owner = null;
	protected Date m_scheduledDate = null;
	protected Date m_creationDate = null;
	protected Date m_modificationDate = null;
	protected Integer m_generation = null;
	/**
	 * Set only by the asset version constructor and setAssetVersion; the PDO constructor leaves it
	 * null.
	 */
	protected Object m_assetVersion = null;

	/**
	 *
	 * Empty constructor
	 *
	 */
	public BHPQEntryState()
	{
		super();
	}

	/**
	 *
	 * Constructor taking the primary key and the entry's fields
	 *
	 */
	public BHPQEntryState(Integer id, Integer type, String typeDesc, Integer priority, String status, String owner, Date scheduledDate, Date creationDate, Date modificationDate)
	{
		super();

		m_id = id;
		// This constructor has no asset version id or generation to copy, so both stay null until
		// the state is built from an entity.
		m_assetVersionId = null;

		m_type = type;
		m_typeDesc = typeDesc;
		m_priority = priority;

		m_status = status;
		m_owner = owner;
		m_scheduledDate = scheduledDate;
		m_creationDate = creationDate;
		m_modificationDate = modificationDate;
		m_generation = null;
		m_assetVersion = null;
	}
		
	/**
	 * Constructor taking an Asset Version object
	 */
	public BHPQEntryState(Integer id, Integer type, String typeDesc, Integer priority, String owner, Object assetVersion)
	{
		super();

		m_id = id;

		m_type = type;
		m_typeDesc = typeDesc;
		m_priority = priority;

		m_owner = owner;
		m_assetVersion = assetVersion;

		// Only identity, type, priority, owner and the asset version object are known here; every
		// stored field is left null.
		m_assetVersionId = null;
		m_status = null;
		m_scheduledDate = null;
		m_creationDate = null;
		m_modificationDate = null;
		m_generation = null;
	}
		
	/**
	 *
	 * Returns id
	 *
	 */
	public Integer getId()
	{
		return m_id;
	}

	/**
	 *
	 * Sets id
	 *
	 */
	public void setId(Integer val)
	{
		m_id = val;
	}
	
	/**
	 *
	 * Returns Asset Version Id
	 *
	 */
	public Integer getAssetVersionId()
	{
		return m_assetVersionId;
	}

	/**
	 *
	 * Returns type
	 *
	 */
	public Integer getType()
	{
		return m_type;
	}

	/**
	 *
	 * Sets type
	 *
	 */
	public void setType(Integer val)
	{
		m_type = val;
	}
	
	/**
	 *
	 * Returns type description
	 *
	 */
	public String getTypeDesc()
	{
		return m_typeDesc;
	}

	/**
	 *
	 * Sets type description
	 *
	 */
	public void setTypeDesc(String val)
	{
		m_typeDesc = val;
	}
	
	/**
	 *
	 * Returns priority
	 *
	 */
	public Integer getPriority()
	{
		return m_priority;
	}

	/**
	 *
	 * Sets priority
	 *
	 */
	public void setPriority(Integer val)
	{
		m_priority = val;
	}

	/**
	 *
	 * Returns status
	 *
	 */
	public String getStatus()
	{
		return m_status;
	}

	/**
	 *
	 * Sets status
	 *
	 */
	public void setStatus(String val)
	{
		m_status = val;
	}

	/**
	 *
	 * Returns owner (user name)
	 *
	 */
	public String getOwner()
	{
		return m_owner;
	}

	/**
	 *
	 * Sets owner (user name)
	 *
	 */
	public void setOwner(String val)
	{
		m_owner = val;
	}
		
	/**
	 *
	 * Returns scheduled date
	 *
	 */
	public Date getScheduledDate()
	{
		return m_scheduledDate;
	}

	/**
	 *
	 * Sets scheduled date
	 *
	 */
	public void setScheduledDate(Date val)
	{
		m_scheduledDate = val;
	}
		
	/**
	 *
	 * Returns creation date
	 *
	 */
	public Date getCreationDate()
	{
		return m_creationDate;
	}

	/**
	 *
	 * Sets creation date
	 *
	 */
	public void setCreationDate(Date val)
	{
		m_creationDate = val;
	}

	/**
	 *
	 * Returns modification date
	 *
	 */
	public Date getModificationDate()
	{
		return m_modificationDate;
	}

	/**
	 *
	 * Sets modification date
	 *
	 */
	public void setModificationDate(Date val)
	{
		m_modificationDate = val;
	}

	/**
	 *
	 * Returns generation
	 *
	 */
	public Integer getGeneration()
	{
		return m_generation;
	}
	
	/**
	 *
	 * Returns Asset Version object
	 *
	 */
	public Object getAssetVersion()
	{
		return m_assetVersion;
	}

	/**
	 *
	 * Sets Asset Version object
	 *
	 */
	public void setAssetVersion(Object val)
	{
		m_assetVersion = val;
	}
		
	/**
	 *
	 * Returns the primary key for the entity
	 *
	 */
	public Object getPrimaryKey()
	{
		// A new key object is built on each call, so a null m_id still yields a key, wrapping
		// null.
		return new BHPQEntryKey(m_id);
	}
	
	/**
	 *
	 * Returns the value of the ignoreNulls flag
	 *
	 */
	public boolean getIgnoreNulls()
	{
		return m_ignoreNulls;
	}

	/**
	 *
	 * Set the value of the ignoreNulls flag
	 *
	 */
	public void setIgnoreNulls(boolean ignoreNulls)
	{
		m_ignoreNulls = ignoreNulls;
	}
	
	/**
	 *
	 * Specifies whether to set attribute with specified name to its default value
	 *
	 * @param attrName attribute name
	 * @param defaultFlag The default behavior for a null value is : use the database default - 0 (UseDefaultValue), 1 (Store a null), use the default value defined for this class - 2 (UseGeneralDefaultValue).
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag)
	{
		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}
		
		// The flag indexes StateFlags.USE_DEFAULT_VALUE_MAP, so only 0, 1 and 2 are accepted.
		if (defaultFlag < 0 || defaultFlag > 2)
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		
		if (m_useDefaultValueMap == null)
		{
			m_useDefaultValueMap = new HashMap();
		}
		
		// The map stores the mapped value, not defaultFlag itself; getUseDefaultValue(String)
		// returns that stored value as read back.
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}
	
	/**
	 *
	 * Returns whether to set attribute with specified name to its default value
	 *
	 * @param attrName attribute name
	 *
	 * @return The default behavior for a null value is : use the database default - 0 (UseDefaultValue), 1 (Store a null), use the default value defined for this class - 2 (UseGeneralDefaultValue).
	 */
	public int getUseDefaultValue(String attrName)
	{
		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}
		
		if (m_useDefaultValueMap == null)
		{
			// No attribute has an override yet, so the class-wide flag applies to every attribute.
			return m_useDefaultValue;
		}
		
		Integer val = (Integer)m_useDefaultValueMap.get(attrName);
		if (val == null)
		{
			// An attribute with no override also falls back to the class-wide flag.
			return m_useDefaultValue;
		}
		else
		{
			return val.intValue();
		}
	}
	
	/**
	 *
	 * Specifies whether attributes that have been set to null will be updated to
	 * their default values.
	 *
	 * @param defaultFlag The default behavior for a null value is : use the database default - 0 (UseDefaultValue), 1 (Store a null), use the default value defined for this class - 2 (UseGeneralDefaultValue).
	 */
	public void setUseDefaultValue(int defaultFlag)
	{
		if (defaultFlag < 0 || defaultFlag > 2)
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		else
		{
			m_useDefaultValue = defaultFlag;
		}
	}
	
	/**
	 *
	 * Returns whether attributes that have been set to null will be updated to
	 * their default values.
	 *
	 * @return defaultFlag The default behavior for a null value is : use the database default - 0 (UseDefaultValue), 1 (Store a null), use the default value defined for this class - 2 (UseGeneralDefaultValue).
	 */
	public int getUseDefaultValue()
	{
		return m_useDefaultValue;
	}
	
	/**
	 *
	 * Returns a collection of entity states from a collection of entities.
	 *
	 * @param entities a collection of entities
	 * @param stateFlag specifies which attributes of the state to populate
	 *
	 * @return A collection of entity states
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag)
	{
		// Only state flags 0 and 1 are accepted, even though the flag is passed through to each
		// entity unchanged.
		if (stateFlag < 0 || stateFlag > 1)
		{
			throw new IllegalArgumentException("Invalid state stateFlag");
		}
		
		if (entities == null)
		{
			// A null collection gives null rather than an empty list; an empty collection gives an
			// empty list.
			return null;
		}
		
		ArrayList result;
		result = new ArrayList(entities.size());
		
		EntityState state;
		
		try
		{
			for (Iterator iter=entities.iterator(); iter.hasNext();)
			{
				Object obj = iter.next();
				
				if (obj instanceof PDO)
				{
					state = ((PDO)obj).getState(stateFlag);
				}
				else
				{
					// Objects that are not PDOs must declare getState(int) on their own class;
					// getDeclaredMethod does not find an inherited or interface-only method.
					Class cl = obj.getClass();
					Class[] parmTypes = {Integer.TYPE};
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = {new Integer(stateFlag)};
					state = (EntityState)meth.invoke(obj, args);
				}
				
				result.add(state);
			}
		}
		catch (Exception e)
		{
			throw new PDOException("Error getting state: "+e.toString());
		}
		
		return result;
	}
	
	/**
	 * Makes a copy of this instance.
	 *
	 * @return A copy of this instance.
	 * @throws CloneNotSupportedException if the class of this object does not implement the Cloneable interface.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Shallow copy: the dates and the asset version object are shared with the original; the
		// default-value map is copied.
		BHPQEntryState copy = (BHPQEntryState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	/**
	 * @return An integer 'hash code' of the fields in this instance.
	 */
	public int hashCode()
	{
		// Starts from the flags and then XORs in each non-null field, matching the fields compared
		// in equals so equal states hash alike. Because XOR is order-free, two fields holding
		// equal values cancel each other out.
		int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
		
		if (m_useDefaultValueMap != null)
		{
			result ^= m_useDefaultValueMap.hashCode();
		}
		
		if (m_id != null)
		{
			result ^= m_id.hashCode();
		}
		
		if (m_assetVersionId != null)
		{
			result ^= m_assetVersionId.hashCode();
		}
		
		if (m_type != null)
		{
			result ^= m_type.hashCode();
		}
		
		if (m_typeDesc != null)
		{
			result ^= m_typeDesc.hashCode();
		}
		
		if (m_priority != null)
		{
			result ^= m_priority.hashCode();
		}
		
		if (m_status != null)
		{
			result ^= m_status.hashCode();
		}
		
		if (m_owner != null)
		{
			result ^= m_owner.hashCode();
		}
		
		if (m_scheduledDate != null)
		{
			result ^= m_scheduledDate.hashCode();
		}
		
		if (m_creationDate != null)
		{
			result ^= m_creationDate.hashCode();
		}
		
		if (m_modificationDate != null)
		{
			result ^= m_modificationDate.hashCode();
		}
		
		if (m_generation != null)
		{
			result ^= m_generation.hashCode();
		}

		if (m_assetVersion != null)
		{
			result ^= m_assetVersion.hashCode();
		}
				
		return result;
	}

	/**
	 * @return true if all the field values of this object are equal to the field values in another object
	 */
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		
		if (obj == null)
		{
			return false;
		}
		
		if (getClass() != obj.getClass())
		{
			return false;
		}
		
		BHPQEntryState other = (BHPQEntryState)obj;
		
		if (!(m_ignoreNulls == other.m_ignoreNulls && m_useDefaultValue == other.m_useDefaultValue))
		{
			return false;
		}
		
		// Both maps must be null, or both present and equal; a null map never equals an empty one.
		if (!(
				((m_useDefaultValueMap == null && other.m_useDefaultValueMap == null)) || 
				(
				(m_useDefaultValueMap != null) && (m_useDefaultValueMap.equals(other.m_useDefaultValueMap))))
			)
		{
			return false;
		}
		
		if (!(
				((m_id == null && other.m_id == null)) || 
				(
				(m_id != null) && (m_id.equals(other.m_id))))
			)
		{
			return false;
		}

		if (!(
				((m_assetVersionId == null && other.m_assetVersionId == null)) || 
				(
				(m_assetVersionId != null) && (m_assetVersionId.equals(other.m_assetVersionId))))
			)
		{
			return false;
		}

		if (!(
				((m_type == null && other.m_type == null)) || 
				(
				(m_type != null) && (m_type.equals(other.m_type))))
			)
		{
			return false;
		}

		if (!(
				((m_typeDesc == null && other.m_typeDesc == null)) || 
				(
				(m_typeDesc != null) && (m_typeDesc.equals(other.m_typeDesc))))
			)
		{
			return false;
		}

		if (!(
				((m_priority == null && other.m_priority == null)) || 
				(
				(m_priority != null) && (m_priority.equals(other.m_priority))))
			)
		{
			return false;
		}

		if (!(
				((m_status == null && other.m_status == null)) || 
				(
				(m_status != null) && (m_status.equals(other.m_status))))
			)
		{
			return false;
		}

		if (!(
				((m_owner == null && other.m_owner == null)) || 
				(
				(m_owner != null) && (m_owner.equals(other.m_owner))))
			)
		{
			return false;
		}
		
		if (!(
				((m_scheduledDate == null && other.m_scheduledDate == null)) || 
				(
				(m_scheduledDate != null) && (m_scheduledDate.equals(other.m_scheduledDate))))
			)
		{
			return false;
		}

		if (!(
				((m_creationDate == null && other.m_creationDate == null)) || 
				(
				(m_creationDate != null) && (m_creationDate.equals(other.m_creationDate))))
			)
		{
			return false;
		}

		if (!(
				((m_modificationDate == null && other.m_modificationDate == null)) || 
				(
				(m_modificationDate != null) && (m_modificationDate.equals(other.m_modificationDate))))
			)
		{
			return false;
		}
		
		if (!(
				((m_generation == null && other.m_generation == null)) || 
				(
				(m_generation != null) && (m_generation.equals(other.m_generation))))
			)
		{
			return false;
		}
				
		if (!(
				((m_assetVersion == null && other.m_assetVersion == null)) || 
				(
				(m_assetVersion != null) && (m_assetVersion.equals(other.m_assetVersion))))
			)
		{
			return false;
		}
		return true;
	}
		
	/**
	 * Constructor that maps entity properties into state fields
	 * @param pdo An object providing entity properties for the state
	 * @param stateFlag Specifies which attributes of the state to populate
	 */
	BHPQEntryState(PDO pdo, int stateFlag)
	{
		super();

		// Only BHPQEntryImpl exposes the _get accessors read below, so any other PDO is rejected
		// before a cast could fail.
		if (!(pdo instanceof BHPQEntryImpl))
		{
			throw new IllegalArgumentException("Entity is incorrect type.");
		}
		
		BHPQEntryImpl entity = (BHPQEntryImpl)pdo;
		
		// A state built from an entity always starts with default null handling and no
		// per-attribute overrides.
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		
		// The accessors return primitives, so every numeric field here is non-null, unlike with
		// the public constructors.
		m_id = new Integer(entity._getId());
		m_assetVersionId = new Integer(entity._getAssetVersionId());
		m_type = new Integer(entity._getType());
		m_typeDesc = entity._getTypeDesc();
		m_priority = new Integer(entity._getPriority());
		m_status = entity._getStatus();
		m_owner = entity._getOwner();
		m_scheduledDate = entity._getScheduledDate();
		m_creationDate = entity._getCreationDate();
		m_modificationDate = entity._getModificationDate();
		// The asset version object is not copied from the entity and stays null.
		m_generation = new Integer(entity._getGeneration());
	}

}
