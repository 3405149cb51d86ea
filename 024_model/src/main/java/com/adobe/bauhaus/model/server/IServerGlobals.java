/*
 * Read-only view of server-wide settings: name, identity, log, proxy, URL and access options, plus
 * the FTP/HTTP connection options.
 */
package com.adobe.bauhaus.model.server;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions;

public interface IServerGlobals extends IModelObject {

    public static final int DEFAULT_SERVERPORT = 3703;

	String getName();
    
    Integer getLogLevel();
	
	String getHttpProxy();

	String getFtpProxy();

	Integer getHttpProxyPort();

	Integer getFtpProxyPort();
	
	String getVersion();
	
	String getUuid();
	
	String getGroupSize();
	
	Boolean isShareProjects();
	
	String getOptimize();
	
	Boolean isCompressLogs();
	
	String getLogSize();
	
	/**
	 * Gives a primitive long, while getLogSize gives the String form.
	 */
	long getLogSizeAsKB();
    
    String getServerUrl();
    
    String getWebDAVUrl();
    
    Boolean isShowChangePWPopup();
  
    boolean isAuthorizedAccessOnly();
    
    /**
     * The only accessor that declares a checked BauhausException.
     */
    IIOGlobalFTPHTTPConnectionOptions getGlobalProtocolOptions() throws BauhausException;
}
