/*
 * Adapts one IAssetVersion to IAssetFacade, answering many of the version, content and metadata
 * calls that AssetFacade rejects. Owner, changelist, content, location and metadata come from the
 * version itself. The global id, MIME type, head check and lookup of other versions go through its
 * parent versioned asset. Asset-level calls and the basic cache check are inherited and act on the
 * same object through the superclass's IAsset-typed field.
 */
package com.adobe.bauhaus.soap.proxies;

import com.adobe.bauhaus.model.IThumbnail;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;
import com.adobe.bauhaus.soap.core.AssetCacheCheck;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Set;

public class AssetVersionFacade extends AssetFacade implements IAssetFacade {

    /**
     * Same object as the superclass delegate, held with its version type so that version-only
     * methods can be called on it.
     */
    private final IAssetVersion delegate;

    public AssetVersionFacade(IAssetVersion delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public Integer getVersion() {
        return delegate.getVersion();
    }

    @Override
    public IUser getVersionOwner() {
        // Returns the version's own owner, the same value that the inherited getOwner gives.
        return delegate.getOwner();
    }

    @Override
    public IAssetVersion getVersion(int number) {
        // Looks up another version by number through the parent asset, not through this version.
        return delegate.getAsset().getVersion(number);
    }

    @Override
    public String getGlobalId() {
        return delegate.getAsset().getGlobalID();
    }

    @Override
    public String getCheckinComment() {
        // Reads the comment from this version's changelist.
        return delegate.getChangelist().getComment();
    }

    @Override
    public IChangelist getChangelist() {
        return delegate.getChangelist();
    }

    @Override
    public boolean isDeleted() {
        return delegate.isDeleted();
    }

    @Override
    public String getMimeType() {
        return delegate.getAsset().getMimeType().getName();
    }

    @Override
    public InputStream getContent() throws IOException {
        return delegate.getContent();
    }

    @Override
    public long getContentSize() {
        return delegate.getContentSize();
    }

    @Override
    public String getPhysicalLocation() {
        return delegate.getPhysicalLocation();
    }

    @Override
    public String getMetadata() {
        IXMPMetadata md = delegate.getMetadata();
        // Null when the version has no XMP metadata.
        return md != null ? md.getMetadata() : null;
    }

    @Override
    public Integer getVersionId() {
        return delegate.getVersionId();
    }

    @Override
    public int getVersionGeneration() {
        return delegate.getVersionGeneration();
    }

    @Override
    public Date getVersionModificationDate() {
        return delegate.getModificationDate();
    }

    @Override
    public boolean isHeadRevision() {
        // True only when equals says the parent's current head is this version.
        IAssetVersion head = delegate.getAsset().getHead();
        return head.equals(delegate);
    }

    @Override
    public IThumbnail getThumbnail() {
        // Reads the version property named thumbnail and casts it. A missing value passes the cast
        // as null.
        return (IThumbnail) delegate.getVersionPersistentPropertyValue("thumbnail");
    }

    @Override
    public IVersionedAsset getAsset() {
        return delegate.getAsset();
    }

    @Override
    public boolean isWorkingCopy() {
        return delegate.isWorkingCopy();
    }

    @Override
    public boolean checkContentCacheForSerialize(String clientCache, Set filter) {
        // Passes the delegate with static type IAssetVersion, so the call binds to the most
        // specific AssetCacheCheck overload for that type. The basic check stays inherited and
        // uses the IAsset view.
        return AssetCacheCheck.checkContentCacheForSerialize(clientCache, delegate, filter);
    }

    @Override
    public boolean checkMetadataCacheForSerialize(String clientCache, Set filter) {
        return AssetCacheCheck.checkMetadataCacheForSerialize(clientCache, delegate, filter);
    }
}
