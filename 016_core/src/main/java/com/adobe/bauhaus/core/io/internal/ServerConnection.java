/*
 * Holds the settings for one server connection (URL, relative path, user name, password and
 * options) as plain mutable fields behind getters and setters. TargetServer.init reads all five
 * through the IServerConnection getters to set itself up.
 */
package com.adobe.bauhaus.core.io.internal;

import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IServerConnection;

@SuppressWarnings("PMD.DataClass")
public class ServerConnection implements IServerConnection
{

    private String connectionURL;

    /**
     * Exposed as the "connection path" by getConnectionPath and setConnectionPath, not under a
     * name with "RelPath".
     */
    private String connectionRelPath;

    private String connectionUserName;

    private String connectionUserPassword;

    private IIOConnectionOptions connectionOptions;


    public ServerConnection()
    {
    }


    /**
     * User name, password and options stay null with this constructor.
     */
    public ServerConnection(String connectionURL, String connectionRelPath)
    {
        setConnectionURL(connectionURL);
        setConnectionPath(connectionRelPath);
    }


    /**
     * Each value goes through its setter, so a subclass overriding a setter also changes what
     * construction stores.
     */
    public ServerConnection(String connectionURL, String connectionRelPath,
            String connectionUserName, String connectionUserPassword,
            IIOConnectionOptions connectionOptions)
    {
        setConnectionURL(connectionURL);
        setConnectionPath(connectionRelPath);
        setConnectionUserName(connectionUserName);
        setConnectionUserPassword(connectionUserPassword);
        setConnectionOptions(connectionOptions);
    }


    public String getConnectionURL()
    {
        return connectionURL;
    }


    public String getConnectionPath()
    {
        return connectionRelPath;
    }


    public String getConnectionUserName()
    {
        return connectionUserName;
    }


    public String getConnectionUserPassword()
    {
        return connectionUserPassword;
    }


    public IIOConnectionOptions getConnectionOptions()
    {
        return connectionOptions;
    }


    /**
     * Stored as given, with no check; null is accepted here and by the other setters.
     */
    public void setConnectionURL(String connectionURL)
    {
        this.connectionURL = connectionURL;
    }


    public void setConnectionPath(String connectionRelPath)
    {
        this.connectionRelPath = connectionRelPath;
    }


    public void setConnectionUserName(String connectionUserName)
    {
        this.connectionUserName = connectionUserName;
    }


    public void setConnectionUserPassword(String connectionUserPassword)
    {
        this.connectionUserPassword = connectionUserPassword;
    }


    public void setConnectionOptions(IIOConnectionOptions connectionOptions)
    {
        this.connectionOptions = connectionOptions;
    }

}
