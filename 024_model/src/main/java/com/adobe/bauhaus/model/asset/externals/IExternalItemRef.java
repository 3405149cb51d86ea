package com.adobe.bauhaus.model.asset.externals;

import com.adobe.bauhaus.model.asset.IAssetRef;

/**
 * Class that wraps a Bauhaus Model External  object reference
 *
 *
 */
public interface IExternalItemRef extends IExternalItem, IAssetRef
{
}
