package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.link.LinkException;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.FileAssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.events.IAboutToWriteEvent;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;

/**
 * An asset change listener that responds to the about to write event. That
 * event is raised when some asset/asset-version is being modified. In
 * response, the listener converts phantom assets into real ones.
 * 
 */
public final class AboutToWriteListener extends AssetChangeListener {

	/**
	 * Constructor.
	 */
	public AboutToWriteListener() {
		// Do nothing.
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#assetChanged(com.adobe.bauhaus.core.IProcessContext,
	 *      com.adobe.bauhaus.model.asset.events.IAssetChangeEvent)
	 */
	public void assetChanged(IProcessContext context, IAssetChangeEvent evt)
			throws BauhausException {
		// The cast is unchecked and relies on the listener being registered only for
		// IAboutToWriteEvent.
		handleAboutToWrite(context, (IAboutToWriteEvent) evt);
	}

	/** 
	 * @return the about to write event type.
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#getSupportedEventTypes()
	 */
	public Class[] getSupportedEventTypes() {
		return new Class[] { aboutToWriteEventClass == null ? aboutToWriteEventClass = classForName("com.adobe.bauhaus.model.asset.events.IAboutToWriteEvent") : aboutToWriteEventClass };
	}

	/**
	 * Handles the IAboutToWriteEvent event.
	 * 
	 * @param context
	 *            the process context.
	 * @param evt
	 *            the event indicating that an asset is about to be modified.
	 * @throws BauhausException
	 *             if anything goes wrong.
	 */
	private void handleAboutToWrite(IProcessContext context, IAboutToWriteEvent evt)
			throws BauhausException {
		assert context != null : "context != null";
		assert evt != null : "evt != null";

		IAsset asset = safeGetAsset(context, evt.getSource());
		// Real assets and unknown assets (safeGetAsset returned null) need no conversion, so only
		// phantoms go further.
		if (asset == null || !asset.isPhantom()) {
			return;
		}

		assert asset instanceof IFileItem : "asset instanceof IFileItem";

		// The current user is read so that the finally block can restore the same attribute after
		// conversion.
		IUser user = (IUser) context.getAttribute(userClass == null ? userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser") : userClass);
		try {
			// The user is put back into the context before conversion, so the factory calls see it
			// in the context's user attribute.
			context.addAttribute(userClass == null ? userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser") : userClass, user);

			// Target types are compared by identity, so only the exact IFile or IFileContainer
			// interface matches, not a subtype.
			if (evt.getTargetType() == (fileClass == null ? fileClass = classForName("com.adobe.bauhaus.model.asset.IFile") : fileClass)) {
				convertToFile(context, (IFileItem) asset);
			} else if (evt.getTargetType() == (fileContainerClass == null ? fileContainerClass = classForName("com.adobe.bauhaus.model.asset.IFileContainer") : fileContainerClass)) {
				convertToContainer(context, (IFileContainer) asset);
			} else {
				assert false : "asset instanceof (IFile | IFileContainer)";
			}
		}
		finally {
			// Runs even if a conversion throws, so the context ends with the user it had on entry.
			context.addAttribute(userClass == null ? userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser") : userClass, user);
		}
	}

	/**
	 * Precondition: fileItem is a phantom; the factory returns the real IFile that replaces it.
	 */
	private IFile convertToFile(IProcessContext context, IFileItem fileItem)
			throws ModelException, LinkException, AccessControlException {
		assert context != null : "context != null";
		assert fileItem != null : "fileItem != null";
		assert fileItem.isPhantom() : "fileItem.isPhantom()";

		return FileAssetFactory.convertPhantomToFile(context, fileItem);
	}

	/**
	 * Precondition: container is a phantom; the factory returns the real container.
	 */
	private IAssetContainer convertToContainer(IProcessContext context,
			IFileContainer container) throws ModelException {
		assert context != null : "context != null";
		assert container != null : "container != null";
		assert container.isPhantom() : "container.isPhantom()";

		return FileAssetFactory.convertPhantomToFileContainer(context,
				container);

	}
	/** Cached class literal. */
	static Class aboutToWriteEventClass;
	/** Cached class literal. */
	static Class aboutToWriteListenerClass;
	/** Cached class literal. */
	static Class userClass;
	/** Cached class literal. */
	static Class fileClass;
	/** Cached class literal. */
	static Class fileContainerClass;
	/** Convert from class name to .class */
	static Class classForName(String theClassName) {
		try {
			return Class.forName(theClassName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
