/*
 * Runs the import subsystem's startup work: after startup it registers import function rights on a
 * fresh persistence schema, then imports each project folder under a configured directory. On a
 * fresh schema, `createFunctions` builds one function per import right id and adds every one of
 * them to every role found, all in a single unit of work. `startupImportProjects` then looks up
 * the import controller and the "system" user and puts that user into a new client context. For
 * each subdirectory whose name is not yet a project, it calls `createProjectAndImport` with a file
 * URI connection. Interface `Class` objects are resolved by name on first use and cached in static
 * fields.
 */
package com.adobe.bauhaus.controller.imprt.internal;

import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.imprt.IImportController;
import com.adobe.bauhaus.controller.imprt.IImportControllerCodes;
import com.adobe.bauhaus.controller.project.IProjectControllerCodes;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.ClientContext;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.io.internal.ServerConnection;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.processqueue.IQueueMgr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The Import component. On startup it registers the import function rights (on a fresh schema)
 * and imports every project folder found below the configured startup import path.
 */
public class ImportComponent extends AbstractComponent {

	// component id
	public static final String ID = "com.adobe.bauhaus.controller.imprt";

	/**
	 * Set only by `init`, when the "/debug" option equals exactly "true"; nothing shown resets it
	 * to false.
	 */
	private static boolean isDebugMode;
		
	static Class iQueueMgrClass;
	static Class accessControlClass;
	static Class importControllerClass;
	static Class userClass;
	static Class importComponentClass;

	// singleton instance
	private static ImportComponent instance;

	/**
	 * Each construction overwrites the static instance, so `getInstance` returns the most recently
	 * constructed component, or null before any exists.
	 */
	public ImportComponent() {
		
		super();

		instance = this;
	}

	/**
	 * Returns the singleton instance.
	 * 
	 * @return instance
	 */
	public final static ImportComponent getInstance() {
		
		return instance;
	}

	/**
	 * Initializes this import component
	 * 
	 * @param desc description
	 * @throws ComponentException if this component could not be initialized
	 */
	public void init(IComponentDesc desc) throws ComponentException {

		super.init(desc);
		String dbgOpt = super.getDebugOption("/debug");
		if (dbgOpt != null && dbgOpt.equals("true")) {
			isDebugMode = true;
			getLog().debug(this, "ImportComponent runs in Debug Mode");
		}
	}

	/**
	 * Returns whether debugging mode is switched on or off.
	 * 
	 * @return <code>true</code> if debugging mode is switched on
	 */
	public static boolean isDebugMode() {

		return isDebugMode;
	}

	/**
	 * Returns null instead of throwing when the component manager raises `ComponentException`, so
	 * callers must check the result.
	 */
	public static IQueueMgr getQueueManager() {
		
		try {
			IComponentMgr componentMgr = ComponentMgrFactory.getInstance();
			return (IQueueMgr)componentMgr.getExtension(iQueueMgrClass == null ? iQueueMgrClass = classForName("com.adobe.bauhaus.processqueue.IQueueMgr") : iQueueMgrClass);
		} catch (ComponentException ex) {
			return null;
		}
	}

	/**
	 * Unlike `getQueueManager`, a lookup failure surfaces here as the unchecked
	 * `BauhausRuntimeException`.
	 */
	public IAccessControl getAccessControl() {
		
		try {
			return (IAccessControl)ComponentMgrFactory.getInstance().getExtension(accessControlClass == null ? accessControlClass = classForName("com.adobe.bauhaus.accesscontrol.IAccessControl") : accessControlClass);
		} catch (ComponentException ex) {
			throw new BauhausRuntimeException(ex);
		}
	}

	public void postStartup() throws ComponentException {

		super.postStartup();

		// Function rights are created before the startup import; if `createFunctions` throws, the
		// exception propagates and no projects are imported.
		if (PersistenceComponent.getInstance().getProject().isFreshSchema()) {
			createFunctions();
		}
		startupImportProjects();
	}
	
	private void startupImportProjects() {

		IImportController ctl = null;
		IUser owner = null;
		
		// Any exception during the controller or user lookup is logged and aborts the whole
		// startup import.
		try {
			ctl = (IImportController)ComponentMgrFactory.getInstance().getExtension(importControllerClass == null ? importControllerClass = classForName("com.adobe.bauhaus.controller.imprt.IImportController") : importControllerClass);
			if (ctl == null) {
				// no import impl. available - nothing to be done
				return;
			}
			owner = UserFactory.findByName(null, "system");
		} catch (Exception ex) {
			getLog().error(this,"error autoimport projects" + ex.getMessage());
			return;
		}

		IProcessContext context = null;
		context = new ClientContext();
		// The owner is stored under the fully qualified `IUser` interface name as the attribute
		// key.
		context.addAttribute((userClass == null ? userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser") : userClass).getName(), owner);
		
		String pathToProjects = ConfigProperties.getPropertyAsString("projectsStartupImportPath");
		// A null or empty property only logs a warning; it is not treated as an error.
		if (pathToProjects == null || pathToProjects.length() <= 0) {
			// Keine Importquelle definiert
			getLog().warning(this,"Property projectsStartupImportPath not set: no projects importet on startup ");
			return;
		}
		File folder = new File(pathToProjects);
		// A missing path or a plain file is rejected; only an existing directory is scanned.
		if (!folder.exists() || folder.isFile()) {
			getLog().error(this,"Path to project-startup-autoimport invalid " + pathToProjects);
			return;
		}
		
		// listFiles can return null when the directory cannot be read; the import is then
		// aborted with an error.
		File[] projects = folder.listFiles();
		if (projects == null) {
			getLog().error(this,"Path to project-startup-autoimport not readable " + pathToProjects);
			return;
		}
		for (int i = 0; i < projects.length; i++) {
			File projFolder = projects[i];
			String projName = projFolder.getName();
			// Only directories are imported, and each folder's name becomes the project name.
			if (!projFolder.isDirectory()) {
				// not a project folder
				continue;
			}
			
			String importUri = null;
			try {
				// Registered per folder and deregistered in the finally block, so each project
				// gets its own event transaction whatever the outcome.
				EventTransaction.register(context);
				importUri = "file:///" + (projFolder.getCanonicalPath());
				
				
				// Folders whose name already matches a project are skipped without any log entry.
				if (!ProjectFactory.exists(context, projName)) {
					ServerConnection srvCon = new ServerConnection(importUri, null);
					
					long startTime = System.currentTimeMillis();
					IStatus status = ctl.createProjectAndImport(context, 0, projName, srvCon, null);
					long importDuration = System.currentTimeMillis() - startTime;
					// An "exists" code from the create step counts as success, so it is logged as
					// imported together with its duration.
					if (status.isOK() || status.getCode() == IProjectControllerCodes.Create.EXISTS_ERR_CODE) {
						getLog().info(this,"Imported project: " + projName + " ("+Long.toString(importDuration)+" ms)");
					} else {
						getLog().error(this,status.getMessage());
					}
				}
			} catch (IOException e) {
				getLog().error(this,"error autoimport projects" + e.getMessage());
				continue;
			} catch (com.adobe.bauhaus.model.ModelException e) {
				continue;
			} finally {
				EventTransaction.deregister(context);
			}
		}
	}
	
	/**
	 * Creates all functions and adds them to every role
	 * 
	 * @throws ComponentException
	 */
	private void createFunctions() throws ComponentException {

		// Checked only when assertions are enabled; `postStartup` already guards the call with the
		// same condition.
		assert PersistenceComponent.getInstance().getProject().isFreshSchema() : "!isFreshSchema()";

		ISession session = null;
		IUnitOfWork unitOfWork = null;

		try {
			session = PersistenceComponent.getSessionManager().getSession();
			unitOfWork = session.acquireUnitOfWork();

			String[] rightIds = IImportControllerCodes.FunctionRight.ALL;
			ArrayList functions = new ArrayList();
			for (int j = 0; j < rightIds.length; ++j) {
				// Each right id in `ALL` becomes one function created under this component's `ID`.
				functions.add(FunctionFactory.create(null, ImportComponent.ID, rightIds[j]));
			}

			IRole[] roles = RoleFactory.findAll();
			for (int i = 0; i < roles.length; ++i) {
				IRole curRole = (IRole)roles[i];
				for (int j = 0; j < functions.size(); ++j) {
					curRole.addFunction((IFunction)functions.get(j));
				}
			}

			// The commit happens only after every role has been updated. On a `ModelException` or
			// `PersistenceException`, the unit of work is released uncommitted and the error is
			// rethrown as `ComponentException`; the session is released in every case.
			unitOfWork.commitAndRelease();
			
		} catch (ModelException ex) {
			if (unitOfWork != null) {
				unitOfWork.release();
				unitOfWork = null;
			}
			throw new ComponentException(ex.getMessage(), ex);
		} catch (PersistenceException ex) {
			if (unitOfWork != null) {
				unitOfWork.release();
				unitOfWork = null;
			}
			throw new ComponentException(ex.getMessage(), ex);
		} finally {
			if (session != null) {
				session.release();
				session = null;
			}
		}
	}
	
	/**
	 * Turns `ClassNotFoundException` into `NoClassDefFoundError`; because that is an `Error`, it
	 * passes through the `catch (Exception)` blocks that call this.
	 */
	static Class classForName(String className) {
		
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
