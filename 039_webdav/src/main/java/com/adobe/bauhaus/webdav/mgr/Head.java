/*
 * Answers HEAD requests for a single file with the status, length, content type and ETag, but no
 * body. The path depth is checked, the item is resolved through the base class, and a phantom,
 * container or missing item yields 404. Otherwise the length comes from the file's head version
 * and the ETag from setETagToHeader.
 */
package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVResponse;
import com.adobe.bauhaus.webdav.protocol.Response;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

/**
 * The HEAD method returns the header information of a file (content length,
 * content type and ETag) without its content.
 * <p>
 * Supported Status Codes: 
 * <p>
 *   200 (OK) -- describes the response if the request has succeeded
 *
 */
public class Head extends BaseMethod {

    public IWebDAVResponse execute(IProcessContext context, Path basePath,Path resource, Map header, Map parameter, InputStream data)
            throws Exception {

        // Paths with fewer than two segments are rejected with 409 before any lookup.
        if (resource.segmentCount() < 2) {
            return new Response(context, IHttpErrorCodes.SC_CONFLICT, "ERROR_INVALID_PATH", new Object[]{resource.toString()});
        }
        IFileItem file = super.getFileItem(context, resource);

        if (file != null && file.isPhantom()) {
            file = null;
        }
        if (file == null || file.isPhantom() || file.isContainer()) {
            return new Response(context, IHttpErrorCodes.SC_NOT_FOUND, "FILE_NOT_FOUND", new Object[]{resource.toString()});
        }

        Response res = new Response(IHttpErrorCodes.SC_OK);
        assert !file.isContainer() : "!fileItem.isContainer()";
        
        // Only non-container items reach here. The length is always that of the head version,
        // since HEAD ignores the rev parameter that GET reads.
        IFile xfile = (IFile) file;
        res.setContentLength(xfile.getHead().getContentSize());
        if (xfile.getMimeType() != null) {
            res.setContentType(xfile.getMimeType().getName());
        }

        Map respHeader = new Hashtable();
        // The base class writes the ETag into the map, which is then attached as the response
        // headers.
        super.setETagToHeader(xfile, respHeader);
        res.setHeader(respHeader);
        return res;
    }

    public String getHttpMethod() {
        return "HEAD";
    }
}
