package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Represents a backup.
 */
public interface BHBackup extends PDO {

    /**
     * Gets the value of the <code>id</code> property.
     */
    public int getId() throws PDOException;

    /**
     * Gets the value of the <code>backupType</code> property.
     */
    public int getBackupType() throws PDOException;

    /**
     * Sets the value of the <code>backupType</code> property.
     */
    public void setBackupType(int backupType) throws PDOException;

    /**
     * Gets the value of the <code>backupName</code> property.
     */
    public String getBackupName() throws PDOException;

    /**
     * Sets the value of the <code>backupName</code> property.
     */
    public void setBackupName(String backupName) throws PDOException;

    /**
     * Gets the value of the <code>comment</code> property.
     */
    public String getComment() throws PDOException;

    /**
     * Sets the value of the <code>comment</code> property.
     */
    public void setComment(String comment) throws PDOException;

    /**
     * Gets the value of the <code>projectId</code> property.
     */
    public Integer getProjectId() throws PDOException;

    /**
     * Gets the value of the <code>isCompressed</code> property.
     */
    public short getIsCompressed() throws PDOException;

    /**
     * Sets the value of the <code>isCompressed</code> property.
     */
    public void setIsCompressed(short isCompressed) throws PDOException;

    /**
     * Gets the value of the <code>isIncludeContent</code> property.
     */
    public short getIsIncludeContent() throws PDOException;

    /**
     * Sets the value of the <code>isIncludeContent</code> property.
     */
    public void setIsIncludeContent(short isIncludeContent) throws PDOException;

    /**
     * Gets the value of the <code>isIncludeMetadata</code> property.
     */
    public short getIsIncludeMetadata() throws PDOException;

    /**
     * Sets the value of the <code>isIncludeMetadata</code> property.
     */
    public void setIsIncludeMetadata(short isIncludeMetadata) throws PDOException;

    /**
     * Gets the value of the <code>isIncludeRevisions</code> property.
     */
    public short getIsIncludeRevisions() throws PDOException;

    /**
     * Sets the value of the <code>isIncludeRevisions</code> property.
     */
    public void setIsIncludeRevisions(short isIncludeRevisions) throws PDOException;

    /**
     * Gets the value of the <code>isIncludeUser</code> property.
     */
    public short getIsIncludeUser() throws PDOException;

    /**
     * Sets the value of the <code>isIncludeUser</code> property.
     */
    public void setIsIncludeUser(short isIncludeUser) throws PDOException;

    /**
     * Gets the value of the <code>generation</code> property.
     */
    public int getGeneration() throws PDOException;

    /**
     * Gets the related project.
     */
    public BHProject getProject() throws PDOException;

    /**
     * Sets the related project.
     */
    public void setProject(BHProject project) throws PDOException;

    /**
     * Gets the related execution.
     */
    public BHBackupExecution getExecution() throws PDOException;

    /**
     * Sets the related execution.
     */
    public void setExecution(BHBackupExecution execution) throws PDOException;

    /**
     * Returns the scoped attribute state of an object.
     *
     * @param stateFlag The scope of the state.
     */
    public EntityState getState(int stateFlag) throws PDOException;

    /**
     * Sets the state of the object.
     *
     * @param state The state to set.
     */
    public void setState(EntityState state) throws PDOException;

}
