package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * This interface is used to define public access to a real PDO.
 * The interface also defines getters and setters for the PDO's simple
 * fields.
 */
public interface BHAssetVersionProperty extends BHModelObjectProperty  {
  /**
   * Getter for field isSticky
   */
  public short getIsSticky () throws PDOException;

  /**
   * Setter for field isSticky
   */
  public void setIsSticky (short isSticky) throws PDOException;

  /**
   * Getter for field assetVersionId
   */
  public Integer getAssetVersionId () throws PDOException;


  /**
   * Getter for parent relationship assetVersion.
   */
  public BHAssetVersion getAssetVersion () throws PDOException;

  /**
   * Setter for parent relationship assetVersion
   */
  public void setAssetVersion (BHAssetVersion assetVersion) throws PDOException;

  /**
   * Getter for entity state
   */
  public EntityState getState (int stateFlag) throws PDOException;

  /**
   * Setter for entity state
   */
  public void setState (EntityState state) throws PDOException;

}
