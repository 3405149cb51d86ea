package com.adobe.bauhaus.model.internal;

/**
 * The constant values matter: HookManager keeps the larger value, so DELETE (3) outranks UPDATE,
 * READ and CREATE.
 */
public interface IPersistenceHook
{
    /** creating a new object for the first time */
    final int CREATE = 0;     

    /** reading an existing object from the database */
    final int READ = 1;       

    /** saving changes made to an existing record */
    final int UPDATE = 2;     

    /** removing a record from the database */
    final int DELETE = 3;

    // called on objects before the transaction is committed.
    // if the pdo is CREATE or UPDATE, then this method should perform:
    // 1) update the pdo
    // 2) ensure that the pdo can be written
    public void onPreCommit(int changeType);

    // called on objects after the transaction is committed.
    // if the pdo is CREATE or UPDATE, then this method should make sure the ModelOjbect wasn't left in a half updated state.    
    public void onPostCommit(int changeType);

    // used to make sure that the persistableObect was rollbacked
    public void onRollback(int changeType);

    // used to ensure that all the object data needs to be recalculated in the case an external transaction is initiated.
    public void onInvalidate(int changeType);
}
