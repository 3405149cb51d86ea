/*
 * Holds a detached snapshot of one entity's ten attribute values, plus per-object flags for null
 * handling and default-value use. Values arrive through the constructors, through the setters, or
 * through the package-private constructor that copies them out of a BHAssetDetail2Impl entity, and
 * getPrimaryKey turns the id into a key object. Default-value behaviour is kept at two levels: an
 * object-wide flag, and an optional per-attribute map whose entries take precedence over it. The
 * static getStateCollection turns a collection of entities into a list of their state objects.
 * equals, hashCode and clone all take in every field, the flags and the map included.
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
 * Cloneable is what lets the clone override below call Object.clone without it throwing
 * CloneNotSupportedException; Serializable lets a whole snapshot be written out, map included.
 */
public class BHAssetDetail2State implements EntityState,Cloneable,
Serializable
{
  //----------------------------------------------------------------------------
  //-- Members
  //----------------------------------------------------------------------------
  protected boolean m_ignoreNulls;
  /**
   * Object-wide default-value flag, kept within 0..2 by setUseDefaultValue(int);
   * getUseDefaultValue(String) returns it for any attribute that has no entry of its own.
   */
  protected int m_useDefaultValue;
  /**
   * Per-attribute overrides keyed by attribute name; stays null until the first
   * setUseDefaultValue(String, int) call, so every reader here checks for null first.
   */
  protected HashMap m_useDefaultValueMap;


  /**
   * Attributes are wrapper types, so each can hold null; the no-arg constructor leaves all ten at
   * null, and the primary-key constructor leaves all but m_id at null.
   */
  protected Integer m_id;
  protected String m_checkinComment;
  protected Integer m_creationUserId;
  protected Integer m_modificationUserId;
  protected Integer m_headContentSize;
  protected Integer m_headVersion;
  protected Integer m_headID;
  protected Date m_headModificationDate;
  protected Integer m_incomingLinkCount;
  protected Integer m_hasBrokenLinks;


  //----------------------------------------------------------------------------
  //-- Constructors
  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------
  //-- No-arg constructor
  //----------------------------------------------------------------------------
  public BHAssetDetail2State()
  {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;

    m_useDefaultValueMap = null;

    m_id = null;
    m_checkinComment = null;
    m_creationUserId = null;
    m_modificationUserId = null;
    m_headContentSize = null;
    m_headVersion = null;
    m_headID = null;
    m_headModificationDate = null;
    m_incomingLinkCount = null;
    m_hasBrokenLinks = null;

    
  }


  //----------------------------------------------------------------------------
  //-- Full constructor
  //----------------------------------------------------------------------------
  public BHAssetDetail2State(Integer val_id, String val_checkinComment, 
                             Integer val_creationUserId, Integer
                             val_modificationUserId, Integer
                             val_headContentSize, Integer val_headVersion,
                             Integer val_headID, Date val_headModificationDate,
                             Integer val_incomingLinkCount, Integer
                             val_hasBrokenLinks)
  {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;


    m_useDefaultValueMap = null;

    // Values are stored as given, with no null check and no copy; the Date is the caller's own
    // instance, so later changes made to it through the caller's reference show here too.
    m_id = val_id;
    m_checkinComment = val_checkinComment;
    m_creationUserId = val_creationUserId;
    m_modificationUserId = val_modificationUserId;
    m_headContentSize = val_headContentSize;
    m_headVersion = val_headVersion;
    m_headID = val_headID;
    m_headModificationDate = val_headModificationDate;
    m_incomingLinkCount = val_incomingLinkCount;
    m_hasBrokenLinks = val_hasBrokenLinks;

    


  }


  //----------------------------------------------------------------------------
  //-- Primary key constructor
  //----------------------------------------------------------------------------
  public BHAssetDetail2State(Integer val_id)
  {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;

    m_useDefaultValueMap = null;

    m_id = val_id;
    m_checkinComment = null;
    m_creationUserId = null;
    m_modificationUserId = null;
    m_headContentSize = null;
    m_headVersion = null;
    m_headID = null;
    m_headModificationDate = null;
    m_incomingLinkCount = null;
    m_hasBrokenLinks = null;

    
  }


  //----------------------------------------------------------------------------
  //-- Attribute getters & setters for val_id
  //----------------------------------------------------------------------------
  public Integer  getId()
  {
    return m_id;
  }


  public void  setId(Integer val)
  {
    m_id = val;
  }


  //----------------------------------------------------------------------------
  //-- Attribute getters & setters for val_checkinComment
  //----------------------------------------------------------------------------
  public String  getCheckinComment()
  {
    return m_checkinComment;
  }


  public void  setCheckinComment(String val)
  {
    m_checkinComment = val;
  }


  //----------------------------------------------------------------------------
  //-- Attribute getters & setters for val_creationUserId
  //----------------------------------------------------------------------------
  public Integer  getCreationUserId()
  {
    return m_creationUserId;
  }


  public void  setCreationUserId(Integer val)
  {
    m_creationUserId = val;
  }


  //----------------------------------------------------------------------------
  //-- Attribute getters & setters for val_modificationUserId
  //----------------------------------------------------------------------------
  public Integer  getModificationUserId()
  {
    return m_modificationUserId;
  }


  public void  setModificationUserId(Integer val)
  {
    m_modificationUserId = val;
  }


  //----------------------------------------------------------------------------
  //-- Attribute getters & setters for val_headContentSize
  //----------------------------------------------------------------------------
  public Integer  getHeadContentSize()
  {
    return m_headContentSize;
  }


  public void  setHeadContentSize(Integer val)
  {
    m_headContentSize = val;
  }


  //----------------------------------------------------------------------------
  //-- Attribute getters & setters for val_headVersion
  //----------------------------------------------------------------------------
  public Integer  getHeadVersion()
  {
    return m_headVersion;
  }


  public void  setHeadVersion(Integer val)
  {
    m_headVersion = val;
  }


  //----------------------------------------------------------------------------
  //-- Attribute getters & setters for val_headID
  //----------------------------------------------------------------------------
  public Integer  getHeadID()
  {
    return m_headID;
  }


  public void  setHeadID(Integer val)
  {
    m_headID = val;
  }


  //----------------------------------------------------------------------------
  //-- Attribute getters & setters for val_headModificationDate
  //----------------------------------------------------------------------------
  public Date  getHeadModificationDate()
  {
    return m_headModificationDate;
  }


  public void  setHeadModificationDate(Date val)
  {
    m_headModificationDate = val;
  }


  //----------------------------------------------------------------------------
  //-- Attribute getters & setters for val_incomingLinkCount
  //----------------------------------------------------------------------------
  public Integer  getIncomingLinkCount()
  {
    return m_incomingLinkCount;
  }


  public void  setIncomingLinkCount(Integer val)
  {
    m_incomingLinkCount = val;
  }


  //----------------------------------------------------------------------------
  //-- Attribute getters & setters for val_hasBrokenLinks
  //----------------------------------------------------------------------------
  public Integer  getHasBrokenLinks()
  {
    return m_hasBrokenLinks;
  }


  public void  setHasBrokenLinks(Integer val)
  {
    m_hasBrokenLinks = val;
  }


  //----------------------------------------------------------------------------
  //-- PDO/PDOState methods
  //----------------------------------------------------------------------------
  public Object getPrimaryKey()
  {
    // A new key object is built from the current m_id on each call, so a later setId changes what
    // the next call returns.
    return new BHAssetDetail2Key(m_id);
  }


  public boolean getIgnoreNulls()
  {
    return m_ignoreNulls;
  }


  /**
   * The flag is only stored and read back here, but it also takes part in equals and hashCode, so
   * two states with the same values and different flags are not equal.
   */
  public void setIgnoreNulls(boolean ignoreNulls)
  {
    this.m_ignoreNulls = ignoreNulls;
  }


  //----------------------------------------------------------------------------
  //-- Default value methods
  //----------------------------------------------------------------------------
  public void setUseDefaultValue(String attrName, int defaultFlag)
  {
    if (attrName == null)
    {
      throw new IllegalArgumentException("attrName is null");
    }
    // Out-of-range flags are rejected before the map is created, so a bad call leaves the map
    // untouched, still null if it was null.
    if (defaultFlag < 0 || defaultFlag > 2)
    {
      throw new IllegalArgumentException("defaultFlag out of range");
    }
    if (m_useDefaultValueMap == null)
    {
      m_useDefaultValueMap = new HashMap();
    }
    // The stored value is the array element for the flag, not the flag itself, and
    // getUseDefaultValue(String) later returns that element. The name is not checked against the
    // fields, so any string becomes a key, and a second call for the same name replaces the first.
    m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
  }


  public int getUseDefaultValue(String attrName)
  {
    if (attrName == null)
    {
      throw new IllegalArgumentException("attrName is null");
    }
    // Falls back to the object-wide flag both when no map exists and when the name has no entry.
    // Example: after setUseDefaultValue(2) and setUseDefaultValue("headVersion", 1), asking for
    // "checkinComment" returns 2, while "headVersion" returns whatever USE_DEFAULT_VALUE_MAP[1]
    // holds.
    if (m_useDefaultValueMap == null)
    {
      return m_useDefaultValue;
    }

    // The cast relies on the map's entries being Integer, as the elements put by
    // setUseDefaultValue(String, int) are read back here.
    Integer val = (Integer)m_useDefaultValueMap.get(attrName);
    if (val == null)
    {
      return m_useDefaultValue;
    }

    return val.intValue();
  }


  /**
   * Changes only the fallback; attributes that already have an entry in the map keep their
   * override.
   */
  public void setUseDefaultValue(int defaultFlag)
  {
    if (defaultFlag < 0 || defaultFlag > 2)
    {
      throw new IllegalArgumentException("defaultFlag out of range");
    }

    m_useDefaultValue = defaultFlag;
  }


  public int getUseDefaultValue()
  {
    return m_useDefaultValue;
  }


  /**
   * Maps each entity, in the collection's iteration order, to its state object for the given flag,
   * giving one result element per input element.
   */
  public static Collection getStateCollection(Collection entities,int stateFlag)
  {
    // Only flags 0 and 1 are accepted here, a narrower range than the 0..2 used for default-value
    // flags.
    if (stateFlag < 0 || stateFlag > 1)
    {
      throw new IllegalArgumentException("Invalid state stateFlag");
    }

    // A null collection gives null rather than an empty list, while an empty collection gives an
    // empty ArrayList.
    if (entities == null)
    {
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
        // PDO instances are asked directly; any other object is asked through reflection for a
        // getState(int) method.
        if (obj instanceof PDO)
        {
          state = ((PDO)obj).getState(stateFlag);
        }
        else
        {
          Class cl = obj.getClass();
          Class[] parmTypes = {Integer.TYPE};
          // getDeclaredMethod finds only a method declared on the object's own class, not one it
          // inherits. The int parameter is matched through Integer.TYPE, and invoke unboxes the
          // Integer argument to pass it.
          Method meth = cl.getDeclaredMethod("getState", parmTypes);
          Object[] args = {new Integer(stateFlag)};
          state = (EntityState)meth.invoke(obj, args);
        }
        // Whatever getState returns is added as it is, so a null state becomes a null element of
        // the list.
        result.add(state);
      }
    }
    catch(Exception e)
    {
      // Every failure is rethrown with only its text, and no partial list is returned. That covers
      // a missing or inaccessible method, an exception from getState, a result that is not an
      // EntityState, and a null element, whose getClass call throws NullPointerException.
      throw new PDOException("Error getting state: " + e.toString());
    }
    return result;
  }


  //----------------------------------------------------------------------------
  //-- Object methods
  //----------------------------------------------------------------------------
  public Object clone() throws CloneNotSupportedException
  {
    // Shallow copy except for m_useDefaultValueMap, which is copied: the clone shares the Date
    // instance with the original, so changing it through one copy shows in the other.
    BHAssetDetail2State copy = (BHAssetDetail2State) super.clone();
    // HashMap.clone copies the table but shares its keys and values; the setter replaces entries
    // rather than changing them, so the two maps stay independent.
    if (m_useDefaultValueMap != null)
      copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
    return copy;
  }


  public int hashCode()
  {
    // Fields are folded together by XOR, starting from 1 when m_ignoreNulls is false and from 0
    // when it is true, and a null field adds nothing. Example: ignoreNulls false, default flag 2,
    // no map, m_id 7 and everything else null gives 1^2 = 3, then 3^7 = 4, since an Integer's hash
    // is its value.
    int result = m_ignoreNulls ? 0 : 1;
    result ^= m_useDefaultValue;
    if (m_useDefaultValueMap != null)
    {
      result ^= m_useDefaultValueMap.hashCode();
    }


    if (m_id != null)
    {
      result ^= m_id.hashCode();
    }
    if (m_checkinComment != null)
    {
      result ^= m_checkinComment.hashCode();
    }
    if (m_creationUserId != null)
    {
      result ^= m_creationUserId.hashCode();
    }
    if (m_modificationUserId != null)
    {
      result ^= m_modificationUserId.hashCode();
    }
    if (m_headContentSize != null)
    {
      result ^= m_headContentSize.hashCode();
    }
    if (m_headVersion != null)
    {
      result ^= m_headVersion.hashCode();
    }
    if (m_headID != null)
    {
      result ^= m_headID.hashCode();
    }
    if (m_headModificationDate != null)
    {
      result ^= m_headModificationDate.hashCode();
    }
    if (m_incomingLinkCount != null)
    {
      result ^= m_incomingLinkCount.hashCode();
    }
    if (m_hasBrokenLinks != null)
    {
      result ^= m_hasBrokenLinks.hashCode();
    }

    
    return result;
  }


  /**
   * Compares exactly the fields hashCode uses, so states that are equal here always hash alike.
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
    // The classes must match exactly, so a subclass instance never equals a BHAssetDetail2State,
    // even with identical values.
    if (getClass() != obj.getClass())
    {
      return false;
    }

    BHAssetDetail2State other = (BHAssetDetail2State)obj;

    if (m_ignoreNulls != other.m_ignoreNulls)
    {
      return false;
    }
    if (m_useDefaultValue != other.m_useDefaultValue)
    {
      return false;
    }

    // The same null-aware test is repeated for every field below: two nulls count as equal, and
    // when this side is non-null, a null on the other side makes the underlying equals call return
    // false.
    if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null
    || m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))
    {
      return false;
    }

    if (m_id == null && other.m_id != null
    || m_id != null && !m_id.equals(other.m_id))
    {
      return false;
    }
    if (m_checkinComment == null && other.m_checkinComment != null
    || m_checkinComment != null && !m_checkinComment.equals(other.m_checkinComment))
    {
      return false;
    }
    if (m_creationUserId == null && other.m_creationUserId != null
    || m_creationUserId != null && !m_creationUserId.equals(other.m_creationUserId))
    {
      return false;
    }
    if (m_modificationUserId == null && other.m_modificationUserId != null
    || m_modificationUserId != null && !m_modificationUserId.equals(other.m_modificationUserId))
    {
      return false;
    }
    if (m_headContentSize == null && other.m_headContentSize != null
    || m_headContentSize != null && !m_headContentSize.equals(other.m_headContentSize))
    {
      return false;
    }
    if (m_headVersion == null && other.m_headVersion != null
    || m_headVersion != null && !m_headVersion.equals(other.m_headVersion))
    {
      return false;
    }
    if (m_headID == null && other.m_headID != null
    || m_headID != null && !m_headID.equals(other.m_headID))
    {
      return false;
    }
    if (m_headModificationDate == null && other.m_headModificationDate != null
    || m_headModificationDate != null && !m_headModificationDate.equals(other.m_headModificationDate))
    {
      return false;
    }
    if (m_incomingLinkCount == null && other.m_incomingLinkCount != null
    || m_incomingLinkCount != null && !m_incomingLinkCount.equals(other.m_incomingLinkCount))
    {
      return false;
    }
    if (m_hasBrokenLinks == null && other.m_hasBrokenLinks != null
    || m_hasBrokenLinks != null && !m_hasBrokenLinks.equals(other.m_hasBrokenLinks))
    {
      return false;
    }

    
    return true;
  }

  //----------------------------------------------------------------------------
  //-- State factory
  //----------------------------------------------------------------------------
  BHAssetDetail2State(PDO pdo, int stateFlag)
  {
    // This constructor takes only a BHAssetDetail2Impl. It resets both flags and the map to their
    // defaults, then reads each attribute once through the entity's underscore getters.
    if ( ! ( pdo instanceof BHAssetDetail2Impl))
    {
      throw new IllegalArgumentException("Entity is incorrect type.");
    }

    BHAssetDetail2Impl entity = (BHAssetDetail2Impl)pdo;


    m_ignoreNulls = false;
    m_useDefaultValue = 0;


    m_useDefaultValueMap = null;

    // Only the id is wrapped in a new Integer; the other getters' results are stored as they are
    // returned.
    m_id = new Integer(entity._getId());
    m_checkinComment = entity._getCheckinComment();
    m_creationUserId = entity._getCreationUserId();
    m_modificationUserId = entity._getModificationUserId();
    m_headContentSize = entity._getHeadContentSize();
    m_headVersion = entity._getHeadVersion();
    m_headID = entity._getHeadID();
    m_headModificationDate = entity._getHeadModificationDate();
    m_incomingLinkCount = entity._getIncomingLinkCount();
    m_hasBrokenLinks = entity._getHasBrokenLinks();

    
  }


}
