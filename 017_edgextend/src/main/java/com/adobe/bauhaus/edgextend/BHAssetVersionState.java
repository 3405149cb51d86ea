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

/** State of an object */
public class BHAssetVersionState implements EntityState, Cloneable, Serializable {
    /**
     * When set, null values in this state are meant to be skipped rather than applied; every
     * constructor starts it as false.
     */
    protected boolean m_ignoreNulls;
    /**
     * Whole-state default-value flag, kept in the range 0 to 2; a per-attribute entry in the map
     * below overrides it.
     */
    protected int m_useDefaultValue;
    /**
     * Created lazily on the first per-attribute flag, so null simply means no attribute has its
     * own flag.
     */
    protected HashMap m_useDefaultValueMap;
    protected Integer m_id;
    protected Integer m_assetId;
    protected Integer m_version;
    protected String m_physicalLoc;
    protected Date m_creationDate;
    protected Date m_modificationDate;
    protected Integer m_modificationUserId;
    protected Short m_deleted;
    protected Integer m_changelistId;
    protected Integer m_contentSize;
    protected Integer m_generation;



    /**
    * Default constructor. Initializes the instance variables
    * to null.
    */
    public BHAssetVersionState() {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = null;
        m_assetId = null;
        m_version = null;
        m_physicalLoc = null;
        m_creationDate = null;
        m_modificationDate = null;
        m_modificationUserId = null;
        m_deleted = null;
        m_changelistId = null;
        m_contentSize = null;
        m_generation = null;
    }

    /**
    * Constructor accepting most of the properties. The asset id,
    * changelist id and generation are left null.
    *
    * @param id The initial value for property.
    * @param version The initial value for property.
    * @param physicalLoc The initial value for property.
    * @param creationDate The initial value for property.
    * @param modificationDate The initial value for property.
    * @param modificationUserId The initial value for property.
    * @param deleted The initial value for property.
    * @param contentSize The initial value for property.
    */
    public BHAssetVersionState(Integer id, Integer version, String physicalLoc, Date creationDate, Date modificationDate, Integer modificationUserId, Short deleted, Integer contentSize) {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        // The asset id, changelist id and generation have no setters, so a state built here keeps
        // them null unless it is built from a PDO.
        m_assetId = null;
        m_version = version;
        m_physicalLoc = physicalLoc;
        m_creationDate = creationDate;
        m_modificationDate = modificationDate;
        m_modificationUserId = modificationUserId;
        m_deleted = deleted;
        m_changelistId = null;
        m_contentSize = contentSize;
        m_generation = null;
    }

    /**
    * Constructor accepting the id, version and deleted properties.
    * All other properties are left null.
    *
    * @param id The initial value for property.
    * @param version The initial value for property.
    * @param deleted The initial value for property.
    */
    public BHAssetVersionState(Integer id, Integer version, Short deleted) {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_version = version;
        m_deleted = deleted;
        m_assetId = null;
        m_physicalLoc = null;
        m_creationDate = null;
        m_modificationDate = null;
        m_modificationUserId = null;
        m_changelistId = null;
        m_contentSize = null;
        m_generation = null;
    }

    /**
    * Gets the value of the <code>id</code> property.
    */
    public Integer getId() {
        return m_id;
    }

    /**
    * Sets the value of the id property.
    *
    * @param val The new property value.
    */
    public void setId(Integer val) {
        m_id = val;
    }

    /**
    * Gets the value of the <code>assetId</code> property.
    */
    public Integer getAssetId() {
        return m_assetId;
    }

    /**
    * Gets the value of the <code>version</code> property.
    */
    public Integer getVersion() {
        return m_version;
    }

    /**
    * Sets the value of the version property.
    *
    * @param val The new property value.
    */
    public void setVersion(Integer val) {
        m_version = val;
    }

    /**
    * Gets the value of the <code>physicalLoc</code> property.
    */
    public String getPhysicalLoc() {
        return m_physicalLoc;
    }

    /**
    * Sets the value of the physicalLoc property.
    *
    * @param val The new property value.
    */
    public void setPhysicalLoc(String val) {
        m_physicalLoc = val;
    }

    /**
    * Gets the value of the <code>creationDate</code> property.
    */
    public Date getCreationDate() {
        return m_creationDate;
    }

    /**
    * Sets the value of the creationDate property.
    *
    * @param val The new property value.
    */
    public void setCreationDate(Date val) {
        m_creationDate = val;
    }

    /**
    * Gets the value of the <code>modificationDate</code> property.
    */
    public Date getModificationDate() {
        return m_modificationDate;
    }

    /**
    * Sets the value of the modificationDate property.
    *
    * @param val The new property value.
    */
    public void setModificationDate(Date val) {
        m_modificationDate = val;
    }

    /**
    * Gets the value of the <code>modificationUserId</code> property.
    */
    public Integer getModificationUserId() {
        return m_modificationUserId;
    }

    /**
    * Sets the value of the modificationUserId property.
    *
    * @param val The new property value.
    */
    public void setModificationUserId(Integer val) {
        m_modificationUserId = val;
    }

    /**
    * Gets the value of the <code>deleted</code> property.
    */
    public Short getDeleted() {
        return m_deleted;
    }

    /**
    * Sets the value of the deleted property.
    *
    * @param val The new property value.
    */
    public void setDeleted(Short val) {
        m_deleted = val;
    }

    /**
    * Gets the value of the <code>changelistId</code> property.
    */
    public Integer getChangelistId() {
        return m_changelistId;
    }

    /**
    * Gets the value of the <code>contentSize</code> property.
    */
    public Integer getContentSize() {
        return m_contentSize;
    }

    /**
    * Sets the value of the contentSize property.
    *
    * @param val The new property value.
    */
    public void setContentSize(Integer val) {
        m_contentSize = val;
    }

    /**
    * Gets the value of the <code>generation</code> property.
    */
    public Integer getGeneration() {
        return m_generation;
    }

    /**
    * Gets the primary key.
    */
    public Object getPrimaryKey() {
        // The key is built from the id alone; a null id still yields a key object.
        return new BHAssetVersionKey(m_id);
    }

    /**
     * Indicates whether or not null values should be ignored.
     */
    public boolean getIgnoreNulls() {
        return m_ignoreNulls;
    }

    /**
     * Sets whether null values should be ignored.
     *
     * @see #getIgnoreNulls
     * @param ignoreNulls Indicates whether to ignore null values.
     */
    public void setIgnoreNulls(boolean ignoreNulls) {
        m_ignoreNulls = ignoreNulls;
    }

    /**
    * Assigns the default-value flag for the specified attribute.
    * The flag must be between 0 and 2.
    *
    * @param attrName The attribute name for which the value of the default flag should be set.
    * @param defaultFlag The value to set the default-value flag.
    */
    public void setUseDefaultValue(String attrName, int defaultFlag) {
        if (attrName == null) {
            throw new IllegalArgumentException("attrName is null");
        }
        // The flag indexes the lookup table in StateFlags, so a value outside 0 to 2 would fail on
        // the array access.
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        if (m_useDefaultValueMap == null) {
            m_useDefaultValueMap = new HashMap();
        }
        // The stored value is the table entry for the flag, not the flag itself;
        // getUseDefaultValue returns that stored value.
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
    * Returns the default-value flag for the specified attribute, falling
    * back to the flag of the whole state if none was set for it.
    *
    * @param attrName The attribute for which the default-flag should be returned.
    */
    public int getUseDefaultValue(String attrName) {
        if (attrName == null) {
            throw new IllegalArgumentException("attrName is null");
        }
        // With no map, or no entry for the name, the whole-state flag is returned, so an unset
        // attribute follows setUseDefaultValue(int).
        if (m_useDefaultValueMap == null) {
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
    * Assigns the default-value flag for the whole state.
    * The flag must be between 0 and 2.
    *
    * @param defaultFlag The value to set the default-value flag.
    */
    public void setUseDefaultValue(int defaultFlag) {
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
    }

    /**
    * Returns the default-value flag for the whole state.
     */
    public int getUseDefaultValue() {
        return m_useDefaultValue;
    }

    /**
     * Returns the collection of state objects for the entities. Entities that
     * are not PDOs are asked for their state through reflection.
     *
     * @param entities The source collection.
     * @param stateFlag The scope of the state to get; must be 0 or 1.
     */
    public static Collection getStateCollection(Collection entities, int stateFlag) {
        // The flag is checked before the null test, so a bad flag throws even when entities is
        // null.
        if (stateFlag < 0 || stateFlag > 1) {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        // A null input gives null, while an empty input gives an empty list.
        if (entities == null) {
            return null;
        }
        Collection result = new ArrayList(entities.size());
        try {
            Iterator iter = entities.iterator();
            EntityState state = null;
            Object obj;
            while (iter.hasNext()) {
                obj = iter.next();
                if (obj instanceof PDO) {
                    // A PDO gives its state directly; any other object must declare its own
                    // getState(int), since getDeclaredMethod does not find inherited or
                    // interface-only methods.
                    state = ((PDO)obj).getState(stateFlag);
                } else {
                    Class cl = obj.getClass();
                    Class[] parmTypes = {int.class};
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = { new Integer(stateFlag) };
                    // The result is cast to EntityState, so an object whose getState returns
                    // another type fails here.
                    state = (EntityState) meth.invoke(obj, args);
                }
                // Results keep the iteration order of the source collection, one state per entity.
                result.add(state);
            }
        } catch (Exception e) {
            // Any failure, including a missing method, a failed cast or a null element, aborts the
            // whole call; only the text of the cause is kept, not the exception itself.
            throw new PDOException("Error getting state: " + e.toString());
        }
        return result;
    }

    /**
     * Gets a clone.
     */
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy: the clone shares the dates with this state; the default-value map is copied.
        BHAssetVersionState copy = (BHAssetVersionState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }

    /**
     * Gets the hash code by hashing all the instance variable values.
     */
    public int hashCode() {
        // The ignore-nulls flag contributes 1 when false, so two states differing only in that
        // flag hash differently, for example flag 0 gives 0 ^ 1 = 1 when false and 0 when true.
        int result = m_useDefaultValue ^ (m_ignoreNulls ? 0 : 1);
        // A null field is skipped and adds nothing, matching equals, which treats two nulls as
        // equal.
        if (m_useDefaultValueMap != null) {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if (m_id != null) {
            result ^= m_id.hashCode();
        }
        if (m_assetId != null) {
            result ^= m_assetId.hashCode();
        }
        if (m_version != null) {
            result ^= m_version.hashCode();
        }
        if (m_physicalLoc != null) {
            result ^= m_physicalLoc.hashCode();
        }
        if (m_creationDate != null) {
            result ^= m_creationDate.hashCode();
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
        if (m_changelistId != null) {
            result ^= m_changelistId.hashCode();
        }
        if (m_contentSize != null) {
            result ^= m_contentSize.hashCode();
        }
        if (m_generation != null) {
            result ^= m_generation.hashCode();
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
        // Exact class match keeps equals symmetric with subclasses that add fields of their own.
        if (getClass() != obj.getClass())
            return false;
        final BHAssetVersionState other = (BHAssetVersionState) obj;
        // The bookkeeping fields take part in equality, so two states with the same entity values
        // differ if their null handling or default flags differ.
        if (m_ignoreNulls != other.m_ignoreNulls)
            return false;
        if (m_useDefaultValue != other.m_useDefaultValue)
            return false;
        if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
            (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
          return false;
        if ((m_id == null && other.m_id != null) ||
            (m_id != null && !m_id.equals(other.m_id)))
            return false;
        if ((m_assetId == null && other.m_assetId != null) ||
            (m_assetId != null && !m_assetId.equals(other.m_assetId)))
            return false;
        if ((m_version == null && other.m_version != null) ||
            (m_version != null && !m_version.equals(other.m_version)))
            return false;
        if ((m_physicalLoc == null && other.m_physicalLoc != null) ||
            (m_physicalLoc != null && !m_physicalLoc.equals(other.m_physicalLoc)))
            return false;
        if ((m_creationDate == null && other.m_creationDate != null) ||
            (m_creationDate != null && !m_creationDate.equals(other.m_creationDate)))
            return false;
        if ((m_modificationDate == null && other.m_modificationDate != null) ||
            (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate)))
            return false;
        if ((m_modificationUserId == null && other.m_modificationUserId != null) ||
            (m_modificationUserId != null && !m_modificationUserId.equals(other.m_modificationUserId)))
            return false;
        if ((m_deleted == null && other.m_deleted != null) ||
            (m_deleted != null && !m_deleted.equals(other.m_deleted)))
            return false;
        if ((m_changelistId == null && other.m_changelistId != null) ||
            (m_changelistId != null && !m_changelistId.equals(other.m_changelistId)))
            return false;
        if ((m_contentSize == null && other.m_contentSize != null) ||
            (m_contentSize != null && !m_contentSize.equals(other.m_contentSize)))
            return false;
        if ((m_generation == null && other.m_generation != null) ||
            (m_generation != null && !m_generation.equals(other.m_generation)))
            return false;
        return true;
    }

    /**
    * Creates a new <code>BHAssetVersionState</code> based on an existing 
    * Persistent Data Object (PDO).
    *
    * @param pdo The source object for the initiaize.
    * @param stateFlag The scope of the state to create.
    */
    BHAssetVersionState(PDO pdo, int stateFlag) {
        if (!(pdo instanceof BHAssetVersionImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHAssetVersionImpl entity = 
            (BHAssetVersionImpl) pdo;
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // The id, version, deleted flag and generation come from primitives and so are never null
        // here, while the other values keep whatever the entity returns.
        m_id = new Integer(entity._getId());
        m_assetId = entity._getAssetId();
        m_version = new Integer(entity._getVersion());
        m_physicalLoc = entity._getPhysicalLoc();
        m_creationDate = entity._getCreationDate();
        m_modificationDate = entity._getModificationDate();
        m_modificationUserId = entity._getModificationUserId();
        m_deleted = new Short(entity._getDeleted());
        m_changelistId = entity._getChangelistId();
        m_contentSize = entity._getContentSize();
        m_generation = new Integer(entity._getGeneration());
    }
}
