package com.adobe.bauhaus.model.asset.fonts;

import com.adobe.bauhaus.model.asset.IAssetRef;

/**
 * Class that wraps a Bauhaus Model $font$  object reference
 *
 *
 */
public interface IFontItemRef extends IFontItem, IAssetRef
{
}
