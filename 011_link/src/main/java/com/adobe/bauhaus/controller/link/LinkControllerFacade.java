package com.adobe.bauhaus.controller.link;

import com.adobe.bauhaus.controller.link.internal.LinkController;
import com.adobe.bauhaus.controller.link.internal.calls.ChangeTargetCall;
import com.adobe.bauhaus.controller.link.internal.calls.ChangeURIEncodingCall;
import com.adobe.bauhaus.controller.link.internal.calls.GetBrokenLinksCall;
import com.adobe.bauhaus.controller.link.internal.calls.GetIncomingLinksCall;
import com.adobe.bauhaus.controller.link.internal.calls.GetOutgoingLinksCall;
import com.adobe.bauhaus.controller.link.internal.calls.ReassignURIEncodingCall;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * A facade over a set of IProcessCalls.
 */
public final class LinkControllerFacade
    implements ILinkController 
  { 
    
    /**
     * Each facade method builds a call bound to the controller current at call time, so
     * setLinkController takes effect at once.
     */
    @Override
    public IStatus getIncomingLinks(IProcessContext context, IAsset[] destinations) {
        GetIncomingLinksCall call = new GetIncomingLinksCall(getLinkController(), context,
                        destinations);
        return call.execute();
    }
    
    @Override
    public IStatus getIncomingLinks(IProcessContext context, IAsset[] destinations, IPredicate predicate) {
        GetIncomingLinksCall call = new GetIncomingLinksCall(getLinkController(), context,
                        destinations, predicate);
        return call.execute();
    }


    @Override
    public IStatus getOutgoingLinks(IProcessContext context, IAsset[] source, IPredicate predicate) {
        GetOutgoingLinksCall call = new GetOutgoingLinksCall(getLinkController(), context,
                            source, predicate);
        return call.execute();
    }
    
    @Override
    public IStatus getOutgoingLinks(IProcessContext context, IAsset[] source) {
        GetOutgoingLinksCall call = new GetOutgoingLinksCall(getLinkController(), context,
                                    source);
        return call.execute();
    }

    /** Returns the broken links below the given path roots. */
    @Override
    public IStatus getBrokenLinks(IProcessContext context, IAsset[] pathRoots) {
        GetBrokenLinksCall call = new GetBrokenLinksCall(getLinkController(), context, pathRoots);
        return call.execute();
    }

    /** Changes target on a list of links  */
    @Override
    public IStatus changeTarget(IProcessContext context, IChangeTargetRequest[] requests)
    {
        /* Give decorators a shot at modifying the request */
        IChangeTargetRequest[] decoratedRequests = new IChangeTargetRequest[requests.length];
        // The first decorator failure aborts the whole batch before any link is changed.
        try {
            for(int i=0; i< requests.length; i++) {
                // Decorated requests keep the order and length of the input, one for each request.
                decoratedRequests[i]  = getLinkController().decorateChangeTargetRequest(context, requests[i]);
            }
        }
        catch (ModelException e) {
            // The status from the exception is returned in place of running the call.
            return e.getStatus();
        }
        ChangeTargetCall call = new ChangeTargetCall(getLinkController(), context, decoratedRequests);
        // The call runs over the decorated list within a transaction, unlike the queries, which
        // use execute.
        return call.executeTransactionOverList();
    }


    /** Enables asynchronous link processing. */
    @Override
    public IStatus enableAsync(IProcessContext context) {
            // This delegates straight to the controller, with no call object.
            return getLinkController().enableAsync(context);
    }
    
    /** Synchronously reparses assetVersion and relinks their references */
    @Override
    public IStatus syncAssetVersionLinks(IProcessContext context, IAssetVersion[] assetVersions) {
            return getLinkController().syncAssetVersionLinks(context, assetVersions);
    }
    
    /** Changes the link rep encoding on links in the specified project.
     * @param project specifies the project that contains the assets on which to operate.
     * @param oldEncoding the old encoding.
     * @param newEncoding the new encoding.
     * This method updates links in the specified project to use the new URI representation.
     */
    @Override
    public IStatus changeURIEncoding(
      IProcessContext context, 
      IProject project, 
      URIEncoding oldEncoding, 
      URIEncoding newEncoding)
      {
        // The asserts fire only with assertions enabled; otherwise nulls pass through to the
        // request.
        assert context != null : "context != null";
        assert project != null : "project != null";
        assert oldEncoding != null : "oldEncoding != null";
        assert newEncoding != null : "newEncoding != null";
        
        // The call takes an Object array, so one project change goes in as a single request.
        Object[] changeRequests = new Object[1];
        changeRequests[0] = new ChangeURIEncodingCall.Request(project, oldEncoding, newEncoding);
        ChangeURIEncodingCall call = new ChangeURIEncodingCall(getLinkController(), context, changeRequests);
        IStatus status = call.execute();
        return status;
      }

    
    
    /** Reassigns the specified encoding to all unencoded links in the specified project.
     * @param project specifies the project that contains the assets on which to operate.
     * @param encoding the encoding to reassign.
     * This method assigns <code>encoding</code> to all unencoded links in the specified project.
     */
    @Override
    public IStatus reassignURIEncoding(
      IProcessContext context, 
      IProject project, 
      URIEncoding encoding)
      {
        assert context != null : "context != null";
        assert project != null : "project != null";
        assert encoding != null : "encoding != null";
        
        // As with changeURIEncoding, one project is wrapped as a single request.
        Object[] changeRequests = new Object[1];
        changeRequests[0] = new ReassignURIEncodingCall.Request(project, encoding);
        ReassignURIEncodingCall call = new ReassignURIEncodingCall(getLinkController(), context, changeRequests);
        IStatus status = call.execute();
        return status;
      }
    
  
    /**
     * The controller is looked up on every use and may be null if the extension is unavailable.
     */
    private LinkController getLinkController() {
            return LinkComponent.getLinkController();
    }
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    static Class linkControllerFacadeClass;


  }
