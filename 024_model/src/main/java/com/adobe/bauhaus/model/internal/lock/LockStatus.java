/*
 * Builds lock-operation results as Status objects whose payload is a LockStatusPayload holding the
 * asset, the requested lock and any conflicting locks. Each constructor first passes the severity,
 * code and message to Status, then attaches the payload, and callers read the lock details back
 * through the payload's getters.
 */
package com.adobe.bauhaus.model.internal.lock;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.lock.ILock;

import java.util.List;

public class LockStatus extends Status
{
    /**
     * Creates a OK Lock failure such that this status contains a generic
     * OK status object.
     * 
     * @see     Status
     */
    public LockStatus(String aModule, IAsset theAsset, ILock theRequestedLock) 
    {
        // With OK severity, code 0 and message "ok" the status reports success; the conflict array
        // stays null, so getTimeoutLocks on this payload returns null.
        super(aModule, IStatus.OK, 0, "ok");
        setPayload(new LockStatusPayload(theAsset, theRequestedLock, null));
    }    

    public LockStatus(String aModule, int aSeverity, int aCode,
                      String aMessage, IAsset theAsset, ILock theRequestedLock)
    {
        super(aModule, aSeverity, aCode, aMessage, null);
        setPayload(new LockStatusPayload(theAsset, theRequestedLock, null));
    }    

    public LockStatus(String aModule, int aSeverity, int aCode,
                      String aMessage, IAsset theAsset,
                      ILock theRequestedLock, ILock theConflictingLock)
    {
        super(aModule, aSeverity, aCode, aMessage, null);
        // A single conflict is wrapped in a one-element array, so readers see the same shape as
        // with the list constructor.
        setPayload(new LockStatusPayload(theAsset, theRequestedLock,
            new ILock[] {theConflictingLock}));
    }    

    public LockStatus(String aModule, int aSeverity, int aCode, 
                      String aMessage, IAsset theAsset, 
                      ILock theRequestedLock, List theConflictingLocks)
    {
        super(aModule, aSeverity, aCode, aMessage, null);

        // convert to array before calling LockStatusPayload constructor
        ILock[] conflictLocks = (ILock[])theConflictingLocks.toArray(
            new ILock[theConflictingLocks.size()]);

        setPayload(new LockStatusPayload(theAsset, theRequestedLock,
            conflictLocks));
    }    
}
