package com.adobe.bauhaus.utils.iohandler;

import com.adobe.bauhaus.core.io.IIOGlobalConnectionOptions;

import java.util.Set;

/**
 * Interface to access the global options for FTP connections.
 *
 *
 */
public interface IIOGlobalFTPHTTPConnectionOptions extends IIOGlobalConnectionOptions {

  /**
	 * Returns the URL of the FTP proxy for the current user
	 * @return the URL of the FTP proxy for the current user
	 */
	public String getFTPProxyURL();

	/**
	 * Returns the port of the FTP proxy for the current user
	 * @return the port of the FTP proxy
	 */
	public int getFTPProxyPort();

	/**
	 * Returns the list of FTP file extentions to be transfer in ASCII mode for current user
	 * @return the list of FTP file extentions to be transfer in ASCII mode for current user
	 */
	public Set getAsciiTransferExtensions();

  /**
     * Returns the HTTP URL of the http Proxy for the current user
     * @return the HTTP URL of the http Proxy for the current user
     */
    public String getHTTPProxyURL();

    /**
     * Returns the HTTP port of the http Proxy for the current user
     * @return the port of the HTTP proxy
     */
    public int getHTTPProxyPort();

	/**
	 * Sets the URL for proxy that is used for the current user's FTP connection
	 * @param proxyURL the URL for proxy that is used for the current user's FTP connection
	 */
	public void setFTPProxyURL(String proxyURL);

	/**
	 * Sets the URL for proxy port that is used for the current user's FTP connection
	 * @param proxyPort proxy port that is used for the current user's FTP connection
	 */
	public void setFTPProxyPort(int proxyPort);

	/**
	 * Sets the list of FTP extensions to be transfer in ASCII mode for current user
	 * @param extentions the list of FTP extentions to be transfer in ASCII mode
	 */
	public void setAsciiTransferExtensions(Set extentions);

    /**
     * Sets the URL for proxy that is used for the current user's http connections
     * @param proxyURL the URL for proxy that is used for the current user's http connections
     */
    public void setHTTPProxyURL(String proxyURL);

    /**
     * Sets the URL for the proxy port that is used for the current user's http connections
     * @param proxyPort proxy port for HTTP that is used for the current user's http connections
     */
    public void setHTTPProxyPort(int proxyPort);
}
