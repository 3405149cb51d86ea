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
    This is the state class for 'BHRoleToFunction'.

 */ 
public class BHRoleToFunctionState implements EntityState, Cloneable, Serializable
{
  /** Internal DO for role.  Don't directly reference this field.  Don't alter this field.*/
  protected Object m_role;

  /** Internal DO for function.  Don't directly reference this field.  Don't alter this field.*/
  protected Object m_function;

  /** 
       - ignoreNulls (boolean): Flag indicating if nulls in this State should be ignored.
       */
  protected  boolean m_ignoreNulls = false;

  /** 
       - useDefaultValue (int): Flag indicating how defaults should be handled.  Flag applies to all attributes.
       */
  protected  int m_useDefaultValue = 0;

  /** 
       - useDefaultValueMap: Local map for tracking per attribute useDefaultValue.  Map is keyed by attribute name strings with Integer values.
       */
  protected  HashMap m_useDefaultValueMap = null;

  /** Corresponds to the 'roleId' attribute */
  protected Integer m_roleId = null;

  /** Corresponds to the 'functionId' attribute */
  protected Integer m_functionId = null;

  /** Corresponds to the 'modificationDate' attribute */
  protected Date m_modificationDate = null;

  /**
   * Default constructor.
   */
    public BHRoleToFunctionState()
  {
  }

  /**
   * Required-Attributes constructor. </BR> Note: This constructor only takes
   * the required attributes.
   */
  public BHRoleToFunctionState(Date  p_modificationDate)
  {
    // Only the modification date is set here; roleId and functionId stay null, so getPrimaryKey
    // returns a key built from two nulls until another path fills them in.
    m_modificationDate = p_modificationDate;
    m_role = null;
    m_function = null;
  }

  /**
   * Constructor taking the related role and function objects.
   */
    public BHRoleToFunctionState(Object p_role, Object p_function)
  {
    // The ids and modificationDate stay null here, so a state built this way has a null-valued
    // primary key and compares equal only to another state with the same nulls.
    m_role = p_role;
    m_function = p_function;
  }

  /**
   Get attribute 'roleId' value.
 * Returns Integer.
 */
  public Integer getRoleId()
  {
    return this.m_roleId;
  }

  /**
   Get attribute 'functionId' value.
 * Returns Integer.
 */
  public Integer getFunctionId()
  {
    return this.m_functionId;
  }

  /**
   Get attribute 'modificationDate' value.
 * Returns Date.
 */
  public Date getModificationDate()
  {
    return this.m_modificationDate;
  }

  /**
   Set attribute 'modificationDate' value.
 */
  public void setModificationDate(Date val)
  {
    this.m_modificationDate = val; 
  }

  /**
   * DO Getter for role.
   *
   * Returns Object
   */
  public Object getRole()
  {
    return this.m_role;
  }

  /**
   * DO Setter for role.
   */
  public void setRole(Object val)
  {
         this.m_role = val;
  }

  /**
   * DO Getter for function.
   *
   * Returns Object
   */
  public Object getFunction()
  {
    return this.m_function;
  }

  /**
   * DO Setter for function.
   */
  public void setFunction(Object val)
  {
         this.m_function = val;
  }

  /**
   * Returns a new BHRoleToFunctionKey instance representing the PK from this State.
   */

  public Object
  getPrimaryKey()
  {
    
                // The key is built from the two id fields alone, so two states with equal ids give
                // equal keys even when their dates or role and function objects differ.
                return
                
                new BHRoleToFunctionKey
                
                (
                    
                                        
                    this.m_roleId,

                    this.m_functionId

                );
                
        }


  /**
   * Get the ignoreNulls value for this EntityState.
   */
  public boolean getIgnoreNulls()
  {
          return m_ignoreNulls;
  }

  /**
   * Set the ignoreNulls value for this EntityState.
   */

  public void setIgnoreNulls(boolean ignoreNulls)
  {
         m_ignoreNulls = ignoreNulls;
  }

  /**
   * Set the useDefaultValue value for the given attribute name in this EntityState.
   *
   * When an attribute is set to "use default" it will have the data store default value applied to it.
   */

  public void setUseDefaultValue(String attrName, int defaultFlag)
  {
        if (attrName == null)
                throw new IllegalArgumentException("attrName is null");
        // Only 0, 1 and 2 are accepted, because the value is used as an index into
        // StateFlags.USE_DEFAULT_VALUE_MAP and any other index would fail there.
        if (defaultFlag < 0 || defaultFlag > 2)
                throw new IllegalArgumentException("defaultFlag out of range");
        // The map is created lazily, so a state with no per-attribute settings keeps it null;
        // equals and hashCode treat that null as a distinct case.
        if (m_useDefaultValueMap == null)
        {
                m_useDefaultValueMap = new HashMap();
        }
        // A second call for the same attribute name replaces the earlier flag rather than adding a
        // new entry.
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
  }

  /**
   * Get the useDefaultValue value for the given attribute name in this EntityState.
   * Falls back to the value for all attributes if none was set for the name.
   */

  public int getUseDefaultValue(String attrName)
  {
        if (attrName == null)
                throw new IllegalArgumentException("attrName is null");
        // With no per-attribute map, every attribute falls back to the value set for all
        // attributes, which is 0 unless changed.
        if (m_useDefaultValueMap == null)
                return m_useDefaultValue;

        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        // A name that was never set also falls back to the value for all attributes, so a
        // per-attribute setting overrides it only for its own name.
        if (val == null)
                return m_useDefaultValue;
        else
                return val;
  }

  /**
   * Set the useDefaultValue value for this EntityState.  
   *
   * When an attribute is set to "use default" it will have the data store default value applied to it.
   */

  public void setUseDefaultValue(int defaultFlag)
  {
        if (defaultFlag < 0 || defaultFlag > 2)
                throw new IllegalArgumentException("defaultFlag out of range");
        m_useDefaultValue = defaultFlag;
  }

  /**
   * Get the useDefaultValue value for this EntityState.  
   */

  public int getUseDefaultValue()
  {
        return m_useDefaultValue;
  }

  /**
   * Obtains a Collection of EntityState objects from a Collection of entities
   * which can either be persistent or non-persistent.
   *
   * @param entities the Collection of entities
   * @param stateFlag the flag indicating type of EntityState objects to be populated (See [StateFlags].)
   * 
   * @return a Collection of EntityState objects if succeeded, null if entities is null
   * @throws IllegalArgumentException if stateFlag is invalid
   * @throws PDOException if an unexpected error occurs
   */
  public static Collection getStateCollection(Collection  entities, int stateFlag)
  {
    // Only flags 0 and 1 are valid here, a narrower range than the 0 to 2 accepted for
    // default-value flags.
    if(stateFlag < 0 || stateFlag > 1)
    {
      throw new IllegalArgumentException("Invalid state stateFlag");
    }
    // A null collection gives null, not an empty list; an empty collection gives an empty list.
    if(entities == null)
    {
        return null;
    }
    ArrayList result = new ArrayList(entities.size());
    try
    {
      Iterator iter = entities.iterator();
      EntityState state = null;
      while(iter.hasNext())
      {
        Object obj = iter.next();
        if(obj instanceof PDO)
        {
                    // A PDO supplies its state directly; every other object must declare its own
                    // getState(int) method, found by reflection below.
                    state = ((PDO)obj).getState(stateFlag);
        }
        else
        {
          // getState() on non-persistent or non-PDO Objects must be obtained via reflection
                    Class cl = obj.getClass();
                    //reflection - given a method name, we find the java method
                    Class parmTypes[] = {int.class};
                    // getDeclaredMethod finds only a method declared on the object's own class,
                    // not one that is inherited, so an object that inherits getState fails here. A
                    // null element throws at getClass above; either failure is wrapped in a
                    // PDOException.
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);

                    // invoke method on the entity, passing in the parameter
                    Object args[] = {new Integer(stateFlag)};
                    state = (EntityState)meth.invoke( obj, args );
        }
        result.add(state);
      }
    }
    catch(Exception e)
    {
      // Any failure, including a reflection error or a null element, becomes a PDOException that
      // carries only the original exception's text, so the stack trace of the cause is lost.
      throw new PDOException("Error getting state: "+e.toString());
    }

    return result;
  }//end getStateCollection()

  /**
   * Creates a copy of this state.
   *
   * @return a copy of this state.
   */
    public Object clone() throws CloneNotSupportedException
  {
    // The copy is shallow: the Date and the role and function objects are shared with the
    // original, so changing one of them in place also changes the original. The default-value
    // map is copied.
    BHRoleToFunctionState copy = (BHRoleToFunctionState) super.clone();
    if (m_useDefaultValueMap != null)
      copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
    return copy;
  }

  /**
   * Returns a value suitable for keys in hashtables.  The value is calculated based
   * on all attributes in the state.
   *
   * @return an int suitable for hashtable keys.
   */
    public int hashCode()
  {
    // The hash covers every field that equals compares, so equal states always give equal hashes.
    // Its value changes whenever a setter runs, so a state must not be changed while it is stored
    // as a hash key.
    int result = ((m_ignoreNulls?0:1)) ^ m_useDefaultValue;
    if (m_useDefaultValueMap != null)
        result = result ^ m_useDefaultValueMap.hashCode();

        if (m_roleId != null)
        result ^= m_roleId.hashCode();

        if (m_functionId != null)
        result ^= m_functionId.hashCode();

        if (m_modificationDate != null)
        result ^= m_modificationDate.hashCode();

        if (m_role != null)
                result ^= m_role.hashCode();

        if (m_function != null)
                result ^= m_function.hashCode();

        return result;
  }

  /**
   * Compares this object with the specified object for identity based on 
   * value.
   *
   * @return true if the object specified can be cast to the same type
   * as this instance and all attributes are identical in value.
   */
  public boolean equals(Object obj)
  {
        if (obj == this)
    {
      return true;
    }
    else if (obj == null)
    {
      return false;
    }
    else if (getClass() != obj.getClass())
    {
      return false;
    }
    else
    {
      BHRoleToFunctionState other = (BHRoleToFunctionState)obj;
            // The two flags are compared first; if either differs, the code falls through to the
            // final return false.
            if (
        (m_ignoreNulls == other.m_ignoreNulls) &&            
              m_useDefaultValue == other.m_useDefaultValue                 
        )
      {
        // Note: If the map objects are null, consider them to be equal - they are identical.
        if (
          (
             m_useDefaultValueMap == null &&
             other.m_useDefaultValueMap != null
          ) ||
          (
                m_useDefaultValueMap != null &&
             !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)
          ) 
        )
        {
          // If this map is null but the other is not, the states differ. If this map is not null,
          // the maps must be equal, and comparing with a null map gives false.
          return false;
        }            

                    /*    If our 'roleId' does not match the other's, 
                                        return false. 
                                */
                    if ((this.m_roleId == null && other.m_roleId != null) ||
                                (this.m_roleId != null && !this.m_roleId.equals(other.m_roleId)))
                    {
                                return false;
                    }
                    

                    /*    If our 'functionId' does not match the other's, 
                                        return false. 
                                */
                    if ((this.m_functionId == null && other.m_functionId != null) ||
                                (this.m_functionId != null && !this.m_functionId.equals(other.m_functionId)))
                    {
                                return false;
                    }
                    

                    /*    If our 'modificationDate' does not match the other's, 
                                        return false. 
                                */
                    if ((this.m_modificationDate == null && other.m_modificationDate != null) ||
                                (this.m_modificationDate != null && !this.m_modificationDate.equals(other.m_modificationDate)))
                    {
                                return false;
                    }
                    /*    If our DO 'role' does not match, 
                                        return false. 
                                */
                    if ((this.m_role == null && other.m_role != null) ||
                                (this.m_role != null && !this.m_role.equals(other.m_role)))
                    {
                                return false;
                    }
                    /*    If our DO 'function' does not match, 
                                        return false. 
                                */
                    if ((this.m_function == null && other.m_function != null) ||
                                (this.m_function != null && !this.m_function.equals(other.m_function)))
                    {
                                return false;
                    }
                    return true;
      }
    }
        return false;
  }
  
  /**
      Non-public constructor used by Impl classes.
    */
    BHRoleToFunctionState(PDO pdo, int stateFlag)
        {
        // Only the entity's own Impl class is accepted, because the ids and date are read through
        // its package-level underscore getters.
        if (!(pdo instanceof BHRoleToFunctionImpl))
  {
                throw new IllegalArgumentException("Entity is incorrect type.");
  }

        BHRoleToFunctionImpl entity = (BHRoleToFunctionImpl)pdo;
        // A state taken from an entity always starts with the default flags and no per-attribute
        // map, whatever flags another state held.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // Only the ids and date are copied from the entity; the role and function objects stay
        // null in a state built here.
        m_roleId = new Integer(entity._getRoleId());
        m_functionId = new Integer(entity._getFunctionId());
        m_modificationDate = entity._getModificationDate();
  }

}
