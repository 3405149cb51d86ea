package com.adobe.bauhaus.controller.server;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.controller.server.internal.IConstants;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.ClientContext;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.l10n.Message;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.logging.Log;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.internal.server.ServerGlobals;
import com.adobe.bauhaus.model.server.ServerGlobalsFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.utils.uuid.UUIDFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller Layer Component for managing the global Server Settings.
 * This component is also in charge of initializing all general Server Settings
 * to be used.
 */
public class ServerGlobalsComponent extends AbstractComponent {

	/**
	 * The ID for this component.
	 */
	public final static String ID = "com.adobe.bauhaus.controller.server";
	

	/**
	 * Description for level: error,
	 */
	public static final String LOGLEVEL_VAL_ERROR = "ERROR";

	/**
	 * Description for level: warning.
	 */
	public static final String LOGLEVEL_VAL_WARN = "WARN";

	/**
	 * Description for level: debug.
	 */
	public static final String LOGLEVEL_VAL_DEBUG = "DEBUG";

	/**
	 * Description for level: info.
	 */
	public static final String LOGLEVEL_VAL_INFO = "INFO";	
	

	/**
	 * The constant for the default server name.
	 */
	public final static String SERVER_NAME_DEFAULT = "Version Cue Server";



	/**
	 * The constant for the default size of groups, e.g. folders, projects.
	 */
	public final static String GROUPSIZE_DEFAULT = "medium";



	/**
	 * The constant for the default priotary of storage footprint or speed.
	 */
	public final static String OPTIMIZE_DEFAULT = "mixed";



	/**
	 * The constant for the default value for the $shareProjects parameter.
	 */
	public final static Boolean SHARE_DEFAULT = Boolean.TRUE;	
	
	
	
	/**
	 * The constant for the default version of the schema.
	 */
	public final static String VERSION_DEFAULT = "1.0";		
	

	
	/**
	 * The constant for the default log level to be used (error).
	 */
	public final static Integer LOGLEVEL_DEFAULT = new Integer(ILog.ERROR);
	


	/**
	 * The constant for the default value of compression of logfiles.
	 */
	public final static Boolean COMPRESS_LOGFILES_DEFAULT = Boolean.TRUE;
	
	
	
	/**
	 * The constant for the default size of logfiles.
	 */
	public final static String LOGFILE_SIZE_DEFAULT = "1024KB";	

	/**
	 * The instance of this component.
	 */
	private static ServerGlobalsComponent instance;

	/**
	 * The localized messages of this component.
	 */
	private Message message = new Message(ServerGlobalsComponent.ID);



	/**
	 * Get the instance of this component.
	 *
	 * @return The instance.
	 */
	public static final ServerGlobalsComponent getInstance() {
		// Returns the last instance constructed, or null if no ServerGlobalsComponent has been
		// constructed yet.
		return instance;
	}



	/**
	 * Get a localized message of this component.
	 *
	 * @param messageId The id of the message.
	 * @param messageValues The values to be inserted into the message.
	 *
	 * @return The localized message.
	 */
	public static final String localize(String messageId, Object[] messageValues) {
		// Throws a NullPointerException if called before the component is constructed, because
		// getInstance() returns null then.
		return getInstance().message.getMessage(messageId, messageValues);
	}



	/**
	 * Constructor.
	 */
	public ServerGlobalsComponent()
	{
        // Each new construction replaces the static instance, so the last constructed component is
        // the one that getInstance() and localize() use.
        instance = this;
	}


	/** *
	 * @see com.adobe.bauhaus.core.components.AbstractComponent#startup()
	 */
	public void startup() throws ComponentException {
		super.startup();
		Log.getInstance(ServerGlobalsComponent.ID).debug(this,"startup ServerGlobalsComponent");
		// The settings are read here during startup, so ConfigProperties must already be
		// initialized or startup fails with a BauhausRuntimeException.
		initSettings();
	}

	/**
	 * Loads the settings from the config properties into the persisted ServerGlobals within a
	 * single unit of work. A ServerGlobals record is created only if none exists, but the property
	 * values are always written over it. ModelException and PersistenceException release the unit
	 * of work and are rethrown as unchecked, and the session is always released.
	 */
	void initSettings() {

		Log.getInstance(ServerGlobalsComponent.ID).debug(this,"initSettingsFromProperties");
		ISession session = null;
		IUnitOfWork unitOfWork = null;

		IProcessContext context=null;
		try {
			session = PersistenceComponent.getSessionManager().getSession();
			unitOfWork = session.acquireUnitOfWork();
			context = new ClientContext();
			// Other code finds the unit of work through this attribute, using the IUnitOfWork
			// class as the key. The class is loaded once and then cached in unitOfWorkClass.
			context.addAttribute(unitOfWorkClass == null ? (unitOfWorkClass = loadClass("com.adobe.bauhaus.persistence.IUnitOfWork")) : unitOfWorkClass, unitOfWork);

			// init empty data
			String name = ServerGlobalsComponent.SERVER_NAME_DEFAULT;
			String groupsize = ServerGlobalsComponent.GROUPSIZE_DEFAULT;
			String optimize = ServerGlobalsComponent.OPTIMIZE_DEFAULT;
			Boolean doSharePrj = ServerGlobalsComponent.SHARE_DEFAULT;
			Integer loglevel = ServerGlobalsComponent.LOGLEVEL_DEFAULT;
			Boolean compressLogs = ServerGlobalsComponent.COMPRESS_LOGFILES_DEFAULT;
			String logSize = ServerGlobalsComponent.LOGFILE_SIZE_DEFAULT;

			// The check runs after the session and unit of work are acquired. A
			// BauhausRuntimeException is not caught below, so the unit of work is not released on
			// this path; only the session is released in the finally block.
			if (!ConfigProperties.isInitialized()) {
				throw new BauhausRuntimeException(new ComponentException("ConfigProperties not available. ServerGlobals not initialized.", null));
			}
			// fill data with property data
			if (ConfigProperties.hasKey("server.name")) 
			{
				name = ConfigProperties.getPropertyAsString("server.name");
			}
			if (ConfigProperties.hasKey("server.groupSize")) 
			{
				groupsize = ConfigProperties.getPropertyAsString("server.groupSize");
			}
			if (ConfigProperties.hasKey("server.optimize")) 
			{
				optimize = ConfigProperties.getPropertyAsString("server.optimize");
			}
			if (ConfigProperties.hasKey("server.shareProjects")) 
			{
				doSharePrj = ConfigProperties.getPropertyAsBoolean("server.shareProjects");

			}
			if (ConfigProperties.hasKey("loglevel")) 
			{
				String loglevelStr = ConfigProperties.getPropertyAsString("loglevel");
				// A level name that is not recognised, including a differently cased one such as
				// "error", maps to 2 (INFO) instead of failing.
				loglevel = getLogLevelAsInt(loglevelStr);
			}
			if (ConfigProperties.hasKey("logfilecompression")) 
			{
				compressLogs = ConfigProperties.getPropertyAsBoolean("logfilecompression");
				
			}
			if (ConfigProperties.hasKey("logfilesize")) 
			{
				logSize = ConfigProperties.getPropertyAsString("logfilesize");
				
			}
			
			// only init settings if they not already exist
			ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(context);
			// This block runs only for a fresh store. The version, UUID, proxies and the password
			// popup flag are set only here and are never overwritten on later startups.
			if (settings == null)
			{
				String version = ServerGlobalsComponent.VERSION_DEFAULT;
	
				String uuid =
								(UUIDFactory.getInstance().generateUUID()).getUUIDString();
				settings = (ServerGlobals) ServerGlobalsFactory.create(context, name, uuid);
				settings.setVersion(version);
				settings.setHttpProxy("httpproxy.company.invalid");
				settings.setHttpProxyPort(new Integer(8080));
				settings.setFtpProxy("ftpproxy.company.invalid");
				settings.setFtpProxyPort(new Integer(2121));
				settings.setShowChangePWPopup(Boolean.TRUE);
			}

			// but always update settings with property data
			settings.setName(name);
			settings.setGroupSize(groupsize);
			settings.setOptimize(optimize);
			settings.setShareProjects(doSharePrj);
			settings.setLogLevel(loglevel);
			settings.setCompressLogs(compressLogs);
			settings.setLogSize(logSize);
			
			String settingsStr = settings.toString();
			Log.getInstance(ServerGlobalsComponent.ID).debug(this,"INIT ServerGlobals with: " + settingsStr);
			// The commit is the last step, so a failure anywhere above leaves nothing committed.
			unitOfWork.commitAndRelease();
		}
		catch (ModelException e)
		{
			if (unitOfWork != null) {
				unitOfWork.release();
				unitOfWork = null;
			}

			throw new BauhausRuntimeException(new ComponentException(e.getMessage(), e));
		}
		catch (PersistenceException e)
		{
			if (unitOfWork != null) {
				unitOfWork.release();
				unitOfWork = null;
			}

			throw new BauhausRuntimeException(new ComponentException(e.getMessage(), e));
		}
		finally
		{
			if (session != null) {
				session.release();
				session = null;
			}
		}
	}

	
	/**
	 * Maps a level name to its number: ERROR=4, WARN=3, DEBUG=1, and anything else, including
	 * null, is 2 (INFO). The comparison is case-sensitive.
	 */
	public static Integer getLogLevelAsInt(String loglevelStr)
	{
		if (ServerGlobalsComponent.LOGLEVEL_VAL_ERROR .equals(loglevelStr))
		{
			return new Integer(ILog.ERROR);
		}
		if (ServerGlobalsComponent.LOGLEVEL_VAL_WARN .equals(loglevelStr))
		{
			return new Integer(ILog.WARNING);
		}
		if (ServerGlobalsComponent.LOGLEVEL_VAL_DEBUG .equals(loglevelStr))
		{
			return new Integer(ILog.DEBUG);
		}
		// any other value means info
		return new Integer(ILog.INFO);		
	}
	
	/**
	 * This is the inverse of getLogLevelAsInt for 1, 3 and 4. Every other int, for example 0 or 5,
	 * returns INFO, so a round trip turns 5 into 2.
	 */
	public static String getLogLevelAsString(int loglevel)
	{
		switch (loglevel)
		{
			case ILog.ERROR:				
				return ServerGlobalsComponent.LOGLEVEL_VAL_ERROR;
			case ILog.WARNING:				
				return ServerGlobalsComponent.LOGLEVEL_VAL_WARN;
			case ILog.DEBUG:				
				return ServerGlobalsComponent.LOGLEVEL_VAL_DEBUG;
		}
				
		return ServerGlobalsComponent.LOGLEVEL_VAL_INFO;		
	}	

	/** *
	 * @see com.adobe.bauhaus.core.components.AbstractComponent#postStartup()
	 */
	public void postStartup() throws ComponentException {
		super.postStartup();

		PersistenceComponent pc = PersistenceComponent.getInstance();
		// The rights are created only on a fresh schema, so that an existing database does not get
		// duplicate functions on each restart.
		if (pc.getProject().isFreshSchema())
			createFunctionRights();
	}

	/**
	 * Create an IFunction for each of the rights defined in
	 * IConstants.FunctionRight and adds them to the system administrator role.
	 *
	 * This method may only be called if the data model started up with an
	 * empty database.
	 *
	 * @throws ComponentException if anything went wrong.
	 */
	private void createFunctionRights() throws ComponentException {

		// This is checked only when assertions are enabled; otherwise postStartup's check is the
		// only guard.
		assert  PersistenceComponent.getInstance().getProject().isFreshSchema(): "!isFreshSchema()";

		ISession session = null;
		IUnitOfWork unitOfWork = null;

		try
		{
			session = PersistenceComponent.getSessionManager().getSession();
			unitOfWork = session.acquireUnitOfWork();

			String[] rights = IConstants.FunctionRight.RIGHTS_SYSADMIN;
			List functions = new ArrayList();

			for (int j=0; j< rights.length; j++) {

				functions.add(FunctionFactory.create(null, ServerGlobalsComponent.ID, rights[j]));
			}


			// The role is looked up by this exact name and is assumed to exist. If it is missing,
			// role is null and the addFunction call below throws a NullPointerException.
			IRole role = RoleFactory.findByName("System Administrator");

			for (int j=0; j< functions.size(); j++) {

				role.addFunction((IFunction)functions.get(j));
			}

			unitOfWork.commitAndRelease();
		}
		catch (ModelException e)
		{
			if (unitOfWork != null) {
				unitOfWork.release();
				unitOfWork = null;
			}

			throw new ComponentException(e.getMessage(), e);
		}
		catch (PersistenceException e)
		{
			if (unitOfWork != null) {
				unitOfWork.release();
				unitOfWork = null;
			}

			throw new ComponentException(e.getMessage(), e);
		}
		finally
		{
			if (session != null) {
				session.release();
				session = null;
			}
		}
		
	}
	
    /**
     * This turns a missing class into an Error rather than a checked exception, so a failed lookup
     * propagates uncaught through the callers' catch blocks.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    
    
    static Class unitOfWorkClass;
    static Class serverGlobalsComponentClass;    
}
