package com.adobe.bauhaus.controller.link.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.link.internal.LinkController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.DefaultPredicate;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * We return the outgoing links of an asset.
 */

public class GetOutgoingLinksCall extends LinkControllerCall {

    private static final String EMPTY_MESSAGE = "";

    private final IPredicate predicate;

    public GetOutgoingLinksCall(final LinkController theLinkController,
            final IProcessContext context, final IAsset[] requests) {

        super(theLinkController, context, requests, true);
        predicate = new DefaultPredicate();
    }

    public GetOutgoingLinksCall(final LinkController theLinkController,
            final IProcessContext context, final IAsset[] requests,
            final IPredicate thePredicate) {

        super(theLinkController, context, requests, true);
        predicate = thePredicate;
    }

    /**
     * We check access control on the source asset, and then look up its
     * outgoing links matching the predicate
     */
    public IStatus executeItem(final IUnitOfWork unitOfWork, final Object item)
            throws AccessControlException, ModelException, BauhausException {

        final IAsset asset = this.getAsset((IAsset) item);

        final IProcessContext context = this.getProcessContext();
        final IUser user = (IUser) context
                .getAttribute(iUserClass == null ? (iUserClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IUser"))
                        : iUserClass);

        // Goes through the overridable checkPermission, so a subclass can check under a different
        // permission name.
        this.checkPermission(asset.getProject(), user);
        checkUserAccess(asset, user, IAccessRight.READ);

        // Only links that match the predicate are returned.
        final ILink[] links = this.getLinkController().internalGetOutgoingLinks(this.getProcessContext(),
                                                                                asset, 
                                                                                predicate);

        final LinkControllerPayload payload = new LinkControllerPayload(asset,
                links);

        return this.createStatus(
                IStatus.OK, 
                0, 
                EMPTY_MESSAGE,
                null, 
                payload);
    }

    /**
     * Check to see user has the right access control for this operation.
     * 
     * @param project
     * @param user
     * @throws AccessControlException
     *             if the user lacks the permission for this operation.
     */
    protected void checkPermission(final IProject project, final IUser user) 
    throws AccessControlException {

        this.checkPermission(user, project, "getOutgoingLinks");
    }

    /**
     * Return the name of this function.
     */
    protected String getFunctionName() {
        return "getOutgoingLinks";
    }

    /**
     * Convert item to a string for logging.
     * 
     * @param item
     * @return a string representation of item.
     */
    protected String requestItemToString(final Object item) {
        return ((IAsset) item).getURI().toString();
    }

    private static Class iUserClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
