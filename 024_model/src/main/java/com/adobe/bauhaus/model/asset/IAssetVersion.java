/*
 * One version of a versioned asset: it has version ids and generation, XMP metadata, a physical
 * content location, stored content with its size, a changelist, labels, and version-level
 * persistent properties. Content can be written from a stream, duplicated from another version,
 * read back or removed.
 */
package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.internal.asset.AssetVersionProperty;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;

import java.io.IOException;
import java.io.InputStream;

public interface IAssetVersion extends IAsset {

    Integer getVersionId();
    int getVersionGeneration();

    IVersionedAsset getAsset();

    IXMPMetadata getMetadata();
    IXMPMetadata setMetadata(IXMPMetadata metadata);

    Integer getVersion();
    void setVersion(Integer Version);
    
    String getPhysicalLocation();
    void setPhysicalLocation(String physicalLocation);

    /**
     * Distinguishes a working copy from a stored version.
     */
    boolean isWorkingCopy();

    IChangelist getChangelist();
    ILabel[] getLabels();
    void setChangelist(IChangelist cl);

    /**
     * Content comes from the stream with a separately given length; the returned write info
     * describes the store.
     */
    IWriteInfo saveContent(InputStream is, Long length) throws ModelException, IOException;
    IWriteInfo duplicateContent(IAssetVersion previousLatestVersion) throws ModelException, IOException;
    
    void removeContent();

    InputStream getContent() throws IOException;

    /**
     * @return the size of the content, -1 in case there is no content
     */
    long getContentSize();
    void setContentSize(long length);
    
    void unlockVersion(IUser user, String comment);
    
    /**
     * Reads version properties as the public interface type, whereas getAssetVersionProperties
     * returns the internal AssetVersionProperty class.
     */
    IAssetVersionProperty[] getVersionPersistentProperties();
    void setVersionPersistentProperty(String name, Object value);
    Object getVersionPersistentPropertyValue(String key);
    IAssetVersionProperty getVersionPersistentProperty(String key);
    Object removeVersionPersistentProperty(String name);
    
    /**
     * Returns the internal property class that AssetFactory.createAssetVersionProperty also
     * produces.
     */
    AssetVersionProperty[] getAssetVersionProperties();
    void touch();
}
