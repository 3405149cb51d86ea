/*
 * Wraps one persistent label record, held in the inherited native object m_nativeObj, behind typed
 * accessors for its attributes and relationships. Each public method opens a connection through
 * ConnectionFactoryHolder and hands the work to its underscore-prefixed twin. It lets runtime
 * exceptions pass unchanged, wraps any other exception in a PDOException, and closes the
 * connection in a finally block. Each underscore method first calls verifyInit, then rejects a
 * null native object, then reads or writes through the BHLabelMDO attribute handles, using
 * PDOConverter for related objects. getState and setState copy attributes in bulk through a
 * BHLabelState snapshot; setState checks the id and generation before it writes.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHLabelMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * m_nativeObj is not declared in this class, so it comes from PDOImpl; every accessor below reads
 * or writes the record only through that field.
 */
public class BHLabelImpl extends PDOImpl implements BHLabel
{
  /**
   * Forwards the commit event to the HookManager singleton, passing this label and the event type
   * unchanged, so any hook logic lives there.
   */
  public void onPreCommit (int eventType)
  {
    HookManager.getInstance ().onPreCommit (this, eventType);
  }
  /**
   * Same forwarding as onPreCommit, but for the point after the commit has happened.
   */
  public void onPostCommit (int eventType)
  {
    HookManager.getInstance ().onPostCommit (this, eventType);
  }
  /**
   * Forwards rollback events to HookManager in the same way, so hooks can react to a discarded
   * change of this label.
   */
  public void onRollback (int eventType)
  {
    HookManager.getInstance ().onRollback (this, eventType);
  }
  /* ************************************************************************
  ## Default Persistence PDO Constructor
   ************************************************************************ */
  public BHLabelImpl ()
  {
    // Passes no native object, so the value m_nativeObj holds after construction is decided
    // entirely by PDOImpl.
    super();
  }

  public BHLabelImpl (NativePObject pobj)
  {
    // Binds this wrapper to an existing native record; that object becomes the m_nativeObj that
    // every accessor below reads and writes.
    super(pobj);
  }

  /* ************************************************************************
  ## Attribute Access Methods
   ************************************************************************ */

  // public accessor
  public int getId() throws PDOException {
    // Declared outside the try and set to null so that the finally block can always reach it; if
    // getConnection throws, closeConnection is called with null.
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        // The connection is never passed to the internal accessor; the read simply runs while the
        // connection is open.
        int retval = _getId ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        // Any other exception is wrapped in a PDOException, so callers only have to handle the
        // declared exception type.
        throw new PDOException(e);
    } finally {
        // Runs on success and on every exception path, so each opened connection is released once
        // per call.
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public int _getId() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      // A null native object means the wrapper has lost its record; the check comes after
      // verifyInit, so an uninitialised setup is reported first.
      throw new PDOException("Object is no longer valid");
    }

    // This initial 0 is never returned on failure, because any exception from the native read
    // leaves the method before the return.
    int retval = 0;

    // invoke native accessor
    try {
      // The id is a primitive int, so no null check is made here, unlike the nullable Integer
      // attributes further down.
      retval = m_nativeObj.getInt (BHLabelMDO.m_id);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  // public accessor
  public String getName() throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        String retval = _getName ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public String _getName() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    String retval = null;

    // invoke native accessor
    try {
      // The string is returned as the native object gives it, without any null handling of its
      // own.
      retval = m_nativeObj.getString (BHLabelMDO.m_name);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  // public accessor
  public void setName(String resultName) throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        _setName(resultName);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public void _setName(String resultName) throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    // invoke native accessor
    try {
      // A null name is refused rather than stored, so this setter cannot clear the name; compare
      // _setModificationDate, which writes a null instead.
      if (resultName == null) {
        throw new PDOException("Null attribute parameter.");
      }

      m_nativeObj.setString (BHLabelMDO.m_name, resultName);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return;
  }

  // public accessor
  public String getComment() throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        String retval = _getComment ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public String _getComment() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    String retval = null;

    // invoke native accessor
    try {
      // Read with no getNull check, so the result is whatever the native getString returns for
      // this attribute.
      retval = m_nativeObj.getString (BHLabelMDO.m_comment);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  // public accessor
  public void setComment(String resultComment) throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        _setComment(resultComment);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public void _setComment(String resultComment) throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    // invoke native accessor
    try {
      // As with the name, a null comment raises an error instead of clearing the stored value.
      if (resultComment == null) {
        throw new PDOException("Null attribute parameter.");
      }

      m_nativeObj.setString (BHLabelMDO.m_comment, resultComment);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return;
  }

  // public accessor
  public Integer getProjectId() throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        Integer retval = _getProjectId ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public Integer _getProjectId() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    Integer retval = null;

    // invoke native accessor
    try {
      // The null flag is tested before getInt, so a missing project id comes back as null instead
      // of being read as an int; for example, a stored 42 yields Integer 42.
      if (m_nativeObj.getNull (BHLabelMDO.m_projectId)) {
        return null;
      }
      
      // Boxes the int so that the method can return null for a missing value in the branch above.
      retval = new Integer (m_nativeObj.getInt (BHLabelMDO.m_projectId));
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  // public accessor
  public Integer getOwnerId() throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        Integer retval = _getOwnerId ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public Integer _getOwnerId() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    Integer retval = null;

    // invoke native accessor
    try {
      // Same null-before-read pattern as the project id: an unset owner id returns null, and a set
      // one is boxed.
      if (m_nativeObj.getNull (BHLabelMDO.m_ownerId)) {
        return null;
      }
      
      retval = new Integer (m_nativeObj.getInt (BHLabelMDO.m_ownerId));
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  // public accessor
  public Date getSubmissionDate() throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        Date retval = _getSubmissionDate ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public Date _getSubmissionDate() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    Date retval = null;

    // invoke native accessor
    try {
      // Read without a getNull check, unlike the modification date, so the attribute is handled as
      // if it always has a value.
      retval = m_nativeObj.getTime (BHLabelMDO.m_submissionDate);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  // public accessor
  public void setSubmissionDate(Date resultSubmissionDate) throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        _setSubmissionDate(resultSubmissionDate);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public void _setSubmissionDate(Date resultSubmissionDate) throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    // invoke native accessor
    try {
      if (resultSubmissionDate == null) {
        // Null is refused, so once set, the submission date can only be replaced and never cleared
        // through this setter.
        throw new PDOException("Null attribute parameter.");
      }

      m_nativeObj.setTime (BHLabelMDO.m_submissionDate, resultSubmissionDate);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return;
  }

  // public accessor
  public Date getModificationDate() throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        Date retval = _getModificationDate ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public Date _getModificationDate() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    Date retval = null;

    // invoke native accessor
    try {
      // Modification date is the nullable date: an unset value returns null before getTime is
      // called.
      if (m_nativeObj.getNull (BHLabelMDO.m_modificationDate)) {
        return null;
      }
      
      retval = m_nativeObj.getTime (BHLabelMDO.m_modificationDate);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  // public accessor
  public void setModificationDate(Date resultModificationDate) throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        _setModificationDate(resultModificationDate);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public void _setModificationDate(Date resultModificationDate) throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    // invoke native accessor
    try {
      // The only attribute setter here that accepts null; it clears the stored value through
      // setNull and returns before setTime is reached.
      if (resultModificationDate == null) {
        m_nativeObj.setNull (BHLabelMDO.m_modificationDate);
        return;
      }

      m_nativeObj.setTime (BHLabelMDO.m_modificationDate, resultModificationDate);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return;
  }

  // public accessor
  public int getGeneration() throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        int retval = _getGeneration ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public int _getGeneration() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    int retval = 0;

    // invoke native accessor
    try {
      // This generation value is what _setState compares against the snapshot's generation for its
      // optimistic check.
      retval = m_nativeObj.getInt (BHLabelMDO.m_generation);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  /* ************************************************************************
  ## Relationship Methods
   ************************************************************************ */

  // public accessor
  public BHProject getProject() throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        BHProject retval = _getProject ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public BHProject _getProject() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    BHProject retval = null;

    // invoke native accessor
    try {
      // The native object returns the related record itself, and PDOConverter wraps it in its PDO
      // type before it is returned.
      NativePObject pobj = m_nativeObj.getRelatedInstance (BHLabelMDO.m_project);
      // The cast relies on the converter producing a BHProject for this relation; if it does not,
      // a ClassCastException passes through the runtime catch unwrapped.
      retval = (BHProject) PDOConverter.getInstance ().convertToPDO (pobj);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  // public accessor
  public void setProject(BHProject pdo) throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        _setProject(pdo);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public void _setProject(BHProject pdo) throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    // invoke native accessor
    try {
      // get native object
      NativePObject pobj = null;
      
      // A null argument is not rejected: it leaves pobj null, and that null is handed to
      // setRelatedInstance.
      if (pdo != null) {
        // The argument must be the concrete BHProjectImpl, because only that type gives access to
        // its native object; any other implementation raises a ClassCastException.
        pobj = ( (BHProjectImpl) pdo).getPObject ();
      }
      
      // Links the two native records directly; no attribute on this object, such as the project
      // id, is written by this code.
      m_nativeObj.setRelatedInstance (BHLabelMDO.m_project, pobj);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return;
  }

  // public accessor
  public BHUser getOwner() throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        BHUser retval = _getOwner ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public BHUser _getOwner() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    BHUser retval = null;

    // invoke native accessor
    try {
      // Same fetch-and-convert path as _getProject, but for the owner relation, cast to BHUser.
      NativePObject pobj = m_nativeObj.getRelatedInstance (BHLabelMDO.m_owner);
      retval = (BHUser) PDOConverter.getInstance ().convertToPDO (pobj);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  // public accessor
  public void setOwner(BHUser pdo) throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        _setOwner(pdo);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public void _setOwner(BHUser pdo) throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    // invoke native accessor
    try {
      // get native object
      NativePObject pobj = null;
      
      if (pdo != null) {
        // The argument must be a BHUserImpl; a null owner goes to setRelatedInstance as a null
        // native object.
        pobj = ( (BHUserImpl) pdo).getPObject ();
      }
      
      m_nativeObj.setRelatedInstance (BHLabelMDO.m_owner, pobj);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return;
  }

  // public accessor
  public Collection getLabelToVersions() throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        Collection retval = _getLabelToVersions ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public Collection _getLabelToVersions() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    Collection retval = null;

    // invoke native accessor
    try {
      // Only a getter exists here for this relation; the related records come back as a native
      // enumeration, and the converter turns it into a Collection of PDOs.
      NativeEnumeration relCltn = m_nativeObj.getRelatedCollection (BHLabelMDO.m_labelToVersions);
      retval = PDOConverter.getInstance ().convertToPDOCollection (relCltn);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  // public accessor
  public Collection getPublishExecutions() throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        Collection retval = _getPublishExecutions ();
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public Collection _getPublishExecutions() throws PDOException {
    // verify initialized
    verifyInit();

    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    Collection retval = null;

    // invoke native accessor
    try {
      NativeEnumeration relCltn = m_nativeObj.getRelatedCollection (BHLabelMDO.m_publishExecutions);
      // The conversion is done in full before returning, so the caller receives a Collection and
      // not the native enumeration.
      retval = PDOConverter.getInstance ().convertToPDOCollection (relCltn);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return retval;
  }

  // public accessor
  public void setPublishExecutions(Collection relCltn) throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        _setPublishExecutions(relCltn);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public void _setPublishExecutions(Collection relCltn) throws PDOException {
    // verify initialized
    verifyInit();
    
    // check parameter
    if (relCltn == null) {
      // The parameter is checked before the validity of the object, so a null collection on an
      // invalid object reports the null-parameter message.
      throw new PDOException("Null Collection parameter");
    }
    
    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    // invoke native accessor
    try {
      // get array of native objects
      NativePObject[] pobjs = PDOConverter.getInstance ().convertToPObjectArray (relCltn);
      // The whole converted array goes over in one call; addToPublishExecutions and
      // removeFromPublishExecutions, by contrast, pass a single instance.
      m_nativeObj.setRelatedCollection (BHLabelMDO.m_publishExecutions, pobjs);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return;
  }

  // public accessor
  public void addToPublishExecutions(BHPublishExecution pdo) throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        _addToPublishExecutions(pdo);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public void _addToPublishExecutions(BHPublishExecution pdo) throws PDOException {
    // verify initialized
    verifyInit();
    
    // check parameter
    if (pdo == null) {
      // Null is rejected up front, because the cast and getPObject below need a real object.
      throw new PDOException("Null pdo parameter");
    }
    
    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    // invoke native accessor
    try {
      // get native object
      BHPublishExecutionImpl pdoImpl = (BHPublishExecutionImpl) pdo;
      // The argument must be a BHPublishExecutionImpl; its native object is the one added to the
      // relation.
      NativePObject pobj = pdoImpl.getPObject ();
      m_nativeObj.addRelatedInstance (BHLabelMDO.m_publishExecutions, pobj);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return;
  }

  // public accessor
  public void removeFromPublishExecutions(BHPublishExecution pdo) throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        _removeFromPublishExecutions(pdo);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public void _removeFromPublishExecutions(BHPublishExecution pdo) throws PDOException {
    // verify initialized
    verifyInit();
    
    // check parameter
    if (pdo == null) {
      throw new PDOException("Null pdo parameter");
    }
    
    // verify object is still valid
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }

    // invoke native accessor
    try {
      // get native object
      BHPublishExecutionImpl pdoImpl = (BHPublishExecutionImpl) pdo;
      // Same cast as in the add path; the native object of the argument identifies which related
      // record to remove.
      NativePObject pobj = pdoImpl.getPObject ();
      m_nativeObj.removeRelatedInstance (BHLabelMDO.m_publishExecutions, pobj);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return;
  }

  /* ************************************************************************
  ## State Management Methods
   ************************************************************************ */

  // public accessor
  public Object getPrimaryKey () throws PDOException {
    // Only the init check is made here; the id is read through the public getId, which opens and
    // closes its own connection.
    verifyInit ();
    // The key holds just the int id; for example, a label with id 7 yields BHLabelKey(7).
    return new BHLabelKey (getId ());
  }

  // public accessor
  public EntityState getState (int stateFlag) throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        EntityState retval = _getState (stateFlag);
        return retval;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal accessor containing implementation
  public EntityState _getState (int stateFlag) throws PDOException {
    // verify initialized
    verifyInit();

    // verify parameter
    if ((stateFlag < 0) || (stateFlag > 1)) {
      // Only the flags 0 and 1 are accepted, so -1 or 2 fail here before any state object is
      // built.
      throw new PDOException ("Invalid state stateFlag");
    }

    // return new object containing current state
    return new BHLabelState (this, stateFlag);
  }

  // public accessor
  public void setState (EntityState state) throws PDOException {
    Object conn = null;
    try {
        // obtain connection
        conn = ConnectionFactoryHolder.getConnection();
        _setState (state);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  // internal method containing implementation
  public void _setState (EntityState state) throws PDOException {
    // verify initialized
    verifyInit();
    
    // A null state also fails this test, because instanceof is false for null, so both cases get
    // the mismatch message.
    if ((state instanceof BHLabelState) == false) {
      throw new PDOException ("State object mismatch");
    }

    try {
      // cast state
      BHLabelState st = (BHLabelState) state;

      // verify primary key has not been modified
      if (st.getId () != null) {
        // The id check is skipped when the snapshot carries no id; for example, a snapshot id of 7
        // on a label whose id is 8 is refused.
        if (st.getId().intValue () != _getId()) {
          throw new PDOException("Primary Key attribute mismatch");
        }
      }

      // verify optimistic control
      if (st.getGeneration() != null) {
        // A snapshot taken at generation 3 is refused once the stored generation has moved to 4,
        // so an outdated state cannot overwrite newer data.
        if (st.getGeneration().intValue () != _getGeneration()) {
          throw new PDOException("Optimistic control attribute mismatch");
        }
      }

      // build attribute list
      ArrayList nodeArray = new ArrayList ();
      // nullArray is kept in step with nodeArray: entry i flags whether attribute node i should be
      // written as null, so every add to one list is paired with an add to the other.
      ArrayList nullArray = new ArrayList ();
      // Placeholder value for a node whose null flag is TRUE; only the flag tells the native
      // setter to clear the attribute.
      int useDefault = 0;
      boolean isNull = false;

      // add name to state if not null
      if (st.getName () != null) {
        // Name, comment and submission date are included only when the snapshot has a value, so a
        // null leaves the stored attribute as it is.
        nodeArray.add (new NativeAttrNode(BHLabelMDO.m_name, st.getName ()));
        nullArray.add (StateUtil.FALSE);
      }

      // add comment to state if not null
      if (st.getComment () != null) {
        nodeArray.add (new NativeAttrNode(BHLabelMDO.m_comment, st.getComment ()));
        nullArray.add (StateUtil.FALSE);
      }

      // add submissionDate to state if not null
      if (st.getSubmissionDate () != null) {
        nodeArray.add (new NativeAttrNode(BHLabelMDO.m_submissionDate, st.getSubmissionDate ()));
        nullArray.add (StateUtil.FALSE);
      }

      // initialize modificationDate when not null or not ignored
      if (st.getModificationDate () != null) {
        // Modification date has three outcomes: a value is written; null with ignoreNulls false
        // clears it through the TRUE flag; null with ignoreNulls true leaves it unchanged.
        nodeArray.add (new NativeAttrNode(BHLabelMDO.m_modificationDate, st.getModificationDate ()));
        nullArray.add (StateUtil.FALSE);
      } else if (!st.getIgnoreNulls()) {
        nodeArray.add (new NativeAttrNode(BHLabelMDO.m_modificationDate, useDefault));
        nullArray.add (StateUtil.TRUE);
      }


      // invoke native state setter passing arrays
      m_nativeObj.setState (StateUtil.toNativeAttrNodeArray (nodeArray), StateUtil.toBooleanArray (nullArray));
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }

    return;
  }

  /**
   * Does nothing when the metadata flag is set; otherwise it always throws, choosing the message
   * from the service manager's state.
   */
  private void verifyInit()
  throws IllegalStateException {
    if (!BHLabelMDO.m_initialized) {
      try {
        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        // The message for state 1 points to class loader configuration, meaning initialised
        // metadata that this class cannot see; every other case reports missing or failed
        // initialisation.
        if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1)) {
          throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration"); //$NON-NLS-1$
        }
        throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed"); //$NON-NLS-1$
      }
      catch (IllegalStateException ise) {
        // Rethrows the deliberate exceptions above so the generic catch below does not replace
        // their messages.
        throw ise;
      }
      catch (Exception e) {
        // Any other failure while querying the service manager becomes an IllegalStateException
        // that carries the original message.
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage()); //$NON-NLS-1$
      }
    }
  }

}
