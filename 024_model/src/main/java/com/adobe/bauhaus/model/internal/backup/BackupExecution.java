/*
 * Records one backup run on a BHBackupExecution persistent object: counts of assets and
 * containers, the file name and size, a comment, and the IBackup it belongs to. Every setter that
 * writes first calls assertWriteInvariant. Counts and size arrive as long values and are narrowed
 * to int when stored. validate requires the execution to be linked to a backup.
 */
package com.adobe.bauhaus.model.internal.backup;

import com.adobe.bauhaus.edgextend.BHAbstractProcessLog;
import com.adobe.bauhaus.edgextend.BHBackup;
import com.adobe.bauhaus.edgextend.BHBackupExecution;
import com.adobe.bauhaus.model.IValidatable;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.processing.Execution;
import com.adobe.bauhaus.model.processing.IProcessLog;
import com.persistence.ddc.pdo.PDO;

public class BackupExecution extends Execution implements IBackupExecution, IValidatable {
    static Class backupExecutionClass;

    public IProcessLog getProcessLog() {
        BHAbstractProcessLog pdo = _getExecution().getProcessLog();
        // Converts the persistent process log into its model wrapper.
        return (IProcessLog) WrapManager.getInstance().wrapObject(pdo);
    }

    public long getAssetsInBackup() {
        return _getExecution().getAssetsInBackup();
    }

    public String getBackupFileName() {
        return _getExecution().getBackupFileName();
    }

    public long getBackupSizeInBytes() {
        return _getExecution().getBackupSize();
    }

    public long getContainerInBackup() {
        return _getExecution().getContainersInBackup();
    }

    public void setBackupFileName(String backupFileName) {
        assertWriteInvariant();

        _getExecution().setBackupFileName(backupFileName);
    }

    public void setBackupSizeInBytes(long sizeInBytes) {
        assertWriteInvariant();

        // The cast keeps the low 32 bits: sizes above 2,147,483,647 wrap, so 3,000,000,000 is
        // stored as -1,294,967,296.
        _getExecution().setBackupSize((int)sizeInBytes);
    }

    public void setContainerInBackup(long storedContainer) {
        assertWriteInvariant();

        // Narrowed to int like the size, so counts above Integer.MAX_VALUE wrap.
        _getExecution().setContainersInBackup((int) storedContainer);
    }
    
    public void setAssetsInBackup(long assetsStored) {
        assertWriteInvariant();

        // The same narrowing to int applies to the asset count.
        _getExecution().setAssetsInBackup((int) assetsStored);
    }

    public String getProjectName() {
        return null;
    }

    public void setProjectName(String projectName) {
        assertWriteInvariant();

        assert projectName !=null : "projectName != null";
    }


    public String getBackupName() {
        return null;
    }

    public void setBackupName(String backupName) {
    }

    //////////////////////////
    // backup

    public IBackup getBackup()
    {
        BHBackup pdo = _getExecution().getBackup();
        return (IBackup) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setBackup(IBackup backup)
    {
        assertWriteInvariant();

        // Unwraps the model backup to its persistent object before storing the link.
        BHBackup pdo = (BHBackup) WrapManager.getInstance().unwrapObject(backup);
        _getExecution().setBackup(pdo);
    }

    public String getComment()
    {
        return  _getExecution().getComment();
    }

    public void setComment(String comment)
    {
        assertWriteInvariant();
        assert comment != null : "comment != null";

        // A comment of 512 characters is accepted and one of 513 throws, leaving the stored
        // comment unchanged.
        if (comment.length() > 512)
            throw new ValidationException(0, "comment.length > 512");
        _getExecution().setComment(comment);
    }

    public String toString()
    {
        // Each value is read from the persistent object at call time; 128 is only the starting
        // capacity, and the buffer grows if needed.
        StringBuffer buffer = new StringBuffer(128);
        buffer.append("BackupExecution [");
        buffer.append("BackupFileName: ").append(this.getBackupFileName());
        buffer.append(", SizeOfBackupInBytes: ").append(this.getBackupSizeInBytes());
        buffer.append(", Container in Backup: ").append(this.getContainerInBackup());
        buffer.append(", Assets in Backup: ").append(this.getAssetsInBackup());
        buffer.append(", ErrorMessage: ").append(errorMessage);
        buffer.append(']');
        return buffer.toString();
    }

    // internal
    private String errorMessage;

    //////////////////////////
    // execution

    // constructors
    public  BackupExecution(PDO pdo) {
        super(pdo);
    }

    private BHBackupExecution _getExecution() {
        // Assumes the persistent object is a BHBackupExecution; any other type fails with a
        // ClassCastException.
        return (BHBackupExecution)_getPDO();
    }

    //   IValidatable
    public void validate() throws ValidationException
    {
        // Goes through getBackup(), so it fails whenever that call yields null.
        if (getBackup() == null)
            throw new ValidationException(0, "Backup must != Null.");
    }

    static Class loadClass(String className)
    {
        try 
        {
            // Class lookup failures are rethrown as NoClassDefFoundError.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
