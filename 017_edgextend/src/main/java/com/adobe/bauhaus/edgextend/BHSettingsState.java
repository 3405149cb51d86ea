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
 * This class serves to encapsulate the state of a BHSettings.
 */
public class BHSettingsState
		implements EntityState, Cloneable, Serializable {


	/** Default constructor. **/
	public BHSettingsState()
	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		// Every field starts null, so getPrimaryKey on a state built this way throws until setId
		// is called.
		m_id = null;
		m_modificationDate = null;
		m_generation = null;
	}

	/** 
	 * Constructor - Accepts id and modificationDate. 
	 */
	public BHSettingsState(
			Integer id,
			Date modificationDate)

	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = id;
		m_modificationDate = modificationDate;
		m_generation = null;
	}


	/** 
	 * Constructor - Accepts required attributes. 
	 */
	public BHSettingsState(
			Integer id)

	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = id;
		m_modificationDate = null;
		m_generation = null;
	}


	/** Gets the id property value. **/
	public Integer getId() { return m_id; }

	/** Sets the id property value. **/
	public void setId(Integer val) { m_id = val; }

	/** Gets the modificationDate property value. **/
	public Date getModificationDate() { return m_modificationDate; }

	/** Sets the modificationDate property value. **/
	public void setModificationDate(Date val) { m_modificationDate = val; }

	/** Gets the generation property value. **/
	public Integer getGeneration() { return m_generation; }

	/** Returns the primary key of the entity. **/
	public Object getPrimaryKey()
	{
		// The Integer id is unboxed for the BHSettingsKey constructor, so a null id throws
		// NullPointerException.
		return new com.adobe.bauhaus.edgextend.BHSettingsKey(m_id);
	}

	/** 
	 * Controls whether the entity's field values are written to database 
	 * columns that are null.
	 */
	public boolean getIgnoreNulls() { return m_ignoreNulls; }

	/** 
	 * Specifies whether the entity's field values are written to database 
	 * columns that are null.
	 */
	public void setIgnoreNulls(boolean ignoreNulls)
	{
		m_ignoreNulls = ignoreNulls;
	}


    /** 
     * Specifies whether the get_____() accessor method should return the 
     * database column default value in place of null.
     *
     * Valid values are 0 to 2.
     *
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        
        // Values 0 to 2 index USE_DEFAULT_VALUE_MAP; anything else is rejected before the lookup.
        if (defaultFlag < 0 ||
            defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        
        // The map is created only when the first per-attribute flag is set; until then every
        // attribute uses m_useDefaultValue.
        if (m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }
        
        m_useDefaultValueMap.put(
            attrName, 
            StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }
 
    /** 
     * Returns the 'useDefaultValue' flag for the specified attribute.
     *
     * Valid values are 0 to 2.
     *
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
        
        Integer val = (Integer) m_useDefaultValueMap.get(attrName);
        
        // An attribute with no entry of its own falls back to the flag for all attributes.
        if (val == null) 
        {
            return m_useDefaultValue;
        }
                
        return val.intValue();
    }
         
     /** 
      * Specifies whether the get_____() accessor method should return the 
      * database column default value in place of null.
      * THIS METHOD SETS THE DEFAULT FOR ALL ATTRIBUTES
      *
      * Valid values are 0 to 2.
      *
      */
     public void setUseDefaultValue(int defaultFlag)
     {
         if (defaultFlag < 0 ||
             defaultFlag > 2)
         {
             throw new IllegalArgumentException("defaultFlag out of range");
         }
         
         // Changes only the fallback value; entries already in the per-attribute map still
         // override it.
         m_useDefaultValue = defaultFlag;
     }
     
     /** 
      * Returns the default 'useDefaultValue' flag for the specified 
      * attribute.
      * THIS METHOD GETS THE DEFAULT FOR ALL ATTRIBUTES
      *
      * Valid values are 0 to 2.
      *
      */
      public int getUseDefaultValue()
      {
         return m_useDefaultValue;
      }

	 // Returns collection of BHSettingsState objects that match the 
	 // corresponding BHSettings
	 public static Collection getStateCollection(java.util.Collection entities, 
                                     int stateFlag)
	 {
		   // Only state flags 0 and 1 are accepted here, while the default-value flags allow 0 to
		   // 2.
		   if (stateFlag < 0 || stateFlag > 1)
		   {
			throw new IllegalArgumentException("Invalid state stateFlag");
		   }
			
		   // A null input yields null, not an empty list; an empty input yields an empty list.
		   if (entities == null)
		   {
			return null;
		   }
			
		   ArrayList result = new ArrayList(entities.size());

		   try
		   {
			EntityState state = null;
			for (Iterator iter = entities.iterator(); iter.hasNext();)
			{
				Object obj = iter.next();

				if (obj instanceof PDO)
				{
					state = (EntityState)
					       ((PDO) obj).getState(stateFlag);
				}					
				else
				{ // Not a PDO: call its getState(int) reflectively
					Class cl = obj.getClass();
					Class parmTypes[] = {int.class};
					Method meth;
				
					// getDeclaredMethod finds only a method declared on the object's own class,
					// not one it inherits.
					meth = cl.getDeclaredMethod("getState", parmTypes);

					Object[] args = {new Integer(stateFlag)};

					state = (EntityState) meth.invoke(obj, args);
				}

				result.add(state);
			}

		   } catch (Exception exc) {
			// Only the exception's text is kept; its cause and stack trace are dropped.
			throw new PDOException("Error getting state: " + 
			       exc.toString());
		   }

		 return result;
	 } 
	 
	/** Overrides default implementation. **/
	public Object clone()
		throws CloneNotSupportedException
	{
		// A shallow copy: the clone shares the same Date object; the default-value map is copied.
		BHSettingsState copy = (BHSettingsState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	/** Calculates hash code of this entity state based on all of its fields. **/
	public int hashCode()
	{
		int result;
		result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
		result ^= (m_useDefaultValueMap == null) ? 0 : m_useDefaultValueMap.hashCode();
		result ^= (m_id == null) ? 0 : m_id.hashCode();
		result ^= (m_modificationDate == null) ? 0 : m_modificationDate.hashCode();
		result ^= (m_generation == null) ? 0 : m_generation.hashCode();

		return result;
	}


	/** Compares two entity state objects for equality based on all of its fields. **/
	public boolean equals(Object obj)
	{
		BHSettingsState other;

		if (obj == this)
		{
			return true;
		}
		else if (obj == null)
		{
			return false;
		}
		else if (getClass() != obj.getClass())
		{
			return false;
		}
		else
		{
			other = (BHSettingsState) obj;

			// Every field counts, including the flags and m_generation, so two states of the same
			// entity are unequal if their generation values differ.
			if (m_ignoreNulls != other.m_ignoreNulls ||
			    m_useDefaultValue != other.m_useDefaultValue ||
			    (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
			    (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)) ||
			    (m_id == null && other.m_id != null) ||
			    (m_id != null && !m_id.equals(other.m_id)) ||
			    (m_modificationDate == null && other.m_modificationDate != null) ||
			    (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate)) ||
			    (m_generation == null && other.m_generation != null) ||
			    (m_generation != null && !m_generation.equals(other.m_generation)))
			{
				return false;
			}
		}

		return true;
	}

	/** The ignoreNulls property. **/
	protected boolean m_ignoreNulls;

	/** The useDefaultValue property. **/
	protected int m_useDefaultValue;

	/** The useDefaultValueMap property. **/
	protected HashMap m_useDefaultValueMap;

	/** The id property. **/
	protected Integer m_id;

	/** The modificationDate property. **/
	protected Date m_modificationDate;

	/** The generation property. **/
	protected Integer m_generation;

	/**
	 * Constructor - Constructs a BHSettingsState object that represents
	 * the current persistent state of the specified entity.
	 *
	 * @param pdo 'BHSettings' entity
	 * @param stateFlag Identifies how to retrieve the state objects.
	 */
	BHSettingsState(PDO pdo, int stateFlag)
	{
		super();

		// Only states of BHSettingsImpl can be read, because the private _get accessors belong to
		// that class.
		if (!(pdo instanceof com.adobe.bauhaus.edgextend.BHSettingsImpl))
		{
			throw new IllegalArgumentException(
				"Entity is incorrect type.");
		}

		com.adobe.bauhaus.edgextend.BHSettingsImpl entity = 
				(com.adobe.bauhaus.edgextend.BHSettingsImpl) pdo;

		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = new Integer(entity._getId());
		m_modificationDate = entity._getModificationDate();
		// The stateFlag is accepted but has no effect here, because this entity has no field that
		// is read only on request.
		m_generation = new Integer(entity._getGeneration());
	}
}
