/*
 * Exposes one persisted publish-server record, wrapped around a native persistence object, through
 * typed getters and setters, owner and project-link relationship accessors, and bulk state
 * transfer. Each public accessor opens a connection from ConnectionFactoryHolder, delegates to an
 * underscore-prefixed twin that does the real work, and closes the connection in a finally block.
 * Every underscore method first calls verifyInit, which checks the static metadata flag, then
 * requires the inherited m_nativeObj to be non-null. Checked failures are wrapped in PDOException,
 * while runtime exceptions, including the IllegalStateException from verifyInit, pass through
 * unchanged. Transaction callbacks are forwarded to the shared HookManager.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPublishServerMDO;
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
 * Attribute and relationship slots are addressed by static handles on BHPublishServerMDO, so every
 * read and write here depends on that metadata having been initialized first.
 */
public class BHPublishServerImpl extends PDOImpl implements BHPublishServer {

/**
 * Forwards the pre-commit callback, with this object and the change type, to the HookManager
 * singleton, so any registered hooks see the entity before it is committed.
 */
public void onPreCommit(int changeType) {
    HookManager.getInstance().onPreCommit(this,changeType);
}

/**
 * Same forwarding as onPreCommit, but for the post-commit phase, passing the identical change type
 * through.
 */
public void onPostCommit(int changeType) {
    HookManager.getInstance().onPostCommit(this,changeType);
}

/**
 * Forwards rollback notification to HookManager so hooks can react when the transaction holding
 * this entity is undone.
 */
public void onRollback(int changeType) {
    HookManager.getInstance().onRollback(this,changeType);
}

    // Regular Constructor

	public BHPublishServerImpl() {
	}

	// Native Constructor

	public BHPublishServerImpl(NativePObject pobj) {
		// Hands the native object to the PDOImpl superclass; the accessors below then read the
		// inherited m_nativeObj and reject calls when it is null.
		super(pobj);
	}

	// Entity accessor methods

	public int getId() throws PDOException {
		// Starts null so the finally block can still run if getConnection itself throws;
		// closeConnection then receives null.
		Object conn = null;
		try {
			// The connection is held only for the duration of the delegated call, so the
			// underscore method runs with a connection open and it is released right after.
			conn = ConnectionFactoryHolder.getConnection();
			return _getId();
		}
		catch (RuntimeException rte) {
			// Rethrowing runtime exceptions first keeps them from being caught by the broader
			// Exception clause and wrapped, so IllegalStateException and ClassCastException reach
			// the caller unchanged.
			throw rte;
		}
		catch (Exception ex) {
			// Any remaining checked exception is wrapped so callers only have to handle
			// PDOException.
			throw new PDOException(ex);
		}
		finally {
			// Runs on success and on every exception path, so the connection taken above is always
			// handed back.
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public int _getId() throws PDOException {
		// Fails with IllegalStateException before touching m_nativeObj if the metadata flag is not
		// set.
		verifyInit();
		// A null native object marks the wrapper as unusable; every underscore accessor repeats
		// this check after verifyInit.
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// The id is read as a primitive int; there is no setter for it, and it feeds both
			// getPrimaryKey and the key check in _setState.
			return m_nativeObj.getInt(BHPublishServerMDO.m_id);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped wrapper around _getName, following the same open, delegate, close pattern
	 * as getId.
	 */
	public String getName() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getName();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Reads the name attribute straight from the native object; the value is passed back as
	 * returned, without a null check.
	 */
	public String _getName() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishServerMDO.m_name);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Opens a connection around _setName so the write happens while a connection is held.
	 */
	public void setName(String resultName) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setName(resultName);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Writes the name, refusing null rather than clearing the attribute.
	 */
	public void _setName(String resultName) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// The null check sits inside the try, but PDOException is not a RuntimeException, so
			// it is caught by the Exception clause and rewrapped in another PDOException.
			if (resultName == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishServerMDO.m_name, resultName);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped read of the info attribute via _getInfo.
	 */
	public String getInfo() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getInfo();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Returns the stored info string as the native object reports it.
	 */
	public String _getInfo() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishServerMDO.m_info);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Connection-scoped write of the info attribute via _setInfo.
	 */
	public void setInfo(String resultInfo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setInfo(resultInfo);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Same rule as _setName: a null value is rejected with "Null attribute parameter." and nothing
	 * is written.
	 */
	public void _setInfo(String resultInfo) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultInfo == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishServerMDO.m_info, resultInfo);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped read of the creation date via _getCreationDate.
	 */
	public Date getCreationDate() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getCreationDate();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Creation date is stored as a time attribute and read back as a java.util.Date through
	 * getTime.
	 */
	public Date _getCreationDate() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getTime(BHPublishServerMDO.m_creationDate);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Connection-scoped write of the creation date via _setCreationDate.
	 */
	public void setCreationDate(Date resultCreationDate) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setCreationDate(resultCreationDate);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Rejects a null Date, then stores it with setTime; the date is not compared with the
	 * modification date.
	 */
	public void _setCreationDate(Date resultCreationDate) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultCreationDate == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setTime(BHPublishServerMDO.m_creationDate, resultCreationDate);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped read of the modification date via _getModificationDate.
	 */
	public Date getModificationDate() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getModificationDate();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Reads the modification date through getTime, just as the creation date is read.
	 */
	public Date _getModificationDate() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getTime(BHPublishServerMDO.m_modificationDate);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Connection-scoped write of the modification date via _setModificationDate.
	 */
	public void setModificationDate(Date resultModificationDate) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setModificationDate(resultModificationDate);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Null is rejected; any non-null Date is stored as given.
	 */
	public void _setModificationDate(Date resultModificationDate) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultModificationDate == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setTime(BHPublishServerMDO.m_modificationDate, resultModificationDate);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Returns a boxed Integer so an absent owner id can come back as null; it has no setter here,
	 * unlike the owner relationship.
	 */
	public Integer getOwnerId() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getOwnerId();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Checks the null flag before reading, because getInt alone would return a primitive and could
	 * not signal a missing value.
	 */
	public Integer _getOwnerId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// For example, a record with no owner yields null here, while an owner id of 12 yields
			// Integer 12 from the else branch.
			if(m_nativeObj.getNull(BHPublishServerMDO.m_ownerId)) {
				return null;
			}
			else {
				// Boxes the primitive read; reached only when the null flag is false.
				return new Integer(m_nativeObj.getInt(BHPublishServerMDO.m_ownerId));
			}
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Connection-scoped read of the isDefault flag via _getIsDefault.
	 */
	public short getIsDefault() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getIsDefault();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * The flag is kept as a short, not a boolean, so callers compare numeric values.
	 */
	public short _getIsDefault() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getShort(BHPublishServerMDO.m_isDefault);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Connection-scoped write of the isDefault flag via _setIsDefault.
	 */
	public void setIsDefault(short resultIsDefault) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setIsDefault(resultIsDefault);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Takes a primitive short, so unlike the String and Date setters there is no null check to
	 * make.
	 */
	public void _setIsDefault(short resultIsDefault) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Writes whatever short is passed; no range is enforced here.
			m_nativeObj.setShort(BHPublishServerMDO.m_isDefault, resultIsDefault);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped read of the connection URL via _getConnectionUrl.
	 */
	public String getConnectionUrl() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getConnectionUrl();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Returns the stored URL string unchanged; no parsing or validation happens here.
	 */
	public String _getConnectionUrl() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishServerMDO.m_connectionUrl);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Connection-scoped write of the connection URL via _setConnectionUrl.
	 */
	public void setConnectionUrl(String resultConnectionUrl) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setConnectionUrl(resultConnectionUrl);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Null is refused; other strings, including an empty one, are written as given.
	 */
	public void _setConnectionUrl(String resultConnectionUrl) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultConnectionUrl == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishServerMDO.m_connectionUrl, resultConnectionUrl);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped read of the relative path via _getConnectionRelPath.
	 */
	public String getConnectionRelPath() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getConnectionRelPath();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Reads the relative path attribute directly from the native object.
	 */
	public String _getConnectionRelPath() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishServerMDO.m_connectionRelPath);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Connection-scoped write of the relative path via _setConnectionRelPath.
	 */
	public void setConnectionRelPath(String resultConnectionRelPath) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setConnectionRelPath(resultConnectionRelPath);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Refuses null and stores any other string unchanged.
	 */
	public void _setConnectionRelPath(String resultConnectionRelPath) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultConnectionRelPath == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishServerMDO.m_connectionRelPath, resultConnectionRelPath);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped read of the user name via _getConnectionUserName.
	 */
	public String getConnectionUserName() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getConnectionUserName();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Reads the stored user name string.
	 */
	public String _getConnectionUserName() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishServerMDO.m_connectionUserName);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Connection-scoped write of the user name via _setConnectionUserName.
	 */
	public void setConnectionUserName(String resultConnectionUserName) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setConnectionUserName(resultConnectionUserName);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Null is refused before setString is called.
	 */
	public void _setConnectionUserName(String resultConnectionUserName) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultConnectionUserName == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishServerMDO.m_connectionUserName, resultConnectionUserName);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped read via _getConnectionUserPassword.
	 */
	public String getConnectionUserPassword() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getConnectionUserPassword();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Returns the string held in the native object for this attribute, as
	 * setConnectionUserPassword stored it.
	 */
	public String _getConnectionUserPassword() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishServerMDO.m_connectionUserPassword);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Connection-scoped write via _setConnectionUserPassword.
	 */
	public void setConnectionUserPassword(String resultConnectionUserPassword) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setConnectionUserPassword(resultConnectionUserPassword);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Null is refused; the string is stored exactly as passed.
	 */
	public void _setConnectionUserPassword(String resultConnectionUserPassword) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultConnectionUserPassword == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishServerMDO.m_connectionUserPassword, resultConnectionUserPassword);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped read of the options string via _getConnectionOptions.
	 */
	public String getConnectionOptions() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getConnectionOptions();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Returns the options string as stored; its format is not interpreted here.
	 */
	public String _getConnectionOptions() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishServerMDO.m_connectionOptions);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Connection-scoped write of the options string via _setConnectionOptions.
	 */
	public void setConnectionOptions(String resultConnectionOptions) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setConnectionOptions(resultConnectionOptions);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Null is refused before the write, as in the other string setters.
	 */
	public void _setConnectionOptions(String resultConnectionOptions) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultConnectionOptions == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishServerMDO.m_connectionOptions, resultConnectionOptions);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped read of the generation counter via _getGeneration.
	 */
	public int getGeneration() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getGeneration();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Generation is read-only here; _setState compares against it to detect concurrent changes.
	 */
	public int _getGeneration() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Read as a primitive int with no null handling.
			return m_nativeObj.getInt(BHPublishServerMDO.m_generation);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	// Relationship accessor methods

	public Collection getProjectToPublishServer() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getProjectToPublishServer();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Returns the linked project-to-publish-server records as PDO wrappers rather than native
	 * objects.
	 */
	public Collection _getProjectToPublishServer() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// The native layer yields an enumeration; PDOConverter turns it into a Collection of
			// wrapper objects for the caller.
			NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHPublishServerMDO.m_projectToPublishServer);
			return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped replacement of the whole project link collection via
	 * _setProjectToPublishServer.
	 */
	public void setProjectToPublishServer(Collection relCltn) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setProjectToPublishServer(relCltn);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Replaces the related collection as a whole, in contrast to the add and remove methods, which
	 * change one member.
	 */
	public void _setProjectToPublishServer(Collection relCltn) throws PDOException {
		verifyInit();
		// The argument is checked before the native object here, so a null collection is reported
		// even when the object is also invalid.
		if (relCltn == null) {
			throw new PDOException("Null Collection parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Converts the wrappers back to native objects, because setRelatedCollection works on
			// the native array.
			NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
			m_nativeObj.setRelatedCollection(BHPublishServerMDO.m_projectToPublishServer, pobjs);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped single-link addition via _addToProjectToPublishServer.
	 */
	public void addToProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_addToProjectToPublishServer(pdo);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Adds one related instance without replacing the rest of the collection.
	 */
	public void _addToProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
		verifyInit();
		if (pdo == null) {
			throw new PDOException("Null pdo parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Casts to the concrete implementation to reach its native object; a different
			// BHProjectToPublishServer implementation causes a ClassCastException, which passes
			// through unwrapped.
			NativePObject pobj = ((BHProjectToPublishServerImpl)pdo).getPObject();
			m_nativeObj.addRelatedInstance(BHPublishServerMDO.m_projectToPublishServer,pobj);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Connection-scoped single-link removal via _removeFromProjectToPublishServer.
	 */
	public void removeFromProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_removeFromProjectToPublishServer(pdo);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Mirrors the add method: null is refused, then the native object of the argument is unlinked.
	 */
	public void _removeFromProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
		verifyInit();
		if (pdo == null) {
			throw new PDOException("Null pdo parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = ((BHProjectToPublishServerImpl)pdo).getPObject();
			// Removal is done on the native object taken from the same concrete cast as in the add
			// path.
			m_nativeObj.removeRelatedInstance(BHPublishServerMDO.m_projectToPublishServer,pobj);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped read of the owning user via _getOwner.
	 */
	public BHUser getOwner() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getOwner();
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Resolves the single related owner instance and wraps it as a BHUser.
	 */
	public BHUser _getOwner() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// The native related instance is converted by PDOConverter; the result is cast to
			// BHUser.
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHPublishServerMDO.m_owner);
			return (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Connection-scoped change of the owner via _setOwner.
	 */
	public void setOwner(BHUser pdo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setOwner(pdo);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Unlike the attribute setters, a null argument is accepted here and clears the owner link.
	 */
	public void _setOwner(BHUser pdo) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Starts null so that passing no user sends null to setRelatedInstance.
			NativePObject pobj = null;
			// Only a non-null user is unwrapped; the cast requires the BHUserImpl implementation.
			if(pdo != null) {
				pobj = ((BHUserImpl)pdo).getPObject();
			}
			// Sets or clears the single owner relationship in one call, depending on whether pobj
			// was filled in.
			m_nativeObj.setRelatedInstance(BHPublishServerMDO.m_owner, pobj);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	// primaryKey

	public Object getPrimaryKey() throws PDOException {
		// Checks initialization before building the key, even though getId repeats the check.
		verifyInit();
		// getId opens and closes its own connection, so the key is built without a connection held
		// here.
		return (new BHPublishServerKey(getId()));
	}

	// state accessor methods

	public EntityState getState(int stateFlag) throws PDOException {
		// Connection-scoped snapshot of this entity via _getState.
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getState(stateFlag);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Produces a state snapshot object tied to this entity and the given flag.
	 */
	public EntityState _getState(int stateFlag) throws PDOException {
		verifyInit();
		// Only flags 0 and 1 pass; for example -1 or 2 throw "Invalid state stateFlag".
		if (stateFlag < 0 || stateFlag > 1){
			throw new PDOException("Invalid state stateFlag");
		}
		// The flag is handed to BHPublishServerState unchanged, together with this entity.
		return new BHPublishServerState(this, stateFlag);
	}

	/**
	 * Connection-scoped bulk update via _setState.
	 */
	public void setState(EntityState state) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(state);
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Applies a state object to the native record in one setState call, after checking that it
	 * matches this entity.
	 */
	public void _setState(EntityState pdoState) throws PDOException {
		verifyInit();
		// A state from another entity type is rejected; this also rejects null, since instanceof
		// is false for null.
		if (!(pdoState instanceof BHPublishServerState)) {
			throw new PDOException("State object mismatch");
		}
		try {
			BHPublishServerState state = (BHPublishServerState) pdoState;
			// A null id in the state skips the check; otherwise it must equal the stored id, so a
			// state id of 8 against a stored id of 7 throws.
			if (state.getId() != null && state.getId().intValue() != _getId()) {
				throw new PDOException("Primary Key attribute mismatch");
			}
			// Optimistic check: a state carrying generation 3 is refused if the stored generation
			// is already 4, so stale snapshots cannot overwrite newer data.
			if (state.getGeneration() != null && state.getGeneration().intValue() != _getGeneration()) {
				throw new PDOException("Optimistic control attribute mismatch");
			}
			// Two parallel lists are built, one attribute node and one FALSE null-marker per
			// attribute, so indexes line up when they are converted to arrays.
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			boolean isNull = false;
			// Each attribute is sent only when the state carries a value; for example, a state
			// with only name and info set gives two nodes and two FALSE markers.
			if (state.getName() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishServerMDO.m_name,state.getName()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			if (state.getInfo() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishServerMDO.m_info,state.getInfo()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			if (state.getCreationDate() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishServerMDO.m_creationDate,state.getCreationDate()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			if (state.getModificationDate() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishServerMDO.m_modificationDate,state.getModificationDate()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			// isDefault is boxed in the state, so it is unboxed to a short for the node.
			if (state.getIsDefault() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishServerMDO.m_isDefault,state.getIsDefault().shortValue()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			if (state.getConnectionUrl() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishServerMDO.m_connectionUrl,state.getConnectionUrl()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			if (state.getConnectionRelPath() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishServerMDO.m_connectionRelPath,state.getConnectionRelPath()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			if (state.getConnectionUserName() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishServerMDO.m_connectionUserName,state.getConnectionUserName()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			if (state.getConnectionUserPassword() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishServerMDO.m_connectionUserPassword,state.getConnectionUserPassword()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			if (state.getConnectionOptions() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishServerMDO.m_connectionOptions,state.getConnectionOptions()));
				nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
			}
			// Both lists are converted to arrays and passed together; id, generation, ownerId and
			// the relationships are never placed in them.
			m_nativeObj.setState(com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray(nodeArray), com.persistence.ddc.state.StateUtil.toBooleanArray(nullArray));
		}
		catch (RuntimeException rte) {
			throw rte;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}
	/**
	 * Guards every accessor against running before the metadata on BHPublishServerMDO is ready; it
	 * throws and never returns normally when the flag is false.
	 */
	private void verifyInit() throws IllegalStateException {
		// Only when the flag is false does it look at the service manager, to pick the error
		// message.
		if (!BHPublishServerMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// A manager state of 1 selects the class-loader message; any other state, or no
				// manager, selects the not-initialized message.
				if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			}
			catch (IllegalStateException ise) {
				// Lets the two messages above escape unchanged instead of being caught by the
				// Exception clause below.
				throw ise;
			}
			catch (Exception ex) {
				// Any other failure while querying the manager still ends in an
				// IllegalStateException, carrying the underlying message.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + ex.getMessage());
			}
		}
	}
}
