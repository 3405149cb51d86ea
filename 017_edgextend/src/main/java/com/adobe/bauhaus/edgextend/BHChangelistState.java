/*
 * Holds a detached snapshot of one changelist's fields (id, comment, owner id, submission and
 * modification dates, generation), plus delta settings that say whether null fields are ignored
 * and which default-value mode applies, either class-wide or per attribute. The package-private
 * constructor copies the fields out of a BHChangelistImpl entity, while the public constructors
 * and setters build a state by hand. getPrimaryKey turns the id into a BHChangelistKey. equals and
 * hashCode cover every field, delta settings included, so two snapshots that differ only in
 * ignore-nulls mode are unequal. The static getStateCollection maps a collection of entities to
 * their states.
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

public class BHChangelistState implements EntityState, Cloneable, Serializable
{
  /**
   * Delta flag, false by default; here it is read only through its accessor and by equals and
   * hashCode.
   */
  protected boolean     m_ignoreNulls = false;
  /**
   * Class-wide default-value mode, kept within 0..2 by setUseDefaultValue(int), and returned for
   * any attribute that has no entry of its own.
   */
  protected int         m_useDefaultValue = 0;
  /**
   * Maps an attribute name to its own mode, read back as Integer; stays null until the first
   * per-attribute set, which getUseDefaultValue(String) treats as having no overrides.
   */
  protected HashMap     m_useDefaultValueMap = null;

  protected Integer     m_id = null;
  protected String      m_comment = null;
  /**
   * This class has no setter for the owner id or the generation; these two are filled only by the
   * constructor that copies from an entity, and stay null otherwise.
   */
  protected Integer     m_ownerId = null;
  protected Date        m_submissionDate = null;
  protected Date        m_modificationDate = null;
  protected Integer     m_generation = null;


  //============================================================================
  //================ Constructors ==============================================
  //============================================================================

  public BHChangelistState() {
  }

  /**
   * Leaves owner id and generation null and the delta settings at their defaults.
   */
  public BHChangelistState(
      Integer id,
      String comment,
      Date submissionDate,
      Date modificationDate
  ) {
    m_id = id;
    m_comment = comment;
    m_submissionDate = submissionDate;
    m_modificationDate = modificationDate;
  }

  public BHChangelistState(
      Integer id,
      String comment,
      Date submissionDate
  ) {
    m_id = id;
    m_comment = comment;
    m_submissionDate = submissionDate;
  }

  //============================================================================
  //================ Getters and setters =======================================
  //============================================================================

  public Integer getId() {
    return m_id;
  }

  public void setId(Integer val) {
    m_id = val;
  }

  public String getComment() {
    return m_comment;
  }

  public void setComment(String val) {
    m_comment = val;
  }

  public Integer getOwnerId() {
    return m_ownerId;
  }

  public Date getSubmissionDate() {
    return m_submissionDate;
  }

  public void setSubmissionDate(Date val) {
    m_submissionDate = val;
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



  //============================================================================
  //================ PDO Identity ==============================================
  //============================================================================
  public Object getPrimaryKey()
  {
    // A new key is built on each call, and a null id is passed through as is.
    return new BHChangelistKey(
      m_id
      );
  }

  //============================================================================
  //================ Delta Pattern Support =====================================
  //============================================================================

  public boolean getIgnoreNulls() {
    return m_ignoreNulls;
  }

  public void setIgnoreNulls(boolean ignoreNulls) {
    m_ignoreNulls = ignoreNulls;
  }

  /**
   * Rejects a null name or a flag outside 0..2, then stores the StateFlags table entry at that
   * flag index rather than the flag itself, replacing any earlier entry for the same name.
   */
  public void setUseDefaultValue(String attrName, int defaultFlag) {
    if (attrName == null)
      throw new IllegalArgumentException("attrName is null");
    if (defaultFlag < 0 || defaultFlag > 2)
      throw new IllegalArgumentException("defaultFlag out of range");
    if (m_useDefaultValueMap == null)
      m_useDefaultValueMap = new HashMap();
    m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
  }

  /**
   * Falls back to the class-wide mode both when no map exists yet and when the name has no entry;
   * for example, after setUseDefaultValue(2) and no per-attribute calls, any name returns 2.
   */
  public int getUseDefaultValue(String attrName) {
    if (attrName == null)
      throw new IllegalArgumentException("attrName is null");
    if (m_useDefaultValueMap == null)
      return m_useDefaultValue;
    Integer val = (Integer) m_useDefaultValueMap.get(attrName);
    if (val == null)
      return m_useDefaultValue;
    return val.intValue();
  }

  public void setUseDefaultValue(int defaultFlag) {
    if (defaultFlag < 0 || defaultFlag > 2)
      throw new IllegalArgumentException("defaultFlag out of range");
    m_useDefaultValue = defaultFlag;
  }

  public int getUseDefaultValue() {
    return m_useDefaultValue;
  }

  /**
   * Builds a list of the same size and order as the input, one state per element; only flags 0 and
   * 1 pass, and a null collection gives null rather than an empty list.
   */
  static public Collection getStateCollection(Collection entities, int stateFlag) {
    if (stateFlag < 0 || stateFlag > 1)
      throw new IllegalArgumentException("Invalid state stateFlag");
    if (entities == null)
      return null;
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
          // Non-PDO elements are asked reflectively for getState(int); getDeclaredMethod finds it
          // only when it is declared on the element's own class, not inherited, and any failure
          // here, a null element included, is wrapped below.
          Class cl = obj.getClass();
          Class[] parmTypes = {Integer.TYPE};
          Method meth = cl.getDeclaredMethod("getState", parmTypes);
          Object[] args = {new Integer(stateFlag)};
          state = (EntityState)meth.invoke(obj, args);
        }
        result.add(state);
      }
    } catch (Exception e) {
      // Every checked or runtime failure in the loop becomes a PDOException carrying only the
      // cause's text, and no partial list is returned.
      throw new PDOException("Error getting state: " + e.toString());
    }
    return result;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    // A shallow copy: the clone shares the Date objects with the original; the default-value map
    // is copied.
    BHChangelistState copy = (BHChangelistState) super.clone();
    if (m_useDefaultValueMap != null)
      copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
    return copy;
  }

  public int hashCode()
  {
    // Starts at 1 when nulls are not ignored and at 0 when they are, then XORs in the default mode
    // and the hash of each non-null field, the same fields that equals compares.
    int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
    if (m_useDefaultValueMap != null) result ^= m_useDefaultValueMap.hashCode();

    if (m_id != null) result ^= m_id.hashCode();
    if (m_comment != null) result ^= m_comment.hashCode();
    if (m_ownerId != null) result ^= m_ownerId.hashCode();
    if (m_submissionDate != null) result ^= m_submissionDate.hashCode();
    if (m_modificationDate != null) result ^= m_modificationDate.hashCode();
    if (m_generation != null) result ^= m_generation.hashCode();
    return result;
  }

  public boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    BHChangelistState other = (BHChangelistState) obj;
    if (m_ignoreNulls != other.m_ignoreNulls
      || m_useDefaultValue != other.m_useDefaultValue
    ) {
      return false;
    }

    // Each field pair counts as equal when both sides are null or when this side's equals accepts
    // the other; a null here against a non-null there, or the reverse, gives false.
    if (
      m_useDefaultValueMap == null &&
      other.m_useDefaultValueMap != null
    ) {
      return false;
    }
    if (
      m_useDefaultValueMap != null &&
      !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)
    ) {
      return false;
    }
    if (m_id == null && other.m_id != null)
      return false;
    if (m_id != null && !m_id.equals(other.m_id))
      return false;
    if (m_comment == null && other.m_comment != null)
      return false;
    if (m_comment != null && !m_comment.equals(other.m_comment))
      return false;
    if (m_ownerId == null && other.m_ownerId != null)
      return false;
    if (m_ownerId != null && !m_ownerId.equals(other.m_ownerId))
      return false;
    if (m_submissionDate == null && other.m_submissionDate != null)
      return false;
    if (m_submissionDate != null && !m_submissionDate.equals(other.m_submissionDate))
      return false;
    if (m_modificationDate == null && other.m_modificationDate != null)
      return false;
    if (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate))
      return false;
    if (m_generation == null && other.m_generation != null)
      return false;
    if (m_generation != null && !m_generation.equals(other.m_generation))
      return false;
    return true;
  }

  //============================================================================
  //================ Constructor to get a state of an entity ===================
  //============================================================================

  BHChangelistState(PDO pdo, int stateFlag) {
    // pdo type must be compatible with this state type
    if (!(pdo instanceof BHChangelistImpl)) {
      throw new IllegalArgumentException("Entity is incorrect type.");
    }
    // Copies the entity's current values, wrapping id and generation in new Integer objects, and
    // resets the delta settings to their defaults, so the result is a full snapshot with nulls not
    // ignored.
    BHChangelistImpl entity = (BHChangelistImpl) pdo;
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = new Integer(entity._getId());
    m_comment = entity._getComment();
    m_ownerId = entity._getOwnerId();
    m_submissionDate = entity._getSubmissionDate();
    m_modificationDate = entity._getModificationDate();
    m_generation = new Integer(entity._getGeneration());
  }

}
