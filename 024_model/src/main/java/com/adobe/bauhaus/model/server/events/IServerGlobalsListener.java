/*
 * Callback run with the caller's context and the event whenever server globals change.
 */
package com.adobe.bauhaus.model.server.events;

import com.adobe.bauhaus.core.IProcessContext;

public interface IServerGlobalsListener {

	public void globalsChanged( IProcessContext ctx,
                                IServerGlobalsEvent event );
}
