package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.core.IConstants;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVResponse;
import com.adobe.bauhaus.webdav.protocol.Response;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

/**
 * The GET method is used to retrieve whatever information (in the form of an
 * entity) is identified by the Request-URI. If the Request-URI refers to a
 * data-producing process, it is the produced data which shall be returned as
 * the entity in the response and not the source text of the process, unless
 * that text happens to be the output of the process.
 * 
 * Supported Status Codes:
 * 
 * 200 (OK) -- describes the response if the request has succeeded
 */
public class Get extends BaseMethod {

    /**
     * Handles GET for a file, optionally at a revision given by the "rev" request parameter;
     * containers and phantoms answer 404.
     */
    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource, Map header, Map parameter, InputStream data)
            throws Exception {

        //check path validity
        if (resource.segmentCount() < 2) {
            // Paths with fewer than two segments are rejected as 409 before any model lookup.
            return new Response(context, IHttpErrorCodes.SC_CONFLICT, "ERROR_INVALID_PATH", new Object[]{resource.toString()});
        }
        
        IFileItem file = null;
        try {
            //check if resource exists
            file = getFileItem(context, resource);
        } catch (ModelException e) {
            throw e;
        }
        // Phantom items and containers count as missing, so GET only ever streams a plain file.
        if (file == null || file.isPhantom() || file.isContainer()) {
            return new Response(context, IHttpErrorCodes.SC_NOT_FOUND, "FILE_NOT_FOUND", new Object[]{resource.toString()});

        }
        
        String revStr = (String) parameter.get("rev");
        Integer revNum = null;
        if (revStr != null) {
            try {
            // A "rev" that is not a valid integer is ignored and the call falls back to a null
            // revision instead of failing the request.
            revNum = Integer.valueOf(revStr);
            } catch (NumberFormatException nfe) {
                revNum = null;
            }
        }

        IAssetCtl controller = WebDavComponent.getCoreController();
        // The cast assumes every non-container file item is an IVersionedAsset; any other type
        // fails here with ClassCastException.
        IStatus status = controller.getContent(context, (IVersionedAsset)file, revNum);

        Response res = null;
        
        switch (status.getCode()) {
        case IStatus.ERR_OK:
            res = new Response(IHttpErrorCodes.SC_OK);
            // A successful status can still carry no asset version, which is answered as 404.
            IAssetVersion iav = (IAssetVersion) controller.getFirstAssetsFromStatus(status);
            if (iav == null) {
                return new Response(context, IHttpErrorCodes.SC_NOT_FOUND, "FILE_NOT_FOUND", new Object[]{resource.toString()});
            }
            
            // A version without a physical location has no stored bytes, so it returns 204 rather
            // than an empty 200.
            if (iav.getPhysicalLocation() == null) {
                return new Response(context, IHttpErrorCodes.SC_NO_CONTENT, "NO_CONTENT", new Object[]{resource.toString()});
            }
            
            res.setContent(iav.getContent());
            res.setContentLength(iav.getContentSize());
            if ((((IVersionedAsset)file).getMimeType()) != null) {
                res.setContentType(((IVersionedAsset)file).getMimeType().getName());
            }
            Map respHeader = new Hashtable();
            res.setHeader(respHeader);
            // The header map is attached before the ETag is written into it, so the response sees
            // the ETag only because the same map instance is shared.
            super.setETagToHeader((IFile) file, respHeader);
            break;

        // These controller codes are all answered as 403 with the controller's message.
        case IAssetCtlCodes.AccessFktDenied.CODE:
        case IConstants.AccessFktDenied.CODE:
        case IConstants.AccessDenied.CODE:
        case IAssetCtlCodes.AccessDenied.CODE:
            res = new Response(IHttpErrorCodes.SC_FORBIDDEN, status.getMessage());
            break;

        case IAssetCtlCodes.AssetNotFound.CODE_ASSET:
            res = new Response(IHttpErrorCodes.SC_NOT_FOUND, status.getMessage());
            break;
        default:
            // Any unmapped controller code becomes 500 and carries the raw code and message for
            // diagnosis.
            res = new Response(IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR, "statuscode not switched: " + status.getCode() + "Message : " + status.getMessage());
            break;
        }
        return res;
    }

    public String getHttpMethod() {
        return "GET";
    }
}
