/*
 * Declares the persistent record of a process log as a PDO. It holds an id, a type, a column
 * definition string, the log text and a row count. It also holds first-entry, last-entry and
 * modification dates, a generation number, one file transfer execution, one backup execution and a
 * collection of publish executions. Every accessor declares PDOException. The id and the
 * generation have getters only, so this interface offers no way to change them.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHAbstractProcessLog
    extends PDO
{
    public int getId()
        throws PDOException;

    /**
     * Type is a boxed Integer, so unlike the int row count it can hold null.
     */
    public Integer getType()
        throws PDOException;

    public void setType(Integer type)
        throws PDOException;

    public String getColumnDefintion()
        throws PDOException;

    public void setColumnDefintion(String columnDefintion)
        throws PDOException;

    public String getLogData()
        throws PDOException;

    public void setLogData(String logData)
        throws PDOException;

    public int getNumRows()
        throws PDOException;

    public void setNumRows(int numRows)
        throws PDOException;

    public Date getDateFirstEntry()
        throws PDOException;

    public void setDateFirstEntry(Date dateFirstEntry)
        throws PDOException;

    public Date getDateLastEntry()
        throws PDOException;

    public void setDateLastEntry(Date dateLastEntry)
        throws PDOException;

    public Date getModificationDate()
        throws PDOException;

    public void setModificationDate(Date modificationDate)
        throws PDOException;

    public int getGeneration()
        throws PDOException;

    public BHFileTransferExecution getFileExecution()
        throws PDOException;

    public void setFileExecution(BHFileTransferExecution fileExecution)
        throws PDOException;

    public BHBackupExecution getBackupExecution()
        throws PDOException;

    public void setBackupExecution(BHBackupExecution backupExecution)
        throws PDOException;

    /**
     * Raw Collection with no declared element type; addToPublishExecutions and
     * removeFromPublishExecutions below change one BHPublishExecution at a time instead of
     * replacing the whole collection.
     */
    public Collection getPublishExecutions()
        throws PDOException;

    public void setPublishExecutions(Collection publishExecutions)
        throws PDOException;

    public void addToPublishExecutions(BHPublishExecution publishExecution)
        throws PDOException;

    public void removeFromPublishExecutions(BHPublishExecution publishExecution)
        throws PDOException;

    public EntityState getState(int index)
        throws PDOException;

    public void setState(EntityState state)
        throws PDOException;

}
