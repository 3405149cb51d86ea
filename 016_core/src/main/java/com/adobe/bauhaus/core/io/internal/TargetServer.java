/*
 * Parses a server URL into a URI and a folder path and takes a user name and password out of the
 * URL's user info. The constructors and init all go through setServerURL(String, Path). The
 * five-argument overload adds options and explicit credentials on top of that. Host, port, scheme
 * and URL are read from the stored URI, so they need setServerURL to have run first. The
 * no-argument constructor leaves it null. The read-only flag is only stored and returned.
 */
package com.adobe.bauhaus.core.io.internal;

import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IServerConnection;
import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;

import java.io.UnsupportedEncodingException;

public class TargetServer implements ITargetServer
{

    private URI serverURI;

    private Path pathOnServer;

    private String userName;

    private String password;

    private IIOConnectionOptions options;

    private boolean readOnly = false;


    public TargetServer()
    {
    }


    /**
     * No separate path is given, so the path comes from the URI itself.
     */
    public TargetServer(String uri) throws IllegalArgumentException
    {
        setServerURL(uri, null);
    }


    public TargetServer(String uri, String path) throws IllegalArgumentException
    {
        Path newpath = null;
        if (path != null)
        {
            newpath = Path.newInstance(path);
        }
        setServerURL(uri, newpath);
    }


    /**
     * Copies a connection's settings. Credentials in the connection override those in the URL only
     * when they are non-null.
     */
    public void init(IServerConnection serverConnection)
    {
        setServerURL(serverConnection.getConnectionURL(), serverConnection
                .getConnectionPath(), serverConnection.getConnectionUserName(),
                serverConnection.getConnectionUserPassword(), serverConnection
                        .getConnectionOptions());
    }


    public void setServerURL(String url, String path, String userName,
            String password, IIOConnectionOptions options)
    {
        setServerURL(url, (path != null) ? Path.newInstance(path, false)
                : null);
        this.options = options;
        if (userName != null)
        {
            this.userName = userName;
        }
        if (password != null)
        {
            this.password = password;
        }

    }


    public void setServerURL(String uri, Path path)
    {
        // A URL without a scheme separator, such as "host/dir", is rejected with
        // IllegalArgumentException.
        if (uri.indexOf("://") == -1)
        {
            throw new IllegalArgumentException(
                    "uri contains no streaming protocol.");
        }
        uri = uri.replace('\\', '/');
        try
        {
            serverURI = URI.newInstance(uri, null, false);
        }
        catch (UnsupportedEncodingException e)
        {
        }
        // A given path replaces the URI's own path in absolute form. Without one, the URI's path
        // is used.
        if (path != null)
        {
            pathOnServer = path;
            serverURI = serverURI.replacePath(pathOnServer.forceAbsolute());
        }
        else
        {
            pathOnServer = serverURI.getPath();
        }
        // Every non-root path is put into folder form; the root is kept as it is.
        if (!pathOnServer.isRoot())
        {
            pathOnServer = pathOnServer.forcePathToFolder();
        }
        // The user info is split at its first colon: "joe:pw" gives user "joe" and password "pw".
        // Without a colon the whole text is the user name, and password keeps its previous value.
        userName = serverURI.getUserInfo();
        if (userName != null)
        {
            int posdp = userName.indexOf(':');
            if (posdp != -1)
            {
                password = userName.substring(posdp + 1);
                userName = userName.substring(0, posdp);
            }
        }
    }


    public void setOptions(IIOConnectionOptions options)
    {
        this.options = options;
    }


    public String getServerURL()
    {
        return serverURI.toString();
    }


    public String getProtocol()
    {
        return serverURI.getScheme();
    }


    public IIOConnectionOptions getOptions()
    {
        return options;
    }


    public String getServername()
    {
        return serverURI.getHost();
    }


    public int getServerport()
    {
        return serverURI.getPort();
    }


    public String getUsername()
    {
        return userName;
    }


    public String getPassword()
    {
        return password;
    }


    public Path getPath()
    {
        return pathOnServer;
    }


    public boolean isReadOnly()
    {
        return readOnly;
    }


    public void setIsReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }
}
