/*
 * Wraps a persisted publish execution record and extends the shared Execution behaviour with
 * publish-specific data. This data covers the process log, the project-to-server association, the
 * label, transfer counters and connection settings. Related records are wrapped and unwrapped
 * through WrapManager. Connection options and plug-in options are kept as strings on the record
 * and parsed on every read. The add methods raise the stored counters by reading the current total
 * and writing back the sum.
 */
package com.adobe.bauhaus.model.internal.publish;

import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IOConnectionOptionsFacotry;
import com.adobe.bauhaus.core.utils.uri.ConnectionOptionConverter;
import com.adobe.bauhaus.edgextend.BHAbstractProcessLog;
import com.adobe.bauhaus.edgextend.BHLabel;
import com.adobe.bauhaus.edgextend.BHProjectToPublishServer;
import com.adobe.bauhaus.edgextend.BHPublishExecution;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.processing.Execution;
import com.adobe.bauhaus.model.processing.IProcessLog;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishExecution;
import com.persistence.ddc.pdo.PDO;

import java.util.Map;

public class PublishExecution extends Execution implements IPublishExecution {

	public PublishExecution(PDO pdo) {
		super(pdo);
	}

	public IProcessLog getProcessLog() {
		BHAbstractProcessLog pdo = _getPublishExecution().getProcessLog();
		// The log PDO is wrapped into its IProcessLog model object.
		return (IProcessLog) WrapManager.getInstance().wrapObject(pdo);
	}

	public IProjectToPublishServer getProjectPublishServer() {
		BHProjectToPublishServer pdo = _getPublishExecution()
				.getProjectToPublishServer();
		return (IProjectToPublishServer) WrapManager.getInstance().wrapObject(
				pdo);
	}

	public ILabel getLabel() {
		BHLabel pdo = _getPublishExecution().getLabel();
		return (ILabel) WrapManager.getInstance().wrapObject(pdo);
	}

	public int getFilesToTransfer() {
		return _getPublishExecution().getFilesToTransfer();
	}

	public int getFilesTransferred() {
		return _getPublishExecution().getFilesTransferred();
	}

	public long getBytesTransferred() {
		return _getPublishExecution().getBytesTransferred();
	}

	public int getFilesTransferError() {
		return _getPublishExecution().getFilesTransferredError();
	}

	public String getConnectionURL() {
		return _getPublishExecution().getConnectionUrl();
	}

	public String getConnectionRelPath() { 
		return _getPublishExecution().getConnectionRelPath();
	}

	public String getConnectionUserName() {
		return _getPublishExecution().getConnectionUserName();
	}

	public String getConnectionUserPassword() {
		return _getPublishExecution().getConnectionUserPassword();
	}

	public IIOConnectionOptions getConnectionOptions() {
		String connectionOptions = _getPublishExecution().getConnectionOptions();
		// The options are rebuilt from the stored string each time this method is called.
		return IOConnectionOptionsFacotry.createFromStream(connectionOptions);
	}
	public Map getPlugInOptions(){
		// Plug-in options are converted from their stored form into a map on each call.
		return ConnectionOptionConverter.toHashMap(_getPublishExecution().getPluginOptions());		
	}

	public void addTransferredFiles(int numberOfFiles) {
		assertWriteInvariant();
		// Read-modify-write: for example, a stored count of 10 plus 5 new files is written back as
		// 15.
		int cnt = _getPublishExecution().getFilesTransferred();
		_getPublishExecution().setFilesTransferred(cnt + numberOfFiles);
	}

	public void addTransferredFilesWithErrors(int numberOfFiles) {
		assertWriteInvariant();
		// Error counts accumulate separately from successful transfers, in the same read-and-add
		// way.
		int cnt = _getPublishExecution().getFilesTransferredError();
		_getPublishExecution().setFilesTransferredError(cnt + numberOfFiles);
	}

	public void addBytesTransferred(long bytes) {
		assertWriteInvariant();
		long cnt = _getPublishExecution().getBytesTransferred();
		// The setter takes an int, so the long sum is cast down before storing; for example, 1000
		// stored bytes plus 24 are written as 1024.
		_getPublishExecution().setBytesTransferred((int) (cnt + bytes));
	}

	public void dropLabel() {
		assertWriteInvariant();
		// Clears the label reference on the record directly, without going through WrapManager.
		_getPublishExecution().setLabel(null);
	}

	public void setFilesToTransfer(int number) {
		assertWriteInvariant();
		_getPublishExecution().setFilesToTransfer(number);
	}

	// -----------------------------------------------------------------------
	// protected methods

	protected void setProjectToPublishServer(
			IProjectToPublishServer prjToPublishServer) {
		assertWriteInvariant();
		assert prjToPublishServer != null : "prjToPublishServer != null";
		// The association is unwrapped to its PDO so that the record points at the stored
		// association.
		BHProjectToPublishServer pdo = (BHProjectToPublishServer) WrapManager
				.getInstance().unwrapObject(prjToPublishServer);
		_getPublishExecution().setProjectToPublishServer(pdo);
	}

	protected void setLabel(ILabel label) {
		assertWriteInvariant();
		// The label is unwrapped before it is stored, in the same way as the association in
		// setProjectToPublishServer.
		BHLabel pdo = (BHLabel) WrapManager.getInstance().unwrapObject(label);
		_getPublishExecution().setLabel(pdo);
	}

	// ------------------------------------------------------------------------
	// PRIVATE methods

	private BHPublishExecution _getPublishExecution() {
		// The cast assumes the PDO passed to the constructor is a BHPublishExecution.
		return (BHPublishExecution) _getPDO();
	}

}
