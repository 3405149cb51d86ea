/*
 * Maps a process log record's fields and relations onto a backing native persistent object, using
 * the field constants in BHAbstractProcessLogMDO as keys. Each public accessor opens a connection
 * through ConnectionFactoryHolder, calls the matching underscore method, and closes the connection
 * in a finally block. Unchecked exceptions pass through untouched, while checked ones are wrapped
 * in PDOException. Every underscore method first calls verifyInit, which throws
 * IllegalStateException unless the metadata is initialized. It then rejects a null native object
 * before reading or writing. Commit and rollback callbacks are forwarded to the HookManager
 * singleton.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAbstractProcessLogMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

import java.util.Collection;
import java.util.Date;

/**
 * Abstract, so it is only used through subclasses. All state it reads and writes lives in
 * m_nativeObj, inherited from PDOImpl. Every accessor below treats a null m_nativeObj as an object
 * that is no longer valid.
 */
public abstract class BHAbstractProcessLogImpl extends PDOImpl implements BHAbstractProcessLog
{
/**
 * Passes this object and the change type, unmodified, to the HookManager singleton before commit.
 * The class adds no logic of its own around the hook.
 */
public void onPreCommit(int changeType) {
         HookManager.getInstance().onPreCommit(this, changeType);
      }

 /**
  * Same forwarding after commit; changeType is passed through without being interpreted here.
  */
 public void onPostCommit(int changeType) {
         HookManager.getInstance().onPostCommit(this, changeType);
      }

 /**
  * Rollback counterpart of the two commit callbacks, also delegating straight to HookManager.
  */
 public void onRollback(int changeType) {
         HookManager.getInstance().onRollback(this, changeType);
      }

  /** 
   * Default constructor.
   */
   public BHAbstractProcessLogImpl() {}
   
  /**
   * Constructor wrapping an existing native object.
   */
   public BHAbstractProcessLogImpl(NativePObject pobj) {
       // Hands pobj to PDOImpl, which holds the backing native object that the accessors reach
       // through m_nativeObj.
       super(pobj);
       
   }   
   /**
    * Every public accessor uses this pattern: acquire a connection, delegate, and release the
    * connection in finally, so it is closed whether the delegate returns or throws. The connection
    * is never passed to the delegate; it only stays open around the call.
    */
   public int getId() throws PDOException {
      // Starts as null, so the finally block still has a value to give closeConnection when
      // getConnection itself throws.
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getId();
      } 
      catch (RuntimeException re) {
         // Rethrown as-is, so IllegalStateException from verifyInit and other unchecked errors are
         // never wrapped. Only checked exceptions reach the next catch.
         throw re;
      } 
      catch (Exception e) {
         // Checked failures, including any thrown by getConnection, are wrapped in a PDOException
         // built from the original exception.
         throw new PDOException(e);
      } 
      finally {
         // Runs on every exit path, so a failed delegate call still releases what getConnection
         // returned.
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   /**
    * The underscore variants are public and do the actual work. Calling one directly skips the
    * connection acquire and release that the public accessor performs.
    */
   public int _getId() throws PDOException {
       // Initialization is checked before the native object. An uninitialized metadata class
       // therefore reports IllegalStateException, not the invalid-object PDOException.
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
           // The id is read as a primitive int with no null test, unlike the nullable fields
           // below. This class has no setter for it.
           return m_nativeObj.getInt(BHAbstractProcessLogMDO.m_id); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Returns a boxed Integer because the type column can hold null. The wrapper only adds
    * connection handling around _getType.
    */
   public Integer getType() throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getType();
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public Integer _getType() throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
           // Null is tested first because a primitive getInt cannot express a missing value. A
           // stored null therefore returns null rather than a number.
           if (m_nativeObj.getNull(BHAbstractProcessLogMDO.m_type)) {
               return null;
           }
           // new Integer allocates a fresh box on each call, so compare two results with equals,
           // not ==.
           return new Integer(m_nativeObj.getInt(BHAbstractProcessLogMDO.m_type)); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Null is an accepted argument here; it clears the column rather than failing.
    */
   public void setType(Integer resultType) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setType(resultType);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public void _setType(Integer resultType) throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // A null argument is stored as a database null through setNull, and the method returns
          // early. For example, setType(null) followed by getType() yields null instead of a
          // number.
          if (resultType == null) {
              m_nativeObj.setNull(BHAbstractProcessLogMDO.m_type);
              return;
          }
          // Unboxing happens only after the null branch, so null input never reaches intValue.
          m_nativeObj.setInt(BHAbstractProcessLogMDO.m_type, resultType.intValue()); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Returns the stored string, or null when the column is null. Connection handling matches
    * getId.
    */
   public String getColumnDefintion() throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getColumnDefintion();
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public String _getColumnDefintion() throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
           // A null column returns null without calling getString.
           if (m_nativeObj.getNull(BHAbstractProcessLogMDO.m_columnDefintion)) {
               return null;
           }
           // Read with getString, whereas logData uses getText. The matching setter writes this
           // column with setString, so a column's getter and setter stay on the same accessor
           // kind.
           return m_nativeObj.getString(BHAbstractProcessLogMDO.m_columnDefintion); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Accepts null, which the underscore method turns into a database null.
    */
   public void setColumnDefintion(String resultColumnDefintion) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setColumnDefintion(resultColumnDefintion);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public void _setColumnDefintion(String resultColumnDefintion) throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // Null clears the column through setNull instead of storing a string.
          if (resultColumnDefintion == null) {
              m_nativeObj.setNull(BHAbstractProcessLogMDO.m_columnDefintion);
              return;
          }
          m_nativeObj.setString(BHAbstractProcessLogMDO.m_columnDefintion, resultColumnDefintion); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Returns the log content, or null when the column holds no value.
    */
   public String getLogData() throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getLogData();
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public String _getLogData() throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
           // A null check comes before the text read, the same as the other nullable columns.
           if (m_nativeObj.getNull(BHAbstractProcessLogMDO.m_logData)) {
               return null;
           }
           // Uses the text accessor, the same kind that _setLogData writes with through setText.
           return m_nativeObj.getText(BHAbstractProcessLogMDO.m_logData); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Any string, including an empty one, is written as given; only null takes the setNull path.
    */
   public void setLogData(String resultLogData) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setLogData(resultLogData);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public void _setLogData(String resultLogData) throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // Null becomes a database null, so a following getLogData returns null.
          if (resultLogData == null) {
              m_nativeObj.setNull(BHAbstractProcessLogMDO.m_logData);
              return;
          }
          m_nativeObj.setText(BHAbstractProcessLogMDO.m_logData, resultLogData); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Returns a primitive int, so this accessor has no null result.
    */
   public int getNumRows() throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getNumRows();
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public int _getNumRows() throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
           // Read with getInt and no null test. Whatever getInt yields for a missing value is
           // returned as is.
           return m_nativeObj.getInt(BHAbstractProcessLogMDO.m_numRows); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Takes a primitive, so there is no null path. Any int is accepted.
    */
   public void setNumRows(int resultNumRows) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setNumRows(resultNumRows);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public void _setNumRows(int resultNumRows) throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // No range check is applied: zero or negative counts are stored exactly as given.
          m_nativeObj.setInt(BHAbstractProcessLogMDO.m_numRows, resultNumRows); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Date column that may be null; connection handling matches the other public accessors.
    */
   public Date getDateFirstEntry() throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getDateFirstEntry();
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public Date _getDateFirstEntry() throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
           // Returns null for a null column before getTime is called.
           if (m_nativeObj.getNull(BHAbstractProcessLogMDO.m_dateFirstEntry)) {
               return null;
           }
           // Read with getTime, the counterpart of the setTime call in _setDateFirstEntry.
           return m_nativeObj.getTime(BHAbstractProcessLogMDO.m_dateFirstEntry); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * A null date is accepted and clears the column.
    */
   public void setDateFirstEntry(Date resultDateFirstEntry) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setDateFirstEntry(resultDateFirstEntry);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public void _setDateFirstEntry(Date resultDateFirstEntry) throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // Null takes the setNull branch and returns early, so setTime only ever receives a
          // non-null Date.
          if (resultDateFirstEntry == null) {
              m_nativeObj.setNull(BHAbstractProcessLogMDO.m_dateFirstEntry);
              return;
          }
          // A non-null Date is written with setTime, matching getTime in the getter.
          m_nativeObj.setTime(BHAbstractProcessLogMDO.m_dateFirstEntry, resultDateFirstEntry); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Same contract as getDateFirstEntry, applied to the last-entry column. Nothing here checks the
    * order of the two dates.
    */
   public Date getDateLastEntry() throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getDateLastEntry();
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public Date _getDateLastEntry() throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
           // A null column returns null.
           if (m_nativeObj.getNull(BHAbstractProcessLogMDO.m_dateLastEntry)) {
               return null;
           }
           return m_nativeObj.getTime(BHAbstractProcessLogMDO.m_dateLastEntry); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Null is accepted and clears the column.
    */
   public void setDateLastEntry(Date resultDateLastEntry) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setDateLastEntry(resultDateLastEntry);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public void _setDateLastEntry(Date resultDateLastEntry) throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // Null becomes setNull. Any Date is otherwise stored without comparing it to the
          // first-entry date.
          if (resultDateLastEntry == null) {
              m_nativeObj.setNull(BHAbstractProcessLogMDO.m_dateLastEntry);
              return;
          }
          m_nativeObj.setTime(BHAbstractProcessLogMDO.m_dateLastEntry, resultDateLastEntry); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Read and written like the other date fields. Nothing in this class sets it automatically,
    * including in the commit callbacks, which only forward to HookManager.
    */
   public Date getModificationDate() throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getModificationDate();
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public Date _getModificationDate() throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
           // A null column returns null before getTime is called.
           if (m_nativeObj.getNull(BHAbstractProcessLogMDO.m_modificationDate)) {
               return null;
           }
           return m_nativeObj.getTime(BHAbstractProcessLogMDO.m_modificationDate); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Null is accepted and clears the column.
    */
   public void setModificationDate(Date resultModificationDate) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setModificationDate(resultModificationDate);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public void _setModificationDate(Date resultModificationDate) throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // Null takes the setNull branch; any other Date is written with setTime.
          if (resultModificationDate == null) {
              m_nativeObj.setNull(BHAbstractProcessLogMDO.m_modificationDate);
              return;
          }
          m_nativeObj.setTime(BHAbstractProcessLogMDO.m_modificationDate, resultModificationDate); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Read-only in this class: there is no setter. Like id, it is a primitive int read with no null
    * test.
    */
   public int getGeneration() throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getGeneration();
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public int _getGeneration() throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
           // Read with getInt directly, so no null case is distinguished here.
           return m_nativeObj.getInt(BHAbstractProcessLogMDO.m_generation); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Returns a single related object rather than a column value.
    */
   public BHFileTransferExecution getFileExecution() throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getFileExecution();
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public BHFileTransferExecution _getFileExecution() throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // Fetches the related native object, then PDOConverter builds the typed wrapper that is
          // cast to BHFileTransferExecution.
          NativePObject pobj = m_nativeObj.getRelatedInstance(BHAbstractProcessLogMDO.m_fileExecution);
          return (BHFileTransferExecution) PDOConverter.getInstance().convertToPDO(pobj);
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   public void setFileExecution(BHFileTransferExecution pdo) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setFileExecution(pdo);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   /**
    * Replaces the single related object for this relation with the native object taken from pdo.
    */
   public void _setFileExecution(BHFileTransferExecution pdo) throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          NativePObject pobj = null;
          // A null pdo leaves pobj null, and that null is what setRelatedInstance receives. A
          // non-null pdo is cast to BHFileTransferExecutionImpl to reach getPObject. Any other
          // implementation throws ClassCastException, which the runtime catch rethrows unchanged.
          if (pdo != null)
            pobj = ((BHFileTransferExecutionImpl)pdo).getPObject();
          m_nativeObj.setRelatedInstance(BHAbstractProcessLogMDO.m_fileExecution, pobj); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Single related backup object, handled the same way as the file transfer relation.
    */
   public BHBackupExecution getBackupExecution() throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getBackupExecution();
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public BHBackupExecution _getBackupExecution() throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // The converter builds the wrapper from the related native object, and the result is
          // cast to BHBackupExecution.
          NativePObject pobj = m_nativeObj.getRelatedInstance(BHAbstractProcessLogMDO.m_backupExecution);
          return (BHBackupExecution) PDOConverter.getInstance().convertToPDO(pobj);
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   public void setBackupExecution(BHBackupExecution pdo) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setBackupExecution(pdo);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   /**
    * Sets or clears the backup relation.
    */
   public void _setBackupExecution(BHBackupExecution pdo) throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          NativePObject pobj = null;
          // The cast requires the BHBackupExecutionImpl class; null skips it and reaches
          // setRelatedInstance as null.
          if (pdo != null)
            pobj = ((BHBackupExecutionImpl)pdo).getPObject();
          m_nativeObj.setRelatedInstance(BHAbstractProcessLogMDO.m_backupExecution, pobj); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Returns a raw Collection built from the native related collection.
    */
   public Collection getPublishExecutions() throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _getPublishExecutions();
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public Collection _getPublishExecutions() throws PDOException {
       verifyInit();
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // The native enumeration is converted as a whole by PDOConverter.convertToPDOCollection,
          // not element by element here.
          NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHAbstractProcessLogMDO.m_publishExecutions);
          return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * The collection must not be null; the underscore method rejects null with PDOException.
    */
   public void setPublishExecutions(java.util.Collection relCltn) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setPublishExecutions(relCltn);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public void _setPublishExecutions(java.util.Collection relCltn) throws PDOException {
       verifyInit();
       // Unlike the single-valued setters, a null collection is rejected. This check runs after
       // verifyInit but before the validity check, so an invalid object given null reports the
       // null parameter.
       if (relCltn == null) {
           throw new PDOException("Null Collection parameter");
       }
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // The whole collection is converted to a native array and handed to setRelatedCollection
          // in one call.
          NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
          m_nativeObj.setRelatedCollection(BHAbstractProcessLogMDO.m_publishExecutions, pobjs); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Adds a single element to the publish executions relation.
    */
   public void addToPublishExecutions(BHPublishExecution pdo) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _addToPublishExecutions(pdo);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public void _addToPublishExecutions(BHPublishExecution pdo) throws PDOException {
       verifyInit();  
       // Null is rejected up front, so add never passes a null native object to
       // addRelatedInstance.
       if (pdo == null) {
           throw new PDOException("Null pdo parameter");
       }
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // The element must be a BHPublishExecutionImpl for the cast to reach its native object.
          NativePObject pobj = ((BHPublishExecutionImpl) pdo).getPObject();
          m_nativeObj.addRelatedInstance(BHAbstractProcessLogMDO.m_publishExecutions, pobj); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

   /**
    * Removes a single element from the publish executions relation.
    */
   public void removeFromPublishExecutions(BHPublishExecution pdo) throws PDOException {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _removeFromPublishExecutions(pdo);
      } 
      catch (RuntimeException re) {
         throw re;
      } 
      catch (Exception e) {
         throw new PDOException(e);
      } 
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   public void _removeFromPublishExecutions(BHPublishExecution pdo) throws PDOException {
       verifyInit();  
       // Null is rejected the same way as in _addToPublishExecutions.
       if (pdo == null) {
           throw new PDOException("Null pdo parameter");
       }
       if (m_nativeObj == null) {
           throw new PDOException("Object is no longer valid");
       }
       try {
          // Uses the same cast as the add path, so add and remove accept the same implementation
          // class.
          NativePObject pobj = ((BHPublishExecutionImpl) pdo).getPObject();
          m_nativeObj.removeRelatedInstance(BHAbstractProcessLogMDO.m_publishExecutions, pobj); 
       }
       catch (RuntimeException re) {
          throw re;
       } 
       catch (Exception e) {
          throw new PDOException(e);
       }
   }

    /**
     * Guard called first in every underscore method. It returns at once when the metadata reports
     * initialized; otherwise it always throws, choosing the message from the service manager's
     * state.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        // Fast path: once m_initialized is true, nothing else is consulted.
        if(BHAbstractProcessLogMDO.m_initialized)
            return;
        try
        {
            DDCServiceMgr serviceMgr = DDCServiceMgr.getInstance();
            // A present manager in state 1 produces the class-loader message. A missing manager or
            // any other state produces the not-initialized message.
            if(serviceMgr != null && serviceMgr.getState() == 1)
                throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            else
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
        }
        catch(IllegalStateException ise)
        {
            // Catching and rethrowing keeps the two exceptions thrown above from being rewrapped
            // by the generic catch below.
            throw ise;
        }
        catch(Exception e)
        {
            // Any other failure while querying the service manager becomes an
            // IllegalStateException carrying the original message. Callers therefore see one
            // unchecked type from this guard, and the public wrappers pass it on without
            // PDOException wrapping.
            throw new IllegalStateException((new StringBuffer()).append("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
        }
    }   

}
