package com.adobe.bauhaus.controller.awwsimport;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.Path;

/**
 * This interface defines the substantial methods an application being interested in importing an AWWS installation 
 * should use to work with the AWWS controller.
 *
 */
public interface IAWWSController {

	/**
	 * Creates a new AWWS instance based on the given Path pathToAWWSLocation.
	 * @param pathToAWWSLocation
	 * @return the status of the operation
	 */
	public abstract IStatus createAWWSFromLocation( IProcessContext context, Path pathToAWWSLocation );

	/**
	 * Imports the given project backups within the supplied process context and reports the
	 * outcome as a status.
	 */
	public abstract IStatus importAWWSProjectBackup( IProcessContext context, IAWWSProjectBackup [] backups );

	/**
	 * Imports every user that the installation exposes through getAllUser.
	 */
	public abstract IStatus importAllUser( IProcessContext context );
}
