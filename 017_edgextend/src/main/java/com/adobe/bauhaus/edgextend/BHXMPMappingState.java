/*
 * Holds a serializable snapshot of a mapping record (id, schema id, full path, table, column,
 * modification date, generation), plus flags for null handling and default values. States are
 * built either with the public constructors and setters or, inside the package, from a
 * BHXMPMappingImpl entity. getPrimaryKey turns the id into a BHXMPMappingKey, and
 * getStateCollection gathers the states of many entities into one list. equals and hashCode
 * compare every field, the flags and the per-attribute map included.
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

public class BHXMPMappingState implements EntityState, Cloneable, Serializable {
  protected boolean m_ignoreNulls;
  /**
   * Class-wide default flag in 0..2, used for attributes with no entry in the map below.
   */
  protected int m_useDefaultValue;
  /**
   * Per-attribute flag entries keyed by attribute name, created lazily by the first per-attribute
   * set; null means there are no overrides.
   */
  protected HashMap m_useDefaultValueMap;
  protected Integer m_id;
  /**
   * No setter exists: only the entity constructor fills schema id and generation, and the public
   * constructors leave both null.
   */
  protected Integer m_schemaId;
  protected String m_fullPath;
  protected String m_mapTable;
  protected String m_column;
  protected Date m_modificationDate;
  protected Integer m_generation;
  public BHXMPMappingState() {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = null;
    m_schemaId = null;
    m_fullPath = null;
    m_mapTable = null;
    m_column = null;
    m_modificationDate = null;
    m_generation = null;
  }
  public BHXMPMappingState(Integer id, String fullPath, String mapTable, String column, Date modificationDate) {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = id;
    m_schemaId = null;
    m_fullPath = fullPath;
    m_mapTable = mapTable;
    m_column = column;
    m_modificationDate = modificationDate;
    m_generation = null;
  } 
  /**
   * Builds a state carrying only an id, which is enough for getPrimaryKey; every other field stays
   * null.
   */
  public BHXMPMappingState(Integer id) {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = id;
    m_schemaId = null;
    m_fullPath = null;
    m_mapTable = null;
    m_column = null;
    m_modificationDate = null;
    m_generation = null;
  } 
  public Integer getId() {
    return m_id;
  } 
  public void setId(Integer val) {
    m_id = val;
  } 
  public Integer getSchemaId() {
    return m_schemaId;
  } 
  public String getFullPath() {
    return m_fullPath;
  } 
  public void setFullPath(String val) {
    m_fullPath = val;
  } 
  public String getMapTable() {
    return m_mapTable;
  } 
  public void setMapTable(String val) {
    m_mapTable = val;
  } 
  public String getColumn() {
    return m_column;
  } 
  public void setColumn(String val) {
    m_column = val;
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
   * Needs a non-null id, because intValue() on a null m_id throws NullPointerException. A new key
   * object is made on each call, so keys must be compared with equals.
   */
  public Object getPrimaryKey() {
    BHXMPMappingKey keyObj = new BHXMPMappingKey(m_id.intValue());
    return keyObj;
  } 
  public boolean getIgnoreNulls() {
    return m_ignoreNulls;
  } 
  public void setIgnoreNulls(boolean ignoreNulls) {
    m_ignoreNulls = ignoreNulls;
  } 
  /**
   * A null name or a flag outside 0..2 throws before the map is created or changed. The map stores
   * StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag], and repeating a name overwrites its entry.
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
   * Looks up the attribute's entry and falls back to m_useDefaultValue when there is no map or no
   * entry. For example, with class-wide flag 1 and only "column" overridden, "fullPath" returns 1.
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
   * Accepts only state flags 0 and 1 and returns null for a null collection. A PDO element is
   * asked for its state directly; anything else must declare getState(int) on its own class, which
   * is found by getDeclaredMethod and called by reflection. The list keeps iteration order, with
   * one entry per element.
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
        // Every exception in the loop, including a NullPointerException from a null element, is
        // replaced by a PDOException carrying the original's text.
        throw new PDOException("Error getting state: " + e.toString());
      }
    }
  } 
  /**
   * Shallow clone; the default-value map is copied, not shared between copies.
   */
  public Object clone() throws CloneNotSupportedException {
    BHXMPMappingState copy = (BHXMPMappingState) super.clone();
    if (m_useDefaultValueMap != null)
      copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
    return copy;
  } 
  /**
   * XOR of 0 or 1 for ignoreNulls (false gives 1), the class-wide flag and each non-null field's
   * hash. With ignoreNulls false, flag 0 and all fields null, the result is 1. Skipping null
   * fields matches equals, which treats two nulls as equal.
   */
  public int hashCode() {
    int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
    if (m_useDefaultValueMap != null) {
      result ^= m_useDefaultValueMap.hashCode();
    }
    if (m_id != null) {
      result ^= m_id.hashCode();
    }
    if (m_schemaId != null) {
      result ^= m_schemaId.hashCode();
    }
    if (m_fullPath != null) {
      result ^= m_fullPath.hashCode();
    }
    if (m_mapTable != null) {
      result ^= m_mapTable.hashCode();
    }
    if (m_column != null) {
      result ^= m_column.hashCode();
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
   * Only the exact same runtime class can match, so a subclass instance never equals a plain
   * BHXMPMappingState.
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (getClass() != obj.getClass()) {
      return false;
    } else {
      BHXMPMappingState other = (BHXMPMappingState)obj;
      // Fields match when both are null or both are equal; a null map and an empty map do not
      // match.
      return ((m_ignoreNulls == other.m_ignoreNulls) && (m_useDefaultValue == other.m_useDefaultValue) && ((m_useDefaultValueMap == null && other.m_useDefaultValueMap == null) || (m_useDefaultValueMap != null && m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) && ((m_id == null && other.m_id == null) || (m_id != null && m_id.equals(other.m_id))) && ((m_schemaId == null && other.m_schemaId == null) || (m_schemaId != null && m_schemaId.equals(other.m_schemaId))) && ((m_fullPath == null && other.m_fullPath == null) || (m_fullPath != null && m_fullPath.equals(other.m_fullPath))) && ((m_mapTable == null && other.m_mapTable == null) || (m_mapTable != null && m_mapTable.equals(other.m_mapTable))) && ((m_column == null && other.m_column == null) || (m_column != null && m_column.equals(other.m_column))) && ((m_modificationDate == null && other.m_modificationDate == null) || (m_modificationDate != null && m_modificationDate.equals(other.m_modificationDate))) && ((m_generation == null && other.m_generation == null) || (m_generation != null && m_generation.equals(other.m_generation))));
    }
  } 
  /**
   * Copies a live BHXMPMappingImpl's fields through its underscore getters; any other PDO type
   * throws IllegalArgumentException. Flags start at their defaults, and id and generation are
   * wrapped in new Integer objects, so both are non-null on this path.
   */
  BHXMPMappingState(PDO pdo, int stateFlag) {
    if (pdo instanceof BHXMPMappingImpl == false) {
      throw new IllegalArgumentException("Entity is incorrect type.");
    }
    BHXMPMappingImpl entity = (BHXMPMappingImpl)pdo;
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = new Integer(entity._getId());
    m_schemaId = entity._getSchemaId();
    m_fullPath = entity._getFullPath();
    m_mapTable = entity._getMapTable();
    m_column = entity._getColumn();
    m_modificationDate = entity._getModificationDate();
    m_generation = new Integer(entity._getGeneration());
  } 
}
