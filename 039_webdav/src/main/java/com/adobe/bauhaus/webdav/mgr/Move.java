/*
 * Moves or renames one file item to the location given by the Destination header for a WebDAV
 * MOVE. execute runs every check that can end the request before calling the asset controller, so
 * a failed check changes nothing. The checks cover the destination header, path depth, same path,
 * existence, same project, overwrite and locks. It then unwraps the move status and maps it to
 * 201, 204, 403 or 500, or to a 207 from generateErrorResponse for the conflict, overwrite and
 * lock codes.
 */
package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.controller.asset.api.IAssetCMDRequest;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.core.IConstants;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.Multistatus;
import com.adobe.bauhaus.webdav.property.ResponseProperty;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVResponse;
import com.adobe.bauhaus.webdav.protocol.Response;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * Moves the resource identified by the Request-URI to the destination
 * identified by the Destination header.
 * 
 * Supported Status Codes:
 * 
 * 201 (Created) -- describes the response if the request has succeeded and the destination did not exist before.
 * 204 (No Content) -- describes the response if the request has replaced a resource 
 * 207 (Multi-Status) -- describes the response if the move failed on a resource
 * 412 (Precondition Failed) -- describes the response if one of the preconditions described 
 * for this operation is not true.
 */
public class Move extends BaseMethod {

    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource, Map header, Map parameter, InputStream data) throws Exception {

        Response res = null;
        IFileItem src = null;
        IFileContainer dest = null;
        String destNewName = null;
        IFileItem destItem = null;
        // A null result means no usable Destination header and gives 409, before the source path
        // is even checked.
        Path destPath = super.getDestinationPath(header, basePath);
      
        if (destPath == null) {
            return new Response(context, IHttpErrorCodes.SC_CONFLICT, "DESTINATION_NOT_SET", new Object[]{resource.toString()});
        }
        
        if (resource.segmentCount() < 2) {
            return new Response(context, IHttpErrorCodes.SC_CONFLICT, "ERROR_INVALID_PATH", new Object[]{resource.toString()});
        }
        
        if (destPath.segmentCount() < 2) {
            return new Response(context, IHttpErrorCodes.SC_CONFLICT, "ERROR_INVALID_PATH", new Object[]{destPath.toString()});
        }
        
        // Moving a resource onto itself is refused with 403.
        if (destPath != null && destPath.equals(resource)) {
            return new Response(IHttpErrorCodes.SC_FORBIDDEN);
        }
        // The lock token from the If header is used below, both to pass the destination lock check
        // and in the move request.
        String locktoken = super.getUUIDFromLocktoken(super.getLocktokenFromIfHeader(header));
        
        try {
            
            // source resource exist?
            src = super.getFileItem(context, resource);

            // parent destination resource exist?
            destNewName = destPath.lastSegment();
            dest = super.getParentFileItem(context, destPath);

            //exist destination resource?
            destItem = super.getFileItem(context, destPath);
            
            // is source existing?
            if (src == null) {
                return new Response(IHttpErrorCodes.SC_NOT_FOUND);
            }
            
            // is destination existing?
            if (dest == null) {
                return new Response(IHttpErrorCodes.SC_CONFLICT);
            }
            
            // different projects?
            if (!src.getProject().equals(dest.getProject())) {
                return new Response(IHttpErrorCodes.SC_FORBIDDEN);
            }

            
            // Without Overwrite set, only a live destination blocks: a deleted or phantom item at
            // the destination does not trigger 412.
            if (super.isOverwriteSet(header) == false && destItem != null && destItem.isDeleted() == false && destItem.isPhantom() == false) {
                return new Response(IHttpErrorCodes.SC_PRECONDITION_FAILED);
            }
            

            // is src locked?
            if (src.getLock() != null) {
                // Any lock on the source gives 423. Unlike the destination, no token is accepted
                // for it here.
                return new Response(IHttpErrorCodes.SC_RESOURCE_LOCKED);
            }
            
            // destination resource exist and has an lock?
            if (destItem != null && destItem.getLock() != null
                    && (locktoken == null || locktoken.equals(destItem.getLock().getIdent()) == false)) {
                // A locked destination is accepted only when the If-header token equals its lock
                // ident. For example, no If header, or token X against lock Y, gives 423.
                return new Response(IHttpErrorCodes.SC_RESOURCE_LOCKED);
            }
            
        } catch (ModelException me) {
            throw me;
        }

        IAssetCtl controller = WebDavComponent.getCoreController();
        IAssetCMDRequest assetCMDreq = controller.createAssetCMDRequest();
        // The destination parent plus destNewName lets the same request both move and rename.
        // Overwrite and the lock token, as a one-element array or null, go with the entry.
        assetCMDreq.setDestParent(dest);

        // set the new resource name because maybe an rename is intended with this move operation.
        assetCMDreq.add(src, destNewName, super.isOverwriteSet(header), locktoken != null ? new String[]{locktoken} : null , null);

        IStatus moveStatus = controller.move(context, assetCMDreq);
        // The top status holds one child per entry. That child may itself be composite, in which
        // case its first child decides the response, as done below.
        moveStatus = moveStatus.getChildren()[0];

        IUserAgent userAgent = (IUserAgent) context.getAttribute(IUserAgent.class.getName());

        IStatus status = null;
        
        if (moveStatus.isCompositeStatus()) {
            status = moveStatus.getChildren()[0];
        } else {
            status = moveStatus;
        }
        
        switch (status.getCode()) {
        case IStatus.ERR_OK:
            // destItem was captured before the move. A destination that existed, even as a deleted
            // or phantom item, yields 204; otherwise the result is 201.
            res = new Response(destItem == null ? IHttpErrorCodes.SC_CREATED : IHttpErrorCodes.SC_NO_CONTENT);
            break;
        case IAssetCtlCodes.Overwrite.CODE:
            res = generateErrorResponse(status, basePath, userAgent);
            break;
        // Status code 4 is routed to a 207 body, like the overwrite and lock failures.
        // generateErrorResponse maps it to 409.
        case 4:
            res = generateErrorResponse(status, basePath, userAgent);
            break;
        case IAssetCtlCodes.AssetLocked.CODE:
            res = generateErrorResponse(status, basePath, userAgent);
            break;
        case IAssetCtlCodes.AccessFktDenied.CODE:
        case IAssetCtlCodes.AccessDenied.CODE:
        // An invalid URL is grouped with the access-denied codes as 403.
        case IConstants.InvalidURL.CODE:
        case IConstants.AccessFktDenied.CODE:
        case IConstants.AccessDenied.CODE:
            res = new Response(IHttpErrorCodes.SC_FORBIDDEN, status.getMessage());
            break;

        default:
            res = new Response(IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR, "statuscode not switched: " + status.getCode() + "Message : " + status.getMessage());
            break;
        }
        return res;
    }
    /**
     * Builds a 207 with one entry: the href of the first asset carried by the status, an HTTP
     * status line chosen from the code, and a description.
     */
    private Response generateErrorResponse(IStatus status, Path basePath,  IUserAgent userAgent) {
        Multistatus multi = new Multistatus();
        ResponseProperty respProp = new ResponseProperty();
        IFileItem currItem = (IFileItem)WebDavComponent.getCoreController().getFirstAssetsFromStatus(status);
        assert currItem != null : "currItem != null";
        
        respProp.setHref(super.convertAssetToHref(basePath,  currItem));
        String statusResp = "";
        switch (status.getCode()) {
        // Code 4 maps to 409, Overwrite to 412 and AssetLocked to 423. Other codes get a text with
        // the raw number instead of a status line.
        case 4:
            statusResp = super.getHTTPStatus(IHttpErrorCodes.SC_CONFLICT);
            break;
        case IAssetCtlCodes.Overwrite.CODE:
            statusResp = super.getHTTPStatus(IHttpErrorCodes.SC_PRECONDITION_FAILED);
            break;
        case IAssetCtlCodes.AssetLocked.CODE:
            statusResp = super.getHTTPStatus(IHttpErrorCodes.SC_RESOURCE_LOCKED);
            break;
        default:
            //should never get here because all ErrorCodes are catched!
            statusResp = "unknown ErrorCode : " + status.getCode();
            break;
        }
        respProp.setStatus(statusResp);
        String respDesc = status.getMessage();
        // The description falls back to the exception's message when the status has none, and is
        // left out when both are null.
        if (respDesc == null) {
            Throwable ta = status.getException();
            if (ta != null) {
                respDesc = ta.getMessage();
            }
        }
        if (respDesc != null) {
            respProp.setResponsedescription(respDesc);
        }
        multi.addToResponseList(respProp);

        
        // The XML bytes serve as both the body and the Content-Length, with content type text/xml
        // in UTF-8.
        byte[] content = super.buildXMLFromObject(multi, userAgent);
        Response res = new Response(IHttpErrorCodes.SC_MULTISTATUS);
        res.setContentLength(content.length);
        res.setContent(new ByteArrayInputStream(content));
        res.setContentType("text/xml; charset=\"utf-8\"");
        return res;
    }
    public String getHttpMethod() {
        return "MOVE";
    }
}
