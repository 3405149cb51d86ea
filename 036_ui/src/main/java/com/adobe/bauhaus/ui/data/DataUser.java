/*
 * Backs the user administration forms: it keeps a sorted cache of FormUser beans built from the
 * user controller, saves, deletes and duplicates users along with their project rights, and drives
 * exporting users to files and importing them back. Most operations create a process context from
 * the session, register it with EventTransaction, call a controller, turn a failed IStatus into an
 * ActionError keyed by a form field, and delete the context in a finally block. The controllers
 * are looked up lazily and cached in fields. init supplies the session and the DataProject that
 * later calls use.
 */
package com.adobe.bauhaus.ui.data;

import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.controller.userexport.IUserExportController;
import com.adobe.bauhaus.controller.userexport.IUserExportExecution;
import com.adobe.bauhaus.controller.userexport.internal.UserExportExecution;
import com.adobe.bauhaus.controller.userexport.messages.IMessageCodes;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.ui.UIComponent;
import com.adobe.bauhaus.ui.forms.AbstractValidatorForm;
import com.adobe.bauhaus.ui.forms.FormProjectRights;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.GenericComparator;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.ui.utils.UISortedList;
import com.adobe.bauhaus.ui.utils.UserExportExecutionWrapper;
import com.adobe.bauhaus.utils.component.Utils;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class DataUser extends AbstractValidatorForm implements Constants
{
  /**
   * Set by init; every process context is created from it, and saveUser reads the logged-in user
   * from it.
   */
  private HttpSession session;
  /**
   * The displayed user list is ordered by display name, while import comparisons use the login
   * name so exported users match existing ones by name.
   */
  private static final String DEFAULT_COMPAREFIELD = "displayName";
  private static final String DEFAULT_IMPORT_COMPAREFIELD = "name";
  
  /**
   * These start null and are filled on first use by the private getters, so code should go through
   * getUserCtl and the other getters rather than read the fields.
   */
  private IUserController userCtl = null;
  private IUserExportController userExportCtl;
  private IProjectController projectCtl = null;
  private IAccessControl accessCtl = null;
  /**
   * Cache of FormUser beans ordered by its comparator; updateUsersFromDB replaces the whole list
   * rather than editing it in place.
   */
  private UISortedList userList;
  /**
   * Holds UserExportExecutionWrapper entries; it stays null until the first getImportList call,
   * and it carries each file's checked flag across refreshes.
   */
  private UISortedList importList = null;
  private DataProject dataProject = null;

  /**
   * Starts with an empty user list sorted by display name; an IntrospectionException from building
   * the comparator propagates to the caller.
   */
  public DataUser() throws IntrospectionException 
  {
    // create default user comparator
    Comparator comparator = new GenericComparator(formUserClass == null ? (formUserClass = classOf("com.adobe.bauhaus.ui.forms.FormUser")) : formUserClass, DEFAULT_COMPAREFIELD);
    userList = new UISortedList(comparator);
  }

  public void init( HttpSession session)

  {
    this.session = session;
    // Project rights are read and written through this shared DataProject, which is obtained from
    // the session attribute "dataProject".
    this.dataProject = (DataProject)Helper.useAttribute( session, "dataProject", dataProjectClass == null ? (dataProjectClass = classOf("com.adobe.bauhaus.ui.data.DataProject")) : dataProjectClass);
  }

  /**
   * Reloads from the controller on every call and returns a clone instead of the field, so callers
   * such as getImportUserList can set a new comparator on the returned list without reordering
   * userList.
   */
  public synchronized List getUserList()
  {
    updateUsersFromDB();
    return (List) userList.clone();
  }
  
  /**
   * Reloads only when the cache is empty and otherwise returns the field itself, so indexes passed
   * to getFormUser refer to the list as it was last loaded.
   */
  public List getCurrentUserList()
  {
    if (userList.isEmpty())
      updateUsersFromDB();
    // already sorted
    return userList;
  }

  /**
   * Forces display-name order on the fresh copy; if the comparator cannot be built, the exception
   * is swallowed and the list comes back in whatever order it already had.
   */
  public List getSortedUserList() {
    UISortedList list = (UISortedList)getUserList();
    try {
      list.setComparator(new GenericComparator(formUserClass == null ? (formUserClass = classOf("com.adobe.bauhaus.ui.forms.FormUser")) : formUserClass, DEFAULT_COMPAREFIELD));
    } catch (IntrospectionException e) {
    } 
    return list;
   }    
  
  /**
   * Counts users straight from the controller rather than the cache; a null array counts as 0.
   */
  public int getUserCount()
  {
    IProcessContext context = Helper.createContext(session);
    try
    {
      EventTransaction.register(context);
      IUser[] users = getUserCtl().getUsers(context, false);
      
      if(users==null){
        return 0;
      }
      
      return users.length;
    }
    finally
    {
      Helper.deleteContext( context);
    }
  }

  public FormUser getFormUser(int index)
  {
    // Indexes the cached list, so an index outside it throws IndexOutOfBoundsException.
    return (FormUser)getCurrentUserList().get(index);
  }

  /**
   * Scans a freshly reloaded list linearly and returns null when no form has the given id.
   */
  public FormUser getFormUserById(int id)
  { 
    Iterator it = getUserList().iterator();
    while( it.hasNext())
    {
      FormUser formUser = (FormUser) it.next();
      if( id == formUser.getId())
          return formUser;
    }
    return null;
  }

  /**
   * Creates the user first when the form is new, then applies field changes, the system role and
   * project rights according to the logged-in user's permissions; errors are added to the passed
   * ActionErrors and end the method early.
   */
  public void saveUser( FormUser formUser, ActionErrors errors) throws Exception
  {
    String field;
    IStatus status = new Status("com.adobe.bauhaus.controller.accesscontrol");
  
    IProcessContext context = Helper.createContext(session);
    IUser user;
    try
    {
      EventTransaction.register(context);
  
      if( formUser.isNew())
      {
        status = getUserCtl().createUser( context, formUser.getName(), formUser.getPassword());
        if( !status.isOK())
        {
          field = "displayName";
          // A create failure is mapped to the field it concerns: codes 305 and 315 go to "name",
          // 320 goes to "password", and any other code goes to "displayName".
          status = StatusVisitors.createFirstErrorFromStatus( status);
          if( status.getCode()==305 || status.getCode()==315)
              field = "name";
          else if( status.getCode()==320)
              field = "password";
          errors.add(field, new ActionError( "forward", status.getMessage()));
          return;
        }
        // The created model user is taken from the status, and its id is copied back so later
        // steps and callers see the new form as an existing user.
        user = (IUser)StatusVisitors.createFirstResultFromStatus( status,userClass == null ? (userClass = classOf("com.adobe.bauhaus.model.accesscontrol.IUser")) : userClass);   
        formUser.setId( user.getId());
      }
      else
      {
        user = getUserCtl().getUserByID( context, formUser.getId());
      }

      IUser currentUser = (IUser)session.getAttribute( Constants.DATA_CURRENT_USER);

      // System administrators are recognised by the exact role name; a user who is not an
      // administrator may edit only their own record, and if the session has no current user,
      // nothing is edited.
      boolean hasSystemAdminRole = (currentUser != null &&
              currentUser.getSystemRole().getName().equals( "System Administrator"));
      boolean mayEditUser = currentUser != null &&
          (hasSystemAdminRole || currentUser.getId().equals( user.getId()));
      if( mayEditUser)
      {
        // Only fields that differ from the stored user are sent, under the controller's keys; for
        // example, changing just the e-mail yields a one-entry map {"email": newValue}.
        Map updates = new HashMap( 10);
        if( !formUser.getDisplayName().equals( user.getDisplayname()))
            updates.put( "dispname", formUser.getDisplayName());
        if( !formUser.getName().equals( user.getName()))
            updates.put( "loginname", formUser.getName());
        // The sentinel is set by prepareForEdit, so the password is sent only when the user typed
        // a new one.
        if( !formUser.getPassword().equals( "##NOTCHANGED##"))	
            updates.put( "password", formUser.getPassword());
        // A null phone, e-mail or info on the form leaves the stored value unchanged.
        if( formUser.getPhone() != null && !formUser.getPhone().equals( user.getPhone()))
            updates.put( "phone", formUser.getPhone());
        if( formUser.getEmail() != null && !formUser.getEmail().equals( user.getEmail()))
            updates.put( "email", formUser.getEmail());
        if( formUser.getInfo() != null && !formUser.getInfo().equals( user.getInfo()))
            updates.put( "info", formUser.getInfo());
  
        status = getUserCtl().saveUser( context, user, updates);
        if( !status.isOK())
        {
          String msg = StatusVisitors.createFirstErrorMessageFromStatus( status);
          // Save failures are reported on "name", and the return skips the role and rights steps.
          errors.add("name", new ActionError( "forward", msg));
          return;
        }
      }
      // The role is written after the field updates and only by a system administrator, even when
      // the edited record is someone else's.
      if( hasSystemAdminRole)
      {
        String roleName = formUser.getSystemRole();
        getUserCtl().setSystemUserRole( context, user, roleName);
      }
      if( mayEditUser)
      {
        modifyProjectRights( context, formUser, user, errors);
      }
    }
    finally
    {
      Helper.deleteContext( context);
    }
  }

  /**
   * Applies each submitted project right to the stored user. An entry whose project name resolves
   * and is not yet assigned gets new rights, while an assigned one is removed and re-added when
   * its privileges differ; the publish right is set in both cases. Assignments absent from the
   * submitted list are not touched here.
   */
  @SuppressWarnings("unchecked")
  private void modifyProjectRights( IProcessContext context, FormUser formUser, IUser user, ActionErrors errors)
  {

    // get all new set rights
    List newProjectRights = formUser.getCurrentProjectRights();
    try
    {
      // get all current set rights
      List currentProjectRights = new UISortedList( new GenericComparator(formProjectRightsClass == null ? (formProjectRightsClass = classOf("com.adobe.bauhaus.ui.forms.FormProjectRights")) : formProjectRightsClass, "id"));
      currentProjectRights.addAll( getProjectRights( context, formUser));
      Iterator it = newProjectRights.iterator();
      while( it.hasNext())
      {
        FormProjectRights newProjectRight = (FormProjectRights)it.next();
        // The project is found by name, and a submitted entry whose name gives no project is
        // skipped.
        IStatus status = getProjectCtl().findProjectByName(context, newProjectRight.getName());
        IProject project = (IProject)StatusVisitors.createFirstResultFromStatus( status, projectClass == null ? (projectClass = classOf("com.adobe.bauhaus.model.asset.IProject")) : projectClass);
        if(( project != null) && !currentProjectRights.contains( newProjectRight))
        {
          // user does not have rights for project -> create rights
          dataProject.addRights( context, project, user, newProjectRight);

          // set publish right
          dataProject.changePublishRight( context, project, user, newProjectRight);

        }
        else if( project != null)
        {
          // user already has rights for this project
          int ix = currentProjectRights.indexOf( newProjectRight);
          FormProjectRights currentProjectRight = (FormProjectRights)currentProjectRights.get( ix);
          if( newProjectRight.getPrivileges() != currentProjectRight.getPrivileges())
          {
            // different user project rights
            // -> delete rights
            dataProject.removeRights( context, project, user);

            // -> create rights
            dataProject.addRights( context, project, user, newProjectRight);
          }

          // set publish right
          dataProject.changePublishRight( context, project, user, newProjectRight);
        }
      }
    }
    catch (Exception e)
    {
      // Any exception stops processing of the remaining entries; it is logged and reported on
      // "name", and String.valueOf turns a null message into the text "null".
      UIComponent.getCLog().fatal(this,"Modifying the project rights failed!",e);
      errors.add("name", new ActionError( "forward", String.valueOf( e.getMessage())));
    } 
  }

  public void deleteUser( FormUser formUser, ActionErrors errors)
  {
    IProcessContext context = Helper.createContext(session);
    try
    {
      EventTransaction.register(context);
      // A user id with no stored user is ignored without an error; a failed delete is reported on
      // "displayName".
      IUser user = getUserCtl().getUserByID( context, formUser.getId());
      if( user != null)
      {
        IStatus status = getUserCtl().deleteUser( context, user);
        if( !status.isOK())
        {
          errors.add("displayName", new ActionError( "forward",
              StatusVisitors.createFirstErrorMessageFromStatus(status)));
        }
      }
    }
    finally
    {
      Helper.deleteContext( context);
    }
  }
  

  /**
   * Returns an empty list for new forms. When the caller passes no context, one is created,
   * registered and deleted here; a caller's context is used as given and left for the caller to
   * delete.
   */
  public List getProjectRights( IProcessContext context, FormUser formUser)
  {
    List result = new ArrayList();
    if( !formUser.isNew())
    {
      // user already in database
      // -> proceed user has any project with rights
      IUser user;
      boolean transaction = false;
      if( context == null)
      {
        transaction = true;
        context = Helper.createContext(session);
      }
      try
      {
    	if(transaction){
    	    EventTransaction.register(context);
    	  }
        user = getUserCtl().getUserByID( context, formUser.getId());
        if( user != null)
        {
          // Each non-null assigned project becomes a FormProjectRights whose privileges are filled
          // in by dataProject.setRights.
          IProject projects[] = user.getAssignedProjects();
          for( int i = 0; i < projects.length; ++i)
          {
            IProject project = projects[i];
            if( project != null)
            {
              FormProjectRights projectRights = new FormProjectRights( project.getId(), project.getName(),
                  project.getCreationDate(), formUser.isRootAdministrator());
              dataProject.setRights( project, user, projectRights);
              result.add( projectRights);
            }
          }
        }
      }
      finally
      {
        if( transaction)
          Helper.deleteContext( context);
      }
    }
    return result;
  }

  /**
   * return a current import user list without entry added, modified or deleted
   */
  @SuppressWarnings("unchecked")
  public synchronized List getImportList()
  {
    // The import list is rebuilt from the current export files on each call, and the checked state
    // is kept by file name: if "a" was checked and "a" is still listed, its new wrapper is checked
    // again. Files that vanished drop out.
    IStatus status;

    IProcessContext context = Helper.createContext(session);
    try
    {
    	EventTransaction.register(context);
    	if (importList == null) {
    	  Comparator comparator = new GenericComparator(userExportExecutionClass == null ? (userExportExecutionClass = classOf("com.adobe.bauhaus.controller.userexport.IUserExportExecution")) : userExportExecutionClass, DEFAULT_IMPORT_COMPAREFIELD);
          importList =  new UISortedList(comparator);
      }
    	status = getUserExportCtl().getUserExportList(context);
        // On a failed status the existing field is returned unchanged and uncloned.
        if (!status.isOK())
            return importList;

    	// remember user that are checked
    	Set checked = new TreeSet();
    	Iterator it = importList.iterator();
    	while (it.hasNext()) {
    	  UserExportExecutionWrapper exec = (UserExportExecutionWrapper)it.next();
    	  if (exec.isChecked()) {
    	    checked.add(exec.getName());
    	  }
    	}
    // Cleared only after the checked names are saved, since the wrappers are discarded here.
    importList.clear();

    // calculate import user list from current database list
	List files = StatusVisitors.createResultsFromStatus(status, userExportExecutionClass == null ? (userExportExecutionClass = classOf("com.adobe.bauhaus.controller.userexport.IUserExportExecution")) : userExportExecutionClass);
	Iterator iter = files.iterator();
	while (iter.hasNext()) {
	  UserExportExecutionWrapper exec = new UserExportExecutionWrapper((IUserExportExecution)iter.next());
	  if (checked.contains(exec.getName())) {
		exec.setChecked(true);
      }
      importList.add(exec);
	}
    }
  
  catch (IntrospectionException e)
  {
    // An introspection failure is logged and the list is returned in whatever state it reached.
    UIComponent.getCLog().fatal(this,"Database error at getImportList()!",e);
  }
  finally
  {
    Helper.deleteContext( context);
  }
  return (List)importList.clone();
  }

  /**
   * Returns the field without reloading, so it is null until getImportList has run once.
   */
  public List getCurrentImportList() {
	return importList;
  }
  
  public int getImportListCount()
  {
    // Counting triggers a full reload of the import list.
    return getImportList().size();
  }

  public IUserExportExecution getUserExportExecution( int index)
  {
    // Indexes the cached list without reloading, so indexes must come from the last getImportList
    // result.
    return (IUserExportExecution)getCurrentImportList().get( index);
  }

  public void exportUsers( String fileName, String info, List exportList, ActionErrors errors)
  {
    IStatus status;

    IProcessContext context = Helper.createContext(session);
    try
    {
      EventTransaction.register(context);
      // Login names are collected in list order, so the array holds one name per form.
      String[] users = new String[exportList.size()];
      int i = 0;
      Iterator it = exportList.iterator();
      while( it.hasNext())
      {
        FormUser formUser = (FormUser)it.next();
        users[i++] = formUser.getName();
      }
      status = getUserExportCtl().exportUsers( context, users, fileName, info);
      if( !status.isOK())
      {
        status = StatusVisitors.createFirstErrorFromStatus( status);
        // An existing target file gets the dedicated "formExport.error" message with the file
        // name; any other failure gets the controller's message, both on "filename".
        if( status.getCode() == IMessageCodes.FileAlreadyExist.CODE)
        {
            errors.add("filename", new ActionError( "formExport.error", fileName));
            return;
        }
        errors.add("filename", new ActionError( "forward", status.getMessage()));
      }
    }
    finally
    {
      Helper.deleteContext( context);
    }
  }

  public String getExportPath( String filename)
  {
    IProcessContext context = Helper.createContext(session);
    try
    {
      EventTransaction.register(context);
      IStatus status = getUserExportCtl().getExportFilePath( filename);
      // The path is the first String result of the status.
      return (String)StatusVisitors.createFirstResultFromStatus( status,stringClass == null ? (stringClass = classOf("java.lang.String")) : stringClass);
    }
    finally
    {
      Helper.deleteContext( context);
    }
  }

  /**
   * Builds forms for the users stored in an export file and marks each one against the current
   * users by login name: for example, if the file holds "alice" and "bob" and only "alice" exists,
   * alice is flagged existing and bob is pre-checked for import.
   */
  public synchronized UISortedList getImportUserList( String fileName, ActionErrors errors) throws Exception
  {
    IStatus status;

    IProcessContext context = Helper.createContext(session);
    try
    {
      EventTransaction.register(context);
      // set comparator to name comparator for comparing with exported list
      UISortedList existingUser = (UISortedList)getUserList();
      Comparator comparator = new GenericComparator(formUserClass == null ? (formUserClass = classOf("com.adobe.bauhaus.ui.forms.FormUser")) : formUserClass, DEFAULT_IMPORT_COMPAREFIELD);
      existingUser.setComparator(comparator);
      
      // create import user list
      UISortedList importUserList = new UISortedList(comparator);

      // The execution key is built from the file name alone.
      IUserExportExecution key = new UserExportExecution( fileName, null);
      status = getUserExportCtl().getExportedUsers( context, key);
      // A failed read is reported, but the loop still runs over whatever results the status
      // carries.
      if( !status.isOK())
      {
        errors.add("name", new ActionError( "forward",
            StatusVisitors.createFirstErrorMessageFromStatus(status)));
      }
	  List modelUserList = StatusVisitors.createResultsFromStatus( status,userClass == null ? (userClass = classOf("com.adobe.bauhaus.model.accesscontrol.IUser")) : userClass);
      Iterator iter = modelUserList.iterator();
      while (iter.hasNext()) {
        IUser user = (IUser)iter.next();
        FormUser formUser = new FormUser();
        modelToForm(user, formUser);
        if (existingUser.contains(formUser))
          formUser.setExisting(true);
        else
          formUser.setChecked(true);
        // Set after modelToForm because modelToForm resets isNew to false.
        formUser.setIsNew(true);
        importUserList.add(formUser);
      }
      return importUserList;
    }
    finally
    {
      Helper.deleteContext( context);
    }
  }

  /**
   * Selection is matched by login name. Users are read again from the chosen export file, filtered
   * to the selected names, and imported in one controller call; an empty selection still sends a
   * zero-length array.
   */
  public void importUsers(DataImportUser dataImportUser, java.util.List formUsers, ActionErrors errors)
  {
    IStatus status;
    IProcessContext context = Helper.createContext(session);
    try {
      EventTransaction.register(context);
      Set selectedUsers = new HashSet();
      List result = new LinkedList();
      // collect selected user ids
      Iterator it = formUsers.iterator();
      while (it.hasNext()) {
        FormUser formUser = (FormUser)it.next();
        selectedUsers.add(formUser.getName());
      }
      status = getUserExportCtl().getExportedUsers(context, dataImportUser.getUserExecution());
      List importUsers = StatusVisitors.createResultsFromStatus( status,userClass == null ? (userClass = classOf("com.adobe.bauhaus.model.accesscontrol.IUser")) : userClass);
      // collect all selected user
      Iterator iter = importUsers.iterator();
      while (iter.hasNext()) {
        IUser user = (IUser)iter.next();
        if (selectedUsers.contains(user.getName()))
          result.add(user);
      }
      // import selected users
      IUser[] userArray = (IUser[])result.toArray(new IUser[result.size()]);
      status = getUserExportCtl().importUsers(context, userArray);
      if (!status.isOK())
      {
        String msg = StatusVisitors.createFirstErrorMessageFromStatus( status);
        errors.add("importList", new ActionError( "forward", msg));
      }
    } finally {
      Helper.deleteContext(context);
    }
  }

  public void deleteExportExecutions(List userExportExecutions, ActionErrors errors)
  {
    IStatus status;

    IProcessContext context = Helper.createContext(session);
    try
    {
        EventTransaction.register(context);
        // toArray into an IUserExportExecution array throws ArrayStoreException if the list holds
        // any other type.
        status = getUserExportCtl().deleteUserExportExecutions(context,
                (IUserExportExecution[])userExportExecutions.toArray(new IUserExportExecution[userExportExecutions.size()]));
        if( !status.isOK())
        {
            String msg = StatusVisitors.createFirstErrorMessageFromStatus(status);
            errors.add("importList", new ActionError( "forward", msg));
        }
    }
    finally
    {
      Helper.deleteContext( context);
    }
  }

  /**
   * Copies each checked user into a new account: the form is reloaded from the stored user, marked
   * new, given the original password and a numbered name, then created through saveUser. Errors
   * that saveUser reports are discarded, and exceptions are logged per user so the remaining users
   * are still processed.
   */
  public void duplicateUser(List checked)
  {
    String newName, newDisplayName;
    IUser user;
    boolean existing;

    IProcessContext context = Helper.createContext(session);
    Iterator it = checked.iterator();
    while( it.hasNext())
    {
      FormUser formUser = (FormUser)it.next();
      user = getUserCtl().getUserByID( context, formUser.getId());
      modelToForm( user, formUser);
      formUser.setIsNew( true);
      // take over the password of the original user
      formUser.setPassword(user.getPassword());
      // find name for assign
      newName = formUser.getName();
      newDisplayName = formUser.getDisplayName();
      // Numbering repeats on its own output until no user has the login name; the display name is
      // advanced in step but is not checked.
      do
      {
        newName = Helper.getNumberedName( newName);
        newDisplayName = Helper.getNumberedName( newDisplayName);
        existing = (getUserCtl().getUser( context, newName) != null);
      }
      while( existing);
      try
      {
          formUser.setDisplayName( newDisplayName);
          formUser.setName( newName);
          saveUser( formUser, new ActionErrors());
      }
      catch ( Exception e)
      {
          UIComponent.getCLog().error(this, "Error duplication user!", e);
      }
    }
  }

  /**
   * Rebuilds the cache while reusing existing FormUser objects with the same id, so per-form state
   * such as checked flags survives a reload. Reused forms have their project rights cleared and
   * their duplicate flag reset, and unmatched users get a fresh form bound to dataProject and
   * this.
   */
  @SuppressWarnings("unchecked")
  private synchronized void updateUsersFromDB()
  {
    IProcessContext context = Helper.createContext(session);
    try
    {
      UISortedList tempList = new UISortedList(new GenericComparator( formUserClass == null ? (formUserClass = classOf("com.adobe.bauhaus.ui.forms.FormUser")) : formUserClass, "id"));
      // The new list keeps the current comparator, so a reload does not change the sort order.
      UISortedList newList = new UISortedList(userList.getComparator());
      tempList.addAll( userList);

      IUser[] users = getUserCtl().getUsers(context, false);

      for( int i = 0; i < users.length; ++i)
      {
        IUser user = users[i];
        FormUser tempForm = new FormUser();
        tempForm.init( dataProject, this);
        tempForm.setId(user.getId());
        // Binary search is valid because tempList is sorted by the same id comparator: with ids
        // [3, 7, 9], id 7 gives position 1 and reuses that form, while id 5 gives a negative
        // result and a fresh form.
        int pos = Collections.binarySearch( tempList, tempForm, tempList.getComparator());
        if( pos >= 0)
        {
          tempForm = (FormUser)tempList.get( pos);
          tempForm.clearProjectRights();
          tempForm.setDuplicate( false);
        }
        FormUser formUser = modelToForm( user, tempForm);
        newList.add( formUser);
      }
      // Assigned only after all users are converted, so any exception above, including a null
      // users array, leaves the previous list in place and is logged.
      userList = newList;
    }
    catch (Exception e)
    {
      UIComponent.getCLog().fatal(this,"Database error at updateUsersFromDB!",e);
    }
  }
  
  /**
   * Copies the model user into the given form and returns it. Getters that throw
   * UnsupportedOperationException are tolerated: a missing id becomes 0, and the modifying user,
   * creating user and creation date stay unset. A missing modification date becomes the current
   * time, and a null role becomes "None".
   */
  public FormUser modelToForm( IUser user, FormUser formUser)
  {
    try
    {
     formUser.setId(user.getId());
    }
    catch (UnsupportedOperationException ex)
    {
     formUser.setId(0);
    }
    formUser.setIsNew(false);
    formUser.setDisplayName(user.getDisplayname());
    formUser.setName(user.getName());
    formUser.setEmail(user.getEmail());
    formUser.setPhone(user.getPhone());
    formUser.setInfo(user.getInfo());
    formUser.setModDate( user.getModificationDate() != null ? user.getModificationDate() : new Date());
    try
    {
     if (user.getModificationUser() != null)
       formUser.setModUser(user.getModificationUser().getDisplayname());

     if (user.getCreationUser() != null)
       formUser.setCreationUser(user.getCreationUser().getDisplayname());
    }
    catch (UnsupportedOperationException ex)
    {
      // Do nothing
    }

    try
    {
      formUser.setCreationDate(user.getCreationDate());
    }
    catch (UnsupportedOperationException ex)
    {
     // Do nothing
    }

    try
    {
      if( user.getSystemRole() != null)
          formUser.setSystemRole(user.getSystemRole().getName());
      else
          formUser.setSystemRole("None");
    }
    catch (NullPointerException exe)
    {
      // A NullPointerException while reading the role is recorded by setting the id to 0, and the
      // role is left as it was.
      formUser.setId(0);
    }

    return formUser;
  }
  
  /**
   * Sets both password fields to the sentinel that saveUser treats as unchanged, binds the form to
   * dataProject and this, and stores it in the session as "formUser".
   */
  public void prepareForEdit(ActionMapping mapping, HttpServletRequest request, FormUser formUser) throws Exception
  {
    formUser.setIsNew(false);
    formUser.setPassword("##NOTCHANGED##");
    formUser.setVerifyPassword("##NOTCHANGED##");
    formUser.init( dataProject, this);
    request.getSession().setAttribute("formUser", formUser);
  }

  /**
   * Resolved once through the component manager and cached; a ComponentException is rethrown as an
   * unchecked BauhausRuntimeException.
   */
  private IUserController getUserCtl()
  {
    if ( userCtl == null )
      try
      {
        userCtl = (IUserController)ComponentMgrFactory.getInstance().getExtension( userControllerClass == null ? (userControllerClass = classOf("com.adobe.bauhaus.controller.accesscontrol.IUserController")) : userControllerClass);
      }
      catch (ComponentException e)
      {
        throw new BauhausRuntimeException(e);
      }
    return userCtl;
  }

  private IUserExportController getUserExportCtl()
  {
    if ( userExportCtl == null )
      try
      {
        userExportCtl = (IUserExportController)ComponentMgrFactory.getInstance().getExtension( userExportControllerClass == null ? (userExportControllerClass = classOf("com.adobe.bauhaus.controller.userexport.IUserExportController")) : userExportControllerClass);
      }
      catch (ComponentException e)
      {
        throw new BauhausRuntimeException(e);
      }
    return userExportCtl;
  }

 private IProjectController getProjectCtl()
 {
   if ( projectCtl == null )
     try
     {
       projectCtl = (IProjectController)ComponentMgrFactory.getInstance().getExtension( projectControllerClass == null ? (projectControllerClass = classOf("com.adobe.bauhaus.controller.project.IProjectController")) : projectControllerClass);
     }
     catch (ComponentException e)
     {
       throw new BauhausRuntimeException(e);
     }
   return projectCtl;
 }

 /**
  * Resolved through Utils.getComponent instead of the component manager and cached on first use.
  */
 private IAccessControl getAccessCtl()
 {
   if ( accessCtl == null )
     accessCtl = (IAccessControl)Utils.getComponent( accessControlClass == null ? (accessControlClass = classOf("com.adobe.bauhaus.accesscontrol.IAccessControl")) : accessControlClass);
   return accessCtl;
 }
 
 /**
  * Struts calls reset before filling the form from a request, and clearing every checked flag here
  * means a checkbox left unticked, which the browser does not submit, ends up false.
  */
 public void reset(ActionMapping mapping, HttpServletRequest request)
 {
   super.reset(mapping, request);
   if (userList != null) {
     Iterator it =userList.iterator();
     while (it.hasNext()) {
       FormUser user = (FormUser)it.next();
       user.setChecked(false);
     }
   }
   if (importList != null) {
     Iterator it = importList.iterator();
     while (it.hasNext()) {
       UserExportExecutionWrapper exec = (UserExportExecutionWrapper)it.next();
       exec.setChecked(false);
     }
   }
 }

 public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
 {
   
 }
/**
 * Class objects are cached in these fields, each filled by classOf on first use through the
 * null-check-and-assign expressions above.
 */
static Class formUserClass;
static Class dataProjectClass;
static Class userClass;
static Class formProjectRightsClass;
static Class projectClass;
static Class userExportExecutionClass;
static Class stringClass;
static Class userControllerClass;
static Class userExportControllerClass;
static Class projectControllerClass;
static Class accessControlClass;

/**
 * A missing class becomes a NoClassDefFoundError, an unchecked error, so callers need no
 * checked-exception handling.
 */
static Class classOf( String className) {
  try {
    return Class.forName( className);
  }
  catch ( ClassNotFoundException cnf) {
    throw new NoClassDefFoundError( cnf.getMessage());
  }
}
}
