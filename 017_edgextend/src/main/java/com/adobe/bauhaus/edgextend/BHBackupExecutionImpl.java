package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHBackupExecutionMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHBackupExecutionImpl extends BHExecutionImpl implements BHBackupExecution {

/**
 * The commit and rollback hooks only delegate to BHExecutionImpl. This class adds no behaviour of
 * its own to them.
 */
public void onPreCommit(int commitType) {
  super.onPreCommit(commitType);
}

public void onPostCommit(int commitType) {
  super.onPostCommit(commitType);
}

public void onRollback(int commitType) {
  super.onRollback(commitType);
}



  /**
   * Default constructor used when instantiating a new PDO.
   */
  public BHBackupExecutionImpl() {
    // This constructor creates the object for a new PDO. The other constructor wraps an existing
    // native object.
    super();
  }

  /**
   * Constructor wrapping an existing native object.
   *
   * @param nativeObj
   *    the corresponding NativePObject object
   */
  public BHBackupExecutionImpl(NativePObject nativeObj) {
    super(nativeObj);
  }
  // --- begin logId methods ---

  /**
   * Returns the logId attribute.
   *
   * @return the logId attribute
   */
  public Integer getLogId()
     throws PDOException {
    // conn stays null if getConnection throws, and closeConnection is then called with null.
    Object conn = null;
    try {

      // Every public accessor follows this pattern. It opens a connection, calls the matching
      // underscore method, and closes the connection in finally. The underscore methods open no
      // connection themselves and can be called by code that already holds one.
      conn = ConnectionFactoryHolder.getConnection();
      return _getLogId();
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Returns the logId attribute.
   *
   * @return the logId attribute
   */
  public Integer _getLogId ()
     throws PDOException {

    // verifyInit comes first, so a class whose metadata is not initialized fails with
    // IllegalStateException before the native object is touched.
    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      // The null flag is tested before getInt, because an int cannot carry null. A stored null
      // comes back as a null Integer, not as a number.
      if (m_nativeObj.getNull(BHBackupExecutionMDO.m_logId)) {
        return null;
      } else {
        return new Integer(m_nativeObj.getInt(BHBackupExecutionMDO.m_logId));
      }
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }




  // --- begin backupId methods ---

  /**
   * Returns the backupId attribute.
   *
   * @return the backupId attribute
   */
  public Integer getBackupId()
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      return _getBackupId();
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Returns the backupId attribute.
   *
   * @return the backupId attribute
   */
  public Integer _getBackupId ()
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      // As with logId, a stored null comes back as null and not as a numeric default.
      if (m_nativeObj.getNull(BHBackupExecutionMDO.m_backupId)) {
        return null;
      } else {
        return new Integer(m_nativeObj.getInt(BHBackupExecutionMDO.m_backupId));
      }
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }




  // --- begin comment methods ---

  /**
   * Returns the comment attribute.
   *
   * @return the comment attribute
   */
  public String getComment()
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      return _getComment();
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Returns the comment attribute.
   *
   * @return the comment attribute
   */
  public String _getComment ()
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      return m_nativeObj.getString(BHBackupExecutionMDO.m_comment);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }

  /**
   * Sets the comment attribute.
   *
   * @param resultComment
   *    the resultComment parameter
   */
  public void setComment(String resultComment)
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      _setComment(resultComment);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the comment attribute.
   *
   * @param resultComment
   *    the resultComment parameter
   */
  public void _setComment (String resultComment)
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      // Verify parameter resultComment is non-null
      if (resultComment == null) {
        throw new PDOException ("Null attribute parameter.");
      }

      m_nativeObj.setString(BHBackupExecutionMDO.m_comment, resultComment);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }




  // --- begin assetsInBackup methods ---

  /**
   * Returns the assetsInBackup attribute.
   *
   * @return the assetsInBackup attribute
   */
  public int getAssetsInBackup()
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      return _getAssetsInBackup();
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Returns the assetsInBackup attribute.
   *
   * @return the assetsInBackup attribute
   */
  public int _getAssetsInBackup ()
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      // Unlike logId and backupId, there is no null test here. The primitive from getInt is
      // returned as it is.
      return m_nativeObj.getInt(BHBackupExecutionMDO.m_assetsInBackup);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }

  /**
   * Sets the assetsInBackup attribute.
   *
   * @param resultAssetsInBackup
   *    the resultAssetsInBackup parameter
   */
  public void setAssetsInBackup(int resultAssetsInBackup)
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      _setAssetsInBackup(resultAssetsInBackup);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the assetsInBackup attribute.
   *
   * @param resultAssetsInBackup
   *    the resultAssetsInBackup parameter
   */
  public void _setAssetsInBackup (int resultAssetsInBackup)
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      m_nativeObj.setInt(BHBackupExecutionMDO.m_assetsInBackup, resultAssetsInBackup);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }




  // --- begin containersInBackup methods ---

  /**
   * Returns the containersInBackup attribute.
   *
   * @return the containersInBackup attribute
   */
  public int getContainersInBackup()
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      return _getContainersInBackup();
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Returns the containersInBackup attribute.
   *
   * @return the containersInBackup attribute
   */
  public int _getContainersInBackup ()
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      return m_nativeObj.getInt(BHBackupExecutionMDO.m_containersInBackup);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }

  /**
   * Sets the containersInBackup attribute.
   *
   * @param resultContainersInBackup
   *    the resultContainersInBackup parameter
   */
  public void setContainersInBackup(int resultContainersInBackup)
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      _setContainersInBackup(resultContainersInBackup);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the containersInBackup attribute.
   *
   * @param resultContainersInBackup
   *    the resultContainersInBackup parameter
   */
  public void _setContainersInBackup (int resultContainersInBackup)
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      m_nativeObj.setInt(BHBackupExecutionMDO.m_containersInBackup, resultContainersInBackup);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }




  // --- begin backupFileName methods ---

  /**
   * Returns the backupFileName attribute.
   *
   * @return the backupFileName attribute
   */
  public String getBackupFileName()
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      return _getBackupFileName();
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Returns the backupFileName attribute.
   *
   * @return the backupFileName attribute
   */
  public String _getBackupFileName ()
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      return m_nativeObj.getString(BHBackupExecutionMDO.m_backupFileName);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }

  /**
   * Sets the backupFileName attribute.
   *
   * @param resultBackupFileName
   *    the resultBackupFileName parameter
   */
  public void setBackupFileName(String resultBackupFileName)
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      _setBackupFileName(resultBackupFileName);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the backupFileName attribute.
   *
   * @param resultBackupFileName
   *    the resultBackupFileName parameter
   */
  public void _setBackupFileName (String resultBackupFileName)
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      // Verify parameter resultBackupFileName is non-null
      if (resultBackupFileName == null) {
        throw new PDOException ("Null attribute parameter.");
      }

      m_nativeObj.setString(BHBackupExecutionMDO.m_backupFileName, resultBackupFileName);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }




  // --- begin backupSize methods ---

  /**
   * Returns the backupSize attribute.
   *
   * @return the backupSize attribute
   */
  public int getBackupSize()
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      return _getBackupSize();
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Returns the backupSize attribute.
   *
   * @return the backupSize attribute
   */
  public int _getBackupSize ()
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      return m_nativeObj.getInt(BHBackupExecutionMDO.m_backupSize);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }

  /**
   * Sets the backupSize attribute.
   *
   * @param resultBackupSize
   *    the resultBackupSize parameter
   */
  public void setBackupSize(int resultBackupSize)
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      _setBackupSize(resultBackupSize);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the backupSize attribute.
   *
   * @param resultBackupSize
   *    the resultBackupSize parameter
   */
  public void _setBackupSize (int resultBackupSize)
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      m_nativeObj.setInt(BHBackupExecutionMDO.m_backupSize, resultBackupSize);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }




  // --- begin backup methods ---

  /**
   * Returns the backup relationship object.
   *
   * @return the backup relationship object
   */
  public BHBackup getBackup()
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      return _getBackup();
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Returns the backup relationship object.
   *
   * @return the backup relationship object
   */
  public BHBackup _getBackup ()
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      // If no backup is linked, the native object returned here is handed to the converter as it
      // is. The result is whatever convertToPDO gives for it.
      NativePObject nativeObject = m_nativeObj.getRelatedInstance(BHBackupExecutionMDO.m_backup);
      return (BHBackup) PDOConverter.getInstance().convertToPDO(nativeObject);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }

  /**
   * Sets the backup relationship object.
   *
   * @param userPDO
   *    the new backup relationship object
   */
  public void setBackup(BHBackup userPDO)
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      _setBackup(userPDO);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the backup relationship object.
   *
   * @param userPDO
   *    the new backup relationship object
   */
  public void _setBackup (BHBackup userPDO)
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      NativePObject pobj = null;

      // If user PDO is non-null get its underlying NativePObject
      if (userPDO != null) {
        // The cast needs userPDO to be a BHBackupImpl. Any other BHBackup implementation throws
        // ClassCastException, which reaches the caller unwrapped as a RuntimeException.
        pobj = (((BHBackupImpl) userPDO).getPObject());
      }
      m_nativeObj.setRelatedInstance(BHBackupExecutionMDO.m_backup, pobj);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }




  // --- begin processLog methods ---

  /**
   * Returns the processLog relationship object.
   *
   * @return the processLog relationship object
   */
  public BHAbstractProcessLog getProcessLog()
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      return _getProcessLog();
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Returns the processLog relationship object.
   *
   * @return the processLog relationship object
   */
  public BHAbstractProcessLog _getProcessLog ()
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      NativePObject nativeObject = m_nativeObj.getRelatedInstance(BHBackupExecutionMDO.m_processLog);
      return (BHAbstractProcessLog) PDOConverter.getInstance().convertToPDO(nativeObject);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }

  /**
   * Sets the processLog relationship object.
   *
   * @param userPDO
   *    the new processLog relationship object
   */
  public void setProcessLog(BHAbstractProcessLog userPDO)
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      _setProcessLog(userPDO);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the processLog relationship object.
   *
   * @param userPDO
   *    the new processLog relationship object
   */
  public void _setProcessLog (BHAbstractProcessLog userPDO)
     throws PDOException {

    verifyInit();

    // Ensure nativeObj is non-null
    if (m_nativeObj == null) {
      throw new PDOException ("Object is no longer valid");
    }

    try {
      NativePObject pobj = null;

      // If user PDO is non-null get its underlying NativePObject
      if (userPDO != null) {
        // The cast needs userPDO to be a BHAbstractProcessLogImpl. Any other implementation throws
        // ClassCastException, which is passed on unwrapped.
        pobj = (((BHAbstractProcessLogImpl) userPDO).getPObject());
      }
      m_nativeObj.setRelatedInstance(BHBackupExecutionMDO.m_processLog, pobj);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }




  // --- begin general methods ---

  /**
   * Returns the appropriate primary key object for this PDO.
   *
   * @return the appropriate primary key object
   */
  public Object getPrimaryKey()
     throws PDOException {

    verifyInit();
    // No connection is opened here, unlike the public accessors. The key is built from getId with
    // no handling of its exceptions.
    return new BHBackupExecutionKey(getId());
  }

  /**
   * Returns an EntityState object that corresponds to one of the state types
   * defined for this PDO.
   *
   * @param stateFlag
   *    the state type specifier
   * @return the specified EntityState object type
   */
  public EntityState getState(int stateFlag)
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      return _getState(stateFlag);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Returns an EntityState object that corresponds to one of the state types
   * defined for this PDO.
   *
   * @param stateFlag
   *    the state type specifier
   * @return the specified EntityState object type
   */
  public EntityState _getState (int stateFlag)
     throws PDOException {

    // Verify internal metadata is successfully initialized (or throw exception)
    verifyInit();

    EntityState result = null;

    // Only flags 0 and 1 are accepted. Each creates a new BHBackupExecutionState from this object
    // with that flag. Any other value throws PDOException.
    switch (stateFlag) {
      case 0:
        result = new BHBackupExecutionState(this, 0);
        break;
      case 1:
        result = new BHBackupExecutionState(this, 1);
        break;
      default:
        // If previous conditions failed then state is unsupported
        throw new PDOException("Invalid state stateFlag");
    }

    return result;
  }

 /**
  * Sets object attributes using the provided EntityState object.
  *
  * @param state
  *    the EntityState to use for updating values
  */
  public void setState(EntityState state)
     throws PDOException {
    Object conn = null;
    try {

      conn = ConnectionFactoryHolder.getConnection();
      _setState(state);
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
    finally {

      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

 /**
  * Sets object attributes using the provided EntityState object.
  *
  * @param state
  *    the EntityState to use for updating values
  */
  public void _setState (EntityState state)
     throws PDOException {

    verifyInit();

    // Verify state is an instance of BHBackupExecutionState
    if (!(state instanceof BHBackupExecutionState)) {
      throw new PDOException("State object mismatch");
    }

    try {
      // An Id or Generation of null in the state skips the matching check, so a state without them
      // applies to any object of this class.
      BHBackupExecutionState classState = (BHBackupExecutionState) state;

      // Verify optional primary key attribute if defined
      if (classState.getId() != null) {
        // The state must name this object's own key. A state taken from one execution cannot be
        // applied to another.
        if (classState.getId().intValue() != _getId()) {
          throw new PDOException("Primary Key attribute mismatch");
        }
      }

      // Verify optimistic control attribute if defined
      if (classState.getGeneration() != null) {
        // The generation must equal the current one. A state read before a later update of this
        // object fails here instead of overwriting that update.
        if (classState.getGeneration().intValue() != _getGeneration()) {
          throw new PDOException("Optimistic control attribute mismatch");
        }
      }

      // Local Variable Declaration
      ArrayList nodeArray = new ArrayList ();
      // nodeArray and nullArray are parallel. Every add to one is paired with an add to the other,
      // so entry i of nullArray flags entry i of nodeArray. An add to only one list would shift
      // every later flag onto the wrong attribute.
      ArrayList nullArray = new ArrayList ();
      // useDefault and isNull are declared but never read in this method.
      int useDefault = 0;
      boolean isNull = false;

      // A null Type is always skipped, even when the state does not ignore nulls, so the stored
      // type is left as it is.
      if (classState.getType() != null) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_type,
          classState.getType ().intValue ()
        ));
        nullArray.add(StateUtil.FALSE);
      }

      if (classState.getModificationDate() != null) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_modificationDate,
          classState.getModificationDate()
        ));
        nullArray.add(StateUtil.FALSE);
      }
      else if (!classState.getIgnoreNulls()) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_modificationDate,
          0
        ));
        nullArray.add(StateUtil.TRUE);
      }

      if (classState.getStartDate() != null) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_startDate,
          classState.getStartDate()
        ));
        nullArray.add(StateUtil.FALSE);
      }
      else if (!classState.getIgnoreNulls()) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_startDate,
          0
        ));
        nullArray.add(StateUtil.TRUE);
      }

      if (classState.getEndDate() != null) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_endDate,
          classState.getEndDate()
        ));
        nullArray.add(StateUtil.FALSE);
      }
      else if (!classState.getIgnoreNulls()) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_endDate,
          0
        ));
        nullArray.add(StateUtil.TRUE);
      }

      if (classState.getIsPending() != null) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_isPending,
          classState.getIsPending ().shortValue ()
        ));
        nullArray.add(StateUtil.FALSE);
      }
      else if (!classState.getIgnoreNulls()) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_isPending,
          0
        ));
        nullArray.add(StateUtil.TRUE);
      }

      if (classState.getComment() != null) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_comment,
          classState.getComment()
        ));
        nullArray.add(StateUtil.FALSE);
      }

      if (classState.getAssetsInBackup() != null) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_assetsInBackup,
          classState.getAssetsInBackup ().intValue ()
        ));
        nullArray.add(StateUtil.FALSE);
      }

      if (classState.getContainersInBackup() != null) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_containersInBackup,
          classState.getContainersInBackup ().intValue ()
        ));
        nullArray.add(StateUtil.FALSE);
      }

      if (classState.getBackupFileName() != null) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_backupFileName,
          classState.getBackupFileName()
        ));
        nullArray.add(StateUtil.FALSE);
      }

      if (classState.getBackupSize() != null) {
        nodeArray.add(new NativeAttrNode(
          BHBackupExecutionMDO.m_backupSize,
          classState.getBackupSize ().intValue ()
        ));
        nullArray.add(StateUtil.FALSE);
      }

      // Incorporate state into underlying NativePObject
      m_nativeObj.setState(
        StateUtil.toNativeAttrNodeArray(nodeArray),
        StateUtil.toBooleanArray(nullArray)
      );
    }
    catch (RuntimeException re) {

      throw re;
    }
    catch (Exception ex) {

      throw new PDOException(ex);
    }
  }

  // Verifies that metadata has been successfully initialized for use
  private void verifyInit() throws IllegalStateException {
    // The check only throws when the metadata flag is unset. It picks a message from whatever
    // DDCServiceMgr reports, so callers can tell a class loader mismatch from an initialization
    // that never ran or failed.
    if (!BHBackupExecutionMDO.m_initialized) {
      try {
        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        // State 1 gets the class loader message. Any other state, or no manager at all, gets the
        // "not initialized" message.
        if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1)) {
          throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        } else {
          throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
        }
      }
      catch (IllegalStateException ise) {
        throw ise;
      }
      catch (Exception ex) {
        // Any other failure while checking the manager is still reported as an
        // IllegalStateException. Only its message text is kept.
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + ex.getMessage());
      }
    }
  }
}
