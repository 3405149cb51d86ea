package com.adobe.bauhaus.controller.golive.refassets;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.link.ILinkController;
import com.adobe.bauhaus.controller.link.ILinkControllerPayload;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.IURILink;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 * class for getting all referenced Assets of an IAsset.
 * This behavior can be customized via setting a view-point 
 * (IProcessContext)
 * 
 */
public class ReferenceAssets implements IStatusVisitor {
	
	/**
	 * Supplied at construction and passed unchanged to every outgoing-link lookup.
	 */
	private IProcessContext context;
	
	/**
	 * result set
	 */
	private Set/*<IAsset>*/ result;
	
	/**
	 *  List of assetid that we already visited.
	 */
	private Set/*<Integer>*/ visitedAssets;

	/**
	 * ILinkController
	 */
	private ILinkController lnkCtl;
	
	/**
	 * depth: depth of the traversal of referenced assets.
	 * 	0 -> links of the root item are not followed
	 * 	1 -> assets referenced by the root item are visited
	 *  2 -> assets referenced by those are visited too
	 *  ...
	 */
	private int depth;
	
	/**
	 * Constructor.
	 */	
	public ReferenceAssets(IProcessContext context,
							int depth) {													
		this.context = context;		
		this.depth = depth;		
		this.result = new HashSet();
		this.visitedAssets = new HashSet();		
	}
	
	/**
	 * mark all referenced assets of an asset (recursive). 
	 * Overwrite this method and add asset to the result list.
	 * If needed.
	 * @param asset
	 */ 
	public void getReferencedAssets(IAsset asset) {
		assert asset.isInternal() : "asset must be internal";		
		// The root asset itself goes into the result when isAssetToAdd allows it, not only its
		// referenced assets.
		if (isAssetToAdd(asset)) {
			result.add(asset);					
		}
		if (this.visitReferencedChild(asset)) {	
			// recurse into the referenced assets with one level less depth
			depth--;			
			// The controller is looked up on first use; a lookup failure surfaces here as
			// BauhausRuntimeException.
			IStatus status = getLnkCtl().getOutgoingLinks(this.getContext(), new IAsset[] { asset });
			// The payload-type visitor routes the link payloads back into visitStatus on this
			// object, which recurses into getReferencedAssets.
			status.accept(new PayloadTypeStatusVisitor(ILinkControllerPayload.class, this));
			depth++;		
		}
	}
	
	/**
	 * @param asset
	 * @return true if asset should be added to the result set.
	 */
	protected boolean isAssetToAdd(IAsset asset) {
		return !asset.isDeleted(); // don't add deleted assets
	}
	
	/**
	 * @param asset
	 * @return true if we should visit the children
	 */
	protected boolean visitReferencedChild(IAsset asset) {
		return this.depth > 0 && !asset.isDeleted(); // don't visit links of deleted files
	}
	
	/**
	 * 
	 * @see IStatusVisitor#visitCompositeStatus(ICompositeStatus)
	 */
	public boolean visitCompositeStatus(ICompositeStatus compositeStatus) {				
		return true;
	}

	/**
	 * @see IStatusVisitor#visitStatus(IStatus)
	 */
	public void visitStatus(IStatus status) { 
		ILink[] outgoingLinks = getPayload(status);
		
		for (int i = 0; i < outgoingLinks.length; i++) {
			Integer destinationId = outgoingLinks[i].getDestinationId();

			// Marks the id as visited as a side effect, so an asset reached along two links is
			// processed once and cycles end.
			if (!alreadyVisitedAsset(destinationId)) {
				IAsset destination = outgoingLinks[i].getDestination();

				// Only file items are descended into; any other destination just stays recorded as
				// visited.
				if (destination instanceof IFileItem) {
					// A file item whose link is not followed is unmarked again, so a later
					// followed link to it is still processed.
					if (followLink(outgoingLinks[i])) {
						//we go into the assets
						getReferencedAssets(destination);
					} else {
						visitedAssets.remove(destinationId);
					}
				} else {
					//others (IURL...) needs just to be added to the list 
					visitedAssets.add(destinationId);
				}
			}

		} 
	}
	
	protected boolean followLink(ILink outgoingLinl) {
		if (outgoingLinl instanceof IURILink)
			return true;
		else
			return false;
	}
	
	protected boolean alreadyVisitedAsset(Integer destinationId) {
		// A null destination id counts as already visited, so that link is ignored.
		if ((destinationId != null)
				&& (!visitedAssets.contains(destinationId))) {
			visitedAssets.add(destinationId);
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * @return outgoing links.
	 */
	protected ILink[] getPayload(IStatus status) {
    	// The cast assumes the visitor only hands over statuses whose payload is an
    	// ILinkControllerPayload.
    	ILinkControllerPayload payload = (ILinkControllerPayload)status.getPayload();
        return payload.getLinks();
    }

	
	/**
	 * @return Returns the context.
	 */
	protected IProcessContext getContext() {
		return context;
	}

	/**
	 * Lazily looks up the link controller.
	 * @return ILinkController
	 */
	protected ILinkController getLnkCtl() {
		if (this.lnkCtl == null) {
			try {
				this.lnkCtl =  (ILinkController) ComponentMgrFactory.getInstance().getExtension(
					ILinkController.class);											
			} catch (ComponentException e) {
				throw new BauhausRuntimeException(e);
			}
		}		
		return this.lnkCtl;
	}
	
	/**
	 * @return IAsset[] result list
	 */
	public IAsset[] getResultList() {
		// The order of the returned array follows the HashSet and is not stable.
		return (IAsset[]) result.toArray(new IAsset[0]);
	}
	
	/**
	 * @return result (set of all referenced assets and their children)
	 */
	protected Set getResultSet() {
		return result;
	}
	
	protected void addToResult(IAsset asset) {
		assert asset != null : "asset can not be null";
		result.add(asset);		
	}

	
}
