package com.adobe.bauhaus.model.asset;

/**
 * IRootContainer that contains IWebSites only
 *
 */
public interface ISiteRootContainer extends IAssetContainer, IRootContainer
{

    /**
     * Default name of the root container that owns all website containers.
     */
    public static final String DEFAULT_NAME = "sites"; //$NON-NLS-1$
}
