package com.adobe.bauhaus.persistence;

/**
 * A session communicates with the database. Users can gain access to a session through
 * the ISessionManager interface.
 */
public interface ISession {
    
    /**
     * Every acquired unit of work must be balanced by a matching release; addRef and release pair
     * the same way.
     */
    public void logMessages();
    
    /**
     * Increases the reference count on this session so that the session will not be released by other
     * potential users of the session
     */
    public void addRef();

    /**
     * Decreases the reference count on the session and will release the session around the thread 
     * when its reference count goes to zero.
     */
    public void release();

    /**
     * Begin a transaction for the session.
     * 
     * @return Returns a unit of work for the transaction.
     */
    public IUnitOfWork acquireUnitOfWork() throws PersistenceException;
    
    /**
     * Gain access to a unit of work using the given transaction mode.
     */
    public IUnitOfWork acquireUnitOfWork(TransactionMode mode) throws PersistenceException;
    
    
    /**
     * Execute a query object.
     */
    public Object executeQuery(IQuery query) throws PersistenceException;
    
    /**
     * Register an event listener with this session
     * @param listener
     */
    public Object registerEventListener(ISessionEventListener listener);
    
    /**
     * Takes the object returned by registerEventListener, not the listener itself.
     */
    public void unregisterEventListener(Object listener);
}
