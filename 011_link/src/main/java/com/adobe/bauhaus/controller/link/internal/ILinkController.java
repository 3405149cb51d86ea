/*
 * Declares the link controller's internal operations: reading incoming, outgoing and broken links
 * for sets of assets, counting an asset's incoming links, and changing or reassigning a project's
 * URI encoding.
 */
package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.controller.link.ILinkControllerPayload;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * <p>Internal interface to the component "Link Controller"</p>
 */
public interface ILinkController {

    ILinkControllerPayload[] getIncomingLinks(IProcessContext context, IAsset[] assets) throws BauhausException;

    /**
     * Variants taking an IPredicate add a condition on the links; every query returns an array of
     * payloads for the given assets.
     */
    ILinkControllerPayload[] getIncomingLinks(IProcessContext context, IAsset[] assets, IPredicate predicate) throws BauhausException;

    int getIncomingLinkCount(IProcessContext context, IAsset asset) throws BauhausException;

    ILinkControllerPayload[] getOutgoingLinks(IProcessContext context, IAsset[] assets) throws BauhausException;

    ILinkControllerPayload[] getOutgoingLinks(IProcessContext context, IAsset[] assets, IPredicate predicate) throws BauhausException;

    ILinkControllerPayload[] getBrokenLinks(IProcessContext context, IAsset[] assets) throws BauhausException;

    /**
     * changeURIEncoding takes both old and new encodings, while reassignURIEncoding takes only the
     * encoding to set.
     */
    void changeURIEncoding(IProcessContext context, IProject project, URIEncoding oldEncoding, URIEncoding newEncoding) throws BauhausException;

    void reassignURIEncoding(IProcessContext context, IProject project, URIEncoding encoding) throws BauhausException;

}
