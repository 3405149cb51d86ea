package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/**
 *  This interface represents a link table entry
 */
public interface BHLink extends PDO {

    /** 
     *  Gets the value for the id attribute.
     */
    public int getId() throws PDOException;


    /** 
     *  Gets the value for the type attribute.
     */
    public int getType() throws PDOException;

    /** 
     *  Sets the value for the type attribute.
     */
    public void setType(int val) throws PDOException;


    /** 
     *  Gets the value for the subType attribute.
     */
    public Integer getSubType() throws PDOException;

    /** 
     *  Sets the value for the subType attribute.
     */
    public void setSubType(Integer val) throws PDOException;


    /** 
     *  Gets the value for the sourceId attribute.
     */
    public int getSourceId() throws PDOException;


    /** 
     *  Gets the value for the destinationId attribute.
     */
    public Integer getDestinationId() throws PDOException;


    /** 
     *  Gets the value for the modificationDate attribute.
     */
    public Date getModificationDate() throws PDOException;

    /** 
     *  Sets the value for the modificationDate attribute.
     */
    public void setModificationDate(Date val) throws PDOException;


    /** 
     *  Gets the value for the isRelative attribute.
     */
    public short getIsRelative() throws PDOException;

    /** 
     *  Sets the value for the isRelative attribute.
     */
    public void setIsRelative(short val) throws PDOException;


    /** 
     *  Gets the value for the uriInFile attribute.
     */
    public String getUriInFile() throws PDOException;

    /** 
     *  Sets the value for the uriInFile attribute.
     */
    public void setUriInFile(String val) throws PDOException;


    /** 
     *  Gets the value for the currentUriInFile attribute.
     */
    public String getCurrentUriInFile() throws PDOException;

    /** 
     *  Sets the value for the currentUriInFile attribute.
     */
    public void setCurrentUriInFile(String val) throws PDOException;


    /** 
     *  Gets the value for the isDirty attribute.
     */
    public short getIsDirty() throws PDOException;

    /** 
     *  Sets the value for the isDirty attribute.
     */
    public void setIsDirty(short val) throws PDOException;


    /** 
     *  Gets the value for the generation attribute.
     */
    public int getGeneration() throws PDOException;


    /** 
     *  Gets the value for the linkText attribute.
     */
    public String getLinkText() throws PDOException;

    /** 
     *  Sets the value for the linkText attribute.
     */
    public void setLinkText(String val) throws PDOException;


    /**
     *  Gets the BHAsset associated with this BHLink.
     */
    public BHAsset getSourceAsset() 
      throws PDOException; 

    /**
     *  Sets the BHAsset associated with this BHLink.
     */
    public void setSourceAsset(BHAsset sourceAsset) 
      throws PDOException; 


    /**
     *  Gets the BHAsset associated with this BHLink.
     */
    public BHAsset getDestinationAsset() 
      throws PDOException; 

    /**
     *  Sets the BHAsset associated with this BHLink.
     */
    public void setDestinationAsset(BHAsset destinationAsset) 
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
