package com.adobe.bauhaus.controller.asset.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequest;
import com.adobe.bauhaus.controller.core.ITransactionControllerCall;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.internal.lock.LockStatusPayload;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.util.ArrayList;
import java.util.List;

/**
 * A <code>SaveContentDoUnlockCall</code> saves the content of an existing
 * asset and unlocks the asset afterwards. If locks are to be overwritten,
 * the ident of the working copy's current lock is used for unlocking.
 */
public class SaveContentDoUnlockCall extends SaveContentWithoutNewCall implements ITransactionControllerCall {

    private static final String EMPTY_MESSAGE = "";

    /**
     * List containing all the versions (working copies) that are added to a changelist before commit.
     */
    private List workingCopies;

    /**
     * Constructor.
     * @param context the context.
     * @param functionRightName the function right name.
     * @param locId the locId.
     * @param request the request.
     * @param checkInComment the check in comment.
     */
    public SaveContentDoUnlockCall( final IProcessContext context, final String functionRightName,
                                    final String locId, final ISaveContentRequest request,
                                    final String checkInComment ) {

        // The working-copy list is sized to the request count because each successfully saved item
        // adds at most one entry.
        super( context, functionRightName, locId, request, checkInComment );
        this.workingCopies = new ArrayList( request.count() );
    }


    /* @see com.adobe.bauhaus.controller.core.ITransactionControllerCall#beforeCommit(com.adobe.bauhaus.persistence.IUnitOfWork) */
    public void beforeCommit( IUnitOfWork unitOfWork ) throws AccessControlException, ModelException, BauhausException {
        // Nothing is collected when every save failed, so no empty changelist is created.
        int numWC = workingCopies.size();
        if ( numWC > 0 ) {
            // The typed array lets the changelist take all working copies saved in this
            // transaction together, created once before commit rather than per item.
            IAssetVersion[] changeListElements = (IAssetVersion[])workingCopies.toArray( new IAssetVersion[numWC] );
            IUser user = getContextUser();
            createChangelist( unitOfWork, user, changeListElements );
        }
    }


    /**
     * Saves the content of a working copy and unlocks its asset.
     * @param unitOfWork the IUnitOfWork object to work within.
     * @param request the request.
     * @param wc working copy to update.
     * @param resCode the resource code.
     * @return <code>IStatus</code> containing the status of this operation.
     */
    IStatus saveContent( final IUnitOfWork unitOfWork, Object request, IAssetVersion wc, int resCode )
        throws BauhausException {

        assert request != null : "request != null";
        ISaveContentRequest.IItem item = (ISaveContentRequest.IItem)request;
        IStatus status = null;

        // The lock ident to unlock with comes from the request, unless locks are overwritten and
        // the working copy holds a lock, in which case that lock's own ident is used.
        String locktoken = item.getLockIdent();
        if ( isOverwriteLocks( wc.getProject() ) && wc.getLock() != null ) {
            locktoken = wc.getLock().getIdent();
        } else if ( locktoken == null ) {
            // A missing ident becomes an empty string so unlock always receives a non-null token
            // here.
            locktoken = "";
        }

        // Content is saved before unlocking; a failed save returns early and leaves the asset
        // locked.
        status = super.saveContent( unitOfWork, request, wc, resCode );
        if ( !status.isOK() ) {
            return status;
        }

        // The working copy is recorded before the unlock, so it joins the changelist even if the
        // unlock below fails.
        this.workingCopies.add( wc );
        IStatus lockStat;
        IAsset toUnlock = wc.getAsset();
        lockStat = toUnlock.unlock( null, locktoken, EMPTY_MESSAGE );
        if ( !lockStat.isOK() ) {
            return lockStat;
        }

        LockStatusPayload payload = (LockStatusPayload)lockStat.getPayload();
        // A successful unlock leaves the released lock object in the payload; deleting it in the
        // same unit of work removes it from persistence with the save.
        unitOfWork.deleteObject( payload.getRequestedLock() );

        return status;
    }


    /**
     * @see com.adobe.bauhaus.controller.asset.internal.calls.SaveContentCall#handleCacheOutOfSyncError(com.adobe.bauhaus.core.IStatus)
     */
    protected IAsset handleCacheOutOfSyncError( IStatus status ) throws BauhausException {
        // Status 486 is answered by taking the asset carried in the status; every other code goes
        // to the inherited handling.
        if ( status.getCode() == IAssetCtlCodes.CacheError.OutOfSync.CODE_CONTENT ) {
            return getFirstAssetFromStatus( status );
        } else {
            return super.handleCacheOutOfSyncError( status );
        }
    }
}
