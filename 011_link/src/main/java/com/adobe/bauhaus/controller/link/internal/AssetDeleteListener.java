package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.DefaultPredicate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.IAssetDeleteEvent;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * An confirmation listeter that responds when an asset is being deleted. It
 * deletes orphaned outbound links and nulls out the destination for inbound
 * links.
 * 
 */
public final class AssetDeleteListener extends AssetChangeListener {

	/**
	 * The default predicate.
	 */
	private static final DefaultPredicate DEFAULT_PREDICATE = new DefaultPredicate();

	/** The controller. */
	private final LinkController linkController = LinkComponent.getLinkController();

	/**
	 * Constructor.
	 */
	public AssetDeleteListener() {
		// Do nothing
	}

	/**
	 * @param context the process context.
	 * @param evt an IAssetDeleteEvent event.
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#assetChanged(com.adobe.bauhaus.core.IProcessContext,
	 *      com.adobe.bauhaus.model.asset.events.IAssetChangeEvent)
	 */
	public void assetChanged(IProcessContext context, IAssetChangeEvent evt)
			throws BauhausException {
		// The cast to IAssetDeleteEvent relies on registration for that event type only.
		assert context != null : "context != null";
		assert evt != null : "evt != null";

		handleAssetDelete(context, (IAssetDeleteEvent) evt);
	}

	/** 
	 * @return the IAssetDeleteEvent event type.
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#getSupportedEventTypes()
	 */
	public Class[] getSupportedEventTypes() {
		return new Class[] { assetDeleteEventClass == null ? assetDeleteEventClass = classForName("com.adobe.bauhaus.model.asset.events.IAssetDeleteEvent") : assetDeleteEventClass };
	}

	/**
	 * Handles the IAssetDeleteEvent event.
	 * 
	 * @param context
	 *            the process context.
	 * @param evt
	 *            an event indicating an intent to delete an asset.
	 * @throws BauhausException
	 *             if anything goes wrong.
	 */
	private void handleAssetDelete(IProcessContext context,
			IAssetDeleteEvent evt) throws BauhausException {
		assert context != null : "context != null";
		assert evt != null : "evt != null";

		IAsset asset = safeGetAsset(context, evt.getSource());

		// Outgoing links are deleted first; incoming ones are kept but detached, so links from
		// other assets survive with no destination.
		deleteOutgoingLinks(context, asset);
		breakIncomingLinks(context, asset);
	}

	/**
	 * Deletes links where this asset is the source.
	 * 
	 * @param context
	 *            context to work within.
	 * @param asset
	 *            the asset being deleted.
	 * @throws BauhausException
	 *             if anything goes wrong.
	 */
	private void deleteOutgoingLinks(IProcessContext context, IAsset asset)
			throws BauhausException {
		assert context != null : "context != null";
		// safeGetAsset can return null, which this assertion catches only when assertions are
		// enabled.
		assert asset != null : "asset != null";

		// Get the unit of work for deleting the link objects.
		IUnitOfWork uow = getUnitOfWork(context);

		// DEFAULT_PREDICATE is used so every outgoing link is selected, none filtered.
		ILink[] links = linkController.internalGetOutgoingLinks(context, asset, DEFAULT_PREDICATE);
		// Deletion goes through the unit of work so it is part of the same transaction.
		uow.deleteAllObjects(links);
	}

	/**
	 * Nulls the destination for links where this asset is the destination.
	 * 
	 * @param context
	 *            context to work within.
	 * @param asset
	 *            the asset being deleted.
	 * @throws BauhausException
	 *             if anything goes wrong.
	 */
	private void breakIncomingLinks(IProcessContext context, IAsset asset)
			throws BauhausException {
		assert context != null : "context != null";
		assert asset != null : "asset != null";

		ILink[] links = linkController.internalGetIncomingLinks(context, asset, DEFAULT_PREDICATE);
		for (int i = 0; i < links.length; ++i) {
			// Incoming links are kept so their sources still record them, but they no longer point
			// at the deleted asset.
			links[i].setDestination(null);
		}
	}

	/** Cached class literal. */
	static Class assetDeleteListenerClass;
	/** Cached class literal. */
	static Class assetDeleteEventClass;
	/** Convert from class name to .class */
	static Class classForName(String theClassName) {
		try {
			return Class.forName(theClassName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
