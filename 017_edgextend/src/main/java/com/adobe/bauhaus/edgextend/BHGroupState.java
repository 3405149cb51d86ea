package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Value snapshot of a BHGroup row plus per-instance flags (ignoreNulls, default-value mode) used
 * when the state is applied. equals and hashCode cover both the flags and the attribute values.
 */
public class BHGroupState implements EntityState, java.lang.Cloneable, Serializable {

	protected boolean				m_ignoreNulls				= false;
	protected int					m_useDefaultValue			= 0;
	protected HashMap				m_useDefaultValueMap		= null;
	protected Integer				m_id						= null;
	protected String				m_name						= null;
	protected java.util.Date		m_modificationDate			= null;
	/**
	 * Only the PDO constructor fills this in; there is no setter, so states built with the public
	 * constructors always have a null generation.
	 */
	protected Integer				m_generation				= null;
	
	public BHGroupState() { 	
	}

	public BHGroupState( Integer id , String name , java.util.Date modificationDate ) {
		m_id = id;
		m_name = name;
		m_modificationDate = modificationDate;
	}

	public BHGroupState( Integer id , String name ) {
		m_id = id;
		m_name = name;
	}


	/**
     * Gets the id attribute
     */
    public Integer getId() {
        return m_id;
	}

    /**
     * Sets the id attribute
     */
    public void setId(Integer val) {
        m_id = val;
	}

	/**
     * Gets the name attribute
     */
    public String getName() {
        return m_name;
	}

    /**
     * Sets the name attribute
     */
    public void setName(String val) {
        m_name = val;
	}

	/**
     * Gets the modificationDate attribute
     */
    public java.util.Date getModificationDate() {
        return m_modificationDate;
	}

    /**
     * Sets the modificationDate attribute
     */
    public void setModificationDate(java.util.Date val) {
        m_modificationDate = val;
	}

	/**
     * Gets the generation attribute
     */
    public Integer getGeneration() {
        return m_generation;
	}

    /**
    * Return an object that represents the values of the fields that represent
    * the primary key.
    */
	public Object getPrimaryKey() {
		// The key is built from m_id alone, so a state with a null id yields a key wrapping null.
		return new BHGroupKey(m_id);
	}


	// EntityState values -----------------------------------------------------------

	/**
	 * Gets state of ignoreNulls for this EntityState
	 */
	public boolean getIgnoreNulls() {
		return m_ignoreNulls;
	}
	
	/**
	 * Sets state of ignoreNullValues
	 */
	public void setIgnoreNulls(boolean ignoreNulls) {
		m_ignoreNulls = ignoreNulls;
	}
	
	/**
	 * Sets useDefaultValue for the given attribute. See interface definition
	 * for allowed values.
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag) {
		if (attrName == null)
			throw new IllegalArgumentException("attrName is null");
		// Valid flags are 0, 1 and 2. Each one indexes StateFlags.USE_DEFAULT_VALUE_MAP, so any
		// other value would run off the array.
		if (defaultFlag < 0 || defaultFlag > 2)
			throw new IllegalArgumentException("defaultFlag out of range");

		// allocate map only if needed
		if (m_useDefaultValueMap == null)
			m_useDefaultValueMap = new HashMap();

		// A second call for the same attrName replaces the earlier entry.
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}
	
	/**
	 * Gets useDefaultValue for the given attribute. If not specifically set by
	 * calling setUseDefaultValue(String attrName, int defaultFlag), then it 
	 * defaults to the global default.
	 * 
	 */
	public int getUseDefaultValue(String attrName) {
		if (attrName == null)
			throw new IllegalArgumentException("attrName is null");

		// With no map, every attribute falls back to the global flag, which is 0 unless
		// setUseDefaultValue(int) was called.
		if (m_useDefaultValueMap == null) // entire map not allocated
			return m_useDefaultValue;
				
		Integer val = (Integer)m_useDefaultValueMap.get(attrName);		
		if (val == null) // entry not found in map, so use global default
			return m_useDefaultValue;
		else
			return val.intValue();
	}
	
	/**
	 * Sets useDefaultValue for all attributes. See interface definition for
	 * allowed values.
	 */
	public void setUseDefaultValue(int defaultFlag) {
		if (defaultFlag < 0 || defaultFlag > 2)
			throw new IllegalArgumentException("defaultFlag out of range");
		m_useDefaultValue = defaultFlag;
	}
	
	/**
	 * Gets global useDefaultValue for all attributes.
	 */
	public int getUseDefaultValue() {
		return m_useDefaultValue;
	}

	/**
	 * Maps each entity to its EntityState in iteration order. stateFlag must be 0 or 1; a null
	 * collection gives null and an empty one gives an empty list.
	 */
	public static Collection getStateCollection( Collection entities , int stateFlag ) {
		if (stateFlag < 0 || stateFlag > 1)
			throw new IllegalArgumentException("Invalid state stateFlag");

		if ( entities == null )
			return null;

		ArrayList result = new ArrayList( entities.size() );

		try {
			// check whether entities contains PDOs or some other object
			// that declares a getState( int ) method that returns an
			// EntityState
			Iterator iter = entities.iterator();
			EntityState state = null;

			while ( iter.hasNext() ) {
				Object obj = iter.next();

				if ( obj instanceof PDO ) {
					state = ((PDO)obj).getState( stateFlag );
				}
				else {
					// use reflection to call its getState( int ) method
					Class cl = obj.getClass();
					Class [] parmTypes = {int.class};
					// getDeclaredMethod only looks at the object's own class, so a getState(int)
					// that is inherited or not public fails here and surfaces as a PDOException.
					java.lang.reflect.Method meth = cl.getDeclaredMethod( "getState" , parmTypes );
					Object [] args = {new Integer( stateFlag )};
					state = (EntityState)meth.invoke( obj , args );
				}

				result.add( state );
			}

			return result;
		}
		catch ( Exception e ) {
			// Every failure, including a bad cast to EntityState, is rethrown as a PDOException
			// carrying only the message text, not the cause.
			throw new PDOException( "Error getting state: " + e.toString() );
		}

	}

	public Object clone() throws CloneNotSupportedException {
		// Shallow copy except for m_useDefaultValueMap, which is copied, so the clone shares only
		// the Date instances with the original.
		BHGroupState copy = (BHGroupState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	public int hashCode() {
		// XOR of the field hashes keeps this consistent with equals. For example, if ignoreNulls
		// is true and the flag is 2, the result starts at 0 ^ 2 = 2.
		int result = ( m_ignoreNulls ? 0 : 1 ) ^ m_useDefaultValue;
		if ( m_useDefaultValueMap != null )
			result ^= m_useDefaultValueMap.hashCode();
		if ( m_id != null )
			result ^= m_id.hashCode();
		if ( m_name != null )
			result ^= m_name.hashCode();
		if ( m_modificationDate != null )
			result ^= m_modificationDate.hashCode();
		if ( m_generation != null )
			result ^= m_generation.hashCode();
		return result;
	}

	public boolean equals( Object obj ) {
		if ( obj == this ) {
			return true;
		}
		else if ( obj == null ) {
			return false;
		}
 	    else if ( this.getClass() != obj.getClass() ) {
 		    return false;
 	    }
 	    else {
 		    BHGroupState other = (BHGroupState)obj;

			// The maps are compared by content, and two null maps also count as equal. An empty
			// map, however, does not equal a null map.
			if (!(m_ignoreNulls == other.m_ignoreNulls &&
				  m_useDefaultValue == other.m_useDefaultValue &&
				  ((m_useDefaultValueMap != null && m_useDefaultValueMap.equals(other.m_useDefaultValueMap)) ||
				   m_useDefaultValueMap == null && other.m_useDefaultValueMap == null)))
			{
				return false;
			}

			if ( ( m_id == null && other.m_id != null ) || ( m_id != null && ( !m_id.equals( other.m_id ) ) ) ) {
				return false;
			}
			if ( ( m_name == null && other.m_name != null ) || ( m_name != null && ( !m_name.equals( other.m_name ) ) ) ) {
				return false;
			}
			if ( ( m_modificationDate == null && other.m_modificationDate != null ) || ( m_modificationDate != null && ( !m_modificationDate.equals( other.m_modificationDate ) ) ) ) {
				return false;
			}
			if ( ( m_generation == null && other.m_generation != null ) || ( m_generation != null && ( !m_generation.equals( other.m_generation ) ) ) ) {
				return false;
			}
			return true;
		}
	}


	/**
	 * Package-private snapshot constructor. It reads through the underscore accessors, which do
	 * not open a connection themselves.
	 */
	BHGroupState( PDO pdo , int stateFlag ) {

		if ( !( pdo instanceof com.adobe.bauhaus.edgextend.BHGroupImpl ) ) 
			throw new IllegalArgumentException("Entity is incorrect type.");

		BHGroupImpl entity = (BHGroupImpl)pdo;
		// don't use setter methods below!
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		// The int accessors always produce non-null Integer values here, unlike the public
		// constructors.
		m_id = new Integer(entity._getId());
		m_name = entity._getName();
		m_modificationDate = entity._getModificationDate();
		m_generation = new Integer(entity._getGeneration());
	}

}
