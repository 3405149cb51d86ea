package com.adobe.bauhaus.controller.accesscontrol.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.accesscontrol.AccessControllerComponent;
import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.accesscontrol.IUser;

/**
 * Class representing a call to the {@link UserController}
 */
public abstract class UserControllerCall
    extends AbstractControllerCall
{
    /** The name of the function right that we want to check */
    private String functionRightName;
    
    /** 
     * The name of the function as it should appear in error messages
     *  (localized)
     */
    private String functionNameLoc;

	/**
	 * Subclasses implement executeItem once per request item. The display name of the function is
	 * localized once here, using the client locale of the given context.
	 */
	public UserControllerCall(IProcessContext theContext,
                              Object[] theRequests, 
                              String functionRight, 
                              String functionName)
    {
        super(AccessControllerComponent.getInstance(), theContext, theRequests);
        functionRightName = functionRight;
        functionNameLoc = AccessControllerComponent.getInstance().
                                getLocMessage(theContext.getClientLocale(),
                                              functionName);
    }

	/**
	 * Checks if the context user has the needed permissions to perform
	 * the operation requested by the request object. The access rights are
     * checked with the base class implementation.
	 */
    protected void checkPermission()
        throws AccessControlException
    {
        IUser current = (IUser)getProcessContext().getAttribute(IUser.class);
        
        // The function right is checked for the context user with no project (null).
        super.checkPermission(current, null, functionRightName, false);
    }
	
	protected String requestItemToString(Object item)
	{
	    String str = null;
        
        // A null item stays null. A String[] is shown by its first element, and an IUser by its
        // display name.
        if (item != null)
        {
            if (item instanceof String[])
            {
                str = ((String[])item)[0];
            }
            else if (item instanceof String)
            {
    	        str = (String)item;
            }
            else if (item instanceof IUser)
            {
                str = ((IUser)item).getDisplayname();
            }
            else
            {
                assert false;
            }
        }
		
		return str; 
	}

    protected String getFunctionName()
    {
        return functionNameLoc;
    }    
}
