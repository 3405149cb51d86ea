/*
 * Handles a WebDAV PUT. Once the path depth is accepted, it builds a save-content request for the
 * target file from the body stream, content type, lock token and declared length, and hands it to
 * the controller with a localized check-in comment. The returned status tree is walked by a
 * visitor that reacts only to statuses carrying a ModelObjectPayload and maps their code to an
 * HTTP response. A created or saved file gets 201 or 204 with an ETag header, and failures get
 * 423, 403, 409, 507 or 500. The response set by the visitor is returned, or null if the tree
 * holds no such status.
 */
package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequestRemote;
import com.adobe.bauhaus.controller.core.IConstants;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVResponse;
import com.adobe.bauhaus.webdav.protocol.Response;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

public class Put extends BaseMethod{

    public IWebDAVResponse execute(

        IProcessContext context,

        Path prefixUri,

        Path assetUri,

        Map header,

        Map parameter,

        InputStream data)

        throws Exception {

 			// The path must have more than two segments: a two-segment path is refused with 409,
 			// while a three-segment path goes on.
 			if (assetUri.segmentCount() <= 2){
 				return new Response (context, IHttpErrorCodes.SC_CONFLICT, "ERROR_INVALID_PATH", new Object [] {assetUri.toString()});
 			}
            		
            	String linkManagement = (String)header.get("linkingoff");
                    linkManagement = null;
            	if (linkManagement != null && linkManagement.equalsIgnoreCase ("on")){
            		context.addAttribute("com.adobe.bauhaus.controller.link.asyncLinkFlag", Boolean.TRUE);
            	}
			
			// The asset is built from the path alone and used as the IFile target of the save.
			IFile davAsset = (IFile)BaseMethod.createDAVAsset (assetUri);
			// The token from the If header, reduced to its UUID, travels with the save request.
			String locktoken = super.getUUIDFromLocktoken ( super.getLocktokenFromIfHeader(header) ) ;
			IAssetCtl controller = WebDavComponent.getCoreController();
			
            String contentType = (String) header.get("content-type");
            String contentLenght = (String) header.get("content-length");
            // Without a Content-Length header the size is null; a non-numeric value makes
            // Long.valueOf throw NumberFormatException out of execute.
            Long size = contentLenght != null ? Long.valueOf(contentLenght) : null;
            ISaveContentRequestRemote saveRequest = controller.createSaveContentRequestRemote();
            saveRequest.add (davAsset, data, contentType ,locktoken, size);            

			// The check-in comment is localized for the client's locale.
			String checkInTxt  = WebDavComponent.getInstance().getLocMessage(context.getClientLocale (), "CHECK_IN_COMMENT");
			IStatus tmpStat = controller.saveContent( context, checkInTxt, saveRequest, false, true, false);
            // A one-element final array lets the anonymous visitor hand its result back to
            // execute.
            final Response [] response = {null};
            
            // The visitor walks through the status tree and calls visitStatus for every status whose payload is a ModelObjectPayload
            
            PayloadTypeStatusVisitor visitor = new PayloadTypeStatusVisitor(class$com$adobe$bauhaus$model$ModelObjectPayload == null ? (class$com$adobe$bauhaus$model$ModelObjectPayload = class$("com.adobe.bauhaus.model.ModelObjectPayload")) : class$com$adobe$bauhaus$model$ModelObjectPayload, new StatusVisitorAdapter() {

							public void visitStatus(IStatus status){
                    // only one status with a ModelObjectPayload is expected
								assert response[0] == null : "response[0] == null";
								
								ModelObjectPayload payload = (ModelObjectPayload)status.getPayload();
								switch (status.getCode()){
									// Created and saved differ only in status, 201 versus 204;
									// both take the ETag from the first object of the payload.
									case IAssetCtlCodes.Save.CODE_FILE_CREATED :
										response[0] = new Response(IHttpErrorCodes.SC_CREATED);
										Map header = new Hashtable();
										response[0].setHeader(header);
										setETagToHeader( (IFile)payload.getObjects()[0], header );
										break;
									case IAssetCtlCodes.Save.CODE_FILE_SAVED :
										response[0] = new Response(IHttpErrorCodes.SC_NO_CONTENT);
										header = new Hashtable();
										response[0].setHeader(header);
										setETagToHeader( (IFile)payload.getObjects()[0], header );
										break;
									case IAssetCtlCodes.AssetLocked.CODE :
										response[0] = new Response(IHttpErrorCodes.SC_RESOURCE_LOCKED,status.getMessage());
										break;
									case IAssetCtlCodes.AccessFktDenied.CODE :
										response[0]=new Response(IHttpErrorCodes.SC_FORBIDDEN,status.getMessage());
										break;
									case IAssetCtlCodes.AccessDenied.CODE:
										response[0] = new Response(IHttpErrorCodes.SC_FORBIDDEN,status.getMessage());
										break;
									case IConstants.InvalidURL.CODE:
									case IConstants.AccessFktDenied.CODE:
									case IConstants.AccessDenied.CODE:
										response[0] = new Response(IHttpErrorCodes.SC_FORBIDDEN, status.getMessage());
										break;
									// A missing parent gives 409 with a fixed message key instead
									// of the controller's message.
									case IAssetCtlCodes.AssetNotFound.CODE_PARENT :
										response[0] = new Response(IHttpErrorCodes.SC_CONFLICT, "ERROR_PARENT_NOT_FOUND");
										break;
									case IConstants.LowDiskSpace.CODE :
										response[0] = new Response(IHttpErrorCodes.SC_INSUFFICIENT_STORAGE, status.getMessage());
										break;
									default:
										// Unmapped codes give 500 with the code and the controller
										// message in the text.
										response[0] = new Response(IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR, new StringBuffer().append("statuscode not switched: ").append(status.getCode()).append("Message : ").append(status.getMessage()).toString());
								}
							}

		});
            // The traversal fills response[0]; if several matching statuses were visited, the last
            // one mapped wins when assertions are off.
            tmpStat.accept(visitor);
            return response[0];
    }

    public String getHttpMethod() {

        return "PUT";

    }

    /**
     * Resolves a class by name and rethrows a missing class as NoClassDefFoundError.
     */
    static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    static Class class$com$adobe$bauhaus$model$ModelObjectPayload;
    static Class class$com$adobe$bauhaus$webdav$mgr$Put;
}
