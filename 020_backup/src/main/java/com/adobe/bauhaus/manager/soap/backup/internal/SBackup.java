/*
 * Serves as the SOAP transfer form of a backup definition. It either wraps a server-side IBackup
 * and reads most values from it, or, when constructed without one, holds values set through its
 * setters. getTypeDesc tells Apache Axis which properties to write and under which names.
 * changeType is how the converter builds this wrapper from a model object. The get-style Boolean
 * accessors delegate to the is-style ones, so both spellings return the same value.
 */
package com.adobe.bauhaus.manager.soap.backup.internal;

import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.soap.serialize.SModelObject;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

public class SBackup extends SModelObject implements IBackup {


    /**
     * These local values are used only when no model object is wrapped; most getters prefer the
     * wrapped IBackup whenever one exists.
     */
    private int backupType;
    private String comment;
    private Boolean includeContent;
    private Boolean includeMetadata;
    private Boolean includeRevisions;
    private Boolean includeUser;
    private String name;
    private Boolean compressed;
    
    /*
     * Helper classes
     */
    static Class sBackupClass;

    /**
     * Resolved by name on first use in getTypeDesc and reused by every later field descriptor of
     * the same type.
     */
    static Class stringClass;
    
    static Class integerClass;
    
    static Class booleanClass;   

    public SBackup() {
    }

    /**
     * The model object and property names go to SModelObject, whose getModelObject later returns
     * the wrapped object to the getters here.
     */
    public SBackup(IModelObject internalModelObject, String[] properties) {
            super(internalModelObject, properties);
    }

    /**
     * Creates a type information description
     * 
     * @return the type descriptor
     */
    public static final TypeDesc getTypeDesc() {

        // A new descriptor is built on each call. Fields are added in the order id, comment, name,
        // backupType, then the five Boolean flags.
        TypeDesc td = new BauhausTypeDesc(
                (sBackupClass == null)
                ? (sBackupClass = classForName("com.adobe.bauhaus.manager.soap.backup.internal.SBackup"))
                : sBackupClass);

        // This is the only entry whose two names differ: soapId is paired with id. Every other
        // entry repeats the property name.
        td
            .addFieldDesc(SerializeUtil.generateFieldDesc(
                    "soapId",
                    (stringClass == null)
                    ? (stringClass = classForName("java.lang.String"))
                    : stringClass,
                    "id"));

        td
            .addFieldDesc(SerializeUtil.generateFieldDesc(
                    "comment",
                    (stringClass == null)
                    ? (stringClass = classForName("java.lang.String"))
                    : stringClass,
                    "comment"));
        
        td
            .addFieldDesc(SerializeUtil.generateFieldDesc(
                    "name",
                    (stringClass == null)
                    ? (stringClass = classForName("java.lang.String"))
                    : stringClass,
                    "name"));

        // The field is described as Integer, while the field and its getter use int.
        td
        .addFieldDesc(SerializeUtil.generateFieldDesc(
                "backupType",
                (integerClass == null)
                ? (integerClass = classForName("java.lang.Integer"))
                : integerClass,
                "backupType"));


        td
        .addFieldDesc(SerializeUtil.generateFieldDesc(
                "compressed",
                (booleanClass == null)
                ? (booleanClass = classForName("java.lang.Boolean"))
                : booleanClass,
                "compressed"));
        
        td
        .addFieldDesc(SerializeUtil.generateFieldDesc(
                "includeContent",
                (booleanClass == null)
                ? (booleanClass = classForName("java.lang.Boolean"))
                : booleanClass,
                "includeContent"));

        td
        .addFieldDesc(SerializeUtil.generateFieldDesc(
                "includeMetadata",
                (booleanClass == null)
                ? (booleanClass = classForName("java.lang.Boolean"))
                : booleanClass,
                "includeMetadata"));
        
        td
        .addFieldDesc(SerializeUtil.generateFieldDesc(
                "includeRevisions",
                (booleanClass == null)
                ? (booleanClass = classForName("java.lang.Boolean"))
                : booleanClass,
                "includeRevisions"));
        
        td
        .addFieldDesc(SerializeUtil.generateFieldDesc(
                "includeUser",
                (booleanClass == null)
                ? (booleanClass = classForName("java.lang.Boolean"))
                : booleanClass,
                "includeUser"));
        
        return td;
    }

    public SModelObject changeType(IModelObject modelObject, String[] properties) {
            // A null model object yields null rather than an empty SBackup; the properties array
            // is handed on unchanged.
            if (modelObject == null) {
                return null;
            }
            SModelObject sBackup = new SBackup(modelObject, properties);
            return sBackup;
    }

    public int getBackupType() {
        // Reads from the wrapped IBackup when one is present, otherwise from the value stored by
        // setBackupType. For example, a wrapper around a backup of type 2 still returns 2 after
        // setBackupType(1).
        return (getInternalModelObject() != null) ? getInternalModelObject().getBackupType(): backupType;
    }

	public IProject getProject() {
		return null;
	}

    public Boolean isCompressed() {
        return (getInternalModelObject() != null) ? getInternalModelObject().getCompressed(): compressed;
    }

    public Boolean getCompressed() {
        // Returns exactly what isCompressed returns, so the wrapped-or-local rule applies to both
        // spellings.
        return isCompressed();
    }

    public Boolean isIncludeContent() {
        return (getInternalModelObject() != null) ? getInternalModelObject().getIncludeContent(): includeContent;
    }

    public Boolean getIncludeContent() {
        return isIncludeContent();
    }
    
    public Boolean isIncludeMetadata() {
        return (getInternalModelObject() != null) ? getInternalModelObject().getIncludeMetadata(): includeMetadata;
    }

    public Boolean getIncludeMetadata() {
        return isIncludeMetadata();
    }
    
    public Boolean isIncludeRevisions() {
        return (getInternalModelObject() != null) ? getInternalModelObject().getIncludeRevisions(): includeRevisions;
    }

    public Boolean getIncludeRevisions() {
        return isIncludeRevisions();
    }

	public ITargetServer getTargetServer() {
		return null;
	}

    private IBackup getInternalModelObject() {
        // The cast result is null when no model object is wrapped, which is the test each
        // delegating getter makes.
        return (IBackup) getModelObject();
    }

    public void setBackupType(int backupType) {
        this.backupType = backupType;
    }

    public void setCompressed(Boolean compressed) {
        this.compressed = compressed;
    }

    public void setIncludeContent(Boolean includeContent) {
        this.includeContent = includeContent;
    }

    public void setIncludeMetadata(Boolean includeMetadata) {
        this.includeMetadata = includeMetadata;
    }

    public void setIncludeRevisions(Boolean includeRevisions) {
        this.includeRevisions = includeRevisions;
    }

    public String getName() {
        return (getInternalModelObject() != null) ? getInternalModelObject().getName(): name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIncludeUser(Boolean includeUser) {
        this.includeUser = includeUser;
    }

    public Boolean getIncludeUser() {
        return this.includeUser;
    }

    public String getComment() {
        return (getInternalModelObject() != null) ? getInternalModelObject().getComment(): comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isAccessible(IModelObject modelObject) {
		// Returns true for any IBackup, including another SBackup, and false for null or any other
		// type.
		return modelObject instanceof IBackup;
	}

    /**
     * Helper to get at a Class of a given className
     * 
     * @param className
     *    the name of the class to return
     * @return the Class of the className given
     * @throws NoClassDefFoundError
     *     if the class could not be returned
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // Only the message is carried over to the new error, not the original exception as its
            // cause.
            NoClassDefFoundError err = new NoClassDefFoundError(cnfe
                            .getMessage());
            throw err;
        }
    }    
}
