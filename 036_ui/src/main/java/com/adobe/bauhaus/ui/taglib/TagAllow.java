/*
 * JSP conditional tag that decides whether the logged-in user may use a named function, optionally
 * on a project or against another user. evaluateCondition takes the user from a process context
 * built from the session and evaluates the projectId and userId attributes to Integers. It then
 * asks the access-control component through checkPermission. If that check fails and a userId was
 * given, it retries with the suffix "_self" for the user's own id or "_user" for another user.
 * Targets holding an administrator role are refused outright. The controllers are looked up on
 * first use and kept per tag instance, and each helper registers the context before its work and
 * deletes it afterwards.
 */
package com.adobe.bauhaus.ui.taglib;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.utils.component.Utils;

import javax.servlet.jsp.JspException;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;

/**
 * This registers the 'allow' tag.
 */
public class TagAllow extends TagCondition implements Constants
{
	/**
	 * May carry a component id before the last dot, as split in checkPermission.
	 */
	private String function; // name of the method which should be checked
	private String projectId; // the object to be checked
	private String userId; // which user should be checked
	private IAccessControl accessCtl = null;
	private IProjectController projectCtl = null;
	private IUserController userCtl = null;
	/**
	 * Static, so every constructor call re-reads "ui.checkrights" (default true) and the last
	 * value read applies to all instances.
	 */
	private static boolean checkrights = true;
	
	/**
	 * These Class objects are filled on first use through loadClass and reused afterwards.
	 */
	static Class iUserClass;
	static Class integerClass;
	static Class iAccessControlClass;
	static Class iProjectControllerClass;
	static Class iProjectClass;
	static Class iUserControllerClass;

	public TagAllow()
	{
		checkrights = ConfigProperties.getPropertyAsBool("ui.checkrights", true);
	}

	protected boolean evaluateCondition() throws JspException
	{
		IUser user = null;
		IUser modUser = null;
		IProject project = null;
		Integer userID = null;
		
		// With rights checking disabled every function is allowed and no context is created.
		if(!checkrights)
		{
			return true;
		}
		// Create Context
		IProcessContext processContext = Helper.createContext(pageContext.getSession());
		// Get user
		user =
			processContext != null
				? (IUser) processContext.getAttribute( (iUserClass == null) ? ( iUserClass = loadClass( "com.adobe.bauhaus.model.accesscontrol.IUser" )) :  iUserClass)
					: null;
		// An id that evaluates to zero counts as no project, so project stays null for the
		// permission check.
		if (projectId != null && projectId.length() > 0)
		{
			Integer projectID = (Integer)ExpressionEvaluatorManager.evaluate("projectId", projectId, (integerClass == null) ? ( integerClass = loadClass( "java.lang.Integer" )) :  integerClass, pageContext);
			if( projectID.intValue() != 0)
			{
				// get project
				project = getProjectById(processContext, projectID);
			}
		}
		if(userId != null && userId.length() > 0)
		{
			userID = (Integer)ExpressionEvaluatorManager.evaluate("userId", userId, (integerClass == null) ? ( integerClass = loadClass( "java.lang.Integer" )) :  integerClass, pageContext);
		}
		// Without a context or a logged-in user the tag denies, even if a project or user id was
		// given.
		if (user == null || processContext == null)
		{
			return false;
		}
		// Check permission for the project itself
		if(checkPermission(processContext, function, user, project))
		{
			return true;
		}
		// Check permission for a user
		if(userID == null)
		{
			return false;
		}
		// For example, function "editUser" with the user's own id is checked as "editUser_self".
		if (userID.equals( user.getId()))
		{ // logged-in user wants to manipulate himself
			return checkPermission( processContext, function + "_self", user, project );			
		}
		// User wants to manipulate another user -> check if allowed
		modUser = getUserById(processContext, userID);
		// An unknown target user, or one without a system role, still needs the "_user" variant of
		// the function.
		if(modUser == null || modUser.getSystemRole() == null )
		{
			return checkPermission( processContext, function + "_user", user, project ); // user to be modified has no system role
		}
		// A target with either administrator role is refused without asking access control.
		if(modUser.getSystemRole() != null && (modUser.getSystemRole().getName().equals("System Administrator") || modUser.getSystemRole().getName().equals("Project Administrator")) )
		{
			return false; // user wants to manipulate a user with higher permissions and is not allowed to do this
		}
		return checkPermission( processContext, function + "_user", user, project ); 

	}
	
	/**
	 * Example: "com.acme.sub.edit" is checked as function "edit" in component "com.acme.sub"; a
	 * name without a dot is checked in the UI component as given.
	 */
	private boolean checkPermission(IProcessContext context, String function, IUser user, IProject project)
	{
		String componentID = "com.adobe.bauhaus.ui"; // use this component for method check -> not for any other component!
		try
		{
			EventTransaction.register(context);
			// check if we got a subfunction?
			int dot = function.lastIndexOf( "." );
			// Requiring dot > 0 keeps a name with a leading dot whole.
			if( dot > 0 )
			{
				componentID = function.substring( 0, dot );
				function = function.substring( dot + 1 );				
			}
			// Denial is reported only as AccessControlException, which maps to false below; other
			// exceptions reach the caller.
			getAccessCtl().checkPermission(user, project, componentID, function, false);
			// permission granted 
			return true;
		}
		catch (AccessControlException e)
		{
			// permission denied
			return false;
		}
		finally
		{
			// Runs on both outcomes, so the context is deleted after every check.
			Helper.deleteContext(context);
		}
	}

	/**
	 * Returns the access control component, created on first use.
	 */
	private IAccessControl getAccessCtl()
	{
		// Looked up once per tag instance and reused for later checks.
		if (accessCtl == null)
		{
			accessCtl = (IAccessControl) Utils.getComponent((iAccessControlClass == null) ? ( iAccessControlClass = loadClass( "com.adobe.bauhaus.accesscontrol.IAccessControl" )) :  iAccessControlClass);
		}
		return accessCtl;
	}
	
	/**
	 * Returns the project object from the given id.
	 */
	private IProject getProjectById(IProcessContext context, Integer projectId)
	{
		try
		{
			EventTransaction.register(context);
			if (projectCtl == null)
			{
				projectCtl = (IProjectController)Utils.getComponent((iProjectControllerClass == null) ? ( iProjectControllerClass = loadClass( "com.adobe.bauhaus.controller.project.IProjectController" )) :  iProjectControllerClass );
			}
			IStatus status = projectCtl.findProjectByID(context, projectId);
			return (IProject) StatusVisitors.createFirstResultFromStatus(status, ( iProjectClass == null) ? ( iProjectClass = loadClass( "com.adobe.bauhaus.model.asset.IProject" )) :  iProjectClass);
		}
		finally
		{
			Helper.deleteContext(context);
		}
	}

	/**
	 * Returns the user object from the given id.
	 */
	private IUser getUserById(IProcessContext context, Integer userId)
	{
		try
		{
			EventTransaction.register(context);
			if (userCtl == null)
			{
				userCtl = (IUserController)Utils.getComponent((iUserControllerClass == null) ? ( iUserControllerClass = loadClass( "com.adobe.bauhaus.controller.accesscontrol.IUserController" )) :  iUserControllerClass);
			}
			return userCtl.getUserByID(context, userId);
		}
		finally
		{
			Helper.deleteContext(context);
		}
	}

	public String getFunction()
	{
		return function;
	}

	public String getProjectId()
	{
		return projectId;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setFunction(String function)
	{
		this.function = function;
	}

	public void setProjectId(String projectId)
	{
		this.projectId = projectId;
	}


	public void setUserId(String userId)
	{
		this.userId = userId;
	}
    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, so a missing class surfaces as an
     * Error rather than a checked exception.
     */
    static Class loadClass(String pClass) 
    {
        try 
        {
            return Class.forName(pClass);
        } 
        catch (ClassNotFoundException ex) 
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }	
}
