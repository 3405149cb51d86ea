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
 * State class to support class BHPublishServer.
 */
public class BHPublishServerState implements EntityState, Cloneable, Serializable
{
    /**
     * Stored as-is; getIgnoreNulls and setIgnoreNulls only read and write it here.
     */
    protected boolean m_ignoreNulls;

    /**
     * Use default values for each attribute
     *
     */
    protected int m_useDefaultValue;
    /**
     * Use default values for each attribute
     *
     */
    protected HashMap m_useDefaultValueMap;


    /**
     * Boxed types let every attribute be null, meaning unspecified, whereas the PDO interface uses
     * primitives for id, isDefault and generation.
     */
    protected Integer m_id;


    protected String m_name;


    protected String m_info;


    protected Date m_creationDate;


    protected Date m_modificationDate;


    /**
     * No setter exists; ownerId is filled only when copying from an entity and is null in states
     * built by the public constructors.
     */
    protected Integer m_ownerId;


    protected Short m_isDefault;


    protected String m_connectionUrl;


    protected String m_connectionRelPath;


    protected String m_connectionUserName;


    protected String m_connectionUserPassword;


    protected String m_connectionOptions;


    /**
     * Sequence number, assigned when created.
     *
     */
    protected Integer m_generation;
    /**
     * Create object with unspecified values
     */
    public BHPublishServerState()
    {
        // An empty state: every attribute null and default-value policy 0 with no per-attribute
        // overrides.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = null;
        m_name = null;
        m_info = null;
        m_creationDate = null;
        m_modificationDate = null;
        m_ownerId = null;
        m_isDefault = null;
        m_connectionUrl = null;
        m_connectionRelPath = null;
        m_connectionUserName = null;
        m_connectionUserPassword = null;
        m_connectionOptions = null;
        m_generation = null;
    }

    /**
       *
       * Create object with specified values. Only to be used by implementation
       *
       * @param  id                   Value for id.
       * @param  name                 Value for name.
       * @param  info                 Value for info.
       * @param  creationDate         Value for creationDate.
       * @param  modificationDate     Value for modificationDate.
       * @param  isDefault            Value for isDefault.
       * @param  connectionUrl        Value for connectionUrl.
       * @param  connectionRelPath    Value for connectionRelPath.
       * @param  connectionUserName   Value for connectionUserName.
       * @param  connectionUserPassword Value for
       * connectionUserPassword.
       * @param  connectionOptions    Value for connectionOptions.
       */
    public BHPublishServerState (
        Integer id,
        String name,
        String info,
        Date creationDate,
        Date modificationDate,
        Short isDefault,
        String connectionUrl,
        String connectionRelPath,
        String connectionUserName,
        String connectionUserPassword,
        String connectionOptions)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_name = name;
        m_info = info;
        m_creationDate = creationDate;
        m_modificationDate = modificationDate;
        // ownerId and generation are not parameters; they stay null until a state is built from an
        // entity.
        m_ownerId = null;
        m_isDefault = isDefault;
        m_connectionUrl = connectionUrl;
        m_connectionRelPath = connectionRelPath;
        m_connectionUserName = connectionUserName;
        m_connectionUserPassword = connectionUserPassword;
        m_connectionOptions = connectionOptions;
        m_generation = null;
    }

    /**
       * Get value for id.
       *
       * @return Current value of id in Integer
       */
    public Integer getId()
    {
        return m_id;
    }

    /**
       * Set value for id.
       *
       * @param  val                  Value to set id to.
       */
    public void setId(Integer val)
    {
        m_id = val;
    }


    /**
       * Get value for name.
       *
       * @return Current value of name in String
       */
    public String getName()
    {
        return m_name;
    }

    /**
       * Set value for name.
       *
       * @param  val                  Value to set name to.
       */
    public void setName(String val)
    {
        m_name = val;
    }


    /**
       * Get value for info.
       *
       * @return Current value of info in String
       */
    public String getInfo()
    {
        return m_info;
    }

    /**
       * Set value for info.
       *
       * @param  val                  Value to set info to.
       */
    public void setInfo(String val)
    {
        m_info = val;
    }


    /**
       * Get value for creationDate.
       *
       * @return Current value of creationDate in Date
       */
    public Date getCreationDate()
    {
        return m_creationDate;
    }

    /**
       * Set value for creationDate.
       *
       * @param  val                  Value to set creationDate to.
       */
    public void setCreationDate(Date val)
    {
        m_creationDate = val;
    }


    /**
       * Get value for modificationDate.
       *
       * @return Current value of modificationDate in Date
       */
    public Date getModificationDate()
    {
        return m_modificationDate;
    }

    /**
       * Set value for modificationDate.
       *
       * @param  val                  Value to set modificationDate to.
       */
    public void setModificationDate(Date val)
    {
        m_modificationDate = val;
    }


    /**
       * Get value for ownerId.
       *
       * @return Current value of ownerId in Integer
       */
    public Integer getOwnerId()
    {
        return m_ownerId;
    }


    /**
       * Get value for isDefault.
       *
       * @return Current value of isDefault in Short
       */
    public Short getIsDefault()
    {
        return m_isDefault;
    }

    /**
       * Set value for isDefault.
       *
       * @param  val                  Value to set isDefault to.
       */
    public void setIsDefault(Short val)
    {
        m_isDefault = val;
    }


    /**
       * Get value for connectionUrl.
       *
       * @return Current value of connectionUrl in String
       */
    public String getConnectionUrl()
    {
        return m_connectionUrl;
    }

    /**
       * Set value for connectionUrl.
       *
       * @param  val                  Value to set connectionUrl to.
       */
    public void setConnectionUrl(String val)
    {
        m_connectionUrl = val;
    }


    /**
       * Get value for connectionRelPath.
       *
       * @return Current value of connectionRelPath in String
       */
    public String getConnectionRelPath()
    {
        return m_connectionRelPath;
    }

    /**
       * Set value for connectionRelPath.
       *
       * @param  val                  Value to set connectionRelPath to.
       */
    public void setConnectionRelPath(String val)
    {
        m_connectionRelPath = val;
    }


    /**
       * Get value for connectionUserName.
       *
       * @return Current value of connectionUserName in String
       */
    public String getConnectionUserName()
    {
        return m_connectionUserName;
    }

    /**
       * Set value for connectionUserName.
       *
       * @param  val                  Value to set connectionUserName to.
       */
    public void setConnectionUserName(String val)
    {
        m_connectionUserName = val;
    }


    /**
       * Get value for connectionUserPassword.
       *
       * @return Current value of connectionUserPassword in String
       */
    public String getConnectionUserPassword()
    {
        return m_connectionUserPassword;
    }

    /**
       * Set value for connectionUserPassword.
       *
       * @param  val                  Value to set connectionUserPassword to.
       */
    public void setConnectionUserPassword(String val)
    {
        m_connectionUserPassword = val;
    }


    /**
       * Get value for connectionOptions.
       *
       * @return Current value of connectionOptions in String
       */
    public String getConnectionOptions()
    {
        return m_connectionOptions;
    }

    /**
       * Set value for connectionOptions.
       *
       * @param  val                  Value to set connectionOptions to.
       */
    public void setConnectionOptions(String val)
    {
        m_connectionOptions = val;
    }


    /**
       * Get value for generation.
       *
       * @return Current value of generation in Integer
       */
    public Integer getGeneration()
    {
        return m_generation;
    }




    /**
     * Method for each state class to return the primary key.
     *
     * @return The primary key for the object
     */
    public Object getPrimaryKey()
    {
        // Unboxes m_id, so calling this before an id is set throws NullPointerException.
        return new BHPublishServerKey(
          m_id.intValue());
    }       /* End of method getPrimaryKey */

    /**
     * Get value of flag indicating whether null values should be ignored
     *
     * @return Value of flag indicating whether null values should be ignored
     */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }       /* End of method getIgnoreNulls */


    /**
     * Set value of flag indicating whether null values should be ignored
     *
     * @param  ignoreNulls          Value of flag indicating whether null values
     * should be ignored
     */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }       /* End of method setIgnoreNulls */


    /**
     * Set value of flag indicating whether null values should be used as default
     * values
     *
     * @param  attrName      Name of attribute
     * @param  defaultFlag          Value of flag indicating whether null values
     * should be used as defauls values defined in attributes table.
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        // Valid flags are 0 to 2, the bounds used to index StateFlags.USE_DEFAULT_VALUE_MAP;
        // anything else is rejected before the map is created.
        if(attrName == null)
          throw new IllegalArgumentException("attrName is null");
        if(defaultFlag < 0 || defaultFlag > 2)
          throw new IllegalArgumentException("defaultFlag out of range");
        if(m_useDefaultValueMap == null)
          m_useDefaultValueMap = new HashMap();
        // The map stores the table entry for the flag, not the flag itself, and getUseDefaultValue
        // returns that entry; a second call for the same attribute replaces the first.
        m_useDefaultValueMap.put(
            attrName,
            StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }       /* End of method setUseDefaultValue */


    /**
     *
     * Get value of flag indicating whether null values should be ignored
     *
     * @param  attrName      Name of attribute
     * @return Value of flag indicating whether null values should be ignored
     */
    public int getUseDefaultValue(String attrName)
    {
        if(attrName == null)
          throw new IllegalArgumentException("attrName is null");

        // Attributes with no override, or any attribute when no map exists, fall back to the
        // state-wide value.
        if(m_useDefaultValueMap == null)
          return m_useDefaultValue;

        Integer val = ((Integer)this.m_useDefaultValueMap.get(attrName));
        if(val == null)
          return m_useDefaultValue;

        return val.intValue();

    }       /* End of method getUseDefaultValue */


    /**
     * Set value of flag indicating whether null values should be ignored
     *
     * @param  defaultFlag          Value of flag indicating whether null values should be ignored
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        // Same 0 to 2 range as the per-attribute setter, so both paths accept the same flags.
        if(defaultFlag < 0 || defaultFlag > 2)
          throw new IllegalArgumentException("defaultFlag out of range");
        m_useDefaultValue = defaultFlag;
    }       /* End of method setUseDefaultValue */


    /**
     * Get value of flag indicating whether null values should be ignored
     *
     * @return Value of flag indicating whether null values should be ignored
     */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }       /* End of method getUseDefaultValue */

    /**
     * Given a collection of entities, return a collection of the state
     * objects representing those entities at the appropriate state values.
     *
     * @param  entities             The collection of entities to get states from.
     * @param  stateFlag            The state flag identifying the state type.
     * BY_VALUE or BY_REFERENCE.
     * @return The collection of state objects.
     */
    public static Collection getStateCollection(
        Collection entities,
        int stateFlag)
    {
        // Only 0 and 1 are accepted; a null collection then yields null, not an empty collection.
        if (stateFlag < 0 || stateFlag > 1)
          throw new IllegalArgumentException("Invalid state stateFlag");

        if(entities == null)
          return null;

        // Results keep the iteration order of the input, one state per entity.
        ArrayList result = new ArrayList(entities.size());
        try{
          Iterator iter = entities.iterator();
          EntityState state = null;
          while(iter.hasNext()){
            Object obj = iter.next();
            // PDOs are asked directly; other objects must declare getState(int) on their own
            // class, since getDeclaredMethod does not search superclasses.
            if(obj instanceof PDO)
              state = ((PDO)obj).getState(stateFlag);
            else
            {
              Class cl = obj.getClass();
              Class[] parmTypes =
              {
                  int.class
              };
              Method meth = cl.getDeclaredMethod("getState",parmTypes);
              Object[] args =
              {
                new Integer(stateFlag)
              };
              state = (EntityState)meth.invoke(obj,args);
            }
            result.add(state);
          }
        } catch(Exception e) {
          // Any failure, including reflection errors or a null element, becomes a PDOException
          // carrying only the message text, and no partial result is returned.
          throw new PDOException("Error getting state: " + e.toString());
        }
        return result;
    }       /* End of method getStateCollection */


    /**
     * Create a clone of this object.
     *
     * @return Clone of this object.
     */
    public Object clone()
      throws CloneNotSupportedException
    {
        // Object.clone gives a shallow copy, so the Date objects are shared between original and
        // clone; the default-value map is copied.
        BHPublishServerState copy = (BHPublishServerState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }       /* End of method clone */


    /**
     * Compute hash code for this object
     */
    public int hashCode()
    {
        int result = 0;

  	    // Every field is XORed in, null fields adding nothing, so hashCode agrees with equals,
  	    // which compares the same fields.
  	    result ^= (m_ignoreNulls ? 0 : 1);
        result ^= m_useDefaultValue;
        if(m_useDefaultValueMap != null)
          result ^= m_useDefaultValueMap.hashCode();

        if(m_id != null)
          result ^= m_id.hashCode();
        if(m_name != null)
          result ^= m_name.hashCode();
        if(m_info != null)
          result ^= m_info.hashCode();
        if(m_creationDate != null)
          result ^= m_creationDate.hashCode();
        if(m_modificationDate != null)
          result ^= m_modificationDate.hashCode();
        if(m_ownerId != null)
          result ^= m_ownerId.hashCode();
        if(m_isDefault != null)
          result ^= m_isDefault.hashCode();
        if(m_connectionUrl != null)
          result ^= m_connectionUrl.hashCode();
        if(m_connectionRelPath != null)
          result ^= m_connectionRelPath.hashCode();
        if(m_connectionUserName != null)
          result ^= m_connectionUserName.hashCode();
        if(m_connectionUserPassword != null)
          result ^= m_connectionUserPassword.hashCode();
        if(m_connectionOptions != null)
          result ^= m_connectionOptions.hashCode();
        if(m_generation != null)
          result ^= m_generation.hashCode();
        return result;
    }       /* End of method hashCode */


    /**
     * Compares this object with the specified object for equality.
     *
     * @param  obj                  The object to compare 'this' to.
     * @return true if the objects are the same.
     */
    public boolean equals(Object obj)
    {
        if (obj == this)
          return true;

        if (obj == null)
          return false;

        if (getClass() != obj.getClass())
          return false;

        final
        BHPublishServerState other = (BHPublishServerState)obj;

	if(this.m_ignoreNulls != other.m_ignoreNulls)
	  return false;

        if(m_useDefaultValue != other.m_useDefaultValue)
          return false;

        // Null-safe comparison: null equals null only, otherwise equals decides; the same pattern
        // is used for each attribute below.
        if((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
        || (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
          return false;

        if ((m_id == null && other.m_id != null)
          || (m_id != null && !m_id.equals(other.m_id)))
            return false;

        if ((m_name == null && other.m_name != null)
          || (m_name != null && !m_name.equals(other.m_name)))
            return false;

        if ((m_info == null && other.m_info != null)
          || (m_info != null && !m_info.equals(other.m_info)))
            return false;

        if ((m_creationDate == null && other.m_creationDate != null)
          || (m_creationDate != null && !m_creationDate.equals(other.m_creationDate)))
            return false;

        if ((m_modificationDate == null && other.m_modificationDate != null)
          || (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate)))
            return false;

        if ((m_ownerId == null && other.m_ownerId != null)
          || (m_ownerId != null && !m_ownerId.equals(other.m_ownerId)))
            return false;

        if ((m_isDefault == null && other.m_isDefault != null)
          || (m_isDefault != null && !m_isDefault.equals(other.m_isDefault)))
            return false;

        if ((m_connectionUrl == null && other.m_connectionUrl != null)
          || (m_connectionUrl != null && !m_connectionUrl.equals(other.m_connectionUrl)))
            return false;

        if ((m_connectionRelPath == null && other.m_connectionRelPath != null)
          || (m_connectionRelPath != null && !m_connectionRelPath.equals(other.m_connectionRelPath)))
            return false;

        if ((m_connectionUserName == null && other.m_connectionUserName != null)
          || (m_connectionUserName != null && !m_connectionUserName.equals(other.m_connectionUserName)))
            return false;

        if ((m_connectionUserPassword == null && other.m_connectionUserPassword != null)
          || (m_connectionUserPassword != null && !m_connectionUserPassword.equals(other.m_connectionUserPassword)))
            return false;

        if ((m_connectionOptions == null && other.m_connectionOptions != null)
          || (m_connectionOptions != null && !m_connectionOptions.equals(other.m_connectionOptions)))
            return false;

        if ((m_generation == null && other.m_generation != null)
          || (m_generation != null && !m_generation.equals(other.m_generation)))
            return false;

        return true;
    }       /* End of method equals */




    /**
     * Create object with values from Entity. Only to be used by implementation.
     *
     * @param  pdo                  Entity to copy values from.
     * @param  stateFlag            The state flag identifying the state type.
     * BY_VALUE or BY_REFERENCE.
     */
    BHPublishServerState (PDO pdo, int stateFlag) {
        // Only the concrete implementation has the underscore accessors, so other PDO types are
        // rejected.
        if (!(pdo instanceof BHPublishServerImpl))
          throw new IllegalArgumentException("Entity is incorrect type.");

        BHPublishServerImpl entity = (BHPublishServerImpl)pdo;

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = new Integer(entity._getId());
        m_name = entity._getName();
        m_info = entity._getInfo();
        m_creationDate = entity._getCreationDate();
        m_modificationDate = entity._getModificationDate();
        m_ownerId = entity._getOwnerId();
        // isDefault, id and generation are boxed from primitives, so they are never null in a
        // state built from an entity.
        m_isDefault = new Short(entity._getIsDefault());
        m_connectionUrl = entity._getConnectionUrl();
        m_connectionRelPath = entity._getConnectionRelPath();
        m_connectionUserName = entity._getConnectionUserName();
        m_connectionUserPassword = entity._getConnectionUserPassword();
        m_connectionOptions = entity._getConnectionOptions();
        // Unlike the log state, stateFlag is not consulted; every attribute is copied whatever the
        // flag.
        m_generation = new Integer(entity._getGeneration());

    }       /* End of method BHPublishServerState */
}
