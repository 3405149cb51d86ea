/*
 * Static facade for generic asset containers: each public method gets the shared IFactory from
 * getInstance and delegates to it with the same arguments. It covers root containers, plain
 * containers and references to any IAsset. The implementation is either set through setFactory or
 * looked up once from the component manager and kept in a static field.
 */
package com.adobe.bauhaus.model.asset.generic;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;

/**
 * General factory to create container for different kind of items
 *
 *
 */
public final class GenericAssetFactory
{
	private static IFactory instance = null;

	private GenericAssetFactory()
	{
	}

	public static void setFactory(IFactory instance)
	{
		GenericAssetFactory.instance = instance;
	}

	public static IGenericRootContainer createGenericRootContainer(IProcessContext context, String name, IUser user) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createGenericRootContainer(context,name,user);
	}

	/**
	 * Unlike the other create methods this one takes no name; only the context and owner reach the
	 * implementation.
	 */
	public static IGenericContainer createGenericContainer(IProcessContext context, IUser user) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createGenericContainer(context,user);
	}

	public static IGenericItemRef createGenericItemRef(IProcessContext context, String name,
			IUser user, IAsset asset) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createGenericItemRef(context,name,user,asset);
	}


	public interface IFactory
	{
		public IGenericRootContainer createGenericRootContainer(
				IProcessContext context, String name, IUser owner)
				throws ModelException;

		public IGenericContainer createGenericContainer(
				IProcessContext context, IUser owner)
				throws ModelException;

		public IGenericItemRef createGenericItemRef(IProcessContext context,
				String name, IUser owner, IAsset item)
				throws ModelException;
	};


	/**
	 * Synchronized lazy lookup keyed by the nested IFactory interface's Class; on
	 * ComponentException nothing is cached and the wrapped runtime exception propagates, so the
	 * next call repeats the lookup.
	 */
	private static synchronized IFactory getInstance()
	{
		if( instance == null )
		{
			try
			{
				instance = (IFactory) ComponentMgrFactory.getInstance().getExtension( (iFactoryClass == null )? iFactoryClass = classForName( "com.adobe.bauhaus.model.asset.generic.GenericAssetFactory$IFactory" ):iFactoryClass );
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
	 * Converts ClassNotFoundException into an unchecked NoClassDefFoundError carrying the same
	 * message.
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
