/*
 * Presents a BHAssetDetailState through the IAssetDetail interface, with each getter except
 * getAssetProperties reading straight from the wrapped state object. Asset properties are not
 * taken from that state. Callers gather them through addAssetProperty, and this object keeps them.
 */
package com.adobe.bauhaus.model.internal.performance;

import com.adobe.bauhaus.edgextend.BHAssetDetailState;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.performance.IAssetDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AssetDetail implements IAssetDetail
{           
    final private BHAssetDetailState detail;
    /**
     * Keeps the added properties in insertion order. Adding the same property twice makes it
     * appear twice, since a list keeps duplicates.
     */
    private List assetPropertyList;
    
    
    public AssetDetail(BHAssetDetailState theDetail)
    {
        assetPropertyList = new ArrayList();
        detail = theDetail;
    } 
    
    public Integer getId()
    {
        return detail.getId();
    }

    public String getCheckinComment()
    {
        return detail.getCheckinComment();
    }

    public Integer getContentSize()
    {
        return detail.getContentSize();
    }

    public Integer getHeadVersion()
    {
        return detail.getHeadVersion();
    }

    public Integer getHeadGeneration()
    {
        return detail.getHeadGeneration();
    }

    public Integer getHeadID()
    {
        return detail.getHeadID();
    }

    public Date getHeadModificationDate()
    {
        return detail.getHeadModificationDate();
    }

    public Integer getSumOfAssetPropertyId()
    {
        return detail.getSumOfAssetPropertyId();
    }

    public Integer getSumOfAssetPropertyGeneration()
    {
        return detail.getSumOfAssetPropertyGeneration();
    }

    public Integer getHeadMetadataId()
    {
        return detail.getHeadMetadataId();
    }

    public Integer getHeadMetadataGeneration()
    {
        return detail.getHeadMetadataGeneration();
    }

    public Integer getLockId()
    {
        return detail.getLockId();
    }

    public IAssetProperty[] getAssetProperties()
    {
        // Sizing the array to the list lets toArray fill it in place, so each call returns a new
        // array. For example, three added properties give a fresh array of length 3, and changes
        // to that array leave the list untouched.
        IAssetProperty[] result = new IAssetProperty[assetPropertyList.size()];
        assetPropertyList.toArray(result);
        return result;
    }
    
    public void addAssetProperty(IAssetProperty property)
    {
        assetPropertyList.add(property);
    }
}
