package com.adobe.bauhaus.controller.server.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.server.IServerGlobalsCtl;
import com.adobe.bauhaus.controller.server.ServerGlobalsComponent;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.internal.server.ServerGlobals;
import com.adobe.bauhaus.model.server.IServerGlobals;
import com.adobe.bauhaus.model.server.ServerGlobalsFactory;
import com.adobe.bauhaus.model.server.events.ServerGlobalsEventSource;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions;

/**
 * Each setter changes the settings inside a ServerGlobalsCtlCall, which is given the required
 * right and the localization name. Only some setters also write a config property, and only those
 * values survive a restart, because ServerGlobalsComponent.initSettings reapplies the property
 * values, or their defaults, on every startup. The other values stay in the model only.
 */
public class ServerGlobalsCtl implements IServerGlobalsCtl
{

	/** *
	 * @see com.adobe.bauhaus.controller.server.IServerGlobalsCtl#getServerGlobals(com.adobe.bauhaus.core.IProcessContext)
	 */
	public IStatus getServerGlobals(IProcessContext context)
	{
		assert context != null: "context must not be null";
		
		ServerGlobalsCtlCall ctlCall =
				new ServerGlobalsCtlCall(context, new Object[]{context}, IConstants.FunctionRight.GET_SETTINGS, IConstants.LocFunctionName.GET_SETTINGS, true)
		{
			// No explicit checkPermission() call is made here, unlike in the setters.
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
							throws AccessControlException, ModelException, BauhausException
			{
				ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(getProcessContext());
				assert settings != null: "settings != null";
					
				// return status with the settings
				return createStatusOK(0, settings);
			}
		};

		// execute
		return ctlCall.execute();
	}
	
	/**
	 * Sets the server name.
	 *
	 * @param context The IProcessContext to be used.
	 * @param serverName The serverName to be used.
	 *
	 * @return An IStatus containing the new IServerGlobals in its payload.
	 */
	public IStatus setName(IProcessContext context, final String serverName)
	{
		assert context != null: "context must not be null";
		assert serverName != null: "serverName must not be null";

				// anonymous ctlCall
		ServerGlobalsCtlCall ctlCall =
				new ServerGlobalsCtlCall(context, new Object[]{serverName}, IConstants.FunctionRight.SET_SETTINGS, IConstants.LocFunctionName.SET_SETTINGS, false)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
							throws AccessControlException, ModelException, BauhausException
			{
				// check permission to run this controller.
				checkPermission();



				// store data in config properties
				ConfigProperties.writeToPropertyFile("server.name", serverName);

				// The property file is written before the model is changed. If the model step
				// fails, the file already holds the new name.
				ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(getProcessContext());
				assert settings != null: "settings != null";

				// set data
				settings.setName(serverName);

				// return status with the settings
				return createStatusOK(0, settings);
			}
		};

		// execute
		return ctlCall.execute();		
	}	
	

	/**
	 * Determines whether projects are shared by default.
	 *
	 * @param context The IProcessContext to be used.
	 * @param doShare The boolean to be used.
	 *
	 * @return An IStatus containing the new IServerGlobals in its payload.
	 */
	public IStatus setShareProjects(IProcessContext context, final Boolean doShare)
	{
		assert context != null: "context must not be null";
		assert doShare != null: "doShare must not be null";

				// anonymous ctlCall
		ServerGlobalsCtlCall ctlCall =
				new ServerGlobalsCtlCall(context, new Object[]{doShare}, IConstants.FunctionRight.SET_SETTINGS, IConstants.LocFunctionName.SET_SETTINGS, false)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
							throws AccessControlException, ModelException, BauhausException
			{
				// check permission to run this controller.
				checkPermission();

				// store data in config properties
				ConfigProperties.writeToPropertyFile("server.shareProjects", doShare.toString());

				ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(getProcessContext());
				assert settings != null: "settings != null";

				// set data
				settings.setShareProjects(doShare);

				// return status with the settings
				return createStatusOK(0, settings);
			}
		};

		// execute
		IStatus status = ctlCall.execute();
		
		// Only this setter fires a change event, and only when execution succeeded, so listeners
		// receive the updated payload.
		if (status.isOK())
			ServerGlobalsEventSource.fireChanged(context, (IServerGlobals)status.getPayload());

		return status;		
	}




	/**
	 * Sets the log level.
	 *
	 * @param context The IProcessContext to be used.  This IProcessContext
	 * must contain an IUnitOfWork as an attribute using the class of the
	 * IUnitOfWork as key.
	 * @param level The Level to be used.
	 *
	 * @return An IStatus containing the new IServerGlobals in its payload.
	 */
	public IStatus setLogLevel(IProcessContext context, final Integer level)
	{
		assert context != null: "context must not be null";
		assert level != null: "level must not be null";

				// anonymous ctlCall
		ServerGlobalsCtlCall ctlCall =
				new ServerGlobalsCtlCall(context, new Object[]{level}, IConstants.FunctionRight.SET_SETTINGS, IConstants.LocFunctionName.SET_SETTINGS, false)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
							throws AccessControlException, ModelException, BauhausException
			{
				// check permission to run this controller.
				checkPermission();

				// store data in config properties
				
				ConfigProperties.writeToPropertyFile("loglevel", ServerGlobalsComponent.getLogLevelAsString(level.intValue()));

				ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(getProcessContext());
				assert settings != null: "settings != null";

				// set data
				settings.setLogLevel(level);

				// return status with the settings
				return createStatusOK(0, settings);
			}
		};

		// execute
		return ctlCall.execute();		
	}




	/**
	 * Sets the Http Proxy.
	 *
	 * @param context The IProcessContext to be used.
	 * @param url The url of the http proxy to be used.
	 * @param port The port of the http proxy to be used.
	 *
	 * @return An IStatus containing the new IServerGlobals in its payload.
	 */
	public IStatus setHttpProxy(IProcessContext context, final String url, final Integer port)
	{
		assert context != null: "context must not be null";
		assert url != null: "url must not be null";
		assert port != null: "port must not be null";

				// anonymous ctlCall
		ServerGlobalsCtlCall ctlCall =
				new ServerGlobalsCtlCall(context, new Object[]{url}, IConstants.FunctionRight.SET_SETTINGS, IConstants.LocFunctionName.SET_SETTINGS, false)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
							throws AccessControlException, ModelException, BauhausException
			{
				// check permission to run this controller.
				checkPermission();

				ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(getProcessContext());
				assert settings != null: "settings != null";

				// set data
				settings.setHttpProxy(url);
				settings.setHttpProxyPort(port);

				// return status with the settings
				return createStatusOK(0, settings);
			}
		};

		// execute
		return ctlCall.execute();
	}



	/**
	 * Sets the Ftp Proxy.
	 *
	 * @param context The IProcessContext to be used.
	 * @param url The url of the ftp proxy to be used.
	 * @param port The port of the ftp proxy to be used.
	 *
	 * @return An IStatus containing the new IServerGlobals in its payload.
	 */
	public IStatus setFtpProxy(IProcessContext context, final String url, final Integer port)
	{
		assert context != null: "context must not be null";
		assert url != null: "url must not be null";
		assert port != null: "port must not be null";

				// anonymous ctlCall
		ServerGlobalsCtlCall ctlCall =
				new ServerGlobalsCtlCall(context, new Object[]{url}, IConstants.FunctionRight.SET_SETTINGS, IConstants.LocFunctionName.SET_SETTINGS, false)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
							throws AccessControlException, ModelException, BauhausException
			{
				// check permission to run this controller.
				checkPermission();

				ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(getProcessContext());
				assert settings != null: "settings != null";

				// set data
				settings.setFtpProxy(url);
				settings.setFtpProxyPort(port);

				// return status with the settings
				return createStatusOK(0, settings);
			}
		};

		// execute
		return ctlCall.execute();
	}

	/**
	 * @see com.adobe.bauhaus.controller.server.IServerGlobalsCtl#setLogSize(com.adobe.bauhaus.core.IProcessContext, long)
	 */
	public IStatus setLogSize(IProcessContext context, final long size) {
		
		assert context != null: "context must not be null";

				// anonymous ctlCall
		ServerGlobalsCtlCall ctlCall =
				new ServerGlobalsCtlCall(context, new Object[]{new Long(size)}, IConstants.FunctionRight.SET_SETTINGS, IConstants.LocFunctionName.SET_SETTINGS, false)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
							throws AccessControlException, ModelException, BauhausException
			{
				// check permission to run this controller.
				checkPermission();

				// store data in config properties
				ConfigProperties.writeToPropertyFile("logfilesize", "" + size + "KB" );

				ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(getProcessContext());
				assert settings != null: "settings != null";

				// set data
				settings.setLogSize("" + size + "KB" );

				// return status with the new settings object
				return createStatusOK(0, settings);
			}
		};

		// execute
		return ctlCall.execute();
	}

	public IStatus setCompressLogs(IProcessContext context, final Boolean isCompressed) {
		
		assert context != null: "context must not be null";
		assert isCompressed != null : "isCompressed must not be null";

				// anonymous ctlCall
		ServerGlobalsCtlCall ctlCall =
				new ServerGlobalsCtlCall(context, new Object[]{isCompressed}, IConstants.FunctionRight.SET_SETTINGS, IConstants.LocFunctionName.SET_SETTINGS, false)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
							throws AccessControlException, ModelException, BauhausException
			{
				// check permission to run this controller.
				checkPermission();

				// store data in config properties
				String isCompressedStr = (isCompressed.booleanValue()) ? "on" : "off";
				ConfigProperties.writeToPropertyFile("logfilecompression", isCompressedStr);

				ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(getProcessContext());
				assert settings != null: "settings != null";

				// set data
				settings.setCompressLogs(isCompressed);

				// return status with the settings
				return createStatusOK(0, settings);
			}
		};

		// execute
		return ctlCall.execute();
	}

	public IStatus setShowChangePWPopup(IProcessContext context, final Boolean doShowPopup) {
		
		assert context != null: "context must not be null";
		assert doShowPopup != null : "doShowPopup must not be null";

				// anonymous ctlCall
		ServerGlobalsCtlCall ctlCall =
				new ServerGlobalsCtlCall(context, new Object[]{doShowPopup}, IConstants.FunctionRight.SET_SETTINGS, IConstants.LocFunctionName.SET_SETTINGS, false)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
							throws AccessControlException, ModelException, BauhausException
			{
				// check permission to run this controller.
				checkPermission();
				
				// This flag is not written to any property file; it is set in initSettings only
				// when the record is first created.
				ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(getProcessContext());
				assert settings != null: "settings != null";

				// set data
				settings.setShowChangePWPopup(doShowPopup);

				// return status with the settings
				return createStatusOK(0, settings);
			}
		};

		// execute
		return ctlCall.execute();		
	}




	/** *
	 * @see com.adobe.bauhaus.controller.server.IServerGlobalsCtl#getConnectionOptions(com.adobe.bauhaus.core.IProcessContext)
	 */
	public IStatus getConnectionOptions(IProcessContext context) {
		assert context != null: "context must not be null";

		// anonymous ctlCall
		ServerGlobalsCtlCall ctlCall =
				new ServerGlobalsCtlCall(context, new Object[]{}, IConstants.FunctionRight.SET_SETTINGS, IConstants.LocFunctionName.SET_SETTINGS, false)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
							throws AccessControlException, ModelException, BauhausException
			{
				ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(getProcessContext());
				assert settings != null: "settings != null";

				IIOGlobalFTPHTTPConnectionOptions conObj;
				
				try {				
					// The extension is looked up by the interface's class name, and the class is
					// loaded once and cached in connectionOptionsClass. A ComponentException is
					// wrapped as a BauhausException so that it fits executeItem's throws clause.
					conObj = (IIOGlobalFTPHTTPConnectionOptions) 
										ComponentMgrFactory.getInstance().getExtension((connectionOptionsClass == null ? 
												(connectionOptionsClass = loadClass("com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions")) : 
												connectionOptionsClass).getName());
					
				}
				catch (ComponentException ce) {
					throw new BauhausException(ce);
				}
				
				conObj.setFTPProxyURL(settings.getFtpProxy());
				conObj.setFTPProxyPort(settings.getFtpProxyPort());
				conObj.setHTTPProxyURL(settings.getHttpProxy());
				conObj.setHTTPProxyPort(settings.getHttpProxyPort());

				// return status with the connection options
				return createStatusOK(0, conObj);
			}
		};

		// execute
		return ctlCall.execute();		
	}


    /** *
     * @see com.adobe.bauhaus.controller.server.IServerGlobalsCtl#setAuthorizedAccessOnly(com.adobe.bauhaus.core.IProcessContext, java.lang.Boolean)
     */
    public IStatus setAuthorizedAccessOnly(IProcessContext context, final Boolean authorizedAccessOnly)
    {
        assert context != null: "context must not be null";
        assert authorizedAccessOnly != null: "authorizedAccessOnly must not be null";

                // anonymous ctlCall
        ServerGlobalsCtlCall ctlCall =
                new ServerGlobalsCtlCall(context, new Object[]{authorizedAccessOnly}, IConstants.FunctionRight.SET_SETTINGS, IConstants.LocFunctionName.SET_SETTINGS, false)
        {
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
                            throws AccessControlException, ModelException, BauhausException
            {
                // check permission to run this controller.
                checkPermission();

                // This flag is not written to the property file, and initSettings does not touch
                // it.
                ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(getProcessContext());
                assert settings != null: "settings != null";

                settings.setAuthorizedAccessOnly(authorizedAccessOnly);

                // return status with the settings
                return createStatusOK(0, settings);
            }
        };

        // execute
        return ctlCall.execute();
    }
    
    /**
     * Same as ServerGlobalsComponent.loadClass: a missing class becomes a NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    
    
    static Class serverGlobalsCtlClass;
    static Class connectionOptionsClass;
}
