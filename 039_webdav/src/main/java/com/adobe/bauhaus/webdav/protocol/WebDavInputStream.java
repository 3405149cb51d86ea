package com.adobe.bauhaus.webdav.protocol;

import java.io.FilterInputStream;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * The content stream of a WebDAV request as handed to the {@link IWebDAVMethod}
 * implementations. It reads the request body and returns -1 at its end; a request
 * without a body gives -1 on the first read.
 */
public class WebDavInputStream extends FilterInputStream {

    /**
     * Build this before anything calls request.getReader(), since the servlet API then refuses
     * getInputStream.
     */
    public WebDavInputStream(HttpServletRequest request) throws IOException {
        super(request.getInputStream());
    }
}
