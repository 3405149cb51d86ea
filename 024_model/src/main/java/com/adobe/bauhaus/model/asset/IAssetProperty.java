package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.model.IModelObjectProperty;

/**
 * IAsset properties simple key/value pairs.
 * 
 */
public interface IAssetProperty extends IModelObjectProperty {

    /**
     * The asset this property belongs to.
     */
    public IAsset getAsset();

    public boolean isSticky();

    /**
     * @param sticky true if the property is sticky, false  otherwise.
     */
    public void setSticky(boolean sticky);
}
