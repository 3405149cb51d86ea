/*
 * Builds a persistent project-user-role link from three model objects and returns its
 * ProjectUserRole wrapper. The project, user and role are unwrapped to their BHProject, BHUser and
 * BHRole objects, a new id comes from SequenceManager, and BHProjectUserRoleHome creates the
 * record joining them. No check is made for an existing link with the same three members, so
 * repeated calls create separate records.
 */
package com.adobe.bauhaus.persistence.internal.accesscontrol;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHProjectUserRole;
import com.adobe.bauhaus.edgextend.BHProjectUserRoleHome;
import com.adobe.bauhaus.edgextend.BHRole;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRole;
import com.adobe.bauhaus.persistence.internal.SequenceManager;

/**
 * Implementation of ProjectUserRoleFactory tuned for object persistence.
 */
public class ProjectUserRoleFactory
		implements com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRoleFactory.IFactory
{

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRoleFactory.IFactory#create(com.adobe.bauhaus.core.IProcessContext,
	 *      com.adobe.bauhaus.model.asset.IProject, com.adobe.bauhaus.model.accesscontrol.IUser,
	 *      com.adobe.bauhaus.model.accesscontrol.IRole)
	 */
	public ProjectUserRole create(IProcessContext context, IProject project, IUser user,
			IRole role) throws ModelException
	{
		assert (project != null) : "project != null";
		assert (user != null) : "user != null";
		assert (role != null) : "role != null";

		// Each cast assumes WrapManager unwraps the argument to that exact type; passing, for
		// example, a user wrapper as the project fails here with ClassCastException.
		BHProject projectPdo = (BHProject) WrapManager.getInstance().unwrapObject(project);
		BHUser userPdo = (BHUser) WrapManager.getInstance().unwrapObject(user);
		BHRole rolePdo = (BHRole) WrapManager.getInstance().unwrapObject(role);
		// The id is requested only after all three unwraps succeed, so a failed cast never reaches
		// createProjectUserRoleId.
		int id = SequenceManager.getInstance().createProjectUserRoleId();

		BHProjectUserRole pdo = BHProjectUserRoleHome.getInstance().create(id, projectPdo,
				userPdo, rolePdo);
		ProjectUserRole result = (ProjectUserRole) WrapManager.getInstance().wrapObject(pdo);

		return result;
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
