/*
 * Builds and tests I/O connections for import and export, and pulls typed payloads out of status
 * results. getConnection reads the global protocol options through getConnectionOptions, which
 * asks the server globals controller from the component manager. It then sets up the target server
 * extension with the given connection, creates an I/O handler and tests it, and returns the
 * handler as the status payload, which extractIOHandler reads back. The component and context
 * given at construction supply the status name, localized messages and client locale for every
 * error status built here.
 */
package com.adobe.bauhaus.controller.imprt.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.imprt.IImportControllerCodes;
import com.adobe.bauhaus.controller.server.IServerGlobalsCtl;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IIOGlobalConnectionOptions;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.io.IOHandlerFactory;
import com.adobe.bauhaus.core.io.IServerConnection;
import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.server.IServerGlobals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class offering utility functions to handle connections.
 * 
 * 
 */
public class ConnectionUtils {

	/**
	 * Supplies the status name, the localized message texts and the log for the statuses built
	 * here.
	 */
	private ImportComponent component;
	/**
	 * Its client locale picks the language of every error message.
	 */
	private IProcessContext context;

	ConnectionUtils(ImportComponent component, IProcessContext context) {
		this.component = component;
		this.context = context;
	}

	/**
	 * Gets the connection by creating an I/O handler and retrieving connection
	 * options
	 * 
	 * @param createRootPath
	 *            create the root path if it doesn't exist yet
	 * @param readOnly
	 *            not evaluated
	 * @return status - with payloadtype IOHandler if successful interaction OK.
	 */
	public IStatus getConnection(IServerConnection connection,
			boolean createRootPath, boolean readOnly) {
		IStatus status;
		try {
			// Looked up by class name as an extension; if the lookup fails, the exception reaches
			// the outer catch and is reported as a connection error.
			ITargetServer targetServer = (ITargetServer) ComponentMgrFactory
					.getInstance().getExtension(
							ITargetServer.class.getName());

			// One-element array used as an out-parameter; index 0 stays null when no server
			// globals are found, so globalOptions may be null.
			IIOGlobalConnectionOptions[] ioArg = new IIOGlobalConnectionOptions[1];
			status = getConnectionOptions(context, ioArg);
			if (!status.isOK()) {
				return status;
			}
			IIOGlobalConnectionOptions globalOptions = ioArg[0];

			targetServer.init(connection);
			IIOConnectionOptions options = targetServer.getOptions();
			// When the target server has no options object, the global options are simply not
			// applied.
			if (options != null) {
					options.setGlobalOptions(globalOptions);
			}
			// The readOnly argument is not used; writability comes only from createRootPath, so
			// true gives a writable server.
			targetServer.setIsReadOnly(!createRootPath);

			IIOHandler handler = IOHandlerFactory
					.createIOHandler(targetServer);

			// No handler means no protocol fits the server URL, which is reported as a
			// ProtocolError rather than a connection error.
			if (handler == null) {
				status = new Status(component.getName(),
						IStatus.ERROR,
						IImportControllerCodes.ProtocolError.CODE, component
								.getLocMessage(context.getClientLocale(),
										IImportControllerCodes.ProtocolError.LOC_ID,
										new Object[] { targetServer
												.getServerURL() }));
			} else {
				try {
					handler.testConnection();
					// The handler travels as the payload of the OK status, so callers get it back
					// through extractIOHandler.
					status = new Status(component.getName());
					((Status) status).setPayload(handler);
				} catch (IOException ioEx) {
					// I/O Error => reported as connection error below
					throw ioEx;
				} catch (Exception e) {

					// Unexpected exceptions are logged as fatal and rethrown; like I/O errors,
					// they end in the outer catch as a ServerConnectError.
					component.getLog().fatal(this, "unexpeted error", e);
					throw e;
				}
			}

		} catch (Exception e) {
			String conPath = connection.getConnectionPath();
			String msg;
			// A null or blank path picks the URL-only message; for example, a path of "  " gives
			// LOC_ID_URL, while "docs" gives the message with both URL and path.
			if (conPath == null || conPath.trim().length() == 0) {
				msg = component
						.getLocMessage(
								context.getClientLocale(),
								IImportControllerCodes.ServerConnectError.LOC_ID_URL,
								new Object[] { connection.getConnectionURL() });
			} else {
				msg = component
						.getLocMessage(
								context.getClientLocale(),
								IImportControllerCodes.ServerConnectError.LOC_ID_URL_PATH,
								new Object[] { connection.getConnectionURL(),
										conPath });
			}
			status = new Status(component.getName(), IStatus.ERROR,
					IImportControllerCodes.ServerConnectError.CODE, msg);
		}
		return status;
	}

	/**
	 * Determines if data can be imported from the stream defined by
	 * {@link IIOHandler}
	 * 
	 * @param handler -
	 *            mustn't be <code>null</code>
	 * @return status
	 */
	public IStatus checkConnectable(IIOHandler handler) {
		assert handler != null : "handler must not be null";
		IStatus status;
		try {
			// initTransfer is the real probe; endTransfer in finally runs either way, and its
			// IOException is swallowed so it cannot replace the status.
			handler.initTransfer();
			status = new Status(
					"com.adobe.bauhaus.controller.imprt");
		} catch (IOException ioex) {
			// The message arguments are the handler's base path and the exception text.
			status = new Status(component.getName(),
					IStatus.ERROR,
					IImportControllerCodes.IOError.CODE, component
							.getLocMessage(context.getClientLocale(),
									IImportControllerCodes.IOError.LOC_ID,
									new Object[] {
											handler.getBasePath().toString(),
											ioex.getMessage() }), ioex);
		} finally {
			try {
				handler.endTransfer();
			} catch (IOException e) {
			}
		}
		return status;
	}

	/**
	 * Extracts I/O handler from given status
	 * 
	 * @param status
	 *            status with payload that may contain an I/O handler
	 * @return the I/O handler, or <code>null</code> if not found
	 */
	public IIOHandler extractIOHandler(IStatus status) {
		final List outData = new ArrayList(1);
		// Only payloads of handler type reach the visitor; the first one collected is returned, or
		// null if there is none.
		status.accept(new PayloadTypeStatusVisitor(IIOHandler.class
				, new StatusVisitorAdapter() {

					public void visitStatus(IStatus status) {
						outData.add(status.getPayload());
					}
				}));
		return (IIOHandler) (outData.size() > 0 ? outData.get(0) : null);
	}

	/**
	 * Extracts a project from a status' payload
	 * 
	 * @param status
	 *            the status with project payload
	 * @return the project, or <code>null</code> in case status payload does not
	 *         contain a project
	 */
	public IProject extractProject(IStatus status) {
		final List outData = new ArrayList(1);
		// The payload may be a project itself, or an adaptable that yields a one-element model
		// object array or a single model object.
		status.accept(new PayloadTypeStatusVisitor(IModelObject[].class
				, new StatusVisitorAdapter() {

					public void visitStatus(IStatus status) {
						Object data = status.getPayload();
						if (data instanceof IProject) {
							outData.add(data);
						} else if (data instanceof IAdaptable) {
							IAdaptable adaptor = (IAdaptable) data;
							IModelObject[] prjts = (IModelObject[]) adaptor
									.getAdapter(IModelObject[].class);
							// An array of zero or several objects falls back to the single-object
							// adapter.
							if (prjts != null && prjts.length == 1) {
								outData.add(prjts[0]);
							} else {
								data = adaptor.getAdapter(IModelObject.class);
								if (data != null) {
									outData.add(data);
								}
							}
						}
					}
				}));
		return (IProject) (outData.size() > 0 ? outData.get(0) : null);
	}

	/**
	 * Gets connection options
	 * 
	 * @param context
	 *            the dispatchcontext
	 * @param ioArg
	 *            receives the global connection options at index 0
	 * @return the status of reading the server globals
	 */
	public IStatus getConnectionOptions(IProcessContext context,
			IIOGlobalConnectionOptions[] ioArg) {
		IServerGlobalsCtl srvCtl = getServerGlobalController();
		IStatus status = srvCtl.getServerGlobals(context);
		// A failed globals lookup is returned unchanged and ioArg is left untouched.
		if (status.isOK()) {
			// find IServerGlobals instance
			final List srvCons = new ArrayList();
			IStatusVisitor visitor = new StatusVisitorAdapter() {
				public void visitStatus(IStatus status) {
					if (status.getPayload() instanceof ModelObjectPayload) {
						ModelObjectPayload payload = (ModelObjectPayload) status
								.getPayload();
						// Only the first object of each model object payload is collected.
						srvCons.add(payload.getObjects()[0]);
					}
				}
			};
			status.accept(new PayloadTypeStatusVisitor(ModelObjectPayload.class,
					visitor));

			try {
				// get connection options
				if (srvCons.size() > 0
						&& srvCons.get(0) instanceof IServerGlobals) {
					ioArg[0] = ((IServerGlobals) srvCons.get(0))
							.getGlobalProtocolOptions();
				}
			} catch (BauhausException e) {
				// A failure while reading the protocol options replaces the OK status with a
				// GeneralError that carries the exception message.
				status = new Status(
						component.getName(),
						IStatus.ERROR,
						IImportControllerCodes.GeneralError.CODE,
						component
								.getLocMessage(
										context.getClientLocale(),
										IImportControllerCodes.GeneralError.LOC_ID,
										new Object[] { e.getMessage() }), e);
			}
		}
		return status;
	}

	/**
	 * A ComponentException is wrapped in an unchecked exception, so getConnectionOptions throws
	 * instead of returning an error status.
	 */
	private IServerGlobalsCtl getServerGlobalController() {
		try {
			IComponentMgr mgr = ComponentMgrFactory.getInstance();
			return (IServerGlobalsCtl) mgr
					.getExtension(IServerGlobalsCtl.class);
		} catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
	}

}
