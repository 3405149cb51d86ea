/*
 * Settings shared by all handlers: the FTP and HTTP proxy hosts and ports, and the file extensions
 * to transfer in ASCII mode, held in a raw Set.
 */
package com.adobe.bauhaus.core.io;

import java.util.Set;

public interface IIOGlobalConnectionOptions {

	public String getFTPProxyURL();
	public int getFTPProxyPort();
	public Set getAsciiTransferExtensions();
	public String getHTTPProxyURL();
	public int getHTTPProxyPort();

	public void setFTPProxyURL(String str);
	public void setFTPProxyPort(int portinteger);
	public void setAsciiTransferExtensions(Set hashSet);
	public void setHTTPProxyURL(String str);
	public void setHTTPProxyPort(int portinteger);

}
