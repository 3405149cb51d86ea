/*
 * Tells every IServerGlobalsListener extension known to the component manager that the server
 * globals changed. The listener set is looked up on first use and cached for the life of the
 * class. If that lookup fails, the error is logged and an empty array is cached, so later
 * notifications do nothing.
 */
package com.adobe.bauhaus.model.server.events;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.server.IServerGlobals;

public class ServerGlobalsEventSource {

	/**
	 * Null until the first fireChanged. After that it is always an array, possibly empty.
	 */
	private static IServerGlobalsListener[] listeners;
	
	public static void fireChanged( IProcessContext ctx, IServerGlobals settings ) {
		
		// A single event instance is shared by every listener for this change.
		IServerGlobalsEvent event = new ServerGlobalsChangeEvent( settings );

		IServerGlobalsListener[] list = getListeners();
		
		// Listeners run in the order the component manager returned them. An exception thrown by
		// one skips the rest.
		for( int i = 0; i < list.length; i++ ) {
            event.fire( ctx, list[i] );
        }
	}
	
	private static IServerGlobalsListener[] getListeners() {
		
		if( listeners == null ) {
		
			try {
				IComponentMgr cMgr = ComponentMgrFactory.getInstance();
		
				Object[] extensions = cMgr.getExtensions( serverGlobalsListenerClass == null ? serverGlobalsListenerClass = classForName( "com.adobe.bauhaus.model.server.events.IServerGlobalsListener" ) : serverGlobalsListenerClass );
		
				listeners = new IServerGlobalsListener[ extensions.length ];
		
				for( int i = 0; i < extensions.length; i++ ) {
					// The cast fails with ClassCastException for an extension that does not
					// implement the listener interface.
					listeners[i] = (IServerGlobalsListener)extensions[i];
				}
			}
			catch( ComponentException ce ) {
				Model.getInstance().getLog().error( serverGlobalsEventSourceClass == null ? serverGlobalsEventSourceClass = classForName( "com.adobe.bauhaus.model.server.events.ServerGlobalsEventSource" ) : serverGlobalsEventSourceClass, "Failed to retrieve IServerGlobalsListener implementations.", ce );
				
				// Cached empty so a failed lookup is not retried and fireChanged still loops
				// safely.
				listeners = new IServerGlobalsListener[ 0 ];
			}
		}
		
		return listeners;
	}
    // cached Class lookups
    static Class serverGlobalsListenerClass, serverGlobalsEventSourceClass;
    static Class classForName(String name) {
        try {
            return Class.forName( name );
        }
        catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }
}
