package com.adobe.bauhaus.model.asset.externals;

import com.adobe.bauhaus.model.asset.IAsset;

/**
 * Represents a leaf  object containing some files . In this 
 * sense this interface extend the IAsset object.
 *
 */
public interface  IExternalItem  extends IAsset
{
}
