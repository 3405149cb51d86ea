/*
 * Holds the details of a lock result: the asset, the lock that was asked for and the locks that
 * conflicted with it. getTimeoutLocks narrows the conflicts to those whose isExpired reports true,
 * and getAdapter lets generic code reach the asset as a model object.
 */
package com.adobe.bauhaus.model.internal.lock;

import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.utils.LazyList;

import java.util.List;

/**
 * LockStatus payload class.
 * It keeps track of the Asset which the requested lock is acting upon,
 * as well as the conflicting lock(s).
 *
 */
public class LockStatusPayload implements IAdaptable
{
    private IAsset  asset;
    private ILock   requestedLock;
    /**
     * Null when no conflict was recorded, as with the success constructor of LockStatus; otherwise
     * the array passed in is stored and returned as given.
     */
    private ILock[] conflictLocks;

    public LockStatusPayload(IAsset theAsset, 
                             ILock  theRequestedLock, 
                             ILock[] theConflictingLocks)
    {
        asset = theAsset;
        requestedLock = theRequestedLock;
        conflictLocks = theConflictingLocks;
    }

    public IAsset getAsset()
    {
        return asset;
    }

    public ILock getRequestedLock()
    {
        return requestedLock;
    }

    public ILock[] getConflictingLocks()
    {
        return conflictLocks;
    }

    public List getTimeoutLocks()
    {
        ILock[] conflicLocks = getConflictingLocks();
        if (conflicLocks == null)
        {
            // Null means no conflicts were recorded at all, which callers can tell apart from a
            // result whose conflicts simply had not expired.
            return null;
        }
     
        LazyList timeoutLock = new LazyList();
        for (int i=0; i < conflicLocks.length; i++)
        {
            if (conflicLocks[i].isExpired())
            {
                timeoutLock.add(conflicLocks[i]); 
            }
        }
        return timeoutLock.getList();
     
    }
    
    public Object getAdapter(Class aClass) 
    {
        // Any class other than IModelObject or its array type yields null; the array form wraps
        // the single asset.
        if (aClass == IModelObject.class) 
        {
            return getAsset();
        }
        else if (aClass == IModelObject[].class)
        {
            return new IModelObject[] {getAsset()};
        }

        return null; 
    }
}
