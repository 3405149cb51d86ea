package com.adobe.bauhaus.manager.soap.project;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.manager.soap.project.internal.SProject;
import com.adobe.bauhaus.soap.result.SResult;

/**
 * This interface defines methods to do operations on project objects. Project is a logical 
 * container to manage assets.
 */
public interface IProjectManager
{
    /**
     * Creates a new project.
     * @param context the processcontext providing an authenticated User
     * @param name The name of the new project.
     * @return  The response SResult.
     */
    SResult createProject( IProcessContext context, String name );

    /**
     * Creates a new project. 
     * @param context the processcontext providing an authenticated User
     * @param name The name of the new project.
     * @param infoText The info text for the new project.
     * @param shared Puts the project into the shared state.
     * @return The response SResult.
     */
    SResult createProject( IProcessContext context, String name, String infoText, boolean shared );

    /**
     * Renames a project.
     * @param context the processcontext providing an authenticated User
     * @param project The project to rename
     * @param newName The new name
     * @return The response SResult.
     */
    SResult renameProject( IProcessContext context, SProject project, String newName );

    /**
     * Deletes a project. Locks are not ignored.
     * @param context the processcontext providing an authenticated User
     * @param project The project to delete
     * @return The response SResult.
     */
    SResult deleteProject( IProcessContext context, SProject project );

    /**
     * Deletes a project. The flag <code>ignoreLocks</code> decides whether locks on the assets of the project 
     * are ignored or not.
     * Calling <code>deleteProject(IProcessContext context, SProject project)</code> 
     * is the same as passing <code>false</code>.
     * 
     * @param context the processcontext providing an authenticated User
     * @param project The project to delete
     * @param ignoreLocks Whether locks on the project's assets are ignored
     * @return The response SResult.
     */
    SResult deleteProject( IProcessContext context, SProject project, boolean ignoreLocks );

    /**
     * Copies a project.
     * @param context the processcontext providing an authenticated User
     * @param sourceProject  The source-project to copy
     * @param newName The name of the new project
     * @return The response SResult.
     */
    SResult copyProject( IProcessContext context, SProject sourceProject, String newName );

    /**
     * Explores the projects of the calling user.
     * @param context the processcontext providing an authenticated User
     * @return The response SResult.
     */
    SResult exploreProjects( IProcessContext context );
    
    /**
     * Deletes all available projects.
     * @param context the processcontext providing an authenticated User
     * @return The response SResult
     */
    SResult deleteAllProjects( IProcessContext context );

    /**
     * Finds a project by its name. 
     * @param context the processcontext providing an authenticated User
     * @param name The name of the project
     * @return The response SResult.
     */
    SResult findProject( IProcessContext context, String name );

    /**
     * Finds projects by similarity of their names.
     * @param context the processcontext providing an authenticated User
     * @param name The name of the project, not necessarily unique
     * @return The response SResult
     */
    SResult findProjects( IProcessContext context, String name );

    /**
     * Sets a project setting.
     * @param context the processcontext providing an authenticated User
     * @param project The project to change the setting.
     * @param settingsKey The setting to change
     * @param settingsValue The new value 
     * @return The response SResult.
     */
    SResult setProjectSettings( IProcessContext context, SProject project, String settingsKey, String settingsValue );

    /**
     * Retrieves the project settings.
     * @param context the processcontext providing an authenticated User
     * @param project The project to retrieve its settings
     * @return The response SResult.
     */
    SResult getProjectSettings( IProcessContext context, SProject project );

    /**
     * Explores the users added to a project.
     * @param context the processcontext providing an authenticated User
     * @param project The project to explore its users
     * @return The response SResult.
     */
    SResult exploreProjectUsers( IProcessContext context, SProject project );

    /**
     * Sets the info text of a project.
     * @param context The process context of the calling user.
     * @param project The project to change the info text.
     * @param newText The new info text.
     * @return The response SResult.
     */
    SResult setProjectInfoText(IProcessContext context, SProject project, String newText);
	
	/**
	 * Sets a project to the shared state.
	 * @param context The process context of the calling user.
	 * @param project The project to change to the shared state.
	 * @return The response SResult.
	 */
	SResult setProjectShared(IProcessContext context, SProject project);
	
	/**
	 * Sets a project to the not shared state.
	 * @param context The process context of the calling user.
	 * @param project The project to change to the no shared state.
	 * @return The response SResult.
	 */
	SResult setProjectUnShared(IProcessContext context, SProject project);
	
	/**
	 * Sets the authorizationRequired option of a project to true.
	 * @param context The process context of the calling user.
	 * @param project The project to change the setting.
	 * @return The response SResult.
	 */	
	SResult setProjectAuthorizationRequired(IProcessContext context, SProject project);

	/**
	 * Sets the authorizationRequired option of a project to false.
	 * @param context The process context of the calling user.
	 * @param project The project to change the setting.
	 * @return The response SResult.
	 */	
    SResult setProjectAuthorizationNotRequired(IProcessContext context, SProject project);
    
    /**
     * Switches the project lock protection on.
     * @param context the process context of the calling user
     * @param project the project to change the settings
     * @return the response SResult.
     */
    SResult setProjectLockProtectionOn(IProcessContext context, SProject project);
    
    /**
     * Switches the project lock protection off.
     * @param context the process context of the calling user
     * @param project the project to change the settings
     * @return the response SResult.
     */
    SResult setProjectLockProtectionOff(IProcessContext context, SProject project);
}
