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
 * State snapshot of a metadata entity, holding attribute values plus run-time flags that control
 * null handling and default values.
 */
public class BHXMPMetadataState implements EntityState, Cloneable, Serializable {

	// Run-time "ignore nulls" flag.
	protected boolean m_ignoreNulls = false;

	// Run-time use default value flag.
	protected int m_useDefaultValue = 0;
	protected HashMap m_useDefaultValueMap = null;

	// State Attribute Instance Variables
	protected Integer m_id;
	protected Integer m_assetVersionId;
	protected String m_metadata;
	protected String m_keywords;
	protected Date m_modificationDate;
	protected Integer m_generation;

	public BHXMPMetadataState() {
		m_id = null;
		m_assetVersionId = null;
		m_metadata = null;
		m_keywords = null;
		m_modificationDate = null;
		m_generation = null;
	}

	public BHXMPMetadataState( Integer id, String keywords, Date modificationDate ) {
		m_id = id;
		m_assetVersionId = null;
		m_metadata = null;
		m_keywords = keywords;
		m_modificationDate = modificationDate;
		m_generation = null;
	}

	public BHXMPMetadataState( Integer id ) {
		m_id = id;
		m_assetVersionId = null;
		m_metadata = null;
		m_keywords = null;
		m_modificationDate = null;
		m_generation = null;
	}

	// Getters and setters for Metadata state attributes.

	public Integer getId() {
		return m_id;
	}

	public void setId( Integer val ) {
		m_id = val;
	}

	public Integer getAssetVersionId() {
		return m_assetVersionId;
	}

	public String getMetadata() {
		return m_metadata;
	}

	public void setMetadata( String val ) {
		m_metadata = val;
	}

	public String getKeywords() {
		return m_keywords;
	}

	public void setKeywords( String val ) {
		m_keywords = val;
	}

	public Date getModificationDate() {
		return m_modificationDate;
	}

	public void setModificationDate( Date val ) {
		m_modificationDate = val;
	}

	public Integer getGeneration() {
		return m_generation;
	}

	// Returns the primary key corresponding to the entity represented by
	// this state data.
	public Object getPrimaryKey() {
		// Unboxing m_id here throws NullPointerException when the id has not been set, as after
		// the no-argument constructor.
		return new BHXMPMetadataKey( m_id );
	}

	public boolean getIgnoreNulls() {
		return m_ignoreNulls;
	}

	public void setIgnoreNulls(boolean ignoreNulls) {
		m_ignoreNulls = ignoreNulls;
	}

	// Gets or sets use default value flag for an attribute specified by
	// attrName.
	// # Returned or input value should be in the range 0 to 2.
	public void setUseDefaultValue(String attrName, int defaultFlag) {
		// Stores a per-attribute flag that overrides the object-wide default; the map is created
		// lazily on first use.
		if (attrName == null) {
			throw (new IllegalArgumentException("attrName is null"));
		}
		// Only 0, 1 and 2 are accepted, matching the index range used into
		// StateFlags.USE_DEFAULT_VALUE_MAP below.
		if ((defaultFlag < 0) || (defaultFlag > 2)) {
			throw (new IllegalArgumentException("defaultFlag out of range"));
		}
		if (m_useDefaultValueMap == null) {
			m_useDefaultValueMap = new HashMap();
		}
		m_useDefaultValueMap.put(attrName,
				(StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]));
	}

	/**
	 * Attributes with no entry of their own, or any attribute when no map exists yet, fall back to
	 * the object-wide flag.
	 */
	public int getUseDefaultValue(String attrName) {
		int defaultFlag;

		if (attrName == null) {
			throw (new IllegalArgumentException("attrName is null"));
		}
		if (m_useDefaultValueMap == null) {
			defaultFlag = m_useDefaultValue;
		} else {
			// The map values are cast to Integer, so whatever StateFlags.USE_DEFAULT_VALUE_MAP
			// holds must be Integer instances.
			Integer val = (Integer) m_useDefaultValueMap.get(attrName);
			if (val == null) {
				defaultFlag = m_useDefaultValue;
			} else {
				defaultFlag = val.intValue();
			}
		}
		return defaultFlag;
	}

	public void setUseDefaultValue(int defaultFlag) {
		if ((defaultFlag < 0) || (defaultFlag > 2)) {
			throw (new IllegalArgumentException("defaultFlag out of range"));
		}
		m_useDefaultValue = defaultFlag;
	}

	public int getUseDefaultValue() {
		return m_useDefaultValue;
	}

	// Converts a collection of PDO objects (or other objects with a
	// getState(int) method) to a parallel collection of state objects.
	public static Collection getStateCollection(Collection entities,
			int stateFlag) {
		Collection result = null;

		// Only state flags 0 and 1 are accepted; flag 1 is the one that also copies blob
		// attributes.
		if ((stateFlag < 0) || (stateFlag > 1)) {
			throw (new IllegalArgumentException("Invalid state stateFlag"));
		}

		// A null input yields null rather than an empty collection, so callers must check for
		// both.
		if (entities == null) {
			return null;
		}
		int size = entities.size();
		result = new ArrayList(size);
		try {
			// Iterate over the collection of objects and invoke the
			// getState method on each object.
			Iterator iter = entities.iterator();
			EntityState state = null;
			Object obj;
			while (iter.hasNext()) {
				obj = iter.next();
				if (obj instanceof PDO) {
					// Avoid the cost of using reflection if the collection
					// is already populated with PDO objects
					state = ((PDO) obj).getState(stateFlag);
				} else {
					// getDeclaredMethod finds only methods declared on the object's own class, not
					// inherited ones, so a getState(int) defined only in a superclass is not found
					// here.
					Class cl = obj.getClass();
					Class parmTypes[] = { Integer.TYPE };
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object args[] = { new Integer(stateFlag) };
					state = (EntityState) meth.invoke(obj, args);
				}
				result.add(state);
			}
		} catch (Exception e) {
			// Any failure, including reflection errors or a wrong return type, is rethrown as
			// PDOException with only the message text, so the original stack trace is not carried.
			throw new PDOException("Error getting state: " + e.toString());
		}
		return result;
	}

	// Returns a copy of this state data element
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy: the Date is shared with the original; the default-value map is copied.
		BHXMPMetadataState copy = (BHXMPMetadataState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	// Returns hash code for this state data element.
	public int hashCode() {
		// Mix run-time data into the hash code.
		int result = ((m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue);
		if (m_useDefaultValueMap != null) {
			result ^= m_useDefaultValueMap.hashCode();
		}

		// XOR is order-independent, so the same value in two different fields can cancel out, e.g.
		// id 5 and generation 5 add nothing to the result.
		if (m_id != null) {
			result ^= m_id.hashCode();
		}
		if (m_assetVersionId != null) {
			result ^= m_assetVersionId.hashCode();
		}
		if (m_metadata != null) {
			result ^= m_metadata.hashCode();
		}
		if (m_keywords != null) {
			result ^= m_keywords.hashCode();
		}
		if (m_modificationDate != null) {
			result ^= m_modificationDate.hashCode();
		}
		if (m_generation != null) {
			result ^= m_generation.hashCode();
		}
		return result;
	}

	// Provides equality comparison for states. This comparison effectively does
	// a
	// "deep" comparison of the entire state contents, and not just the primary
	// key.
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		BHXMPMetadataState other = (BHXMPMetadataState) obj;

		// Check for differences in run-time data
		if ((m_ignoreNulls != other.m_ignoreNulls)
				|| (m_useDefaultValue != other.m_useDefaultValue)) {
			return false;
		}
		// The map check is one-sided: a null map here against an empty map in the other compares
		// unequal, and so does the reverse order.
		if (((m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null))
				|| ((m_useDefaultValueMap != null) && (!m_useDefaultValueMap
						.equals(other.m_useDefaultValueMap)))) {
			return false;
		}

		// Check for differences in all attributes
		if (((m_id == null) && (other.m_id != null))
				|| ((m_id != null) && (!m_id.equals(other.m_id)))) {
			return false;
		}
		if (((m_assetVersionId == null) && (other.m_assetVersionId != null))
				|| ((m_assetVersionId != null) && (!m_assetVersionId
						.equals(other.m_assetVersionId)))) {
			return false;
		}
		if (((m_metadata == null) && (other.m_metadata != null))
				|| ((m_metadata != null) && (!m_metadata
						.equals(other.m_metadata)))) {
			return false;
		}
		if (((m_keywords == null) && (other.m_keywords != null))
				|| ((m_keywords != null) && (!m_keywords
						.equals(other.m_keywords)))) {
			return false;
		}
		if (((m_modificationDate == null) && (other.m_modificationDate != null))
				|| ((m_modificationDate != null) && (!m_modificationDate
						.equals(other.m_modificationDate)))) {
			return false;
		}
		if (((m_generation == null) && (other.m_generation != null))
				|| ((m_generation != null) && (!m_generation
						.equals(other.m_generation)))) {
			return false;
		}
		return true;
	}

	// Loads the specified EntityState from the object.
	BHXMPMetadataState(PDO pdo, int stateFlag) {
		// Only BHXMPMetadataImpl entities are accepted, since values are read through its
		// underscore accessors.
		if (!(pdo instanceof BHXMPMetadataImpl)) {
			throw (new IllegalArgumentException("Entity is incorrect type."));
		}
		BHXMPMetadataImpl entity = (BHXMPMetadataImpl) pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		// Copy values from entity to state.
		m_id = new Integer(entity._getId());
		m_assetVersionId = entity._getAssetVersionId();
		m_keywords = entity._getKeywords();
		m_modificationDate = entity._getModificationDate();
		m_generation = new Integer(entity._getGeneration());

		// Copy blob attributes only if requested.
		if (stateFlag == 1) {
			m_metadata = entity._getMetadata();
		}
	}
}
