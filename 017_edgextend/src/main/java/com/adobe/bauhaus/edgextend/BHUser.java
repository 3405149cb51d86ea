package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
 * This entity represents a user within the system.
 */
public interface BHUser
		extends PDO {

	/**
	 * Identity property
	 */
	public int getId()
		throws PDOException;

	/**
	 * Property
	 */
	public String getName()
		throws PDOException;

	/**
	 * Property
	 */
	public void setName(String name)
		throws PDOException;

	/**
	 * Property
	 */
	public String getPassword()
		throws PDOException;

	/**
	 * Property
	 */
	public void setPassword(String password)
		throws PDOException;

	/**
	 * Property
	 */
	public String getDisplayName()
		throws PDOException;

	/**
	 * Property
	 */
	public void setDisplayName(String displayName)
		throws PDOException;

	/**
	 * Property
	 */
	public String getPhone()
		throws PDOException;

	/**
	 * Property
	 */
	public void setPhone(String phone)
		throws PDOException;

	/**
	 * Property
	 */
	public String getEmail()
		throws PDOException;

	/**
	 * Property
	 */
	public void setEmail(String email)
		throws PDOException;

	/**
	 * Property
	 */
	public short getEnabled()
		throws PDOException;

	/**
	 * Property
	 */
	public void setEnabled(short enabled)
		throws PDOException;

	/**
	 * Property
	 */
	public short getVisible()
		throws PDOException;

	/**
	 * Property
	 */
	public void setVisible(short visible)
		throws PDOException;

	/**
	 * Property
	 */
	public Date getExpirationDate()
		throws PDOException;

	/**
	 * Property
	 */
	public void setExpirationDate(Date expirationDate)
		throws PDOException;

	/**
	 * Property
	 */
	public Date getCreationDate()
		throws PDOException;

	/**
	 * Property
	 */
	public void setCreationDate(Date creationDate)
		throws PDOException;

	/**
	 * Property
	 */
	public Integer getCreationUserId()
		throws PDOException;

	/**
	 * Property
	 */
	public Integer getModificationUserId()
		throws PDOException;

	/**
	 * Property
	 */
	public Date getModificationDate()
		throws PDOException;

	/**
	 * Property
	 */
	public void setModificationDate(Date modificationDate)
		throws PDOException;

	/**
	 * Property
	 */
	public String getInfo()
		throws PDOException;

	/**
	 * Property
	 */
	public void setInfo(String info)
		throws PDOException;

	/**
	 * Property
	 */
	public Integer getSystemRoleId()
		throws PDOException;

	/**
	 * Lock Flag
	 */
	public int getGeneration()
		throws PDOException;

	/**
	 * Many-to-one relationship between this entity and the 'BHRole' entity
	 */
	public com.adobe.bauhaus.edgextend.BHRole getSystemRole()
		throws PDOException;

	/**
	 * Many-to-one relationship between this entity and the 'BHRole' entity
	 */
	public void setSystemRole(com.adobe.bauhaus.edgextend.BHRole systemRole)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHGroupToUser' entity
	 */
	public Collection getGroupToUser()
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHAsset' entity
	 */
	public Collection getAssets()
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHAsset' entity
	 */
	public void setAssets(Collection assets)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHAsset' entity
	 */
	public void addToAssets(com.adobe.bauhaus.edgextend.BHAsset asset)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHAsset' entity
	 */
	public void removeFromAssets(com.adobe.bauhaus.edgextend.BHAsset asset)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHProjectUserRole' entity
	 */
	public Collection getProjectUserRoles()
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHProjectUserRole' entity
	 */
	public void addToProjectUserRoles(com.adobe.bauhaus.edgextend.BHProjectUserRole projectUserRole)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHLock' entity
	 */
	public Collection getLocks()
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHLock' entity
	 */
	public void addToLocks(com.adobe.bauhaus.edgextend.BHLock lock)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHChangelist' entity
	 */
	public Collection getChangelists()
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHChangelist' entity
	 */
	public void setChangelists(Collection changelists)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHChangelist' entity
	 */
	public void addToChangelists(com.adobe.bauhaus.edgextend.BHChangelist changelist)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHChangelist' entity
	 */
	public void removeFromChangelists(com.adobe.bauhaus.edgextend.BHChangelist changelist)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHExecution' entity
	 */
	public Collection getExecutions()
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHExecution' entity
	 */
	public void setExecutions(Collection executions)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHExecution' entity
	 */
	public void addToExecutions(com.adobe.bauhaus.edgextend.BHExecution execution)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHExecution' entity
	 */
	public void removeFromExecutions(com.adobe.bauhaus.edgextend.BHExecution execution)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHLabel' entity
	 */
	public Collection getLabels()
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHLabel' entity
	 */
	public void setLabels(Collection labels)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHLabel' entity
	 */
	public void addToLabels(com.adobe.bauhaus.edgextend.BHLabel label)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHLabel' entity
	 */
	public void removeFromLabels(com.adobe.bauhaus.edgextend.BHLabel label)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHPublishServer' entity
	 */
	public Collection getPublishServers()
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHPublishServer' entity
	 */
	public void setPublishServers(Collection publishServers)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHPublishServer' entity
	 */
	public void addToPublishServers(com.adobe.bauhaus.edgextend.BHPublishServer publishServer)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHPublishServer' entity
	 */
	public void removeFromPublishServers(com.adobe.bauhaus.edgextend.BHPublishServer publishServer)
		throws PDOException;

	/**
	 * Many-to-one relationship between this entity and the 'BHUser' entity
	 */
	public com.adobe.bauhaus.edgextend.BHUser getCreationUser()
		throws PDOException;

	/**
	 * Many-to-one relationship between this entity and the 'BHUser' entity
	 */
	public void setCreationUser(com.adobe.bauhaus.edgextend.BHUser creationUser)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHUser' entity
	 */
	public Collection getCreatedUsers()
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHUser' entity
	 */
	public void setCreatedUsers(Collection createdUsers)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHUser' entity
	 */
	public void addToCreatedUsers(com.adobe.bauhaus.edgextend.BHUser createdUser)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHUser' entity
	 */
	public void removeFromCreatedUsers(com.adobe.bauhaus.edgextend.BHUser createdUser)
		throws PDOException;

	/**
	 * Many-to-one relationship between this entity and the 'BHUser' entity
	 */
	public com.adobe.bauhaus.edgextend.BHUser getModificationUser()
		throws PDOException;

	/**
	 * Many-to-one relationship between this entity and the 'BHUser' entity
	 */
	public void setModificationUser(com.adobe.bauhaus.edgextend.BHUser modificationUser)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHUser' entity
	 */
	public Collection getModifiedUsers()
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHUser' entity
	 */
	public void setModifiedUsers(Collection modifiedUsers)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHUser' entity
	 */
	public void addToModifiedUsers(com.adobe.bauhaus.edgextend.BHUser modifiedUser)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHUser' entity
	 */
	public void removeFromModifiedUsers(com.adobe.bauhaus.edgextend.BHUser modifiedUser)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHAsset' entity
	 */
	public Collection getModifiedAssets()
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHAsset' entity
	 */
	public void setModifiedAssets(Collection modifiedAssets)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHAsset' entity
	 */
	public void addToModifiedAssets(com.adobe.bauhaus.edgextend.BHAsset modifiedAsset)
		throws PDOException;

	/**
	 * One-to-many relationship between this entity and the 'BHAsset' entity
	 */
	public void removeFromModifiedAssets(com.adobe.bauhaus.edgextend.BHAsset modifiedAsset)
		throws PDOException;

	/**
	 * Returns initialized EntityState object which can then be used to update the 
	 * the entity's persistent state via a call to setState.
	 *
	 * @param  stateFlag  Identifies how to retrieve the state objects.
	 * @return   A newly initialized EntityState object.
	 */
	public EntityState getState(int stateFlag)
		throws PDOException;

	/**
	 * Accepts an initialized EntityState object to change to entity's persistent 
	 * state.
     * 
	 * @param state  An initialized state object.
	 */
	public void setState(EntityState state)
		throws PDOException;

}
