/*
 * Exposes one stored group record, with its name, modification date, generation and its asset and
 * user relations, over a native persistent object. The public accessors borrow a connection from
 * ConnectionFactoryHolder, delegate to an underscore-prefixed twin and release the connection in a
 * finally block. Each underscore twin first runs verifyInit, then checks that m_nativeObj is still
 * set, then reads or writes the attribute named by a BHGroupMDO descriptor. Runtime exceptions
 * pass through unchanged while other exceptions are wrapped in PDOException. Commit and rollback
 * callbacks go to HookManager, and whole-record snapshots move through BHGroupState.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHGroupMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.Date;

public class BHGroupImpl extends com.persistence.ddc.pdo.PDOImpl implements com.adobe.bauhaus.edgextend.BHGroup 
{
  /**
   * The commit and rollback callbacks pass this entity and the change type unchanged to the shared
   * HookManager instance, so any reaction to them lives there.
   */
  public void onPreCommit(int changeType)
  {
    HookManager.getInstance().onPreCommit(this, changeType);
  }
  
  public void onPostCommit(int changeType)
  {
    HookManager.getInstance().onPostCommit(this, changeType);
  }
  
  public void onRollback(int changeType)
  {
    HookManager.getInstance().onRollback(this, changeType);
  }

  public BHGroupImpl() 
  {
    super();
  }

  /**
   * Binds the new entity to an existing native persistent object through the superclass
   * constructor.
   */
  public BHGroupImpl(NativePObject pobj) 
  {
    super(pobj);
  }

  // gets
  public int getId() throws PDOException 
  {
    // conn starts as null so the finally block still has a value to pass when getConnection itself
    // fails.
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      return _getId();
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      // The return expression is evaluated before this finally runs, so the native read happens
      // while the connection is held.
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }   

  /**
   * Takes no connection of its own; getId wraps it with one, and _setState calls it directly while
   * comparing keys.
   */
  public int _getId() throws PDOException 
  {
    // verifyInit runs before the validity check, so missing metadata surfaces as
    // IllegalStateException rather than PDOException.
    verifyInit();
    // A null native object marks this entity as invalid; every underscore method that touches
    // attributes repeats this guard.
    if (m_nativeObj == null) 
    {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // The BHGroupMDO descriptor selects which stored attribute the native object returns.
      return m_nativeObj.getInt(BHGroupMDO.m_id);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  public String getName() throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      return _getName();
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }   

  public String _getName() throws PDOException 
  {
    verifyInit();
    if (m_nativeObj == null) 
    {
      throw new PDOException("Object is no longer valid");
    }
    try {
      return m_nativeObj.getString(BHGroupMDO.m_name);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  public Date getModificationDate() throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      return _getModificationDate();
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }   

  public Date _getModificationDate() throws PDOException 
  {
    verifyInit();
    if (m_nativeObj == null) 
    {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // A stored null is reported to the caller as a Java null instead of being read through
      // getTime.
      if (m_nativeObj.getNull(BHGroupMDO.m_modificationDate)) 
      {
        return null;
      }
      return m_nativeObj.getTime(BHGroupMDO.m_modificationDate);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  public int getGeneration() throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      return _getGeneration();
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }   

  public int _getGeneration() throws PDOException 
  {
    verifyInit();
    if (m_nativeObj == null) 
    {
      throw new PDOException("Object is no longer valid");
    }
    try {
      return m_nativeObj.getInt(BHGroupMDO.m_generation);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  public java.util.Collection getGroupToUser() throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      return _getGroupToUser();
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }   

  public java.util.Collection _getGroupToUser() throws PDOException 
  {
    verifyInit();
    if (m_nativeObj == null) 
    {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // The native relation enumeration is turned into a collection of entity wrappers by
      // PDOConverter before it is returned.
      NativeEnumeration relatedCollection =  m_nativeObj.getRelatedCollection(BHGroupMDO.m_groupToUser);
      return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  public java.util.Collection getAssets() throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      return _getAssets();
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }   

  public java.util.Collection _getAssets() throws PDOException 
  {
    verifyInit();
    if (m_nativeObj == null) 
    {
      throw new PDOException("Object is no longer valid");
    }
    try {
      NativeEnumeration relatedCollection =  m_nativeObj.getRelatedCollection(BHGroupMDO.m_assets);
      return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  // sets
  public void setName(String resultName) throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      _setName(resultName);
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  public void _setName(String resultName) throws PDOException 
  {
    verifyInit();
    if (m_nativeObj == null) 
    {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // Unlike the modification date, the name cannot be cleared: a null argument raises
      // PDOException and nothing is written.
      if (resultName == null) 
      {
        throw new PDOException("Null attribute parameter.");
      }
      m_nativeObj.setString(BHGroupMDO.m_name, resultName);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  public void setModificationDate(Date resultModificationDate) throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      _setModificationDate(resultModificationDate);
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  public void _setModificationDate(Date resultModificationDate) throws PDOException 
  {
    verifyInit();
    if (m_nativeObj == null) 
    {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // A null date is stored as a database null, which _getModificationDate then reports back as
      // null.
      if (resultModificationDate == null) 
      {
        m_nativeObj.setNull(BHGroupMDO.m_modificationDate);
        return;
      }
      m_nativeObj.setTime(BHGroupMDO.m_modificationDate, resultModificationDate);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  public void setAssets(java.util.Collection relCltn) throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      _setAssets(relCltn);
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  public void _setAssets(java.util.Collection relCltn) throws PDOException 
  {
    verifyInit();
    // Here the argument is checked before the validity of the object, so a null collection is
    // reported even for an invalid entity.
    if (relCltn == null) 
    {
      throw new PDOException("Null Collection parameter"); 
    }
    if (m_nativeObj == null) 
    {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // The given collection is converted into a native object array that replaces the whole
      // stored asset relation.
      NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
      m_nativeObj.setRelatedCollection(BHGroupMDO.m_assets, pobjs);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  public void addToAssets(com.adobe.bauhaus.edgextend.BHAsset pdo) throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      _addToAssets(pdo);
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  public void _addToAssets(com.adobe.bauhaus.edgextend.BHAsset pdo) throws PDOException 
  {
    verifyInit();
    if (pdo == null) 
    {
      throw new PDOException("Null pdo parameter"); 
    }
    if (m_nativeObj == null) 
    {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // The cast needs the argument to be a BHAssetImpl; any other BHAsset implementation raises
      // ClassCastException, which the catch below rethrows unchanged.
      NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
      m_nativeObj.addRelatedInstance(BHGroupMDO.m_assets, pobj);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  public void removeFromAssets(com.adobe.bauhaus.edgextend.BHAsset pdo) throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      _removeFromAssets(pdo);
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  public void _removeFromAssets(com.adobe.bauhaus.edgextend.BHAsset pdo) throws PDOException 
  {
    verifyInit();
    if (pdo == null) 
    {
      throw new PDOException("Null pdo parameter"); 
    }
    if (m_nativeObj == null) 
    {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // Removal finds the asset by its native object, so the same BHAssetImpl cast rule applies as
      // in _addToAssets.
      NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
      m_nativeObj.removeRelatedInstance(BHGroupMDO.m_assets, pobj);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   *  Returns the Primary Key as an object instance. 
   */
  public Object getPrimaryKey() throws PDOException 
  {
    // Goes through the public getId, so reading the key borrows and releases its own connection.
    verifyInit();
    return new BHGroupKey(getId());
  }

  public EntityState getState(int stateFlag) throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      return _getState(stateFlag);
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  public EntityState _getState(int stateFlag) throws PDOException 
  {
    verifyInit();
    // Only flags 0 and 1 are accepted; for example 2 or -1 raises PDOException before any state
    // object is built.
    if ((stateFlag < 0) || (stateFlag > 1))
    {
      throw new PDOException("Invalid state stateFlag");
    }
    return new BHGroupState(this, stateFlag);
  }

  public void setState(EntityState state) throws PDOException 
  {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      _setState(state);
    }
    catch (java.lang.RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  public void _setState(EntityState state) throws PDOException 
  {
    verifyInit();
    // A null state also fails this instanceof test and is rejected with the same message.
    if (!(state instanceof BHGroupState))
    {
      throw new PDOException("State object mismatch");
    }
    try {
      BHGroupState st = (BHGroupState) state;

      // The id and generation in the snapshot are guards, not values to write: when present they
      // must match the stored ones, so a snapshot with generation 4 against a stored 5 is refused
      // as an optimistic-control conflict; null skips the check.
      if ((st.getId() != null) && (st.getId().intValue() != _getId())) {
        throw new PDOException("Primary Key attribute mismatch");
      }

      if ((st.getGeneration() != null) && (st.getGeneration().intValue() != _getGeneration()))
      {
        throw new PDOException("Optimistic control attribute mismatch");
      }
      // The two lists are parallel: entry i of nullArray tells whether node i in nodeArray should
      // be written as null.
      java.util.ArrayList nodeArray = new java.util.ArrayList();
      java.util.ArrayList nullArray = new java.util.ArrayList();
      int useDefault = 0;
      boolean isNull = false;
      // A null name in the snapshot leaves the stored name untouched; the name is never written as
      // null here.
      if (st.getName() != null) 
      {
        nodeArray.add(new NativeAttrNode(BHGroupMDO.m_name, st.getName()));
        nullArray.add(StateUtil.FALSE);
      }
      if (st.getModificationDate() != null) 
      {
        nodeArray.add(new NativeAttrNode(BHGroupMDO.m_modificationDate, st.getModificationDate()));
        nullArray.add(StateUtil.FALSE);
      }
      else
      {
        // A null date clears the stored date unless the snapshot ignores nulls; the 0 is only a
        // placeholder value paired with a TRUE null flag.
        if (!st.getIgnoreNulls())
        {
          nodeArray.add(new NativeAttrNode(BHGroupMDO.m_modificationDate, 0));
          nullArray.add(StateUtil.TRUE);
        }
      }

      // All collected attributes are applied in one native call; if nothing was collected, empty
      // arrays are passed.
      m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   * Only the shared BHGroupMDO.m_initialized flag is tested; when it is false this always throws,
   * and the service manager is consulted just to choose the message.
   */
  private void verifyInit() throws IllegalStateException
  {
    
    if (!BHGroupMDO.m_initialized)
    {
      try {
        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        // A service manager reporting state 1 leads to the class-loader message; any other case,
        // including no manager, leads to the not-initialized message.
        if ((ddcServiceMgr != null) && 
            (ddcServiceMgr.getState() == 1)) 
        {
          throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        }
        else
        {
          throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
        } 
      }
      catch (IllegalStateException ise)
      {
        // Rethrown so the general catch below does not rewrap the message chosen above; other
        // failures while asking the service manager become an IllegalStateException carrying their
        // message.
        throw ise;
      }
      catch (Exception e)
      {
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
      }
    }
  }
}
