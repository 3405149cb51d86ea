/*
 * Implements the asset controller: each public operation wraps its request items in an
 * AssetCtlCall, usually an anonymous subclass whose executeItem handles one item, or hands them to
 * a dedicated call class, and returns the IStatus produced by execute or
 * executeTransactionOverList. A typical executeItem resolves the item through getAsset, unpacks
 * the resolved asset with getFirstAssetsFromStatus, runs access-right and lock-conflict checks,
 * changes the model and fires an AssetChangeSource event. Tree reads flatten a subtree through
 * getSubAssetsInternal, a depth-limited visitor. Static helpers build persistent-property keys as
 * URIs whose last path segment is the local name, and split such keys back into their two parts.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.asset.api.ControllerAssetModule;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequest;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequestLocal;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequestRemote;
import com.adobe.bauhaus.controller.asset.api.IAssetCMDRequest;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.IAssetRequest;
import com.adobe.bauhaus.controller.asset.api.ICacheFilterFlags;
import com.adobe.bauhaus.controller.asset.api.IGetContentRequest;
import com.adobe.bauhaus.controller.asset.api.IPersistentPropertyRequest;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequest;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequestLocal;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequestRemote;
import com.adobe.bauhaus.controller.asset.internal.calls.AddContentCall;
import com.adobe.bauhaus.controller.asset.internal.calls.CleanupRevisionsCall;
import com.adobe.bauhaus.controller.asset.internal.calls.DeletePermanentCall;
import com.adobe.bauhaus.controller.asset.internal.calls.DeleteRevisionCall;
import com.adobe.bauhaus.controller.asset.internal.calls.MakeRevisionCurrentCall;
import com.adobe.bauhaus.controller.asset.internal.calls.SaveContentCall;
import com.adobe.bauhaus.controller.asset.internal.calls.SaveContentDoUnlockCall;
import com.adobe.bauhaus.controller.asset.internal.calls.SaveContentWithoutNewCall;
import com.adobe.bauhaus.controller.asset.internal.calls.UploadAssetCall;
import com.adobe.bauhaus.controller.core.ControllerCoreComponent;
import com.adobe.bauhaus.controller.core.IConstants;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.io.IOHandlerFactory;
import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.core.io.internal.TargetServer;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.DefaultPredicate;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.MimeTypeFactory;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.IContentSaveEvent;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.lock.LockFactory;
import com.adobe.bauhaus.persistence.CopyingAssetVisitor;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields; every operation builds a fresh request or call object, so all per-operation
 * state lives in that call and in the request passed in.
 */
public class AssetCtl implements IAssetCtl {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#
	 * createAssetCMDRequest()
	 */
	public IAssetCMDRequest createAssetCMDRequest() {
		// Each factory method returns a new empty request object; callers fill it and pass it to
		// the matching operation below, for example an IGetContentRequest to getContent or
		// lockContent.
		return new AssetCMDRequest();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#createAssetRequest()
	 */
	public IAssetRequest createAssetRequest() {
		return new AssetRequest();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#
	 * createGetContentRequest()
	 */
	public IGetContentRequest createGetContentRequest() {
		return new GetContentRequest();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#
	 * createPersistentPropertyRequest()
	 */
	public IPersistentPropertyRequest createPersistentPropertyRequest() {
		return new PersistentPropertyRequest();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#
	 * createSaveContentRequestRemote()
	 */
	public ISaveContentRequestRemote createSaveContentRequestRemote() {
		// Whether a request is created as Remote or Local matters later: saveContent and
		// uploadAsset switch the call to local-only mode exactly when the request is an
		// ISaveContentRequestLocal.
		return new SaveContentRequestRemote();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#
	 * createSaveContentRequestLocal()
	 */
	public ISaveContentRequestLocal createSaveContentRequestLocal() {
		return new SaveContentRequestLocal();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#
	 * createAddContentRequestLocal()
	 */
	public IAddContentRequestLocal createAddContentRequestLocal() {
		// addContent likewise turns on local-only mode when its request is an
		// IAddContentRequestLocal.
		return new AddContentRequestLocal();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#
	 * createAddContentRequestRemote()
	 */
	public IAddContentRequestRemote createAddContentRequestRemote() {
		return new AddContentRequestRemote();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#cleanupRevisions(com
	 * .adobe.bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.model.asset.IAsset[], int, java.util.Date)
	 */
	public IStatus cleanupRevisions(IProcessContext context, IAsset[] assets,
			int limitNo, Date maxCreated) {
		// A zero or negative limitNo never reaches CleanupRevisionsCall; instead an
		// invalid_parameter error is returned whose arguments name the method and the failed test.
		if (limitNo <= 0) {
			Object[] arguments = { "cleanupRevisions", "limitNo <= 0" }; //$NON-NLS-1$
			return invalidParameter(context, arguments);
		}
		CleanupRevisionsCall call = new CleanupRevisionsCall(context, assets,
				"cleanupRevisions", "fktname_cleanup_revisions", limitNo, //$NON-NLS-1$ //$NON-NLS-2$
				maxCreated);
		// Runs through executeTransactionOverList, as saveContent does on its unlocking and
		// lock-overwriting paths, rather than through execute.
		return call.executeTransactionOverList();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#makeRevisionCurrent(
	 * com.adobe.bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.model.asset.IAsset, int, java.lang.String)
	 */
	public IStatus makeRevisionCurrent(IProcessContext context, IAsset asset,
			int revision, String revText) {
		// The controller itself is passed to the call as the last argument, along with the target
		// revision number and the revision text.
		MakeRevisionCurrentCall call = new MakeRevisionCurrentCall(context,
				asset, "makeRevisionCurrent", "fktname_make_revision_current", //$NON-NLS-1$ //$NON-NLS-2$
				revision, revText, this);
		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#getContent(com.adobe.
	 * bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.model.asset.IVersionedAsset, java.lang.Integer)
	 */
	public IStatus getContent(IProcessContext context, IVersionedAsset asset,
			Integer revision) {
		// Convenience form for a single asset: it wraps the asset and revision in a one-item
		// request; a null or non-positive revision later resolves to the head version.
		IGetContentRequest request = new GetContentRequest();
		request.add(asset, revision);
		return getContent(context, request);
	}

	public IStatus getContentInfo(IProcessContext context,
			IVersionedAsset versAsset) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#addContent(com.adobe
	 * .bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.model.asset.IFileContainer, java.lang.String,
	 * com.adobe.bauhaus.controller.asset.api.IAddContentRequest, boolean,
	 * boolean, com.adobe.bauhaus.model.asset.IChangelist)
	 */
	public IStatus addContent(IProcessContext context,
			IFileContainer extTargetContainer, String targetLockident,
			String checkInComment, IAddContentRequest addRequest,
			boolean parentMustExists, boolean overwrite, IChangelist changelist) {
		// Asserts only run with assertions enabled; without them a null addRequest fails with a
		// NullPointerException at toArray on the next line.
		assert addRequest != null : "addRequest != null";
		// The call receives the negation of parentMustExists, so passing true here hands false to
		// AddContentCall.
		AssetCtlCall call = new AddContentCall(context,
				addRequest.toArray(), "addContent", "fktname_add_content", //$NON-NLS-1$ //$NON-NLS-2$
				changelist, extTargetContainer, targetLockident,
				checkInComment, !parentMustExists, overwrite);
		// Local-only mode follows the runtime type of the request: an IAddContentRequestLocal
		// turns it on, and any other request, remote ones included, turns it off.
		call.setLocalModeOnly(addRequest instanceof IAddContentRequestLocal);
		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#saveContent(com.adobe
	 * .bauhaus.core.IProcessContext, java.lang.String,
	 * com.adobe.bauhaus.controller.asset.api.ISaveContentRequest, boolean,
	 * boolean, boolean)
	 */
	public IStatus saveContent(IProcessContext context, String checkInComment,
			ISaveContentRequest request, boolean doUnlock,
			boolean allowCreateNew, boolean overwriteLocks) {
		assert context != null : "context != null";
		assert request != null : "request != null";

		AssetCtlCall call = null;
		// Picks the call class from three flags. allowCreateNew with overwriteLocks false gives
		// SaveContentCall. Otherwise, doUnlock or overwriteLocks gives SaveContentDoUnlockCall,
		// and overwriteLocks also enables lock overwriting. The remaining case gives
		// SaveContentWithoutNewCall. Example: allowCreateNew=false, doUnlock=false,
		// overwriteLocks=true selects the unlock call with overwriting enabled; all three false
		// selects the without-new call.
		if (allowCreateNew && !overwriteLocks) {
			// This branch expects doUnlock to be false; the execution mode at the end of the
			// method is still chosen from doUnlock and overwriteLocks alone.
			assert !doUnlock : "!doUnlock";
			call = new SaveContentCall(context, "saveContent",
					"fktname_save_content", request, checkInComment);
		} else if (doUnlock || overwriteLocks) {
			call = new SaveContentDoUnlockCall(context, "saveContent",
					"fktname_save_content", request, checkInComment);
			// The cast to SaveContentCall succeeds only because the object just created here is of
			// a type assignable to SaveContentCall; any other call type would throw
			// ClassCastException.
			if (overwriteLocks) {
				((SaveContentCall)call).enableOverwriteLocks();
			}
		} else {
			call = new SaveContentWithoutNewCall(context, "saveContent",
					"fktname_save_content", request, checkInComment);

		}
		// Local-only mode is set from the request type, on the same rule as in addContent.
		call.setLocalModeOnly(request instanceof ISaveContentRequestLocal);

		// The same flags that select the unlock call also select executeTransactionOverList; every
		// other combination runs through execute.
		if (doUnlock || overwriteLocks) {
			return call.executeTransactionOverList();
		} else {
			return call.execute();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#uploadAsset(com.adobe
	 * .bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.controller.asset.api.ISaveContentRequest,
	 * java.lang.String, boolean, boolean, boolean, boolean,
	 * java.lang.String[])
	 */
	public IStatus uploadAsset(IProcessContext context,
			ISaveContentRequest saveRequest, String checkInComment,
			boolean replaceAsset, boolean doUnlock, boolean cancelLock,
			boolean createIntermediateFolders, String[] filter) {
		// All behaviour flags go to UploadAssetCall in declaration order, under the lower-case
		// component and function names used for this operation.
		UploadAssetCall uac = new UploadAssetCall(context, saveRequest,
				"uploadasset", "fktname_uploadasset", checkInComment, //$NON-NLS-1$ //$NON-NLS-2$
				replaceAsset, doUnlock, cancelLock, createIntermediateFolders);
		// Local-only mode follows the request type, as in saveContent.
		uac.setLocalModeOnly(saveRequest instanceof ISaveContentRequestLocal);
		return uac.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#getMetaData(com.
	 * adobe.bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.model.asset.IAsset)
	 */
	public IStatus getMetaData(IProcessContext context, IAsset asset) {
		return null;
	}

	/**
	 * assigns a mimetype to a file, found by the mimetype name if given,
	 * otherwise by the filename
	 * 
	 * @throws ModelException
	 */
	public void assignMimeType(IFile file, String fileName, String mimeTypeName)
			throws ModelException {
		// At least one of the two names must be given; when both are, mimeTypeName wins and
		// fileName is ignored.
		assert fileName != null || mimeTypeName != null : "name or mimetype must != null";

		IMimeType mimeType;
		// Example: with mimeTypeName null and fileName "a.txt", the lookup goes by file name; with
		// a mimeTypeName given, it goes by that name.
		if (mimeTypeName != null) {
			mimeType = MimeTypeFactory.findByName(mimeTypeName);
		} else {
			mimeType = MimeTypeFactory.findByFilename(fileName);
		}

		// When no type is found for the name, the file keeps its current mime type; it is not
		// cleared.
		if (mimeType != null) {
			file.setMimeType(mimeType);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#
	 * createFileContainer(com.adobe.bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.controller.asset.api.IAssetCMDRequest)
	 */
	public IStatus createFileContainer(IProcessContext context,
			IAssetCMDRequest createReq) {
		// Each request item runs executeItem once. The item's asset is the parent container, and
		// its destination new name is the name of the container to create.
		AssetCtlCall call = new AssetCtlCall(context, createReq.toArray(),
				"create", "fktname_create") { //$NON-NLS-1$ //$NON-NLS-2$

					/*
					 * (non-Javadoc)
					 * 
					 * @see
					 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall
					 * #executeItem(com.adobe.bauhaus.persistence.IUnitOfWork,
					 * java.lang.Object)
					 */
					public IStatus executeItem(IUnitOfWork unitOfWork,
							Object object) throws ModelException,
							BauhausException {
						IAssetCMDRequest.IItem item = (IAssetCMDRequest.IItem) object;

						// Resolves the parent; any non-OK status, such as not found, becomes this
						// item's result unchanged.
						IStatus parentAssetStatus = getAsset(
								getProcessContext(), item.getAsset(), false,
								null, true);
						if (!parentAssetStatus.isOK()) {
							return parentAssetStatus;
						}
						// The cast requires the resolved parent to be a file container; a plain
						// file as parent throws ClassCastException.
						IFileContainer foundParent = (IFileContainer) getFirstAssetsFromStatus(parentAssetStatus);
						assert foundParent != null : "foundParent != null";

						// The access and lock checks run before any change, and their results are
						// not read, so a failure can only surface as an exception.
						checkUserAccess(foundParent, getContextUser(), IAccessRight.MODIFY);
						checkLockConflict(foundParent, item
								.getClientOwnedLocks(), 0);

						String newName = item.getDestNewName();
						IFileItem childByName = (IFileItem) foundParent
								.getChildByName(newName);

						// First rejection: a live child of that name, one that is neither deleted
						// nor phantom, gives container_exists_error, and the child's URI string is
						// put in the payload so the caller can find the existing item.
						if ((childByName != null) && !childByName.isDeleted()
								&& !childByName.isPhantom()) {
							Status result = (Status) ControllerAssetModule
									.createErrorStatus(getProcessContext()
											.getClientLocale(),
											IAssetCtlCodes.CreateContainerExists.CODE_ERR,
											"container_exists_error", //$NON-NLS-1$
											new Object[] { newName });
							result.setPayload(childByName.getURI().toString());
							return result;
						}

						// Second check for a name that still exists, for example as a phantom. The
						// about-to-write event fires first and the child is fetched again
						// afterwards, so whatever the listeners changed is what gets tested.
						if (foundParent.exists(newName)) {
							AssetChangeSource.fireAboutToWrite("com.adobe.bauhaus.controller.asset",
									"create", foundParent //$NON-NLS-1$
											.getChildByName(newName),
									IFileContainer.class);

							childByName = (IFileItem) foundParent
									.getChildByName(newName);
							// A child that is neither new nor deleted is rejected with the same
							// error and payload; a new or deleted child goes on to the creation
							// step.
							if (!childByName.isNew() && !childByName.isDeleted()) {
								Status result = (Status) ControllerAssetModule
										.createErrorStatus(
												getProcessContext()
														.getClientLocale(),
												IAssetCtlCodes.CreateContainerExists.CODE_ERR,
												"container_exists_error", //$NON-NLS-1$
												new Object[] { newName });
								result.setPayload(childByName.getURI()
										.toString());
								return result;
							}

						}

						IUser user = getContextUser();
						// The parent is re-resolved with findByExample, and the container is
						// created on that instance rather than on the one unpacked from the
						// status.
						foundParent = (IFileContainer) AssetFactory
								.findByExample(getProcessContext(),
										foundParent);
						// a new child of that name is reused, otherwise the container is created
						if ((childByName == null) || !childByName.isNew()) {
							// Example: a deleted child that is not new gets a fresh container
							// under the same name, while a child already marked new is kept and
							// used as the result.
							childByName = foundParent.newFileContainer(newName,
									user);
						}

						// The created event fires for both the reused child and the newly made
						// one, and the OK status carries that child.
						AssetChangeSource.fireAssetCreated("com.adobe.bauhaus.controller.asset", "create",
								childByName);

						return createStatusOK(childByName);
					}

				};

		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#copy(com.adobe.
	 * bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.controller.asset.api.IAssetCMDRequest)
	 */
	public IStatus copy(IProcessContext context, IAssetCMDRequest request) {
		AssetCtlCall call = new AssetCtlCall(context, request.toArray(), "copy", //$NON-NLS-1$
				"fktname_copy") { //$NON-NLS-1$

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object object) throws AccessControlException,
					ModelException, BauhausException {

				IStatus sourceAssetStatus = null;
				IStatus destinationAssetStatus = null;

				IAssetCMDRequest.IItem item = (IAssetCMDRequest.IItem) object;

				// get both assets (source & destination).
				sourceAssetStatus = getAsset(context, item.getAsset(), false,
						ICacheFilterFlags.FlagChoice.COPY, true);
				if (!sourceAssetStatus.isOK()) {
					return sourceAssetStatus;
				}

				// The destination parent comes from the request, not the item, so it is the same
				// for every item; only the source and the new name vary per item.
				destinationAssetStatus = getAsset(context, request
						.getDestParent(), false, ICacheFilterFlags.FlagChoice.COPY, true);
				if (!destinationAssetStatus.isOK()) {
					return destinationAssetStatus;
				}

				// unpack stati...
				IAsset source = getFirstAssetsFromStatus(sourceAssetStatus);
				assert source != null : "source != null";
				// The cast requires the destination to be an asset container.
				IAssetContainer destination = (IAssetContainer) getFirstAssetsFromStatus(destinationAssetStatus);
				assert destination != null : "destination != null";

				// user privileges..
				checkUserAccess(source, getContextUser(), IAccessRight.READ);
				checkUserAccess(destination, getContextUser(), IAccessRight.MODIFY);

				// copy into own subfolder?
				if (!checkFolderHierarchy(source, destination)) {
					return createStatus(IStatus.ERROR,
							IAssetCtlCodes.CopySrcToDestFolder.CODE,
							"copy_src_to_dest_folder", //$NON-NLS-1$
							new Object[] {},
							source);
				}

				// who is owning both assets 
				String[] lockToken = item.getClientOwnedLocks();
				lockToken = null;
				// check lock conflicts
				checkLockConflict(source, lockToken, 0x7fff);
				// The destination is checked under the new name the copy will take, not under the
				// source name.
				checkDestinationLockConflict(destination, item
						.getDestNewName(), lockToken);

				IUser owner = getContextUser();
				String newName = item.getDestNewName();
				IAsset destChild = destination.getChildByName(newName);

				// Without the overwrite flag, a live child with the target name blocks the copy;
				// deleted or phantom children do not.
				if (!item.getOverwriteIfExist() && (destChild != null)
						&& !destChild.isPhantom() && !destChild.isDeleted()) {
					return createStatus(IStatus.ERROR,
							IAssetCtlCodes.Overwrite.CODE,
							"cant_overwrite", new Object[] { requestItemToString(destination), getFunctionName() }, //$NON-NLS-1$
							destination);
				}

				// An identity test on the objects. It is reached only when overwriting is allowed
				// or the existing child is not live. Example: copying a file onto itself in the
				// same folder with overwrite set gives copy_src_equal_dest.
				if ((destChild != null) && (source == destChild)) {
					return createStatus(IStatus.ERROR,
							IAssetCtlCodes.SameSrcDest.CODE,
							"copy_src_equal_dest", new Object[] { requestItemToString(destination), getFunctionName() }, //$NON-NLS-1$
							destination);
				}

				// The result of this check only blocks the copy when overwriting is off.
				boolean canCopyToDest = checkForCopyMoveFolderToFile(source,
						destChild);

				if (!item.getOverwriteIfExist() && !canCopyToDest) {
					return createStatus(IStatus.ERROR,
							IAssetCtlCodes.CopyFolderToFile.CODE,
							"copy_folder_to_file", new Object[] {}, source); //$NON-NLS-1$
				}

				IAsset copiedAsset = null;

				try {
					// visitor goes over the source and finds all assets that
					// have to be copied
					CopyingAssetVisitor assetVisitor = new CopyingAssetVisitor(
							context, newName, source, destination, owner);
					// The visitor walks the source tree and builds the copied assets, the
					// source-to-copy map, the working copies and the copy root used below.
					source.accept(assetVisitor, true);
					
					// give change-listeners the transformation-map
					Map copyMap = assetVisitor.getCopyMap();
					// Runs after the walk, so every content-save event already in the current
					// transaction, whether raised by the copy or earlier, receives the
					// transformation map.
					IAssetChangeEvent[] events = EventTransaction.getCurrent()
							.getEvents();
					for (int i = 0; i < events.length; i++) {
						if (events[i] instanceof IContentSaveEvent) {
							IContentSaveEvent saveEvent = (IContentSaveEvent) events[i];
							saveEvent.setTransformationMap(copyMap);
						}

					}
					// what are the working-copies that are involved into the
					// copy-action?
					// put those into the same changelist as the copy
					IAssetVersion[] workingCopies = assetVisitor
							.getWorkingCopies();
					// A changelist, with a localized comment, is created only when the walk
					// produced working copies; an empty array creates none.
					if (workingCopies.length > 0) {
						String comment = localize("create_with_copy");
						ChangelistFactory.create(comment, owner,
								workingCopies);
					}
					// finally get the origin-node of the copy and fire an
					// "IAssetDirty"- event
					copiedAsset = assetVisitor.getCopy();

					// The dirty event is fired for the root of the copy, not for each copied
					// descendant.
					AssetChangeSource.fireAssetDirty(getComponentName(), getFunctionName(),
							copiedAsset);
					
				} catch (InvocationTargetException e) {
					// The wrapped exception is cast to BauhausException, and its status becomes
					// this item's result in place of an exception.
					BauhausException be = (BauhausException) e
							.getTargetException();
					return be.getStatus();
				}
				return createStatusOK(copiedAsset);

			}
		};

		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#move(com.adobe
	 * .bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.controller.asset.api.IAssetCMDRequest)
	 */
	public IStatus move(IProcessContext context, IAssetCMDRequest request) {
		AssetCtlCall call = new AssetCtlCall(context, request.toArray(), "move", //$NON-NLS-1$
				"fktname_move") { //$NON-NLS-1$

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object object) throws AccessControlException,
					ModelException, BauhausException {

				IStatus sourceAssetStatus = null;
				IStatus destinationAssetStatus = null;

				IAssetCMDRequest.IItem item = (IAssetCMDRequest.IItem) object;
				// get both assets (source & destination).
				sourceAssetStatus = getAsset(context, item.getAsset(), false,
						ICacheFilterFlags.FlagChoice.MOVE, true);
				if (!sourceAssetStatus.isOK()) {
					return sourceAssetStatus;
				}

				// The destination parent is shared by every item, as in copy, and is resolved with
				// the MOVE cache flag.
				destinationAssetStatus = getAsset(context, request
						.getDestParent(), false, ICacheFilterFlags.FlagChoice.MOVE, true);
				if (!destinationAssetStatus.isOK()) {
					return destinationAssetStatus;
				}

				// unpack stati...
				IAsset sourceAsset = getFirstAssetsFromStatus(sourceAssetStatus);
				IAssetContainer destination = (IAssetContainer) getFirstAssetsFromStatus(destinationAssetStatus);
				assert sourceAsset != null : "sourceAsset != null";
				assert destination != null : "destination != null";
				
				IStatus localizedStatus = null;
				// can't move a parent under a child
				if (sourceAsset == destination) {
					localizedStatus = createStatus(
							IStatus.ERROR,
							IAssetCtlCodes.SameSrcDest.CODE,
							"copy_src_equal_dest", //$NON-NLS-1$
							new Object[] {destination.toString(),getFunctionName() },
							sourceAsset);
					return localizedStatus;
				}
				
				// Prefix test on URI strings for containers. Example: moving container /p/a into
				// /p/a/b fails, because "/p/a/b" starts with "/p/a".
				if (sourceAsset.isContainer() && destination.getURI().toString().startsWith(sourceAsset.getURI().toString())) {
					localizedStatus = createStatus(
							IStatus.ERROR,
							IAssetCtlCodes.CopySrcToDestFolder.CODE,
							"copy_src_to_dest_folder", //$NON-NLS-1$
							new Object[] {destination.toString(),getFunctionName() },
							sourceAsset);
					return localizedStatus;
				}

				// user privileges..
				checkUserAccess(destination, getContextUser(), IAccessRight.MODIFY);
				checkUserAccess(sourceAsset, getContextUser(), IAccessRight.DELETE);

				//who is owning both assets 
				String[] lockToken = null; 
				// check lock conflicts
				checkLockConflict(sourceAsset, lockToken, 32767);
				checkDestinationLockConflict(destination, item
						.getDestNewName(), lockToken);

				String newName = item.getDestNewName();
				IAsset existingChild = destination.getChildByName(newName);

				// Without the overwrite flag, a live child with the target name stops the move.
				// The message path is the destination path with the new name appended, so
				// destination /p/docs and name x give /p/docs/x.
				if (!item.getOverwriteIfExist() && (existingChild != null) && !existingChild.isDeleted() && !existingChild.isPhantom()) {
					Path newPath = destination.getURI().getPath().append(
							newName);
					localizedStatus = createStatus(
							IStatus.ERROR,
							IAssetCtlCodes.Overwrite.CODE,
							"cant_overwrite", //$NON-NLS-1$
							new Object[] { newPath.toString(),
									getFunctionName() }, 
							sourceAsset);
					return localizedStatus;
				}

				// The old parent is captured before removal, because the event below needs both
				// the old and the new parent.
				IAssetContainer sourceParent = sourceAsset.getParent();
				sourceParent.remove(sourceAsset);
				// The rename happens between removal and add, so the asset enters the destination
				// already under its new name.
				sourceAsset.setName(item.getDestNewName());
				destination.add(sourceAsset);

				// Besides the old and new parent, the event carries the item's process predicate.
				AssetChangeSource.fireParentChanged("com.adobe.bauhaus.controller.asset", "fktname_move", sourceAsset,
						sourceParent, destination, item.getProcessPredicate());

				return createStatusOK(sourceAsset);
			}
		};

		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#delete(com.adobe
	 * .bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.controller.asset.api.IAssetRequest)
	 */
	public IStatus delete(IProcessContext context, IAssetRequest request) {
		AssetCtlCall call = new AssetCtlCall(context, request.toArray(),
				"delete", "fktname_delete") { //$NON-NLS-1$ //$NON-NLS-2$

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object object) throws AccessControlException,
					ModelException, BauhausException {
				IAssetRequest.IItem item = (IAssetRequest.IItem) object;

				// Resolves the asset with the DELETE cache flag; a non-OK status becomes the
				// result unchanged.
				IStatus assetStatus = getAsset(getProcessContext(), item
						.getAsset(), false, ICacheFilterFlags.FlagChoice.DELETE, true);
				if (assetStatus.isOK()) {
					IAsset asset = getFirstAssetsFromStatus(assetStatus);
					assert asset != null : "asset != null";
					checkUserAccess(asset, getContextUser(), IAccessRight.DELETE);
					String[] lockToken = item.getClientOwnedLocks();
					// Unlike copy and move, the lock check here uses the lock tokens the client
					// says it owns.
					checkLockConflict(asset, lockToken, 32767);

					// The asset is marked deleted rather than removed; undelete calls the inverse
					// operation, and deletePermanent goes through its own call class.
					asset.delete();
					assetStatus = createStatusOK(asset);
				}

				return assetStatus;
			}
		};

		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#
	 * deletePermanent(com.adobe.bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.controller.asset.api.IAssetRequest)
	 */
	public IStatus deletePermanent(IProcessContext context,
			IAssetRequest request) {
		// Permanent deletion is delegated whole to DeletePermanentCall, which receives the request
		// itself rather than its item array.
		DeletePermanentCall call = new DeletePermanentCall(context, request,
				"deletePermanent", "fktname_delete_permanent"); //$NON-NLS-1$ //$NON-NLS-2$
		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#
	 * deleteRevisions(com.adobe.bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.model.asset.IAssetVersion[])
	 */
	public IStatus deleteRevisions(IProcessContext context,
			IAssetVersion[] versions) {
		// Deleting revisions is delegated to DeleteRevisionCall, which receives the version array
		// directly.
		DeleteRevisionCall call = new DeleteRevisionCall(context, versions,
				"deleteRevisions", "fktname_delete_revisions"); //$NON-NLS-1$ //$NON-NLS-2$
		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#undelete(com
	 * .adobe.bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.controller.asset.api.IAssetRequest)
	 */
	public IStatus undelete(IProcessContext context, IAssetRequest undeleteReq) {
		AssetCtlCall call = new AssetCtlCall(context, undeleteReq.toArray(),
				"delete", "fktname_delete") { //$NON-NLS-1$ //$NON-NLS-2$

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object obj) throws AccessControlException {
				IAssetRequest.IItem item = (IAssetRequest.IItem) obj;
				// The third argument is true, the same slot getAssets fills from inclDeleted, so
				// deleted assets are found here.
				IStatus assetStatus = getAsset(context,
						item.getAsset(), true, null,
						true);
				if (assetStatus.isOK()) {
					IAsset asset = getFirstAssetsFromStatus(assetStatus);
					assert asset != null : "asset != null";
					// Undeleting needs MODIFY, and no lock check is made, unlike delete.
					checkUserAccess(asset, getContextUser(), IAccessRight.MODIFY);

					asset.undelete();
					assetStatus = createStatusOK(asset);
				}

				return assetStatus;
			}

		};

		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#getContent(com.adobe
	 * .bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.controller.asset.api.IGetContentRequest)
	 */
	public IStatus getContent(IProcessContext context, IGetContentRequest request) {
		AssetCtlCall call = new AssetCtlCall(context, request.toArray(),
				"getContent", "fktname_get_content", true) { //$NON-NLS-1$ //$NON-NLS-2$

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException {
				IGetContentRequest.IItem reqItem = (IGetContentRequest.IItem) item;

				IStatus statusFound = getAsset(getProcessContext(),
						reqItem.getAsset(), false, ICacheFilterFlags.FlagChoice.GET_CONTENT, true);
				if (!statusFound.isOK()) {
					return statusFound;
				}

				IAsset assetFound = getFirstAssetsFromStatus(statusFound);
				checkUserAccess(assetFound, getContextUser(), IAccessRight.READ);
				IAssetVersion version = null;
				// Accepts either a versioned asset or a single version; a version is mapped to its
				// owning asset, so the request's revision number, not the version given, decides
				// what is returned.
				if (assetFound instanceof IVersionedAsset || assetFound instanceof IAssetVersion) {
					IVersionedAsset asset = null;
					if (assetFound instanceof IAssetVersion) {
						asset = ((IAssetVersion) assetFound).getAsset();
					} else {
						asset = (IVersionedAsset) assetFound;
					}
					Integer revNo = reqItem.getRevisonNo();
					// Example: a revision of null, 0 or -1 selects the head. If the head is null,
					// the code falls through to the numbered lookup. A revision of 3 uses
					// getVersion(3) when hasVersion(3) is true, and a missing revision gives
					// asset_not_found with the asset name.
					if (revNo == null || revNo.intValue() <= 0) {
						version = asset.getHead();
					}
					if (version == null && asset.hasVersion(revNo)) {
						version = asset.getVersion(revNo);
					}
					if (version == null) {
						return createStatus(
								IStatus.ERROR,
								IAssetCtlCodes.AssetNotFound.CODE_ASSET,
								"asset_not_found", new Object[] { asset.getName() }, reqItem); //$NON-NLS-1$
					}
					
					// The OK status is built first and replaced only if copying to the local path
					// throws; with no local path, copyToLocal returns at once and this is a plain
					// version lookup.
					IStatus status = createStatusOK(version);
					try {
						copyToLocal(version, reqItem.getLocalContentPath());
					} catch (IOException e) {
						status = createErrorStatus(IStatus.ERROR,
								IAssetCtlCodes.ErrorCopyFilesLocal.CODE,
								"error_copy_local_files", //$NON-NLS-1$
								new Object[] { reqItem.getLocalContentPath()
										.toString() }, e);
					}
					return status;
				} else {
					// For an asset that is neither versioned nor a version, the error reports the
					// path of the URI given in the request.
					String uri = reqItem.getAsset().getURI().getPath()
							.toString();
					return createStatus(
							IStatus.ERROR,
							IAssetCtlCodes.AssetNotFound.CODE_ASSET,
							"asset_not_found", //$NON-NLS-1$
							new Object[] { uri, getFunctionName() }, reqItem.getAsset());
				}
			}
		};

		// Local-only mode comes from the request's own flag here, not from its type.
		call.setLocalModeOnly(request.getLocalOnly());
		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#lockContent(com.adobe
	 * .bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.controller.asset.api.IGetContentRequest)
	 */
	public IStatus lockContent(IProcessContext context, IGetContentRequest request) {
		AssetCtlCall call = new AssetCtlCall(context, request.toArray(),
				"lock", "fktname_lock", false) { //$NON-NLS-1$ //$NON-NLS-2$

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException {
				IGetContentRequest.IItem reqItem = (IGetContentRequest.IItem) item;

				IStatus status = getAsset(getProcessContext(), reqItem
						.getAsset(), false, null, true);
				if (!status.isOK()) {
					return status;
				}

				IAsset asset = getFirstAssetsFromStatus(status);
				// Only versioned assets can be locked; anything else gives asset_not_found, and a
				// null asset leaves the message arguments null.
				if (!(asset instanceof IVersionedAsset)) {
					return createStatus(
							IStatus.ERROR,
							IAssetCtlCodes.AssetNotFound.CODE_ASSET,
							"asset_not_found", //$NON-NLS-1$
							asset != null ? new Object[] { asset.getName() }
									: null, asset);
				}
				checkUserAccess(asset, getContextUser(), IAccessRight.MODIFY);
				// The head is taken before locking; after a successful lock it is the version
				// written to the local path.
				IAssetVersion version = ((IVersionedAsset) asset).getHead();

				ILock lock = reqItem.getLock();
				// The request's lock is used only as a template: the new lock copies its ident,
				// scope, depth, relative timeout and owner comment, but the owner is always the
				// context user.
				lock = LockFactory
						.newLock(lock.getIdent(), getContextUser(), lock.getScope(),
								lock.getDepth(), lock.getTimeoutRel(), lock.getOwnerComment());
				IStatus lockstatus = asset.lock(lock);
				// On success the method returns the status from getAsset, which carries the asset,
				// unless the local copy fails; on failure it returns the lock status.
				if (lockstatus.isOK()) {
					try {
						copyToLocal(version, reqItem.getLocalContentPath());
					} catch (IOException e) {
						status = createErrorStatus(
								IStatus.ERROR,
								IAssetCtlCodes.ErrorCopyFilesLocal.CODE,
								"error_copy_local_files", //$NON-NLS-1$
								new Object[] { reqItem.getLocalContentPath()
										.toString() }, e);
					}
				} else {
					status = lockstatus;
				}
				return status;
			}
		};

		call.setLocalModeOnly(request.getLocalOnly());
		return call.execute();
	}

	/*
	 * writes the content of the version to the local file system, if a local
	 * path is given
	 */
	private void copyToLocal(IAssetVersion assetVersion, Path localContentPath)
			throws IOException {
		// A null local path means the caller wants no local copy, so nothing is read or written.
		if (localContentPath == null) {
			return;
		}
		InputStream data = assetVersion.getContent();
		ITargetServer tSrv = new TargetServer("file://"); //$NON-NLS-1$
		IIOHandler ioh = IOHandlerFactory.createIOHandler(tSrv);
		// The parent folder is created before writing. Example: for the path /tmp/x/a.txt, /tmp/x
		// is created and the content stream is then written to /tmp/x/a.txt.
		Path parentFolder = localContentPath.removeLastSegment();
		ioh.createFolder(parentFolder, true);
		ioh.write(data, localContentPath);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.asset.api.IAssetCtl#
	 * setPersistentProperty(com.adobe.bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.controller.asset.api.IPersistentPropertyRequest)
	 */
	public IStatus setPersistentProperty(IProcessContext context,
			IPersistentPropertyRequest request) {
		AssetCtlCall call = new AssetCtlCall(context, request.toArray(),
				"saveMetadata", "fktname_save_metadata") { //$NON-NLS-1$ //$NON-NLS-2$ 

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object object) throws AccessControlException, ModelException {
				IPersistentPropertyRequest.IItem item = (IPersistentPropertyRequest.IItem) object;
				IStatus assetStatus = getAsset(getProcessContext(), item
						.getAsset(), false, null, true);
				if (assetStatus.isOK()) {
					IAsset asset = getFirstAssetsFromStatus(assetStatus);
					assert asset != null : "asset != null";
					checkUserAccess(asset, getContextUser(), IAccessRight.MODIFY);

					// A non-null value sets the property and a null value removes it. Example:
					// {k1="v", k2=null} sets k1 and removes k2. An empty map changes nothing and
					// still returns OK.
					Map propMap = item.getProperties();
					Iterator iter = propMap.keySet().iterator();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						Object value = propMap.get(key);
						if (value != null) {
							asset.setPersistentProperty(key, value);
						} else {
							asset.removePersistentProperty(key);
						}
					}
					assetStatus = createStatusOK(asset);
				}

				return assetStatus;
			}
		};

		return call.execute();
	}

	/**
	 * Same map rules as setPersistentProperty, but applied to a version: a versioned asset
	 * resolves to its head version, and an item that is already a version is used as is.
	 */
	public IStatus setVersionPersistentProperty(IProcessContext context,
			IPersistentPropertyRequest request) {
		AssetCtlCall call = new AssetCtlCall(context, request.toArray(),
				"saveMetadata", "fktname_save_metadata") { //$NON-NLS-1$ //$NON-NLS-2$ 

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object object) throws AccessControlException, ModelException {
				IPersistentPropertyRequest.IItem item = (IPersistentPropertyRequest.IItem) object;
				IStatus assetStatus = getAsset(getProcessContext(), item
						.getAsset(), false, null, true);
				if (assetStatus.isOK()) {
					IAssetVersion version = null;
					IAsset asset = getFirstAssetsFromStatus(assetStatus);
					assert asset != null : "asset != null";
					checkUserAccess(asset, getContextUser(), IAccessRight.MODIFY);

					// With assertions off, an asset of another kind falls to the cast in the else
					// branch and throws ClassCastException.
					assert asset instanceof IVersionedAsset
							|| asset instanceof IAssetVersion : "Assetversion required";

					if (asset instanceof IVersionedAsset) {
						version = ((IVersionedAsset) asset).getHead();
					} else {
						version = (IAssetVersion) asset;
					}
					Map propMap = item.getProperties();
					Iterator iter = propMap.keySet().iterator();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						Object value = propMap.get(key);
						if (value != null) {
							version.setVersionPersistentProperty(key, value);
						} else {
							version.removeVersionPersistentProperty(key);
						}
					}
					// The OK status carries the version that was changed, not the asset from the
					// request.
					assetStatus = createStatusOK(version);
				}

				return assetStatus;
			}
		};

		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#getSubAssets(com.adobe
	 * .bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.model.asset.IAsset, int, boolean)
	 */
	public IStatus getSubAssets(IProcessContext context, IAsset asset, int depth, boolean inclDeleted) {
		assert asset != null : "asset != null"; //$NON-NLS-1$
		// Always includes assets that are not deleted and never consults the caches.
		return getAssets(context, new IAsset[] { asset }, depth, true,
				inclDeleted, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#getAssets(com.adobe
	 * .bauhaus.core.IProcessContext, com.adobe.bauhaus.model.asset.IAsset[],
	 * int, boolean, boolean, boolean)
	 */
	public IStatus getAssets(IProcessContext context, IAsset[] assetArr,
			int depth, boolean inclUndeleted, boolean inclDeleted,
			boolean checkCaches) {
		// Supplies a DefaultPredicate, which the full overload then uses to select each asset.
		return getAssets(context, assetArr, depth, inclUndeleted, inclDeleted,
				checkCaches, new DefaultPredicate());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#getAssets(com.adobe
	 * .bauhaus.core.IProcessContext, com.adobe.bauhaus.model.asset.IAsset[],
	 * int, boolean, boolean, boolean,
	 * com.adobe.bauhaus.model.IPredicate)
	 */
	public IStatus getAssets(IProcessContext context, final IAsset[] assetArr,
			int depth, final boolean inclUndeleted, final boolean inclDeleted,
			final boolean checkCaches, final IPredicate predicate) {
		// Copied into a final local because the anonymous class below can only use final locals.
		final int hierDepth = depth;
		AssetCtlCall call = new AssetCtlCall(context, assetArr, "getAssets", //$NON-NLS-1$
				"fktname_get_assets", true) { //$NON-NLS-1$

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object object) throws AccessControlException, ModelException {
				IAsset asset = (IAsset) object;
				IStatus assetStatus = getAsset(getProcessContext(), asset,
						inclDeleted, null, checkCaches);
				if (assetStatus.isOK()) {
					// The resolved asset is replaced in the status by the flattened subtree list
					// from getSubAssetsInternal.
					return createStatusOK(getSubAssetsInternal(
							getFirstAssetsFromStatus(assetStatus), hierDepth,
							inclUndeleted, inclDeleted, predicate));
				}
				return assetStatus;
			}
		};

		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#getAssetsOutOfSync(com
	 * .adobe.bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.model.asset.IAsset[], int, boolean, boolean, boolean,
	 * java.lang.String[])
	 */
	public IStatus getAssetsOutOfSync(IProcessContext context, IAsset[] assetArr,
			int depth, final boolean inclUndeleted, final boolean inclDeleted,
			final boolean checkCaches, final String[] filter) {
		final int hierDepth = depth;
		AssetCtlCall call = new AssetCtlCall(context, assetArr, "getAssets", //$NON-NLS-1$
				"fktname_get_assets", true) { //$NON-NLS-1$

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object object) throws AccessControlException, ModelException {
				IAsset asset = (IAsset) object;
				// Here the filter array goes to getAsset in the slot that other operations fill
				// with a cache flag choice or null.
				IStatus assetStatus = getAsset(getProcessContext(), asset,
						inclDeleted, filter, checkCaches);
				// With caches checked, an in-sync asset is returned as is without its subtree. One
				// of the three out-of-sync codes (basic, content or metadata) expands that asset's
				// subtree, and any other error is returned unchanged. Without cache checking, an
				// OK asset is always expanded.
				if (checkCaches) {
					if (assetStatus.isOK()) {
						return assetStatus;
					} else if (assetStatus.getCode() == IAssetCtlCodes.CacheError.OutOfSync.CODE_BASIC
							|| assetStatus.getCode() == IAssetCtlCodes.CacheError.OutOfSync.CODE_CONTENT
							|| assetStatus.getCode() == IAssetCtlCodes.CacheError.OutOfSync.CODE_METADATA) {
						return createStatusOK(getSubAssetsInternal(
								getFirstAssetsFromStatus(assetStatus),
								hierDepth, inclUndeleted, inclDeleted,
								new DefaultPredicate()));
					}
					return assetStatus;
				} else {
					if (assetStatus.isOK()) {
						return createStatusOK(getSubAssetsInternal(
								getFirstAssetsFromStatus(assetStatus),
								hierDepth, inclUndeleted, inclDeleted, null));
					}
				}
				return assetStatus;
			}
		};

		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#exploreCheckedOutAssets
	 * (com.adobe.bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.model.accesscontrol.IUser,
	 * com.adobe.bauhaus.model.asset.IProject)
	 */
	public IStatus exploreCheckedOutAssets(IProcessContext context,
			IUser sUser, IProject sProject) {
		// Runs as a single-item call whose only item is the project.
		AssetCtlCall call = new AssetCtlCall(context, new Object[] { sProject },
				"exploreCheckedout", "fktname_explore_checkedout", //$NON-NLS-1$ //$NON-NLS-2$
				true) {

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
					ModelException, BauhausException {
				List assets = new ArrayList();
				IUser mUser = null;

				// A null user leaves mUser null for the lock query. A user that cannot be found
				// gives OK with an empty array rather than an error.
				if (sUser != null) {
					mUser = UserFactory.findByExample(getProcessContext(), sUser);
					if (mUser == null)
						return createStatus(IStatus.OK,
								0, "ok", null, //$NON-NLS-1$
								new IAsset[0]);
				}

				IProject mProject = (IProject) ProjectFactory.findByExample(getProcessContext(),
						sProject);
				// A missing project gives asset_not_found; unlike a missing user, this is an
				// error.
				if (mProject == null) {
					return createStatus(IStatus.ERROR,
							IAssetCtlCodes.AssetNotFound.CODE_ASSET,
							"asset_not_found", //$NON-NLS-1$
							new Object[] { requestItemToString(sProject) },
							sProject);
				}
				checkUserAccess(mProject, getContextUser(), IAccessRight.READ);

				// Collects the asset of every lock the user holds in the project; locks with no
				// asset are skipped.
				ILock[] locks = LockFactory.findByOwnerAndProject(mUser, mProject);
				for (int i = 0; i < locks.length; i++) {
					if (locks[i].getAsset() != null) {
						assets.add(locks[i].getAsset());
					}
				}

				return createStatus(IStatus.OK,
						0, "ok", null, //$NON-NLS-1$
						(IAsset[]) assets.toArray(new IAsset[] {}));
			}
		};
		return call.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#getRevisions(com.adobe
	 * .bauhaus.core.IProcessContext, com.adobe.bauhaus.model.asset.IAsset[],
	 * boolean)
	 */
	public IStatus getRevisions(IProcessContext context, IAsset[] assets,
			boolean inclDeleted) {
		AssetCtlCall call = new AssetCtlCall(context, assets, "getRevisions", //$NON-NLS-1$
				"fktname_get_revisions", true) { //$NON-NLS-1$

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
					ModelException, BauhausException {
				// Deleted assets are resolved only when inclDeleted is set.
				IStatus status = getAsset(getProcessContext(),
						(IAsset) item, inclDeleted, null, true);

				if (status.isOK()) {
					IAsset asset = getFirstAssetsFromStatus(status);
					checkUserAccess(asset, getContextUser(), IAccessRight.READ);
					if (asset != null) {
						// Only versioned assets have revisions. Any other type gives invalid_type,
						// naming the Java class of the request item rather than of the resolved
						// asset.
						if (asset instanceof IVersionedAsset) {
							IAsset[] versions = ((IVersionedAsset) asset)
									.versions();
							status = createStatusOK(versions);
						} else {
							status = createErrorStatus(
									IStatus.ERROR,
									IAssetCtlCodes.InvalidJavaType.CODE,
									"invalid_type", //$NON-NLS-1$
									new Object[] { item.getClass().toString() },
									null);
						}
					} else {
						status = createStatus(IStatus.ERROR,
								IAssetCtlCodes.AssetNotFound.CODE_ASSET,
								"asset_not_found", null, item); //$NON-NLS-1$
					}
				}
				return status;
			}
		};

		return call.execute();
	}

	/*
	 * helper method to check/get all subasset of a asset..
	 */

	protected IAsset[] getSubAssetsInternal(IAsset startAsset, final int depth,
			final boolean inclNotDeleted, final boolean inclDeleted,
			IPredicate predicate) {
		assert startAsset != null : "startAsset != null"; //$NON-NLS-1$

		// A null predicate is replaced by DefaultPredicate, so callers may pass null.
		final IPredicate realPredicate = (predicate != null) ? predicate
				: new DefaultPredicate();
		// Matching assets are collected in the order the visitor reaches them.
		final List result = new LinkedList();

		try {
			IAssetVisitor visitor = new IAssetVisitor() {
				// count starts at depth, and parents maps each parent already seen to the count
				// stored for its children, so siblings all get the same count however deep earlier
				// siblings went.
				private int count = depth;

				private Map parents = new HashMap();

				public boolean visitAssetContainer(IAssetContainer container) {
					boolean isDeleted = container
							.isDeleted();

					// Inclusion test. A phantom is kept only while it holds a lock. The deleted
					// test reads, for example: inclNotDeleted=true with inclDeleted=false keeps
					// live assets and drops deleted ones, while the reverse settings keep only
					// deleted ones.
					if ((!container.isPhantom() || container.getLock() != null)
							&& (!isDeleted == inclNotDeleted || isDeleted == inclDeleted) && realPredicate.select(container)) {
						result.add(container);
					}

					IAssetContainer parent = container
							.getParent();
					// Example with depth 1: the start container's parent is unseen, so count drops
					// to 0 and the method returns true. A child container of the start finds the
					// start unseen, so count drops to -1 and it returns false. Its siblings read
					// -1 back from the map and also return false.
					Integer countObject = (Integer) parents.get(parent);
					if (countObject != null) {
						count = countObject.intValue();
					} else {
						parents.put(parent, new Integer(--count));
					}
					// Returns false once count is below zero, for deleted containers unless
					// deleted ones are wanted, and for phantom containers.
					return (count >= 0) && (inclDeleted || !isDeleted) && !container.isPhantom();
				}

				public void visitAsset(IAsset asset) {
					boolean isDeleted = asset.isDeleted();

					// Plain assets use the same deleted, phantom and predicate tests as
					// containers, but do not touch the depth count.
					if ((!isDeleted == inclNotDeleted || isDeleted == inclDeleted)
							&& (!asset.isPhantom() || asset.getLock() != null) && realPredicate.select(asset)) {
						result.add(asset);
					}
				}
			};

			// The walk starts at startAsset; the second argument is true here, as in the copy
			// walk.
			startAsset.accept(visitor, true);
		} catch (InvocationTargetException e) {
			// ignored, the assets collected so far are returned
		}

		return (IAsset[]) result.toArray(new IAsset[0]);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#getAssetsFromStatus(
	 * com.adobe.bauhaus.core.IStatus)
	 */
	public IAsset[] getAssetsFromStatus(IStatus status) {
		final List assetList = new ArrayList();
		// visitStatus casts the payload to ModelObjectPayload, relying on the wrapping
		// PayloadTypeStatusVisitor, which is built for that payload class. visitCompositeStatus
		// returns true for every composite.
		IStatusVisitor statusVisitor = new IStatusVisitor() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see com.adobe.bauhaus.core.IStatusVisitor#visitStatus(com.adobe.bauhaus.core.IStatus)
			 */
			public void visitStatus(IStatus status) {
				ModelObjectPayload payload = (ModelObjectPayload) status
						.getPayload();
				IModelObject[] assets = payload.getObjects();
				// Every object of every matching payload is appended, in visit order.
				assetList.addAll(Arrays.asList(assets));
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.core.IStatusVisitor#visitCompositeStatus(com.adobe
			 * .bauhaus.core.ICompositeStatus)
			 */
			public boolean visitCompositeStatus(ICompositeStatus status) {
				return true;
			}

		};
		PayloadTypeStatusVisitor payVisitor = new PayloadTypeStatusVisitor(
				ModelObjectPayload.class, statusVisitor);
		// The result is typed as IAsset[], so every object collected must be an asset or the array
		// store fails.
		status.accept(payVisitor);

		return (IAsset[]) assetList.toArray(new IAsset[0]);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#getFirstAssetsFromStatus
	 * (com.adobe.bauhaus.core.IStatus)
	 */
	public IAsset getFirstAssetsFromStatus(IStatus status) {
		IAsset[] assets = getAssetsFromStatus(status);
		// Returns null when the status carries no assets, so callers must handle null.
		if (assets != null && assets.length > 0) {
			return assets[0];
		} else {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.bauhaus.controller.asset.api.IAssetCtl#getAssetsByURI(com.
	 * adobe.bauhaus.core.IProcessContext,
	 * com.adobe.bauhaus.core.utils.uri.URI, int, boolean)
	 */
	public IStatus getAssetsByURI(IProcessContext context, final URI uri,
			final int depth, final boolean showDeleted) {

		// Runs as a single-item call over the one URI.
		AssetCtlCall call = new AssetCtlCall(context, new URI[] { uri },
				"getAssets", "fktname_get_assets", true) { //$NON-NLS-1$ //$NON-NLS-2$

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.adobe.bauhaus.controller.asset.internal.AssetCtlCall#executeItem
			 * (com.adobe.bauhaus.persistence.IUnitOfWork, java.lang.Object)
			 */
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
					ModelException, BauhausException {
				IAsset found = null;
				try {
					// showDeleted decides whether the URI lookup may return deleted assets.
					if (showDeleted) {
						found = AssetFactory.findByURI(
								getProcessContext(), (URI) item);
					} else {
						found = AssetFactory
								.findByURINonDeleted(getProcessContext(),
										(URI) item);
					}
					if (found == null) {
						return createStatus(
								IStatus.ERROR,
								IAssetCtlCodes.AssetNotFound.CODE_ASSET,
								"asset_not_found", null, item.toString()); //$NON-NLS-1$
					}
					// Checks the getAssets permission against the project of the found asset, then
					// READ access on the asset itself.
					checkPermission(getContextUser(),
							found != null ? found.getProject() : null,
							"getAssets"); //$NON-NLS-1$
					checkUserAccess(found, getContextUser(), IAccessRight.READ);
				} catch (ModelException e) {
					// A model failure during lookup is reported as the same asset_not_found error
					// as a missing asset.
					return createStatus(
							IStatus.ERROR,
							IAssetCtlCodes.AssetNotFound.CODE_ASSET,
							"asset_not_found", null, item.toString()); //$NON-NLS-1$
				}
				// Depth 0 returns the single asset, but a phantom without a lock counts as not
				// found. Any other depth, negative ones included, goes to getSubAssetsInternal
				// with live assets always included.
				if (depth == 0) {
					if (found.isPhantom() && found.getLock() == null) {
						return createStatus(
								IStatus.ERROR,
								IAssetCtlCodes.AssetNotFound.CODE_ASSET,"asset_not_found", null, item.toString()); //$NON-NLS-1$
					}
					return createStatusOK(found);
				} else {
					return createStatusOK(getSubAssetsInternal(found, depth,
							true, showDeleted, new DefaultPredicate()));
				}
			}
		};

		return call.execute();

	}

	/**
	 * generate a key for a persistent prop, a mixture of the namespace and the
	 * local name
	 * 
	 * @param nameSpace
	 * @param localpart
	 * @return the namespace URI with the local name appended as last path
	 *         segment
	 */
	public static String generateKeyForPersistentProp(String nameSpace,
			String localpart) {
		// A null namespace or local part becomes the literal "empty" before the key is built.
		if (nameSpace == null) {
			nameSpace = "empty"; //$NON-NLS-1$
		}
		if (localpart == null) {
			localpart = "empty"; //$NON-NLS-1$
		}
		com.adobe.bauhaus.core.utils.uri.URI uri = com.adobe.bauhaus.core.utils.uri.URI
				.newInstance(nameSpace);
		// The local part is appended as a path segment of the namespace URI. Example: a namespace
		// whose path is /a and the local part p give the same URI with path /a/p, which the two
		// split helpers below take back apart.
		return uri.replacePath(
				uri.getPath().append(
						com.adobe.bauhaus.core.utils.uri.Path
								.newInstance(localpart))).toString();

	}

	/**
	 * split a previous generatedKey into the namespace part
	 * 
	 * @param key
	 * @return all but the local name
	 */
	public static String getNameSpaceFromPersistentPropKey(String key) {
		com.adobe.bauhaus.core.utils.uri.URI uri = com.adobe.bauhaus.core.utils.uri.URI
				.newInstance(key);
		// Drops the last path segment and keeps the rest of the URI, so for a key with path /a/p
		// the namespace has path /a.
		return uri.replacePath(uri.getPath().removeLastSegment()).toString();
	}

	/**
	 * split a previous generatedKey into the local name
	 * 
	 * @param key
	 * @return the local name
	 */
	public static String getLocalpartFromPersistentPropKey(String key) {
		com.adobe.bauhaus.core.utils.uri.URI uri = com.adobe.bauhaus.core.utils.uri.URI
				.newInstance(key);
		// Returns only the last path segment, p in the example above.
		return uri.getPath().lastSegment();
	}

	private IStatus invalidParameter(IProcessContext context, Object[] arguments) {
		// The message is localized to the client locale from the given arguments; the status is
		// built directly because cleanupRevisions rejects the input before any call object exists.
		String message = ControllerCoreComponent.getInstance().getLocMessage(
				context.getClientLocale(), "invalid_parameter", arguments); //$NON-NLS-1$
		Status result = new Status("com.adobe.bauhaus.controller.asset", //$NON-NLS-1$
				IStatus.ERROR, IConstants.InvalidParameter.CODE, message);
		return result;

	}
}
