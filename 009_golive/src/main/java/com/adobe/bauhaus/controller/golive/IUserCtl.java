package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;

/** 
 *
 * Interface implemented by the UserCtl component.
 * @see com.adobe.bauhaus.model.accesscontrol.IUser
 *
 */
public interface IUserCtl {
    /**
     * Search for the sites wich are assigned to the user with userId.
     */
    public IStatus searchAssignedSites(IProcessContext context, int userId);
    
    /**
     * Search for the user wich are assigned to the site with siteId.
     */
    public IStatus searchAssignedSiteUser(IProcessContext context, int siteId);

    /**
     * Search for user by name. 
     *
     */
    public IStatus search(IProcessContext context, String query);
    
	/**
	 * Finds the user by login name, not by the numeric id the search methods take. The outcome is
	 * returned as a status.
	 */
	public IStatus changePassword(IProcessContext context, String userLoginName, String newPassword); 
}
