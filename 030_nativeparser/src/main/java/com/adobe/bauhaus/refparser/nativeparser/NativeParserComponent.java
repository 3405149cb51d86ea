/*
 * Startup hook that looks up the registered native process-pool factory extension and hands it to
 * the shared parser factory, so parsers created through that factory have a way to open native
 * process pools.
 */
package com.adobe.bauhaus.refparser.nativeparser;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.nativecomm.IProcessPoolFactory;
import com.adobe.bauhaus.refparser.nativeparser.internal.NativeParserFactory;

/**
 * The component representing this package.
 *
 */
public class NativeParserComponent extends AbstractComponent {
	/** The unique ID of this component. */
	public static final String ID = "com.adobe.bauhaus.refparser.nativeparser"; //$NON-NLS-1$

	/** IStatus code when encoding is not supported. */
	public static final int UNSUPPORTED_ENCODING = 1;

	/**
	 * Cached Class object for the pool-factory interface, filled lazily the first time startup
	 * needs it.
	 */
	static Class processPoolFactoryClass;


	public void startup() throws ComponentException {
		// Base startup runs before the extension lookup.
		super.startup();

		// The interface class is resolved by name only when the cached field is null; later
		// startups reuse the cached value.
		IProcessPoolFactory poolFactory = (IProcessPoolFactory)ComponentMgrFactory.getInstance()
				.getExtension(processPoolFactoryClass==null ? (processPoolFactoryClass = loadClass("com.adobe.bauhaus.nativecomm.IProcessPoolFactory")) : processPoolFactoryClass); //$NON-NLS-1$
		NativeParserFactory.setPoolFactory(poolFactory);
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so callers need not
	 * handle ClassNotFoundException.
	 */
	static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
