/*
 * Runs the project export screen. For the "export" action it builds a server connection from the
 * form fields with createServerConnection, asks the import controller to export the named project,
 * and on success puts a transfer report into the session; otherwise it records an error and shows
 * the export form again. The "change" action only resets the default port when the protocol
 * changes. Any other action returns to a session bookmark. Class objects that are looked up are
 * cached in static fields, filled in by loadClass the first time they are needed.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.imprt.IImportController;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IIOFileConnectionOptions;
import com.adobe.bauhaus.core.io.IServerConnection;
import com.adobe.bauhaus.core.io.internal.ServerConnection;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataReport;
import com.adobe.bauhaus.ui.forms.FormExporter;
import com.adobe.bauhaus.ui.forms.FormReportImExport;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.utils.component.Utils;
import com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions;
import com.adobe.bauhaus.utils.iohandler.IIOHTTPConnectionOptions;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * When having a valid FormExporter this will start to export the project
 * 
 */
public class ActionExporter extends AbstractLastingAction implements Constants {

	// ///////////////////////////////////////////////////////////////////
	// Members
	//
	// ///////////////////////////////////////////////////////////////////
	private IImportController importCtl = null;
	private IProjectController projectCtl = null;

	// ///////////////////////////////////////////////////////////////////
	// Interface
	//
	// ///////////////////////////////////////////////////////////////////
	public String execute(ActionMapping pMapping, ActionForm pForm,
			ActionErrors pErrors, HttpSession pSession,
			Map pMultiPartFormFields) throws Exception {

		// pForm must be a FormExporter, or the cast throws ClassCastException before any work is
		// done.
		FormExporter lForm = (FormExporter) pForm;

		if ("export".equals(lForm.getAction())) {
			// The context is created outside the try, so the finally below deletes it on every
			// path: the success return, the error return and any exception.
			IProcessContext lCtx = Helper.createContext(pSession);
			try {

				// Registration uses the same context that exportProject receives and that the
				// finally later deletes.
				EventTransaction.register(lCtx);

				IServerConnection lConn = ActionExporter
						.createServerConnection(lForm);

				// The returned status decides the outcome; the result it carries is read only when
				// the status is accepted below.
				IStatus liStatus = getImportController().exportProject(lCtx,
						lForm.getProjectName(), lConn);
				// A WARNING severity still counts as success and leads to the success page; any
				// other non-OK severity falls through to the error branch.
				if (liStatus.isOK() || liStatus.getSeverity() == IStatus.WARNING) {

					// The first result in the status is expected to be an IFileTransferExecution;
					// DataReport then copies it into a new report form.
					IFileTransferExecution fte = (IFileTransferExecution) StatusVisitors
							.createFirstResultFromStatus(liStatus,
									iFileTransferExecutionClass == null ? (iFileTransferExecutionClass = loadClass("com.adobe.bauhaus.model.processing.IFileTransferExecution"))
											: iFileTransferExecutionClass);

					FormReportImExport lImExportReport = new FormReportImExport();
					DataReport.imExportExecutionToForm(fte, lImExportReport);

					// The success page reads this report from the session attribute "formReport".
					pSession.setAttribute("formReport", lImExportReport);

					return "/admin/export/export_project_success.do";
				}

				// Only the first error message from the status is reported, under "exportMsg";
				// control then runs the finally and returns to the export form.
				pErrors.add("exportMsg", new ActionError("forward",
						StatusVisitors.createFirstErrorMessageFromStatus(liStatus)));

			} finally {
				Helper.deleteContext(lCtx);
			}

			return "/admin/export/export_project_do.do";
		}
		else if ("change".equals(lForm.getAction())) {

			// Switching to ftp sets port 21 and switching to webdav sets port 80; other protocols
			// such as "file" keep the current port. The protocol must be non-null here, because
			// equals is called on it directly.
			if (lForm.getProtocol().equals("ftp"))

				lForm.setServerPort(21);

			else if (lForm.getProtocol().equals("webdav"))

				lForm.setServerPort(80);

			return "/admin/export/export_project_do.do";
		}
		else
			return getBookmark(pSession, "projectExport");
	}

	public static IServerConnection createServerConnection(FormExporter pServer) {
		String lProtocol = pServer.getProtocol();
		String lUrl;

		if ("file".equals(lProtocol)) {
			lUrl = new StringBuffer().append(lProtocol).append("://").append(
					"/").append(pServer.getFilePath()).toString();
		}
		else {
			lUrl = new StringBuffer().append(lProtocol).append("://").append(
					pServer.getServerAddress()).append(":").append(
					String.valueOf(pServer.getServerPort())).toString();
		}

		// Each options object is fetched from the component manager by interface name. A protocol
		// other than ftp, webdav or file leaves lOptions null.
		try {
			IIOConnectionOptions lOptions = null;
			if (pServer.getProtocol().equals("ftp")) {
				IIOFTPConnectionOptions lOpt = null;
				lOpt = (IIOFTPConnectionOptions) ComponentMgrFactory
						.getInstance().getExtension(
								iiftpConnectionOptionsClass == null ? (iiftpConnectionOptionsClass = loadClass("com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions"))
										.getName()
										: iiftpConnectionOptionsClass.getName());
				lOpt.setUsePassiveMode(pServer.isFtpUsePassiv());
				lOpt.setUseProxy(pServer.isServerUseProxy());
				// All three option types set createRootPath to true, so the target root path is
				// requested to be created.
				lOpt.setCreateRootPath(true);
				lOptions = lOpt;
			}
			else if (pServer.getProtocol().equals("webdav")) {
				IIOHTTPConnectionOptions lOpt = null;
				lOpt = (IIOHTTPConnectionOptions) ComponentMgrFactory
						.getInstance().getExtension(
								iihttpConnectionOptionsClass == null ? (iihttpConnectionOptionsClass = loadClass("com.adobe.bauhaus.utils.iohandler.IIOHTTPConnectionOptions"))
										.getName()
										: iihttpConnectionOptionsClass.getName());

				lOpt.setUseProxy(pServer.isServerUseProxy());
				lOpt.setCreateRootPath(true);

				lOptions = lOpt;
			}
			else if (pServer.getProtocol().equals("file")) {
				IIOFileConnectionOptions lOpt = null;
				lOpt = (IIOFileConnectionOptions) ComponentMgrFactory
						.getInstance().getExtension(
								iiFileConnectionOptionsClass == null ? (iiFileConnectionOptionsClass = loadClass("com.adobe.bauhaus.core.io.IIOFileConnectionOptions"))
										.getName()
										: iiFileConnectionOptionsClass.getName());

				lOpt.setCreateRootPath(true);

				lOptions = lOpt;
			}

			// An empty server directory is treated the same as none: the root path stays null.
			String lRootPath = null;
			if (pServer.getServerDirectory() != null
					&& pServer.getServerDirectory().length() > 0)
				lRootPath = pServer.getServerDirectory();

			IServerConnection lConn = new ServerConnection(lUrl, lRootPath,
					pServer.getServerUser(), pServer.getServerPasswd(),
					lOptions);

			return lConn;
		}
		catch (ComponentException e) {
			// The checked ComponentException is wrapped in an unchecked BauhausRuntimeException,
			// so callers such as execute need no extra handling for it.
			throw new BauhausRuntimeException(e);
		}

	}

	/**
	 * Looks up the controller once per action instance and returns the cached reference on later
	 * calls.
	 */
	private IImportController getImportController() {
		if (this.importCtl == null)
			this.importCtl = (IImportController) Utils
					.getComponent(iImportControllerClass == null ? (iImportControllerClass = loadClass("com.adobe.bauhaus.controller.imprt.IImportController"))
							: iImportControllerClass);
		return this.importCtl;
	}

	public String getCandybarForward() {
		return "candybar";
	}

	/**
	 * Returns a fixed message key whatever the session, form or file transfers are.
	 */
	public String getCandybarMessageKey(HttpSession session, ActionForm form,
			List fileTransfers) {
		return "Txt.Candybar.ExportProject";
	}


	/**
	 * These caches start null and are filled on first use by the conditional expressions at each
	 * call site.
	 */
	static Class iFileTransferExecutionClass;
	static Class iiftpConnectionOptionsClass;
	static Class iihttpConnectionOptionsClass;
	static Class iiFileConnectionOptionsClass;
	static Class iImportControllerClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError. Because that is an
	 * Error, the static callers need no throws clause.
	 */
	static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
	
}
