package com.adobe.bauhaus.controller.imprt;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.io.IServerConnection;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.asset.IFileContainer;

/**
 * Import controller that groups functionality of importing from the local file
 * system and from Web Servers.
 * 
 * 
 */
public interface IImportController {

	/**
	 * Import type is a type that is persist with the import and reused in future executions. Must not be a negative 
	 * value
	 */
	public static final int TYPE_UNDEFINED = 0;
	
	/**
	 * Values are persisted with an import, so renumbering these changes how stored imports are
	 * read back; new types must stay non-negative.
	 */
	public static final int TYPE_WEB_CONTENT = 1;
	/**
	 * Each type is the previous one plus one, giving 1, 2 and 3; inserting a type in the middle
	 * shifts every later value.
	 */
	public static final int TYPE_WEB_DATA = TYPE_WEB_CONTENT+1;
	public static final int TYPE_PRINT = TYPE_WEB_DATA+1;

	/**
	 * Creates a project and asyncrhonously starts importing from the given import paths. This
	 * method cannot be performed, if a project with same name exists.
	 * 
	 * @param context
	 *            the process context
	 * @param importType
	 *            the import type
	 * @param projectName
	 *            the project name
	 * @param ioOptions
	 *            the input/output options
	 * @param targetEncoding 
	 * @return The status of performing this operation. Use
	 *         {@link IStatus#getPayload()} with cast to
	 *         {@link ModelObjectToIDPayload} to get the project id of the
	 *         created project.
	 */
	IStatus createProjectAndImport(IProcessContext context,
			int importType, String projectName,
			IServerConnection ioOptions,
			URIEncoding targetEncoding);
	
	/**
	 * Import sub-tree of files synchronously for a given URI into an existing fileContainer.
	 * @param context:	the process context 
	 * @param importUri ios options 
	 * @param srcPath the path, relative to importUri, of the sub-tree to import.
	 * @param container	container with imported files
	 * @return	the status of the import operation.
	 */
	public IStatus importFromUri(IProcessContext 	context,
								 String  			importUri,
								 String				srcPath,
								 IFileContainer 	container);

	/**
	 * Exports a project to the location given by the connection.
	 * 
	 * @param context
	 *            the process context
	 * @param projectName
	 *            the name of the project to be exported
	 * @param connectionOptions
	 *            the connection to export to
	 * @return The status of performing this operation.
	 */
	IStatus exportProject(IProcessContext context, String projectName,
			IServerConnection connectionOptions);

	/**
	 * Checks whether import from an url is <b>readOnly<b> possible with the given import ioOptions.
	 *
	 * @param context   the process context
	 * @param ioOptions the ioOptions
	 * @param checkIfWriteable if set, check if "root" folder is writable 
	 * @return The status of checking.
	 */
	IStatus checkConnectable(IProcessContext context,
			IServerConnection ioOptions, boolean checkIfWriteable);

}
