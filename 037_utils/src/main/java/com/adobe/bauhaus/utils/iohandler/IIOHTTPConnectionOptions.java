package com.adobe.bauhaus.utils.iohandler;

import com.adobe.bauhaus.core.io.IIOConnectionOptions;

/**
 * Interface to access HTTP connection options.
 *
 *
 */
public interface IIOHTTPConnectionOptions extends IIOConnectionOptions {

	/**
	 * static keys for parameter
	 *
	 */
	public interface IKey
	{
		/**
		 * Prefix of the HTTP keys, e.g. USE_PROXY is "httpuseproxy". This keeps them distinct from
		 * the FTP keys, which use the prefix "ftp".
		 */
		public static final String TYPE_HTTP = "http"; //$NON-NLS-1$
    	/**
    	 * Changing this value makes previously stored option strings lose their proxy setting.
    	 */
    	public static final String USE_PROXY = TYPE_HTTP+"useproxy"; //$NON-NLS-1$
    }

	/**
	 * Indicates that a proxy should be used on the HTTP connection
	 * @return true or false
	 */
	public boolean useProxy();

  /**
     * Allows to overwrite the environment use proxy option
     * @param useProxy true or false
     */
    public void setUseProxy(boolean useProxy);

	/**
	 * Get the proxy URL to be used (may come from the global options)
	 * @return the URL to the proxy
	 */
	public String getProxyURL();

	/**
	 * Get the proxy port to be used (may come from the global options)
	 * @return the port number to the proxy
	 */
	public int getProxyPort();

}
