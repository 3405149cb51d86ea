/*
 * Uploads content for each request item, either creating a file through the asset controller's
 * addContent or saving a new version through a nested save-content call. executeItem looks the
 * asset up: a found asset goes to createFile when replaceAsset is set and to saveFile otherwise,
 * an asset-not-found code goes to createFile, and any other code is returned as is. Both paths
 * build a remote request from the same item data, and I/O failures while reading it become
 * BauhausExceptions carrying save error codes. The constructor flags steer which nested call runs
 * and how it treats locks and folders.
 */
package com.adobe.bauhaus.controller.asset.internal.calls;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequestRemote;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequest;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequestRemote;
import com.adobe.bauhaus.controller.asset.internal.AssetCtlCall;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Class for writing contents to and external source AND its asset representation
 * in Bauhaus.
 *
 */
public class UploadAssetCall extends AssetCtlCall {

    /**
     * Read only in createFile, where it is passed negated to addContent.
     */
    private boolean createIntermediateFolders;

    /**
     * Flag for choosing createReplace/save (true/false)
     */
    private boolean replaceAsset;

    /**
     * Flag for choosing saveAndUnlock
     */
    private boolean doUnlock;

    /**
     * Disables the lock-check in saveContent()
     */
    private boolean cancleLock;

    /**
     * Passed unchanged to both nested save calls and to addContent.
     */
    private String checkInComment;

    /**
     *
     * @param context Context
     * @param request SaveContentRequest from Transporter
     * @param functionRightName functionRightName
     * @param locId locId
     * @param replaceAsset true for a new original (createFile), false for a new version (saveFile)
     * @param doUnlock true invokes saveAndUnlock
     * @param cancleLock true overrides existing locks
     */
    public UploadAssetCall( final IProcessContext context, final ISaveContentRequest request,
                            final String functionRightName, final String locId, String checkInComment,
                            boolean replaceAsset, boolean doUnlock, boolean cancleLock,
                            boolean createIntermediateFolders ) {
        // The request is flattened to an array so the base class can hand each item to
        // executeItem.
        super( context, request.toArray(), functionRightName, locId );

        this.replaceAsset = replaceAsset;
        this.doUnlock = doUnlock;
        this.cancleLock = cancleLock;
        this.checkInComment = checkInComment;
        this.createIntermediateFolders = createIntermediateFolders;
    }

    /**
     * @see com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem(com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
     */
    @Override
    public IStatus executeItem( final IUnitOfWork unitOfWork, final Object item )
            throws com.adobe.bauhaus.core.BauhausException {

        ISaveContentRequest.IItem saveReq = (ISaveContentRequest.IItem)item;

        IAsset reqAsset = saveReq.getAsset();
        IStatus status = getAsset( getProcessContext(), reqAsset, false, null, false );
        // Code 0 is treated as a found asset.
        switch ( status.getCode() ) {
            case 0:
                IAsset foundasset = getFirstAssetFromStatus( status );
                if ( replaceAsset ) {
                    // A phantom found asset is used in place of the requested one, so the nested
                    // call works on the stored object.
                    return createFile( saveReq, foundasset.isPhantom() ? foundasset : reqAsset );
                } else {
                    return saveFile( saveReq, foundasset.isPhantom() ? foundasset : reqAsset );
                }
            case IAssetCtlCodes.AssetNotFound.CODE_ASSET:
                // A missing asset is always created, whatever replaceAsset says.
                return createFile( saveReq, reqAsset );
            default:
                return status;
        }
    }

    private IStatus saveFile( ISaveContentRequest.IItem saveReq, IAsset reqAsset )
            throws com.adobe.bauhaus.core.BauhausException {

        SaveContentCall scc = null;
        ISaveContentRequestRemote scrr = createSaveContentRequest( saveReq, reqAsset );

        // Only when neither doUnlock nor cancleLock is set does a plain SaveContentCall run.
        // Example: doUnlock false and cancleLock true still picks SaveContentDoUnlockCall with
        // overwrite enabled, so after saving the asset is unlocked with its working copy's current
        // lock ident.
        if ( !doUnlock && !cancleLock ) {
            scc = new SaveContentCall( getProcessContext(), "saveContent", "fktname_save_content", scrr, checkInComment );
            return scc.execute();
        } else {
            scc = new SaveContentDoUnlockCall( getProcessContext(), "saveContent", "fktname_save_content", scrr,
                checkInComment );
            if ( cancleLock )
                scc.enableOverwriteLocks();
            // The unlocking variant runs as a transaction over its list, which lets its
            // beforeCommit build the changelist from the saved working copies.
            return scc.executeTransactionOverList();
        }
    }


    /**
     * Adds the File content to the SaveContentRequest in order to supply it
     * thorough the method call.
     */
    private ISaveContentRequestRemote createSaveContentRequest( ISaveContentRequest.IItem saveReq, IAsset reqAsset )
            throws BauhausException {

        ISaveContentRequestRemote scrr;
        IAssetCtl aCtl;
        try {
            // The asset controller comes from the component manager; a lookup failure is wrapped
            // in a BauhausException.
            aCtl = (IAssetCtl)ComponentMgrFactory.getInstance().getExtension( IAssetCtl.class );
        } catch ( ComponentException e ) {
            throw new BauhausException( e );
        }
        scrr = aCtl.createSaveContentRequestRemote();
        try {
            // FileNotFoundException is caught before IOException because it is a subclass; it maps
            // to the local-file save code, and other I/O errors map to the general save code.
            scrr.add( reqAsset, saveReq.getData(), saveReq.getMimetype(), saveReq.getLockIdent(), saveReq.getDataSize() );
        } catch ( FileNotFoundException fnfe ) {
            throw new BauhausException( createStatus( IStatus.ERROR, IAssetCtlCodes.SaveLocalFile.CODE_ERR,
                "savelocal_error", new Object[] { requestItemToString( reqAsset ), fnfe.getMessage() },
                reqAsset ) );
        } catch ( IOException ioe ) {
            throw new BauhausException( createStatus( IStatus.ERROR, IAssetCtlCodes.Save.CODE_ERR,
                "save_error", new Object[] { ioe.getMessage() }, reqAsset ) );
        }
        return scrr;
    }


    private IStatus createFile( ISaveContentRequest.IItem saveReq, IAsset reqAsset )
            throws BauhausException {

        // The target container is built from at most the first two path segments. Example: a/b/c/d
        // and a/b/c give a/b, a/b gives a, and a single segment leaves the asset's own URI as
        // target.
        String[] segments = reqAsset.getURI().getPath().segments();
        URI targetUri = reqAsset.getURI();

        if ( segments.length > 1 ) {
            targetUri = targetUri.replacePath( Path.newInstance( segments[0] ) );
            if ( segments.length > 2 ) {
                targetUri = targetUri.replacePath( targetUri.getPath().append( segments[1] ) );
            }
        }
        // The found object is cast to IFileContainer before it is handed to addContent as the
        // target.
        IFileContainer target = (IFileContainer)AssetFactory.findByURINonDeleted( getProcessContext(), targetUri );
        IAssetCtl aCtl;
        try {
            aCtl = (IAssetCtl)ComponentMgrFactory.getInstance().getExtension( IAssetCtl.class );
        } catch ( ComponentException e ) {
            throw new BauhausException( e );
        }
        IAddContentRequestRemote addReq = aCtl.createAddContentRequestRemote();
        try {
            // The add request takes the asset's full URI, not the shortened container URI.
            addReq.add( reqAsset.getURI(), saveReq.getData(), saveReq.getMimetype(), saveReq.getLockIdent(),
                saveReq.getDataSize() );
        } catch ( FileNotFoundException fnfe ) {
            throw new BauhausException( createStatus( IStatus.ERROR, IAssetCtlCodes.SaveLocalFile.CODE_ERR,
                "savelocal_error", new Object[] { requestItemToString( reqAsset ), fnfe.getMessage() },
                reqAsset ) );
        } catch ( IOException ioe ) {
            throw new BauhausException( createStatus( IStatus.ERROR, IAssetCtlCodes.Save.CODE_ERR,
                "save_error", new Object[] { ioe.getMessage() }, reqAsset ) );
        }

        // The status returned by addContent is passed straight back as the item's result.
        return aCtl.addContent( getProcessContext(), target, saveReq.getLockIdent(), checkInComment, addReq,
            !createIntermediateFolders,
            true,
            null );
    }
}
