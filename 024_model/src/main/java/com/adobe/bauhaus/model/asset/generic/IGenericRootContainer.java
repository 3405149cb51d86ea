package com.adobe.bauhaus.model.asset.generic;

import com.adobe.bauhaus.model.asset.IRootContainer;

/**
 * Represents a root node object container
 *
 */
public interface IGenericRootContainer extends IGenericContainer, IRootContainer
{
	/**
	 * Default name for a root generic container.
	 */
	static public final String DEFAULT_NAME = "generic";
}
