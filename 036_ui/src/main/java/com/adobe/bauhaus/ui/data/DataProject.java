package com.adobe.bauhaus.ui.data;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.imprt.IImportController;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.io.IServerConnection;
import com.adobe.bauhaus.core.io.internal.ServerConnection;
import com.adobe.bauhaus.core.utils.unicode.EncodingMap;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.ui.UIComponent;
import com.adobe.bauhaus.ui.forms.AbstractValidatorForm;
import com.adobe.bauhaus.ui.forms.FormProject;
import com.adobe.bauhaus.ui.forms.FormProjectWizard;
import com.adobe.bauhaus.ui.forms.FormRights;
import com.adobe.bauhaus.ui.forms.FormUserRights;
import com.adobe.bauhaus.ui.utils.GenericComparator;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.ui.utils.UISortedList;
import com.adobe.bauhaus.utils.component.Utils;
import com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions;
import com.adobe.bauhaus.utils.iohandler.IIOHTTPConnectionOptions;

import java.beans.IntrospectionException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * This class combines the project data with the user, info and backup data. It provides all the methods to use and change these "combined" project
 * data.
 */
public class DataProject extends AbstractValidatorForm implements Constants {
    /** Composition: for acces to user data */
    private DataUser       dataUser                   = null;

    /** Composition: for acces to system info data */
    private DataInfo       dataInfo                   = null;

    /** Composition: for access to backup relevant data */
    private DataProjectBackup dataProjectBackup      = null;

    /** Controller for project relevant access */
    private IProjectController projectCtl                = null;

    /** Controller for import relevant access */
    private IImportController importCtl              = null;

    /** Controller for user relevant access */
    private IUserController    userCtl                    = null;

    /** Controller for access control */
    private IAccessControl accessCtl           = null;

    /**
     * The session is set in init; methods that create contexts or read composed data depend on
     * init having been called first.
     */
    private HttpSession        session;

    /** This is the list of all the projects. It contains all the information about the project comparable to the information
     * of project column together with the extended information contained by the FormProject bean. */
    private UISortedList projectList;

    private static final String DEFAULT_COMPAREFIELD        = "name";

    /** This is for the sorting of the user rights of a project. */
    private static final String DEFAULT_RIGHTS_COMPAREFIELD = "displayName";

    /**
     * Constructor.
     * @throws IntrospectionException
     */
    public DataProject() throws IntrospectionException {
        Comparator cmp = new GenericComparator(FormProject.class, DEFAULT_COMPAREFIELD);
        projectList = new UISortedList(cmp);
    }

    /**
     * Gets the dataUser and dataInfo and other composite data from a session by using method for composed Factory System.
     * @param session The HttpSession of this request
     */
    public void init(HttpSession session) {
        this.dataUser = (DataUser)Helper.useAttribute(session, "dataUser", DataUser.class);
        this.dataInfo = (DataInfo)Helper.useAttribute(session, "dataInfo", DataInfo.class);
        this.dataProjectBackup = (DataProjectBackup)Helper.useAttribute(session, "dataProjectBackup",
                DataProjectBackup.class);
        this.session = session;
    }

    /**
     * Gets the list of all projects after updating them from the database.
     * @return new List containing all projects
     */
    public synchronized List getProjectList() {
        updateProjectsFromDB();
        // A clone is returned so that callers iterating it are not affected when a later update
        // replaces or changes projectList.
        return (List)projectList.clone();
    }

    /**
     * Gets the current list of the projects. No update to this list is made.
     * @return new List containing all projects
     */
    public List getCurrentProjectList() {
        // Loads lazily only when empty, and returns the live list rather than a copy, unlike
        // getProjectList.
        if (projectList.isEmpty()) {
            updateProjectsFromDB();
        }
        return projectList;
    }

    /**
     * Gets the list of all projects that are administrated by the logged in user.
     * @return new List containing all projects
     */
    public List getProjectListAdministrated() {
        IProcessContext context = Helper.createContext(session);
        try {
            EventTransaction.register(context);
            IUser currentUser = context != null ? (IUser)context.getAttribute(IUser.class) :  null;
            IStatus status = getProjectCtl().getAllProjects(context);
            if (status.isOK()) {
                List projectList = StatusVisitors.createResultsFromStatus(status, IProject.class);
                for (Iterator i = projectList.iterator(); i.hasNext();) {
                    IProject project = (IProject)i.next();
                    try {
                        // A project is kept only if the user may assign project roles in it; the
                        // failing check throws, and that project is removed through the iterator.
                        getAccessCtl().checkPermission(
                                currentUser,
                                project,
                                "com.adobe.bauhaus.controller.accesscontrol",
                                "assignProjectRoleToUser", false);
                    } catch (AccessControlException e) {
                        i.remove();
                    }
                }
                UISortedList result
                        = new UISortedList(new GenericComparator(IProject.class, DEFAULT_COMPAREFIELD));
                result.addAll(projectList);
                return result;
            }
        } catch (IntrospectionException e) {
            return new UISortedList();
        } finally {
            Helper.deleteContext(context);
        }
        return new UISortedList();
    }

    /**
     * Returns if the current user is a Project Administrator
     * @return true, if the user is a PA in any project
     */
    public boolean isCurrentUserPA() {
        // This runs the full query and a permission check for every project on each call.
        return getProjectListAdministrated().size() > 0;
    }

    /**
     * Get the total count of projects
     * @return Number of projects in database
     */
    public int getProjectCount() {
        IProcessContext context = Helper.createContext(session);
        try {
            EventTransaction.register(context);
            IStatus status = getProjectCtl().getAllProjects(context);
            if (!status.isOK()) {
                return 0;
            }
            List projectList = StatusVisitors.createResultsFromStatus(status, IProject.class);
            return projectList.size();
        } finally {
            Helper.deleteContext(context);
        }
    }

    /**
     * Gets the project at the given index of the current project list.
     * @return project as FormProject
     */
    public FormProject getFormProject(int index) {
        return (FormProject)getCurrentProjectList().get(index);
    }

    /**
     * Saves or creates the given project.
     * @param formProject
     * @return FileTransferExecution
     * @throws ModelException
     * @throws ComponentException
     */
    public IFileTransferExecution saveProject(IProcessContext context, FormProject formProject, ActionErrors errors) throws ModelException,
        ComponentException {
        IStatus status = new Status("com.adobe.bauhaus.controller.project");
        IProject project = null;
        IFileTransferExecution execution = null;

        boolean useTransaction = false;
        // With no caller context, this method owns a new context and its transaction and deletes
        // it at the end; with a caller context, the caller keeps ownership. duplicateProject
        // relies on this when it passes its own context.
        if (context == null) {
            useTransaction = true;
            context = Helper.createContext(session);
        }
        try {
            if (useTransaction) {
                EventTransaction.register(context);
            }
            if (formProject.isNew()) {
                // Is called from Wizard or Importer
                assert formProject instanceof FormProjectWizard : "New projects can only be defined by \"FormProjectWizard\"";
                FormProjectWizard formPW = (FormProjectWizard)formProject;

                // Type 1 creates an empty project; any other type goes through the import, which
                // creates the project from a folder, FTP or WebDAV source.
                if (formPW.getProjectType() == 1) {
                    URIEncoding encoding = null;
                    try {
                        // Url encoding 1 selects UTF8; any other value selects the platform
                        // default from EncodingMap. If the encoding is not supported, encoding
                        // stays null and is passed on as null.
                        encoding = new URIEncoding(formPW.getUrlEncoding() ==  1 ? "UTF8" : EncodingMap.getInstance().getDefaultEncoding(),
                                formPW.isPercentEscaping());
                    } catch (UnsupportedEncodingException e) {
                        UIComponent.getCLog().error(this, "Error while setting URI encoding to project " + formPW.getName(), e);
                    }

                    status = getProjectCtl().createProject(context, formProject.getName(), formProject.getInfo(), formProject.isSharing(), encoding);

                    if (!status.isOK()) {
                        errors.add("name", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
                        return null;
                    } else {
                        project = (IProject)StatusVisitors.createFirstResultFromStatus(status, IProject.class);
                        formProject.setId(project.getId());
                    }
                } else {
                    execution = importProject(context, errors, formPW);
                    // If the import returned no execution, project stays null and the not-found
                    // error below is added only when the import reported nothing.
                    if (execution != null) {
                        project = execution.getProject();
                    }
                }
            } else {
                Integer projectId = new Integer(formProject.getId());
                status = getProjectCtl().findProjectByID(context, projectId);
                project = (IProject)StatusVisitors.createFirstResultFromStatus(status, IProject.class);

                // Existing projects are renamed only when the name actually differs, because a
                // rename is a separate controller call that can fail, for example on a duplicate
                // name.
                if (!project.getName().equals(formProject.getName())) {
                    status = getProjectCtl().renameProject(context, project, formProject.getName());

                    if (!status.isOK()) {
                        errors.add("name", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
                        return execution;
                    }
                }
            }

            if (project != null) {
                // The project is reloaded after create or rename so that the settings and rights
                // below are applied to its current state.
                status = getProjectCtl().findProjectByID(context, project.getId()); // reload
                project = (IProject)StatusVisitors.createFirstResultFromStatus(status, IProject.class);
                saveSettings(context, project, formProject);
                this.modifyUserRights(context, formProject, project);
            } else {
                if (errors.isEmpty()) {
                    errors.add("name", new ActionError("project.errorNotFound", formProject.getName()));
                }
            }
        } finally {
            if (useTransaction) {
                Helper.deleteContext(context);
            }
        }
        return execution;
    }

    /**
     * Applies the submitted user rights to the project by comparing them with the rights currently
     * stored for it.
     */
    private void modifyUserRights(IProcessContext context, FormProject formProject, IProject project) {
        List newUserRights = formProject.getCurrentUserRights();
        GenericComparator comparator;
        try {
            comparator = new GenericComparator(FormUserRights.class, "id");
            List currentUserRights = new UISortedList(comparator);
            currentUserRights.addAll(getUserRights(context, formProject));

            for (Iterator i = newUserRights.iterator(); i.hasNext();) {
                FormUserRights newUserRight = (FormUserRights)i.next();
                IUser user = getUserCtl().getUser(context, newUserRight.getName());

                // check if rights have been set for new user
                if (!currentUserRights.contains(newUserRight)) {
                    addRights(context, project, user, newUserRight);
                    changePublishRight(context, project, user, newUserRight);
                } else {
                    int ix = currentUserRights.indexOf(newUserRight);

                    FormUserRights currentUserRight = (FormUserRights)currentUserRights.get(ix);
                    // Rights are rebuilt only when the privilege level changes, but the publish
                    // role is reapplied for every submitted user. Users missing from newUserRights
                    // are left unchanged, so nothing is revoked for them here.
                    if (newUserRight.getPrivileges() != currentUserRight.getPrivileges()) {
                        removeRights(context, project, user);
                        addRights(context, project, user, newUserRight);
                    }
                    changePublishRight(context, project, user, newUserRight);
                }
            }
        } catch (Exception e) {
            // should not occured
            UIComponent.getCLog().fatal(this, "GenericComparator failed on FormUserRights!", e);
        }
    }

    /**
     * Duplicates a project.
     * @param formProject
     * @throws ModelException
     * @throws ComponentException
     */
    public void duplicateProject(FormProject formProject, ActionErrors errors) throws ModelException, ComponentException {
        IStatus status;
        IProject project = null;

        IProcessContext context = Helper.createContext(session);
        try {
            EventTransaction.register(context);
            Integer projectId = new Integer(formProject.getId());
            status = getProjectCtl().findProjectByID(context, projectId);

            if (status.isOK()) {
                project = (IProject)StatusVisitors.createFirstResultFromStatus(status, IProject.class);
                status = getProjectCtl().copyProject(context, project, formProject.getName());

                if (status.isOK()) {
                    project = (IProject)StatusVisitors.createFirstResultFromStatus(status, IProject.class);
                    if (project != null) {
                        // modelToForm overwrites info with the info text of the copy, so the value
                        // the user entered is saved and restored here.
                        String info = formProject.getInfo();
                        modelToForm(project, formProject);
                        formProject.setInfo(info);
                        // Because the form now has isNew false and the id of the copy, saveProject
                        // treats it as an update and applies settings and rights to the copy.
                        saveProject(context, formProject, errors);
                    }
                } else {
                    errors.add("name", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
                }
            } else {
                errors.add("name", new ActionError("project.errorNotFound", formProject.getName()));
            }
        } finally {
            Helper.deleteContext(context);
        }
    }

    /**
     * Imports a project.
     * @param context
     * @param errors
     * @param formPW
     * @return FileTransferExecution
     * @throws ComponentException
     */
    private IFileTransferExecution importProject(IProcessContext context, ActionErrors errors, FormProjectWizard formPW) throws ComponentException {
        ServerConnection srvCon = createServerConnection(formPW);
        URIEncoding encoding = null;
        try {
            encoding = new URIEncoding(formPW.getUrlEncoding() ==  1 ? "UTF8" : EncodingMap.getInstance().getDefaultEncoding(),
                    formPW.isPercentEscaping());
        } catch (UnsupportedEncodingException e) {
            UIComponent.getCLog().error(this, "Error while setting URI encoding to project " + formPW.getName(), e);
        }

        int importType;
        // Import type 1 imports as a website, and 3 is used otherwise.
        if (formPW.isImportAsWebsite()) {
            importType = IImportController.TYPE_WEB_CONTENT;
        } else {
            importType = IImportController.TYPE_PRINT;
        }
        IStatus status = getImportCtl().createProjectAndImport(context, importType, formPW.getName(), srvCon, encoding);

        IFileTransferExecution execution = (IFileTransferExecution)StatusVisitors.createFirstResultFromStatus(status,
                IFileTransferExecution.class);

        // warnings (severity 2) are not reported as errors
        if (!status.isOK() && (status.getSeverity() != IStatus.WARNING)) {
            errors.add("name", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
        }
        return execution;
    }

    /**
     * Creates a server connection object from the given info.
     * @param formPW
     * @return ServerConnection
     * @throws ComponentException
     */
    private ServerConnection createServerConnection(FormProjectWizard formPW) throws ComponentException {
        String dir = null;
        ServerConnection srvCon = null;
        String url;

        switch (formPW.getProjectType()) {
        case 3:
            url = stripServerUrl(formPW.getServerUrl());
            dir = joinServerPath(formPW.getServerUrl(), formPW.getServerDir());
            // A port is appended only when the host has no ':'; because stripServerUrl can leave a
            // trailing '/', the result can look like "host.example/:21".
            if (url.indexOf(':') == -1) {
                url = new StringBuffer().append(url).append(':').append(formPW.getServerPort()).toString();
            }
            // set FTP options for proxy and passive mode
            IIOFTPConnectionOptions ftpOptions = null;
            // The options object comes from the component manager and is configured here before it
            // is handed to the connection.
            ftpOptions = (IIOFTPConnectionOptions)ComponentMgrFactory.getInstance().getExtension(IIOFTPConnectionOptions.class.getName());
            ftpOptions.setUsePassiveMode(formPW.isServerPassive());
            ftpOptions.setUseProxy(formPW.isServerProxy());

            url = new StringBuffer().append("ftp://").append(url).toString();
            srvCon = new ServerConnection(url, dir, formPW.getServerUser(), formPW.getServerPassword(), ftpOptions);

            break;
        case 4:
            url = stripServerUrl(formPW.getServerUrl());
            dir = joinServerPath(formPW.getServerUrl(), formPW.getServerDir());
            if (url.indexOf(':') == -1) {
                url = new StringBuffer().append(url).append(':').append(formPW.getServerPort()).toString();
            }

            // set HTTP options for proxy
            IIOHTTPConnectionOptions httpOptions = null;
            httpOptions = (IIOHTTPConnectionOptions)ComponentMgrFactory.getInstance().getExtension(IIOHTTPConnectionOptions.class.getName());
            httpOptions.setUseProxy(formPW.isServerProxy());
            url = new StringBuffer().append("webdav://").append(url).toString();
            srvCon = new ServerConnection(url, dir, formPW.getServerUser(), formPW.getServerPassword(), httpOptions);

            break;
        // Every project type other than 3 (FTP) and 4 (WebDAV) is treated as a local folder import
        // with no credentials.
        default:
            url = new StringBuffer().append("file://").append(formPW.getImportFolder()).toString();
            srvCon = new ServerConnection(url, null, null, null, null);
        }
        return srvCon;
    }

    /**
     * Adds the given user to the project with the given for rights.
     * @param context
     * @param project
     * @param user
     * @param rights
     * @throws ModelException
     */
    public void addRights(IProcessContext context, IProject project, IUser user, FormRights rights) throws ModelException {
        // Each privilege level maps to the role and group pair that setRights reads back: 3 is
        // Project Administrator plus group, 2 is User plus group, 1 is User only; 0 or any other
        // value assigns nothing.
        if (rights.getPrivileges() == 3) {
            getUserCtl().assignUserToGroup(context, user, project.getName()); // if adminstrator assign to group as well
            getUserCtl().assignProjectRoleToUser(context, project, user, RoleFactory.findByName("Project Administrator"));
        } else if (rights.getPrivileges() == 1) {
            getUserCtl().assignProjectRoleToUser(context, project, user, RoleFactory.findByName("User"));
        } else if (rights.getPrivileges() == 2) {
            getUserCtl().assignProjectRoleToUser(context, project, user, RoleFactory.findByName("User"));
            getUserCtl().assignUserToGroup(context, user, project.getName());
        }
    }

    /**
     * Remove all rights for given user in given project.
     * @param context
     * @param project
     * @param user
     */
    public void removeRights(IProcessContext context, IProject project, IUser user) {
        // All three roles and the group membership are cleared so that addRights can rebuild the
        // rights from scratch without leftovers from the previous level.
        getUserCtl().removeUserFromGroup(context, user, project.getName()); // if adminstrator remove him from group
        getUserCtl().removeProjectRoleFromUser(context, project, user, "System Administrator");
        getUserCtl().removeProjectRoleFromUser(context, project, user, "Project Administrator");
        getUserCtl().removeProjectRoleFromUser(context, project, user, "User");
    }

    /**
     * Changes the publish right of the given user in the given project.
     * Only Publishers can do publish action.
     * @param context
     * @param project
     * @param user
     * @param rights
     * @throws ModelException
     */
    public void changePublishRight(IProcessContext context, IProject project, IUser user, FormRights rights) throws ModelException {
        // The Publisher role is always removed first so that unchecking the box revokes it; it is
        // then reassigned only when the box is set and the user has some privilege, so privilege 0
        // never carries a publish right.
        getUserCtl().removeProjectRoleFromUser(context, project, user, "Publisher");

        // if user has at least read access to a project
        // he will be assigned the Publisher Role when the checkbox was activated
        if (rights.getPublishRight()
                && rights.getPrivileges() != 0)
            getUserCtl().assignProjectRoleToUser(context, project, user, RoleFactory.findByName("Publisher"));
    }

    /**
     * Deletes the given project from database.
     * @param formProject project as FormProject
     */
    public void deleteProject(FormProject formProject, ActionErrors errors) {
        IProcessContext context = Helper.createContext(session);
        try {
            EventTransaction.register(context);
            IStatus status = getProjectCtl().findProjectByID(context, new Integer(formProject.getId()));
            if (status.isOK()) {
                IProject project = (IProject)StatusVisitors.createFirstResultFromStatus(status, IProject.class);
                // Passing false to deleteProject is the controller's own flag. A project that is
                // not found is ignored without adding an error.
                status = getProjectCtl().deleteProject(context, project, false);
                if (!status.isOK()) {
                    errors.add("name", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
                }
            }
        } finally {
            Helper.deleteContext(context);
        }
    }

    /**
     * Gets all user rights for the given project as a new List.
     * @param formProject
     * @return users as a list of FormUserRights
     */
    public List getUserRights(IProcessContext context, FormProject formProject) {
        UISortedList result = new UISortedList(formProject.getRightsComparator());
        if (!formProject.isNew()) {
            boolean transaction = false;

            if (context == null) {
                transaction = true;
                context = Helper.createContext(session);
            }
            try {
                if (transaction) {
                    EventTransaction.register(context);
                }
                IStatus status = getProjectCtl().findProjectByID(context, new Integer(formProject.getId()));
                if (status.isOK()) {
                    IProject project = (IProject)StatusVisitors.createFirstResultFromStatus(status, IProject.class);
                    status = getProjectCtl().exploreProjectUsers(context, project);
                    if (status.isOK()) {
                        List projectUsers = StatusVisitors.createResultsFromStatus(status, IUser.class);
                        for (Iterator it = projectUsers.iterator(); it.hasNext();) {
                            IUser user = (IUser)it.next();
                            String roleName;
                            // Users with no system role are shown as "None"; the user named
                            // "system" is flagged in its FormUserRights.
                            if (user.getSystemRole() != null) {
                                roleName = user.getSystemRole().getName();
                            } else {
                                roleName = "None";
                            }
                            FormUserRights userRights = new FormUserRights(user.getId().intValue(), user.getName(), user.getDisplayname(), roleName,
                                    user.getName().equals("system"));
                            setRights(project, user, userRights);
                            result.add(userRights);
                        }
                    }
                }
            } finally {
                if (transaction) {
                    Helper.deleteContext(context);
                }
            }
        }
        return result;
    }

    /**
     * Sets the rights of the given user in the given project on the given FormRights.
     * @param project
     * @param user
     * @param rights
     */
    public void setRights(IProject project, IUser user, FormRights rights) {
        // System Admins are Project-Admins as well
        int highestPriv = 0;

        IRole[] roles = user.getRoles(project);

        for (int i = 0; i < roles.length; i++) {
            IRole role = roles[i];
            if (role.getName().equals("System Administrator")) {
                highestPriv = 3;
            } else if (role.getName().equals("Project Administrator")) {
                highestPriv = 3;
            } else if (role.getName().equals("User")) {
                // Group membership raises a plain "User" role to privilege 2; highestPriv is never
                // lowered, so an administrator role seen earlier in the array keeps 3 whatever
                // order the roles come in.
                if (user.isMemberOf(project.getName()) && highestPriv < 2) {
                    highestPriv = 2;
                } else if (highestPriv < 1) {
                    highestPriv = 1;
                }
            } else if (role.getName().equals("Publisher")) {
                // The publish flag is only ever set to true here, so a FormRights object reused
                // across calls keeps an earlier true value.
                rights.setPublishRight(true);

            }
        }
        // Privilege levels run 0 (none), 1 (user), 2 (user plus project group member), 3
        // (administrator), matching the branches in addRights.
        rights.setPrivileges(highestPriv);
    }

    /**
     * Loads the settings of the project from the database into the form project.
     * @param formProject
     * @param transaction
     */
    public void loadSettings(FormProject formProject, boolean transaction) {
        IProcessContext context = Helper.createContext(session);
        try {
            if (transaction) {
                EventTransaction.register(context);
            }

            IStatus status = getProjectCtl().findProjectByID(context, new Integer(formProject.getId()));

            if (status.isOK()) {
                IProject project = (IProject)StatusVisitors.createFirstResultFromStatus(status, IProject.class);
                boolean sharing = project.isShared();
                formProject.setSharing(sharing);
                boolean authRequired = project.isAuthorizationRequired();
                formProject.setAuthRequired(authRequired);
                // A missing setting gives false, because new Boolean treats null and any text
                // other than "true" as false.
                boolean lockProtection = new Boolean(project.getSettingsSectionValue("lock_protection")).booleanValue();
                formProject.setLockProtection(lockProtection);
            }
        } finally {
            if (transaction) {
                Helper.deleteContext(context);
            }
        }
    }

    /**
     * Saves the project settings into the Project Object
     * @param project
     * @param formProject
     */
    private void saveSettings(IProcessContext context, IProject project, FormProject formProject) {
        Map changes = new HashMap(3);
        Boolean tempBoolean = formProject.isSharing() ? Boolean.TRUE : Boolean.FALSE;
        changes.put("sharing", tempBoolean);
        tempBoolean = formProject.isAuthRequired() ? Boolean.TRUE : Boolean.FALSE;
        changes.put("authorizationRequired", tempBoolean);
        changes.put("infotext", formProject.getInfo());
        getProjectCtl().saveProject(context, project, changes);

        // Lock protection is saved through the settings map as text, separately from the project
        // properties above; loadSettings reads it back from that map.
        Map settings = new TreeMap();
        settings.put("lock_protection", String.valueOf(formProject.isLockProtection()));
        getProjectCtl().setSettings(context, project, settings);
    }

    /**
     * Updates DataProject from the database.
     */
    private synchronized void updateProjectsFromDB() {
        IProcessContext context = Helper.createContext(session);
        try {
            EventTransaction.register(context);
            // Existing forms are indexed by id so a reloaded project reuses its FormProject and
            // keeps UI state such as the checked flag; the binary search below depends on tempList
            // being sorted by this same "id" comparator.
            UISortedList tempList = new UISortedList(new GenericComparator(FormProject.class, "id"));
            UISortedList newList = new UISortedList(projectList.getComparator());
            tempList.addAll(projectList);

            IStatus status = getProjectCtl().getAllProjects(context);
            if (status.isOK()) {
                List list = StatusVisitors.createResultsFromStatus(status, IProject.class);
                if (list != null) {
                    for (Iterator it = list.iterator(); it.hasNext();) {
                        IProject project = (IProject)it.next();
                        FormProject tempForm = new FormProject();
                        tempForm.setId(project.getId());
                        // A negative result means the project is new since the last load, and the
                        // fresh FormProject created above is used.
                        int pos = Collections.binarySearch(tempList, tempForm, tempList.getComparator());
                        if (pos >= 0) {
                            tempForm = (FormProject)tempList.get(pos);
                        }

                        FormProject formProject = modelToForm(project, tempForm);
                        formProject.init(this, dataUser, dataInfo, dataProjectBackup);
                        // Passing false makes loadSettings create its own context without
                        // registering a transaction.
                        this.loadSettings(formProject, false);
                        newList.add(formProject);
                    }
                }
            }
            // The list is swapped in whole, so projects deleted from the database drop out; on an
            // exception the old list is kept.
            projectList = newList;
        } catch (Exception e) { // should not happen
            UIComponent.getCLog().fatal(this, "Database error at updateUsersFromDB!", e);
        } finally {
            Helper.deleteContext(context);
        }
    }

    /**
     * Copies all user relevant data from IProject to the FormProject form.
     * @param project as IProject
     * @param formProject as FormProject
     * @return formProject as FormProject
     */
    public FormProject modelToForm(IProject project, FormProject formProject) {
        formProject.setId(project.getId());
        formProject.setName(project.getName());
        formProject.setCreationDate(project.getCreationDate());
        if (project.getOwner() != null) {
            formProject.setCreationUser(project.getOwner().getDisplayname());
        }
        formProject.setModDate(project.getModificationDate());
        if (project.getModificationUser() != null) {
            formProject.setModUser(project.getModificationUser().getDisplayname());
        }
        formProject.setDiskUsage(project.getDiskUsage(true));
        formProject.setInfo(project.getInfoText());

        formProject.setIsNew(false);
        return formProject;
    }

    /**
     * Finds a project in database and returns its object.
     * @param id
     * @return project as IProject
     */
    public IProject findProjectByID(IProcessContext context, int id) {
        boolean transaction = false;

        if (context == null) {
            transaction = true;
            context = Helper.createContext(session);
        }

        try {
            if (transaction) {
                EventTransaction.register(context);
            }
            IStatus status = getProjectCtl().findProjectByID(context, new Integer(id));
            return (IProject)StatusVisitors.createFirstResultFromStatus(status, IProject.class);
        } finally {
            if (transaction) {
                Helper.deleteContext(context);
            }
        }
    }

    /**
     * Finds a project by name and return it as IProject.
     * @param name
     * @return project as IProject
     */
    public IProject findProjectByName(String name) {
        IProcessContext context = Helper.createContext(session);
        try {
            EventTransaction.register(context);
            IStatus status = getProjectCtl().findProjectByName(context, name);
            return (IProject)StatusVisitors.createFirstResultFromStatus(status, IProject.class);
        } finally {
            Helper.deleteContext(context);
        }
    }

    /**
     * Checks if a project with the given name exists.
     * @param name Name of project to check
     * @return true, if the project exists, false otherwise
     */
    public boolean existsProject(String name) {
        return findProjectByName(name) != null;
    }

    /**
     * Sets the project into the session and starts EDIT.
     * @param request
     * @param formProject
     */
    public void prepareForEdit(HttpServletRequest request, FormProject formProject) {
        formProject.init(this, dataUser, dataInfo, dataProjectBackup);
        loadSettings(formProject, true);
        request.getSession().setAttribute("formProject", formProject);
    }

    /**
     * The controllers are looked up lazily on first use and then cached in the field.
     */
    private IProjectController getProjectCtl() {
        if (projectCtl == null) {
            projectCtl = (IProjectController)Utils.getComponent(IProjectController.class);
        }
        return projectCtl;
    }

    private IImportController getImportCtl() {
        if (importCtl == null) {
            importCtl = (IImportController)Utils.getComponent(IImportController.class);
        }
        return importCtl;
    }

    private IUserController getUserCtl() {
        if (userCtl == null) {
            userCtl = (IUserController)Utils.getComponent(IUserController.class);
        }
        return userCtl;
    }

    private IAccessControl getAccessCtl() {
        if (accessCtl == null) {
            accessCtl = (IAccessControl)Utils.getComponent(IAccessControl.class);
        }
        return accessCtl;
    }

    /*
     * (non-Javadoc)
     * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        // Clears all checkboxes before the request is populated, since unchecked HTML checkboxes
        // are not submitted.
        for (Iterator it = projectList.iterator(); it.hasNext();) {
            FormProject fp = (FormProject)it.next();
            fp.setChecked(false);
        }
    }

    /*
     * Performs no additional validation.
     */
    public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request) {
    }

    /**
     * checks the connection to the server of the import
     * @param formPW
     * @return error, or null if the server is connectable
     */
    public ActionError checkConnection (FormProjectWizard formPW) throws ComponentException {
        ActionError error = null;

        IServerConnection serverConn = createServerConnection(formPW);

        IProcessContext context = Helper.createContext(session);

        try {
            EventTransaction.register(context);

            // Any exception, not only a failed status, is turned into a form error instead of
            // being thrown.
            IStatus status = getImportCtl().checkConnectable(context, serverConn, true);

            if (!status.isOK()) {
                error = new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status));
            }
        } catch (Exception ex) {
            error = new ActionError("forward", ex.getMessage() + " not accessable");
            return error;
        } finally {
            Helper.deleteContext(context);
        }
        return error;
    }

    /**
     * gets the server without any path
     * @param serverUrl server to work on e.g. http://server.example/projectName
     * @return server without path
     */
    public static String stripServerUrl(String serverUrl) {
        String retUrl = null;
        int pos = serverUrl.indexOf("://");

        // remove protocol
        if (pos != -1) {
            // Only the first "://" is removed; a URL without a scheme is used as it stands.
            serverUrl = serverUrl.substring(pos + 3);
        }

        // return just server address
        pos = serverUrl.indexOf("/");
        if (pos != -1) {
            // The slice keeps the first slash, so "host.example/proj" yields "host.example/";
            // callers that test for ':' or append a port see that trailing slash.
            retUrl = serverUrl.substring(0, pos +1);
        } else {
            retUrl = serverUrl;
        }
        return retUrl;
    }

    /**
     * returns the server path
     * @param serverUrl server to work on with path e.g. http://server.example/projectName
     * @param serverPath additional path to expand serverUrl with
     * @return path without server
     */
    public static String joinServerPath(String serverUrl, String serverPath) {
        String retPath = null;

        int pos = serverUrl.indexOf("://");

        // remove protocol
        if (pos != -1) {
            serverUrl = serverUrl.substring(pos + 3);
        }

        // if the url has a path after the server -> put it together with serverPath and return
        pos = serverUrl.indexOf("/");
        // pos > 1 requires a host of at least two characters before the slash, and the length
        // check skips a bare trailing slash, so "host.example/" returns serverPath unchanged while
        // "host.example/proj" with "sub" gives "/projsub" with no separator added.
        if (pos > 1 && serverUrl.length() > pos + 1) {
            retPath = new StringBuffer().append(serverUrl.substring(pos))
                    .append((serverPath != null) ? serverPath : "")
                    .toString();
        } else {
            retPath = serverPath;
        }
        return retPath;
    }
}
