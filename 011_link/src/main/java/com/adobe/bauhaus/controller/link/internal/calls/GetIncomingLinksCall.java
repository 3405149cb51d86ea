/*
 * Returns the incoming links of each requested asset. For every item, executeItem resolves the
 * asset, checks the "getIncomingLinks" permission and READ access, asks the link controller for
 * links that point at the asset and pass the predicate, and returns them with the asset in a
 * LinkControllerPayload on an OK status. The call is built as a read call, and one predicate,
 * defaulting to DefaultPredicate, is applied to every item.
 */
package com.adobe.bauhaus.controller.link.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.link.internal.LinkController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.DefaultPredicate;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * We return all incoming links for a node.
 */

public final class GetIncomingLinksCall extends LinkControllerCall {

    private static final String EMPTY_MESSAGE = "";

    /**
     * Set once in the constructor and shared by every item of this call.
     */
    private final IPredicate predicate;

    public GetIncomingLinksCall(final LinkController theLinkController,
            final IProcessContext context, final IAsset[] requests) {

        this(theLinkController, context, requests, new DefaultPredicate());
    }

    public GetIncomingLinksCall(final LinkController theLinkController,
            final IProcessContext context, final IAsset[] requests,
            final IPredicate thePredicate) {

        // read = true marks this call as one that only reads.
        super(theLinkController, context, requests, true);
        predicate = thePredicate;
    }

    /**
     * We check access control on the source asset, and then look up any
     * incoming links matching the predicate
     */
    public IStatus executeItem(final IUnitOfWork unitOfWork, final Object item)
            throws AccessControlException, BauhausException {

        // Assets that are not internal are replaced by the stored asset found by example, so the
        // checks and lookup use the stored asset.
        final IAsset asset = this.getAsset((IAsset) item);

        final IProcessContext context = this.getProcessContext();
        final IUser user = (IUser) context
                .getAttribute(iUserClass == null ? (iUserClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IUser"))
                        : iUserClass);

        // Both checks throw AccessControlException before any links are looked up, so a refused
        // item produces no payload.
        this.checkPermission(user, asset.getProject(), "getIncomingLinks");
        checkUserAccess(asset, user, IAccessRight.READ);

        final ILink[] links = this.getLinkController().internalGetIncomingLinks(this.getProcessContext(),
                                                                                asset, 
                                                                                predicate);

        // The payload pairs the resolved asset with the filtered links, so callers can tell which
        // request each link list answers.
        final LinkControllerPayload payload = new LinkControllerPayload(asset, links);

        return this.createStatus(
                IStatus.OK, 
                0, 
                EMPTY_MESSAGE, 
                null, 
                payload);
    }

    /**
     * Return the name of this function.
     */
    protected String getFunctionName() {
        // This is the same name as the permission checked in executeItem.
        return "getIncomingLinks";
    }

    /**
     * Convert item to a string for logging.
     * 
     * @param item
     * @return a string representation of item.
     */
    protected String requestItemToString(final Object item) {
        // Each item is logged by its asset URI; a non-IAsset item fails with ClassCastException.
        return ((IAsset) item).getURI().toString();
    }

    private static Class iUserClass;

    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
