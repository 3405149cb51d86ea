/*
 * Declares the persistent entity for a metadata record: a metadata string and keywords with a
 * modification date, attached to an asset version through getAssetVersionId and
 * getAssetVersion/setAssetVersion. Id, asset version id and generation have no setters here, and
 * each accessor may throw PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

public interface BHXMPMetadata extends PDO {
  public abstract int getId() throws PDOException;public abstract Integer getAssetVersionId() throws PDOException;public abstract String getMetadata() throws PDOException;
  public abstract void setMetadata(String metadata) throws PDOException;
  public abstract String getKeywords() throws PDOException;
  public abstract void setKeywords(String keywords) throws PDOException;
  public abstract Date getModificationDate() throws PDOException;
  public abstract void setModificationDate(Date modificationDate) throws PDOException;
  public abstract int getGeneration() throws PDOException;

  /**
   * The asset version link changes only through setAssetVersion.
   */
  public abstract BHAssetVersion getAssetVersion() throws PDOException;public abstract void setAssetVersion(BHAssetVersion assetVersion) throws PDOException;

  public abstract EntityState getState(int stateFlag) throws PDOException;
  public abstract void setState(EntityState state) throws PDOException;
}
