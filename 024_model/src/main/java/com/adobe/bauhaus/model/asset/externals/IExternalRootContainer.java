package com.adobe.bauhaus.model.asset.externals;

import com.adobe.bauhaus.model.asset.IRootContainer;

/**
 * Represents a root not leaf node object container
 *
 */
public interface IExternalRootContainer extends IExternalContainer, IRootContainer
{
	/**
	 * Name given to a root externals container when no other name is set.
	 */
	static public final String DEFAULT = "externals";
}
