/*
 * Holds a detached copy of one function entity's fields (id, component, name, modification date,
 * generation) together with flags that govern setter behavior: an ignore-nulls switch, a
 * state-wide default-usage flag and per-attribute overrides. A state is built empty, from given
 * values, or from a BHFunctionImpl through the package-private constructor, and the static
 * getStateCollection maps a collection of entities to their states. Equality and hashing cover
 * every field, the flags included.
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

public class BHFunctionState implements EntityState, Cloneable, Serializable {

/**
 * Flags start off, state-wide usage is 0, there is no override map and every attribute is null.
 */
public BHFunctionState() {
	m_ignoreNulls = false;
	m_useDefaultValue = 0;
	m_useDefaultValueMap = null;
	m_id = null;
	m_component = null;
	m_name = null;
	m_modificationDate = null;
	m_generation = null;
}

/******************** Constructor Helpers *************************/
public BHFunctionState(Integer id, String component, String name, Date modificationDate) {
	// Generation stays null here; only the package-private constructor taking a PDO fills it.
	m_ignoreNulls = false;
	m_useDefaultValue = 0;
	m_useDefaultValueMap = null;
	m_id = id;
	m_component = component;
	m_name = name;
	m_modificationDate = modificationDate;
	m_generation = null;
}

public BHFunctionState(Integer id, String component, String name) {
	m_ignoreNulls = false;
	m_useDefaultValue = 0;
	m_useDefaultValueMap = null;
	m_id = id;
	m_component = component;
	m_name = name;
	m_modificationDate = null;
	m_generation = null;
}

public Integer getId() {
	return m_id;
}

public void setId(Integer val) {
	m_id = val;
}

public String getComponent() {
	return m_component;
}

public void setComponent(String val) {
	m_component = val;
}

public String getName() {
	return m_name;
}

public void setName(String val) {
	m_name = val;
}

public Date getModificationDate() {
	return m_modificationDate;
}

public void setModificationDate(Date val) {
	m_modificationDate = val;
}

/**
 * This class has no setter for generation, so it is null unless the state was built from an
 * entity.
 */
public Integer getGeneration() {
	return m_generation;
}

/**
 * A new key object is made on each call and wraps m_id as it stands, even when the id is still
 * null.
 */
public Object getPrimaryKey() {
	return new BHFunctionKey(m_id);
}

/**
 * Returns the ignore-nulls setting of this state.
 */
public boolean getIgnoreNulls() {
	return m_ignoreNulls;
}

/**
 * Controls the behavior of setter methods that take java.lang objects as arguments.
 * By default, this is false.
 */
public void setIgnoreNulls(boolean ignoreNulls) {
	m_ignoreNulls = ignoreNulls;
}

/**
 * Sets the default usage for the setter of a single attribute.
 * The defaultFlag must be 0, 1 or 2.
 */
public void setUseDefaultValue(String attrName,int defaultFlag) {
	if (attrName == null) {
		throw new IllegalArgumentException("attrName is null");
	}
	if (defaultFlag < 0 || defaultFlag > 2) {
		throw new IllegalArgumentException("defaultFlag out of range");
	}
	// The override map is created lazily, so a state with no per-attribute settings keeps it null,
	// which getUseDefaultValue(String) and equals both handle.
	if (m_useDefaultValueMap == null) {
		m_useDefaultValueMap = new HashMap();
	}
	// The stored value is read from the StateFlags table indexed by the flag, and the range check
	// above keeps that index within 0 to 2.
	m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
}

/**
 * Gets the usage behavior for the setter of a single attribute.
 * Falls back to the state-wide value if none was set for the attribute.
 */
public int getUseDefaultValue(String attrName) {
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

/**
 * Used to set the default usage for setter methods of a State.
 * The defaultFlag must be 0, 1 or 2.
 */
public void setUseDefaultValue(int defaultFlag) {
	if (defaultFlag < 0 || defaultFlag > 2) {
		throw new IllegalArgumentException("defaultFlag out of range");
	}
	m_useDefaultValue = defaultFlag;
}

/**
 * Returns the default usage for setter methods of a State.
 */
public int getUseDefaultValue() {
	return m_useDefaultValue;
}

/**
 * Turns each entity in the collection into its state for the given flag, which must be 0 or 1; a
 * null collection yields null, and the result keeps the collection's iteration order.
 */
public static Collection getStateCollection(Collection entities, int stateFlag) {
	if (stateFlag < 0 || stateFlag > 1) {
		throw new IllegalArgumentException("Invalid state stateFlag");
	}
	
    if (entities == null) {
    	return null;
    }
    
    ArrayList result = new ArrayList(entities.size());
    try {
    	for (Iterator iter = entities.iterator(); iter.hasNext(); ) {
    		EntityState state = null;
   			Object obj = iter.next();
    		// PDO entities are asked directly; anything else must declare getState(int) on its own
    		// class, since getDeclaredMethod does not search superclasses.
    		if (obj instanceof PDO) {
    			state = ((PDO)obj).getState(stateFlag);
    		}
    		else {
    			Class cl = obj.getClass();
    			Class[] parmTypes = new Class[] { Integer.TYPE };
    			Method meth = cl.getDeclaredMethod("getState", parmTypes);
    			Object[] args = new Object[] { new Integer(stateFlag) };
    			state = (EntityState)meth.invoke(obj, args);
    		}
    		result.add(state);
    	}
    	return result;
	}
	catch(Exception e) {
		// Any failure, including a missing method, a reflection error or a null element, ends the
		// whole call with a PDOException carrying the original exception's text.
		throw new PDOException("Error getting state: " + e.toString());
	}
}

/******************** java.lang.Object Overrides *************************/
public Object clone() throws CloneNotSupportedException {
	// The clone is shallow except for the override HashMap, which is copied, so a later
	// setUseDefaultValue(String, int) on one does not change the other. The Date is shared.
	BHFunctionState copy = (BHFunctionState) super.clone();
	if (m_useDefaultValueMap != null)
		copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
	return copy;
}

public int hashCode() {
	// XOR of all fields, with the ignore-nulls flag counted as 1 when false; for example,
	// ignoreNulls false and usage 2 with every other field null gives 1 ^ 2 = 3.
	int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
	if (m_useDefaultValueMap != null) {
		result = result ^ m_useDefaultValueMap.hashCode();
	}
	if (m_id != null) {
		result = result ^ m_id.hashCode();
	}
	if (m_component != null) {
		result = result ^ m_component.hashCode();
	}
	if (m_name != null) {
		result = result ^ m_name.hashCode();
	}
	if (m_modificationDate != null) {
		result = result ^ m_modificationDate.hashCode();
	}
	if (m_generation != null) {
		result = result ^ m_generation.hashCode();
	}
	return result;
}

public boolean equals(Object obj) {
	if (obj == this) {
		return true;
	}
	if (obj == null) {
		return false;
	}
	// An exact class match means a subclass instance never equals a BHFunctionState, even with
	// identical fields.
	if (this.getClass() != obj.getClass()) {
		return false;
	}
	BHFunctionState other = (BHFunctionState)obj;
	// Flags are compared along with the data, so two states of the same entity differ if only one
	// was set to ignore nulls.
	if (m_ignoreNulls != other.m_ignoreNulls || m_useDefaultValue != other.m_useDefaultValue) {
		return false;
	}
	// Each nullable field counts as equal only when both are null or equals() holds, matching the
	// null checks in hashCode.
	if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
		|| (m_useDefaultValueMap != null && !(m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))){
		return false;
	}
	if ((m_id == null && other.m_id != null)
		|| (m_id != null && !(m_id.equals(other.m_id)))){
		return false;
	}
	if ((m_component == null && other.m_component != null)
		|| (m_component != null && !(m_component.equals(other.m_component)))){
		return false;
	}
	if ((m_name == null && other.m_name != null)
		|| (m_name != null && !(m_name.equals(other.m_name)))){
		return false;
	}
	if ((m_modificationDate == null && other.m_modificationDate != null)
		|| (m_modificationDate != null && !(m_modificationDate.equals(other.m_modificationDate)))){
		return false;
	}
	if ((m_generation == null && other.m_generation != null)
		|| (m_generation != null && !(m_generation.equals(other.m_generation)))){
		return false;
	}
	return true;
}

/**
 * Requires a BHFunctionImpl; any other PDO is rejected before any field is set.
 */
BHFunctionState(PDO pdo, int stateFlag) {
	if (!(pdo instanceof BHFunctionImpl)) {
		throw new IllegalArgumentException("Entity is incorrect type.");
	}
	BHFunctionImpl entity = (BHFunctionImpl)pdo;
	m_ignoreNulls = false;
	m_useDefaultValue = 0;
	m_useDefaultValueMap = null;
	m_id = new Integer(entity._getId());
	m_component = entity._getComponent();
	m_name = entity._getName();
	m_modificationDate = entity._getModificationDate();
	m_generation = new Integer(entity._getGeneration());
}

/******************** attribute fields *************************/
protected boolean	m_ignoreNulls;
protected int	m_useDefaultValue;
/**
 * Per-attribute overrides keyed by attribute name; null until the first call to
 * setUseDefaultValue(String, int).
 */
protected HashMap	m_useDefaultValueMap;
protected Integer	m_id;
protected String	m_component;
protected String	m_name;
protected Date	m_modificationDate;
protected Integer	m_generation;

}
