/*
 * Settings for one server connection: URL, path, user name, password and connection options, each
 * held behind a plain getter and setter pair.
 */
package com.adobe.bauhaus.core.io;

public interface IServerConnection {

	public String	 							getConnectionURL();
	public String	 							getConnectionPath();
	public String		 	 					getConnectionUserName();
	public String		 	 					getConnectionUserPassword();
	public IIOConnectionOptions 			    getConnectionOptions();
	
		
	public void		 	setConnectionURL	    (String url);
	public void			setConnectionPath		(String path);
	public void			setConnectionUserName	(String userName);
	public void			setConnectionUserPassword   (String pwd);
	public void			setConnectionOptions	(IIOConnectionOptions options);
	
	
}
