package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.IAssetUnlockEvent;

/**
 * Process an IAssetUnlockEvent. When a phantom asset is unlocked, its phantom
 * hierarchy is collapsed.
 * 
 */
public final class AssetUnlockListener extends AssetChangeListener {

	/** The controller. */
	private final LinkController linkController;

	/**
	 * Constructor.
	 */
	public AssetUnlockListener() {
		linkController = LinkComponent.getLinkController();
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#assetChanged(com.adobe.bauhaus.core.IProcessContext,
	 *      com.adobe.bauhaus.model.asset.events.IAssetChangeEvent)
	 */
	public void assetChanged(IProcessContext context, IAssetChangeEvent evt)
			throws BauhausException {
		assert context != null : "context != null";
		assert evt != null : "evt != null";

		// The cast relies on registration only for IAssetUnlockEvent.
		handleAssetUnlocked(context, (IAssetUnlockEvent) evt);
	}

	/** 
	 * @return the asset unlock event type.
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#getSupportedEventTypes()
	 */
	public Class[] getSupportedEventTypes() {
		return new Class[] { assetUnlockEventClass == null ? assetUnlockEventClass = classForName("com.adobe.bauhaus.model.asset.events.IAssetUnlockEvent") : assetUnlockEventClass };
	}

	/**
	 * Handles the IAssetUnlockEvent event.
	 * 
	 * @param context
	 *            the process context.
	 * @param evt
	 *            an event indicating that an asset has been unlocked.
	 * @throws BauhausException
	 *             if anything goes wrong.
	 */
	void handleAssetUnlocked(IProcessContext context, IAssetUnlockEvent evt)
			throws BauhausException {
		assert context != null : "context != null";
		assert evt != null : "evt != null";

		IAsset asset = safeGetAsset(context, evt.getSource());

		// Non-phantom assets need nothing on unlock.
		if (asset.isPhantom()) {
			// asset must not be null here; a failed lookup would end in NullPointerException.
			linkController.collapsePhantomHierarchy(context, asset);
		}
	}
	/** Cached class literal. */
	static Class assetUnlockListenerClass;
	/** Cached class literal. */
	static Class assetUnlockEventClass;
	/** Convert from class name to .class */
	static Class classForName(String theClassName) {
		try {
			return Class.forName(theClassName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
