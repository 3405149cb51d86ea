/*
 * Supplies the asset controller's component: a static handle to the live instance, factories that
 * build error-severity Status objects, and the rights setup run after startup. Each status factory
 * looks up a localized message through the inherited getLocMessage, wraps it with this module's ID
 * and a code, and may attach a cause and the affected asset as payload. On a fresh schema,
 * postStartup calls createFunctions, which stores one function per right id and grants all of them
 * to every existing role within one unit of work. Access control is fetched from the component
 * manager as an extension looked up by interface class.
 */
package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Component of the asset controller; creates error status objects and
 * registers the asset function rights
 */
public class ControllerAssetModule extends AbstractComponent {

	public static final String ID = "com.adobe.bauhaus.controller.asset";

	/**
	 * Holds the most recently constructed instance; each constructor call overwrites it.
	 */
	private static ControllerAssetModule instance;

	public ControllerAssetModule() {
		instance = this;
	}

	/**
	 * Returns null until the constructor has run, so every static factory below throws
	 * NullPointerException if called before the component is created.
	 */
	public static final ControllerAssetModule getComponent() {
		return instance;
	}

	public static final IStatus createErrorStatus(Locale locale, int code,
			String messageId, Object[] args) {
		String msg = getComponent().getLocMessage(locale, messageId, args);
		// Severity IStatus.ERROR is passed for every status this module builds; keep all four
		// factories in step if it changes.
		return new Status(ControllerAssetModule.ID, IStatus.ERROR, code, msg);
	}

	public static final IStatus createErrorStatus(Locale locale, int code,
			String messageId, Object[] args, Throwable t) {
		String msg = getComponent().getLocMessage(locale, messageId, args);
		return new Status(ControllerAssetModule.ID, IStatus.ERROR, code, msg, t);
	}

	/**
	 * Setting the asset as payload lets a caller tell which asset of a multi-asset request failed.
	 */
	public static final IStatus createAssetErrorStatus(Locale locale, int code,
			String messageId, IAsset asset, Object[] args) {
		String msg = getComponent().getLocMessage(locale, messageId, args);
		Status result = new Status(ControllerAssetModule.ID, IStatus.ERROR,
				code, msg);
		result.setPayload(asset);
		return result;
	}

	public static final IStatus createAssetErrorStatus(Locale locale, int code,
			String messageId, IAsset asset, Object[] args, Throwable t) {
		String msg = getComponent().getLocMessage(locale, messageId, args);
		Status result = new Status(ControllerAssetModule.ID, IStatus.ERROR,
				code, msg, t);
		result.setPayload(asset);
		return result;
	}

	public IAccessControl getAccessControl() {
		try {
			// The interface class is loaded once on first use and cached in iAccessControlClass
			// for later calls.
			return (IAccessControl) ComponentMgrFactory.getInstance()
					.getExtension(
							(iAccessControlClass == null) ? (iAccessControlClass = loadClass("com.adobe.bauhaus.accesscontrol.IAccessControl"))
									: iAccessControlClass);
		} catch (ComponentException e) {
			// The checked ComponentException is wrapped as unchecked so callers need not declare
			// it.
			throw new BauhausRuntimeException(e);
		}
	}

	public void startup() throws ComponentException {
		super.startup();
	}

	private void createFunctions() throws ComponentException {
		// Checked only when assertions are enabled; postStartup already calls this method only on
		// a fresh schema.
		assert PersistenceComponent.getInstance().getProject()
				.isFreshSchema() : "!isFreshSchema()";
		ISession session = null;
		IUnitOfWork unitOfWork = null;
		try {
			session = PersistenceComponent.getSessionManager().getSession();
			unitOfWork = session.acquireUnitOfWork();
			// ALL currently holds 20 right ids, giving one new function each.
			String[] rightIds = IAssetCtlCodes.FunctionRight.ALL;
			ArrayList functions = new ArrayList();
			// create IFunction instances in DB
			for (int j = 0; j < rightIds.length; j++)
				functions.add(FunctionFactory
						.create(null, ID, rightIds[j]));
			// Every role receives every new function; for example, 3 roles and 20 functions mean
			// 60 addFunction calls.
			IRole[] roles = RoleFactory.findAll();
			for (int i = 0; i < roles.length; i++) {
				IRole curRole = roles[i];
				for (int j = 0; j < functions.size(); j++)
					curRole.addFunction((IFunction) functions.get(j));

			}
			// Commits only after all functions are created and granted; an exception before this
			// point releases the unit of work without committing.
			unitOfWork.commitAndRelease();
		} catch (ModelException e) {
			// The unit of work is released before rethrowing, and the session is released in
			// finally, so neither stays held on failure.
			if (unitOfWork != null) {
				unitOfWork.release();
				unitOfWork = null;
			}

			throw new ComponentException(e.getMessage(), e);
		} catch (PersistenceException e) {
			if (unitOfWork != null) {
				unitOfWork.release();
				unitOfWork = null;
			}

			throw new ComponentException(e.getMessage(), e);
		} finally {
			// Runs on success and failure alike, after any unit-of-work release above.
			if (session != null) {
				session.release();
				session = null;
			}

		}

	}

	/**
	 * Runs after startup, once persistence can answer isFreshSchema; an existing schema gets no
	 * new rights from this path.
	 */
	public void postStartup() throws ComponentException {
		// create the function rights if freshSchema==true
		if (PersistenceComponent.getInstance().getProject()
				.isFreshSchema())
			createFunctions();

	}

	/**
	 * Cache filled lazily by getAccessControl.
	 */
	static Class iAccessControlClass;
	static Class controllerAssetModuleClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, an Error that callers need not catch.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
