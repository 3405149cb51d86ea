/*
 * Represents an asset for SOAP transfer and adds a locally held lock to the SAsset data.
 * getTypeDesc lists six fields itself, covering ids, name, uri, lock and status, instead of
 * calling SAsset.buildTypeDesc. getLock reads the lock from the wrapped model object when there is
 * one and converts it to its SOAP form, and falls back to the local field otherwise. setAsResult
 * clears that local field before delegating to SAsset.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

public class SFileItemPhantom extends SAsset {

    /**
     * Returned only while no model object is wrapped; set by setLock and cleared by setAsResult.
     */
    private ILock lock;

    // Type metadata
    static Class sFileItemPhantomClass;
    static Class stringClass;
    static Class sLockClass;
    static Class sStatusClass;

    public static final org.apache.axis.description.TypeDesc getTypeDesc(){
        org.apache.axis.description.TypeDesc td = new BauhausTypeDesc((sFileItemPhantomClass == null) ? (sFileItemPhantomClass = classForName("com.adobe.bauhaus.soap.serialize.SFileItemPhantom")) : sFileItemPhantomClass);
        
        // All four String entries share the one cached stringClass, resolved by whichever entry
        // runs first.
        td.addFieldDesc(SerializeUtil.generateFieldDesc("soapId", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "structureCache"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("contentCache", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "contentCache"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("name", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "name"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("soapuri", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "uri"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("lock", sLockClass == null ? (sLockClass = classForName("com.adobe.bauhaus.soap.serialize.SLock")) : sLockClass, "lock"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("status", sStatusClass == null ? (sStatusClass = classForName("com.adobe.bauhaus.soap.result.SStatus")) : sStatusClass, "status"));

        return td;
    }
    
    public SFileItemPhantom() {}
    
    public SFileItemPhantom(IModelObject modelObject, String[] validFilters){
        super(modelObject, validFilters);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.soap.serialize.SAsset#changeType(com.adobe.bauhaus.model.IModelObject,
     *      java.lang.String[])
     */
    public SModelObject changeType(IModelObject modelObject, String[] validFilters) {
        if (modelObject == null)
            return null;
        return new SFileItemPhantom(modelObject, validFilters);
    }
    
    /**
     * Clearing the field first keeps the lock set earlier through setLock from being reported by
     * this object afterwards.
     */
    public SModelObject setAsResult(IModelObject modelObject, String[] validFilters) {
        lock = null; // drops the lock held locally
        return super.setAsResult(modelObject, validFilters);
    }
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAsset#getLock()
     */
    public ILock getLock(){
        if(getModelObject() != null) {
            // Converts the model's lock through SObjectConverter on every call, with null for the
            // other two arguments; a model without a lock gives null, and the local field is not
            // consulted.
            return (((IAsset)getModelObject()).getLock() != null) ? (ILock) SObjectConverter.createSoapFromModel(((IAsset) getModelObject()).getLock(), null, null) : null;
        }
        // Reached only when no model object is wrapped, as for a deserialised instance.
        return lock;
    }  
    
    /**
     * @param lock The lock to set.
     */
    public void setLock(ILock lock) {
        this.lock = lock;
    }  

    /**
     * Resolves class names for getTypeDesc, turning ClassNotFoundException into
     * NoClassDefFoundError.
     */
    static Class classForName(String str){
        try{
            return Class.forName(str);
        }catch(ClassNotFoundException cnfe){
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
