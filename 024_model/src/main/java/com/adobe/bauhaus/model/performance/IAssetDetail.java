/*
 * Read-only contract for one asset's detail values: its id, check-in comment, content size, head
 * revision and metadata fields, lock id and asset properties, with numbers boxed as Integer.
 */
package com.adobe.bauhaus.model.performance;

import com.adobe.bauhaus.model.asset.IAssetProperty;

import java.util.Date;

public interface IAssetDetail {
    public Integer getId();

    public String getCheckinComment();

    public Integer getContentSize();

    public Integer getHeadVersion();

    public Integer getHeadGeneration();

    public Integer getHeadID();

    public Date getHeadModificationDate();

    public Integer getSumOfAssetPropertyId();

    public Integer getSumOfAssetPropertyGeneration();

    public Integer getHeadMetadataId();

    public Integer getHeadMetadataGeneration();

    public Integer getLockId();

    public IAssetProperty[] getAssetProperties();
}
