package com.adobe.bauhaus.accesscontrol.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * This class implements no operation permission check. Any user has access to any resource.
 *
 * <p><h3>Read This Carefully</h3><p>
 *
 * This is an <tt>internal</tt> class.
 */


public class NoOpAccessControl implements IAccessControl {

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.accesscontrol.IAccessControl#checkPermission(com.adobe.bauhaus.model.accesscontrol.IUser, com.adobe.bauhaus.model.asset.IProject, java.lang.String, java.lang.String, boolean)
     */
    public void checkPermission(IUser user, IProject project, String component, String function,
            boolean checkState) throws AccessControlException
    {
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.accesscontrol.IAccessControl#checkUserAccess(com.adobe.bauhaus.model.asset.IAsset, com.adobe.bauhaus.model.accesscontrol.IUser, int)
     */
	public void checkUserAccess(IAsset asset, IUser user, int accessright)
			throws AccessControlException {

	}}
