package com.adobe.bauhaus.webapp.internal.useragents;

import com.adobe.bauhaus.webapp.IUserAgent;

/**
 * User-agent named "Darwin User-Agent" that looks up properties it does not
 * define itself in its parent user-agent.
 * 
 * @see IUserAgent
 */
public class DarwinUserAgent extends DefaultUserAgent {
	private IUserAgent parent;
	/**
	 * Parent must be non-null.
	 */
	public DarwinUserAgent(IUserAgent parent) {
		super("Darwin User-Agent");
		this.parent = parent;  
	}
	
	public Object getProperty(Object key) {
		// Own value wins; the parent is consulted only when this agent returns null, so a stored
		// null cannot hide a parent value.
		Object result = super.getProperty(key);
		if(result == null) result = this.parent.getProperty(key);	
		return result;
	}
}
