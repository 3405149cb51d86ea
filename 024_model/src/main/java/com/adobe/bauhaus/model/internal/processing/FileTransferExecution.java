/*
 * Presents a persisted file-transfer execution record (BHFileTransferExecution) as an
 * IFileTransferExecution, adding a project, a process log, connection strings and transfer
 * counters to the fields inherited from Execution. Getters box the record's primitive values, and
 * linked records pass through WrapManager in both directions. The counters are kept by
 * read-modify-write on the record. addTransferredBytesForFile counts one successful file and adds
 * its bytes, addFilesTransferredError counts one failed file, and setFilesTransferredOk overwrites
 * the success count.
 */
package com.adobe.bauhaus.model.internal.processing;

import com.adobe.bauhaus.edgextend.BHAbstractProcessLog;
import com.adobe.bauhaus.edgextend.BHFileTransferExecution;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.model.processing.IFileTransferLog;
import com.adobe.bauhaus.model.processing.IProcessLog;
import com.persistence.ddc.pdo.PDO;

public class FileTransferExecution 
	extends Execution 
	implements IFileTransferExecution
{
	
	public FileTransferExecution(PDO pdo)
	{
		super(pdo);
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getProject()
	 */
	public IProject getProject()
	{
		BHProject pdo = _getExecution().getProject();
		return (IProject)WrapManager.getInstance().wrapObject(pdo);
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#setProject(com.adobe.bauhaus.model.asset.IProject)
	 */
	public void setProject(IProject project)
	{
		BHProject pdo = (BHProject)WrapManager.getInstance().unwrapObject(project);
		_getExecution().setProject(pdo);
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getProcessLog()
	 */
	public IProcessLog getProcessLog()
	{
		BHAbstractProcessLog pdo = _getExecution().getProcessLog();
		return (IProcessLog)WrapManager.getInstance().wrapObject(pdo);
	}

	/**
	 * This returns a value only when WrapManager wraps this execution's log as an
	 * IFileTransferLog, such as FileTransferLog; any other wrapper makes the cast throw
	 * ClassCastException.
	 */
	public IFileTransferLog getFileTransferLog()
	{
		// TODO use ProcessLog at the moment
		return (IFileTransferLog) getProcessLog();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getType()
	 */
	public Integer getType() 
	{
		return new Integer(_getExecution().getType());
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getConnectionInfo()
	 */
	public String getConnectionInfo()
	{
		return _getExecution().getConnectionInfo();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getConnectionAddInfo()
	 */
	public String getConnectionAddInfo()
	{
		return _getExecution().getConnectionAddInfo();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getFilesTransferredOK()
	 */
	public Integer getFilesTransferredOK()
	{
		return new Integer(_getExecution().getFilesTransferredOk());
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getFilesTransferredError()
	 */
	public Integer getFilesTransferredError()
	{
		return new Integer(_getExecution().getFilesTransferredErr());
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#addFilesTransferredError()
	 * TODO implement incrementer to speed things up
	 */
	public void addFilesTransferredError() 
	{
		assertWriteInvariant();
		
		int temp = _getExecution().getFilesTransferredErr();
		temp++;
		_getExecution().setFilesTransferredErr(temp);
	}


	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#setFilesTransferredOk(int)
	 */
	public void setFilesTransferredOk(int number)
	{
		assertWriteInvariant();
		_getExecution().setFilesTransferredOk(number);
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getBytesTransferred()
	 */
	public Long getBytesTransferred()
	{
		// The byte total is held in the record as an int and is only widened to Long here.
		return new Long(_getExecution().getBytesTransferred());
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#addTransferredBytesForFile(long)
	 * TODO implement incrementer to speed things up
	 */
	public void addTransferredBytesForFile(long bytes) 
	{
		assertWriteInvariant();
		
		
		// Each call stands for one completed file, so the success count goes up by one, for
		// example from 7 to 8, before its bytes are added.
		int cnt = _getExecution().getFilesTransferredOk();
		cnt++;
		_getExecution().setFilesTransferredOk(cnt);
		
		int temp = _getExecution().getBytesTransferred();
		// The long argument is added to the stored int total and the sum is narrowed back to int
		// before storing; for example, 1000 stored plus 500 gives 1500.
		temp = (int)(temp + bytes);
		_getExecution().setBytesTransferred(temp);
	}

	/**
	 * This private accessor is separate from Execution's private method of the same name. Both
	 * cast the same PDO, but this one casts to BHFileTransferExecution so the file-transfer fields
	 * can be reached.
	 */
	private BHFileTransferExecution _getExecution()
	{
		return (BHFileTransferExecution)_getPDO();
	}

}
