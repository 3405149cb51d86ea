/*
 * Holds a detached snapshot of an asset-property entity's attributes, adding a sticky flag and an
 * owning asset id to the fields inherited from the parent state. Fields are boxed so that null can
 * mean "not set", which BHAssetPropertyImpl._setState uses to skip or null out columns. Instances
 * are built empty, from explicit values, or by reading a live entity through the package-private
 * constructor.
 */
package com.adobe.bauhaus.edgextend;

import java.util.Date;

@SuppressWarnings("all")
public class BHAssetPropertyState extends com.adobe.bauhaus.edgextend.BHModelObjectPropertyState {

	
	/**
	 * A null sticky flag makes _setState leave the stored flag unchanged, whatever the
	 * ignore-nulls setting.
	 */
	protected Short m_isSticky;
	/**
	 * Only the entity-reading constructor fills the asset id, and this class has no setter for it.
	 */
	protected Integer m_assetId;

	
	public BHAssetPropertyState() {
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = null;
		m_name = null;
		m_type = null;
		m_modificationDate = null;
		m_intValue = null;
		m_stringValue = null;
		m_md5sum = null;
		m_dateValue = null;
		m_booleanValue = null;
		m_floatValue = null;
		m_binValue = null;
		m_smallBinValue = null;
		m_generation = null;
		m_isSticky = null;
		m_assetId = null;
	}

	
	public BHAssetPropertyState(
				Integer id,
				String name,
				Integer type,
				Date modificationDate,
				Integer intValue,
				String stringValue,
				String md5sum,
				Date dateValue,
				Short booleanValue,
				Float floatValue,
				byte[] smallBinValue,
				Short isSticky
			) {
		// The binary value, generation and asset id stay null, so applying this state skips the
		// generation check and leaves the binary column to the ignore-nulls rule.
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = id;
		m_name = name;
		m_type = type;
		m_modificationDate = modificationDate;
		m_intValue = intValue;
		m_stringValue = stringValue;
		m_md5sum = md5sum;
		m_dateValue = dateValue;
		m_booleanValue = booleanValue;
		m_floatValue = floatValue;
		m_binValue = null;
		m_smallBinValue = smallBinValue;
		m_generation = null;
		m_isSticky = isSticky;
		m_assetId = null;
	}

	
	public BHAssetPropertyState(
				Integer id,
				String name,
				Short isSticky
			) {
		// Only id, name and sticky flag are set; every other attribute is null, so applying it
		// with ignore-nulls false nulls those columns.
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = id;
		m_name = name;
		m_isSticky = isSticky;
		m_type = null;
		m_modificationDate = null;
		m_intValue = null;
		m_stringValue = null;
		m_md5sum = null;
		m_dateValue = null;
		m_booleanValue = null;
		m_floatValue = null;
		m_binValue = null;
		m_smallBinValue = null;
		m_generation = null;
		m_assetId = null;
	}

	
	public Short getIsSticky() {
		return m_isSticky;
	}
	
	
	public void setIsSticky(Short val) {
		m_isSticky = val;
	}
			
	
	public Integer getAssetId() {
		return m_assetId;
	}

	
	public Object getPrimaryKey() {
		return new BHAssetPropertyKey(m_id);
	}
	
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	
	public int hashCode() {
		// The parent hash is XORed with the hashes of the two extra fields. This stays consistent
		// with equals, which compares those same fields after the parent's.
		int code = super.hashCode();
		if (m_isSticky != null) {
			code ^= m_isSticky.hashCode();
		}
		if (m_assetId != null) {
			code ^= m_assetId.hashCode();
		}
		return code;
	}

	
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison makes a subclass instance never equal to this one, even with
		// identical fields.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		BHAssetPropertyState other = (BHAssetPropertyState) obj;
		if (!super.equals(obj)) {
			return false;
		}
		if (m_isSticky == null && other.m_isSticky != null ||
			m_isSticky != null && !m_isSticky.equals(other.m_isSticky)) {
				return false;
		}	
		if (m_assetId == null && other.m_assetId != null ||
			m_assetId != null && !m_assetId.equals(other.m_assetId)) {
				return false;
		}	
		
		return true;
	}

	BHAssetPropertyState(com.persistence.ddc.pdo.PDO pdo, int s) {
		if (!(pdo instanceof BHAssetPropertyImpl)) {
			throw new IllegalArgumentException("Entity is incorrect type.");
		}
		BHAssetPropertyImpl entity = (BHAssetPropertyImpl) pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		// Id and generation are primitives on the entity and are boxed here, so a state read from
		// an entity always passes the id and generation checks against that same entity.
		m_id = new Integer(entity._getId());
		m_name = entity._getName();
		m_type = entity._getType();
		m_modificationDate = entity._getModificationDate();
		m_intValue = entity._getIntValue();
		m_stringValue = entity._getStringValue();
		m_md5sum = entity._getMd5sum();
		m_dateValue = entity._getDateValue();
		m_booleanValue = entity._getBooleanValue();
		m_floatValue = entity._getFloatValue();
		m_smallBinValue = entity._getSmallBinValue();
		m_generation = new Integer(entity._getGeneration());
		// The sticky flag is always non-null here, so writing this state back always writes the
		// flag.
		m_isSticky = new Short(entity._getIsSticky());
		m_assetId = entity._getAssetId();
	
		// The binary value is only loaded for the full state.
		if (s == 1) {
			// Without full state (flag 0) the binary value is not assigned by this constructor.
			m_binValue = entity._getBinValue();
		}
	}


}
