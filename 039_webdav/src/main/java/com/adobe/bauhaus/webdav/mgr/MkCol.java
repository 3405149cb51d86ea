/*
 * Creates a folder, named by the last path segment, inside the existing parent folder for a WebDAV
 * MKCOL. The path depth, an empty body and the parent are checked first. Then a one-entry create
 * request goes to the asset controller, and its first child status is mapped to 201, 405, 403 or
 * 500.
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
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVResponse;
import com.adobe.bauhaus.webdav.protocol.IWebDavErrorCodes;
import com.adobe.bauhaus.webdav.protocol.Response;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.io.InputStream;
import java.util.Map;

public class MkCol extends BaseMethod {
    

    /**
     * Creates a file container below the parent folder of the resource.
     *
     * @return response with the resulting status-code
     * @throws Exception
     */
    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource, Map header, Map parameter, InputStream data)
            throws Exception {

        Response res = null;


        if (resource.segmentCount() < 2) {
            return new Response(context, IHttpErrorCodes.SC_CONFLICT, "ERROR_INVALID_PATH", new Object[]{resource.toString()});
        }
        
        // if data.read() != -1 then data exist          
        if (data.read() != -1) {
            return new Response(IWebDavErrorCodes.SC_UNSUPPORTED_MEDIA_TYPE);
        }
        
        try {
            
            //parent folder exist?
            String folderName = resource.lastSegment();
            // The parent is resolved from the resource path. Null means there is no folder at that
            // location, which yields 409 instead of creating intermediate folders.
            IFileContainer container = getParentFileItem(context, resource);
            
            if (container == null) {
                return new Response(context, IHttpErrorCodes.SC_CONFLICT, "PARENT_FOLDER_NOT_FOUND", new Object[]{resource.toString()});
            }
            
            IAssetCtl controller = WebDavComponent.getCoreController();
            IAssetCMDRequest request = controller.createAssetCMDRequest();
            request.setDestParent(container);
            
            // One entry: the parent container with the new folder name, and its remaining
            // arguments left as false and null.
            request.add(container, folderName, false, null, null);

            IStatus status = controller.createFileContainer(context, request);
            // A composite result is unwrapped to its first child, the status for the single entry.
            // A plain status is used as is.
            if (status.isCompositeStatus()) {
                status = status.getChildren()[0];
            }
            switch (status.getCode()) {
            case IStatus.ERR_OK:
                res = new Response(IHttpErrorCodes.SC_CREATED);
                break;
              
            // An existing container of that name gives 405 with the controller's message.
            case IAssetCtlCodes.CreateContainerExists.CODE_ERR:
                res = new Response(IWebDavErrorCodes.SC_METHOD_NOT_ALLOWED, status.getMessage());
                break;
            case IAssetCtlCodes.AccessFktDenied.CODE:
            // An invalid URL is reported as 403, together with the access-denied codes.
            case IConstants.InvalidURL.CODE:
            case IConstants.AccessFktDenied.CODE:
            case IConstants.AccessDenied.CODE:
            case IAssetCtlCodes.AccessDenied.CODE:
                res = new Response(IHttpErrorCodes.SC_FORBIDDEN, status.getMessage());
                break;
            default:
                res = new Response(IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR, "statuscode not switched: " + status.getCode() + "Message : " + status.getMessage());
                break;
            }

        } catch (ModelException e) {
            throw e;
        }
        return res;
    }
    
    public String getHttpMethod() {
        return "MKCOL";
    }
}
