package com.adobe.bauhaus.model.asset.fonts;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetContainer;

/**
 * Represents a <b>not leaf</b> node object containing other {@link IFontItem} objects. Implements IFontItem objects and
 * extends {@link IAssetContainer} objects.
 *
 */
public interface IFontContainer extends IFontItem, IAssetContainer
{
	/**
	 * Gets all the {@link IFontItem} contained in the object. The number of items can be 1 or more.
	 * @return	The not empty array of {@link IFontItem} objects
	 */
	public IFontItem[] fontItems();
	/**
	 * Creates a new {@link IFontContainer} object of the given name and user
	 * and adds it to the receiver container
	 * @param name The name of the container to create
	 * @param user The object user
	 * @return A new {@link IFontContainer} object
	 */
	public IFontContainer newFontContainer(String name,IUser user);
	/**
	 * Creates a new {@link IFontItemRef} object of the given name, user and font
	 * and adds it to the receiver container
	 * @param name The font reference name 
	 * @param user The user who created the object 
	 * @param font {@link IFont} resource referenced by the new object
	 * @return A new {@link IFontItemRef} object
	 */
	public IFontItemRef newFontRef(String name,IUser user,IFont font);
}
