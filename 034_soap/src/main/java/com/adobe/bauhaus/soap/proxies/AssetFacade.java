/*
 * Wraps one IAsset behind IAssetFacade so SOAP proxy code can read any asset through a single
 * type. Identity, tree, owner, lock and property calls pass straight to the delegate. Cache
 * strings come from CalculateCaches, and serialize checks from AssetCacheCheck; both are given the
 * raw asset. Version, content and metadata reads throw IllegalStateException here, and
 * AssetVersionFacade and VersionedAssetFacade override the ones their delegate can answer. Only
 * the metadata cache string is kept between calls.
 */
package com.adobe.bauhaus.soap.proxies;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IThumbnail;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.soap.core.AssetCacheCheck;
import com.adobe.bauhaus.soap.core.CalculateCaches;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Set;

public class AssetFacade implements IAssetFacade {

    /**
     * The wrapped asset. Each subclass keeps its own typed field for the same object, since each
     * constructor passes one delegate to both fields.
     */
    private final IAsset delegate;
    /**
     * Filled lazily by getMetadataCache and never cleared, so it reflects the delegate as it was
     * at the first successful call.
     */
    private String metadataCache;

    public AssetFacade(IAsset delegate) {
        this.delegate = delegate;
    }

    /**
     * Ignores the attachment. VersionedAssetFacade overrides this to keep prefetched detail, and
     * still calls up here.
     */
    @Override
    public void attachPrefetchedObject(Object attachment) {
    }

    @Override
    public Integer getId() {
        return delegate.getId();
    }

    @Override
    public int getGeneration() {
        return delegate.getGeneration();
    }

    @Override
    public Integer getType() {
        return delegate.getType();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public IAssetContainer getParent() {
        return delegate.getParent();
    }

    @Override
    public IProject getProject() {
    	return delegate.getProject();
    }

    @Override
    public Date getCreationDate() {
        return delegate.getCreationDate();
    }

    @Override
    public Date getModificationDate() {
        return delegate.getModificationDate();
    }

    @Override
    public IUser getOwner() {
        return delegate.getOwner();
    }

    @Override
    public boolean isContainer() {
        return delegate.isContainer();
    }

    @Override
    public boolean isPhantom() {
        return delegate.isPhantom();
    }

    @Override
    public boolean isReference() {
        return delegate.isReference();
    }

    /**
     * Computed anew on every call, unlike the metadata cache below.
     */
    @Override
    public String getBasicCache() {
        return CalculateCaches.basic(delegate);
    }

    @Override
    public String getContentCache() {
        return CalculateCaches.content(delegate);
    }

    @Override
    public String getMetadataCache() {
        // The first call stores the result. If CalculateCaches returns null, the value is computed
        // again on the next call.
        if (null == metadataCache) {
            metadataCache = CalculateCaches.metadata(delegate);
        }
        return metadataCache;
    }

    /**
     * Adds the ids of all persistent properties in int arithmetic. An empty array gives 0, and a
     * total past Integer.MAX_VALUE wraps to a negative value. For example, ids 3, 5 and 9 give 17.
     */
    @Override
	public int getSumOfAssetPropertyId() {
		int sumOfAssetPropertyId = 0;
		IAssetProperty[] pps = delegate.getPersistentProperties();
		for (int i = 0; i < pps.length; i++) {
			sumOfAssetPropertyId += pps[i].getId().intValue();
		}
		return sumOfAssetPropertyId;
	}

    /**
     * Same walk as getSumOfAssetPropertyId, but over generations. For example, generations 1, 1
     * and 4 give 6.
     */
    @Override
	public int getSumOfAssetPropertyGeneration() {
		int sumOfGeneration = 0;
		IAssetProperty[] pps = delegate.getPersistentProperties();
		for (int i = 0; i < pps.length; i++) {
			sumOfGeneration += pps[i].getGeneration();
		}
		return sumOfGeneration;
	}
	
    @Override
    public URI getURI() {
        return delegate.getURI();
    }

    /**
     * Throws IllegalStateException for a plain asset, as do the other version, content and
     * metadata reads in this class. The two subclasses override them with real answers.
     */
    @Override
    public Integer getVersion() {
        throw new IllegalStateException();
    }

    @Override
    public IUser getVersionOwner() {
        throw new IllegalStateException();
    }

    /**
     * The delegate method is spelled getGlobalID. AssetVersionFacade reads it from the parent
     * versioned asset instead.
     */
    @Override
    public String getGlobalId() {
        return delegate.getGlobalID();
    }

    @Override
    public String getCheckinComment() {
        throw new IllegalStateException();
    }

    @Override
    public IChangelist getChangelist() {
        throw new IllegalStateException();
    }

    @Override
    public boolean isDeleted() {
        throw new IllegalStateException();
    }

    @Override
    public String getMimeType() {
        throw new IllegalStateException();
    }

    @Override
    public InputStream getContent() throws IOException {
        throw new IllegalStateException();
    }

    @Override
    public long getContentSize() {
        throw new IllegalStateException();
    }

    @Override
    public String getPhysicalLocation() {
        throw new IllegalStateException();
    }

    @Override
    public boolean hasMetadata() {
        throw new IllegalStateException();
    }

    @Override
    public String getMetadata() {
        throw new IllegalStateException();
    }

    @Override
    public int getMetadataId() {
        throw new IllegalStateException();
    }

    @Override
    public int getMetadataGeneration() {
        throw new IllegalStateException();
    }

    @Override
    public Integer getVersionId() {
        throw new IllegalStateException();
    }

    @Override
    public int getVersionGeneration() {
        throw new IllegalStateException();
    }

    /**
     * Returns null when the asset holds no lock, instead of dereferencing it.
     */
    @Override
    public Integer getLockId() {
        ILock lock = delegate.getLock();
        return lock != null ? lock.getId() : null;
    }

    @Override
    public ILock getLock() {
        return delegate.getLock();
    }

    @Override
    public Date getVersionModificationDate() {
        throw new IllegalStateException();
    }

    @Override
    public boolean isHeadRevision() {
        throw new IllegalStateException();
    }

    @Override
    public IThumbnail getThumbnail() {
        throw new IllegalStateException();
    }

    @Override
    public IAssetProperty getPersistentProperty(String name) {
        return delegate.getPersistentProperty(name);
    }

    @Override
    public IAssetProperty[] getPersistentProperties() {
        return delegate.getPersistentProperties();
    }

    /**
     * Returns exactly what getPersistentProperties returns.
     */
    @Override
    public IAssetProperty[] getPersistentPropertiesWithoutThumbnail() {
        return delegate.getPersistentProperties();
    }

    @Override
    public IAssetVersion getHead() {
        throw new IllegalStateException();
    }

    @Override
    public boolean hasWorkingCopy() {
        throw new IllegalStateException();
    }

    @Override
    public IAssetVersion getWorkingCopy() {
        throw new IllegalStateException();
    }

    @Override
    public boolean hasVersion(int generationNumber) {
        throw new IllegalStateException();
    }

    @Override
    public IAssetVersion getVersion(int generationNumber) {
        throw new IllegalStateException();
    }

    @Override
    public IAssetVersion createWorkingCopy() {
        throw new IllegalStateException();
    }

    @Override
    public int getVersionCount() {
        throw new IllegalStateException();
    }

    @Override
    public IAssetVersion[] versions() {
        throw new IllegalStateException();
    }

    @Override
    public IVersionedAsset getAsset() {
        throw new IllegalStateException();
    }

    @Override
    public boolean isWorkingCopy() {
        throw new IllegalStateException();
    }

    /**
     * Hands the raw asset to AssetCacheCheck. VersionedAssetFacade passes the facade itself
     * instead.
     */
    @Override
    public boolean checkBasicCacheForSerialize(String clientCache, Set filter) {
        return AssetCacheCheck.checkBasicCacheForSerialize(clientCache, delegate, filter);
    }

    @Override
    public boolean checkContentCacheForSerialize(String clientCache, Set filter) {
        return AssetCacheCheck.checkContentCacheForSerialize(clientCache, delegate, filter);
    }

    @Override
    public boolean checkMetadataCacheForSerialize(String clientCache, Set filter) {
        return AssetCacheCheck.checkMetadataCacheForSerialize(clientCache, delegate, filter);
    }
}
