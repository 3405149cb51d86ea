/*
 * Callbacks a session listener receives when a transaction begins, before and after commit, and on
 * rollback.
 */
package com.adobe.bauhaus.persistence;

public interface ISessionEventListener {

    public void beginTransaction(ISessionEvent sessionEvent);

    public void preCommitTransaction(ISessionEvent sessionEvent);

    public void postCommitTransaction(ISessionEvent sessionEvent);

    public void rollbackTransaction(ISessionEvent sessionEvent);
}
