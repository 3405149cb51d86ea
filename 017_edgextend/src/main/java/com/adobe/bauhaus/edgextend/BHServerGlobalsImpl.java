package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHServerGlobalsMDO;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Persistent object for the server globals record. Each attribute has two accessors: the public
 * one opens a connection around the call, and the underscore one does the same work without
 * connecting, for callers that already hold a connection. All accessors check metadata
 * initialisation first, then that the native object is still attached.
 */
public class BHServerGlobalsImpl extends PDOImpl
	implements BHServerGlobals
{
	
	/**
	 * Forwards the pre-commit notification to the hook manager.
	 * @param txType type of change being committed.
	 */
	public void onPreCommit(int txType) {
		// Passes this object itself so hooks can read the pending attribute values. The txType is
		// forwarded without being checked.
		HookManager.getInstance().onPreCommit(this, txType);
		
	}
	
	/**
	 * Forwards the post-commit notification to the hook manager.
	 * @param txType type of change being committed.
	 */
	public void onPostCommit(int txType) {
		// Same forwarding as onPreCommit, run after the change has been committed.
		HookManager.getInstance().onPostCommit(this, txType);
		
	}
	
	/**
	 * Forwards the rollback notification to the hook manager.
	 * @param txType type of change being rolled back.
	 */
	public void onRollback(int txType) {
		// Same forwarding as onPreCommit, run when the change is abandoned.
		HookManager.getInstance().onRollback(this, txType);
		
	}
	
	public BHServerGlobalsImpl()
	{

	}
	
	/**
	 * Binds this wrapper to an existing native record. All attribute access goes through that
	 * record.
	 */
	public BHServerGlobalsImpl(NativePObject nativeObj)
	{
		super(nativeObj);
	}

		
	/**
	* Get the value of the id attribute.
	* @return the value of the id attribute.
	* @throws PDOException
	*/
	public int getId()
		throws PDOException
	{
		// Starts as null so the finally block can still call closeConnection when getConnection
		// itself throws.
		Object conn = null;
		int result;
		
		try {
			// The connection is held only for the length of one attribute read. The finally block
			// releases it on success and on every failure path.
			conn = ConnectionFactoryHolder.getConnection();
			result = _getId();
		} catch (RuntimeException re) {
			// Unchecked exceptions, including the IllegalStateException from verifyInit, pass out
			// unchanged. Only checked exceptions are wrapped.
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			// Runs whether or not the read succeeded, so a failed read does not leave a connection
			// open.
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the id attribute.
	* Note: this method does not connect to the database.
	* @return the value of the id attribute.
	* @throws PDOException
	*/
	public int _getId()
		throws PDOException
	{
		int result;
		
		// Fails with IllegalStateException before any attribute access when the metadata has not
		// been initialised. This is why every accessor calls it first.
		verifyInit();
		
		// A null native object means this wrapper is no longer bound to a record. Every accessor
		// refuses to run in that case rather than failing later.
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {

			// id is read directly, without a getNull check, so it is handled as a mandatory value.
			// It is also the primary key used by getPrimaryKey and checked by _setState.
			result = m_nativeObj.getInt(
				BHServerGlobalsMDO.m_id
				);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
		
	/**
	* Get the value of the name attribute.
	* @return the value of the name attribute.
	* @throws PDOException
	*/
	public String getName()
		throws PDOException
	{
		Object conn = null;
		String result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getName();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the name attribute.
	* Note: this method does not connect to the database.
	* @return the value of the name attribute.
	* @throws PDOException
	*/
	public String _getName()
		throws PDOException
	{
		String result;
		
		// name is read without a null check, unlike the optional string attributes.
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {

			result = m_nativeObj.getString(
				BHServerGlobalsMDO.m_name
				);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
		
	/**
	* Set the name attribute to the given value.
	* @param result the value to set the name attribute to.
	* @throws PDOException
	*/
	public void setName(String result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Delegates to the non-connecting setter, so null checks and validation happen there,
			// under the connection.
			_setName(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the name attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the name attribute to.
	*/
	public void _setName(String result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// name is mandatory. A null is rejected here, unlike the optional attributes, where
			// null clears the stored value.
			if (result == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(
				BHServerGlobalsMDO.m_name,
				result
				);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the logLevel attribute.
	* @return the value of the logLevel attribute.
	* @throws PDOException
	*/
	public Integer getLogLevel()
		throws PDOException
	{
		Object conn = null;
		Integer result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getLogLevel();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the logLevel attribute.
	* Note: this method does not connect to the database.
	* @return the value of the logLevel attribute.
	* @throws PDOException
	*/
	public Integer _getLogLevel()
		throws PDOException
	{
		Integer result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Optional attribute. The null flag is tested first so a stored null comes back as a
			// Java null instead of whatever getInt returns for an unset value.
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_logLevel
				))
			{
				result = null;
			} else {
				// Boxed only when a value is present. Callers must handle null.
				result = new Integer(m_nativeObj.getInt(
					BHServerGlobalsMDO.m_logLevel
					));
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the logLevel attribute to the given value.
	* @param result the value to set the logLevel attribute to.
	* @throws PDOException
	*/
	public void setLogLevel(Integer result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setLogLevel(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the logLevel attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the logLevel attribute to.
	*/
	public void _setLogLevel(Integer result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				// Passing null clears the stored value rather than writing zero.
				m_nativeObj.setNull(BHServerGlobalsMDO.m_logLevel);
			} else {
				m_nativeObj.setInt(
					BHServerGlobalsMDO.m_logLevel,
					result.intValue()
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the logSize attribute.
	* @return the value of the logSize attribute.
	* @throws PDOException
	*/
	public String getLogSize()
		throws PDOException
	{
		Object conn = null;
		String result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getLogSize();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the logSize attribute.
	* Note: this method does not connect to the database.
	* @return the value of the logSize attribute.
	* @throws PDOException
	*/
	public String _getLogSize()
		throws PDOException
	{
		String result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Same null handling as logLevel: the null flag is checked before reading the string.
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_logSize
				))
			{
				result = null;
			} else {
				result = m_nativeObj.getString(
					BHServerGlobalsMDO.m_logSize
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the logSize attribute to the given value.
	* @param result the value to set the logSize attribute to.
	* @throws PDOException
	*/
	public void setLogSize(String result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setLogSize(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the logSize attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the logSize attribute to.
	*/
	public void _setLogSize(String result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				// Null clears the attribute. Only name and uuid refuse null.
				m_nativeObj.setNull(BHServerGlobalsMDO.m_logSize);
			} else {
				m_nativeObj.setString(
					BHServerGlobalsMDO.m_logSize,
					result
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the httpProxy attribute.
	* @return the value of the httpProxy attribute.
	* @throws PDOException
	*/
	public String getHttpProxy()
		throws PDOException
	{
		Object conn = null;
		String result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getHttpProxy();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the httpProxy attribute.
	* Note: this method does not connect to the database.
	* @return the value of the httpProxy attribute.
	* @throws PDOException
	*/
	public String _getHttpProxy()
		throws PDOException
	{
		String result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_httpProxy
				))
			{
				result = null;
			} else {
				result = m_nativeObj.getString(
					BHServerGlobalsMDO.m_httpProxy
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the httpProxy attribute to the given value.
	* @param result the value to set the httpProxy attribute to.
	* @throws PDOException
	*/
	public void setHttpProxy(String result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setHttpProxy(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the httpProxy attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the httpProxy attribute to.
	*/
	public void _setHttpProxy(String result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				// Null clears the proxy host. The port is stored separately and is not cleared
				// with it.
				m_nativeObj.setNull(BHServerGlobalsMDO.m_httpProxy);
			} else {
				m_nativeObj.setString(
					BHServerGlobalsMDO.m_httpProxy,
					result
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the httpProxyPort attribute.
	* @return the value of the httpProxyPort attribute.
	* @throws PDOException
	*/
	public Integer getHttpProxyPort()
		throws PDOException
	{
		Object conn = null;
		Integer result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getHttpProxyPort();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the httpProxyPort attribute.
	* Note: this method does not connect to the database.
	* @return the value of the httpProxyPort attribute.
	* @throws PDOException
	*/
	public Integer _getHttpProxyPort()
		throws PDOException
	{
		Integer result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_httpProxyPort
				))
			{
				result = null;
			} else {
				// Ports are stored as plain ints. No range check is made, so any int value is
				// accepted.
				result = new Integer(m_nativeObj.getInt(
					BHServerGlobalsMDO.m_httpProxyPort
					));
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the httpProxyPort attribute to the given value.
	* @param result the value to set the httpProxyPort attribute to.
	* @throws PDOException
	*/
	public void setHttpProxyPort(Integer result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setHttpProxyPort(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the httpProxyPort attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the httpProxyPort attribute to.
	*/
	public void _setHttpProxyPort(Integer result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				// Clearing the port is independent of clearing the host, so one can be null while
				// the other is set.
				m_nativeObj.setNull(BHServerGlobalsMDO.m_httpProxyPort);
			} else {
				m_nativeObj.setInt(
					BHServerGlobalsMDO.m_httpProxyPort,
					result.intValue()
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the ftpProxy attribute.
	* @return the value of the ftpProxy attribute.
	* @throws PDOException
	*/
	public String getFtpProxy()
		throws PDOException
	{
		Object conn = null;
		String result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getFtpProxy();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the ftpProxy attribute.
	* Note: this method does not connect to the database.
	* @return the value of the ftpProxy attribute.
	* @throws PDOException
	*/
	public String _getFtpProxy()
		throws PDOException
	{
		String result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_ftpProxy
				))
			{
				result = null;
			} else {
				result = m_nativeObj.getString(
					BHServerGlobalsMDO.m_ftpProxy
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the ftpProxy attribute to the given value.
	* @param result the value to set the ftpProxy attribute to.
	* @throws PDOException
	*/
	public void setFtpProxy(String result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setFtpProxy(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the ftpProxy attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the ftpProxy attribute to.
	*/
	public void _setFtpProxy(String result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				m_nativeObj.setNull(BHServerGlobalsMDO.m_ftpProxy);
			} else {
				m_nativeObj.setString(
					BHServerGlobalsMDO.m_ftpProxy,
					result
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the ftpProxyPort attribute.
	* @return the value of the ftpProxyPort attribute.
	* @throws PDOException
	*/
	public Integer getFtpProxyPort()
		throws PDOException
	{
		Object conn = null;
		Integer result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getFtpProxyPort();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the ftpProxyPort attribute.
	* Note: this method does not connect to the database.
	* @return the value of the ftpProxyPort attribute.
	* @throws PDOException
	*/
	public Integer _getFtpProxyPort()
		throws PDOException
	{
		Integer result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_ftpProxyPort
				))
			{
				result = null;
			} else {
				result = new Integer(m_nativeObj.getInt(
					BHServerGlobalsMDO.m_ftpProxyPort
					));
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the ftpProxyPort attribute to the given value.
	* @param result the value to set the ftpProxyPort attribute to.
	* @throws PDOException
	*/
	public void setFtpProxyPort(Integer result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setFtpProxyPort(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the ftpProxyPort attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the ftpProxyPort attribute to.
	*/
	public void _setFtpProxyPort(Integer result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				m_nativeObj.setNull(BHServerGlobalsMDO.m_ftpProxyPort);
			} else {
				m_nativeObj.setInt(
					BHServerGlobalsMDO.m_ftpProxyPort,
					result.intValue()
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the version attribute.
	* @return the value of the version attribute.
	* @throws PDOException
	*/
	public String getVersion()
		throws PDOException
	{
		Object conn = null;
		String result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getVersion();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the version attribute.
	* Note: this method does not connect to the database.
	* @return the value of the version attribute.
	* @throws PDOException
	*/
	public String _getVersion()
		throws PDOException
	{
		String result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_version
				))
			{
				result = null;
			} else {
				result = m_nativeObj.getString(
					BHServerGlobalsMDO.m_version
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the version attribute to the given value.
	* @param result the value to set the version attribute to.
	* @throws PDOException
	*/
	public void setVersion(String result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setVersion(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the version attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the version attribute to.
	*/
	public void _setVersion(String result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				m_nativeObj.setNull(BHServerGlobalsMDO.m_version);
			} else {
				m_nativeObj.setString(
					BHServerGlobalsMDO.m_version,
					result
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the uuid attribute.
	* @return the value of the uuid attribute.
	* @throws PDOException
	*/
	public String getUuid()
		throws PDOException
	{
		Object conn = null;
		String result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getUuid();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the uuid attribute.
	* Note: this method does not connect to the database.
	* @return the value of the uuid attribute.
	* @throws PDOException
	*/
	public String _getUuid()
		throws PDOException
	{
		String result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {

			// uuid is read directly, like id and name, so it is handled as always present.
			result = m_nativeObj.getString(
				BHServerGlobalsMDO.m_uuid
				);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
		
	/**
	* Set the uuid attribute to the given value.
	* @param result the value to set the uuid attribute to.
	* @throws PDOException
	*/
	public void setUuid(String result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setUuid(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the uuid attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the uuid attribute to.
	*/
	public void _setUuid(String result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// uuid is mandatory. Null is rejected, as it is for name.
			if (result == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(
				BHServerGlobalsMDO.m_uuid,
				result
				);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the groupSize attribute.
	* @return the value of the groupSize attribute.
	* @throws PDOException
	*/
	public String getGroupSize()
		throws PDOException
	{
		Object conn = null;
		String result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getGroupSize();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the groupSize attribute.
	* Note: this method does not connect to the database.
	* @return the value of the groupSize attribute.
	* @throws PDOException
	*/
	public String _getGroupSize()
		throws PDOException
	{
		String result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_groupSize
				))
			{
				result = null;
			} else {
				result = m_nativeObj.getString(
					BHServerGlobalsMDO.m_groupSize
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the groupSize attribute to the given value.
	* @param result the value to set the groupSize attribute to.
	* @throws PDOException
	*/
	public void setGroupSize(String result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setGroupSize(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the groupSize attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the groupSize attribute to.
	*/
	public void _setGroupSize(String result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				m_nativeObj.setNull(BHServerGlobalsMDO.m_groupSize);
			} else {
				m_nativeObj.setString(
					BHServerGlobalsMDO.m_groupSize,
					result
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the shareProjects attribute.
	* @return the value of the shareProjects attribute.
	* @throws PDOException
	*/
	public Short getShareProjects()
		throws PDOException
	{
		Object conn = null;
		Short result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getShareProjects();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the shareProjects attribute.
	* Note: this method does not connect to the database.
	* @return the value of the shareProjects attribute.
	* @throws PDOException
	*/
	public Short _getShareProjects()
		throws PDOException
	{
		Short result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_shareProjects
				))
			{
				result = null;
			} else {
				// shareProjects is a nullable short. A null column is returned as a null Short,
				// not as zero.
				result = new Short(m_nativeObj.getShort(
					BHServerGlobalsMDO.m_shareProjects
					));
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the shareProjects attribute to the given value.
	* @param result the value to set the shareProjects attribute to.
	* @throws PDOException
	*/
	public void setShareProjects(Short result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setShareProjects(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the shareProjects attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the shareProjects attribute to.
	*/
	public void _setShareProjects(Short result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				m_nativeObj.setNull(BHServerGlobalsMDO.m_shareProjects);
			} else {
				// Stored through setShort. The boxed value is unwrapped here, so only non-null
				// values reach this call.
				m_nativeObj.setShort(
					BHServerGlobalsMDO.m_shareProjects,
					result.shortValue()
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the optimize attribute.
	* @return the value of the optimize attribute.
	* @throws PDOException
	*/
	public String getOptimize()
		throws PDOException
	{
		Object conn = null;
		String result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getOptimize();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the optimize attribute.
	* Note: this method does not connect to the database.
	* @return the value of the optimize attribute.
	* @throws PDOException
	*/
	public String _getOptimize()
		throws PDOException
	{
		String result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_optimize
				))
			{
				result = null;
			} else {
				result = m_nativeObj.getString(
					BHServerGlobalsMDO.m_optimize
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the optimize attribute to the given value.
	* @param result the value to set the optimize attribute to.
	* @throws PDOException
	*/
	public void setOptimize(String result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setOptimize(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the optimize attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the optimize attribute to.
	*/
	public void _setOptimize(String result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				m_nativeObj.setNull(BHServerGlobalsMDO.m_optimize);
			} else {
				m_nativeObj.setString(
					BHServerGlobalsMDO.m_optimize,
					result
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the compressLogs attribute.
	* @return the value of the compressLogs attribute.
	* @throws PDOException
	*/
	public Short getCompressLogs()
		throws PDOException
	{
		Object conn = null;
		Short result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getCompressLogs();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the compressLogs attribute.
	* Note: this method does not connect to the database.
	* @return the value of the compressLogs attribute.
	* @throws PDOException
	*/
	public Short _getCompressLogs()
		throws PDOException
	{
		Short result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_compressLogs
				))
			{
				result = null;
			} else {
				// Same nullable-short handling as shareProjects.
				result = new Short(m_nativeObj.getShort(
					BHServerGlobalsMDO.m_compressLogs
					));
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the compressLogs attribute to the given value.
	* @param result the value to set the compressLogs attribute to.
	* @throws PDOException
	*/
	public void setCompressLogs(Short result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setCompressLogs(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the compressLogs attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the compressLogs attribute to.
	*/
	public void _setCompressLogs(Short result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				m_nativeObj.setNull(BHServerGlobalsMDO.m_compressLogs);
			} else {
				m_nativeObj.setShort(
					BHServerGlobalsMDO.m_compressLogs,
					result.shortValue()
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the showChangePwPopup attribute.
	* @return the value of the showChangePwPopup attribute.
	* @throws PDOException
	*/
	public short getShowChangePwPopup()
		throws PDOException
	{
		Object conn = null;
		short result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getShowChangePwPopup();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the showChangePwPopup attribute.
	* Note: this method does not connect to the database.
	* @return the value of the showChangePwPopup attribute.
	* @throws PDOException
	*/
	public short _getShowChangePwPopup()
		throws PDOException
	{
		short result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {

			// showChangePwPopup is a primitive short with no null check. Its setter takes a
			// primitive, so this attribute cannot be cleared through this class.
			result = m_nativeObj.getShort(
				BHServerGlobalsMDO.m_showChangePwPopup
				);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
		
	/**
	* Set the showChangePwPopup attribute to the given value.
	* @param result the value to set the showChangePwPopup attribute to.
	* @throws PDOException
	*/
	public void setShowChangePwPopup(short result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setShowChangePwPopup(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the showChangePwPopup attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the showChangePwPopup attribute to.
	*/
	public void _setShowChangePwPopup(short result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// No null branch here, because a primitive short cannot be null.
			m_nativeObj.setShort(
				BHServerGlobalsMDO.m_showChangePwPopup,
				result
				);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the modificationDate attribute.
	* @return the value of the modificationDate attribute.
	* @throws PDOException
	*/
	public Date getModificationDate()
		throws PDOException
	{
		Object conn = null;
		Date result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getModificationDate();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the modificationDate attribute.
	* Note: this method does not connect to the database.
	* @return the value of the modificationDate attribute.
	* @throws PDOException
	*/
	public Date _getModificationDate()
		throws PDOException
	{
		Date result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(
				BHServerGlobalsMDO.m_modificationDate
				))
			{
				result = null;
			} else {
				// Read as a time value. The result is a nullable Date, null when the column is
				// null.
				result = m_nativeObj.getTime(
					BHServerGlobalsMDO.m_modificationDate
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	/**
	* Set the modificationDate attribute to the given value.
	* @param result the value to set the modificationDate attribute to.
	* @throws PDOException
	*/
	public void setModificationDate(Date result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setModificationDate(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the modificationDate attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the modificationDate attribute to.
	*/
	public void _setModificationDate(Date result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				// Null clears the date. Otherwise it is written with setTime.
				m_nativeObj.setNull(BHServerGlobalsMDO.m_modificationDate);
			} else {
				m_nativeObj.setTime(
					BHServerGlobalsMDO.m_modificationDate,
					result
					);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the value of the authorizedAccessOnly attribute.
	* @return the value of the authorizedAccessOnly attribute.
	* @throws PDOException
	*/
	public short getAuthorizedAccessOnly()
		throws PDOException
	{
		Object conn = null;
		short result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getAuthorizedAccessOnly();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the value of the authorizedAccessOnly attribute.
	* Note: this method does not connect to the database.
	* @return the value of the authorizedAccessOnly attribute.
	* @throws PDOException
	*/
	public short _getAuthorizedAccessOnly()
		throws PDOException
	{
		short result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {

			// authorizedAccessOnly is a primitive, non-nullable short, like showChangePwPopup.
			result = m_nativeObj.getShort(
				BHServerGlobalsMDO.m_authorizedAccessOnly
				);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
		
	/**
	* Set the authorizedAccessOnly attribute to the given value.
	* @param result the value to set the authorizedAccessOnly attribute to.
	* @throws PDOException
	*/
	public void setAuthorizedAccessOnly(short result)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setAuthorizedAccessOnly(result);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}
	
	/**
	* Set the value of the authorizedAccessOnly attribute.
	* Note: this method does not connect to the database.
	* @param result the value to set the authorizedAccessOnly attribute to.
	*/
	public void _setAuthorizedAccessOnly(short result)
		throws PDOException
	{
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Written directly. There is no way to clear this attribute through this accessor.
			m_nativeObj.setShort(
				BHServerGlobalsMDO.m_authorizedAccessOnly,
				result
				);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	
	/**
	* Get the generation value.
	* @return the generation value.
	* @throws PDOException
	*/
	public int getGeneration()
		throws PDOException
	{
		Object conn = null;
		int result;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getGeneration();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the generation value.
	* Note: this method does not connect to the database.
	* @return the generation value.
	* @throws PDOException
	*/
	public int _getGeneration()
		throws PDOException
	{
		int result;
		
		verifyInit();
		
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {

			// generation has no setter in this class. It is only read, and _setState compares it
			// as the optimistic-concurrency value.
			result = m_nativeObj.getInt(
				BHServerGlobalsMDO.m_generation
				);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
		
		return result;
	}
	
	
	/**
	* Get the primary key object.
	* @return the primary key object.
	* @throws PDOException
	*/
	public Object getPrimaryKey()
		throws PDOException
	{
		// Fails early on missing metadata, before getId opens its own connection.
		verifyInit();
		
		// The key holds only id. getId connects on its own, so this call does not need an outer
		// connection.
		return new BHServerGlobalsKey(
			getId()
		);
	}
	
	/**
	* Get the state object with the specified state flag.
	* @param stateFlag flag value (0 or 1) selecting the state attributes
	* to be included in the returned state object.
	* @return an state object with the associated attributes set.
	* @throws PDOException
	*/
	public EntityState getState(int stateFlag)
		throws PDOException
	{
		EntityState result;
		
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			result = _getState(stateFlag);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	* Get the state object with the specified state flag.
	* This method does not connect to the database.
	* @param stateFlag flag value (0 or 1) selecting the state attributes
	* to be included in the returned state object.
	* @return an state object with the appropriate attributes set.
	* @throws PDOException
	*/
	public EntityState _getState(int stateFlag)
		throws PDOException
	{
		verifyInit();
		
		// Only flags 0 and 1 are accepted. Any other value, including a negative one, throws
		// before a state object is built.
		if ((stateFlag < 0) ||
			(stateFlag > 1))
		{
			throw new PDOException(
				"Invalid state stateFlag"
				);
		}
			
		// The state object is built from this instance. Which attributes it copies depends on
		// stateFlag.
		return new BHServerGlobalsState(
			this,
			stateFlag
			);
	}
	
	/**
	* Set the state attributes from the state object
	* @param state the state object to read attributes from.
	* @throws PDOException
	*/
	public void setState(
		EntityState state
		)
		throws PDOException
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Runs the whole state merge under a single connection.
			_setState(state);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	* Set the state attributes from the state object.
	* This method does not connect to the database.
	* @param state the state object to read attributes from.
	* @throws PDOException
	*/
	public void _setState(
		EntityState state
		)
		throws PDOException
	{
		verifyInit();
		
		// Only a BHServerGlobalsState can be applied. Any other EntityState, including null, is
		// rejected before any attribute is touched.
		if (!(state instanceof BHServerGlobalsState)) {
			throw new PDOException(
				"State object mismatch"
				);
		}
		
		try {
			BHServerGlobalsState s = (BHServerGlobalsState)state;
		
			// A state with a null id skips the key check. A non-null id must equal this record's
			// id, so a state taken from another row is refused.
			if (s.getId() != null) {
				if (s.getId().intValue() != _getId()) {
					throw new PDOException("Primary Key attribute mismatch");
				}
			}
			
			// A state carrying a generation different from the current one was taken from an older
			// version of the record. It is refused so that stale data does not overwrite newer
			// changes. A null generation skips this check.
			if (s.getGeneration() != null) {
				if (s.getGeneration().intValue() != _getGeneration()) {
					throw new PDOException(
					"Optimistic control attribute mismatch"
					);
				}
			}
			
			// nodeArray and nullArray are parallel lists. Entry i of nullArray is the null flag
			// for entry i of nodeArray, so every branch below must add to both lists exactly once.
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			
			int useDefault = 0;
			boolean isNull = false;
			
			// name is copied only when present. A null name in the state is never written as null,
			// whatever getIgnoreNulls says, which keeps this mandatory attribute set.
			if (s.getName() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_name,
						s.getName()
						)
				);
				// FALSE marks this node as carrying a real value.
				nullArray.add(StateUtil.FALSE);
			}
			
			// For optional attributes, a null in the state clears the stored value unless
			// getIgnoreNulls is true. When it is true, the attribute is left out and keeps its
			// current value.
			if (s.getLogLevel() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_logLevel,
						s.getLogLevel().intValue()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_logLevel,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// Same three-way rule as logLevel: a value is written, or null is written, or the
			// attribute is skipped when nulls are ignored.
			if (s.getLogSize() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_logSize,
						s.getLogSize()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_logSize,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// Proxy host and port are handled independently. A state can clear one and keep the
			// other.
			if (s.getHttpProxy() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_httpProxy,
						s.getHttpProxy()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_httpProxy,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// The port is unboxed to int only in the non-null branch.
			if (s.getHttpProxyPort() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_httpProxyPort,
						s.getHttpProxyPort().intValue()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_httpProxyPort,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// Same rule as httpProxy.
			if (s.getFtpProxy() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_ftpProxy,
						s.getFtpProxy()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_ftpProxy,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// Same rule as httpProxyPort.
			if (s.getFtpProxyPort() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_ftpProxyPort,
						s.getFtpProxyPort().intValue()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_ftpProxyPort,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// Same optional-string rule as logSize.
			if (s.getVersion() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_version,
						s.getVersion()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_version,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// uuid follows the mandatory rule, like name. Null is skipped and never written.
			if (s.getUuid() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_uuid,
						s.getUuid()
						)
				);
				nullArray.add(StateUtil.FALSE);
			}
			
			// Same optional-string rule as logSize.
			if (s.getGroupSize() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_groupSize,
						s.getGroupSize()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_groupSize,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// Unboxed to short, so the node carries a short value matching the getShort and
			// setShort used by the accessors.
			if (s.getShareProjects() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_shareProjects,
						s.getShareProjects().shortValue()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_shareProjects,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// Same optional-string rule as logSize.
			if (s.getOptimize() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_optimize,
						s.getOptimize()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_optimize,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// Same nullable-short rule as shareProjects.
			if (s.getCompressLogs() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_compressLogs,
						s.getCompressLogs().shortValue()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_compressLogs,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// The state exposes this attribute as a boxed value, while the accessors use a
			// primitive. A null here means "not supplied" and is skipped, never written as null.
			if (s.getShowChangePwPopup() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_showChangePwPopup,
						s.getShowChangePwPopup().shortValue()
						)
				);
				nullArray.add(StateUtil.FALSE);
			}
			
			// Optional date. Null clears it unless nulls are ignored.
			if (s.getModificationDate() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_modificationDate,
						s.getModificationDate()
						)
				);
				nullArray.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_modificationDate,
						0
						)
				);
				nullArray.add(StateUtil.TRUE);
			}
			
			// Same rule as showChangePwPopup: the attribute is written only when the state
			// supplies a value.
			if (s.getAuthorizedAccessOnly() != null) {
				nodeArray.add(
					new NativeAttrNode(
						BHServerGlobalsMDO.m_authorizedAccessOnly,
						s.getAuthorizedAccessOnly().shortValue()
						)
				);
				nullArray.add(StateUtil.FALSE);
			}
			
			// All collected attributes are applied in one call, not one setter at a time. id and
			// generation are never included, so this call cannot change them. If the state
			// supplied nothing and ignores nulls, both arrays are empty.
			m_nativeObj.setState(
				StateUtil.toNativeAttrNodeArray(
					nodeArray),
				StateUtil.toBooleanArray(
					nullArray)
				);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	/**
	 * Throws an unchecked IllegalStateException instead of PDOException, so the accessors'
	 * RuntimeException branches pass it straight out.
	 */
	private void verifyInit()
			throws IllegalStateException
	{
		// The check does nothing once the metadata flag is set, so the cost after initialisation
		// is one field read.
		if (!BHServerGlobalsMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// A non-null service manager in state 1 gets the class-loader message. Every other
				// case, including a null manager, gets the not-initialised message.
				if (ddcServiceMgr != null &&
					ddcServiceMgr.getState() == 1)
				{
					throw new IllegalStateException(
						"EdgeXtend unable to access initialized metadata: check class "
						+ "loader configuration"
						);
				}
				throw new IllegalStateException(
					"EdgeXtend has not been initialized or initialization has failed"
					);
			} catch (IllegalStateException ise) {
				// Rethrown as is so the specific message above is not replaced by the generic
				// handler below.
				throw ise;
			} catch (Exception e) {
				// Any other failure while checking the state becomes an IllegalStateException
				// carrying the original message. The original exception itself is not attached as
				// a cause.
				throw new IllegalStateException(
					"EdgeXtend unable to determine initialization state: "
					+ e.getMessage()
					);
			}
		}
	}
}
