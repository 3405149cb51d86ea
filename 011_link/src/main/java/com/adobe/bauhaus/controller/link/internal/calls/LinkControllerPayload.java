/*
 * Pairs an asset with a link array so it can serve as a status payload. The array is stored and
 * returned as is, without copying. The one-argument constructor supplies an empty array, so that
 * path never produces null links.
 */
package com.adobe.bauhaus.controller.link.internal.calls;

import com.adobe.bauhaus.controller.link.ILinkControllerPayload;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.ILink;

/**
 * This is an internal implementation of the ILinkControllerPayload interface.
 */

final class LinkControllerPayload implements ILinkControllerPayload {

    private final IAsset asset;

    private final ILink[] links;

    public LinkControllerPayload(final IAsset theAsset) {
        this(theAsset, new ILink[] {});
    }

    public LinkControllerPayload(final IAsset theAsset, final ILink[] theLinks) {
        asset = theAsset;
        links = theLinks;
    }

    public IAsset getAsset() {
        return asset;
    }

    public ILink[] getLinks() {
        return links;
    }
}
