package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.events.IAboutToReadEvent;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.processqueue.IQueueMgr;

/**
 * An asset change listener that responds to the about to read event. That
 * event is raised when some asset/asset-version is being read/acessed. In
 * response, the listener processes the links associated with the asset,
 * bringing them into synch with the underlying file.
 * 
 */
public final class AboutToReadListener extends AssetChangeListener {

	/**
	 * Constructor.
	 */
	public AboutToReadListener() {
		// Do nothing
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#assetChanged(com.adobe.bauhaus.core.IProcessContext,
	 *      com.adobe.bauhaus.model.asset.events.IAssetChangeEvent)
	 */
	public void assetChanged(IProcessContext context, IAssetChangeEvent evt)
			throws BauhausException {
		// The cast is unchecked; only IAboutToReadEvent is registered through
		// getSupportedEventTypes, so any other event type would fail here with ClassCastException.
		handleAboutToRead(context, (IAboutToReadEvent) evt);
	}

	/** 
	 * @return the IAboutToReadEvent event types.
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#getSupportedEventTypes()
	 */
	public Class[] getSupportedEventTypes() {
		// The class literal is looked up by name once and cached in a static field; the check and
		// assignment are not synchronized, so two threads may both look it up, which is harmless
		// because both get the same Class.
		return new Class[] { aboutToReadEventClass == null ? aboutToReadEventClass = classForName("com.adobe.bauhaus.model.asset.events.IAboutToReadEvent") : aboutToReadEventClass };
	}

	/**
	 * Handles the IAboutToReadEvent event.
	 * 
	 * @param context
	 *            the process context.
	 * @param evt
	 *            the event indicating that an asset is about to be viewed.
	 * @throws BauhausException
	 *             if anything goes wrong.
	 */
	private void handleAboutToRead(IProcessContext context, IAboutToReadEvent evt)
			throws BauhausException {
		assert context != null : "context != null";
		assert evt != null : "evt != null";

		IAsset asset = safeGetAsset(context, evt.getSource());

		// A plain asset that is not a version is left untouched; only asset versions have their
		// links queued for sync.
		if (asset instanceof IAssetVersion) {
			IAssetVersion av = (IAssetVersion) asset;

			IQueueMgr queueMgr = LinkComponent.getQueueManager();
			// The int array passes one code to the queue manager for this single version; the
			// value is forwarded as given.
			queueMgr.processAllForAssetSync(context, new IAssetVersion[] { av }, new int[] { 11 });
		}
	}	
	/** Cached class literal. */
	static Class aboutToReadEventClass;
	/** Cached class literal. */
	static Class aboutToReadListenerClass;
	/** Convert from class name to .class */
	static Class classForName(String theClassName) {
		try {
			return Class.forName(theClassName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
