/*
 * Unlocks each requested asset inside a unit of work: executeItem resolves the asset, checks that
 * the context user may modify it, settles any working copy, then releases the lock and deletes the
 * released lock object. A working copy with no physical location is detached and deleted; any
 * other working copy is recorded in a changelist and announced as saved content. Assets that are
 * not versioned skip the working-copy step through the caught ClassCastException, and phantom
 * assets report success without an asset.
 */
package com.adobe.bauhaus.controller.asset.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.asset.api.IAssetRequest;
import com.adobe.bauhaus.controller.asset.api.IUnlockRequest;
import com.adobe.bauhaus.controller.asset.internal.AssetCtlCall;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.internal.lock.LockStatus;
import com.adobe.bauhaus.model.internal.lock.LockStatusPayload;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceException;

/**
 * Calling control for unlocking assets.
 */
public class UnlockAssetsCall
    extends AssetCtlCall {

    /**
     * Constructor.
     * @param context the context.
     * @param request the request.
     * @param functionRightName The function right name
     * @param locId the locId.
     */
    public UnlockAssetsCall( final IProcessContext context, final Object[] request, final String functionRightName,
                             final String locId ) {
        super( context, request, functionRightName, locId );
    }


    /**
     * Unlocks one item.
     */
    @Override
    public IStatus executeItem( final IUnitOfWork unitOfWork, final Object requestItem )
            throws AccessControlException, ModelException, PersistenceException {

        IAssetRequest.IItem argItem = (IAssetRequest.IItem)requestItem;
        IUnlockRequest.IItem item = (IUnlockRequest.IItem)argItem;

        // A failed lookup is repackaged as a LockStatus with the same module, severity, code and
        // message plus the requested asset, so every item yields a lock-shaped status.
        IStatus assetStatus = getAsset( getProcessContext(), item.getAsset(), false, null, true );
        if ( !assetStatus.isOK() ) {
            LockStatus lockStat = new LockStatus( assetStatus.getModule(), assetStatus.getSeverity(),
                assetStatus.getCode(), assetStatus.getMessage(), item.getAsset(), null );
            return lockStat;
        }

        IAsset asset = getFirstAssetFromStatus( assetStatus );
        assert asset != null : "asset != null";

        IUser user = getContextUser();

        // The MODIFY access check runs before any working copy is touched or the lock is released.
        checkUserAccess( asset, user, IAccessRight.MODIFY );

        // #############################################################################
        /*
         * Delta Changelist feature *
         */
        try {
            // This cast throws ClassCastException for an asset that is not versioned; the catch
            // below swallows it, so only the working-copy step is skipped and the unlock still
            // happens.
            IVersionedAsset va = (IVersionedAsset)asset;
            if ( va != null && va.hasWorkingCopy() ) {
                IAssetVersion wc = va.getWorkingCopy();
                // A working copy without a physical location is removed from the asset and deleted
                // in the unit of work instead of being put into a changelist.
                if ( wc.getPhysicalLocation() == null ) {
                    va.removeWorkingCopy();
                    unitOfWork.deleteObject( wc );
                } else {
                    // The remaining working copy becomes a one-element changelist carrying the
                    // unlock request's check-in comment.
                    ChangelistFactory.create( item.getCheckinComment(), user, new IAssetVersion[] { wc } );
                    AssetChangeSource.fireContentSaved( "com.adobe.bauhaus.controller.asset", getFunctionName(), wc );
                }
            }
        } catch ( ClassCastException cce ) {
            // unlocked object is not a versioned asset => ignore the version stuff
        }
        String lockIdent = item.getIdent();

        // The unlock runs as the context user with the item's lock ident and check-in comment.
        IStatus lockStat = asset.unlock( user, lockIdent != null ? lockIdent : null, item.getCheckinComment() );
        assert !lockStat.isCompositeStatus() : "!lockStat.isCompositeStatus()";
        if ( lockStat.isOK() ) {
            // On success the payload holds the requested lock, which is deleted in the unit of
            // work before the unlocked event fires.
            LockStatusPayload payload = (LockStatusPayload)lockStat.getPayload();
            unitOfWork.deleteObject( payload.getRequestedLock() );
            AssetChangeSource.fireAssetUnlocked( "com.adobe.bauhaus.controller.asset", getFunctionName(), asset );

            // #############################################################################
            /*
             * phantom unlocking feature *
             */
            if ( asset.isPhantom() ) {
                // For a phantom asset the success is reported as an OK status without an asset in
                // place of the lock status.
                return createStatusOK( (IAsset)null );
            }
        }
        // On failure the lock status goes back unchanged: no lock is deleted and no unlocked event
        // fires.
        return lockStat;
    }

}
