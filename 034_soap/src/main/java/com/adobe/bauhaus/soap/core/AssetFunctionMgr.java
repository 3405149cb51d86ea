package com.adobe.bauhaus.soap.core;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequest;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequestLocal;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequestRemote;
import com.adobe.bauhaus.controller.asset.api.IAssetCMDRequest;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetRequest;
import com.adobe.bauhaus.controller.asset.api.IDirtyInfoHandler;
import com.adobe.bauhaus.controller.asset.api.IGetContentRequest;
import com.adobe.bauhaus.controller.asset.api.ILockCtl;
import com.adobe.bauhaus.controller.asset.api.ILockRequest;
import com.adobe.bauhaus.controller.asset.api.IPersistentPropertyRequest;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequest;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequestLocal;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequestRemote;
import com.adobe.bauhaus.controller.asset.api.IUnlockRequest;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.io.internal.RenamingFileInputStream;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.Thumbnail;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.soap.component.Component;
import com.adobe.bauhaus.soap.component.IErrorCodes;
import com.adobe.bauhaus.soap.result.SResult;
import com.adobe.bauhaus.soap.serialize.SAddReqParams;
import com.adobe.bauhaus.soap.serialize.SAddReqParamsLocal;
import com.adobe.bauhaus.soap.serialize.SAsset;
import com.adobe.bauhaus.soap.serialize.SAssetProperty;
import com.adobe.bauhaus.soap.serialize.SCopyMoveReqParams;
import com.adobe.bauhaus.soap.serialize.SDeleteReqParams;
import com.adobe.bauhaus.soap.serialize.SFileContainer;
import com.adobe.bauhaus.soap.serialize.SGetReqParams;
import com.adobe.bauhaus.soap.serialize.SGetReqParamsLocal;
import com.adobe.bauhaus.soap.serialize.SLockReqParams;
import com.adobe.bauhaus.soap.serialize.SModelObject;
import com.adobe.bauhaus.soap.serialize.SParamAsset;
import com.adobe.bauhaus.soap.serialize.SPersistentPropertyReqParams;
import com.adobe.bauhaus.soap.serialize.SSaveReqParams;
import com.adobe.bauhaus.soap.serialize.SSaveReqParamsLocal;
import com.adobe.bauhaus.soap.serialize.SUser;
import com.adobe.bauhaus.soap.serialize.SVersionedAsset;
import com.adobe.bauhaus.soapdime.defaultserializer.Binary;
import com.adobe.bauhaus.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.axis.attachments.ManagedMemoryDataSource;

/** 
 * This class manages all asset functions which
 * can be called by soap. Functions related to
 * the asset model are implemented here.
 */
public class AssetFunctionMgr {
	

	/////////////////////////////////////////////////////////////////////////////
	//
	// exploreAssets() -- lists the models of the given assets
	//
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * list models of the given assets
	 * @param sAssets SAsset[]
	 * @param sl int depth of exploring
	 * @param showUndeleted boolean show undeleted assets
	 * @param showDeleted boolean show deleted assets
	 * @param filter String[] show the following items
	 * @return SResult
	 */
	public SResult exploreAssets(IProcessContext context, SAsset sAssets[], int sl, boolean showUndeleted, boolean showDeleted, String filter[]) 
					throws ModelException, ComponentException
	{
		return explore(context, sAssets, sl, showUndeleted, showDeleted, filter, true);
	}

	/**
	 * list models of the given assets
	 * get assets from repository overriding the cache
	 * @param sAssets SAsset[]
	 * @param sl int depth of exploring
	 * @param showUndeleted boolean show undeleted assets
	 * @param showDeleted boolean show deleted assets
	 * @param filter String[] show the following items
	 * @return SResult
	 */
	public SResult exploreAssetsRefresh(IProcessContext context, SAsset sAssets[], int sl, boolean showUndeleted, boolean showDeleted, String filter[]) 
					throws ModelException, ComponentException
	{
		return explore(context, sAssets, sl, showUndeleted, showDeleted, filter, false);
	}

	/**
	 * list models of the given assets
	 * @param sAssets SAsset[]
	 * @param sl int depth of exploring
	 * @param showUndeleted boolean show undeleted assets
	 * @param showDeleted boolean show deleted assets
	 * @param filter String[] show the following items
	 * @param checkCaches check caches
	 * @return SResult
	 */
	protected SResult explore(IProcessContext context, SAsset sAssets[], int sl, boolean showUndeleted, boolean showDeleted, String filter[], boolean checkCaches) 
					throws ModelException, ComponentException
	{
		// The assertion only runs when assertions are enabled. Without it, a null array reaches
		// the controller.
		assert sAssets != null : "sAssets != null";
		final IAssetCtl controller = getAssetFunctionController();
		
		// The last flag chooses between the cached lookup and a read from the repository. This is
		// the only difference between exploreAssets and exploreAssetsRefresh.
		IStatus status = controller.getAssetsOutOfSync(context, sAssets, sl, showUndeleted, showDeleted, checkCaches, filter);

		if (status.isOK()) {
			final List assets = new ArrayList(); 
			final IStatusVisitor vis = new IStatusVisitor()
			{
	             public boolean visitCompositeStatus(ICompositeStatus composite) { return true; }
	             // Returning true from the composite visit lets the walk reach every leaf status,
	             // and each leaf's assets are appended in visiting order. A leaf with no assets
	             // adds nothing.
	             public void visitStatus(IStatus child) { assets.addAll(Arrays.asList(controller.getAssetsFromStatus(child))); }
			};
	
			// The walk must finish before the status is replaced below, because the visitor reads
			// from the old status tree.
			status.accept(vis);
			
			// A successful status is replaced by a fresh status whose payload is the flat list of
			// assets gathered from every child status, so the per-item child statuses are dropped.
			// A failing status is passed on unchanged, with its children kept.
			status = new Status("com.adobe.bauhaus.soap"); 
			((Status)status).setPayload((IModelObject[])assets.toArray(new IModelObject[0]));
		}

		SResult result;
		result = SResult.createResultFromStatus(status, true, filter, sAssets);

		return result;
	}	

	/**
	 * list the assets, that are checked out (or locked) by the given user
	 * @param project SAsset the project
	 * @param sUser SUser the user
	 * @param filter String[] show the following items
	 * @return SResult
	 * @throws ComponentException
	 * @throws ModelException
	 */
	public SResult exploreCheckedOutAssets(IProcessContext context, SAsset project, SUser sUser, String filter[]) 
					throws ComponentException, ModelException 
	{
		final IAssetCtl controller = getAssetFunctionController();
		
		IStatus status = controller.exploreCheckedOutAssets(context, sUser, (IProject)project);

		SResult result;
		result = SResult.createResultFromStatus(status, true, filter);

		return result;
	}
	
	/**
	 * list models of the assets found by the given URI
	 * @param uriString String URI to start the listing
	 * @param sl int depth of exploring
	 * @param showDeleted boolean show deleted assets
	 * @param filter String[] show the following items
	 * @return SResult
	 */
	public SResult exploreAssetByURI(IProcessContext context, String uriString, int sl, boolean showDeleted, String filter[]) 
					throws ModelException, ComponentException
	{
		URI uri = null;
		SResult result;
		final IAssetCtl controller = getAssetFunctionController();

		try {
			// When parsing fails, the explore is not attempted. The error result carries the raw
			// URI string as its parameter so the caller can see which input was rejected.
			uri = newURI(context, uriString);
		} catch (BauhausException e) {
			IStatus status = e.getStatus();
			result = SResult.createResultFromStatus(status, true, filter, new SParamAsset(uriString));
			return result;
		}

		IStatus status = controller.getAssetsByURI(context, uri, sl, showDeleted);

		result = SResult.createResultFromStatus(status, true, filter);

		return result;
	}

	/////////////////////////////////////////////////////////////////////////////
	//
	//  exploreRevisions() -- list all revisions of an asset
	//
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * list all revisions of an asset
	 * @param sAssets SAsset[] the assets whose versions are listed
	 * @param filter String[] show the following items
	 * @return SResult
	 */
	public SResult exploreRevisions(IProcessContext context, SAsset sAssets[], String filter[]) 
		throws ComponentException, ModelException
	{	
		assert sAssets != null : "sAssets != null";
		SResult result = null;
		IAssetCtl controller = getAssetFunctionController();
		IStatus vers = controller.getRevisions(context, sAssets, true);

		result = SResult.createResultFromStatus(vers, true, filter, sAssets);

		return result;
	}


	/////////////////////////////////////////////////////////////////////////////
	//
	//  getAssetContents() -- return the contents of the given assets
	//
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * getAssetContents
	 * @param sAsset SAsset[]
	 * @param filter String[] hide the following items
	 * @return SResult
	 */  	
	public SResult getAssetContents(IProcessContext context, SAsset sAsset[], String filter[]) {

		final IAssetCtl controller = getAssetFunctionController();
		IGetContentRequest contentReq = controller.createGetContentRequest();

		for (int i = 0; i < sAsset.length; i++) {
			Integer revInt;
			// Only versioned assets name a revision. Every other asset is requested with a null
			// revision.
			if (sAsset[i] instanceof IAssetVersion)
				revInt = ((IAssetVersion)sAsset[i]).getVersion();
			else
				revInt = null;
			contentReq.add(sAsset[i], revInt);
		}
		
		IStatus overallStatus = controller.getContent(context, contentReq);
		SResult result;
		result = SResult.createResultFromStatus(overallStatus, true, filter, sAsset);
			
		return result;
	}  	

	/**
	 * getAssetContentsLocal
	 * @param rqParams SGetReqParamsLocal[]
	 * @param filter String[] hide the following items
	 * @return SResult
	 */  	
	public SResult getAssetContentsLocal(IProcessContext context, SGetReqParamsLocal rqParams[], String filter[]) {

		final IAssetCtl controller = getAssetFunctionController();
		IGetContentRequest contentReq = copyToContentRequest(rqParams, filter);
		
		IStatus fileStatus = controller.getContent(context, contentReq);
		// Every "content" entry is removed from the filter before the result is built. The filter
		// must therefore be non-null here, or stripFilterArg throws.
		filter = stripFilterArg(filter, "content");
		SResult result = SResult.createResultFromStatus(fileStatus, true, filter);
			
		return result;
	} 

	/////////////////////////////////////////////////////////////////////////////
	//
	//  deleteAssets() -- delete the assets given
	//
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * delete a list of models and associated content
	 * @param sAssets SDeleteReqParams[] the assets are deleted.
	 * @param permanent boolean true - a permanent delete of the models had one
	 * @param filter String[] hide the following items
	 * @return SResult
	 */
	public SResult deleteAssets(IProcessContext context, SDeleteReqParams sAssets[], boolean permanent, String filter[]) 
		throws ModelException	
	{
		IAssetCtl controller = getAssetFunctionController();
		IAssetRequest assetReq = controller.createAssetRequest();
		fillAssetReq(sAssets, assetReq);
	
		final IStatus overallStatus;
		
		final boolean undeleted;
		// The result flag is false only for a permanent delete. The other delete paths and the
		// other methods pass true.
		if (permanent) {
			overallStatus = controller.deletePermanent(context, assetReq);
			undeleted = false;
		} else {
			overallStatus = controller.delete(context, assetReq);
			undeleted = true;
		}
		SResult result = SResult.createResultFromStatus(overallStatus, undeleted, filter);
			
		return result;
		
	}

	/////////////////////////////////////////////////////////////////////////////
	//
	// undeleteAssets() -- undelete the assets given
	//
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * undeleteAssets
	 * @param sAsset SAsset[] the assets are undeleted.
	 * @param filter String[] hide the following items
	 * @return SResult
	 */
	public SResult undeleteAssets(IProcessContext context, SAsset sAsset[], String[] filter) 
	{
		assert sAsset != null : "SAsset must not be null";
		IAssetCtl controller = getAssetFunctionController();
		IAssetRequest assetReq = controller.createAssetRequest();
		fillAssetReq(sAsset, assetReq);
		IStatus overallStatus = controller.undelete(context, assetReq);
		SResult result = null;
		
		result = SResult.createResultFromStatus(overallStatus, true, filter, sAsset);
		
		return result;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//  addFile() -- saves the given content as a named child of an asset
	//
	/////////////////////////////////////////////////////////////////////////////
	
    	/**
	 * addFile
	 * @param sAsset SAsset the parent asset
	 * @param fileName String name of the new file
	 * @param binary Binary the content
	 * @param tokenId String lock token
	 * @param comment String comment
	 * @return SResult
	 */
	public SResult addFile(IProcessContext context, SAsset sAsset, String fileName, Binary binary, String tokenId, String comment) 
					throws ModelException
    {

		SResult result = null;
		IAssetCtl controller = getAssetFunctionController();
		
		//Check comment for null
		comment = checkComment(context, comment);

		// Get content from the binary argument.
		
		InputStream inputStream;
		try {
			inputStream = binary.getInputStream();
			if (inputStream != null)
				if (binary.getDatahandler().getDataSource() instanceof ManagedMemoryDataSource) {
					inputStream.close();
					inputStream = new RenamingFileInputStream(binary.getDatahandler().getDataSource().getName());
				}
		} catch (IOException e) {
			// If reading the attachment fails, the save is still requested, but with null content.
			// The controller's status then reports the outcome.
			inputStream = null;
		}

		// This changes the caller's SAsset: the file name is appended directly to its soap
		// URI and also becomes its name. No separator is inserted, so a parent URI ending in
		// "docs/" with the name "a.txt" gives "docs/a.txt", while a parent URI of "docs" gives
		// "docsa.txt".
		String uri = sAsset.getSoapuri();
		uri = uri + fileName;
		sAsset.setSoapuri(uri);	
		sAsset.setName(fileName);    	

		// prepare save operation
		ISaveContentRequestRemote saveContentReq = controller.createSaveContentRequestRemote();
		saveContentReq.add(sAsset,inputStream,null,tokenId,null);

		IStatus overallStatus = controller.saveContent(context, comment, saveContentReq, false, true, false);
		
		// The streams can only be closed after saveContent has returned, because the controller
		// reads them during the call.
		closeStreams(saveContentReq);

		// Unlike the other methods, the second argument here follows the outcome: it is true only
		// when the save did not succeed.
		result = SResult.createResultFromStatus(overallStatus, !overallStatus.isOK(), null);
		
		return result;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  addAssetContents(...) -- adds the given assets tree structure below the asset specified
	//
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * addAssetContents
	 * @param target SFileContainer parent asset below whose the given items are packed in
	 * @param addReqParams SAddReqParams[] new assets.
	 * @param comment String comment
	 * @param parentMustExist boolean - true: if parent asset is invalid, an error occurs
	 * @param overwrite boolean - true: overwrite asset if already exists. 
	 * @param filter String[] hide the following items
	 * @return SResult
	 */
	public SResult addAssetContents(IProcessContext context, SFileContainer target, SAddReqParams addReqParams[], String comment, boolean parentMustExist, boolean overwrite, String[] filter) {

		SResult result = null;
		IAssetCtl controller = getAssetFunctionController();
		
		//Check comment for null
		comment = checkComment(context, comment);

		
	    // The lock ident of the target container is taken once and used for the whole add request.
	    // Each item still carries its own lock token.
	    String lockIdent = (target.getLock()!= null) ? target.getLock().getIdent() : null;
		IAddContentRequestRemote addContentReq = controller.createAddContentRequestRemote();
		for (int i = 0; i < addReqParams.length; i++) {
		    SAddReqParams p = addReqParams[i];
		    Long dataSize = null;
		    URI uri = null;
		    InputStream content;
			try {
				content = (p.getContent()!= null ) ? p.getContent().getInputStream() : null;
			    if (content != null)
				  if (p.getContent().getDatahandler().getDataSource() instanceof ManagedMemoryDataSource) {
					content.close();
		    		content = new RenamingFileInputStream(p.getContent().getDatahandler().getDataSource().getName());
		    	  }
			    // available() is used as the content size. For each item it is read right after
			    // the stream has been opened or replaced.
			    dataSize = (content != null) ? new Long(content.available()) : null;
				uri = p.getPath();
			}
			catch (Exception e) {
				content = null;
			}
		    addContentReq.add(uri, content, p.getMimetype(), p.getLocktoken(), dataSize);
		}
		
		IStatus overallStatus = controller.addContent(context, target, lockIdent, comment, addContentReq, parentMustExist, overwrite, null);
		
	    result = SResult.createResultFromStatus(overallStatus, true, filter);
	    // The streams are closed after the controller call and after the result is built, so
	    // building the result never sees a closed stream.
	    closeStreams(addContentReq);
		return result;
	}

    /**
     * Only remote requests hold streams that are owned here. Local requests carry file paths and
     * are left alone, and any other request type is ignored.
     */
    private void closeStreams(IAssetRequest request) {
    	Object[] items = request.toArray();
		if (request instanceof ISaveContentRequestRemote) {
	    	for (int i = 0; i < items.length; ++i) {
	    		// we registered it as this type
	    		try {
	    			if (((ISaveContentRequest.IItem)items[i]).getData() != null)
	    				((ISaveContentRequest.IItem)items[i]).getData().close();
	    		} catch (IOException e) {}
	    	}
	    	return;
	    }

		if (request instanceof IAddContentRequestRemote) {
	    	for (int i = 0; i < items.length; ++i) {
	    		// we registered it as this type
	    		try {
	    			if (((IAddContentRequest.IItem)items[i]).getData() != null)
	    				((IAddContentRequest.IItem)items[i]).getData().close();
	    		} catch (IOException e) {}
	    	}
	    	return;
	    }	
	}

	public SResult addAssetContentsLocal(IProcessContext context, SFileContainer target, SAddReqParamsLocal addReqParams[], String comment, boolean parentMustExist, boolean overwrite) {

		SResult result = null;
		IAssetCtl controller = getAssetFunctionController();
		
		//Check comment for null
		comment = checkComment(context, comment);

		IAddContentRequestLocal addContentReq = controller.createAddContentRequestLocal();
		for (int i = 0; i < addReqParams.length; i++) {
		    SAddReqParamsLocal p = addReqParams[i];
		    // Local files are sized from the file system path rather than from a stream.
		    Long dataSize = FileUtils.getLocalFileSize(p.getLocalPath().toString());
		    addContentReq.add(p.getURI(), p.getLocalPath(), p.getMimetype(), p.getLocktoken(), dataSize);
		}
		// The lock ident is read after the request is filled. Its value is the same either way,
		// since it depends only on the target.
		String lockIdent = (target.getLock()!= null) ? target.getLock().getIdent() : null;
		IStatus overallStatus = controller.addContent(context, target, lockIdent, comment, addContentReq, parentMustExist, overwrite, null);
		
	    result = SResult.createResultFromStatus(overallStatus, true, null);
		
		return result;
	}


   	/////////////////////////////////////////////////////////////////////////////////
	//
	// createFileContainer() -- creates a new file container below the given asset
	//
	/////////////////////////////////////////////////////////////////////////////////

    	/**
	 * createFileContainer
	 * @param sAsset SAsset new asset created below the given asset specified
	 * @param name String utf-8 percent encoded name of the new asset
	 * @param lockToken String
	 * @param filter String[] hide the following items
	 * @return SResult
	 */
	public SResult createFileContainer(IProcessContext context, SAsset sAsset, String name, String lockToken, String[] filter) 
					throws ModelException
    	{

		SResult result = null;
		IAssetCtl controller = getAssetFunctionController();
		
		try {
			// The name arrives UTF-8 percent-encoded and is decoded before any controller call. If
			// decoding fails, an error result is returned and nothing is created.
			name = decodeUTF8Percent(context, name);
		} catch (BauhausException e) {
			IStatus status = e.getStatus();
			result = SResult.createResultFromStatus(status, true, filter, new SAsset[] {sAsset});
			// we cannot continue to store an illegal name !				
			return result;
		}

	    IAssetCMDRequest request = controller.createAssetCMDRequest();
	    request.setDestParent((IAssetContainer)sAsset);
	    // The lock token is always wrapped in a one-element array, even when it is null.
	    request.add(sAsset, name, false, new String[] {lockToken}, null);

		IStatus overallStatus = controller.createFileContainer(context, request);

		result = SResult.createResultFromStatus(overallStatus, true, filter, new SAsset[] {sAsset});
		
		return result;
	}

	
	/**
	 * decode utf-8 percent encoded names to unicode using utf-8 encoding
	 * 
	 * @param context the process context
	 * @param name the name
	 *          
	 * @return decoded string
	 * @throws BauhausException 
	 */
	private String decodeUTF8Percent(IProcessContext context, String name) throws BauhausException {
		
		try {
			// A malformed percent sequence becomes a BauhausException that carries a localized
			// illegal_url_format message naming the raw input.
			name = Unicode.getUTF8PercentDecoded(name);
		} catch (UnicodeStringFormatException e) {
			Status status = new Status("com.adobe.bauhaus.soap", IStatus.ERROR, IErrorCodes.IllegalURLFormat.ERR_CODE, 
					Component.getInstance().getLocMessage(context.getClientLocale(),"illegal_url_format", new Object[] { name }));
			throw new BauhausException(status);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is an encoding every Java platform must support, so this branch is not
			// expected to run. With assertions disabled, the name is returned unchanged.
			assert false : "Illegal encoding: "+e.getMessage();
		}
		return name;
	}	
	
	
	/**
	 * create a new URI from the encoded URI string using UTF-8 encoding
	 * 
	 * @param context the process context
	 * @param uriString  the URI as unicode string
	 * @return new URI or null
	 * @throws BauhausException
	 */
	private URI newURI(IProcessContext context, String uriString) throws BauhausException {
		
		try {
			// URI.newInstance decodes the string as UTF-8. A format error is turned into a
			// localized BauhausException, just as in decodeUTF8Percent.
			return URI.newInstance(uriString, "UTF-8");
		} catch (UnicodeStringFormatException e) {
			Status status = new Status("com.adobe.bauhaus.soap", IStatus.ERROR, IErrorCodes.IllegalURLFormat.ERR_CODE, 
					Component.getInstance().getLocMessage(context.getClientLocale(),"illegal_url_format", new Object[] { uriString }));
			throw new BauhausException(status);
		} catch (UnsupportedEncodingException e) {
			// With assertions disabled, reaching this branch makes the method return null instead
			// of throwing.
			assert false : "Illegal encoding: "+e.getMessage();
		}
		// Null is returned only after the encoding branch above. A successful parse returns
		// earlier.
		return null;
	}	

	/////////////////////////////////////////////////////////////////////////////
	//
	//    lockAssets() -- locks the given assets
	//
	/////////////////////////////////////////////////////////////////////////////
		
	/** lockAssets
	* locks the given assets
	* @param sParams SLockReqParams[]  Assets, including the lock information to lock the assets
	* @param filter String[] hide the following items
	* @return SResult
	*/
	public SResult lockAssets(IProcessContext context, SLockReqParams sParams[], String filter[]) 
	{
		// Both assertions run only with assertions enabled. Without them, an empty array produces
		// a lock request with no items.
		assert sParams != null : "params != null";
	    assert sParams.length > 0 : "params count > 0";
	    SResult result = null;
	    
		ILockCtl lockCtl = getLockController();
		ILockRequest request = lockCtl.createLockRequest();
		List assets = new LinkedList();
		for (int i = 0; i < sParams.length; i++) {
			request.add(sParams[i].getAsset(), sParams[i].getLock());
			// The assets are collected in the same order as the request items, so the result lists
			// them in input order.
			assets.add(sParams[i].getAsset());  
	    }
		IStatus overallStatus = lockCtl.lock(context, request);
		result = SResult.createResultFromStatus(overallStatus, true, filter, (SModelObject[])assets.toArray(new SAsset[0]));
		
		return result;
	}

	/////////////////////////////////////////////////////////////////////////////
	//
	//    checkoutAssets() -- checks the given asset out
	//
	/////////////////////////////////////////////////////////////////////////////
		
	/** checkoutAssets
	* checks the given asset out
	* @param sParams SGetReqParams[]  Assets, including the lock information to lock/checkout the assets
	* @param filter String[] hide the following items
	* @return SResult
	*/
	public SResult checkoutAssets(IProcessContext context, SGetReqParams sParams[], String filter[]) {

		final IAssetCtl controller = getAssetFunctionController();
		List assets = new LinkedList(); 
		// Entries with a null asset are left out of the result list but are still passed into the
		// lock request by copyToContentRequest.
		for (int i = 0; i < sParams.length; i++) 
		    if ( sParams[i].getAsset() != null ) 
		        assets.add( sParams[i].getAsset() );
		
		// The filter argument is accepted by the helper but is not read there.
		IGetContentRequest contentReq = copyToContentRequest(sParams, filter);

		IStatus fileStatus = controller.lockContent(context, contentReq);

		SResult result = SResult.createResultFromStatus(fileStatus, true, filter, (SModelObject[])assets.toArray(new SAsset[0]));
			
		return result;
	}  	

	/**
	 * checkoutAssetsLocal
	 * @param rqParams SGetReqParamsLocal[]
	 * @param filter String[] hide the following items
	 * @return SResult
	 */  	
	public SResult checkoutAssetsLocal(IProcessContext context, SGetReqParamsLocal rqParams[], String filter[]) {

		final IAssetCtl controller = getAssetFunctionController();

		IGetContentRequest contentReq = copyToContentRequest(rqParams, filter);
		
		IStatus fileStatus = controller.lockContent(context, contentReq);
		// As in getAssetContentsLocal, the filter must be non-null, and all "content" entries are
		// removed before the result is built.
		filter = stripFilterArg(filter, "content");
		SResult result = SResult.createResultFromStatus(fileStatus, true, filter);
			
		return result;
	} 

	public SResult cancelLockAssets(IProcessContext context, SAsset sAssets[], String filter[])
	{
	    SResult result = null;

	    // The assets are passed straight to the lock controller without a lock request object.
	    IStatus overallStatus = getLockController().cancleLockAssets(context, sAssets);
	    result = SResult.createResultFromStatus(overallStatus, true, filter, sAssets);
	    
		return result;
	}   


	/////////////////////////////////////////////////////////////////////////////
	//
	//  unlockassets() -- unlock the given src content
	//
	/////////////////////////////////////////////////////////////////////////////
    
	/**
	 * unlock the given src content
	 * @param sSRQ SSaveReqParams[] the assets to unlock, including
	 *    a valid lock token.
	 * @param comment String comment
	 * @param filter String[] show the following items
	 * @return SResult
	 */
	public SResult unlockAssets(IProcessContext context, SSaveReqParams[] sSRQ, String comment,
	                              String[] filter)
	{

	    SResult result;

	    ILockCtl lCtl = getLockController();
	    IUnlockRequest unlockReq = lCtl.createUnlockRequest();
	    List assets = new LinkedList();
	    
	    for (int i=0; i<sSRQ.length; i++) {
	    	SSaveReqParams param = sSRQ[i];
	    	// The same comment is attached to every unlock item. Null assets are still added to
	    	// the request, but they are left out of the result list.
	    	unlockReq.add(param.getAsset(), param.getLocktoken(), comment);
	    	if ( param.getAsset() != null )  
	    	    assets.add( param.getAsset() );
	    }

	    IStatus overallStatus = lCtl.unlock(context, unlockReq);
	    // This cast assumes the lock controller returns a CompositeStatus. Any other status type
	    // throws a ClassCastException here.
	    result = SResult.createResultFromStatus((CompositeStatus)overallStatus, true, filter, (SModelObject[])assets.toArray(new SAsset[0]));
	    
		return result;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//  checkinAssets() -- checks the given asset in, if lock token is a checkout
	//                     token
	//
	/////////////////////////////////////////////////////////////////////////////
		    
		/** 
		 * checkinAssets
		* checks the given asset in, if lock token is a checkout token
		* @param sSRQ SSaveReqParams[] the object to save
		* @param comment String
		* @param filter String[] hide the following items
		* @param overwriteLocks boolean true if locks are overwritten 
		* @return SResult
		*/
		public SResult checkinAssets(IProcessContext context, SSaveReqParams sSRQ[], String comment, String filter[], boolean overwriteLocks) {
			SResult result = null;
			final IAssetCtl controller = getAssetFunctionController();
			
			//Check comment for null
			comment = checkComment(context, comment);
		
		    
			// Items that have no content are split off before saving. Only the items that do have
			// content go into the request, and the others are reported afterwards as errors.
			SSaveReqParams badItems[] = SSaveReqParams.getItemsWithoutContent(sSRQ);
			if ( badItems != null ) {
			    // sSRQ is replaced only when there are items without content. Otherwise every item
			    // is saved.
			    sSRQ = SSaveReqParams.getItemsWithContent(sSRQ);
			}
			
			// Add the items with content to a new save content request
			ISaveContentRequestRemote saveContentReq = controller.createSaveContentRequestRemote();
			List assets = new LinkedList(); 
			fillSaveContentReq(sSRQ, saveContentReq, assets);
	
			// The flags passed here differ from those used by saveAssetContents and addFile. That
			// difference is what makes this call a check-in rather than a plain save.
			IStatus overallStatus = controller.saveContent(context, comment, saveContentReq, true, false, overwriteLocks);
			
			/* 
			 * Now we register the items without content as errors with the status.
			 */
			if ( badItems != null ) {
			    Status errorStatus[] = new Status[badItems.length];
			    for (int i=0; i<badItems.length; i++) {
					// Each item without content gets its own error status carrying a localized
					// content_not_set message and the request item as payload. The asset of that
					// item must be non-null, because its URI is read for the message.
					Status status = new Status("com.adobe.bauhaus.soap", IStatus.ERROR, IErrorCodes.ContentNotSet.ERR_CODE, 
							Component.getInstance().getLocMessage(context.getClientLocale(),"content_not_set", new Object[] { badItems[i].getAsset().getURI() }));
			        status.setPayload(badItems[i]);
			        errorStatus[i] = status;
			    }
			    // handle the bad request
			    ((CompositeStatus)overallStatus).merge(errorStatus);
			}
			
			// The streams are closed only after the errors have been merged, but before the result
			// is built.
			closeStreams(saveContentReq);
	
			result = SResult.createResultFromStatus(overallStatus, true, filter, (SModelObject[])assets.toArray(new SAsset[0]));
			
			return result;
		}
		
		/**
		 * checkinAssetsLocal
		 * @param params SSaveReqParamsLocal[]
		 * @param comment String
		 * @param overwriteLocks boolean true if locks are overwritten
		 * @param filter String[] hide the following items
		 * @return SResult
		 */  	
		public SResult checkinAssetsLocal(IProcessContext context, SSaveReqParamsLocal params[], String comment, boolean overwriteLocks, String filter[]) {
			SResult result = null;
			final IAssetCtl controller = getAssetFunctionController();
			
			//Check comment for null
			comment = checkComment(context, comment);
			
			ISaveContentRequestLocal saveContentReq = controller.createSaveContentRequestLocal();
			
			List assets = new LinkedList(); 
			// The local variant collects assets for the result list. Unlike
			// saveAssetContentsLocal, it builds the result with them.
			fillSaveContentReq(params, saveContentReq, assets);
			
			IStatus overallStatus = controller.saveContent(context, comment, saveContentReq, true, false, overwriteLocks);
	
			result = SResult.createResultFromStatus(overallStatus, true, filter, (SModelObject[])assets.toArray(new SAsset[0]));
			
			return result;
		} 

		/////////////////////////////////////////////////////////////////////////////
		//
		//  moveAssets() -- move the given src content
		//
		/////////////////////////////////////////////////////////////////////////////
	    
		/**
		 * move the given src content
		 * @param src SCopyMoveReqParams[] the object to move
		 * @param destParentSAsset SAsset the destination directory to move the content
		 * @param destParentLocks String[] lock idents of destination asset
		 * @param except SAsset[] asset(s) which must not be included in the move process
		 * @param filter String[] show the following items
		 * @return SResult
		 */
	public SResult moveAssets(IProcessContext context, SCopyMoveReqParams src[], SAsset destParentSAsset,
            String destParentLocks[], SAsset except[], String filter[]) throws ModelException
    {

		final IAssetCtl assetCtl = getAssetFunctionController();
		// The destination is used as a container through a cast. A destination that is not an
		// IAssetContainer throws here, before the assertion is reached.
		IAssetContainer destParent = (IAssetContainer)destParentSAsset;
		assert destParent != null : "destinationContainer != null"; 
		IAssetCMDRequest assetCMDReq = assetCtl.createAssetCMDRequest();
		assetCMDReq.setDestParent(destParent);
		assetCMDReq.setDestParentLocks(destParentLocks);

		// One predicate is shared by every item. It is built once, so the excluded assets are
		// looked up only once per move.
		IPredicate predicate = new MoveAssetPredicate(except);

		for (int i=0; i<src.length; i++) {
		    SCopyMoveReqParams params = src[i];
		    String locks[] = params.getLocks();
		    IAsset asset = params.getAsset();
		    assert asset != null : "sourceAsset != null"; 
		    // Move passes the exclusion predicate, while copyAssets passes null, so copy never
		    // skips any asset.
		    assetCMDReq.add(asset, params.getNewname(), params.getOverwrite(), locks, predicate);
		}

		IStatus overallStatus = assetCtl.move(context, assetCMDReq);
		SResult result = SResult.createResultFromStatus(overallStatus, true, filter); 

		return result;

    }
	
	/**
	 * Selects only assets whose id is not one of the excluded assets.
	 */
	private static class MoveAssetPredicate implements IPredicate
	{
		/**
		 * The set holds asset ids. Only ids of assets found in the
		 * repository are added.
		 */
		private HashSet excludedIds = new HashSet();
		
		public MoveAssetPredicate(IAsset except[])
		{
			if (except != null) {
				for (int i=0; i<except.length; i++) {
					try {
						// Each excluded asset is resolved by example. An asset that is not found,
						// or whose lookup throws, is not excluded, and a failed lookup is only
						// logged.
						IAsset exceptAsset = AssetFactory.findByExample(null, except[i]);
						if (exceptAsset != null)
							excludedIds.add(exceptAsset.getId());					

					} catch (ModelException e) {
						ILog log = Component.getInstance().getLog();
						log.error(this, "Caught exception", e);
					}
				}
			}
		}
		
		public boolean select(Object o)
		{
			IAsset asset = (IAsset)o;
			// Membership is decided by id. Each object passed in must be an IAsset, or the cast
			// throws.
			return !excludedIds.contains(asset.getId());
		}
	}

	/**
	 * copy the given src content
	 * @param src SCopyMoveReqParams[] the object to copy
	 * @param destParentSAsset SAsset the destination directory to copy the content
	 * @param destParentLocks String[] lock idents of destination asset
	 * @param filter String[] show the following items
	 * @return SResult
	 */
	public SResult copyAssets(IProcessContext context, SCopyMoveReqParams src[], SAsset destParentSAsset,
            String destParentLocks[], String filter[]) throws ModelException
    {
		final IAssetCtl assetCtl = getAssetFunctionController();
		IAssetContainer destParent = (IAssetContainer)destParentSAsset;
		assert destParent != null : "databaseDestinationAsset != null";
		IAssetCMDRequest assetCMDReq = assetCtl.createAssetCMDRequest();
		assetCMDReq.setDestParent(destParent);
		assetCMDReq.setDestParentLocks(destParentLocks);

		for (int i=0; i<src.length; i++) {
		    SCopyMoveReqParams params = src[i];
		    String locks[] = params.getLocks();
		    IAsset asset = params.getAsset();
		    assert asset != null : "sourceAsset != null";
		    assetCMDReq.add(asset, params.getNewname(), params.getOverwrite(), locks, null);
		}

		IStatus status = assetCtl.copy(context, assetCMDReq);
		SResult result = SResult.createResultFromStatus(status, true, filter);

		return result;
    }

    ///////////////////////////////////////////////////////////////////////////
	//
	//  Roll revision to ...
	//
	/////////////////////////////////////////////////////////////////////////////

	public SResult roleRevisionForward(IProcessContext context, SAsset asset, int versionId, String description)
	{															   
		description = checkComment(context, description);
	    IStatus overallStatus = getAssetFunctionController().makeRevisionCurrent(context, asset, versionId, description);
	    return SResult.createResultFromStatus(overallStatus, true, null, new SAsset[] {asset});
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//  Delete revision..
	//
	/////////////////////////////////////////////////////////////////////////////
	
	public SResult deleteRevisions(IProcessContext context, SVersionedAsset[] SVersArr) 
	{
		final IAssetCtl assetCtl = getAssetFunctionController();
		IStatus overallStatus = assetCtl.deleteRevisions(context, SVersArr);
		SResult result = SResult.createResultFromStatus(overallStatus, true, null, SVersArr);
		return result;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//  Explore assets and delete all revisions, that are older than
    //  given number or date
	//
	///////////////////////////////////////////////////////////////////////////	
	
	public SResult cleanupRevisions(IProcessContext context, SAsset[] SAssets, int topVersionObt, GregorianCalendar beforeTime) 
	{
		final IAssetCtl assetCtl = getAssetFunctionController();
		// A null cutoff date is passed on as null rather than replaced by a default. The revision
		// count is always passed.
		IStatus overallStatus = assetCtl.cleanupRevisions(context, SAssets, topVersionObt, beforeTime!=null?beforeTime.getTime():null);
		SResult result = SResult.createResultFromStatus(overallStatus, true, null, SAssets);
		return result;
	}


    ///////////////////////////////////////////////////////////////////////////
	//
	//  setthumbnail()
	//
	///////////////////////////////////////////////////////////////////////////	

	/**
	 * create thumbnail for an asset.
	 * @param asset SAsset the asset thumbnail is related to.
	 * @param thumbnail Binary the Image binary.
	 * @param width int width of the thumbnail
	 * @param height int height of the thumbnail
	 * @param mimetype String mimetype of the thumbnail
	 * @return SResult
	 */
   public SResult setThumbnail(IProcessContext context, SAsset asset, Binary thumbnail, int width, int height, String mimetype)
   {
        IAssetCtl aCtl = getAssetFunctionController();

        IPersistentPropertyRequest preq = aCtl.createPersistentPropertyRequest();
        
        // read the stream
        Map prop = new Hashtable();
        InputStream is;
        byte[] data = null;
		try {
	        is = thumbnail.getInputStream();
			// The stream is read in chunks of up to 10000 bytes and appended to a byte buffer.
			// After the loop, data holds exactly the bytes that were read, so a 25000-byte image
			// is read in three chunks and yields a 25000-byte array.
			data = new byte[10000];
	        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
	        int read = -1;

	        while ((read = is.read(data)) != -1)
	        	bos.write(data, 0, read);
	        data = bos.toByteArray();
		} catch (IOException e) {}

        // The thumbnail is stored under the fixed key "thumbnail" and saved as a persistent
        // property of the version.
        prop.put("thumbnail", new Thumbnail(width,height,data));
        preq.add(asset, prop);

        IStatus status = aCtl.setVersionPersistentProperty(context, preq);
        return SResult.createResultFromStatus(status, true, null, asset);
    }

    /**
     * setPersistentProperties()
     * @param sPropReqParams SPersistentPropertyReqParams[]
     * @return SResult
     */
	public SResult setPersistentProperties(IProcessContext context, SPersistentPropertyReqParams[] sPropReqParams) {	
    	
		IAssetCtl assetCtl = getAssetFunctionController();
		IPersistentPropertyRequest request = assetCtl.createPersistentPropertyRequest();
		
	    List assets = new LinkedList();
		for( int i=0; i<sPropReqParams.length; i++ ){		
			// store the properties for the asset
			SAsset sAsset = sPropReqParams[i].getAsset();
			assets.add( sAsset );
			
			SAssetProperty[] sAssetProps = sPropReqParams[i].getProperties();
			// Each parameter entry must carry a properties array. If two properties share a name,
			// the later one wins in the map.
			assert sAssetProps != null : "properties must not be null";
			
			Map propMap = new HashMap();
			for ( int j=0; j<sAssetProps.length; j++ ) {
				propMap.put(sAssetProps[j].getName(), sAssetProps[j].getValue());
			}
			request.add(sAsset, propMap);
		}
		IStatus status = assetCtl.setPersistentProperty(context, request);
		// The cast requires a CompositeStatus. As in addFile, the second argument is true only
		// when the status is not OK.
		SResult result = SResult.createResultFromStatus((CompositeStatus)status, !status.isOK(), null, (SModelObject[])assets.toArray(new SAsset[0]));
		return result;
    }

    public SResult getPersistentProperties(IProcessContext context, SAsset[] assets, String[] propKeys) {

        IAssetCtl aCtl = getAssetFunctionController();
        // The assets are fetched with depth 0, and the result filter is fixed to
        // "metadata_persistent". The requested property keys do not narrow the result.
        IStatus status = aCtl.getAssets(context, assets, 0, true, false, false);
        SResult result = SResult.createResultFromStatus(status, true, new String[]{"metadata_persistent"}, assets);

        return result;
    }


	/////////////////////////////////////////////////////////////////////////////
	//
	//  Save Asset Contents ...
	//
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * @param params SSaveReqParams[]
	 * @param comment String
	 * @param overwriteLocks boolean
	 * @param filter String[] hide the following items
	 * @return SResult
	 */  	
	public SResult saveAssetContents(IProcessContext context, SSaveReqParams[] params, String comment, boolean overwriteLocks, String[] filter) 
		throws ModelException
	{
		SResult result = null;
		IAssetCtl controller = getAssetFunctionController();
		//Check comment for null
		comment = checkComment(context, comment);
		
		
		ISaveContentRequestRemote saveContentReq = controller.createSaveContentRequestRemote();
		List assets = new LinkedList(); 
		fillSaveContentReq(params, saveContentReq, assets);
		
		IStatus overallStatus = controller.saveContent(context, comment, saveContentReq, false, false, overwriteLocks);
	
	
		result = SResult.createResultFromStatus(overallStatus, true, filter, (SModelObject[])assets.toArray(new SAsset[0]));
		
		// Here the streams are closed after the result has been built.
		closeStreams(saveContentReq);

		return result;
	}  	


	/**
	 * @param params SSaveReqParamsLocal[]
	 * @param comment String
	 * @param overwriteLocks boolean
	 * @param filter String[] hide the following items
	 * @return SResult
	 */  	
	public SResult saveAssetContentsLocal(IProcessContext context, SSaveReqParamsLocal[] params, String comment, boolean overwriteLocks, String[] filter) 
		throws ModelException
	{
		IAssetCtl controller = getAssetFunctionController();
		
		//Check comment for null
		comment = checkComment(context, comment);
		
		ISaveContentRequestLocal saveContentReq = controller.createSaveContentRequestLocal();
		
		// A null asset list is accepted by the local fill. That is why the result here is built
		// without assets.
		fillSaveContentReq(params, saveContentReq, null);
		
		IStatus overallStatus = controller.saveContent(context, comment, saveContentReq, false, false, overwriteLocks);
	
	
		SResult result = SResult.createResultFromStatus(overallStatus, true, filter);
			
		return result;
	}


	/**
	 * @param reqParams SSaveReqParams[]
	 * @param checkInComment String
	 * @param replaceAsset boolean
	 * @param doUnlock boolean
	 * @param cancleLock boolean
	 * @param createIntermediateFolders boolean
	 * @param filter String[] hide the following items
	 * @return SResult
	 */  	
	public SResult uploadAssets(IProcessContext context, SSaveReqParams[] reqParams, String checkInComment,
	                            boolean replaceAsset, boolean doUnlock, boolean cancleLock, boolean
	                            createIntermediateFolders, String[] filter) {

        IAssetCtl controller = getAssetFunctionController();
        
        //Check comment for null
        checkInComment = checkComment(context, checkInComment);
        

        ISaveContentRequestRemote saveContentReq = controller.createSaveContentRequestRemote();
        List assets = new LinkedList(); 
        fillSaveContentReq(reqParams, saveContentReq, assets);

        // The filter is passed to the controller as well as used for the result.
        IStatus overallStatus = controller.uploadAsset(context, saveContentReq, checkInComment, replaceAsset, doUnlock, cancleLock, createIntermediateFolders, filter);
        
        // The streams are closed once the upload call has returned.
        closeStreams(saveContentReq);

        SResult result = SResult.createResultFromStatus(overallStatus, true, filter, (SModelObject[])assets.toArray(new SAsset[0]));
        return result;
	}
	
	
	/**
	 * @param params SSaveReqParamsLocal[]
	 * @param checkInComment String
	 * @param replaceAsset boolean
	 * @param doUnlock boolean
	 * @param cancleLock boolean
	 * @param createIntermediateFolders boolean
	 * @param filter String[] hide the following items
	 * @return SResult
	 */  	
	public SResult uploadAssetsLocal(IProcessContext context, SSaveReqParamsLocal[] params, String checkInComment,
			                            boolean replaceAsset, boolean doUnlock, boolean cancleLock, boolean
			                            createIntermediateFolders, String[] filter) {
		IAssetCtl controller = getAssetFunctionController();
		
		//Check comment for null
		checkInComment = checkComment(context, checkInComment);
		
		
		ISaveContentRequestLocal saveContentReq = controller.createSaveContentRequestLocal();
		
		fillSaveContentReq(params, saveContentReq, null);
	
		IStatus overallStatus = controller.uploadAsset(context, saveContentReq, checkInComment, replaceAsset, doUnlock, cancleLock, createIntermediateFolders, filter );
	
	
		SResult result = SResult.createResultFromStatus(overallStatus, true, filter);
			
		return result;
	}
	

	/**
	 * stripFilterArg
	 * @param filter
	 * @param stripElement
	 * @return the filter without the given element
	 */
	private String[] stripFilterArg(String filter[], String stripElement)
	{
		// The filter must be non-null. Every element equal to stripElement is removed, so
		// {"content","metadata","content"} becomes {"metadata"}, and the order of the remaining
		// elements is kept.
		int cnt = filter.length;
		List filterStripped = new ArrayList(cnt);
		for (int i=0; i<cnt; i++)
		{
			if (!filter[i].equals(stripElement))
				filterStripped.add(filter[i]);
		}
		return (String[])filterStripped.toArray(new String[filterStripped.size()]);
	}
	

	/**
	 * Helper
	 * @param rqParams
	 * @param filter String[] hide the following items
	 * @return the filled get content request
	 */
	private IGetContentRequest copyToContentRequest(SGetReqParamsLocal rqParams[], 
													String filter[]) 
	{
		final IAssetCtl controller = getAssetFunctionController();
		IGetContentRequest contentReq = controller.createGetContentRequest();

		for (int i = 0; i < rqParams.length; i++) {
		    // each SGetReqParams entry is one item to be handled
		    SGetReqParamsLocal param = rqParams[i];
		    SAsset asset = param.getAsset();
		    Integer revNum = param.getRevision();
            // For a versioned asset, an explicit revision in the parameters wins. Only when that
            // is null is the asset's own revision number used.
            if (asset instanceof SVersionedAsset) {
                SVersionedAsset versionedAsset = (SVersionedAsset)param.getAsset();
                Integer revision = param.getRevision();
                revNum = (revision != null)? revision: versionedAsset.getRevnum();
            }
            // The local path and lock are passed for each item, so the get can write to a local
            // path and lock in the same request.
            contentReq.add(param.getAsset(), revNum, param.getLocalPath(), param.getLock());
		}

		return contentReq;
	}

	/**
	 * Helper
	 * @param rqParams
	 * @param filter String[] hide the following items
	 * @return the filled get content request
	 */
	private IGetContentRequest copyToContentRequest(SGetReqParams rqParams[], 
													String filter[]) 
	{
		final IAssetCtl controller = getAssetFunctionController();
		IGetContentRequest contentReq = controller.createGetContentRequest();

		for (int i = 0; i < rqParams.length; i++) {
		    // each SGetReqParams entry is one item to be handled
		    SGetReqParams param = rqParams[i];
		    // Remote gets pass a null local path, and the revision is taken as given, with no
		    // fallback to a versioned asset's number.
		    contentReq.add(param.getAsset(), param.getRevision(), null, param.getLock());
		}

		return contentReq;
	}

	/**
	 * @param params SDeleteReqParams[]
	 * @param assetReq IAssetRequest the filled output request
	 */
    private void fillAssetReq(SDeleteReqParams[] params, IAssetRequest assetReq) {
        
		if (params != null) {
	        // The parameters are added in reverse order, so the last entry given becomes the first
	        // request item. A null array yields an empty request.
	        for (int i = params.length - 1; i >= 0; i--) {
			    // A missing token is passed as a null array, not as an array that contains null.
			    assetReq.add(params[i].getAsset(), (params[i].getLocktoken() == null) ? null : new String[] {params[i].getLocktoken()});
	        }
		}
    }


	/**
	 * @param sAssets SAsset[]
	 * @param assetReq IAssetRequest the filled output request
	 */
	private void fillAssetReq(SAsset[] sAssets, IAssetRequest assetReq) {
		for (int i = 0; i < sAssets.length; i++) {
			ILock sLock = sAssets[i].getLock();
			// The lock ident is read from the asset itself, unlike the delete variant, which reads
			// a separate token.
			assetReq.add(sAssets[i], (sLock != null) ? new String[] {sLock.getIdent()} : null);
		}
	}
	
	/**
	 * @param sSRQ SSaveReqParams[]
	 * @param saveContentReq ISaveContentRequestRemote The filled save content request
	 * @param assets List (out) list of IAsset objects assigned in the save content request
	 */
	private void fillSaveContentReq(SSaveReqParams[] sSRQ, ISaveContentRequestRemote saveContentReq, List assets) {
		for (int i = 0; i < sSRQ.length; i++) {
		    SSaveReqParams item = sSRQ[i];
		    assert item != null : "item != null";
		    Long dataSize = null;
		    InputStream content;
			try
			{
				content = (item.getContent()!= null) ? item.getContent().getInputStream() : null;
				if (content != null)
					if  (item.getContent().getDatahandler().getDataSource() instanceof ManagedMemoryDataSource) {
						content.close();
			    		content = new RenamingFileInputStream(item.getContent().getDatahandler().getDataSource().getName());
			    	}
				// The asset is listed before the size is read. An IOException thrown earlier,
				// while the stream is being opened or replaced, leaves the asset out of the list,
				// although it is still added to the request with null content.
				assets.add(item.getAsset());  
			    dataSize = (content != null) ? new Long(content.available()) : null;
			} catch (IOException e) {
				content = null;
			}

		    // The asset list must be non-null in this remote variant, because it is written to
		    // without a check.
		    saveContentReq.add(item.getAsset(), content, item.getMimetype(), item.getLocktoken(), dataSize);
		}
	}

	/**
	 * @param sSRQ SSaveReqParamsLocal[]
	 * @param saveContentReq ISaveContentRequestLocal The filled save content request
	 * @param assets List (out) list of IAsset objects assigned in the save content request, may be null
	 */
	private void fillSaveContentReq(SSaveReqParamsLocal[] sSRQ, ISaveContentRequestLocal saveContentReq, List assets) {
		for (int i = 0; i < sSRQ.length; i++) {
		    // Every local path must be non-null, since its string form is used to size the file.
		    Long dataSize = FileUtils.getLocalFileSize(sSRQ[i].getLocalPath().toString());
		    saveContentReq.add(sSRQ[i].getAsset(), sSRQ[i].getLocalPath(), sSRQ[i].getMimetype(), sSRQ[i].getLocktoken(), dataSize);
			if (assets!= null)
				assets.add(sSRQ[i].getAsset());  
		}
	}
	
	
	/////////////////////////////////////////////////////////////////////////////
	//
	// Controller access
	//
	/////////////////////////////////////////////////////////////////////////////

	public static ILockCtl getLockController() 
	{
		try {
		   	IComponentMgr mgr = ComponentMgrFactory.getInstance();
			// The Class object is loaded on first use and cached in a static field without
			// synchronization. Concurrent first calls may each load it, and they obtain the same
			// class.
			return (ILockCtl)mgr.getExtension(lockCtlClass==null?(lockCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.ILockCtl")):lockCtlClass);        
		} catch (ComponentException e) {
		    // Component lookup failures are rethrown unchecked, so callers of the public methods
		    // never see a ComponentException from this path.
		    throw new BauhausRuntimeException(e);
		}
	}

	/**
	 * Returns the package description to provide the soap services at startup
	 * time automatically.
	 */
	public InputStream getPackageDescription() {
		// The description is read as a resource relative to the Component class.
		return (componentClass == null? componentClass = loadClass("com.adobe.bauhaus.soap.component.Component"):componentClass).getResourceAsStream("SoapDescription.xml");
	}

	public static IAssetCtl getAssetFunctionController() 
	{
		try {
		   	IComponentMgr mgr = ComponentMgrFactory.getInstance();
			return (IAssetCtl)mgr.getExtension(assetCtlClass==null?(assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")):assetCtlClass);        
		} catch (ComponentException e) {
		    throw new BauhausRuntimeException(e);
		}
	}

	/**
	 * This method does the same as getLockController and shares its cached class.
	 */
	public static ILockCtl getLockFunctionController() 
	{
		try {
		   	IComponentMgr mgr = ComponentMgrFactory.getInstance();
			return (ILockCtl)mgr.getExtension(lockCtlClass==null?(lockCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.ILockCtl")):lockCtlClass);        
		} catch (ComponentException e) {
		    throw new BauhausRuntimeException(e);
		}
	}

    /**
     * This constant is public and is not read anywhere in this class.
     */
    public static final String ASSET_REVISION_NUMBER = "res";

    public SResult getDirtyInfo(IProcessContext processContext, SAsset project)
    {
    	assert project != null : "SAsset must not be null";
    	
    	IDirtyInfoHandler dirtyInfoHandler = null;
		try {
	    	IComponentMgr mgr = ComponentMgrFactory.getInstance();
			dirtyInfoHandler = (IDirtyInfoHandler)mgr.getExtension(dirtyInfoHandlerClass==null?(dirtyInfoHandlerClass = loadClass("com.adobe.bauhaus.controller.asset.api.IDirtyInfoHandler")):dirtyInfoHandlerClass);        
		} catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
		}
		
    	// The dirty map is returned as the result value, with a plain status attached. The given
    	// asset must actually be an IProject, or the cast throws.
    	Map dirtyInfoForProject = dirtyInfoHandler.getDirtyMap((IProject)project); 
    	
    	SResult result = new SResult();
        result.setValue(dirtyInfoForProject);
        result.setStatus(new Status("com.adobe.bauhaus.soap"));
        return result;
    }
	
    /**
     * Checks the Comment for null, if null, return autogenerated comment
     * @param context IProcessContext holding the user object to fetch the display name
     * @param comment String comment which should be checked
     * @return comment as String with default comment, if input comment was null
     */
	private String checkComment(IProcessContext context, String comment) {
		// fetch user
		IUser user = (IUser) context.getAttribute((userClass == null ? userClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IUser") : userClass).getName());
		// Checking for null, else assigning default comment
		if (comment == null)
			return Component.getInstance().getLocMessage(context.getClientLocale(),"default_checkin_commment", new Object[]{user.getDisplayname()});
		else
			return comment;
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as NoClassDefFoundError, so a class missing at run time
			// fails as an error rather than as a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}

	}

	static Class lockCtlClass;static Class componentClass;static Class assetCtlClass;

	static Class dirtyInfoHandlerClass;

	static Class userClass;

	
}
