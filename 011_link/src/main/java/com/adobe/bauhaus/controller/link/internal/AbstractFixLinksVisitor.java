package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.controller.link.LinkException;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.IURILink;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * An AbstractFixLinksVisitor visits an asset's outgoing hierarchy and then
 * identifies uris which have a canonical form and notice that the canonical
 * form is different from what's being used to store in the file.
 * Subclasses are responsible for collecting the links to be visited.
 * 
 */
abstract class AbstractFixLinksVisitor implements IAssetVisitor {

	/** The link controller. */
	private final LinkController linkController;

	/** Keeps track of the set of modified assets */
	private final Set assetSet;

	/** Keeps track of the set of ignored links */
	private final Set ignoredLinkSet;

	/** The predicate */
	private final IPredicate predicate;

	/** Keeps track of the ids of assets already processed. */
	private final Set destinationSet;

	/**
	 * Constructor.
	 * 
	 * @param theLinkController
	 *            the LinkController.
	 * @param thePredicate
	 *            the IPredicate to use for filtering links.
	 */
	public AbstractFixLinksVisitor(LinkController theLinkController, IPredicate thePredicate) {
		// All sets start empty and only grow during a visit, so one instance should serve a single
		// traversal.
		super();

		this.linkController = theLinkController;
		assetSet = new HashSet();
		ignoredLinkSet = new HashSet();
		destinationSet = new HashSet();
		predicate = thePredicate;
	}

	/**
	 * @return true
	 * @see com.adobe.bauhaus.model.asset.IAssetVisitor#visitAssetContainer(com.adobe.bauhaus.model.asset.IAssetContainer)
	 */
	public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException {
		// Returning true asks the traversal to descend into the container's children as well.
		fixIncomingLinks(container);
		return true;
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.IAssetVisitor#visitAsset(com.adobe.bauhaus.model.asset.IAsset)
	 */
	public void visitAsset(IAsset asset) throws InvocationTargetException {
		fixIncomingLinks(asset);
	}

	/**
	 * Returns an iterator of all assets that were modified.
	 * 
	 * @return an <code>Iterator</code> of <code>IAsset</code> objects.
	 */
	public Iterator resultIterator() {
		return assetSet.iterator();
	}

	/**
	 * Returns true if some links were ignored.
	 * 
	 * @return true if some links were ignored.
	 */
	public boolean hasIgnores() {
		return !ignoredLinkSet.isEmpty();
	}

	/**
	 * Returns an iterator over all ignored links.
	 * 
	 * @return Iterator.
	 */
	public Iterator ignoredIterator() {
		return ignoredLinkSet.iterator();
	}

	/**
	 * Returns true if the specified id has been processed previously.
	 * 
	 * @param id
	 *            the Integer identifier.
	 * @return true if the id has been processed. False otherwise.
	 */
	public boolean hasProcessed(Integer id) {
		return destinationSet.contains(id);
	}

	/**
	 * Returns the links of an asset that should be visited
	 * 
	 * @param asset a non-null IAsset
	 * @return an array of IURILinks to visit
	 * @throws LinkException when there's something wrong with the links
	 */
	public abstract ILink[] getLinks(IAsset asset) throws LinkException;

	/**
	 * Returns a URIMapper.
	 * 
	 * @return a non-null URIMapper
	 */
	public abstract URIMapper getURIMapper();

	/**
	 * Fixes up links for a specific asset by checking that the uriinfile is a
	 * canonical form that is different from what's stored in the file.
	 * 
	 * @param asset
	 *            the IAsset whose links are to be fixed up.
	 * @throws InvocationTargetException
	 *             if anything goes wrong.
	 */
	private void fixIncomingLinks(IAsset asset) throws InvocationTargetException {
		try {
			// The id is recorded before any link work, so hasProcessed reports it even if getLinks
			// then throws.
			destinationSet.add(asset.getId());

			ILink[] links = getLinks(asset);
			for (int i = 0; i < links.length; ++i) {
				// The cast assumes subclasses return only IURILink instances from getLinks.
				IURILink link = (IURILink) links[i];

				// Adopted links are fixed even when the predicate rejects their source; anything
				// else the predicate rejects is only recorded as ignored.
				if (predicate.select(link.getSource()) || link.isAdopted()) {
					URI newUriInFile = calculateURIInFile(link);
					String newUriInFileString = newUriInFile.toString();
					// Links whose stored text already equals the canonical form are left clean, so
					// only real changes mark assets as modified.
					if (!newUriInFileString.equals(link.getUriInFile())) {
						
						link.setUriInFile(newUriInFileString);
						link.setDirty(true);
						// The source asset, not the visited one, is recorded because the source
						// file holds the uri text; a set keeps each asset once.
						assetSet.add(link.getSource());
					}
				} else {
					ignoredLinkSet.add(link);
				}
			}
		} catch (LinkException e) {
			// LinkException is wrapped because the visitor interface only allows
			// InvocationTargetException.
			throw new InvocationTargetException(e);
		}
	}

	/**
	 * Calculates the canonical URI for a link.
	 * 
	 * @param link a IURILink
	 * @return the canonical URI for this link
	 */
	private URI calculateURIInFile(IURILink link) {
		
		return linkController.calculateURIInFile(link);
	}
}
