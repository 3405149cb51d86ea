package com.adobe.bauhaus.model.backup;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;

import java.sql.Timestamp;

/**
 * Factory to access IBackupExecution objects, implementations and lists.
 */
public final class BackupExecutionFactory {
	/**
	 * Singleton instance to be used
	 */
	private static IFactory instance;

	/**
	 * Creates a new backup execution process object. 
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param owner The user who is executing the backup, or null if it was server initiated
	 * @param backupLog The log object where the backup will write logging information
	 * @return A backup execution object
	 */
	public static IBackupExecution create(IProcessContext ctx, IUser owner, IBackupLog backupLog) {
		// Every static method delegates to the configured implementation; the first call triggers
		// the lookup in getInstance if setFactory was not called.
		return getInstance().create(ctx, owner, backupLog);
	}

	/**
	 * Gets a backupexecution object given its id.
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param id The id of the backupexecution to retrieve, usually the primary db key
	 * @return A backup execution object
	 * @throws ModelException
	 */
	public static IBackupExecution findById(IProcessContext ctx, Integer id) throws ModelException {
		return getInstance().findById(ctx, id);
	}

	/**
	 * Finds a backup execution on the database, based on all non-null values of the given "example" object.
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param theExample An "example" object, whose non-null properties will be used for the search.
	 * @return A backup execution object
	 * @throws ModelException
	 */
	public static IBackupExecution findByExample(IProcessContext ctx, IBackupExecution theExample) throws ModelException {
		return getInstance().findByExample(ctx, theExample);
	}

	/**
	 * Finds backup executions on the database, based on the project Id and/or start end.
	 * 
	 * @param ctx The process context containing information such as the database, the event queue, etc.
	 * @param projectId If provided, only backup executions for the given project will be retrieved.
	 * @param startAfter if provided (use null if not provided), will filter backup executions that started after this date.
	 * @param endBefore if provided (use null if not provided), will filter backup executions that finished/canceled before this date.
	 * @return A backup execution list object
	 * @throws ModelException
	 */
	public static IBackupExecution[] find (IProcessContext ctx, Integer projectId, Timestamp startAfter, Timestamp endBefore) throws ModelException{
		// Null projectId, startAfter or endBefore means that filter is not applied, as documented
		// above.
		return getInstance().find (ctx, projectId, startAfter, endBefore);
	}

	/**
	 * Only static access is intended, so no instances are created.
	 */
	private BackupExecutionFactory() {
		// Singleton
	}

	/**
	 * Sets the implementation of the service interface to be managed by this factory.
	 * 
	 * @param _instance An instance implementing this interface
	 */
	public static void setFactory(IFactory _instance) {
		// Replaces any implementation already cached, including one found by the lazy lookup.
		instance = _instance;
	}
	 
	/**
	 * Returns the currently configured implementation for this factory
	 * 
	 * @return Returns an instance fulfilling the interfaces defined by this factory
	 */
	static synchronized private IFactory getInstance() {
		// Lazy lookup only runs while no implementation is set, so one installed with setFactory
		// is never replaced here.
		if (instance == null) {
			try {
				// Resolves the implementation through the component manager on first use and
				// caches it; the interface Class is looked up by name once and kept in
				// iFactoryClass for later calls.
				instance = (IFactory) ComponentMgrFactory.getInstance().getExtension(iFactoryClass != null ? iFactoryClass : (iFactoryClass = classForName("com.adobe.bauhaus.model.backup.BackupExecutionFactory$IFactory")));
			} catch (ComponentException e) {
				// A failed lookup surfaces as an unchecked exception, so callers of the static
				// methods see no checked ComponentException.
				throw new BauhausRuntimeException(e);
			}
		}
		return instance;
	}

	/**
	 * Interface which the actual IBackupExecution implementation needs to implement.
	 */
	public interface IFactory {
		/**
		 * @see BackupExecutionFactory#create(IProcessContext, IUser, IBackupLog)
		 */
		public IBackupExecution create(IProcessContext ctx, IUser owner, IBackupLog backupLog);
		/**
		 * @see BackupExecutionFactory#findById(IProcessContext, Integer)
		 */
		public IBackupExecution findById(IProcessContext ctx, Integer Id) throws ModelException;
		/**
		 * @see BackupExecutionFactory#findByExample(IProcessContext, IBackupExecution)
		 */
		public IBackupExecution findByExample(IProcessContext ctx,
				IBackupExecution theExample) throws ModelException;
		/**
		 * @see BackupExecutionFactory#find(IProcessContext, Integer, Timestamp, Timestamp)
		 */
		public IBackupExecution[] find(IProcessContext ctx, Integer projectId, Timestamp startAfter, Timestamp endBefore)
			throws ModelException;
	}

	/**
	 * Cached IFactory class, resolved lazily by name
	 */
	static Class iFactoryClass;

    /**
     * Turns a missing class into an Error rather than a checked exception, so the lazy lookup in
     * getInstance needs no extra catch.
     */
    static Class  classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

    }
}
