/*
 * Exposes project operations over SOAP by delegating each call to the IProjectController extension
 * from the component manager. Most methods first check their arguments with Java asserts and then
 * check that the context carries a user. They then call one controller method and convert the
 * returned IStatus into an SResult. The sharing and authorization setters share
 * saveProjectSettings, which goes through saveProject. Lock protection goes through setSettings
 * with a map instead. The static Class fields are filled lazily by loadClass on first use and then
 * reused.
 */
package com.adobe.bauhaus.manager.soap.project.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.manager.soap.project.IProjectManager;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.soap.result.SResult;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * The ProjectManager is the soap frontend for any project operations.
 */
public class ProjectManager implements IProjectManager {
	
	static Class projectManagerClass;
	/**
	 * Cached IUser Class, filled on first use by assertUserNotNull or exploreProjects. There is no
	 * synchronization, so two concurrent first calls may both load it and both store the result of
	 * the same lookup.
	 */
	static Class iUserClass;
	/**
	 * Cached IProjectController Class, filled the first time getProjectController runs.
	 */
	static Class iProjectControllerClass;

	/**
	 * The single detail-view name passed to every SResult.createResultFromStatus call in this
	 * class.
	 */
	private static final String BASIC_FILTER[] = { "basic" };

	// Project operations
	/** @see IProjectManager#createProject(IProcessContext, String) */
	public SResult createProject(IProcessContext context, String name) {
		// Uses the defaults of no info text and shared set to true. For example,
		// createProject(ctx, "Alpha") becomes createProject(ctx, "Alpha", null, true).
		return createProject(context, name, null, true);
	}

	/** @see IProjectManager#createProject(IProcessContext, String, String, boolean) */
	public SResult createProject(IProcessContext context, String name, String infotext, boolean shared) {
		
		// Asserts only run when the JVM has assertions enabled. Without them, a null name goes
		// straight to the controller.
		assert name != null : "projectName must not be null";
		// This call dereferences the context even when assertions are off, so a null context fails
		// here with a NullPointerException.
		assertUserNotNull(context);

		// The controller receives a fixed trailing null besides the caller's name, info text and
		// shared flag.
		IStatus status = getProjectController().createProject( context, name, infotext, shared, null);
		SResult result = SResult.createResultFromStatus(status, true, BASIC_FILTER );
		return result;
	}

	/** @see IProjectManager#renameProject(IProcessContext, SProject, String) */
	public SResult renameProject(IProcessContext context,SProject project, String newName ){
		assert project != null : "project must not be null";
		assert newName != null : "newProjectName may not be null";
		assertUserNotNull(context);

		IStatus status = getProjectController().renameProject(context, project, newName);
		SResult result = SResult.createResultFromStatus(status, true, BASIC_FILTER );
		return result;
	}

	/** @see IProjectManager#deleteProject(IProcessContext, SProject)  */
	public SResult deleteProject(IProcessContext context, SProject project) {
		// The two-argument form never ignores locks, because it always passes false.
		return deleteProject(context, project, false );
	}
	
	/** @see IProjectManager#deleteProject(IProcessContext, SProject, boolean)  */
	public SResult deleteProject(IProcessContext context, SProject project, boolean ignoreLocks  ) {
		assert project != null : "project must not be null";
		assertUserNotNull(context);

		// ignoreLocks is forwarded unchanged. The controller decides how locked assets affect the
		// delete.
		IStatus status = getProjectController().deleteProject(context, project, ignoreLocks );
		SResult result = SResult.createResultFromStatus(status, true, BASIC_FILTER );
		return result;
	}

	/** @see IProjectManager#copyProject(IProcessContext, SProject, String)  */
	public SResult copyProject(IProcessContext context, SProject sourceProject, String  nameOfNewProject) {
		// The new name is checked before the source project, so with both null the assertion
		// message names nameOfNewProject.
		assert nameOfNewProject != null : "nameOfNewProject must not be null";
		assert sourceProject != null : "project must not be null";
		assertUserNotNull(context);

		IStatus status = getProjectController().copyProject( context, sourceProject,  nameOfNewProject );
		SResult result = SResult.createResultFromStatus(status, true, BASIC_FILTER );
		return result;
	}

	/** @see IProjectManager#exploreProjects(IProcessContext) */
	public SResult exploreProjects(IProcessContext handlerData) {
		assertUserNotNull(handlerData);

		// The user is read from the context under the IUser Class object as key and then handed to
		// getProjectsForUser. assertUserNotNull, by contrast, reads it under the class name
		// string.
		IUser user = (IUser) handlerData.getAttribute( iUserClass == null? ( iUserClass = loadClass( "com.adobe.bauhaus.model.accesscontrol.IUser")) : iUserClass );
		IStatus status = getProjectController().getProjectsForUser( handlerData, user );
		SResult result = SResult.createResultFromStatus(status, true, BASIC_FILTER );
		return result;
	}

	/** @see IProjectManager#deleteAllProjects(IProcessContext) */
	public SResult deleteAllProjects(IProcessContext handlerData) {
		assertUserNotNull(handlerData);

		// Only the context is passed, so which projects get deleted is left entirely to the
		// controller.
		IStatus status = getProjectController().deleteProjects( handlerData );
		SResult result = SResult.createResultFromStatus(status, true, BASIC_FILTER );
		return result;
	}

	/** @see IProjectManager#findProject(IProcessContext, String)  */
	public SResult findProject(IProcessContext handlerData, String projectName ) {

		assert projectName != null : "projectName must not be null";
		assertUserNotNull(handlerData);

		// Exact-name lookup. findProjects below uses findProjectByNameLike with the same arguments
		// for similarity matching.
		IStatus status = getProjectController().findProjectByName( handlerData, projectName );
		SResult result = SResult.createResultFromStatus(status, true, BASIC_FILTER );
		return result;
	}

	/** @see IProjectManager#findProjects(IProcessContext, String) */
	public SResult findProjects(IProcessContext handlerData, String projectName ) {

		assert projectName != null : "projectName must not be null";
		assertUserNotNull(handlerData);

		IStatus status = getProjectController().findProjectByNameLike( handlerData, projectName );
		SResult result = SResult.createResultFromStatus(status, true, BASIC_FILTER );
		return result;
	}

	/** @see IProjectManager#getProjectSettings(IProcessContext,  SProject) */
	public SResult getProjectSettings(IProcessContext handlerData, SProject project) {
		
		assert project != null : "project must not be null";
		assertUserNotNull(handlerData);
		
		IStatus status = getProjectController().getSettings( handlerData, project );
		SResult result = SResult.createResultFromStatus(status, true, BASIC_FILTER );
		return result;
		}

	/** @see IProjectManager#setProjectSettings(IProcessContext, SProject, String, String) */
	public SResult setProjectSettings( IProcessContext handlerData, SProject project, String settings, String settingsValue ){
		// All four arguments are asserted non-null before the user check. Empty strings are
		// allowed through.
		assert project != null : "project must not be null";
		assert settings != null : "settings must not be null";
		assert settingsValue != null : "settingsValue must not be null";
		assertUserNotNull(handlerData);
		
		// Uses the String key/value overload of setSettings, not the Map overload used by
		// setProjectLockProtectionStatus.
		IStatus status = getProjectController().setSettings( handlerData, project, settings, settingsValue );
		SResult result = SResult.createResultFromStatus(status, true, BASIC_FILTER );
		return result;
	}

	/** @see IProjectManager#exploreProjectUsers(IProcessContext, SProject) */
	public SResult exploreProjectUsers(IProcessContext handlerData, SProject project) {
		
		assert project != null : "project must not be null";
		assertUserNotNull(handlerData);

		IStatus status = getProjectController().exploreProjectUsers( handlerData, project );
		SResult result = SResult.createResultFromStatus(status, true, BASIC_FILTER );
		return result;
	}
	
	/**
	 * @see IProjectManager#setProjectInfoText(IProcessContext, SProject, String)
	 */
	public SResult setProjectInfoText(IProcessContext context, SProject project, String infoText) {
		// Unlike the other setters this one has no asserts, so null context, project or text reach
		// the controller. A HashMap accepts null values, so a null infoText is passed on as null.
		Map attributes = new HashMap();
		// The key is the lowercase "infotext", the same string SProject uses as the serialized
		// element name for infoText.
		attributes.put("infotext", infoText);
		// Takes the same saveProject path as saveProjectSettings, but with a HashMap that can hold
		// a null value.
		IStatus status = getProjectController().saveProject(context, project, attributes);
		return SResult.createResultFromStatus(status, true, BASIC_FILTER);
	}
	
	/**
	 * @see IProjectManager#setProjectShared(IProcessContext, SProject)
	 */
	public SResult setProjectShared(IProcessContext context, SProject project) {
		// Stores Boolean.TRUE under "sharing". setProjectUnShared writes FALSE under the same key.
		return saveProjectSettings( context, project, "sharing", Boolean.TRUE);
	}
	
	/**
	 * @see IProjectManager#setProjectUnShared(IProcessContext, SProject)
	 */
	public SResult setProjectUnShared(IProcessContext context, SProject project) {
		return saveProjectSettings( context, project, "sharing", Boolean.FALSE);
	}
	
	/**
	 * @see IProjectManager#setProjectAuthorizationRequired(IProcessContext, SProject)
	 */
	public SResult setProjectAuthorizationRequired(IProcessContext context, SProject project) {
		// Stores Boolean.TRUE under "authorizationRequired". The NotRequired variant writes FALSE.
		return saveProjectSettings( context, project, "authorizationRequired", Boolean.TRUE);
	}
	
	/**
	 * @see IProjectManager#setProjectAuthorizationNotRequired(IProcessContext, SProject)
	 */
	public SResult setProjectAuthorizationNotRequired(IProcessContext context, SProject project) {
		return saveProjectSettings( context, project, "authorizationRequired", Boolean.FALSE);
	}
	
	/**
	 * Helper method to save project settings.
	 * 
	 * @param context The current process context.
	 * @param project The project to change.
	 * @param settingsKey The name of the attribute to change.
	 * @param settingsValue The new value.
	 * @return The SResult.
	 */
	protected SResult saveProjectSettings( IProcessContext context, SProject project, String settingsKey, Boolean settingsValue) {
		// Checks the context directly instead of calling assertUserNotNull, so the user attribute
		// is not verified on this path.
		assert context != null : "context != null";
		assert project != null : "project != null";
		// The key must be non-null and non-empty. For example, an empty "" key fails here when
		// assertions are enabled.
		assert settingsKey != null && settingsKey.length() > 0 : "settingsKey != null && settingsKey.length() > 0";
		assert settingsValue != null : "settingsValue != null";
		
		// A Hashtable rejects null keys and values. With assertions off, a null settingsKey or
		// settingsValue therefore throws NullPointerException on the put below instead of reaching
		// the controller.
		Map attributes = new java.util.Hashtable();
		attributes.put( settingsKey, settingsValue);
		
		IStatus status = getProjectController().saveProject(context, project, attributes);
		return SResult.createResultFromStatus(status, true, BASIC_FILTER);
	}


    /**
     * @see IProjectManager#setProjectLockProtectionOn(IProcessContext, SProject)
     */
    public SResult setProjectLockProtectionOn(IProcessContext context, SProject project) {
        // Lock protection is stored through setSettings rather than saveProject, so it follows a
        // different controller path than sharing and authorization.
        IStatus status = setProjectLockProtectionStatus(context, project, Boolean.TRUE);
        return SResult.createResultFromStatus(status, true, BASIC_FILTER);
    }

    /**
     * @see IProjectManager#setProjectLockProtectionOff(IProcessContext, SProject)
     */
    public SResult setProjectLockProtectionOff(IProcessContext context, SProject project) {

        // Same as the On variant, but with Boolean.FALSE as the stored state.
        IStatus status = setProjectLockProtectionStatus(context, project, Boolean.FALSE);
        return SResult.createResultFromStatus(status, true, BASIC_FILTER);
    }

    /**
     * Stores the given lock protection state in the project settings.
     */
    protected IStatus setProjectLockProtectionStatus(IProcessContext context, SProject project, Boolean newLockState) {

        // Only asserts are applied here, with no user check. With assertions off, null arguments
        // pass through to the controller.
        assert context != null : "context != null";
        assert project != null : "project != null";
        assert newLockState != null : "newLockState != null";
        
        Map settings = new HashMap();

        // A single entry under the key "lock_protection", holding the Boolean state as given.
        settings.put("lock_protection", newLockState);

        IProjectController controller = getProjectController();
        // Map overload of setSettings. The status is returned raw, and the public callers wrap it
        // in an SResult.
        IStatus status = controller.setSettings(context, project, settings);

        return status;
    }

	private void assertUserNotNull(IProcessContext context) {
		// Looks the user up by the IUser class name string. A null context throws
		// NullPointerException here regardless of assertion settings.
		IUser user = (IUser)context.getAttribute((iUserClass == null ? ( iUserClass = loadClass( "com.adobe.bauhaus.model.accesscontrol.IUser")) : iUserClass).getName());
		// With assertions disabled, this method only loads the IUser class and reads the
		// attribute. A missing user is not reported.
		assert user != null : "User must not be null!";
	}

	/**
	 * Resolves the controller from the component manager on every call, with no caching of the
	 * instance.
	 */
	public IProjectController getProjectController() {
		try {
	        IComponentMgr mgr = ComponentMgrFactory.getInstance();
	        IProjectController controller = (IProjectController) mgr.getExtension(iProjectControllerClass == null ? ( iProjectControllerClass = loadClass( "com.adobe.bauhaus.controller.project.IProjectController")) : iProjectControllerClass);
	    	return controller;		
        } catch (ComponentException e) {
	        // Wraps the checked ComponentException in an unchecked BauhausRuntimeException, so the
	        // SOAP methods need no throws clause.
	        throw new BauhausRuntimeException(e);
        }    
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError, an Error rather than an exception, and
	 * keeps only the original message.
	 */
	static Class loadClass( String paramClassName ){
    	try{
    		return Class.forName ( paramClassName );
    	}catch (ClassNotFoundException paramThrow ){
    		throw new NoClassDefFoundError ( paramThrow .getMessage() );
    	}
    }
}
