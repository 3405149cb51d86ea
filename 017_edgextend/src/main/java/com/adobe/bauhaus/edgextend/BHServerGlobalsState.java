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
 *     <p>Value object holding the state of a BHServerGlobals entity.</p>
 */
public class  BHServerGlobalsState
    implements EntityState, Cloneable, Serializable
{
    /**
     * When true, null fields in this state are skipped on an update rather than written.
     */
    protected boolean m_ignoreNulls;

    
    /**
     * General default-value flag in the range 0 to 2. Any attribute without its own entry in the
     * map uses this flag.
     */
    protected int m_useDefaultValue;
    
    /**
     * Per-attribute default value flags, keyed by attribute name.
     */
    protected HashMap m_useDefaultValueMap;

    
    /**
     * Primary key value, which getPrimaryKey wraps.
     */
    protected Integer m_id;
    
    
    protected String m_name;
    
    
    protected Integer m_logLevel;
    
    
    protected String m_logSize;
    
    
    protected String m_httpProxy;
    
    
    protected Integer m_httpProxyPort;
    
    
    protected String m_ftpProxy;
    
    
    protected Integer m_ftpProxyPort;
    
    
    protected String m_version;
    
    
    protected String m_uuid;
    
    
    protected String m_groupSize;
    
    
    protected Short m_shareProjects;
    
    
    protected String m_optimize;
    
    
    protected Short m_compressLogs;
    
    
    protected Short m_showChangePwPopup;
    
    
    protected Date m_modificationDate;
    
    
    protected Short m_authorizedAccessOnly;
    
    
    /**
     * Generation has no setter. Only the entity-based constructor fills it, and the other
     * constructors leave it null.
     */
    protected Integer m_generation;
    
    /**
     * Empty state constructor. 
     */
    public  BHServerGlobalsState()
    {

        m_ignoreNulls           = false;

        
        m_useDefaultValue       = 0;
        
        // The map is created lazily by the first per-attribute setUseDefaultValue call.
        m_useDefaultValueMap    = null;
        
        
        m_id = null;
        
        m_name = null;
        
        m_logLevel = null;
        
        m_logSize = null;
        
        m_httpProxy = null;
        
        m_httpProxyPort = null;
        
        m_ftpProxy = null;
        
        m_ftpProxyPort = null;
        
        m_version = null;
        
        m_uuid = null;
        
        m_groupSize = null;
        
        m_shareProjects = null;
        
        m_optimize = null;
        
        m_compressLogs = null;
        
        m_showChangePwPopup = null;
        
        m_modificationDate = null;
        
        m_authorizedAccessOnly = null;
        
        m_generation = null;
        

    }

    /**
     * All-attribute constructor (generation is left null).
     */ 
    public  BHServerGlobalsState(
         Integer id,
         String name,
         Integer log_level,
         String log_size,
         String http_proxy,
         Integer http_proxy_port,
         String ftp_proxy,
         Integer ftp_proxy_port,
         String version,
         String uuid,
         String group_size,
         Short share_projects,
         String optimize,
         Short compress_logs,
         Short show_change_pw_popup,
         Date modification_date,
         Short authorized_access_only)
    {

        m_ignoreNulls           = false;

        
        m_useDefaultValue       = 0;
        
        m_useDefaultValueMap    = null;
        
        
        m_id = id;
        
        m_name = name;
        
        m_logLevel = log_level;
        
        m_logSize = log_size;
        
        m_httpProxy = http_proxy;
        
        m_httpProxyPort = http_proxy_port;
        
        m_ftpProxy = ftp_proxy;
        
        m_ftpProxyPort = ftp_proxy_port;
        
        m_version = version;
        
        m_uuid = uuid;
        
        m_groupSize = group_size;
        
        m_shareProjects = share_projects;
        
        m_optimize = optimize;
        
        m_compressLogs = compress_logs;
        
        m_showChangePwPopup = show_change_pw_popup;
        
        m_modificationDate = modification_date;
        
        m_authorizedAccessOnly = authorized_access_only;
        
        // Generation is left null because this constructor has no parameter for it.
        m_generation = null;
        
    }

    /**
     * Constructor: required fields; all other fields are left null.
     */ 
    public  BHServerGlobalsState(
         Integer id,
         String name,
         String uuid,
         Short show_change_pw_popup,
         Short authorized_access_only)
    {

        m_ignoreNulls           = false;

        
        m_useDefaultValue       = 0;
        
        m_useDefaultValueMap    = null;
        
        
        m_id = id;
        
        m_name = name;
        
        m_uuid = uuid;
        
        m_showChangePwPopup = show_change_pw_popup;
        
        m_authorizedAccessOnly = authorized_access_only;
        
        
        m_logLevel = null;
        
        m_logSize = null;
        
        m_httpProxy = null;
        
        m_httpProxyPort = null;
        
        m_ftpProxy = null;
        
        m_ftpProxyPort = null;
        
        m_version = null;
        
        m_groupSize = null;
        
        m_shareProjects = null;
        
        m_optimize = null;
        
        m_compressLogs = null;
        
        m_modificationDate = null;
        
        m_generation = null;
        
    }

    /**
     * Returns current value of the "id" field.
     * @return    the value of the id field
     */
    public Integer  getId()
    {
        return m_id;
    }

     /**
     * Sets the value of the "id" field.
     * 
     * 
     * @param val the value of the id field
     */
    public void  setId(Integer val)
    {
        m_id = val;
    }


                
    /**
     * Returns current value of the "name" field.
     * @return    the value of the name field
     */
    public String  getName()
    {
        return m_name;
    }

     /**
     * Sets the value of the "name" field.
     * 
     * 
     * @param val the value of the name field
     */
    public void  setName(String val)
    {
        m_name = val;
    }


                
    /**
     * Returns current value of the "log_level" field.
     * @return    the value of the logLevel field
     */
    public Integer  getLogLevel()
    {
        return m_logLevel;
    }

     /**
     * Sets the value of the "log_level" field.
     * 
     * 
     * @param val the value of the log_level field
     */
    public void  setLogLevel(Integer val)
    {
        m_logLevel = val;
    }


                
    /**
     * Returns current value of the "log_size" field.
     * @return    the value of the logSize field
     */
    public String  getLogSize()
    {
        return m_logSize;
    }

     /**
     * Sets the value of the "log_size" field.
     * 
     * 
     * @param val the value of the log_size field
     */
    public void  setLogSize(String val)
    {
        m_logSize = val;
    }


                
    /**
     * Returns current value of the "http_proxy" field.
     * @return    the value of the httpProxy field
     */
    public String  getHttpProxy()
    {
        return m_httpProxy;
    }

     /**
     * Sets the value of the "http_proxy" field.
     * 
     * 
     * @param val the value of the http_proxy field
     */
    public void  setHttpProxy(String val)
    {
        m_httpProxy = val;
    }


                
    /**
     * Returns current value of the "http_proxy_port" field.
     * @return    the value of the httpProxyPort field
     */
    public Integer  getHttpProxyPort()
    {
        return m_httpProxyPort;
    }

     /**
     * Sets the value of the "http_proxy_port" field.
     * 
     * 
     * @param val the value of the http_proxy_port field
     */
    public void  setHttpProxyPort(Integer val)
    {
        m_httpProxyPort = val;
    }


                
    /**
     * Returns current value of the "ftp_proxy" field.
     * @return    the value of the ftpProxy field
     */
    public String  getFtpProxy()
    {
        return m_ftpProxy;
    }

     /**
     * Sets the value of the "ftp_proxy" field.
     * 
     * 
     * @param val the value of the ftp_proxy field
     */
    public void  setFtpProxy(String val)
    {
        m_ftpProxy = val;
    }


                
    /**
     * Returns current value of the "ftp_proxy_port" field.
     * @return    the value of the ftpProxyPort field
     */
    public Integer  getFtpProxyPort()
    {
        return m_ftpProxyPort;
    }

     /**
     * Sets the value of the "ftp_proxy_port" field.
     * 
     * 
     * @param val the value of the ftp_proxy_port field
     */
    public void  setFtpProxyPort(Integer val)
    {
        m_ftpProxyPort = val;
    }


                
    /**
     * Returns current value of the "version" field.
     * @return    the value of the version field
     */
    public String  getVersion()
    {
        return m_version;
    }

     /**
     * Sets the value of the "version" field.
     * 
     * 
     * @param val the value of the version field
     */
    public void  setVersion(String val)
    {
        m_version = val;
    }


                
    /**
     * Returns current value of the "uuid" field.
     * @return    the value of the uuid field
     */
    public String  getUuid()
    {
        return m_uuid;
    }

     /**
     * Sets the value of the "uuid" field.
     * 
     * 
     * @param val the value of the uuid field
     */
    public void  setUuid(String val)
    {
        m_uuid = val;
    }


                
    /**
     * Returns current value of the "group_size" field.
     * @return    the value of the groupSize field
     */
    public String  getGroupSize()
    {
        return m_groupSize;
    }

     /**
     * Sets the value of the "group_size" field.
     * 
     * 
     * @param val the value of the group_size field
     */
    public void  setGroupSize(String val)
    {
        m_groupSize = val;
    }


                
    /**
     * Returns current value of the "share_projects" field.
     * @return    the value of the shareProjects field
     */
    public Short  getShareProjects()
    {
        return m_shareProjects;
    }

     /**
     * Sets the value of the "share_projects" field.
     * 
     * 
     * @param val the value of the share_projects field
     */
    public void  setShareProjects(Short val)
    {
        m_shareProjects = val;
    }


                
    /**
     * Returns current value of the "optimize" field.
     * @return    the value of the optimize field
     */
    public String  getOptimize()
    {
        return m_optimize;
    }

     /**
     * Sets the value of the "optimize" field.
     * 
     * 
     * @param val the value of the optimize field
     */
    public void  setOptimize(String val)
    {
        m_optimize = val;
    }


                
    /**
     * Returns current value of the "compress_logs" field.
     * @return    the value of the compressLogs field
     */
    public Short  getCompressLogs()
    {
        return m_compressLogs;
    }

     /**
     * Sets the value of the "compress_logs" field.
     * 
     * 
     * @param val the value of the compress_logs field
     */
    public void  setCompressLogs(Short val)
    {
        m_compressLogs = val;
    }


                
    /**
     * Returns current value of the "show_change_pw_popup" field.
     * @return    the value of the showChangePwPopup field
     */
    public Short  getShowChangePwPopup()
    {
        return m_showChangePwPopup;
    }

     /**
     * Sets the value of the "show_change_pw_popup" field.
     * 
     * 
     * @param val the value of the show_change_pw_popup field
     */
    public void  setShowChangePwPopup(Short val)
    {
        m_showChangePwPopup = val;
    }


                
    /**
     * Returns current value of the "modification_date" field.
     * @return    the value of the modificationDate field
     */
    public Date  getModificationDate()
    {
        return m_modificationDate;
    }

     /**
     * Sets the value of the "modification_date" field.
     * 
     * 
     * @param val the value of the modification_date field
     */
    public void  setModificationDate(Date val)
    {
        m_modificationDate = val;
    }


                
    /**
     * Returns current value of the "authorized_access_only" field.
     * @return    the value of the authorizedAccessOnly field
     */
    public Short  getAuthorizedAccessOnly()
    {
        return m_authorizedAccessOnly;
    }

     /**
     * Sets the value of the "authorized_access_only" field.
     * 
     * 
     * @param val the value of the authorized_access_only field
     */
    public void  setAuthorizedAccessOnly(Short val)
    {
        m_authorizedAccessOnly = val;
    }


                
    /**
     * Returns current value of the "generation" field.
     * @return    the value of the generation field
     */
    public Integer  getGeneration()
    {
        return m_generation;
    }

                            



    /**
     * Returns a new instance of the primary key object for this entity from the current state.
     * @return    an instance of the primary key object
     */
    public Object getPrimaryKey()
    {
        // A new key object is built on every call from the current id, which may be null.
        return new BHServerGlobalsKey(this.m_id);
    }

    /**
     * @return true if nulls are to be strictly ignored on an update
     */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    /**
     * @param ignoreNulls if true, then nulls are strictly ignored on an update
     */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     * Specify a default value flag for the named attribute.
     *
     * @param attrName the name of the attribute
     * @param defaultFlag a flag in the range 0 to 2
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        // Null names are rejected, so the map never holds a null key.
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }

        if ((defaultFlag < 0) || 
                              (defaultFlag > 2))
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }

        if (m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }
        // The flag is mapped through StateFlags before it is stored. The range check above keeps
        // the index inside 0 to 2.
        m_useDefaultValueMap.put(attrName, 
                                StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);

    }

    /**
     * Get the default value flag for the named attribute, falling back to
     * the general flag when none is set for it.
     *
     * @param attrName the name of the attribute
     * @return the current flag
     */
    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }

        if (m_useDefaultValueMap == null)
        {
            return m_useDefaultValue;
        }

        // The cast requires every stored value to be an Integer. Any other type makes this throw
        // ClassCastException.
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        // An attribute with no entry of its own falls back to the general flag.
        if (val == null)
        {
            return m_useDefaultValue;
        }
        return val.intValue();
    }

    /**
     * Set the default value flag used for attributes without their own flag.
     *
     * @param defaultFlag a flag in the range 0 to 2
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        if ((defaultFlag < 0) || 
                              (defaultFlag > 2))
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }

        m_useDefaultValue = defaultFlag;
    }

    /**
     * Get the general default value flag 
     *
     * @return the current flag
     */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
     * Transforms a collection of entities into a collection of appropriate state objects.
     *
     * @param  entities a collection of entities
     * @param state the state type requested, 0 or 1
     * @return a collection of state objects, if entities is null, a null is returned.
     * @exception PDOException if the state of an entity cannot be obtained
     */
    public static Collection getStateCollection(Collection entities, int state)
    {
        // Only state types 0 and 1 are accepted. The check runs before the null test, so a bad
        // flag throws even when entities is null.
        if ((state < 0) || 
                              (state > 1))
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }

        // A null input yields null, not an empty collection.
        if (entities == null)
        {
            return null;
        }

        // The result keeps the iteration order of entities, with one state per element.
        ArrayList result = new ArrayList(entities.size());
        try
        {
            Iterator iter = entities.iterator();
            EntityState estate = null;
            while (iter.hasNext())
            {
                Object obj = iter.next();
                if (obj instanceof PDO)
                {
                    estate = ((PDO)obj).getState(state);
                }
                else
                {
                    // Non-PDO entities are asked for their state reflectively
                    Class cl = obj.getClass();
                    Class[] parmTypes = { Integer.TYPE };
                    // getDeclaredMethod finds only a getState(int) declared on the element's own
                    // class. An inherited method is not found, and the call fails with
                    // NoSuchMethodException.
                    Method meth = cl.getDeclaredMethod("getState",parmTypes);
                    Object[] args = new Object[]{ new Integer(state) };
                    estate = (EntityState)meth.invoke(obj, args);
                }
                result.add(estate);
            }
        }
        catch (Exception exc)
        {
            throw new PDOException("Error getting state: " + exc.toString());
        }
        return result;
    }
     
    /**
     * State value objects must be cloneable. 
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        // This is Object.clone, which makes a shallow copy. The clone shares the Date with the
        // original; the default-value map is copied.
        BHServerGlobalsState copy = (BHServerGlobalsState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }

    /**
     * Hashcode generated by xor and uses all the state field values.
     * If a field is null, it is not included in the hash.
     */
    public int hashCode()
    {
        // Example: ignoreNulls false starts the hash at 1, and a general flag of 2 makes it 1 ^ 2
        // = 3.
        int result = (m_ignoreNulls ? 0 : 1);

        // Because XOR is used, equal hashes on two fields cancel out. For example, an id of 5 and
        // a log level of 5 add nothing together. Equal objects still hash alike.
        result ^= m_useDefaultValue;
        
        if (m_useDefaultValueMap != null)
        {
            result ^= m_useDefaultValueMap.hashCode();
        }
        

        // Null fields are skipped, so a null field and a field whose hash is 0 contribute the same
        // way. For example, a null id and an Integer id of 0 give the same hash.
        if (m_id != null)
        {
            result ^= m_id.hashCode();
        }

        if (m_name != null)
        {
            result ^= m_name.hashCode();
        }

        if (m_logLevel != null)
        {
            result ^= m_logLevel.hashCode();
        }

        if (m_logSize != null)
        {
            result ^= m_logSize.hashCode();
        }

        if (m_httpProxy != null)
        {
            result ^= m_httpProxy.hashCode();
        }

        if (m_httpProxyPort != null)
        {
            result ^= m_httpProxyPort.hashCode();
        }

        if (m_ftpProxy != null)
        {
            result ^= m_ftpProxy.hashCode();
        }

        if (m_ftpProxyPort != null)
        {
            result ^= m_ftpProxyPort.hashCode();
        }

        if (m_version != null)
        {
            result ^= m_version.hashCode();
        }

        if (m_uuid != null)
        {
            result ^= m_uuid.hashCode();
        }

        if (m_groupSize != null)
        {
            result ^= m_groupSize.hashCode();
        }

        if (m_shareProjects != null)
        {
            result ^= m_shareProjects.hashCode();
        }

        if (m_optimize != null)
        {
            result ^= m_optimize.hashCode();
        }

        if (m_compressLogs != null)
        {
            result ^= m_compressLogs.hashCode();
        }

        if (m_showChangePwPopup != null)
        {
            result ^= m_showChangePwPopup.hashCode();
        }

        if (m_modificationDate != null)
        {
            result ^= m_modificationDate.hashCode();
        }

        if (m_authorizedAccessOnly != null)
        {
            result ^= m_authorizedAccessOnly.hashCode();
        }

        if (m_generation != null)
        {
            result ^= m_generation.hashCode();
        }
        
        return result;
    }

    /**
     * Two states are equal when all their flags and field values are equal.
     */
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

        // Exact class comparison means a subclass instance is never equal to this class.
        if (this.getClass() != obj.getClass())
        {
            return false;
        }

        BHServerGlobalsState other = (BHServerGlobalsState)obj;

        if (m_ignoreNulls != other.m_ignoreNulls)
        {
            return false;
        }

        if (m_useDefaultValue != other.m_useDefaultValue)
        {
            return false;
        }

        // Two null maps count as equal. A null map and an empty map do not.
        if (m_useDefaultValueMap == null  &&  other.m_useDefaultValueMap != null
              || m_useDefaultValueMap != null  &&  
                           (!m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
        {
            return false;
        }
        

        // The same null-aware test repeats for every field: both null is equal, and one null is
        // not.
        if (m_id == null  &&  other.m_id != null
              || m_id != null  &&  
                           (!m_id.equals(other.m_id)))
        {
            return false;
        }
        
        if (m_name == null  &&  other.m_name != null
              || m_name != null  &&  
                           (!m_name.equals(other.m_name)))
        {
            return false;
        }
        
        if (m_logLevel == null  &&  other.m_logLevel != null
              || m_logLevel != null  &&  
                           (!m_logLevel.equals(other.m_logLevel)))
        {
            return false;
        }
        
        if (m_logSize == null  &&  other.m_logSize != null
              || m_logSize != null  &&  
                           (!m_logSize.equals(other.m_logSize)))
        {
            return false;
        }
        
        if (m_httpProxy == null  &&  other.m_httpProxy != null
              || m_httpProxy != null  &&  
                           (!m_httpProxy.equals(other.m_httpProxy)))
        {
            return false;
        }
        
        if (m_httpProxyPort == null  &&  other.m_httpProxyPort != null
              || m_httpProxyPort != null  &&  
                           (!m_httpProxyPort.equals(other.m_httpProxyPort)))
        {
            return false;
        }
        
        if (m_ftpProxy == null  &&  other.m_ftpProxy != null
              || m_ftpProxy != null  &&  
                           (!m_ftpProxy.equals(other.m_ftpProxy)))
        {
            return false;
        }
        
        if (m_ftpProxyPort == null  &&  other.m_ftpProxyPort != null
              || m_ftpProxyPort != null  &&  
                           (!m_ftpProxyPort.equals(other.m_ftpProxyPort)))
        {
            return false;
        }
        
        if (m_version == null  &&  other.m_version != null
              || m_version != null  &&  
                           (!m_version.equals(other.m_version)))
        {
            return false;
        }
        
        if (m_uuid == null  &&  other.m_uuid != null
              || m_uuid != null  &&  
                           (!m_uuid.equals(other.m_uuid)))
        {
            return false;
        }
        
        if (m_groupSize == null  &&  other.m_groupSize != null
              || m_groupSize != null  &&  
                           (!m_groupSize.equals(other.m_groupSize)))
        {
            return false;
        }
        
        if (m_shareProjects == null  &&  other.m_shareProjects != null
              || m_shareProjects != null  &&  
                           (!m_shareProjects.equals(other.m_shareProjects)))
        {
            return false;
        }
        
        if (m_optimize == null  &&  other.m_optimize != null
              || m_optimize != null  &&  
                           (!m_optimize.equals(other.m_optimize)))
        {
            return false;
        }
        
        if (m_compressLogs == null  &&  other.m_compressLogs != null
              || m_compressLogs != null  &&  
                           (!m_compressLogs.equals(other.m_compressLogs)))
        {
            return false;
        }
        
        if (m_showChangePwPopup == null  &&  other.m_showChangePwPopup != null
              || m_showChangePwPopup != null  &&  
                           (!m_showChangePwPopup.equals(other.m_showChangePwPopup)))
        {
            return false;
        }
        
        if (m_modificationDate == null  &&  other.m_modificationDate != null
              || m_modificationDate != null  &&  
                           (!m_modificationDate.equals(other.m_modificationDate)))
        {
            return false;
        }
        
        if (m_authorizedAccessOnly == null  &&  other.m_authorizedAccessOnly != null
              || m_authorizedAccessOnly != null  &&  
                           (!m_authorizedAccessOnly.equals(other.m_authorizedAccessOnly)))
        {
            return false;
        }
        
        if (m_generation == null  &&  other.m_generation != null
              || m_generation != null  &&  
                           (!m_generation.equals(other.m_generation)))
        {
            return false;
        }
        

        return true;
    }

    /**
     * Constructs a generated state object initialized from the fields of an entity.
     *
     * @param pdo the entity, which must be a BHServerGlobalsImpl.
     * @param stateFlag the state type requested.
     */
    BHServerGlobalsState(PDO pdo, int stateFlag)
    {
        // Only BHServerGlobalsImpl entities can be read. Any other PDO type is rejected.
        if (!(pdo instanceof BHServerGlobalsImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHServerGlobalsImpl entity = (BHServerGlobalsImpl)pdo;

        m_ignoreNulls           = false;

        
        m_useDefaultValue       = 0;
        
        m_useDefaultValueMap    = null;
        
        
        // The id is wrapped from a primitive, so it is never null in a state read from an entity.
        m_id = new Integer(entity._getId());           
        m_name = entity._getName();           
        // Reference-typed values are copied as returned and may be null.
        m_logLevel = entity._getLogLevel();           
        m_logSize = entity._getLogSize();           
        m_httpProxy = entity._getHttpProxy();           
        m_httpProxyPort = entity._getHttpProxyPort();           
        m_ftpProxy = entity._getFtpProxy();           
        m_ftpProxyPort = entity._getFtpProxyPort();           
        m_version = entity._getVersion();           
        m_uuid = entity._getUuid();           
        m_groupSize = entity._getGroupSize();           
        m_shareProjects = entity._getShareProjects();           
        m_optimize = entity._getOptimize();           
        m_compressLogs = entity._getCompressLogs();           
        // The pop-up and access flags are boxed from primitives, so they are never null here.
        m_showChangePwPopup = new Short(entity._getShowChangePwPopup());           
        m_modificationDate = entity._getModificationDate();           
        m_authorizedAccessOnly = new Short(entity._getAuthorizedAccessOnly());           
        // Generation is boxed from a primitive. This is the only place where it receives a value.
        m_generation = new Integer(entity._getGeneration());           
        
    }


}
