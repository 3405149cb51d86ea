package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
* State holder for BHGroupToUser entity.
*
*/
public class BHGroupToUserState implements EntityState, Cloneable, Serializable
{

    // ============================================================
    // Constructors
    // ============================================================

    /**
    * Constructor of BHGroupToUserState.
    */
    public BHGroupToUserState ()
    {
    }

    /**
    * This constructor should be used when creating new entities.
    * @param user    local cached entity attribute
    * @param group    local cached entity attribute
    */
    public BHGroupToUserState(Object user, Object group)
    {
        // Only the cached user and group objects are set here. The id fields stay null and have no
        // setters, so getPrimaryKey fails on a state built this way.
        m_user = user;
        m_group = group;
    }

    // ============================================================
    // Public Methods
    // ============================================================

    /**
    * Gets the value of the primary key groupId
    */
    public Integer getGroupId()
    {
        return m_groupId;
    }

    /**
    * Gets the value of the primary key userId
    */
    public Integer getUserId()
    {
        return m_userId;
    }

    /**
    * Gets the value of the user attribute.
    */
    public Object getUser()
    {
        return m_user;
    }

    /**
    * Sets the value of the user attribute.
    * @param newUser    the new value for the user attribute.
    */
    public void setUser(Object newUser)
    {
        m_user = newUser;
    }

    /**
    * Gets the value of the group attribute.
    */
    public Object getGroup()
    {
        return m_group;
    }

    /**
    * Sets the value of the group attribute.
    * @param newGroup    the new value for the group attribute.
    */
    public void setGroup(Object newGroup)
    {
        m_group = newGroup;
    }

    /**
    * Returns the primary key of the read entity.
    * @return    the primary key of the entity.
    */
    public Object getPrimaryKey()
    {
        // Both Integer ids are unboxed, so a null id throws NullPointerException.
        return new BHGroupToUserKey(this.m_groupId, this.m_userId);
    }

    /**
    * Ignore nulls and keep existing values when entities with this state are updated.
    */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    /**
    * See getIgnoreNulls()
    */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    /**
    * Associate the named attribute with one of the various useDefault flags.
    * @param attrName    the name of the attribute (may not be null)
    * @param defaultFlag    one of the useDefault flags (0 to 2)
    */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        // parameter validation
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        // Flags outside 0 to 2 are rejected because the value indexes
        // StateFlags.USE_DEFAULT_VALUE_MAP.
        if (defaultFlag < 0 || defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }

        // create the HashMap on-demand
        if (m_useDefaultValueMap == null)
        {
            // The map is created only on the first per-attribute flag, so a state without
            // overrides keeps a null map.
            m_useDefaultValueMap = new HashMap();
        }
        // store the flag object for this attribute
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
    * Obtain the useDefault flag for the named attribute.
    * @param attrName    the name of the attribute (may not be null)
    * @return    the value of the useDefault flag for this attribute.
    */
    public int getUseDefaultValue(String attrName)
    {
        // parameter validation
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        // if no map exists yet, use same logic as the getUseDefaultValue()
        if (m_useDefaultValueMap == null)
        {
            return getUseDefaultValue();
        }

        // retrieve the object from the HashMap
        Integer flagValue = (Integer) m_useDefaultValueMap.get(attrName);

        // if there was nothing in the Map for this key, then
        // return the default value
        if (flagValue == null)
        {
            // Attributes without their own entry follow the state-wide default, so a later
            // setUseDefaultValue(int) changes their result as well.
            return getUseDefaultValue();
        }
        else
        {
            return flagValue.intValue();
        }
    }

    /**
    * Set the default 'useDefault' mode for the state object.
    */
    public void setUseDefaultValue(int defaultFlag)
    {
        if (defaultFlag < 0 || defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
    }

    /**
    * Obtain the state object default 'useDefault' mode. That is,
    * the 'useDefault' mode that will be returned for fields
    * which do not have an explicit associated 'useDefault' mode.
    */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
    * Get a collection of states corresponding to a Collection of entities
    */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        // Only flags 0 and 1 are accepted here, a narrower range than the useDefault flags.
        if (stateFlag < 0 || stateFlag > 1)
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }

        // A null collection yields null rather than an empty list; an empty collection yields an
        // empty list.
        if (entities == null)
        {
            return null;
        }

        Collection result = new ArrayList(entities.size());
        EntityState state = null;
        Object obj;
        try
        {
            // One state per entity, in iteration order. A null element fails at getClass and
            // surfaces as PDOException.
            for (Iterator iter = entities.iterator(); iter.hasNext();)
            {
                obj = iter.next();

                if ( obj instanceof PDO )
                {
                    state = ((PDO) obj).getState(stateFlag);
                }
                else
                {
                    // not a PDO, so invoke getState() using reflection
                    Class cl = obj.getClass();
                    Class[] parmTypes = {int.class};
                    // getDeclaredMethod finds only a getState(int) declared on the object's own
                    // class, not an inherited one. Invoking it still needs access, or the failure
                    // is wrapped below.
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);

                    Object[] args = {new Integer(stateFlag)};
                    state = (EntityState) meth.invoke(obj, args);
                }

                result.add(state);
            }
        }
        catch (Exception e)
        {
            // Every failure, reflective ones included, becomes a PDOException carrying only the
            // text of the original exception.
            throw new PDOException("Error getting state: " + e.toString());
        }

        return result;
    }

    /**
    * Standard object methods.
    */
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies field references, so the user and group objects are shared. The map
        // is cloned so per-attribute flags can change on one copy without affecting the other.
        BHGroupToUserState copy = (BHGroupToUserState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }
    public int hashCode()
    {
        // XOR of exactly the fields compared in equals, which keeps the two consistent. A false
        // ignoreNulls contributes 1, and null fields contribute nothing.
        int result = 0;

        if( !getIgnoreNulls() )
            result ^= 1;
        result ^= getUseDefaultValue();

        if (m_useDefaultValueMap != null)
        {
            result ^= m_useDefaultValueMap.hashCode();
        }

        if( m_groupId != null )
        {
            result ^= m_groupId.hashCode();
        }
        if( m_userId != null )
        {
            result ^= m_userId.hashCode();
        }
        if( m_user != null )
        {
            result ^= m_user.hashCode();
        }
        if( m_group != null )
        {
            result ^= m_group.hashCode();
        }
        return result;
    }
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // The class must match exactly, so a subclass state never equals this one.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        BHGroupToUserState other = (BHGroupToUserState )obj;

        // check normal attributes
        if( this.getIgnoreNulls() != other.getIgnoreNulls() ||
            this.getUseDefaultValue() != other.getUseDefaultValue() )
        {
            return false;
        }

        // A null map and an empty map compare unequal here, though both add 0 to the hash.
        if ( ( m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
             ( m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap) ) )
        {
            return false;
        }

        if( (m_groupId == null && other.m_groupId != null) ||
            (m_groupId != null && !m_groupId.equals( other.m_groupId )))
        {
            return false;
        }
        if( (m_userId == null && other.m_userId != null) ||
            (m_userId != null && !m_userId.equals( other.m_userId )))
        {
            return false;
        }
        if( (m_user == null && other.m_user != null) ||
            (m_user != null && !m_user.equals( other.m_user )))
        {
            return false;
        }
        if( (m_group == null && other.m_group != null) ||
            (m_group != null && !m_group.equals( other.m_group )))
        {
            return false;
        }
        return true;
    }

    // ============================================================
    // Package-private Constructors
    // ============================================================

    /** Constructor that captures the state of the given entity.
    */
    BHGroupToUserState(PDO pdo, int stateFlag)
    {
        // safety check
        if  (! (pdo instanceof BHGroupToUserImpl) )
        {
            // Only the matching implementation class offers the _get accessors read below.
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        // cache entity ref
        BHGroupToUserImpl entity = (BHGroupToUserImpl) pdo;

        // 'ignore nulls' starts off
        m_ignoreNulls = false;

        m_useDefaultValue = 0;

        // initialize the HashMap with null; it will be created on-demand
        m_useDefaultValueMap = null;

        // populate the primary key elements
        m_groupId = new Integer(entity._getGroupId());
        // Only the key ids are captured; user and group stay null in a state built this way.
        m_userId = new Integer(entity._getUserId());
    }

    // ============================================================
    // Protected Instance Variables
    // ============================================================

    /**
    * Whether null values are ignored when entities with this state are updated.
    */
    protected boolean m_ignoreNulls;

    /**
    * The default behavior for all attributes where not explicitly
    * set with setUseDefaultValue(String fieldName, int useDefaultValue).
    */
    protected int m_useDefaultValue;

    /**
    * Extra storage for 'useDefaultValue' values. It is a
    * map of attributes(by name) to Integer(useDefaultValue) flags.
    */
    protected HashMap m_useDefaultValueMap;

    /**
    * Cached attribute
    */
    protected Integer m_groupId;

    /**
    * Cached attribute
    */
    protected Integer m_userId;

    /**
    * local cached entity attribute
    */
    protected Object m_user;

    /**
    * local cached entity attribute
    */
    protected Object m_group;


}
