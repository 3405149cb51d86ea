package com.adobe.bauhaus.webdav.protocol;

import com.adobe.bauhaus.core.IProcessContext;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * This class represents the response send back to the client. This object is
 * created from an implementation of {@link IWebDAVMethod}. The content,
 * header, content and error code is set by the {@link IWebDAVMethod}
 * implementation.
 */
public class Response implements IWebDAVResponse, IWebDavErrorCodes {

    private InputStream content = null;

    private long contentLength = 0;

    private String contentType = "";

    /**
     * Starts as the shared immutable empty map; callers must replace it via setHeader rather than
     * put into it.
     */
    private Map header = Collections.EMPTY_MAP;

    private int httpErrorCode;

    /**
     * Creates a Response object. Default constructor
     */
    public Response() {
        // A default response is 200 with no body, length 0 and empty content type.
        this(null, SC_OK, null, null);
    }

    /**
     * @param httpErrorCode the http error code (200 ..)
     */
    public Response(int httpErrorCode) {
        this(null, httpErrorCode, null, null);
    }

    /**
     * @param httpErrorCode the http error code (200 ..)
     * @param errText the error description without http tags (e.g. html)
     */
    public Response(int httpErrorCode, String errText) {
        // This constructor does not chain to the others, so a null errText leaves length 0 and
        // content type "".
        this.httpErrorCode = httpErrorCode;
        if (errText != null) {
            String errT = "<html>" + errText + "</html>";
            byte[] data;
            try {
                // The length must be the UTF-8 byte count, not the character count, since it
                // limits how many bytes are written.
                data = errT.getBytes("UTF8");
            } catch (UnsupportedEncodingException e) {
                // Fallback body uses the platform default charset; length still matches the bytes
                // actually stored.
                data = e.getMessage().getBytes();
            }
            this.content = new ByteArrayInputStream(data);
            this.contentLength = data.length;
            this.contentType = "text/html";
        }
    }

    /**
     * @param context the current bauhaus request {@link IProcessContext}
     * context
     * @param httpErrorCode the http error codes
     * @param errTextID the id which contains the error description
     * @param additionalInfo addtional information, could be an empty array
     */
    public Response(IProcessContext context,
            int httpErrorCode, String errTextID,
            Object[] additionalInfo) {
        this.httpErrorCode = httpErrorCode;
        if (errTextID != null) {
            String errText = "<html>";
            errText = errText +
            WebDavComponent.getInstance().
            getLocMessage((context != null) ? context.getClientLocale() : null,
                    errTextID, additionalInfo);
            errText = errText + "</html>";
            byte[] data;
            try {
                data = errText.getBytes("UTF8");
            } catch (UnsupportedEncodingException e) {
                data = e.getMessage().getBytes();
            }
            this.content = new ByteArrayInputStream(data);
            this.contentLength = data.length;
            this.contentType = "text/html";
        }
    }

    /**
     * Sets the content of this response.
     * @param content is the content of this response
     */
    public void setContent(InputStream content) {
        this.content = content;
    }

    /**
     * @return the content of this this response
     */
    public InputStream getContent() {
        return this.content;
    }

    /**
     * Sets the header of this response object.
     * @param header is some http header information
     */
    public void setHeader(Map header) {
        this.header = header;
    }

    /**
     * @return the header
     */
    public Map getHeader() {
        return this.header;
    }

    /**
     * Sets the http error code of this response object.
     * @param httpErrorCode is the http error code
     */
    public void setHTTPErrorCode(int httpErrorCode) {
        this.httpErrorCode = httpErrorCode;
    }

    /**
     * @return the http error code
     */
    public int getHTTPErrorCode() {
        return this.httpErrorCode;
    }

    /**
     * Sets the content lengths in byte.
     * @param contentLength
     */
    public void setContentLength(Long contentLength) {
        // Unboxing throws NullPointerException on a null argument.
        this.contentLength = contentLength.longValue();
    }

    /**
     * Sets the content lengths in byte.
     * @param contentLength in byte
     */
    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    /**
     * @return the contentLength in byte
     */
    public long getContentLength() {
        return contentLength;
    }

    /**
     * @return the contentType (e.q. text/plain)
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Sets the content type of this response (e.g. text/plain).
     * @param contentType is the content type of the result.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
