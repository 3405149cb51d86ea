/*
 * Handles a WebDAV COPY request. It reads the destination from the headers and rejects paths that
 * are too shallow. It then resolves the source item, the destination's parent container and any
 * item already at the destination, and checks identity, overwrite and lock rules before any copy
 * starts. After that it sends one copy command to the core asset controller and turns the first
 * resulting status code into an HTTP response. Lock and overwrite statuses get a 207 multistatus
 * XML body built by generateErrorResponse, and the others become a plain status response.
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
 * COPY handler built on the inherited helpers for header parsing, item lookup, href conversion and
 * XML output.
 */
public class Copy extends BaseMethod {
    
    /**
     * Each early return ends the request without calling the controller: 409 for a bad destination
     * or path, 404, 403, 412 or 423 for the lookup and lock checks. Only a request that passes all
     * of them reaches controller.copy.
     */
    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource,
            Map header, Map parameter, InputStream data) throws Exception {

        // These are declared outside the try block because dest, destItem and destNewName are
        // still needed after it, for the command and for choosing between 201 and 204.
        Response res = null;
        IFileItem src = null, destItem = null;
        IFileContainer dest = null;
        String destNewName = null;

        // trying to get destinationpath
        Path destPath = super.getDestinationPath(header, basePath);
        
        // A missing Destination header gives 409 with the source path in the message. Source or
        // destination paths with fewer than two segments are also refused with 409, each echoing
        // the offending path.
        if (destPath == null) {
            // path is not set !
            // set Status 409
            return new Response(context, IHttpErrorCodes.SC_CONFLICT, "DESTINATION_NOT_SET",
                    new Object[] { resource.toString() });

        } else if (resource.segmentCount() < 2) {
            // not / or /bananenplantage
            // set Status 409
            return new Response(context, IHttpErrorCodes.SC_CONFLICT, "ERROR_INVALID_PATH",
                    new Object[] { resource.toString() });
        } else if (destPath.segmentCount() < 2) {
            // not / or /bananenplantage
            // set Status 409
            return new Response(context, IHttpErrorCodes.SC_CONFLICT, "ERROR_INVALID_PATH",
                    new Object[] { destPath.toString() });
        }

        // The token is extracted once from the If header and may be null when none is sent. It
        // serves both the destination lock check below and the token array handed to the
        // controller.
        String locktoken = super.getUUIDFromLocktoken(super.getLocktokenFromIfHeader(header));

        try {
            // Null here means the source does not exist; it is handled after all three lookups
            // have run.
            src = super.getFileItem(context, resource);

            // The copy is placed into the destination's parent container under this last segment,
            // so the destination path itself names the new item.
            destNewName = destPath.lastSegment();

            // check whether destinationelement exists. In this case it will be
            // overwritten.
            dest = super.getParentFileItem(context, destPath);
            // A non-null destItem means the target already exists. It drives the self-copy check,
            // the Overwrite check, the destination lock check and the final choice between 201 and
            // 204.
            destItem = super.getFileItem(context, destPath);

            // Checked first so that getId and getLock below are never called on a missing source.
            if (src == null || dest == null) {
                return new Response(IHttpErrorCodes.SC_NOT_FOUND);
            }
            // Same id means source and destination are the same item, which is refused with 403.
            if (destItem != null && src.getId().equals(destItem.getId())) {
                return new Response(IHttpErrorCodes.SC_FORBIDDEN);
            }
            // When the Overwrite header is not set and the target exists, the copy is refused with
            // 412 before any lock check.
            if (super.isOverwriteSet(header) == false && destItem != null) {
                // Not permitted to overwrite an existing resource.
                return new Response(IHttpErrorCodes.SC_PRECONDITION_FAILED);
            }

            // check if resource or destination element is locked.
            if (src.getLock() != null) {
                // set Status 423 (locked)
                return new Response(IHttpErrorCodes.SC_RESOURCE_LOCKED);
            }
            // A locked source is always refused. A locked destination is accepted only when the
            // request's token exactly equals the lock's ident, so a null token always gives 423.
            if (destItem != null && (destItem.getLock() != null)) {
                // check if we can get the destination item
                if (locktoken == null || !locktoken.equals(destItem.getLock().getIdent())) {
                    // set Status 423 (The destination resource was locked)
                    return new Response(IHttpErrorCodes.SC_RESOURCE_LOCKED);
                }

            }
        } catch (ModelException me) {
            throw me;
        }

        // The controller is obtained only after all checks have passed.
        IAssetCtl controller = WebDavComponent.getCoreController();

        IAssetCMDRequest assetCMDreq = controller.createAssetCMDRequest();
        // The command targets the parent container, and the new name travels with the entry added
        // next.
        assetCMDreq.setDestParent(dest);

        // add the resource
        assetCMDreq.add(src, destNewName, super.isOverwriteSet(header),
                (locktoken != null) ? new String[] { locktoken } : null, null);

        // The top-level status is a composite, and its first child belongs to the single entry
        // added above; any further children are not inspected.
        IStatus copyStatus = controller.copy(context, assetCMDreq);
        copyStatus = copyStatus.getChildren()[0];

        // gather browser infos from ProcessContext
        // information like: browsername, -version, plattform, used protocol is
        // stored in the process context
        IUserAgent userAgent = (IUserAgent) context.getAttribute(IUserAgent.class
                .getName());

        IStatus status = null;
        // One more level is unwrapped when that child is itself composite, again taking only its
        // first child.
        if (copyStatus.isCompositeStatus()) {
            status = copyStatus.getChildren()[0];
        } else {
            status = copyStatus;
        }
        // The outcome of the whole request depends on this single code.
        switch (status.getCode()) {
        // Code 4, overwrite and lock statuses get a 207 body that names the affected asset.
        case 4:
        case IAssetCtlCodes.Overwrite.CODE:
        case IAssetCtlCodes.AssetLocked.CODE:
            res = generateErrorResponse(status, basePath, userAgent);
            break;
        // destItem was captured before the copy. For example, a new destination gives 201 Created
        // and a replaced one gives 204 No Content.
        case IStatus.ERR_OK:
            res = new Response((destItem == null) ? IHttpErrorCodes.SC_CREATED
                    : IHttpErrorCodes.SC_NO_CONTENT);
            break;

        // Folder/file mismatch, invalid URL and access-denied codes, from both code tables, all
        // map to 403 with the status message.
        case IAssetCtlCodes.CopyFolderToFile.CODE:
        case IAssetCtlCodes.CopySrcToDestFolder.CODE:
        case IAssetCtlCodes.AccessFktDenied.CODE:
        case IAssetCtlCodes.AccessDenied.CODE:
        case IConstants.InvalidURL.CODE:
        case IConstants.AccessFktDenied.CODE:
        case IConstants.AccessDenied.CODE:
            res = new Response(IHttpErrorCodes.SC_FORBIDDEN, status.getMessage());
            break;
        // Any other code gives 500 with the numeric code and message in the text.
        default:
            res = new Response(IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR,
                    "statuscode not switched: " + status.getCode()
                            + "Message : " + status.getMessage());
            break;
        }

        return res;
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
        // Builds a multistatus holding exactly one response entry for the asset named in the
        // status.
        Multistatus multi = new Multistatus();

        ResponseProperty respProp = new ResponseProperty();

        // The href comes from the first asset carried by the status. The assert runs only when
        // assertions are enabled.
        IFileItem currItem = (IFileItem) WebDavComponent.getCoreController()
                .getFirstAssetsFromStatus(status);

        // we have to test if we have a current item
        assert currItem != null : "currItem != null";

        respProp.setHref(super.convertAssetToHref(basePath, currItem));

        String statusResp = "";

        //TODO: we need to get a better mapping of STATUS_CODES, that the correct HTTP status goes here
        switch (status.getCode()) {
        
        // Maps the same three codes as the caller: 409, 412 and 423. The default text appears only
        // if the caller's switch gains codes that are not mapped here.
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
            statusResp = "unknown ErrorCode : " + status.getCode();
            break;
        }
        respProp.setStatus(statusResp);

        // The status message is preferred, then the exception's message. With neither, the
        // description element is left out.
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

        // The user agent is passed through to the XML builder, and the content length is set from
        // the exact byte count of the body.
        byte[] content = super.buildXMLFromObject(multi, userAgent);
        Response res = new Response();
        res = new Response(IHttpErrorCodes.SC_MULTISTATUS);
        res.setContentLength(content.length);
        res.setContent(new ByteArrayInputStream(content));
        res.setContentType("text/xml; charset=\"utf-8\"");
        return res;
    }

    /**
     *      @return String
     */
    public String getHttpMethod() {
        // The HTTP method name this handler serves.
        return "COPY";
    }
}
