/*
 * Wraps one native persistent object as a publish-state item and exposes its attributes and two
 * relations as typed getters and setters. Each public accessor opens a connection through
 * ConnectionFactoryHolder, calls the underscore-prefixed variant that does the work, and closes
 * the connection in a finally block. Each underscore variant first checks that the metadata in
 * BHPublishStateItemMDO is initialized and that the native object is present, then reads or writes
 * the attribute named by an MDO constant. getState and setState move a whole attribute snapshot at
 * once, and setState first checks the primary key and the generation counter. Commit and rollback
 * callbacks are passed on to HookManager.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPublishStateItemMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.ddc.pdo.PDOImpl;

/**
 * Inherits m_nativeObj from PDOImpl. Every attribute access in this class goes through that native
 * object, keyed by the static attribute handles in BHPublishStateItemMDO.
 */
public class BHPublishStateItemImpl extends PDOImpl implements BHPublishStateItem {

	/**
	 * Passes this item and the operation code, unchanged, to the HookManager singleton before a
	 * commit. onPostCommit and onRollback follow the same pattern, so all lifecycle handling lives
	 * in HookManager.
	 */
	public void onPreCommit(int ddcOperation)
	{
		   HookManager.getInstance().onPreCommit(this, ddcOperation);
	}

	public void onPostCommit(int ddcOperation)
	{
		   HookManager.getInstance().onPostCommit(this, ddcOperation);
	}

	public void onRollback(int ddcOperation)
	{
		   HookManager.getInstance().onRollback(this, ddcOperation);
	}

	/**
	 * Leaves m_nativeObj as the superclass sets it. If it stays null, every underscore accessor
	 * fails with "Object is no longer valid" instead of a NullPointerException.
	 */
	public BHPublishStateItemImpl()
	{
		// Do nothing. Default constructor of super class will be called
	}

	/**
	 * Binds this wrapper to an existing native object through the superclass constructor, so
	 * accessors work on that object's attributes at once.
	 */
	public BHPublishStateItemImpl(com.persistence.container.internal.NativePObject pobj)
	{
		super(pobj);
	}

	/**
	 * This is the shape every public accessor here follows: hold a connection for the whole
	 * delegated call, pass unchecked exceptions through unchanged, wrap checked ones in
	 * PDOException, and always release the connection in finally.
	 */
	public int getId() throws com.persistence.ddc.pdo.PDOException
	{
		// Starts as null so that, if getConnection throws, the finally block still runs and passes
		// null to closeConnection rather than an unassigned value.
		Object ddcConnection = null;
		try {
			// The connection is never used in this method except to be released, so its only role
			// is to keep a connection open around the delegated read.
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getId();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Does the read without touching connections. Other code in this class, such as _setState and
	 * the public getId wrapper, calls it directly.
	 */
	public int _getId() throws com.persistence.ddc.pdo.PDOException
	{
		// Called outside the try block, so its IllegalStateException escapes as is. Through getId
		// it is caught as a RuntimeException and rethrown unchanged.
		verifyInit();
	   // A null native object means the wrapper no longer points at stored data. Every underscore
	   // accessor makes this same check before any attribute access.
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
			// Returns a primitive int with no null test, unlike the Integer-typed getters below,
			// so a caller cannot tell a null column from a value here.
			return m_nativeObj.getInt(BHPublishStateItemMDO.m_id);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public java.lang.Integer getProjectToPublishServerId() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getProjectToPublishServerId();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * A nullable foreign-key-style column: it returns null when the native attribute is null, and
	 * otherwise a boxed Integer.
	 */
	public java.lang.Integer _getProjectToPublishServerId() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        // The null test must come before getInt. Otherwise a null column would come back as
	        // whatever getInt returns for it, and callers could not tell it apart from a real
	        // number.
	        if (m_nativeObj.getNull(BHPublishStateItemMDO.m_projectToPublishServerId))
	            return null;
		 else 
		    return new java.lang.Integer(m_nativeObj.getInt(BHPublishStateItemMDO.m_projectToPublishServerId));
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public java.lang.Integer getAssetVersionId() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getAssetVersionId();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Same null-aware read as _getProjectToPublishServerId, for the asset version id column. For
	 * example, a null column gives null and a stored 42 gives Integer 42.
	 */
	public java.lang.Integer _getAssetVersionId() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        if (m_nativeObj.getNull(BHPublishStateItemMDO.m_assetVersionId))
	            return null;
		 else 
		    return new java.lang.Integer(m_nativeObj.getInt(BHPublishStateItemMDO.m_assetVersionId));
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public java.util.Date getAssetVersionModificationDate() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getAssetVersionModificationDate();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Unlike the nullable readers, this does no getNull check and returns whatever getTime yields
	 * for the column.
	 */
	public java.util.Date _getAssetVersionModificationDate() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        return m_nativeObj.getTime(BHPublishStateItemMDO.m_assetVersionModificationDate);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	/**
	 * Connection bracket around _setAssetVersionModificationDate; a null argument is refused
	 * there, not here.
	 */
	public void setAssetVersionModificationDate(java.util.Date resultAssetVersionModificationDate) throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setAssetVersionModificationDate(resultAssetVersionModificationDate);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Treats the modification date as required. A null argument raises PDOException("Null
	 * attribute parameter.") instead of clearing the column, in contrast to the deploy setters
	 * that call setNull.
	 */
	public void _setAssetVersionModificationDate(java.util.Date resultAssetVersionModificationDate) throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	       if (resultAssetVersionModificationDate == null)
	       {
	           throw new com.persistence.ddc.pdo.PDOException("Null attribute parameter.");
	       }
			m_nativeObj.setTime(BHPublishStateItemMDO.m_assetVersionModificationDate, resultAssetVersionModificationDate);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public java.lang.String getAssetVersionUrl() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getAssetVersionUrl();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Reads the URL string directly, with no getNull check, so a null column is returned as
	 * whatever getString gives for it.
	 */
	public java.lang.String _getAssetVersionUrl() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        return m_nativeObj.getString(BHPublishStateItemMDO.m_assetVersionUrl);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public void setAssetVersionUrl(java.lang.String resultAssetVersionUrl) throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setAssetVersionUrl(resultAssetVersionUrl);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * A required string: null is refused with "Null attribute parameter." and any non-null value,
	 * including an empty string, is written as is.
	 */
	public void _setAssetVersionUrl(java.lang.String resultAssetVersionUrl) throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	       if (resultAssetVersionUrl == null)
	       {
	           throw new com.persistence.ddc.pdo.PDOException("Null attribute parameter.");
	       }
			m_nativeObj.setString(BHPublishStateItemMDO.m_assetVersionUrl, resultAssetVersionUrl);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public java.lang.String getDeployFileContent() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getDeployFileContent();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Nullable text column: getNull is consulted first, so a cleared column reads as null rather
	 * than being passed to getString.
	 */
	public java.lang.String _getDeployFileContent() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        if (m_nativeObj.getNull(BHPublishStateItemMDO.m_deployFileContent))
	            return null;
		 else 
		    return m_nativeObj.getString(BHPublishStateItemMDO.m_deployFileContent);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public void setDeployFileContent(java.lang.String resultDeployFileContent) throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setDeployFileContent(resultDeployFileContent);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * The null-tolerant counterpart of _setAssetVersionUrl. Passing null clears the column with
	 * setNull, and any other value is stored with setString, so setDeployFileContent(null)
	 * followed by getDeployFileContent() returns null.
	 */
	public void _setDeployFileContent(java.lang.String resultDeployFileContent) throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        if (resultDeployFileContent == null)
	        {
	            m_nativeObj.setNull(BHPublishStateItemMDO.m_deployFileContent);
	        }
	        else
	        {
	            m_nativeObj.setString(BHPublishStateItemMDO.m_deployFileContent, resultDeployFileContent);
	        }
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public java.lang.String getDeployUrl() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getDeployUrl();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	public java.lang.String _getDeployUrl() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        if (m_nativeObj.getNull(BHPublishStateItemMDO.m_deployUrl))
	            return null;
		 else 
		    return m_nativeObj.getString(BHPublishStateItemMDO.m_deployUrl);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public void setDeployUrl(java.lang.String resultDeployUrl) throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setDeployUrl(resultDeployUrl);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Same clear-or-store rule as _setDeployFileContent, for the deploy URL column.
	 */
	public void _setDeployUrl(java.lang.String resultDeployUrl) throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        if (resultDeployUrl == null)
	        {
	            m_nativeObj.setNull(BHPublishStateItemMDO.m_deployUrl);
	        }
	        else
	        {
	            m_nativeObj.setString(BHPublishStateItemMDO.m_deployUrl, resultDeployUrl);
	        }
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public int getDeployCommand() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getDeployCommand();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Plain int read with no null check. Whatever the column holds is returned as a primitive.
	 */
	public int _getDeployCommand() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
			return m_nativeObj.getInt(BHPublishStateItemMDO.m_deployCommand);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public void setDeployCommand(int resultDeployCommand) throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setDeployCommand(resultDeployCommand);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Stores any int with no range check. For example, negative values are written as given, so
	 * callers must supply a meaningful command code.
	 */
	public void _setDeployCommand(int resultDeployCommand) throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
			m_nativeObj.setInt(BHPublishStateItemMDO.m_deployCommand, resultDeployCommand);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public int getDeployState() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getDeployState();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	public int _getDeployState() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
			return m_nativeObj.getInt(BHPublishStateItemMDO.m_deployState);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	/**
	 * Connection bracket around _setDeployState. As with the command, the value is not validated
	 * before it is stored.
	 */
	public void setDeployState(int resultDeployState) throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setDeployState(resultDeployState);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Writes the deploy state int directly through setInt, so the column takes whatever value the
	 * caller passes.
	 */
	public void _setDeployState(int resultDeployState) throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
			m_nativeObj.setInt(BHPublishStateItemMDO.m_deployState, resultDeployState);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public java.util.Date getModificationDate() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getModificationDate();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	public java.util.Date _getModificationDate() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        return m_nativeObj.getTime(BHPublishStateItemMDO.m_modificationDate);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public void setModificationDate(java.util.Date resultModificationDate) throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setModificationDate(resultModificationDate);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Required date like the asset-version modification date: null is refused, not stored.
	 */
	public void _setModificationDate(java.util.Date resultModificationDate) throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	       if (resultModificationDate == null)
	       {
	           throw new com.persistence.ddc.pdo.PDOException("Null attribute parameter.");
	       }
			m_nativeObj.setTime(BHPublishStateItemMDO.m_modificationDate, resultModificationDate);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	/**
	 * Read-only in this class. The generation value has no setter here and is used by _setState to
	 * reject stale snapshots.
	 */
	public int getGeneration() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getGeneration();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	public int _getGeneration() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
			return m_nativeObj.getInt(BHPublishStateItemMDO.m_generation);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public com.adobe.bauhaus.edgextend.BHProjectToPublishServer getProjectToPublishServer() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getProjectToPublishServer();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Fetches the related native object through the relation handle, then has PDOConverter wrap it
	 * as a persistent data object. The result is cast to the BHProjectToPublishServer interface.
	 */
	public com.adobe.bauhaus.edgextend.BHProjectToPublishServer _getProjectToPublishServer() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        com.persistence.container.internal.NativePObject pobj =
	         m_nativeObj.getRelatedInstance(BHPublishStateItemMDO.m_projectToPublishServer);
	        return (com.adobe.bauhaus.edgextend.BHProjectToPublishServer)PDOConverter.getInstance().convertToPDO(pobj);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public void setProjectToPublishServer(com.adobe.bauhaus.edgextend.BHProjectToPublishServer pdo) throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setProjectToPublishServer(pdo);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Unlinks the relation when pdo is null, by passing a null native object. Otherwise it takes
	 * the native object out of the given wrapper and links it.
	 */
	public void _setProjectToPublishServer(com.adobe.bauhaus.edgextend.BHProjectToPublishServer pdo) throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        com.persistence.container.internal.NativePObject pobj = null;
	        if (pdo != null)
	        {
	            // The cast requires the argument to be a BHProjectToPublishServerImpl. Any other
	            // implementation of the interface ends in a ClassCastException, which is rethrown
	            // unchanged.
	            pobj = ((BHProjectToPublishServerImpl)pdo).getPObject();
	        }
	        m_nativeObj.setRelatedInstance(BHPublishStateItemMDO.m_projectToPublishServer, pobj);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public com.adobe.bauhaus.edgextend.BHAssetVersion getAssetVersion() throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getAssetVersion();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Same fetch-then-convert path as _getProjectToPublishServer, using the asset-version relation
	 * handle.
	 */
	public com.adobe.bauhaus.edgextend.BHAssetVersion _getAssetVersion() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        com.persistence.container.internal.NativePObject pobj =
	         m_nativeObj.getRelatedInstance(BHPublishStateItemMDO.m_assetVersion);
	        return (com.adobe.bauhaus.edgextend.BHAssetVersion)PDOConverter.getInstance().convertToPDO(pobj);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	public void setAssetVersion(com.adobe.bauhaus.edgextend.BHAssetVersion pdo) throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setAssetVersion(pdo);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Null clears the asset-version link. A non-null argument must be a BHAssetVersionImpl because
	 * of the cast that extracts its native object.
	 */
	public void _setAssetVersion(com.adobe.bauhaus.edgextend.BHAssetVersion pdo) throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
	   if (m_nativeObj == null) {
	      throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	   }
		try {
	        com.persistence.container.internal.NativePObject pobj = null;
	        if (pdo != null)
	        {
	            pobj = ((BHAssetVersionImpl)pdo).getPObject();
	        }
	        m_nativeObj.setRelatedInstance(BHPublishStateItemMDO.m_assetVersion, pobj);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}

	/**
	 * Builds the key from the public getId, which opens and closes its own connection. This method
	 * has no connection bracket of its own.
	 */
	public java.lang.Object getPrimaryKey() throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		return new BHPublishStateItemKey(getId());
	}

	public com.persistence.ddc.state.EntityState getState(int state) throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _getState(state);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Only flag values 0 and 1 are accepted; for example, 2 or -1 raises "Invalid state
	 * stateFlag". The snapshot itself is built by the BHPublishStateItemState constructor from
	 * this item and the flag.
	 */
	public com.persistence.ddc.state.EntityState _getState(int flag) throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if (flag < 0 || flag > 1)
		{
			throw new com.persistence.ddc.pdo.PDOException("Invalid state stateFlag");
		}
		return new BHPublishStateItemState(this, flag);
	}

	public void setState(com.persistence.ddc.state.EntityState state) throws com.persistence.ddc.pdo.PDOException
	{
		Object ddcConnection = null;
		try {
			ddcConnection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setState(state);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(ddcConnection);
		}
	}

	/**
	 * Applies a snapshot in one native call. Before writing, it refuses snapshots whose id or
	 * generation differs from the stored ones, which gives optimistic concurrency control.
	 */
	public void _setState(com.persistence.ddc.state.EntityState state) throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		// Any other EntityState implementation is refused before the cast, so a state from a
		// different entity type cannot be applied here.
		if (!(state instanceof BHPublishStateItemState))
		{
			throw new com.persistence.ddc.pdo.PDOException("State object mismatch");
		}
		try
		{
	        BHPublishStateItemState st = (BHPublishStateItemState)state;
	        // The key check is skipped when the snapshot's id is null. For example, a snapshot
	        // with id 7 applied to the item with id 9 fails, while a snapshot without an id is
	        // applied to whichever item receives it.
	        if (st.getId() != null && st.getId().intValue() != _getId()) {
	            throw new com.persistence.ddc.pdo.PDOException("Primary Key attribute mismatch");
	        }
	        // Generation works as a version guard: a snapshot taken at generation 4 cannot be
	        // applied once the stored value is 5. A null generation skips the check.
	        if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) {
	            throw new com.persistence.ddc.pdo.PDOException("Optimistic control attribute mismatch");
	        }
	        // The two lists run in parallel: the entry at index i of nullArray says whether node i
	        // means "set to null" (TRUE) or "set to this value" (FALSE). They must always be
	        // appended together.
	        java.util.ArrayList nodeArray = new java.util.ArrayList();
	        java.util.ArrayList nullArray = new java.util.ArrayList();
	        int useDefault = 0;
	        boolean isNull = false;
			// Required attributes are only written when present in the snapshot. A null there
			// means "leave unchanged" and never clears the column.
			if (st.getAssetVersionModificationDate() != null)
			{
				nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionModificationDate,
				   st.getAssetVersionModificationDate()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			if (st.getAssetVersionUrl() != null)
			{
				nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionUrl,
				   st.getAssetVersionUrl()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
	        // Nullable attributes have three cases: a value is written; a null with ignoreNulls
	        // false adds a node holding 0 marked TRUE, which clears the column; a null with
	        // ignoreNulls true leaves the column untouched.
	        if (st.getDeployFileContent() != null)
	        {
				nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_deployFileContent,
				   st.getDeployFileContent()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
	        }
	        else if (!st.getIgnoreNulls())
	        {
				// The 0 is only a filler for the node's value slot. The TRUE flag added next to it
				// is what marks this attribute as null.
				nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_deployFileContent,
				   0));
				nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
	        }
	        if (st.getDeployUrl() != null)
	        {
				nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_deployUrl,
				   st.getDeployUrl()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
	        }
	        else if (!st.getIgnoreNulls())
	        {
				nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_deployUrl,
				   0));
				nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
	        }
			// The snapshot holds Integer so that absence can be expressed, and the value is
			// unboxed for the native node only when present.
			if (st.getDeployCommand() != null)
			{
				nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_deployCommand,
				   st.getDeployCommand().intValue()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			if (st.getDeployState() != null)
			{
				nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_deployState,
				   st.getDeployState().intValue()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			if (st.getModificationDate() != null)
			{
				nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_modificationDate,
				   st.getModificationDate()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			// Every collected change goes to the native object in one call, turned into arrays by
			// StateUtil. Attributes left out of the lists, including id, generation and the two
			// relations, are not changed by this call.
			m_nativeObj.setState(com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray(nodeArray),
				com.persistence.ddc.state.StateUtil.toBooleanArray(nullArray));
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
    * Returns quietly when the metadata has been initialized; otherwise it always throws
    * IllegalStateException. Since that is unchecked, it passes through the RuntimeException
    * handlers of every accessor.
    */
   private void verifyInit() throws IllegalStateException
   {
		if (!BHPublishStateItemMDO.m_initialized)
		{
			try
			{
			    com.persistence.ddc.bootstrap.DDCServiceMgr ddcServiceMgr =  com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance();
				// The message depends on the service manager. If the manager exists and reports
				// state 1, the message points to class loader configuration; in every other case,
				// including a null manager, it reports missing or failed initialization.
				if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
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
				throw ise;
			}
			catch (Exception e)
			{
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
   }

}
