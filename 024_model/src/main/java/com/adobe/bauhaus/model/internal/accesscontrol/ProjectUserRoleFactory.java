/*
 * Gives static access to a pluggable creator of project-user-role links. The creator is either
 * injected through setFactory or, on first use, obtained from the component manager as the
 * registered extension for IFactory, and it is then kept for later calls.
 */
package com.adobe.bauhaus.model.internal.accesscontrol;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;

public class ProjectUserRoleFactory {
	private static IFactory instance;
	static Class ifactoryClass;
			
	private ProjectUserRoleFactory() {
	}
	
	/**
	 * Replaces any creator already held, including one looked up earlier.
	 */
	public static final void setFactory(IFactory factory) {
		instance = factory;
	}	
	
	public static final ProjectUserRole create(IProcessContext context, IProject project,
			IUser user, IRole role) throws ModelException {
		return getInstance().create(context, project, user, role);
	}
	
	public interface IFactory {
		public ProjectUserRole create(IProcessContext context, IProject project,
				IUser user, IRole role) throws ModelException;
	}
	
	/**
	 * Synchronized so that concurrent first calls resolve the extension only once; a
	 * ComponentException is rethrown as an unchecked exception.
	 */
	private static final synchronized IFactory getInstance() {
		if (instance == null) {
			try {
				instance = (IFactory)ComponentMgrFactory
						.getInstance()
						.getExtension(
								ifactoryClass == null ? (ifactoryClass = loadClass("com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRoleFactory$IFactory")) : ifactoryClass);
			} catch (ComponentException e) {
				throw new BauhausRuntimeException(e);
			}
		}
		
		return instance;
	}
	
	/**
	 * A missing class is turned into NoClassDefFoundError, an unchecked error, so callers need no
	 * handler.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Convert to error
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
