/*
 * Handles a WebDAV UNLOCK. The asset for the path and the token from the Lock-Token header are
 * sent in one unlock request to the lock controller, together with a localized check-in comment.
 * Only the first child status of the result is read, and its code is mapped to 204, 403, 412, 404
 * or 500.
 */
package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.ILockCtl;
import com.adobe.bauhaus.controller.asset.api.IUnlockRequest;
import com.adobe.bauhaus.controller.core.IConstants;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.IErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVResponse;
import com.adobe.bauhaus.webdav.protocol.Response;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.io.InputStream;
import java.util.Map;

public class Unlock extends BaseMethod{

    public IWebDAVResponse execute(

        IProcessContext context,

        Path prefixUri,

        Path assetUri,

        Map header,

        Map parameter,

        InputStream data)

        throws Exception {

        // Every switch branch assigns res, so it is never null on return.
        Response res = null;

        //Responses from Controler
        final int C_STATUS_CODE_FILE_LOCKED = 0;
        // These local codes are compared directly with the controller's status codes; 0 and 1220
        // both count as success, and 470 as access denied.
        final int C_STATUS_CODE_FILE_UNLOCKED = 1220;
        final int C_STATUS_CODE_ERROR_ACCESSDENIED = 470;

        DAVAsset asset = new DAVAsset (BaseMethod.createURI(assetUri));
        ILockCtl lc = WebDavComponent.getLockFunctionController();
        // The token comes from the Lock-Token header, not from the If header used by PUT and
        // PROPPATCH.
        String locktoken = super.getLocktokenFromLocktokenHeader (header);
        IUnlockRequest ulreq = lc.createUnlockRequest ();
        
        ulreq.add(asset, locktoken, WebDavComponent.getInstance().getLocMessage (context.getClientLocale(), "CHECK_IN_COMMENT"));
        
        IStatus compStat = lc.unlock(context, ulreq);
        // The request holds a single entry, so only the first child status is looked at.
        IStatus status = compStat.getChildren()[0];

        switch (status.getCode()){

            case C_STATUS_CODE_FILE_LOCKED:
            case C_STATUS_CODE_FILE_UNLOCKED:

                // Both success codes give 204 with no body.
                res = new Response (IHttpErrorCodes.SC_NO_CONTENT);

                break;

            case C_STATUS_CODE_ERROR_ACCESSDENIED:
            case IAssetCtlCodes.AccessDenied.CODE:
            case IConstants.AccessFktDenied.CODE:
            case IConstants.AccessDenied.CODE:

                res = new Response (IHttpErrorCodes.SC_FORBIDDEN, status.getMessage ());

                break;

            case IErrorCodes.UNLOCK_INVALID_UUID:

                // An unknown lock UUID gives 412 with the controller's message.
                res = new Response (IHttpErrorCodes.SC_PRECONDITION_FAILED, status.getMessage ());

                break;

            case IAssetCtlCodes.AssetNotFound.CODE_ASSET:

                // The path itself becomes the message of the 404.
                res = new Response (IHttpErrorCodes.SC_NOT_FOUND, assetUri.toString ());

                break;

            default:

               // Unmapped codes give 500 with the code and the controller message in the text.
               res = new Response (IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR, new StringBuffer().append("statuscode not switched: ").append(status.getCode()).append("Message : ").append(status.getMessage()).toString ());
        }

        return res;
    }

    /**
     * @return the name of the HTTP method handled by this processor.
     */
    public String getHttpMethod() {

        return "UNLOCK";
    }
}
