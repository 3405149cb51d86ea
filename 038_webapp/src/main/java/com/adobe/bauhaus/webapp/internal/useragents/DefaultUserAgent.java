package com.adobe.bauhaus.webapp.internal.useragents;

import com.adobe.bauhaus.webapp.IUserAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The user-agent of every client without a more special one: a name and a map of
 * properties.
 * 
 * @see IUserAgent
 */
public class DefaultUserAgent implements IUserAgent {
	private String name;
	/**
	 * Any object can be a key, and an unknown key gives null.
	 */
	private Map properties = new HashMap();

	public DefaultUserAgent() {
		// A client without a name of its own gets this name.
		this("Default User-Agent");
	}

	public DefaultUserAgent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setProperty(Object key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(Object key) {
		return properties.get(key);
	}
}
