package com.adobe.bauhaus.model.asset.generic;

import com.adobe.bauhaus.model.asset.IAsset;

/**
 * Represents a leaf node object
 *
 */
public interface IGenericItem extends IAsset
{

}
