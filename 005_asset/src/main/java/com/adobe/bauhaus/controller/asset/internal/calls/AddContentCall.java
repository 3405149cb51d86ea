/*
 * Stores each requested item's content as a new working copy of a file below a target container,
 * creating or reusing the destination file first, and collects the working copies in one
 * changelist. executeItem re-fetches the target container and checks its lock and the lock of any
 * asset already at the item URI. checkExistentAsset decides whether that asset may be replaced,
 * and createOrRetrieveDestinationAsset produces the file, reaching its parent folder through
 * generatePathToFile with createHierarchy or findParent. After assignMimeType, the content is
 * saved and the working copy is added to the changelist; if none was passed in, the first saved
 * item creates it and later items of the same call reuse it.
 */
package com.adobe.bauhaus.controller.asset.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequest;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.ICacheFilterFlags;
import com.adobe.bauhaus.controller.asset.internal.AssetCtlCall;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.MimeTypeFactory;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.internal.asset.files.FileContainer;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.io.FileNotFoundException;
import java.io.IOException;

public class AddContentCall extends AssetCtlCall {
    /**
     * Not final: when the constructor receives null, the first item whose content is saved creates
     * the changelist here, and later items of this call add their working copies to it.
     */
    private IChangelist changelist;

    /**
     * Container as passed by the caller; executeItem re-fetches it through getAsset for every item
     * and uses the fetched instance for the lock check and file creation.
     */
    private final IFileContainer extTargetContainer;

    /**
     * Sent as the only entry of the lock identifier array when checkLockConflict examines the
     * target container.
     */
    private final String targetLockIdent;

    private final String checkInComment;

    /**
     * When false, a live asset already at an item URI makes checkExistentAsset throw, and its
     * negation is passed to getAsset when the container is fetched.
     */
    private final boolean overwrite;

    /**
     * Chooses in generatePathToFile between createHierarchy, which creates missing folders, and
     * findParent, which only looks them up.
     */
    private final boolean createIntermediateFolder;

    public AddContentCall(IProcessContext processContext, Object[] request,
            String componentName, String functionName, final IChangelist changelist,
            final IFileContainer targetContainer, final String targetLockIdent,
            final String checkInComment, boolean createIntermediateFolder, boolean overwrite) {
        super(processContext, request, componentName, functionName);
        this.changelist = changelist;
        this.extTargetContainer = targetContainer;
        this.targetLockIdent = targetLockIdent;
        this.checkInComment = checkInComment;
        this.createIntermediateFolder = createIntermediateFolder;
        this.overwrite = overwrite;
    }

    /**
     * Missing containers, lock conflicts and save failures come back as error statuses, while
     * checkExistentAsset and createOrRetrieveDestinationAsset may throw BauhausException instead.
     * On success the status carries the file, and its working copy joins the changelist.
     */
    public IStatus executeItem(final IUnitOfWork unitOfWork, final Object itemObj)
            throws ModelException, BauhausException {
        IAddContentRequest.IItem item = (IAddContentRequest.IItem)itemObj;
        IFileContainer targetContainer = null;
		final IUser user = getContextUser();
        IStatus aStatus;

        // check existence of target container
		IAsset tmpCont = extTargetContainer;
	    // On failure the status payload is switched to the request item's asset so the caller can
	    // tell which item failed.
	    aStatus = getAsset (getProcessContext (), tmpCont, false, ICacheFilterFlags.FlagChoice.SAVE_CONTENT, !overwrite);
	    if (!aStatus.isOK ()) {
	    	reassignPayload (aStatus, item.getAsset ());
	       	return aStatus;
	    }
		targetContainer = (IFileContainer) getFirstAssetFromStatus (aStatus);

	    // check target container lock conflict
        try {
	    	// checkLockConflict reports a conflict by throwing; the item only stops when the
	    	// thrown status is not OK, so an exception carrying an OK status lets processing go
	    	// on.
	    	checkLockConflict (targetContainer, new String []{ targetLockIdent }, 0);
		} catch (final BauhausException bh) {
	        IStatus lockconf = bh.getStatus ();
	        if (!lockconf.isOK ()) {
	            reassignPayload (aStatus, item.getAsset ());
	            return lockconf;
	        }
	    }

		URI newAssetURI = item.getURI ();
		// check if asset already exists
		IAsset foundAsset = checkExistentAsset (newAssetURI, overwrite);
		if (foundAsset != null) {
		    // check lock context of existing asset
		    try {
		    		checkLockConflict(foundAsset, new String [] {item.getLockIdent ()}, 32767);
		    	} catch (final BauhausException bh) {
		    		IStatus lockconf = bh.getStatus ();
		    		if (!lockconf.isOK ()) {
		    			reassignPayload (aStatus, item.getAsset ());
		    			return lockconf;
		    		}
		    	}
		}
	    
		// Placement follows the item URI path, which must start with the container's path for
		// generatePathToFile to work.
		IFile file = (IFile) createOrRetrieveDestinationAsset (targetContainer, newAssetURI.getPath(), user, foundAsset);
        assert file != null : "file != null"; //$NON-NLS-1$;

        // The requested mimetype name wins; when it is missing or unknown, assignMimeType looks up
        // the file's own name rather than the segment passed here.
        assignMimeType(unitOfWork, file, newAssetURI.getPath().lastSegment(), item.getMimetype());
        // Content goes into a new working copy, not into the file itself, and that working copy is
        // what the changelist records.
        IAssetVersion wc = file.createWorkingCopy();
        try {
            // FileNotFoundException is caught before IOException because it is a subclass, so a
            // missing local file gets its own savelocal_error code while other I/O failures map to
            // save_error.
            IWriteInfo resultSave = wc.saveContent(item.getData(), item.getDataSize());
            assert resultSave != null : "Failed to write content";
            aStatus = createStatusOK(file);
        } catch (final FileNotFoundException e) {
            return createStatus(IStatus.ERROR, IAssetCtlCodes.SaveLocalFile.CODE_ERR, "savelocal_error", //$NON-NLS-1$
                    new Object[] { requestItemToString(item.getAsset()), e.getMessage() }, item.getAsset());
        } catch (final IOException e) {
            return createStatus(IStatus.ERROR, IAssetCtlCodes.Save.CODE_ERR, "save_error", //$NON-NLS-1$
                    new Object[] { e.getMessage() }, item.getAsset());
        }
        // The changelist starts with this working copy, the check-in comment and the context user.
        if (changelist == null) {
            changelist = ChangelistFactory.create(checkInComment, user, new IAssetVersion [] {wc});
        } else {
            assert changelist != null : "changelist != null"; //$NON-NLS-1$;
            changelist.add (wc);
        }
        return aStatus;
    }

    /**
     * Three outcomes: an OK lookup returns the asset, unless overwrite is false and the asset is
     * neither phantom nor deleted, which throws an Overwrite error; AssetNotFound for the asset or
     * its parent returns null; any other error status is thrown as a BauhausException.
     */
    private IAsset checkExistentAsset (URI assetUri, boolean overwrite) throws BauhausException 
    {
        assert assetUri != null : "assetUri != null"; //$NON-NLS-1$;
        // check for existent asset with the same name
        IStatus aStatus = getAsset (getProcessContext (), assetUri);
        if (aStatus.isOK ()) {
            IAsset foundAsset = getFirstAssetFromStatus(aStatus);
            assert foundAsset != null: "asset != null"; //$NON-NLS-1$;
            if (!overwrite && ! (foundAsset.isPhantom () || foundAsset.isDeleted ())) {
                throw new BauhausException(createStatus(IStatus.ERROR, IAssetCtlCodes.Overwrite.CODE,
                    "cant_overwrite", new Object []{ assetUri, getFunctionName () }, assetUri.toString ()));
            }
            return foundAsset;
        } else if (aStatus.getCode () == IAssetCtlCodes.AssetNotFound.CODE_ASSET
            || aStatus.getCode () == IAssetCtlCodes.AssetNotFound.CODE_PARENT) {
            return null;
        } else {
            throw new BauhausException (aStatus);
        }
    }

    /**
     * Three cases. With no asset, or a deleted one, the parent path is generated, re-fetched after
     * the about-to-write event, and checked for MODIFY before a new file is made. A phantom asset
     * needs MODIFY on its parent and is re-fetched after the event. A live asset, possible only
     * with overwrite, needs MODIFY on the parent and DELETE on itself, and is replaced by a new
     * file of the same name. Each case that returns ends with the creation event.
     */
    private IAsset createOrRetrieveDestinationAsset (IFileContainer target, Path path, IUser owner,
        IAsset foundAsset) throws BauhausException
    {
        IFileContainer fileParent = null;
        IFile file = null;

        if (foundAsset == null || foundAsset.isDeleted ()) {
            fileParent = generatePathToFile (target, path, owner);
            // Null comes from findParent when intermediate folders may not be created and one is
            // missing; it is reported as a missing parent.
            if (fileParent == null) {
                throw new BauhausException (createStatus (IStatus.ERROR, IAssetCtlCodes.AssetNotFound.CODE_PARENT,
                    "asset_not_found", new Object []{ path.toString () }, path.toString ()));
            }
            
            URI uri = fileParent.getURI ();
            // The event is fired before the re-fetch; the fetched container replaces fileParent
            // only when the lookup succeeds, otherwise the one from generatePathToFile is used.
            AssetChangeSource.fireAboutToWrite("com.adobe.bauhaus.controller.asset", "addContent",fileParent, fileContainerClass == null ?(fileContainerClass=AddContentCall.classForName("com.adobe.bauhaus.model.asset.IFileContainer")):fileContainerClass);
            IStatus pStatus = getAsset (getProcessContext (), uri);
            if (pStatus.isOK ()) {
                fileParent = (IFileContainer)getFirstAssetFromStatus (pStatus);
            }
            assert  fileParent != null : "fileParent != null";
            
            checkUserAccess (fileParent, getContextUser(), IAccessRight.MODIFY);
            file = fileParent.newFile(path.lastSegment(), owner);
        } else {
            if (foundAsset.isPhantom ()) {
                // Control parent access rights
                checkUserAccess (foundAsset.getParent (), getContextUser (), IAccessRight.MODIFY);
                URI uri = foundAsset.getURI ();
                // The assertions after the re-fetch expect the file to be found and no longer to
                // be a phantom.
                AssetChangeSource.fireAboutToWrite("com.adobe.bauhaus.controller.asset", "addContent", foundAsset, fileClass==null ?(fileClass=classForName("com.adobe.bauhaus.model.asset.IFile")):fileClass);
                IStatus pStatus = getAsset (getProcessContext (), uri);
                if (pStatus.isOK ()) {
                    file = (IFile)getFirstAssetFromStatus (pStatus);
                }
                assert  file != null : "file != null";
                assert  !file.isPhantom () : "isPhantom == false";
            } else {
                // Control parent access rights
                checkUserAccess (foundAsset.getParent (), getContextUser (), IAccessRight.MODIFY);

                checkUserAccess (foundAsset, getContextUser (), IAccessRight.DELETE);
                // The new file takes the path's last segment under the existing asset's parent,
                // whose class must be FileContainer for the cast.
                file = ((FileContainer)foundAsset.getParent ()).newFile(path.lastSegment(), owner);
            }
        }
        AssetChangeSource.fireAssetCreated("com.adobe.bauhaus.controller.asset", "addContent", file);
        return file;
    }

    /**
     * Generates missing parents of a file.
     * 
     * @param root IFileContainer
     * @param pDest destination path for root
     * @param user user of the transaction
     * @return file parent
     * @throws ModelException
     * @throws AccessControlException
     */
    private IFileContainer generatePathToFile (IFileContainer root, Path pDest, IUser user)
        throws ModelException, AccessControlException
    {
        // Example: root path /a/b and destination /a/b/c/d/f.txt; dropping the file name gives
        // /a/b/c/d, two leading segments match, and the remaining names [c, d] are passed on.
        Path pStart = root.getURI ().getPath ();
        pDest = pDest.removeLastSegment ();
        int i = pDest.matchingFirstSegments (pStart);
        // matching should be >0
        assert i > 0 : "i > 0"; //$NON-NLS-1$;
        String [] pathNames = pDest.segments (i);
        //    create missing asset icontainers
        if (createIntermediateFolder) {
            return createHierarchy (root, pathNames, user);
        } else {
            return findParent(root, pathNames);
        }
    }

    private IFileContainer findParent (IFileContainer root, String [] pathNames)
    {
        // Joins the names into a relative path, such as [c, d] into c/d, and lets root.find
        // resolve it without creating anything; null names resolve the empty path.
        Path p = Path.newInstance ("");
        if (pathNames != null) {
            for (int i = 0; i < pathNames.length; i++) {
                p = p.append (pathNames[i]);
            }
        }
        return (IFileContainer)root.find (p);
    }

    /**
     * Generate given hierarchy for root AssetContainer. If any Folder with the given
     * Name exist as child of the given AssetContainer the existing object will be returned
     * 
     * @param root
     *                   AssetContainer where the new folder hiearchy should be created
     * @param segs
     * @param owner
     *                   the owner of new objects to create
     * @throws ModelException
     * @throws AccessControlException
     */
    public IFileContainer createHierarchy (IFileContainer root, String [] segs, IUser owner)
        throws ModelException, AccessControlException
    {
        assert root != null : "root != null"; //$NON-NLS-1$;
        assert segs != null : "names != null"; //$NON-NLS-1$;
        assert owner != null : "owner != null"; //$NON-NLS-1$;
        // Per segment: a phantom child gets an about-to-write event and is read again by name; a
        // live child is reused; a missing or deleted child requires MODIFY on the current folder,
        // is created for owner, and fires a creation event. Example [c, d] with only c present: c
        // is reused and d is created inside it.
        IFileContainer current = root;
        for (int i = 0, imax = segs.length; i < imax; ++i) {
            IFileContainer existing = (IFileContainer)current.getChildByName (segs[i]);
            if (existing != null && existing.isPhantom()) {
            	AssetChangeSource.fireAboutToWrite("com.adobe.bauhaus.controller.asset", "addContent",existing,fileContainerClass == null ?(fileContainerClass=classForName("com.adobe.bauhaus.model.asset.IFileContainer")):fileContainerClass);
            	current = (IFileContainer)current.getChildByName(segs[i]);

            }else if (existing != null && !existing.isDeleted ()) {
                current = existing;
            } else {
                checkUserAccess (current, getContextUser (), IAccessRight.MODIFY);
                current = current.newFileContainer (segs[i], owner);
                AssetChangeSource.fireAssetCreated("com.adobe.bauhaus.controller.asset", "addContent", current);
            }
        }
        return current;
    }

    public void assignMimeType (IUnitOfWork unit, IFile dest, String name, String mimetypeName) throws ModelException {
        // The name argument appears only in this assertion; when neither lookup finds a type, the
        // file's mime type is left unchanged.
        assert name != null || mimetypeName != null : "name or mimetype must != null"; //$NON-NLS-1$;
        IMimeType mimeType = null;
        if (mimetypeName != null) {
            mimeType = MimeTypeFactory.findByName(mimetypeName);
        }
        if (mimeType == null) {
            mimeType = MimeTypeFactory.findByFilename(dest.getName ());
        }
        if (mimeType != null) {
            dest.setMimeType(mimeType);
        }
    }


	/**
	 * Class objects looked up by name through classForName on first use and reused after that.
	 */
	static Class fileContainerClass;
	static Class fileClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so callers need
	 * no throws clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
 		}catch(ClassNotFoundException e) {
 			throw new NoClassDefFoundError(e.getMessage());
 		}
	}
	
}
