package com.adobe.bauhaus.utils.iohandler;

import com.adobe.bauhaus.utils.ftp.FtpBean;
import com.adobe.bauhaus.utils.ftp.FtpException;

import java.io.IOException;

/**
 * Extends the class com.adobe.bauhaus.utils.ftp.FtpBean.<br>
 * Additional Functionality are:<br>
 * - use a Proxy Server for FTP-connections<br>
 * - overwrite setDirectory- Method: Ignores "" Strings.<br>
 * 
 */
public class FtpBeanExtender extends FtpBean
{
	//constant
	private static final int FTPSTANDARDPORT = 21;
	/**
	 * Connections to this address never go through the proxy, even when proxy use is enabled.
	 */
	private static final String LOOPBACKADDR = "127.0.0.1";

	/**
	 * Proxy host and port are static, so every instance shares them; a change affects all later
	 * connects.
	 */
	private static String ftpProxyHost = null;
	private static int	 	ftpProxyPort =  FTPSTANDARDPORT ;
	private boolean		iUseFtpProxy = false;
	private boolean 	iUseFtpPassiv = false;
	/**
	 * Port of the destination host. When a proxy is used, it is sent in the user name and not
	 * connected to directly.
	 */
	private int 			iPort = FTPSTANDARDPORT;

	// **************************************************
	// STATIC METHODS
	// **************************************************
	/**
	 * @return	the used Proxy-Host.
	 */
	public static String getFtpProxyHost() 	{ return ftpProxyHost; }
	/**
	 * @return	the used Proxy-Port.
	 */
	public static int    getFtpProxyPort() 	{ return ftpProxyPort; }

	/**
	 * static Method to set the Proxy-Host.
	 * @param  aHost	the used Proxy-Host.
	 */
	public static void setFtpProxyHost(String aHost) { ftpProxyHost = aHost; }
	/**
	 * static Method to set the Proxy-Port.
	 * @param  aPort	the used Proxy-Port.
	 */
	public static void setFtpProxyPort(int aPort) 	{ ftpProxyPort = aPort; }

	// **************************************************
	// METHODS
	// **************************************************
	/**
	 * Constructor with 2 parameters.<br>
	 * @param  aUseProxy		true, if the proxy should be used, otherwise false
	 * @param  aUsePassiv 	true, if the passiv-modus should be used, otherwise false
	 */
	public FtpBeanExtender(boolean aUseProxy, boolean aUsePassiv)
	{
		// Only recorded here; both flags take effect in ftpConnect.
		iUseFtpProxy = aUseProxy;
		iUseFtpPassiv = aUsePassiv;
	}

	/**
	 * Method to return the state, if a proxy-server should be used for this instance
	 */
	public boolean getUseFTPProxy() 	{ return iUseFtpProxy;  }
	/**
	 * Method to return the state, if a pasiv-mode should be used for this instance
	 */
	public boolean getUseFTPPassiv()   { return iUseFtpPassiv; }

	/**
	 * Method to overwrite the original FTPBean-Method setDirectory.<br>
	 * This Method calls the corresponding Method, if the Parameter aDirectory <> "".<br>
	 * If the Directory String is "", nothing happens.
	 * @param aDirectory 	that should be the current directory
	 */
	public void setDirectory(String aDirectory) throws IOException, FtpException	{
		// An empty string leaves the current directory unchanged. A null argument throws
		// NullPointerException here.
		if (aDirectory.length()!= 0) {
			super.setDirectory(aDirectory);
		}
	}

	/**
	 * Method to overwrite the Original FTPBeanMethod forconnecting a FTP-Host
	 * This Method extends the Original Method. If a proxy-Host was assigned this Method
	 * creates the necessary account and sets the destination port to the port of the proxy host.<br>
	 * After handled all special cases, the original method is called with the
	 * new parameters.
	 *
	 * @param aFtpHost    the FTP-destination host.
	 * @param anUserName  the user name for the FTP-connection(existing on aFtpHost, or the Proxy-Host)
	 * @param aPassword   the Password for (anUserName)
	 *
	*/

	public void ftpConnect(String aFtpHost, String anUserName, String aPassword)
				throws IOException
	{
		//if the ftpProxyHost is assigned, connect with the proxyserver syntax
		if (iUseFtpProxy &&
			 (ftpProxyHost != null) && (ftpProxyHost.length() != 0) &&
			 (! aFtpHost.equals(LOOPBACKADDR) ))
		{
			// Proxy login syntax "user@host" names the real destination. The port is appended only
			// when it is not 21, e.g. "user@host:2121".
			if (iPort == FTPSTANDARDPORT ) {
				anUserName = anUserName + '@' + aFtpHost;
			}
			else anUserName =  anUserName + '@' + aFtpHost + ':' + iPort;

			// The socket goes to the proxy, so the port set on the parent is the proxy port, not
			// iPort.
			aFtpHost = ftpProxyHost;
			super.setPort(ftpProxyPort);

		}
		else super.setPort(iPort);

		// Passive mode must be set before the parent connects so that it applies to this
		// connection.
		super.setPassiveModeTransfer(iUseFtpPassiv);
		super.ftpConnect(aFtpHost, anUserName, aPassword);
	}

	/**
	 * Override setPort to store the assigned port.<br>
	 * If a FTP-Proxy is used the port have to be changed
	 *
	 */
	public void setPort(int aPort)
	{
		// Remembered in iPort because ftpConnect may later overwrite the parent's port with the
		// proxy port.
		super.setPort(aPort);
		iPort = aPort;
	}


} // end class FtpBeanExtender
