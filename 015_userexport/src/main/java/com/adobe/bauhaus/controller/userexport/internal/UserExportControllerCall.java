/*
 * Base for the user export operations: it ties each call to the user export component and keeps
 * the function-right name that checkPermission checks for the current user. It also keeps a
 * localized function name and turns a request item into short text. Subclasses implement
 * executeItem and start it with checkPermission.
 */
package com.adobe.bauhaus.controller.userexport.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.controller.userexport.IUserExportExecution;
import com.adobe.bauhaus.controller.userexport.UserExportComponent;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.accesscontrol.IUser;

/**
 * UserExportControllerCall.java
 * 
 * @ingroup controller.userexport.internal
 ****************************************************************************
 */
public abstract class UserExportControllerCall extends AbstractControllerCall
{
    private String functionRightName;
    private final static String UNDEFINED_ITEM = "undefined item";

    private String functionNameLoc;

    public UserExportControllerCall(
        IProcessContext theContext,
        Object[] theRequests,
        String functionRight,
        String functionName)
    {
        super(UserExportComponent.getInstance(), theContext, theRequests);
        functionRightName = functionRight;
        functionNameLoc = functionName;
        // The display name is looked up in the client's locale from the message key given, e.g.
        // "fktname_exportUsers".
        functionNameLoc = UserExportComponent.getInstance().getLocMessage(theContext.getClientLocale(), functionName);
    }

    protected void checkPermission() throws AccessControlException
    {
        // The current user is read from the context under the IUser class key; the Class object is
        // resolved once and cached in userClass.
        IUser user =
            (IUser) getProcessContext().getAttribute(
                userClass == null ? (userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser")) : userClass);

        super.checkPermission(user, null, functionRightName, false);
    }

    /**
     * @param item
     * @return
     * @see com.adobe.bauhaus.controller.core.AbstractControllerCall#requestItemToString(java.lang.Object)
     */
    protected String requestItemToString(Object item)
    {
        if (item != null)
        {
            // For arrays only the first element is named; a String[] of ["alice", "bob"] is shown
            // as "alice".
            if (item instanceof String[])
            {
                return ((String[]) item)[0];
            }
            else if (item instanceof String)
            {
                return (String) item;
            }
            else if (item instanceof IUserExportExecution[])
            {
                return ((IUserExportExecution[]) item)[0].getName();
            }
            else if (item instanceof IUserExportExecution)
            {
                return ((IUserExportExecution) item).getName();
            }
            else if (item instanceof IUser[])
            {
                return ((IUser[]) item)[0].getDisplayname();
            }
            else
            {
                // Any other type, such as a process context, is shown as the fixed text "undefined
                // item".
                return UNDEFINED_ITEM;
            }
        }

        // item == null here
        return null;
    }

    protected String getFunctionName()
    {
        return functionNameLoc;
    }

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
			
		}
		catch (ClassNotFoundException notFound)
		{
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}


    
    static Class userClass;
}
