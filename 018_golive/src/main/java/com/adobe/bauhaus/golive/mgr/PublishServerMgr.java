/*
 * Lists, creates, saves and deletes a site's publish servers through the publish server
 * controller, turning each status into a ResultInfo. Before create and save, generateOptionsMap
 * builds FTP or HTTP connection options from the server's connection URL and stores them on the
 * GLPublishServer, so the controller receives the server with its options attached. If no options
 * extension can be obtained, the call stops with an error status of code 99 before the controller
 * runs. Results of search, create and save are converted with a ResultModelObjectPayloadVisitor.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.golive.IPublishServerCtl;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.golive.serialize.GLPublishServer;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.visitor.ResultModelObjectPayloadVisitor;
import com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions;
import com.adobe.bauhaus.utils.iohandler.IIOHTTPConnectionOptions;

/**
 * Manager for publish server web services
 */
public class PublishServerMgr {

	public ResultInfo search(IProcessContext processContext, int siteId) {
		IStatus status = getPublishServerCtl().search(processContext, new GLSite(siteId));
		if (status.isOK()) {
			return new ResultInfo(processContext, siteId, GLDefaultBuilder.changeArrayType(status, new ResultModelObjectPayloadVisitor(processContext, siteId)));
		} else {
			return new ResultInfo(status);
		}
	}

    /**
     * Mutates the passed server by replacing its connection options, which become null when the
     * URL is missing or its scheme matches neither ftp nor http.
     */
    public ResultInfo save(IProcessContext processContext, GLPublishServer server) {
        try {
            server.setConnectionOptions(generateOptionsMap(server));
        } catch (ComponentException e) {
            return new ResultInfo(
                    new Status(
                            "com.adobe.bauhaus.golive", 
                            IStatus.ERROR, 
                            99, 
                            e.getMessage(),
                            e)
                    );
        }
        IStatus status = getPublishServerCtl().save(processContext, server, server.getSiteId());
        if (status.isOK()) {
    		// A server without a site id gives the visitor 0. Only the first converted object is
    		// returned, or null when the conversion yields nothing.
    		Object[] res = GLDefaultBuilder.changeArrayType(status, new ResultModelObjectPayloadVisitor(processContext, server.getSiteId()!=null ? server.getSiteId().intValue() : 0));
        	return new ResultInfo(res != null && res.length > 0 ? res[0] : null);
        } else {
            return new ResultInfo(status);
        }
    }

	public ResultInfo delete(IProcessContext processContext, int pServerId, int siteId) {
		// Both the server and the site are passed as wrappers built only from their ids.
		IStatus status = getPublishServerCtl().delete(processContext, new GLPublishServer(pServerId), new GLSite(siteId));
		if (status.isOK()) {
			return new ResultInfo(processContext, siteId);
		} else {
			return new ResultInfo(status);
		}
	}

	public ResultInfo create(IProcessContext processContext, GLPublishServer pserver) {
        try {
            pserver.setConnectionOptions(generateOptionsMap(pserver));
        } catch (ComponentException e) {
            return new ResultInfo(
                    new Status(
                            "com.adobe.bauhaus.golive", 
                            IStatus.ERROR, 
                            99, 
                            e.getMessage(),
                            e)
                    );
        }
        IStatus status = getPublishServerCtl().create(processContext, pserver, pserver.getSiteId());
        if (status.isOK()) {
			// Unlike save, create passes the whole converted array rather than its first element,
			// and gives no context or site id to the ResultInfo.
			return new ResultInfo(GLDefaultBuilder.changeArrayType(status, new ResultModelObjectPayloadVisitor(processContext, pserver.getSiteId()!=null ? pserver.getSiteId().intValue() : 0)));
        } else {
            return new ResultInfo(status);
        }
	}
	
    /**
     * The scheme test uses startsWith, so ftps takes the FTP branch and https the HTTP branch.
     * Each branch obtains an options extension from the component manager and copies the server's
     * flags onto it. Options stay null for a null URL or any other scheme, for example file.
     */
    private IIOConnectionOptions generateOptionsMap(GLPublishServer pserver)  throws ComponentException{
        assert pserver != null: "pserver !0 null";
        IIOConnectionOptions options = null;
        if (pserver.getConnectionURL() != null) {
           URI uri = URI.newInstance(pserver.getConnectionURL());
           if (uri.getScheme().startsWith("ftp")) {
               IIOFTPConnectionOptions ftpOptions = (IIOFTPConnectionOptions)  
                   ComponentMgrFactory.getInstance().getExtension(
                   		IIOFTPConnectionOptions.class.getName()
					);
               ftpOptions.setUseProxy(pserver.getIsFtpProxy());
               ftpOptions.setUsePassiveMode(pserver.getIsFtpPassiv());
               options = ftpOptions;
           } else if (uri.getScheme().startsWith("http")) {
               IIOHTTPConnectionOptions httpOptions = (IIOHTTPConnectionOptions)  
                    ComponentMgrFactory.getInstance().getExtension(
                    		IIOHTTPConnectionOptions.class.getName()
					  );
               httpOptions.setUseProxy(pserver.getIsFtpProxy());
               options = httpOptions;
           }
        }
        return options;
    }
    
    /**
     * Resolves the controller on every call through the controller package's Util, which is also
     * the Util imported by this class, unlike the other managers.
     */
    private IPublishServerCtl getPublishServerCtl()
    {
        return ((IPublishServerCtl)com.adobe.bauhaus.controller.golive.util.Util.getComponent(IPublishServerCtl.class));
    }
}
