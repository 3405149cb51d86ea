package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.model.accesscontrol.IUser;

/**
 * A file container holding {@link IFileItem}s.
 * <p>
 * {@link IFileRootContainer} extends this interface.
 * 
 */
public interface IFileContainer extends IFileItem, IAssetContainer {

	/**
	 * Lists the children as file items.
	 */
	public IFileItem[] fileItems();
	public IFileContainer newFileContainer(String name, IUser owner);
	public IFile newFile(String name, IUser owner);
	/**
	 * Creates a reference item inside this container that points to refTarget.
	 */
	public IFileItemRef newReference(String name, IUser owner, IFileItem refTarget);
}
