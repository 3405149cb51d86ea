package com.adobe.bauhaus.controller.asset.internal.calls;

import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.ICacheFilterFlags;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequest;
import com.adobe.bauhaus.controller.asset.internal.AssetCtlCall;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.MimeTypeFactory;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saves the content of the requested files, creating new files where necessary.
 */
public class SaveContentCall extends AssetCtlCall {
    
    private final String checkInComment;
    
    private boolean overwriteLocks = false;
    
    public SaveContentCall(IProcessContext context,String functionRightName, String functionNameLocId, ISaveContentRequest request, String checkInComment) {
        // Each request item becomes one executeItem call.
        super(context, request.toArray(), functionRightName, functionNameLocId);
        this.checkInComment = checkInComment;
    }
    
    /**
     * The about-to-write event fires before the file is resolved or created. Access right level 2
     * is then checked on the resulting file, which may be new.
     */
    public IStatus executeItem(IUnitOfWork unitOfWork, Object item) 
    throws ModelException, BauhausException {
        assert unitOfWork != null : "unitOfWork != null";
        assert item != null : "item != null";
        
        ISaveContentRequest.IItem requestItem = (ISaveContentRequest.IItem) item;
        IAsset asset = requestItem.getAsset();
        
        AssetChangeSource.fireAboutToWrite("com.adobe.bauhaus.controller.asset", "saveContent", asset, IFile.class);
        
        IUser user = getContextUser();
        
        IFile file = createOrRetrieveFile(unitOfWork, user, asset);        
        
        // access check
        checkUserAccess(file,getContextUser(), IAccessRight.MODIFY);
        
        // A new file always gets a working copy and a changelist. An existing file follows the
        // lock and working-copy rules in performFileSave.
        if (file.isNew()) {
            return performFileCreation(unitOfWork, requestItem, user, file);
        } else {
            return performFileSave(unitOfWork, requestItem, user, file);
        }
    }

    /**
     * Created the changelist for this request.
     * 
     * @param unitOfWork the persistence context
     * @param user the author of this changelist
     * @param versions the assetversion to add to changelist
     */
    void createChangelist(IUnitOfWork unitOfWork, IUser user, IAssetVersion[] versions) throws ModelException {
        assert unitOfWork != null : "unitOfWork != null";
        assert user != null : "user != null";
        assert versions != null : "versions != null";
        assert versions.length > 0 : "versions.length > 0";
        
        // create changelist                
        ChangelistFactory.create(checkInComment, user, versions);    
    }
    
    /**
     * Creates the necessary structure to store the new file.
     * 
     * @param unitOfWork the persistence context
     * @param user the user creating the file
     * @param asset the request item
     * @return the new file
     */
    IFile createNewFile(IUnitOfWork unitOfWork, IUser user, IAsset asset) throws BauhausException {
        assert unitOfWork != null : "unitOfWork != null";
        assert user != null : "user != null";
        assert asset != null : "asset != null";

        // create file
        IAssetContainer tempParent = asset.getParent();
        
        // The parent must already exist. Missing parents are not created here and produce a 436
        // error.
        IStatus status = getAsset(getProcessContext(),tempParent, false, null, true);
        if( status.isOK()) {
			IFileContainer parent = (IFileContainer)getFirstAssetFromStatus(status);
			assert parent!=null : "parent != null";
			
			// access control check
			checkUserAccess(parent,user, IAccessRight.MODIFY);
			
	        IFile file = parent.newFile(asset.getName(), user);
	        
	        try {
                // A failed creation event is only logged, and the new file is still returned.
                AssetChangeSource.fireAssetCreated("com.adobe.bauhaus.controller.asset",getFunctionName(),file);
	        } 
            catch (ModelException e) { 
                getComponent().getLog().error(file,"failed to fireAssetCreated",e);
            }
            
			return file;
        } else {
			throw new BauhausException(createStatus(IStatus.ERROR, IAssetCtlCodes.AssetNotFound.CODE_PARENT, "asset_not_found", new Object[] { requestItemToString(asset), getFunctionName() }, asset));
        }
	}
    
    /**
     * Get the lock. if not locked return null.
     * 
     * @param file the file (is not null)
     * @param locktoken the locktoken (can be null)
     * @return the lock of the file or null
     */
    private ILock getLock(IFile file, String locktoken) throws BauhausException {
        assert file != null : "file != null";
        
        ILock lock = file.getLock();
        // A lock blocks the save unless lock overwriting applies for the project or the supplied
        // token equals the lock ident. A null token with an existing lock is always a conflict.
        if (!isOverwriteLocks(file.getProject()) && 
            lock != null) {
            if (!lock.getIdent().equals(locktoken)) {
                throw new BauhausException(createLockConflictStatus(file, lock));
            }
        }
        
        return lock;
    }
    
    /**
     * Add data to an working copy. The read most current data will be set.
     * 
     * @param item the request item to save the content
     * @param workingCopy the asset working copy where content will be stored
     * @param resCode the result code for positive result
     * 
     * @return the status depends on return code
     */
    IStatus saveContent(IUnitOfWork unitOfWork, Object item, IAssetVersion workingCopy, int resCode) throws BauhausException {
        assert unitOfWork != null : "unitOfWork != null";
        assert item != null : "request != null";
        assert workingCopy != null : "workingCopy != null";
        
        ISaveContentRequest.IItem requestItem = (ISaveContentRequest.IItem) item;
        
        // A token supplied for an asset that has no lock is rejected with 490, and no content is
        // written.
        if (requestItem.getLockIdent() != null && workingCopy.getAsset().getLock() == null) {
            return createStatus(IStatus.ERROR, IAssetCtlCodes.InvalidLockToken.CODE, "invalid_lock_token",
                    new Object[] { requestItemToString(workingCopy.getAsset()), getFunctionName() }, null);
        } else {
    		try {                                
    			InputStream data = requestItem.getData();
    			assert data != null : "data != null";
    			
    			IWriteInfo resultSave = workingCopy.saveContent(data, requestItem.getDataSize());
    			assert resultSave != null : "Failed to write content";
    			return createStatusOK(workingCopy.getAsset(), resCode);
    		} 
        	catch (FileNotFoundException e) {
    			// FileNotFoundException is caught before its supertype IOException so it maps to
    			// 410 instead of 400.
    			return createStatus(IStatus.ERROR, IAssetCtlCodes.SaveLocalFile.CODE_ERR, "savelocal_error", new Object[] { requestItemToString(workingCopy.getAsset()), e.getMessage() }, workingCopy.getAsset());
    		} 
            catch (IOException e) {
    			return createStatus(IStatus.ERROR, IAssetCtlCodes.Save.CODE_ERR, "save_error", new Object[] { e.getMessage() }, workingCopy.getAsset());
    		}
        }
    }
    
    /**
     * Returns the existing file or creates a new one if necessary.
     * 
     * @param unitOfWork the persistence context
     * @param user the user creating the file
     * @param asset the request item
     * @return if file does not exist, the newly created file instance
     */
    private IFile createOrRetrieveFile(IUnitOfWork unitOfWork, IUser user, IAsset asset) throws BauhausException {
        IFileItem result = null;
        IStatus status = getAsset(getProcessContext(), asset, false, ICacheFilterFlags.FlagChoice.SAVE_CONTENT, true);
        // 0 means found. 435 means not found, so the file is created. 485/486 go to the
        // overridable cache handler. Any other code falls through to the status payload.
        switch (status.getCode()) {
            case 0:
                result = (IFileItem) getFirstAssetFromStatus(status);
                IFileContainer parent = (IFileContainer)result.getParent();
                // A phantom, for example one left by a lock on a missing resource, is replaced by
                // the parent's real child of the same name.
                if (result.isPhantom()) {
                    AssetChangeSource.fireAboutToWrite("com.adobe.bauhaus.controller.asset", "saveContent", result, IFile.class);

                    // replace the phantom by the child of the parent
                    result = (IFileItem)parent.getChildByName(asset.getName());
                    AssetChangeSource.fireAssetCreated("com.adobe.bauhaus.controller.asset", "saveContent", result);
                } 
            break;
           
            case IAssetCtlCodes.AssetNotFound.CODE_ASSET:
                result =  createNewFile(unitOfWork, user, asset);
            break;
            
            case IAssetCtlCodes.CacheError.OutOfSync.CODE_STRUCTURE:
            case IAssetCtlCodes.CacheError.OutOfSync.CODE_CONTENT:
                result =  (IFile) handleCacheOutOfSyncError(status);
            break;
            
            default:
                result = (IFileItem) getFirstAssetFromStatus(status);            
        }
        assert result != null : "result != null";
        return (IFile)result;
    }
    
    /**
     * Template Method Hook to handle a cache out of sync error.
     * @param cacheErrorStatus the status with the cache out of sync error as return code.
     *
     * @return the asset in question
     */
    protected IAsset handleCacheOutOfSyncError(IStatus cacheErrorStatus) throws BauhausException {
    	// By default a cache mismatch aborts the item. Subclasses may return an asset instead.
    	throw new BauhausException(cacheErrorStatus);
    }
    
    /**
     * Creates a new file.
     *  
     * @param unitOfWork the persistence context
     * @param item request item
     * @param user the user creating the file
     * @param file the file that does not exist (file.isNew() == true)
     * @return the status of this operation
     */
    private IStatus performFileCreation(IUnitOfWork unitOfWork, Object item, 
        IUser user, IFile file) throws BauhausException {
        assert unitOfWork != null : "unitOfWork != null";
        assert item != null : "item != null";
        assert user != null : "user != null";
        assert file != null : "file != null";

        ISaveContentRequest.IItem requestItem = (ISaveContentRequest.IItem) item;
        
        // set mimetype of file
        String mimeType = requestItem.getMimetype(); 
        assignMimeType(unitOfWork,file, mimeType);
        
        // create working copy
        IAssetVersion workingCopy = file.createWorkingCopy();
        // 401 marks a created file, and performFileSave uses 402 for an update.
        int resultCode = IAssetCtlCodes.Save.CODE_FILE_CREATED;
        IStatus result = saveContent(unitOfWork, requestItem, workingCopy, resultCode);
        
        // The changelist is created even when saveContent returned an error status.
        createChangelist(unitOfWork, user, new IAssetVersion[] {workingCopy});
        
        return result;
    }
    
    /**
     * Save content to an existing file.
     * 
     * @param unitOfWork the persistence context
     * @param item the request
     * @param user the user
     * @param file the file
     * 
     * @return the status of this operation
     */
    private IStatus performFileSave(IUnitOfWork unitOfWork, Object item, 
        IUser user, IFile file) throws BauhausException {
        assert unitOfWork != null : "unitOfWork != null";
        assert item != null : "item != null";
        assert user != null : "user != null";
        assert file != null : "file != null";

        ISaveContentRequest.IItem requestItem = (ISaveContentRequest.IItem) item;
        
        ILock lock = getLock(file, requestItem.getLockIdent());
        
        boolean createChangelist = false;
                
        IAssetVersion workingCopy = null;
        // A changelist is added only when a new working copy is started and the file is unlocked.
        // Repeated saves into an existing working copy, or saves under a lock, add none.
        if (file.hasWorkingCopy()) {
            workingCopy = file.getWorkingCopy();
        } else {
            // create working copy
            workingCopy = file.createWorkingCopy();
            
            // create changelist (if there is no lock)
            createChangelist = true;            
        }
        
        // save content to working copy
        int resultCode = IAssetCtlCodes.Save.CODE_FILE_SAVED;
        IStatus result = saveContent(unitOfWork, item, workingCopy, resultCode);
        if (lock == null && createChangelist) {
            createChangelist(unitOfWork, user, new IAssetVersion[] {workingCopy});                
        }
            
        return result;
    }
    
    /**
     * Assign mime type to file.
     *  
     * @param unitOfWork the persistence context
     * @param file the file
     * @param mimeTypeName the mimetype name or null
     */
    private void assignMimeType(IUnitOfWork unitOfWork, IFile file, String mimeTypeName) throws ModelException {
        assert file != null || mimeTypeName != null : "name or mimetype must != null";
        
        IMimeType mimeType = null;
        
        // An explicit MIME name wins, and the file name is the fallback. If neither resolves, the
        // file's MIME type is left unchanged.
        if (mimeTypeName != null) {
            mimeType = MimeTypeFactory.findByName(mimeTypeName);
        }
        
        if (mimeType == null) {
            mimeType = MimeTypeFactory.findByFilename(file.getName());
        }
        
        if (mimeType != null) {
            file.setMimeType(mimeType);
        }
    }

    public void enableOverwriteLocks() {
        overwriteLocks = true;
    }
    
    protected boolean isOverwriteLocks(IProject project) {
        // Enabling overwrite takes effect only when the project's lock_protection setting is
        // present and parses as false. A missing setting keeps locks enforced.
        if (overwriteLocks) {
            // at this check all locks will be overwritten if lock_protection is false
            final String lockProtection = project.getSettingsSectionValue("lock_protection");
            if ((lockProtection != null) && ! Boolean.valueOf(lockProtection).booleanValue()) 
            	return true;
            return false;
        } 
        return overwriteLocks;
    }

    protected void setOverwriteLocks(boolean overwriteLocks) {
        this.overwriteLocks = overwriteLocks;
    }

    public String getCheckInComment() { return checkInComment; }
}
