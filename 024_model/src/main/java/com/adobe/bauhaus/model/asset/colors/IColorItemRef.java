/*
 * Color item that is also an asset reference, adding no methods.
 */
package com.adobe.bauhaus.model.asset.colors;

import com.adobe.bauhaus.model.asset.IAssetRef;

public interface IColorItemRef extends IColorItem, IAssetRef {

}
