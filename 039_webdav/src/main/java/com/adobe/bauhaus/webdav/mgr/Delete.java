/*
 * Handles a WebDAV DELETE request. It rejects paths that are too shallow, looks up the item, and
 * takes a lock token from the If header. It then checks for lock conflicts on the item itself
 * through LockHandler before asking the core asset controller to delete it. The first resulting
 * status code is mapped to 204, 404, 403 or 500, and a lock status yields a 207 multistatus XML
 * body.
 */
package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.IAssetRequest;
import com.adobe.bauhaus.controller.core.IConstants;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.internal.lock.LockHandler;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.Multistatus;
import com.adobe.bauhaus.webdav.property.ResponseProperty;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVResponse;
import com.adobe.bauhaus.webdav.protocol.Response;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * DELETE handler using the inherited helpers for lookup, If-header parsing and XML output.
 */
public class Delete extends BaseMethod {

    /**
     * Early returns give 409, 404 or 423 without any controller call. ModelException from lookup
     * or lock checks propagates to the caller.
     */
    public IWebDAVResponse execute(IProcessContext context, Path basePath,
            Path resource, Map header, Map parameter, InputStream data)
            throws Exception {

        Response res = null;

        // Paths with fewer than two segments are refused with 409 and the path in the message.
        if (resource.segmentCount() < 2) {
            // not / or /bananenplantage
            // set Status 409
            return new Response(context, IHttpErrorCodes.SC_CONFLICT,
                    "ERROR_INVALID_PATH", new Object[] { resource.toString() });

        }

        try {
            // Null means nothing exists at the path; that case becomes 404 with the FILE_NOT_FOUND
            // message key.
            IFileItem file = super.getFileItem(context, resource);

            if (file == null)
                return new Response(context, IHttpErrorCodes.SC_NOT_FOUND,
                        "FILE_NOT_FOUND", new Object[] { resource.toString() });

            // handle if-header
            String locktoken = super.getUUIDFromLocktoken(super
                    .getLocktokenFromIfHeader(header));

            // check for conflicts
            if (hasLockConflict(file, new String[] { locktoken })) {
                // Reached when LockHandler reports any conflict. The array passed holds one
                // element, which is null when the If header carries no token.
                return new Response(IHttpErrorCodes.SC_RESOURCE_LOCKED);
            }

            // The controller is used only after the lock check has passed.
            IAssetCtl controller = WebDavComponent.getCoreController();
            IAssetRequest assetRequest = controller.createAssetRequest();
            // Unlike the conflict check, the controller gets null rather than a one-element array
            // when no token was sent.
            assetRequest
                    .add(file, (locktoken != null) ? new String[] { locktoken }
                            : null);

            // The returned composite's first child stands for the single asset added; only that
            // child is examined.
            IStatus deleteStatus = controller.delete(context, assetRequest);
            // TODO: check if more than one

            deleteStatus = deleteStatus.getChildren()[0];

            // gather browser infos from ProcessContext
            // information like: browsername, -version, plattform,
            // used protocol is stored in the process context
            IUserAgent userAgent = (IUserAgent) context
                    .getAttribute(IUserAgent.class.getName());

            IStatus status = null;
            // One more level is unwrapped when that child is itself composite, taking its first
            // child.
            if (deleteStatus.isCompositeStatus()) {
                status = deleteStatus.getChildren()[0];
            } else {
                status = deleteStatus;
            }

            switch (status.getCode()) {
            // The controller can still report the asset as missing after the lookup succeeded;
            // this gives 404 with its message.
            case IAssetCtlCodes.AssetNotFound.CODE_ASSET:
                // status code 404
                res = new Response(IHttpErrorCodes.SC_NOT_FOUND, status
                        .getMessage());
                break;
            // A lock reported by the controller, rather than by the earlier conflict check, gets a
            // 207 body naming the asset.
            case IAssetCtlCodes.AssetLocked.CODE:
                res = generateErrorResponse(status, basePath, userAgent);
                break;
            // Successful deletion returns 204 with no body.
            case IStatus.ERR_OK:
                res = new Response(IHttpErrorCodes.SC_NO_CONTENT);
                break;

            // Access-denied codes from both code tables map to 403 with the status message.
            case IAssetCtlCodes.AccessFktDenied.CODE:
            case IAssetCtlCodes.AccessDenied.CODE:
            case IConstants.AccessFktDenied.CODE:
            case IConstants.AccessDenied.CODE:
                res = new Response(IHttpErrorCodes.SC_FORBIDDEN, status
                        .getMessage());
                break;
            // Any other code gives 500 with the numeric code and message in the text.
            default:
                res = new Response(IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR,
                        "statuscode not switched: " + status.getCode()
                                + "Message : " + status.getMessage());
                break;
            }
            return res;

        } catch (ModelException e) {
            // error accessing the internal modell
            throw e;
        }
    }

    /**
     * @param status
     *            IStatus
     * @param basePath
     *            Anfragepfad
     * @return Response
     */
    private Response generateErrorResponse(IStatus status, Path basePath,
            IUserAgent userAgent) {
        // Builds a one-entry multistatus for the asset carried by the status.
        Multistatus multi = new Multistatus();

        ResponseProperty respProp = new ResponseProperty();

        // The href is taken from the first asset in the status. The assert checks it only when
        // assertions are enabled.
        IFileItem currItem = (IFileItem) WebDavComponent.getCoreController()
                .getFirstAssetsFromStatus(status);

        // we have to test if we have a current item
        assert currItem != null : "currItem != null";

        respProp.setHref(super.convertAssetToHref(basePath, currItem));

        String statusResp = "";

        // Only the lock code maps to 423 here, which matches the only code the caller routes to
        // this method.
        switch (status.getCode()) {
        case IAssetCtlCodes.AssetLocked.CODE:
            statusResp = super.getHTTPStatus(IHttpErrorCodes.SC_RESOURCE_LOCKED);
            break;
        default:
            statusResp = "unknown ErrorCode : " + status.getCode();
            break;
        }
        respProp.setStatus(statusResp);

        // The status message is preferred, then the exception's message. With neither, no
        // description element is written.
        String respDesc = status.getMessage();
        if (respDesc == null) {
            Throwable ta = status.getException();
            if (ta != null)
                respDesc = ta.getMessage();
        }

        if (respDesc != null) {
            respProp.setResponsedescription(respDesc);
        }

        multi.addToResponseList(respProp);

        // The body is serialised for the given user agent, and the content length is set from the
        // byte count.
        byte[] content = super.buildXMLFromObject(multi, userAgent);
        Response res = new Response();
        res = new Response(IHttpErrorCodes.SC_MULTISTATUS);
        res.setContentLength(content.length);
        res.setContent(new ByteArrayInputStream(content));
        res.setContentType("text/xml; charset=\"utf-8\"");
        return res;
    }

    /**
     * 
     * @return String
     */
    public String getHttpMethod() {
        // The HTTP method name this handler serves.
        return "DELETE";
    }

    /**
     * 
     * @param asset_p
     * @param lockToken
     *            lock tokens held by the requester
     * @return true if the asset has lock conflicts
     * @throws ModelException
     */
    private boolean hasLockConflict(IAsset asset_p, String[] lockToken)
            throws ModelException {
        // Callers pass an item already checked for null; the assert only applies when assertions
        // are enabled.
        assert asset_p != null : "Asset can not be null";

        LockHandler lh = LockHandler.getInstance();
        // The depth argument DEPTH_SELF is passed as is to LockHandler; a null or empty list means
        // no conflict.
        List conflickts = lh.getConflicts(asset_p, lockToken, ILock.DEPTH_SELF);
        // Any non-empty list counts as a conflict, no matter how many locks it lists.
        if (conflickts == null || conflickts.size() <= 0) {
            return false;
        }
        return true;

    }

}
