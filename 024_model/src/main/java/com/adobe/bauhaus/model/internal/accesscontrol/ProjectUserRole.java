/*
 * Wraps a persisted record tying one user to one role within one project, and offers only reads.
 * Each getter fetches the related row from the record, passes it to WrapManager to get its model
 * wrapper, and casts that wrapper to the matching interface.
 */
package com.adobe.bauhaus.model.internal.accesscontrol;

import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHProjectUserRole;
import com.adobe.bauhaus.edgextend.BHRole;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;

public class ProjectUserRole extends ModelObject {
	public ProjectUserRole(PDO pdo) {
		super(pdo);
	}

	public Integer getId() {
		return new Integer( _getProjectUserRole().getId() );
	}

	/**
	 * The wrapper lookup runs again on every call; nothing is cached in this class.
	 */
	public IUser getUser() {
		BHUser pdo = _getProjectUserRole().getUser();
		return (IUser)WrapManager.getInstance().wrapObject(pdo);
	}
	
	public IProject getProject() {
		BHProject pdo = _getProjectUserRole().getProject();
		return (IProject)WrapManager.getInstance().wrapObject(pdo);
	}
	
	public IRole getRole() {
		BHRole pdo = _getProjectUserRole().getRole();
		return (IRole)WrapManager.getInstance().wrapObject(pdo);
	}
	
	private BHProjectUserRole _getProjectUserRole() {
		return (BHProjectUserRole)_getPDO();
	}
}
