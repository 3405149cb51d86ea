/*
 * Implements the lifecycle of the GoLive component. Construction publishes a static instance.
 * startup initializes the query controller extension and registers an adapter factory for
 * IProject. postStartup grants function rights to all roles, but only on a fresh schema. shutdown
 * unregisters the same factory. The nested adapter factory hands out one shared EncodingProvider,
 * which reads and writes a project's URI encoding. Class objects for the extension and adapter
 * types are resolved lazily through classForName and cached in static fields.
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.controller.golive.messages.IMessageCodes;
import com.adobe.bauhaus.controller.golive.query.IQueryCtl;
import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.IAdapterFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.IEncodingProvider;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The IComponent implementation of the GoLive component.
 *
 */
public class Component extends AbstractComponent
{
	public Component()
	{
		// Every construction overwrites the static instance, so getInstance returns the most
		// recently constructed component.
		instance = this;
	}
	/**
	 * The instance of the component
	 */
	private static Component instance;
	
	/**
	 * Returns the instance of the GoLive Component
	 * 
	 * @return GoLive Component
	 */
	public static final Component getInstance()
	{
		// Returns null until a Component has been constructed.
		return instance;
	}
	
	/**
	 * The id of this Component.
	 */
	public static final String ID = "com.adobe.bauhaus.controller." + 
		                            "golive"; 
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.component.IComponent#init(
	 * 		com.adobe.bauhaus.core.IComponentDesc)
	 */
	public void init(
			IComponentDesc desc)
		throws 
			ComponentException
	{
		// Delegates to the base class; the component's own work starts in startup.
		super.init(desc);
	}
	/**
	 * Localizes the given messageid with the locale supplied with context.
	 * 
	 * @param context cannot be null
	 * @param locid cannot be null
	 * @param arguments
	 * 
	 * @return localized message
	 */
	public String localize(
			IProcessContext context, 
			String locid, 
			Object[] arguments)
	{
		// The context's client locale chooses the language, so context must not be null.
		return this.getLocMessage(context.getClientLocale(), locid, arguments);
	}
	/**
	 * Localizes the given messageid with the supplied locale.
	 * 
	 * @param locale the locale to use
	 * @param locid message id
	 * @param arguments can be null
	 * @return localized message
	 */
	public String localize(
			Locale locale, 
			String locid, 
			Object[] arguments)
	{
		return this.getLocMessage(locale, locid, arguments);
	}
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.component.IComponent#startup()
	 */
	public void startup()
		throws 
			ComponentException
	{
		// The base startup runs first; then the IQueryCtl extension is looked up through the class
		// cached in queryCtlClass and initialized.
		super.startup();
		
		(( IQueryCtl)ComponentMgrFactory.getInstance().getExtension(queryCtlClass == null ? queryCtlClass = classForName("com.adobe.bauhaus.controller.golive.query.IQueryCtl") : queryCtlClass)).init();
		
		// The factory is kept in a field so that shutdown unregisters the very instance registered
		// here.
		adapterFactory = new GoLiveAdapterFactory();
		// Adapters are registered for IProject, resolved once into projectClass.
		Core.getAdapterManager()
			.registerAdapters(adapterFactory, projectClass == null ? projectClass = classForName("com.adobe.bauhaus.model.asset.IProject") : projectClass);
			
		
	}
	public void postStartup()
	throws 
		ComponentException
	{
		super.postStartup();

		// Rights are created only when the project reports a fresh schema; otherwise postStartup
		// adds nothing beyond the base class.
		if(PersistenceComponent.getInstance().getProject().isFreshSchema())
		{
			this.createFunctionRights();
		}
	}
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.component.IComponent#shutdown()
	 */
	public void shutdown()
		throws 
			ComponentException
	{
		// Unregisters before the base shutdown, which reverses the order used in startup.
		Core.getAdapterManager()
			.unregisterAdapters(adapterFactory, projectClass == null ? projectClass = classForName("com.adobe.bauhaus.model.asset.IProject") : projectClass);
		
		super.shutdown();
	}
	
	/**
	 * Set in startup and read in shutdown.
	 */
	private GoLiveAdapterFactory adapterFactory;
	
	/**
	 * Create all function rights the controller holds
	 * within the current project.
	 * 
	 * @throws ComponentException if something go wrong
	 */
	private void createFunctionRights() throws ComponentException
	{
		// Repeats the guard in postStartup; it is checked only when assertions are enabled.
		assert PersistenceComponent.getInstance().getProject().isFreshSchema() : "!isFreshSchema()";
		ISession session = null;
		IUnitOfWork unitOfWork = null;
		try
		{
			// One session and one unit of work cover the whole run, so all role changes are
			// committed together or not at all.
			session = PersistenceComponent.getSessionManager().getSession();
			unitOfWork = session.acquireUnitOfWork();
			
			// create all supported function rights
			String rights[] = IMessageCodes.FunctionRight.RIGHTS_ALL;
			
			// Each right becomes one function object, and that same object is added to every
			// non-Publisher role.
			List functions = new ArrayList();
			
			for (int j = 0; j < rights.length; j++)
			{
				functions.add(FunctionFactory.create(
						null,
						ID,
						rights[j]));
			}
			
			// Every role found gets functions; the loop changes roles only through addFunction.
			IRole roles[] = RoleFactory.findAll();
			for (int i = 0; i < roles.length; i++)
			{
				IRole curRole = roles[i];
				// The comparison is exact and case-sensitive. With three rights and the roles
				// Admin and Publisher, Admin gets all three functions. Publisher gets only a newly
				// created publish function.
				if(!curRole.getName().equals("Publisher"))
				{
					for(int j = 0; j < functions.size(); j++)
					{
						curRole.addFunction((IFunction)functions.get(j));
					}
				}
				else
				{
					// the publisher role only gets the publish function right
					curRole.addFunction(FunctionFactory.create(null, ID, "publish"));
				}					
			}
			// The commit happens only after every role has been processed; an exception before
			// this point leaves nothing committed.
			unitOfWork.commitAndRelease();
		}
		catch (ModelException e)
		{
			// On failure the unit of work is released without a commit, and the cause is rethrown
			// as a ComponentException.
			if (unitOfWork != null)
			{
				unitOfWork.release();
				unitOfWork = null;
			}
			throw new ComponentException(e.getMessage(), e);
		}
		catch (PersistenceException e)
		{
			if (unitOfWork != null)
			{
				unitOfWork.release();
				unitOfWork = null;
			}
			throw new ComponentException(e.getMessage(), e);
		}
		finally
		{
			// The session is released on every path, after the unit of work has been committed or
			// released.
			if (session != null)
			{
				session.release();
				session = null;
			}
		}
		
	}
    /**
     * Supports only the URI encoding type and only project assets; any other case yields null on
     * get and, when assertions are off, does nothing on set.
     */
    private static class EncodingProvider implements IEncodingProvider
    {
        /* (non-Javadoc)
         * @see com.adobe.bauhaus.model.IEncodingProvider#getEncoding(
         * 		com.adobe.bauhaus.core.IProcessContext,
         * 		com.adobe.bauhaus.model.asset.IAsset,
         * 		int)
         */
        public URIEncoding getEncoding(IProcessContext context, IAsset asset, int type)
        {
	    	assert asset != null : "asset != null";
	    	assert type == IEncodingProvider.URI : "type == IEncodingProvider.URI";
            switch(type)
	    	{ 
		    	case IEncodingProvider.URI : 
		            // A non-project asset falls through to break and returns null.
		            if (asset instanceof IProject) {
			    		return ((IProject)asset).getURIEncoding();
		            }
			    	break;
			    default:
				    // With assertions disabled, an unknown type falls through and returns null.
				    assert false : "unknown type in EncodingProvider";
		    }
	    	
	        return null;
        }
        /* (non-Javadoc)
         * @see com.adobe.bauhaus.model.IEncodingProvider#setEncoding(
         * 		com.adobe.bauhaus.core.IProcessContext,
         * 		com.adobe.bauhaus.model.asset.IAsset,
         * 		int,
         * 		com.adobe.bauhaus.core.utils.uri.URIEncoding)
         */
        public void setEncoding(IProcessContext context, IAsset asset, int type, URIEncoding encoding)
        {
	    	assert asset != null : "asset != null";
	    	assert type == IEncodingProvider.URI : "type == IEncodingProvider.URI";
	    	assert encoding != null : "encoding != null";
	    	switch(type)
		    { 
		    	case IEncodingProvider.URI : 
		    		// With assertions disabled, the cast that follows throws ClassCastException
		    		// for an asset that is not a project.
		    		assert asset instanceof IProject : "asset instanceof IProject";
			    	((IProject)asset).setURIEncoding(this,context, encoding);
			    	break;			    
			    default:
				    assert false : "unknown type in EncodingProvider";
		    }
        }
    }
	/**
     * factory for properties of an asset
     */
    private static class GoLiveAdapterFactory implements IAdapterFactory
    {
    	/**
         * Provider for the core encoding properties of an asset
         * 
         */
        private EncodingProvider encodingProvider;

        /**
         * Constructor.
         */
        GoLiveAdapterFactory()
        {
            super();
            // One provider is created per factory and returned for every matching request.
            this.encodingProvider = new EncodingProvider();
        }

        /* (non-Javadoc)
         * @see com.adobe.bauhaus.core.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
         */
        public Object getAdapter(Object adaptable, Class adapterType)
        {
            // Matches on Class identity: the shared provider is returned only for
            // IEncodingProvider on an IProject; every other pair gets null.
            if (adapterType == (Component.encodingProviderClass == null ?
				 								   Component.encodingProviderClass = Component.classForName("com.adobe.bauhaus.model.IEncodingProvider") :
													   Component.encodingProviderClass)
                    && adaptable instanceof IProject)
            {
                return this.encodingProvider;
            }
    		return null;
        }
        
		/* (non-Javadoc)
		 * @see com.adobe.bauhaus.core.IAdapterFactory#getAdapterList()
		 */
		public Class[] getAdapterList()
		{
			// IEncodingProvider is the only adapter type this factory advertises.
			return new Class[]{
				Component.encodingProviderClass == null ? Component.encodingProviderClass = Component.classForName("com.adobe.bauhaus.model.IEncodingProvider") : Component.encodingProviderClass
			};
		}
    }
    
    /**
     * Filled on first use by the conditional expressions in startup and shutdown.
     */
    static Class queryCtlClass;
    static Class projectClass;
    /**
     * Shared with the nested GoLiveAdapterFactory, which fills it on first use.
     */
    static Class encodingProviderClass;
    
    /**
     * A missing class is rethrown as NoClassDefFoundError, an Error, so the callers need not
     * declare it.
     */
    static Class classForName(String className)
    {
    	try
    	{
    		return Class.forName(className);
    	}
    	catch(ClassNotFoundException e)
    	{
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
}
