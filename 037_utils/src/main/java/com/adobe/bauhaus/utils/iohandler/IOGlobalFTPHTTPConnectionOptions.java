/*
 * Holds the process-wide proxy settings for FTP and HTTP, plus a set of file extensions used for
 * ASCII FTP transfers. It is a plain mutable bean: each setter stores its argument and each getter
 * returns it unchanged, with no validation. The ports default to 0, and the URLs and the extension
 * set default to null until they are set.
 */
package com.adobe.bauhaus.utils.iohandler;

import java.util.Set;

public class IOGlobalFTPHTTPConnectionOptions implements IIOGlobalFTPHTTPConnectionOptions {

    private String ftpProxyURL;

    private int ftpProxyPort;

    /**
     * Raw Set, so the element type is not checked, and getAsciiTransferExtensions returns null
     * until a set is assigned.
     */
    private Set ftpAsciiTransferExtension;

    private String httpProxyURL;

    private int httpProxyPort;

    public IOGlobalFTPHTTPConnectionOptions() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions#
     * getFTPProxyURL()
     */
    public String getFTPProxyURL() {
        return ftpProxyURL;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions#
     * getFTPProxyPort()
     */
    public int getFTPProxyPort() {
        return ftpProxyPort;
    }

/*
 * (non-Javadoc)
 * @see com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions#getAsciiTransferExtensions()
 */
	public Set getAsciiTransferExtensions() {
		return ftpAsciiTransferExtension;
	}

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions#
     * getHTTPProxyURL()
     */
    public String getHTTPProxyURL() {
        return httpProxyURL;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions#
     * getHTTPProxyPort()
     */
    public int getHTTPProxyPort() {
        return httpProxyPort;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions#
     * setFTPProxyURL(java.lang.String)
     */
    public void setFTPProxyURL(String ftpProxyURL) {
        this.ftpProxyURL = ftpProxyURL;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions#
     * setFTPProxyPort(int)
     */
    public void setFTPProxyPort(int ftpProxyPort) {
        // Any int is accepted here, including zero or negative values.
        this.ftpProxyPort = ftpProxyPort;
    }

/*
 * (non-Javadoc)
 * @see com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions#setAsciiTransferExtensions(java.util.Set)
 */
	public void setAsciiTransferExtensions(Set extns) {
		// Keeps the caller's reference rather than a copy, so later changes to that set show
		// through the getter; null is accepted.
		ftpAsciiTransferExtension = extns;
	}

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions#
     * setHTTPProxyURL(java.lang.String)
     */
    public void setHTTPProxyURL(String httpProxyURL) {
        // IOHTTPConnectionOptions treats a null, empty or whitespace-only value here as no proxy,
        // and its getProxyURL then returns null.
        this.httpProxyURL = httpProxyURL;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions#
     * setHTTPProxyPort(int)
     */
    public void setHTTPProxyPort(int httpProxyPort) {
        // IOHTTPConnectionOptions reads this port only when the HTTP proxy URL is non-blank.
        this.httpProxyPort = httpProxyPort;
    }

}
