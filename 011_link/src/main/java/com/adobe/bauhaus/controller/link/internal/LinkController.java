package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.controller.core.ControllerCallExecutor;
import com.adobe.bauhaus.controller.link.IChangeTargetRequest;
import com.adobe.bauhaus.controller.link.ILinkControllerPayload;
import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.controller.link.LinkException;
import com.adobe.bauhaus.controller.link.internal.calls.ChangeTargetCall;
import com.adobe.bauhaus.controller.link.internal.calls.ChangeURIEncodingCall;
import com.adobe.bauhaus.controller.link.internal.calls.GetBrokenLinksCall;
import com.adobe.bauhaus.controller.link.internal.calls.GetIncomingLinksCall;
import com.adobe.bauhaus.controller.link.internal.calls.GetOutgoingLinksCall;
import com.adobe.bauhaus.controller.link.internal.calls.ReassignURIEncodingCall;
import com.adobe.bauhaus.controller.link.internal.transformers.ITransformer;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.core.utils.uri.MailURI;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.DefaultPredicate;
import com.adobe.bauhaus.model.IEncodingProvider;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.FileAssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.colors.ColorFactory;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.model.asset.colors.IMasterColorRootContainer;
import com.adobe.bauhaus.model.asset.externals.ExternalFactory;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.model.asset.externals.IMasterExternalRootContainer;
import com.adobe.bauhaus.model.asset.fonts.FontFactory;
import com.adobe.bauhaus.model.asset.fonts.IFont;
import com.adobe.bauhaus.model.asset.fonts.IMasterFontRootContainer;
import com.adobe.bauhaus.model.internal.asset.SystemContentHandler;
import com.adobe.bauhaus.model.internal.link.URILink;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.IURILink;
import com.adobe.bauhaus.model.link.LinkFactory;
import com.adobe.bauhaus.model.processqueue.IPQEntry;
import com.adobe.bauhaus.model.urlvalidation.ValidationURLException;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.processqueue.IQueueMgr;
import com.adobe.bauhaus.processqueue.ProcessQueueException;
import com.adobe.bauhaus.refparser.IParserLink;
import com.adobe.bauhaus.refparser.IParserResults;
import com.adobe.bauhaus.refparser.IRefParserCtl;
import com.adobe.bauhaus.refparser.RefParserException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The implementation of the <code>ILinkController</code> interface.
 */
public class LinkController implements ILinkController, IConstants {

    /** The name for the 'read only' attribute. */
    public static final String READ_ONLY = "com.adobe.bauhaus.controller.link.readonly";
    /** Flag for <code>updateLink(...)</code>. */
    public static final int UPDATE_LINK_ASYNC = 1;

    public static final String OUTGOING_LINKS_SNAPSHOT = "com.adobe.bauhaus.controller.link.outgoingLinksSnapshot";

    public static final String AUTOREPAIR_LINKS_SNAPSHOT = "com.adobe.bauhaus.controller.link.autoRepaitLinksSnapshot";
    
    /** The default predicate. */
    private static final DefaultPredicate DEFAULT_PREDICATE = new DefaultPredicate();
    
    /** Know if we need to dispatch asynchronously. */
    private static final String ASYNC_LINK_FLAG = "com.adobe.bauhaus.controller.link.asyncLinkFlag";

    /** The URIMapper. */
    private URIMapper uriMapper = new URIMapper();

    // registers this instance as the link controller of the component
    {
        // The instance initializer runs before the constructor body, so every new instance
        // replaces the controller registered in the component.
        LinkComponent.setLinkController(this);
    }
    
    /**
     * Creates a new controller instance.
     */
    public LinkController() {
        super();
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.controller.link.ILinkController#getIncomingLinks(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.model.asset.IAsset[])
     */
    public ILinkControllerPayload[] getIncomingLinks(IProcessContext context, IAsset[] assets) throws BauhausException {
        GetIncomingLinksCall call = new GetIncomingLinksCall(this,context, assets);
        return (ILinkControllerPayload[])new ControllerCallExecutor(call).execute();
    }

    
    public ILinkControllerPayload[] getIncomingLinks(IProcessContext context, 
                                        IAsset[] assets,
                                        IPredicate predicate) throws BauhausException
    {
        GetIncomingLinksCall call = new GetIncomingLinksCall(this,context, assets, predicate);
        return (ILinkControllerPayload[])new ControllerCallExecutor(call).execute();
    }

    /**
     * (Synchronous) Returns the number of incoming links for the <code>asset</code> without deleted links.
     * 
     * @param context
     *            The current process context
     * @param asset
     *            A <code>IAsset</code>
     * @return the number of links incoming to <code>asset</code>.
     * @throws BauhausException
     */
    public int getIncomingLinkCount(IProcessContext context, IAsset asset) throws BauhausException {
        return LinkFactory.getIncomingLinkCount(context, asset);
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.controller.link.ILinkController#getOutgoingLinks(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.model.asset.IAsset[])
     */
    public ILinkControllerPayload[] getOutgoingLinks(IProcessContext context, IAsset[] assets) throws BauhausException {
        GetOutgoingLinksCall call = new GetOutgoingLinksCall(this,context, assets);
        return (ILinkControllerPayload[])new ControllerCallExecutor(call).execute();
    }

    public ILinkControllerPayload[] getOutgoingLinks(IProcessContext context, 
                                                     IAsset[] assets,
                                                     IPredicate predicate) throws BauhausException
    {
        GetOutgoingLinksCall call = new GetOutgoingLinksCall(this, context, assets, predicate);
        return (ILinkControllerPayload[])new ControllerCallExecutor(call).execute();
    }

    
    public ILinkControllerPayload[] getBrokenLinks(IProcessContext context, IAsset[] assets) throws BauhausException
    {
        GetBrokenLinksCall call = new GetBrokenLinksCall(this,context, assets);
        return (ILinkControllerPayload[])new ControllerCallExecutor(call).execute();
    }
    
    
    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.controller.link.ILinkController#changeTarget(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.controller.link.IChangeTargetRequest[])
     */
    public IStatus changeTarget(IProcessContext context, IChangeTargetRequest[] requests) {
        
        // Every request is decorated before the call runs, so a ModelException for any one request
        // returns its status before any change is made.
        IChangeTargetRequest[] decoratedRequests = new IChangeTargetRequest[requests.length];
        try {
            for (int i = 0; i < requests.length; i++) {
                decoratedRequests[i] = decorateChangeTargetRequest(context, requests[i]);
            }
        } catch (ModelException e) {
            return e.getStatus();
        }
        
        ChangeTargetCall call = new ChangeTargetCall(this, context, decoratedRequests);
        IStatus result = call.executeTransactionOverList();
        
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.controller.link.ILinkController#changeURIEncoding(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.model.asset.IProject,
     *      com.adobe.bauhaus.core.utils.uri.URIEncoding,
     *      com.adobe.bauhaus.core.utils.uri.URIEncoding)
     */
    public void changeURIEncoding(IProcessContext context, IProject project, URIEncoding oldEncoding, URIEncoding newEncoding)
        throws BauhausException
    {
        assert (context != null) : "context != null";
        assert (project != null) : "project != null";
        assert (oldEncoding != null) : "oldEncoding != null";
        assert (newEncoding != null) : "newEncoding != null";

        Object requests[] = new Object[1];
        requests[0] = new ChangeURIEncodingCall.Request(project, oldEncoding, newEncoding);
        
        ChangeURIEncodingCall call = new ChangeURIEncodingCall(this, context, requests);
        new ControllerCallExecutor(call).execute();
    }
    
    
    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.controller.link.ILinkController#reassignURIEncoding(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.model.asset.IProject, com.adobe.bauhaus.core.utils.uri.URIEncoding)
     */
    public void reassignURIEncoding(IProcessContext context, IProject project, URIEncoding encoding) throws BauhausException
    {
        assert (context != null) : "context != null";
        assert (project != null) : "project != null";
        assert (encoding != null) : "encoding != null";

        Object requests[] = new Object[1];
        requests[0] = new ReassignURIEncodingCall.Request(project, encoding);
        
        ReassignURIEncodingCall call = new ReassignURIEncodingCall(this, context, requests);
        new ControllerCallExecutor(call).execute();
    }

    
    
    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.controller.link.ILinkController#getURIMapper()
     */
    public URIMapper getURIMapper() {
        return uriMapper;
    }

    public void setURIMapper(URIMapper theUriMapper) {
        assert (theUriMapper != null) : "theUriMapper != null";
        uriMapper = theUriMapper;
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.controller.link.internal.ILinkController#updateLink(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.model.asset.IAsset, int)
     */
    public void updateLink(IProcessContext context, IAsset asset, int flags) throws LinkException {
        assert (context != null) : "context != null";
        assert (asset != null) : "asset != null";
        assert (asset instanceof IVersionedAsset) : "asset instanceof IVersionedAsset";
        // Only the head version is updated through this entry point.
        IVersionedAsset fileAsset = (IVersionedAsset) asset;
        IAssetVersion version = fileAsset.getHead();
        updateLink(context, version, flags);
    }

    /**
     * Gets all incoming links for the <code>asset</code>.
     * 
     * @param context
     *            The current process context
     * @param asset
     *            A <code>IFileAsset</code>
     * @param predicate
     *            A <code>IPredicate</code>.
     * @return All incoming <code>ILink</code>.
     * @throws LinkException
     * @throws AccessControlException
     */
    public ILink[] internalGetIncomingLinks(IProcessContext context, IAsset asset, IPredicate predicate)
        throws LinkException, AccessControlException
    {
        assert (context != null) : "context != null";
        assert (asset != null) : "asset != null";
        assert (predicate != null) : "predicate != null";

        try {
            ILink[] links = LinkFactory.getIncomingLinks(context, asset);
            // The predicate filters links after all of them are loaded. DEFAULT_PREDICATE is what
            // the internal callers pass.
            List result = new ArrayList(links.length);
            for (int i = 0; i < links.length; i++) {
                if (predicate.select(links[i])) {
                    result.add(links[i]);
                }
            }
            return (ILink[]) result.toArray(new ILink[result.size()]);
        } catch (ModelException e) {
            throw handleException(e);
        }
    }

    /**
     * Gets all existing outgoing links for the <code>asset</code>.
     * 
     * @param context
     *            The current process context
     * @param asset
     *            A <code>IFileAsset</code>
     * @param predicate
     *            A <code>IPredicate</code>.
     * @return All outgoing <code>ILink</code>s.
     * @throws LinkException
     * @throws AccessControlException
     */
    public ILink[] internalGetOutgoingLinks(IProcessContext context, IAsset asset, IPredicate predicate)
        throws LinkException, AccessControlException
    {
        assert (context != null) : "context != null";
        assert (asset != null) : "asset != null";
        assert (predicate != null) : "predicate != null";

        try {
            ILink[] links = LinkFactory.getOutgoingLinks(context, asset);
            List result = new ArrayList(links.length);
            for (int i = 0; i < links.length; i++) {
                if (predicate.select(links[i])) {
                    result.add(links[i]);
                }
            }
            return (ILink[]) result.toArray(new ILink[result.size()]);
        } catch (ModelException e) {
            throw handleException(e);
        }
    }

    /**
     * Calculates the <code>uriInFile</code> attribute for <code>URILink</code>. The <code>uriInFile</code> attribute of a
     * <code>Link</code> records the path as it is recorded in the asset file.</p>The algorithm calculates a new URI based its
     * on the old URI value for <code>uriInFile</code>, the context of the asset and the new location of the link target. It
     * will attempt to preserve the style of the old URI reference. If the old URI reference was scheme specific and external
     * to the project, the new reference will also retain that style. Otherwise the reference will use a relative address.
     * 
     * @param link
     *            The URI link to update
     * @return The new URI for the link
     */
    public URI calculateURIInFile(IURILink link) {
        assert (link != null) : "link != null";

        URI oldUri = URI.newInstance(link.getUriInFile());

        IAsset destination = link.getDestination();

        // A link without a destination keeps the URI as it stands.
        if (destination == null) {
            return oldUri;
        }

        IAsset source = link.getSource();
        URI newUri;

        if (destination instanceof IFileItem) {
            // A link from a file to itself with an empty path, such as a default image inside an
            // HTML file, keeps its original URI.
            if (source.getId().equals(destination.getId()) && (oldUri.getPath().segmentCount() == 0)) {
                // the uriInFile field is being requested for a 'self referencing' link.
                // this would be the case, for example, in a default image within an HTML file.
                // return the oldUri
                return oldUri;
            }
            URI destinationUri = destination.getURI();
            newUri = getURIMapper().toExternal(source.getProject(), destinationUri);

            // Relative links, and links whose old text was not internal, get a path computed from
            // source to destination. Otherwise the project mapper's external form is used.
            if (link.isRelative() || !oldUri.isInternal()) {
                // calculate the new direct relative link
                Path sourcePath = source.getURI().getPath();
                Path destinationPath = destinationUri.getPath();
                Path newPath = sourcePath.calculateRelativePath(destinationPath);
                newUri = newUri.replacePath(newPath);
            }
        } else if (destination instanceof IExternal) {
            newUri = URI.newInstance(((IExternal)destination).getValue());
        } else {
            // Destinations that are neither file items nor externals keep the old URI.
            return oldUri;
        }

        String path;
        String query, fragment;

        switch (newUri.getType()) {
            // Type 2 is handled as a mail URI, whose address stands in place of the path.
            case URI.MAIL:
                // need to cast to MailURI as URI doesn't
                // have getMailAddress
                path = ((MailURI)newUri).getMailAddress();
                break;
            default:
                Path tempPath = newUri.getPath();
                path = tempPath != null ? tempPath.toString() : null;
                break;
        }

        // Query and fragment always come from the old text, so only scheme, authority and path
        // follow the new target.
        query = oldUri.getQuery();
        fragment = oldUri.getFragment();

        // The five parts are rebuilt in URI order: scheme, authority, path, query, fragment.
        String[] parts = {newUri.getScheme(), newUri.getAuthority(), path, query, fragment};
        newUri = URI.newInstance(parts);
        return newUri;
    }

    public boolean isAsync(IProcessContext context) {
        assert context != null : "context != null";

        Boolean result = (Boolean) context.getAttribute(ASYNC_LINK_FLAG);
        
        // The flag counts only when set. A missing attribute means synchronous.
        return (result != null) ? result.booleanValue() : false;
    }
    
    public IStatus enableAsync(IProcessContext context) {
        assert (context != null ): "context != null";
        
        // The flag lives in the context, so it applies to every later call that shares the context
        // until syncAssetVersionLinks removes it.
        context.addAttribute(ASYNC_LINK_FLAG, Boolean.TRUE);
        
        return new Status("com.adobe.bauhaus.controller.link");
    }

    public IStatus syncAssetVersionLinks(IProcessContext context, IAssetVersion assets[]) {
        assert context != null : "context != null";
        
        try {
            IQueueMgr queueManager = LinkComponent.getQueueManager();
            // Queue entries of both types are processed for the given versions. Type 11 is the
            // type updateLink enqueues.
            int types[] = {11, 12};
            queueManager.processAllForAsset(assets, types);
            
            return new Status("com.adobe.bauhaus.controller.link");
        } catch (BauhausException e) {
            return e.getStatus();
        } finally {
            // The async flag is cleared in every case, including when processing fails, so later
            // calls in this context run synchronously.
            context.removeAttribute(ASYNC_LINK_FLAG);
        }
    }
    
    /**
     * Set the URIEncoding for a specific project. We try to set it with the <code>IEncodingProvider</code> adapter,
     * nothing happens if the project has none.
     * 
     * @param context
     *            provides Session details.
     * @param project
     *            Which project use.
     * @param encoding
     *            New encoding to use.
     */
    public void setURIEncoding(IProcessContext context, IProject project, URIEncoding encoding) {
        assert (project != null): "project != null";
        assert (encoding != null): "encoding != null";
        
        if (project instanceof IAdaptable) {
            IAdaptable adaptable = (IAdaptable)project;
            IEncodingProvider encodingProvider = (IEncodingProvider)adaptable.getAdapter(IEncodingProvider.class);
            if (encodingProvider != null) {
                // Projects without an encoding provider are left unchanged, silently.
                encodingProvider.setEncoding(context, project, 1, encoding);
            }
        }
    }
    

    /**
     * Decorates a change target request. If the request has an asset destination that is 'system asset', ie. a color, a
     * font or an external, the request is decorated to ensure it always has a corresponding asset
     * 
     * @param context
     * @param request
     * @return
     * @throws ModelException
     */
    public IChangeTargetRequest decorateChangeTargetRequest(IProcessContext context, IChangeTargetRequest request)
        throws ModelException
    {

        assert (request != null) : "request != null";
        assert (request.getLink() != null) : "request.getLink() != null";
        assert (request.getLink().getId() != null) : "request.getLink().getId()";

        URI destinationUri = request.getDestination().getURI();

        String scheme = destinationUri.getScheme();

        IChangeTargetRequest decorator;

        // The destination URI scheme picks the decorator. Color, font and external destinations
        // may need their asset created before the change.
        if (scheme.equals("masterExternals")) {
            decorator = new ChangeToExternalRequestDecorator(context, request, destinationUri);
        } else if (scheme.equals("masterColors")) {
            decorator = new ChangeToColorRequestDecorator(context, request, destinationUri);
        } else if (scheme.equals("masterFonts")) {
            decorator = new ChangeToFontRequestDecorator(context, request, destinationUri);
        } else {
            // The default decorator reloads the link by id in this context and passes destination
            // and URI through unchanged.
            decorator = new IChangeTargetRequest() {
                public ILink getLink() throws ModelException {
                    int linkId = request.getLink().getId();
                    return LinkFactory.findById(context, linkId);
                }

                public IAsset getDestination() throws ModelException {
                    return request.getDestination();
                }

                public URI postProcessURI(URI uri) throws ModelException {
                    return request.postProcessURI(uri);
                }
            };
        }

        return decorator;
    }

    /**
     * Invoked by the <code>LinkQueueProcessor</code> to execute a particular process queue entry.
     */
    void processQueueEntry(IProcessContext context, IPQEntry entry) throws LinkException {
        assert context != null : "context != null";
        assert entry != null : "entry != null";
        
        try
        {
        	// Entries whose version or asset no longer exists are dropped without error.
        	IAssetVersion version = entry.getAssetVersion();
        	if (version == null) {
        		return;
        	}
        	IVersionedAsset asset = version.getAsset();
        	if (asset == null) {
        		return;
        	}
            // Flags 0 force the synchronous update, so processing a queued entry never queues it
            // again.
            updateLink(context, version, 0);
        }
        catch (ModelException e) {
            throw handleException(e);
        }
    }

    /**
     * Creates a new links. Central entry point of all link creation.
     * @param type the type of links
     * @param source the source of the link
     * @param destination the destination of the link
     * @param effectiveUri a representation of the underlying effective URI
     * @param uriInFile byte array representation of URI contained in asset file
     * @return a new {@link com.adobe.bauhaus.model.link.ILink} instance.
     */
    ILink createLink(int type, IAsset source, IAsset destination, String effectiveUri, byte[] uriInFile) throws ModelException {
        return LinkFactory.createLink(type, source, destination, effectiveUri, uriInFile);
    }

    /**
     * The link's URI text and bytes are read before the link is deleted. Deleting the link first
     * lets the old phantom be collapsed, because it then has no incoming link.
     */
    void rebuildPhantomForLink(IProcessContext context, ILink link) throws BauhausException {
        assert (link instanceof IURILink) : "link instanceof IURILink";
        assert (link.isRelative()) : "link.isRelative()";
        assert (link.getDestination() != null) : "link.getDestination()";

        IUnitOfWork unitOfWork = getUnitOfWork(context);
        IAsset source = link.getSource();
        IAsset destination = link.getDestination();

        String effectiveUri = ((IURILink) link).getUriInFile();
        byte[] uriInFile = ((IURILink) link).getRealUriInFile();
        
        unitOfWork.deleteObject(link);
        
        collapsePhantomHierarchy(context, destination);
        
        URI uri = URI.newInstance(effectiveUri);
        
        Path path = uri.getPath();
        // A new phantom chain is built from the same relative path under the source's parent, and
        // a fresh type 1 link points to it.
        destination = createPhantom(source.getParent(), path);
        link = createLink(1, source, destination, uri.toString(), uriInFile);
    }

    void ensureAccess(IProcessContext context, IProject project, String function) throws AccessControlException {
        assert (context != null) : "context != null";
        assert (project != null) : "project != null";
        assert (function != null) : "function != null";

        IUser user = (IUser) context.getAttribute(IUser.class);
        IAccessControl accessControl = LinkComponent.getAccessControl();

        accessControl.checkPermission(user, project, "com.adobe.bauhaus.controller.link", function, true);
    }

    OutgoingLinksSnapshot parse(IProcessContext context, 
                                IAssetVersion version, 
                                boolean ignoreSnapshot, 
                                ITransformer assetTransformer) 
        throws LinkException, AccessControlException 
    {
        assert (context != null) : "context != null";
        assert (version != null) : "version != null";

        IVersionedAsset fileAsset = version.getAsset();
        IMimeType mimeType = fileAsset.getMimeType();
        IRefParserCtl refParserCtl = LinkComponent.getRefParserController();
        // Mime types without a parser produce an empty snapshot. attachOutgoingLinksToVersion then
        // stores nothing for them.
        if (!refParserCtl.hasParserFor(mimeType)) {
            // ignore the call ...
            return OutgoingLinksSnapshot.EMPTY_SNAPSHOT;
        }

        IUnitOfWork unitOfWork = getUnitOfWork(context);
        IAsset linkSource = getLinkSource(version);
        
        // Without a link source no links can be created, so the version is treated as having no
        // outgoing links.
        if (linkSource == null) {
            // the linkSource is not set (this could be regarded as an error condition)
            return OutgoingLinksSnapshot.EMPTY_SNAPSHOT;
            
        }

        // get outgoing links ...
        Map currentLinks = new HashMap();
        ILink[] outgoing = internalGetOutgoingLinks(context, fileAsset, DEFAULT_PREDICATE);
        // This reads the links as stored before this parse. Registering parser results afterwards
        // can reuse them, so this must run before the parse loop.
        for (int i = 0; i < outgoing.length; i++) {
            ILink link = outgoing[i];
            if (link.getType() == URILink.TYPE) {
                // Only type 1 links are indexed. The key pairs the destination id with the raw
                // bytes in the file, so the same target written in two encodings stays two
                // separate entries.
                LinkMapKey key = new LinkMapKey(link.getDestinationId(), ((IURILink) link).getRealUriInFile());
                currentLinks.put(key, outgoing[i]);
            }
        }

        // determine file location ...
        IContentHandler contentHandler = SystemContentHandler.getInstance();
        Path filePath = contentHandler.getRootPath();
        // The physical location is relative to the content root. The parser needs the absolute
        // file path.
        filePath = filePath.append(Path.newInstance(version.getPhysicalLocation()));
        
        
        try {
            // parse external references
            URIEncoding uriEncoding = getURIEncoding(context, linkSource.getProject());
            // Parsing uses the project's current encoding, so raw bytes written under another
            // encoding produce different link keys.
            IParserResults results = refParserCtl.parseRefs(filePath.toString(), version.getURI(), mimeType, uriEncoding);

            // store read-only information
            if (results.isReadOnly()) {
                // Once marked read only, the version is skipped by every later updateLink call,
                // because any non-null value for this property stops the update.
                version.setVersionPersistentProperty(READ_ONLY, Boolean.TRUE);
            }
            
            /*
             * The existing links are kept in currentLinks; the links found
             * while parsing are collected in addedLinks. At the end the
             * existing links which were not found again are deleted.
             */
            OutgoingLinksSnapshot outgoingLinksSnapshot = getOutgoingLinkSnapshot(version, ignoreSnapshot);
            boolean needsFixup = false;

            Map addedLinks = new HashMap();
            List anchors = new LinkedList();

            
            // now process the links ...
            IParserLink[] links = results.getParserLinks();
            for (int i = 0; i < links.length; i++) {

                IParserLink link = links[i];
                switch (link.getType()) {
                    case IParserLink.GC_LINK_TYPE_SOURCE:
                    case IParserLink.GC_LINK_TYPE_HYPER: {
                        if (link.getURI().isInternal()) {
                            // parse internal case ...
                            LinkState tempLink = createInternalLink(context,
                                                                    linkSource,
                                                                    link,
                                                                    outgoingLinksSnapshot,
                                                                    assetTransformer);
                            // A single dirty link is enough to trigger the asynchronous rewrite of
                            // the file after parsing.
                            needsFixup = tempLink.isDirty() ? true : needsFixup;
                            smartRegisterLink(tempLink, currentLinks, addedLinks);

                        } else {
                            // parse external case ...
                            LinkState tempLink = createExternalLink(context, linkSource, link, outgoingLinksSnapshot);
                            needsFixup = tempLink.isDirty() ? true : needsFixup;
                            smartRegisterLink(tempLink, currentLinks, addedLinks);
                        }
                        break;
                    }

                    case IParserLink.GC_LINK_TYPE_COLOR: { // parse color node ...
                        LinkState tempLink = createColorLink(context, fileAsset, link, outgoingLinksSnapshot);
                        smartRegisterLink(tempLink, currentLinks, addedLinks);
                        break;
                    }

                    case IParserLink.GC_LINK_TYPE_FONT: { // parse fonts tag ...
                        LinkState tempLink = createFontLink(context, fileAsset, link, outgoingLinksSnapshot);
                        smartRegisterLink(tempLink, currentLinks, addedLinks);
                        break;
                    }
                    default: // default handling ...
                    {
                    	if (IParserLink.GC_LINK_TYPE_ANCHOR == link.getType()) {
                    		// the anchor is a fragment backlink.
                    		// thus we need to rebuild the list
                    		// when we write the file ...
                    		URI anchorUri = link.getURI();
                    		// Anchor entries are kept separately as relative path strings and
                    		// replace the "anchors" property on every parse. They never become
                    		// links.
                    		anchors.add(anchorUri.getPath().forceRelative().toString());
                    	} else {
                    		LinkComponent.getInstance().getLog().debug(this, "Ignoring ParserLink: " + link.getURI());
                    	}
                        break;
                    }
                }
            }
            
            // Delete all which is left over.
            for (Iterator it = currentLinks.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                // The lookup relies on smartRegisterLink having stored reused links under the same
                // destination and bytes key they had in currentLinks.
                if (!addedLinks.containsKey(entry.getKey())) {
                    unitOfWork.deleteObject((IModelObject)entry.getValue());
                    it.remove();
                }
            }

            // update the anchors ...
            fileAsset.setPersistentProperty("anchors", anchors);
            
            // update the links, if we have links which are marked dirty at all.
            if (needsFixup) {
                // This queues a rewrite of the file rather than doing it inline. updateLink
                // asserts the asset's head is the version, so this path expects to run for the
                // head.
                updateLink(context, fileAsset, UPDATE_LINK_ASYNC);
            }

            // build the snapshot mapping each link URI (without anchor and query) to its destination id
            OutgoingLinksSnapshot result = new OutgoingLinksSnapshot(addedLinks.size());
            
            // The snapshot key drops anchor and query, so "a/b.html?x=1#top" and "a/b.html"
            // resolve to one destination id on the next parse.
            for (Iterator it = addedLinks.values().iterator(); it.hasNext();) {
                IURILink link = (IURILink) it.next();
                
                URI key = URI.newInstance(link.getUriInFile());
                key = key.removeAnchorAndCGI();
                result.putDestinationId(key.toString(), link.getDestinationId());
            }
            
            return result;
        } catch (ModelException e) {
            throw handleException(e);
        } catch (RefParserException e) {
            throw handleException(e);
        }
    }

    /**
     * Stores the outgoing links snapshot as a persistent property of the version, unless the snapshot is empty.
     * 
     * @param context
     * @param version
     * @param snapshot
     * @throws BauhausException
     */
    void attachOutgoingLinksToVersion(IProcessContext context, IAssetVersion version, OutgoingLinksSnapshot snapshot)
        throws BauhausException
    {
        assert (context != null) : "context != null";
        assert (version != null) : "version != null";
        assert (snapshot != null): "snapshot != null";
        
        // An empty snapshot is not stored, so whatever snapshot the version already holds stays in
        // place.
        if (snapshot.isEmpty()) {
            return;
        }
        version.setVersionPersistentProperty(OUTGOING_LINKS_SNAPSHOT, snapshot);
    }

    /**
     * Create a phantom asset in the repository. Note that if and intermediate parent is a file, we will end there and
     * return <code>null</code>.
     * 
     * @param parent
     *            a <code>IAssetContainer</code>
     * @param path
     *            a <code>Path</code>
     */
    IAssetContainer createPhantom(IAssetContainer parent, Path path) throws ModelException {
        assert (parent != null) : "parent != null";
        assert (path != null) : "path != null";

        // Phantoms are created one segment per call, recursing with the rest of the path.
        String assetName = path.firstSegment();
        IAsset newParent = parent.find(assetName); // FIXME: should be case-insensitive?

        if (newParent == null) {
            // ".." is never created as a phantom. The result is null and recursion stops there.
            if (!assetName.equals("..")) {
                IUser owner = parent.getOwner();
                newParent = FileAssetFactory.createFileItemPhantom(null, assetName, owner);
                parent.add(newParent);
            }
        } else if (!newParent.isContainer()) {
            // FIXME: deliver status ...
            return null;
        }

        // A null parent from a ".." segment stops descent even when segments remain.
        if ((path.segmentCount() > 1) && (newParent != null)) {
            return createPhantom((IAssetContainer) newParent, path.removeFirstSegment());
        }

        return (IAssetContainer) newParent;
    }

    /**
     * Removes the last phantom linked to the specified <code>asset</code> if it no longer has any incoming links and
     * all the parents in the chain above <code>asset</code> (recursively).
     * 
     * @param context
     *            The current process context
     * @param asset
     *            <code>IAsset</code> phantom
     * @throws BauhausException
     */
    void collapsePhantomHierarchy(IProcessContext context, IAsset asset) throws BauhausException {
        assert (context != null) : "context != null";
        assert (asset != null) : "asset != null";
        assert (asset.isPhantom()) : "asset.isPhantom()";

        // keep the asset if it still has incoming links
        ILink[] incoming = internalGetIncomingLinks(context, asset, DEFAULT_PREDICATE);
        
        // An asset that still has incoming links is kept, and so are its ancestors.
        if (incoming.length > 0) {
            return;
        }

        // remove asset from parent
        IAssetContainer parent = asset.getParent();
        if (parent != null) {
            // The asset is detached before the parent is examined, so the parent's child count no
            // longer includes it.
            parent.remove(asset);
            if (parent.isPhantom()) {
                // Phantom parents are collapsed recursively. Real containers stop the walk.
                collapsePhantomHierarchy(context, parent);
            }
        }

        // remove asset from UOW and DB
        IUnitOfWork unitOfWork = getUnitOfWork(context);
        asset = (IAsset) unitOfWork.deleteObject(asset);
    }

    /**
     * Creates a link from a <code>LinkState</code> instance.
     * 
     * @param linkState
     *            The <code>LinkState</code> instance.
     * @return The link newly created.
     * @throws ModelException
     */
    private ILink createLink(LinkState linkState) throws ModelException {
        int type = linkState.getType();
        IAsset src = linkState.getSource();
        IAsset dst = linkState.getDestination();
        String effectiveUri = linkState.getUriInFile();
        byte[] uriInFile = linkState.getRealUriInFile();
        // The state's relative flag, dirty flag and link text are copied onto the new link,
        // because the factory receives only type, ends and URIs.
        IURILink result = (IURILink) createLink(type, src, dst, effectiveUri, uriInFile);
        result.setRelative(linkState.isRelative());
        result.setDirty(linkState.isDirty());
        result.setLinkText(linkState.getLinkText());
        return result;
    }

    /**
     * Update all the dirty links for a <code>version</code>. This is the central code when updating links for an <code>IAssetVersion</code>.
     * With the async flag set, the update is queued in the process queue instead of being done here, i.e. updating the
     * uriInFile for outgoing links for the main branch head node.
     * 
     * @param context  the process context, provides session details
     * @param version  the link version which needs the link to be updated
     * @param flags    flags controlling the update procedure
     * @throws LinkException
     */
    @SuppressWarnings({ "null", "unchecked" })
	private void updateLink(IProcessContext context, IAssetVersion version, int flags) throws LinkException {
        assert (context != null) : "context != null";
        assert (version != null) : "asset != null";

        // Deleted versions are never rewritten.
        if (version.isDeleted()) {
        	//-- not interested in links in deleted version
        	return;
        }
        
        // Any stored value counts, not only Boolean.TRUE, so the flag cannot be cleared by setting
        // it to false.
        Object bReadOnly = version.getVersionPersistentPropertyValue(LinkController.READ_ONLY);
        if (bReadOnly != null) {
        	//-- file is read only : don't update links !
        	return;
        }
        	
        IVersionedAsset versionedAsset = version.getAsset();

        // Asynchronous mode only queues an entry of type 11 and returns without touching the file.
        // processQueueEntry later calls back with flags 0 to do the actual work.
        if (((flags & UPDATE_LINK_ASYNC) > 0)) {
            // if flag is set then we will delegate the processing to
            // the process queue.
        	// Make sure that we are dealing with a 'HEAD' node !!
            assert versionedAsset.getHead() == version : "versionedAsset.getHead() == version";            

            try {
            	// need to touch the version to ensure version will be saved and sent to process queue
            	version.touch();
                IQueueMgr queueManager = LinkComponent.getQueueManager();
                queueManager.addPQEntry(context, version, 11);
                return;
            } catch (ProcessQueueException e) {
                throw handleException(e);
            }
        }
        
        IMimeType mimeType = versionedAsset.getMimeType();
        IRefParserCtl refParserCtl = LinkComponent.getRefParserController();

        // Without a parser the file cannot be rewritten, so dirty links stay dirty.
        if (!refParserCtl.hasParserFor(mimeType)) {
            // ignore the call ...
            return;
        }

        try {
            // look for dirty links for our asset.
            OutgoingLinksSnapshot outgoingLinkSnapshot = getOutgoingLinkSnapshot(version, false);
            // Only links already marked dirty are rewritten. Clean links keep their bytes in the
            // file.
            ILink[] links = LinkFactory.getDirtyLinks(context, versionedAsset);
            
            Map postUpdateMap = new HashMap(links.length);
            Map updateMap = new HashMap(links.length);

            for (int i = 0; i < links.length; i++) {
                
            	// track the uriInFile in our outgoing link snapshots
                if (!(links[i] instanceof IURILink)) {
                    continue;
                }
                IURILink link = (IURILink) links[i];
                assert link.isDirty() : "link.isDirty()";
                String uriInFile = link.getUriInFile();
                
                // store the values for a mapping
                updateMap.put(ByteBuffer.wrap(link.getRealUriInFile()), uriInFile);
                // This reverse map finds the link again from the uriInFile string that the parser
                // reports back with the new bytes.
                postUpdateMap.put(uriInFile, link);
                
                URI key = URI.newInstance(uriInFile);
                key = key.removeAnchorAndCGI();
                
                // update the map to ensure our links are persisted, when we 
                // call version.setVersionPersistentProperty at the end of this
                // method
                outgoingLinkSnapshot.putDestinationId(key.toString(), link.getDestinationId());
            }

            // nothing to update, just return
            if (updateMap.isEmpty()) {
                return;
            }

            assert ((flags & UPDATE_LINK_ASYNC) <= 0) : "!((flags & UPDATE_LINK_ASYNC) > 0)";

            // possibly a change of the URI Encoding would need a repair, thus we need
            // to retrieve the current encoding of the project and scan for this
            URIEncoding uriEncoding = getURIEncoding(context, versionedAsset.getProject());
            
            IContentHandler contentHandler = SystemContentHandler.getInstance();
            Path versionPath = Path.newInstance(version.getPhysicalLocation());
            Path absolutePath = contentHandler.getRootPath().append(versionPath);
            String path = absolutePath.toString();
            
            // update all links ...
            IStatus status = refParserCtl.updateRefs(path, version.getURI(), mimeType, uriEncoding, updateMap);
            if (!status.isOK()) {
                // handle error status ...
                throw new LinkException(status);
            }
            
            // retrieve 'bytes' from Status object ...
            final Map linkMap[] = { null };
            status.accept( new StatusVisitorAdapter() {
                public void visitStatus(IStatus status) {
                    linkMap[0] = (Map) status.getPayload();
                }
            });
            
            assert linkMap[0] != null : "linkMap[0] != null";

            // update link information ...
            for (Iterator it = linkMap[0].entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                IURILink link = (IURILink)postUpdateMap.get(entry.getKey());
                // Storing the written bytes and clearing the dirty flag keeps the next parse
                // keying these links the same way as the file now reads.
                link.setRealUriInFile((byte[])entry.getValue());
                link.setDirty(false);
            }
            
            // calculate content size and store new value
            version.setContentSize(contentHandler.length(versionPath));
            
            // Set the snapshot.
            version.setVersionPersistentProperty(OUTGOING_LINKS_SNAPSHOT, outgoingLinkSnapshot);
        } catch (IOException e) {
            throw handleException(e);
        } catch (ModelException e) {
            throw handleException(e);
        } catch (RefParserException e) {
            throw handleException(e);
        }
    }

    /**
     * Creates an internal link as specified by the <code>parserLink</code>. If the target already exists in the
     * database, it returns it directly otherwise a phantom is returned by appending and merging a phantom structure in the
     * repository.
     * 
     * @param context
     *            The execution context
     * @param linkSource
     *            The link source to be used
     * @param parserLink
     *            The parser link object
     * @param outgoingLinkSnapshot
     *            the snapshot of the previous link destinations
     * @param assetTransformer
     *            the transformer applied to previous destinations, may be <code>null</code>
     * @return The created link
     * @throws LinkException
     */
    private LinkState createInternalLink(IProcessContext context, 
                                         IAsset linkSource, 
                                         IParserLink parserLink,
                                         OutgoingLinksSnapshot outgoingLinkSnapshot, 
                                         ITransformer assetTransformer) throws LinkException {
        assert (context != null) : "context != null";
        assert (linkSource != null) : "linkSource != null";
        assert (parserLink != null) : "parserLink != null";
        assert (outgoingLinkSnapshot != null) : "outgoingLinksSnapshot != null";
        
        URI uri = parserLink.getURI();

        try {
            // make sure that we are only handling URIs that must be internal to the current project
            assert uri.isInternal() : "uri.isInternal()";

            // default values
            boolean recalculateUriInFile = false;
            boolean isRelative = false;
            IAsset destination = null;
            
            // calculate intended asset destination...
            try {
                Path path = null;
                URI plainUri = parserLink.getURI().removeAnchorAndCGI();
                String uriInFile = plainUri.toString();
                // The snapshot from the previous parse remembers where this URI pointed. It lets a
                // moved or renamed target be found when the path no longer resolves.
                Integer destinationId = outgoingLinkSnapshot.getDestinationId(uriInFile);
                
                
                path = uri.getPath();
                if (!path.isAbsolute()) {
                    isRelative = true;
                    // Relative paths are optimized before lookup and resolved against the source's
                    // parent container.
                    path = path.optimize();
                    
                    // first pass when the transformer is known (already acting on persistent information ...)
                    if (assetTransformer != null && destinationId != null)
                    {
                        destination = AssetFactory.findById(context, destinationId);
                        destination = (IAsset) assetTransformer.transform(destination);
                        recalculateUriInFile = (destination != null);
                    }
                    
                    if (destination == null) {
                        destination = findAsset(linkSource, path);
                        // A real asset at the path wins. A missing or phantom one falls back to
                        // the remembered destination, and only after that is a new phantom
                        // created.
                        if ((destination == null) || (destination.isPhantom())) {
                            if (destinationId != null) {
                                destination = AssetFactory.findById(context, destinationId);
                                // Taking the remembered destination means the text in the file is
                                // stale, so uriInFile gets recalculated.
                                recalculateUriInFile = (destination != null);
                            }
                            
                            if (destination == null) {
                                destination = createPhantom(linkSource.getParent(), path);
                            }
                        }
                    }                    
                } else {
                    isRelative = false;
                    // Absolute URIs are mapped into the project's internal form before lookup.
                    URI tempURI = getURIMapper().toInternal(linkSource.getProject(), uri);
                    path = tempURI.getPath();
                    
                    if (assetTransformer != null && destinationId != null) {
                        destination = AssetFactory.findById(context, destinationId);
                        destination = (IAsset) assetTransformer.transform(destination);
                        recalculateUriInFile = (destination != null);    
                    }
                    
                    if (destination == null) {
                        destination = findAsset(linkSource.getProject(), context, path);
                        if ((destination == null) || (destination.isPhantom())) {
                            if (destinationId != null) {
                                destination = AssetFactory.findById(context, destinationId);
                                recalculateUriInFile = (destination != null);    
                            }
                            
                            if (destination == null) {
                                destination = createPhantom(linkSource.getProject(), context, path);
                            }
                        }
                    }
                }
            } catch (ValidationURLException e) {
                // handled ...
                destination = null;
            }
            
            // getLinkTarget returns null for a null or non-adaptable destination, so the link
            // state may carry no destination.
            IAsset linkTarget = getLinkTarget(destination);
            LinkState result = new LinkState(1,
                                             linkSource,
                                             linkTarget,
                                             parserLink.getLinkText(),
                                             parserLink.getURI().toString(),
                                             parserLink.getRawURIData(),
                                             isRelative,
                                             recalculateUriInFile);
            // The recalculated URI replaces the parsed text in the link state. The file itself is
            // only rewritten later through updateLink.
            if (recalculateUriInFile) {
                URI uriInFile = calculateURIInFile(result);
                result.setUriInFile(uriInFile.toString());
            }
            
            return result;
        } catch (BauhausException e) {
            throw handleException(e);
        }
    }

    /**
     * Creates an external link as specified by the <code>parserLink</code>.
     * 
     * @param context
     *            The current process context
     * @param linkSource
     *            The link source
     * @param parserLink
     *            The parserLink
     * @return A new link instance.
     * @throws LinkException
     */
    private LinkState createExternalLink(IProcessContext context, 
            IAsset linkSource, 
            IParserLink parserLink,
            OutgoingLinksSnapshot outgoingLinksSnapshot) throws LinkException {
        assert (context != null) : "context != null";
        assert (linkSource != null) : "linkSource != null";
        assert (parserLink != null) : "parserLink != null";
        assert (outgoingLinksSnapshot != null) : "outgoingLinksSnapshot != null";
        
        URI uri = parserLink.getURI();
        
        try {
	        // Remove anchor
	        boolean isDirty = false;
	        String externalValue = uri.removeAnchorAndCGI().toString();
	        IProject project = linkSource.getProject();
	        IExternal destination = ExternalFactory.findByValue(context, project, externalValue);
	        if (destination == null) {
	            Integer destinationId = outgoingLinksSnapshot.getDestinationId(externalValue);
	            if (destinationId != null) {
	                destination = (IExternal) AssetFactory.findById(context, destinationId);
	                // A destination found only through the snapshot marks the link dirty, so the
	                // file is rewritten to the external's current value.
	                isDirty = (destination != null);
	            }
	            
	            if (destination == null) {
	                destination = createExternal(context, project, externalValue);
	            }
	        }
	        IExternal linkTarget = (IExternal) getLinkTarget(destination);
	        LinkState result = new LinkState(1, 
	                                         linkSource, 
	                                         linkTarget, 
	                                         parserLink.getLinkText(),
	                                         uri.toString(),
	                                         parserLink.getRawURIData(),
	                                         false,
	                                         isDirty);
	        return result;
        } catch (BauhausException e) {
            throw handleException(e);
        }
    }

    /**
     * Creates an external asset.
     * 
     * @param context
     *            the current process context
     * @param project
     *            the project the new asset belongs to
     * @param externalValue
     *            the value of the new asset
     * @return the corresponding external asset
     */
    private IExternal createExternal(IProcessContext context, IProject project, String externalValue) {
        assert (project != null) : "project != null";
        assert (externalValue != null) : "externalValue != null";
        
        IMasterExternalRootContainer masterExternals = (IMasterExternalRootContainer) project.getRootContainer("masterExternals");

        assert masterExternals != null : "masterExternals != null";

        IUser owner = (IUser) context.getAttribute(IUser.class);

        return masterExternals.newExternal(externalValue, owner);
    }

    /**
     * Creates a color link as specified by the <code>parserLink</code>.
     * 
     * @param context
     *            The current process context
     * @param linkSource
     *            The link source
     * @param parserLink
     *            The parser link
     * @return A new link instance.
     * @throws LinkException
     */
    private LinkState createColorLink(IProcessContext context, 
                                      IAsset linkSource, 
                                      IParserLink parserLink,
                                      OutgoingLinksSnapshot outgoingLinksSnapshot) throws LinkException 
    {
        assert (context != null) : "context != null";
        assert (linkSource != null) : "linkSource != null";
        assert (parserLink != null) : "parserLink != null";
        assert (outgoingLinksSnapshot != null) : "outgoingLinksSnapshot != null";
        
        // feed on parserLink as we know that this is a color reference ...
        // ... we also know that we are 'valid', i.e. comparing the parserlink record
        // type to something else would be a consistency error

        URI uri = parserLink.getURI();
        
        try {
            boolean isDirty = false;
            // Color and font values are the path made relative, and the same string is the
            // snapshot key.
            String colorValue = uri.getPath().forceRelative().toString();
            IProject project = linkSource.getProject();
            IColor destination = ColorFactory.findByValue(context, project, colorValue);
            if (destination == null) {
                Integer destinationId = outgoingLinksSnapshot.getDestinationId(colorValue);
                if (destinationId != null) {
                    destination = (IColor) AssetFactory.findById(context, destinationId);
                    isDirty = (destination != null);
                }
                
                if (destination == null)
                {
                    destination = createColor(context, project, colorValue);
                }
            }
            IColor linkTarget = (IColor) getLinkTarget(destination);
    
            LinkState result = new LinkState(1,
                                             linkSource,
                                             linkTarget,
                                             parserLink.getLinkText(),
                                             linkTarget.getValue(),
                                             parserLink.getRawURIData(),
                                             false,
                                             isDirty);
            return result;
        } catch (BauhausException e) {
            throw handleException(e);
        }
    }

    /**
     * Creates a color asset.
     * 
     * @param context
     *            the current process context
     * @param project
     *            the project the new asset belongs to
     * @param colorValue
     *            the value of the new asset
     * @return the corresponding color asset
     */
    private IColor createColor(IProcessContext context, IProject project, String colorValue) {
        assert (project != null) : "project != null";
        assert (colorValue != null) : "colorValue != null";

        IMasterColorRootContainer masterColors = (IMasterColorRootContainer) project.getRootContainer("masterColors");

        assert (masterColors != null): "masterColors != null";

        IUser owner = (IUser) context.getAttribute(IUser.class);
        
        return masterColors.newColor(colorValue, owner);
    }

    /**
     * Creates a font link as specified by the <code>parserLink</code>.
     * 
     * @param context
     *            the current process context
     * @param linkSource
     *            the link source
     * @param parserLink
     *            the parser link
     * @return A newly created link.
     * @throws LinkException
     */
    private LinkState createFontLink(IProcessContext context, 
            IAsset linkSource, 
            IParserLink parserLink,
            OutgoingLinksSnapshot outgoingLinksSnapshot) throws LinkException 
    {
        assert (context != null) : "context != null";
        assert (linkSource != null) : "linkSource != null";
        assert (parserLink != null) : "parserLink != null";
        assert (outgoingLinksSnapshot != null) : "outgoingLinksSnapshot != null";
        
        // feed on parserLink as we know that this is a font reference ...
        // ... we also know that we are 'valid', i.e. comparing the parserlink record
        // type to something else would be a consistency error

        URI uri = parserLink.getURI();
        
        try {
            boolean isDirty = false;
            String fontValue = uri.getPath().forceRelative().toString();
            IProject project = linkSource.getProject();
            IFont destination = FontFactory.findByValue(context, project, fontValue);
            
            if (destination == null) {
                Integer destinationId = outgoingLinksSnapshot.getDestinationId(fontValue);
                if (destinationId != null) {
                    destination = (IFont) AssetFactory.findById(context, destinationId);
                    isDirty = (destination != null);
                }
                
                if (destination == null)
                {
                    destination = createFont(context, project, fontValue);
                }
            }
            
            IFont linkTarget = (IFont) getLinkTarget(destination);

            LinkState result = new LinkState(1,
                                             linkSource,
                                             linkTarget,
                                             parserLink.getLinkText(),
                                             linkTarget.getValue(),
                                             parserLink.getRawURIData(),
                                             false,
                                             isDirty);
            return result;
        } catch (BauhausException e) {
            throw handleException(e);
        }
    }

    /**
     * Creates a font asset.
     * 
     * @param context
     *            the current process context
     * @param project
     *            the project the new asset belongs to
     * @param fontValue
     *            the value of the new asset
     * @return the corresponding font asset
     */
    private IFont createFont(IProcessContext context, IProject project, String fontValue) {
        assert (project != null) : "project != null";
        assert (fontValue != null) : "fontValue != null";

        IMasterFontRootContainer masterFonts = (IMasterFontRootContainer) project.getRootContainer("masterFonts");
        assert (masterFonts != null) : "masterFonts != null";
        
        IUser owner = (IUser) context.getAttribute(IUser.class);
        
        return masterFonts.newFont(fontValue, owner);
    }

    /**
     * Creates a phantom container hierarchy.
     * 
     * @param project
     *            The project type
     * @param context
     *            The current process context
     * @param path
     *            The path within the project
     * @return The created phantom container.
     * @throws ModelException
     */
    private IAssetContainer createPhantom(IProject project, IProcessContext context, Path path) throws ModelException {
        assert (project != null) : "project != null";
        assert (context != null) : "context != null";
        assert (path != null) : "path != null";
        
        try {
            IRootContainer files = project.getRootContainer("files");
            assert (files != null) : "files != null";
            // its safe to remove the first segment as we make sure that the
            // path is absolute, the root is represented by the root container
            // of the project
            return createPhantom(files, path.removeFirstSegment());
        } catch (ValidationURLException e) {
            // handled and converted to call ...
            return null;
        }
    }

    /**
     * Finds an asset within a project.
     * 
     * @param project
     *            The project type
     * @param context
     *            The current process context
     * @param path
     *            The path used to find the reference
     * @return The asset found or <code>null</code>.
     * @throws ModelException
     */
    private IAsset findAsset(IProject project, IProcessContext context, Path path) throws ModelException {
        assert (project != null) : "project != null";
        assert (context != null) : "context != null";
        assert (path != null) : "path != null";

        try {
            IRootContainer files = project.getRootContainer("files");
            assert (files != null) : "files != null";
            // its safe to remove the first segment as we make sure that the
            // path is absolute, the root is represented by the root container
            // of the project
            return files.find(path.removeFirstSegment());
        } catch (ValidationURLException e) {
            // handled and converted to call ...
            return null;
        }
    }

    /**
     * Finds an asset (which is typically a file in the repository) based on a path. We do not check if the intermediate
     * nodes are indeed file items and no guarantee is given about the results if they are not.
     * 
     * @param asset
     *            The source asset
     * @param path
     *            The path to be followed
     * @return The asset found.
     * @throws ModelException
     */
    private IAsset findAsset(IAsset asset, Path path) throws ModelException {
        assert (asset != null) : "asset != null";
        assert (path != null) : "path != null";
        
        // An empty path refers to the source itself. Otherwise lookup starts from the source's
        // parent, like a relative reference in a file.
        if (path.isEmpty()) { // this use case should occur top-down ...
            return asset;
        }
        return asset.getParent().find(path);
    }

    /**
     * Removes all the contained phantom assets and itself if it has no incoming link.
     * 
     * @param context
     *            The process context
     * @param assetContainer
     *            The <code>IAssetContainer</code> to remove.
     */
    private void collapsePhantomHierarchy(IProcessContext context, IAssetContainer assetContainer) 
        throws BauhausException
    {
        assert (assetContainer != null) : "assetContainer != null";
        assert (assetContainer.isPhantom()) : "assetContainer.isPhantom()";

        IAsset[] children = assetContainer.assets();
        // A phantom container with any remaining children is kept.
        if (children.length > 0) {
            return;
        }
        collapsePhantomHierarchy(context, (IAsset) assetContainer);
    }

    /**
     * Returns the <code>URIEncoding</code> of the given <code>context</code>.
     * 
     * @param context
     *            the current process context
     * @param project the <code>IProject</code> the project we want the URI encoding from
     * @return the encoding of the current <code>context</code>
     */
    private URIEncoding getURIEncoding(IProcessContext context, IProject project) {

        try {
            IEncodingProvider encodingProvider = null;
            if (project instanceof IAdaptable) {
                encodingProvider = (IEncodingProvider)((IAdaptable)project).getAdapter(IEncodingProvider.class);
            }

            if (encodingProvider != null) {
                URIEncoding encoding = encodingProvider.getEncoding(context, project, 1);
                return encoding;
            }

            // Projects without an encoding provider default to UTF-8. Null is returned only when
            // that encoding cannot be built.
            return new URIEncoding("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // we have no fallback at this point
            return null;
        }
    }

    /**
     * Ensure that our link managment keeps track the url encoding and assure that 
     * we don't mess with existing links when updating a file.
     */
    private void smartRegisterLink(LinkState linkState, Map currentLinks, Map additionalLinks) 
        throws ModelException 
    {
        assert (linkState != null) : "linkState != null";
        assert (currentLinks != null) : "currentLinks != null";
        assert (additionalLinks != null) : "additionalLinks != null";
        
        // links are keyed by destination and raw URI, as a link with the same
        // target might be written with a different encoding
        
        ILink originalLink = null;
        
        IAsset destination = linkState.getDestination();
        if (destination != null)
        {
            // use destination id, if we have one.
            LinkMapKey key = new LinkMapKey(destination.getId(), linkState.getRealUriInFile());
            originalLink = (ILink) currentLinks.get(key);
        }
        else
        {
            // if we don't have a destination, create a new key and
            // use the 'raw' URI for lookup.
            LinkMapKey key = new LinkMapKey(null, linkState.getRealUriInFile());
            originalLink = (ILink) currentLinks.get(key);
        }
        
        if (originalLink == null) {
            // A new link can only be created from a URI link state. createLink casts its result to
            // IURILink.
            assert (linkState.getType() == URILink.TYPE) : "linkState.getType() == URILink.TYPE";
            IURILink link = (IURILink) createLink(linkState);
            // New links are keyed after creation from the link's own destination id and bytes.
            LinkMapKey key = new LinkMapKey(link.getDestinationId(), link.getRealUriInFile());
            additionalLinks.put(key, link);
        } else {
            IURILink original = (IURILink) originalLink;
            original.setDirty(linkState.isDirty());
            original.setLinkText(linkState.getLinkText());
            
            String oldUri = original.getUriInFile();
            String newUri = linkState.getUriInFile();
            
            // For a reused link the stored uriInFile is replaced only when the text differs. The
            // raw bytes, and so the key, stay unchanged.
            if (!oldUri.equals(newUri)) {
                // the uriInFile has changed, e.g. when the encoding is changing,
                // so update it.
                original.setUriInFile(newUri);
            }
            // Reused links are recorded under their original key, which is the key the leftover
            // loop in parse looks up.
            LinkMapKey key = new LinkMapKey(original.getDestinationId(), original.getRealUriInFile());
            additionalLinks.put(key, original);
        }
    }

    /**
     * Get the link source for a specific <code>IAsset</code>.
     * 
     * @param asset
     *            The asset involved
     */
    private IAsset getLinkSource(IAsset asset) {
        if (asset instanceof IAdaptable) {
            ILinkTarget linkTarget = (ILinkTarget) ((IAdaptable) asset).getAdapter(ILinkTarget.class);
            if (linkTarget != null) {
                return linkTarget.getLinkSource(asset);
            }
        }
        return null;
    }

    /**
     * Get the link target to associate to a specific <code>IAsset</code>.
     * 
     * @param asset
     *            The asset involved
     */
    private IAsset getLinkTarget(IAsset asset) {
        if (asset instanceof IAdaptable) {
            ILinkTarget linkTarget = (ILinkTarget) ((IAdaptable) asset).getAdapter(ILinkTarget.class);
            if (linkTarget != null) {
                return linkTarget.getLinkTarget(asset);
            }
        }
        return null;
    }

    /**
     * Utility method used as a central point where all the exceptions are adapted. Invocation exceptions are unwrapped
     * and converted to link exception.
     * 
     * @param e
     *            The throwable to be mapped
     * @return A <code>LinkException</code> object.
     */
    static LinkException handleException(Throwable e) {
        assert (e != null) : "e != null";
        if (e instanceof InvocationTargetException) {
            // Reflection wrappers are unwrapped so the underlying cause decides the status.
            e = ((InvocationTargetException) e).getTargetException();
        }
        if (e instanceof BauhausException) {
            // Bauhaus exceptions keep their own status. Everything else is wrapped in a new status
            // with severity 4 that carries the message and the cause.
            return new LinkException(((BauhausException) e).getStatus());
        }
        return new LinkException(new Status("com.adobe.bauhaus.controller.link", IStatus.ERROR, 0, e.getMessage(), e));
    }

    /**
     * Gets the UOW.
     * 
     * @param context
     *            The current context
     * @return The unit of work.
     */
    private static IUnitOfWork getUnitOfWork(IProcessContext context) {
        assert (context != null) : "context != null";
        IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute(IUnitOfWork.class);
        // Every mutating path expects the caller to have placed a unit of work in the context.
        assert (unitOfWork != null) : "unitOfWork != null";
        return unitOfWork;
    }
    
        public static OutgoingLinksSnapshot getOutgoingLinkSnapshot(IAssetVersion version, boolean ignoreSnapshot) {
            assert (version != null): "version != null";
            
            OutgoingLinksSnapshot result = null;

            // With ignoreSnapshot set, the stored snapshot is not read, so no previous destination
            // is used for repair.
            if (!ignoreSnapshot) {
                result = (OutgoingLinksSnapshot) version.getVersionPersistentPropertyValue(OUTGOING_LINKS_SNAPSHOT);
            }
            
            // A missing snapshot becomes the shared empty snapshot instead of null, so callers can
            // look up ids without checking.
            return (result != null) ? result : OutgoingLinksSnapshot.EMPTY_SNAPSHOT;
        }

    /**
     * A key used to store a link in a map.
     */
    private final static class LinkMapKey {
    
        private Integer id;
        private byte[] uri;
        
        public LinkMapKey(Integer theId, byte[] theUri) {
            // A null id is stored as 0 so hashCode and equals never dereference null. No
            // destination and destination id 0 therefore produce the same key.
            id = (theId != null) ? theId : new Integer(0);
            uri = theUri;
        }

        /**
         * Only the destination id feeds the hash, so keys with the same target but different raw
         * bytes share a bucket and equals tells them apart by content; all keys without a
         * destination hash alike.
         */
        public int hashCode() {
            return id.hashCode();
        }
        
        public boolean equals(Object obj) {
            if (obj == this) { return true; }
            // The cast assumes the map only ever holds LinkMapKey keys, which is how parse and
            // smartRegisterLink use it.
            LinkMapKey otherKey = (LinkMapKey) obj;
            if (!id.equals(otherKey.id)) { return false; }
            byte[] otherUri = otherKey.uri;
            
            // Arrays compare by identity in Java, so the raw URI bytes are compared element by
            // element. Two keys with id 7 and bytes {1,2} built from different arrays are equal;
            // {1,2} and {1,2,3} differ at the length check.
            if (uri.length != otherUri.length) { return false; }
            for (int i = 0; i < uri.length; i++) {
                if (uri[i] != otherUri[i]) { return false; }
            }
            return true;
        }
    }
    
    /**
     * Decorator to handle change targets to external.
     * 
     */
    private final class ChangeToExternalRequestDecorator implements IChangeTargetRequest
    {

        private final IProcessContext context;
        private final IChangeTargetRequest request;
        private final URI destinationUri;
        
        /**
         * Constructs a change to external request
         * @param theRequest
         * @param theDestinationUri
         */
        public ChangeToExternalRequestDecorator(IProcessContext theContext, IChangeTargetRequest theRequest, URI theDestinationUri)
        {
            assert (theRequest != null) : "theRequest != null";
            assert (theDestinationUri != null) : "theDestinationUri != null";

            request = theRequest;
            destinationUri = theDestinationUri;
            context = theContext;
        }

        /*
         * (non-Javadoc)
         * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#getLink()
         */
        public ILink getLink() throws ModelException
        {
            ILink link = request.getLink();
            assert (link != null) : "link != null";
            int linkId = link.getId();
            return LinkFactory.findById(context, linkId);
        }

        
        /*
         * (non-Javadoc)
         * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#getDestination()
         */
        public IAsset getDestination() throws ModelException {
            
            IExternal destination = (IExternal) request.getDestination();
            assert (destination != null): "destination != null";
            
            // the destination refers to a non existent asset, thus we will try to create one
            IAsset realDestination = AssetFactory.findByURI(context, destination.getURI());
            // When an asset already exists at the destination URI, the request's own destination
            // object is returned and nothing is created.
            if (realDestination != null) {
                // re-use the object, this could be eg. a 'phantom' created from an intermediate
                return destination;
            }
            
            IProject project = destination.getProject();
            if (project == null) {
                // the project is not set, thus we need to set it ...
                String projectName = destinationUri.getPath().firstSegment();
                project = ProjectFactory.findByName(context, projectName);
            }
            return createExternal(context, project, destination.getValue());
        }

        /*
         * (non-Javadoc)
         * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#postProcessURI(com.adobe.bauhaus.core.utils.uri.URI)
         */
        public URI postProcessURI(URI uri) throws ModelException {
            URI result = request.postProcessURI(uri);
            return result;
        }
    }
    
        
    /**
     * Decorator to handle change targets to color.
     *
     */
    private final class ChangeToColorRequestDecorator implements IChangeTargetRequest
    {

        private final IChangeTargetRequest request;
        private final URI destinationUri;
        private final IProcessContext context;
        
        /**
         * Constructs a change to color request
         * @param theRequest
         * @param theDestinationUri
         */
        public ChangeToColorRequestDecorator(IProcessContext theContext, IChangeTargetRequest theRequest, URI theDestinationUri)
        {
            assert (theRequest != null) : "theRequest != null";
            assert (theDestinationUri != null) : "theDestinationUri != null";

            context = theContext;
            request = theRequest;
            destinationUri = theDestinationUri;
        }
        
        /*
         * (non-Javadoc)
         * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#getLink()
         */
        public ILink getLink() throws ModelException
        {
            ILink link = request.getLink();
            assert (link != null) : "link != null";
            int linkId = link.getId();
            return LinkFactory.findById(context, linkId);
        }
        
        /*
         * (non-Javadoc)
         * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#getDestination()
         */
        public IAsset getDestination() throws ModelException {
            
            IColor destination = (IColor) request.getDestination();
            assert (destination != null): "destination != null";
            
            // the destination refers to a non existent asset, thus we will try to create one
            IAsset realDestination = AssetFactory.findByURI(context, destination.getURI());
            if (realDestination != null) {
                // re-use the object, this could be eg. a 'phantom' created from an intermediate
                return destination;
            }
            
            IProject project = destination.getProject();
            if (project == null) {
                // the project is not set, thus we need to set it ...
                String projectName = destinationUri.getPath().firstSegment();
                project = ProjectFactory.findByName(context, projectName);
            }
            return createColor(context, project, destination.getValue());
        }
        
        /*
         * (non-Javadoc)
         * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#postProcessURI(com.adobe.bauhaus.core.utils.uri.URI)
         */
        public URI postProcessURI(URI uri) throws ModelException {
            IColor destination = (IColor) request.getDestination();
            assert (destination != null): "destination != null";
            String uriValue = "color:///#" + destination.getValue();
            URI result = URI.newInstance(uriValue);
            return result;
        }
    }
    
    
    /**
     * Decorator to handle change targets to font.
     * 
     */
    private final class ChangeToFontRequestDecorator implements IChangeTargetRequest
    {
        private final IProcessContext context;
        private final IChangeTargetRequest request;
        private final URI destinationUri;
        
        /**
         * Constructs a change to font request
         * @param theRequest
         * @param theDestinationUri
         */
        public ChangeToFontRequestDecorator(IProcessContext theContext, IChangeTargetRequest theRequest, URI theDestinationUri)
        {
            assert (theRequest != null) : "theRequest != null";
            assert (theDestinationUri != null) : "theDestinationUri != null";

            context = theContext;
            request = theRequest;
            destinationUri = theDestinationUri;
        }
        
        /*
         * (non-Javadoc)
         * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#getLink()
         */
        public ILink getLink() throws ModelException
        {
            ILink link = request.getLink();
            assert (link != null) : "link != null";
            
            int linkId = link.getId();
            return LinkFactory.findById(context, linkId);
        }
        
        /*
         * (non-Javadoc)
         * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#getDestination()
         */
        public IAsset getDestination() throws ModelException {
            
            IFont destination = (IFont) request.getDestination();
            assert (destination != null): "destination != null";
            
            // the destination refers to a non existent asset, thus we will try to create one
            IAsset realDestination = AssetFactory.findByURI(context, destination.getURI());
            if (realDestination != null) {
                // re-use the object, this could be eg. a 'phantom' created from an intermediate
                return destination;
            }
            
            IProject project = destination.getProject();
            if (project == null) {
                // the project is not set, thus we need to set it ...
                String projectName = destinationUri.getPath().firstSegment();
                project = ProjectFactory.findByName(context, projectName);
            }
            return createFont(context, project, destination.getValue());
        }
        
        /*
         * (non-Javadoc)
         * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#postProcessURI(com.adobe.bauhaus.core.utils.uri.URI)
         */
        public URI postProcessURI(URI uri) throws ModelException {
            IFont destination = (IFont) request.getDestination();
            assert (destination != null): "destination != null";
            return URI.newInstance("font:///" + destination.getValue());
        }
    }
}
