package com.adobe.bauhaus.controller.link;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * Link controller operations.
 */
public interface ILinkController
  {
    /** Returns the links pointing to the given destinations, filtered by the predicate. */
    public IStatus getIncomingLinks(IProcessContext context, IAsset[] destinations, IPredicate predicate);
    
    /** Returns the links pointing to the given destinations. */
    public IStatus getIncomingLinks(IProcessContext context, IAsset[] destinations);

    /** Returns the links leaving the given sources, filtered by the predicate. */
    public IStatus getOutgoingLinks(IProcessContext context, IAsset[] source, IPredicate predicate);
    
    /** Returns the links leaving the given sources. */
    public IStatus getOutgoingLinks(IProcessContext context, IAsset[] source);
    
    /** Returns the broken links below the given path roots. */
    public IStatus getBrokenLinks(IProcessContext context, IAsset[] pathRoots);

    /** Changes the target of existing links */
    public IStatus changeTarget(IProcessContext context, IChangeTargetRequest[] requests);
    
    /** Enables asynchronous link processing. */
    public IStatus enableAsync(IProcessContext context);
    
    /** Synchronously reparses assetVersion and relinks their references */
    public IStatus syncAssetVersionLinks(IProcessContext context, IAssetVersion[] assetVersions);

    /** Changes the link rep encoding on links in the specified project.
     * @param project specifies the project that contains the assets on which to operate.
     * @param oldEncoding the old encoding.
     * @param newEncoding the new encoding.
     * This method updates links in the specified project to use the new URI representation.
     */
    public IStatus changeURIEncoding(IProcessContext context, IProject project, URIEncoding oldEncoding, URIEncoding newEncoding);
    
    /** Reassigns the specified encoding to all unencoded links in the specified project.
     * @param project specifies the project that contains the assets on which to operate.
     * @param encoding the encoding to reassign.
     * This method assigns <code>encoding</code> to all unencoded links in the specified project.
     */
    public IStatus reassignURIEncoding(IProcessContext context, IProject project, URIEncoding encoding);
  }
