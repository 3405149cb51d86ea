/*
 * Maps an asset to the asset used as link source and target.
 */
package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.model.asset.IAsset;

public interface ILinkTarget {

    IAsset getLinkSource(IAsset asset);

    IAsset getLinkTarget(IAsset asset);

}
