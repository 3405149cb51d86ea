/*
 * Creates a ready-to-use IIOHandler for a target server's protocol. On first use it loads every
 * IIOHandler extension from the component manager, splits each one's comma-separated protocol list
 * and records the handler class under each protocol, logging every supported name. Later calls
 * only look up the protocol, instantiate the class and call init. If loading fails, the map stays
 * null, null is returned, and the next call tries loading again.
 */
package com.adobe.bauhaus.core.io;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.logging.ILog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class IOHandlerFactory {

    static Class iIOHandlerClass, ioHandlerFactoryClass;
    
	public static synchronized IIOHandler createIOHandler(ITargetServer targetServer)
														throws IOException {
		if (cIOHandlers == null)
		{
			getAllIOHandlers();
			// no handlers could be loaded
			if (cIOHandlers == null)
			{
			  return null;
			}
		}
		IIOHandler newhandler = null;
		// An unregistered protocol yields a null class, which fails at newInstance and is logged,
		// giving a null result.
		Class handlerclass = (Class) cIOHandlers.get(targetServer.getProtocol());
        try 
        {
            newhandler = (IIOHandler) handlerclass.newInstance();
            newhandler.init(targetServer);
            return newhandler;
        } 
        catch (IOException ioex) {
            getLog().debug(null,("createIOHandler failed: "),ioex);
            throw ioex;
        }
        catch (Exception ex) 
        {
            getLog().debug(null, "createIOHandler failed: ", ex);
            return null;
        }
	}
	
	private static void getAllIOHandlers() {
		try {
			Object[] ioobject = ComponentMgrFactory.getInstance().
				getExtensions(
					      iIOHandlerClass == null ?
                              iIOHandlerClass = loadClass("com.adobe.bauhaus.core.io.IIOHandler") :
					          iIOHandlerClass);
			cIOHandlers = new HashMap();
			
			for (int i = 0; i < ioobject.length; i++) {
				IIOHandler handler = (IIOHandler)ioobject[i];
				String[] prots = split(handler.supportedProtocols(), ",");
				for (int j = 0; j < prots.length; j++) {
					// If two handlers list the same protocol, the one loaded later wins, since put
					// replaces the earlier class.
					cIOHandlers.put(prots[j], handler.getClass());
				}
			} 			
			Iterator iter = cIOHandlers.keySet().iterator();	
			while (iter.hasNext()){
				String element = (String) iter.next();
				getLog().debug(ioHandlerFactoryClass == null ?
                        ioHandlerFactoryClass = loadClass("com.adobe.bauhaus.core.io.IOHandlerFactory") :
					    ioHandlerFactoryClass,
					    ("Supported protocol: "+element));
			}
		} catch (ComponentException e) {
		    getLog().debug(null,("getAllIOHandlers failed: "), e);
			cIOHandlers = null;
		}
	}
	
	/**
	 * Each character of regex is a separate delimiter and empty fields are dropped, so "ftp,,dav"
	 * gives ftp and dav, while spaces are kept, as in " dav".
	 */
	private static String[] split(String line, String regex) {
        // splits at any of the given delimiter characters
    	StringTokenizer st = new StringTokenizer(line, regex);
    	String[] field = new String[st.countTokens()];
	
    	for (int i = 0; i < field.length; i++) {
    		field[i] = st.nextToken();
    	}
	
    	return field;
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
	 * HashMap containing all known IIOHandler classes by protocol.
	 */
	private static HashMap cIOHandlers = null;
}
