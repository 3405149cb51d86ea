package com.adobe.bauhaus.model.internal;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHGroup;
import com.adobe.bauhaus.edgextend.BHGroupToUser;
import com.adobe.bauhaus.edgextend.BHProjectUserRole;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.IValidatable;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.internal.asset.Asset;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Singleton routing persistence events to a handler per PDO class, and keeping per-thread
 * invalidation and rollback maps for the current transaction.
 */
public final class HookManager 
{
    private static final boolean DEBUG = false;

    private static HookManager instance = new HookManager();

    private final Map hookHandlerMap = new HashMap();

    private final DefaultHookHandler defaultHookHandler = new DefaultHookHandler();

    /**
     * All three ThreadLocals keep state per thread, so two threads committing at once do not see
     * each other's entries.
     */
    private final ThreadLocal tlsPostCommitMap = new ThreadLocal();    // invalidation map, keyed by the WrapManager key of each PDO
    private final ThreadLocal tlsRollbackMap = new ThreadLocal();      // rollback map, keyed by PDO

    private final ThreadLocal tlsReferenceList = new ThreadLocal(); // list containing local References to prevent gc
    
    // Bauhaus types that are used within this class
    // Used as keys when getting hook handlers
    static Class bhAssetLeafImplClass;
    static Class bhProjectImplClass;
    static Class bhAssetVersionImplClass;
    static Class bhGroupImplClass;
    static Class bhGroupToUserImplClass;
    static Class bhProjectUserRoleImplClass;
    static Class bhRoleToFunctionImplClass;
    static Class bhLabelToVersionImplClass;

    private HookManager()
    {
        initializeHookHandlerMap();
    }

    public static HookManager getInstance()
    {
        return instance;
    }

    /**
     * Keeps the highest change type seen for a key: DELETE (3) beats UPDATE (2), which beats READ
     * (1) and CREATE (0). An equal value simply overwrites.
     */
    public void addToInvalidationMap(PDO pdo, int changeType)
    {
        // it is possible that the pdo is invalid because it was deleted within the same transaction.
        // skip these.
        if (pdo == null)
            return;

        // get the map
        Map invalidationMap = getInvalidationMap(true);

        // check to see if an hint with higher change type has already been added and avoid adding one with lower one.
        Object key = WrapManager.getInstance().getKey(pdo);

        // Entries are keyed by WrapManager's key, not the PDO itself, so different PDO instances
        // with the same key share one entry.
        Integer oldChangetype = (Integer) invalidationMap.get(key);
        if (oldChangetype != null && oldChangetype.intValue() > changeType)
        {
            return;
        }

        // add the object
        invalidationMap.put(key, new Integer(changeType));
    }

    /**
     * Same precedence rule as addToInvalidationMap, but keyed by the PDO instance itself.
     */
    public void addToRollbackMap(PDO pdo, int changeType)
    {
        // it is possible that the pdo is invalid because it was deleted within the same transaction.
        // skip these.
        if (pdo == null)
            return;

        // get the map
        Map invalidationMap = getRollbackMap(true);

        // check to see if an hint with higher change type has already been added and avoid adding one with lower one.
        Integer oldChangetype = (Integer) invalidationMap.get(pdo);
        if (oldChangetype != null && oldChangetype.intValue() > changeType)
        {
            return;
        }

        // add the object
        invalidationMap.put(pdo, new Integer(changeType));

    }

    public void onPreRemove(PDO pdo)
    {
        IHookHandler hookHandler = getHookHandler(pdo);
        hookHandler.onPreRemove(pdo);
    }

    /**
     * The pdo is held until flushReferenceList() clears the list, so it cannot be garbage
     * collected before the maps are processed.
     */
    public void onPreCommit(PDO pdo, int changeType)
    {
        // keep a reference to the pdo so that it is not garbage collected before the list is flushed.
        List list = (List) tlsReferenceList.get();
        if (list == null)
        {
            list = new LinkedList();
            tlsReferenceList.set(list);
        }
        list.add(pdo);

        IHookHandler hookHandler = getHookHandler(pdo);
        hookHandler.onPreCommit(pdo, changeType);
    }

    /**
     * Exceptions are swallowed because the transaction is already committed; flushing the shared
     * wrappers forces them to be rebuilt from stored data.
     */
    public void onPostCommit(PDO pdo, int changeType)
    {
        try
        {
            IHookHandler hookHandler = getHookHandler(pdo);
            hookHandler.onPostCommit(pdo, changeType);
        }
        catch (Throwable e)
        {
            // rather than throw an exception from here, log error and prepare cache for data integrity
            ILog log = Model.getInstance().getLog();
            log.error(this, "Unexpected exception in HookManager.onPostCommit()", e);
            
            // must ensure data integrity!!!
            WrapManager.getInstance().flushSharedWrappers();
        }
    }

    /**
     * Errors are only logged here; the rollback continues for the remaining objects.
     */
    public void onRollback(PDO pdo, int changeType)
    {
        try
        {
            IHookHandler hookHandler = getHookHandler(pdo);
            hookHandler.onRollback(pdo, changeType);
        }
        catch (Throwable e)
        {
            // rather than throw an exception from here, log error
            ILog log = Model.getInstance().getLog();
            log.error(this, "Unexpected exception in HookManager.onRollback()", e);
        }
    }

    public void flushReferenceList()
    {
        tlsReferenceList.set(null);
    }

    /**
     * When create is false and no map exists, an immutable empty map is returned, so callers must
     * not write to it.
     */
    public Map getInvalidationMap(boolean create)
    {
        Map result = (Map) tlsPostCommitMap.get();
        if (result == null)
        {
            if (create)
            {
                result = new HashMap();
                tlsPostCommitMap.set(result);
            }
            else
                return Collections.EMPTY_MAP;
        }

        return result;
    }

    public Map getRollbackMap(boolean create)
    {
        Map result = (Map) tlsRollbackMap.get();
        if (result == null)
        {
            if (create)
            {
                result = new HashMap();
                tlsRollbackMap.set(result);
            }
            else
                return Collections.EMPTY_MAP;
        }

        return result;
    }

    public void removeInvalidationMap()
    {
        tlsPostCommitMap.set(null);
    }

    public void removeRollbackMap()
    {
        tlsRollbackMap.set(null);
    }

    private void logEvent(String context, String message)
    {
    }

    /**
     * Lookup is by exact runtime class, so subclasses of a mapped class fall back to the default
     * handler.
     */
    private IHookHandler getHookHandler(PDO pdo)
    {
        IHookHandler hookHandler = (IHookHandler) hookHandlerMap.get(pdo.getClass());

        if (hookHandler != null)
        {
            return hookHandler;
        }

        else
        {
            return defaultHookHandler;
        }
    }

    private void initializeHookHandlerMap()
    {

        // Each class is resolved once and cached in the static field; a missing class makes the
        // constructor throw NoClassDefFoundError.
        hookHandlerMap.put( (bhAssetLeafImplClass == null ? bhAssetLeafImplClass = classForName("com.adobe.bauhaus.edgextend.BHAssetLeafImpl") : bhAssetLeafImplClass), new AssetHookHandler());
        hookHandlerMap.put( (bhProjectImplClass == null ? bhProjectImplClass = classForName("com.adobe.bauhaus.edgextend.BHProjectImpl") : bhProjectImplClass), new AssetHookHandler());
        hookHandlerMap.put( (bhAssetVersionImplClass == null ? bhAssetVersionImplClass = classForName("com.adobe.bauhaus.edgextend.BHAssetVersionImpl") : bhAssetVersionImplClass), new AssetVersionHookHandler());
        hookHandlerMap.put( (bhGroupImplClass == null ? bhGroupImplClass = classForName("com.adobe.bauhaus.edgextend.BHGroupImpl") : bhGroupImplClass), new GroupHookHandler());
        hookHandlerMap.put( (bhGroupToUserImplClass == null ? bhGroupToUserImplClass = classForName("com.adobe.bauhaus.edgextend.BHGroupToUserImpl") : bhGroupToUserImplClass), new GroupToUserHookHandler());
        hookHandlerMap.put( (bhProjectUserRoleImplClass == null ? bhProjectUserRoleImplClass = classForName("com.adobe.bauhaus.edgextend.BHProjectUserRoleImpl") : bhProjectUserRoleImplClass), new ProjectUserRoleHookHandler());
        // These two types are deliberately ignored for every event.
        hookHandlerMap.put( (bhRoleToFunctionImplClass == null ? bhRoleToFunctionImplClass = classForName("com.adobe.bauhaus.edgextend.BHRoleToFunctionImpl") : bhRoleToFunctionImplClass), new NullHookHandler());
        hookHandlerMap.put( (bhLabelToVersionImplClass == null ? bhLabelToVersionImplClass = classForName("com.adobe.bauhaus.edgextend.BHLabelToVersionImpl") : bhLabelToVersionImplClass), new NullHookHandler());
        
        
    }

    static Class classForName(String className)
    {
    	try
    	{
    		return Class.forName(className);
    	}
    	catch (ClassNotFoundException e)
    	{ 
    		// Something is wrong, throw an Error since we won't be able to do anything else at this point
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }

    /**
     * Handler that ignores every event.
     */
    private static class NullHookHandler implements IHookHandler
    {

        public void onPreRemove(PDO pdo)
        {
        }
        
        public void onPreCommit(PDO pdo, int changeType)
        {
        }

        public void onPostCommit(PDO pdo, int changeType)
        {
        }

        public void onRollback(PDO pdo, int changeType)
        {
        }
    }

    /**
     * When a group is removed, also invalidates all the users linked to that group.
     */
    private class GroupHookHandler extends DefaultHookHandler
    {
        /**
         * The group's own entry is added first, then each linked user is marked DELETE so its
         * cached state is dropped.
         */
        public void onPreRemove(PDO pdo)
        {
            super.onPreRemove(pdo);

            BHGroup groupPdo = (BHGroup) pdo;

            // invalidate the users linked to this group
            Collection groupToUserColl = groupPdo.getGroupToUser();
            for (Iterator it = groupToUserColl.iterator(); it.hasNext();)
            {
                BHGroupToUser groupToUser = (BHGroupToUser) it.next();
                HookManager.this.addToInvalidationMap(groupToUser.getUser(), IPersistenceHook.DELETE);
            }
        }
    }

    /**
     * The link row itself is never cached; creating, updating or removing it invalidates the group
     * and user at both ends.
     */
    private class GroupToUserHookHandler implements IHookHandler
    {
        public void onPreRemove(PDO pdo)
        {
            BHGroupToUser groupToUser = (BHGroupToUser) pdo;
            HookManager.this.addToInvalidationMap(groupToUser.getGroup(), IPersistenceHook.DELETE);
            HookManager.this.addToInvalidationMap(groupToUser.getUser(), IPersistenceHook.DELETE);
        }
        public void onPreCommit(PDO pdo, int changeType)
        {
            // nothing to do if changeType is READ or DELETE
            if (changeType == IPersistenceHook.READ)
                return;
            if (changeType == IPersistenceHook.DELETE)
                return;

            // invalidate both the group and the user
            BHGroupToUser groupToUser = (BHGroupToUser) pdo;
            HookManager.this.addToInvalidationMap(groupToUser.getGroup(), IPersistenceHook.DELETE);
            HookManager.this.addToInvalidationMap(groupToUser.getUser(), IPersistenceHook.DELETE);
        }

        public void onPostCommit(PDO pdo, int changeType)
        {
            // onPostCommit() does not do anything.
        }

        public void onRollback(PDO pdo, int changeType)
        {
        }
    }

    /**
     * Invalidates the project, user and role at each end of the link whenever it is created,
     * updated or removed.
     */
    private class ProjectUserRoleHookHandler implements IHookHandler
    {
        public void onPreRemove(PDO pdo)
        {
            BHProjectUserRole projectUserRole = (BHProjectUserRole) pdo;
            HookManager.this.addToInvalidationMap(projectUserRole.getProject(), IPersistenceHook.DELETE);
            HookManager.this.addToInvalidationMap(projectUserRole.getUser(), IPersistenceHook.DELETE);
            HookManager.this.addToInvalidationMap(projectUserRole.getRole(), IPersistenceHook.DELETE);
        }
        public void onPreCommit(PDO pdo, int changeType)
        {
            // nothing to do if changeType is READ or DELETE
            if (changeType == IPersistenceHook.READ)
                return;
            if (changeType == IPersistenceHook.DELETE)
                return;

            // invalidate the project, the user and the role
            BHProjectUserRole projectUserRole = (BHProjectUserRole) pdo;
            HookManager.this.addToInvalidationMap(projectUserRole.getProject(), IPersistenceHook.DELETE);
            HookManager.this.addToInvalidationMap(projectUserRole.getUser(), IPersistenceHook.DELETE);
            HookManager.this.addToInvalidationMap(projectUserRole.getRole(), IPersistenceHook.DELETE);
        }

        public void onPostCommit(PDO pdo, int changeType)
        {
            // onPostCommit() does not do anything.
        }

        public void onRollback(PDO pdo, int changeType)
        {
        }
    }

    /**
     * Here the wrapper must implement IPersistenceHook and IValidatable; otherwise the casts throw
     * ClassCastException.
     */
    private class AssetVersionHookHandler implements IHookHandler
    {
        public void onPreRemove(PDO pdo)
         {
             addToInvalidationMap(pdo, IPersistenceHook.DELETE);

             // the parent asset needs to be invalidated when an asset version is deleted.
             BHAssetVersion pdoAssetVersion = (BHAssetVersion) pdo;
             BHAsset pdoAsset = pdoAssetVersion.getAsset();
             addToInvalidationMap(pdoAsset, IPersistenceHook.DELETE);             
         }
        
        public void onPreCommit(PDO pdo, int changeType)
        {
            // nothing to do if changeType is READ
            if (changeType == IPersistenceHook.READ)
                return;

            // if it is DELETE, we just need to invalidate the cached pdo.
            if (changeType == IPersistenceHook.DELETE)
            {
                addToInvalidationMap(pdo, changeType);
                return;
            }

            // do necessary processing and add the pdo to the map
            IModelObject assetVersion = WrapManager.getInstance().wrapObject(pdo);
            ((IPersistenceHook) assetVersion).onPreCommit(changeType);
            ((IValidatable) assetVersion).validate();
            addToInvalidationMap(pdo, changeType);

            // the parent asset needs to be validated/invalidated when an asset version is created/updated.
            BHAssetVersion pdoAssetVersion = (BHAssetVersion) pdo;
            BHAsset pdoAsset = pdoAssetVersion.getAsset();
            addToInvalidationMap(pdoAsset, changeType);

            // if an asset version is created/updated, we need to invalidate or ensure the parent asset in case
            // if an error occurs during commit.
            addToRollbackMap(pdoAsset, IPersistenceHook.READ);
        }

        public void onPostCommit(PDO pdo, int changeType)
        {
            // onPostCommit() does nothing for READ, DELETE
            if (changeType == IPersistenceHook.READ)
                return;
            if (changeType == IPersistenceHook.DELETE)
                return;

            WrapManager currentInstance = WrapManager.getInstance();
            IModelObject assetVersion = currentInstance.wrapObject(pdo);
            ((IPersistenceHook) assetVersion).onPostCommit(changeType);
        }

        public void onRollback(PDO pdo, int changeType)
         {
             // onRollback does nothing for DELETE and READ.
             // for CREATE and UPDATE, the model object is notified of the rollback.
             if (changeType == IPersistenceHook.DELETE)
                 return;
             if (changeType == IPersistenceHook.READ)
                 return;

               
             IAssetVersion assetVersion = (IAssetVersion) WrapManager.getInstance().wrapObject(pdo);
             ((IPersistenceHook) assetVersion).onRollback(changeType);
             
         }
    }

    /**
     * Used for both BHAssetLeafImpl and BHProjectImpl, so both types must be BHAsset and wrap to
     * Asset.
     */
    private class AssetHookHandler implements IHookHandler
    {
        public void onPreRemove(PDO pdo)
        {
            addToInvalidationMap(pdo, IPersistenceHook.DELETE);

            // also invalidate the parent
            BHAsset pdoAsset = (BHAsset)pdo;
            // The parent may be null for a root; addToInvalidationMap ignores null.
            addToInvalidationMap(pdoAsset.getParent(), IPersistenceHook.DELETE);
        }

        public void onPreCommit(PDO pdo, int changeType)
        {
            // nothing to do if changeType is READ
            if (changeType == IPersistenceHook.READ)
                return;

            // if it is DELETE, we just need to invalidate the cached pdo.
            if (changeType == IPersistenceHook.DELETE)
            {
                addToInvalidationMap(pdo, changeType);
                return;
            }

            // do necessary processing and add the pdo to the map
            IModelObject asset = WrapManager.getInstance().wrapObject(pdo);
            ((IPersistenceHook) asset).onPreCommit(changeType);
            ((IValidatable) asset).validate();
            addToInvalidationMap(pdo, changeType);

            // the parent of the asset needs to be validated/invalidated when an asset is created/updated.
            BHAsset pdoAsset = (BHAsset) pdo;
            addToInvalidationMap(pdoAsset.getParent(), changeType);
            addToRollbackMap(pdoAsset.getParent(), IPersistenceHook.READ);
        }

        public void onPostCommit(PDO pdo, int changeType)
        {
            // onPostCommit() does nothing for READ, DELETE
            if (changeType == IPersistenceHook.READ)
                return;
            if (changeType == IPersistenceHook.DELETE)
                return;

            WrapManager currentInstance = WrapManager.getInstance();
            IModelObject asset = currentInstance.wrapObject(pdo);
            ((Asset)asset).setIsNew(false);
            ((IPersistenceHook) asset).onPostCommit(changeType);
        }

        public void onRollback(PDO pdo, int changeType)
        {
            // onRollback does nothing for DELETE and READ.
            // for CREATE and UPDATE, the model object is notified of the rollback.
            if (changeType == IPersistenceHook.DELETE)
                return;
            if (changeType == IPersistenceHook.READ)
                return;

            IAsset asset = (IAsset) WrapManager.getInstance().wrapObject(pdo);
            ((IPersistenceHook) asset).onRollback(changeType);
        }
    }
}
