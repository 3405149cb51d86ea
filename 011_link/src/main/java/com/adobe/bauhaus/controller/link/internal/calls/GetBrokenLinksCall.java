package com.adobe.bauhaus.controller.link.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.link.internal.LinkController;
import com.adobe.bauhaus.controller.link.predicates.BrokenLinkPredicate;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.LinkFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * We analyze an asset to find any broken links in it.
 */

public final class GetBrokenLinksCall extends GetOutgoingLinksCall {

    private static final String EMPTY_MESSAGE = "";

    public GetBrokenLinksCall(final LinkController theLinkController,
            final IProcessContext context, final IAsset[] requests) {

        super(theLinkController, context, requests, new BrokenLinkPredicate());
    }

    /**
     * We check access control on the source asset, and then scan the content to
     * find any broken links
     */
    public IStatus executeItem(final IUnitOfWork unitOfWork, final Object item)
            throws AccessControlException, ModelException, BauhausException {

        final IAsset asset = this.getAsset((IAsset) item);

        final IProcessContext context = this.getProcessContext();
        final IUser user = (IUser) context
                .getAttribute(iUserClass == null ? (iUserClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IUser"))
                        : iUserClass);

        // Goes through the overridden checkPermission, so the permission name is "getBrokenLinks".
        this.checkPermission(asset.getProject(), user);
        // Level 4 is asked for here, while ChangeTargetCall asks for level 2.
        checkUserAccess(asset, user, IAccessRight.READ);

        final ILink[] links = LinkFactory.getBrokenLinks(this
                .getProcessContext(), asset);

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

        this.checkPermission(user, project, "getBrokenLinks");
    }

    /**
     * Return the name of this function.
     */
    protected String getFunctionName() {
        return "getBrokenLinks";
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
