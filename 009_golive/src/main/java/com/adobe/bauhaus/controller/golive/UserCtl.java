package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.golive.ctlcall.GLCtlCall;
import com.adobe.bauhaus.controller.golive.util.SimpleEncryption;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.controller.golive.visitors.Visitors;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller for access to the users assigned with site
 */
public class UserCtl implements IUserCtl
{
    
    /**
     * Search all site for the assigned user
     * @param context the process context
     * @param userId the id of the assigned user
     * @return status object with the resulting sites
     * - if user not available return a not OK status 
     */
    public IStatus searchAssignedSites(IProcessContext context, int userId) {
	      IStatus projStatus = null;
	      IProjectController pc =
	          (IProjectController) Util.getComponent(projectControllerClass == null
                                                     ? (projectControllerClass = classForName("com.adobe.bauhaus.controller.project.IProjectController"))
                                                     : projectControllerClass );
          try {
              IUser user = null;
	          // An id of 0 selects the user stored in the context under the IUser class key; any
	          // other id is looked up.
	          if( userId == 0 ) {
			    user =
			        (IUser) context.getAttribute(userClass == null
                                                 ? (userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser"))
                                                 : userClass);
			  }
	          else {
		        user = UserFactory.findById(context, userId);
              }
			  if( user != null ) {
			      projStatus = pc.getProjectsForUser(context, user);
			      // get all sitenames for given projects
			      IProject[] projects = Visitors.getProjects(projStatus);
			      List webSites = new ArrayList();
			      // Yields one site per project, found under the project's own name.
			      for( int i = 0; i < projects.length; i++ ) {
			          webSites.add(
			                  WebSiteFactory.findByName(context, projects[i], projects[i].getName()));
			      }
			      // The projects status is replaced by a new status whose payload is an IWebSite
			      // array; it is empty when the user has no projects.
			      projStatus = new Status("com.adobe.bauhaus.controller.golive");
			      ((Status) projStatus).setPayload(
			              new ModelObjectPayload((IWebSite[]) webSites.toArray(new IWebSite[webSites.size()])));
			  }
			  else {
			      // An unknown user yields error 1540 carrying the requested id.
			      projStatus = new Status(
                                          "com.adobe.bauhaus.controller.golive",
                                          IStatus.ERROR,
                                          1540,
                                          Component.getInstance().localize(
                                                                           context, 
                                                                           "user_not_found",
                                                                           new Object[]{new Integer(userId)}));
	          }
	      }
	      catch( ModelException x ) {
	          // Model failures are returned as their own status instead of being thrown.
	          projStatus = x.getStatus();
	      }
	
	      return projStatus;
	}

	/**
	 * Explore the assigned users for a given site.
	 * @param context the process context
	 * @param webSiteId the webSiteId 
	 * @return status object with the resulting users
	 * if assgnedSite not available return a not OK status
	 */
	public IStatus searchAssignedSiteUser(IProcessContext context, int webSiteId)
	{
		IStatus projStatus = null;
	    try
	    {
		  IWebSite webSite = WebSiteFactory.findById(context, webSiteId);
		  if(webSite != null)
		  {
			  IProject project = webSite.getProject();
			  // A missing site and a site without a project both report 1510.
			  if (project != null)
			  {
				  IProjectController pc = (IProjectController)Util.getComponent(projectControllerClass == null
                                                                                ? (projectControllerClass = classForName("com.adobe.bauhaus.controller.project.IProjectController"))
                                                                                : projectControllerClass );
				  projStatus = pc.exploreProjectUsers(context, project);
			  }
              else
              {
                projStatus = Util.createStatus(context, IStatus.ERROR, 
                                          1510, 
                                          "website_not_found_for_id", 
                                          new Object[]{new Integer(webSiteId)});
              }
		  }
          else
          {
            projStatus = Util.createStatus(context, IStatus.ERROR, 
                                          1510, 
                                          "website_not_found_for_id", 
                                          new Object[]{new Integer(webSiteId)});
          }
	    }
	    catch(ModelException e)
	    {
	      projStatus = e.getStatus();
	    }
		return projStatus;
	}

    /**
     * Returns the user with the given name if it exists within the system
     * @param context the process context
     * @param userName the login name of the user
     * @return status object with the resulting user
     * - if user is not available the status carries no payload
     */
    public IStatus search( IProcessContext context, String userName)
    {
        IStatus retStatus = null;
        try
        {
            IUser user = UserFactory.findByName(context, userName);
            retStatus = new Status("com.adobe.bauhaus.controller.golive");
            // A missing user gives an OK status with no payload rather than an error, so callers
            // must check the payload.
            if(user != null)
            {
                ((Status)retStatus).setPayload(new ModelObjectPayload( new IUser[]   {  user  }));
            }
        }
        catch(ModelException e)
        {
            retStatus = e.getStatus();
        }
        return retStatus;
    }

    /**
     * Change user password
     * @param context the process context
     * @param userLoginName the login name of the user
     * @param newPassword password
     * @return status object
     */
    public IStatus changePassword(IProcessContext context, String userLoginName, String newPassword)
    {
    	
        GLCtlCall gCtlCall = new GLCtlCall(context, new Object[]{userLoginName}, "changePassword", "fktname_changepassword" )
        {          
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
            {
                IStatus retStatus = null;
                // set password for current logged in user in current context!
                IUser logInUser = getContextUser();  
                
                // The new password arrives encrypted and is decrypted with the login name as the
                // second argument; only the decrypted form reaches saveUser.
                String decryptedPWD = SimpleEncryption.decrypt(newPassword, userLoginName);
                                
                /** aquire the user controller */
                IUserController userController = (IUserController) Util.getComponent(userControllerClass == null
                                                                                    ? (userControllerClass = classForName("com.adobe.bauhaus.controller.accesscontrol.IUserController"))
                                                                                    : userControllerClass);
                Map changes = new HashMap();
                
                changes.put("loginname", userLoginName);
                changes.put("password", decryptedPWD);
                
                retStatus = userController.saveUser(getProcessContext(), logInUser, changes);
                return retStatus;
            }
        };
        IStatus retStatus = gCtlCall.execute();
        return retStatus;

    }
    
/**
 * Class lookups are cached in these static fields, shared by all instances and filled on first
 * use.
 */
static Class projectControllerClass;
static Class userClass;
static Class userControllerClass;

	/**
	 * A missing class becomes NoClassDefFoundError, which is unchecked, so callers need not
	 * declare it.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
