package com.adobe.bauhaus.accesscontrol;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * This interface is the public contract for the access control package.
 * <p>See {@link AccessControlComponent} for a detailed discussion.
 */


public interface IAccessControl 
{

    /**
     * Checks if the current user is allowed to perform the specified function of the specified component.
     * In case the user is not allowed to perform the function, an exception is thrown.
     * 
     * @param user User to check the permissions for
     * @param project Project the component belongs to
     * @param component Component to check the permissions for
     * @param function Name of the checked function
     * @param checkState Specify whether the function must be checked against the project state
     * @throws AccessControlException 
     */
    public void checkPermission(IUser user, IProject project, String component, String function, boolean checkState) throws AccessControlException;

    /**
     * To check whether the user has the right to access a particular asset.
     * @param asset the asset that he wants to access
     * @param user the user who wants to access the asset
     * @param accessright the requested access right
     * @throws AccessControlException
     */
    public void checkUserAccess(IAsset asset, IUser user, int accessright) throws AccessControlException;
 

}
