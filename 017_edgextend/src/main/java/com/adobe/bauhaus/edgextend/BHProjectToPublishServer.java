package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
 * Interface com.adobe.bauhaus.edgextend.BHProjectToPublishServer
 */
public interface BHProjectToPublishServer extends PDO
{
	/**
	 * The id is read-only; there is no setter, and it is the key for getState and setState.
	 */
	public int getId() throws PDOException;

	/**
	 * Project and server ids are read-only here and are meant to be changed through setProject and
	 * setPublishServer.
	 */
	public Integer getProjectId() throws PDOException;

	public Integer getPublishServerId() throws PDOException;

	/**
	 * Gets the attribute value.
	 *
	 * @return attribute value.
	 */
	public String getRelPathOnServer() throws PDOException;

	/**
	 * Sets the attribute to the given value.
	 *
	 * @param relPathOnServer Attribute value.
	 */
	public void setRelPathOnServer(String relPathOnServer) throws PDOException;

	/**
	 * Gets the attribute value.
	 *
	 * @return attribute value.
	 */
	public Date getModificationDate() throws PDOException;

	/**
	 * Sets the attribute to the given value.
	 *
	 * @param modificationDate Attribute value.
	 */
	public void setModificationDate(Date modificationDate) throws PDOException;

	
	/**
	 * Get the single-valued relationship endpoint for the 
	 * project.
	 *
	 * @return single-valued relationship endpoint.
	 */
	public BHProject getProject() throws PDOException;

	/**
	 * Set the project relationship 
	 *
	 * @param project single-valued relationship endpoint.
	 */
	public void setProject(BHProject project) throws PDOException;

	/**
	 * Get the single-valued relationship endpoint for the 
	 * publishServer.
	 *
	 * @return single-valued relationship endpoint.
	 */
	public BHPublishServer getPublishServer() throws PDOException;

	/**
	 * Set the publishServer relationship 
	 *
	 * @param publishServer single-valued relationship endpoint.
	 */
	public void setPublishServer(BHPublishServer publishServer) throws PDOException;

	/**
	 * Get the multi-valued relationship endpoint for 
	 * the stateItems.
	 *
	 * @return the stateItems endpoint.
	 */
	public Collection getStateItems() throws PDOException;

	/**
	 * Set the multi-valued relationship endpoint for 
	 * the stateItems.
	 * @param stateItems A collection of objects of type BHPublishStateItem
	 */
	
	public void setStateItems(Collection stateItems) throws PDOException;

	/**
	 * Add a single BHPublishStateItem object to the stateItems collection.
	 * @param stateItem Object of type BHPublishStateItem to be added to the collection.
	 */
	public void addToStateItems(BHPublishStateItem stateItem) throws PDOException;

	/**
	 * Remove a single BHPublishStateItem object from the stateItems collection.
	 * @param stateItem Object of type BHPublishStateItem to be removed from the collection.
	 */
	public void removeFromStateItems(BHPublishStateItem stateItem) throws PDOException;


	/**
	 * Get the multi-valued relationship endpoint for 
	 * the executions.
	 *
	 * @return the executions endpoint.
	 */
	public Collection getExecutions() throws PDOException;

	/**
	 * Set the multi-valued relationship endpoint for 
	 * the executions.
	 * @param executions A collection of objects of type BHPublishExecution
	 */
	
	public void setExecutions(Collection executions) throws PDOException;

	/**
	 * Add a single BHPublishExecution object to the executions collection.
	 * @param execution Object of type BHPublishExecution to be added to the collection.
	 */
	public void addToExecutions(BHPublishExecution execution) throws PDOException;

	/**
	 * Remove a single BHPublishExecution object from the executions collection.
	 * @param execution Object of type BHPublishExecution to be removed from the collection.
	 */
	public void removeFromExecutions(BHPublishExecution execution) throws PDOException;



	/**
	 * Valid flags are 0 and 1; any other value is expected to raise PDOException.
	 */
	public EntityState getState(int stateFlag) throws PDOException;

	/**
	 * The state must match this entity's own state type, and a differing primary key in it is
	 * expected to be rejected.
	 */
	public void setState(EntityState state) throws PDOException;
}
