package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.core.IProcessContext;

/**
 * Common denominator for bulk label operations.
 * 
 */
public interface ILabelAssetVersionSupplier {

    IProject getProject();
    /**
     * Fills the given label with asset versions from getProject.
     */
    void fillLabel(IProcessContext ctx, ILabel label);
}
