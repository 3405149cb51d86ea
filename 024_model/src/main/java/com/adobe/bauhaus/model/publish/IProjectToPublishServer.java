package com.adobe.bauhaus.model.publish;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * This interface models the association between a project and a publish server in the model.
 */
public interface IProjectToPublishServer extends IModelObject {
	// Accessors:

	/**
	 * This method returns the project associated to the PublishServer
	 * 
	 * @return Project associated to the PublishServer
	 */
	public IProject getProject();

	/**
	 * This method returns the PublishServer associated to the project
	 * 
	 * @return PublishServer associated to the project
	 */
	public IPublishServer getPublishServer();

	/**
	 * This method returns the relative Path associated to the project on the server
	 * 
	 * @return relative Path associated to the project on the server
	 */
	public Path getRelPathOnServer();

	/**
	 * This method sets the relative Path associated to the project on the server
	 * 
	 * @param relPathOnServer relative Path associated to the project on the server
	 */
	public void setRelPathOnServer(Path relPathOnServer);

	/**
	 * This method returns the PublishExecutions associated to the project/server
	 * 
	 * @return PublishExecutions associated to the project/server
	 */
	public IPublishExecution[] getExecutions();

	/**
	 * This method returns the PublishExecution which is pending (i.e. not finished) associated to the project/server
	 * 
	 * @return PublishExecution which is pending (i.e. not finished) associated to the project/server
	 */
	public IPublishExecution getPendingExecution();

	/**
	 * This method returns the IPublishStateItem instances for all assets/pages that are involved
	 * in the current publication process for the project/server
	 * 
	 * @return the IPublishStateItem instances for all assets/pages that are involved
	 * 		   in the current publication process for the project/server
	 */
	public IPublishStateItem[] getPublishStateItems();

	/**
	 * This method deletes the object, i.e. the Project to PublishServer association
	 */
	public void removeAssociation();
}
