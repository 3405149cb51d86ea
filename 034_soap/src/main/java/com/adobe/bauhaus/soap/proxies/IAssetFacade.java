/*
 * Declares one read and navigation surface over plain assets, asset versions and versioned assets,
 * so SOAP proxy code can handle any of them through a single type. Implementations answer each
 * call in one of three ways: from their delegate, from a prefetched object handed in through
 * attachPrefetchedObject, or by throwing IllegalStateException when the wrapped object has no such
 * data. In the shown implementations, the three cache strings are computed by CalculateCaches and
 * the three serialize checks by AssetCacheCheck.
 */
package com.adobe.bauhaus.soap.proxies;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IThumbnail;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.lock.ILock;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Set;

public interface IAssetFacade {

    /**
     * Lets a caller hand over prefetched data before other reads. In the shown implementations,
     * only VersionedAssetFacade keeps one, an IAssetDetail.
     */
    public void attachPrefetchedObject(Object attachment);

    public Integer getId();

    public int getGeneration();

    public Integer getType();

    public String getName();

    public IAssetContainer getParent();

    public IProject getProject();

    public Date getCreationDate();

    public Date getModificationDate();

    public IUser getOwner();

    public boolean isContainer();

    public boolean isPhantom();

    public boolean isReference();

    public String getBasicCache();

    public String getContentCache();

    public String getMetadataCache();

    /**
     * An int sum over property ids, so large totals wrap in the shown implementations.
     */
    public int getSumOfAssetPropertyId();

    public int getSumOfAssetPropertyGeneration();
    
    public URI getURI();

    /**
     * The version number of the wrapped version or head. Differs from getVersion(int), which
     * returns another version object.
     */
    public Integer getVersion();

    public IUser getVersionOwner();

    public String getGlobalId();

    public String getCheckinComment();

    public IChangelist getChangelist();

    public boolean isDeleted();

    public String getMimeType();

    public InputStream getContent() throws IOException;

    public long getContentSize();

    public String getPhysicalLocation();

    public boolean hasMetadata();

    public String getMetadata();

    public int getMetadataId();

    public int getMetadataGeneration();

    public Integer getVersionId();

    public int getVersionGeneration();

    /**
     * Null when no lock is held, in the shown implementations.
     */
    public Integer getLockId();

    public ILock getLock();

    public Date getVersionModificationDate();

    public boolean isHeadRevision();

    public IThumbnail getThumbnail();

    public IAssetProperty getPersistentProperty(String name);

    public IAssetProperty[] getPersistentProperties();

    public IAssetProperty[] getPersistentPropertiesWithoutThumbnail();

    public IAssetVersion getHead();

    public boolean hasWorkingCopy();

    public IAssetVersion getWorkingCopy();

    public boolean hasVersion(int number);

    public IAssetVersion getVersion(int number);

    public IAssetVersion createWorkingCopy();

    public int getVersionCount();

    public IAssetVersion[] versions();

    public IVersionedAsset getAsset();

    public boolean isWorkingCopy();

    /**
     * Each check takes the client's cache string and a raw Set filter, and returns a boolean from
     * AssetCacheCheck.
     */
    public boolean checkBasicCacheForSerialize(String clientCache, Set filter);

    public boolean checkContentCacheForSerialize(String clientCache, Set filter);

    public boolean checkMetadataCacheForSerialize(String clientCache, Set filter);
}
