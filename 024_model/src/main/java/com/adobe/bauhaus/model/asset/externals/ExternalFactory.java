/*
 * Static entry point for creating and finding externals model objects: each public method gets one
 * shared IFactory from getInstance and forwards its arguments unchanged to the matching IFactory
 * method. The implementation is set through setFactory or, on first use, taken from the component
 * manager's extension registered for IFactory, then cached for every caller.
 */
package com.adobe.bauhaus.model.asset.externals;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;

public class ExternalFactory
{
	/**
	 * Cached implementation that stays null until setFactory or the first successful lookup in
	 * getInstance; a null here makes the next call run the lookup.
	 */
	private static IFactory instance = null;

	private ExternalFactory()
	{
	}

	/**
	 * Replaces the shared implementation for all later calls; passing null makes the next call
	 * look up the component extension again.
	 */
	public static void setFactory(IFactory instance)
	{
		ExternalFactory.instance = instance;
	}

	public static IMasterExternalRootContainer createMasterExternalRootContainer(IProcessContext context,
			String name, IUser user) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createMasterExternalRootContainer(context,name,user);

	}

	public static IExternalRootContainer createExternalRootContainer(IProcessContext context,
			String name, IUser user) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createExternalRootContainer(context,name,user);
	}

	public static IExternalContainer createExternalContainer(IProcessContext context,
		String name, IUser user) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createExternalContainer(context,name,user);
	}

	public static IExternal createExternal(IProcessContext context,
		String name, IUser user) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createExternal(context,name,user);
	}

	public static IExternalItemRef createExternalItemRef(IProcessContext context, String name,
			IUser user, IExternalItem externalItem) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createExternalItemRef(context,name,user,externalItem);
	}

	public static final IExternal findByValue(IProcessContext context, IProject project,
		String value) throws ModelException
	{
		return getInstance().findByValue(context, project, value);
	}

	public static IExternal[] findReferenced(IProcessContext context,
            IProject project) throws ModelException
    {
		return getInstance().findReferenced(context, project);
    }

	/**
	 * Contract the pluggable implementation must meet; the owner parameter receives the user
	 * passed to the static create methods.
	 */
	public interface IFactory
	{
		public IMasterExternalRootContainer createMasterExternalRootContainer(
				IProcessContext context, String name, IUser owner)
				throws ModelException;

		public IExternalRootContainer createExternalRootContainer(
				IProcessContext context, String name, IUser owner)
				throws ModelException;

		public IExternalContainer createExternalContainer(
				IProcessContext context, String name, IUser owner)
				throws ModelException;

		public IExternal createExternal(IProcessContext context, String name,
				IUser owner) throws ModelException;

		public IExternalItemRef createExternalItemRef(IProcessContext context,
				String name, IUser owner, IExternalItem item)
				throws ModelException;

		public IExternal findByValue(IProcessContext context, IProject project,
				String value) throws ModelException;

		public IExternal[] findReferenced(IProcessContext context,
				IProject project) throws ModelException;
	};

	
	/**
	 * Synchronized on the class so concurrent first callers run the lookup once. If getExtension
	 * throws ComponentException, instance is not assigned, the error surfaces as an unchecked
	 * BauhausRuntimeException, and the next call retries.
	 */
	private static synchronized IFactory getInstance()
	{
		if( instance == null )
		{
			try
			{
				// The conditional both loads the IFactory Class by its binary name, with $
				// separating the nested interface, and stores it in iFactoryClass, so later
				// lookups reuse it.
				instance = (IFactory) ComponentMgrFactory.getInstance().getExtension( (iFactoryClass == null )? iFactoryClass = classForName( "com.adobe.bauhaus.model.asset.externals.ExternalFactory$IFactory" ):iFactoryClass );
			}
			catch( ComponentException e )
			{
				throw new BauhausRuntimeException( e );
			}
		}
		return instance;
	}
	static Class iFactoryClass;
	/**
	 * Turns a checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lookup
	 * expression needs no checked handler.
	 */
	static Class classForName( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
