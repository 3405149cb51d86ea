/*
 * Represents a final top-level font container that may be given a parent only once, caches its URI
 * under synchronization and accepts only font containers as children. copy creates a new root
 * container in the destination through FontFactory, and onInvalidate drops the cached URI so that
 * getURI rebuilds it.
 */
package com.adobe.bauhaus.model.internal.asset.fonts;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.fonts.FontFactory;
import com.adobe.bauhaus.model.asset.fonts.IFontContainer;
import com.adobe.bauhaus.model.asset.fonts.IFontRootContainer;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

/**
 * @see com.adobe.bauhaus.model.asset.fonts.IFontRootContainer
 */
public final class FontRootContainer extends FontContainer implements IFontRootContainer {

	private transient URI uri;

	public FontRootContainer(PDO pdo) {
		super(pdo);
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.IAsset#setParent(com.adobe.bauhaus.model.asset.IAssetContainer)
	 */
	public void setParent(IAssetContainer parent) {
		// With assertions enabled, setting a parent when one is already set fails, so a root is
		// attached once.
		assert getParent() == null : "getParent() == null";
		super.setParent(parent);
	}
	
	/**
	 * @see com.adobe.bauhaus.model.asset.IAsset#getURI()
	 */
	public synchronized URI getURI() {
		// The method is synchronized so that callers build and publish the cached URI under one
		// lock; the parent must not be null. A root named fonts under a parent named repo yields
		// the parts fonts and /repo.
		if (uri == null) {
			uri = URI.newInstance(new String[] { getName(), null,
					"/" + getParent().getName(), null, null });
		}
		return uri;
	}

	// FontContainer overrides
	public IAsset copy(String name, IAssetContainer destination, IUser owner,
			IAssetCopyHook hook) throws ModelException {
		assert name != null : "name != null";
		assert destination != null : "destination != null";
		assert owner != null : "owner != null";

		final IFontRootContainer result = newFontRootContainer((AssetContainer) destination, name, owner);
		return result;
	}

	public void onInvalidate(int changeType) {
		super.onInvalidate(changeType);
		uri = null;
	}
	//end of FontContainer overrides

	// AssetContainer overrides
	protected boolean assertCanAdd(IAsset asset) {
		// Only IFontContainer instances pass, replacing FontContainer's IFontItem test, so every
		// direct child of the root is a container.
		boolean result = (asset instanceof IFontContainer);
		return result;
	}

	// private helpers
	private static FontRootContainer newFontRootContainer(AssetContainer parent, String name,
			IUser owner) {
		assert parent != null : "parent != null";
		assert name != null : "name != null";
		assert owner != null : "owner != null";

		try {
			// A ModelException from the factory or from add is logged and rethrown as a
			// RuntimeException, so copy never reports it as a ModelException.
			final FontRootContainer result = (FontRootContainer) FontFactory.createFontRootContainer(null, name, owner);
			parent.add(result);
			return result;
		} catch (ModelException e) {
			ILog log = Model.getInstance().getLog();
			log.error(null, "FontRootContainer.newFontRootContainer() failed.", e);
			throw new RuntimeException("FontRootContainer.newFontRootContainer() failed.", e);
		}
	}
}
