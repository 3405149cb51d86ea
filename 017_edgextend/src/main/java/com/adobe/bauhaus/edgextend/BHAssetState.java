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
 * This abstract base class defines the superstructure for a
 * Value Object implementation of a PDO entity.
 */
public abstract class BHAssetState implements EntityState, Cloneable, Serializable {
  /**
   * When true, the object asks its consumer to skip null fields instead of writing them. It starts
   * false in every constructor shown here.
   */
  protected boolean m_ignoreNulls;
  /**
   * Global default-value mode for every field, kept in the range 0..2 by the setters. A per-field
   * entry in m_useDefaultValueMap overrides it.
   */
  protected int m_useDefaultValue;
  /**
   * Per-field override of m_useDefaultValue, keyed by attribute name. It is created lazily on the
   * first per-field set, so it stays null while no field has its own setting.
   */
  protected HashMap m_useDefaultValueMap;

  protected Integer m_id;
  protected Integer m_type;
  protected Integer m_parentId;
  protected Integer m_projectId;
  protected Integer m_referencedAssetId;
  protected String m_name;
  protected Date m_creationDate;
  protected Integer m_creationUserId;
  protected Date m_modificationDate;
  protected Integer m_modificationUserId;
  protected Short m_deleted;
  protected Integer m_groupId;
  protected Integer m_userId;
  protected String m_mimeType;
  protected Integer m_accessRight;
  protected Integer m_settingsId;
  protected Integer m_generation;
  protected Integer m_headRevisionId;

  /**
   * Default constructor
   */
  public BHAssetState () {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = null;
    m_type = null;
    m_parentId = null;
    m_projectId = null;
    m_referencedAssetId = null;
    m_name = null;
    m_creationDate = null;
    m_creationUserId = null;
    m_modificationDate = null;
    m_modificationUserId = null;
    m_deleted = null;
    m_groupId = null;
    m_userId = null;
    m_mimeType = null;
    m_accessRight = null;
    m_settingsId = null;
    m_generation = null;
    m_headRevisionId = null;
  }

  /**
   * Constructor that sets all not nullable fields
   */
  public BHAssetState (
      Integer id,
      Integer type,
      String name,
      Date creationDate,
      Integer creationUserId,
      Date modificationDate,
      Short deleted,
      String mimeType,
      Integer accessRight) {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = id;
    m_type = type;
    m_parentId = null;
    m_projectId = null;
    m_referencedAssetId = null;
    m_name = name;
    m_creationDate = creationDate;
    m_creationUserId = creationUserId;
    m_modificationDate = modificationDate;
    m_modificationUserId = null;
    m_deleted = deleted;
    m_groupId = null;
    m_userId = null;
    m_mimeType = mimeType;
    m_accessRight = accessRight;
    m_settingsId = null;
    m_generation = null;
    m_headRevisionId = null;
  }

  /**
   * Getter for field id
   *
   * @return Integer
   */
  public Integer getId () {
    return m_id;
  }

  /**
   * Setter for field id
   */
  public void setId (Integer val) {
    m_id = val;
  }

  /**
   * Getter for field type
   *
   * @return Integer
   */
  public Integer getType () {
    return m_type;
  }

  /**
   * Setter for field type
   */
  public void setType (Integer val) {
    m_type = val;
  }

  /**
   * Getter for field parentId
   *
   * @return Integer
   */
  public Integer getParentId () {
    return m_parentId;
  }

  /**
   * Getter for field projectId
   *
   * @return Integer
   */
  public Integer getProjectId () {
    return m_projectId;
  }

  /**
   * Getter for field referencedAssetId
   *
   * @return Integer
   */
  public Integer getReferencedAssetId () {
    return m_referencedAssetId;
  }

  /**
   * Getter for field name
   *
   * @return String
   */
  public String getName () {
    return m_name;
  }

  /**
   * Setter for field name
   */
  public void setName (String val) {
    m_name = val;
  }

  /**
   * Getter for field creationDate
   *
   * @return Date
   */
  public Date getCreationDate () {
    return m_creationDate;
  }

  /**
   * Setter for field creationDate
   */
  public void setCreationDate (Date val) {
    m_creationDate = val;
  }

  /**
   * Getter for field creationUserId
   *
   * @return Integer
   */
  public Integer getCreationUserId () {
    return m_creationUserId;
  }

  /**
   * Setter for field creationUserId
   */
  public void setCreationUserId (Integer val) {
    m_creationUserId = val;
  }

  /**
   * Getter for field modificationDate
   *
   * @return Date
   */
  public Date getModificationDate () {
    return m_modificationDate;
  }

  /**
   * Setter for field modificationDate
   */
  public void setModificationDate (Date val) {
    m_modificationDate = val;
  }

  /**
   * Getter for field modificationUserId
   *
   * @return Integer
   */
  public Integer getModificationUserId () {
    return m_modificationUserId;
  }

  /**
   * Getter for field deleted
   *
   * @return Short
   */
  public Short getDeleted () {
    return m_deleted;
  }

  /**
   * Setter for field deleted
   */
  public void setDeleted (Short val) {
    m_deleted = val;
  }

  /**
   * Getter for field groupId
   *
   * @return Integer
   */
  public Integer getGroupId () {
    return m_groupId;
  }

  /**
   * Getter for field userId
   *
   * @return Integer
   */
  public Integer getUserId () {
    return m_userId;
  }

  /**
   * Getter for field mimeType
   *
   * @return String
   */
  public String getMimeType () {
    return m_mimeType;
  }

  /**
   * Setter for field mimeType
   */
  public void setMimeType (String val) {
    m_mimeType = val;
  }

  /**
   * Getter for field accessRight
   *
   * @return Integer
   */
  public Integer getAccessRight () {
    return m_accessRight;
  }

  /**
   * Setter for field accessRight
   */
  public void setAccessRight (Integer val) {
    m_accessRight = val;
  }

  /**
   * Getter for field settingsId
   *
   * @return Integer
   */
  public Integer getSettingsId () {
    return m_settingsId;
  }

  /**
   * Getter for field generation
   *
   * @return Integer
   */
  public Integer getGeneration () {
    return m_generation;
  }

  /**
   * Getter for field headRevisionId
   *
   * @return Integer
   */
  public Integer getHeadRevisionId () {
    return m_headRevisionId;
  }

  /**
   * Getter for generic primary key
   *
   * @return Object - primary key
   */
  public Object getPrimaryKey () {
   // The base class has no concrete key type, so only a subclass can build a primary key. Callers
   // holding the abstract type get this exception.
   throw new UnsupportedOperationException("getPrimaryKey() method not supported for non-concrete classes");
  }

  /**
   * Gets ignoreNulls flag
   */
  public boolean getIgnoreNulls () {
    return m_ignoreNulls;
  }

  /**
   * Turns on or off ignoreNulls flag.
   */
  public void setIgnoreNulls (boolean ignoreNulls) {
    m_ignoreNulls = ignoreNulls;
  }

  /**
   * Sets useDefaultValue flag for a given field name.
   */
  public void setUseDefaultValue (String attrName, int defaultFlag) {
    if (attrName == null) {
      throw new IllegalArgumentException("attrName is null");
    }

    // The same 0..2 range check is applied in setUseDefaultValue(int). The value is also used as
    // an index into StateFlags.USE_DEFAULT_VALUE_MAP, so widening the range here also means
    // widening that table.
    if (defaultFlag < 0 || defaultFlag > 2) {
      throw new IllegalArgumentException("defaultFlag out of range");
    }

    if(m_useDefaultValueMap == null) {
      m_useDefaultValueMap = new HashMap();
    }

    // This stores the table entry, not defaultFlag itself. getUseDefaultValue(String) casts the
    // stored value to Integer, so entries of the table must be Integers.
    m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
  }

  /**
   * Gets current useDefaultValue flag for a field name.  Will return using
   * global useDefaultValue setting if field name specific setting does not
   * exist.
   */
  public int getUseDefaultValue (String attrName) {
    if (attrName == null) {
      throw new IllegalArgumentException("attrName is null");
    }

    // Without a map, or without an entry for this name, the global setting applies. For example,
    // after setUseDefaultValue(2) and setUseDefaultValue("name", 1), "name" yields the mapped
    // value for 1 and every other field yields 2.
    if(m_useDefaultValueMap == null) {
      return m_useDefaultValue;
    }

    Integer val = (Integer) m_useDefaultValueMap.get(attrName);
    if (val == null) {
      return m_useDefaultValue;
    } else {
      return val.intValue();
    }
  }

  /**
   * Sets useDefaultValue flag for all field names.
   */
  public void setUseDefaultValue (int defaultFlag) {
    if (defaultFlag < 0 || defaultFlag > 2) {
      throw new IllegalArgumentException("defaultFlag out of range");
    }

    m_useDefaultValue = defaultFlag;
  }

  /**
   * Gets current useDefaultValue flag for all fields.
   */
  public int getUseDefaultValue () {
    return m_useDefaultValue;
  }


  /**
   * Get list of states corresponding to list of PDOs or EntityState
   * Returns collection of EntityStates
   *
   * @param entities     Entity collection to get state for.  The entities
   *                     in the collection may be either PDOs or EntityStates.
   *
   * @return a Collection of EntityStates corresponding to the entities in
   * the argument list
   *
   */
  public static Collection getStateCollection (Collection entities, int stateFlag) {
    // Only flag values 0 and 1 are accepted. The range is checked before the null test, so a bad
    // flag throws even when entities is null.
    if (stateFlag < 0 || stateFlag > 1) {
      throw new IllegalArgumentException("Invalid state stateFlag");
    }

    // A null input yields null, not an empty list. An empty input yields an empty list.
    if (entities == null) return null;

    ArrayList result = new ArrayList(entities.size());


    try {
      EntityState state = null;
      Iterator iter = entities.iterator();
      while (iter.hasNext()) {
        // If the element is a PDO, get its state from the PDO

        Object obj = iter.next();
        // A PDO supplies its own state. Any other element must declare getState(int) on its own
        // runtime class, because getDeclaredMethod does not search superclasses. An element that
        // does not, including a null element, ends up in the PDOException below.
        if ( obj instanceof PDO ) {
          state = ((PDO)obj).getState(stateFlag);
        } else {
          // Otherwise, use reflexion to execute getState() on the concrete
          // entity value object directly.

          Class cl = obj.getClass();
          Class[] parmTypes = { int.class };
          Method meth = cl.getDeclaredMethod("getState", parmTypes);
          Object[] args = { new Integer( stateFlag ) };
          state = (EntityState)meth.invoke(obj, args);
        }

        // Results keep the iteration order of the input, one state per element.
        result.add(state);
      }
    } catch ( Exception e ) {
      // Any failure, whether reflection or a PDO error, is rethrown as a PDOException carrying
      // only the message text. The cause object is not attached.
      throw new PDOException( "Error getting state: " + e.toString() );
    }

    return result;
  }

  /**
   * Performs a field-by-field clone of state
   */
  public Object clone () throws CloneNotSupportedException {
    // This is a shallow copy except for m_useDefaultValueMap, which is copied: the Date objects
    // are shared with the original.
    BHAssetState copy = (BHAssetState) super.clone();
    if (m_useDefaultValueMap != null)
      copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
    return copy;
  }

  /**
   * Calculates hash over all fields.
   * Useful for hash maps and such.
   */
  public int hashCode () {
    // The fields are XOR-combined, so equal values in two different fields cancel out. A null
    // field contributes nothing. This hash mixes in exactly the fields that equals compares, which
    // keeps the two consistent.
    int result = m_ignoreNulls ? 0 : 1;

    result ^= m_useDefaultValue;

    if (m_useDefaultValueMap != null) {
      result ^= m_useDefaultValueMap.hashCode();
    }

    if (m_id != null) {
      result ^= m_id.hashCode();
    }

    if (m_type != null) {
      result ^= m_type.hashCode();
    }

    if (m_parentId != null) {
      result ^= m_parentId.hashCode();
    }

    if (m_projectId != null) {
      result ^= m_projectId.hashCode();
    }

    if (m_referencedAssetId != null) {
      result ^= m_referencedAssetId.hashCode();
    }

    if (m_name != null) {
      result ^= m_name.hashCode();
    }

    if (m_creationDate != null) {
      result ^= m_creationDate.hashCode();
    }

    if (m_creationUserId != null) {
      result ^= m_creationUserId.hashCode();
    }

    if (m_modificationDate != null) {
      result ^= m_modificationDate.hashCode();
    }

    if (m_modificationUserId != null) {
      result ^= m_modificationUserId.hashCode();
    }

    if (m_deleted != null) {
      result ^= m_deleted.hashCode();
    }

    if (m_groupId != null) {
      result ^= m_groupId.hashCode();
    }

    if (m_userId != null) {
      result ^= m_userId.hashCode();
    }

    if (m_mimeType != null) {
      result ^= m_mimeType.hashCode();
    }

    if (m_accessRight != null) {
      result ^= m_accessRight.hashCode();
    }

    if (m_settingsId != null) {
      result ^= m_settingsId.hashCode();
    }

    if (m_generation != null) {
      result ^= m_generation.hashCode();
    }

    if (m_headRevisionId != null) {
      result ^= m_headRevisionId.hashCode();
    }

    return result;
  }

  /**
   * Checks value equality for all fields' values, including the primary key.
   * Field values are evaluated using the class's own equals method, which testing
   * for null values on either field, and if both are not null, compares values
   * using equals method, not ==.
   */
  public boolean equals (Object obj) {
    if (obj == this) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    // An exact class match is required, so two subclasses holding identical data are never equal.
    if (this.getClass() != obj.getClass()) {
      return false;
    }

    BHAssetState other = (BHAssetState) obj;

    if (other.m_ignoreNulls != m_ignoreNulls ||
        other.m_useDefaultValue != m_useDefaultValue) {
      return false;
    }

    // A null map and an empty map compare as unequal, while hashCode gives both the same
    // contribution.
    if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
        m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)) {
      return false;
    }

    if ((m_id == null && other.m_id != null) ||
        (m_id != null && !m_id.equals(other.m_id))) {
      return false;
    }

    if ((m_type == null && other.m_type != null) ||
        (m_type != null && !m_type.equals(other.m_type))) {
      return false;
    }

    if ((m_parentId == null && other.m_parentId != null) ||
        (m_parentId != null && !m_parentId.equals(other.m_parentId))) {
      return false;
    }

    if ((m_projectId == null && other.m_projectId != null) ||
        (m_projectId != null && !m_projectId.equals(other.m_projectId))) {
      return false;
    }

    if ((m_referencedAssetId == null && other.m_referencedAssetId != null) ||
        (m_referencedAssetId != null && !m_referencedAssetId.equals(other.m_referencedAssetId))) {
      return false;
    }

    if ((m_name == null && other.m_name != null) ||
        (m_name != null && !m_name.equals(other.m_name))) {
      return false;
    }

    if ((m_creationDate == null && other.m_creationDate != null) ||
        (m_creationDate != null && !m_creationDate.equals(other.m_creationDate))) {
      return false;
    }

    if ((m_creationUserId == null && other.m_creationUserId != null) ||
        (m_creationUserId != null && !m_creationUserId.equals(other.m_creationUserId))) {
      return false;
    }

    if ((m_modificationDate == null && other.m_modificationDate != null) ||
        (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate))) {
      return false;
    }

    if ((m_modificationUserId == null && other.m_modificationUserId != null) ||
        (m_modificationUserId != null && !m_modificationUserId.equals(other.m_modificationUserId))) {
      return false;
    }

    if ((m_deleted == null && other.m_deleted != null) ||
        (m_deleted != null && !m_deleted.equals(other.m_deleted))) {
      return false;
    }

    if ((m_groupId == null && other.m_groupId != null) ||
        (m_groupId != null && !m_groupId.equals(other.m_groupId))) {
      return false;
    }

    if ((m_userId == null && other.m_userId != null) ||
        (m_userId != null && !m_userId.equals(other.m_userId))) {
      return false;
    }

    if ((m_mimeType == null && other.m_mimeType != null) ||
        (m_mimeType != null && !m_mimeType.equals(other.m_mimeType))) {
      return false;
    }

    if ((m_accessRight == null && other.m_accessRight != null) ||
        (m_accessRight != null && !m_accessRight.equals(other.m_accessRight))) {
      return false;
    }

    if ((m_settingsId == null && other.m_settingsId != null) ||
        (m_settingsId != null && !m_settingsId.equals(other.m_settingsId))) {
      return false;
    }

    if ((m_generation == null && other.m_generation != null) ||
        (m_generation != null && !m_generation.equals(other.m_generation))) {
      return false;
    }

    if ((m_headRevisionId == null && other.m_headRevisionId != null) ||
        (m_headRevisionId != null && !m_headRevisionId.equals(other.m_headRevisionId))) {
      return false;
    }

    return true;
  }

  /**
   * Package-private constructor that copies the state of a PDO.
   *
   */
  BHAssetState (PDO pdo, int stateFlag) {
    // This constructor only accepts the concrete BHAssetImpl. Any other PDO is rejected before any
    // field is read.
    if ( !(pdo instanceof BHAssetImpl)) {
      throw new IllegalArgumentException("Entity is incorrect type.");
    }

    BHAssetImpl entity = (BHAssetImpl) pdo;

    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;

    // These getters are boxed here, so id, type, deleted, accessRight and generation are never
    // null in a state copied from a PDO. The remaining fields can carry null through from the
    // entity.
    m_id = new Integer(entity._getId());
    m_type = new Integer(entity._getType());
    m_parentId = entity._getParentId();
    m_projectId = entity._getProjectId();
    m_referencedAssetId = entity._getReferencedAssetId();
    m_name = entity._getName();
    m_creationDate = entity._getCreationDate();
    m_creationUserId = entity._getCreationUserId();
    m_modificationDate = entity._getModificationDate();
    m_modificationUserId = entity._getModificationUserId();
    m_deleted = new Short(entity._getDeleted());
    m_groupId = entity._getGroupId();
    m_userId = entity._getUserId();
    m_mimeType = entity._getMimeType();
    m_accessRight = new Integer(entity._getAccessRight());
    m_settingsId = entity._getSettingsId();
    m_generation = new Integer(entity._getGeneration());
    m_headRevisionId = entity._getHeadRevisionId();
  }


}
