/*
 * Defines the string result codes for project operations. Each constant's value is exactly its own
 * name, so a code can be compared by name or by value. The see-references point to the
 * IProjectManager methods whose failures each code labels.
 */
package com.adobe.bauhaus.manager.soap.project;

public interface IProjectManagerCodes
{
    /**
     * @see IProjectManager#copyProject(IProcessContext, SProject, String)
     */
    String COPYPROJECT_ERROR                = "COPYPROJECT_ERROR";
    
    /**
     * @see IProjectManager#deleteProject(IProcessContext, SProject)
     */
    String DELETEPROJECT_ERROR              = "DELETEPROJECT_ERROR";
    
    /**
     * @see IProjectManager#exploreProjects(IProcessContext)
     */
    String EXPLOREPROJECT_ERROR             = "EXPLOREPROJECT_ERROR";
    
    /**
     * @see IProjectManager#deleteAllProjects(IProcessContext)
     */
    String DELETEALLPROJECTS_ERROR          = "DELETEALLPROJECTS_ERROR";
    
    /**
     * @see IProjectManager#findProject(IProcessContext, String)
     */
    String FINDPROJECT_ERROR                = "FINDPROJECT_ERROR";
    
    /**
     * @see IProjectManager#findProject(IProcessContext, String)
     */
    String PROJECTCOUNT_ERROR               = "PROJECTCOUNT_ERROR";
    
    /**
     * @see IProjectManager#exploreProjectUsers(IProcessContext, SProject)
     */
    String EXPLOREPROJECTUSER_ERROR         = "EXPLOREPROJECTUSER_ERROR";
    
    /**
     * Handler not available
     */
    String INCORRECTHANDLER_ERROR           = "INCORRECTHANDLER_ERROR";

    /**
     * Unlike the codes above, this code has no see-reference tying it to a single manager method.
     */
    String PROJECT_ACCESS_DENIED = "PROJECT_ACCESS_DENIED";
    
    /**
     * Same pattern as the other constants: the value repeats the constant name.
     */
    String COPY_PROJECT_ALREADY_EXISTS      = "COPY_PROJECT_ALREADY_EXISTS";
}
