/*
 * Static facade over the fonts model: every public method fetches the shared IFactory via
 * getInstance and passes its arguments straight to the matching IFactory method. Creation of
 * master roots, roots, containers, fonts and font references, and the findByValue and
 * findReferenced queries, therefore all run in whatever implementation is installed. That
 * implementation is injected through setFactory or resolved lazily from the component manager on
 * first use.
 */
package com.adobe.bauhaus.model.asset.fonts;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;

public class FontFactory
{
	/**
	 * Shared across all callers; null means not yet resolved, and getInstance resolves it on
	 * demand.
	 */
	private static IFactory instance = null;

	private FontFactory()
	{
	}

	/**
	 * Installs an implementation directly, skipping the component lookup; it affects every later
	 * static call.
	 */
	public static void setFactory(IFactory instance)
	{
		FontFactory.instance = instance;
	}

	public static IMasterFontRootContainer createMasterFontRootContainer(IProcessContext context,
			String name, IUser user) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createMasterFontRootContainer(context,name,user);

	}

	public static IFontRootContainer createFontRootContainer(IProcessContext context,
			String name, IUser user) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createFontRootContainer(context,name,user);
	}

	public static IFontContainer createFontContainer(IProcessContext context,
		String name, IUser user) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createFontContainer(context,name,user);
	}

	public static IFont createFont(IProcessContext context,
		String name, IUser user) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createFont(context,name,user);
	}

	public static IFontItemRef createFontItemRef(IProcessContext context, String name,
			IUser user, IFontItem font) throws ModelException
	{
		IFactory instance = getInstance();

		return instance.createFontItemRef(context,name,user,font);
	}

	public static final IFont findByValue(IProcessContext context, IProject project,
		String value) throws ModelException
	{
		return getInstance().findByValue(context, project, value);
	}

	public static IFont[] findReferenced(IProcessContext context,
            IProject project) throws ModelException
    {
		return getInstance().findReferenced(context, project);
    }

	/**
	 * Interface an implementation must provide; it is also the key under which the component
	 * manager looks up the extension.
	 */
	public interface IFactory
	{
		public IMasterFontRootContainer createMasterFontRootContainer(
				IProcessContext context, String name, IUser owner)
				throws ModelException;

		public IFontRootContainer createFontRootContainer(
				IProcessContext context, String name, IUser owner)
				throws ModelException;

		public IFontContainer createFontContainer(
				IProcessContext context, String name, IUser owner)
				throws ModelException;

		public IFont createFont(IProcessContext context, String name,
				IUser owner) throws ModelException;

		public IFontItemRef createFontItemRef(IProcessContext context,
				String name, IUser owner, IFontItem item)
				throws ModelException;

		public IFont findByValue(IProcessContext context, IProject project,
				String value) throws ModelException;

		public IFont[] findReferenced(IProcessContext context,
				IProject project) throws ModelException;
	};


	/**
	 * Lookup runs under the class lock only while instance is null; a ComponentException leaves
	 * the field null and is rethrown wrapped as BauhausRuntimeException, so a later call tries
	 * again.
	 */
	private static synchronized IFactory getInstance()
	{
		if( instance == null )
		{
			try
			{
				instance = (IFactory) ComponentMgrFactory.getInstance().getExtension( (iFactoryClass == null )? iFactoryClass = classForName( "com.adobe.bauhaus.model.asset.fonts.FontFactory$IFactory" ):iFactoryClass );
			}
			catch( ComponentException e )
			{
				throw new BauhausRuntimeException( e );
			}
		}
		return instance;
	}
	/**
	 * Caches the IFactory Class object once the first lookup has loaded it by name.
	 */
	static Class iFactoryClass;
	/**
	 * Class.forName failures become NoClassDefFoundError, which callers need not declare.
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
