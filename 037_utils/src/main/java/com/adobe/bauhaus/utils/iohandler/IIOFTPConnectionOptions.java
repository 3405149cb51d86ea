package com.adobe.bauhaus.utils.iohandler;

import com.adobe.bauhaus.core.io.IIOConnectionOptions;

/**
 * Interface to access FTP connection options
 *
 */
public interface IIOFTPConnectionOptions extends IIOConnectionOptions {
	/**
	 * static keys for parameter
	 *
	 */
	public interface IKey
	{
		/**
		 * Also used as the prefix of every key below, e.g. USE_PROXY is "ftpuseproxy". Renaming it
		 * changes every stored key.
		 */
		public static final String TYPE_FTP = "ftp"; //$NON-NLS-1$
    	/**
    	 * These keys are written by streamToString and read back by initFromString, so changing a
    	 * value makes previously stored option strings unreadable.
    	 */
    	public static final String USE_PROXY = TYPE_FTP+"useproxy"; //$NON-NLS-1$
    	public static final String PASIVE_MODE = TYPE_FTP+"usePassive"; //$NON-NLS-1$
    	public static final String RESOLVE_LINKS = TYPE_FTP+"resolveLinks"; //$NON-NLS-1$
	}

	/**
	 * Indicates that a proxy should be used on the FTp connection
	 * @return true or false
	 */
	public boolean useProxy();

	/**
	 * Indicates a a passive mode should be used on the FTP connection
	 * @return true or false
	 */
	public boolean usePassiveMode();

   /**
    * Indicates if resolved files should be used.
    * @return true or false
    */
   public boolean useResolveLinks();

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

	/**
	 * isTranserModeAscii
	 * @param sExt - the file extention
	 * @return - if the user wants to transfer this file in ASCII format instead of binary
	 */
	public boolean isTransferModeAscii(String sExt);

	/**
	 * Allows to overwrite the environment use proxy option
	 * @param useProxy true or false
	 */
	public void setUseProxy(boolean useProxy);

	/**
	 * Allows to overwrite the environment use passive mode option
	 * @param usePassiveMode true or false
	 */
	public void setUsePassiveMode(boolean usePassiveMode);

	/**
    * Allows to overwrite the environment resolve links option
    * @param useResolveLinks true or false
    */
   public void setResolveLinks(boolean useResolveLinks);

}
