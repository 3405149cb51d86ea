package com.adobe.bauhaus.model.asset.generic;

import com.adobe.bauhaus.model.asset.IAssetRef;

/**
 * Class that wraps a Bauhaus Model Generic  object reference
 *
 */
public interface IGenericItemRef extends IGenericItem, IAssetRef
{
}
