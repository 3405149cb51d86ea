package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/** State of an object */
public class BHAssetVersionPropertyState extends BHModelObjectPropertyState {
    /**
     * Fields of this class; every other field is inherited from BHModelObjectPropertyState and is
     * set directly by each constructor here.
     */
    protected Short m_isSticky;
    protected Integer m_assetVersionId;



    /**
    * Default constructor. Initializes the instance variables
    * to null.
    */
    public BHAssetVersionPropertyState() {
        // Every constructor resets the three bookkeeping fields the same way, so a fresh state
        // never ignores nulls and takes the whole-state default flag 0 with no per-attribute
        // flags.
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
        m_assetVersionId = null;
    }

    /**
    * Constructor accepting most of the properties. The binary value,
    * generation and asset version id are left null.
    *
    * @param id The initial value for property.
    * @param name The initial value for property.
    * @param type The initial value for property.
    * @param modificationDate The initial value for property.
    * @param intValue The initial value for property.
    * @param stringValue The initial value for property.
    * @param md5sum The initial value for property.
    * @param dateValue The initial value for property.
    * @param booleanValue The initial value for property.
    * @param floatValue The initial value for property.
    * @param smallBinValue The initial value for property.
    * @param isSticky The initial value for property.
    */
    public BHAssetVersionPropertyState(Integer id, String name, Integer type, Date modificationDate, Integer intValue, String stringValue, String md5sum, Date dateValue, Short booleanValue, Float floatValue, byte[] smallBinValue, Short isSticky) {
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
        // The binary value is the one value this constructor cannot take; only the PDO constructor
        // with state flag 1 fills it.
        m_binValue = null;
        m_smallBinValue = smallBinValue;
        m_generation = null;
        m_isSticky = isSticky;
        m_assetVersionId = null;
    }

    /**
    * Constructor accepting the id, name and isSticky properties.
    * All other properties are left null.
    *
    * @param id The initial value for property.
    * @param name The initial value for property.
    * @param isSticky The initial value for property.
    */
    public BHAssetVersionPropertyState(Integer id, String name, Short isSticky) {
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
        m_assetVersionId = null;
    }

    /**
    * Gets the value of the <code>isSticky</code> property.
    */
    public Short getIsSticky() {
        return m_isSticky;
    }

    /**
    * Sets the value of the isSticky property.
    *
    * @param val The new property value.
    */
    public void setIsSticky(Short val) {
        m_isSticky = val;
    }

    /**
    * Gets the value of the <code>assetVersionId</code> property.
    */
    public Integer getAssetVersionId() {
        return m_assetVersionId;
    }

    /**
    * Gets the primary key.
    */
    public Object getPrimaryKey() {
        // The key is built from the id alone, so two states with the same id share a key even when
        // their other values differ.
        return new BHAssetVersionPropertyKey(m_id);
    }

    /**
     * Gets a clone.
     */
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy: the clone shares the date objects and the byte arrays with this state;
        // the default-value map is copied by the parent class.
        return super.clone();
    }

    /**
     * Gets the hash code by hashing all the instance variable values.
     */
    public int hashCode() {
        // The inherited hash is folded in first so that states equal under equals also hash alike;
        // a null field adds nothing to the result.
        int result = super.hashCode();
        if (m_isSticky != null) {
            result ^= m_isSticky.hashCode();
        }
        if (m_assetVersionId != null) {
            result ^= m_assetVersionId.hashCode(); 
        }
        return result;
    }

    /**
     * Standard equals implementation. Returns true if all the 
     * instance variable values are equal.
     *
     * @param obj The object used in the comparison.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        // Exact class match rather than instanceof keeps equals symmetric with the superclass,
        // which would otherwise treat this state as equal to a plain property state with the same
        // inherited values.
        if (getClass() != obj.getClass())
            return false;
        final BHAssetVersionPropertyState other = (BHAssetVersionPropertyState) obj;
        // The inherited values are compared before the two fields declared here; any difference
        // there ends the comparison.
        if (!super.equals(obj))
          return false;
        if ((m_isSticky == null && other.m_isSticky != null) ||
            (m_isSticky != null && !m_isSticky.equals(other.m_isSticky)))
            return false;
        if ((m_assetVersionId == null && other.m_assetVersionId != null) ||
            (m_assetVersionId != null && !m_assetVersionId.equals(other.m_assetVersionId)))
            return false;
        return true;
    }

    /**
    * Creates a new <code>BHAssetVersionPropertyState</code> based on an existing 
    * Persistent Data Object (PDO).
    *
    * @param pdo The source object for the initiaize.
    * @param stateFlag The scope of the state to create; 1 also copies the binary value.
    */
    BHAssetVersionPropertyState(PDO pdo, int stateFlag) {
        // Only this entity type exposes the underscore getters read below, so any other PDO is
        // rejected before the cast.
        if (!(pdo instanceof BHAssetVersionPropertyImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHAssetVersionPropertyImpl entity = 
            (BHAssetVersionPropertyImpl) pdo;
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // The id, generation and sticky flag are wrapped from primitives, so they are never null
        // here, while the other values keep whatever the entity returns.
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
        m_isSticky = new Short(entity._getIsSticky());
        m_assetVersionId = entity._getAssetVersionId();
        // For any flag other than 1 the binary value is never assigned and stays null, which keeps
        // large content out of the lighter state.
        if (stateFlag == 1) {
            m_binValue = entity._getBinValue();
        }
    }
}
