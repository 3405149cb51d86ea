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
 * State snapshot of a lock entity, used to read or remap a lock without holding the persistent
 * object; identity for equals and hashCode covers every field, including the remap settings.
 */
public class BHLockState implements EntityState, Cloneable, Serializable
{
    protected boolean    m_ignoreNulls = false;
    protected int        m_useDefaultValue = 0;
    protected HashMap    m_useDefaultValueMap = null;
    protected Integer    m_id = null;
    protected Integer    m_assetId = null;
    protected String    m_assetUrl = null;
    protected Integer    m_ownerId = null;
    protected Integer    m_depth = null;
    protected Integer    m_scope = null;
    protected Integer    m_timeout = null;
    protected Date    m_timeoutAbs = null;
    protected String    m_identification = null;
    protected String    m_ownerComment = null;
    protected Date    m_modificationDate = null;
    protected Integer    m_generation = null;
    protected String    m_assetURLHash = null;
    protected String    m_md5sum = null;
    protected Object    m_owner = null;

    public BHLockState()
    {
    }

    public BHLockState(Integer id, String assetUrl, Integer depth, Integer scope, Integer timeout, Date timeoutAbs, String identification, String ownerComment, Date modificationDate, String assetURLHash, String md5sum)
    {
        m_id = id;
        m_assetUrl = assetUrl;
        m_depth = depth;
        m_scope = scope;
        m_timeout = timeout;
        m_timeoutAbs = timeoutAbs;
        m_identification = identification;
        m_ownerComment = ownerComment;
        m_modificationDate = modificationDate;
        m_assetURLHash = assetURLHash;
        m_md5sum = md5sum;
    }

    /**
     * Leaves assetUrl, dates and other descriptive fields null; only this constructor sets the
     * owner.
     */
    public BHLockState(Integer id, Integer depth, Integer scope, Integer timeout, Object owner)
    {
        m_id = id;
        m_depth = depth;
        m_scope = scope;
        m_timeout = timeout;
        m_owner = owner;
    }


    /**
     *  Get the value of the id attribute.
     *  @return the value
     */
    public Integer getId()
    {
        return m_id;
    }

    /**
     *  Set the value of id attribute.
     *  @param val the new value
     */
    public void setId(Integer val)
    {
        this.m_id = val;
    }

    /**
     *  Get the value of the assetId attribute.
     *  @return the value
     */
    public Integer getAssetId()
    {
        return m_assetId;
    }


    /**
     *  Get the value of the assetUrl attribute.
     *  @return the value
     */
    public String getAssetUrl()
    {
        return m_assetUrl;
    }

    /**
     *  Set the value of assetUrl attribute.
     *  @param val the new value
     */
    public void setAssetUrl(String val)
    {
        this.m_assetUrl = val;
    }

    /**
     *  Get the value of the ownerId attribute.
     *  @return the value
     */
    public Integer getOwnerId()
    {
        return m_ownerId;
    }


    /**
     *  Get the value of the depth attribute.
     *  @return the value
     */
    public Integer getDepth()
    {
        return m_depth;
    }

    /**
     *  Set the value of depth attribute.
     *  @param val the new value
     */
    public void setDepth(Integer val)
    {
        this.m_depth = val;
    }

    /**
     *  Get the value of the scope attribute.
     *  @return the value
     */
    public Integer getScope()
    {
        return m_scope;
    }

    /**
     *  Set the value of scope attribute.
     *  @param val the new value
     */
    public void setScope(Integer val)
    {
        this.m_scope = val;
    }

    /**
     *  Get the value of the timeout attribute.
     *  @return the value
     */
    public Integer getTimeout()
    {
        return m_timeout;
    }

    /**
     *  Set the value of timeout attribute.
     *  @param val the new value
     */
    public void setTimeout(Integer val)
    {
        this.m_timeout = val;
    }

    /**
     *  Get the value of the timeoutAbs attribute.
     *  @return the value
     */
    public Date getTimeoutAbs()
    {
        return m_timeoutAbs;
    }

    /**
     *  Set the value of timeoutAbs attribute.
     *  @param val the new value
     */
    public void setTimeoutAbs(Date val)
    {
        this.m_timeoutAbs = val;
    }

    /**
     *  Get the value of the identification attribute.
     *  @return the value
     */
    public String getIdentification()
    {
        return m_identification;
    }

    /**
     *  Set the value of identification attribute.
     *  @param val the new value
     */
    public void setIdentification(String val)
    {
        this.m_identification = val;
    }

    /**
     *  Get the value of the ownerComment attribute.
     *  @return the value
     */
    public String getOwnerComment()
    {
        return m_ownerComment;
    }

    /**
     *  Set the value of ownerComment attribute.
     *  @param val the new value
     */
    public void setOwnerComment(String val)
    {
        this.m_ownerComment = val;
    }

    /**
     *  Get the value of the modificationDate attribute.
     *  @return the value
     */
    public Date getModificationDate()
    {
        return m_modificationDate;
    }

    /**
     *  Set the value of modificationDate attribute.
     *  @param val the new value
     */
    public void setModificationDate(Date val)
    {
        this.m_modificationDate = val;
    }

    /**
     *  Get the value of the generation attribute.
     *  @return the value
     */
    public Integer getGeneration()
    {
        return m_generation;
    }


    /**
     *  Get the value of the assetURLHash attribute.
     *  @return the value
     */
    public String getAssetURLHash()
    {
        return m_assetURLHash;
    }

    /**
     *  Set the value of assetURLHash attribute.
     *  @param val the new value
     */
    public void setAssetURLHash(String val)
    {
        this.m_assetURLHash = val;
    }

    /**
     *  Get the value of the md5sum attribute.
     *  @return the value
     */
    public String getMd5sum()
    {
        return m_md5sum;
    }

    /**
     *  Set the value of md5sum attribute.
     *  @param val the new value
     */
    public void setMd5sum(String val)
    {
        this.m_md5sum = val;
    }

    /**
     *  Get the value of the owner attribute.
     *  @return the value
     */
    public Object getOwner()
    {
        return m_owner;
    }

    /**
     *  Set the value of owner attribute.
     *  @param val the new value
     */
    public void setOwner(Object val)
    {
        this.m_owner = val;
    }


    /**
     * A new key object is built on each call from the current id, which may be null when the
     * default constructor was used.
     */
    public Object getPrimaryKey()
    {
        return new BHLockKey(m_id);
    }
    /**
     *    Indicates whether null values should
     *    be ignored during a remap operation.
     *    @return the current value.
     */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    /**
     *    Specifies whether null values should
     *    be ignored during a remap operation.
     *    @param ignoreNulls the new value.
     */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     *  Defines how null values should be interpretted for a specific attribute during a remap operation.
     *  @param attrName name of the attribute the setting applies to
     *  @param defaultFlag tells how null values on this attribute should be treated when trying to set the state on an entity.  The values are:
     *  <ul>
     *      <li>{@link StateFlags#USE_DEFAULT_VALUE_NONE}: Do not change existing value
     *      <li>{@link StateFlags#USE_DEFAULT_VALUE_INMEMORY}: Set value to default value in memory only
     *      <li>{@link StateFlags#USE_DEFAULT_VALUE_PERSISTENT}: Set value to default value in memory and explicitly on the database
     *  </ul>
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        // Only 0, 1 and 2 are accepted, matching the three documented flags; the value stored is
        // the entry of StateFlags.USE_DEFAULT_VALUE_MAP at that index.
        if ((defaultFlag < 0) || (defaultFlag > 2))
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        // The per-attribute map is created lazily on first use, so it stays null until a
        // per-attribute flag is set.
        if (m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }
        // A later call for the same attribute replaces the earlier flag.
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     *  Contains mapping information for a specific attribute.
     *  @param attrName May be one of the following:
     *  <ul>
     *      <li>name of a single-valued attribute: possible values are {@link StateFlags#USE_DEFAULT_VALUE_NONE}, {@link StateFlags#USE_DEFAULT_VALUE_INMEMORY} and {@link StateFlags#USE_DEFAULT_VALUE_PERSISTENT}
     *  </ul>
     *  @return The mapping setting for this attribute.
     */
    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)
            throw new IllegalArgumentException("attrName is null");
        // Attributes without their own entry fall back to the object-wide flag set by
        // setUseDefaultValue(int).
        if (m_useDefaultValueMap == null)
            return m_useDefaultValue;
        // The cast assumes entries are Integers, as put by setUseDefaultValue(String, int).
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if (val == null)
            return m_useDefaultValue;
        return val.intValue();
    }

    /**
     *    Defines how null values should be interpretted during a remap operation.
     *    @param defaultFlag The possible values are:
     *    <ul>
     *        <li>@link com.persistence.ddc.state.StateFlags#USE_DEFAULT_VALUE_NONE
     *        <li>@link com.persistence.ddc.state.StateFlags#USE_DEFAULT_VALUE_INMEMORY
     *        <li>@link com.persistence.ddc.state.StateFlags#USE_DEFAULT_VALUE_PERSISTENT
     *    </ul>
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        // Same 0 to 2 range as the per-attribute setter; the flag applies to every attribute not
        // in the map.
        if ((defaultFlag < 0) || (defaultFlag > 2))
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
    }

    /**
     *    Contains mapping information for remapping the entity instance.
     *    @return The mapping setting
     */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
     * Returns one state per entity, in iteration order; stateFlag must be 0 or 1, anything else
     * throws before the collection is examined. A null collection yields null, an empty one an
     * empty list.
     */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        if ((stateFlag < 0) || (stateFlag > 1))
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }

        if (entities == null)
        return null;

        // Presized to the input so the list does not grow while states are added.
        ArrayList result = new ArrayList(entities.size());

        try
        {
            Iterator iter = entities.iterator();
            EntityState state = null;

            while (iter.hasNext()) 
            {
                Object obj = iter.next();
                if (obj instanceof PDO)
                {
                    state = ((PDO)obj).getState(stateFlag);
                }
                else
                {
                    // non-PDO entities are expected to declare getState(int) themselves
                    Class cl = obj.getClass();
                    Class[] parmTypes = {int.class};
                    // getDeclaredMethod finds only a method declared on the exact runtime class,
                    // so one inherited from a superclass is not found and the call fails.
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = {new Integer(stateFlag)};
                    // The flag is boxed because reflective invocation takes an Object array; a
                    // result that is not an EntityState fails the cast.
                    state = (EntityState)meth.invoke(obj, args);
                }
                result.add(state);
            }
            return result;
        }
        catch (Exception e)
        {
            throw new PDOException("Error getting state: " + e.toString());
        }
    }

    /**
     * Shallow copy except for the per-attribute map, which is copied; the clone shares the Date
     * instances with this object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        BHLockState copy = (BHLockState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }

    /**
     * Combines fields with XOR, skipping nulls, so two states with equal fields hash equally as
     * equals requires; identical values in two fields cancel each other.
     */
    public int hashCode()
    {
        // The flag contributes 0 or 1 so that a true and false setting hash differently.
        int result = m_ignoreNulls ? 0 : 1;

        result ^= m_useDefaultValue;

        if (m_useDefaultValueMap != null)
            result ^= m_useDefaultValueMap.hashCode();

        if (m_id != null)
            result ^= m_id.hashCode();

        if (m_assetId != null)
            result ^= m_assetId.hashCode();

        if (m_assetUrl != null)
            result ^= m_assetUrl.hashCode();

        if (m_ownerId != null)
            result ^= m_ownerId.hashCode();

        if (m_depth != null)
            result ^= m_depth.hashCode();

        if (m_scope != null)
            result ^= m_scope.hashCode();

        if (m_timeout != null)
            result ^= m_timeout.hashCode();

        if (m_timeoutAbs != null)
            result ^= m_timeoutAbs.hashCode();

        if (m_identification != null)
            result ^= m_identification.hashCode();

        if (m_ownerComment != null)
            result ^= m_ownerComment.hashCode();

        if (m_modificationDate != null)
            result ^= m_modificationDate.hashCode();

        if (m_generation != null)
            result ^= m_generation.hashCode();

        if (m_assetURLHash != null)
            result ^= m_assetURLHash.hashCode();

        if (m_md5sum != null)
            result ^= m_md5sum.hashCode();

        if (m_owner != null)
            result ^= m_owner.hashCode();

        return result;
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
        return true;

        if (obj == null)
        return false;

        // Exact class comparison, so a subclass instance never equals a BHLockState even with the
        // same fields.
        if (this.getClass() != obj.getClass())
        return false;

        BHLockState other = (BHLockState)obj;
    
        //
        // all attributes must be the same
        //
        if ( ( m_ignoreNulls != other.m_ignoreNulls) ||
             ( m_useDefaultValue != other.m_useDefaultValue) ||
             ( ((m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null)) ||
               ((m_useDefaultValueMap != null) && (!m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))) ||
             ( ((m_id == null) && (other.m_id != null)) ||
              ((m_id != null) && (!m_id.equals(other.m_id)))) ||
             ( ((m_assetId == null) && (other.m_assetId != null)) ||
              ((m_assetId != null) && (!m_assetId.equals(other.m_assetId)))) ||
             ( ((m_assetUrl == null) && (other.m_assetUrl != null)) ||
              ((m_assetUrl != null) && (!m_assetUrl.equals(other.m_assetUrl)))) ||
             ( ((m_ownerId == null) && (other.m_ownerId != null)) ||
              ((m_ownerId != null) && (!m_ownerId.equals(other.m_ownerId)))) ||
             ( ((m_depth == null) && (other.m_depth != null)) ||
              ((m_depth != null) && (!m_depth.equals(other.m_depth)))) ||
             ( ((m_scope == null) && (other.m_scope != null)) ||
              ((m_scope != null) && (!m_scope.equals(other.m_scope)))) ||
             ( ((m_timeout == null) && (other.m_timeout != null)) ||
              ((m_timeout != null) && (!m_timeout.equals(other.m_timeout)))) ||
             ( ((m_timeoutAbs == null) && (other.m_timeoutAbs != null)) ||
              ((m_timeoutAbs != null) && (!m_timeoutAbs.equals(other.m_timeoutAbs)))) ||
             ( ((m_identification == null) && (other.m_identification != null)) ||
              ((m_identification != null) && (!m_identification.equals(other.m_identification)))) ||
             ( ((m_ownerComment == null) && (other.m_ownerComment != null)) ||
              ((m_ownerComment != null) && (!m_ownerComment.equals(other.m_ownerComment)))) ||
             ( ((m_modificationDate == null) && (other.m_modificationDate != null)) ||
              ((m_modificationDate != null) && (!m_modificationDate.equals(other.m_modificationDate)))) ||
             ( ((m_generation == null) && (other.m_generation != null)) ||
              ((m_generation != null) && (!m_generation.equals(other.m_generation)))) ||
             ( ((m_assetURLHash == null) && (other.m_assetURLHash != null)) ||
              ((m_assetURLHash != null) && (!m_assetURLHash.equals(other.m_assetURLHash)))) ||
             ( ((m_md5sum == null) && (other.m_md5sum != null)) ||
              ((m_md5sum != null) && (!m_md5sum.equals(other.m_md5sum)))) ||
             ( ((m_owner == null) && (other.m_owner != null)) ||
              ((m_owner != null) && (!m_owner.equals(other.m_owner))))
        )
        return false;

        return true;
    }

  /**
   * Builds a snapshot from a live entity; stateFlag is accepted but not read here. Any PDO that is
   * not a BHLockImpl is rejected with IllegalArgumentException before any field is touched.
   */
  BHLockState(PDO pdo, int stateFlag)
  {
    if(!(pdo instanceof BHLockImpl))
        {
        throw new IllegalArgumentException("Entity is incorrect type.");
        }

    BHLockImpl entity = (BHLockImpl)pdo;

    // The owner field is not copied from the entity and stays null; remap settings are reset to
    // their defaults of no null skipping and flag 0.
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    // Primitive accessors are boxed, so id, ownerId, depth, scope, timeout and generation are
    // never null in a snapshot taken this way, while the object-valued fields may be.
    m_id = new Integer(entity._getId());
    m_assetId = entity._getAssetId();
    m_assetUrl = entity._getAssetUrl();
    m_ownerId = new Integer(entity._getOwnerId());
    m_depth = new Integer(entity._getDepth());
    m_scope = new Integer(entity._getScope());
    m_timeout = new Integer(entity._getTimeout());
    m_timeoutAbs = entity._getTimeoutAbs();
    m_identification = entity._getIdentification();
    m_ownerComment = entity._getOwnerComment();
    m_modificationDate = entity._getModificationDate();
    m_generation = new Integer(entity._getGeneration());
    m_assetURLHash = entity._getAssetURLHash();
    m_md5sum = entity._getMd5sum();
    }
}
