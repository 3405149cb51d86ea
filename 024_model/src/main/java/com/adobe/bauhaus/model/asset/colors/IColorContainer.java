/*
 * Color item and asset container that lists its items and creates child containers and color
 * references.
 */
package com.adobe.bauhaus.model.asset.colors;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetContainer;

public interface IColorContainer extends IColorItem, IAssetContainer {

	IColorItem[] colorItems();

	IColorContainer newColorContainer(String name, IUser u);

	IColorItemRef newColorRef(String name, IUser u, IColor color);
	
}
