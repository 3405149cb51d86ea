/*
 * Changes the destination of existing links inside a transaction, one IChangeTargetRequest at a
 * time through executeItem. For each request the source asset is checked first: a versioned source
 * whose head carries the read-only property gets an ERROR status, otherwise the user must hold the
 * "changeTarget" permission and MODIFY access. Only then is the new destination resolved and set.
 * URI links also get their in-file URI recomputed for that destination and are marked dirty before
 * the controller updates the source. execute() always throws, and beforeCommit adds no work.
 */
package com.adobe.bauhaus.controller.link.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.core.ITransactionControllerCall;
import com.adobe.bauhaus.controller.link.IChangeTargetRequest;
import com.adobe.bauhaus.controller.link.internal.LinkController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.IURILink;
import com.adobe.bauhaus.persistence.IUnitOfWork;

public class ChangeTargetCall extends LinkControllerCall implements
        ITransactionControllerCall {

    private static final String EMPTY_MESSAGE = "";

    public ChangeTargetCall(final LinkController theLinkController,
            final IProcessContext context,
            final IChangeTargetRequest[] requests) {

        // The three-argument base constructor passes read = false, so this call is treated as one
        // that modifies data.
        super(theLinkController, context, requests);
    }

    /**
     * TransactionControllerCall only uses executeTransactionOverList.
     */
    public IStatus execute() {
        throw new UnsupportedOperationException(
                "Only supports executeTransactionOverList.");
    }

    public void beforeCommit(final IUnitOfWork unitOfWork)
            throws AccessControlException, BauhausException {
    }

    /**
     * We check access control on the source asset, and set the target to the
     * new destination asset.
     */
    public IStatus executeItem(final IUnitOfWork unitOfWork, final Object item)
            throws AccessControlException, ModelException, BauhausException {

        // Every item must be an IChangeTargetRequest; any other object fails here with a
        // ClassCastException.
        final IChangeTargetRequest request = (IChangeTargetRequest) item;
        final ILink link = this.getLink(request.getLink());

        final IAsset source = link.getSource();
        // Only versioned sources are checked for the read-only marker, and only on their head
        // version. Any non-null value blocks the change, and it is reported as a returned ERROR
        // status rather than an exception.
        if (source instanceof IVersionedAsset) {
            final IAssetVersion version = ((IVersionedAsset) source).getHead();
            final Object readOnly = version
                    .getVersionPersistentPropertyValue("com.adobe.bauhaus.controller.link.readonly");
            if (readOnly != null) {
                return this.createStatus(IStatus.ERROR, 200, source);
            }
        }

        final IProcessContext context = this.getProcessContext();
        // The user is stored in the process context under the IUser Class object, which is loaded
        // on first use and cached in iUserClass.
        final IUser user = (IUser) context
                .getAttribute(iUserClass == null ? (iUserClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IUser"))
                        : iUserClass);

        // Both checks throw AccessControlException, and they run before the link is touched, so a
        // refused request changes nothing.
        this.checkPermission(user, source.getProject(), "changeTarget");
        checkUserAccess(source, user, IAccessRight.MODIFY);

        // getAsset returns internal assets as they are and resolves other assets by example in the
        // current process context.
        final IAsset destination = this.getAsset(request.getDestination());

        link.setDestination(destination);
        if (link instanceof IURILink) {
            final IURILink uriLink = (IURILink) link;
            // The URI is calculated after setDestination, so it points at the new destination;
            // postProcessURI then lets the request adjust it before it is stored.
            URI uri = this.getLinkController().calculateURIInFile(
                    (IURILink) link);
            uri = request.postProcessURI(uri);
            uriLink.setUriInFile(uri.toString());
            uriLink.setDirty(true);
        }

        this.getLinkController().updateLink(context, source, 1);

        return this.createStatus(
                IStatus.OK, 
                0, 
                EMPTY_MESSAGE, 
                null, 
                null);
    }

    /**
     * Convert item to a string for logging.
     * 
     * @param item
     * @return a string representation of item.
     */
    @Override
    protected String requestItemToString(final Object item) {
        // A ModelException from getLink is turned into "unknown", so building the log text cannot
        // fail for that reason.
        try {
            IChangeTargetRequest request = (IChangeTargetRequest) item;
            return request.getLink().toString();
        } catch (ModelException e) {
            return "unknown";
        }

    }

    /**
     * Return the name of this function.
     */
    protected String getFunctionName() {
        return "changeTarget";
    }

    private static Class iUserClass;

    /**
     * A missing class is rethrown as NoClassDefFoundError, so callers see an Error instead of a
     * checked exception.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
