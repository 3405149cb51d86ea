/*
 * Registers itself as the static singleton when constructed, and logs during init. After startup,
 * and only when persistence reports a fresh schema, it creates the "createBackup" and "findBackup"
 * functions under this component's ID. It adds both functions to every existing role inside one
 * unit of work and commits them together. Failures are turned into ComponentException.
 */
package com.adobe.bauhaus.migration.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;

public class BackupControllerComponent extends AbstractComponent {
	static final public String ID = "com.adobe.bauhaus.migration";

	private static BackupControllerComponent instance;

	public BackupControllerComponent() {
		// Each construction overwrites the shared instance, so getInstance returns the most
		// recently built component, or null before any exists.
		instance = this;
	}

	public void init(IComponentDesc desc) throws ComponentException {
		super.init(desc);
		getLog().info(this, "Init BackupComponent Controller");
	}

	public void postStartup() throws ComponentException {
		super.postStartup();
		// The functions are set up only for a fresh schema, so a restart against an existing
		// schema does not add them again.
		if (PersistenceComponent.getInstance().getProject().isFreshSchema())
			createFunctions();
	}

	public static final BackupControllerComponent getInstance() {
		return instance;
	}

	private void createFunctions() throws ComponentException {
		ISession session = null;
		IUnitOfWork uow = null;
		try {
			session = PersistenceComponent.getSessionManager().getSession();
			uow = session.acquireUnitOfWork();
			IFunction createProjectBackupFunction = FunctionFactory.create(null, ID, "createBackup");
			IFunction findProjectBackupFunction = FunctionFactory.create(null, ID, "findBackup");

			// With no roles, the functions are still created but are attached to none.
			IRole[] roles = RoleFactory.findAll();
			for (int i = 0; i < roles.length; i++) {
				IRole role = roles[i];
				role.addFunction(createProjectBackupFunction);
				role.addFunction(findProjectBackupFunction);
			}
			uow.commitAndRelease();
			// Nulling after commitAndRelease keeps the catch blocks from releasing the unit of
			// work a second time.
			uow = null;
		} catch (ModelException e) {
			// A failure before commit releases the uncommitted unit of work and rethrows the error
			// wrapped with its message and cause.
			if (null != uow)
				uow.release();
			uow = null;
			throw new ComponentException(e.getMessage(), e);
		} catch (PersistenceException e) {
			if (null != uow)
				uow.release();
			uow = null;
			throw new ComponentException(e.getMessage(), e);
		} finally {
			// Runs on success and on failure, so the session is released on every path.
			if (null != session)
				session.release();
			session = null;
		}
	}
}
