package com.adobe.bauhaus.refparser.golive;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.refparser.nativeparser.INativeParserFactory;

/**
 * The component class for a reference parser that uses the GoLiveParser library.
 */
public class RefParserGoLiveComponent extends AbstractComponent
{

	/**
	 * Constant string, contains the component id.
	 */
	public static final String ID = "com.adobe.bauhaus.refparser.golive";

	/**
	 * Singleton instance of this component.
	 */
	private static RefParserGoLiveComponent instance = null;

	/**
	 * Returns the singleton instance of this component.
	 * 
	 * @return the singleton instance of this component
	 */
	public static RefParserGoLiveComponent getInstance()
	{
		// Returns null until init has run, so callers such as the encoding filter depend on the
		// component being initialised first.
		return instance;
	}

	/**
	 * Initialise this component. Initialise the singleton instance and the refparser factory.
	 * 
	 * @param desc
	 *        component descriptor
	 * @exception ComponentException
	 *            Thrown if this component could not be initialised
	 */
	public void init(final IComponentDesc desc) throws ComponentException
	{
		super.init(desc);

		// Locks on the class object, resolved once and cached, so that the check and the
		// assignment of the singleton happen as one step even if two components initialise at
		// once.
		synchronized (refParserGoLiveComponentClass != null ? refParserGoLiveComponentClass
				: (refParserGoLiveComponentClass = classForName("com.adobe.bauhaus.refparser.golive.RefParserGoLiveComponent")))
		{
			// A second init is refused, so getInstance never silently switches to a later
			// component.
			if (RefParserGoLiveComponent.instance != null)
				throw new ComponentException("RefParserGoLiveComponent already initialised.", null);

			// From here on getInstance returns this component; before init it returns null.
			RefParserGoLiveComponent.instance = this;
		}

		// set path for factories
		RefParserGoLiveFactory.setComponentPath(desc.getPath());
		RefParserGoLivePDFFactory.setComponentPath(desc.getPath());
	}

	/**
	 * Start up this component. And get default native parser factory and set it to
	 * the refparser factory.
	 * 
	 * @exception ComponentException
	 *            Thrown if this component could not start.
	 */
	public void startup() throws ComponentException
	{
		super.startup();

		// The native parser factory is only looked up at startup, so the refparser factories
		// cannot create parsers between init and startup.
		final INativeParserFactory parserFactory = (INativeParserFactory) ComponentMgrFactory.getInstance().getExtension(
				nativeParserFactoryClass != null ? nativeParserFactoryClass
						: (nativeParserFactoryClass = classForName("com.adobe.bauhaus.refparser.nativeparser.INativeParserFactory")));

		// set the native parser factory
		RefParserGoLiveFactory.setParserFactory(parserFactory);
		RefParserGoLivePDFFactory.setParserFactory(parserFactory);
	}

	// --- Synthetic ---

	/**
	 * Returns the class for the specified name
	 * 
	 * @param className
	 *        the fully specified class name
	 * @return the class for the specified name
	 */
	static Class classForName(final String className)
	{
		try
		{
			// A missing class is turned into an Error, because these names refer to classes in
			// this same build and are expected to load.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Cached value of class {@link com.adobe.bauhaus.refparser.golive.RefParserGoLiveComponent}.
	 */
	static Class refParserGoLiveComponentClass;

	/**
	 * Cached value of class {@link com.adobe.bauhaus.refparser.nativeparser.INativeParserFactory}.
	 */
	static Class nativeParserFactoryClass;
}
