package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IAsset;

/**
 * 
 * ILinkCtl provides methods for performing Link related operations within a
 * site. The Go Live application's website asset relationships are
 * encapsulated in links. Link controllers manipulate these links to help
 * represent the overall site structure of GoLive.
 * 
 */

public interface ILinkCtl {

    /**
     * 
     * The changeTarget method will run a query to find all outgoing links from
     * the affectedAsset with the srcInFile, and targetAsset. The original target
     * is replaced with the final target for each link that matches the query.
     * 
     * @param affectedAsset
     *            The asset that contains the links to be updated.
     * @param oldTarget
     *            The asset that is currently the target of the links that
     *            should be updated.
     * @param srcInFile
     *            String that identifies the location of the link within the
     *            affected asset.
     * @param finalTargetAsset
     *            IAsset that becomes the replacement target.
     * 
     * @return IStatus object with the result of the change.
     */
    public IStatus changeTarget(IProcessContext context, IAsset affectedAsset, IAsset oldTarget, String srcInFile,
        IAsset finalTargetAsset);

    /**
     * 
     * The GetAffectedLinks method gets all Incoming and Outgoing links for the
     * given asset.
     * 
     * @param asset
     *            The asset that contains the links.
     * 
     * @return IStatus object whose payload contains the links for the asset.
     */
    public IStatus getAffectedLinks(IProcessContext context, IAsset asset);

    /**
     * 
     * The getAffectedIncomingLinks method gets all Incoming Links for the
     * given asset.
     * 
     * @param asset
     *            The asset that contains the links.
     * 
     * @return IStatus object whose payload contains the links for the asset.
     */
    public IStatus getAffectedIncomingLinks(IProcessContext context, IAsset asset);

    /**
     * 
     * The getAffectedOutgoingLinks method gets all Outgoing Links from the
     * given asset.
     * 
     * @param asset
     *            The asset that contains the links.
     * 
     * @return IStatus object whose payload contains the links for the asset.
     */
    public IStatus getAffectedOutgoingLinks(IProcessContext context, IAsset asset);

}
