package com.adobe.bauhaus.controller.server.internal;

import java.util.Locale;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.controller.server.ServerGlobalsComponent;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * Server Globals parent class for generic controller calls.
 */
public abstract class ServerGlobalsCtlCall extends AbstractControllerCall {
	/** Undefined item if an item in the request array is not a String. */
	private final static String UNDEF_ITEM = "UNDEFINED ITEM";
	/** Name of server global function right */
	private String functionRightName = null;
	/** User-friendly name of the controller call. */
	private String functionNameLoc = null;
	
	/**
	 * Construct ServerGlobalsCtlCall.
	 * @param context process context.
	 * @param request list of request items (Strings).
	 * @param functionRightName user right defined for this function.
	 * @param functionNameLocId identifier of this controller call in localization files.
	 * @param readonly True if this is a readonly call, false otherwise.
	 */
	public ServerGlobalsCtlCall(final IProcessContext context, final Object[] request, final String functionRightName,
			final String functionNameLocId, final boolean readonly)
	{
		super(ServerGlobalsComponent.getInstance(), context, request, readonly);

		// These asserts only run when assertions are enabled; otherwise a null request or right
		// name is stored as is.
		assert request != null : "request != null";
		assert functionRightName != null : "functionRightName != null";
		assert functionNameLocId != null : "callNameLocId != null";
		this.functionRightName = functionRightName;
		ServerGlobalsComponent comp = ServerGlobalsComponent.getInstance();
		Locale loc = context.getClientLocale();
		// The name is resolved once here in the client's locale, so getFunctionName returns the
		// same text for the whole call.
		functionNameLoc = comp.getLocMessage(loc, functionNameLocId);
	}

	/** 
	 * Returns the localized name of this controller call.
	 */
	protected String getFunctionName() {
		return functionNameLoc;
	}

	/** 
	 * Returns the item itself if it is a String, otherwise a placeholder text.
	 */
	protected String requestItemToString(final Object item) {
		if (item instanceof String) {
			return (String)item;
		}
		// Non-String items, including null, map to a fixed placeholder instead of failing.
		return UNDEF_ITEM;
	}

	/** 
	 * Executes this call for a single request item.
	 */
	public abstract IStatus executeItem(final IUnitOfWork uow, final Object item)
	throws BauhausException;
	
	/**
	 * Checks that the client has permission to execute this call.
	 * 
	 * @throws AccessControlException thrown in case the caller does not have permission to
	 * execute the controller call for the specified type.
	 */
  protected void checkPermission() throws AccessControlException
  {
    IProcessContext pctx = getProcessContext();
    // The IUser class is resolved by name once and cached in a static field, so later calls reuse
    // it; the process context is keyed by that class to find the current user.
    IUser currentUser = (IUser)pctx.getAttribute(iUserClass == null ? (iUserClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser")) : iUserClass);
    // The null target means the right is checked without a specific object; the permission check
    // is delegated to the superclass with this call's function right.
    super.checkPermission(currentUser, null, this.functionRightName, false);
  }
  
  /* cached class lookups */
  static Class iUserClass;
  
  static Class serverGlobalsCtlCallClass;
  
  /**
   * A missing class is turned into NoClassDefFoundError, an unchecked error, so callers such as
   * checkPermission need not declare ClassNotFoundException.
   */
  static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    } 
  }
  
}
