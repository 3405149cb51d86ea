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

/**
 * Detached, serializable snapshot of the entity's attributes; a null attribute means it was not
 * set.
 */
public  class BHProjectSizeState implements EntityState, Cloneable, Serializable
{

	protected  boolean  m_ignoreNulls;

	protected  int  m_useDefaultValue;
	/**
	 * Stays null until the first per-attribute call, and lookups then fall back to
	 * m_useDefaultValue.
	 */
	protected  HashMap  m_useDefaultValueMap;

	 protected  Integer  m_id; 

	 protected  Integer  m_contentSize; 

	/**
	 * Constructs an instance of BHProjectSizeState and initializes all
	 * state attributes to null.
	 */
	public BHProjectSizeState()
	{
  		m_ignoreNulls        	= false;
		m_useDefaultValue    	= 0;
		m_useDefaultValueMap 	= null;
  		m_id             		= null;
		m_contentSize             	= null;
	}

	/**
	 * Constructs an instance of BHProjectSizeState with the
	 * supplied values.
	 *
	 * @param id  Value to be assigned to m_id. 
	 * @param contentSize  Value to be assigned to m_contentSize. 
	 */
	public BHProjectSizeState(Integer id, 
		Integer contentSize)
	{
 		m_ignoreNulls        = false;
		m_useDefaultValue    = 0;
		m_useDefaultValueMap = null;

  		m_id             = id;
		m_contentSize             = contentSize;
	}

	/**
	 * Returns the state object attribute.
	 *
	 * @return Value of the attribute.
	 */
	public Integer getId()
	{
		return m_id;
	}

	public void setId(Integer val)
	{
		m_id = val;
	}

	/**
	 * Returns the state object attribute.
	 *
	 * @return Value of the attribute.
	 */
	public Integer getContentSize()
	{
		return m_contentSize;
	}

	public void setContentSize(Integer val)
	{
		m_contentSize = val;
	}


	public Object getPrimaryKey()
	{
		// Unboxes m_id, so this throws NullPointerException while the id is unset.
		return new BHProjectSizeKey(m_id);
	}	

	/**
	 * Returns the ignore nulls flag for this instance.
	 * @return The ignore nulls flag setting.
	 */
	public boolean getIgnoreNulls()
	{
		return m_ignoreNulls;
	}

	/**
	 * Sets the ignore nulls flag for this instance.
	 * @param ignoreNulls The ignore nulls flag setting.
	 */
	public void setIgnoreNulls(boolean ignoreNulls)
	{
		this.m_ignoreNulls = ignoreNulls;
	}

	/**
	 * Sets the USE_DEFAULT_VALUE flag for the specified attribute.
	 * @param attrName Name of the attribute to set.
	 * @param defaultFlag State of the USE_DEFAULT_VALUE flag.
	 * @see com.persistence.ddc.state.StateFlags
	 */
	public void setUseDefaultValue( String attrName, int defaultFlag )
	{
		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}

		// Flags run from 0 to 2 and also index StateFlags.USE_DEFAULT_VALUE_MAP, so values outside
		// that range are rejected before the array lookup.
		if (defaultFlag < 0 || defaultFlag > 2)
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}

		if (m_useDefaultValueMap == null)
		{
			m_useDefaultValueMap = new HashMap();
		}
		// The map stores the mapped value, not defaultFlag itself, and getUseDefaultValue returns
		// the mapped value.
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	/**
	 * Returns the USE_DEFAULT_VALUE flag for the specified attribute.
	 * @param attrName Name of the attribute to get.
	 * @return The defaultFlag's current state.
	 * @see com.persistence.ddc.state.StateFlags
	 */
	public int getUseDefaultValue( String attrName )
	{
		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}

		if (m_useDefaultValueMap == null)
		{
  			return m_useDefaultValue;
		}

		Integer val = (Integer) m_useDefaultValueMap.get( attrName );
		if (val == null)
		{
			// An attribute with no entry inherits the instance-wide flag.
			return m_useDefaultValue;
		}
		else
		{
			return val.intValue();
		}
	}

	/**
	 * Sets the USE_DEFAULT_VALUE flag for the instance.
	 * @param defaultFlag State of the USE_DEFAULT_VALUE flag.
	 * @see com.persistence.ddc.state.StateFlags
	 */
	public void setUseDefaultValue(int defaultFlag)
	{
		if (defaultFlag < 0 || defaultFlag > 2)
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		m_useDefaultValue = defaultFlag;

	}

	/**
	 * Returns the USE_DEFAULT_VALUE flag for the instance.
	 * @return The defaultFlag's current state.
	 * @see com.persistence.ddc.state.StateFlags
	 */
	public int getUseDefaultValue()
	{
  		return m_useDefaultValue;
	}

	/**
	 * Collects the state objects of the supplied entities.
	 * @param entities Entities to get the state from.
	 * @param stateFlag State flag passed to each entity.
	 * @return Collection of state objects, or null if entities is null.
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag)
	{
		if (stateFlag < 0 || stateFlag > 1)
		{
			throw new IllegalArgumentException("Invalid state stateFlag");
		}
		// A null collection gives null rather than an empty list; an empty collection gives an
		// empty list.
		if (entities == null)
		{
			return null;
		}
		ArrayList result = new ArrayList(entities.size());
		try
		{
			Iterator iter = entities.iterator();
			com.persistence.ddc.state.EntityState state = null;
			while (iter.hasNext())
			{
				Object obj = iter.next();
				if (obj instanceof com.persistence.ddc.pdo.PDO)
				{
					com.persistence.ddc.pdo.PDO pdo = (com.persistence.ddc.pdo.PDO) obj;
					state = pdo.getState(stateFlag);
				}
				else
				{
					// Objects that are not PDOs must declare getState(int) on their own class,
					// because getDeclaredMethod ignores inherited methods; a null element throws
					// and is wrapped.
					Class cl = obj.getClass();
					Class[] parmTypes = { int.class };
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = { new Integer(stateFlag) };
					state = (EntityState) meth.invoke(obj, args);
				}
				result.add(state);
			}
		}
		catch (Exception e)
		{
			// Every failure, including a PDOException from a single entity, is rethrown as a new
			// PDOException that carries only the message text.
			throw new PDOException("Error getting state: " + e.toString());
		}
		return result;
	}

	/**
	 * @return Clone of this object
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The clone is shallow, except that m_useDefaultValueMap is copied.
		BHProjectSizeState copy = (BHProjectSizeState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	/**
	 * @return Hash code generated for this object.
	 */
	public int hashCode()
	{
		// Null fields add nothing, so null and a field whose hash is 0 give the same result; XOR
		// also cancels equal hashes.
		int result = (m_ignoreNulls ? 0 : 1) ^
        (m_useDefaultValue);
		if (m_useDefaultValueMap != null)
		{
        	result ^= m_useDefaultValueMap.hashCode();
		}
		if (m_id != null)
		{
        	result ^= m_id.hashCode();
		}
		if (m_contentSize != null)
		{
        	result ^= m_contentSize.hashCode();
		}

  		return result;
	}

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

		if (this.getClass() != obj.getClass())
		{
			return false;
		}

		BHProjectSizeState other = (BHProjectSizeState) obj;

		if((m_ignoreNulls != other.m_ignoreNulls) ||
		(m_useDefaultValue != other.m_useDefaultValue) ||
		((m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null)) ||
		((m_useDefaultValueMap != null) && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
		{
			return false;
		}

		if((m_id == null) && (other.m_id != null) ||
		(m_id != null) && !m_id.equals(other.m_id))
		{
			return false;
		}

		if((m_contentSize == null) && (other.m_contentSize != null) ||
		(m_contentSize != null) && !m_contentSize.equals(other.m_contentSize))
		{
			return false;
		}



		return true;
	}

 	/**
 	 * Internal constructor.
	 * Constructs an instance of BHProjectSizeState with the values from
	 * the supplied BHProjectSize.
  	 * @param pdo BHProjectSize instance to get the state from.
 	 * @param stateFlag State flag. 
 	 */
	BHProjectSizeState(PDO pdo, int stateFlag)
	{
 		if( !(pdo instanceof BHProjectSizeImpl) )
 		{
			throw new IllegalArgumentException("Entity is incorrect type.");
 		}
 		BHProjectSizeImpl entity = (BHProjectSizeImpl) pdo;

  		m_ignoreNulls        = false;
		m_useDefaultValue    = 0;
		m_useDefaultValueMap = null;

		m_id               = new Integer(entity._getId());
		m_contentSize               = new Integer(entity._getContentSize());
	}

}
