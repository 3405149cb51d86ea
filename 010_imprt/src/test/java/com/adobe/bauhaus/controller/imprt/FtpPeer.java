package com.adobe.bauhaus.controller.imprt;

import java.io.File;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * The FTP peer of the tests: an Apache FtpServer on 127.0.0.1 (a free port) with one user whose
 * home folder is the given folder.
 */
public final class FtpPeer
{
    public static final String USER = "tester";
    public static final String PASSWORD = "secret";

    private final FtpServer server;
    private final int port;

    public FtpPeer(File home) throws Exception
    {
        home.mkdirs();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(List.<Authority>of(new WritePermission()));
        factory.getUserManager().save(user);
        server = factory.createServer();
        server.start();
        port = factory.getListener("default").getPort();
    }

    public int port()
    {
        return port;
    }

    /** ftp://tester:secret@127.0.0.1:port/ */
    public String url()
    {
        return "ftp://" + USER + ":" + PASSWORD + "@127.0.0.1:" + port + "/";
    }

    public void stop()
    {
        server.stop();
    }
}
