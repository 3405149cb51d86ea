/*
 * Serves as the abstract base for import controller calls, passing the `ImportComponent` singleton
 * to `AbstractControllerCall` as the owning component. It resolves the localized function name
 * once at construction and returns it from `getFunctionName`. It renders request items as text for
 * the base class and looks up other controllers through the component manager. `functionRightName`
 * is only asserted non-null here and is not stored.
 */
package com.adobe.bauhaus.controller.imprt.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.IProject;

public abstract class ImportControllerCall extends AbstractControllerCall {

	private static final String UNDEF_ITEM = "UNDEFINED ITEM";
	
	private String functionNameLoc;
	
	static Class importControllerCallClass;
	static Class projectControllerClass;
	
	public ImportControllerCall(IProcessContext context, Object[] request,
			String functionRightName, String functionNameLocId, boolean isReadOnly) {
		
		// `ImportComponent.getInstance()` must already return the constructed component, or the
		// base class receives null.
		super(ImportComponent.getInstance(),context, request, isReadOnly);
		
		assert request != null : "request != null";
		assert functionRightName != null  : "functionRightName != null";
		assert functionNameLocId != null  : "callNameLocId != null";
		
		// Resolved with the client's locale from the context, so the name stays fixed for the
		// call's lifetime.
		functionNameLoc = ImportComponent.getInstance().getLocMessage(context.getClientLocale(), functionNameLocId);
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.controller.core.AbstractControllerCall#requestItemToString(java.lang.Object)
	 */
	protected String requestItemToString(Object item) {
		
		// Any item that is not an `IProject`, null included (`instanceof` is false for null), is
		// rendered as `UNDEF_ITEM`.
		if (item instanceof IProject) {
			return ((IProject)item).toString();
		} else {
			return UNDEF_ITEM;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.controller.core.AbstractControllerCall#getFunctionName()
	 */
	protected String getFunctionName() {
		return functionNameLoc;
	}
	
	public ImportComponent getImportComponent() {
		return ImportComponent.getInstance();
	}
	
	public IProjectController getProjectController() {
		// The `IProjectController` `Class` is looked up by name once and cached in a static field.
		return (IProjectController) getController(projectControllerClass == null ? projectControllerClass = classForName("com.adobe.bauhaus.controller.project.IProjectController") : projectControllerClass);
	}
	
	/**
	 * A `ComponentException` from the manager is wrapped in the unchecked
	 * `BauhausRuntimeException`.
	 */
	public Object getController(Class controllerInterface)
	throws BauhausRuntimeException {
		try {
			IComponentMgr mgr  = ComponentMgrFactory.getInstance();
		    
		    return mgr.getExtension(controllerInterface);
		} catch (ComponentException ex) {
			throw new BauhausRuntimeException(ex);
		}
	}
	
	/**
	 * Converts `ClassNotFoundException` into the `Error` `NoClassDefFoundError`.
	 */
	static Class classForName(String className) {
		
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
