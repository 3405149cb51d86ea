package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IFileItemRef;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;

import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Lightweight asset built only from a URI, used where the WebDAV layer needs an IFile or
 * IFileContainer without a model object. Most operations throw UnsupportedOperationException; only
 * name, URI, lock, parent and a few flags carry data.
 */
public class DAVAsset implements IFile, IFileContainer {

    private URI uri;
    
    private String name;
    
    private ILock lock;
    
    private boolean useWebDavInternal = false;
    
    /**
     * Constructor for DAVAsset
     *
     * @param uri
     */
    public DAVAsset(URI uri) {
    	// The name is taken from the last URI path segment once, at construction; setName can
    	// change it later without touching the URI.
    	this.uri = uri;
   	
    	// get last segment
        name  = uri.getPath().lastSegment();   
    }
    
    // interface implementation

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#getId()
     */
    public Integer getId() {
        // No model id exists for a URI-only asset, so callers comparing ids must handle null.
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.ModelElement#getGlobalID()
     */
    public String getGlobalID() {
        return null;
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#getType()
     */
    public Integer getType() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     *      @return IAssetContainer
     */
    public IAssetContainer getParent() {
        IAssetContainer result = null;
        // The parent is a new DAVAsset for the URI path with its last segment removed, created on
        // every call and not cached.
        Path uriPath = getURI().getPath();
        Path parentURI = uriPath.removeLastSegment();
        result = (IAssetContainer) BaseMethod.createDAVAsset(parentURI);
        return result;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.ModelElement#getName()
     */
    public String getName() {
        return name;
    }

    /**
     * @param name_p
     *            String
     */
    public void setName(String name_p) {
        this.name = name_p;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#setParent(com.adobe.bauhaus.model.asset.IAssetContainer)
     */
    public void setParent(IAssetContainer parent) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.ModelElement#getCreationDate()
     */
    public Date getCreationDate() {
        // only available when used WebDAV-internally
        if(useWebDavInternal){
            // In WebDAV-internal mode the creation date is just the current time, so two calls
            // return different values.
            return new Timestamp(System.currentTimeMillis());
        }
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.ModelElement#getModificationDate()
     */
    public Date getModificationDate() {
        // only available when used WebDAV-internally
        if(useWebDavInternal){
            // Same as the creation date: the current time in internal mode, unsupported otherwise.
            return new Timestamp(System.currentTimeMillis());
        }
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#getGeneration()
     */
    public int getGeneration() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     * @return the uri into an asset
     */
    public URI getURI() {
		return uri;
	}

	/* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#isDeleted()
     */
    public boolean isDeleted() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#delete()
     */
    public void delete() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#undelete()
     */
    public void undelete() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     *      @return IUser
     */
    public IUser getOwner() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     *      @return IGroup
     */
    public IGroup getGroup() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#setPersistentProperty(java.lang.String,
     *      java.lang.Object)
     */
    public void setPersistentProperty(String key, Object value) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     *      @return IAssetProperty
     */
    public IAssetProperty[] getPersistentProperties() {
        //TODO: find a way how to allowed the execution of the webdav integration tests
        // (at least with the impersonation of the asset (getting the DAVAsset then the Properties)
        if(useWebDavInternal){
            // Internal mode returns an empty array so that property listing works; in all other
            // cases the call throws.
            return new IAssetProperty[] {};
        }else{
            throw new UnsupportedOperationException("Not allowed.");
        }
    }
    
    /**
     * @param key
     * @return always null
     */
    public IAssetProperty getPersistentProperty(String key) {
        // Always returns null, even outside internal mode, so a single-property lookup never
        // throws, unlike the array form.
        return null;
    }

    /**
     * @param key
     *            String
     *      @return AssetProperty
     */
    public IAssetProperty removePersistentProperty(String key) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#isContainer()
     */
    public boolean isContainer() {
        // Folder detection depends only on the URI path form, so a folder URI written without its
        // folder marker counts as a file.
        assert uri != null : "uri can not be null for this call";
        // check if the uri points to a folder or not
        return uri.getPath().isPathToFolder();
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#isReference()
     */
    public boolean isReference() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#isPhantom()
     */
    public boolean isPhantom() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     * @param name_p
     *            String
     * @param destination
     *            IAssetContainer
     * @param owner
     *            IUser
     * @param hook
     *            IAssetCopyHook
     * @return IAsset
     * @throws ModelException
     */
    public IAsset copy(String name_p, IAssetContainer destination, IUser owner,
            IAssetCopyHook hook) throws ModelException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#accept(com.adobe.bauhaus.model.asset.IAssetVisitor)
     */
    public void accept(IAssetVisitor visitor) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#accept(com.adobe.bauhaus.model.asset.IAssetVisitor,
     *      boolean)
     */
    public void accept(IAssetVisitor visitor, boolean inclPhantoms)
            throws InvocationTargetException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     * @param destination
     *            IAsset
     * @param type
     *            int
     * @param uriInFile
     *            String
     * @return ILink
     */
    public ILink createLink(IAsset destination, int type, String uriInFile) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#lock(com.adobe.bauhaus.model.lock.ILock)
     */
    public IStatus lock(ILock lockInfo) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     * @param user
     * @param identifier
     * @param checkinComment
     * @return IStatus
     */
    public IStatus unlock(IUser user, String identifier, String checkinComment) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     *      @return ILock
     */
    public ILock getLock() {
        // The lock is only what was set through setLock; nothing is looked up from the repository.
        return lock;
    }
    
    /**
     * @param lock_p ILock
     */
    public void setLock(ILock lock_p){
        this.lock = lock_p;
        
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#removeLock(com.adobe.bauhaus.model.lock.ILock)
     */
    public void removeLock(ILock lock) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#isModifiable()
     */
    public boolean isModifiable() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#setModifiable(boolean)
     */
    public void setModifiable(boolean modifiable) {
        throw new UnsupportedOperationException("Not allowed.");
    }

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.ModelElement#isInternal()
	 */
	public boolean isInternal() {
        // Always false; URI-only assets are never treated as internal.
        return false;
	}
    
    /**
     *      @return IMimeType
     */
    public IMimeType getMimeType() {
        throw new UnsupportedOperationException("Not allowed.");
    }
    
    /**
     * @param mimetype
     *            IMimeType
     */
    public void setMimeType(IMimeType mimetype) {
        throw new UnsupportedOperationException("Not allowed.");
    }
    
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.asset.IAssetVersioned#createWorkingCopy()
	 */
	public IAssetVersion createWorkingCopy() {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.asset.IAssetVersioned#getHead()
	 */
	public IAssetVersion getHead() {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/**
	 *      @param versionnumber int
	 *      @return IAssetVersion
	 */
	public IAssetVersion getVersion(int versionnumber) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/**
	 *      @param versionnumber int
	 *      @return IAssetVersion
	 */
	public IAssetVersion removeVersion(int versionnumber) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.asset.IAssetVersioned#getVersionCount()
	 */
	public int getVersionCount() {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.asset.IAssetVersioned#getWorkingCopy()
	 */
	public IAssetVersion getWorkingCopy() {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/**
	 *      @param base int
	 *      @return boolean
	 */
	public boolean hasVersion(int base) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.asset.IAssetVersioned#hasWorkingCopy()
	 */
	public boolean hasWorkingCopy() {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.asset.IAssetVersioned#versions()
	 */
	public IAssetVersion[] versions() {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/**
	 *      @return IFileItem
	 */
	public IFileItem[] fileItems() {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/**
	 * @param name_p String
	 * @param owner IUser
	 *      @return IFile
	 */
	public IFile newFile(String name_p, IUser owner) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/**
	 * @param name_p String
	 * @param owner IUser
	 *      @return IFileContainer
	 */
	public IFileContainer newFileContainer(String name_p, IUser owner) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/**
	 * @param name_p String
	 * @param owner IUser
	 * @param item IFileItem
	 *      @return IFileItemRef
	 */
	public IFileItemRef newReference(String name_p, IUser owner, IFileItem item) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/** @param asset_p IAsset */
	public void add(IAsset asset_p) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/**
	 *      @return IAsset
	 */
	public IAsset[] assets() {
		throw new UnsupportedOperationException("Not allowed.");
	}
	
    /**
     * @param name_p
     *            String
     * @param destination
     *            IAssetContainer
     * @param owner
     *            IUser
     * @param depth
     *            int
     * @param hook
     *            IAssetCopyHook
     * @return IAsset
     * @throws ModelException
     */
    public IAsset copyDepth(String name_p, IAssetContainer destination, IUser owner, int depth,
            IAssetCopyHook hook) throws ModelException {
        throw new UnsupportedOperationException("Not allowed.");
    }


    /**
     * @param name_p String
     *      @return boolean
     */
	public boolean exists(String name_p) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/**
	 * @param path Path
	 *      @return IAsset
	 */
	public IAsset find(Path path) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/**
	 * @param path String
	 *      @return IAsset
	 */
	public IAsset find(String path) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/**
	 * @param name_p String
	 *      @return IAsset
	 */
	public IAsset getChildByName(String name_p) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/** @param asset_p IAsset */
	public void remove(IAsset asset_p) {
		throw new UnsupportedOperationException("Not allowed.");
	}

	/** @param asset_p IAsset */
    public void undeleteParent(IAsset asset_p) {
        throw new UnsupportedOperationException("Not allowed.");
    }
    
    /**
     * @return access right
     */
    public int getAccessRight() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     * @param rights_p access right
     */
    public void setAccessRight(int rights_p) {
        throw new UnsupportedOperationException("Not allowed.");
    }
    
    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#cancelLock(java.lang.String)
     */
    public IStatus cancelLock(String identifier_p) {
        throw new UnsupportedOperationException("Not allowed.");
    }
    
    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAssetVersioned#removeWorkingCopy()
     */
    public IAssetVersion removeWorkingCopy() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#getProject()
     */
    public IProject getProject() {
        throw new UnsupportedOperationException("Not allowed.");
    }
    
    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAsset#isNew()
     */
    public boolean isNew() {
        throw new UnsupportedOperationException("Not allowed.");
    }
    
    /**
     * @param data IXMPDefaultData
     */
    public void addXMPDefaultData(IXMPDefaultData data) {
        throw new UnsupportedOperationException("Not allowed.");
    }
    
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.asset.IAssetVersioned#removeVersions(com.adobe.bauhaus.model.asset.IAssetVersion[])
	 */
	public IAssetVersion[] removeVersions(IAssetVersion[] versions) {
		throw new UnsupportedOperationException("Not implemented.");
	}

    /**
     * @return boolean
     */
    public boolean isUseWebDavInternal() {
        // Switches on the few date and property getters that would otherwise throw
        // UnsupportedOperationException.
        return useWebDavInternal;
    }

    /**
     * @param useWeBDavInternal boolean
     */
    public void setUseWebDavInternal(boolean useWeBDavInternal) {
        this.useWebDavInternal = useWeBDavInternal;
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.model.asset.IAssetVersioned#equals(com.adobe.bauhaus.core.IProcessContext,
	 *       com.adobe.bauhaus.model.asset.IAsset, java.lang.String[])
	 */
	public IStatus equals(IProcessContext context, IAsset asset, String[] value) {
        // Returns a fresh status named "WebDav" for any input; no comparison with the given asset
        // takes place.
        return new Status("WebDav");
	}

}
