/*
 * Creates, copies, deletes, renames, looks up and configures projects, along with their groups,
 * roles, settings and stored content. Each public operation builds a ProjectControllerCall, either
 * anonymous or the inner CopyProjectCall. It passes the request items, a function-right name and a
 * localization id, then returns the IStatus from execute(); the per-item work sits in executeItem.
 * Deletion runs in a fixed order: permission check, doDeleteProject (dirty event plus SQL delete),
 * commit, a background thread that removes stored content, then removal of group and project from
 * the unit of work. The static Class fields are a lazily filled cache shared by every call, set
 * through classForName.
 */
package com.adobe.bauhaus.controller.project.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.controller.project.IProjectControllerCodes;
import com.adobe.bauhaus.controller.project.IProjectCreation;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.systemlock.LockException;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.systemlock.SystemLockHandler;
import com.adobe.bauhaus.core.utils.unicode.EncodingMap;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.GroupFactory;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IMappingDelegate;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.SettingsFactory;
import com.adobe.bauhaus.model.asset.SettingsSectionFactory;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRole;
import com.adobe.bauhaus.model.internal.asset.Project;
import com.adobe.bauhaus.model.internal.asset.SystemContentHandler;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.lock.LockFactory;
import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.model.server.IServerGlobals;
import com.adobe.bauhaus.model.server.ServerGlobalsFactory;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.TransactionMode;
import com.persistence.container.internal.NativeTransaction;
import com.persistence.container.internal.NativeTransactionMgr;
import com.persistence.ddc.admin.DBClassMgr;
import com.persistence.ddc.admin.ServiceAdmin;
import com.persistence.ddc.admin.ServiceException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProjectController implements IProjectController, IProjectControllerCodes {

	/**
	 * The initializer runs while projectComponent is still null, so getProjectComponent() yields
	 * ProjectComponent.getInstance() here; setProjectComponent can later replace it.
	 */
	private ProjectComponent projectComponent = getProjectComponent();

	public void setProjectComponent(ProjectComponent projectComponent) {
		this.projectComponent = projectComponent;
	}

	public ProjectComponent getProjectComponent() {
		// A null field falls back to the singleton, so callers never see null after
		// setProjectComponent(null).
		return projectComponent == null ? ProjectComponent
				.getInstance() : projectComponent;
	}

	/**
	 * create a new project based on a source project.
	 * 
	 * @param project
	 *            source project
	 * @param newProjectName
	 *            (new name)
	 * @return target project (IStatus)
	 */
	public IStatus copyProject(IProcessContext processContext,
			IProject project, String newProjectName) {
		// The request is an Object[][] with one row, so the single item handed to
		// CopyProjectCall.executeItem is the pair {project, newProjectName}, read back as
		// request[0] and request[1].
		ProjectControllerCall ctlCall = new CopyProjectCall(
				processContext, new Object[][] { new Object[] { project,
						newProjectName } }, "projectCopy", "fktname_copy");
		return ctlCall.execute();
	}

	/**
	 * create a new project
	 * 
	 * @param projectName
	 *            the name of the project to be created
	 * @param encoding
	 *            The encoding to be used when accessing the content of this
	 *            project
	 * @return IStatus (IProject)
	 */
	public IStatus createProject(final IProcessContext processContext,
			final String projectName, final String infoText,
			final boolean shared, final URIEncoding encoding) {

		// The final constructor flag is true for the read operations in this class (find, list,
		// explore, getSettings) and false for every operation that changes data.
		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext,
				new Object[] { projectName },
				"projectCreate", "fktname_create", false) {

			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {

				// The normalized name is used for the length check, the duplicate lookup, the
				// created project and its group alike; lockRequest below locks the raw projectName
				// instead.
				String prjName = Unicode.normalized((String) item);

				// A null name fails, and so does any name longer than 64 characters; a name of
				// exactly 64 passes. The 64 in the message arguments matches that limit.
				if (!isValidProjectNameLength(prjName)) {
					return createStatus(IStatus.ERROR, IProjectControllerCodes.ProjectnameLengthInvalid.CODE,
							"projectname_too_long",
							new Object[] { new Integer(64) }, prjName);
				}

				IProject project = ProjectFactory.findByName(processContext,
						prjName);
				// An existing project of the same name stops creation before any object is made.
				if (project != null)
					return createStatus(IStatus.ERROR, IProjectControllerCodes.Create.EXISTS_ERR_CODE, "create_exists_error",
							new Object[] { prjName }, prjName);

				IUser user = getContextUser();
				// The context user goes through WrapManager.normalizeObject before it is linked to
				// the project as creator and administrator.
				user = (IUser) WrapManager.getInstance()
						.normalizeObject(user);

				// New projects start without required authorization; saveProject can switch this
				// later and adjusts the exploreProjects user to match.
				project = ProjectFactory.create(processContext, prjName, user);
				project.setAuthorizationRequired(false);
				project.setShared(shared);
				project.setInfoText(infoText);

				// The group carries the project's name; renameProject renames it too, and
				// CopyProjectCall finds the source group by the project name, so the two names
				// must stay equal.
				IGroup group = GroupFactory.create(processContext, prjName);
				((Project) project).setGroup(group);

				// all system administrators and the "exploreProjects"
				// user get assigned to the new project.
				IRole projectrole = RoleFactory
						.findByName("Project Administrator");
				// Membership is recorded on both sides, in the group's user list and the user's
				// group list, and the same is done for each administrator below.
				user.addRole(project, projectrole);
				group.addUser(user);
				user.addGroup(group);

				IRole adminrole = RoleFactory
						.findByName("System Administrator");
				// The second argument to getEnabledUsers is false; which users it then leaves out
				// is decided by UserFactory.
				IUser[] users = UserFactory.getEnabledUsers(getProcessContext(),
						false);

				// A user counts as an administrator when their system role's name equals that of
				// the "System Administrator" role; users without a system role are skipped.
				for (int i = 0; i < users.length; i++) {
					if (users[i].getSystemRole() != null
							&& users[i].getSystemRole().getName().equals(
									adminrole.getName())) {
						// found a system administrator. assign automatically.
						users[i].addRole(project, projectrole);
						group.addUser(users[i]);
						users[i].addGroup(group);
					}
				}

				IUser exploreUser = UserFactory.findByName(
						getProcessContext(),
						"exploreProjects");
				// The "exploreProjects" account is optional; if it exists it gets the plain "User"
				// role on the new project.
				if (exploreUser != null) {
					IRole normalUserRole = RoleFactory
							.findByName("User");
					exploreUser.addRole(project, normalUserRole);
				}

				// create normal file container.
				IRootContainer fileRootContainer = project
						.getRootContainer("files");
				// Every new project gets a "documents" folder under the "files" root container,
				// owned by the creating user.
				IFileContainer documents = ((IFileContainer) fileRootContainer)
						.newFileContainer("documents", user);
				documents.setAccessRight(436);

				// create project settings
				ISettings settings = SettingsFactory.create(
						getProcessContext(), project);

				// create default setting
				project.setSettings(settings);

				// create default protection setting
				project.setSettingsSectionValue(
						"lock_protection",
						Boolean.FALSE.toString());

				Object[] projectCreation = null;

				try {
					// Extensions registered for IProjectCreation are fetched by class; the Class
					// object is cached in projectCreationClass after the first lookup.
					projectCreation = ComponentMgrFactory.getInstance()
							.getExtensions(projectCreationClass == null ? (projectCreationClass = classForName("com.adobe.bauhaus.controller.project.IProjectCreation"))
									: projectCreationClass);
				} catch (ComponentException e1) {
					// On a ComponentException the trace is printed and projectCreation stays null,
					// so the extension loop is skipped and creation goes on.
					e1.printStackTrace();
				}

				// Extensions run in array order; the first one that returns a non-OK status
				// becomes the result of the whole call, and the later extensions and the URI
				// encoding step are skipped.
				for (int i = 0; projectCreation != null
						&& i < projectCreation.length; i++) {
					IStatus status = ((IProjectCreation) projectCreation[i])
							.creation(getProcessContext(), project);
					if (!status.isOK())
						return status;
				}

				// set uri encoding
				if (encoding != null) {
					// A null encoding argument means the default URI encoding from EncodingMap is
					// stored.
					project.setURIEncoding(this, getProcessContext(), encoding);
				} else {
					project.setURIEncoding(this, getProcessContext(),
							EncodingMap.getInstance().getDefaultURIEncoding());
				}

				return createStatusOK(0, project);
			}

			// Takes a URL lock on the project name with the second argument false; deleteProject
			// passes true for the same call.
			protected SystemLock lockRequest(Object requestItem)
					throws LockException {
				return SystemLockHandler.setURLLock(projectName, false);
			}
		};
		return ctlCall.execute();
	}

	/**
	 * delete a project
	 * 
	 * @param extProject
	 *            project to delete
	 * @param ignoreLocks :
	 *            boolean if set, existing locks on the project do not prevent
	 *            the deletion.
	 * @return IStatus, gives info about success or problem
	 */
	public IStatus deleteProject(IProcessContext processContext,
			final IProject extProject, final boolean ignoreLocks) {
		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext, new Object[] { extProject }, "projectDelete",
				"fktname_delete", false) {
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {

				// The user is fetched with the Class object as attribute key, while
				// doDeleteProject fetches the unit of work using the class name string.
				IUser user = (IUser) getProcessContext().getAttribute(
						userClass == null ? (userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser"))
								: userClass);
				// inclDeleted is false, so a project already marked deleted is reported with the
				// same NOPROJ error as a missing one.
				IProject project = getProject(getProcessContext(), extProject,
						false);
				if (project == null)
					return createStatus(IStatus.ERROR, IProjectControllerCodes.Delete.NOPROJ_ERR_CODE, "delete_noproj",
							new Object[] { extProject.getName() }, item);
				// A failed permission check throws an AccessControlException, which the catch-all
				// clause below turns into the UNDEF error status.
				try {
					// important : we must check permission here!
					checkPermission(user, project, "projectDelete");

					// OK we can delete this project!
					NativeTransaction tx = null;
					IGroup group = null;
					try {
						// The native transaction is detached so that the group lookup runs outside
						// it; the finally block reattaches it even when getGroup throws. The group
						// is read here, before doDeleteProject sends its delete statement.
						tx = NativeTransactionMgr.getInstance()
								.detachNativeTransaction();
						group = project.getGroup();
					} finally {
						NativeTransactionMgr.getInstance()
								.attachNativeTransaction(tx, 0);
					}

					// raise asset dirty event.
					doDeleteProject(getProcessContext(), project, ignoreLocks);

					// commit changes.
					unitOfWork.commitAndResume(TransactionMode.WRITE_NEVER);

					// delete the project content from persistence in the
					// background.
					deleteProjectContent(project);

					// the group is deleted before the project.
					unitOfWork.deleteObject(group);
					// The commit above comes before the content thread is started and before group
					// and project are removed from the unit of work; the group is removed first.
					unitOfWork.deleteObject(project);

				} catch (BauhausException e) {
					// Bauhaus exceptions, checked or runtime, are rethrown unchanged so execute()
					// handles them; anything else becomes the UNDEF status with the project's
					// name.
					throw e;
				} catch (BauhausRuntimeException e) {
					throw e;
				} catch (ServiceException e) {
					return createErrorStatus(
							IStatus.ERROR,
							IProjectControllerCodes.Delete.UNDEF_ERR_CODE,
							"delete_unexpected",
							new Object[] { extProject.getName() }, e);
				} catch (Exception e) {
					return createErrorStatus(
							IStatus.ERROR,
							IProjectControllerCodes.Delete.UNDEF_ERR_CODE,
							"delete_unexpected",
							new Object[] { extProject.getName() }, e);
				}

				return createStatusOK(0, null);
			}

			protected SystemLock lockRequest(Object requestItem)
					throws LockException {
				// The URL lock is taken on the name of the project as the caller passed it, not on
				// the stored project.
				return SystemLockHandler.setURLLock(extProject.getName(), true);
			}
		};
		return ctlCall.execute();
	}

	/**
	 * Delete all projects. The projects are deleted one by one. If a project
	 * cannot be deleted, an IStatus error is returned.
	 * 
	 * @return IStatus
	 */
	public IStatus deleteProjects(IProcessContext processContext) {
		// One null item makes executeItem run once; the projects are read from the factory rather
		// than from the request.
		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext, new Object[] { null }, "projectDelete",
				"fktname_deleteall", false) {
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {

				IUser user = (IUser) getProcessContext().getAttribute(
						userClass == null ? (userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser"))
								: userClass);
				IProject[] storedProjects = ProjectFactory
						.projects(processContext);
				// Locks are ignored (true) for every project. The first project that fails returns
				// an error status at once, so the commit and content removal further down are not
				// reached in that case.
				for (int i = 0; i < storedProjects.length; i++) {
					try {

						// important : we must check permission here!
						checkPermission(user, storedProjects[i],
								"projectDelete");

						// OK we can delete this project!

						// raise asset dirty event.
						doDeleteProject(getProcessContext(), storedProjects[i],
								true);
					} catch (BauhausException e) {
						throw e;
					} catch (BauhausRuntimeException e) {
						throw e;
					} catch (ServiceException e) {
						return createErrorStatus(
								IStatus.ERROR,
								IProjectControllerCodes.Delete.UNDEF_ERR_CODE,
								"delete_unexpected",
								new Object[] { storedProjects[i].getName() },
								e);
					} catch (Exception e) {
						return createErrorStatus(
								IStatus.ERROR,
								IProjectControllerCodes.Delete.UNDEF_ERR_CODE,
								"delete_unexpected",
								new Object[] { storedProjects[i].getName() },
								e);
					}
				}
				// commit changes.
				unitOfWork.commitAndResume(TransactionMode.WRITE_NEVER);
				// After the single commit, each project gets its own background content-deletion
				// thread, then its group and the project itself are removed from the unit of work.
				for (int i = 0; i < storedProjects.length; i++) {
					deleteProjectContent(storedProjects[i]);
					// the group is deleted before the project.
					unitOfWork.deleteObject(storedProjects[i].getGroup());

					unitOfWork.deleteObject(storedProjects[i]);
				}
				return createStatusOK(0, null);
			}
		};
		return ctlCall.execute();
	}

	/**
	 * Fails if the project is locked and locks are not ignored, otherwise
	 * fires the asset dirty event and deletes the project in the database.
	 */
	private void doDeleteProject(IProcessContext context, IProject project,
			boolean ignoreLocks) throws ModelException, BauhausException,
			ServiceException, Exception {

		// The unit of work is stored in the context under the class name string; the assert only
		// holds when assertions are on.
		IUnitOfWork unitOfWork = (IUnitOfWork) context
				.getAttribute((unitOfWorkClass == null ? (unitOfWorkClass = classForName("com.adobe.bauhaus.persistence.IUnitOfWork"))
						: unitOfWorkClass).getName());
		assert unitOfWork != null : "unitOfWork != null";

		// Locks are looked up with a null owner for this project. The list is fetched even when
		// ignoreLocks is true, though only used when it is false.
		ILock[] projectLocks = LockFactory.findByOwnerAndProject(null, project);
		if (!ignoreLocks) {
			if (projectLocks != null && projectLocks.length > 0) {
				// The error status carries the project as a ModelObjectPayload so the caller can
				// tell which project was locked.
				Status stat = new Status("com.adobe.bauhaus.controller.project", IStatus.ERROR,
						IProjectControllerCodes.Delete.PROJLOCKED_ERR_CODE,
						getProjectComponent().getLocMessage(context
								.getClientLocale(), "delete_locked"));
				stat.setPayload(new ModelObjectPayload(project));
				throw new BauhausException(stat);
			}
		}

		// The delete asset dirty event is sent before the project is deleted
		// from the database.
		AssetChangeSource.fireAssetDirty("com.adobe.bauhaus.controller.project", "projectDelete",
				project);

		DBClassMgr classMgr = ServiceAdmin.getInstance().getDBClassMgr();
		// The statement is built from the id; a project with id 42 yields "deleteProject(42);",
		// which is sent to "BHAsset" as a non-select SQL command.
		String statement = "deleteProject(" + project.getId() + ");";

		classMgr.sendNonSelectSQL("BHAsset", statement);

	}

	/**
	 * Rename a Project
	 * 
	 * @param projectExt
	 *            old name
	 * @param newProjectName
	 *            new Name
	 * @return IStatus about success or problem
	 */
	public IStatus renameProject(IProcessContext processContext,
			final IProject projectExt, final String newProjectName) {

		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext, new Object[] { projectExt }, "projectRename",
				"fktname_rename", false) {

			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {

				// Unlike createProject, the new name is checked and stored without Unicode
				// normalization.
				if (!isValidProjectNameLength(newProjectName)) {
					return createStatus(IStatus.ERROR, IProjectControllerCodes.ProjectnameLengthInvalid.CODE,
							"projectname_too_long",
							new Object[] { new Integer(64) }, newProjectName);
				}

				// The check that the target name is free comes before the source lookup, so a
				// taken name gives the EXISTS error even when the source project is missing.
				boolean exist = ProjectFactory.exists(processContext,
						newProjectName);
				if (exist) {
					return createStatus(IStatus.ERROR,
							IProjectControllerCodes.Rename.EXISTS_ERR_CODE,
							"rename_exists_error", new Object[] { newProjectName,
									projectExt.getName() }, item);
				}

				// The source is resolved by name only, not through getProject, so its id is not
				// consulted.
				IProject project = ProjectFactory.findByName(processContext,
						projectExt.getName());
				if (project == null)
					return createStatus(IStatus.ERROR, IProjectControllerCodes.Rename.NOOLD_ERR_CODE, "rename_noold_error",
							new Object[] { projectExt.getName() }, item);

				IUser user = (IUser) processContext.getAttribute(userClass == null ? (userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser"))
						: userClass);
				// getFunctionRightName() gives the right passed to the constructor, here
				// "projectRename".
				checkPermission(user, project, getFunctionRightName());

				// 1. rename current site (made by the site component, if present).
				IWebSite site = (IWebSite) project.find("sites"
						+ "/" + project.getName());
				if (site != null) {
				// 2. get root container.
				IRootContainer rc = (IRootContainer) project
						.getChildByName("sites");
				// 3. remove site from root container
				rc.remove(site);
				// 4. set new name.
				site.setName(newProjectName);
				// 5. add site to root container
				rc.add(site);
				}

				project.setName(newProjectName);
				project.setModificationUser(user);

				// rename group.
				IGroup group = project.getGroup();
				// The group is renamed so that it keeps the project's name, which CopyProjectCall
				// relies on when it finds the source group.
				group.setName(newProjectName);

				// The dirty event fires after project, site and group carry the new name.
				AssetChangeSource.fireAssetDirty(getComponentName(),
						getFunctionName(), project);
				return createStatusOK(0, project);
			}
		};
		return ctlCall.execute();
	}

	/**
	 * findById
	 * 
	 * @param id
	 *            id of the object to find
	 * @return IStatus (IProject)
	 */
	public IStatus findProjectByID(IProcessContext processContext,
			final Integer id) {

		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext, new Object[] { id }, "projectRead",
				"fktname_findbyid", true) {

			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {
				IProject foundProject = null;
				foundProject = ProjectFactory
						.findById(processContext, id);

				IStatus status = null;

				if (foundProject != null) {
					status = createStatusOK(0, foundProject);
				} else {
					// A missing id yields FINDBYID_ERR_CODE with the id as message argument rather
					// than an OK status with a null payload.
					status = createStatus(IStatus.ERROR, IProjectControllerCodes.Find.FINDBYID_ERR_CODE, "findbyid_error",
							new Object[] { id }, item);
				}
				return status;
			}
		};
		return ctlCall.execute();
	}

	/**
	 * findProjectByName
	 * 
	 * @param name
	 *            name of the project
	 * @return IStatus (IProject)
	 */
	public IStatus findProjectByName(IProcessContext processContext,
			final String name) {
		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext, new Object[] { name }, "projectRead",
				"fktname_findbyname", true) {
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {
				// Unlike findProjectByID, a name that matches nothing still gives an OK status,
				// with a null payload.
				return createStatusOK(0, ProjectFactory.findByName(
						processContext, name));
			}
		};
		return ctlCall.execute();
	}

	/**
	 * findProjectByNameLike
	 * 
	 * @param name
	 *            (used as findpattern in search)
	 * @return IStatus (IProject[])
	 */
	public IStatus findProjectByNameLike(IProcessContext processContext,
			final String name) {
		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext, new Object[] { name }, "projectRead",
				"fktname_findbynamelike", true) {

			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {
				IProject[] projects = null;
				projects = ProjectFactory.findByNameLike(processContext,
						name);
				// An empty result is turned into null before createPayload, so "no match" and a
				// null result give the caller the same payload.
				if (projects != null && projects.length == 0)
					projects = null;

				return createStatusOK(0, createPayload(projects));
			}
		};

		return ctlCall.execute();
	}

	/**
	 * get an array of users working on the project
	 * 
	 * @param projectExt
	 *            the project
	 * @return IStatus (IUser[])
	 */
	public IStatus exploreProjectUsers(IProcessContext processContext,
			final IProject projectExt) {

		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext, new Object[] { projectExt }, "projectRead",
				"fktname_getuser", true) {

			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {

				IProject mproject = getProject(getProcessContext(), projectExt,
						false);
				if (mproject == null)
					return createStatus(IStatus.ERROR, IProjectControllerCodes.ExploreUser.NOPROJ_ERR_CODE,
							"exploreuser_noproj_error",
							new Object[] { projectExt.getName() }, item);

				IUser[] users = mproject.getAssignedUsers();

				List<IUser> enabledUsers = new ArrayList<IUser>();

				// Only users that are both enabled and visible are returned; the rest of the
				// assigned users are dropped.
				for (int i = 0; i < users.length; i++) {
					// not visible users must not be shown.
					if (users[i].isEnabled() && users[i].isVisible())
						enabledUsers.add(users[i]);
				}
				users = (IUser[]) enabledUsers.toArray(new IUser[0]);
				return createStatusOK(0, createPayload(users));
			}
		};
		return ctlCall.execute();
	}

	/**
	 * Maps a project the caller holds onto the stored one. Server-side (internal) objects are
	 * returned as they are, normalized by WrapManager. External ones are looked up again by id
	 * when the id is positive, and by name otherwise. Both paths give null for a deleted project
	 * unless inclDeleted is true.
	 */
	public IProject getProject(IProcessContext context, IProject project,
			boolean inclDeleted) {

		assert project != null : "project != null";

		if (project.isInternal()) { // serverside object
			IProject result = (project.isDeleted() && !inclDeleted) ? null
					: project;
			return (IProject) WrapManager.getInstance().normalizeObject(result);
		}

		assert project.getURI() != null || project.getId() != null : "project.getURI() != null || project.getId() != null";

		String name = project.getName();
		Integer id = project.getId();
		IProject found = null;

		try {
			// A null or non-positive id, e.g. 0, falls back to lookup by name.
			if (id != null && id.intValue() > 0) {
				found = ProjectFactory.findById(context, id);
			} else {
				found = ProjectFactory.findByName(context, name);
			}
		} catch (ModelException e) {
			// Lookup failures become an unchecked BauhausRuntimeException with code -1, so callers
			// of this method need no ModelException handling.
			throw new BauhausRuntimeException(new Status(
					"com.adobe.bauhaus.controller.project",
					IStatus.ERROR, -1, "failed to lookup external object", e));
		}
		if (!inclDeleted && found != null && found.isDeleted())
			found = null;

		return found;
	}

	public IStatus getAllProjects(IProcessContext processContext) {
		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext, new Object[] { null }, "projectRead",
				"fktname_findall", true) {
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {

				// Every stored project is returned, with no permission or sharing filter, unlike
				// getProjectsForUser.
				IProject[] projects = ProjectFactory
						.projects(processContext);

				return createStatusOK(0, projects);
			}
		};
		return ctlCall.execute();
	}

	/**
	 * Look-up all projects for a given user. If the server allows authorized
	 * access only, only projects the user may read are returned. Outside of
	 * local mode only shared projects are returned.
	 * 
	 * @param user
	 *            the user whose read permission is checked
	 */
	public IStatus getProjectsForUser(IProcessContext context,
			final IUser user) {
		ProjectControllerCall ctlCall = new ProjectControllerCall(
				context, new Object[] { null }, "projectRead", "fktname_findall",
				true) {
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {
				ArrayList allowed = new ArrayList();
				IProject[] projects = ProjectFactory.projects(getProcessContext());

				IServerGlobals globals = ServerGlobalsFactory
						.get(getProcessContext());
				boolean authorizedServerAccessOnly = globals
						.isAuthorizedAccessOnly();

				// Outside authorized-only mode a project is included when the context is in local
				// mode or the project is shared. In authorized-only mode the given user (not the
				// context user) must also hold projectRead on it.
				for (int i = 0; i < projects.length; i++) {
					IProject project = projects[i];
					if (authorizedServerAccessOnly) {
						try {
							// A denied check throws AccessControlException, which is caught below
							// so that only this project is skipped.
							checkPermission(user, project,
									"projectRead");
							if (getProcessContext().isLocalMode()
									|| project.isShared())
								allowed.add(project);
						} catch (AccessControlException e) {
							// access denied.
						}
					} else {
						if (getProcessContext().isLocalMode()
								|| project.isShared())
							allowed.add(project);
					}
				}

				return createStatusOK(0, (IProject[]) allowed.toArray(new IProject[0]));
			}
		};
		return ctlCall.execute();
	}

	public IStatus setSettings(IProcessContext processContext,
			final IProject projectExt, final String sectionName,
			final String settingsValue) {
		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext, new Object[] { projectExt },
				"projectChangeSettings", "fktname_setsettings", false) {
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {
				// Hashtable accepts no null keys or values, so a null sectionName or settingsValue
				// throws a NullPointerException here. Otherwise the single pair goes to the map
				// variant, which runs its own nested ProjectControllerCall.
				Map map = new Hashtable();
				map.put(sectionName, settingsValue);
				return setSettings(getProcessContext(), (IProject) item, map);
			}
		};
		return ctlCall.execute();
	}
	
	
	
	public IStatus getSettings(IProcessContext processContext,
			final IProject projectExt) {

		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext, new Object[] { projectExt },
				"projectChangeSettings", "fktname_setsettings", true) {
			// Reports the settings of a project that exists and is not deleted; no permission is
			// checked here beyond what execute applies.
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {

				IProject existingProject = getProject(getProcessContext(),
						projectExt, false);

				if (existingProject == null)
					return createStatus(IStatus.ERROR, IProjectControllerCodes.SettingErr.NOPROJ_ERR_CODE, "settings_noproj",
							new Object[] { projectExt.getName() }, item);

				return createStatusOK(0, existingProject.getSettings());
			}
		};

		return ctlCall.execute();
	}
	
	public IStatus deleteFileTransferExecution(IProcessContext processContext,
			final IFileTransferExecution[] executions
	) {
	
		ProjectControllerCall ctlCall = new ProjectControllerCall(
				processContext, new Object[] { executions },
				"deleteExecution", "fktname_deleteexecution", false) {
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException {
				// The whole array is a single request item, so every execution is deleted in one
				// executeItem run.
				unitOfWork.deleteAllObjects(executions);
				return createStatusOK(0, null);			
			}
		};
		return ctlCall.execute();
	}
	
	
	
	public IStatus setSettings(IProcessContext processContext,
			final IProject project, final Map keyValueMapping) {

		ProjectControllerCall cCall = new ProjectControllerCall(
				processContext, new Object[] { project },
				"projectChangeSettings", "fktname_setsettings", false) {

			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws BauhausException {

				// The project is resolved through findByExample rather than getProject; settings
				// are created and attached on first use.
				IProject project = ProjectFactory.findByExample(
						getProcessContext(), (IProject) item);
				ISettings settings = project.getSettings();
				if (settings == null) {
					settings = SettingsFactory
							.create(getProcessContext(), project);
					project.setSettings(settings);
				}

				Set keys = keyValueMapping.keySet();
				Iterator iterator = keys.iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();

					Object tempValue = keyValueMapping.get(key);
					// Each value is stored as its toString() text, e.g. Boolean.TRUE becomes
					// "true"; a null value throws a NullPointerException.
					String value = tempValue.toString();
					// An existing section is updated in place; a missing one is created with the
					// key as its name and the value as its content.
					ISettingsSection section = settings.getSection(key);
					if (section != null) {
						section.setValue(value);
					} else {
						section = SettingsSectionFactory.create(
								getProcessContext(), settings, key, value);
					}

				}
				return createStatusOK(0, project);
			}
		};
		return cCall.execute();
	}

	public IStatus saveProject(final IProcessContext context,
			final IProject project, final Map changes) {
		ProjectControllerCall pCall = new ProjectControllerCall(
				context, new Object[] { project }, "saveProject",
				"fktname_saveproject", false) {

			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws BauhausException {
				IStatus status = null;

				IProject project = getProject(getProcessContext(),
						(IProject) item, false);
				if (project != null) {

					IUser user = (IUser) getProcessContext().getAttribute(
							userClass == null ? (userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser"))
									: userClass);
					checkPermission(user, project, getFunctionRightName());
					// The modification user is read from the outer context parameter, not from
					// getProcessContext(), with the same cached class key.
					project
							.setModificationUser((IUser) context
									.getAttribute(userClass == null ? (userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser"))
											: userClass));

					Set keys = changes.keySet();
					Iterator iter = keys.iterator();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						// Only "infotext" (String), "sharing" (Boolean) and
						// "authorizationRequired" (Boolean) take effect; other keys are ignored,
						// and a value of the wrong type throws a ClassCastException.
						if (key.equals("infotext")) {
							project.setInfoText((String) changes.get(key));
						} else if (key.equals("sharing")) {
							Boolean shared = (Boolean) changes.get(key);
							project.setShared(shared.booleanValue());
						} else if (key.equals("authorizationRequired")) {
							Boolean auth = (Boolean) changes.get(key);
							project.setAuthorizationRequired(auth
									.booleanValue());

							// Turning authorization on or off also takes away or gives back the
							// exploreProjects user's roles on this project.
							setExploreAuthorization(unitOfWork, project, auth
									.booleanValue());
						}
					}
					status = createStatusOK(0, project);
				} else {
					status = createStatus(IStatus.ERROR,
							IProjectControllerCodes.SettingErr.NOPROJ_ERR_CODE, "settings_noproj",
							new Object[] { ((IProject) item).getName() }, item);
				}
				return status;
			}

			// With auth false and no roles, the exploreProjects user gets "User". With auth true
			// and some roles, each role is removed and its ProjectUserRole link deleted. The other
			// two cases change nothing, and nothing happens when that user is absent.
			private void setExploreAuthorization(IUnitOfWork uow,
					IProject project, boolean auth) throws ModelException {
				IUser exploreUser = UserFactory.findByName(
						getProcessContext(),
						"exploreProjects");
				if (exploreUser == null)
					return;
				IRole[] roles = exploreUser.getRoles(project);

				if (!auth && roles.length == 0) {
					exploreUser.addRole(project, RoleFactory
							.findByName("User"));
				} else if (auth && roles.length > 0) {
					for (int i = 0; i < roles.length; i++) {
						ProjectUserRole puRole = exploreUser.removeRole(
								project, roles[i]);
						uow.deleteObject(puRole);
					}
				}
			}
		};
		return pCall.execute();
	}

	private void deleteProjectContent(IProject project) {

		// Handler, delegate and path are resolved on the calling thread, before the project is
		// deleted, and only the file deletion runs on the new thread.
		final IContentHandler instance = SystemContentHandler.getInstance();
		final IMappingDelegate delegate = instance.getMappingDelegate();
		final Path path = Path.newInstance(delegate.generatePath(project));
		
		Runnable runnable = new Runnable() {
			public void run() {
				// Try up to 3 times to delete the project on the file system,
				// the delete method throws an IOException on failure.
				for (int i = 0; i < 3; i++) {
					try {
						if (instance.exist(path)) {
							instance.delete(path);
						}
						break;
					} catch (IOException e) {
						try {
							Thread.sleep((i + 1) * 15000);
						} catch (InterruptedException e1) {
						}
					}
				}
			}
		};
		// The thread is started and never joined, so the calling operation returns before the
		// content is gone.
		Thread thread = new Thread(runnable);
		thread.start();
	

	}

	/**
	 * Copy project empowered
	 */
	private class CopyProjectCall extends ProjectControllerCall {
		/**
		 * Takes the Object[][] request from copyProject, so each item is one {source project, new
		 * name} pair.
		 */
		private CopyProjectCall(IProcessContext context, Object[][] request,
				String functionRightName, String functionNameLocId) {
			super(context, request, functionRightName, functionNameLocId,
					false);
		}

		public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
				throws AccessControlException, ModelException,
				BauhausException {
			Object[] request = (Object[]) item;
			IProject extproject = (IProject) request[0];
			IProject project = getProject(getProcessContext(), extproject,
					false);
			if (project == null)
				return createStatus(IStatus.ERROR, IProjectControllerCodes.Copy.COPYSOURCENOTFOUND_ERR_CODE,
						"copysourcenotfound_error", new Object[] { extproject.getName() },
						extproject);
			// We need to check permissions for source project
			// because we do create a new project out of existing project data.
			IUser contextuser = (IUser) getProcessContext().getAttribute(
					userClass == null ? (userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser"))
							: userClass);
			// The function right is checked without a project (null), then read access is required
			// on the source project itself.
			checkPermission(contextuser, null, getFunctionRightName());
			checkUserAccess(project, contextuser, IAccessRight.READ);

			String newProjectName = (String) request[1];
			IProject copiedProject = null;

			// Source and target are locked while the project is copied;
			// all locks obtained are released at the end.

			SystemLock sourceLock = null;
			SystemLock destLock = null;

			try {
				// check if target project exists allready
				boolean exist = ProjectFactory.exists(getProcessContext(),
						newProjectName);
				// The target name is checked before any lock is taken, so this early return leaves
				// both locks null and the finally block unlocks nothing.
				if (exist) {
					return createStatus(IStatus.ERROR,
							IProjectControllerCodes.Copy.COPYTARGETEXISTS_ERR_CODE, "copytargetexists_error",
							new Object[] { newProjectName }, project);
				}

				// Both names are locked with true; the finally block releases whichever of the two
				// locks was obtained, on success, on early return and on exceptions.
				sourceLock = SystemLockHandler.setURLLock(project
						.getName(), true);
				destLock = SystemLockHandler.setURLLock(
						newProjectName, true);

				IUser owner = getContextUser();

				CopyingProjectVisitor visitor = new CopyingProjectVisitor(
						getProcessContext(), newProjectName, project, null,
						owner);

				// The visitor walks the source hierarchy and builds the copy; an
				// InvocationTargetException from the walk is turned into a BauhausException
				// carrying the target exception's message.
				try {
					// We do visit the whole project hierarchy
					project.accept(visitor);
				} catch (InvocationTargetException e) {
					Status status = new Status(getComponentName(),
							IStatus.ERROR, 0, e.getTargetException()
									.getMessage(), e);
					throw new BauhausException(status);
				}

				/*
				 * The working copies generated while copying are committed
				 * as one changelist.
				 */
				IAssetVersion[] workingCopies = visitor.getWorkingCopies();
				// Working copies made during the walk are committed together as one changelist
				// with a localized comment; if there are none, no changelist is created.
				if (workingCopies.length > 0) {
					String comment = localize("copy_comment");
					ChangelistFactory.create(comment, owner, workingCopies);
				}
				copiedProject = (IProject) visitor.getCopy();
				// The copy gets its own group named after it, matching the group rule used in
				// createProject and renameProject.
				IGroup group = GroupFactory.create(getProcessContext(),
						copiedProject.getName());
				((Project) copiedProject).setGroup(group);
				// Each user assigned to the source gets the same roles on the copy.
				IUser[] assignedUsers = project.getAssignedUsers();
				for (int i = 0; i < assignedUsers.length; i++) {
					IRole[] roles = assignedUsers[i].getRoles(project);
					for (int j = 0; j < roles.length; j++) {
						assignedUsers[i].addRole(copiedProject, roles[j]);
					}
				}
				// The source group is found by the source project's name and its members are added
				// to the new group, on both the group and the user side.
				IGroup srcGroup = GroupFactory.findByName(getProcessContext(),
						project.getName());
				IUser[] user = srcGroup.getUsers();
				for (int i = 0; i < user.length; i++) {
					group.addUser(user[i]);
					user[i].addGroup(group);
				}

				return createStatusOK(0, copiedProject);
			} catch (LockException e) {
				// A failed lock gives an error status with code 99 instead of an exception.
				return new Status("com.adobe.bauhaus.controller.project", IStatus.ERROR,
						99, "unexpected exception", e);
			} finally {
				if (sourceLock != null)
					sourceLock.unlock();
				if (destLock != null)
					destLock.unlock();
			}
		}
	}

	/**
	 * Check for the project name length.
	 * 
	 * @param projectName
	 *            the name to check
	 * @return <code>true</code> if the project name is valid.
	 */
	protected boolean isValidProjectNameLength(String projectName) {
		// Both null and over-long names are rejected; for example a 64-character name returns true
		// and a 65-character one false.
		if (projectName == null || projectName.length() > 64)
			return false;
		return true;
	}
	
	/**
	 * These Class fields are filled on first use through classForName and then reused by every
	 * call in the class.
	 */
	static Class unitOfWorkClass;

	static Class userClass;

	static Class projectCreationClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class becomes a NoClassDefFoundError, an Error, so the catch (Exception)
			// clauses in the delete methods do not catch it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
