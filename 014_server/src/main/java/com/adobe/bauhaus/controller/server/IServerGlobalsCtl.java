package com.adobe.bauhaus.controller.server;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;

/**
 * A Ctl to handle the users requests regarding to the global server settings.
 */
public interface IServerGlobalsCtl
{

	/**
	 * Returns the global server settings.
	 *
	 * @param context
	 * The IProcessContext to be used.This IProcessContext must contain an
	 * IUnitOfWork as an attribute using the class of the IUnitOfWork as key.
	 *
	 * @return An IStatus containing an IServerGlobals in its payload.
	 */
	public IStatus getServerGlobals(IProcessContext context);
	
	
	
	/**
	 * Sets the server name.
	 *
	 * @param context The IProcessContext to be used.
	 * @param serverName The serverName to be used.
	 *
	 * @return An IStatus containing the new IServerGlobals in its payload.
	 */
	public IStatus setName(IProcessContext context, String serverName);
	
	/**
	 * Determines whether projects are shared by default.
	 *
	 * @param context The IProcessContext to be used.  This IProcessContext
	 * must contain an IUnitOfWork as an attribute using the class of the
	 * IUnitOfWork as key.
	 * @param doShare The boolean to be used.
	 *
	 * @return An IStatus containing the new IServerGlobals in its payload.
	 */
	public IStatus setShareProjects(IProcessContext context,
									Boolean doShare);


	/**
	 * Sets the log level.
	 *
	 * @param context The IProcessContext to be used.
	 * @param level The log level to be used.
	 *
	 * @return An IStatus containing the new IServerGlobals in its payload.
	 */
	public IStatus setLogLevel(IProcessContext context,
							   Integer level);

	/**
	 * Sets the Http Proxy.
	 *
	 * @param context The IProcessContext to be used.
	 * @param url The url of the http proxy to be used.
	 * @param port The port of the http proxy to be used.
	 *
	 * @return An IStatus containing the new IServerGlobals in its payload.
	 */
	public IStatus setHttpProxy(IProcessContext context,
								String url, Integer port);



	/**
	 * Sets the Ftp Proxy.
	 *
	 * @param context The IProcessContext to be used.
	 * @param url The url of the ftp proxy to be used.
	 * @param port The port of the ftp proxy to be used.
	 *
	 * @return An IStatus containing the new IServerGlobals in its payload.
	 */
	public IStatus setFtpProxy(IProcessContext context,
							   String url, Integer port);

	/**
	 *  Sets the server log file size cap to be used.
	 *
	 * @param context The IProcessContext to be used.
	 * @param size the log file size cap in KB
	 */
	public IStatus setLogSize( IProcessContext context, long size);


	/**
	 * Sets whether the server log files are compressed.
	 *
	 * @param context The IProcessContext to be used.
	 * @param isCompressed while true the logfiles will be compressed
	 */
	public IStatus setCompressLogs(IProcessContext context, Boolean isCompressed);

	/**
	 * Sets whether the change password dialog has to be displayed after login
	 *
	 * @param context The IProcessContext to be used.
	 * @param doShowPopup while true the change password dialog will be displayed
	 */
	public IStatus setShowChangePWPopup(IProcessContext context, Boolean doShowPopup);

	/**
	 * Get an IIOGlobalFTPHTTPConnectionOptions object containing the currently
	 * set proxies.
	 *
	 * @param context The IProcessContext to use.
	 * @return An IStatus containing an IIOGlobalFTPHTTPConnectionOptions with
	 * all Connection Information in its payload.
	 */
	public IStatus getConnectionOptions(IProcessContext context);


    /**
     * Sets whether only authorized access is allowed.
     *
     * @param context The IProcessContext to be used.  This IProcessContext
     * must contain an IUnitOfWork as an attribute using the class of the
     * IUnitOfWork as key.
     * @param authorizedAccessOnly The boolean to be used.
     *
     * @return An IStatus containing the new IServerGlobals in its payload.
     */
    public IStatus setAuthorizedAccessOnly(IProcessContext context,
                                    Boolean authorizedAccessOnly);


}
