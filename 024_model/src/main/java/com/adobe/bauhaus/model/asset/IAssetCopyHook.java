package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.IModelObjectProperty;

/**
 * A copy hook is used to notify a caller of each step taken while an
 * asset is copied. It allows for customization of the newly copied assets.
 * 
 */
public interface IAssetCopyHook {

    /**
     * @return the process context of the copy operation
     */
    public IProcessContext getProcessContext();

    /**
     * Called right before any asset content and properties are copied.
     * 
     * @param property a model object property from which this method
     * can decide if it wants to be copied or not.
     * @return true, if the property should be copied
     * @return false, otherwise.
     */
    public boolean shouldCopy(IModelObjectProperty property);
}
