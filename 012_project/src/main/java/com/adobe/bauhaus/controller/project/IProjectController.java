package com.adobe.bauhaus.controller.project;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.processing.IFileTransferExecution;

import java.util.Map;

/**
 * Contract for project operations. Most methods report their outcome through the returned IStatus
 * rather than by throwing, so callers must check the status code against IProjectControllerCodes
 * before using the result.
 */
public interface IProjectController
{
    /**
     * Several keys for set / get the object properties during the update operation on<br>
     * the existing project.
     */
    public interface UpdateKey
    {
        /**
         * Keys for the update map that setSettings and saveProject accept. The string values are
         * the lookup keys, so changing one breaks callers that pass the literal.
         */
        public static final String INFO_TEXT  = "infotext" ;
        public static final String SHARING    = "sharing" ;
        /**
         * The value is camel case while the other keys are all lower case. Callers must match it
         * exactly as written.
         */
        public static final String AUTHORIZATION_REQUIRED    = "authorizationRequired" ;
    }

    /**
     * Creates a new project with the given name.<br>
     * Please note that name should not already exist
     * in the system. If it exist, <code>IStatus</code> will
     * hold the code returned by <code>IProjectControllerCodes</code>
     * for the value <code>IProjectControllerCodes.Create.EXISTS_ERR_CODE</code><br><br>
     *
     * Please see <code>IStatus</code> for more detailed info
     * about if function call was executed without errors.<br><br>
     *
     * @param  ctx         process context
     * @param  name        name of the project
     * @param  description description of the project
     * @param  shared      whether the project is shared; outside local mode only shared projects are listed
     * @param  encoding     The encoding type.
     * @return <code>IStatus</code> - status result
     * @see IStatus
     * @see IProject
     * @see IProjectControllerCodes
     */
    public IStatus createProject( IProcessContext ctx, String name, String description, boolean shared, URIEncoding encoding ) ;


    /**
     * Renames the given project to the given name.<br>
     * <code>newName</code> shouldn't match any name of the already<br>
     * existing project names.<br>
     * If it exist, <code>IStatus</code> will
     * hold the code returned by <code>IProjectControllerCodes</code>
     * for the value <code>IProjectControllerCodes.Rename.EXISTS_ERR_CODE</code><br>
     * Otherwise, if the project to rename
     * doesn't exist, <code>IStatus</code> object will hold the corresponding
     * error value with the value equal to
     * <code>IProjectControllerCodes.Rename.NOOLD_ERR_CODE</code><br>
     *
     * To complete, please see <code>IStatus</code> for more detailed info
     * about if function call was executed without errors.<br><br>
     *
     * @param   ctx  process context
     * @param   project old project
     * @param   newName new name of the project
     * @return  <code>IStatus</code> - status result
     *
     * @see IStatus
     * @see IProject
     * @see IProjectControllerCodes
     */
    public IStatus renameProject( IProcessContext ctx, IProject project, String newName ) ;


    /**
     * Deletes the given project. In dependence on <b>force</b> parameter,<br>
     * method deletes project and all its attached assets<br>
     * (in case when <b>force=true</b>), or doesn't make nothing in case when<br>
     * there are still some attached to this project assets or<br>
     * versions exist in the system<br>
     * (in the case when the value of <b>force=false</b>).<br><br>
     *
     * If there is no such project, corresponding response in
     * <code>IStatus</code> object for status code will be returned.
     *
     *
     * @param  ctx    process context
     * @param  project project object, which should be deleted.
     * @param  force  If this parameter set to true, then in the case<br>
     *         when project contains at least one folder this<br>
     *         folder and these subfolders will be automatically<br>
     *         deleted.<br>
     *         Also in the case when folder or its subfolders contain<br>
     *         assets, they will be also deleted.
     *
     * @return <code>IStatus</code> - status result
     * @see    IStatus
     */
    public IStatus deleteProject( IProcessContext ctx, IProject project, boolean force ) ;


    /**
     * Deletes all projects.
     * @param   ctx  process context
     * @return  <code>IStatus</code> - status result
     * @see     IStatus
     */
    public IStatus deleteProjects( IProcessContext ctx ) ;


    /**
     * Creates copy of project.
     * @param  ctx      process context
     * @param  project  existing project
     * @param  newname  is the name of new project
     * @return  <code>IStatus</code> - status result
     * @see     IStatus
     */
    public IStatus copyProject( IProcessContext ctx, IProject project, String newname ) ;


    /**
     * Gets the project.
     * @param ctx   process context
     * @param proj  project
     * @param usePlaceHolders if true then place-holders are used instead of URIEncodings real values
     * @return The project
     */
    public IProject getProject( IProcessContext ctx, IProject proj, boolean usePlaceHolders ) ;


    /**
     * Finds the project using its name.<br><br>
     *
     * If there no such project object held by
     * <code>IStatus</code> will be <code>null</code>
     * and code will be
     * <code>IProjectControllerCodes.Find.FINDBYNAME_ERR_CODE</code>.
     *
     *
     * @param  ctx    process context
     * @param  name   the project name
     * @return <code>IStatus</code>
     *           status.result: <code>IProject</code> project object
     * @see    IStatus
     * @see    IProject
     */
    public IStatus findProjectByName( IProcessContext ctx, String name ) ;


    /**
     * Finds the project using its id.<br><br>
     *
     * If there no such project object held by
     * <code>IStatus</code> will be <code>null</code>
     * and code will be
     * <code>IProjectControllerCodes.Find.FINDBYID_ERR_CODE</code>.
     *
     *
     * @param  ctx    process context
     * @param  id   the project id
     * @return <code>IStatus</code>
     *           status.result: <code>IProject</code> project object
     * @see    IStatus
     * @see    IProject
     */
    public IStatus findProjectByID( IProcessContext ctx, Integer id ) ;


    /**
     * Finds project(s) which name has matches with the given type pattern.
     *
     * @param  ctx    process context
     * @param  namePattern name pattern for lookup.
     *
     * @return <code>IStatus</code> with the return list of project.
     * @see    IStatus
     */
    public IStatus findProjectByNameLike( IProcessContext ctx, String namePattern ) ;


    /**
     * Returns all projects.
     *
     * @param  ctx  process context
     * @return <code>IStatus</code> object that contains IProjects.
     * @see    IStatus
     */
    public IStatus getAllProjects( IProcessContext ctx ) ;


    /**
     * Returns all projects for the user.
     *
     * @param  ctx  process context
     * @param  user user Object
     * @return <code>IStatus</code> object that contains IProjects.
     * @see    IStatus
     */
    public IStatus getProjectsForUser( IProcessContext ctx, IUser user ) ;


    /**
     * Returns the list of users associated with the given project.<br>
     * These users could be found in the returned <code>IStatus</code> object by invoking
     * <code>status.getResult()</code> function.<br>
     *
     * @param  ctx        process context
     * @param  projectObj project for exploring users
     * @return <code>IStatus</code> status result
     *
     * @see   IStatus
     * @see   IProject
     */
    public IStatus exploreProjectUsers( IProcessContext ctx, IProject projectObj ) ;


    /**
     * Set several settings for a project.
     *
     * @param  ctx      process context
     * @param  project  The project
     * @param  settings The settings to set
     * @return          The status set
     */
    public IStatus setSettings( IProcessContext ctx, IProject project, Map settings ) ;


    /**
     * Set settings for a project..
     *
     * @param  ctx    process context
     * @param  project   The project
     * @param  key      The name of the setting
     * @param  value    The value of the setting
     * @return          The status set
     */
    public IStatus setSettings( IProcessContext ctx, IProject project, String key, String value ) ;


    /**
     * Return settings for a project..
     *
     * @param  ctx      process context
     * @param  project  The project
     * @return          The status set
     */
    public IStatus getSettings( IProcessContext ctx, IProject project ) ;


    /**
     * Save all data to a project..
     *
     * @param  ctx      process context
     * @param  project  The project (already fully-initialized) to be saved
     * @param  data     data to be set for a project
     * @return          The status set
     */
    public IStatus saveProject( IProcessContext ctx, IProject project, Map data ) ;
	
	/**
	 * Deletes file transfer executions
	 * @param  ctx  process context
	 * @param executions the executions to delete
	 * @return the status set
	 */
		public IStatus deleteFileTransferExecution(IProcessContext ctx, IFileTransferExecution[] executions);
}
