package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/**
 *  A lock record
 */
public interface BHLock extends PDO {

    /** 
     *  Gets the value for the id attribute.
     */
    public int getId() throws PDOException;


    /** 
     *  Gets the value for the assetId attribute.
     */
    public Integer getAssetId() throws PDOException;


    /** 
     *  Gets the value for the assetUrl attribute.
     */
    public String getAssetUrl() throws PDOException;

    /** 
     *  Sets the value for the assetUrl attribute.
     */
    public void setAssetUrl(String val) throws PDOException;


    /** 
     *  Gets the value for the ownerId attribute.
     */
    public int getOwnerId() throws PDOException;


    /** 
     *  Gets the value for the depth attribute.
     */
    public int getDepth() throws PDOException;

    /** 
     *  Sets the value for the depth attribute.
     */
    public void setDepth(int val) throws PDOException;


    /** 
     *  Gets the value for the scope attribute.
     */
    public int getScope() throws PDOException;

    /** 
     *  Sets the value for the scope attribute.
     */
    public void setScope(int val) throws PDOException;


    /** 
     *  Gets the value for the timeout attribute.
     */
    public int getTimeout() throws PDOException;

    /** 
     *  Sets the value for the timeout attribute.
     */
    public void setTimeout(int val) throws PDOException;


    /** 
     *  Gets the value for the timeoutAbs attribute.
     */
    public Date getTimeoutAbs() throws PDOException;

    /** 
     *  Sets the value for the timeoutAbs attribute.
     */
    public void setTimeoutAbs(Date val) throws PDOException;


    /** 
     *  Gets the value for the identification attribute.
     */
    public String getIdentification() throws PDOException;

    /** 
     *  Sets the value for the identification attribute.
     */
    public void setIdentification(String val) throws PDOException;


    /** 
     *  Gets the value for the ownerComment attribute.
     */
    public String getOwnerComment() throws PDOException;

    /** 
     *  Sets the value for the ownerComment attribute.
     */
    public void setOwnerComment(String val) throws PDOException;


    /** 
     *  Gets the value for the modificationDate attribute.
     */
    public Date getModificationDate() throws PDOException;

    /** 
     *  Sets the value for the modificationDate attribute.
     */
    public void setModificationDate(Date val) throws PDOException;


    /** 
     *  Gets the value for the generation attribute.
     */
    public int getGeneration() throws PDOException;


    /** 
     *  Gets the value for the assetURLHash attribute.
     */
    public String getAssetURLHash() throws PDOException;

    /** 
     *  Sets the value for the assetURLHash attribute.
     */
    public void setAssetURLHash(String val) throws PDOException;


    /** 
     *  Gets the value for the md5sum attribute.
     */
    public String getMd5sum() throws PDOException;

    /** 
     *  Sets the value for the md5sum attribute.
     */
    public void setMd5sum(String val) throws PDOException;


    /**
     *  Gets the BHUser associated with this BHLock.
     */
    public BHUser getOwner() 
      throws PDOException; 

    /**
     *  Sets the BHUser associated with this BHLock.
     */
    public void setOwner(BHUser owner) 
      throws PDOException; 


    /**
     *  Gets the BHAsset associated with this BHLock.
     */
    public BHAsset getAsset() 
      throws PDOException; 

    /**
     *  Sets the BHAsset associated with this BHLock.
     */
    public void setAsset(BHAsset asset) 
      throws PDOException; 


    /** 
     *  Returns the EntityState for this PDO
     */
    public EntityState getState(int stateFlag)
        throws PDOException;

    /** 
     *  Sets the state for this PDO
     */
    public void setState(EntityState state)
        throws PDOException;

}
