package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/**
 * Persistent asset entity; each getter and setter may throw PDOException because values may be
 * read from or written to the store.
 */
public interface BHAsset extends PDO {

	/**
	 * Returns the ID  attribute
	 *
	 * @return the ID attribute
	 */

	public int getId() throws PDOException;

	/**
	 * Returns the Type  attribute
	 *
	 * @return the Type attribute
	 */

	public int getType() throws PDOException;


	/**
	 * Sets the Type  attribute
	 *
	 * @param type the Type attribute
	 */
	public void setType(int type) throws PDOException;

	/**
	 * Returns the ParentId  attribute
	 *
	 * @return the ParentId attribute
	 */

	public Integer getParentId() throws PDOException;

	/**
	 * Returns the ProjectId  attribute
	 *
	 * @return the ProjectId attribute
	 */

	public Integer getProjectId() throws PDOException;

	/**
	 * Returns the ReferencedAssetId  attribute
	 *
	 * @return the ReferencedAssetId attribute
	 */

	public Integer getReferencedAssetId() throws PDOException;

	/**
	 * Returns the Name  attribute
	 *
	 * @return the Name attribute
	 */

	public String getName() throws PDOException;


	/**
	 * Sets the Name  attribute
	 *
	 * @param name the Name attribute
	 */
	public void setName(String name) throws PDOException;

	/**
	 * Returns the CreationDate  attribute
	 *
	 * @return the CreationDate attribute
	 */

	public Date getCreationDate() throws PDOException;


	/**
	 * Sets the CreationDate  attribute
	 *
	 * @param creationDate the CreationDate attribute
	 */
	public void setCreationDate(Date creationDate) throws PDOException;

	/**
	 * Returns the CreationUserId  attribute
	 *
	 * @return the CreationUserId attribute
	 */

	public Integer getCreationUserId() throws PDOException;


	/**
	 * Sets the CreationUserId  attribute
	 *
	 * @param creationUserId the CreationUserId attribute
	 */
	public void setCreationUserId(Integer creationUserId) throws PDOException;

	/**
	 * Returns the ModificationDate  attribute
	 *
	 * @return the ModificationDate attribute
	 */

	public Date getModificationDate() throws PDOException;


	/**
	 * Sets the ModificationDate  attribute
	 *
	 * @param modificationDate the ModificationDate attribute
	 */
	public void setModificationDate(Date modificationDate) throws PDOException;

	/**
	 * Returns the ModificationUserId  attribute
	 *
	 * @return the ModificationUserId attribute
	 */

	public Integer getModificationUserId() throws PDOException;

	/**
	 * Returns the Deleted  attribute
	 *
	 * @return the Deleted attribute
	 */

	public short getDeleted() throws PDOException;


	/**
	 * Sets the Deleted  attribute
	 *
	 * @param deleted the Deleted attribute
	 */
	public void setDeleted(short deleted) throws PDOException;

	/**
	 * Returns the GroupId  attribute
	 *
	 * @return the GroupId attribute
	 */

	public Integer getGroupId() throws PDOException;

	/**
	 * Returns the UserId  attribute
	 *
	 * @return the UserId attribute
	 */

	public Integer getUserId() throws PDOException;

	/**
	 * Returns the MimeType  attribute
	 *
	 * @return the MimeType attribute
	 */

	public String getMimeType() throws PDOException;


	/**
	 * Sets the MimeType  attribute
	 *
	 * @param mimeType the MimeType attribute
	 */
	public void setMimeType(String mimeType) throws PDOException;

	/**
	 * Returns the AccessRight  attribute
	 *
	 * @return the AccessRight attribute
	 */

	public int getAccessRight() throws PDOException;


	/**
	 * Sets the AccessRight  attribute
	 *
	 * @param accessRight the AccessRight attribute
	 */
	public void setAccessRight(int accessRight) throws PDOException;

	/**
	 * Returns the SettingsId  attribute
	 *
	 * @return the SettingsId attribute
	 */

	public Integer getSettingsId() throws PDOException;

	/**
	 * Returns the Generation  attribute
	 *
	 * @return the Generation attribute
	 */

	public int getGeneration() throws PDOException;

	/**
	 * Returns the HeadRevisionId  attribute
	 *
	 * @return the HeadRevisionId attribute
	 */

	public Integer getHeadRevisionId() throws PDOException;

	/**
	 * Returns the parent  association
	 *
	 * @return the parent association
	 */

	public BHAsset getParent() throws PDOException;


	/**
	 * Sets the parent  association
	 *
	 * @param parent the parent association
	 */
	public void setParent(BHAsset parent) throws PDOException;

	/**
	 * Returns the children  association
	 *
	 * @return the children association
	 */

	public java.util.Collection getChildren() throws PDOException;


	/**
	 * Sets the children  association
	 *
	 * @param children the children association
	 */
	public void setChildren(java.util.Collection children) throws PDOException;


	/**
	 * Adds an entry to the children association
	 *
	 * @param children the children entry to be added
	 */
	public void addToChildren(BHAsset children) throws PDOException;


	/**
	 * Removes an entry the children association
	 *
	 * @param children the children entry to be removed
	 */
	public void removeFromChildren(BHAsset children) throws PDOException;

	/**
	 * Returns the project  association
	 *
	 * @return the project association
	 */

	public BHProject getProject() throws PDOException;


	/**
	 * Sets the project  association
	 *
	 * @param project the project association
	 */
	public void setProject(BHProject project) throws PDOException;

	/**
	 * Returns the owner  association
	 *
	 * @return the owner association
	 */

	public BHUser getOwner() throws PDOException;


	/**
	 * Sets the owner  association
	 *
	 * @param user the owner association
	 */
	public void setOwner(BHUser user) throws PDOException;

	/**
	 * Returns the group  association
	 *
	 * @return the group association
	 */

	public BHGroup getGroup() throws PDOException;


	/**
	 * Sets the group  association
	 *
	 * @param group the group association
	 */
	public void setGroup(BHGroup group) throws PDOException;

	/**
	 * Returns the referencedAsset  association
	 *
	 * @return the referencedAsset association
	 */

	public BHAsset getReferencedAsset() throws PDOException;


	/**
	 * Sets the referencedAsset  association
	 *
	 * @param asset the referencedAsset association
	 */
	public void setReferencedAsset(BHAsset asset) throws PDOException;

	/**
	 * Returns the referencingAsset  association
	 *
	 * @return the referencingAsset association
	 */

	public java.util.Collection getReferencingAsset() throws PDOException;


	/**
	 * Sets the referencingAsset  association
	 *
	 * @param referencingAsset the referencingAsset association
	 */
	public void setReferencingAsset(java.util.Collection referencingAsset) throws PDOException;


	/**
	 * Adds an entry to the referencingAsset association
	 *
	 * @param referencingAsset the referencingAsset entry to be added
	 */
	public void addToReferencingAsset(BHAsset referencingAsset) throws PDOException;


	/**
	 * Removes an entry the referencingAsset association
	 *
	 * @param referencingAsset the referencingAsset entry to be removed
	 */
	public void removeFromReferencingAsset(BHAsset referencingAsset) throws PDOException;

	/**
	 * Returns the assetVersions  association
	 *
	 * @return the assetVersions association
	 */

	public java.util.Collection getAssetVersions() throws PDOException;


	/**
	 * Sets the assetVersions  association
	 *
	 * @param assetVersions the assetVersions association
	 */
	public void setAssetVersions(java.util.Collection assetVersions) throws PDOException;


	/**
	 * Adds an entry to the assetVersions association
	 *
	 * @param assetVersions the assetVersions entry to be added
	 */
	public void addToAssetVersions(BHAssetVersion assetVersions) throws PDOException;


	/**
	 * Removes an entry the assetVersions association
	 *
	 * @param assetVersions the assetVersions entry to be removed
	 */
	public void removeFromAssetVersions(BHAssetVersion assetVersions) throws PDOException;

	/**
	 * Returns the assetProperties  association
	 *
	 * @return the assetProperties association
	 */

	public java.util.Collection getAssetProperties() throws PDOException;


	/**
	 * Sets the assetProperties  association
	 *
	 * @param assetProperties the assetProperties association
	 */
	public void setAssetProperties(java.util.Collection assetProperties) throws PDOException;


	/**
	 * Adds an entry to the assetProperties association
	 *
	 * @param assetProperties the assetProperties entry to be added
	 */
	public void addToAssetProperties(BHAssetProperty assetProperties) throws PDOException;


	/**
	 * Removes an entry the assetProperties association
	 *
	 * @param assetProperties the assetProperties entry to be removed
	 */
	public void removeFromAssetProperties(BHAssetProperty assetProperties) throws PDOException;

	/**
	 * Returns the outgoingLinks  association
	 *
	 * @return the outgoingLinks association
	 */

	public java.util.Collection getOutgoingLinks() throws PDOException;


	/**
	 * Adds an entry to the outgoingLinks association
	 *
	 * @param outgoingLinks the outgoingLinks entry to be added
	 */
	public void addToOutgoingLinks(BHLink outgoingLinks) throws PDOException;

	/**
	 * Returns the incomingLinks  association
	 *
	 * @return the incomingLinks association
	 */

	public java.util.Collection getIncomingLinks() throws PDOException;


	/**
	 * Sets the incomingLinks  association
	 *
	 * @param incomingLinks the incomingLinks association
	 */
	public void setIncomingLinks(java.util.Collection incomingLinks) throws PDOException;


	/**
	 * Adds an entry to the incomingLinks association
	 *
	 * @param incomingLinks the incomingLinks entry to be added
	 */
	public void addToIncomingLinks(BHLink incomingLinks) throws PDOException;


	/**
	 * Removes an entry the incomingLinks association
	 *
	 * @param incomingLinks the incomingLinks entry to be removed
	 */
	public void removeFromIncomingLinks(BHLink incomingLinks) throws PDOException;

	/**
	 * Returns the lock  association
	 *
	 * @return the lock association
	 */

	public BHLock getLock() throws PDOException;


	/**
	 * Sets the lock  association
	 *
	 * @param lock the lock association
	 */
	public void setLock(BHLock lock) throws PDOException;

	/**
	 * Returns the settings  association
	 *
	 * @return the settings association
	 */

	public BHSettings getSettings() throws PDOException;


	/**
	 * Sets the settings  association
	 *
	 * @param settings the settings association
	 */
	public void setSettings(BHSettings settings) throws PDOException;

	/**
	 * Returns the xmpDefaultData  association
	 *
	 * @return the xmpDefaultData association
	 */

	public BHXMPDefaultData getXmpDefaultData() throws PDOException;


	/**
	 * Sets the xmpDefaultData  association
	 *
	 * @param xmpDefaultData the xmpDefaultData association
	 */
	public void setXmpDefaultData(BHXMPDefaultData xmpDefaultData) throws PDOException;

	/**
	 * Returns the headRevision  association
	 *
	 * @return the headRevision association
	 */

	public BHAssetVersion getHeadRevision() throws PDOException;


	/**
	 * Sets the headRevision  association
	 *
	 * @param headRevision the headRevision association
	 */
	public void setHeadRevision(BHAssetVersion headRevision) throws PDOException;

	/**
	 * Returns the modificationUser  association
	 *
	 * @return the modificationUser association
	 */

	public BHUser getModificationUser() throws PDOException;


	/**
	 * Sets the modificationUser  association
	 *
	 * @param user the modificationUser association
	 */
	public void setModificationUser(BHUser user) throws PDOException;

	 /**
	  * Gets state of specified type.
	  *
	  * @param stateType The EntityState type flag.
	  * @return The entity state object.
	  */
	 public EntityState getState(int stateType) throws PDOException;

	/**
	 * Sets attributes and applicable links from the entity into the 
	 * database.
	 *
	 * @param val The EntityState object containing data for this entity.
	 */
	public void setState(EntityState val) throws PDOException;
}
