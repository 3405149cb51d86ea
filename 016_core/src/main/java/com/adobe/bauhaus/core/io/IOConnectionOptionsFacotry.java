/*
 * Turns a serialized options string into an IIOConnectionOptions of the matching type. On the
 * first call it asks the component manager for all IIOConnectionOptions extensions and caches a
 * map from each supported type to its class. Each later call reads the type key from the stream,
 * instantiates that class and initializes it from the stream. createFromStream is synchronized, so
 * the map is built by one thread at a time.
 */
package com.adobe.bauhaus.core.io;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.logging.ILog;

import java.util.HashMap;
import java.util.Map;

public class IOConnectionOptionsFacotry {

	public static synchronized IIOConnectionOptions createFromStream(String stream) {
		// load all connection option types on first call
		if (transferOptMap == null) {
			getAllTransferOptionsTypes();
            if (transferOptMap == null)
                return null;
		}
		// find the right connection option class for the type
		String type = typeTest.extractType(stream);
		IIOConnectionOptions ioTransferOption = null;
		Class clazz = (Class)transferOptMap.get(type);
		try {
            // Needs a public no-argument constructor; an unknown type leaves clazz null and, like
            // a failed instantiation, ends in a logged exception and a null result, while a
            // failure inside initFromString still returns the created instance.
            ioTransferOption = (IIOConnectionOptions) clazz.newInstance();
            ioTransferOption.initFromString(stream);
		} catch (Exception e) {
		    getLog().debug(null,("Create transferoption for  "+type + "failed " +e.toString()));
		}
		return ioTransferOption;
	}

    /**
	 * Gets all <code>IIOConnectionOptions</code> already loaded by the extension point and stores
	 * their classes by supported type into the <code>HashMap</code>
	 */
	private static void getAllTransferOptionsTypes() {
		try {
			Object[] foundObjs = ComponentMgrFactory.getInstance().
			getExtensions((iIOConnectionOptionsClass == null ? 
								iIOConnectionOptionsClass = loadClass("com.adobe.bauhaus.core.io.IIOConnectionOptions") 
							  : iIOConnectionOptionsClass).getName());

			transferOptMap = new HashMap();

			for (int i = 0; i < foundObjs.length; i++) {
				IIOConnectionOptions conOption = (IIOConnectionOptions)foundObjs[i];
				transferOptMap.put(conOption.getSupportedType(), conOption.getClass());
				typeTest = conOption;
			}

		} catch (ComponentException e) {
		    getLog().debug(null,("getAllTransferOptionsTypes failed: "), e);
			// Leaving the map null makes the next createFromStream call try loading again.
			transferOptMap = null;
		}
	}
    
    private static ILog getLog() {
        return Core.getInstance().getLog();
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        } 
    }
	/**
	 * <code>HashMap</code> containing all known transfer options.
	 */
	private static Map transferOptMap;
	private static IIOConnectionOptions typeTest;
    
    static Class iIOConnectionOptionsClass;
}
