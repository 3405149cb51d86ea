/*
 * Holds the changed globals and, when fired, passes itself to the listener's globalsChanged.
 */
package com.adobe.bauhaus.model.server.events;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.server.IServerGlobals;

public class ServerGlobalsChangeEvent implements IServerGlobalsEvent {

	private final IServerGlobals source;
	
	public ServerGlobalsChangeEvent( IServerGlobals source ) {
		this.source = source;
	}
	
	public IServerGlobals getSource() {
		return source;
	}

	public void fire( IProcessContext ctx, IServerGlobalsListener listener ) {
		
		// The listener receives this same event object, so getSource gives it the changed globals.
		listener.globalsChanged( ctx, this );
	}
}
