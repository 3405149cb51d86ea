package com.adobe.bauhaus.model.backup;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;

import java.util.Map;

/**
 * Factory to create an instance of the singleton implementation for this factory, and with a collection of utility methods
 */
public final class BackupFactory {
	/**
	 * Singleton instance to be used
	 */
	private static IFactory instance;

	/**
	 * Creates a backup object without saving it in the database.
	 * A backup object holds the common/default properties of the backup execution
	 * of a given type, such as the default comment or the default compression
	 * scheme to use.
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param backupType Valid values are: 1 for Server backup, or 2 for Project backup.
	 * @param backupOptions contains backup options, like the default comment or compression scheme.
	 * @return A new backup object
	 * @throws ModelException There was an error in the data access tier
	 */
	public static IBackup createBackup (IProcessContext ctx, int backupType, Map backupOptions) throws ModelException {
		// backupType should be BACKUPTYPE_SERVER (1) or BACKUPTYPE_PROJECT (2) from IBackup; the
		// options map is handed on unchanged to the implementation.
		return getInstance().createBackup (ctx, backupType, backupOptions);
	}
	
	/**
	 * Finds backups on the database, given a backupType, and a project Id
	 * (or zero for server backups).
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param backupType Valid values are: 1 for Server backup, or 2 for Project backup.
	 * @param projectId The project id where this backup will execute, or zero for Server backups.
	 * @return an array of backup objects, or null if none found.
	 * @throws ModelException There was an error in the data access tier
	 */
	public static IBackup[] findBackupByType (IProcessContext ctx, int backupType, int projectId) throws ModelException{
		// Static name and interface name differ here: findBackupByType forwards to
		// findByBackupType. For a server backup pass BACKUPTYPE_SERVER with projectId 0.
		return getInstance().findByBackupType (ctx, backupType, projectId);
	}
	
	/**
	 * Finds backups on the database, given a backupName
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param backupName The name of the backup that is currently being searched.
	 * @return an IBackup, that is currently stored in the database
	 * @throws ModelException There was an error in the data access tier
	 */
	public static IBackup findBackupByName (IProcessContext ctx, String backupName) throws ModelException{
		// Forwards to findByBackupName on the implementation.
		return getInstance().findByBackupName (ctx, backupName);
	}

	/**
	 * Finds backups on the database, given a backupId.
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param backupId The ID of the backup, which will be calculated from the database.
	 * @return an IBackup, that is currently stored in the database
	 * @throws ModelException There was an error in the data access tier
	 */
	public static IBackup findById (IProcessContext ctx, int backupId) throws ModelException{
		return getInstance().findById (ctx, backupId);
	}

	/**
	 * Finds backups execution for a given backup Id
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param backupId
	 * @return an array of backupexecutions, or null if none found.
	 * @throws ModelException There was an error in the data access tier
	 */
	public static IBackupExecution[] findBackupExecutionByBackup (IProcessContext ctx, int backupId) throws ModelException {
		// May return null rather than an empty array, so callers must check before iterating.
		return getInstance().findBackupExecutionByBackup (ctx, backupId);
	}
	
	/**
	 * Finds backups execution for a given project Id
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param projectId
	 * @return an array of backupexecutions, or null if none found.
	 * @throws ModelException There was an error in the data access tier
	 */
	public static IBackupExecution[] findBackupExecutionByProject (IProcessContext ctx, int projectId) throws ModelException {
		// Same null-when-empty rule as findBackupExecutionByBackup.
		return getInstance().findBackupExecutionByProject (ctx, projectId);
	}
	
	/**
	 * Finds a backup execution by ID
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param backupExecutionId
	 * @return an backupexecution object, or null if none found.
	 * @throws ModelException There was an error in the data access tier
	 */
	public static IBackupExecution findBackupExecutionById (IProcessContext ctx, int backupExecutionId) throws ModelException{
		// Returns null when no execution has the given id.
		return getInstance().findBackupExecutionById (ctx, backupExecutionId);
	}
	/**
	 * Launches a server backup. Files will be written at the pathToBackupLocation.
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param backupId The id of the backup to execute.
	 * @param pathToBackupLocation the physical path on the server where the file will be stored.
	 * @throws ModelException There was an error in the data access tier
	 */
	public static void executeServerBackup (IProcessContext ctx, int backupId, String pathToBackupLocation) throws ModelException {
		// Runs through the configured implementation; pathToBackupLocation is a physical server
		// path and is passed on unchanged.
		getInstance().executeServerBackup (ctx, backupId, pathToBackupLocation);
	}
	
	/**
	 * Only static access is intended.
	 */
	private BackupFactory() {
		// Singleton
	}

	/**
	 * Sets the implementation of the service interface to be managed by this factory.
	 * 
	 * @param _instance An instance implementing this interface
	 */
	public static void setFactory(IFactory _instance) {
		// Overrides any implementation already cached, including one found by the lazy lookup in
		// getInstance.
		instance = _instance;
	}

	/**
	 * Returns the currently configured implementation for this factory
	 * 
	 * @return Returns an instance fulfilling the interfaces defined by this factory
	 */
	static synchronized private IFactory getInstance() {
		// Skipped once setFactory or an earlier lookup has stored an implementation.
		if (instance == null) {
			try {
				// On first use, looks up the implementation by the IFactory interface through the
				// component manager and caches both the result and the resolved interface Class.
				instance = (IFactory) ComponentMgrFactory.getInstance().getExtension(iFactoryClass != null?iFactoryClass: (iFactoryClass = classForName("com.adobe.bauhaus.model.backup.BackupFactory$IFactory")));
			} catch (ComponentException e) {
				// Wraps the lookup failure in an unchecked exception; the instance stays null, so
				// the next call tries the lookup again.
				throw new BauhausRuntimeException(e);
			}
		}
		return instance;
	}


	/**
	 * Interface which the actual IBackup implementation needs to implement.
	 */
	public interface IFactory {
		/**
		 * @see BackupFactory#createBackup(IProcessContext, int, Map)
		 */
		public IBackup createBackup(IProcessContext ctx, int backupType, Map options) throws ModelException;
		/**
		 * @see BackupFactory#findBackupByType(IProcessContext, int, int)
		 */
		public IBackup[] findByBackupType(IProcessContext ctx, int backupType, int projectId) throws ModelException;
		/**
		 * @see BackupFactory#findBackupExecutionByProject(IProcessContext, int)
		 */
		public IBackupExecution[] findBackupExecutionByProject (IProcessContext ctx, int projectId) throws ModelException;
		/**
		 * @see BackupFactory#findBackupExecutionByBackup(IProcessContext, int)
		 */
		public IBackupExecution[] findBackupExecutionByBackup (IProcessContext ctx, int backupId) throws ModelException;
		/**
		 * @see BackupFactory#findBackupExecutionById(IProcessContext, int)
		 */
		public IBackupExecution findBackupExecutionById (IProcessContext ctx, int backupExecId) throws ModelException;
		/**
		 * @see BackupFactory#findBackupByName(IProcessContext, String)
		 */
		public IBackup findByBackupName(IProcessContext ctx, String backupName) throws ModelException;
		/**
		 * @see BackupFactory#findById (IProcessContext, int)
		 */
		public IBackup findById (IProcessContext ctx, int backupId) throws ModelException;
		/**
		 * @see BackupFactory#executeServerBackup (IProcessContext, int, String)
		 */
		public void executeServerBackup (IProcessContext ctx, int backupId, String pathToBackupLocation) throws ModelException;
	}

	/**
	 * Cached IFactory class, resolved lazily by name
	 */
	static Class iFactoryClass;

    /**
     * A missing class becomes a NoClassDefFoundError carrying the original message.
     */
    static Class  classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
