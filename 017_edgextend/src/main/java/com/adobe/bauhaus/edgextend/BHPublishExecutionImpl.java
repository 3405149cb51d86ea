package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPublishExecutionMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * EntityImpl class for BHPublishExecution PDO
 */

public class BHPublishExecutionImpl
		extends BHExecutionImpl
		implements BHPublishExecution
{

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#onPreCommit(int)
     */
    public void onPreCommit(int typeCode) {
		super.onPreCommit(typeCode);
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.edgextend.BHPublishExecution#onPostCommit(int)
	 */
	public void onPostCommit(int typeCode) {
		super.onPostCommit(typeCode);
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.edgextend.BHPublishExecution#onRollback(int)
	 */
	public void onRollback(int typeCode) {
		super.onRollback(typeCode);
	}


    /**
     * Constructor for new PDO instance
     */
    public BHPublishExecutionImpl()
    {
        super();
    }

    /**
     * Wrap constructor for existing PDO instance
     *
     * @param nativeObj native DDC instance to be wrapped
     */
    public BHPublishExecutionImpl(NativePObject nativeObj)
    {
        // Wraps an existing native instance instead of creating a new one.
        super(nativeObj);
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getProjecttoPublishServerId()
     */
    public Integer getProjecttoPublishServerId()
    	throws PDOException
    {
		Object conxn = null;

		try {
			// Each public accessor opens a connection around the underscore method and closes it
			// in the finally block, so the connection is released on success and on any exception;
			// conxn stays null if getConnection itself fails.
			conxn = ConnectionFactoryHolder.getConnection();
			return _getProjecttoPublishServerId();
		}
		catch (RuntimeException ex) {
			// Runtime exceptions pass through untouched; only checked exceptions are wrapped in
			// PDOException.
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getProjecttoPublishServerId
     * @return attribute value
     *
     * @see BHPublishExecution#getProjecttoPublishServerId()
     */
    public Integer _getProjecttoPublishServerId()
    	throws PDOException
    {
		verifyInit();

		// A null native object means this wrapper no longer refers to a live instance, so access
		// is refused instead of failing with a NullPointerException.
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// The id is nullable, so the null flag is checked first; getInt alone could not tell a
			// stored null from a real value.
			if (m_nativeObj.getNull(BHPublishExecutionMDO.m_projecttoPublishServerId)) {
				return null;
			}
			else {
				return new Integer(m_nativeObj.getInt(BHPublishExecutionMDO.m_projecttoPublishServerId));
			}
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getLabelId()
     */
    public Integer getLabelId()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getLabelId();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getLabelId
     * @return attribute value
     *
     * @see BHPublishExecution#getLabelId()
     */
    public Integer _getLabelId()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(BHPublishExecutionMDO.m_labelId)) {
				return null;
			}
			else {
				return new Integer(m_nativeObj.getInt(BHPublishExecutionMDO.m_labelId));
			}
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getLogId()
     */
    public Integer getLogId()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getLogId();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getLogId
     * @return attribute value
     *
     * @see BHPublishExecution#getLogId()
     */
    public Integer _getLogId()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(BHPublishExecutionMDO.m_logId)) {
				return null;
			}
			else {
				return new Integer(m_nativeObj.getInt(BHPublishExecutionMDO.m_logId));
			}
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getFilesToTransfer()
     */
    public int getFilesToTransfer()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getFilesToTransfer();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getFilesToTransfer
     * @return attribute value
     *
     * @see BHPublishExecution#getFilesToTransfer()
     */
    public int _getFilesToTransfer()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// This count is read as a primitive int with no null check, unlike the id attributes
			// above.
			return m_nativeObj.getInt(BHPublishExecutionMDO.m_filesToTransfer);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setFilesToTransfer(int filesToTransfer)
     */
    public void setFilesToTransfer( int resultFilesToTransfer)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setFilesToTransfer(resultFilesToTransfer);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setFilesToTransfer
     * @param resultFilesToTransfer attribute value
     *
     * @see BHPublishExecution#setFilesToTransfer(int)
     */
    public void _setFilesToTransfer( int resultFilesToTransfer)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			m_nativeObj.setInt(BHPublishExecutionMDO.m_filesToTransfer, resultFilesToTransfer);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getFilesTransferred()
     */
    public int getFilesTransferred()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getFilesTransferred();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getFilesTransferred
     * @return attribute value
     *
     * @see BHPublishExecution#getFilesTransferred()
     */
    public int _getFilesTransferred()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHPublishExecutionMDO.m_filesTransferred);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setFilesTransferred(int filesTransferred)
     */
    public void setFilesTransferred( int resultFilesTransferred)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setFilesTransferred(resultFilesTransferred);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setFilesTransferred
     * @param resultFilesTransferred attribute value
     *
     * @see BHPublishExecution#setFilesTransferred(int)
     */
    public void _setFilesTransferred( int resultFilesTransferred)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			m_nativeObj.setInt(BHPublishExecutionMDO.m_filesTransferred, resultFilesTransferred);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getBytesTransferred()
     */
    public int getBytesTransferred()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getBytesTransferred();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getBytesTransferred
     * @return attribute value
     *
     * @see BHPublishExecution#getBytesTransferred()
     */
    public int _getBytesTransferred()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHPublishExecutionMDO.m_bytesTransferred);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setBytesTransferred(int bytesTransferred)
     */
    public void setBytesTransferred( int resultBytesTransferred)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setBytesTransferred(resultBytesTransferred);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setBytesTransferred
     * @param resultBytesTransferred attribute value
     *
     * @see BHPublishExecution#setBytesTransferred(int)
     */
    public void _setBytesTransferred( int resultBytesTransferred)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			m_nativeObj.setInt(BHPublishExecutionMDO.m_bytesTransferred, resultBytesTransferred);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getFilesTransferredError()
     */
    public int getFilesTransferredError()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getFilesTransferredError();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getFilesTransferredError
     * @return attribute value
     *
     * @see BHPublishExecution#getFilesTransferredError()
     */
    public int _getFilesTransferredError()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHPublishExecutionMDO.m_filesTransferredError);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setFilesTransferredError(int filesTransferredError)
     */
    public void setFilesTransferredError( int resultFilesTransferredError)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setFilesTransferredError(resultFilesTransferredError);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setFilesTransferredError
     * @param resultFilesTransferredError attribute value
     *
     * @see BHPublishExecution#setFilesTransferredError(int)
     */
    public void _setFilesTransferredError( int resultFilesTransferredError)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			m_nativeObj.setInt(BHPublishExecutionMDO.m_filesTransferredError, resultFilesTransferredError);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getConnectionUrl()
     */
    public String getConnectionUrl()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getConnectionUrl();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getConnectionUrl
     * @return attribute value
     *
     * @see BHPublishExecution#getConnectionUrl()
     */
    public String _getConnectionUrl()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishExecutionMDO.m_connectionUrl);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setConnectionUrl(String connectionUrl)
     */
    public void setConnectionUrl( String resultConnectionUrl)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setConnectionUrl(resultConnectionUrl);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setConnectionUrl
     * @param resultConnectionUrl attribute value
     *
     * @see BHPublishExecution#setConnectionUrl(String )
     */
    public void _setConnectionUrl( String resultConnectionUrl)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Null is rejected before the native write; the null check sits inside the try so the
			// PDOException it throws is caught by the generic handler and wrapped again.
			if (resultConnectionUrl == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishExecutionMDO.m_connectionUrl, resultConnectionUrl);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getConnectionRelPath()
     */
    public String getConnectionRelPath()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getConnectionRelPath();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getConnectionRelPath
     * @return attribute value
     *
     * @see BHPublishExecution#getConnectionRelPath()
     */
    public String _getConnectionRelPath()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishExecutionMDO.m_connectionRelPath);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setConnectionRelPath(String connectionRelPath)
     */
    public void setConnectionRelPath( String resultConnectionRelPath)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setConnectionRelPath(resultConnectionRelPath);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setConnectionRelPath
     * @param resultConnectionRelPath attribute value
     *
     * @see BHPublishExecution#setConnectionRelPath(String )
     */
    public void _setConnectionRelPath( String resultConnectionRelPath)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultConnectionRelPath == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishExecutionMDO.m_connectionRelPath, resultConnectionRelPath);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getConnectionUserName()
     */
    public String getConnectionUserName()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getConnectionUserName();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getConnectionUserName
     * @return attribute value
     *
     * @see BHPublishExecution#getConnectionUserName()
     */
    public String _getConnectionUserName()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishExecutionMDO.m_connectionUserName);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setConnectionUserName(String connectionUserName)
     */
    public void setConnectionUserName( String resultConnectionUserName)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setConnectionUserName(resultConnectionUserName);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setConnectionUserName
     * @param resultConnectionUserName attribute value
     *
     * @see BHPublishExecution#setConnectionUserName(String )
     */
    public void _setConnectionUserName( String resultConnectionUserName)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultConnectionUserName == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishExecutionMDO.m_connectionUserName, resultConnectionUserName);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getConnectionUserPassword()
     */
    public String getConnectionUserPassword()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getConnectionUserPassword();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getConnectionUserPassword
     * @return attribute value
     *
     * @see BHPublishExecution#getConnectionUserPassword()
     */
    public String _getConnectionUserPassword()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishExecutionMDO.m_connectionUserPassword);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setConnectionUserPassword(String connectionUserPassword)
     */
    public void setConnectionUserPassword( String resultConnectionUserPassword)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setConnectionUserPassword(resultConnectionUserPassword);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setConnectionUserPassword
     * @param resultConnectionUserPassword attribute value
     *
     * @see BHPublishExecution#setConnectionUserPassword(String )
     */
    public void _setConnectionUserPassword( String resultConnectionUserPassword)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultConnectionUserPassword == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishExecutionMDO.m_connectionUserPassword, resultConnectionUserPassword);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getConnectionOptions()
     */
    public String getConnectionOptions()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getConnectionOptions();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getConnectionOptions
     * @return attribute value
     *
     * @see BHPublishExecution#getConnectionOptions()
     */
    public String _getConnectionOptions()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishExecutionMDO.m_connectionOptions);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setConnectionOptions(String connectionOptions)
     */
    public void setConnectionOptions( String resultConnectionOptions)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setConnectionOptions(resultConnectionOptions);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setConnectionOptions
     * @param resultConnectionOptions attribute value
     *
     * @see BHPublishExecution#setConnectionOptions(String )
     */
    public void _setConnectionOptions( String resultConnectionOptions)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultConnectionOptions == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishExecutionMDO.m_connectionOptions, resultConnectionOptions);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getPluginOptions()
     */
    public String getPluginOptions()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getPluginOptions();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getPluginOptions
     * @return attribute value
     *
     * @see BHPublishExecution#getPluginOptions()
     */
    public String _getPluginOptions()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getString(BHPublishExecutionMDO.m_pluginOptions);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setPluginOptions(String pluginOptions)
     */
    public void setPluginOptions( String resultPluginOptions)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setPluginOptions(resultPluginOptions);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setPluginOptions
     * @param resultPluginOptions attribute value
     *
     * @see BHPublishExecution#setPluginOptions(String )
     */
    public void _setPluginOptions( String resultPluginOptions)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultPluginOptions == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishExecutionMDO.m_pluginOptions, resultPluginOptions);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getProjectToPublishServer()
     */
    public BHProjectToPublishServer getProjectToPublishServer()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getProjectToPublishServer();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getProjectToPublishServer
     * @return attribute value
     *
     * @see BHPublishExecution#getProjectToPublishServer()
     */
    public BHProjectToPublishServer _getProjectToPublishServer()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// The related native instance is turned into its typed PDO wrapper, and the cast
			// assumes the converter returns that type for this relationship.
			NativePObject nativeObj = m_nativeObj.getRelatedInstance(BHPublishExecutionMDO.m_projectToPublishServer);
			return (BHProjectToPublishServer) PDOConverter.getInstance().convertToPDO(nativeObj);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setProjectToPublishServer(BHProjectToPublishServer projectToPublishServer)
     */
    public void setProjectToPublishServer( BHProjectToPublishServer pdo)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setProjectToPublishServer(pdo);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setProjectToPublishServer
     * @param pdo PDO instance to be set
     *
     * @see BHPublishExecution#setProjectToPublishServer(BHProjectToPublishServer )
     */
    public void _setProjectToPublishServer( BHProjectToPublishServer pdo)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = null;
			// A null argument passes a null native instance, which clears the relationship.
			if (pdo != null) {
				// The cast requires the argument to be the Impl class, since only it exposes the
				// wrapped native object; any other implementation of the interface fails with
				// ClassCastException.
				pobj = ((BHProjectToPublishServerImpl) pdo).getPObject();
			}
			m_nativeObj.setRelatedInstance(BHPublishExecutionMDO.m_projectToPublishServer, pobj);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getLabel()
     */
    public BHLabel getLabel()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getLabel();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getLabel
     * @return attribute value
     *
     * @see BHPublishExecution#getLabel()
     */
    public BHLabel _getLabel()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject nativeObj = m_nativeObj.getRelatedInstance(BHPublishExecutionMDO.m_label);
			return (BHLabel) PDOConverter.getInstance().convertToPDO(nativeObj);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setLabel(BHLabel label)
     */
    public void setLabel( BHLabel pdo)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setLabel(pdo);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setLabel
     * @param pdo PDO instance to be set
     *
     * @see BHPublishExecution#setLabel(BHLabel )
     */
    public void _setLabel( BHLabel pdo)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = null;
			if (pdo != null) {
				// Same rule as above: only BHLabelImpl instances can be linked, and null clears
				// the link.
				pobj = ((BHLabelImpl) pdo).getPObject();
			}
			m_nativeObj.setRelatedInstance(BHPublishExecutionMDO.m_label, pobj);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#getProcessLog()
     */
    public BHAbstractProcessLog getProcessLog()
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getProcessLog();
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of getProcessLog
     * @return attribute value
     *
     * @see BHPublishExecution#getProcessLog()
     */
    public BHAbstractProcessLog _getProcessLog()
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject nativeObj = m_nativeObj.getRelatedInstance(BHPublishExecutionMDO.m_processLog);
			return (BHAbstractProcessLog) PDOConverter.getInstance().convertToPDO(nativeObj);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.edgextend.BHPublishExecution#setProcessLog(BHAbstractProcessLog processLog)
     */
    public void setProcessLog( BHAbstractProcessLog pdo)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setProcessLog(pdo);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method of setProcessLog
     * @param pdo PDO instance to be set
     *
     * @see BHPublishExecution#setProcessLog(BHAbstractProcessLog )
     */
    public void _setProcessLog( BHAbstractProcessLog pdo)
    	throws PDOException
    {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = null;
			if (pdo != null) {
				// Only BHAbstractProcessLogImpl instances can be linked; null clears the link.
				pobj = ((BHAbstractProcessLogImpl) pdo).getPObject();
			}
			m_nativeObj.setRelatedInstance(BHPublishExecutionMDO.m_processLog, pobj);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
	}

	/**
	 * Returns primary key value for this instance.
	 *
	 * @return primary key
	 * @throws PDOException if there is an error getting primary key value
	 */

	public Object getPrimaryKey()
    	throws PDOException
    {
    	verifyInit();

		// The key is built from the id at call time, so it reflects the current id, not one cached
		// when this wrapper was created.
		return new BHPublishExecutionKey(getId());
	}

    /**
     * Method to return current attribute values and related keys as an object
     *
     * <p>If the <i>stateFlag</i> parameter is set to <i>VIEW</i>,
     * the returned object will contain current attribute values.
     * If set to <i>EDIT</i>, the returned object will contain
     * the set of attribute changes that have been made against this
     * object in the current transation.</p>
     *
     * @param stateFlag either EntityState.VIEW or EntityState.EDIT
     * @return Current state or state changes for this object
     * @throws PDOException if errors getting state
     */

    public EntityState getState(int stateFlag)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			return _getState(stateFlag);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method to return current attribute values and related keys as an object
     *
     * <p>If the <i>stateFlag</i> parameter is set to <i>VIEW</i>,
     * the returned object will contain current attribute values.
     * If set to <i>EDIT</i>, the returned object will contain
     * the set of attribute changes that have been made against this
     * object in the current transation.</p>
     *
     * @param stateFlag either EntityState.VIEW or EntityState.EDIT
     * @return Current state or state changes for this object
     * @throws PDOException if errors getting state
     */

    public EntityState _getState(int stateFlag)
    	throws PDOException
	{
		verifyInit();

        //chk for invalid state flags
        if (stateFlag < 0 || stateFlag > 1) {
            throw new PDOException("Invalid state stateFlag");
        }

        // The state object is built from this instance and the flag, VIEW for current values or
        // EDIT for changes made in the current transaction.
        return new BHPublishExecutionState(this, stateFlag);
    }

    /**
     * Method to set attributes and relationship keys from state object
     *
     * <p>The <i>state</i> parameter is used to set this instance's state from
     * a state object containing attribute values.  States should only be restored
     * to to their parent instance.  If the id or generation attributes in the state
     * object do not match those of this PDO instance, then a PDOException
     * will be thrown.</p>
     *
     * <p>Only attributes that have been set non-null in the input state
     * object will be changed in this PDO instance.  The setIngoreNulls
     * method of input state object allows control over whether all null attribute
     * settings in the input state object are ignored.
     * If an attribute is null in the input state object and not ignored, then
     * its value in the PDO instance will be set to null. </p>
     *
     * @param state object containing attribute values to be applied
     * @throws PDOException if errors setting the state
     */

    public void setState(EntityState state)
    	throws PDOException
    {
		Object conxn = null;

		try {
			conxn = ConnectionFactoryHolder.getConnection();
			_setState(state);
		}
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new PDOException(ex);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conxn);
		}
	}

    /**
     * Implementation method to set attributes and relationship keys from state object
     *
     * <p>The <i>state</i> parameter is used to set this instance's state from
     * a state object containing attribute values.  States should only be restored
     * to to their parent instance.  If the id or generation attributes in the state
     * object do not match those of this PDO instance, then a PDOException
     * will be thrown.</p>
     *
     * <p>Only attributes that have been set non-null in the input state
     * object will be changed in this PDO instance.  The setIngoreNulls
     * method of input state object allows control over whether all null attribute
     * settings in the input state object are ignored.
     * If an attribute is null in the input state object and not ignored, then
     * its value in the PDO instance will be set to null. </p>
     *
     * @param state object containing attribute values to be applied
     * @throws PDOException if errors setting the state
     */

    public void _setState(EntityState state)
    	throws PDOException
    {
        verifyInit();

        //check state object type
        if (!(state instanceof BHPublishExecutionState)) {
            throw new PDOException("State object mismatch");
        }

        try {
            BHPublishExecutionState myState = (BHPublishExecutionState)state;


            //Check primary key
            if (myState.getId() != null && myState.getId().intValue() != _getId()) {
                throw new PDOException("Primary Key attribute mismatch");
            }

            //Check generation
            if (myState.getGeneration() != null && myState.getGeneration().intValue() != _getGeneration()) {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // The two lists are filled in step, one entry each per attribute, so index i of isNull
            // describes index i of attributes; any new attribute must add to both or the native
            // call pairs flags with the wrong attributes.
            ArrayList attributes = new ArrayList();
            ArrayList isNull = new ArrayList();

            //set attributes from state
            if (myState.getType() != null) {
                // Type is written only when present; a null type is never cleared, whatever the
                // ignore-nulls setting says.
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_type, myState.getType().intValue()));
                isNull.add(StateUtil.FALSE);
            }

            if (myState.getModificationDate() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_modificationDate, myState.getModificationDate()));
                isNull.add(StateUtil.FALSE);
            }

            else if (!myState.getIgnoreNulls()) {
                // When nulls are not ignored, a null date is sent as a zero placeholder flagged
                // TRUE in isNull, so the stored attribute becomes null rather than zero.
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_modificationDate, 0));
                isNull.add(StateUtil.TRUE);
            }

            if (myState.getStartDate() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_startDate, myState.getStartDate()));
                isNull.add(StateUtil.FALSE);
            }

            else if (!myState.getIgnoreNulls()) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_startDate, 0));
                isNull.add(StateUtil.TRUE);
            }

            if (myState.getEndDate() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_endDate, myState.getEndDate()));
                isNull.add(StateUtil.FALSE);
            }

            else if (!myState.getIgnoreNulls()) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_endDate, 0));
                isNull.add(StateUtil.TRUE);
            }

            if (myState.getIsPending() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_isPending, myState.getIsPending().shortValue()));
                isNull.add(StateUtil.FALSE);
            }

            else if (!myState.getIgnoreNulls()) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_isPending, 0));
                isNull.add(StateUtil.TRUE);
            }

            // From here on a null value is simply skipped even when ignore-nulls is off, so these
            // counters and strings can be changed but never cleared through a state object.
            if (myState.getFilesToTransfer() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesToTransfer, myState.getFilesToTransfer().intValue()));
                isNull.add(StateUtil.FALSE);
            }



            if (myState.getFilesTransferred() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferred, myState.getFilesTransferred().intValue()));
                isNull.add(StateUtil.FALSE);
            }



            if (myState.getBytesTransferred() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_bytesTransferred, myState.getBytesTransferred().intValue()));
                isNull.add(StateUtil.FALSE);
            }



            if (myState.getFilesTransferredError() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferredError, myState.getFilesTransferredError().intValue()));
                isNull.add(StateUtil.FALSE);
            }




            // The string attributes are likewise never cleared here, which matches their setters,
            // which reject null with "Null attribute parameter."
            if (myState.getConnectionUrl() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionUrl, myState.getConnectionUrl()));
                isNull.add(StateUtil.FALSE);
            }



            if (myState.getConnectionRelPath() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionRelPath, myState.getConnectionRelPath()));
                isNull.add(StateUtil.FALSE);
            }



            if (myState.getConnectionUserName() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionUserName, myState.getConnectionUserName()));
                isNull.add(StateUtil.FALSE);
            }



            if (myState.getConnectionUserPassword() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionUserPassword, myState.getConnectionUserPassword()));
                isNull.add(StateUtil.FALSE);
            }



            if (myState.getConnectionOptions() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionOptions, myState.getConnectionOptions()));
                isNull.add(StateUtil.FALSE);
            }



            if (myState.getPluginOptions() != null) {
                attributes.add(new NativeAttrNode(BHPublishExecutionMDO.m_pluginOptions, myState.getPluginOptions()));
                isNull.add(StateUtil.FALSE);
            }




            // All collected changes go to the native object in one call, so either the whole batch
            // is applied by the native layer or the exception from it is surfaced; nothing is
            // written before this line.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(attributes), StateUtil.toBooleanArray(isNull));
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new PDOException(ex);
        }
    }

    private void verifyInit() throws IllegalStateException {
        // Every attribute access calls this first, so an uninitialized metadata class fails fast
        // with IllegalStateException instead of reading undefined attribute descriptors.
        if (!BHPublishExecutionMDO.m_initialized) {
            try {
                DDCServiceMgr mgr = DDCServiceMgr.getInstance();

                // state 1: the service manager itself has been initialized
                if (mgr != null && mgr.getState() == 1) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise) {
                // Rethrown unchanged so the two specific messages above are not rewrapped by the
                // generic handler below.
                throw ise;
            }
            catch (Exception ex) {
                // Any other failure while asking the manager for its state is turned into an
                // IllegalStateException, keeping only the original message.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + ex.getMessage());
            }
        }
    }

}
