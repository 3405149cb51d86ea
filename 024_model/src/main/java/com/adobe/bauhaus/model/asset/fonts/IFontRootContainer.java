package com.adobe.bauhaus.model.asset.fonts;

import com.adobe.bauhaus.model.asset.IRootContainer;

/**
 * Represents a root $font$ not leaf node object container
 *
 */
public interface IFontRootContainer extends IFontContainer, IRootContainer
{
	/**
	 * Default name for a root fonts container.
	 */
	static public final String DEFAULT = "fonts";
}
