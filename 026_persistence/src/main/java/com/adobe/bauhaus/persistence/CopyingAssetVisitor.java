/*
 * Copies a tree of assets into a destination container as a visitor: each visited container or
 * asset goes through performCopy, and copyMap records each original against its copy so that a
 * child is placed inside its parent's copy. The map starts with the source's parent mapped to the
 * destination, so parents must be visited before their children. References and deleted assets are
 * skipped, and working copies of versioned copies are gathered.
 */
package com.adobe.bauhaus.persistence;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.IModelObjectProperty;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.internal.asset.VersionedAsset;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyingAssetVisitor implements IAssetVisitor {
	
	private Map copyMap;
	private List workingCopies;
	private String newName;
	private IAsset source;
	private IUser owner;
	protected IAssetCopyHook hook;
	
	public CopyingAssetVisitor(final IProcessContext context, String newName, IAsset source, IAssetContainer destination, IUser owner) {
		assert context != null : "context != null";
		assert newName != null : "newName != null";
		assert source != null : "source != null";
		assert owner != null : "owner != null";
		
		// Requires the context to carry a unit of work under the IUnitOfWork class name; it is
		// only checked, not kept.
		IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute(IUnitOfWork.class.getName());
		assert unitOfWork != null : "unitOfWork != null";
		
		// The hook answers true for every property, so copies take all state, and it hands the
		// copy the caller's process context.
		this.hook = new IAssetCopyHook() {
			public IProcessContext getProcessContext() {
				return context;
			}
			
			public boolean shouldCopy(IModelObjectProperty state) {
				return true;
			}
		};
		
		this.copyMap = new HashMap();
		// Seeding the map lets performCopy's lookup of source.getParent() resolve to destination.
		this.copyMap.put(source.getParent(), destination);
		this.workingCopies = new ArrayList();
		this.newName = newName;
		this.source = source;
		this.owner = owner;
	}

	/**
	 * Returns false when the container is a reference or deleted and was not copied.
	 */
	public boolean visitAssetContainer(IAssetContainer container)
		throws InvocationTargetException {
			
		return performCopy(container);
	}
	
	public void visitAsset(IAsset asset) throws InvocationTargetException {
		performCopy(asset);
	}
	
	public IAsset getCopy() {
		// Null until the source itself has been visited and copied.
		return (IAsset) copyMap.get(source);
	}
	
	public Map getCopyMap() {
		return copyMap;
	}
	
	public IAssetVersion[] getWorkingCopies() {
		return (IAssetVersion[]) workingCopies.toArray(new IAssetVersion[workingCopies.size()]);
	}
	
	/**
	 * checks if we should copy an asset . currently,
	 * references and deleted assets should not be copied.
	 */
	protected boolean shouldCopy(IAsset asset) {
		return (!asset.isReference() && !asset.isDeleted());
	}
	
	protected void copiedAsset(IAsset asset) {
		// a versioned copy has a working copy, which is collected here.
		if (asset instanceof VersionedAsset) {
			assert ((VersionedAsset) asset).hasWorkingCopy() : "asset.hasWorkingCopy";
			IAssetVersion workingCopy = ((VersionedAsset) asset).getWorkingCopy();
			workingCopies.add(workingCopy);
		}
	}
	
	private boolean performCopy(IAsset asset) throws InvocationTargetException {
		if (!shouldCopy(asset)) {
			return false;
		}
		try {
			String assetName;
			
			if (asset instanceof IWebSite) {
				assetName = newName;
			} else {
				// Only the source is renamed, and descendants keep their names, while any website
				// takes newName.
				assetName = asset == source ? newName : asset.getName();
			}
			// Null if the parent has not been copied, which is why a parent's visit must come
			// first.
			IAssetContainer destination = (IAssetContainer) copyMap.get(asset.getParent());
			IAsset copy = asset.copy(assetName, destination, owner, hook);
			copyMap.put(asset, copy);
			copiedAsset(copy);
			return true;
		} catch (ModelException e) {
			throw new InvocationTargetException(e);
		}
	}
}
