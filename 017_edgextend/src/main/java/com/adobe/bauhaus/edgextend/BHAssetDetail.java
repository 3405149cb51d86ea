package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/**
 * The BHAssetDetail PDO.
 *
 **/
public interface BHAssetDetail extends PDO {

	/**
	 * Returns the ObjectId attribute of the iBHAssetDetail object
	 *
	 * @return the ObjectId attribute of the iBHAssetDetail object
	 */

	public int getId() throws PDOException;

	/**
	 * Returns the CheckinComment attribute of the iBHAssetDetail object
	 *
	 * @return the CheckinComment attribute of the iBHAssetDetail object
	 */

	public String getCheckinComment() throws PDOException;


	/**
	 * Sets the CheckinComment attribute of the iBHAssetDetail object
	 *
	 * @param CheckinComment the CheckinComment attribute of the iBHAssetDetail object
	 */
	public void setCheckinComment(String CheckinComment) throws PDOException;

	/**
	 * Returns the ContentSize attribute of the iBHAssetDetail object
	 *
	 * @return the ContentSize attribute of the iBHAssetDetail object
	 */

	public Integer getContentSize() throws PDOException;


	/**
	 * Sets the ContentSize attribute of the iBHAssetDetail object
	 *
	 * @param ContentSize the ContentSize attribute of the iBHAssetDetail object
	 */
	public void setContentSize(Integer ContentSize) throws PDOException;

	/**
	 * Returns the HeadVersion attribute of the iBHAssetDetail object
	 *
	 * @return the HeadVersion attribute of the iBHAssetDetail object
	 */

	public Integer getHeadVersion() throws PDOException;


	/**
	 * Sets the HeadVersion attribute of the iBHAssetDetail object
	 *
	 * @param HeadVersion the HeadVersion attribute of the iBHAssetDetail object
	 */
	public void setHeadVersion(Integer HeadVersion) throws PDOException;

	/**
	 * Returns the HeadGeneration attribute of the iBHAssetDetail object
	 *
	 * @return the HeadGeneration attribute of the iBHAssetDetail object
	 */

	public Integer getHeadGeneration() throws PDOException;


	/**
	 * Sets the HeadGeneration attribute of the iBHAssetDetail object
	 *
	 * @param HeadGeneration the HeadGeneration attribute of the iBHAssetDetail object
	 */
	public void setHeadGeneration(Integer HeadGeneration) throws PDOException;

	/**
	 * Returns the HeadID attribute of the iBHAssetDetail object
	 *
	 * @return the HeadID attribute of the iBHAssetDetail object
	 */

	public Integer getHeadID() throws PDOException;


	/**
	 * Sets the HeadID attribute of the iBHAssetDetail object
	 *
	 * @param HeadID the HeadID attribute of the iBHAssetDetail object
	 */
	public void setHeadID(Integer HeadID) throws PDOException;

	/**
	 * Returns the HeadModificationDate attribute of the iBHAssetDetail object
	 *
	 * @return the HeadModificationDate attribute of the iBHAssetDetail object
	 */

	public Date getHeadModificationDate() throws PDOException;


	/**
	 * Sets the HeadModificationDate attribute of the iBHAssetDetail object
	 *
	 * @param HeadModificationDate the HeadModificationDate attribute of the iBHAssetDetail object
	 */
	public void setHeadModificationDate(Date HeadModificationDate) throws PDOException;

	/**
	 * Returns the SumOfAssetPropertyId attribute of the iBHAssetDetail object
	 *
	 * @return the SumOfAssetPropertyId attribute of the iBHAssetDetail object
	 */

	public Integer getSumOfAssetPropertyId() throws PDOException;


	/**
	 * Sets the SumOfAssetPropertyId attribute of the iBHAssetDetail object
	 *
	 * @param SumOfAssetPropertyId the SumOfAssetPropertyId attribute of the iBHAssetDetail object
	 */
	public void setSumOfAssetPropertyId(Integer SumOfAssetPropertyId) throws PDOException;

	/**
	 * Returns the SumOfAssetPropertyGeneration attribute of the iBHAssetDetail object
	 *
	 * @return the SumOfAssetPropertyGeneration attribute of the iBHAssetDetail object
	 */

	public Integer getSumOfAssetPropertyGeneration() throws PDOException;


	/**
	 * Sets the SumOfAssetPropertyGeneration attribute of the iBHAssetDetail object
	 *
	 * @param SumOfAssetPropertyGeneration the SumOfAssetPropertyGeneration attribute of the iBHAssetDetail object
	 */
	public void setSumOfAssetPropertyGeneration(Integer SumOfAssetPropertyGeneration) throws PDOException;

	/**
	 * Returns the HeadMetadataId attribute of the iBHAssetDetail object
	 *
	 * @return the HeadMetadataId attribute of the iBHAssetDetail object
	 */

	public Integer getHeadMetadataId() throws PDOException;


	/**
	 * Sets the HeadMetadataId attribute of the iBHAssetDetail object
	 *
	 * @param HeadMetadataId the HeadMetadataId attribute of the iBHAssetDetail object
	 */
	public void setHeadMetadataId(Integer HeadMetadataId) throws PDOException;

	/**
	 * Returns the HeadMetadataGeneration attribute of the iBHAssetDetail object
	 *
	 * @return the HeadMetadataGeneration attribute of the iBHAssetDetail object
	 */

	public Integer getHeadMetadataGeneration() throws PDOException;


	/**
	 * Sets the HeadMetadataGeneration attribute of the iBHAssetDetail object
	 *
	 * @param HeadMetadataGeneration the HeadMetadataGeneration attribute of the iBHAssetDetail object
	 */
	public void setHeadMetadataGeneration(Integer HeadMetadataGeneration) throws PDOException;

	/**
	 * Returns the LockId attribute of the iBHAssetDetail object
	 *
	 * @return the LockId attribute of the iBHAssetDetail object
	 */

	public Integer getLockId() throws PDOException;


	/**
	 * Sets the LockId attribute of the iBHAssetDetail object
	 *
	 * @param LockId the LockId attribute of the iBHAssetDetail object
	 */
	public void setLockId(Integer LockId) throws PDOException;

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
