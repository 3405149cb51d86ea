/*
 * Serves user and role operations for the SOAP layer by handing them to an IUserController and
 * wrapping each returned IStatus in an SResult. Each call that needs the controller fetches it
 * through getUserController, which resolves the controller interface by name once and keeps the
 * Class in a static field. The asserts state the non-null preconditions, but the JVM checks them
 * only when assertions are enabled.
 */
package com.adobe.bauhaus.soap.user;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.soap.result.SResult;
import com.adobe.bauhaus.soap.serialize.SUser;

public class UserMgr 
{
	static Class userMgrClass;

    public SResult getUser(IProcessContext context, String username)
      throws ModelException 
    {
        CompositeStatus status = new CompositeStatus(
			"com.adobe.bauhaus.soap", IStatus.OK, 0,
			"not implemented yet");
        SResult result = SResult.createResultFromStatus(status, false, null);
        return result;
    }
    public SResult createUser(IProcessContext context, String username, String password) 
      throws ModelException 
	{ 
        assert context != null: "context != null";
        assert username != null: "name != null";
        assert password != null: "passwd != null";
        
        // The controller's status goes straight to createResultFromStatus.
        IUserController userControl = getUserController();
        IStatus s = userControl.createUser(context, username, password);
        
        return SResult.createResultFromStatus(s, true, null); 
    }

    /**
     * The group assignment is requested before the project is looked up, so it is attempted even
     * when no project with that name exists.
     */
    public SResult addUserToProject(IProcessContext context, 
      SUser user, String projectName, String rolename)
      throws ModelException
    {		        
        assert context != null: "context != null";
        assert user != null: "user != null";
        assert projectName != null: "projectName != null";
		
        IUserController userControl = getUserController();
        
        // assign the user to the project group
        IStatus s = userControl.assignUserToGroup(context, user, projectName);
        
        // assign the user the role within the project
		IProject project = ProjectFactory.findByName(context, projectName);
		// s1 stays null when findByName returns no project; the role step is then skipped and null
		// is passed to merge. rolename is passed on without a null check.
		IStatus s1 = null;
		if (project!=null)
			s1 = userControl.assignProjectRoleToUser(context, project, user, rolename);
		
        ((ICompositeStatus) s).merge(s1);
        
		// The group status s is returned, so the role result reaches the caller only through the
		// merge. The cast before it requires the controller to return an ICompositeStatus from
		// assignUserToGroup.
		return SResult.createResultFromStatus(s, false, null);
    }

	public SResult setSystemUserRole(IProcessContext context, SUser user, String rolename) throws ModelException {	
		  assert context != null: "context != null";
		  assert user != null: "user != null";
		  assert rolename != null: "roleName != null";
		  
		  IUserController userControl = getUserController();
		  IStatus s =  userControl.setSystemUserRole(context, user, rolename);
		  return SResult.createResultFromStatus(s, false, null);
		}

  public SResult getUsers(IProcessContext pcontext) throws ModelException {
    CompositeStatus status = new CompositeStatus("com.adobe.bauhaus.soap", IStatus.OK,
      0, "not implemented yet");
    SResult result = SResult.createResultFromStatus(status, false, null);
    return result;
  }
  
  public SResult getUserRoles(IProcessContext pcontext, int id) throws ModelException {
    CompositeStatus status = new CompositeStatus("com.adobe.bauhaus.soap", IStatus.OK,
      0, "not implemented yet");
    SResult result = SResult.createResultFromStatus(status, false, null);
    return result;
  }

  public SResult getUserGroups(IProcessContext pcontext, int id) throws ModelException {
    CompositeStatus status = new CompositeStatus("com.adobe.bauhaus.soap", IStatus.OK,
      0, "not implemented yet");
    SResult result = SResult.createResultFromStatus(status, false, null);
    return result;
  }


    /**
     * Gets the IUserController extension from the component manager singleton. On the first call,
     * the ternary loads the interface's Class by name and stores it in userControllerClass, and
     * later calls reuse it. A ComponentException is rethrown as the unchecked
     * BauhausRuntimeException.
     */
    public static IUserController getUserController()
    {
        try {
            IComponentMgr mgr = ComponentMgrFactory.getInstance();
            return (IUserController)mgr.getExtension(
                userControllerClass == null ?
                userControllerClass = loadClass("com.adobe.bauhaus.controller.accesscontrol.IUserController") :
                userControllerClass);
        }
        catch (ComponentException e) { throw new BauhausRuntimeException(e); }
    }
    
	static Class userControllerClass;

    /**
     * Turns a missing class into NoClassDefFoundError, an Error rather than a checked exception,
     * so the lazy lookup in getUserController can run inside an expression.
     */
    static Class loadClass(String className)
    {
        try { return Class.forName(className); }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
