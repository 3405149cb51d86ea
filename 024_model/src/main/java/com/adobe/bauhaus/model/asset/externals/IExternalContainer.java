package com.adobe.bauhaus.model.asset.externals;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetContainer;

/**
 * Represents a not leaf node object containing other {@link IExternalItem} objects. Implements IExternalItem objects and
 * extends {@link IAssetContainer} objects.
 *
 */
public interface IExternalContainer extends IExternalItem, IAssetContainer
{
	/**
	 * Gets all the {@link IExternalItem} contained in the object. The number of items can be 1 or more.
	 * @return	The not empty array of {@link IExternalItem} objects
	 */
	public IExternalItem[] externalItems();
	/**
	 * Creates a new {@link IExternalContainer} object of the given name and user
	 * and adds it to the receiver container
	 * @param name The name of the container to create
	 * @param user The object user
	 * @return A new {@link IExternalContainer} object
	 */
	public IExternalContainer newExternalContainer(String name, IUser user);
	/**
	 * Creates a new {@link IExternalItemRef} object of the given name, user and external
	 * and adds it to the receiver container
	 * @param name The external reference name
	 * @param user The user who created the object
	 * @param external {@link IExternal} resource referenced by the new object
	 * @return A new {@link IExternalItemRef} object
	 */
	public IExternalItemRef newExternalRef(String name,IUser user,IExternal external);
}
