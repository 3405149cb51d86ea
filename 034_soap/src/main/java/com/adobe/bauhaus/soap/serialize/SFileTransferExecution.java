package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.model.processing.IFileTransferLog;
import com.adobe.bauhaus.model.processing.IProcessLog;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.util.Date;

import org.apache.axis.description.TypeDesc;

/**
 * Soap object representing a file transfer execution.
 */
public class SFileTransferExecution extends SModelObject implements IFileTransferExecution {

    public SFileTransferExecution() {
        super();
    }
    
    public SFileTransferExecution(IModelObject objectIn, String[] validFiltersIn) {
        super(objectIn, validFiltersIn);        
    }
    
    
    // Type metadata
    static Class sFileTransferExecutionClass;

    /**
     * @return TypeDesc for this type.
     */
    public static final TypeDesc getTypeDesc() {
        // The field layout comes from SVersionedAsset.buildTypeDesc, even though this class
        // extends SModelObject directly.
        TypeDesc td = new BauhausTypeDesc((sFileTransferExecutionClass == null) ? (sFileTransferExecutionClass = classForName("com.adobe.bauhaus.soap.serialize.SFileTransferExecution"))
                : sFileTransferExecutionClass);
        
        SVersionedAsset.buildTypeDesc(td);
        return td;
    }
            
    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#setProject(com.adobe.bauhaus.model.asset.IProject)
     */
    public void setProject(IProject project) {
        //nothing.
    }
    
    /**
     * @see com.adobe.bauhaus.soap.serialize.SModelObject#changeType(com.adobe.bauhaus.model.IModelObject, java.lang.String[])
     */
    public SModelObject changeType(IModelObject mObject, String[] validFilters) {
        if (mObject == null)
            return null;
        return new SFileTransferExecution(mObject, validFilters);
    }
    
    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getProject()
     */
    public IProject getProject() {
        // Project, transfer log and process log are never exposed through this wrapper; these
        // getters always return null.
        return null;
    }

    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getFileTransferLog()
     */
    public IFileTransferLog getFileTransferLog() {
        return null;
    }
    

    /**
     * @return Returns the type of the file transfer.
     */    
    public Integer getType() {
        // The numeric getters return boxed types so that a wrapper with no model object can report
        // null and not zero.
        return (getModelObject() != null) ? ((IFileTransferExecution) getModelObject()).getType() : null;
    }


    /**
     * @return Returns the connection string or some other connection information depending
     * on the type of the file transfer.
     */
    public String getConnectionInfo() {
        return (getModelObject() != null) ? ((IFileTransferExecution) getModelObject()).getConnectionInfo() : null;
    }
    
    /**
     * @return Additional connection string or some other connection information depending
     * on the type of the file transfer.
     */
    public String getConnectionAddInfo() {
        return (getModelObject() != null) ? ((IFileTransferExecution) getModelObject()).getConnectionAddInfo() : null;
    }
    
    
    /**
     * @return Returns the files transferred ok so far.
     */
    public Integer getFilesTransferredOK() {
        return (getModelObject() != null) ? ((IFileTransferExecution) getModelObject()).getFilesTransferredOK() : null;
    }
    
    /**
     * @return Returns the bytes transferred for all files so far.
     */
    public Long getBytesTransferred() {
        // A Long, because byte totals across many files can pass the int range.
        return (getModelObject() != null) ? ((IFileTransferExecution) getModelObject()).getBytesTransferred() : null;
    }

    
    /**
     * @return Returns the number of files transferred with an error.
     */
    public Integer getFilesTransferredError() {
        return (getModelObject() != null) ? ((IFileTransferExecution) getModelObject()).getFilesTransferredError() : null;
    }

    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#addTransferredBytesForFile(long)
     */
    public void addTransferredBytesForFile(long bytesTransferred) {
        //nothing.
    }

    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#addFilesTransferredError()
     */
    public void addFilesTransferredError() {
        //nothing.        
    }
    
    /** 
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#setFilesTransferredOk(int)
     */
    public void setFilesTransferredOk(int filesOk) {
        //nothing.               
    }

    /**
     *  @return The id of the execution.
     */
    public Integer getId() {
        return (getModelObject() != null) ? ((IFileTransferExecution) getModelObject()).getId() : null;
    }

    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getProcessLog()
     */
    public IProcessLog getProcessLog() {
        return null;
    }

    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getOwner()
     */
    public IUser getOwner() {
        return (getModelObject() != null) ? ((IFileTransferExecution) getModelObject()).getOwner() : null;
    }

    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getStartDate()
     */
    public Date getStartDate() {
        return (getModelObject() != null) ? ((IFileTransferExecution) getModelObject()).getStartDate() : null;
    }
    
    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#getEndDate()
     */
    public Date getEndDate() {
        return (getModelObject() != null) ? ((IFileTransferExecution) getModelObject()).getEndDate() : null;
    }

    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#isPending()
     */
    public boolean isPending() {
        // These flags are fixed at false here, whatever the model says.
        return false;
    }

    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#setFinished()
     */
    public void setFinished() {
        //nothing.
    }
    
    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#isModifiable()
     */
    public boolean isModifiable() {
        return false;
    }

    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#setModifiable(boolean)
     */
    public void setModifiable(boolean modifiable) {
        //nothing.        
    }

    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#isInternal()
     */
    public boolean isInternal() {
        return false;
    }
    
    /**
     * @see com.adobe.bauhaus.model.processing.IFileTransferExecution#setStartDate(java.util.Date)
     */
    public void setStartDate(Date date) {
        //nothing.
    }
    
    /**
     * @see com.adobe.bauhaus.soap.serialize.SModelObject#isAccessible(com.adobe.bauhaus.model.IModelObject)
     */
    @Override
    public boolean isAccessible(IModelObject mo) {
        // Only IFileTransferExecution models can back this wrapper.
        return mo instanceof IFileTransferExecution;
    }
    
    /**
     * Turns a missing class into an Error, so getTypeDesc needs no checked exception.
     */
    static Class classForName(String str){
        try{
            return Class.forName(str);
        }catch(ClassNotFoundException cnfe){
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
