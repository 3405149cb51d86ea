/*
 * Represents a container of file items whose persistence object is used as a BHAsset to list its
 * children. newFile, newFileContainer and newReference each check the write invariant, build the
 * asset through FileAssetFactory and add it to this container, turning a ModelException into a
 * logged RuntimeException. assertCanAdd limits children to IFileItem, and copy yields an empty
 * container in the destination.
 */
package com.adobe.bauhaus.model.internal.asset.files;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.FileAssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IFileItemRef;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;

public class FileContainer extends AssetContainer implements IFileContainer {

	public FileContainer(PDO pdo) {
		super(pdo);
	}

	public IAsset copy(String name, IAssetContainer destination, IUser owner,
			IAssetCopyHook hook) throws ModelException {
		assert name != null : "name != null";
		assert destination != null : "destination != null";
		assert owner != null : "owner != null";

		// Only a new, empty container with the given name is made; children and the hook are not
		// used, and the destination must be an IFileContainer.
		return ((IFileContainer)destination).newFileContainer(name, owner);
	}


	//IFileContainer implementation
	public IFileItem[] fileItems() {
		Collection tempResult = _getFileContainer().getChildren();
		// Raw children are wrapped into model objects before the array is built; an element that
		// is not an IFileItem makes toArray throw ArrayStoreException.
		tempResult = WrapManager.getInstance().wrapCollection(tempResult);
		return (IFileItem[]) tempResult.toArray(new IFileItem[tempResult.size()]);
	}

	public IFile newFile(String name, IUser owner) {
		assertWriteInvariant();
		try {
			IFile result = FileAssetFactory.createFile(null, name, owner);
			// Adding happens only after the factory succeeds, so a failed creation leaves this
			// container unchanged.
			add(result);
			return result;
		} catch (ModelException e) {
			ILog log = Model.getInstance().getLog();
			log.error(this, "FileContainer.newFile() failed.", e);
			// Failure is logged and rethrown unchecked, as the interface declares no exception.
			throw new RuntimeException("FileContainer.newFile() failed.", e);
		}
	}

	public IFileContainer newFileContainer(String name, IUser owner) {
		assertWriteInvariant();
		try {
			IFileContainer result = FileAssetFactory.createFileContainer(null, name, owner);
			add(result);
			return result;
		} catch (ModelException e) {
			ILog log = Model.getInstance().getLog();
			log.error(this, "FileContainer.newFileContainer() failed.", e);
			throw new RuntimeException("FileContainer.newFileContainer() failed.", e);
		}
	}

	public IFileItemRef newReference(String name, IUser owner, IFileItem item) {
		assertWriteInvariant();
		try {
			IFileItemRef result = FileAssetFactory.createFileItemRef(null,name, owner, item);
			add(result);
			return result;
		} catch (ModelException e) {
			ILog log = Model.getInstance().getLog();
			log.error(this, "FileContainer.newReference() failed.", e);
			throw new RuntimeException("FileContainer.newReference() failed.", e);
		}
	}

	// AssetContainer overrides
	protected boolean assertCanAdd(IAsset asset) {
		boolean result = false;
		// Starting from false and or-ing in the test means only IFileItem instances are accepted.
		result |= (asset instanceof IFileItem);
		return result;
	}

	// private helpers
	private final BHAsset _getFileContainer() {
		return (BHAsset) _getPDO();
	}
}
