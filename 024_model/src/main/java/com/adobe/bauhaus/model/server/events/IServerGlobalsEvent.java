/*
 * Event carrying the changed server globals. fire hands the event to one listener, so each event
 * type chooses which callback it invokes.
 */
package com.adobe.bauhaus.model.server.events;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.server.IServerGlobals;

public interface IServerGlobalsEvent {
	public IServerGlobals getSource();
	
	public void fire( IProcessContext ctx, 
                      IServerGlobalsListener listener );
}
