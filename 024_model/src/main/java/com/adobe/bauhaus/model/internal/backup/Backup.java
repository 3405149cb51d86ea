/*
 * Presents a persisted BHBackup as an IBackup: each accessor reads or writes the persistent object
 * directly, with nothing cached. Boolean options are stored as shorts and converted through
 * ConversionManager; getters return Boolean.TRUE or Boolean.FALSE, and setters store null as
 * false. The project link goes through WrapManager in both directions. The name is limited to 128
 * characters and the comment to 512, and each is checked before the write.
 */
package com.adobe.bauhaus.model.internal.backup;

import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.edgextend.BHBackup;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;

// PDO implementation of IBackup
public class Backup extends ModelObject implements IBackup {
	static Class backupClass;
    //////////////////////////
    // constructors

    public Backup(PDO pdo) {
        super(pdo);
    }

    //////////////////////////
    // BackupType

    public int getBackupType() {
        return _getBackup().getBackupType();
    }

    public void setBackupType(int backupType) {
        _getBackup().setBackupType(backupType);
    }

    public Integer getId() {
        // A new Integer is boxed from the stored int on every call.
        return new Integer(_getBackup().getId());
    }

    //////////////////////////
    // project
 
     public IProject getProject() {
        BHProject pdo = _getBackup().getProject();
        // Converts the persistent project into its model wrapper.
        return (IProject) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setProject(IProject project) {
        // Unwraps the model project back to its persistent object before storing the link.
        BHProject pdo = (BHProject) WrapManager.getInstance().unwrapObject(project);
        _getBackup().setProject(pdo);
    }

    public ITargetServer getTargetServer() {
        // Always throws UnsupportedOperationException; no target server is kept.
        throw new UnsupportedOperationException();
    }

    public Boolean getCompressed()
    {
        short shortValue = _getBackup().getIsCompressed();
        // The stored short goes through ConversionManager, and the result is mapped to the shared
        // Boolean constants.
        boolean result = ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
        return result ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean getIncludeContent()
    {
        short shortValue = _getBackup().getIsIncludeContent();
        boolean result = ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
        return result ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean getIncludeMetadata()
    {
        short shortValue = _getBackup().getIsIncludeMetadata();
        boolean result = ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
        return result ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean getIncludeRevisions()
    {
        short shortValue = _getBackup().getIsIncludeRevisions();
        boolean result = ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
        return result ? Boolean.TRUE : Boolean.FALSE;
    }

    // a null value is stored as false
    public void setCompressed (Boolean compressed)
    {
        boolean booleanValue = false;
        if (compressed != null)
            booleanValue = compressed.booleanValue();
        // Once a null has been stored as false, a later getter cannot tell it apart from an
        // explicit FALSE.
        short shortValue = ConversionManager.getInstance().booleanValueToShortValue(booleanValue);
        _getBackup().setIsCompressed(shortValue);
    }

    public void setIncludeContent (Boolean includeContent)
    {
        boolean booleanValue = false;
        if (includeContent != null)
            booleanValue = includeContent.booleanValue();
        short shortValue = ConversionManager.getInstance().booleanValueToShortValue(booleanValue);
        _getBackup().setIsIncludeContent(shortValue);
    }

    public void setIncludeMetadata (Boolean includeMetadata)
    {
        boolean booleanValue = false;
        if (includeMetadata != null)
            booleanValue = includeMetadata.booleanValue();
        short shortValue = ConversionManager.getInstance().booleanValueToShortValue(booleanValue);
        _getBackup().setIsIncludeMetadata(shortValue);
    }

    public void setIncludeRevisions (Boolean includeRevisions)
    {
        boolean booleanValue = false;
        if (includeRevisions != null)
            booleanValue = includeRevisions.booleanValue();
        short shortValue = ConversionManager.getInstance().booleanValueToShortValue(booleanValue);
        _getBackup().setIsIncludeRevisions(shortValue);
    }


    // BHBackup specific methods
    public String getName()
    {
        return _getBackup().getBackupName();
    }

    public void setName(String backupName)
    {
        assert backupName !=null : "name != null";
        // A name of 128 characters is accepted and one of 129 throws. The check comes before the
        // write, so the stored name is unchanged on failure.
        if (backupName.length() > 128)
            throw new ValidationException(0, "name.length > 128");
        _getBackup().setBackupName(backupName);
    }

    public Boolean getIncludeUser()
    {
        short shortValue = _getBackup().getIsIncludeUser();
        boolean result = ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
        return result ? Boolean.TRUE : Boolean.FALSE;
    }

    public void setIncludeUser(Boolean includeUser)
    {
        boolean booleanValue = false;
        if (includeUser != null)
            booleanValue = includeUser.booleanValue();
        short shortValue = ConversionManager.getInstance().booleanValueToShortValue(booleanValue);
        _getBackup().setIsIncludeUser(shortValue);
    }

    public String getComment()
    {
        return _getBackup().getComment();
    }

    public void setComment(String comment)
    {
        // A comment of 512 characters is accepted and one of 513 throws ValidationException,
        // leaving the stored comment unchanged.
        if (comment.length() > 512)
            throw new ValidationException(0, "comment.length > 512");
        _getBackup().setComment(comment);
    }


    private BHBackup _getBackup() {
        // Assumes the persistent object is a BHBackup; any other type fails with a
        // ClassCastException.
        return (BHBackup)_getPDO();
    }

    static Class loadClass(String className)
    {
        try 
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
