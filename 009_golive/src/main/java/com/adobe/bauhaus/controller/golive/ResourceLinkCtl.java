package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.golive.refassets.ReferenceAssets;
import com.adobe.bauhaus.controller.golive.refassets.ValidOrphanRefs;
import com.adobe.bauhaus.controller.golive.util.NoLogicalLinkPredicate;
import com.adobe.bauhaus.controller.golive.util.OutLinkPredicate;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.controller.link.ILinkController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.link.ILink;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Implementation class to handle all Bauhaus Resource Link operations. A link is
 * the relationship between two assets. Both directions can be selected.
 */

public class ResourceLinkCtl implements IResourceLinkCtl
{

    // ///////////////////////////////////////////////////////
    //
    // Constant Values
    //
    // ////////////////////////////////////////////////////
    public static final int GET_LINKFILTER_FILE        = 0x00000001;

    /**
     * Link-type flags sit in the low byte (LINKTYPEMASK 0xFF); BROKEN is 0x1000, outside both
     * masks.
     */
    public static final int GET_LINKFILTER_EXTERNAL    = 0x00000002;

    public static final int GET_LINKFILTER_COLOR       = 0x00000004;

    public static final int GET_LINKFILTER_FONT        = 0x00000008;

    public static final int GET_LINKFILTER_LINKTYPEMASK         = 0x000000FF;

    public static final int GET_LINKFILTER_BROKEN      = 0x00001000;

    /**
     * Direction flags sit in the top byte, selected by LINKDIRECTIONMASK 0xFF000000.
     */
    public static final int GET_LINKFILTER_INCOMING    = 0x10000000;

    public static final int GET_LINKFILTER_OUTGOING    = 0x20000000;

    public static final int GET_LINKFILTER_LINKDIRECTIONMASK    = 0xFF000000;

    /**
     * Only the direction bits pick the result, and type and broken bits are ignored. The switch
     * needs an exact match, so INCOMING|OUTGOING (0x30000000) or no direction bit returns an
     * empty status.
     */
    public IStatus getLinks(IProcessContext ctx, IAsset asset, int filterflags)
    {
        IStatus status = null;

        if (asset == null)
        {
            // Interpret asset = null as acceptable but empty result list
            return new Status("com.adobe.bauhaus.controller.golive");
        }

        // Only the direction bits select the kind of links
        switch (filterflags & GET_LINKFILTER_LINKDIRECTIONMASK)
        {
            case GET_LINKFILTER_INCOMING :
                status = getLinksIn(ctx, asset);
                break;

            case GET_LINKFILTER_OUTGOING :
                status = getLinksOut(ctx, asset);
                break;

            default :
                status = new Status("com.adobe.bauhaus.controller.golive");
                break;
        }

        return status;
    }

    public IStatus getBrokenLinks(IProcessContext ctx, IWebSite website)
    {
        assert (website != null) : "website must not be null";
        assert (website.getId() != null) : "website.getId() must not be null";

        // Look up the site
        IWebSite site = (IWebSite) Util.findAsset(ctx,website,false);

        if (site == null)
        {
            return Util.createStatus(ctx,"com.adobe.bauhaus.controller.golive",IStatus.ERROR,
                    1510,
                    "website_not_found_for_id",
                    new Object [] {website.getId().toString()});
        }
        final List assets = new LinkedList();
        // get all referenced assets
        IAssetVisitor visitor = new IAssetVisitor()
        {
            public boolean visitAssetContainer(IAssetContainer assetContainer) throws InvocationTargetException
            {
                // Should visit all assets
                return true;
            }

            // Add all assets to assets list
            public void visitAsset(IAsset asset) throws InvocationTargetException
            {
                assets.add(asset);
            }
        };

        // A visitor failure yields an empty, plain status, so the caller cannot tell it apart from
        // a site with no assets.
        try
        {
            site.getContent().getReferencedAsset().accept(visitor);
        }
        catch (InvocationTargetException e)
        {
            return new Status("com.adobe.bauhaus.controller.golive");
        }

        // add valid orphan assets, not for publish
        IStatus status = getValidOrphanRefs(ctx, site, false);
        // If the orphan lookup fails, the assets are taken from its error status; with a null
        // homepage an empty status adds nothing.
        assets.addAll(Arrays.asList(((IAssetCtl)Util.getComponent(IAssetCtl.class)).getAssetsFromStatus(status)));

        // get broken links for all referenced and orphan assets
        ILinkController lCtl = (ILinkController) Util.getComponent(ILinkController.class);
        // Referenced and orphan assets are joined without removing duplicates, so an asset can
        // appear twice.
        return lCtl.getBrokenLinks(ctx, (IAsset[])assets.toArray(new IAsset[0]));
    }

    /**
     * Return all valid orphan resources referenced by HTML and image
     */
    public IStatus getValidOrphanRefs(IProcessContext ctx, IWebSite website, boolean forPublish)
    {
        assert (website != null) : "website must not be null";
        assert (website.getId() != null) : "website.getId() must not be null";

        // Look up the site
        IWebSite site = (IWebSite) Util.findAsset(ctx,website,false);

        if (site == null)
        {
            return Util.createStatus(ctx,"com.adobe.bauhaus.controller.golive",IStatus.ERROR,
                    1510,
                    "website_not_found_for_id",
                    new Object [] {website.getId().toString()});
        }

        // get referenced assets
        IFile homepage = site.getHomepage();
        if(homepage != null)
        {
            ValidOrphanRefs refAssets = null;
            try
            {
                // Integer.MAX_VALUE sets the traversal depth with no practical limit.
                refAssets = new ValidOrphanRefs(ctx, site, Integer.MAX_VALUE, forPublish);
            }
            catch (BauhausException bhe)
            {
                return bhe.getStatus();
            }
            // The walk starts at the homepage; a site without one gets an empty status.
            return getReferencedAssets(refAssets, homepage);
        }
        else
        {
            return new Status("com.adobe.bauhaus.controller.golive");
        }
    }

    /**
     * The depth argument is ignored; the traversal always uses Integer.MAX_VALUE.
     */
    public IStatus getReferencedAssets(IProcessContext ctx, IAsset rootAsset, int depth)
    {
        ReferenceAssets refAssets = new ReferenceAssets(ctx, Integer.MAX_VALUE);
        return getReferencedAssets(refAssets, rootAsset);
    }

    /**
     * Get referenced assets in HTML and image files, using the given
     * referenceAssets object.
     */
    public IStatus getReferencedAssets(ReferenceAssets referenceAssets, IAsset rootAsset)
    {
        assert (referenceAssets != null) : "ReferenceAssets can not be null";
        
        // Fills the result list of referenceAssets as a side effect, so one object should not be
        // reused across roots.
        referenceAssets.getReferencedAssets(rootAsset);
        Status result = new Status("com.adobe.bauhaus.controller.golive");
        ModelObjectPayload payload =
            new ModelObjectPayload(referenceAssets.getResultList());
        result.setPayload(payload);
        return result;
    }

    // Gets all incoming links of the argument asset.
    private IStatus getLinksIn(IProcessContext ctx, IAsset asset)
    {
        ILinkController lCtl = (ILinkController) Util.getComponent(ILinkController.class);
        // The existence check passes true, unlike getLinksOut; an unknown asset gives an empty
        // status, not an error.
        if(Util.findAsset(ctx, asset, true) == null)
        {
            //not found
            return new Status("com.adobe.bauhaus.controller.golive");
        }

        // collect all incoming links for the asset
        IStatus status = lCtl.getIncomingLinks(ctx, new IAsset[] { asset }, new IncomingLingPredicate());
        return status;
    }

    // Predicate for incoming non-logical links whose source asset
    // exists and has not been deleted
    private class IncomingLingPredicate extends NoLogicalLinkPredicate
    {
        /**
         * Drops links whose source is null or deleted, besides what NoLogicalLinkPredicate filters
         * out.
         */
        public boolean select(Object o) {
            IAsset source = ((ILink)o).getSource();
            return (super.select(o)
                    && source != null && ! source.isDeleted());
        }
    }

    // Gets all outgoing links of the argument asset and its sub-assets.
    private IStatus getLinksOut(IProcessContext ctx, IAsset asset)
    {
        IStatus status = null;
        ILinkController lCtl = (ILinkController) Util.getComponent(ILinkController.class);
        IAssetCtl aCtl = (IAssetCtl) Util.getComponent(IAssetCtl.class);
        if(Util.findAsset(ctx, asset, false) == null)
        {
            //not found
            return new Status("com.adobe.bauhaus.controller.golive");
        }
        // collect all the sub-assets
        status = aCtl.getSubAssets(ctx, asset, Integer.MAX_VALUE, false);
        if(status.isOK())
        {
            IAsset[] assets = aCtl.getAssetsFromStatus(status);

            // Keeps outgoing links that are also non-logical.
            status = lCtl.getOutgoingLinks(ctx, assets, new OutLinkPredicate(new NoLogicalLinkPredicate()));
        }

        return status;
    }
}
