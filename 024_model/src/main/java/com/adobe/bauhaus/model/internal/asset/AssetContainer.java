package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.urlvalidation.ValidateOSURL;
import com.persistence.ddc.pdo.PDO;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Adds children, held in a name-keyed map that is built lazily and discarded after commit,
 * rollback or invalidation.
 */
public abstract class AssetContainer extends Asset
			implements IAssetContainer {
	private static final String SUFFIX_DELETED = "~"; 
	
	private AssetMap childMap; // collection of IAsset, holds children
	private boolean wasPhantom;	// helper var

	public AssetContainer(PDO pdo) {
		super(pdo);
	}

	@Override
	public URI getURI() {
		URI parentUri = getParent().getURI();
		Path path = parentUri.getPath().append(Path.newInstance(getName(), false));
		// Container URIs are forced to folder form, so they end in '/', unlike a leaf's URI.
		return parentUri.replacePath(path.forcePathToFolder());
	}

	@Override
	public boolean isContainer() {
		return true;
	}

	@Override
	public void accept(IAssetVisitor visitor) throws InvocationTargetException {
		assert visitor != null : "visitor != null";
		accept(visitor, false);		// don't include phantoms by default
	}

	
	@Override
	public void accept(IAssetVisitor visitor, boolean inclPhantoms) throws InvocationTargetException {
		assert visitor != null : "visitor != null";

		// visit only if inclPhantoms is true or if this is not a phantom, ie. we don't include phantoms in traversal unless told to
		// we also don't recurse into subtree when invokation of vistAssetContainer returns false
		if ((inclPhantoms || !isPhantom()) && visitor.visitAssetContainer(this)) {
			// children may be uninitialized. Lets fetch these
			Collection assetCollection = _getAssetContainer().getChildren();
			Iterator it = assetCollection.iterator();
	
			while (it.hasNext()) {
				IAsset tempAsset = (IAsset) WrapManager.getInstance().wrapObject((PDO) it.next());
				tempAsset.accept(visitor, inclPhantoms);
			}
		}
	}

	@Override
	public IAsset[] assets() {
		// children may be uninitialized. Lets fetch these
		Collection tempResult = _getAssetContainer().getChildren();
		tempResult = WrapManager.getInstance().wrapCollection(tempResult);
		return (IAsset[]) tempResult.toArray(new IAsset[tempResult.size()]);
	}

	@Override
	public IAsset getChildByName(String name) {
		assert name != null : "name != null";

		ValidateOSURL urlValidator = ValidateOSURL.getInstance();
		// The name is validated against this container's asset type before the lookup. The lookup
		// itself also returns deleted children.
		urlValidator.validateForAssetType(this, name);

		return (IAsset) getChildren().get(name);
	}

	@Override
	public boolean exists(String name) {
		IAsset child = getChildByName(name);
		return (child != null) && (!child.isDeleted() );
	}

	@Override
	public IAsset find(Path path) {
		assert path != null : "path != null";

		if (path.isEmpty())
			return this;

		String name = path.firstSegment();

		// "." and ".." are resolved segment by segment. ".." at a container with no parent throws
		// NullPointerException.
		if (name.equals("."))
			return find(path.removeFirstSegment());

		if (name.equals(".."))
			return getParent().find(path.removeFirstSegment());

		IAsset asset = getChildByName(name);

		if ((asset != null) && asset.isContainer()) {
			IAssetContainer container = (IAssetContainer) asset;

			return container.find(path.removeFirstSegment());
		} else {
			// A non-container can only end a path; any remaining segments after it give null.
			if (path.segmentCount() == 1)
				return asset;

			return null;
		}
	}

	@Override
	public IAsset find(String pathString) {
		assert pathString != null : "pathString != null";

		return find(Path.newInstance(pathString));
	}

	@Override
	public void add(IAsset asset) {
		assertWriteInvariant();
		assert asset != null : "asset != null";
		assert asset.getParent() == null : "asset.getParent() == null";
		assert assertCanAdd(asset) : "assertCanAdd(asset)";
		IAsset existingAsset = getChildByName(asset.getName());
		// An existing child with the same name is deleted if needed, then renamed out of the way.
		// For "a.txt" it becomes "a~.txt", then "a~1.txt", "a~2.txt" if those are taken. With no
		// dot, "a" becomes "a~", then "a~1".
		if (existingAsset != null ) {
			if(!existingAsset.isDeleted()){
				existingAsset.delete();
			}
			// rename the existing asset to name~.ext, name~1.ext, ...
			String name = asset.getName();
			int extIdx = name.lastIndexOf('.');
			String newNamewoExt = extIdx != -1 ? name.substring(0, extIdx) : name;
			String newExt = extIdx != -1 ? name.substring(extIdx) : new String();

			String newname = newNamewoExt+SUFFIX_DELETED+newExt;
			int i=0;
			while(getChildByName(newname)!=null) {
				newname = newNamewoExt+SUFFIX_DELETED+(++i)+newExt;
			}
			// The child is removed under its old name before renaming and put back under its new
			// name afterwards, so the map key always matches the name.
			getChildren().remove(existingAsset.getName());
			existingAsset.setName(newname);
			getChildren().put(existingAsset.getName(), existingAsset);
		}

		// The parent is set before the put, so setParent's project and group inheritance has run
		// before the child is indexed. The new child must be named before this call.
		asset.setParent(this);
		getChildren().put(asset.getName(), asset);

		ValidateOSURL.getInstance().validateLen(asset);

		try {
			// The replaced asset is passed along, or null when no child had this name. A listener
			// failure is rethrown unchecked after the add has already taken effect.
			AssetChangeSource.fireAssetReplaced("com.adobe.bauhaus.model","add", asset,existingAsset);
		}catch (ModelException e){
			throw new BauhausRuntimeException(e.getStatus());
		}

	}

	@Override
	public void remove(IAsset asset) {
		assertWriteInvariant();
		assert asset != null : "asset != null";
		// The child is detached first; its old parent is registered for invalidation by setParent.
		asset.setParent(null);
		getChildren().remove(asset.getName());
	}

	@Override
	public void delete() {
		super.delete();

		// delete all children
		IAsset[] children = assets();
		for (int i = 0; i < children.length; i++) {
			if (!children[i].isDeleted()) {
				children[i].delete();
			}
		}
	}

	/**
	 * We need this to correctly initialize the childMap.
	 * Phantoms are removed from assetmaps by default and we have to
	 * propagate this condition to the map.
	 */
	public void setWasPhantom(boolean newWasPhantom) {
		this.wasPhantom = newWasPhantom;
	}

	protected abstract boolean assertCanAdd(IAsset asset);

	/**
	 * typed accessor for rawPDO
	 */
	private final BHAsset _getAssetContainer() {
		return (BHAsset) _getPDO();
	}

	// for PDOMap handling of collections
	private Map getChildren() {
		if (childMap == null) {
			// creating a new childMap -> pass in flag whether database
			// lookups can be skipped (new asset that was not a phantom)
			childMap = new AssetMap(_getAssetContainer(),isNew() && !wasPhantom);
		}
		return childMap;
	}

	@Override
	public void onPostCommit(int changeType) {
		super.onPostCommit(changeType);
		childMap = null;
	}

	@Override
	public void onRollback(int changeType) {
		super.onRollback(changeType);
		childMap = null;
	}

	@Override
	public void onInvalidate(int changeType) {
		super.onInvalidate(changeType);
		if (childMap != null) {
			childMap.invalidate(changeType);
			childMap = null;
		}
	}
}
