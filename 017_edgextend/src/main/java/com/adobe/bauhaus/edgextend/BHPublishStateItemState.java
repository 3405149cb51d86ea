/*
 * Holds a serializable snapshot of one BHPublishStateItem's column values, apart from any live
 * entity. Values are boxed so that null can mark an unset column. The public constructors fill a
 * subset of columns and leave the rest null, while the package-level constructor copies every
 * column from a BHPublishStateItemImpl. Alongside the data it carries persistence flags: an
 * ignore-nulls switch and a default-value flag in the range 0 to 2, with optional per-attribute
 * overrides. getStateCollection turns a collection of entities into a list of these snapshots.
 * equals and hashCode cover both the flags and all eleven data fields.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * State class for BHPublishStateItem.
 */
public class BHPublishStateItemState implements EntityState, Cloneable, Serializable {
  /**
   * Starts false in every constructor shown; equals and hashCode include it, so two states with
   * the same data but different settings are not equal.
   */
  protected boolean m_ignoreNulls;
  /**
   * Default-value flag applied to any attribute that has no entry in m_useDefaultValueMap;
   * setUseDefaultValue(int) keeps it between 0 and 2.
   */
  protected int m_useDefaultValue;
  /**
   * Per-attribute default-value flags keyed by attribute name; it stays null until the first
   * setUseDefaultValue(String, int) call, and while it is null every attribute uses
   * m_useDefaultValue.
   */
  protected HashMap m_useDefaultValueMap;
  
            
  /**
   * Boxed types let null mean the column has no value in this snapshot; getPrimaryKey needs m_id
   * to be non-null because it unboxes it.
   */
  protected Integer m_id;
            
  protected Integer m_projectToPublishServerId;
            
  protected Integer m_assetVersionId;
            
  protected java.util.Date m_assetVersionModificationDate;
            
  protected String m_assetVersionUrl;
            
  protected String m_deployFileContent;
            
  protected String m_deployUrl;
            
  protected Integer m_deployCommand;
            
  protected Integer m_deployState;
            
  protected java.util.Date m_modificationDate;
            
  /**
   * Filled only by the package-level constructor from an entity; the public constructors shown
   * leave it null.
   */
  protected Integer m_generation;
            
  
  /**
   * Constructs a BHPublishStateItemState object.
   */
  public BHPublishStateItemState() {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
                        
    m_id = null;
                        
    m_projectToPublishServerId = null;
                        
    m_assetVersionId = null;
                        
    m_assetVersionModificationDate = null;
                        
    m_assetVersionUrl = null;
                        
    m_deployFileContent = null;
                        
    m_deployUrl = null;
                        
    m_deployCommand = null;
                        
    m_deployState = null;
                        
    m_modificationDate = null;
                        
    m_generation = null;
                    }
        
  /**
   * Constructs a BHPublishStateItemState object.
   */
  public BHPublishStateItemState(Integer id, java.util.Date asset_version_modification_date, String asset_version_url, String deploy_file_content, String deploy_url, Integer deploy_command, Integer deploy_state, java.util.Date modification_date) {
    // Fills the supplied columns and leaves projectToPublishServerId, assetVersionId and
    // generation null.
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
                        
    m_id = id;
                        
    m_projectToPublishServerId = null;
                        
    m_assetVersionId = null;
                        
    m_assetVersionModificationDate = asset_version_modification_date;
                        
    m_assetVersionUrl = asset_version_url;
                        
    m_deployFileContent = deploy_file_content;
                        
    m_deployUrl = deploy_url;
                        
    m_deployCommand = deploy_command;
                        
    m_deployState = deploy_state;
                        
    m_modificationDate = modification_date;
                        
    m_generation = null;
}
  
  /**
   * Constructs a BHPublishStateItemState object.
   */
  public BHPublishStateItemState(Integer id, java.util.Date asset_version_modification_date, String asset_version_url, Integer deploy_command, Integer deploy_state, java.util.Date modification_date) {
    // Like the eight-argument constructor but without deploy file content and deploy URL. Those
    // two therefore stay null, along with projectToPublishServerId, assetVersionId and generation.
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
                        
    m_id = id;
                        
    m_assetVersionModificationDate = asset_version_modification_date;
                        
    m_assetVersionUrl = asset_version_url;
                        
    m_deployCommand = deploy_command;
                        
    m_deployState = deploy_state;
                        
    m_modificationDate = modification_date;
                        
    m_projectToPublishServerId = null;
                        
    m_assetVersionId = null;
                        
    m_deployFileContent = null;
                        
    m_deployUrl = null;
                        
    m_generation = null;
}
  
  /**
   * Copies every column from a BHPublishStateItemImpl through its underscore-prefixed accessors.
   * Any other PDO type is rejected with IllegalArgumentException before any data field is set.
   */
  BHPublishStateItemState(PDO pdo, int stateFlag) {
    /* Check that the PDO is of the Impl type */
    if (!(pdo instanceof BHPublishStateItemImpl)) {
      throw new IllegalArgumentException("Entity is incorrect type.");
    }
    
    BHPublishStateItemImpl entity = (BHPublishStateItemImpl) pdo;
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
                // Id, deploy command, deploy state and generation are wrapped with new Integer, so
                // these four are never null in a snapshot taken from an entity. The other columns
                // are copied as returned and may be null.
                m_id = new Integer(entity._getId());
                            m_projectToPublishServerId = entity._getProjectToPublishServerId();
                            m_assetVersionId = entity._getAssetVersionId();
                            m_assetVersionModificationDate = entity._getAssetVersionModificationDate();
                            m_assetVersionUrl = entity._getAssetVersionUrl();
                            m_deployFileContent = entity._getDeployFileContent();
                            m_deployUrl = entity._getDeployUrl();
                m_deployCommand = new Integer(entity._getDeployCommand());
                m_deployState = new Integer(entity._getDeployState());
                            m_modificationDate = entity._getModificationDate();
                m_generation = new Integer(entity._getGeneration());
    }

  public Integer getId() {
    return m_id;
  }
  
        public void setId(Integer val) {
            m_id = val;
        }
      public Integer getProjectToPublishServerId() {
    return m_projectToPublishServerId;
  }
        public Integer getAssetVersionId() {
    return m_assetVersionId;
  }
        public java.util.Date getAssetVersionModificationDate() {
    return m_assetVersionModificationDate;
  }
        
        public void setAssetVersionModificationDate(java.util.Date val) {
            m_assetVersionModificationDate = val;
        }
      public String getAssetVersionUrl() {
    return m_assetVersionUrl;
  }
        
        public void setAssetVersionUrl(String val) {
            m_assetVersionUrl = val;
        }
      public String getDeployFileContent() {
    return m_deployFileContent;
  }
        
        public void setDeployFileContent(String val) {
            m_deployFileContent = val;
        }
      public String getDeployUrl() {
    return m_deployUrl;
  }
        
        public void setDeployUrl(String val) {
            m_deployUrl = val;
        }
      public Integer getDeployCommand() {
    return m_deployCommand;
  }
        
        public void setDeployCommand(Integer val) {
            m_deployCommand = val;
        }
      public Integer getDeployState() {
    return m_deployState;
  }
        
        public void setDeployState(Integer val) {
            m_deployState = val;
        }
      public java.util.Date getModificationDate() {
    return m_modificationDate;
  }
        
        public void setModificationDate(java.util.Date val) {
            m_modificationDate = val;
        }
      public Integer getGeneration() {
    return m_generation;
  }
        
      
  /**
   * Unboxes m_id into the key's int, so m_id must be set first or the call throws
   * NullPointerException.
   */
  public Object getPrimaryKey() {
    return new BHPublishStateItemKey(m_id);
  }
  
  public boolean getIgnoreNulls() {
    return m_ignoreNulls;
  }
  
  public void setIgnoreNulls(boolean ignoreNulls) {
    m_ignoreNulls = ignoreNulls;
  }

  
  /**
   * Rejects a null name and flags outside 0 to 2, and creates the map on first use. It stores the
   * StateFlags.USE_DEFAULT_VALUE_MAP entry for the flag rather than the flag itself. A repeated
   * name replaces the earlier entry.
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
   * Returns the per-attribute entry when one exists, otherwise the state-wide flag; for example,
   * with m_useDefaultValue 1 and no map, any attribute name gives 1.
   */
  public int getUseDefaultValue(String attrName) {
    if (attrName == null) {
      throw new IllegalArgumentException("attrName is null");
    }
    if (m_useDefaultValueMap == null) {
      return m_useDefaultValue;
    }
    // Entries are read back as Integer, so the StateFlags.USE_DEFAULT_VALUE_MAP values stored by
    // the setter must be Integer objects.
    Integer val = (Integer) m_useDefaultValueMap.get(attrName);
    if (val == null) {
      return m_useDefaultValue;
    }
    return val.intValue();
  }
  
  
  /**
   * Changes only the fallback; per-attribute entries already in the map keep overriding it.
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
   * Builds a list of snapshots in the iteration order of entities, preallocated to its size. Only
   * stateFlag 0 or 1 is accepted; a null collection yields null and an empty one yields an empty
   * list.
   */
  public static Collection getStateCollection(Collection entities, int stateFlag) {
    
    /* stateFlag validation */
    if (stateFlag < 0 || stateFlag > 1) {
      throw new IllegalArgumentException("Invalid state stateFlag");
    }
    if (entities == null) {
      return null;
    }
    ArrayList result = new ArrayList(entities.size());
    try {
      Iterator iter = entities.iterator();
      EntityState state = null;
      while (iter.hasNext()) {
        Object obj = iter.next();
        // PDO elements are asked directly. Any other object must itself declare getState(int),
        // because getDeclaredMethod does not see inherited methods, and whatever that method
        // returns is cast to EntityState.
        if (obj instanceof PDO) {
          state = ((PDO) obj).getState(stateFlag);
        } else {
          Class cl = obj.getClass();
          Class[] parmTypes = new Class[]{int.class};
          java.lang.reflect.Method meth = cl.getDeclaredMethod("getState", parmTypes);
          Object[] args = new Object[]{new Integer(stateFlag)};
          state = (EntityState) meth.invoke(obj, args);
        }
        result.add(state);
      }
    } catch (Exception e) {
      throw new PDOException("Error getting state: " + e.toString());
    }
    return result;
  }
  
  /**
   * Shallow copy: the clone shares the same Date instances; the default-value map is copied.
   */
  public Object clone() throws CloneNotSupportedException {
    BHPublishStateItemState copy = (BHPublishStateItemState) super.clone();
    // Copying the map keeps setUseDefaultValue calls on the copy from changing the original's
    // per-attribute flags; the map's keys and values are still shared.
    if (m_useDefaultValueMap != null)
      copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
    return copy;
  }
  
  /**
   * XORs a base value built from the two flags with the hash of the map and of each non-null
   * field, so it uses the same data as equals and equal states hash alike. Example: ignoreNulls
   * false gives 1, a default flag of 0 leaves 1, and an m_id of 5 as the only set field gives 1 ^
   * 5 = 4.
   */
  public int hashCode() {
    int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
    if (m_useDefaultValueMap != null) {
      result ^= m_useDefaultValueMap.hashCode();
    }
    
            if (m_id != null) {
          result ^= m_id.hashCode();
        }
              if (m_projectToPublishServerId != null) {
          result ^= m_projectToPublishServerId.hashCode();
        }
              if (m_assetVersionId != null) {
          result ^= m_assetVersionId.hashCode();
        }
              if (m_assetVersionModificationDate != null) {
          result ^= m_assetVersionModificationDate.hashCode();
        }
              if (m_assetVersionUrl != null) {
          result ^= m_assetVersionUrl.hashCode();
        }
              if (m_deployFileContent != null) {
          result ^= m_deployFileContent.hashCode();
        }
              if (m_deployUrl != null) {
          result ^= m_deployUrl.hashCode();
        }
              if (m_deployCommand != null) {
          result ^= m_deployCommand.hashCode();
        }
              if (m_deployState != null) {
          result ^= m_deployState.hashCode();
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
   * Requires exactly the same class, then compares the flags, the map and each field in turn. Two
   * nulls count as equal, and null against a value counts as different.
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    BHPublishStateItemState other = (BHPublishStateItemState) obj;
    // A null map and an empty map count as different here, although both leave hashCode unchanged.
    if (m_ignoreNulls != other.m_ignoreNulls ||
      m_useDefaultValue != other.m_useDefaultValue ||
      ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
      (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))) {
      return false;
    }
                            if ((m_id == null && other.m_id != null) ||
        (m_id != null && !m_id.equals(other.m_id))) {
      return false;
    }
                if ((m_projectToPublishServerId == null && other.m_projectToPublishServerId != null) ||
        (m_projectToPublishServerId != null && !m_projectToPublishServerId.equals(other.m_projectToPublishServerId))) {
      return false;
    }
                if ((m_assetVersionId == null && other.m_assetVersionId != null) ||
        (m_assetVersionId != null && !m_assetVersionId.equals(other.m_assetVersionId))) {
      return false;
    }
                if ((m_assetVersionModificationDate == null && other.m_assetVersionModificationDate != null) ||
        (m_assetVersionModificationDate != null && !m_assetVersionModificationDate.equals(other.m_assetVersionModificationDate))) {
      return false;
    }
                if ((m_assetVersionUrl == null && other.m_assetVersionUrl != null) ||
        (m_assetVersionUrl != null && !m_assetVersionUrl.equals(other.m_assetVersionUrl))) {
      return false;
    }
                if ((m_deployFileContent == null && other.m_deployFileContent != null) ||
        (m_deployFileContent != null && !m_deployFileContent.equals(other.m_deployFileContent))) {
      return false;
    }
                if ((m_deployUrl == null && other.m_deployUrl != null) ||
        (m_deployUrl != null && !m_deployUrl.equals(other.m_deployUrl))) {
      return false;
    }
                if ((m_deployCommand == null && other.m_deployCommand != null) ||
        (m_deployCommand != null && !m_deployCommand.equals(other.m_deployCommand))) {
      return false;
    }
                if ((m_deployState == null && other.m_deployState != null) ||
        (m_deployState != null && !m_deployState.equals(other.m_deployState))) {
      return false;
    }
                if ((m_modificationDate == null && other.m_modificationDate != null) ||
        (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate))) {
      return false;
    }
                if ((m_generation == null && other.m_generation != null) ||
        (m_generation != null && !m_generation.equals(other.m_generation))) {
      return false;
    }
      
    return true;
  }
  
}
