/*
 * When its element ends, completes an imported project taken from the top of the digester stack.
 * It creates a group named after the project and adds every assigned user to it with their named
 * roles on the project. It then gives the owner the Project Administrator role. Finally it sets
 * owner, group and project on the project's assets and resolves stored asset references by URI. If
 * no user assignments were imported, the system user with its system role is used instead. Any
 * exception is logged and rethrown.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.controller.backup.internal.BackupControllerComponent;
import com.adobe.bauhaus.controller.backup.internal.ProjectImport;
import com.adobe.bauhaus.controller.backup.internal.UserAssignment;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.accesscontrol.GroupFactory;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetRef;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.internal.asset.Asset;
import com.adobe.bauhaus.model.internal.asset.AssetRef;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.digester.Rule;

public class CommitProjectImportRule extends Rule
{
	private IUser owner;

	public CommitProjectImportRule(IUser theOwner)
	{
		this.owner = theOwner;
	}

	public void end(String namespace, String name) throws Exception
	{		
		try
		{
			// peek leaves the ProjectImport on the stack. The top element must be a ProjectImport,
			// or the cast fails.
			ProjectImport projectImport = (ProjectImport) getDigester().peek();
			IProject project = projectImport.getProject();

			IGroup group = GroupFactory.create(null, project.getName());

			UserAssignment[] assignedUser = projectImport.getUserAssignments();
			
			// An empty assignment array is replaced so that at least one user joins the project's
			// group and receives a role.
			if (assignedUser.length == 0)
			{
				// no user assignments: fall back to the system user with its system role
				IUser user = UserFactory.findByName(null, "system");
				UserAssignment userAssignment = new UserAssignment(user);
				IRole systemRole = user.getSystemRole();
				userAssignment.addRoleName(systemRole.getName());
				
				assignedUser = new UserAssignment[] {userAssignment};
			}
			
			for (int i = 0; i < assignedUser.length; i++)
			{
				IUser user = assignedUser[i].getUser();
				user.addGroup(group);
				
				String[] roleNames = assignedUser[i].getRoleNames();
				for (int j = 0; j < roleNames.length; j++)
				{
					// A role name with no match returns null and is skipped silently, so an
					// unknown name grants nothing and raises no error.
					IRole role = RoleFactory.findByName(roleNames[j]);
					if (role != null)
					{
						user.addRole(project, role);
					}
				}				
			}
			
			// give the importing user the 'Project Administrator' role
			// on the imported project
			IRole projectAdministratorRole = RoleFactory.findByName("Project Administrator");
			// The owner receives this role whether or not the owner appears among the assigned
			// users.
			this.owner.addRole(project, projectAdministratorRole);
			
			fixAssets(project, group);
			fixAssetRefs(project, projectImport.getAssetRefUriRelations());			
		}
		catch (Exception e)
		{
			ILog log = BackupControllerComponent.getInstance().getLog();
			log.error(this, "CommitProjectImportRule.end() failed.", e);
			throw e;
		}
	}
	
	private void fixAssetRefs(IProject project, 
							  ProjectImport.AssetRefUriRelation[] relations)
	{
		for (int i = 0; i < relations.length; i++)
		{
			IAssetRef assetRef = relations[i].getAssetRef();
			URI uri = relations[i].getUri();
			IAsset asset = findReferencedAsset(project, uri);
			((AssetRef) assetRef).setReferencedAsset(asset);
		}
	}

	private IAsset findReferencedAsset(IProject project, URI uri)
	{
		// The URI scheme names a root container directly under the project, and the path without
		// its first segment locates the asset inside it. For example, scheme X with path segments
		// p/a/b looks up a/b inside root X.
		IRootContainer root = (IRootContainer) project.getChildByName(uri.getScheme());
		Path path = uri.getPath().removeFirstSegment();
		return root.find(path);
	}

	private void fixAssets(final IProject project, final IGroup group)
			throws InvocationTargetException
	{
		assert project != null
									: "project != null";

		// Returning true from visitAssetContainer lets the visit descend into each container's
		// children, so every nested asset receives the owner and group.
		project.accept(new IAssetVisitor()
		{
			public boolean visitAssetContainer(IAssetContainer container)
					throws InvocationTargetException
			{
				// An identity comparison singles out the project node, which gets only owner and
				// group, because setting a project on it would point the project at itself.
				if (container != project)
				{
					visitAsset(container);
				}
				else
				{
					// the project itself only gets owner and group
					((Asset) container).setOwner(owner);
					((Asset) container).setGroup(group);
				}
				return true;
			}

			public void visitAsset(IAsset asset)
			{
				// A project that is already set is kept; only assets without one are attached to
				// this project.
				if (asset.getProject() == null)
					((Asset) asset).setProject(project);
				((Asset) asset).setOwner(owner);
				((Asset) asset).setGroup(group);
			}
		});
	}
	
	/*
	 * Resolves a class by name; equivalent to the code emitted for
	 * class literals.
	 */
	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException exception)
		{
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
	
	static Class commitProjectImportRuleClass;

}
