/*
 * Holds a detached snapshot of one schema-version entity's id, version and creation date. It also
 * holds flags for how the state is applied: whether nulls are ignored, and a use-default-value
 * setting that is state-wide or per attribute. Instances are filled by the public constructors and
 * setters, or by the package-private constructor, which copies from a BHSchemaVersionImpl.
 * getPrimaryKey turns the id into a BHSchemaVersionKey, and the static getStateCollection gathers
 * states from a collection of entities. equals and hashCode cover the same fields.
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

public class BHSchemaVersionState implements EntityState, Cloneable, Serializable {
	
	
	// Attributes
    //
    protected boolean m_ignoreNulls = false;
    /**
     * State-wide use-default-value setting, kept within 0..2 by setUseDefaultValue(int). It is
     * returned for any attribute that has no entry in the map.
     */
    protected int m_useDefaultValue = 0;
    /**
     * Per-attribute overrides keyed by attribute name. The map is created on the first
     * per-attribute set, so null means there are no overrides.
     */
    protected HashMap m_useDefaultValueMap = null;
    
    
    protected Integer m_id = null;
    protected String m_version = null;
    protected Date m_creationDate =null;





    public BHSchemaVersionState() {
        ;
    }
    
    public BHSchemaVersionState(Integer id, String version, Date creationDate) {
        m_id = id;
        m_version = version;
        m_creationDate = creationDate;
    }

    
    public Integer getId() {
        return m_id;
    }


    public void setId(Integer val) {
        m_id = val;
    }


    
    
    
    public String getVersion() {
        return m_version;
    }


    public void setVersion(String val) {
        m_version = val;
    }


    
    
    
    public Date getCreationDate() {
        return m_creationDate;
    }


    public void setCreationDate(Date val) {
        m_creationDate = val;
    }



    
    // Key accessor
    //
    public Object getPrimaryKey() {
        // Unboxing needs m_id to be set; a null id throws NullPointerException instead of
        // returning a key.
        return new BHSchemaVersionKey(m_id.intValue());
    }
    
    
    
    // Governing methods
    //
    public boolean getIgnoreNulls() {
        return m_ignoreNulls;
    }
    
    public void setIgnoreNulls(boolean ignoreNulls) {
        m_ignoreNulls = ignoreNulls;
    }
    
    
    
    /**
     *  Sets the useDefaultValue flag for the given attribute.
     *
     * @param attrName is the name of an EdgeXtend attribute string
     * @param defaultFlag is the flag indicating the useDefaultValue setting
     *
     * @see #getUseDefaultValue(String attrName)
     */
    public void setUseDefaultValue(String attrName, int defaultFlag) {
        if (attrName == null)throw new IllegalArgumentException("attrName is null");
        // Only 0, 1 and 2 are accepted because the flag indexes StateFlags.USE_DEFAULT_VALUE_MAP.
        // The map stores that array element, not the flag itself.
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        
        if (m_useDefaultValueMap == null) {
            m_useDefaultValueMap = new HashMap();
        }
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     *  Gets a useDefaultValue for the indicated attribute or the default value for
     *  the state if the attribute is not found.
     *
     * @param attrName is the name of an EdgeXtend attribute string
     *
     * @return the flag indicating the useDefaultValue setting
     *
     * @see #setUseDefaultValue(String attrName, int useDefaultValue)
     * @see #setUseDefaultValue(int useDefaultValue)
     * @see #getUseDefaultValue()
     */
    public int getUseDefaultValue(String attrName) {
        if (attrName == null)throw new IllegalArgumentException("attrName is null");
        
        // With no map there are no overrides, so every attribute falls back to the state-wide
        // setting.
        if (m_useDefaultValueMap == null) {
             return m_useDefaultValue;
        }
        
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        
        if (val == null) {
            return m_useDefaultValue;
            
        } else {
            return val.intValue();
        }
    }
    
    /**
     *  Sets the useDefaultValue flag for the state.
     *
     * @param defaultFlag is the flag
     *
     * @see #getUseDefaultValue()
     */
    public void setUseDefaultValue(int defaultFlag) {
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        
        m_useDefaultValue = defaultFlag;
    }

    /**
     *  Gets a useDefaultValue for the state.
     *
     * @return the flag indicating the useDefaultValue setting
     *
     * @see #setUseDefaultValue(String attrName, int useDefaultValue)
     * @see #setUseDefaultValue(int useDefaultValue)
     * @see #getUseDefaultValue(String attrName)
     */
    public int getUseDefaultValue() {
        return m_useDefaultValue;
    }




    // Static State-related methods
    //
    public static Collection getStateCollection(Collection entities, int stateFlag) {
        // Only flags 0 and 1 are accepted, the same range that BHSequenceImpl._getState checks.
        if (stateFlag < 0 || stateFlag > 1) {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        // A null input yields null rather than an empty list, while an empty input yields an empty
        // list.
        if (entities == null) {
            return null;
        }
        ArrayList result = new ArrayList(entities.size());
        try {
            Iterator iter = entities.iterator();
            EntityState state = null;
            while (iter.hasNext()) {
                Object obj = iter.next();
                // PDO entities are asked directly; any other object is reached by reflection.
                if (obj instanceof PDO) {
                    state = ((PDO)obj).getState(stateFlag);
                } else {
                    // Non-PDO entities are expected to expose getState(int)
                    Class cls = obj.getClass();
                    Class[] parmTypes = { int.class };
                    // getDeclaredMethod finds only a getState(int) declared on the object's own
                    // class, not one it inherits. A missing method raises NoSuchMethodException.
                    Method meth = cls.getDeclaredMethod("getState", parmTypes);
                    Object[] args = { new Integer(stateFlag) };
                    state = (EntityState)meth.invoke(obj, args);
                }
                result.add(state);
            }
            return result;
        } catch (Exception e) {
            // Every failure is rethrown as PDOException carrying the original exception's text,
            // including a null element, a reflection error or a PDOException from getState itself.
            throw new PDOException("Error getting state: " + e.toString());
        }
    }

    // Declare Cloneable
    //
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the creation Date is shared with the original.
        // The map is cloned next so per-attribute settings can change independently.
        BHSchemaVersionState copy = (BHSchemaVersionState)super.clone();
        if (m_useDefaultValueMap != null) copy.m_useDefaultValueMap = (HashMap)m_useDefaultValueMap.clone();
        return copy;
    }


    // Overridden Object methods
    //
    public int hashCode() {
        int result = 0;
        // A false ignoreNulls contributes 1 and a true one contributes 0; all fields are combined
        // by XOR.
        result ^= m_ignoreNulls ? 0 : 1;
        result ^= m_useDefaultValue;
        if (m_useDefaultValueMap != null) result ^= m_useDefaultValueMap.hashCode();

        if (m_id != null) result ^= m_id.hashCode();
        if (m_version != null) result ^= m_version.hashCode();
        if (m_creationDate != null) result ^= m_creationDate.hashCode();

        return result;
    }

    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        BHSchemaVersionState other = (BHSchemaVersionState)obj;
        if (!(m_ignoreNulls == other.m_ignoreNulls && m_useDefaultValue == other.m_useDefaultValue)) return false;

        // Null-safe comparison: two nulls are equal and one null is unequal. The same pattern
        // repeats for each attribute below.
        if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) || m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)) return false;

        if ((m_id == null && other.m_id != null) || m_id != null && !m_id.equals(other.m_id)) return false;
        if ((m_version == null && other.m_version != null) || m_version != null && !m_version.equals(other.m_version)) return false;
        if ((m_creationDate == null && other.m_creationDate != null) || m_creationDate != null && !m_creationDate.equals(other.m_creationDate)) return false;

        return true;
    }





    // "Complete" constructor
    //
    BHSchemaVersionState(PDO pdo, int stateFlag) {
        // Only a BHSchemaVersionImpl can supply the attributes; any other PDO, or null, is
        // rejected.
        if ((pdo instanceof BHSchemaVersionImpl)) {
            BHSchemaVersionImpl entity = (BHSchemaVersionImpl)pdo;
            // Governing flags are reset to their defaults, so the snapshot carries only the
            // entity's values.
            m_ignoreNulls = false;
			m_useDefaultValue = 0;
			m_useDefaultValueMap = null;
            // The entity's int id is boxed to fill the nullable Integer field.
            m_id = new Integer(entity._getId());
            m_version = entity._getVersion();
            m_creationDate = entity._getCreationDate();

        } else {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
    }


}
