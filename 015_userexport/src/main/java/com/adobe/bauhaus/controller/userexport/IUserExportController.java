package com.adobe.bauhaus.controller.userexport;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.accesscontrol.IUser;

/**
 * An interface that allows you to export and import bauhaus users and their
 * ACLs.
 */
public interface IUserExportController {

    /**
     * Kept as a charset name string so it can be passed to any Java API that takes an encoding
     * name.
     */
    public static final String UTF8 = "UTF-8";

    /**
     * Includes the leading dot, so it can be appended directly to an export name to form a file
     * name.
     */
    public static final String FILE_EXTENSION = ".xml";

    /**
     * Exports the given users. This method also stores the given info and
     * creates a {@link IUserExportExecution} object. The {@link IUserExportController} 
     * can then use the name of this {@link IUserExportExecution}
     * object to retrieve the location of the exported users.
     */
    public IStatus exportUsers(IProcessContext ctx, String[] userIds, String exportName, String info);

    /**
     * Returns a list of {@link IUserExportExecution} objects for all existing
     * exports.
     */
    public IStatus getUserExportList(IProcessContext ctx);

    /**
     * Deletes the given {@link IUserExportExecution} objects.
     */
    public IStatus deleteUserExportExecutions(IProcessContext ctx, IUserExportExecution[] executions);

    /**
     * For the given {@link IUserExportExecution} get an {@link IUser} object.
     */
    public IStatus getExportedUsers(IProcessContext ctx, IUserExportExecution userExportExecution);

    /**
     * Get an exported file path identified by its name.
     */
    public IStatus getExportFilePath(String fileName);

    /**
     * synchronize the given users. This method fails if one of the given system
     * roles does not exist or one of the given project roles does not exist.
     * <p>
     * For each user with name N in the given users set, the following logic
     * happens
     * <ul>
     * <li>if a user with name N exists in Bauhaus, update the user attributes</li>
     * <li>if a user with name N does not exist, create the user</li>
     * <li>add the groups to the user. If a groups does not exist, create the
     * group</li>
     * <li>if the user does not have the given system role, set the role</li>
     * <li>add the assigned projects to the user. If the role does not exist in
     * the project --> failure</li>
     * </ul>
     * </p>
     */
    public IStatus importUsers(IProcessContext ctx, IUser[] users);

}
