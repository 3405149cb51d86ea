/*
 * A SOAP-serializable asset that works in one of two modes: wrapping a server-side model object
 * through an IAssetFacade, or holding the uri, name and cache strings a client sent. Nearly every
 * getter asks the facade first and falls back to the local fields only when no facade is set.
 * initializeFacadeFromModelObject picks the facade and is reached from the model-object
 * constructor and from setAsResult. getCbasic and getCmetadata rebuild their content from the
 * facade on each call. equals checks the client-held caches against a server asset and returns the
 * first mismatch as an error status. Mutating IAsset operations throw
 * UnsupportedOperationException.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.soap.component.Component;
import com.adobe.bauhaus.soap.core.AssetCacheCheck;
import com.adobe.bauhaus.soap.proxies.AssetFacade;
import com.adobe.bauhaus.soap.proxies.AssetVersionFacade;
import com.adobe.bauhaus.soap.proxies.IAssetFacade;
import com.adobe.bauhaus.soap.proxies.VersionedAssetFacade;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soap.serialize.filtercategory.SCategoryBasic;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.axis.description.TypeDesc;

public abstract class SAsset extends SModelObject implements IAsset {

    public static final String PROP_THUMBNAIL = "thumbnail";

    public static final String FILTER_IDNETIFY = "identification";

    public static final String MIMETYPE_JPG = "image/jpeg";

    public static TypeDesc getTypeDesc() {
        return null;
    }

    /**
     * Add the relevant field descriptions to the typeDesc object
     */
    protected static void buildTypeDesc(TypeDesc td) {
        
        Class stringClass;
        
        // Each call pairs a property of this class with a type and a second name; the String class
        // is looked up once, inside this first call, and reused below. Note that soapId is paired
        // with structureCache, not with an id name.
        td.addFieldDesc(SerializeUtil.generateFieldDesc("soapuri", stringClass = classForName("java.lang.String"), "uri"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("soapname", stringClass, "name"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("soapId", stringClass, "structureCache"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("basicCache", stringClass, "basicCache"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("contentCache", stringClass, "contentCache"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("metadataCache", stringClass, "metadataCache"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("cbasic", classForName("com.adobe.bauhaus.soap.serialize.filtercategory.SCategoryBasic"), "cbasic"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("cmetadata", classForName("java.util.ArrayList"), "cmetadata"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("clinks", classForName("java.util.ArrayList"), "clinks"));
        
        // The status element is described with the SStatus type rather than String.
        td.addFieldDesc(SerializeUtil.generateFieldDesc("status", classForName("com.adobe.bauhaus.soap.result.SStatus"), "status"));
    }

    /**
     * Holds the last value from setCbasic or getCbasic; with a facade set, getCbasic overwrites it
     * on every call.
     */
    private SCategoryBasic scBasic;

    /**
     * Backs getCmetadata and setCmetadata; with a facade set, getCmetadata replaces it on every
     * call.
     */
    private java.util.List properties;

    /**
     * Plain storage for getClinks and setClinks; unlike cmetadata, it is never filled from the
     * facade.
     */
    private java.util.List links;

    /**
     * Read only when no facade is set; filled by setSoapuri, setUri, setURI or the copy
     * constructor.
     */
    private URI uri;

    private String name;

    /**
     * Copied by the copy constructor, but getId does not read it and falls back to super.getId()
     * instead.
     */
    private Integer id;

    /**
     * Client-sent cache string; equals and getCbasic compare it against the server asset.
     */
    private String basicCache;

    /**
     * Client-sent content cache; equals checks it only for non-phantom assets.
     */
    private String contentCache;

    /**
     * Client-sent metadata cache; getCmetadata and equals use it.
     */
    private String metadataCache;

    /**
     * Returned as is by getOwner; no method in this class assigns it.
     */
    private SUser owner;

    /**
     * Null for instances built by the no-argument or copy constructor; set only through
     * initializeFacadeFromModelObject.
     */
    private IAssetFacade facade;

    /**
     * Prefix for every log entry written when a conversion fails.
     */
    private final static String ERRTXT = "Unexpected exception: ";

    /**
     * Leaves the facade null, so all getters answer from fields filled through the setters.
     */
    public SAsset() {

    }

    /**
     * Casts sAsset to SAsset, so any other SModelObject fails with a ClassCastException. Only the
     * uri, name, id, soap id and three cache strings are copied. The facade, scBasic, properties,
     * links and owner are not, so the copy answers from local fields.
     */
    public SAsset(SModelObject sAsset, SStatus status) {
        super(sAsset, status);
        uri = ((SAsset) sAsset).uri;
        name = ((SAsset) sAsset).name;
        id = ((SAsset) sAsset).id;
        this.setSoapId(sAsset.getSoapId());
        basicCache = ((SAsset) sAsset).basicCache;
        metadataCache = ((SAsset) sAsset).metadataCache;
        contentCache = ((SAsset) sAsset).contentCache;
    }

    /**
     * Unlike the other constructors, this one selects a facade from the runtime type of asset.
     */
    public SAsset(IModelObject asset, String[] filter) {
        super(asset, filter);
        initializeFacadeFromModelObject(asset);
    }

    /*
     * @see IModelObject#getId()
     */
    public Integer getId() {
        // With a facade the id comes from the wrapped object; otherwise SModelObject decides.
        return getFacade() != null ? getFacade().getId() : super.getId();
    }

    public SModelObject setAsResult(IModelObject element, String[] filter) {
        // The superclass resets the wrapped element first. If element matches none of the types
        // checked in initializeFacadeFromModelObject, the previous facade stays in place.
        super.setAsResult(element, filter);
        initializeFacadeFromModelObject(element);
        return this;
    }

    /**
     * To be overwritten in subclasses; should return an instance of a derivate
     * of SCategoryBasic.
     * 
     * @return SCategoryBasic
     */
    public SCategoryBasic createSCategoryBasic() {
        // getCbasic calls this each time it rebuilds the basic category, so an override takes
        // effect for every serialization.
        return new SCategoryBasic(getModelObject());
    }

    public String getMetadataCache() {
        // With a facade this returns the server-side value, not the string the client sent;
        // getInternalMetadataCache gives the latter.
        return getFacade() != null ? getFacade().getMetadataCache() : metadataCache;
    }

    /**
     * Retrieves the internal ie. unwrapped metadataCache string.
     * 
     * @return String
     */
    public String getInternalMetadataCache() {
        return metadataCache;
    }

    public void setMetadataCache(String metadataCache) {
        this.metadataCache = metadataCache;
    }

    public String getContentCache() {
        // Same facade-first rule as getMetadataCache; getInternalContentCache returns the raw
        // field.
        return getFacade() != null ? getFacade().getContentCache() : contentCache;
    }

    protected String getInternalContentCache() {
        return contentCache;
    }

    public void setContentCache(String contentCache) {
        this.contentCache = contentCache;
    }

    public String getBasicCache() {
        // The server value is returned when a facade is set; getCbasic still checks the
        // client-sent field.
        return getFacade() != null ? getFacade().getBasicCache() : basicCache;
    }

    public void setBasicCache(String basicCache) {
        this.basicCache = basicCache;
    }

    public String getSoapuri() {
        try {
            // Both encoding failures are logged and the method returns null, the same result as
            // when no URI is known.
            final URI result = getFacade() != null ? getFacade().getURI() : uri;
            return result != null ? result.toString("UTF-8", true) : null;
        } catch (UnicodeStringFormatException e) {
            Component.getInstance().getLog().error(this, ERRTXT, e);
        } catch (UnsupportedEncodingException e) {
            Component.getInstance().getLog().error(this, ERRTXT, e);
        }
        return null;
    }

    public void setSoapuri(String uri) {
        try {
            // If the encoding is rejected, the error is logged and the previous uri is kept.
            this.uri = URI.newInstance(uri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Component.getInstance().getLog().error(this, ERRTXT, e);
        }
    }

    public SCategoryBasic getCbasic() {
        if (getFacade() != null) {
            // The check uses the client-sent basicCache and the current filter. When it passes, a
            // new category is built from the model object; otherwise null is sent.
            if (getFacade().checkBasicCacheForSerialize(this.basicCache, getFilter())) {
                scBasic = createSCategoryBasic();
            } else {
                scBasic = null;
            }
        }
        return scBasic;
    }

    public void setCbasic(SCategoryBasic sCategoryBasic) {
        this.scBasic = sCategoryBasic;
    }

    public java.util.List getCmetadata() {
        if (getFacade() != null) {
            // Two conditions must hold: the filter must request metadata or metadata_persistent,
            // and the facade's cache check must pass. The thumbnail property is left out.
            // Arrays.asList returns a fixed-size list backed by the converted array.
            if ((containsFilter("metadata") || containsFilter("metadata_persistent")) && getFacade().checkMetadataCacheForSerialize(this.metadataCache, getFilter())) {
                final IAssetProperty[] assetproperties = getFacade().getPersistentPropertiesWithoutThumbnail();
                properties = Arrays.asList(SObjectConverter.createSoapFromModelArray(assetproperties, getFilterAsStringArray(), null));
            } else {
                properties = null;
            }
        }
        return properties;
    }

    public void setCmetadata(java.util.List properties) {
        this.properties = properties;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#accept(IAssetVisitor)
     */
    public void accept(IAssetVisitor visitor) {
        // This and the other unsupported IAsset operations throw, because the object only carries
        // data for serialization.
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#accept(IAssetVisitor, boolean)
     */
    public void accept(IAssetVisitor visitor, boolean inclPhantoms) throws InvocationTargetException {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#copy(String, IAssetContainer, IUser, IAssetCopyHook)
     */
    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook) throws ModelException {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#createLink(IAsset, int, String)
     */
    public ILink createLink(IAsset destination, int type, String uriInFile) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#delete()
     */
    public void delete() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#getCreationDate()
     */
    public Date getCreationDate() {
        // Null without a facade, because a client-built instance has no date field.
        return getFacade() != null ? getFacade().getCreationDate() : null;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#getGroup()
     */
    public IGroup getGroup() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#getModificationDate()
     */
    public Date getModificationDate() {
        return getFacade() != null ? getFacade().getModificationDate() : null;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#getGeneration()
     */
    public int getGeneration() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#getName()
     */
    public String getName() {
        // Lookup order is facade, then stored name, then the URI. The URI is used only when name
        // is null and a URI exists: if setSoapuri stored a URI but no name was sent, the last
        // segment of its path is returned.
        return (getFacade() != null) ? getFacade().getName() :  getURI() != null && name == null ? getURI().getPath().lastSegment() : name;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#setName(String)
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getSoapname() {
        try {
            // The name, including one derived from the URI, is percent-encoded as UTF-8; on
            // failure the error is logged and null is returned.
            return this.getName() != null ? Unicode.getUTF8PercentEncoded(this.getName()) : null;
        } catch (UnicodeStringFormatException e) {
            Component.getInstance().getLog().error(this, ERRTXT, e);
        } catch (UnsupportedEncodingException e) {
            Component.getInstance().getLog().error(this, ERRTXT, e);
        }
        return null;
    }

    public void setSoapname(String string) {
        try {
            // On a decoding failure the error is logged and the previous name is kept.
            name = Unicode.getUTF8PercentDecoded(string);
        } catch (UnicodeStringFormatException e) {
            Component.getInstance().getLog().error(this, ERRTXT, e);
        } catch (UnsupportedEncodingException e) {
            Component.getInstance().getLog().error(this, ERRTXT, e);
        }
    }

    /*
     * (non-Javadoc)
     * @see IAsset#getOwner()
     */
    public IUser getOwner() {
        return this.owner;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#getParent()
     */
    public IAssetContainer getParent() {
        return getFacade() != null ? getFacade().getParent() : null;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#getPersistentProperties()
     */
    public IAssetProperty[] getPersistentProperties() {
        return getFacade() != null ? getFacade().getPersistentProperties() : null;
    }

    public IAssetProperty getPersistentProperty(String key) {
        return getFacade() != null ? getFacade().getPersistentProperty(key) : null;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#getType()
     */
    public Integer getType() {
        // Lookup order is facade, then a deserialized basic category, then null when neither
        // exists.
        if (getFacade() != null) {
            return getFacade().getType();
        } else if (scBasic != null) {
            return new Integer(scBasic.getType());
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#getURI()
     */
    public URI getURI() {
        // Same facade-first rule as the other getters; setURI has no effect while a facade is set.
        return getFacade() != null ? getFacade().getURI() : uri;
    }

    public void setUri(String uriString) {
        // Parses the string as given, without the UTF-8 handling used by setSoapuri and setURI.
        this.uri = URI.newInstance(uriString);
    }

    /*
     * (non-Javadoc)
     * @see IAsset#setURI(String)
     */
    public void setURI(String uriString) {
        // Ignored while a facade is set. Otherwise the string is percent-encoded before parsing,
        // and name is replaced by the last path segment, overwriting any name set earlier.
        if (getFacade() == null) {
            try {
                final String url = Unicode.getUTF8PercentEncoded(uriString);
                this.uri = URI.newInstance(url, "UTF-8");
                this.name = this.uri.getPath().lastSegment();
            } catch (UnicodeStringFormatException e) {
                Component.getInstance().getLog().error(this, ERRTXT, e);
            } catch (UnsupportedEncodingException e) {
                Component.getInstance().getLog().error(this, ERRTXT, e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see IAsset#isContainer()
     */
    public boolean isContainer() {
        // The boolean queries answer false without a facade instead of throwing.
        return getFacade() != null ? getFacade().isContainer() : false;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#isDeleted()
     */
    public boolean isDeleted() {
        return getFacade() != null ? getFacade().isDeleted() : false;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#isPhantom()
     */
    public boolean isPhantom() {
        return getFacade() != null ? getFacade().isPhantom() : false;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#isReference()
     */
    public boolean isReference() {
        return getFacade() != null ? getFacade().isReference() : false;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#lock(ILock)
     */
    public IStatus lock(ILock iLock) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#removeLock(ILock)
     */
    public void removeLock(ILock iLock) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#removePersistentProperty(String)
     */
    public IAssetProperty removePersistentProperty(String key) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#setLock(ILock)
     */
    public void setLock(ILock iLock) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#setModificationDate(Date)
     */
    public void setModificationDate(Date modDate) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#setParent(IAssetContainer)
     */
    public void setParent(IAssetContainer parent) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#setPersistentProperty(String, Object)
     */
    public void setPersistentProperty(String key, Object value) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#undelete()
     */
    public void undelete() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#undeleteParent(IAsset)
     */
    public void undeleteParent(IAsset child) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#unlock(IUser, String, String)
     */
    public IStatus unlock(IUser user, String identifier, String checkinComment) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#cancelLock(String)
     */
    public IStatus cancelLock(String identifier) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#getAccessRight()
     */
    public int getAccessRight() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see IAsset#setAccessRight(int)
     */
    public void setAccessRight(int accessRight) {
        throw new UnsupportedOperationException();
    }

    public IProject getProject() {
        return getFacade() != null ? getFacade().getProject() : null;
    }

    /*
     * (non-Javadoc)
     * @see IModelObject#isNew()
     */
    public boolean isNew() {
        throw new UnsupportedOperationException();
    }

    /**
     * Stored and returned unchanged, with no facade involvement.
     */
    public void setClinks(java.util.List links) {
        this.links = links;
    }

    public java.util.List getClinks() {
        return links;
    }

    /*
     * (non-Javadoc)
     * @see IAsset#addXMPDefaultData(IXMPDefaultData data)
     */
    public void addXMPDefaultData(IXMPDefaultData data) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.model.IModelObject#getLock()
     */
    public ILock getLock() {
        // Returns null instead of throwing, unlike the other lock operations.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.adobe.bauhaus.model.asset.IAsset#equals(com.adobe.bauhaus.core.IProcessContext,
     * com.adobe.bauhaus.model.asset.IAsset, java.lang.String[])
     */
    public IStatus equals(IProcessContext context, IAsset asset, String[] filter) {
        // The assert runs only when assertions are enabled. A null filter gives a null filterSet,
        // which is passed on to every check.
        assert asset.isInternal() : "Asset must be an internal object";
        Set filterSet = null;
        if (filter != null) {
            filterSet = new HashSet(Arrays.asList(filter));
        }
        // The structure check takes this whole object, not a single cache string, and runs first.
        // The checks after it stop at the first mismatch.
        if (!AssetCacheCheck.checkStructureCache(this, asset, filterSet)) {
            return createErrorStatus(context, IAssetCtlCodes.CacheError.OutOfSync.CODE_STRUCTURE, "cache_out_of_sync_structure", asset);
        }
        // Phantom assets skip the content check.
        if (!asset.isPhantom()) {
            if (!AssetCacheCheck.checkContentCache(contentCache, asset, filterSet)) {
                return createErrorStatus(context, IAssetCtlCodes.CacheError.OutOfSync.CODE_CONTENT, "cache_out_of_sync_content", asset);
            }
        }
        if (!AssetCacheCheck.checkBasicCache(this.basicCache, asset, filterSet)) {
            return createErrorStatus(context, IAssetCtlCodes.CacheError.OutOfSync.CODE_BASIC, "cache_out_of_sync_basic", asset);
        }
        if (!AssetCacheCheck.checkMetadataCache(this.metadataCache, asset, filterSet)) {
            return createErrorStatus(context, IAssetCtlCodes.CacheError.OutOfSync.CODE_METADATA, "cache_out_of_sync_metatdata", asset);
        }
        // All checks passed: the status carries only the plug-in id, without the ERROR severity
        // that createErrorStatus sets.
        return new Status("com.adobe.bauhaus.soap");
    }

    public String getGlobalID() {
    	// Same facade-first rule as getId.
    	return (getFacade() != null) ? getFacade().getGlobalId() : super.getGlobalID();
    }
    
    /**
     * Returns the facade that handles remote asset state or the facade for the
     * asset version, null if the state is handled explicity in this class.
     */
    public final IAssetFacade getFacade() {
        return facade;
    }

    /**
     * Set the facade for this asset.
     * 
     * @param newFacade
     */
    private final void setFacade(IAssetFacade newFacade) {
        this.facade = newFacade;
    }

    private IStatus createErrorStatus(IProcessContext context, int errCode, String locId, IModelObject modelObject) {
        // severity IStatus.ERROR marks an error status
        IStatus status = new Status("com.adobe.bauhaus.soap", IStatus.ERROR, errCode, Component.localizeString(context.getClientLocale(), locId, new Object[] {}));
        ((Status) status).setPayload(new ModelObjectPayload(modelObject));
        return status;
    }

    /**
     * @param asset
     */
    private void initializeFacadeFromModelObject(IModelObject asset) {
        // Order matters. An SModelObject is checked first and always gets a plain AssetFacade. A
        // version is checked before a versioned asset, so an object that is both gets the version
        // facade. Any other type leaves the current facade unchanged.
        if (asset instanceof SModelObject) {
            setFacade(new AssetFacade((IAsset) asset));
        } else if (asset instanceof IAssetVersion) {
            setFacade(new AssetVersionFacade((IAssetVersion) asset));
        } else if (asset instanceof IVersionedAsset) {
            setFacade(new VersionedAssetFacade((IVersionedAsset) asset));
        } else if (asset instanceof IAsset) {
            setFacade(new AssetFacade((IAsset) asset));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.soap.serialize.SModelObject#isAccessible(com.adobe.bauhaus.model.IModelObject)
     */
    public boolean isAccessible(IModelObject modelObject) {
        // Only IAsset instances pass this check.
        return modelObject instanceof IAsset;
    }
    
    /**
     * Turns the checked ClassNotFoundException into an error, so lookups can sit inside
     * expressions such as those in buildTypeDesc.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
