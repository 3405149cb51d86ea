package com.adobe.bauhaus.model.publish;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;

/**
 * Static access to publish servers, delegated to a factory.
 */
public final class PublishServerFactory
{
	// Members:
	
	private static IFactory instance = null;
	/**
	 * Holds the interface class once loaded so the name lookup in getInstance happens at most
	 * once.
	 */
	private static Class iFactoryClass = null;
	
	// Constructors:

	private PublishServerFactory() {
	}
	
	// Methods:
	
	/**
	 * This method is used to set the implementation of the factory. If no
	 * factory has been set, one is looked up as a component extension on
	 * first use.
	 * @param instance Factory to be used to create model objects at runtime.
	 */
	public static void setFactory(IFactory instance) {
		// Not synchronized; a factory installed during another thread's first lookup can be
		// replaced by the looked-up one.
		PublishServerFactory.instance = instance;
	}

	/**
	 * This method creates a new publish server with the given parameters.
	 */
	public static IPublishServer create(
			IProcessContext ctx, 
			String name,
			String info,
			IUser owner,
			Boolean isDefault,
			String connectionURL,
			String connectionRelPath,
			String connectionUserName,
			String connectionUserPassword,
			IIOConnectionOptions connectionOptions)
	throws ModelException {
		// The connection fields are kept on the server, which also acts as an IServerConnection.
		return getInstance().create(ctx, name, info, owner, isDefault, connectionURL, connectionRelPath,
				connectionUserName, connectionUserPassword, connectionOptions);
	}

	/**
	 * This method gets the publish server by id.
	 * @param ctx the process context.
	 * @param serverId the server id.
	 * @return IPublishServer instance with the given id.
	 * @throws ModelException Failed to find the publish server.
	 */
	public static IPublishServer findById(IProcessContext ctx, Integer serverId)
	throws ModelException {
		return getInstance().findById(ctx, serverId);
	}

	/**
	 * This method gets the publish server by name.
	 * @param ctx the process context.
	 * @param name the publish server name.
	 * @return IPublishServer instance with the given name.
	 * @throws ModelException Failed to find the publish server.
	 */
	public static IPublishServer findByName(IProcessContext ctx, String name)
	throws ModelException {
		return getInstance().findByName(ctx, name);
	}

	/**
	 * This method gets the list of all publish servers.
	 * @param ctx the process context.
	 * @return IPublishServer instances.
	 * @throws ModelException Failed to find the publish servers.
	 */
	public static IPublishServer[] findAll(IProcessContext ctx)
	throws ModelException {
		return getInstance().findAll(ctx);
	}

	/**
	 * Lazy, synchronized lookup; one factory instance is shared after the first call.
	 */
	private final static synchronized IFactory getInstance() {
		if (PublishServerFactory.instance == null) {
			try {
				PublishServerFactory.instance = (IFactory) ComponentMgrFactory.getInstance().getExtension(iFactoryClass != null ? iFactoryClass : (iFactoryClass = loadClass("com.adobe.bauhaus.model.publish.PublishServerFactory$IFactory")));
			} catch (ComponentException ce) {
				// Wrapped so lookup failures need not be declared by every static method.
				throw new BauhausRuntimeException(ce);
			}
		}
		return PublishServerFactory.instance;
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
		 * This method creates a new publish server with the given parameters.
		 */
		public IPublishServer create(
				IProcessContext ctx,
				String name,
				String info,
				IUser owner,
				Boolean isDefault,
    			String connectionURL,
    			String connectionRelPath,
    			String connectionUserName,
    			String connectionUserPassword,
                IIOConnectionOptions connectionOptions);

		/**
		 * This method gets the publish server by id.
		 * @param ctx the process context.
		 * @param serverId the server id.
		 * @return IPublishServer instance with the given id.
		 * @throws ModelException Failed to find the publish server.
		 */
		public IPublishServer findById(IProcessContext ctx, Integer serverId)
		throws ModelException;
		
		/**
		 * This method gets the publish server by name.
		 * @param ctx the process context.
		 * @param name the publish server name.
		 * @return IPublishServer instance with the given name.
		 * @throws ModelException Failed to find the publish server.
		 */
		public IPublishServer findByName(IProcessContext ctx, String name)
		throws ModelException;
		
		/**
		 * This method gets the list of all publish servers.
		 * @param ctx the process context.
		 * @return IPublishServer instances.
		 * @throws ModelException Failed to find the publish servers.
		 */
		public IPublishServer[] findAll(IProcessContext ctx)
		throws ModelException;
	}
}
