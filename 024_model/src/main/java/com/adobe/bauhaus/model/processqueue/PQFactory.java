package com.adobe.bauhaus.model.processqueue;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAssetVersion;

import java.math.BigDecimal;
import java.util.Date;

/**
 * This Class defines a collection of operations to be performed over entries of the process
 * queue in the model. The decision as to the any real implementation used to implement the
 * entries is delegated to a factory (at runtime).
 * 
 * After the factory is set, these static methods can be used to implement the retrieval and
 * manipulation of process queue entries.
 */
public final class PQFactory {

	// Members:
	
	private static IFactory instance = null;
	/**
	 * Caches the looked-up interface class so the string lookup in getInstance runs at most once;
	 * written only inside the synchronized getInstance.
	 */
	private static Class iFactoryClass = null;
		
	// Constructors:
	
	private PQFactory() {
	}
	
	/**
	 * This method is used to set the implementation of the factory. If no
	 * factory has been set, one is looked up as a component extension on
	 * first use.
	 * 
	 * @param iFactory Factory to be used to create model objects at runtime.
	 */
	public static synchronized void setFactory(IFactory iFactory) {
		// Replaces any factory already in use, including one that getInstance looked up, so later
		// static calls go to the new one. Passing null makes the next call look a factory up
		// again.
		instance = iFactory;
	}
	
	/**
	 * This method retrieves all entries in the process queue of the indicated
	 * process type.
	 * 
	 * @param type Type of process whose entries are to be fetched.
	 * @return List of entries queued to perform the process type.
	 * 
	 * @throws ModelException Failed to retrieve the process queue entries.
	 */
	public static IPQEntry[] findByType(int type) throws ModelException {
		// Every static method here forwards to the current factory, so the first call with no
		// factory set triggers the component lookup and may throw BauhausRuntimeException.
		return getInstance().findByType(type);
	}

	/**
	 * This method retrieves the entry queued to perform the process type 
	 * for the indicated asset version.
	 * 
	 * @param data Asset version associated to the entry
	 * @param type Type of process associated to the entry.
	 * @return Entry queued to perform the process type for the indicated asset version.
	 * 
	 * @throws ModelException Failed to retrieve the process queue entries.
	 */
	public static IPQEntry findByAssetAndType(IAssetVersion data, int type) throws ModelException {
		return getInstance().findByAssetAndType(data, type);
	}

	/**
	 * This method retrieves all entries queued to perform the indicated process types.
	 * 
	 * @param data asset version array to check
	 * @param types Types of process associated to the entry.
	 * @return List of entries queued to perform the process types for the indicated asset versions.
	 * 
	 * @throws ModelException Failed to retrieve the process queue entries.
	 */
	public static IPQEntry [] findByAssetAndType(IAssetVersion [] data, int [] types) throws ModelException {
		return getInstance().findByAssetAndType(data, types);
	}

	/**
	 * This method retrieves all entries queued to perform the indicated process type.
	 * 
	 * @param type Type of process associated to the entry.
	 * @param now the scheduled date to compare against.
	 * @param minSequence the minimum sequence number used for search
	 * @return List of entries queued to perform the process type.
	 * 
	 * @throws ModelException Failed to retrieve the process queue entries.
	 */
	public static IPQEntry[] findDispatchable(int type, Date now, BigDecimal minSequence) throws ModelException {
		return getInstance().findDispatchable(type, now, minSequence);
	}
	
	/**
	 * This method inserts a new entry in the process queue.
	 * 
	 * @param data Asset version associated to the entry.
	 * @param type Type of process associated to the entry.
	 * @param desc Meaningful description for the process.
	 * @param priority Priority for the process.
	 * @param owner Login of the user created this process.
	 * @return the new entry
	 * 
	 * @throws ModelException Failed to create the process queue entry.
	 */
	public static IPQEntry create(IAssetVersion data, int type, String desc, int priority, String owner) throws ModelException {
		return getInstance().create(data, type, desc, priority, owner);
	}
	
	/**
	 * This method inserts a new service specific custom property to a process queue entry.
	 * 
	 * @param ctx the process context
	 * @param entry the queue entry unto which the property is to be inserted
	 * @param name the name of the property
	 * @return a wrapper object for the new property
	 * @throws ModelException Failed to create the property.
	 */
	public static IPQProperty createProperty(IProcessContext ctx, IPQEntry entry, String name) throws ModelException {
		return getInstance().createProperty(ctx, entry, name);
	}
	
	/**
	 * This method maxes out the priority of all entries in the queue of the
	 * indicated asset versions and process types.
	 * 
	 * @param data Asset versions indicated to max out the priority.
	 * @param jobTypes Types of process whose entries are affected.
	 * @return Affected entries
	 * 
	 * @throws ModelException Failed to max out the priority on the entry.
	 */
	public static IPQEntry [] maxOutPriority(IAssetVersion [] data, int [] jobTypes) throws ModelException {
		// Priority MAX_PRIORITY in IPQEntry is 0, so "maxing out" means moving entries toward the
		// lowest number, not the highest.
		return getInstance().maxOutPriority(data, jobTypes);
	}

	/**
	 * This method maxes out the priority of all entries in the queue of the
	 * indicated process type.
	 * 
	 * @param jobType Type of process whose entries are affected.
	 * @return Affected entries
	 * 
	 * @throws ModelException Failed to max out the priority on the entry.
	 */
	public static IPQEntry [] maxOutPriority(int jobType) throws ModelException {
		return getInstance().maxOutPriority(jobType);
	}

	// Statics:
	
	private synchronized static IFactory getInstance() {
		// Lazy lookup under the class lock: concurrent first callers see one lookup and share the
		// single instance. setFactory also holds this lock, so an installed factory is not
		// overwritten by a lookup in progress.
		if (instance==null) {
			try {
				// The class is resolved by name at run time; the result is cast to IFactory, so
				// the component manager must return an implementation of that nested interface or
				// a ClassCastException follows.
				instance = (IFactory)ComponentMgrFactory.getInstance().getExtension(iFactoryClass != null ? iFactoryClass : (iFactoryClass = loadClass("com.adobe.bauhaus.model.processqueue.PQFactory$IFactory")));
			} catch (ComponentException e) {
				// The checked ComponentException is wrapped so callers of these static methods
				// only have to handle ModelException.
				throw new BauhausRuntimeException(e);
			}
		}
		return instance;
	}
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// A missing class is reported as a linkage error rather than a checked exception,
			// because the interface name is fixed and its absence means a broken class path.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	// Nested Types:
	
	/**
	 * This Interface defines all operations against the process queue.
	 */
	public static interface IFactory {
		
		// Methods:
		
		/**
		 * This method retrieves all entries in the process queue of the indicated
		 * process type.
		 * 
		 * @param type Type of process whose entries are to be fetched.
		 * @return List of entries queued to perform the process type.
		 * 
		 * @throws ModelException Failed to retrieve the process queue entries.
		 */
		public IPQEntry[] findByType(int type) throws ModelException;

		/**
		 * This method retrieves the entry queued to perform the process type 
		 * for the indicated asset version.
		 * 
		 * @param data Asset version associated to the entry
		 * @param type Type of process associated to the entry.
		 * @return Entry queued to perform the process type for the indicated asset version.
		 * 
		 * @throws ModelException Failed to retrieve the process queue entries.
		 */
		public IPQEntry findByAssetAndType(IAssetVersion data, int type) throws ModelException;

		/**
		 * This method retrieves all entries queued to perform the indicated process types.
		 * 
		 * @param data Asset version array
		 * @param types Types of process associated to the entry.
		 * @return List of entries queued to perform the process types for the indicated asset version array.
		 * 
		 * @throws ModelException Failed to retrieve the process queue entries.
		 */
		public IPQEntry [] findByAssetAndType(IAssetVersion [] data, int [] types) throws ModelException;

		/**
		 * This method retrieves all entries queued to perform the indicated process type.
		 * 
		 * @param type Type of process associated to the entry.
		 * @param now the scheduled date to compare against.
		 * @param minSequence the minimum sequence number used for search
		 * @return List of entries queued to perform the process type.
		 * 
		 * @throws ModelException Failed to retrieve the process queue entries.
		 */
		public IPQEntry[] findDispatchable(int type, Date now, BigDecimal minSequence) throws ModelException;
		
		/**
		 * This method inserts a new entry in the process queue.
		 * 
		 * @param data Asset version associated to the entry.
		 * @param type Type of process associated to the entry.
		 * @param desc Meaningful description for the process.
		 * @param priority Priority for the process.
		 * @param owner Login of the user created this process.
		 * @return the new entry
		 * 
		 * @throws ModelException Failed to create the process queue entry.
		 */
		public IPQEntry create(IAssetVersion data, int type, String desc, int priority, String owner) throws ModelException;

		/**
		 * This method inserts a new service specific property to a process queue entry.
		 * 
		 * @param ctx the process context
		 * @param entry the queue entry unto which the property is to be inserted
		 * @param name the name of the property
		 * @return a wrapper object for the new property
		 * @throws ModelException Failed to create the property.
		 */
		public IPQProperty createProperty(IProcessContext ctx, IPQEntry entry, String name) throws ModelException;
		
		/**
		 * This method maxes out the priority of all entries in the queue of the
		 * indicated asset versions and process types.
		 * 
		 * @param data Asset versions indicated to max out the priority.
		 * @param jobTypes Types of process whose entries are affected.
		 * @return Affected entries
		 * 
		 * @throws ModelException Failed to max out the priority on the entry.
		 */
		public IPQEntry [] maxOutPriority(IAssetVersion [] data, int [] jobTypes) throws ModelException;

		/**
		 * This method maxes out the priority of all entries in the queue of the
		 * indicated process type.
		 * 
		 * @param jobType Type of process whose entries are affected.
		 * @return Affected entries
		 * 
		 * @throws ModelException Failed to max out the priority on the entry.
		 */
		public IPQEntry [] maxOutPriority(int jobType) throws ModelException;
	}
}
