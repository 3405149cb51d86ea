package com.adobe.bauhaus.controller.imprt.internal;

import com.adobe.bauhaus.controller.imprt.IImportControllerCodes;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.io.IDiskSpaceChecker;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.io.IServerConnection;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFileRootContainer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.processing.FileTransferExecutionFactory;
import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.model.processing.IFileTransferLog;
import com.adobe.bauhaus.model.processing.IFileTransferLog.IFileTransferLogWriter;
import com.adobe.bauhaus.model.processing.ProcessLogFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.utils.component.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * 
 * Exports the head revisions of a project's files to the location
 * given by a server connection.
 *
 * The objects to be worked on ( items ) are {@link IArguments} holding
 * the project name and the server connection.
 * 
 */
public class ExportProjectCall extends ImportControllerCall {

	/**
	 * One shared success status, returned by every file export that does not fail.
	 */
	private final IStatus statusOK = new Status("com.adobe.bauhaus.controller.imprt");

	/**  
	 * Item of the Workset
	 * 
	 */
	public interface IArguments {
		String getProjectName();
		IServerConnection getServerConnection();
	}
	
	/**
	 * Constructor
	 * 
	 * @param context
	 *            the process context
	 * @param request
	 *            the inputs
	 * @param functionRightName
	 *            the id for a right
	 * @param functionNameLocId
	 *            name for message
	 */
	public ExportProjectCall(IProcessContext context, Object[] request,
			String functionRightName, String functionNameLocId) {
		// The last argument is passed as false for export.
		super(context, request, functionRightName, functionNameLocId, false);
	}

	/**
	 * Exports the project's file hierarchy using a recursive function
	 */
	public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
			throws BauhausException {
		assert item != null:
			"item != null";
		IArguments args = (IArguments)item;
		
		// get the ioHandler
		ConnectionUtils conUtils = new ConnectionUtils(getImportComponent(),
				getProcessContext());
		
		String projectName = args.getProjectName();
		IServerConnection serverConnection = args.getServerConnection();
		
		// Creates the root path on the target if it is missing.
		IStatus status = conUtils.getConnection(serverConnection, true, false);
		if (!status.isOK()) {
			return status;
		}
		IIOHandler ioHandler = conUtils.extractIOHandler(status);
		assert ioHandler != null : "ioHandler != null";

		IProjectController projectCtl = getProjectController();

		// find the project
		status = projectCtl.findProjectByName(getProcessContext(), projectName);
		if (!status.isOK()) {
			return status;
		}

		// Build the project object model
		IProject project = conUtils.extractProject(status);
		assert project != null : "project != null";
		// The project and user are reloaded through their factories before use.
		project = ProjectFactory.findByExample(getProcessContext(),
				project);

		IUser user = getContextUser();
		user = UserFactory.findByExample(getProcessContext(), user);

		/* find the hierachy start folder */
		IFileRootContainer fileRoot = (IFileRootContainer) project
				.getRootContainer("files");

		IFileTransferLog log = (IFileTransferLog) ProcessLogFactory
					.newProcessLog(getProcessContext(),
							IFileTransferLog.class.getName());

		URI uri = URI.newInstance(serverConnection.getConnectionURL());
		// A null connection path appends an empty segment, so the URL path is used alone.
		Path tmp = uri.getPath().append(
					serverConnection.getConnectionPath()!=null?serverConnection.getConnectionPath():"");
		uri = uri.replacePath(tmp.forceAbsolute());
			
		// check and report on disk space
		if (uri.getScheme().equals("file")) { // local file system
			IDiskSpaceChecker dsChecker = (IDiskSpaceChecker) Utils
			.getComponent(IDiskSpaceChecker.class);
			assert dsChecker != null : "dsChecker != null";
			
			dsChecker.checkDiskSpace(
					uri.getPath(),
					project.getDiskUsage(false));
		}
		
		IFileTransferExecution execution = FileTransferExecutionFactory
					.create(getProcessContext(),
							project,
							IFileTransferExecution.Type.EXPORT_HEADREVISIONS,
							uri.toString(),
							serverConnection.getConnectionUserName(),
							log, user);
		
		try {
			ioHandler.initTransfer();
			
			// start
			execution.setStartDate(new Date(System.currentTimeMillis()));
			
			IFileTransferLog transferLog = execution.getFileTransferLog();
			IFileTransferLogWriter logWriter = transferLog
					.getFileTransferLogWriter();
			// start recursion
			status = exportProjectHierarchy(getProcessContext(), fileRoot,
					execution, logWriter, ioHandler);
			logWriter.flush();
			execution.setFinished();
			// Skipped when an IOException is thrown, so the transfer is not ended on that path.
			ioHandler.endTransfer();
		} catch (IOException e) {
			// Severity 2 is used here, unlike the severity 4 for unexpected errors in exportFile.
			status = createErrorStatus(IStatus.WARNING,
					IImportControllerCodes.IOError.CODE,
					IImportControllerCodes.IOError.LOC_ID, null, null);
			IFileTransferLogWriter lw = log.getFileTransferLogWriter();
			lw.writeError("", status.getMessage());
			lw.flush();
		}
		// The result always carries the execution as payload, with the severity of the export
		// status.
		status = createStatus(status.getSeverity(), 0, execution);
		return status;
	}

	/**
	 * Method to export the entire hierarchy.
	 * 
	 * @param context
	 *            the process context
	 * @param toExport
	 *            the file or folder for this level
	 * @param execution
	 *            contains the result of the export
	 * @param logWriter
	 *            for writing errors into log
	 * @param ioHandler
	 *            for writing data
	 * @return status
	 */
	private IStatus exportProjectHierarchy(IProcessContext context,
			IAsset toExport, IFileTransferExecution execution,
			IFileTransferLogWriter logWriter, IIOHandler ioHandler) {

		ICompositeStatus status = new CompositeStatus(
				"com.adobe.bauhaus.controller.imprt", 0, "");
		IStatus actStatus;
		// Phantom assets export nothing and count as success.
		if (toExport.isPhantom()) {
			return status;
		}

		if (context.isAborted()) {
			status = handleAbortStatus(context, status, logWriter);
			return status;
		}

		if (toExport.isContainer()) {
			// traverse children and export
			IAssetContainer projFolder = (IAssetContainer) toExport;
			IAsset[] children = projFolder.assets();
			Path folderURL = toExport.getURI().getPath();
			// Paths are made relative so the handler resolves them below its base path.
			folderURL = folderURL.forceRelative();

			try {
				if (!ioHandler.exists(folderURL)) {
					// create when it doesn't exist
					ioHandler.createFolder(folderURL, true);
				}
			} catch (IOException e) {
				actStatus = createErrorStatus(IStatus.WARNING,
						IImportControllerCodes.ExportError.CODE,
						IImportControllerCodes.ExportError.LOC_ID,
						new Object[] { folderURL.toString() }, e);
				// A failed folder creation is merged with severity 2, which still lets the loop
				// below run.
				status.merge(actStatus);
				logWriter.writeError("", actStatus.getMessage());
			}
			for (int i = 0; i < children.length; i++) {
				// Stops at the first child result worse than severity 2; earlier results are kept.
				if (!status.isSeverityLessEqual(IStatus.WARNING))
					break; // stop on error
				if (context.isAborted()) {
					status = handleAbortStatus(context, status, logWriter);
					return status;
				}
				// Deleted children are skipped.
				if (!children[i].isDeleted()) {
					actStatus = exportProjectHierarchy(context, children[i],
						execution, logWriter, ioHandler);
					status.merge(actStatus);
				}
			}
			return status;
		}

		// here if toExport is not folder
		actStatus = exportFile((IVersionedAsset) toExport, execution,
				logWriter, ioHandler);
		status.merge(actStatus);

		return status;
	}

	/**
	 * Transfers and updates the latest revision of the file.
	 * 
	 * @param versAsset
	 *            the file in the project
	 * @param execution
	 *            the transfer object
	 * @param logWriter
	 *            for writing into log
	 * @param ioHandler
	 *            writes data
	 * @return the status
	 */
	private IStatus exportFile(IVersionedAsset versAsset,
			IFileTransferExecution execution, IFileTransferLogWriter logWriter, IIOHandler ioHandler) {
		IStatus status = statusOK;
		IAssetVersion headRev = versAsset.getHead();
		Path fileURL = versAsset.getURI().getPath();
		fileURL = fileURL.forceRelative();

		try {
			InputStream dataStream = headRev.getContent();
			// A head revision without content is skipped silently: no bytes, no log entry and no
			// error.
			if (dataStream != null) {
				ioHandler.writeNoLen(dataStream, fileURL);
				execution.addTransferredBytesForFile(headRev.getContentSize());
				logWriter.writeOK(fileURL.toString());
			}
		} catch (IOException e) {
			status = createErrorStatus(IStatus.WARNING,
					IImportControllerCodes.WriteDataError.CODE,
					IImportControllerCodes.WriteDataError.LOC_ID,
					new Object[] { fileURL.toString() }, e);
			execution.addFilesTransferredError();
			logWriter.writeError(fileURL.toString(), status.getMessage());
		} catch (Exception e) {
			execution.addFilesTransferredError();
			logWriter.writeError(fileURL.toString(), e.getMessage());
			status = createErrorStatus(IStatus.ERROR,
					IImportControllerCodes.ExportError.CODE,
					IImportControllerCodes.ExportError.LOC_ID,
					new Object[] { fileURL.toString() }, e);
		}
		return status;
	}

	/**
	 * Helper to add abort error to status.
	 * 
	 * @param context
	 *            the context
	 * @param status
	 *            the status to contribute to
	 * @param lw
	 *            for writing into log
	 * @return original status with error status added
	 */
	private ICompositeStatus handleAbortStatus(IProcessContext context,
			ICompositeStatus status, IFileTransferLogWriter lw) {
		IStatus actStatus;
		Object onceSet = context
				.getAttribute(ExportProjectCall.class);
		// The context attribute marks the abort as reported, so the abort error and log line
		// appear only once per context even though every recursion level checks for it.
		if (onceSet == null) {
			actStatus = createErrorStatus(IStatus.WARNING,
					IImportControllerCodes.ExportAbort.CODE,
					IImportControllerCodes.ExportAbort.LOC_ID,
					new Object[] { getContextUser().getName() }, null);
			context.addAttribute(ExportProjectCall.class,
					new Object());
			status.merge(actStatus);
			lw.writeError("", actStatus.getMessage());
			lw.flush();
		}
		return status;
	}

}
