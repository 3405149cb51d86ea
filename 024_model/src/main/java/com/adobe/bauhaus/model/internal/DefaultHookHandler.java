package com.adobe.bauhaus.model.internal;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.IValidatable;
import com.persistence.ddc.pdo.PDO;

/**
 * Fallback handler for PDO classes with no entry in the HookManager handler map.
 */
class DefaultHookHandler implements IHookHandler
{
    public DefaultHookHandler()
    {
        /* do nothing */
    }

    public void onPreRemove(PDO pdo)
    {
        HookManager.getInstance().addToInvalidationMap(pdo, IPersistenceHook.DELETE);
    }

    /**
     * CREATE and UPDATE run the model object's own hook before validate(), so validation sees the
     * updated state; a failing validate() throws before the pdo is added to the invalidation map.
     */
    public void onPreCommit(PDO pdo, int changeType)
    {
        // nothing to do if changeType is READ
        if (changeType == IPersistenceHook.READ)
            return;

        // if it is DELETE, we just need to invalidate the cached pdo.
        if (changeType == IPersistenceHook.DELETE)
        {
            HookManager.getInstance().addToInvalidationMap(pdo, changeType);
            return;
        }

        // do necessary processing and add the pdo to the map
        IModelObject modelObject = WrapManager.getInstance().wrapObject(pdo);
        // Wrappers that implement neither interface are still added to the invalidation map.
        if (modelObject instanceof IPersistenceHook)
            ((IPersistenceHook) modelObject).onPreCommit(changeType);
        if (modelObject instanceof IValidatable)
        {
            IValidatable validatableModelObject = (IValidatable) modelObject;
            validatableModelObject.validate();
        }
        HookManager.getInstance().addToInvalidationMap(pdo, changeType);
    }

    /**
     * Only CREATE and UPDATE reach the model object; READ and DELETE return early.
     */
    public void onPostCommit(PDO pdo, int changeType)
    {
        // onPostCommit() does not do anything for READ and DELETE
        if (changeType == IPersistenceHook.READ)
            return;

        if (changeType == IPersistenceHook.DELETE)
            return;

        IModelObject modelObject = WrapManager.getInstance().wrapObject(pdo);
        if (modelObject instanceof IPersistenceHook)
            ((IPersistenceHook) modelObject).onPostCommit(changeType);
    }

    /**
     * As in onPostCommit, only CREATE and UPDATE are forwarded to the wrapped object.
     */
    public void onRollback(PDO pdo, int changeType)
    {
        // onRollback does nothing for DELETE and READ.
        // for CREATE and UPDATE, the model object is notified of the rollback.
        if (changeType == IPersistenceHook.DELETE)
            return;
        if (changeType == IPersistenceHook.READ)
            return;

        IModelObject modelObject = WrapManager.getInstance().wrapObject(pdo);
        if (modelObject instanceof IPersistenceHook)
            ((IPersistenceHook) modelObject).onRollback(changeType);
    }
}
