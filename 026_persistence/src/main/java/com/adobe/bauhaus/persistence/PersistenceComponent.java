/*
 * Starts the external database server, restores backups and builds the mapped project during init,
 * then hands out sessions through a static SessionManager. A recovery level kept in a config
 * property controls startup: a fatal level aborts, and an intermediate level makes init reorganize
 * every mapped table before prefetching objects. Any failure in init writes the fatal level and
 * ends the JVM with status 1. The static instance and session manager are reached through static
 * getters, and the session manager is null until init completes and again after shutdown. A
 * read-write lock lets threads take shared or exclusive database access, and each request must be
 * paired with releaseDBAccess.
 */
package com.adobe.bauhaus.persistence;

import com.adobe.bauhaus.boot.BootManager;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.boot.component.internal.RWLock;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.edgextend.BHFunctionHome;
import com.adobe.bauhaus.edgextend.BHGroupHome;
import com.adobe.bauhaus.edgextend.BHGroupToUserHome;
import com.adobe.bauhaus.edgextend.BHProjectUserRoleHome;
import com.adobe.bauhaus.edgextend.BHRoleHome;
import com.adobe.bauhaus.edgextend.BHRoleToFunctionHome;
import com.adobe.bauhaus.edgextend.BHXMPAliasHome;
import com.adobe.bauhaus.edgextend.BHXMPElementHome;
import com.adobe.bauhaus.edgextend.BHXMPMappingHome;
import com.adobe.bauhaus.edgextend.BHXMPMetadataHome;
import com.adobe.bauhaus.edgextend.BHXMPPropertyHome;
import com.adobe.bauhaus.edgextend.BHXMPSchemaHome;
import com.adobe.bauhaus.edgextend.BHXMPTypeHome;
import com.adobe.bauhaus.edgextend.BHXMPVocabularyHome;
import com.adobe.bauhaus.edgextend.BHXMPVocabularyItemHome;
import com.adobe.bauhaus.persistence.internal.ClassDescriptor;
import com.adobe.bauhaus.persistence.internal.MetadataManager;
import com.adobe.bauhaus.persistence.internal.Session;
import com.adobe.bauhaus.persistence.internal.SessionManager;
import com.adobe.bauhaus.persistence.internal.backup.BackupFactory;
import com.adobe.bauhaus.persistence.internal.mapping.BauhausProject;
import com.persistence.ddc.admin.DBClassMgr;
import com.persistence.ddc.admin.ServiceAdmin;
import com.persistence.ddc.admin.ServiceException;

import java.io.File;
import java.util.Properties;

/**
 *
 * The PersistenceComponent.
 *
 */
public class PersistenceComponent extends AbstractComponent {

    /**
     * defines the database recovery states.
     */
    public static final int RECOVERY_LEVEL_NONE = 0;
    /**
     * Levels are compared with >=, so any stored value from 50 up to 99 triggers table
     * reorganization in init.
     */
    public static final int RECOVERY_LEVEL_INTERMEDIATE = 50;
    /**
     * A stored value of 100 or more stops init before the database server is launched.
     */
    public static final int RECOVERY_LEVEL_FATAL = 100;


    /**
     * Also used as the plugin id of the Status built by PersistenceException.
     */
    public static final String ID = "com.adobe.bauhaus.persistence";

    // exceptions strings that can be ignored during recovery
    private static final String RECOVERY_IGNORED_ERROR1 = "is required to be a table";
    /**
     * Both strings are matched as substrings of a ServiceException message; a reorg failure whose
     * message contains either one is skipped rather than aborting recovery.
     */
    private static final String RECOVERY_IGNORED_ERROR2 = "Unknown database object";

    /**
     * Keys of the Properties handed to the BauhausProject constructor.
     */
    private static final String PS_TRANSACTION_NESTED = "ps.transaction.nested";
    private static final String PS_CONFIG_FILE = "ps.configFile";
    private static final String PS_HOME = "ps.home";
    /**
     * Debug option read in setupSession to switch session profiling on.
     */
    private static final String DEBUG_PROFILER = "/profiler";

    /**
     * Assigned by the constructor, so the last constructed component is the one returned by
     * getInstance.
     */
    private static PersistenceComponent instance;
    
    /**
     * Static so ISession users can reach it without the instance; assigned as the last step of a
     * successful init.
     */
    private static SessionManager sessionManager;

    private BauhausProject project;

    /**
     * Launcher process started by startDatabaseServer and cleared by stopDatabaseServer.
     */
    private Process databaseServerProcess;

    /**
     * returns the singleton PersistenceComponent.
     * 
     * @return the singleton PersistenceComponent
     */
    public static final PersistenceComponent getInstance() {
        // Null until a PersistenceComponent has been constructed.
        return instance;
    }

    /**
     * returns the SessionManager for this framework
     * 
     * @return the {@link ISessionManager}
     */
    public static final ISessionManager getSessionManager() {
        return sessionManager;
    }
    
    /**
     * create a PersistenceConponent
     */
    public PersistenceComponent() {
        instance = this;
    }

    /**
     * @see com.adobe.bauhaus.core.components.AbstractComponent#init(com.adobe.bauhaus.boot.component.IComponentDesc)
     */
    public void init(IComponentDesc description) throws ComponentException {
        super.init(description);
        
        getLog().debug(this, "Initializing project");

    	try {
    		// Read before anything is launched, so a fatal level aborts without starting the
    		// server.
    		int recoverLevel = getRecoveryLevel();
    		if (recoverLevel >= RECOVERY_LEVEL_FATAL) {
                getLog().always(this, "External Database recovery required." );
                getLog().always(this, "Please open the VersionCue Controlpanel" );
    			// Caught below, which logs it, rewrites the fatal level and exits.
    			throw new Exception ("External Database recovery required.");
    		}
            // start DB Server
            startDatabaseServer();
            // The restore runs after the server is up and before the project is initialized and
            // built.
            BackupFactory backupFactory = new BackupFactory();
            backupFactory.executeServerRestore();

            project = new BauhausProject(getEdgextendProperties(description));
            project.init();
            project.build();

            // Recovery needs the built project, because the table names come from the class
            // descriptors it registers.
            if (recoverLevel >= RECOVERY_LEVEL_INTERMEDIATE) {
                getLog().always(this, "Trying Database Recovery..." );
                DBClassMgr dBClassMgr = ServiceAdmin.getInstance().getDBClassMgr();
                
                // Every descriptor with a non-empty table name gets one statement on the BHAsset
                // connection; for table T the SQL sent is "reorg table T;".
                ClassDescriptor descriptors[] = MetadataManager.getInstance().getClassDescriptors();
                for (int i = 0; i < descriptors.length; i++) {
                    String tablename = descriptors[i].getTableName();
                    if ( tablename != null && tablename.length() != 0) {
                        getLog().always(this, "Reorganizing table: " + tablename); //$NON-NLS-1$
                        try {
                            dBClassMgr.sendNonSelectSQL("BHAsset", "reorg table "+ tablename+";" );
                        } catch (ServiceException se) {
                            // Any other ServiceException propagates to the outer catch, which
                            // marks the level fatal and exits.
                            if (!((se.getMessage().indexOf(RECOVERY_IGNORED_ERROR1) >= 0) || (se.getMessage().indexOf(RECOVERY_IGNORED_ERROR2) >= 0))) {
                                throw (se);
                            }
                        }
                    }
                }
                getLog().always(this, "Database successfully recovered.");
                // Reached only after every table was reorganized or skipped; resets the level to
                // none without shutting down.
                setRecoveryLevel(RECOVERY_LEVEL_NONE, false);
            }
    		// Loads every instance of each listed home once at startup, before sessions can be
    		// created.
    		prefetchObjects();
    		// Created last, so getSessionManager stays null until the database and project are
    		// ready.
    		sessionManager = new SessionManager();
    	}
    	catch (Exception e) {
    		getLog().always(this, "Server shutting down due to database error...", e);
    		setRecoveryLevel(RECOVERY_LEVEL_FATAL, false);
    		// Ends the JVM, so init never returns normally after a failure.
    		System.exit(1);
    	}
    }

    /**
     * @see com.adobe.bauhaus.core.components.AbstractComponent#shutdown()
     */
    public void shutdown() throws ComponentException {
        // Stops and joins the recovery index thread first, so no index write runs while the server
        // is being stopped.
        RecoveryIndexThread.shutdown();
        sessionManager = null;
        stopDatabaseServer();
        // The project is shut down only after the server has received its checkpoint and shutdown
        // statements.
        getProject().shutdown();
    }

    /**
     * @see com.adobe.bauhaus.core.components.AbstractComponent#startup()
     */
    public void startup() throws ComponentException {
        super.startup();
        
        // The index thread starts only in startup, after init has built the project and the
        // session manager.
        RecoveryIndexThread.startup();
    }

    /**
     * returns the BauhausProject.
     * 
     * @return a BauhausProject
     */
    public BauhausProject getProject() {
        return project;
    }

    /**
     * 
     * @param session
     *            the Session to set up
     */
    public void setupSession(ISession session) {
        // Needs the session manager from a completed init; sessions that are not units of work get
        // no read-only classes.
        if( session instanceof IUnitOfWork )
        {
            Class [] readOnlyClasses = getSessionManager().getReadOnlyClasses();
            ((IUnitOfWork)session).addReadOnlyClasses(readOnlyClasses);
        }
        
        // Outside debug mode the profile flag of the session is left untouched.
        if (!isDebugging()) {
            return;
        }
        String value = getDebugOption(DEBUG_PROFILER);
        // Only the exact value "true" enables profiling; a missing or different value disables it,
        // and the session is cast to Session.
        if ( value != null && value.equals("true")) {
            ((Session)session).setShouldLogProfile(true);
        } else {
            ((Session)session).setShouldLogProfile(false);
        }
    }

    /**
     * startDatabaseServer starts the database server
     * 
     */
    private void startDatabaseServer() throws Exception {
        // On "x86" the launcher gets the pbds path as an argument; for example with working
        // directory "db/" the command is {"db/pblaunch.exe", "db/pbds", "-b"}, otherwise
        // {"db/pbds", "-b"}.
        String osArch = System.getProperty("os.arch");
        

        String executable = getDatabaseExecutablePath();
        String dbPath = getDatabaseExecutableWD();
        
        String[] cmdArray = null;
        if (osArch.equals("x86")) {
            cmdArray = new String[] { executable, dbPath+"pbds", "-b" };
        } else {
            cmdArray = new String[] { executable, "-b" };
        }
        Runtime runtime = Runtime.getRuntime();
        databaseServerProcess = runtime.exec(cmdArray);
        try {
            // Blocks init until the launched process exits; only exit code 1 counts as failure,
            // and every other code lets init continue.
            databaseServerProcess.waitFor();
            int exitCode = databaseServerProcess.exitValue();

            if ( exitCode == 1)
            {
                throw new Exception("Cannot start database, error : " + databaseServerProcess.exitValue()
                        + "shutting down");
            }
        }
        catch (InterruptedException e) {
            // An interrupted wait is turned into an Exception, so init treats it like a failed
            // start.
            throw new Exception("Cannot start database, shutting down", e);
        }
    }

    /**
     * stopDatabaseServer stops the database server.
     * 
     */
    private void stopDatabaseServer() throws ComponentException {
        try {
			DBClassMgr dBClassMgr = ServiceAdmin.getInstance().getDBClassMgr();
            // A checkpoint is sent before the shutdown statement on the same BHAsset connection.
            dBClassMgr.sendNonSelectSQL("BHAsset", "SERVER CHECKPOINT" );
			dBClassMgr.sendNonSelectSQL("BHAsset", "SERVER SHUTDOWN" );
            databaseServerProcess = null;
        } catch (InterruptedException e) {
        } catch (Exception e) {
            // Other failures are wrapped so shutdown reports them as a ComponentException.
            throw new ComponentException(e.getMessage(), e);
        }
    }

    private String getDatabaseExecutablePath() {
        String osArch = System.getProperty("os.arch");
        String executable=null;
       
        // Picks the launcher on "x86" and the server binary otherwise, matching the command built
        // in startDatabaseServer.
        if (osArch.equals("x86")) {
            executable ="pblaunch.exe";
        } else {
            executable ="pbds";
        }
        // The working directory always ends with a separator, so the name can be appended
        // directly.
        return new File(getDatabaseExecutableWD()+executable).getPath();
    }

    private String getDatabaseExecutableWD() {
        // Order of lookup: the pbds.path system property, then the databasepath config value, or
        // with the DEBUG system property set a data folder chosen by os.name.
        String databasePath = System.getProperty("pbds.path"); //$NON-NLS-1$
        
        if ( databasePath == null ) {
            if( !Boolean.getBoolean("DEBUG") )
            {
                databasePath = ConfigProperties.getPropertyAsString("databasepath");
            } else {
                databasePath = "data"+File.separator;
                if(System.getProperty("os.name").startsWith("Windows") )
                {
                    databasePath = databasePath+"database.win";
                } else {
                    // assume darwin
                    databasePath = databasePath+"database.mac";
                }
            }
        }
        
        databasePath = new File(databasePath).getPath();
        // A trailing separator is always added, so "data/database.mac" becomes
        // "data/database.mac/" and callers append file names directly.
        databasePath = databasePath + (File.separatorChar);
        return databasePath;
    }

    /**
     * @param description
     * @return Properties
     */
    private Properties getEdgextendProperties(IComponentDesc description) {
        char separator = File.separatorChar;
        Properties props = new Properties();
        // All paths hang off the component description path; for "/c" ps.home becomes "/c/pshome".
        props.put(PS_HOME, description.getPath() + separator + "pshome"); //$NON-NLS-1$
        props.put(PS_TRANSACTION_NESTED, "false");
        
        // With the DEBUG system property set, the debug config file is used instead of
        // ps-config.xml.
        if(Boolean.getBoolean("DEBUG")) {
            props.put(PS_CONFIG_FILE, description.getPath() + separator + "ps-config-debug.xml"); //$NON-NLS-1$
        } else {
            props.put(PS_CONFIG_FILE, description.getPath() + separator + "ps-config.xml"); //$NON-NLS-1$
        }
        
        return props;
    }

    /*
     * prefetch home objects.
     */
    private void prefetchObjects() {
        // Each home is asked for all instances once; the results are not kept here.
        BHGroupHome.getInstance().findAllInstances(0);
        BHGroupToUserHome.getInstance().findAllInstances(0);
        BHFunctionHome.getInstance().findAllInstances(0);
        BHProjectUserRoleHome.getInstance().findAllInstances(0);
        BHRoleHome.getInstance().findAllInstances(0);
        BHRoleToFunctionHome.getInstance().findAllInstances(0);
        BHXMPAliasHome.getInstance().findAllInstances(0);
        BHXMPElementHome.getInstance().findAllInstances(0);
        BHXMPMappingHome.getInstance().findAllInstances(0);
        BHXMPMetadataHome.getInstance().findAllInstances(0);
        BHXMPPropertyHome.getInstance().findAllInstances(0);
        BHXMPSchemaHome.getInstance().findAllInstances(0);
        BHXMPTypeHome.getInstance().findAllInstances(0);
        BHXMPVocabularyHome.getInstance().findAllInstances(0);
        BHXMPVocabularyItemHome.getInstance().findAllInstances(0);
    }

    /**
     * This returns the state of the database recovery. Can be RECOVERY_LEVEL_NONE
     * (no recovery required), RECOVERY_LEVEL_INTERMEDIATE or RECOVERY_LEVEL_FATAL.
     * 
     * @return the current RecoveryRequired state
     */
    public static int getRecoveryLevel() {
        // Falls back to none when the property is absent.
        return ConfigProperties.getPropertyAsInt("recoveryRequired", RECOVERY_LEVEL_NONE); //$NON-NLS-1$
    }

    /**
     * This sets the state of the database recovery.
     * 
     * @param recoveryLevel
     *            an integer indicating the state of recovery
     * @param doShutdown
     *            TRUE if server should be shutdown
     * 
     */
    public static void setRecoveryLevel(int recoveryLevel, boolean doShutdown) {
        // Persisted so the next init sees the level even after a restart.
        ConfigProperties.writeToPropertyFile("recoveryRequired", String.valueOf(recoveryLevel)); //$NON-NLS-1$

        if (doShutdown) {
            getInstance().getLog().fatal(PersistenceComponent.class,
                    "Server shutdown due to Database error."); //$NON-NLS-1$
            // BootManager.shutdown runs on its own thread, so a caller such as
            // PersistenceException.fromContainerException returns immediately.
            new Thread(new Runnable() {
                public void run() {
                    BootManager.shutdown();
                }
                
            }, "Persistence_Shutdown").start();
            
            // Watchdog that exits with status 0 after 5000 ms if the orderly shutdown has not
            // ended the JVM; as a daemon it does not keep the JVM alive itself.
            Thread wd =  new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(5000);
                        System.exit(0);
                    } catch (InterruptedException e) {
                    }
                }
            }, "Persistence_SHUTDOWN_Watchdog"); //$NON-NLS-1$
            wd.setDaemon(true);
            wd.start();
        }
    }
    
    // exclusive access to the database
    private RWLock dbAccess = new RWLock();
    
    /**
     * threads requiring shared access to the database can ask for read lock.
     */
    public void requestSharedDBAccess() {
        // Shared holders can overlap with each other but not with the exclusive holder, which
        // RecoveryIndexThread takes for each index write.
        dbAccess.getReadLock();
        
    }

    /**
     * threads requiring exclusive access to the database can ask for write lock.
     */
    public void requestExclusiveDBAccess() {
        // RecoveryIndexThread holds this lock while notifying delegates and writing the recovery
        // index.
        dbAccess.getWriteLock();
    }

    /**
     *  releases database access (shared resp. exclusive)
     */
    public void releaseDBAccess() {
        // Must be called exactly once after each successful request, whether shared or exclusive.
        dbAccess.releaseLock();
    }
}
