/*
 * Mutable value object that carries the five column values of a BHProjectToPublishServer, plus
 * three flags: whether nulls are ignored, an object-wide default-value flag and per-attribute
 * default-value flags. The public constructors set none, three or two of the fields and leave the
 * rest null. A package-level constructor copies all five from a BHProjectToPublishServerImpl.
 * getStateCollection turns a collection of entities into a list of states by calling each entity's
 * getState(int). equals and hashCode cover every field including the flags, so two states with the
 * same data but different flags are unequal.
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

/**
 * This class represents the fields of BHProjectToPublishServer.
 * <p> 
 * A BHProjectToPublishServerState is a "parameter object" that is used to transfer
 * data to and from BHProjectToPublishServer instances.
 */
public class BHProjectToPublishServerState implements EntityState, Cloneable, Serializable
{
    // -------------------------------------------------------------------------
    // Alternate attributes
    // -------------------------------------------------------------------------

    /** should nulls be ignored in updates */
    protected boolean m_ignoreNulls;

    /** use default values */
    protected int m_useDefaultValue;

    /** map of use default value attributes */
    protected HashMap m_useDefaultValueMap;

    // -------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------  

    /**
     * Id
     */
    protected Integer m_id;

    /**
     * ProjectId
     */
    protected Integer m_projectId;

    /**
     * PublishServerId
     */
    protected Integer m_publishServerId;

    /**
     * RelPathOnServer
     */
    protected String m_relPathOnServer;

    /**
     * ModificationDate
     */
    protected Date m_modificationDate;

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Default constructor
     */
    public BHProjectToPublishServerState()
    {
        // Defaults: nulls are not ignored, the object-wide flag is 0, and no per-attribute map
        // exists until setUseDefaultValue(String, int) creates one.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = null;
        m_projectId = null;
        m_publishServerId = null;
        m_relPathOnServer = null;
        m_modificationDate = null;
    
    }

    /**
     * Constructor with all required fields
     */
    public BHProjectToPublishServerState(
        Integer id,
        String relPathOnServer,
        java.util.Date modificationDate)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        // There is no setter for projectId or publishServerId, so among the constructors only the
        // one that copies from an entity fills them.
        m_projectId = null;
        m_publishServerId = null;
        m_relPathOnServer = relPathOnServer;
        m_modificationDate = modificationDate;
    
    }

    /**
     * Constructor with IDs
     */
    public BHProjectToPublishServerState(
        Integer id,
        java.util.Date modificationDate)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_modificationDate = modificationDate;

        m_projectId = null;
        m_publishServerId = null;
        m_relPathOnServer = null;
    
    }

    // -------------------------------------------------------------------------
    // Fields accessors
    // -------------------------------------------------------------------------  

    public Integer getId()
    {
        return m_id;
    
    }

    public void setId(Integer val)
    {
        m_id = val;

    }

    public Integer getProjectId()
    {
        return m_projectId;
    
    }

    public Integer getPublishServerId()
    {
        return m_publishServerId;
    
    }

    public String getRelPathOnServer()
    {
        return m_relPathOnServer;
    
    }

    public void setRelPathOnServer(String val)
    {
        m_relPathOnServer = val;

    }

    public Date getModificationDate()
    {
        return m_modificationDate;
    
    }

    public void setModificationDate(Date val)
    {
        m_modificationDate = val;

    }

    /**
     * Get primary key
     */
    public Object getPrimaryKey()
    {
        // m_id is unboxed into the key's int constructor, so it must be set first; a null id
        // throws NullPointerException.
        return new BHProjectToPublishServerKey(m_id);
    
    }

    // -------------------------------------------------------------------------
    // Alternate accessors
    // -------------------------------------------------------------------------

    /**
     * should nulls be ignored in updates
     */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    
    }

    /**
     * should nulls be ignored in updates
     */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    
    }

    /**
     * set the useDefaultValue flag on an attribute
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }

        // Only 0, 1 and 2 pass; the object-wide setter enforces the same range.
        if ((defaultFlag < 0) || (defaultFlag > 2))
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }

        // The map is created on the first per-attribute call. Until then it stays null, and equals
        // and hashCode skip it.
        if (m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }

        // The value stored is the StateFlags table entry for the flag, not the int itself;
        // getUseDefaultValue(String) casts it back to Integer.
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    
    }

    /**
     * get the useDefaultValue flag for a given attribute
     */
    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");

        }

        // Falls back to the object-wide flag when no map exists or the attribute has no entry. For
        // example, after setUseDefaultValue(2) and no per-attribute calls, any name returns 2.
        if (m_useDefaultValueMap == null)
        {
            return m_useDefaultValue;
        }

        Integer val = (Integer) m_useDefaultValueMap.get(attrName);
        if (val == null)
        {
            return m_useDefaultValue;

        }
    
        return val.intValue();

    }

    /**
     * set the useDefaultValue flag for the entire object
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        if ((defaultFlag < 0) || (defaultFlag > 2))
        {
            throw new IllegalArgumentException("defaultFlag out of range");

        }

        m_useDefaultValue = defaultFlag;
    
    }

    /**
     * get the useDefaultValue flag for the entire object
     */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;

    }

	/**
	 * Return a Collection of BHProjectToPublishServerStates for a Collection of BHProjectToPublishServers and a given retrieval level.
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag)
	{
        // Only 0 and 1 are accepted. The check runs before the null test, so a null collection
        // with flag 2 still throws IllegalArgumentException.
        if ((stateFlag < 0) || (stateFlag > 1))
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
    
        }

        if (entities == null)
        {
            // A null input gives null, not an empty list; an empty input gives an empty list.
            return null;
        
        }

        ArrayList result = new ArrayList(entities.size());
        try
        {
            Iterator iter = entities.iterator();
            EntityState state = null;
            while (iter.hasNext())
            {
                Object obj = iter.next();
                
                // A PDO is asked directly. Any other object must declare getState(int) in its own
                // class, because getDeclaredMethod does not see inherited methods.
                if (obj instanceof PDO)
                {
                    state = ((PDO) obj).getState(stateFlag);
                
                }
                else
                {
                    // not a PDO: call its getState(int) reflectively
                    Class cl = obj.getClass();
                    Class[] parmTypes = new Class[] { int.class };
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = new Object[] { new Integer(stateFlag) };
                    // The flag is boxed for Method.invoke, and the result is cast to EntityState;
                    // a result of another type fails the cast and is handled by the catch below.
                    state = (EntityState) meth.invoke(obj, args);                        
                
                }

                // One state is added per element, in iteration order, so a completed loop returns
                // as many states as there are entities.
                result.add(state);

            }

            return result;
    
        }
        catch (Exception e)
        {
            // Any failure becomes a new PDOException that carries only the original exception's
            // text. This includes a null element, a missing method, a failed cast or a
            // PDOException from getState. The method declares no throws clause, so PDOException is
            // unchecked.
            throw new PDOException("Error getting state: " + e.toString());
    
        }
    
    }

    // -------------------------------------------------------------------------
    // Cloneable interface
    // -------------------------------------------------------------------------

    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy: the Date is shared with the clone; the default-value map is copied.
        BHProjectToPublishServerState copy = (BHProjectToPublishServerState) super.clone();
        // Copying the map means setUseDefaultValue calls on the clone leave the original's
        // per-attribute flags unchanged.
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;

    }

    // -------------------------------------------------------------------------
    // Object methods
    // -------------------------------------------------------------------------  

    public int hashCode()
    {
        // The hash is the XOR of the flags and every non-null field, the same set that equals
        // compares. ignoreNulls false contributes 1, so a default-built state with only
        // setUseDefaultValue(2) applied hashes to 1 ^ 2 = 3.
        int result = 0;

        // Alternate attributes
        result ^= (m_ignoreNulls ? 0 : 1);
        result ^= m_useDefaultValue;
        if (m_useDefaultValueMap != null)
        {
            result ^= m_useDefaultValueMap.hashCode();

        }

        // Attributes
        if (m_id != null) result ^= m_id.hashCode();
        if (m_projectId != null) result ^= m_projectId.hashCode();
        if (m_publishServerId != null) result ^= m_publishServerId.hashCode();
        if (m_relPathOnServer != null) result ^= m_relPathOnServer.hashCode();
        if (m_modificationDate != null) result ^= m_modificationDate.hashCode();        

        return result;
    
    }

    /**
     * equals() method includes state
     */
    public boolean equals(Object obj)
    {
        // check pointer equality
        if (obj == this) return true;

        // check for null
        if (obj == null) return false;

        // check for class equality
        if (this.getClass() != obj.getClass()) return false;
                        
        // From here on each field must match: a null field equals only null, otherwise the field's
        // own equals decides, and the first mismatch returns false.
        BHProjectToPublishServerState other = (BHProjectToPublishServerState) obj;
        
        // Alternate attributes
        if (m_ignoreNulls != other.m_ignoreNulls) return false;
        if (m_useDefaultValue != other.m_useDefaultValue) return false;
        // A null map on this side matches only a null map on the other side. When this map exists,
        // HashMap.equals also returns false for a null argument.
        if ((m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null))
        {
            return false;
        
        }
        else if ((m_useDefaultValueMap != null) && (!m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
        {
            return false;
        
        } 
        
        // Attributes
        if (m_id == null && other.m_id != null)
        {
            return false;

        }
        else if (m_id != null && !m_id.equals(other.m_id))
        {
            return false;
        
        }
        
        if (m_projectId == null && other.m_projectId != null)
        {
            return false;

        }
        else if (m_projectId != null && !m_projectId.equals(other.m_projectId))
        {
            return false;
        
        }
        
        if (m_publishServerId == null && other.m_publishServerId != null)
        {
            return false;

        }
        else if (m_publishServerId != null && !m_publishServerId.equals(other.m_publishServerId))
        {
            return false;
        
        }
        
        if (m_relPathOnServer == null && other.m_relPathOnServer != null)
        {
            return false;

        }
        else if (m_relPathOnServer != null && !m_relPathOnServer.equals(other.m_relPathOnServer))
        {
            return false;
        
        }
        
        if (m_modificationDate == null && other.m_modificationDate != null)
        {
            return false;

        }
        else if (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate))
        {
            return false;
        
        }
        
        return true;

    }

    /**
     * Constructor copying the fields of an entity
     */
    BHProjectToPublishServerState(PDO pdo, int stateFlag)
    {
        // Only BHProjectToPublishServerImpl entities are accepted, because the fields are read
        // through its _get accessors; any other PDO throws IllegalArgumentException.
        if (!(pdo instanceof BHProjectToPublishServerImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
    
        }
        
        BHProjectToPublishServerImpl entity = (BHProjectToPublishServerImpl) pdo;
        
        // Alternate attributes
        m_ignoreNulls = false;
        // The flags are reset, not read from the entity, so a state built from an entity starts
        // with nulls not ignored and flag 0.
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // Attributes
        m_id = new Integer(entity._getId());
        // The id above is wrapped in a new Integer; these values are stored exactly as the
        // entity's accessors return them.
        m_projectId = entity._getProjectId();
        m_publishServerId = entity._getPublishServerId();
        m_relPathOnServer = entity._getRelPathOnServer();
        m_modificationDate = entity._getModificationDate();       
    
    }

}
