/*
 * Holds a serializable snapshot of one default-data record: its ids, property path, collection
 * index, alt attribute and value, typed value slots for int, float, string and date, modification
 * date and generation. The package-private constructor fills every column from a
 * BHXMPDefaultDataImpl entity. Asset, schema and property id and generation have no setters, so
 * only that constructor gives them values. The ignore-nulls flag and the default-value flags
 * travel with the values and count in equals and hashCode. The static getStateCollection turns a
 * collection of entities into a list of their states.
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

public class BHXMPDefaultDataState implements EntityState, Cloneable, Serializable {

	protected boolean m_ignoreNulls = false;
	/**
	 * Object-wide default-value flag in the range 0 to 2, returned for any attribute that has no
	 * entry of its own in the map.
	 */
	protected int m_useDefaultValue = 0;
	/**
	 * Created lazily by the first per-attribute setUseDefaultValue call, so null means no
	 * attribute has its own flag; getUseDefaultValue casts its entries to Integer.
	 */
	protected HashMap m_useDefaultValueMap = null;
	protected Integer m_id = null; 
	protected Integer m_assetId = null; 
	protected Integer m_schemaId = null; 
	protected Integer m_propertyId = null; 
	protected String m_propertyPath = null; 
	protected Integer m_collIndex = null; 
	protected String m_altAttr = null; 
	protected String m_altVal = null; 
	protected Integer m_intValue = null; 
	protected Float m_floatValue = null; 
	protected String m_stringValue = null; 
	protected Date m_dateValue = null; 
	protected Date m_modificationDate = null; 
	protected Integer m_generation = null; 


	public BHXMPDefaultDataState() {
	}

	/**
	 * Asset, schema and property id and generation stay null here, and no setter exists for them
	 * afterwards.
	 */
	public BHXMPDefaultDataState(Integer id, String propertyPath, Integer collIndex, String altAttr, String altVal, Integer intValue, Float floatValue, String stringValue, Date dateValue, Date modificationDate) {
		m_id = id;
		m_assetId = null; 
		m_schemaId = null; 
		m_propertyId = null; 
		m_propertyPath = propertyPath;
		m_collIndex = collIndex;
		m_altAttr = altAttr;
		m_altVal = altVal;
		m_intValue = intValue;
		m_floatValue = floatValue;
		m_stringValue = stringValue;
		m_dateValue = dateValue;
		m_modificationDate = modificationDate;
		m_generation = null; 
	}

	/**
	 * Yields a state that carries only the id, with every other column null.
	 */
	public BHXMPDefaultDataState(Integer id) {
		m_id = id;
		m_assetId = null; 
		m_schemaId = null; 
		m_propertyId = null; 
		m_propertyPath = null;
		m_collIndex = null;
		m_altAttr = null;
		m_altVal = null;
		m_intValue = null;
		m_floatValue = null;
		m_stringValue = null;
		m_dateValue = null;
		m_modificationDate = null;
		m_generation = null; 
	}

	public Integer getId() {
		return m_id;
	}

	public void setId(Integer val) {
		m_id = val;
	}

	public Integer getAssetId() {
		return m_assetId;
	}

	public Integer getSchemaId() {
		return m_schemaId;
	}

	public Integer getPropertyId() {
		return m_propertyId;
	}

	public String getPropertyPath() {
		return m_propertyPath;
	}

	public void setPropertyPath(String val) {
		m_propertyPath = val;
	}

	public Integer getCollIndex() {
		return m_collIndex;
	}

	public void setCollIndex(Integer val) {
		m_collIndex = val;
	}

	public String getAltAttr() {
		return m_altAttr;
	}

	public void setAltAttr(String val) {
		m_altAttr = val;
	}

	public String getAltVal() {
		return m_altVal;
	}

	public void setAltVal(String val) {
		m_altVal = val;
	}

	public Integer getIntValue() {
		return m_intValue;
	}

	public void setIntValue(Integer val) {
		m_intValue = val;
	}

	public Float getFloatValue() {
		return m_floatValue;
	}

	public void setFloatValue(Float val) {
		m_floatValue = val;
	}

	public String getStringValue() {
		return m_stringValue;
	}

	public void setStringValue(String val) {
		m_stringValue = val;
	}

	public Date getDateValue() {
		return m_dateValue;
	}

	public void setDateValue(Date val) {
		m_dateValue = val;
	}

	public Date getModificationDate() {
		return m_modificationDate;
	}

	public void setModificationDate(Date val) {
		m_modificationDate = val;
	}

	public Integer getGeneration() {
		return m_generation;
	}

	/**
	 * A new key object is built on every call. The id is unboxed, so it must be set.
	 */
	public Object getPrimaryKey() {
		return new BHXMPDefaultDataKey(m_id);
	}

	public boolean getIgnoreNulls() {
		return m_ignoreNulls;
	}

	public void setIgnoreNulls(boolean ignoreNulls) {
		m_ignoreNulls = ignoreNulls;
	}

	/**
	 * Validates the flag against 0 to 2 and uses it to index StateFlags.USE_DEFAULT_VALUE_MAP; a
	 * second call with the same attrName overwrites the first, e.g. ("altVal", 2) stores entry 2
	 * of that array.
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag) {
		if (attrName == null) {
			throw new IllegalArgumentException("attrName is null");
		}
		if (defaultFlag < 0 || defaultFlag > 2) {
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		if (m_useDefaultValueMap == null) {
			m_useDefaultValueMap = new HashMap();
		}
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	/**
	 * Looks up the attribute's own entry first and falls back to the object-wide flag, e.g. with
	 * the object flag at 1 and only "intValue" mapped, asking for "altVal" returns 1.
	 */
	public int getUseDefaultValue(String attrName) {
		if (attrName == null) {
			throw new IllegalArgumentException("attrName is null");
		}
		if (m_useDefaultValueMap == null) {
			return m_useDefaultValue;
		}
		Integer val = (Integer) m_useDefaultValueMap.get(attrName);
		if (val == null) {
			return m_useDefaultValue;
		}
		return val.intValue();
	}

	/**
	 * Changes only the fallback; attributes already in the map keep their own flags.
	 */
	public void setUseDefaultValue(int defaultFlag) {
		if (defaultFlag < 0 || defaultFlag > 2) {
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		m_useDefaultValue = defaultFlag;
	}

	public int getUseDefaultValue() {
		return m_useDefaultValue;
	}

	/**
	 * Accepts only state flags 0 and 1, a narrower range than the default-value flags; null input
	 * gives null, otherwise the list keeps the input's order and size.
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
			Iterator iter = entities.iterator();
			EntityState state = null;
			while (iter.hasNext()) {
				Object obj = iter.next();
				if (obj instanceof PDO) {
					state = ((PDO) obj).getState(stateFlag);
				} else {
					Class cl = obj.getClass();
					Class[] parmTypes = {Integer.TYPE};
					// getDeclaredMethod finds only a getState(int) declared on the element's own
					// class, not one inherited from a superclass.
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = {new Integer(stateFlag)};
					state = (EntityState) meth.invoke(obj, args);
				}
				result.add(state);
			}
		} catch (Exception e) {
			// Every failure is wrapped here, including a null element, which fails at
			// obj.getClass(), and a missing getState method; only the original's toString text is
			// kept, not the exception itself.
			throw new PDOException("Error getting state: " + e.toString());
		}
		return result;
	}

	/**
	 * Shallow copy: the clone shares the Date objects with the original; the default-value map is
	 * copied.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Cloning the map means that later per-attribute setUseDefaultValue calls on the copy
		// write to its own map and leave the original's untouched.
		BHXMPDefaultDataState copy = (BHXMPDefaultDataState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	/**
	 * XORs the hash of every non-null field, so a null field adds nothing; with only id 5 set and
	 * the flags at their defaults, the result is 1 ^ 0 ^ 5 = 4.
	 */
	public int hashCode() {
		int result = 0;
   		result ^= (m_ignoreNulls?0:1);
		result ^= m_useDefaultValue;
		if (m_useDefaultValueMap != null) result ^= m_useDefaultValueMap.hashCode();
		if (m_id != null) result ^= m_id.hashCode();
		if (m_assetId != null) result ^= m_assetId.hashCode();
		if (m_schemaId != null) result ^= m_schemaId.hashCode();
		if (m_propertyId != null) result ^= m_propertyId.hashCode();
		if (m_propertyPath != null) result ^= m_propertyPath.hashCode();
		if (m_collIndex != null) result ^= m_collIndex.hashCode();
		if (m_altAttr != null) result ^= m_altAttr.hashCode();
		if (m_altVal != null) result ^= m_altVal.hashCode();
		if (m_intValue != null) result ^= m_intValue.hashCode();
		if (m_floatValue != null) result ^= m_floatValue.hashCode();
		if (m_stringValue != null) result ^= m_stringValue.hashCode();
		if (m_dateValue != null) result ^= m_dateValue.hashCode();
		if (m_modificationDate != null) result ^= m_modificationDate.hashCode();
		if (m_generation != null) result ^= m_generation.hashCode();
		return result;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact same class, so a subclass instance never equals this one even with
		// identical fields.
		if (getClass() != obj.getClass()) {
			return false;
		}
		BHXMPDefaultDataState other = (BHXMPDefaultDataState) obj;

		if (m_ignoreNulls != other.m_ignoreNulls || m_useDefaultValue != other.m_useDefaultValue) {
			return false;
		}
		// Each field check passes when both sides are null, fails when only one side is null, and
		// otherwise defers to equals; the same pattern repeats for every column below.
		if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null || m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)) {
			return false;
		}
		if (m_id == null && other.m_id != null || m_id != null && !m_id.equals(other.m_id)) {
			return false;
		}
		if (m_assetId == null && other.m_assetId != null || m_assetId != null && !m_assetId.equals(other.m_assetId)) {
			return false;
		}
		if (m_schemaId == null && other.m_schemaId != null || m_schemaId != null && !m_schemaId.equals(other.m_schemaId)) {
			return false;
		}
		if (m_propertyId == null && other.m_propertyId != null || m_propertyId != null && !m_propertyId.equals(other.m_propertyId)) {
			return false;
		}
		if (m_propertyPath == null && other.m_propertyPath != null || m_propertyPath != null && !m_propertyPath.equals(other.m_propertyPath)) {
			return false;
		}
		if (m_collIndex == null && other.m_collIndex != null || m_collIndex != null && !m_collIndex.equals(other.m_collIndex)) {
			return false;
		}
		if (m_altAttr == null && other.m_altAttr != null || m_altAttr != null && !m_altAttr.equals(other.m_altAttr)) {
			return false;
		}
		if (m_altVal == null && other.m_altVal != null || m_altVal != null && !m_altVal.equals(other.m_altVal)) {
			return false;
		}
		if (m_intValue == null && other.m_intValue != null || m_intValue != null && !m_intValue.equals(other.m_intValue)) {
			return false;
		}
		if (m_floatValue == null && other.m_floatValue != null || m_floatValue != null && !m_floatValue.equals(other.m_floatValue)) {
			return false;
		}
		if (m_stringValue == null && other.m_stringValue != null || m_stringValue != null && !m_stringValue.equals(other.m_stringValue)) {
			return false;
		}
		if (m_dateValue == null && other.m_dateValue != null || m_dateValue != null && !m_dateValue.equals(other.m_dateValue)) {
			return false;
		}
		if (m_modificationDate == null && other.m_modificationDate != null || m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate)) {
			return false;
		}
		if (m_generation == null && other.m_generation != null || m_generation != null && !m_generation.equals(other.m_generation)) {
			return false;
		}

		return true;
	}

	/**
	 * Accepts only a BHXMPDefaultDataImpl and throws IllegalArgumentException for any other PDO.
	 */
	BHXMPDefaultDataState(PDO pdo, int stateFlag) {
		if (!(pdo instanceof BHXMPDefaultDataImpl)) {
			throw new IllegalArgumentException("Entity is incorrect type.");
		}
		BHXMPDefaultDataImpl entity = (BHXMPDefaultDataImpl) pdo;

		// The ignore-nulls and default-value settings are not read from the entity; they start at
		// their defaults.
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		// Id and generation are wrapped in new Integer objects, so along this path they are never
		// null, while the other columns are copied as the entity returns them.
		m_id = new Integer(entity._getId());
		m_assetId = entity._getAssetId();
		m_schemaId = entity._getSchemaId();
		m_propertyId = entity._getPropertyId();
		m_propertyPath = entity._getPropertyPath();
		m_collIndex = entity._getCollIndex();
		m_altAttr = entity._getAltAttr();
		m_altVal = entity._getAltVal();
		m_intValue = entity._getIntValue();
		m_floatValue = entity._getFloatValue();
		m_stringValue = entity._getStringValue();
		m_dateValue = entity._getDateValue();
		m_modificationDate = entity._getModificationDate();
		m_generation = new Integer(entity._getGeneration());
	}
}
