package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.controller.link.LinkException;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.DefaultPredicate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.IAssetReplacedEvent;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.IURILink;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * A confirmation listener that responds when one asset is being replaced by
 * another.
 * 
 * If the destination is not a phantom, its inbound links are redirected to
 * the source and marked as adopted.
 * 
 * If the destination is a phantom, the destination hierarchy is merged into
 * the source hierarchy and the destination is deleted afterwards. When
 * visiting each asset in the destination hierarchy a matching source asset is
 * first looked up using the asset map. If one isn't found, the child with the
 * same name is looked up in the mapped parent. Inbound links of matched assets
 * are redirected; unmatched assets are moved beneath the mapped parent.
 * 
 */
public final class AssetReplacedListener extends AssetChangeListener {

	/**
	 * The default predicate.
	 */
	private static final DefaultPredicate DEFAULT_PREDICATE = new DefaultPredicate();

	/** The controller. */
	private final LinkController controller;

	/**
	 * Constructor.
	 */
	public AssetReplacedListener() {
		controller = LinkComponent.getLinkController();
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#assetChanged(com.adobe.bauhaus.core.IProcessContext,
	 *      com.adobe.bauhaus.model.asset.events.IAssetChangeEvent)
	 */
	public void assetChanged(IProcessContext context, IAssetChangeEvent evt)
			throws BauhausException {
		assert context != null : "context != null";
		assert evt != null : "evt != null";

		// The cast relies on registration only for IAssetReplacedEvent.
		handleAssetReplaced(context, (IAssetReplacedEvent) evt);
	}

	/** 
	 * @return an IAssetReplacedEvent
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#getSupportedEventTypes()
	 */
	public Class[] getSupportedEventTypes() {
		return new Class[] { assetReplacedEventClass == null ? assetReplacedEventClass = classForName("com.adobe.bauhaus.model.asset.events.IAssetReplacedEvent") : assetReplacedEventClass };
	}

	/**
	 * Handles the IAssetReplacedEvent event.
	 * 
	 * @param context
	 *            the process context.
	 * @param evt
	 *            an event indicating that an asset will be replaced by another.
	 * @throws BauhausException
	 *             if anything goes wrong.
	 */
	private void handleAssetReplaced(IProcessContext context,
			IAssetReplacedEvent evt) throws BauhausException {
		assert context != null : "context != null";
		assert evt != null : "evt != null";

		IAsset source = safeGetAsset(context, evt.getSource());
		IAsset destination = safeGetAsset(context, evt.getDestination());

		// A non-phantom destination only hands its inbound links over to the
		// source.
		if (!destination.isPhantom()) {
			// Every incoming link is redirected to the source and, if it is a URI link, marked
			// adopted so later fix-ups rewrite it even when its source is filtered out.
			ILink[] links = controller.internalGetIncomingLinks(context, destination, DEFAULT_PREDICATE);

			for (int i = 0; i < links.length; ++i) {
				links[i].setDestination(source);
				if (links[i] instanceof IURILink) {
					((IURILink) links[i]).setAdopted(true);
				}
			}
			// A non-phantom destination is kept; only phantoms are merged and deleted below.
			return;
		}

		// Merge the phantom destination hierarchy into the source, then
		// delete the destination.
		try {
			Map assetMap = new HashMap();
			// Seeding the map with the root pairing lets the traversal map each child through its
			// parent.
			assetMap.put(destination, source);

			MergeHierarchiesVisitor visitor = new MergeHierarchiesVisitor(context, assetMap);
			// Containers are descended into only if visitAssetContainer leaves them mapped, so
			// unmatched subtrees move as a whole.
			destination.accept(visitor, true);
		} catch (InvocationTargetException e) {
			// The wrapped cause is unwrapped and rethrown through the controller's handler.
			throw LinkController.handleException(e);
		}

		// Deletion comes after the merge so the destination's children have already been moved or
		// redirected.
		getUnitOfWork(context).deleteObject(destination);
	}

	/**
	 * An IAssetVisitor used when merging two hierarchies together.
	 */
	private final class MergeHierarchiesVisitor implements IAssetVisitor {
		/** A map. */
		private final Map assetMap;

		/** The context. */
		private final IProcessContext context;

		/**
		 * Constructor.
		 * 
		 * @param theContext
		 *            the context. Non-null.
		 * @param theAssetMap
		 *            the asset mapping. Non-null.
		 */
		public MergeHierarchiesVisitor(IProcessContext theContext,
				Map theAssetMap) {
			super();

			assetMap = theAssetMap;
			context = theContext;
		}

		/**
		 * @see com.adobe.bauhaus.model.asset.IAssetVisitor#visitAssetContainer(com.adobe.bauhaus.model.asset.IAssetContainer)
		 */
		public boolean visitAssetContainer(IAssetContainer container)
				throws InvocationTargetException {
			visitAsset(container);
			// Only mapped containers are descended into; a container moved under the mapped parent
			// keeps its children with it.
			return assetMap.containsKey(container);
		}

		/**
		 * @see com.adobe.bauhaus.model.asset.IAssetVisitor#visitAsset(com.adobe.bauhaus.model.asset.IAsset)
		 */
		public void visitAsset(IAsset asset) throws InvocationTargetException {
			try {
				IAsset source;

				// Have we seen a mapping for this asset yet?
				source = (IAsset) assetMap.get(asset);
				// Direct match: its links move to the mapped asset and its children are handled by
				// later visits.
				if (source != null) {
					ILink[] links = controller.internalGetIncomingLinks(context, asset, DEFAULT_PREDICATE);

					for (int i = 0; i < links.length; ++i) {
						links[i].setDestination(source);
						if (links[i] instanceof IURILink) {
							((IURILink) links[i]).setAdopted(true);
						}
					}
					return;
				}

				// Have we seen a mapping of our parent yet?
				IAssetContainer parent = asset.getParent();
				// The parent must already be mapped; traversal from the root ensures this for
				// every visited child.
				parent = (IAssetContainer) assetMap.get(parent);

				// Have we seen a mapping of our parent and asset yet?
				source = parent.getChildByName(asset.getName());
				if (source != null) {
					ILink[] links = controller.internalGetIncomingLinks(context, asset, DEFAULT_PREDICATE);

					for (int i = 0; i < links.length; ++i) {
						links[i].setDestination(source);
						if (links[i] instanceof IURILink) {
							((IURILink) links[i]).setAdopted(true);
						}
					}

					// Try to visit the children of this asset
					if (source.isContainer()) {
						assetMap.put(asset, source);
					}
					return;
				}

				// No match: the asset itself moves under the mapped parent in the source
				// hierarchy.
				asset.setParent(parent);
			} catch (AccessControlException e) {
				throw new InvocationTargetException(e);
			} catch (LinkException e) {
				throw new InvocationTargetException(e);
			}
		}
	}
	/** Cached class literal. */
	static Class assetReplacedListenerClass;
	/** Cached class literal. */
	static Class assetReplacedEventClass;
	/** Convert from class name to .class */
	static Class classForName(String theClassName) {
		try {
			return Class.forName(theClassName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
