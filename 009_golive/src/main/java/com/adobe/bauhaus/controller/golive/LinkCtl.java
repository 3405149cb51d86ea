package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.golive.util.AffectedLinkPredicate;
import com.adobe.bauhaus.controller.golive.util.ChangeTargetRequest;
import com.adobe.bauhaus.controller.golive.util.EffectedOutgoingLinks;
import com.adobe.bauhaus.controller.golive.util.NoLogicalLinkPredicate;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.controller.link.IChangeTargetRequest;
import com.adobe.bauhaus.controller.link.ILinkController;
import com.adobe.bauhaus.controller.link.ILinkControllerPayload;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.link.ILink;

import java.util.ArrayList;
import java.util.List;

/**
 * LinkCtl provides methods for performing Link related operations within a
 * site.
 * 
 */

public class LinkCtl implements ILinkCtl {

    /**
     * 
     * The changeTarget method will run a query to find all outgoing links from
     * the affected asset with the srcInFile, and the old target. The original
     * target is replaced with the new target for each link that matches the
     * query.
     * 
     * @param affected
     *            The asset that contains the links to be updated.
     * @param oldTarget
     *            The asset that is currently the target of the links that
     *            should be updated.
     * @param srcInFile
     *            String that identifies the location of the link within the
     *            affected asset.
     * @param newTarget
     *            IAsset that becomes the replacement target.
     * 
     * @return IStatus object with the result of the change, or a warning
     *         status if an asset was not found.
     */
    public IStatus changeTarget(IProcessContext context, IAsset affected, IAsset oldTarget, 
                                String srcInFile, IAsset newTarget) {

    	// Holds either the result of the link controller's changeTarget or the failed lookup
    	// status. It is returned at the end.
    	IStatus status = null;
        final ILinkController lCtl = (ILinkController) Util.getComponent(ILinkController.class);

        final IAsset affectedAsset = Util.findAsset(context, affected, false);
        // The affected asset is looked up with false and the old target with true. If the old
        // target comes back null, the call does not stop; the null goes into the link filter
        // below.
        final IAsset oldTargetAsset = Util.findAsset(context, oldTarget, true);
        final IAsset newTargetAsset;
        
        // Only a file item target is looked up again. A target of any other asset type is used
        // exactly as passed.
        if (newTarget instanceof IFileItem) {
        	final IAsset temp = Util.findAsset(context, newTarget, false);
        	
        	// A file item target that cannot be found ends the call with error 1520. The status
        	// carries the URI of the target as it was passed in. This check runs before the
        	// affected asset check, so when both are missing the new target is the one reported.
        	if (temp == null) {
                return Util.createStatus(context, "com.adobe.bauhaus.controller.golive", IStatus.ERROR, 
                        1520, "resource_not_found", 
                        new Object[] {newTarget.getURI().toString()});
        	} else {
        		newTarget = temp;
        	}
        } 
        		
    	// The anonymous visitor below can only capture a final variable. newTarget is reassigned
    	// above, so its value is copied here first.
    	newTargetAsset = newTarget;    	
        
        // If the affected asset is missing, nothing has changed yet. The error carries the URI of
        // the affected asset as passed in.
        if (affectedAsset == null)  {
            return Util.createStatus(context, "com.adobe.bauhaus.controller.golive", IStatus.ERROR, 
                    1520, "resource_not_found", 
                    new Object[] {affected.getURI().toString()});
        }

        // Only the outgoing links of the affected asset that the filter accepts are returned. The
        // filter is built from the old target and srcInFile.
        IStatus s = lCtl.getOutgoingLinks(context, new IAsset[] { affectedAsset }, new EffectedOutgoingLinks(oldTargetAsset, srcInFile));

        if (s.isOK()) {
            final List changeTargetRequests = new ArrayList();

            // Adds one request per returned link, and every request points at the same new target.
            IStatusVisitor v = new StatusVisitorAdapter() {
                @Override
                public void visitStatus(IStatus status) {
                    ILinkControllerPayload payload = (ILinkControllerPayload) status.getPayload();
                    ILink[] links = payload.getLinks();

                    for (int i = 0; i < links.length; i++) {
                        ChangeTargetRequest request = new ChangeTargetRequest(links[i], newTargetAsset);
                        changeTargetRequests.add(request);
                    }
                }
            };
            
            // The wrapper is given ILinkControllerPayload, which is the type visitStatus casts the
            // payload to.
            s.accept(new PayloadTypeStatusVisitor(ILinkControllerPayload.class, v));
            // The array is sized to the list so toArray fills it. If no link matched, an empty
            // request array is still passed to changeTarget.
            IChangeTargetRequest[] requests = new IChangeTargetRequest[changeTargetRequests
                    .size()];
            requests = (IChangeTargetRequest[]) changeTargetRequests.toArray(requests);
        	status = lCtl.changeTarget(context, requests);
        } else {
            // A failed link query is returned unchanged, and no targets are changed.
            status = s;
        }

        return status;
    }

    /**
     * 
     * The GetAffectedLinks method gets all Incoming and Outgoing links for the
     * given asset.
     * 
     * @param asset
     *            The asset that contains the links.
     * 
     * @return IStatus object combining the incoming and outgoing links.
     */
    public IStatus getAffectedLinks(IProcessContext context, IAsset asset) {
    	final ILinkController lCtl = (ILinkController) Util.getComponent(ILinkController.class);
    	final IAssetCtl aCtl = (IAssetCtl) Util.getComponent(IAssetCtl.class);

        // The asset is first expanded through getAssets with depth Integer.MAX_VALUE, which means
        // no depth limit. Links are then gathered for every asset the expansion returns.
        IStatus s = aCtl.getAssets(context, new IAsset[] { asset },
                Integer.MAX_VALUE, true, false, false);

        if (s.isOK()) {
        	final IAsset[] assets = aCtl.getAssetsFromStatus(s);

            // Incoming links are filtered with NoLogicalLinkPredicate. Outgoing links use the same
            // predicate wrapped in AffectedLinkPredicate, so the two sides are filtered
            // differently.
            final IStatus inStatus = lCtl.getIncomingLinks(context, assets, new NoLogicalLinkPredicate());
            final IStatus outStatus = lCtl.getOutgoingLinks(
            		context, assets, new AffectedLinkPredicate(new NoLogicalLinkPredicate()));
            // The composite starts with code 0 and an empty message. The incoming result is merged
            // first, then the outgoing result.
            final CompositeStatus cStatus = new CompositeStatus("com.adobe.bauhaus.controller.golive", 0, "");

            cStatus.merge(inStatus);
            cStatus.merge(outStatus);

            return cStatus;
        }

        // If the expansion fails, its status is returned and no links are queried.
        return s;
    }

    /**
     * 
     * The getAffectedIncomingLinks method gets all Incoming Links for the
     * given asset.
     * 
     * @param asset
     *            The asset that contains the links.
     * 
     * @return IStatus object with the incoming links.
     */
    public IStatus getAffectedIncomingLinks(IProcessContext context, IAsset asset) {

    	final ILinkController lCtl = (ILinkController) Util.getComponent(ILinkController.class);
    	final IAssetCtl aCtl = (IAssetCtl) Util.getComponent(IAssetCtl.class);

        // Expands the asset the same way as getAffectedLinks, then fetches only the incoming
        // links.
        IStatus s = aCtl.getAssets(context, new IAsset[] { asset }, Integer.MAX_VALUE,
                true, false, false);

        IStatus returnStatus;
        
        if (s.isOK()) {
            IAsset[] assets = aCtl.getAssetsFromStatus(s);
            returnStatus = lCtl.getIncomingLinks(context, assets, new NoLogicalLinkPredicate());
        } else {
            returnStatus = s;
        }

        return returnStatus;
    }

    /**
     * 
     * The getAffectedOutgoingLinks method gets all Outgoing Links from the
     * given asset.
     * 
     * @param asset
     *            The asset that contains the links.
     * 
     * @return IStatus object with the outgoing links.
     */
    public IStatus getAffectedOutgoingLinks(IProcessContext context, IAsset asset) {
    	final ILinkController lCtl = (ILinkController) Util.getComponent(ILinkController.class);
    	final IAssetCtl aCtl = (IAssetCtl) Util.getComponent(IAssetCtl.class);

        // Expands the asset the same way as getAffectedLinks, then fetches only the outgoing
        // links, using the same filters.
        IStatus s = aCtl.getAssets(context, new IAsset[] { asset }, Integer.MAX_VALUE, true, false, false);

        IStatus returnStatus;
        
        if (s.isOK()) {
            IAsset[] assets = aCtl.getAssetsFromStatus(s);
            returnStatus = lCtl.getOutgoingLinks(
            		context, assets, new AffectedLinkPredicate(new NoLogicalLinkPredicate()));
        } else {
            returnStatus = s;
        }

        return returnStatus;
    }
}
