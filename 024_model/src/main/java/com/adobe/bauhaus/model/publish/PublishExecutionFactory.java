package com.adobe.bauhaus.model.publish;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.ILabel;

import java.sql.Timestamp;
import java.util.HashMap;

/**
 * Static access to publish executions, delegated to a factory.
 */
public final class PublishExecutionFactory
{
	// Members:
	
	private static IFactory instance = null;
	/**
	 * Holds the interface class once loaded so the name lookup in getInstance happens at most
	 * once.
	 */
	private static Class iFactoryClass = null;
	
	// Constructors:

	private PublishExecutionFactory() {
	}
	
	// Methods:
	
	/**
	 * This method is used to set the implementation of the factory. If no
	 * factory has been set, one is looked up as a component extension on
	 * first use.
	 * @param instance Factory to be used to create model objects at runtime.
	 */
	public static void setFactory(IFactory instance) {
		// Not synchronized, unlike getInstance; installing a factory concurrently with a first
		// lookup can be overwritten.
		PublishExecutionFactory.instance = instance;
	}

	/**
	 * This method creates a new instance for a process with the given data.
	 */
	public static IPublishExecution create(
			IProcessContext ctx, 
			IProjectToPublishServer projectToPublishServer,
			ILabel label,
			IPublishLog publishLog,
			IUser user,
			HashMap plugInOptions) {
		return getInstance().create(ctx, projectToPublishServer, label, publishLog, user, plugInOptions);
	}

	/**
	 * Variant that takes connection details for this execution alone; the other create omits them,
	 * and the getters on IPublishExecution then describe them as not set.
	 */
	public static IPublishExecution create(
			IProcessContext ctx, 
			IProjectToPublishServer projectToPublishServer,
			ILabel label,
			IPublishLog publishLog,
			IUser user,
		    String connectionURL,
    		String connectionRelPath,
			String connectionUserName,
			String connectionUserPassword,
			IIOConnectionOptions connectionOptions,
			HashMap plugInOptions) {
		return getInstance().create(ctx, projectToPublishServer, label, publishLog, user, connectionURL, 
		        connectionRelPath, connectionUserName, connectionUserPassword, connectionOptions, plugInOptions);
	}

	/**
	 * This method gets the process by id.
	 * @param ctx the process context.
	 * @param id the process id.
	 * @return IPublishExecution instance with the given id.
	 * @throws ModelException Failed to find the process.
	 */
	public static IPublishExecution findById(IProcessContext ctx, Integer id)
	throws ModelException {
		return getInstance().findById(ctx, id);
	}

	/**
	 * This method finds the process by filter.
	 * @param ctx the process context.
	 * @param el the filter.
	 * @return IPublishExecution instance matching the filter.
	 * @throws ModelException Failed to find the process.
	 */
	public static IPublishExecution findByExample(IProcessContext ctx, IPublishExecution el)
	throws ModelException {
		return getInstance().findByExample(ctx, el);
	}

	/**
	 * This method finds all processes for a projectId in the given datetime range.
	 * @param ctx the process context.
	 * @param projectId id of the project.
	 * @param startDate the earliest date of creation of the process.
	 * @param endDate   the latest date of creation of the process.
	 * @return the found processes.
	 * @throws ModelException Failed to find the processes.
	 */
	public static IPublishExecution[] find(
			IProcessContext ctx,
			Integer projectId,
			Timestamp startDate,
			Timestamp endDate)
			throws ModelException {
		return getInstance().find(ctx, projectId, startDate, endDate);
	}

	/**
	 * This method finds all processes that are not finished.
	 * @param ctx the process context.
	 * @return the found processes.
	 * @throws ModelException Failed to find the processes.
	 */
	public static IPublishExecution[] findNotFinished(IProcessContext ctx)
	throws ModelException {
		return getInstance().findNotFinished(ctx);
	}


	/**
	 * Lazy lookup under the class lock; the first caller creates the instance and all later ones
	 * reuse it.
	 */
	private final static synchronized IFactory getInstance() {
		if (PublishExecutionFactory.instance == null) {
			try {
				PublishExecutionFactory.instance = (IFactory) ComponentMgrFactory.getInstance().getExtension(iFactoryClass != null ? iFactoryClass : (iFactoryClass = loadClass("com.adobe.bauhaus.model.publish.PublishExecutionFactory$IFactory")));
			} catch (ComponentException ce) {
				// Turns the checked component failure into a runtime one so the create methods
				// need no throws clause.
				throw new BauhausRuntimeException(ce);
			}
		}
		return PublishExecutionFactory.instance;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// A missing interface class is treated as a broken class path, not as a recoverable
			// error.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	// Nested Types:

	/**
	 * This Interface defines all operations against the model to be performed
	 * by any model factory in the system.
	 */
	public static interface IFactory
	{
		/**
		 * This method creates a new instance for a process with the given data.
		 */
		public IPublishExecution create(
				IProcessContext ctx, 
				IProjectToPublishServer projectToPublishServer,
				ILabel label,
				IPublishLog publishLog,
				IUser user,
				HashMap plugInOptions);

		/**
		 * Same as the shorter create, plus connection settings kept on the execution for all
		 * deployers of this publish.
		 */
		public IPublishExecution create(
				IProcessContext ctx, 
				IProjectToPublishServer projectToPublishServer,
				ILabel label,
				IPublishLog publishLog,
				IUser user,
			    String connectionURL,
	    		String connectionRelPath,
				String connectionUserName,
				String connectionUserPassword,
				IIOConnectionOptions connectionOptions,
				HashMap plugInOptions);

		/**
		 * This method gets the process by id.
		 * @param ctx the process context.
		 * @param id the process id.
		 * @return IPublishExecution instance with the given id.
		 * @throws ModelException Failed to find the process.
		 */
		public IPublishExecution findById(IProcessContext ctx, Integer id)
		throws ModelException;

		/**
		 * This method finds the process by filter.
		 * @param ctx the process context.
		 * @param el the filter.
		 * @return IPublishExecution instance matching the filter.
		 * @throws ModelException Failed to find the process.
		 */
		public IPublishExecution findByExample(IProcessContext ctx, IPublishExecution el)
		throws ModelException;

		/**
		 * This method finds all processes for a projectId in the given datetime range.
		 * @param ctx the process context.
		 * @param projectId id of the project.
		 * @param startDate the earliest date of creation of the process.
		 * @param endDate   the latest date of creation of the process.
		 * @return the found processes.
		 * @throws ModelException Failed to find the processes.
		 */
		public IPublishExecution[] find(
				IProcessContext ctx,
				Integer projectId,
				Timestamp startDate,
				Timestamp endDate)
				throws ModelException;

		/**
		 * This method finds all processes that are not finished.
		 * @param ctx the process context.
		 * @return the found processes.
		 * @throws ModelException Failed to find the processes.
		 */
		public IPublishExecution[] findNotFinished(IProcessContext ctx)
		throws ModelException;
	}
}
