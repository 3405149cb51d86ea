package com.adobe.bauhaus.model.internal;

import com.persistence.ddc.pdo.PDO;

/**
 * One handler per PDO class, chosen by HookManager; changeType takes the IPersistenceHook
 * constants.
 */
interface IHookHandler
{
    // pdo is being removed.
    // we need to invalidate the cache for this pdo because it is being removed.
    public void onPreRemove(PDO pdo);

    // pdo is made persistent. happens when commit is initiated.
    public void onPreCommit(PDO pdo, int changeType);

    // called after the transaction is committed.
    public void onPostCommit(PDO pdo, int changeType);

    // pdo insert/update failed while committing.
    public void onRollback(PDO pdo, int changeType);

}
