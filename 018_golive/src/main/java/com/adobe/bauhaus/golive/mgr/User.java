/*
 * Exposes user operations as ResultInfo results by delegating to the IUserCtl component, looked up
 * on every call. On an OK status, model objects are converted with a
 * ResultModelObjectPayloadVisitor; a non-OK status is wrapped unchanged. changoSelector checks the
 * requested name against the IUser held in the process context before it reaches the controller.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.golive.IUserCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultModelObjectPayloadVisitor;
import com.adobe.bauhaus.model.accesscontrol.IUser;

public class User
{
	public ResultInfo getAssignedRoles(IProcessContext context, int id)
	{
		return new ResultInfo(0,"not implemented yet");
	}
	/**
	 * The site id goes to both the visitor and the ResultInfo; searchAssignedSites and search use
	 * 0 instead and carry no id.
	 */
	public ResultInfo searchAssignedSiteUser(IProcessContext context, int siteid)
	{
		IStatus status =  getUserCtl().searchAssignedSiteUser(context, siteid);
		if (status.isOK())
			return new ResultInfo(context, siteid,
					GLDefaultBuilder.changeArrayType(
							status, 
							new ResultModelObjectPayloadVisitor(context, siteid)));
		else 
			return new ResultInfo(status);
	}
	public ResultInfo searchAssignedSites(IProcessContext context, int userid)
	{
		IStatus status =  getUserCtl().searchAssignedSites(context, userid);
		if (status.isOK())
			return new ResultInfo(
					GLDefaultBuilder.changeArrayType(
							status, 
							new ResultModelObjectPayloadVisitor(context, 0)));
		else 
			return new ResultInfo(status);
	}
	public ResultInfo changoSelector(IProcessContext context,
                                            String userName,
                                            String password)
	{
		// only the logged-in user may change their own password
		IUser loginUser = ((IUser)context.getAttribute(IUser.class));
		// The comparison uses equals, so it is exact and case-sensitive; on a mismatch an ERROR
		// status with code 1152 is returned and the controller is never called.
		if (!userName.equals(loginUser.getName()))
			return new ResultInfo(new Status(
				"com.adobe.bauhaus.controller.golive", IStatus.ERROR,
								 1152,""));

		IStatus status = getUserCtl().changePassword(context, userName, password);
							  
                // Success returns a ResultInfo built from a fixed string, not from the
                // controller's status.
                if(status.isOK())
                     return new ResultInfo("com.adobe.bauhaus.golive");
		else
		     return new ResultInfo(status);
	 
    	}

	public ResultInfo search(IProcessContext context, String query)
	{
		// The query goes to the controller as is, with none of the wildcard rewriting that
		// Site.search applies.
		IStatus status =  getUserCtl().search(context, query);
		if (status.isOK())
			return new ResultInfo(
					GLDefaultBuilder.changeArrayType(
							status, 
							new ResultModelObjectPayloadVisitor(context, 0)));
		else 
			return new ResultInfo(status);
	}

	private IUserCtl getUserCtl()
	{
		return (IUserCtl) Util.getComponent(IUserCtl.class);
	}


}
