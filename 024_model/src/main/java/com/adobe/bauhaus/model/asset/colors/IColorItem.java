/*
 * Shared base type for colors, color containers and color references.
 */
package com.adobe.bauhaus.model.asset.colors;

import com.adobe.bauhaus.model.asset.IAsset;

public interface IColorItem extends IAsset {

}
