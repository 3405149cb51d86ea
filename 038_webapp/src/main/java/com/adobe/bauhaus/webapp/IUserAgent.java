package com.adobe.bauhaus.webapp;

/**
 * An IUserAgent represents a browser, webdav client etc. 
 *
 */
public interface IUserAgent  
{
    /**
	 * Returns the name of this user agent.
	 *
	 * @return a String containing the human readable name
	 */
	public String getName();

	/**
	 * Sets an arbitrary property of this user agent. 
	 *
	 * @param key
	 * @param value
	 */
	public void setProperty(Object key, Object value);
	/**
	 * Determines a user agent property by its key. Returns the associated
	 * property object or null.
	 *  
	 * @param key
	 * @return Object the found property object or null
	 */
	public Object getProperty(Object key);
}
