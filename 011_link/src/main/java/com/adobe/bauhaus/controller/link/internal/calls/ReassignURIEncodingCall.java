/*
 * Handles one request to change a project's URI encoding. It normalizes the project through
 * WrapManager, checks that the user stored in the process context has MODIFY rights, and asks the
 * link controller to set the new encoding. It then walks the project's assets and fires a
 * content-saved event for the head version of each versioned asset. A BauhausException thrown
 * inside the walk is wrapped so it can leave the visitor, then unwrapped into the returned status.
 */
package com.adobe.bauhaus.controller.link.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.link.internal.LinkController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetVisitorAdapter;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.lang.reflect.InvocationTargetException;

public class ReassignURIEncodingCall extends LinkControllerCall
{

    /**
     * Holds the project and the target encoding for one item; executeItem and requestItemToString
     * both cast each request item to this type.
     */
    public static class Request
    {
        private final IProject project;
        private final URIEncoding newEncoding;

        public Request(IProject theProject, URIEncoding theNewEncoding)
        {
            project = theProject;
            newEncoding = theNewEncoding;
        }

        public IProject getProject()
        {
            return project;
        }

        public URIEncoding getNewEncoding()
        {
            return newEncoding;
        }
    }

    /**
     * @param linkController
     * @param context
     * @param requests
     */
    public ReassignURIEncodingCall(LinkController linkController, IProcessContext context,
            Object[] requests)
    {
        super(linkController, context, requests);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.controller.link.internal.calls.LinkControllerCall#executeItem(com.adobe.bauhaus.persistence.IUnitOfWork,
     * java.lang.Object)
     */
    @Override
    public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
            throws AccessControlException, ModelException,
            BauhausException
    {
        // An item that is not a Request throws ClassCastException here, before any work is done.
        Request request = (Request) item;

        try
        {
            IProject project = request.getProject();
            // The normalized object, not the one in the request, is used for the access check, the
            // encoding change and the asset walk.
            project = (IProject) WrapManager.getInstance().normalizeObject(project);

            // check that user has access rights to the project
            IUser user = (IUser) getProcessContext().getAttribute(IUser.class);
            // The check runs before anything is changed; an AccessControlException is not caught
            // below, so it propagates out of executeItem with the encoding untouched.
            checkUserAccess(project, user, IAccessRight.MODIFY);

            URIEncoding newEncoding = request.getNewEncoding();
            // The encoding is set before the walk, so events are fired only once this call has
            // returned.
            getLinkController().setURIEncoding(getProcessContext(), project, newEncoding);

            // for every versioned asset in the project, fire a content-saved
            // event for its head version
            project.accept(new AssetVisitorAdapter()
            {

                /*
                 * (non-Javadoc)
                 * 
                 * @see com.adobe.bauhaus.model.asset.AssetVisitorAdapter#visitAsset(com.adobe.bauhaus.model.asset.IAsset)
                 */
                @Override
                public void visitAsset(IAsset asset) throws InvocationTargetException
                {
                    // Assets that are not versioned have no head version, so no event is fired for
                    // them.
                    if (!(asset instanceof IVersionedAsset))
                    {
                        return;
                    }
                    try
                    {
                        IVersionedAsset versionedAsset = (IVersionedAsset) asset;
                        IAssetVersion ver = versionedAsset.getHead();
                        AssetChangeSource.fireContentSaved(getComponentName(),
                                getFunctionName(), ver);
                    }
                    catch (BauhausException e)
                    {
                        // visitAsset may only throw InvocationTargetException, so the
                        // BauhausException is wrapped to get through accept and is unwrapped in
                        // the catch below.
                        throw new InvocationTargetException(e);
                    }
                }
            });

        }
        catch (InvocationTargetException e)
        {
            // The cast holds for exceptions wrapped by the visitor above; the wrapped exception's
            // status is returned in place of OK.
            BauhausException be = (BauhausException) e.getTargetException();
            return be.getStatus();
        }

        // Reached only when the access check, the encoding change and the whole asset walk
        // completed without an exception.
        return createStatusOK(0, null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.controller.link.internal.calls.LinkControllerCall#requestItemToString(java.lang.Object)
     */
    @Override
    protected String requestItemToString(Object item)
    {
        Request request = (Request) item;
        // Labels the item by its project's URI string.
        return request.getProject().getURI().toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.controller.link.internal.calls.LinkControllerCall#getFunctionName()
     */
    @Override
    protected String getFunctionName()
    {
        // This name is also passed with the component name to every content-saved event fired
        // above.
        return "reassignURIEncoding";
    }

}
