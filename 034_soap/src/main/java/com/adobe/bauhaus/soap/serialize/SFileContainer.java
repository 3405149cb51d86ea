/*
 * Wraps a file container for SOAP transfer, either around a model object given to the constructor
 * or as an empty bean filled during deserialisation. getTypeDesc describes it to Axis using only
 * the fields that SAsset.buildTypeDesc adds. The IAssetContainer operations here do no work:
 * lookups, listings and creators return null or false, and mutators return without effect, so the
 * object carries data rather than acting on stored assets. createFile and getParent build detached
 * SFile and SFileContainer objects from path strings alone, while changeType and changeArrayType
 * wrap further model objects in this class.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IFileItemRef;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

/**
 * A SOAP serialized object representing the {@link IFileContainer} interface.
 * 
 */
public class SFileContainer extends SAsset implements IFileContainer{

    // Type metadata
    static Class sFileContainerClass;

    public static final org.apache.axis.description.TypeDesc getTypeDesc() {
        // The class is resolved on the first call and cached in sFileContainerClass; later calls
        // reuse it.
        org.apache.axis.description.TypeDesc td = new BauhausTypeDesc((sFileContainerClass == null) ? (sFileContainerClass = classForName("com.adobe.bauhaus.soap.serialize.SFileContainer")) : sFileContainerClass);
        // Adds the field descriptors shared with other SAsset types; this class registers none of
        // its own.
        SAsset.buildTypeDesc(td);
        
        return td;
    }
    
    /**
     * @param soapAsset The SModelObject representing the Facade of the Asset
     * @param status    The Status of the how the Asset should be returned
     */
    public SFileContainer(SModelObject soapAsset, SStatus status) {
        super(soapAsset, status);
    }

    /**
     * Instanciates a new SFileContainer SModelObject with the specified {@link com.adobe.bauhaus.model.IModelObject}
     * 
     * @param asset the IModelObject to create this SFileContainer object from
     * @param validFilters a list of valid soap properties
     */
    public SFileContainer(IModelObject asset, String[] validFilters) {
        super(asset, validFilters);
        // Checked only when assertions are enabled; otherwise any model object is accepted here,
        // while isAccessible applies the same IFileContainer test.
        assert(asset instanceof IFileContainer): "asset instanceof IFileContainer";
    }
    
    /**
     * Used for deserialisation and by getParent to build a container that wraps no model object.
     */
    public SFileContainer() {
        super();
    }

    /**
     * Creates empty file with the specified path
     * @param path  the file name
     * @return  the IFile
     */
    public SFile createFile(String path) {
        // The new SFile wraps no model object; its only state set here is soapuri.
        SFile file = new SFile();
        // p starts from this container's soapuri and receives the relative path; the file's
        // soapuri is then taken from p.
        Path p = Path.newInstance(getSoapuri());
        Path pr = Path.newInstance(path);
        p.append(pr);
        file.setSoapuri(p.toString());
        return file;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.soap.serialize.SAsset#changeArrayType(com.adobe.bauhaus.model.IModelObject[],
     *      java.lang.String[])
     */
    public SModelObject[] changeArrayType(IModelObject[] objects, String[] validFilters) {
        // Null input gives null, not an empty array; an empty input gives an empty array.
        if (objects == null)
            return null;
        // The array is created as SFileContainer[] though typed SAsset[], so its runtime type is
        // SFileContainer[]; element i wraps objects[i] with the same filters.
        SAsset[] sAsset = new SFileContainer[objects.length];
        for (int i = 0; i < objects.length; i++)
            sAsset[i] = new SFileContainer(objects[i], validFilters);
        return sAsset;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.soap.serialize.SAsset#changeType(com.adobe.bauhaus.model.IModelObject,
     *      java.lang.String[])
     */
    public SModelObject changeType(IModelObject modelObject, String[] validFilters) {
        // A null model object yields null rather than an empty wrapper.
        if (modelObject == null)
            return null;
        return new SFileContainer(modelObject, validFilters);
    }

    /**
     * @see com.adobe.bauhaus.soap.serialize.SAsset#getParent()
     */
    public IAssetContainer getParent() {
        // Uses the parent from SAsset when there is one; otherwise a parent is derived from this
        // object's own URI.
        Object parent = super.getParent();
        if (parent == null) {
            // The parent URI keeps everything of this URI except the path, which loses its last
            // segment.
            URI uri = getURI().replacePath(getURI().getPath().removeLastSegment());
            // This synthesized parent wraps no model object, so its isContainer returns true and
            // its container operations do no work.
            parent = new SFileContainer();
            ((SFileContainer) parent).setSoapuri(uri.toString());
        }
        return (IAssetContainer) parent;
    }
    
    /**
     * Does nothing.
     * 
     * @param link The link to be removed. 
     */
    public void removeOutgoingLink(ILink link) {
    }
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#fileItems()
     */
    public IFileItem[] fileItems() {
        // Returns null, not an empty array, so callers must check for null.
        return null;
    }
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#newFile(java.lang.String,
     *      com.adobe.bauhaus.model.accesscontrol.IUser)
     */
    public IFile newFile(String path, IUser owner) {
        // Like the other creators and lookups below, ignores its arguments and returns null.
        return null;
    }
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#newFileContainer(java.lang.String,
     *      com.adobe.bauhaus.model.accesscontrol.IUser)
     */
    public IFileContainer newFileContainer(String path, IUser owner) {
        return null;
    }
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#newReference(java.lang.String,
     *      com.adobe.bauhaus.model.accesscontrol.IUser,
     *      com.adobe.bauhaus.model.asset.IFileItem)
     */
    public IFileItemRef newReference(String relPath, IUser user, IFileItem referencedAsset) {
        return null;
    }
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#add(com.adobe.bauhaus.model.asset.IAsset)
     */
    public void add(IAsset asset) {
    } 
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#assets()
     */
    public IAsset[] assets() {
        return null;
    }
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#copyDepth(java.lang.String,
     *      com.adobe.bauhaus.model.asset.IAssetContainer, com.adobe.bauhaus.model.accesscontrol.IUser, int,
     *      com.adobe.bauhaus.model.asset.IAssetCopyHook)
     */
    public IAsset copyDepth(String newName, IAssetContainer targetFolder, IUser admin, int depth, IAssetCopyHook policy)
            throws ModelException {
        // Ignores every argument, including depth and policy, and returns null without throwing
        // ModelException.
        return null;
    }
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#exists(java.lang.String)
     */
    public boolean exists(String path) {
        // Reports every path as absent.
        return false;
    }  
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#find(com.adobe.bauhaus.core.utils.uri.Path)
     */
    public IAsset find(Path path) {
        return null;
    }

    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#find(java.lang.String)
     */
    public IAsset find(String name) {
        return null;
    }
      
    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#getChildByName(java.lang.String)
     */
    public IAsset getChildByName(String name) {
        return null;
    }

    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#remove(com.adobe.bauhaus.model.asset.IAsset)
     */
    public void remove(IAsset asset) {
    }
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#undeleteParent(com.adobe.bauhaus.model.asset.IAsset)
     */
    public void undeleteParent(IAsset child) {
    }
    
    /**
     * @see com.adobe.bauhaus.model.asset.IAsset#isContainer()
     */
    public boolean isContainer() {
        // With a model object the answer comes from SAsset; a deserialised or synthesized
        // container without one reports true.
        return (getModelObject() != null) ? super.isContainer() : true;
    }
    
    /**
     * @see com.adobe.bauhaus.soap.serialize.SModelObject#isAccessible(com.adobe.bauhaus.model.IModelObject)
     */
    @Override
    public boolean isAccessible(IModelObject mo) {
        // Accepts only IFileContainer model objects, the same test the constructor asserts.
        return mo instanceof IFileContainer;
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
