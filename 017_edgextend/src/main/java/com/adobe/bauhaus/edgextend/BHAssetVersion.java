package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
 * This interface is used to define public access to a real PDO.
 * The interface also defines getters and setters for the PDO's simple
 * fields.
 */
public interface BHAssetVersion extends PDO  {
  /**
   * Getter for the primary key field id
   */
  public int getId () throws PDOException;

  /**
   * Getter for field assetId
   */
  public Integer getAssetId () throws PDOException;

  /**
   * Getter for field version
   */
  public int getVersion () throws PDOException;

  /**
   * Setter for field version
   */
  public void setVersion (int version) throws PDOException;

  /**
   * Getter for field physicalLoc
   */
  public String getPhysicalLoc () throws PDOException;

  /**
   * Setter for field physicalLoc
   */
  public void setPhysicalLoc (String physicalLoc) throws PDOException;

  /**
   * Getter for field creationDate
   */
  public Date getCreationDate () throws PDOException;

  /**
   * Setter for field creationDate
   */
  public void setCreationDate (Date creationDate) throws PDOException;

  /**
   * Getter for field modificationDate
   */
  public Date getModificationDate () throws PDOException;

  /**
   * Setter for field modificationDate
   */
  public void setModificationDate (Date modificationDate) throws PDOException;

  /**
   * Getter for field modificationUserId
   */
  public Integer getModificationUserId () throws PDOException;

  /**
   * Setter for field modificationUserId
   */
  public void setModificationUserId (Integer modificationUserId) throws PDOException;

  /**
   * Getter for field deleted
   */
  public short getDeleted () throws PDOException;

  /**
   * Setter for field deleted
   */
  public void setDeleted (short deleted) throws PDOException;

  /**
   * Getter for field changelistId
   */
  public Integer getChangelistId () throws PDOException;

  /**
   * Getter for field contentSize
   */
  public Integer getContentSize () throws PDOException;

  /**
   * Setter for field contentSize
   */
  public void setContentSize (Integer contentSize) throws PDOException;

  /**
   * Getter for field generation
   */
  public int getGeneration () throws PDOException;


  /**
   * Getter for parent relationship asset.
   */
  public BHAsset getAsset () throws PDOException;

  /**
   * Setter for parent relationship asset
   */
  public void setAsset (BHAsset asset) throws PDOException;

  /**
   * Getter for parent relationship changelist.
   */
  public BHChangelist getChangelist () throws PDOException;

  /**
   * Setter for parent relationship changelist
   */
  public void setChangelist (BHChangelist changelist) throws PDOException;

  /**
   * Getter for dependent relationship pqEntries.
   */
  public Collection getPqEntries () throws PDOException;

  /**
   * Add entity to dependent relationship pqEntries
   */
  public void addToPqEntries (BHPQEntry pqEntry) throws PDOException;

  /**
   * Getter for dependent relationship versionProperties.
   */
  public Collection getVersionProperties () throws PDOException;

  /**
   * Set for dependent relationship versionProperties
   * Associates a collection of other entity to this entity.
   */
  public void setVersionProperties (Collection versionProperties) throws PDOException;

  /**
   * Add entity to dependent relationship versionProperties
   */
  public void addToVersionProperties (BHAssetVersionProperty versionProperty) throws PDOException;

  /**
   * Remove entity from dependent relationship versionProperties
   */
  public void removeFromVersionProperties (BHAssetVersionProperty versionProperty) throws PDOException;

  /**
   * Getter for independent relationship xmpMetadata.
   */
  public BHXMPMetadata getXmpMetadata () throws PDOException;

  /**
   * Setter for independent relationship xmpMetadata
   */
  public void setXmpMetadata (BHXMPMetadata xmpMetadata) throws PDOException;

  /**
   * Getter for independent relationship labelToVersions.
   */
  public Collection getLabelToVersions () throws PDOException;

  /**
   * Getter for independent relationship publishStateItems.
   */
  public Collection getPublishStateItems () throws PDOException;

  /**
   * Set for independent relationship publishStateItems
   * Associates a collection of other entity to this entity.
   */
  public void setPublishStateItems (Collection publishStateItems) throws PDOException;

  /**
   * Add entity to independent relationship publishStateItems
   */
  public void addToPublishStateItems (BHPublishStateItem publishStateItem) throws PDOException;

  /**
   * Remove entity from independent relationship publishStateItems
   */
  public void removeFromPublishStateItems (BHPublishStateItem publishStateItem) throws PDOException;

  /**
   * Getter for independent relationship headRevisionAsset.
   */
  public BHAsset getHeadRevisionAsset () throws PDOException;

  /**
   * Setter for independent relationship headRevisionAsset
   */
  public void setHeadRevisionAsset (BHAsset headRevisionAsset) throws PDOException;

  /**
   * Getter for entity state
   */
  public EntityState getState (int stateFlag) throws PDOException;

  /**
   * Setter for entity state
   */
  public void setState (EntityState state) throws PDOException;

}
