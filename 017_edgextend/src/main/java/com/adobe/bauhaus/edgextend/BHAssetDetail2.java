package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/**
 * The BHAssetDetail2 PDO.
 *
 **/
public interface BHAssetDetail2 extends PDO {

	/**
	 * Returns the ObjectId attribute of the iBHAssetDetail2 object
	 *
	 * @return the ObjectId attribute of the iBHAssetDetail2 object
	 */

	public int getId() throws PDOException;

	/**
	 * Returns the CheckinComment attribute of the iBHAssetDetail2 object
	 *
	 * @return the CheckinComment attribute of the iBHAssetDetail2 object
	 */

	public String getCheckinComment() throws PDOException;


	/**
	 * Sets the CheckinComment attribute of the iBHAssetDetail2 object
	 *
	 * @param CheckinComment the CheckinComment attribute of the iBHAssetDetail2 object
	 */
	public void setCheckinComment(String CheckinComment) throws PDOException;

	/**
	 * Returns the CreationUserId attribute of the iBHAssetDetail2 object
	 *
	 * @return the CreationUserId attribute of the iBHAssetDetail2 object
	 */

	public Integer getCreationUserId() throws PDOException;


	/**
	 * Sets the CreationUserId attribute of the iBHAssetDetail2 object
	 *
	 * @param CreationUserId the CreationUserId attribute of the iBHAssetDetail2 object
	 */
	public void setCreationUserId(Integer CreationUserId) throws PDOException;

	/**
	 * Returns the ModificationUserId attribute of the iBHAssetDetail2 object
	 *
	 * @return the ModificationUserId attribute of the iBHAssetDetail2 object
	 */

	public Integer getModificationUserId() throws PDOException;


	/**
	 * Sets the ModificationUserId attribute of the iBHAssetDetail2 object
	 *
	 * @param ModificationUserId the ModificationUserId attribute of the iBHAssetDetail2 object
	 */
	public void setModificationUserId(Integer ModificationUserId) throws PDOException;

	/**
	 * Returns the HeadContentSize attribute of the iBHAssetDetail2 object
	 *
	 * @return the HeadContentSize attribute of the iBHAssetDetail2 object
	 */

	public Integer getHeadContentSize() throws PDOException;


	/**
	 * Sets the HeadContentSize attribute of the iBHAssetDetail2 object
	 *
	 * @param HeadContentSize the HeadContentSize attribute of the iBHAssetDetail2 object
	 */
	public void setHeadContentSize(Integer HeadContentSize) throws PDOException;

	/**
	 * Returns the HeadVersion attribute of the iBHAssetDetail2 object
	 *
	 * @return the HeadVersion attribute of the iBHAssetDetail2 object
	 */

	public Integer getHeadVersion() throws PDOException;


	/**
	 * Sets the HeadVersion attribute of the iBHAssetDetail2 object
	 *
	 * @param HeadVersion the HeadVersion attribute of the iBHAssetDetail2 object
	 */
	public void setHeadVersion(Integer HeadVersion) throws PDOException;

	/**
	 * Returns the HeadID attribute of the iBHAssetDetail2 object
	 *
	 * @return the HeadID attribute of the iBHAssetDetail2 object
	 */

	public Integer getHeadID() throws PDOException;


	/**
	 * Sets the HeadID attribute of the iBHAssetDetail2 object
	 *
	 * @param HeadID the HeadID attribute of the iBHAssetDetail2 object
	 */
	public void setHeadID(Integer HeadID) throws PDOException;

	/**
	 * Returns the HeadModificationDate attribute of the iBHAssetDetail2 object
	 *
	 * @return the HeadModificationDate attribute of the iBHAssetDetail2 object
	 */

	public Date getHeadModificationDate() throws PDOException;


	/**
	 * Sets the HeadModificationDate attribute of the iBHAssetDetail2 object
	 *
	 * @param HeadModificationDate the HeadModificationDate attribute of the iBHAssetDetail2 object
	 */
	public void setHeadModificationDate(Date HeadModificationDate) throws PDOException;

	/**
	 * Returns the IncomingLinkCount attribute of the iBHAssetDetail2 object
	 *
	 * @return the IncomingLinkCount attribute of the iBHAssetDetail2 object
	 */

	public Integer getIncomingLinkCount() throws PDOException;


	/**
	 * Sets the IncomingLinkCount attribute of the iBHAssetDetail2 object
	 *
	 * @param IncomingLinkCount the IncomingLinkCount attribute of the iBHAssetDetail2 object
	 */
	public void setIncomingLinkCount(Integer IncomingLinkCount) throws PDOException;

	/**
	 * Returns the HasBrokenLinks attribute of the iBHAssetDetail2 object
	 *
	 * @return the HasBrokenLinks attribute of the iBHAssetDetail2 object
	 */

	public Integer getHasBrokenLinks() throws PDOException;


	/**
	 * Sets the HasBrokenLinks attribute of the iBHAssetDetail2 object
	 *
	 * @param HasBrokenLinks the HasBrokenLinks attribute of the iBHAssetDetail2 object
	 */
	public void setHasBrokenLinks(Integer HasBrokenLinks) throws PDOException;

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
