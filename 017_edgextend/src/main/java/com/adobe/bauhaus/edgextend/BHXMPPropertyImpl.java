/*
 * Wraps one persistent native object as an XMP property entity. It exposes scalar attributes, two
 * to-many relations (aliases and default data) and three single links (element, type and alias).
 * Most public methods open a connection through ConnectionFactoryHolder, delegate to the matching
 * underscore method and close the connection in a finally block. The underscore methods work
 * directly against the inherited m_nativeObj, so they can be called while a connection is already
 * held. Every underscore method first runs verifyInit, which throws IllegalStateException until
 * the BHXMPPropertyMDO metadata flag is set. getState and setState move a snapshot of the writable
 * attributes through BHXMPPropertyState, and the three commit callbacks forward to the shared
 * HookManager.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPPropertyMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 *
 * BHXMPPropertyImpl is the general implementation of the BHXMPProperty interface.
 *
 */
public class BHXMPPropertyImpl extends com.persistence.ddc.pdo.PDOImpl implements
  com.adobe.bauhaus.edgextend.BHXMPProperty
{
  /**
   * Called internally by EdgeXtend to notify hooks that the entity is about
   * to be committed.
   *
   */
  public void onPreCommit(int changeType)
  {
    // Passes this entity and changeType, unchanged, to the HookManager singleton; this class never
    // interprets changeType, so hooks see exactly what the caller passed.
    com.adobe.bauhaus.model.internal.HookManager.getInstance().onPreCommit(this,
      changeType);
  }

  /**
   * Called internally by EdgeXtend to notify hooks that the entity has been
   * committed.
   *
   */
  public void onPostCommit(int changeType)
  {
    // Same forwarding as onPreCommit, but to the post-commit callback; no connection is opened and
    // no verifyInit or m_nativeObj check runs first, unlike the attribute accessors.
    com.adobe.bauhaus.model.internal.HookManager.getInstance().onPostCommit(this,
      changeType);
  }

  /**
   * Called internally by EdgeXtend to notify hooks that the entity commit
   * has been rolled back.
   *
   */
  public void onRollback(int changeType)
  {
    // Forwards to the rollback callback with this entity and the same changeType; as with the
    // other two callbacks, none of the accessor checks run before the call.
    com.adobe.bauhaus.model.internal.HookManager.getInstance().onRollback(this,
      changeType);
  }

// Default constructor
  public BHXMPPropertyImpl()
  {
  }

// Constructor
  public BHXMPPropertyImpl(NativePObject pobj)
  {
    // Hands the native persistent object to the superclass; every accessor below reads and writes
    // through the inherited m_nativeObj and throws PDOException when it is null.
    super(pobj);
  }

  /**
   * {@inheritDoc}
   *
   * @throws PDOException generic errors
   */
  public int getId() throws com.persistence.ddc.pdo.PDOException
  {
    // conn starts as null so that, if getConnection itself throws, closeConnection in the finally
    // block receives null. Otherwise the connection stays open for the whole delegated call and is
    // closed whether the call returns or throws. Every public accessor except getPrimaryKey and
    // the hook callbacks repeats this pattern.
    Object conn = null;

    try
    {
      // The returned handle is never passed on to _getId; it only keeps a connection open while
      // the underscore method reads m_nativeObj.
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getId();
    }
    catch (RuntimeException re)
    {
      // Runtime exceptions, including the IllegalStateException from verifyInit, are rethrown
      // unchanged. This clause must stay ahead of the Exception clause, or they would be wrapped
      // in PDOException.
      throw re;
    }
    catch (Exception e)
    {
      // Any checked exception from the delegated call is wrapped in PDOException, the single
      // checked type callers declare.
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      // Runs on every exit path, so a connection obtained above is released even when _getId
      // throws.
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * {@inheritDoc}
   *
   * @throws PDOException generic errors
   */
  public int _getId() throws com.persistence.ddc.pdo.PDOException
  {
    // Fails fast with IllegalStateException before m_nativeObj or any BHXMPPropertyMDO descriptor
    // is touched, because access is gated on that class's m_initialized flag.
    verifyInit();

    // A null native object means this wrapper no longer refers to a persistent instance; the
    // attribute and relation methods all check this before any read or write.
    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Unlike the nullable getters, id is read as a primitive int with no getNull check, so the
      // attribute is treated as always present.
      return m_nativeObj.getInt(BHXMPPropertyMDO.m_id);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets elementId.
   *
   * @return the elementId
   * @throws PDOException generic errors
   */
  public Integer getElementId() throws com.persistence.ddc.pdo.PDOException
  {
    // Same open, delegate and close pattern as getId; the connection covers only the single read
    // done by _getElementId.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      // Returns whatever _getElementId yields, including null for an unset element id.
      return _getElementId();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets elementId.
   *
   * @return the elementId
   * @throws PDOException generic errors
   */
  public Integer _getElementId() throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Nullable attributes are checked with getNull first because getInt yields a primitive,
      // which cannot express a missing value. A stored null returns null, and a stored 7 returns
      // Integer 7.
      if (m_nativeObj.getNull(BHXMPPropertyMDO.m_elementId))
      {
        return null;
      }

      // new Integer allocates a fresh object on every call, so callers must compare results with
      // equals, not ==.
      return new Integer(m_nativeObj.getInt(BHXMPPropertyMDO.m_elementId));
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets aliasId.
   *
   * @return the aliasId
   * @throws PDOException generic errors
   */
  public Integer getAliasId() throws com.persistence.ddc.pdo.PDOException
  {
    // The alias id is read-only here: this class has no matching setter, only setAlias for the
    // related object.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getAliasId();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets aliasId.
   *
   * @return the aliasId
   * @throws PDOException generic errors
   */
  public Integer _getAliasId() throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Same null-first read as the element id, for the alias id attribute.
      if (m_nativeObj.getNull(BHXMPPropertyMDO.m_aliasId))
      {
        return null;
      }

      return new Integer(m_nativeObj.getInt(BHXMPPropertyMDO.m_aliasId));
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets typeId.
   *
   * @return the typeId
   * @throws PDOException generic errors
   */
  public Integer getTypeId() throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getTypeId with the shared connection handling; like the alias id, there is no
    // setter for this attribute in this class.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getTypeId();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets typeId.
   *
   * @return the typeId
   * @throws PDOException generic errors
   */
  public Integer _getTypeId() throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // An unset type id yields null rather than 0, because the null flag is tested before getInt
      // runs.
      if (m_nativeObj.getNull(BHXMPPropertyMDO.m_typeId))
      {
        return null;
      }

      return new Integer(m_nativeObj.getInt(BHXMPPropertyMDO.m_typeId));
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets orderNo.
   *
   * @return the orderNo
   * @throws PDOException generic errors
   */
  public Integer getOrderNo() throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getOrderNo; pairs with setOrderNo, the first writable attribute.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getOrderNo();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets orderNo.
   *
   * @return the orderNo
   * @throws PDOException generic errors
   */
  public Integer _getOrderNo() throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Same null-first read, so an order number cleared through _setOrderNo(null) comes back as
      // null.
      if (m_nativeObj.getNull(BHXMPPropertyMDO.m_orderNo))
      {
        return null;
      }

      return new Integer(m_nativeObj.getInt(BHXMPPropertyMDO.m_orderNo));
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Sets the value of orderNo.
   *
   * @param resultOrderNo the orderNo to set
   * @throws PDOException generic errors
   */
  public void setOrderNo(Integer resultOrderNo) throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // The connection is held only around the delegated write. The write is made on m_nativeObj,
      // and nothing in this method commits it.
      _setOrderNo(resultOrderNo);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the value of orderNo.
   *
   * @param resultOrderNo the orderNo to set
   * @throws PDOException generic errors
   */
  public void _setOrderNo(Integer resultOrderNo) throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Null maps to setNull rather than setInt, so a cleared order number reads back as null, not
      // 0. Example: _setOrderNo(null) and then _getOrderNo() returns null; _setOrderNo(4) and then
      // it returns Integer 4.
      if (resultOrderNo == null)
      {
        m_nativeObj.setNull(BHXMPPropertyMDO.m_orderNo);

        // The early return keeps execution from reaching intValue on a null wrapper, which would
        // throw NullPointerException.
        return;
      }

      // Any int is stored as given; there is no range or uniqueness check on the order number
      // here.
      m_nativeObj.setInt(BHXMPPropertyMDO.m_orderNo, resultOrderNo.intValue());
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets name.
   *
   * @return the name
   * @throws PDOException generic errors
   */
  public String getName() throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getName with the same connection and exception handling as the other getters.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getName();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets name.
   *
   * @return the name
   * @throws PDOException generic errors
   */
  public String _getName() throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // The null result comes from the attribute's null flag, not from whatever getString returns
      // for it, matching how _setName clears the value.
      if (m_nativeObj.getNull(BHXMPPropertyMDO.m_name))
      {
        return null;
      }

      return m_nativeObj.getString(BHXMPPropertyMDO.m_name);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Sets the value of name.
   *
   * @param resultName the name to set
   * @throws PDOException generic errors
   */
  public void setName(String resultName) throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates the write; a null argument is passed through, and _setName turns it into a
      // cleared attribute.
      _setName(resultName);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the value of name.
   *
   * @param resultName the name to set
   * @throws PDOException generic errors
   */
  public void _setName(String resultName) throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Null clears the attribute through setNull. An empty string is not null, so it is stored
      // through setString as given.
      if (resultName == null)
      {
        m_nativeObj.setNull(BHXMPPropertyMDO.m_name);

        return;
      }

      m_nativeObj.setString(BHXMPPropertyMDO.m_name, resultName);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets description.
   *
   * @return the description
   * @throws PDOException generic errors
   */
  public String getDescription() throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getDescription; the connection is released in finally even when the read
    // throws.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getDescription();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets description.
   *
   * @return the description
   * @throws PDOException generic errors
   */
  public String _getDescription() throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Same null-flag check as the name, so a cleared description reads back as null.
      if (m_nativeObj.getNull(BHXMPPropertyMDO.m_description))
      {
        return null;
      }

      return m_nativeObj.getString(BHXMPPropertyMDO.m_description);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Sets the value of description.
   *
   * @param resultDescription the description to set
   * @throws PDOException generic errors
   */
  public void setDescription(String resultDescription) throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates to _setDescription while a connection is held.
      _setDescription(resultDescription);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the value of description.
   *
   * @param resultDescription the description to set
   * @throws PDOException generic errors
   */
  public void _setDescription(String resultDescription) throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // As with the name, null clears through setNull, and any non-null string, including an empty
      // one, is stored as given.
      if (resultDescription == null)
      {
        m_nativeObj.setNull(BHXMPPropertyMDO.m_description);

        return;
      }

      m_nativeObj.setString(BHXMPPropertyMDO.m_description, resultDescription);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets colType.
   *
   * @return the colType
   * @throws PDOException generic errors
   */
  public Integer getColType() throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getColType with the shared open, delegate and close steps.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getColType();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets colType.
   *
   * @return the colType
   * @throws PDOException generic errors
   */
  public Integer _getColType() throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // A null column type returns null; any stored int, including 0, is boxed and returned.
      if (m_nativeObj.getNull(BHXMPPropertyMDO.m_colType))
      {
        return null;
      }

      return new Integer(m_nativeObj.getInt(BHXMPPropertyMDO.m_colType));
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Sets the value of colType.
   *
   * @param resultColType the colType to set
   * @throws PDOException generic errors
   */
  public void setColType(Integer resultColType) throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates to _setColType while a connection is held.
      _setColType(resultColType);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the value of colType.
   *
   * @param resultColType the colType to set
   * @throws PDOException generic errors
   */
  public void _setColType(Integer resultColType) throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Null clears colType via setNull. Any int, including 0 or a negative value, is stored with
      // no range check.
      if (resultColType == null)
      {
        m_nativeObj.setNull(BHXMPPropertyMDO.m_colType);

        return;
      }

      m_nativeObj.setInt(BHXMPPropertyMDO.m_colType, resultColType.intValue());
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets modificationDate.
   *
   * @return the modificationDate
   * @throws PDOException generic errors
   */
  public Date getModificationDate() throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getModificationDate, following the same pattern as the other getters.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getModificationDate();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets modificationDate.
   *
   * @return the modificationDate
   * @throws PDOException generic errors
   */
  public Date _getModificationDate() throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      if (m_nativeObj.getNull(BHXMPPropertyMDO.m_modificationDate))
      {
        return null;
      }

      // Dates are read with getTime rather than getInt or getString, after the same null-flag
      // check.
      return m_nativeObj.getTime(BHXMPPropertyMDO.m_modificationDate);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Sets the value of modificationDate.
   *
   * @param resultModificationDate the modificationDate to set
   * @throws PDOException generic errors
   */
  public void setModificationDate(Date resultModificationDate) throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates the date write; a null date is allowed and clears the attribute.
      _setModificationDate(resultModificationDate);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the value of modificationDate.
   *
   * @param resultModificationDate the modificationDate to set
   * @throws PDOException generic errors
   */
  public void _setModificationDate(Date resultModificationDate) throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // A null date clears the attribute; otherwise the Date is handed to setTime as the caller
      // passed it, with no check of its value.
      if (resultModificationDate == null)
      {
        m_nativeObj.setNull(BHXMPPropertyMDO.m_modificationDate);

        return;
      }

      m_nativeObj.setTime(BHXMPPropertyMDO.m_modificationDate, resultModificationDate);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * {@inheritDoc}
   *
   * @throws PDOException generic errors
   */
  public int getGeneration() throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getGeneration; _setState calls the underscore form directly because a
    // connection is already held there.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getGeneration();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * {@inheritDoc}
   *
   * @throws PDOException generic errors
   */
  public int _getGeneration() throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Read without a getNull check, like the id. _setState compares this value with the state's
      // generation as its optimistic-control check.
      return m_nativeObj.getInt(BHXMPPropertyMDO.m_generation);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets aliases. Returns a collection of <code>BHXMPAlias</code>.
   *
   * @return the aliases
   * @throws PDOException generic errors
   */
  public Collection getAliases() throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getAliases; the connection stays open while the related collection is fetched
    // and converted.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getAliases();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets aliases. Returns a collection of <code>BHXMPAlias</code>.
   *
   * @return the aliases
   * @throws PDOException generic errors
   */
  public Collection _getAliases() throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // The related alias objects come back as a native enumeration, which PDOConverter turns into
      // a Collection of wrapper objects.
      NativeEnumeration natEnum = m_nativeObj.getRelatedCollection(
          BHXMPPropertyMDO.m_aliases);

      // Changes to the relation go through setAliases, addToAliases or removeFromAliases, not
      // through this returned collection.
      return PDOConverter.getInstance().convertToPDOCollection(natEnum);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Sets the value of aliases. Takes a collection of <code>BHXMPAlias</code>.
   *
   * @param relCltn the aliases to set
   * @throws PDOException generic errors
   */
  public void setAliases(Collection relCltn) throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates the replacement of the whole alias relation to _setAliases.
      _setAliases(relCltn);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the value of aliases. Takes a collection of <code>BHXMPAlias</code>.
   *
   * @param relCltn the aliases to set
   * @throws PDOException generic errors
   */
  public void _setAliases(Collection relCltn) throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    // A null collection is rejected before the native object is checked. An empty collection is
    // not rejected and is converted like any other.
    if (relCltn == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
    }

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Each element of relCltn is converted to its native object, and the whole array is passed
      // to setRelatedCollection in one call. addToAliases, by contrast, adds one instance.
      NativePObject[] natArray = PDOConverter.getInstance()
                                             .convertToPObjectArray(relCltn);
      m_nativeObj.setRelatedCollection(BHXMPPropertyMDO.m_aliases, natArray);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Adds a <code>BHXMPAlias</code> to the related collection.
   *
   * @param pdo BHXMPAlias to add
   * @throws PDOException generic errors
   */
  public void addToAliases(com.adobe.bauhaus.edgextend.BHXMPAlias pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates the single-instance add to _addToAliases.
      _addToAliases(pdo);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Adds a <code>BHXMPAlias</code> to the related collection.
   *
   * @param pdo BHXMPAlias to add
   * @throws PDOException generic errors
   */
  public void _addToAliases(com.adobe.bauhaus.edgextend.BHXMPAlias pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    // Null is rejected here, whereas setAlias accepts null for the single alias link.
    if (pdo == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
    }

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // The cast requires the BHXMPAliasImpl implementation. Any other BHXMPAlias implementation
      // raises ClassCastException, which the RuntimeException clause rethrows unwrapped.
      NativePObject natObj = ((BHXMPAliasImpl) pdo).getPObject();
      m_nativeObj.addRelatedInstance(BHXMPPropertyMDO.m_aliases, natObj);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Removes a <code>BHXMPAlias</code> from the related collection.
   *
   * @param pdo BHXMPAlias to remove
   * @throws PDOException generic errors
   */
  public void removeFromAliases(com.adobe.bauhaus.edgextend.BHXMPAlias pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates the single-instance removal to _removeFromAliases.
      _removeFromAliases(pdo);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Removes a <code>BHXMPAlias</code> from the related collection.
   *
   * @param pdo BHXMPAlias to remove
   * @throws PDOException generic errors
   */
  public void _removeFromAliases(com.adobe.bauhaus.edgextend.BHXMPAlias pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (pdo == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
    }

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Removal uses the native object behind pdo, obtained through the same cast and getPObject
      // as in _addToAliases, so the same ClassCastException rule applies.
      NativePObject natObj = ((BHXMPAliasImpl) pdo).getPObject();
      m_nativeObj.removeRelatedInstance(BHXMPPropertyMDO.m_aliases, natObj);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets defaultData. Returns a collection of <code>BHXMPDefaultData</code>.
   *
   * @return the defaultData
   * @throws PDOException generic errors
   */
  public Collection getDefaultData() throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getDefaultData, the second to-many relation, handled in the same way as
    // aliases.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getDefaultData();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets defaultData. Returns a collection of <code>BHXMPDefaultData</code>.
   *
   * @return the defaultData
   * @throws PDOException generic errors
   */
  public Collection _getDefaultData() throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Reads the default-data relation as a native enumeration and converts it to wrapper
      // objects, exactly as _getAliases does for aliases.
      NativeEnumeration natEnum = m_nativeObj.getRelatedCollection(
          BHXMPPropertyMDO.m_defaultData);

      return PDOConverter.getInstance().convertToPDOCollection(natEnum);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Sets the value of defaultData. Takes a collection of <code>BHXMPDefaultData</code>.
   *
   * @param relCltn the defaultData to set
   * @throws PDOException generic errors
   */
  public void setDefaultData(Collection relCltn) throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates the replacement of the default-data relation.
      _setDefaultData(relCltn);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the value of defaultData. Takes a collection of <code>BHXMPDefaultData</code>.
   *
   * @param relCltn the defaultData to set
   * @throws PDOException generic errors
   */
  public void _setDefaultData(Collection relCltn) throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    // Same null rule as _setAliases: a null collection is rejected, while an empty one is passed
    // on for conversion.
    if (relCltn == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
    }

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // The converted array is passed whole to setRelatedCollection for the default-data
      // attribute.
      NativePObject[] natArray = PDOConverter.getInstance()
                                             .convertToPObjectArray(relCltn);
      m_nativeObj.setRelatedCollection(BHXMPPropertyMDO.m_defaultData, natArray);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Adds a <code>BHXMPDefaultData</code> to the related collection.
   *
   * @param pdo BHXMPDefaultData to add
   * @throws PDOException generic errors
   */
  public void addToDefaultData(com.adobe.bauhaus.edgextend.BHXMPDefaultData pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates the single-instance add to _addToDefaultData.
      _addToDefaultData(pdo);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Adds a <code>BHXMPDefaultData</code> to the related collection.
   *
   * @param pdo BHXMPDefaultData to add
   * @throws PDOException generic errors
   */
  public void _addToDefaultData(com.adobe.bauhaus.edgextend.BHXMPDefaultData pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (pdo == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
    }

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Requires the BHXMPDefaultDataImpl implementation; any other BHXMPDefaultData
      // implementation fails with ClassCastException.
      NativePObject natObj = ((BHXMPDefaultDataImpl) pdo).getPObject();
      m_nativeObj.addRelatedInstance(BHXMPPropertyMDO.m_defaultData, natObj);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Removes a <code>BHXMPDefaultData</code> from the related collection.
   *
   * @param pdo BHXMPDefaultData to remove
   * @throws PDOException generic errors
   */
  public void removeFromDefaultData(com.adobe.bauhaus.edgextend.BHXMPDefaultData pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates the single-instance removal to _removeFromDefaultData.
      _removeFromDefaultData(pdo);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Removes a <code>BHXMPDefaultData</code> from the related collection.
   *
   * @param pdo BHXMPDefaultData to remove
   * @throws PDOException generic errors
   */
  public void _removeFromDefaultData(com.adobe.bauhaus.edgextend.BHXMPDefaultData pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (pdo == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
    }

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Uses the same cast and getPObject lookup as the add, then calls removeRelatedInstance on
      // the default-data relation.
      NativePObject natObj = ((BHXMPDefaultDataImpl) pdo).getPObject();
      m_nativeObj.removeRelatedInstance(BHXMPPropertyMDO.m_defaultData, natObj);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets element.
   *
   * @return the element
   * @throws PDOException generic errors
   */
  public com.adobe.bauhaus.edgextend.BHXMPElement getElement()
    throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getElement; the returned wrapper is built while the connection is open.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getElement();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets element.
   *
   * @return the element
   * @throws PDOException generic errors
   */
  public com.adobe.bauhaus.edgextend.BHXMPElement _getElement()
    throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Reads the single related element. The converter result is cast to BHXMPElement, so a
      // result of another type fails with ClassCastException.
      NativePObject natObj = m_nativeObj.getRelatedInstance(BHXMPPropertyMDO.m_element);

      return (com.adobe.bauhaus.edgextend.BHXMPElement) PDOConverter.getInstance()
                                                                    .convertToPDO(natObj);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Sets element.
   *
   * @param pdo the element to set
   * @throws PDOException generic errors
   */
  public void setElement(com.adobe.bauhaus.edgextend.BHXMPElement pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates to _setElement; null is a permitted argument here.
      _setElement(pdo);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets element.
   *
   * @param pdo the element to set
   * @throws PDOException generic errors
   */
  public void _setElement(com.adobe.bauhaus.edgextend.BHXMPElement pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // natObj stays null when pdo is null, so setRelatedInstance receives null for the element
      // link instead of the call being rejected as in _addToAliases.
      NativePObject natObj = null;

      if (pdo != null)
      {
        // Requires the BHXMPElementImpl implementation; another BHXMPElement implementation raises
        // ClassCastException.
        natObj = ((BHXMPElementImpl) pdo).getPObject();
      }

      m_nativeObj.setRelatedInstance(BHXMPPropertyMDO.m_element, natObj);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets type.
   *
   * @return the type
   * @throws PDOException generic errors
   */
  public com.adobe.bauhaus.edgextend.BHXMPType getType()
    throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getType with the shared connection handling.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getType();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets type.
   *
   * @return the type
   * @throws PDOException generic errors
   */
  public com.adobe.bauhaus.edgextend.BHXMPType _getType()
    throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Fetches the related type instance and converts it, casting the result to BHXMPType.
      NativePObject natObj = m_nativeObj.getRelatedInstance(BHXMPPropertyMDO.m_type);

      return (com.adobe.bauhaus.edgextend.BHXMPType) PDOConverter.getInstance()
                                                                 .convertToPDO(natObj);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Sets type.
   *
   * @param pdo the type to set
   * @throws PDOException generic errors
   */
  public void setType(com.adobe.bauhaus.edgextend.BHXMPType pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates to _setType; null is allowed, as for the element link.
      _setType(pdo);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets type.
   *
   * @param pdo the type to set
   * @throws PDOException generic errors
   */
  public void _setType(com.adobe.bauhaus.edgextend.BHXMPType pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      NativePObject natObj = null;

      // Only a non-null pdo is cast to BHXMPTypeImpl; for null, setRelatedInstance gets a null
      // native object.
      if (pdo != null)
      {
        natObj = ((BHXMPTypeImpl) pdo).getPObject();
      }

      m_nativeObj.setRelatedInstance(BHXMPPropertyMDO.m_type, natObj);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Gets alias.
   *
   * @return the alias
   * @throws PDOException generic errors
   */
  public com.adobe.bauhaus.edgextend.BHXMPAlias getAlias()
    throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getAlias, the single alias link, which is kept apart from the aliases
    // collection.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getAlias();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets alias.
   *
   * @return the alias
   * @throws PDOException generic errors
   */
  public com.adobe.bauhaus.edgextend.BHXMPAlias _getAlias()
    throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      // Reads the single alias link, which is separate from the to-many relation returned by
      // _getAliases.
      NativePObject natObj = m_nativeObj.getRelatedInstance(BHXMPPropertyMDO.m_alias);

      return (com.adobe.bauhaus.edgextend.BHXMPAlias) PDOConverter.getInstance()
                                                                  .convertToPDO(natObj);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Sets alias.
   *
   * @param pdo the alias to set
   * @throws PDOException generic errors
   */
  public void setAlias(com.adobe.bauhaus.edgextend.BHXMPAlias pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates to _setAlias; null is allowed for this link.
      _setAlias(pdo);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets alias.
   *
   * @param pdo the alias to set
   * @throws PDOException generic errors
   */
  public void _setAlias(com.adobe.bauhaus.edgextend.BHXMPAlias pdo)
    throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
    }

    try
    {
      NativePObject natObj = null;

      // For a non-null pdo, the cast to BHXMPAliasImpl supplies the native object; null passes a
      // null link to setRelatedInstance.
      if (pdo != null)
      {
        natObj = ((BHXMPAliasImpl) pdo).getPObject();
      }

      m_nativeObj.setRelatedInstance(BHXMPPropertyMDO.m_alias, natObj);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * {@inheritDoc}
   *
   * @throws PDOException generic errors
   */
  public Object getPrimaryKey() throws com.persistence.ddc.pdo.PDOException
  {
    // Builds the key from the public getId, so reading the key opens and closes its own
    // connection. This verifyInit call makes an uninitialized state fail before any connection is
    // requested.
    verifyInit();

    return new BHXMPPropertyKey(this.getId());
  }

  /**
   * {@inheritDoc}
   *
   * @throws PDOException generic errors
   */
  public EntityState getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException
  {
    // Wrapper for _getState; the flag is checked inside the delegated call, so an invalid flag
    // still releases the connection.
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

      return _getState(stateFlag);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * {@inheritDoc}
   *
   * @throws PDOException generic errors
   */
  public EntityState _getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException
  {
    // Unlike the attribute methods, no m_nativeObj null check runs before the state object is
    // built.
    verifyInit();

    // only state flags 0 and 1 are accepted
    if (stateFlag < 0 || stateFlag > 1)
    {
      throw new com.persistence.ddc.pdo.PDOException("Invalid state stateFlag");
    }

    // The new state is built from this entity and the flag; _setState below accepts only
    // BHXMPPropertyState instances like this one.
    return new BHXMPPropertyState(this, stateFlag);
  }

  /**
   * Sets state.
   *
   * @param state the state to set
   * @throws PDOException generic errors
   */
  public void setState(EntityState state) throws com.persistence.ddc.pdo.PDOException
  {
    Object conn = null;

    try
    {
      conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Delegates to _setState, whose identity checks and attribute writes all run under this
      // connection.
      _setState(state);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
    finally
    {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets state.
   *
   * @param state the state to set
   * @throws PDOException generic errors
   */
  public void _setState(EntityState state) throws com.persistence.ddc.pdo.PDOException
  {
    verifyInit();

    // Any other EntityState implementation is rejected before the cast, and so is null, because
    // instanceof is false for null.
    if (state instanceof BHXMPPropertyState == false)
    {
      throw new com.persistence.ddc.pdo.PDOException("State object mismatch");
    }

    try
    {
      BHXMPPropertyState st = (BHXMPPropertyState) state;

      // A state with a null id skips the key check; otherwise it must carry this entity's id.
      // Example: a state id of 12 against an entity with id 15 throws, while a null state id
      // proceeds.
      if (st.getId() != null && st.getId().intValue() != _getId())
      {
        throw new com.persistence.ddc.pdo.PDOException("Primary Key attribute mismatch");
      }

      // The generation follows the same rule: a non-null generation must equal _getGeneration(),
      // so a state whose generation differs from the stored one is refused, and null skips the
      // check.
      if (st.getGeneration() != null &&
          st.getGeneration().intValue() != _getGeneration())
      {
        throw new com.persistence.ddc.pdo.PDOException("Optimistic control attribute mismatch");
      }

      // nodeArray and nullArray are parallel lists: each attribute written adds exactly one node
      // and one flag at the same index. The id and generation are never added, so this method
      // never writes them.
      ArrayList nodeArray = new ArrayList();
      ArrayList nullArray = new ArrayList();

      int useDefault = 0;
      boolean isNull = false;

      // Each writable attribute has three cases. A value adds a node with the flag FALSE. A null
      // with getIgnoreNulls() false adds a node holding 0 with the flag TRUE. A null with
      // ignoreNulls true adds nothing, and nothing is sent for that attribute.
      if (st.getOrderNo() != null)
      {
        nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_orderNo,
            st.getOrderNo().intValue()));
        nullArray.add(StateUtil.FALSE);
      }
      else
      if (!st.getIgnoreNulls())
      {
        nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_orderNo, 0));
        nullArray.add(StateUtil.TRUE);
      }

      // Example: orderNo 3, name null, and the other three attributes set. With ignoreNulls true
      // this gives four nodes and four FALSE flags. With ignoreNulls false it gives five nodes,
      // with name's TRUE flag at index 1.
      if (st.getName() != null)
      {
        nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_name, st.getName()));
        nullArray.add(StateUtil.FALSE);
      }
      else
      if (!st.getIgnoreNulls())
      {
        nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_name, 0));
        nullArray.add(StateUtil.TRUE);
      }

      // The description follows the same three cases, with the string taken straight from the
      // state.
      if (st.getDescription() != null)
      {
        nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_description,
            st.getDescription()));
        nullArray.add(StateUtil.FALSE);
      }
      else
      if (!st.getIgnoreNulls())
      {
        nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_description, 0));
        nullArray.add(StateUtil.TRUE);
      }

      // colType follows the same three cases; any int value from the state is passed with no range
      // check.
      if (st.getColType() != null)
      {
        nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_colType,
            st.getColType().intValue()));
        nullArray.add(StateUtil.FALSE);
      }
      else
      if (!st.getIgnoreNulls())
      {
        nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_colType, 0));
        nullArray.add(StateUtil.TRUE);
      }

      // modificationDate is passed as the Date object held by the state, or with a TRUE flag when
      // it is null and nulls are not ignored.
      if (st.getModificationDate() != null)
      {
        nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_modificationDate,
            st.getModificationDate()));
        nullArray.add(StateUtil.FALSE);
      }
      else
      if (!st.getIgnoreNulls())
      {
        nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_modificationDate, 0));
        nullArray.add(StateUtil.TRUE);
      }

      // Both lists are converted to arrays and sent to the native object in a single setState
      // call, with nodes and flags still index-aligned.
      m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
        StateUtil.toBooleanArray(nullArray));
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new com.persistence.ddc.pdo.PDOException(e);
    }
  }

  /**
   * Checks the static m_initialized flag on BHXMPPropertyMDO on every underscore call; when the
   * flag is set, the method returns at once with no other work.
   */
  private void verifyInit() throws IllegalStateException
  {
    if (BHXMPPropertyMDO.m_initialized == false)
    {
      try
      {
        // The service manager is consulted only after the flag check fails, and only to choose
        // which error message to throw.
        DDCServiceMgr mgr = DDCServiceMgr.getInstance();

        // A non-null manager reporting state 1 selects the class-loader message. A null manager or
        // any other state falls through to the not-initialized message.
        if (mgr != null && mgr.getState() == 1)
        {
          throw new IllegalStateException(
            "EdgeXtend unable to access initialized metadata: check class loader configuration");
        }

        throw new IllegalStateException(
          "EdgeXtend has not been initialized or initialization has failed");
      }
      catch (IllegalStateException ise)
      {
        // Rethrows the two messages above unchanged; without this clause, the Exception clause
        // below would replace them with its generic message.
        throw ise;
      }
      catch (Exception e)
      {
        // Any other failure while querying DDCServiceMgr is reported as IllegalStateException with
        // the original message appended, so callers of verifyInit see only that unchecked type.
        throw new IllegalStateException(
          "EdgeXtend unable to determine initialization state: " + e.getMessage());
      }
    }
  }
}
