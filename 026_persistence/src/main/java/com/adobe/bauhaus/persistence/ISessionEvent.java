package com.adobe.bauhaus.persistence;

import java.util.Hashtable;

/**
 * An event raised by a session.
 */
public interface ISessionEvent {
    
    /**
     * Carries the event code, and named properties are read through getProperty.
     */
    public int getEventCode();
    
    public Object getProperty(String propertyName);
    
    /**
     * A Hashtable, so neither keys nor values may be null.
     */
    public Hashtable getProperties();
    
	/**
	 * Returns the result of the event.
	 */
    public Object getResult();
    
    /**
     * Session within which the event was created.
     * @return ISession
     */
    public ISession getSession();
}
