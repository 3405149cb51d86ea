package com.adobe.bauhaus.model.publish;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * Static access to project to publish server associations, delegated to a factory.
 */
public class ProjectToPublishServerFactory
{
	// Members:
	
	private static IFactory instance = null;
	/**
	 * Holds the interface class once loaded so the name lookup in getInstance happens at most
	 * once.
	 */
	private static Class iFactoryClass = null;
	
	// Constructors:

	private ProjectToPublishServerFactory() {
	}
	
	// Methods:
	
	/**
	 * This method is used to set the implementation of the factory. If no
	 * factory has been set, one is looked up as a component extension on
	 * first use.
	 * @param instance Factory to be used to create model objects at runtime.
	 */

	public static final void setFactory(IFactory instance) {
		// Unlike getInstance this setter is not synchronized, so a factory set while another
		// thread is in getInstance may be overwritten by the looked-up one.
		ProjectToPublishServerFactory.instance = instance;
	}

	/**
	 * This method creates a new project to publish server association with the given parameters.
	 * 
	 * @param ctx is needed for generation of the item and for transaction handling
	 * @param project the project to associate
	 * @param server the publish server to associate
	 * @param relPathOnServer the relative path of the project on the server
	 * @return the new association
	 */
	public static final IProjectToPublishServer create(
			IProcessContext ctx,
			IProject project,
			IPublishServer server,
			String relPathOnServer)
	throws ModelException {
		return getInstance().create(ctx, project, server, relPathOnServer);
	}

	/**
	 * This method finds the association between the given project and server.
	 * 
	 * @param ctx is needed for generation of finding of the item and for transaction handling
	 * @param projectId id of the project
	 * @param serverId id of the publish server
	 * @return the found association
	 */
	public static final IProjectToPublishServer findById(
			IProcessContext ctx,
			Integer projectId,
			Integer serverId)
	throws ModelException {
		// The public name is findById but it forwards to the factory's findByIds, matching on both
		// the project id and the server id.
		return getInstance().findByIds(ctx, projectId, serverId);
	}

	/**
	 * This method finds an IProjectToPublishServer instance associated to the given one.
	 * 
	 * @param ctx is needed for generation of finding of the item and for transaction handling
	 * @param el the object to be compared for internal associations
	 * 
	 * @return the found associations
	 */
	public static final IProjectToPublishServer findByExample(IProcessContext ctx, IProjectToPublishServer el) throws ModelException {
		return getInstance().findByExample(ctx, el);
	}

	/**
	 * This method finds all IProjectToPublishServer instances.
	 * 
	 * @param ctx is needed for generation of finding of the item and for transaction handling
	 * @return all IProjectToPublishServer objects
	 */
	public static final IProjectToPublishServer[] findAll(IProcessContext ctx)
	throws ModelException {
		return getInstance().findAll(ctx);
	}

	/**
	 * This method tests, if the given project to server association exists.
	 * 
	 * @param ctx is needed for generation of finding of the item and for transaction handling
	 * @param projectId id of the project
	 * @param serverId id of the publish server
	 * 
	 * @return true if the association exists, false otherwise
	 */
	public static final boolean exists(IProcessContext ctx, Integer projectId, Integer serverId)
	throws ModelException
	{
		return getInstance().exists(ctx, projectId, serverId);
	}
	
	/**
	 * Looks up the factory as a component extension on the first call only; the lock keeps
	 * concurrent first calls from creating two instances.
	 */
	private final static synchronized IFactory getInstance() {
		if (ProjectToPublishServerFactory.instance == null) {
			try {
				ProjectToPublishServerFactory.instance = (IFactory) ComponentMgrFactory.getInstance().getExtension(iFactoryClass != null ? iFactoryClass : (iFactoryClass = loadClass("com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory$IFactory")));
			} catch (ComponentException ce) {
				// Wrapped as a runtime exception so the public methods declare only
				// ModelException.
				throw new BauhausRuntimeException(ce);
			}
		}
		return ProjectToPublishServerFactory.instance;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// A missing interface class means a broken deployment, so it surfaces as a linkage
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
		 * This method creates a new project to publish server association with the given parameters.
		 * 
		 * @param ctx is needed for generation of the item and for transaction handling
		 * @param project the project to associate
		 * @param server the publish server to associate
		 * @param relPathOnServer the relative path of the project on the server
		 * @return the new association
		 */
		public IProjectToPublishServer create(
				IProcessContext ctx,
				IProject project,
				IPublishServer server,
				String relPathOnServer)
		throws ModelException;
		
		/**
		 * This method finds the association between the given project and server.
		 * 
		 * @param ctx is needed for generation of finding of the item and for transaction handling
		 * @param projectId id of the project
		 * @param serverId id of the publish server
		 * @return the found association
		 */
		public IProjectToPublishServer findByIds(
				IProcessContext ctx,
				Integer projectId,
				Integer serverId)
		throws ModelException;

		/**
		 * This method finds an IProjectToPublishServer instance associated to the given one.
		 * 
		 * @param ctx is needed for generation of finding of the item and for transaction handling
		 * @param el the object to be compared for internal associations
		 * 
		 * @return the found associations
		 */
		public IProjectToPublishServer findByExample(IProcessContext ctx, IProjectToPublishServer el) throws ModelException;

		/**
		 * This method finds all IProjectToPublishServer instances.
		 * 
		 * @param ctx is needed for generation of finding of the item and for transaction handling
		 * @return all IProjectToPublishServer objects
		 */
		public IProjectToPublishServer[] findAll(IProcessContext ctx)
		throws ModelException;

		/**
		 * This method tests, if the given project (id) is configured for the given publish server (id),
		 * i.e. if an project to publish server association exists.
		 * 
		 * @param ctx is needed for generation of finding of the item and for transaction handling
		 * @param projectId id of the project that should be published on the server
		 * @param serverId id of the publish server to that the project should be published
		 * 
		 * @return true if the project (id) is configured for the publish server (id),
		 *         false otherwise
		 */
		public boolean exists(IProcessContext ctx, Integer projectId, Integer serverId)
		throws ModelException;
	}

}
