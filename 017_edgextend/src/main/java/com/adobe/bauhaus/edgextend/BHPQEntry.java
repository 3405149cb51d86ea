/*
 * Declares the operations a persistent entry object offers: its id, type, priority, status, owner
 * and dates, a link to one BHAssetVersion, and a collection of BHPQProperty children. Every method
 * can throw PDOException. Values can be moved in bulk through getState and setState instead of one
 * attribute at a time.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHPQEntry extends PDO
{

    /**
     * Read-only through this interface; there is no setId, unlike type or priority.
     */
    public int getId()
       throws PDOException;

    /**
     * Only a getter; the linked BHAssetVersion object has its own getter and setter further down.
     */
    public int getAssetVersionId()
       throws PDOException;

    public int getType()
       throws PDOException;

    public void setType(int type)
       throws PDOException;

    public String getTypeDesc()
       throws PDOException;

    public void setTypeDesc(String typeDesc)
       throws PDOException;

    public int getPriority()
       throws PDOException;

    public void setPriority(int priority)
       throws PDOException;

    public String getStatus()
       throws PDOException;

    public void setStatus(String status)
       throws PDOException;

    public String getOwner()
       throws PDOException;

    public void setOwner(String owner)
       throws PDOException;

    public Date getScheduledDate()
       throws PDOException;

    public void setScheduledDate(Date scheduledDate)
       throws PDOException;

    public Date getCreationDate()
       throws PDOException;

    public void setCreationDate(Date creationDate)
       throws PDOException;

    public Date getModificationDate()
       throws PDOException;

    public void setModificationDate(Date modificationDate)
       throws PDOException;

    public int getGeneration()
       throws PDOException;

    public BHAssetVersion getAssetVersion()
       throws PDOException;

    public void setAssetVersion(BHAssetVersion assetVersion)
       throws PDOException;

    public Collection getProperties()
       throws PDOException;

    public void setProperties(Collection properties)
       throws PDOException;

    /**
     * These change one element at a time, whereas setProperties replaces the whole collection.
     */
    public void addToProperties(BHPQProperty oneprop)
       throws PDOException;

    public void removeFromProperties(BHPQProperty oneprop)
       throws PDOException;

    public EntityState getState(int stateFlag)
      throws PDOException;

    public void setState(EntityState state)
      throws PDOException;

}
