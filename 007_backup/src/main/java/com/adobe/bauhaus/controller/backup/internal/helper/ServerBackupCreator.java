/*
 * Builds a backup of the whole server: the content folder plus a database backup file that is
 * written into a fresh temporary directory. The base class drives the run through beforeBackup and
 * afterBackup. beforeBackup creates the temporary directory first, then registers the content
 * folder and the database backup file location, then asks BackupFactory to write the database
 * backup into that directory. afterBackup deletes the database backup file. Status and payload
 * helpers wrap results for callers, and their messages are localized through
 * BackupControllerComponent.
 */
package com.adobe.bauhaus.controller.backup.internal.helper;

import com.adobe.bauhaus.controller.backup.internal.BackupControllerComponent;
import com.adobe.bauhaus.controller.backup.messages.IMessageCodes;
import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.backup.BackupFactory;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.utils.FileUtils;

import java.io.File;
import java.util.Properties;
import java.util.Random;

/**
 * This class controls the process of creating a backup of the bauhaus
 * server, i.e. the database as well as everything that's under the
 * content folder.
 *
 */
public class ServerBackupCreator extends AbstractBackupCreator implements IMessageCodes
{
	/**
	 * Temporary directory that receives the database backup; it stays null until
	 * createTempBackupLocation runs, so backupDatabaseFiles depends on that call coming first.
	 */
	private File backupTempContentDirectory;
	
	private static final String DATAPATH_DEFAULT_VALUE = "data/content";
	
	/**
	 * Fixed once in the constructor from the JVM architecture and used as the middle segment of
	 * the database backup file path.
	 */
	private final String databaseFolderName;
	

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The <code>IProcessContext</code> to use.
	 */
	public ServerBackupCreator(IProcessContext context, IBackup backup, IUser backupCreationUser, String backupFileName, Path pathToBackupLocation)
	{
		super(context, backup, backupCreationUser);
		
		// Only an exact "x86" value selects "database"; any other value, for example "amd64",
		// selects "db".
		String architecture = System.getProperty("os.arch");
		if (architecture.equals("x86"))
		{
			databaseFolderName = "database";
		}
		else
		{
			// presume 64bit
			databaseFolderName = "db";
		}

		assert backup != null : "backup != null";
		assert backupCreationUser != null : "backupCreationUser != null";
		assert pathToBackupLocation != null : "pathToBackupLocation != null";

		// The backup location and file name are stored through base class setters, so the
		// directory and file name are only known after construction completes.
		setPathToBackupDirectory(pathToBackupLocation);
		setBackupFileName(backupFileName);
	}

	protected String getBackupName()
	{
		return BackupControllerComponent.getInstance().getLocMessage(
			getContext().getClientLocale(), "default_server_backupname");
	}
	
	protected void beforeBackup(IProcessContext context) throws Exception
	{
		// This must run before backupDatabaseFiles, because that call reads
		// backupTempContentDirectory, which is still null until here.
		createTempBackupLocation();
		addContentDirectory(new File(getContentFolder()).getAbsolutePath(), true);
		addContentDirectory(this.getBackupFolderLocation().getAbsolutePath(), true);

		backupDatabaseFiles(context);
	}//end beforeBackup()

	/**
	 * The path is databasepath/folder/bauhaus.bup, for example "/srv/database/bauhaus.bup" on x86
	 * when databasepath is "/srv". If the property is missing, the literal fallback "databasepath"
	 * makes it a relative path resolved against the working directory.
	 */
	protected File getBackupFolderLocation()
	{
		String databasePath = ConfigProperties.getPropertyAsString("databasepath", "databasepath");

		return new File(databasePath, getDatabaseFolderName()+File.separator+"bauhaus.bup"); 
	}
	
	protected void afterBackup(IProcessContext context) throws Exception
	{
		// Removes the database backup file that beforeBackup registered and backupDatabaseFiles
		// produced, so it does not remain next to the database.
		FileUtils.delete(this.getBackupFolderLocation().getAbsoluteFile());
	}//end afterBackup()
	
	protected void backupDatabaseFiles(IProcessContext context) throws Exception
	{
		BackupFactory.executeServerBackup(context, getBackup().getId(),
			backupTempContentDirectory.getAbsolutePath());
	}//end backupDatabaseFiles(IProcessContext)
	
	/**
	 * Falls back to the relative "data/content" when "contentpath" is not configured; beforeBackup
	 * then resolves it against the working directory.
	 */
	protected String getContentFolder()
	{
		String contentFolder =
			ConfigProperties.getPropertyAsString("contentpath", DATAPATH_DEFAULT_VALUE);
		
		return contentFolder;
	}//end getContentFolder()
			
	protected String getAbsolutePathToBackupFolder()
	{
		// A relative backup location becomes absolute against the current working directory.
		File backupsFolder = new File(getPathToBackupLocation().toString());
		
		String absolutePathToBackupFolder = backupsFolder.getAbsolutePath();
		
		return absolutePathToBackupFolder;
	}//end getAbsolutePathToBackupFolder()
	
	protected void createTempBackupLocation()
	{
		//create a temp directory where we can put the backup contents
		Random random = new Random();
		// The long sum wraps on overflow, so the directory name can be a negative number such as
		// "-4611...".
		String backupTempContentDirectoryName = String.valueOf(System.currentTimeMillis()+random.nextLong());
		String tempFileLocation = System.getProperty("java.io.tmpdir");
		backupTempContentDirectory = new File(tempFileLocation, backupTempContentDirectoryName);
		// The boolean result of mkdir is not checked. deleteOnExit uses File.delete semantics at
		// JVM exit, so the directory is removed then only if it is empty.
		backupTempContentDirectory.mkdir(); //create the folder inside the temp directory
		backupTempContentDirectory.deleteOnExit();	
	}//end createTempBackupLocation()
	
	
	
	protected IStatus createStatusOK(int code, Object payLoad)
    {
        Status result = new Status(
        		getComponentName(), 
                IStatus.OK,
                code, 
                localize("ok"));
        
        // The payload goes through createPayload, so model objects and adaptables are wrapped
        // before they reach the caller.
        result.setPayload(createPayload(payLoad));

        return result;
    }

    /**
     * Checks run in order: a single model object, then a model object array, then an adaptable
     * asked first for an array adapter and then for a single object. Anything else, including null
     * or an adaptable with no adapter, is returned unchanged.
     */
    protected Object createPayload(Object item)
    {
    	if (item instanceof IModelObject)
    	{
    		return new ModelObjectPayload((IModelObject)item);
    	}
    	else if (item instanceof IModelObject[])
    	{
    		return new ModelObjectPayload((IModelObject[])item);
    	}    	
    	else if (item instanceof IAdaptable)
    	{
    		// The Class object is resolved once by name and cached in the static field; later
    		// calls reuse the cached value.
    		IModelObject[] objs = (IModelObject[]) 
    				((IAdaptable)item).getAdapter(
    						modelObjectArrayClass == null
    						? (modelObjectArrayClass = class$("[Lcom.adobe.bauhaus.model.IModelObject;"))
    						: modelObjectArrayClass);
    		if (objs != null)
    		{
    			return new ModelObjectPayload(objs);
    		}
    		IModelObject obj = (IModelObject) 
    			((IAdaptable)item).getAdapter(
    					modelObjectClass == null
    					? (modelObjectClass = class$("com.adobe.bauhaus.model.IModelObject"))
    					: modelObjectClass);
    		if (obj != null)
    		{
    			return new ModelObjectPayload(obj);
    		}
    	}
    	    	
    	return item;
    }
 
    protected String getComponentName()
    {
    	return getComponent().getDescriptor().getName();
    }
 
    protected AbstractComponent getComponent()
    {
    	return BackupControllerComponent.getInstance();
    }
    
    protected String localize(String locid)
	{
		// An empty id is returned as is, without any catalog lookup.
		if (locid.length() == 0)
			return locid;
		
		String result = getComponent().getLocMessage(getContext().getClientLocale(), locid);
		if (result.startsWith("<msg for key '"))
		{
			// default catalog not wanted....
			// approach: same component
			result = BackupControllerComponent.getInstance().getLocMessage(getContext().getClientLocale(), locid);			
		}
		return result;		
	}

    /**
     * Unlike createStatusOK, the caller chooses the severity, and the message is formatted with
     * args before the exception is attached.
     */
    protected IStatus createErrorStatus(
    		int severity,
    		int code, 
    		String messageLocId,
    		Object[] args, 
			Exception exception)
    {
        Status result = new Status(
        		getComponentName(), 
                severity,
                code, 
                localize(messageLocId, args), 
                exception);
        
        return result;
    }
    
    protected String localize(String locid, Object[] arguments)
	{
		if (locid.length() == 0)
			return locid;
		
		String result = getComponent().getLocMessage(getContext().getClientLocale(), locid, arguments);
		if (result.startsWith("<msg for key '"))
		{
			// default catalog not wanted....
			// approach: same component
			result = getComponent().getLocMessage(getContext().getClientLocale(), locid, arguments);			
		}
		return result;		
	}
    
    /**
     * Adds no entries; the same Properties object is returned unchanged.
     */
    protected Properties addEntriesToBackupInfo(Properties backupMetaProperties)
    {
    	return backupMetaProperties;
    }
    
    private String getDatabaseFolderName()
    {
    	return databaseFolderName;
    }
    
    /*
	 * Resolves a class by name; equivalent to the code emitted for
	 * class literals.
	 */
	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException exception)
		{
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
	
	/**
	 * Static caches for class$ lookups, filled lazily on first use.
	 */
	static Class serverBackupCreatorClass;
	static Class modelObjectArrayClass;
	static Class modelObjectClass;
}//end ServerBackupCreator
