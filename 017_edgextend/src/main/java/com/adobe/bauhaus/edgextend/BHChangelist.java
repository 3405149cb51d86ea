/*
 * Declares the persistent changelist entity: a comment, submission and modification dates, an
 * owner held both as an Integer id and as a BHUser reference, and asset versions that can be
 * replaced as a whole or changed one at a time. The id and generation are read-only. getState and
 * setState move the entity's values to and from a detached EntityState, and every accessor can
 * throw PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHChangelist extends PDO
{
    
    int getId() throws PDOException;
    
    String getComment() throws PDOException;
    
    void setComment(String comment) throws PDOException;
    
    // Referenced attribute
    Integer getOwnerId() throws PDOException;
    
    Date getSubmissionDate() throws PDOException;
    
    void setSubmissionDate(Date submissionDate) throws PDOException;
    
    Date getModificationDate() throws PDOException;
    
    void setModificationDate(Date modificationDate) throws PDOException;
    
    int getGeneration() throws PDOException;
    
    // Referencing attribute
    Collection getAssetVersions() throws PDOException;
    
    void setAssetVersions(Collection assetVersions) throws PDOException;
    
    void addToAssetVersions(BHAssetVersion assetVersion) throws PDOException;
    
    void removeFromAssetVersions(BHAssetVersion assetVersion) throws PDOException;
    
    // Reference
    BHUser getOwner() throws PDOException;
    
    void setOwner(BHUser owner) throws PDOException;
    
    public EntityState getState(int stateFlag) throws PDOException;
    
    public void setState(EntityState state) throws PDOException;
    
}
