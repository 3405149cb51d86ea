package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soap.serialize.filtercategory.SCategoryBasic;
import com.adobe.bauhaus.soap.serialize.filtercategory.SCategoryBasicSFile;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

/**
 * SOAP wrapper for a file or a file version. The mime type accessors throw, and getParent can
 * build a container from the URI when none is known.
 */
public class SFile extends SVersionedAsset implements IFile {


    public SFile() {
        super();
    }
    
    /**
     * @param soapAsset The SModelObject representing the Facade of the Asset
     * @param status    The Status of the how the Asset should be returned
     */
    public SFile(SModelObject soapAsset, SStatus status) {
        super(soapAsset, status);
    }

    /**
     * Constructor. Instanciates a new SFile SMObject with the specified
     * {@link com.adobe.bauhaus.model.IModelObject}
     * 
     * @param asset the IModelObject to create this SFile object from
     * @param validFilters a list of valid soap properties
     */
    public SFile(IModelObject asset, String[] validFilters) {
        super(asset, validFilters);
        // Versions are allowed as well as files, because a version is wrapped as an SFile too.
        assert ((asset instanceof IFile) || (asset instanceof IAssetVersion)) : "modelobject instanceof (IFile || IAssetVersion)";
    }
    
    public static final org.apache.axis.description.TypeDesc getTypeDesc(){
        org.apache.axis.description.TypeDesc td = new BauhausTypeDesc((sFileClass == null) ? (sFileClass = classForName("com.adobe.bauhaus.soap.serialize.SFile")) : sFileClass);
        // SFile adds no fields beyond those of SVersionedAsset.
        SVersionedAsset.buildTypeDesc(td);
        
        return td;
    }

    /**
     * @return the ModelCategory to fill model-side.
     */
    public SCategoryBasic createSCategoryBasic(){
        return new SCategoryBasicSFile(getFacade());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.soap.serialize.SAsset#changeArrayType(com.adobe.bauhaus.model.IModelObject[],
     *      java.lang.String[])
     */
    public SModelObject[] changeArrayType(IModelObject[] objects, String[] validFilters) {
        if (objects == null)
            return null;
        // The array is created with SFile as its runtime type, so only SFile instances can be
        // stored in it.
        SAsset[] result = new SFile[objects.length];
        for (int i = 0; i < objects.length; i++)
            result[i] = new SFile(objects[i], validFilters);
        return result;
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
        return new SFile(modelObject, validFilters);
    }

    /**
     * This method is not supported.
     * 
     * @see com.adobe.bauhaus.model.asset.IFile#getMimeType()
     */
    public IMimeType getMimeType() {
        throw new UnsupportedOperationException();
    }

    /**
     * This method is not supported.
     * 
     * @see com.adobe.bauhaus.model.asset.IFile#setMimeType(IMimeType)
     */
    public void setMimeType(IMimeType mimetype) {
        throw new UnsupportedOperationException();
    }

    /**
     * @see com.adobe.bauhaus.soap.serialize.SAsset#getParent()
     */
    public IAssetContainer getParent() {
        Object parent = super.getParent();
        if (parent == null) {
            URI uri = getURI().replacePath(getURI().getPath().removeLastSegment());
            parent = new SFileContainer();
            ((SFileContainer) parent).setURI(uri.toString());
        }
        return (IAssetContainer) parent;
    }

    /**
     * Wraps the result model in a new SFile but carries over the caller's soap id and its three
     * caches. That way the client can match the result to its request.
     */
    public SModelObject setAsResult(IModelObject modelObject, String[] validFilters) {
        SFile n = new SFile(modelObject, validFilters);
        n.setSoapId(this.getSoapId());
        n.setContentCache(this.getContentCache());
        n.setBasicCache(this.getBasicCache());
        n.setMetadataCache(this.getMetadataCache());
        return n;
    }

    /**
     * @see com.adobe.bauhaus.soap.serialize.SModelObject#isAccessible(com.adobe.bauhaus.model.IModelObject)
     */
    @Override
    public boolean isAccessible(IModelObject mo) {
        // Must agree with the assertion in the model constructor.
        return (mo instanceof IFile) || (mo instanceof IAssetVersion);
    }

    // Type metadata
    static Class sFileClass;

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
