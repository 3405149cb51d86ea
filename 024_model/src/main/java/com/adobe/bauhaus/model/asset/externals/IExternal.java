package com.adobe.bauhaus.model.asset.externals;

/**
 * Represents an external resource attached to the application. 
 * This resource is outside of the application control and occupies no space on the disk.
 * Examples of external resources are APIs, online services and databases, etc.
 *
 */
public interface IExternal extends IExternalItem
{
	/**
	 * The string that findByValue matches against.
	 */
	public String getValue();

}
