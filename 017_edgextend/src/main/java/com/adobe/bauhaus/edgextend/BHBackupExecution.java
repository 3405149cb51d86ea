package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Represents an execution of a backup.
 */
public interface BHBackupExecution extends BHExecution {

    /**
     * Gets the value of the <code>logId</code> property.
     */
    public Integer getLogId() throws PDOException;

    /**
     * Gets the value of the <code>backupId</code> property.
     */
    public Integer getBackupId() throws PDOException;

    /**
     * Gets the value of the <code>comment</code> property.
     */
    public String getComment() throws PDOException;

    /**
     * Sets the value of the <code>comment</code> property.
     */
    public void setComment(String comment) throws PDOException;

    /**
     * Gets the value of the <code>assetsInBackup</code> property.
     */
    public int getAssetsInBackup() throws PDOException;

    /**
     * Sets the value of the <code>assetsInBackup</code> property.
     */
    public void setAssetsInBackup(int assetsInBackup) throws PDOException;

    /**
     * Gets the value of the <code>containersInBackup</code> property.
     */
    public int getContainersInBackup() throws PDOException;

    /**
     * Sets the value of the <code>containersInBackup</code> property.
     */
    public void setContainersInBackup(int containersInBackup) throws PDOException;

    /**
     * Gets the value of the <code>backupFileName</code> property.
     */
    public String getBackupFileName() throws PDOException;

    /**
     * Sets the value of the <code>backupFileName</code> property.
     */
    public void setBackupFileName(String backupFileName) throws PDOException;

    /**
     * Gets the value of the <code>backupSize</code> property.
     */
    public int getBackupSize() throws PDOException;

    /**
     * Sets the value of the <code>backupSize</code> property.
     */
    public void setBackupSize(int backupSize) throws PDOException;

    /**
     * Gets the related backup.
     */
    public BHBackup getBackup() throws PDOException;

    /**
     * Sets the related backup.
     */
    public void setBackup(BHBackup backup) throws PDOException;

    /**
     * Gets the related process log.
     */
    public BHAbstractProcessLog getProcessLog() throws PDOException;

    /**
     * Sets the related process log.
     */
    public void setProcessLog(BHAbstractProcessLog processLog) throws PDOException;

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
