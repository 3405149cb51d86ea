/*
 * Base for this module's controller calls: it binds them to the AWWSControllerComponent singleton,
 * keeps the function right name it returns from getFunctionRightName, and localizes the function
 * name once at construction. Subclasses supply executeItem, and request items print with their own
 * toString only when they are AWWS users, otherwise as UNDEF.
 */
package com.adobe.bauhaus.controller.awwsimport.internal;

import com.adobe.bauhaus.controller.awwsimport.IAWWSUser;
import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.core.IProcessContext;

public abstract class AWWSControllerCall extends AbstractControllerCall {

	private final String functionRightName;
	private final String functionNameLoc;

	public AWWSControllerCall(
		IProcessContext context,
		Object[] request,
		String functionRightName,
		String functionNameLocId,
		boolean isReadOnly) {

		super(AWWSControllerComponent.getInstance(), context, request, isReadOnly);

		assert functionRightName != null : "functionRightName != null"; 
		assert functionNameLocId != null : "callNameLocId != null";

		this.functionRightName = functionRightName;
		// Localized once here through the base class, so getFunctionName returns the same text for
		// the whole life of the call.
		this.functionNameLoc = localize(functionNameLocId);
	}

	public AWWSControllerCall(
		IProcessContext context,
		Object request,
		String functionRightName,
		String functionNameLocId,
		boolean isReadOnly) {
		// Wraps the single request in a one-element array.
		this(context, new Object[] { request }, functionRightName, functionNameLocId, isReadOnly);
	}

	protected String requestItemToString(Object item) {

		if (item instanceof IAWWSUser) {
			return ((IAWWSUser) item).toString();
		}

		return "UNDEF";
	}

	protected String getFunctionName() {
		return functionNameLoc;
	}

	/**
	 * getFunctionRightName
	 * @see com.adobe.bauhaus.controller.core.AbstractControllerCall#getFunctionRightName()
	 */
	protected String getFunctionRightName() {
		return functionRightName;
	}

    static Class awwsControllerCallClass;
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
