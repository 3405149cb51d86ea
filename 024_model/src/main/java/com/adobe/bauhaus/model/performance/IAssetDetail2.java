package com.adobe.bauhaus.model.performance;

import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.lock.ILock;

import java.util.Date;

/**
 * Snapshot returned by the prefetcher for ASSET_DETAIL_2; unlike IAssetDetail it exposes the lock
 * object and single properties by name.
 */
public interface IAssetDetail2 {
    Integer getId();

    String getCheckinComment();

    Integer getCreationUserId();

    Integer getModificationUserId();

    Integer getHeadContentSize();

    Integer getHeadVersion();

    Integer getHeadID();

    /**
     * @return null if no head revision exists
     */
    Date getHeadModificationDate();

    /**
     * Returns the number of assets from the same project pointing to this asset, or -1 if the asset belongs to a
     * different project.
     */
    Integer getIncomingLinkCount();

    /**
     * Returns if this asset contains any links which link to a deleted asset. Assets coming from a different project
     * will always have 'false' as return value here.
     */
    boolean hasBrokenLinks();

    ILock getLock();

    IAssetProperty[] getAssetProperties();

    IAssetProperty getAssetProperty(String name);
}
