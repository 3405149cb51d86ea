package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.events.IAssetChangeListener;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * Base for the link listeners: resolves event assets and reads the unit of work from the process
 * context.
 */
abstract class AssetChangeListener implements IAssetChangeListener {

	/**
	 * Creates a AssetChangeListener object.
	 */
	public AssetChangeListener() {
		super();
		// Do nothing.
	}

	/**
	 * IF the asset is <code>null</code> THEN the method returns
	 * <code>null</code> ELSE IF the asset is internal
	 * THEN the method returns the asset ELSE the method looks for the object in
	 * the database. Returns the asset. Or <code>null</code>.
	 * @param context a non-null context.
	 * @param asset the asset, may be <code>null</code>.
	 * @return the asset, or <code>null</code>.
	 * @throws ModelException if anything goes wrong.
	 */
	IAsset safeGetAsset(IProcessContext context, IAsset asset)
			throws ModelException {
		assert context != null : "context != null";
		IAsset result;

		// Internal assets are used as given; others are resolved through findByExample, which may
		// yield null.
		if (asset == null) {
			result = null; 
		} else if (asset.isInternal()) {
			result = asset;
		} else {
			result = AssetFactory.findByExample(context, asset);
		}

		return result;
	}

	/**
	 * Returns the IUnitOfWork.
	 * 
	 * @param context
	 *            the IProcessContext.
	 * 
	 * @return the IUnitOfWork attribute of the context.
	 */
	IUnitOfWork getUnitOfWork(IProcessContext context) {
		assert context != null : "context != null";

		IUnitOfWork result = (IUnitOfWork) context.getAttribute(unitOfWorkClass == null ? unitOfWorkClass = classForName("com.adobe.bauhaus.persistence.IUnitOfWork") : unitOfWorkClass);
		// Callers rely on a unit of work always being present in the context.
		assert result != null : "result != null";

		return result;
	}
	/** Cached class literal. */
	static Class assetChangeListenerClass;
	/** Cached class literal. */
	static Class unitOfWorkClass;
	/** Convert from class name to .class */
	static Class classForName(String theClassName) {
		try {
			return Class.forName(theClassName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
