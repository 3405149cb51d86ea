/*
 * Wraps one persistent file-transfer execution record held in the inherited native object
 * m_nativeObj, exposing its scalar attributes, two related objects and a whole-record state
 * snapshot. Each public accessor takes a connection from ConnectionFactoryHolder, delegates to its
 * underscore-prefixed twin and releases the connection in a finally block. Each twin first runs
 * verifyInit, then reads or writes through the attribute descriptors in
 * BHFileTransferExecutionMDO. Unchecked exceptions pass through unchanged and checked ones are
 * wrapped in PDOException. Related objects cross between native and PDO form through PDOConverter
 * on reads and a cast to the Impl class on writes.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHFileTransferExecutionMDO;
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
 * Adds file-transfer attributes and the project and process-log relations on top of the execution
 * record handled by BHExecutionImpl.
 */
public class BHFileTransferExecutionImpl 
	extends com.adobe.bauhaus.edgextend.BHExecutionImpl
	implements com.adobe.bauhaus.edgextend.BHFileTransferExecution
{
	
	
	/**
	 * The three transaction hooks only forward to BHExecutionImpl, so commit and rollback
	 * behaviour is entirely the superclass's.
	 */
	public void onPreCommit(int operation) {
		super.onPreCommit(operation);
	}
	public void onPostCommit(int operation) {
		super.onPostCommit(operation);
	}
	public void onRollback(int operation) {
		super.onRollback(operation);
	}
	public BHFileTransferExecutionImpl()
	{
		super();
	}
	/**
	 * All accessors read and write through the native object handed in here, via the inherited
	 * m_nativeObj field.
	 */
	public BHFileTransferExecutionImpl(NativePObject nativeObj)
	{
		super(nativeObj);
	}

	/**
	 * If getConnection throws, con is still null and the finally block passes null to
	 * closeConnection, so the close call must tolerate that.
	 */
	public java.lang.Integer getLogId()
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			Integer retVal = _getLogId();
			return retVal;
		}
		catch( RuntimeException re )
		{
			// Unchecked exceptions are rethrown as they are, so callers see them unwrapped. The
			// IllegalStateException from verifyInit is one of these; only checked exceptions reach
			// the PDOException wrapper below.
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * Does the actual read without opening a connection, so it relies on the caller (getLogId or
	 * other code in the class hierarchy) to hold one. No setter for this attribute is defined in
	 * this class.
	 */
	public java.lang.Integer _getLogId()
		throws com.persistence.ddc.pdo.PDOException
	{
		// Runs before any attribute access so that missing metadata is reported as an
		// IllegalStateException rather than as a failure inside the native object.
		verifyInit();
		// A null native object is rejected here with a PDOException before any descriptor is used.
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			// The null flag is tested first, so a database NULL comes back as a Java null rather
			// than as whatever getInt yields for it.
			if( m_nativeObj.getNull(BHFileTransferExecutionMDO.m_logId) )
				return null;
			return new Integer(m_nativeObj.getInt(BHFileTransferExecutionMDO.m_logId));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public java.lang.Integer getProjectId()
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			Integer retVal = _getProjectId();
			return retVal;
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * Follows the same null-aware read as _getLogId. This class also offers no setter for the
	 * project id; project access through the relation goes through getProject and setProject.
	 */
	public java.lang.Integer _getProjectId()
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			if( m_nativeObj.getNull(BHFileTransferExecutionMDO.m_projectId) )
				return null;
			return new Integer(m_nativeObj.getInt(BHFileTransferExecutionMDO.m_projectId));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public java.lang.Integer getTransferDirection()
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			Integer retVal = _getTransferDirection();
			return retVal;
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * Like the other Integer getters, it returns null when the null flag is set and otherwise
	 * boxes the int value.
	 */
	public java.lang.Integer _getTransferDirection()
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			if( m_nativeObj.getNull(BHFileTransferExecutionMDO.m_transferDirection) )
				return null;
			return new Integer(m_nativeObj.getInt(BHFileTransferExecutionMDO.m_transferDirection));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public void setTransferDirection(java.lang.Integer resultTransferDirection)
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			_setTransferDirection(resultTransferDirection);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * Accepts null: a null argument sets the attribute's null flag through setNull instead of
	 * writing an int.
	 */
	public void _setTransferDirection(java.lang.Integer resultTransferDirection)
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			// This differs from the string setters, which reject null outright.
			if( resultTransferDirection == null )
				m_nativeObj.setNull(BHFileTransferExecutionMDO.m_transferDirection);
			else
				m_nativeObj.setInt(BHFileTransferExecutionMDO.m_transferDirection, ( resultTransferDirection ));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public java.lang.String getConnectionInfo()
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			String retVal = _getConnectionInfo();
			return retVal;
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * No getNull check is made: the String from getString is returned as is, whatever it is for an
	 * unset column.
	 */
	public java.lang.String _getConnectionInfo()
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			return m_nativeObj.getString(BHFileTransferExecutionMDO.m_connectionInfo);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public void setConnectionInfo(java.lang.String resultConnectionInfo)
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			_setConnectionInfo(resultConnectionInfo);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * Unlike the transfer direction, this attribute cannot be cleared through this setter.
	 */
	public void _setConnectionInfo(java.lang.String resultConnectionInfo)
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			// A null argument is refused with an exception before the native object is touched, so
			// the stored value stays unchanged.
			if( resultConnectionInfo == null )
				throw new PDOException("Null attribute parameter.");
			m_nativeObj.setString(BHFileTransferExecutionMDO.m_connectionInfo, ( resultConnectionInfo ));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public java.lang.String getConnectionAddInfo()
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			String retVal = _getConnectionAddInfo();
			return retVal;
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	public java.lang.String _getConnectionAddInfo()
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			return m_nativeObj.getString(BHFileTransferExecutionMDO.m_connectionAddInfo);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public void setConnectionAddInfo(java.lang.String resultConnectionAddInfo)
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			_setConnectionAddInfo(resultConnectionAddInfo);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	public void _setConnectionAddInfo(java.lang.String resultConnectionAddInfo)
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			// Null is refused here as well, matching _setConnectionInfo.
			if( resultConnectionAddInfo == null )
				throw new PDOException("Null attribute parameter.");
			m_nativeObj.setString(BHFileTransferExecutionMDO.m_connectionAddInfo, ( resultConnectionAddInfo ));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	/**
	 * Returns a primitive int, so unlike the Integer getters a caller cannot tell an unset column
	 * from the value getInt reports for it.
	 */
	public int getBytesTransferred()
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			int retVal = _getBytesTransferred();
			return retVal;
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * No getNull check is made; the value comes straight from getInt on the bytesTransferred
	 * descriptor.
	 */
	public int _getBytesTransferred()
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			return m_nativeObj.getInt(BHFileTransferExecutionMDO.m_bytesTransferred);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public void setBytesTransferred(int resultBytesTransferred)
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			_setBytesTransferred(resultBytesTransferred);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * Because the parameter is a primitive, there is no null path: every call writes a concrete
	 * int.
	 */
	public void _setBytesTransferred(int resultBytesTransferred)
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			m_nativeObj.setInt(BHFileTransferExecutionMDO.m_bytesTransferred, ( resultBytesTransferred ));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public int getFilesTransferredOk()
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			int retVal = _getFilesTransferredOk();
			return retVal;
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * The ok and err file counters below follow the same primitive pattern as the byte counter:
	 * plain getInt and setInt with no null handling.
	 */
	public int _getFilesTransferredOk()
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			return m_nativeObj.getInt(BHFileTransferExecutionMDO.m_filesTransferredOk);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public void setFilesTransferredOk(int resultFilesTransferredOk)
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			_setFilesTransferredOk(resultFilesTransferredOk);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	public void _setFilesTransferredOk(int resultFilesTransferredOk)
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			m_nativeObj.setInt(BHFileTransferExecutionMDO.m_filesTransferredOk, ( resultFilesTransferredOk ));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public int getFilesTransferredErr()
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			int retVal = _getFilesTransferredErr();
			return retVal;
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	public int _getFilesTransferredErr()
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			return m_nativeObj.getInt(BHFileTransferExecutionMDO.m_filesTransferredErr);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public void setFilesTransferredErr(int resultFilesTransferredErr)
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			_setFilesTransferredErr(resultFilesTransferredErr);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	public void _setFilesTransferredErr(int resultFilesTransferredErr)
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			m_nativeObj.setInt(BHFileTransferExecutionMDO.m_filesTransferredErr, ( resultFilesTransferredErr ));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	/**
	 * Returns the related project as a PDO, opening and closing a connection around _getProject.
	 */
	public com.adobe.bauhaus.edgextend.BHProject getProject()
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			BHProject retVal = _getProject();
			return retVal;
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	public com.adobe.bauhaus.edgextend.BHProject _getProject()
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			// The relation is fetched as a native object and then mapped to its PDO form by the
			// shared PDOConverter instance. The cast to BHProject throws ClassCastException if the
			// converter yields another type, and that exception propagates unwrapped.
			NativePObject nativeObj = m_nativeObj.getRelatedInstance(BHFileTransferExecutionMDO.m_project);
			return (BHProject)(PDOConverter.getInstance().convertToPDO(nativeObj));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public void setProject(com.adobe.bauhaus.edgextend.BHProject _xtopRelationObj_)
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			_setProject(_xtopRelationObj_);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * Accepts null, in which case null is passed straight to setRelatedInstance for the project
	 * relation.
	 */
	public void _setProject(com.adobe.bauhaus.edgextend.BHProject _xtopRelationObj_)
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			NativePObject nativeObj__xtopRelationObj_ = null;
			if( _xtopRelationObj_ != null )
				nativeObj__xtopRelationObj_ = ((BHProjectImpl)_xtopRelationObj_).getPObject();
			m_nativeObj.setRelatedInstance(BHFileTransferExecutionMDO.m_project, nativeObj__xtopRelationObj_);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public com.adobe.bauhaus.edgextend.BHAbstractProcessLog getProcessLog()
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			BHAbstractProcessLog retVal = _getProcessLog();
			return retVal;
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	public com.adobe.bauhaus.edgextend.BHAbstractProcessLog _getProcessLog()
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			NativePObject nativeObj = m_nativeObj.getRelatedInstance(BHFileTransferExecutionMDO.m_processLog);
			// Converted and cast the same way as _getProject, but to BHAbstractProcessLog.
			return (BHAbstractProcessLog)(PDOConverter.getInstance().convertToPDO(nativeObj));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	public void setProcessLog(com.adobe.bauhaus.edgextend.BHAbstractProcessLog _xtopRelationObj_)
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			_setProcessLog(_xtopRelationObj_);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	public void _setProcessLog(com.adobe.bauhaus.edgextend.BHAbstractProcessLog _xtopRelationObj_)
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( m_nativeObj == null )
			throw new PDOException("Object is no longer valid");
		try
		{
			NativePObject nativeObj__xtopRelationObj_ = null;
			if( _xtopRelationObj_ != null )
				nativeObj__xtopRelationObj_ = ((BHAbstractProcessLogImpl)_xtopRelationObj_).getPObject();
			m_nativeObj.setRelatedInstance(BHFileTransferExecutionMDO.m_processLog, nativeObj__xtopRelationObj_);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	/**
	 * Unlike the other public methods, this one opens no connection. The key wraps the value of
	 * the inherited getId, so for a record whose id is 42 the key is a BHFileTransferExecutionKey
	 * built from 42.
	 */
	public Object getPrimaryKey()
		throws PDOException
	{
		verifyInit();
		return new BHFileTransferExecutionKey(this.getId());
	}
	
	public EntityState getState(int stateFlag)
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			EntityState retVal = _getState(stateFlag);
			return retVal;
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * Only flags 0 and 1 are accepted; a flag of 2 or -1, for example, raises a PDOException. The
	 * snapshot object is built from this instance and the flag. No m_nativeObj null check is made
	 * here, unlike the attribute accessors.
	 */
	public EntityState _getState(int stateFlag)
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( (stateFlag < 0) || (stateFlag > 1) )
			throw new PDOException("Invalid state stateFlag");
		else
			return new BHFileTransferExecutionState(this,stateFlag);
	}
	
	public void setState(EntityState state)
		throws com.persistence.ddc.pdo.PDOException
	{
		Object con = null;
		try
		{
			con = ConnectionFactoryHolder.getConnection();
			_setState(state);
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(con);
		}
	}
	
	/**
	 * Writes a whole snapshot back in one setState call on the native object. Only a
	 * BHFileTransferExecutionState is accepted, and its id and generation must agree with this
	 * object's before anything is written.
	 */
	public void _setState(EntityState state)
		throws com.persistence.ddc.pdo.PDOException
	{
		verifyInit();
		if( !(state instanceof BHFileTransferExecutionState) )
			throw new PDOException("State object mismatch");
		try
		{
			BHFileTransferExecutionState st = (BHFileTransferExecutionState)(state);
			// The id is compared only when the state carries one. For example, a state with id 7
			// applied to an object whose id is 8 is rejected, while a state with a null id skips
			// the check.
			if( st.getId() != null && st.getId().intValue() != this._getId() )
				throw new PDOException("Primary Key attribute mismatch");
			// The generation check guards against applying a snapshot taken from an older version
			// of the record. A state with generation 3 applied to an object now at generation 4 is
			// rejected; a null generation skips the check. Neither id nor generation is written
			// back.
			if( st.getGeneration() != null && st.getGeneration().intValue() != this._getGeneration() )
				throw new PDOException("Optimistic control attribute mismatch");
			// The two lists are kept parallel: each branch below adds to both in the same step, so
			// entry i of nullArray says whether node i is to be stored as null. Adding to only one
			// list would misalign every later attribute.
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			// Zero serves as the node value for attributes flagged null; the TRUE entry in
			// nullArray is what marks them as null.
			int useDefault = 0;
			boolean isNull = false;
			// A type is written only when present. There is no null-writing branch for it, so a
			// missing type leaves the stored value alone whatever getIgnoreNulls returns.
			if( st.getType() != null )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_type, st.getType().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			if( st.getModificationDate() != null )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_modificationDate, ( st.getModificationDate() )));
				nullArray.add(StateUtil.FALSE);
			}
			else if( !st.getIgnoreNulls() )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_modificationDate, useDefault));
				nullArray.add(StateUtil.TRUE);
			}
			if( st.getStartDate() != null )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_startDate, ( st.getStartDate() )));
				nullArray.add(StateUtil.FALSE);
			}
			else if( !st.getIgnoreNulls() )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_startDate, useDefault));
				nullArray.add(StateUtil.TRUE);
			}
			if( st.getEndDate() != null )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_endDate, ( st.getEndDate() )));
				nullArray.add(StateUtil.FALSE);
			}
			else if( !st.getIgnoreNulls() )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_endDate, useDefault));
				nullArray.add(StateUtil.TRUE);
			}
			if( st.getIsPending() != null )
			{
				// The pending flag is stored as a short, so the boxed value is narrowed with
				// shortValue.
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_isPending, st.getIsPending().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if( !st.getIgnoreNulls() )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_isPending, useDefault));
				nullArray.add(StateUtil.TRUE);
			}
			if( st.getTransferDirection() != null )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_transferDirection, st.getTransferDirection().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if( !st.getIgnoreNulls() )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_transferDirection, useDefault));
				nullArray.add(StateUtil.TRUE);
			}
			// The two connection strings and the three counters have no null-writing branch: a
			// null in the state always leaves them unchanged. This matches the setters, which
			// either reject null or take primitives.
			if( st.getConnectionInfo() != null )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionInfo, ( st.getConnectionInfo() )));
				nullArray.add(StateUtil.FALSE);
			}
			if( st.getConnectionAddInfo() != null )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionAddInfo, ( st.getConnectionAddInfo() )));
				nullArray.add(StateUtil.FALSE);
			}
			if( st.getBytesTransferred() != null )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_bytesTransferred, st.getBytesTransferred().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			if( st.getFilesTransferredOk() != null )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredOk, st.getFilesTransferredOk().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			if( st.getFilesTransferredErr() != null )
			{
				nodeArray.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredErr, st.getFilesTransferredErr().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			// Both lists are converted to arrays and applied together in one call, so every
			// collected attribute is handed to the native object at once rather than through one
			// setter call per attribute.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
		}
		catch( RuntimeException re )
		{
			throw re;
		}
		catch( Exception e )
		{
			throw new PDOException(e);
		}
	}
	
	/**
	 * Does nothing once BHFileTransferExecutionMDO reports initialized metadata. Otherwise it
	 * always throws, choosing the message by asking DDCServiceMgr: a missing service, or any
	 * service state other than 1, is reported as failed initialization; otherwise the metadata is
	 * reported as unreachable.
	 */
	private void verifyInit()
		throws IllegalStateException
	{
		if( !BHFileTransferExecutionMDO.m_initialized )
		{
			try 
			{
				DDCServiceMgr ddcService = DDCServiceMgr.getInstance();
				if( ddcService == null || ddcService.getState() != 1 )
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				else
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
			}
			catch( IllegalStateException ise ) 
			{
				// This clause has to come before the generic one. Without it, the
				// IllegalStateExceptions thrown just above would be caught as Exception and
				// rewrapped under the less specific "unable to determine" message.
				throw ise;
			}
			catch( Exception e )
			{
				// Any other failure while asking the service for its state is turned into an
				// IllegalStateException carrying the original message, so callers only ever see
				// that one unchecked type from this method.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}

}
