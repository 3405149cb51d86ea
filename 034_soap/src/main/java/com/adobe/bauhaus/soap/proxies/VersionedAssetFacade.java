/*
 * Adapts an IVersionedAsset to IAssetFacade by answering version-level calls from its head
 * version. When an IAssetDetail is attached through attachPrefetchedObject, most head fields, the
 * property sums, lock id and property array come from that detail instead of loading the head.
 * Owner, changelist, content, location and thumbnail always load the head. So
 * attachPrefetchedObject must be called before the reads that should use the detail. Cache strings
 * and serialize checks receive this facade, not the raw asset, so any getter they call resolves to
 * the overrides here.
 */
package com.adobe.bauhaus.soap.proxies;

import com.adobe.bauhaus.model.IThumbnail;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;
import com.adobe.bauhaus.model.performance.IAssetDetail;
import com.adobe.bauhaus.soap.core.AssetCacheCheck;
import com.adobe.bauhaus.soap.core.CalculateCaches;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Set;

public class VersionedAssetFacade extends AssetFacade implements IAssetFacade {

    /**
     * Same object as the superclass delegate, typed so that head and version calls are reachable.
     */
    private final IVersionedAsset delegate;
    /**
     * Null until an IAssetDetail is attached. Once set, the detail-aware getters stop reading the
     * head.
     */
    private IAssetDetail detail;

    public VersionedAssetFacade(IVersionedAsset delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public void attachPrefetchedObject(Object attachment) {
        // prefetched details answer head-version queries without loading the head
        if (attachment instanceof IAssetDetail) {
            // Any other attachment type leaves detail unchanged, and a later IAssetDetail replaces
            // an earlier one.
            detail = (IAssetDetail) attachment;
        }
        super.attachPrefetchedObject(attachment);
    }

    @Override
    public Integer getVersion() {
        if (detail != null) {
            return detail.getHeadVersion();
        }
        return delegate.getHead().getVersion();
    }

    @Override
    public IUser getVersionOwner() {
        return delegate.getHead().getOwner();
    }

    @Override
    public String getBasicCache() {
        // Passes this facade rather than the delegate, so any getter the calculation calls
        // resolves to the overrides here.
        return CalculateCaches.basic(this);
    }

    @Override
    public String getContentCache() {
        return CalculateCaches.content(this);
    }

    @Override
    public String getMetadataCache() {
        // Unlike in AssetFacade, this result is not stored, so it is recomputed on every call and
        // can change after a detail is attached.
        return CalculateCaches.metadata(this);
    }

    @Override
	public int getSumOfAssetPropertyId() {
		if (detail == null) {
			// Without detail, sums the delegate's properties directly, not this class's
			// getPersistentProperties.
			return super.getSumOfAssetPropertyId();
		}
		Integer sum = detail.getSumOfAssetPropertyId();
		// A null sum in the detail counts as 0.
		return sum != null ? sum.intValue() : 0;
	}

    @Override
	public int getSumOfAssetPropertyGeneration() {
		if (detail == null) {
			return super.getSumOfAssetPropertyGeneration();
		}
		Integer sum = detail.getSumOfAssetPropertyGeneration();
		return sum != null ? sum.intValue() : 0;
	}
	
    @Override
    public String getCheckinComment() {
        return detail != null
                ? detail.getCheckinComment()
                : delegate.getHead().getChangelist().getComment();
    }

    @Override
    public IChangelist getChangelist() {
        return delegate.getHead().getChangelist();
    }

    @Override
    public boolean isDeleted() {
        // The deleted flag and MIME type come from the versioned asset itself, not its head.
        return delegate.isDeleted();
    }

    @Override
    public String getMimeType() {
        return delegate.getMimeType().getName();
    }

    @Override
    public InputStream getContent() throws IOException {
        return delegate.getHead().getContent();
    }

    @Override
    public long getContentSize() {
        if (detail != null) {
            Integer size = detail.getContentSize();
            // A null size in the detail becomes 0. The Integer is unboxed and widened to long.
            return size != null ? size : 0;
        }
        return delegate.getHead().getContentSize();
    }

    @Override
    public String getPhysicalLocation() {
        return delegate.getHead().getPhysicalLocation();
    }

    @Override
    public boolean hasMetadata() {
        if (detail != null) {
            return detail.getHeadMetadataId() != null;
        }
        return delegate.getHead().getMetadata() != null;
    }

    @Override
    public String getMetadata() {
        if (detail != null) {
            // With detail, a missing head metadata id returns null without loading the head.
            // Otherwise the head is still loaded to read the XMP text.
            if (detail.getHeadMetadataId() == null) {
                return null;
            }
        }
        IXMPMetadata md = delegate.getHead().getMetadata();
        return md != null ? md.getMetadata() : null;
    }

    @Override
    public int getMetadataId() {
        if (detail != null) {
            return detail.getHeadMetadataId();
        }
        IXMPMetadata md = delegate.getHead().getMetadata();
        // Without detail, 0 is returned when the head has no metadata.
        return md != null ? md.getId() : 0;
    }

    @Override
    public int getMetadataGeneration() {
        if (detail != null) {
            return detail.getHeadMetadataGeneration();
        }
        IXMPMetadata md = delegate.getHead().getMetadata();
        return md != null ? md.getGeneration() : 0;
    }

    @Override
    public Integer getVersionId() {
        if (detail != null) {
            return detail.getHeadID();
        }
        return delegate.getHead().getVersionId();
    }

    @Override
    public int getVersionGeneration() {
        if (detail != null) {
            return detail.getHeadGeneration();
        }
        return delegate.getHead().getVersionGeneration();
    }

    @Override
    public Integer getLockId() {
        if (detail != null) {
            return detail.getLockId();
        }
        return super.getLockId();
    }

    @Override
    public Date getVersionModificationDate() {
        if (detail != null) {
            return detail.getHeadModificationDate();
        }
        return delegate.getHead().getModificationDate();
    }

    @Override
    public boolean isHeadRevision() {
        // Always true, because this facade presents the head version.
        return true;
    }

    @Override
    public IThumbnail getThumbnail() {
        IAssetVersion head = delegate.getHead();
        return (IThumbnail) head.getVersionPersistentPropertyValue("thumbnail");
    }

    @Override
    public IAssetProperty[] getPersistentProperties() {
        if (detail != null) {
            // With detail, both property methods return the detail's array as it is.
            return detail.getAssetProperties();
        }
        return delegate.getPersistentProperties();
    }

    @Override
    public IAssetProperty[] getPersistentPropertiesWithoutThumbnail() {
        if (detail != null) {
            return detail.getAssetProperties();
        }
        return delegate.getPersistentProperties();
    }

    @Override
    public IAssetVersion getHead() {
        return delegate.getHead();
    }

    @Override
    public boolean hasWorkingCopy() {
        return delegate.hasWorkingCopy();
    }

    @Override
    public IAssetVersion getWorkingCopy() {
        return delegate.getWorkingCopy();
    }

    @Override
    public boolean hasVersion(int number) {
        return delegate.hasVersion(number);
    }

    @Override
    public IAssetVersion getVersion(int number) {
        return delegate.getVersion(number);
    }

    @Override
    public IAssetVersion createWorkingCopy() {
        return delegate.createWorkingCopy();
    }

    @Override
    public int getVersionCount() {
        return delegate.getVersionCount();
    }

    @Override
    public IAssetVersion[] versions() {
        return delegate.versions();
    }

    @Override
    public boolean checkBasicCacheForSerialize(String clientCache, Set filter) {
        // Like the other two checks, passes this facade, so any getter AssetCacheCheck calls
        // resolves to the detail-aware overrides.
        return AssetCacheCheck.checkBasicCacheForSerialize(clientCache, this, filter);
    }

    @Override
    public boolean checkContentCacheForSerialize(String clientCache, Set filter) {
        return AssetCacheCheck.checkContentCacheForSerialize(clientCache, this, filter);
    }

    @Override
    public boolean checkMetadataCacheForSerialize(String clientCache, Set filter) {
        return AssetCacheCheck.checkMetadataCacheForSerialize(clientCache, this, filter);
    }
}
