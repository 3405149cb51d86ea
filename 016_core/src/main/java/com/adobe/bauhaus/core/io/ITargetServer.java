package com.adobe.bauhaus.core.io;

import com.adobe.bauhaus.core.utils.uri.Path;

/**
 * Resolved server address and credentials; IOHandlerFactory picks the handler by getProtocol.
 */
public interface ITargetServer {

	public void init(IServerConnection connection);

	public String getServerURL();
	public void setServerURL(String surl, Path protocolAndPath);

	/**
	 * port is passed as a string, while getServerport returns an int.
	 */
	public void setServerURL(String protocol, String host, String port, String username, IIOConnectionOptions iconops);

	/**
	 *
	 * @return Returns the protocol.
	 */
	public String getProtocol();
	/**
	 *
	 * @return Returns the options.
	 */
	public IIOConnectionOptions getOptions();
	/**
	 *
	 * @return Returns the servername.
	 */
	public String getServername();
	/**
	 *
	 * @return Returns the serverport.
	 */
	public int getServerport();
	/**
	 *
	 * @return Returns the username.
	 */
	public String getUsername();
	/**
	 *
	 * @return Returns the password.
	 */
	public String getPassword();
	/**
	 *
	 * @return Returns the path.
	 */
	public Path getPath();

    public void setIsReadOnly(boolean readOnly);

    public boolean isReadOnly();
}
