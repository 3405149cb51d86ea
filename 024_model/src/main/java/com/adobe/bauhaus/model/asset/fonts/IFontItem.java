package com.adobe.bauhaus.model.asset.fonts;

import com.adobe.bauhaus.model.asset.IAsset;

/**
 * Represents a <b>leaf</b> node object containing a $font$. In this 
 * sense this interface extend the IAsset object.
 *
 */
public interface IFontItem  extends IAsset
{
}
