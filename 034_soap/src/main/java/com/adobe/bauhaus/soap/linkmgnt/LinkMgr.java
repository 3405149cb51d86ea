/*
 * Serves link queries and retargeting for SOAP callers by looking up the asset and link
 * controllers through the component manager and converting their model results to SOAP objects.
 * The three query methods first resolve the given SAsset through getSubAssets and stop with that
 * status if it fails; otherwise they ask the link controller for links and walk the returned
 * status tree with visitors. extractLinksFromStatus gathers link payloads into SOAP link objects
 * tagged with a filter string, while GetAffectedIncomingLinksStatusVisitor builds one SAsset per
 * visited status. Controller and payload classes are loaded by name once and cached in static
 * fields.
 */
package com.adobe.bauhaus.soap.linkmgnt;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.link.IChangeTargetRequest;
import com.adobe.bauhaus.controller.link.ILinkController;
import com.adobe.bauhaus.controller.link.ILinkControllerPayload;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.soap.result.SResult;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soap.serialize.SAsset;
import com.adobe.bauhaus.soap.serialize.SLink;
import com.adobe.bauhaus.soap.serialize.SModelObject;
import com.adobe.bauhaus.soap.serialize.SObjectConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinkMgr
{

    /**
     * Filter string to specify that links pointing to the asset are needed.
     */
    public static final String FILTER_INCOMING = "incominglinks";

    /**
     * Filter string to specify that the links originating from the asset pointing to other assets are needed.
     */
    public static final String FILTER_OUTGOING = "outgoinglinks";

    /**
     * Class objects resolved on demand: each method's ternary loads one through classForName the
     * first time the field is null and reuses it afterwards.
     */
    static Class assetCtlClass;
    static Class linkControllerClass;
    static Class linkMgrClass;
    static Class linkControllerPayloadClass;
    
    
    /**
     * Get all links for an asset. Can be filtered by link type
     * 
     * @param sAsset
     *            the asset to get the links
     * @param filter
     *            the type of links; only the listed types are returned. Use
     *            static <code>FILTER_</code> constants to specify filter types.
     * @see #FILTER_INCOMING
     * @see #FILTER_OUTGOING
     * @return A result with a SAsset, the incoming and outgoing links can be
     *         retrieved from this object.
     */
    public SResult getLinks(IProcessContext context, SAsset sAsset,
            String[] filter) throws ComponentException
    {

        SResult result = new SResult();
        // getExtension may throw ComponentException, which propagates to the caller.
        IAssetCtl aCtl = (IAssetCtl) ComponentMgrFactory.getInstance().getExtension(assetCtlClass == null ? assetCtlClass = classForName("com.adobe.bauhaus.controller.asset.api.IAssetCtl"): assetCtlClass);
        ILinkController lCtl = (ILinkController)ComponentMgrFactory.getInstance().getExtension(linkControllerClass == null ? linkControllerClass = classForName("com.adobe.bauhaus.controller.link.ILinkController"): linkControllerClass);
        // Arrays.asList needs a non-null filter array; an empty array passes the asset check but
        // adds no links, giving an SAsset with an empty link list.
        List filterList = Arrays.asList(filter);
        IStatus assetstatus = aCtl.getSubAssets(context, sAsset, 0, false);
        if (assetstatus.isOK())
        { // only if status is success
            IAsset[] assets = aCtl.getAssetsFromStatus(assetstatus);
            // Checked only when assertions are enabled; otherwise an empty array fails at
            // assets[0] with an ArrayIndexOutOfBoundsException and any assets after the first are
            // not converted.
            assert assets.length == 1 : "assets.length == 1";
            // The caller's filter array is also handed to the converter for the asset itself.
            SAsset res = (SAsset) SObjectConverter.createSoapFromModel(assets[0], filter, null);
            // links
            List links = new ArrayList();
            // incoming links
            if (filterList.contains(FILTER_INCOMING))
            {
                IStatus status = lCtl.getIncomingLinks(context, assets);
                SModelObject[] iml = extractLinksFromStatus(status,FILTER_INCOMING);
                links.addAll(Arrays.asList(iml));
            }
            // outgoing links
            if (filterList.contains(FILTER_OUTGOING))
            {
                IStatus status = lCtl.getOutgoingLinks(context, assets);
                SModelObject[] iml = extractLinksFromStatus(status,FILTER_OUTGOING);
                links.addAll(Arrays.asList(iml));
            }

            res.setClinks(links);
            // The status set here is new, not one of the link controller's statuses, so a link
            // query's status does not reach the caller; only its collected links do.
            result = new SResult();
            result.setStatus(new Status("com.adobe.bauhaus.soap"));
            result.setValue(res);
            return result;
        } else
        {
            // A failed asset lookup is returned with its own status, with the filter passed
            // through to the result.
            return SResult.createResultFromStatus(assetstatus, true, filter);
        }
    }//public SResult getLinks(IProcessContext context, SAsset sAsset, String[] filter) throws ComponentException
    
    
    /**
     * Get all broken links contained in an asset
     * 
     * @param sAsset
     *            the asset to get the links
     * @return A result with a SAsset, the broken outgoing links can be
     *         retrieved from this object; on errors the result carries the
     *         failed status
     */
    public SResult getBrokenLinks(IProcessContext context, SAsset sAsset)throws ComponentException
    {
        SResult result = new SResult();
        IAssetCtl aCtl = (IAssetCtl) ComponentMgrFactory.getInstance().getExtension(assetCtlClass == null ? assetCtlClass = classForName("com.adobe.bauhaus.controller.asset.api.IAssetCtl"): assetCtlClass);
        ILinkController lCtl = (ILinkController)ComponentMgrFactory.getInstance().getExtension(linkControllerClass == null ? linkControllerClass = classForName("com.adobe.bauhaus.controller.link.ILinkController"): linkControllerClass);
        IStatus assetstatus = aCtl.getSubAssets(context, sAsset, 0, false);
        if (assetstatus.isOK())
        {
            IAsset[] assets = aCtl.getAssetsFromStatus(assetstatus);
            // As in getLinks, only the first asset is converted, while getBrokenLinks below
            // receives the whole array.
            assert assets.length == 1 : "assets.length) == 1";
            SAsset res = (SAsset) SObjectConverter.createSoapFromModel(assets[0], null, null);
            // outgoing links
            IStatus status = lCtl.getBrokenLinks(context, assets);
            // Broken links are tagged with the outgoing filter, the same tag getLinks gives
            // outgoing links.
            SModelObject[] iml = extractLinksFromStatus(status,FILTER_OUTGOING);
            res.setClinks(Arrays.asList(iml));
            result = new SResult();
            result.setStatus(new Status("com.adobe.bauhaus.soap"));
            result.setValue(res);
            return result;
        }
        else
        {
            return SResult.createResultFromStatus(assetstatus, true, null);
        }
    }//public SResult getBrokenLinks(IProcessContext context, SAsset sAsset) throws ComponentException
    
    
    /**
     * change the target of a link 
     * 
     */
    public SResult changeTarget(IProcessContext context, SLink[] links, SAsset newDestination)
    throws ComponentException
    {
        ILinkController lCtl = (ILinkController)ComponentMgrFactory.getInstance().getExtension(linkControllerClass == null ? linkControllerClass = classForName("com.adobe.bauhaus.controller.link.ILinkController"): linkControllerClass);
        // One request per SLink, all sharing the same newDestination; an empty links array sends
        // an empty request array to the controller.
        IChangeTargetRequest[] changeReq = new IChangeTargetRequest[links.length];
        for (int i=0; i<links.length; i++)
        {
            changeReq[i]=new ChangeTargetRequest(links[i], newDestination);
        }
        IStatus status = lCtl.changeTarget(context, changeReq);
        // Uses the one-argument overload of createResultFromStatus, unlike the other methods,
        // which pass a flag and a filter.
        return SResult.createResultFromStatus(status);
    }
    
    public SResult getAffectedIncomingLinks(IProcessContext context, SAsset asset) throws ComponentException
    {
    
        SResult result = new SResult();
        IAssetCtl aCtl = (IAssetCtl) ComponentMgrFactory.getInstance().getExtension(assetCtlClass == null ? assetCtlClass = classForName("com.adobe.bauhaus.controller.asset.api.IAssetCtl"): assetCtlClass);
        ILinkController lCtl = (ILinkController)
                ComponentMgrFactory.getInstance().getExtension(linkControllerClass == null ? linkControllerClass = classForName("com.adobe.bauhaus.controller.link.ILinkController"): linkControllerClass);
        // No single-asset assumption here: every asset the lookup returns is passed to
        // getIncomingLinks together, and the lookup passes Integer.MAX_VALUE where getLinks passes
        // 0.
        IStatus assetstatus = aCtl.getSubAssets(context, asset, Integer.MAX_VALUE,
                false);
        if (assetstatus.isOK()) { // only if status is success
        IAsset[] assets = aCtl.getAssetsFromStatus(assetstatus);
    
        IStatus status = lCtl.getIncomingLinks(context, assets);
    
        GetAffectedIncomingLinksStatusVisitor visitor = new GetAffectedIncomingLinksStatusVisitor(FILTER_INCOMING);
        // The visitor casts every payload it sees to ILinkControllerPayload, so it is reached only
        // through this payload-type wrapper; a payload of another type would raise
        // ClassCastException.
        status.accept(new PayloadTypeStatusVisitor(
                linkControllerPayloadClass == null ? linkControllerPayloadClass = classForName("com.adobe.bauhaus.controller.link.ILinkControllerPayload"): linkControllerPayloadClass,
                visitor));
    
        result = new SResult();
        // Unlike getLinks, the link controller's own status is returned here alongside the list of
        // SAsset entries.
        result.setStatus(status);
        result.setValue(visitor.getResultList());
    
        } else return SResult.createResultFromStatus(assetstatus, true, null);
        return result;
        }// getAffectedIncomingLinks(IProcessContext context, SAsset asset)


    /**
     * Visits the status tree once, concatenating the links of every matched payload in visit
     * order, then converts them to SOAP objects tagged with the single filter string; if no
     * payload is visited the array is empty.
     */
    private SModelObject[] extractLinksFromStatus(IStatus status,final String filter)
    {
        // Declared final so the anonymous visitor below can add to it.
        final ArrayList linkArray = new ArrayList();
        IStatusVisitor visitor = new StatusVisitorAdapter()
        {
            // Unlike GetAffectedIncomingLinksStatusVisitor, this does not check isOK, so links are
            // taken from every visited status.
            public void visitStatus(IStatus status)
            {
                ILinkControllerPayload payload = (ILinkControllerPayload) status.getPayload();
                linkArray.addAll(Arrays.asList(payload.getLinks()));
            }
        };
        status.accept(new PayloadTypeStatusVisitor(linkControllerPayloadClass == null ? linkControllerPayloadClass = classForName("com.adobe.bauhaus.controller.link.ILinkControllerPayload"): linkControllerPayloadClass, visitor));
        // The typed array lets the raw list become an ILink[], which is then viewed as
        // IModelObject[] for the converter.
        ILink[] il = (ILink[])linkArray.toArray(new ILink[linkArray.size()]);
        return (SModelObject[])SObjectConverter.createSoapFromModelArray((IModelObject[]) il, new String[]{filter},null);
    }

    static Class classForName(String className){
        try{
            return Class.forName(className);
        }catch (ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Visitor for emitting the soap representations for
     * <code>GetAffectedIncomingLinks</code> status.
     * 
     *  
     */
    private final static class GetAffectedIncomingLinksStatusVisitor extends
            StatusVisitorAdapter
    {

        /**
         * Tag passed to the converter for every link list this visitor builds.
         */
        private final String filter;

        private final List resList;

        public GetAffectedIncomingLinksStatusVisitor(String filter)
        {
            resList = new ArrayList();
            this.filter = filter;
        }

        public void visitStatus(IStatus status)
        {
            ILinkControllerPayload payload = (ILinkControllerPayload) status.getPayload();
            // An OK status yields the asset with its links attached; any other status yields the
            // asset with the status attached and no links, so callers can tell which assets
            // failed.
            if (status.isOK())
            {
                SAsset asset = (SAsset) SObjectConverter.createSoapFromModel(payload.getAsset(), null, null);
                asset.setClinks(Arrays.asList(SObjectConverter.createSoapFromModelArray(payload.getLinks(), new String[]
                    { filter }, null)));
                resList.add(asset);
            } else
            {
                SAsset asset = (SAsset) SObjectConverter.createSoapFromModel(payload.getAsset(), null, null);
                asset.setStatus(new SStatus(status));
                resList.add(asset);
            }
        }

        /**
         * Returns the internal list itself, not a copy; getAffectedIncomingLinks stores it
         * directly as the result value.
         */
        public List getResultList()
        {
            return resList;
        }

    }//final static class GetAffectedIncomingLinksStatusVisitor
        
}//public class LinkMgr
