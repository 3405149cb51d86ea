/*
 * Holds a serializable snapshot of an element record's fields (id, name, prefix, namespace,
 * description, inhtype, modification date, generation), plus flags for null handling and default
 * values. A state is filled in one of two ways: through the public constructors and setters, or,
 * inside the package, from a BHXMPElementImpl entity by copying its underscore getters.
 * getStateCollection turns a collection of entities into a list of their states. equals and
 * hashCode cover every field, including the flags and the per-attribute map, so two states match
 * only when all of them match.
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

public abstract class BHXMPElementState implements EntityState, Cloneable, Serializable {
  protected boolean m_ignoreNulls;
  /**
   * Class-wide default-value flag, kept in 0..2 by setUseDefaultValue(int). It applies to any
   * attribute that has no entry in m_useDefaultValueMap.
   */
  protected int m_useDefaultValue;
  /**
   * Per-attribute overrides keyed by attribute name. It stays null until the first
   * setUseDefaultValue(String, int) call, and getUseDefaultValue(String) treats null as having no
   * overrides.
   */
  protected HashMap m_useDefaultValueMap;
  protected Integer m_id;
  protected String m_name;
  protected String m_prefix;
  protected String m_namespace;
  protected String m_description;
  protected Integer m_inhtype;
  protected Date m_modificationDate;
  /**
   * Has no public setter: the public constructors leave it null, and only the package constructor
   * from an entity fills it.
   */
  protected Integer m_generation;
  public BHXMPElementState() {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = null;
    m_name = null;
    m_prefix = null;
    m_namespace = null;
    m_description = null;
    m_inhtype = null;
    m_modificationDate = null;
    m_generation = null;
  }
  public BHXMPElementState(Integer id, String name, String prefix, String namespace, String description, Integer inhtype, Date modificationDate) {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = id;
    m_name = name;
    m_prefix = prefix;
    m_namespace = namespace;
    m_description = description;
    m_inhtype = inhtype;
    m_modificationDate = modificationDate;
    m_generation = null;
  } 
  public Integer getId() {
    return m_id;
  } 
  public void setId(Integer val) {
    m_id = val;
  } 
  public String getName() {
    return m_name;
  } 
  public void setName(String val) {
    m_name = val;
  } 
  public String getPrefix() {
    return m_prefix;
  } 
  public void setPrefix(String val) {
    m_prefix = val;
  } 
  public String getNamespace() {
    return m_namespace;
  } 
  public void setNamespace(String val) {
    m_namespace = val;
  } 
  public String getDescription() {
    return m_description;
  } 
  public void setDescription(String val) {
    m_description = val;
  } 
  public Integer getInhtype() {
    return m_inhtype;
  } 
  public void setInhtype(Integer val) {
    m_inhtype = val;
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
   * Always throws UnsupportedOperationException here, so no key can be derived from this state.
   */
  public Object getPrimaryKey() {
    throw new UnsupportedOperationException("getPrimaryKey() method not supported for non-concrete classes");
  } 
  public boolean getIgnoreNulls() {
    return m_ignoreNulls;
  } 
  public void setIgnoreNulls(boolean ignoreNulls) {
    m_ignoreNulls = ignoreNulls;
  } 
  /**
   * Rejects a null name or a flag outside 0..2 before touching the map, so a failed call leaves
   * the state unchanged. The stored value is the entry at index defaultFlag of
   * StateFlags.USE_DEFAULT_VALUE_MAP, not the flag itself. A second call for the same name
   * replaces the first.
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
   * An entry for the attribute wins; otherwise the class-wide flag is returned. For example, after
   * setUseDefaultValue(2) and setUseDefaultValue("name", 0), a lookup of "name" returns the table
   * entry stored for index 0, while "prefix" returns 2.
   */
  public int getUseDefaultValue(String attrName) {
    if (attrName == null) {
      throw new IllegalArgumentException("attrName is null");
    }
    if (m_useDefaultValueMap == null) {
      return m_useDefaultValue;
    } else {
      Integer val = (Integer)m_useDefaultValueMap.get(attrName);
      return (val == null) ? m_useDefaultValue : val.intValue();
    }
  } 
  /**
   * Unlike the per-attribute setter, this stores the flag itself rather than a table entry.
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
   * Only state flags 0 and 1 pass, and a null collection yields null rather than an empty list.
   * Each element yields exactly one entry, in iteration order. PDO elements are asked directly;
   * other objects need a getState(int) declared on their own class, since getDeclaredMethod
   * ignores inherited methods.
   */
  public static Collection getStateCollection(Collection entities, int stateFlag) {
    if (stateFlag < 0 || stateFlag > 1) {
      throw new IllegalArgumentException("Invalid state stateFlag");
    }
    if (entities == null) {
      return null;
    } else {
      ArrayList result = new ArrayList(entities.size());
      try {
        Iterator iter = entities.iterator();
        EntityState state = null;
        Object obj = null;
        Class cl = null;
        Class parmTypes[] = null;
        Method meth = null;
        Object args[] = null;
        while (iter.hasNext()) {
          obj = iter.next();
          if (obj instanceof PDO) {
            state = ((PDO)obj).getState(stateFlag);
          } else {
            cl = obj.getClass();
            parmTypes = new Class[] {int.class};
            meth = cl.getDeclaredMethod("getState", parmTypes);
            args = new Object[] {new Integer(stateFlag)};
            state = (EntityState)meth.invoke(obj, args);
          }
          result.add(state);
        }
        return result;
      }
      catch (Exception e) {
        // Every failure is rethrown as a PDOException carrying only the original exception's text.
        // This covers a null element, a missing getState(int) and an exception thrown by getState
        // itself.
        throw new PDOException("Error getting state: " + e.toString());
      }
    }
  } 
  /**
   * Shallow copy except for m_useDefaultValueMap, which is copied, so a per-attribute change on
   * one copy does not show in the other.
   */
  public Object clone() throws CloneNotSupportedException {
    BHXMPElementState copy = (BHXMPElementState) super.clone();
    if (m_useDefaultValueMap != null)
      copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
    return copy;
  } 
  /**
   * Starts from 0 or 1 for ignoreNulls (true gives 0), XORed with the class-wide flag, then XORs
   * in the hash of every non-null field. For example, ignoreNulls false and flag 1 give 1 ^ 1 = 0
   * before any fields. Null fields add nothing, which keeps the hash consistent with equals.
   */
  public int hashCode() {
    int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
    if (m_useDefaultValueMap != null) {
      result ^= m_useDefaultValueMap.hashCode();
    }
    if (m_id != null) {
      result ^= m_id.hashCode();
    }
    if (m_name != null) {
      result ^= m_name.hashCode();
    }
    if (m_prefix != null) {
      result ^= m_prefix.hashCode();
    }
    if (m_namespace != null) {
      result ^= m_namespace.hashCode();
    }
    if (m_description != null) {
      result ^= m_description.hashCode();
    }
    if (m_inhtype != null) {
      result ^= m_inhtype.hashCode();
    }
    if (m_modificationDate != null) {
      result ^= m_modificationDate.hashCode();
    }
    if (m_generation != null) {
      result ^= m_generation.hashCode();
    }
    return result;
  } 
  /**
   * Requires the exact same runtime class, so instances of different subclasses never compare
   * equal, even with identical fields.
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (getClass() != obj.getClass()) {
      return false;
    } else {
      BHXMPElementState other = (BHXMPElementState)obj;
      // Each field pair matches when both are null or both are equal. The map is compared as a
      // whole, so a state with an empty map differs from one with a null map.
      return ((m_ignoreNulls == other.m_ignoreNulls) && (m_useDefaultValue == other.m_useDefaultValue) && ((m_useDefaultValueMap == null && other.m_useDefaultValueMap == null) || (m_useDefaultValueMap != null && m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) && ((m_id == null && other.m_id == null) || (m_id != null && m_id.equals(other.m_id))) && ((m_name == null && other.m_name == null) || (m_name != null && m_name.equals(other.m_name))) && ((m_prefix == null && other.m_prefix == null) || (m_prefix != null && m_prefix.equals(other.m_prefix))) && ((m_namespace == null && other.m_namespace == null) || (m_namespace != null && m_namespace.equals(other.m_namespace))) && ((m_description == null && other.m_description == null) || (m_description != null && m_description.equals(other.m_description))) && ((m_inhtype == null && other.m_inhtype == null) || (m_inhtype != null && m_inhtype.equals(other.m_inhtype))) && ((m_modificationDate == null && other.m_modificationDate == null) || (m_modificationDate != null && m_modificationDate.equals(other.m_modificationDate))) && ((m_generation == null && other.m_generation == null) || (m_generation != null && m_generation.equals(other.m_generation))));
    }
  } 
  /**
   * Package-level constructor that snapshots a live entity; any PDO that is not a BHXMPElementImpl
   * is rejected with IllegalArgumentException. The flags reset to their defaults instead of coming
   * from the entity.
   */
  BHXMPElementState(PDO pdo, int stateFlag) {
    if (pdo instanceof BHXMPElementImpl == false) {
      throw new IllegalArgumentException("Entity is incorrect type.");
    }
    BHXMPElementImpl entity = (BHXMPElementImpl)pdo;
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    // Id and generation are wrapped in new Integer objects here, so unlike the public constructors
    // this path always sets both to non-null values.
    m_id = new Integer(entity._getId());
    m_name = entity._getName();
    m_prefix = entity._getPrefix();
    m_namespace = entity._getNamespace();
    m_description = entity._getDescription();
    m_inhtype = entity._getInhtype();
    m_modificationDate = entity._getModificationDate();
    m_generation = new Integer(entity._getGeneration());
  } 
}
