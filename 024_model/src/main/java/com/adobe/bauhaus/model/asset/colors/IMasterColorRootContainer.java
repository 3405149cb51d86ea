/*
 * Root color container that can also create colors and find one by its string value.
 */
package com.adobe.bauhaus.model.asset.colors;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IRootContainer;

public interface IMasterColorRootContainer extends IColorContainer, IRootContainer {

	String DEFAULT = "masterColors";
	
	IColor newColor(String name, IUser user);

    IColor findByValue(String value);

}
