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
 * Holds a detached copy of one vocabulary entity's attribute values plus flags telling other
 * components how to treat nulls and defaults. Equality and hashing cover every field, including
 * the flags, so two states with the same data but different flags are not equal.
 */
public class BHXMPVocabularyState implements EntityState, Cloneable, Serializable
{

	/**
	 * When true, attributes with a null value are to be ignored.
	 */
	protected boolean m_ignoreNulls = false;

	/**
	 * Instructs other components how to handle the default value of any attributes.
	 * This value is used for attributes which do not otherwise have a value assigned.
	 */ 
	protected int m_useDefaultValue = 0;

	/**
	 * Instructs other components how to handle the default values of any attributes.
	 * This map contains the values for individual attributes.  A missing value indicates
	 * that the object default should be used.
	 */
	protected HashMap m_useDefaultValueMap = null;


	protected Integer m_id;
	protected Integer m_vocabularyType;
	protected String m_name;
	protected String m_description;
	protected Date m_modificationDate;
	protected Integer m_generation;
	
	/**
	 * Constructor for an empty entity state.
	 */
	public BHXMPVocabularyState()
	{
		m_id = null;
		m_vocabularyType = null;
		m_name = null;
		m_description = null;
		m_modificationDate = null;
		m_generation = null;
	}

	/**
	 * Constructor which sets all state variables except the generation.
	 */
	public BHXMPVocabularyState(Integer id, Integer vocabularyType, String name, String description, Date modificationDate)
	{
		m_id = id;
		m_vocabularyType = vocabularyType;
		m_name = name;
		m_description = description;
		m_modificationDate = modificationDate;
		m_generation = null;
	}
	
	/**
	 * Constructor which sets the ID.
	 */
	public BHXMPVocabularyState(Integer id)
	{
		m_id = id;
		m_vocabularyType = null;
		m_name = null;
		m_description = null;
		m_modificationDate = null;
		m_generation = null;
	}

	/**
	 * Accessor for the state of the id attribute.
	 */
	public Integer getId()
	{
		return m_id;
	}
	/**
	 * Accessor for the state of the id attribute.
	 */
	public void setId(Integer val)
	{
		m_id = val;
	}

	/**
	 * Accessor for the state of the vocabularyType attribute.
	 */
	public Integer getVocabularyType()
	{
		return m_vocabularyType;
	}
	/**
	 * Accessor for the state of the vocabularyType attribute.
	 */
	public void setVocabularyType(Integer val)
	{
		m_vocabularyType = val;
	}

	/**
	 * Accessor for the state of the name attribute.
	 */
	public String getName()
	{
		return m_name;
	}
	/**
	 * Accessor for the state of the name attribute.
	 */
	public void setName(String val)
	{
		m_name = val;
	}

	/**
	 * Accessor for the state of the description attribute.
	 */
	public String getDescription()
	{
		return m_description;
	}
	/**
	 * Accessor for the state of the description attribute.
	 */
	public void setDescription(String val)
	{
		m_description = val;
	}

	/**
	 * Accessor for the state of the modificationDate attribute.
	 */
	public Date getModificationDate()
	{
		return m_modificationDate;
	}
	/**
	 * Accessor for the state of the modificationDate attribute.
	 */
	public void setModificationDate(Date val)
	{
		m_modificationDate = val;
	}

	/**
	 * Accessor for the state of the generation attribute.
	 */
	public Integer getGeneration()
	{
		return m_generation;
	}

	/**
	 * Rebuild the primary key.
	 */
	public Object getPrimaryKey()
	{
		// The key is rebuilt from the current id each time, so it follows later calls to setId; the
		// id is unboxed, so it must be set.
		return new BHXMPVocabularyKey(m_id);
	}


	/**
	 * Get the ignoreNulls flag.
	 * @return			true if the state attributes are to ignore any set to null
	 */
	public boolean getIgnoreNulls()
	{
		return m_ignoreNulls;
	}

	/**
	 * Set the ignoreNulls flag.
	 * @param ignoreNulls	Set to true is the state attributes are to ignore any set to null
	 */
	public void setIgnoreNulls(boolean ignoreNulls)
	{
		m_ignoreNulls = ignoreNulls;
	}

	/**
	 * Instructs other components how to handle the default value of the specified
	 * attribute.  If no value is listed for an attribute, the useDefaultValue
	 * value is used.
	 * @param attrName	The name of the attribute to be set for this value
	 * @param defaultFlag	The value to be set, from 0 to 2.
	 * @throws IllegalArgumentException When attrName is null or the defaultFlag
	 * is out of range.
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag)
	{
		if (attrName == null)
		{
			throw (new IllegalArgumentException("attrName is null"));
		}
		// The range 0 to 2 matches the index into StateFlags.USE_DEFAULT_VALUE_MAP; a value
		// outside it would be rejected here rather than fail on the array lookup.
		if ((defaultFlag < 0) || (defaultFlag > 2))
		{
			throw (new IllegalArgumentException("defaultFlag out of range"));
		}

		// The map is created lazily, so a state that never sets a per-attribute flag keeps a null
		// map; hashCode and equals both treat a null map as distinct from an empty one.
		if (m_useDefaultValueMap == null)
		{
			m_useDefaultValueMap = new HashMap();
		}

		// The stored value is the boxed entry from the shared table, which getUseDefaultValue
		// later unboxes; setting the same attribute twice replaces the earlier entry.
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	/**
	 * Returns how other components are to handle the default value of the specified
	 * attribute.  If no value is listed for the attribute, the useDefaultValue
	 * value is returned.
	 * @param attrName	The name of the attribute to be queried.
	 * @return The value of useDefault as previously set
	 * @throws IllegalArgumentException When attrName is null
	 */
	public int getUseDefaultValue (String attrName)
	{
		if (attrName == null)
		{
			throw (new IllegalArgumentException("attrName is null"));
		}

		if (m_useDefaultValueMap == null)
		{
			return (m_useDefaultValue);
		}
		else
		{
			// An attribute with no entry falls back to the object-wide flag, as does every
			// attribute while the map is null.
			Integer val = (Integer)m_useDefaultValueMap.get(attrName);
			if (val == null)
			{
				return (m_useDefaultValue);
			}
			else
			{
				return (val.intValue());
			}
		}
		
	}

	/**
	 * Instructs other components how to handle the default values of any attributes.
	 * This value is used for attributes which do not otherwise have a value assigned.
	 * @param defaultFlag	The value to be set, from 0 to 2.
	 * @throws IllegalArgumentException When the defaultFlag is out of range.
	 */
	public void setUseDefaultValue(int defaultFlag)
	{
		if ((defaultFlag < 0) || (defaultFlag > 2))
		{
			throw (new IllegalArgumentException("defaultFlag out of range"));
		}

		m_useDefaultValue = defaultFlag;

	}

	/**
	 * Instructs other components how to handle the default value of any attributes.
	 * This value is used for attributes which do not otherwise have a value assigned.
	 * @return Returns the value of useDefault as previously set
	 */
	public int getUseDefaultValue()
	{
		return (m_useDefaultValue);
	}

	/**
	 * Utility method to get a collection of states given a collection of entities.
	 * A NEW collection is returned with element being the corresponding
	 * state object.
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag)
	{
		// Only 0 and 1 are accepted here, a narrower range than the default-value flags; the flag
		// is passed unchanged to each entity's getState.
		if ((stateFlag < 0) || (stateFlag > 1))
		{
			throw (new IllegalArgumentException("Invalid state stateFlag"));
		}

		// A null input gives null rather than an empty list, so callers must check for both.
		if (entities == null)
		{
			return (null);
		}

		ArrayList result = new ArrayList(entities.size());

		// Iterate and build from entities.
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
					// Objects that are not PDO are reached by reflection on a getState(int)
					// declared on their own class; a method only inherited from a superclass is
					// not found by getDeclaredMethod and ends in the PDOException below.
					Class cl = obj.getClass();
					Class[] parmTypes = new Class[1];
					parmTypes[0] = Integer.TYPE;
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = new Object[1];
					args[0] = new Integer(stateFlag);
					state = (EntityState)meth.invoke(obj, args);
				}
				result.add(state);
			}
		}
		catch (Exception e)
		{
			throw (new PDOException("Error getting state: " + e.toString()));
		}

		return (result);
	}

	/**
	 * Provide implementation of clone.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The copy is shallow: the clone shares the same Date instances with this object; the
		// default-value map is copied.
		BHXMPVocabularyState copy = (BHXMPVocabularyState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	/**
	 * Provide implementation of hashCode.
	 */
	public int hashCode()
	{
		// Fields are combined with XOR, so two fields holding equal hash values cancel out; null
		// fields contribute nothing.
		int result = (m_ignoreNulls ? 0 : 1);
		result ^= m_useDefaultValue;
		if (m_useDefaultValueMap != null)
		{
			result ^= m_useDefaultValueMap.hashCode();
		}
		if (m_id != null)
		{
			result ^= m_id.hashCode();
		}
		if (m_vocabularyType != null)
		{
			result ^= m_vocabularyType.hashCode();
		}
		if (m_name != null)
		{
			result ^= m_name.hashCode();
		}
		if (m_description != null)
		{
			result ^= m_description.hashCode();
		}
		if (m_modificationDate != null)
		{
			result ^= m_modificationDate.hashCode();
		}
		if (m_generation != null)
		{
			result ^= m_generation.hashCode();
		}

		return (result);
	}

	/**
	 * Provide implementation of equals.
	 */
	public boolean equals(Object obj)
	{
		if (obj == this)
			return (true);
		if (obj == null)
			return (false);
		// Comparing exact classes keeps subclasses from being equal to this class, which keeps
		// equals symmetric.
		if (getClass() != obj.getClass())
			return (false);

		BHXMPVocabularyState other = (BHXMPVocabularyState)obj;

		if ((m_ignoreNulls != other.m_ignoreNulls) || (m_useDefaultValue != other.m_useDefaultValue))
		{
			return (false);
		}
		if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) || 
			(m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
		{
			return (false);
		}
		if ((m_id == null && other.m_id != null) || 
			(m_id != null && !m_id.equals(other.m_id)))
		{
			return (false);
		}
		if ((m_vocabularyType == null && other.m_vocabularyType != null) || 
			(m_vocabularyType != null && !m_vocabularyType.equals(other.m_vocabularyType)))
		{
			return (false);
		}
		if ((m_name == null && other.m_name != null) || 
			(m_name != null && !m_name.equals(other.m_name)))
		{
			return (false);
		}
		if ((m_description == null && other.m_description != null) || 
			(m_description != null && !m_description.equals(other.m_description)))
		{
			return (false);
		}
		if ((m_modificationDate == null && other.m_modificationDate != null) || 
			(m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate)))
		{
			return (false);
		}
		if ((m_generation == null && other.m_generation != null) || 
			(m_generation != null && !m_generation.equals(other.m_generation)))
		{
			return (false);
		}

		return (true);
	}

	/**
	 * Builds a state object from the attribute values of the given entity.
	 * @param pdo	The PDO object associated with the state being built.
	 */
	BHXMPVocabularyState(PDO pdo, int stateFlag)
	{

		// Only the concrete implementation exposes the _get accessors read below.
		if (!(pdo instanceof BHXMPVocabularyImpl)) 
		{
			throw (new IllegalArgumentException("Entity is incorrect type."));
		}

		BHXMPVocabularyImpl entity = (BHXMPVocabularyImpl)pdo;
		m_ignoreNulls = false;

		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		// id and generation are boxed from the entity, so a state built this way never has them
		// null, unlike the public constructors which leave generation null.
		m_id = new Integer(entity._getId());
		m_vocabularyType = entity._getVocabularyType();
		m_name = entity._getName();
		m_description = entity._getDescription();
		m_modificationDate = entity._getModificationDate();
		m_generation = new Integer(entity._getGeneration());
	}

	
}
