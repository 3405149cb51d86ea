/*
 * Base class for the link calls. It keeps the LinkController, hands the LinkComponent instance and
 * the read flag to AbstractControllerCall, and offers the subclasses helpers to build payloads and
 * resolve assets and links.
 */
package com.adobe.bauhaus.controller.link.internal.calls;

import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.controller.link.ILinkControllerPayload;
import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.controller.link.internal.LinkController;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.ILink;

abstract class LinkControllerCall extends AbstractControllerCall {

    private final LinkController linkController;

    public LinkControllerCall(final LinkController theLinkController,
            final IProcessContext context, final Object[] requests) {

        // Calls built with this constructor default to read = false, which is the right choice for
        // calls that modify data.
        this(theLinkController, context, requests, false);
    }

    public LinkControllerCall(final LinkController theLinkController,
            final IProcessContext context, final Object[] requests,
            final boolean read) {

        super(LinkComponent.getInstance(), context, requests, read);
        linkController = theLinkController;
    }

    /**
     * Existing payloads are passed through unchanged and bare assets get a payload with an empty
     * link array; any other item, including null, yields null.
     */
    protected Object createPayload(final Object item) {
        ILinkControllerPayload payload = null;
        if (item instanceof ILinkControllerPayload) {
            payload = (ILinkControllerPayload) item;
        } else if (item instanceof IAsset) {
            payload = new LinkControllerPayload((IAsset) item);
        }
        return payload;
    }

    protected LinkController getLinkController() {
        return linkController;
    }

    /**
     * Internal assets are used directly; any other asset is looked up by example in this call's
     * process context and may throw ModelException.
     */
    protected IAsset getAsset(final IAsset asset) throws ModelException {
        if (asset.isInternal()) {
            return asset;
        }

        return AssetFactory.findByExample(this.getProcessContext(), asset);
    }

    /**
     * The link is returned unchanged, with no lookup.
     */
    protected ILink getLink(final ILink link) {
        return link;
    }
}
