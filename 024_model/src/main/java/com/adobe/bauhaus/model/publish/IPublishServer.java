package com.adobe.bauhaus.model.publish;

import com.adobe.bauhaus.core.io.IServerConnection;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;

import java.util.Date;

/**
 * This interface models a publish server in the model.
 * A publish server represents a connection/protocol to a server that can receive
 * published data.
 */
public interface IPublishServer extends IModelObject, IServerConnection {

	// Accessors:
	
	/**
	 * This method retrieves all project to Server associations.
	 * 
	 * @return Project to server association
	 */
	public IProjectToPublishServer[] getProjectToPublishServer();

	/**
	 * This method returns the user who owns the publish server
	 * 
	 * @return User who owns the publish server
	 */
	public IUser getOwner();

	/**
	 * This method returns the date in which the publish server was created.
	 * 
	 * @return Date in which the publish server was created.
	 */
	public Date getCreationDate();

	/**
	 * This method returns the last date in which the publish server was modified.
	 * 
	 * @return Last date in which the publish server was modified.
	 */
	public Date getModificationDate();

	/**
	 * This method returns the name of the publish server.
	 * 
	 * @return Name of the publish server.
	 */
	public String getName();

	/**
	 * This method returns a free text info field of the publish server.
	 * 
	 * @return Info field of the publish server.
	 */
	public String getInfo();

	/**
	 * This method returns true if the associated publish server should be used as the
	 * default publish server.
	 * 
	 * @return if this is true, this publish server is the default server.
	 */
	public Boolean getIsDefault();

	/**
	 * This method sets the project to associations of this publish server.
	 * 
	 * @param data projects to set for this publish server.
	 */
	public void setProjectToPublishServer(IProjectToPublishServer[] data);

	/**
	 * This method sets the name of the publish server.
	 * 
	 * @param name Name of the publish server.
	 */
	public void setName(String name);

	/**
	 * This method sets the free text info field for the publish server.
	 * 
	 * @param info Info of the publish server.
	 */
	public void setInfo(String info);

	/**
	 * This method sets that flag for the default server of the system.
	 * 
	 * @param isDefault whether this publish server is the default server.
	 */
	public void setIsDefault(Boolean isDefault);

}
