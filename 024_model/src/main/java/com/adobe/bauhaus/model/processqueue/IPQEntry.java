package com.adobe.bauhaus.model.processqueue;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAssetVersion;

import java.util.Date;

/**
 * This interface models an entry of the process queue in the model.
 * An entry represents a unit of work that will be performed using the process queue. 
 */
public interface IPQEntry extends IModelObject {
	// Constant:

		/**
		 * This constant identifies the constant priority value that represents the highest possible priority.
		 */
		public static final int MAX_PRIORITY = 0;

		// Accessors:

		/**
		 * This method returns the type of work associated to this process queue entry.
		 * 
		 * @return Type of work associated to this process queue entry.
		 * 
		 * @throws ModelException Failed to retrieve the type of work associated to this process queue entry.
		 */
		public Integer getType() throws ModelException;

		/**
		 * This method returns the description of the type of work associated to this process queue entry.
		 * 
		 * @return Description of the type of work associated to this process queue entry.
		 * 
		 * @throws ModelException Failed to retrieve the description of the type of work associated to this process queue entry.
		 */
		public String getTypeDescription() throws ModelException;

		/**
		 * This method returns the status of this process queue entry.
		 * 
		 * @return Status of this process queue entry.
		 * 
		 * @throws ModelException Failed to retrieve the status of this process queue entry.
		 */
		public String getStatus() throws ModelException;

		/**
		 * This method returns the login of the user this entry is associated to.
		 * 
		 * @return Login of the user this entry is associated to.
		 * 
		 * @throws ModelException Failed to retrieve the login of the user.
		 */
		public String getOwner() throws ModelException;

		/**
		 * This method sets the user this entry is associated to by his login.
		 * 
		 * @param owner Owner of this entry.
		 * 
		 * @throws ModelException Failed to set the owner of this entry.
		 */
		public void setOwner(String owner) throws ModelException;

		/**
		 * This method returns the asset version this process queue entry is associated to.
		 * 
		 * @return Asset version this process queue entry is associated to.
		 * 
		 * @throws ModelException Failed to retrieve the asset version associated to this process queue entry.
		 */
		public IAssetVersion getAssetVersion() throws ModelException;

		/**
		 * This method returns the internal ID of the asset version this process queue entry is associated to.
		 * 
		 * @return Internal ID of the asset version this process queue entry is associated to.
		 * 
		 * @throws ModelException Failed to retrieve the asset version associated to this process queue entry.
		 */
		public Integer getAssetVersionId() throws ModelException;

		/**
		 * This method sets the asset version this process queue entry is to be associated to.
		 * 
		 * @param data Asset version this process queue entry is to be associated to.
		 * 
		 * @throws ModelException Failed to associate this process queue entry to the indicated asset version.
		 */
		public void setAssetVersion(IAssetVersion data) throws ModelException;

		/**
		 * This method returns the date of creation of this process queue entry.
		 * 
		 * @return Date of creation of this process queue entry.
		 * 
		 * @throws ModelException Failed to retrieve the date of creation of this process queue entry.
		 */
		public Date getCreationDate() throws ModelException;

		/**
		 * This method returns the date in which a work indicated by this process queue entry is to be performed.
		 * 
		 * @return Date in which a work indicated by this process queue entry is to be performed.
		 * 
		 * @throws ModelException Failed to retrieve the scheduled date for the work associated to this process queue entry.
		 */
		public Date getScheduledDate() throws ModelException;

		/**
		 * This method sets the date in which a work indicated by this process queue entry is to be performed.
		 * 
		 * @param date Date in which a work indicated by this process queue entry is to be performed.
		 * 
		 * @throws ModelException Failed to set the scheduled date for the work associated to this process queue entry.
		 */
		public void setScheduledDate(Date date) throws ModelException;

		/**
		 * This method returns the priority for the work indicated by this process queue entry.
		 * 
		 * @return Priority for the work indicated by this process queue entry.
		 * 
		 * @throws ModelException Failed to retrieve the priority for the work associated to this process queue entry.
		 */
		public Integer getPriority() throws ModelException;

		/**
		 * This method sets the priority for the work indicated by this process queue entry.
		 * 
		 * @param priority Priority for the work indicated by this process queue entry.
		 * 
		 * @throws ModelException Failed to set the priority for the work associated to this process queue entry.
		 */
		public void setPriority(int priority) throws ModelException;

		// Methods:

		/**
		 * This method adds a service specific custom property for this queue entry object. The property is defined by a name and a value.
		 * 
		 * @param name the name of the property which may be used for looked up.
		 * @param value the value of the property.
		 * 
		 * @throws ModelException Failed to add the custom property to this queue entry object.
		 */
		public void setPQProperty(String name, Object value) throws ModelException;

		/**
		 * This method returns all custom properties of this queue entry object.
		 * @return All custom properties of this queue entry object.
		 * 
		 * @throws ModelException Failed to get custom properties of this queue entry object.
		 */
		public IPQProperty[] getPQProperties() throws ModelException;

		/**
		 * This method returns a custom property Object with the specified property name.
		 * 
		 * @param name name identifying the property to be fetched
		 * @return a property Object representing the named property
		 * @exception ModelException Thrown if the property cannot be fetched
		 */
		public IPQProperty getPQProperty(String name) throws ModelException;

		/**
		 * This method removes the custom property Object with the specified property name.
		 * 
		 * @param name name identifying the property to be removed
		 * @return the removed property
		 * @exception ModelException Thrown if the property cannot be removed
		 */
		public IPQProperty removePQProperty(String name) throws ModelException;

		/**
		 * Set the status of a process.
		 * @param status the process status
		 */
		public void setProcessStatus(IStatus status);

		/**
		 * Get the process status.
		 * @return the status of the process
		 */
		public IStatus getProcessStatus();
}
