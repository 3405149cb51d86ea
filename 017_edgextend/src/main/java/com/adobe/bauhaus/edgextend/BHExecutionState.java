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
 * State Entity Bean implementation for BHExecutionInfo extended class entities.
  */
public abstract class BHExecutionState
    implements EntityState, Cloneable, Serializable
{
    /**
     * Tells the persistence layer whether fields with defaults should be left null rather than
     * filled in.
     */
    protected boolean m_ignoreNulls;
    /**
     * Policy applied to every attribute that has no entry in m_useDefaultValueMap; the range is 0
     * to 2.
     */
    protected int m_useDefaultValue;
    /**
     * Per-attribute overrides of the default-value policy. It stays null until the first
     * per-attribute setter call.
     */
    protected HashMap m_useDefaultValueMap;

    protected Integer m_id;

    protected Integer m_type;

    protected Integer m_ownerId;

    protected Date m_modificationDate;

    protected Date m_startDate;

    protected Date m_endDate;

    protected Short m_isPending;

    protected Integer m_generation;

    /**
     * BHExecutionState Default Constructor.
     */
    public BHExecutionState ()
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = (HashMap)null;
        m_id = null;
        m_type = null;
        m_ownerId = null;
        m_modificationDate = null;
        m_startDate = null;
        m_endDate = null;
        m_isPending = null;
        m_generation = null;
    }

    /**
     * BHExecutionState Constructor with mandatory fields.
     *
     * @param id Integer.
     * @param type Integer.
     * @param modificationDate Date.
     * @param startDate Date.
     * @param endDate Date.
     * @param isPending Short.
     */

    public BHExecutionState (
                             Integer id,
                             Integer type,
                             Date modificationDate,
                             Date startDate,
                             Date endDate,
                             Short isPending )
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = (HashMap)null;
        m_id = id;
        m_type = type;
        // The owner id and generation are never taken from the caller here. They come only from a
        // loaded entity, in the package-private constructor.
        m_ownerId = null;  // not set by user
        m_modificationDate = modificationDate;
        m_startDate = startDate;
        m_endDate = endDate;
        m_isPending = isPending;
        m_generation = null; // not set by user
    }

    /**
     * Getter for property id.
     *
     * @return Value of property id.
     */
    public Integer getId ()
    {
        return m_id;
    }

    /**
     * Setter for property id.
     *
     * @param val New value for property id.
     */
    public void setId (Integer val)
    {
        m_id = val;
    }

    /**
     * Getter for property type.
     *
     * @return Value of property type.
     */
    public Integer getType ()
    {
        return m_type;
    }

    /**
     * Setter for property type.
     *
     * @param val New value for property type.
     */
    public void setType (Integer val)
    {
        m_type = val;
    }

    /**
     * Getter for property ownerId.
     *
     * @return Value of property ownerId.
     */
    public Integer getOwnerId ()
    {
        return m_ownerId;
    }

    /**
     * Getter for property modificationDate.
     *
     * @return Value of property modificationDate.
     */
    public Date getModificationDate ()
    {
        return m_modificationDate;
    }

    /**
     * Setter for property modificationDate.
     *
     * @param val New value for property modificationDate.
     */
    public void setModificationDate (Date val)
    {
        m_modificationDate = val;
    }

    /**
     * Getter for property startDate.
     *
     * @return Value of property startDate.
     */
    public Date getStartDate ()
    {
        return m_startDate;
    }

    /**
     * Setter for property startDate.
     *
     * @param val New value for property startDate.
     */
    public void setStartDate (Date val)
    {
        m_startDate = val;
    }

    /**
     * Getter for property endDate.
     *
     * @return Value of property endDate.
     */
    public Date getEndDate ()
    {
        return m_endDate;
    }

    /**
     * Setter for property endDate.
     *
     * @param val New value for property endDate.
     */
    public void setEndDate (Date val)
    {
        m_endDate = val;
    }

    /**
     * Getter for property isPending.
     *
     * @return Value of property isPending.
     */
    public Short getIsPending ()
    {
        return m_isPending;
    }

    /**
     * Setter for property isPending.
     *
     * @param val New value for property isPending.
     */
    public void setIsPending (Short val)
    {
        m_isPending = val;
    }

    /**
     * Getter for property generation.
     *
     * @return Value of property generation.
     */
    public Integer getGeneration ()
    {
        return m_generation;
    }

    /**
     * Returns the primary key for this entity bean.
     * Throws UnsupportedOperationException since BHExecutionState
     * is a nonconcrete MDO class, and therefore does not have a primary key.
     *
     * @return Object Primary key.
     */
    public Object getPrimaryKey ()
    {
        // This abstract state has no concrete table, so it cannot produce a key.
        throw new UnsupportedOperationException(
                                                "getPrimaryKey() method not supported for non-concrete classes" );
    }

    /**
     * Look up value of property to be set to null or default.
     *
     * @return boolean True => Set fields with default values to null.
     *                 False (the default) => Set these fields to default values
     */
    public boolean getIgnoreNulls () {
        return m_ignoreNulls;
    }

    /**
     * Requests that fields with default values be set to NULL.
     *
     * @param ignoreNulls -- True => set fields with default values to null
     *                       False (the default) => set these fields to default values
     */
    public void setIgnoreNulls (boolean ignoreNulls) {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     * Sets how this entity object will use default values when instantiating.
     *
     * @param attrName Name of attribute to modify this setting
     * @param defaultFlag int per definitions in StateFlag interface
     *                    USE_NULL_OVERRIDE: Override default, set to null
     *                    USE_DEFAULT_VAL: Set field to default (the out-of-the-box behavior)
     *                    USE_DB_DEFAULT: Use the default specified by the underlying database
     *
     * @exception IllegalArgumentException If the attribute name is null or
     *                                     if the defaultFlag paramter is out of range.
     */
    public void setUseDefaultValue (String attrName, int defaultFlag) {
        if (attrName == null) {
                throw new IllegalArgumentException("attrName is null");
        }
        // The flag indexes StateFlags.USE_DEFAULT_VALUE_MAP, so values outside 0..2 would fall
        // outside the three documented policies.
        if (defaultFlag < 0 || defaultFlag > 2) {
                throw new IllegalArgumentException("defaultFlag out of range");
        }
        // The map is created on first use, so states that never override a single attribute keep a
        // null map.
        if (m_useDefaultValueMap == null) {
                m_useDefaultValueMap = new HashMap();
        }
        // Stores the mapped object rather than the raw int; getUseDefaultValue casts it back to
        // Integer.
        m_useDefaultValueMap.put(attrName,
                            StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     * Returns an integer indicating how this EntityState object will
     * use default values.
     *
     * @param attrName Name of given attribute
     * @return int the flag set for the attribute, else the default flag
     * @exception IllegalArgumentException if attribute name is null
     */
    public int getUseDefaultValue (String attrName) {

        if (attrName == null) {
               throw new IllegalArgumentException("attrName is null");
        }

        // With no map, or no entry for this name, the object-wide policy applies. For example,
        // after setUseDefaultValue(2) an unmapped attribute reports 2.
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
     * Sets how this entity object will use default values when instantiating.
     * This method sets the policy for all attributes.
     *
     * @param defaultFlag int per definitions in StateFlag interface
     *                    USE_NULL_OVERRIDE: Override default, set to null
     *                    USE_DEFAULT_VAL: Set field to default (the out-of-the-box behavior)
     *                    USE_DB_DEFAULT: Use the default specified by the underlying database
     *
     * @exception IllegalArgumentException if the defaultFlag is out of range.
     */
     public void setUseDefaultValue(int defaultFlag) {
        if(defaultFlag < 0 || defaultFlag > 2) {
               throw new IllegalArgumentException("defaultFlag out of range");
         }
         m_useDefaultValue = defaultFlag;
    }

    /**
     * Returns an integer indicating how this EntityState object will
     * use default values.
     *
     * @return int
     */
    public int getUseDefaultValue() {
            return m_useDefaultValue;
    }

    /**
     * Factory method - Each PDO object/EntityState bean has such a method.
     * Given a Collection of PDOs of this entity's type, return
     * the appropriate EntityState objects.
     *
     * @param entities Must be a Collection of PDOs or of a class implementing
     *                 the getState method.
     *
     * @param stateFlag int per definitions in StateFlag interface
     *                  UPDATABLE_INSTANCE: EntityState can update the PDO to which
     *                                      it is attached.
     *                  READONLY_INSTANCE: EntityState cannot write back data passed to it.
     *
     * @return Collection of EntityState if successful.
     *
     * @exception PDOException
     * @exception IllegalArgumentException if invalid stateFlag.
     */
    public static Collection getStateCollection (Collection entities, int stateFlag) {
        // Only 0 and 1 are accepted, the updatable and read-only instance flags.
        if (stateFlag < 0 || stateFlag > 1) {
                throw new IllegalArgumentException("Invalid state stateFlag");
        }

        // A null input gives a null result, not an empty list. An empty input gives an empty list.
        if (entities == null) {
                return null;
        }

        // The result keeps the input's iteration order, one state per entity.
        ArrayList result = new ArrayList(entities.size());

        try {
                Iterator iter = entities.iterator();
                EntityState state = null;

                while (iter.hasNext()) {
                    Object obj = iter.next();

                    if (obj instanceof PDO) {
                        state = ((PDO)obj).getState(stateFlag);
                    }
                    else {
                        // not a PDO: call its getState(int) reflectively
                        Class cl = obj.getClass();

                        Class [] parmTypes =
                                new Class [] { int.class };
                        // getDeclaredMethod finds only a method declared on the object's own
                        // class, not an inherited one. Lacking one, the call fails and surfaces as
                        // a PDOException.
                        Method meth = cl.getDeclaredMethod("getState", parmTypes);
                        Object [] args = new Object [] { new Integer(stateFlag) };
                        state = (EntityState)meth.invoke(obj, args);
                    }

                    result.add(state);
                }

                return result;
        }
        catch (Exception e) {
                // Any failure, including a bad cast or a reflective error, is rethrown as a
                // PDOException carrying only the message text. The list built so far is discarded.
                throw new PDOException("Error getting state: " + e.toString());
        }
    }

     /**
     * This is the cloning operation defined in java.lang.Object.
     *
     * @return Object A clone of this instance.
     *
     * @exception CloneNotSupportedException
     */
    public Object clone ()
            throws CloneNotSupportedException
    {
        BHExecutionState result = null;

        // Object.clone copies fields shallowly. The clone shares the same Date objects, so
        // mutating them affects both states; the default-value map is copied below.
        result = (BHExecutionState)super.clone();

        if (m_useDefaultValueMap != null)
            result.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return result;
    }

    /**
     * Returns a hash code value for the object. This method is
     * supported by the <code>BHExecutionState</code> class and its subclasses
     * so that the resulting objects can be placed
     * into collections or compared. The general contract of <code>hashCode</code>
     * is the following:
     * <ul>
     * <li>Whenever it is invoked on the same object more than once during
     *     an execution of a Java application, the <code>hashCode</code> method
     *     must consistently return the same integer, provided no information
     *     used in <code>equals</code> comparisons on the object is modified.
     *     This integer need not remain consistent from one execution of an
     *     application to another execution of the same application.
     * <li>If two objects are equal according to the <code>equals(Object)</code>
     *     method, then calling the <code>hashCode</code> method on each of
     *     the two objects must produce the same integer result.
     * <li>It is <em>not</em> required that if two objects are unequal
     *     according to the {@link java.lang.Object#equals(java.lang.Object)}
     *     method, then calling the <code>hashCode</code> method on each of the
     *     two objects must produce distinct integer results.  However, the
     *     programmer should be aware that producing distinct integer results
     *     for unequal objects may improve the performance of hashtables.
     * </ul>
     *
     * @return a <em>consistent</em> hash code for this object.
     * @see    java.lang.Object#equals(java.lang.Object)
     */
    public int hashCode ()
    {
        // The flag contributes 0 when true and 1 when false, XORed with the policy. For example,
        // ignoreNulls false with policy 2 gives 1 ^ 2 = 3.
        int result = ( m_ignoreNulls ? 0 : 1 ) ^ m_useDefaultValue;
        // Null fields are skipped, so each one contributes 0 to the XOR. This keeps the hash in
        // step with equals, which treats two nulls as equal.
        if (m_useDefaultValueMap != null) {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if (m_id != null) {
            result ^= m_id.hashCode();
        }
        if (m_type != null) {
            result ^= m_type.hashCode();
        }
        if (m_ownerId != null) {
            result ^= m_ownerId.hashCode();
        }
        if (m_modificationDate != null) {
            result ^= m_modificationDate.hashCode();
        }
        if (m_startDate != null) {
            result ^= m_startDate.hashCode();
        }
        if (m_endDate != null) {
            result ^= m_endDate.hashCode();
        }
        if (m_isPending != null) {
            result ^= m_isPending.hashCode();
        }
        if (m_generation != null) {
            result ^= m_generation.hashCode();
        }

        return result;
    }

    /**
    * Returns true if the other object is equal to this object.  Note that
    * the equals() method implements <em>content</em> equality, much as the
    * String class does.  This contrasts to the == operator which tests for
    * <em>object</em> equality.
    *
    *
    * @param obj the object to test for equality.
    *
    * @return boolean <b>true</b> if <b>other</b> is semantically equal to
    *                 <b>this</b>; <b>false</b> otherwise
    */
    public boolean equals (Object obj)
    {
        if ( obj == this ) {
             return true;
        }

        if ( obj == null ) {
            return false;
        }

        // Exact class comparison, so states of different subclasses are never equal even when
        // every field matches.
        if ( this.getClass() != obj.getClass() ) {
            return false;
        }

        BHExecutionState other = (BHExecutionState) obj;

        if (!(m_ignoreNulls == other.m_ignoreNulls && m_useDefaultValue == other.m_useDefaultValue))
            return false;

        // Each field pair counts as equal when both are null or when equals holds. The checks
        // mirror the fields folded into hashCode.
        if ( m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
            return false;
        if ( m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap) )
            return false;
        if ( m_id == null &&  other.m_id != null)
            return false;
        if ( m_id != null && !m_id.equals(other.m_id) )
            return false;
        if ( m_type == null &&  other.m_type != null)
            return false;
        if ( m_type != null && !m_type.equals(other.m_type) )
            return false;
        if ( m_ownerId == null &&  other.m_ownerId != null)
            return false;
        if ( m_ownerId != null && !m_ownerId.equals(other.m_ownerId) )
            return false;
        if ( m_modificationDate == null &&  other.m_modificationDate != null)
            return false;
        if ( m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate) )
            return false;
        if ( m_startDate == null &&  other.m_startDate != null)
            return false;
        if ( m_startDate != null && !m_startDate.equals(other.m_startDate) )
            return false;
        if ( m_endDate == null &&  other.m_endDate != null)
            return false;
        if ( m_endDate != null && !m_endDate.equals(other.m_endDate) )
            return false;
        if ( m_isPending == null &&  other.m_isPending != null)
            return false;
        if ( m_isPending != null && !m_isPending.equals(other.m_isPending) )
            return false;
        if ( m_generation == null &&  other.m_generation != null)
            return false;
        if ( m_generation != null && !m_generation.equals(other.m_generation) )
            return false;

        return true;
    }

    /**
     * This is not part of the public API for the State bean.
     * Use the getState method on the PDO instances instead.
     *
     * @param pdo PDO.
     * @param stateFlag int per definitions in StateFlag interface
     *                  UPDATABLE_INSTANCE: EntityState can update the PDO to which
     *                                      it is attached.
     *                  READONLY_INSTANCE: EntityState cannot write back data passed to it.
     *
     * @exception IllegalArgumentException if the entity is the incorrect type.
     */
    BHExecutionState( PDO pdo, int stateFlag) {
        // Only BHExecutionImpl exposes the raw _get accessors read below.
        if (!(pdo instanceof BHExecutionImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        BHExecutionImpl entity = (BHExecutionImpl)pdo;

        m_ignoreNulls = false;
        // The default-value settings always start fresh; they are not copied from the entity.
        m_useDefaultValue = 0;
        m_useDefaultValueMap = (HashMap)null;
        // The id, type and generation are boxed from primitives, so they are never null in a state
        // built from an entity.
        m_id = new Integer(entity._getId());
        m_type = new Integer(entity._getType());
        m_ownerId = entity._getOwnerId();
        m_modificationDate = entity._getModificationDate();
        m_startDate = entity._getStartDate();
        m_endDate = entity._getEndDate();
        m_isPending = entity._getIsPending();
        m_generation = new Integer(entity._getGeneration());
    }

} // BHExecutionState
