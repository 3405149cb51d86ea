/*
 * Holds a detached snapshot of one XMP property entity's column values. It also carries flags that
 * control how nulls and default values are treated. Snapshots are built with the public
 * constructors and setters, or by the package constructor that copies straight from a
 * BHXMPPropertyImpl. The static getStateCollection turns a collection of entities into a list of
 * such snapshots. Element, alias, type and generation have getters but no setters in this class,
 * so the copying constructor is what fills them. Equality and hashing cover every field, flags
 * included, so two snapshots that differ only in their flags are unequal.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class BHXMPPropertyState
implements EntityState, Cloneable, Serializable
{
    /**
     * Flag read and written through getIgnoreNulls and setIgnoreNulls; it takes part in equals and
     * hashCode.
     */
    protected boolean m_ignoreNulls = false;
    /**
     * State-wide default-value flag, kept in the range 0..2 by setUseDefaultValue(int); it is
     * returned for any attribute that has no entry of its own in the map below.
     */
    protected int m_useDefaultValue = 0;
    /**
     * Per-attribute overrides keyed by attribute name, created on the first
     * setUseDefaultValue(String, int) call; null means there are no overrides yet.
     */
    protected java.util.HashMap m_useDefaultValueMap = null;
    protected java.lang.Integer m_id = null;
    protected java.lang.Integer m_elementId = null;
    protected java.lang.Integer m_aliasId = null;
    protected java.lang.Integer m_typeId = null;
    protected java.lang.Integer m_orderNo = null;
    protected java.lang.String m_name = null;
    protected java.lang.String m_description = null;
    protected java.lang.Integer m_colType = null;
    protected java.util.Date m_modificationDate = null;
    protected java.lang.Integer m_generation = null;

    public BHXMPPropertyState()
    {
    }

	
  /**
   * Fills only the writable columns; element, alias, type and generation stay null, and both flags
   * keep their initial values.
   */
  public BHXMPPropertyState(java.lang.Integer id,
   java.lang.Integer orderNo,
   java.lang.String name,
   java.lang.String description,
   java.lang.Integer colType,
   java.util.Date modificationDate)
  {
    m_id = id;
    m_orderNo = orderNo;
    m_name = name;
    m_description = description;
    m_colType = colType;
    m_modificationDate = modificationDate;
  }

 

  /**
   * Sets only the id; every other field stays null and both flags keep their initial values.
   */
  public BHXMPPropertyState(java.lang.Integer id)
  {
    m_id = id;
  }

    public java.lang.Integer getId()
    {
        return m_id;
    }

    public void setId(java.lang.Integer val)
    {
        m_id = val;
    }

    public java.lang.Integer getElementId()
    {
        return m_elementId;
    }

    public java.lang.Integer getAliasId()
    {
        return m_aliasId;
    }

    public java.lang.Integer getTypeId()
    {
        return m_typeId;
    }

    public java.lang.Integer getOrderNo()
    {
        return m_orderNo;
    }

    public void setOrderNo(java.lang.Integer val)
    {
        m_orderNo = val;
    }

    public java.lang.String getName()
    {
        return m_name;
    }

    public void setName(java.lang.String val)
    {
        m_name = val;
    }

    public java.lang.String getDescription()
    {
        return m_description;
    }

    public void setDescription(java.lang.String val)
    {
        m_description = val;
    }

    public java.lang.Integer getColType()
    {
        return m_colType;
    }

    public void setColType(java.lang.Integer val)
    {
        m_colType = val;
    }

    public java.util.Date getModificationDate()
    {
        return m_modificationDate;
    }

    public void setModificationDate(java.util.Date val)
    {
        m_modificationDate = val;
    }

    public java.lang.Integer getGeneration()
    {
        return m_generation;
    }

    /**
     * Builds a new key object from the current id on each call; a null id is handed to the key
     * unchanged.
     */
    public Object getPrimaryKey()
    {
        return new BHXMPPropertyKey(this.m_id);
    }

    public boolean getIgnoreNulls() { return m_ignoreNulls; }

    public void setIgnoreNulls(boolean ignoreNulls) { m_ignoreNulls = ignoreNulls; }

    /**
     * Records an override for one attribute. The flag is range-checked to 0..2 and then used as an
     * index into StateFlags.USE_DEFAULT_VALUE_MAP, so the map stores that array entry rather than
     * the flag itself. A second call for the same name replaces the first.
     */
    public void setUseDefaultValue(String attrName, int defaultFlag) {
        if (attrName == null) {
            throw new IllegalArgumentException("attrName is null");
        }
        if (defaultFlag  < 0 || defaultFlag  > 2) { 
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        if (m_useDefaultValueMap == null) {
            m_useDefaultValueMap = new java.util.HashMap();
        }
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     * Returns the attribute's override, or falls back to the state-wide flag when there is no map
     * yet or no entry for this name; the cast expects every map value to be an Integer.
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
     * Changes only the fallback; overrides already in the map still take precedence for their
     * attributes.
     */
    public void setUseDefaultValue(int defaultFlag) {
        if (defaultFlag  < 0 || defaultFlag  > 2) { 
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
    }

    public int getUseDefaultValue() { return m_useDefaultValue; }

    /**
     * Collects one EntityState per entity, in iteration order, into a new list of the same size.
     * stateFlag must be 0 or 1, and a null collection gives null rather than an empty list. Any
     * failure while reading an element is rethrown as a PDOException that carries only the
     * original exception's text. Such failures include a null element, a missing getState(int), or
     * a result that is not an EntityState.
     */
    public static java.util.Collection getStateCollection(java.util.Collection entities, int stateFlag)
      {
        if (stateFlag < 0 || stateFlag > 1) {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        if (entities == null) {
            return null;
        }
        ArrayList result = new ArrayList(entities.size());
        try {
            java.util.Iterator iter = entities.iterator();
            com.persistence.ddc.state.EntityState state = null;
            while (iter.hasNext()) {
                Object obj = iter.next();
                // PDO entities are asked for their state directly; any other object goes through
                // reflection.
                if (obj instanceof PDO) {
                    state = ((PDO)obj).getState(stateFlag);
                } else {
                    // non-PDO entities are expected to declare getState(int)
                    Class cl = obj.getClass();
                    Class[] parmTypes = new Class[1];
                    parmTypes[0] = int.class;
                    // getDeclaredMethod finds only a method declared on the element's own class,
                    // not an inherited one, so an object that merely inherits getState(int) ends
                    // up in the catch below.
                    Method meth = cl.getDeclaredMethod( "getState", parmTypes);
                    Object[] args = new Object[1];
                    args[0] = new Integer (stateFlag);
                    state = (EntityState) meth.invoke(obj, args);
                }
                result.add(state);
            }
            return result;
        } 
        catch (Exception e) {
            throw new PDOException("Error getting state: " + e.toString());
        }

    }

    /**
     * Shallow copy, except that the default-value map is copied, not shared with the original.
     */
    public Object clone()
      throws CloneNotSupportedException
    {
        // super.clone copies every field by reference, so the copy shares the Integer, String and
        // Date objects. Date is mutable, so changing that date object through one state shows in
        // the other.
        BHXMPPropertyState copy = (BHXMPPropertyState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (java.util.HashMap) m_useDefaultValueMap.clone();
        return copy;
    }

    /**
     * Starts from 1 when nulls are not ignored and 0 when they are, then XORs in the hash of every
     * non-null field. Null fields leave the result unchanged. Because XOR cancels, two fields
     * holding the same value (say elementId and typeId both 7) together contribute 0. Equal states
     * still hash alike, since every field that equals compares is mixed in.
     */
    public int hashCode() {
        int result = m_ignoreNulls ? 0 : 1;
        result = result ^ m_useDefaultValue;
        if (m_useDefaultValueMap != null) {
            result = result ^ m_useDefaultValueMap.hashCode();
        }
        if (m_id != null) {
            result = result ^ m_id.hashCode();
        }
        if (m_elementId != null) {
            result = result ^ m_elementId.hashCode();
        }
        if (m_aliasId != null) {
            result = result ^ m_aliasId.hashCode();
        }
        if (m_typeId != null) {
            result = result ^ m_typeId.hashCode();
        }
        if (m_orderNo != null) {
            result = result ^ m_orderNo.hashCode();
        }
        if (m_name != null) {
            result = result ^ m_name.hashCode();
        }
        if (m_description != null) {
            result = result ^ m_description.hashCode();
        }
        if (m_colType != null) {
            result = result ^ m_colType.hashCode();
        }
        if (m_modificationDate != null) {
            result = result ^ m_modificationDate.hashCode();
        }
        if (m_generation != null) {
            result = result ^ m_generation.hashCode();
        }
        return result;
    }

    /**
     * Requires exactly the same runtime class, so a subclass instance never equals a plain one. It
     * then compares the two flags and each field in turn: two nulls count as equal, and a null
     * never equals a non-null. An absent override map and an empty one are therefore unequal.
     */
    public boolean equals(Object obj){
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        BHXMPPropertyState other = (BHXMPPropertyState) obj;
        if (
            (this.m_ignoreNulls != other.m_ignoreNulls)||
            (this.m_useDefaultValue != other.m_useDefaultValue)
            )
        {
            return false;
        }
        if (
            ((this.m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null))||
            ((this.m_useDefaultValueMap != null) && !this.m_useDefaultValueMap.equals(other.m_useDefaultValueMap))
            )
        {
            return false;
        }
        if (
            ((this.m_id == null) && (other.m_id != null))||
            ((this.m_id != null) && !this.m_id.equals(other.m_id))
            )
        {
            return false;
        }
        if (
            ((this.m_elementId == null) && (other.m_elementId != null))||
            ((this.m_elementId != null) && !this.m_elementId.equals(other.m_elementId))
            )
        {
            return false;
        }
        if (
            ((this.m_aliasId == null) && (other.m_aliasId != null))||
            ((this.m_aliasId != null) && !this.m_aliasId.equals(other.m_aliasId))
            )
        {
            return false;
        }
        if (
            ((this.m_typeId == null) && (other.m_typeId != null))||
            ((this.m_typeId != null) && !this.m_typeId.equals(other.m_typeId))
            )
        {
            return false;
        }
        if (
            ((this.m_orderNo == null) && (other.m_orderNo != null))||
            ((this.m_orderNo != null) && !this.m_orderNo.equals(other.m_orderNo))
            )
        {
            return false;
        }
        if (
            ((this.m_name == null) && (other.m_name != null))||
            ((this.m_name != null) && !this.m_name.equals(other.m_name))
            )
        {
            return false;
        }
        if (
            ((this.m_description == null) && (other.m_description != null))||
            ((this.m_description != null) && !this.m_description.equals(other.m_description))
            )
        {
            return false;
        }
        if (
            ((this.m_colType == null) && (other.m_colType != null))||
            ((this.m_colType != null) && !this.m_colType.equals(other.m_colType))
            )
        {
            return false;
        }
        if (
            ((this.m_modificationDate == null) && (other.m_modificationDate != null))||
            ((this.m_modificationDate != null) && !this.m_modificationDate.equals(other.m_modificationDate))
            )
        {
            return false;
        }
        if (
            ((this.m_generation == null) && (other.m_generation != null))||
            ((this.m_generation != null) && !this.m_generation.equals(other.m_generation))
            )
        {
            return false;
        }
        return true;
    }

    /**
     * Copies the current values out of an implementation object, resetting both flags and dropping
     * any overrides. Id and generation are wrapped in new Integer objects, so they are never null
     * in a state built here. The other fields keep whatever the entity returns, null included.
     */
    BHXMPPropertyState(PDO pdo, int stateFlag)
    {
        // cast entity to impl class
        if (!(pdo instanceof BHXMPPropertyImpl))
        {
            // Any other PDO type is rejected before a single field is read.
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHXMPPropertyImpl entity = (BHXMPPropertyImpl)pdo;
       
        this.m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        this.m_id = new java.lang.Integer(entity._getId());
        this.m_elementId = entity._getElementId();
        this.m_aliasId = entity._getAliasId();
        this.m_typeId = entity._getTypeId();
        this.m_orderNo = entity._getOrderNo();
        this.m_name = entity._getName();
        this.m_description = entity._getDescription();
        this.m_colType = entity._getColType();
        this.m_modificationDate = entity._getModificationDate();
        this.m_generation = new java.lang.Integer(entity._getGeneration());
    }
	
}
