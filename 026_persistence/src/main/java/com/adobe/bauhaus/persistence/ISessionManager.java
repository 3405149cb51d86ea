package com.adobe.bauhaus.persistence;

/**
 * The session manager provides access to sessions.
 */
public interface ISessionManager {
    
    
    /**
     * Acquire a session to interact with the persistance store.
     *
     */
    public ISession getSession() throws PersistenceException;

    
    /**
     * Notify the session manger the session is no longer needed.
     */
    public void release(ISession session);
    
    
    /**
     * Register class that should be read only.
     */
    public void addReadOnlyClass(Class modelInterface);
    
    
    /**
     * Returns an array of interfaces that are read only.
     * 
     * @return Class[]
     */
    public Class[] getReadOnlyClasses();
    
    /**
     * Check for active sessions associated with the session manager.
     */
    public void checkForActiveSessions();
}
