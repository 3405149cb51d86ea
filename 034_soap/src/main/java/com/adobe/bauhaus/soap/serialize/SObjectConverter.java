package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.internal.asset.files.FileItemPhantom;
import com.adobe.bauhaus.soap.component.Component;
import com.adobe.bauhaus.soap.result.SResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps model interfaces and classes to the SOAP class that serializes them, and turns model
 * objects into SOAP objects with that map.
 */
public class SObjectConverter {
    /**
     * Shared by all callers and filled once in the static block; addMapping can change it later
     * with no locking.
     */
    private static HashMap soapMap = null;
    static Class iFileClass;
    static Class sFileClass;
    static Class iAssetVersionClass;
    static Class iUserClass;
    static Class sUserClass;
    static Class iFileContainerClass;
    static Class sFileContainerClass;
    static Class iLockClass;
    static Class sLockClass;
    static Class iGroupClass;
    static Class sGroupClass;
    static Class iAssetPropertyClass;
    static Class sAssetPropertyClass;
    static Class iSettingsClass;
    static Class sSettingsClass;
    static Class iSettingsSectionClass;
    static Class sSettingsSectionClass;
    static Class iLinkClass;
    static Class sLinkClass;
    static Class iColorClass;
    static Class sColorClass;
    static Class iFontClass;
    static Class sFontClass;
    static Class iExternalClass;
    static Class sExternalClass;
    static Class fileItemPhantomClass;
    static Class sFileItemPhantomClass;
    static Class iFileTransferExecutionClass;
    static Class sFileTransferExecutionClass;
    static Class sObjectConverterClass;
    
    static {
        
        // Each class is loaded by name on first use and cached in its field; if any class is
        // missing, NoClassDefFoundError is thrown and this class cannot initialize.
        soapMap = new HashMap();
        // Init static map
        soapMap.put((iFileClass == null ? (iFileClass = loadClass("com.adobe.bauhaus.model.asset.IFile")) : iFileClass),  (sFileClass == null ? (sFileClass = loadClass("com.adobe.bauhaus.soap.serialize.SFile")) : sFileClass));
        // Asset versions map to SFile as well, so both IFile and IAssetVersion serialize the same
        // way.
        soapMap.put((iAssetVersionClass == null ? (iAssetVersionClass = loadClass("com.adobe.bauhaus.model.asset.IAssetVersion")) : iAssetVersionClass),  (sFileClass == null ? (sFileClass = loadClass("com.adobe.bauhaus.soap.serialize.SFile")) : sFileClass));
        soapMap.put((iUserClass == null ? (iUserClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IUser")) : iUserClass),  (sUserClass == null ? (sUserClass = loadClass("com.adobe.bauhaus.soap.serialize.SUser")) : sUserClass));
        soapMap.put((iFileContainerClass == null ? (iFileContainerClass = loadClass("com.adobe.bauhaus.model.asset.IFileContainer")) : iFileContainerClass),(sFileContainerClass == null ? (sFileContainerClass = loadClass("com.adobe.bauhaus.soap.serialize.SFileContainer")) : sFileContainerClass));     
        soapMap.put((iLockClass == null ? (iLockClass = loadClass("com.adobe.bauhaus.model.lock.ILock")) : iLockClass),  (sLockClass == null ? (sLockClass = loadClass("com.adobe.bauhaus.soap.serialize.SLock")) : sLockClass));
        soapMap.put((iGroupClass == null ? (iGroupClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IGroup")) : iGroupClass),  (sGroupClass == null ? (sGroupClass = loadClass("com.adobe.bauhaus.soap.serialize.SGroup")) : sGroupClass));
        soapMap.put((iAssetPropertyClass == null ? (iAssetPropertyClass = loadClass("com.adobe.bauhaus.model.asset.IAssetProperty")) : iAssetPropertyClass),  (sAssetPropertyClass == null ? (sAssetPropertyClass = loadClass("com.adobe.bauhaus.soap.serialize.SAssetProperty")) : sAssetPropertyClass));
        soapMap.put((iSettingsClass == null ? (iSettingsClass = loadClass("com.adobe.bauhaus.model.settings.ISettings")) : iSettingsClass),  (sSettingsClass == null ? (sSettingsClass = loadClass("com.adobe.bauhaus.soap.serialize.SSettings")) : sSettingsClass));
        soapMap.put((iSettingsSectionClass == null ? (iSettingsSectionClass = loadClass("com.adobe.bauhaus.model.settings.ISettingsSection")) : iSettingsSectionClass),  (sSettingsSectionClass == null ? (sSettingsSectionClass = loadClass("com.adobe.bauhaus.soap.serialize.SSettingsSection")) : sSettingsSectionClass));
        soapMap.put((iLinkClass == null ? (iLinkClass = loadClass("com.adobe.bauhaus.model.link.ILink")) : iLinkClass),  (sLinkClass == null ? (sLinkClass = loadClass("com.adobe.bauhaus.soap.serialize.SLink")) : sLinkClass));
        soapMap.put((iColorClass == null ? (iColorClass = loadClass("com.adobe.bauhaus.model.asset.colors.IColor")) : iColorClass),  (sColorClass == null ? (sColorClass = loadClass("com.adobe.bauhaus.soap.serialize.SColor")) : sColorClass));        
        soapMap.put((iFontClass == null ? (iFontClass = loadClass("com.adobe.bauhaus.model.asset.fonts.IFont")) : iFontClass),  (sFontClass == null ? (sFontClass = loadClass("com.adobe.bauhaus.soap.serialize.SFont")) : sFontClass));
        soapMap.put((iExternalClass == null ? (iExternalClass = loadClass("com.adobe.bauhaus.model.asset.externals.IExternal")) : iExternalClass),  (sExternalClass == null ? (sExternalClass = loadClass("com.adobe.bauhaus.soap.serialize.SExternal")) : sExternalClass));
        soapMap.put((fileItemPhantomClass == null ? (fileItemPhantomClass = loadClass("com.adobe.bauhaus.model.internal.asset.files.FileItemPhantom")) : fileItemPhantomClass),  (sFileItemPhantomClass == null ? (sFileItemPhantomClass = loadClass("com.adobe.bauhaus.soap.serialize.SFileItemPhantom")) : sFileItemPhantomClass));
        soapMap.put((iFileTransferExecutionClass == null ? (iFileTransferExecutionClass = loadClass("com.adobe.bauhaus.model.processing.IFileTransferExecution")) : iFileTransferExecutionClass),  (sFileTransferExecutionClass == null ? (sFileTransferExecutionClass = loadClass("com.adobe.bauhaus.soap.serialize.SFileTransferExecution")) : sFileTransferExecutionClass));


    };
	
	/**
     * Add a mapping from interface to SOAP class
     * 
     * @param modelInterface the model interface Class object
     * @param soapClass the soap class Class object
     */
    public static final void addMapping(Class modelInterface, Class soapClass)
    {
        // A later call for the same interface replaces the earlier mapping, built-in ones
        // included.
        soapMap.put(modelInterface, soapClass);
    }
    
    
    /**
     * Create an array of soap objects from the mObjects array. If the object is external, then 
     * return it directly; if it is internal, return a soap object with resources removed.
     * 
     * @param mObjects The model objects to changed to soap objects
     * @param filters the array of filter paths
     * @param externalMapping the mapping used to find the external ids for the object
     * @return SModelObject
     */
    public static final SModelObject[] createSoapFromModelArray(IModelObject[] mObjects, String[] filters, Map externalMapping)
    {
        // A null or empty input yields an empty array, never null.
        if (mObjects == null || mObjects.length == 0)
            return new SModelObject[0];
        ArrayList retObjs = new ArrayList(mObjects.length);
        for (int i=0;i<mObjects.length;i++) {
            // Elements may be null when no mapping is found and assertions are off; the array
            // keeps the same length and order as the input.
            retObjs.add(createSoapFromModel(mObjects[i], filters, externalMapping));
        }
        return (SModelObject[])retObjs.toArray(new SModelObject[0]);
    }

    /**
     * Create a soap object from the given model object. If the object is external, then 
     * return it directly; if it is internal, return a soap object with resources removed
     * 
     * @param mObject The model object to changed to soap object
     * @param filters the array of filter paths
     * @param externalMapping the mapping used to find the external ids for the object
     * @return SModelObject
     */
     public static final SModelObject createSoapFromModel(IModelObject mObject, String[] filters, Map externalMapping)
    {
        // Objects that are not internal are expected to already be SModelObject instances; any
        // other type fails the cast with ClassCastException. A null mObject throws
        // NullPointerException here.
        if (!mObject.isInternal())
            return (SModelObject)mObject;
        SModelObject externalObject = SResult.getModelObjectFromMapping(mObject, externalMapping);
        // The mapped external object is dropped if it is a generic asset standing in for a
        // non-generic object, if the object is a phantom, or if it cannot access the object; a
        // fresh SOAP object is built instead.
        if (externalObject != null && ((externalObject instanceof SGenericAsset && !(mObject instanceof SGenericAsset)) || (mObject instanceof FileItemPhantom) || !externalObject.isAccessible(mObject)))
            externalObject = null;
        if (externalObject == null) {
            Class cls = getMappedClass(mObject.getClass());
            if (cls != null) {
                try {
                    // The SOAP class needs a public no-argument constructor, and changeType fills
                    // it from the model object using the filters.
                    return ((SModelObject)cls.newInstance()).changeType(mObject, filters);
                } catch (InstantiationException ie) {
                    // Instantiation failures are only logged, so the method falls through and
                    // returns null.
                    Component.log(mObject, "convert exception", ie, Component.LOG_FATAL);
                } catch (IllegalAccessException iae) {
                    Component.log(mObject, "convert exception", iae, Component.LOG_FATAL);                    
                }
            }
            // this is very bad - this means that no soap one to one mapping exists
            assert(false) : "no soap object found for object " + mObject;
        } else {
            // Reuses the object from the external mapping and binds it to this model object as the
            // result.
            return externalObject.setAsResult(mObject, filters);
        }
        return null;

    }
    
    
    
    /**
     * Find the soap class corresponding to the given class
     * 
     * @param clazz The model class Class object
     * @return The soap class
     */
    private static final Class getMappedClass(Class clazz)
    {
        if (clazz != null) {
            // An exact class match wins; otherwise interfaces are tried, each with its
            // super-interfaces searched depth-first, and then the superclass chain up to Object.
            // The first match in getInterfaces order is returned.
            Class mapClazz = (Class)soapMap.get(clazz);
            if (mapClazz == null) {
                Class[] ifs = clazz.getInterfaces();
                for (int i=0;i<ifs.length;i++) {
                    mapClazz = (Class)soapMap.get(ifs[i]);
                    if (mapClazz != null)
                        return mapClazz;
                    mapClazz = getMappedClass(ifs[i]);
                    if (mapClazz != null)
                        return mapClazz;
                }
                return getMappedClass(clazz.getSuperclass());
            } else
                return mapClazz;
        }
        // Reached when the superclass chain ends (Object's superclass is null), meaning no mapping
        // exists.
        return null;
    }
       /**
        * Turns a missing class into an Error so the static initializer can call it without checked
        * exceptions.
        */
       static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
