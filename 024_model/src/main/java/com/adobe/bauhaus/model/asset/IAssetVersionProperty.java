package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.model.IModelObjectProperty;

/**
 * IAsset version properties are simple key/value pairs.
 *
 */
public interface IAssetVersionProperty extends IModelObjectProperty {

    /**
     * A sticky property is carried over across versions.
     */
    public boolean isSticky();

    /**
     * @param sticky true if the property is sticky across versions, false otherwise.
     */
    public void setSticky(boolean sticky);
}
