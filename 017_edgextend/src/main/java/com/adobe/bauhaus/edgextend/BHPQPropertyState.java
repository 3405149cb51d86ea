/*
 * Holds a detached snapshot of a BHPQProperty's attributes and adds the entry id to the fields
 * inherited from BHModelObjectPropertyState. The package-private constructor fills it from a live
 * BHPQPropertyImpl, and BHPQPropertyImpl._setState reads it back through the inherited getters.
 * Every constructor sets m_ignoreNulls to false.
 */
package com.adobe.bauhaus.edgextend;

public class BHPQPropertyState extends com.adobe.bauhaus.edgextend.BHModelObjectPropertyState
{
    /**
     * Entry id taken from the entity; only the PDO-based constructor sets it, and _setState never
     * writes it back.
     */
    protected java.lang.Integer m_pqEntryId;

    public BHPQPropertyState()
    {
        super();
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
        m_pqEntryId = null;
    }

    /**
     * Generation and binValue stay null. A state made here is therefore applied with no optimistic
     * generation check, and because nulls are not ignored it clears the stored binary value.
     */
    public BHPQPropertyState (
            java.lang.Integer id,
            java.lang.String name,
            java.lang.Integer type,
            java.util.Date modificationDate,
            java.lang.Integer intValue,
            java.lang.String stringValue,
            java.lang.String md5sum,
            java.util.Date dateValue,
            java.lang.Short booleanValue,
            java.lang.Float floatValue,
            byte[] smallBinValue
            )
    {
        super();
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
        m_pqEntryId = null;
    }

    /**
     * Carries only id and name. Because nulls are not ignored, applying it writes null to every
     * other attribute except name.
     */
    public BHPQPropertyState (java.lang.Integer id, java.lang.String name)
    {
        super();
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_name = name;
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
        m_pqEntryId = null;
     }

    public java.lang.Integer getPqEntryId()
    {
        return m_pqEntryId;
    }

    public Object getPrimaryKey()
    {
        return new BHPQPropertyKey(m_id);
    }

    public Object clone()
        throws java.lang.CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * XORs the entry id's hash onto the superclass hash; a null entry id leaves that hash
     * unchanged, which keeps hashCode consistent with equals.
     */
    public int hashCode()
    {
        int result = super.hashCode();

        if (m_pqEntryId != null)
            result ^= m_pqEntryId.hashCode();

        return result;
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;

        if (obj == null)
            return false;

        // The runtime classes must match exactly, so an instance of a subclass never equals a
        // BHPQPropertyState.
        if (getClass() != obj.getClass())
            return false;

        BHPQPropertyState other = (BHPQPropertyState) obj;

        if (! (super.equals(obj)))
            return false;
        // Null-safe comparison: two null entry ids match, but a null and a non-null do not.
        if ((m_pqEntryId == null && other.m_pqEntryId != null) || (m_pqEntryId != null && !m_pqEntryId.equals(other.m_pqEntryId)))
            return false;
        return true;
    }

    /**
     * Reads through the underscore getters, which open no connection, so it depends on the
     * connection that getState holds. Id and generation are always filled from the entity, which
     * lets _setState detect a changed generation later.
     */
    BHPQPropertyState(com.persistence.ddc.pdo.PDO pdo, int stateFlag)
    {
        super();

        if (!(pdo instanceof BHPQPropertyImpl))
            throw new java.lang.IllegalArgumentException("Entity is incorrect type.");

        // Any other PDO type, null included, raises IllegalArgumentException before any field is
        // read.
        BHPQPropertyImpl entity = (BHPQPropertyImpl) pdo;

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = new java.lang.Integer(entity._getId());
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
        m_generation = new java.lang.Integer(entity._getGeneration());
        m_pqEntryId = entity._getPqEntryId();

        // the binary value is only read for stateFlag 1
        if (stateFlag == 1)
        {
            m_binValue = entity._getBinValue();
        }
    }
 
}
