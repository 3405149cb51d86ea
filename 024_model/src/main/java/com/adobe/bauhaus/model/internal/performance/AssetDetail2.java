/*
 * Presents a BHAssetDetail2State through IAssetDetail2, reading most values straight from the
 * wrapped state. Two things are filled in by callers instead. The lock is set through setLock, and
 * asset properties are added one at a time and keyed by name so that each can be looked up alone.
 */
package com.adobe.bauhaus.model.internal.performance;

import com.adobe.bauhaus.edgextend.BHAssetDetail2State;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.performance.IAssetDetail2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AssetDetail2 implements IAssetDetail2
{                  
    final private BHAssetDetail2State detail;
    /**
     * Keyed by property name, so adding a property whose name is already present replaces the
     * earlier one. getAssetProperties returns the values in HashMap iteration order, not in the
     * order they were added.
     */
    final private Map assetPropertyMap;
    private String pageTitle;
    private ILock lock;
    
    
    public AssetDetail2(BHAssetDetail2State theDetail)
    {
        assetPropertyMap = new HashMap();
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

    public Integer getCreationUserId() 
    {
        return detail.getCreationUserId();
    }
    
    public Integer getModificationUserId() 
    {
        return detail.getModificationUserId();
    }

    public Integer getHeadContentSize() 
    {
        return detail.getHeadContentSize();
    }

    public Integer getHeadVersion() 
    {
        return detail.getHeadVersion();
    }

    public Integer getHeadID() 
    {
        return detail.getHeadID();
    }

    public Date getHeadModificationDate() 
    {
        return detail.getHeadModificationDate();
    }

    public Integer getIncomingLinkCount() 
    {
        return detail.getIncomingLinkCount();
    }

    public boolean hasBrokenLinks() 
    {
        // Any non-null value from the state counts as broken links, whatever that value is. Only
        // null yields false.
        return detail.getHasBrokenLinks() != null;
    }

    public ILock getLock() 
    {
        // Returns null until setLock has been called.
        return lock;
    }

    public void setLock(ILock theLock) 
    {
        lock = theLock;
    }
    
    public IAssetProperty[] getAssetProperties() 
    {
        IAssetProperty[] result = new IAssetProperty[assetPropertyMap.size()];
        assetPropertyMap.values().toArray(result);
        return result;
    }
    
    public IAssetProperty getAssetProperty(String name)
    {
        return (IAssetProperty) assetPropertyMap.get(name);
    }
    
    public void addAssetProperty(IAssetProperty property) 
    {
        // The key is read from the property itself, so passing null throws NullPointerException
        // here.
        assetPropertyMap.put(property.getName(), property);
    }
}
