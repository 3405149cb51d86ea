package com.adobe.bauhaus.model.asset.generic;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;

/**
 * Represents a container object containing other {@link IGenericItem} objects. Implements IGenericItem objects and
 * extends {@link IAssetContainer} objects.
 *
 */
public interface IGenericContainer extends IGenericItem, IAssetContainer
{
	/**
	 * Gets all the {@link IGenericItem} contained in the object. The number of items can be 1 or more.
	 * @return	The not empty array of {@link IGenericItem} objects
	 */
	public IGenericItem[] genericItems();
	/**
	 * Creates a new {@link IGenericContainer} object of the given name and user
	 * and adds it to the receiver container
	 * @param name The name of the container to create
	 * @param user The object user
	 * @return A new {@link IGenericContainer} object
	 */
	public IGenericContainer newGenericContainer(String name,IUser user);
	/**
	 * Adds new {@link IGenericItemRef} object of the given name, user and asset
	 * to the receiver container
	 * @param name The ref name 
	 * @param user The user who created the object 
	 * @param assets {@link IAsset} resource referenced by the new object
	 * @return a new ref
	 */
	public IGenericItemRef newGenericRef(String name,IUser user,IAsset assets);

	
}
