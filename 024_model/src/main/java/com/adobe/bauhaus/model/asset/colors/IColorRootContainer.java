/*
 * Color container that is also a root container, with a DEFAULT string constant.
 */
package com.adobe.bauhaus.model.asset.colors;

import com.adobe.bauhaus.model.asset.IRootContainer;

public interface IColorRootContainer extends IColorContainer, IRootContainer {
    String DEFAULT = "colors";  
}
