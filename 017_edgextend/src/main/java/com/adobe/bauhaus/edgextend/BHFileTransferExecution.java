/*
 * Declares the accessors of a persisted file transfer run: its direction, connection details, byte
 * and file counters, and links to its project and process log. Every accessor can throw
 * PDOException, and getState/setState exchange the whole record as an EntityState snapshot.
 */
package com.adobe.bauhaus.edgextend;

/**
 * Extends BHExecution, so members declared there also belong to every file transfer execution.
 */
public interface BHFileTransferExecution extends com.adobe.bauhaus.edgextend.BHExecution {
	/**
	 * The log and project ids have getters only, unlike the scalar attributes below, which come in
	 * getter/setter pairs.
	 */
	public java.lang.Integer getLogId()
		throws com.persistence.ddc.pdo.PDOException;
	public java.lang.Integer getProjectId()
		throws com.persistence.ddc.pdo.PDOException;
	public java.lang.Integer getTransferDirection()
		throws com.persistence.ddc.pdo.PDOException;
	public void setTransferDirection(java.lang.Integer transferDirection)
		throws com.persistence.ddc.pdo.PDOException;
	public java.lang.String getConnectionInfo()
		throws com.persistence.ddc.pdo.PDOException;
	public void setConnectionInfo(java.lang.String connectionInfo)
		throws com.persistence.ddc.pdo.PDOException;
	public java.lang.String getConnectionAddInfo()
		throws com.persistence.ddc.pdo.PDOException;
	public void setConnectionAddInfo(java.lang.String connectionAddInfo)
		throws com.persistence.ddc.pdo.PDOException;
	/**
	 * The counters use primitive int, so they always hold a number, whereas the Integer getters
	 * can return null.
	 */
	public int getBytesTransferred()
		throws com.persistence.ddc.pdo.PDOException;
	public void setBytesTransferred(int bytesTransferred)
		throws com.persistence.ddc.pdo.PDOException;
	public int getFilesTransferredOk()
		throws com.persistence.ddc.pdo.PDOException;
	public void setFilesTransferredOk(int filesTransferredOk)
		throws com.persistence.ddc.pdo.PDOException;
	public int getFilesTransferredErr()
		throws com.persistence.ddc.pdo.PDOException;
	public void setFilesTransferredErr(int filesTransferredErr)
		throws com.persistence.ddc.pdo.PDOException;
	/**
	 * The project and process log are exposed as related entity objects, separate from the plain
	 * id getters above.
	 */
	public com.adobe.bauhaus.edgextend.BHProject getProject()
		throws com.persistence.ddc.pdo.PDOException;
	public void setProject(com.adobe.bauhaus.edgextend.BHProject project)
		throws com.persistence.ddc.pdo.PDOException;
	public com.adobe.bauhaus.edgextend.BHAbstractProcessLog getProcessLog()
		throws com.persistence.ddc.pdo.PDOException;
	public void setProcessLog(com.adobe.bauhaus.edgextend.BHAbstractProcessLog processLog)
		throws com.persistence.ddc.pdo.PDOException;
	/**
	 * The signature getState(int) matches the one BHFileActionRecoverState.getStateCollection
	 * looks up by reflection when an object is not a PDO.
	 */
	public com.persistence.ddc.state.EntityState getState(int stateFlag)
		throws com.persistence.ddc.pdo.PDOException;
	public void setState(com.persistence.ddc.state.EntityState state)
		throws com.persistence.ddc.pdo.PDOException;
}
