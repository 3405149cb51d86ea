/*
 * Abstract base for asset controller calls that finds the assets a request names and checks the
 * current user's right on each asset's project. The outcome becomes a status whose payload is the
 * asset. The constructors store the right name and localize the function name once, using the
 * client locale; both appear in every error message. The getAsset overloads look an asset up by
 * URI, by example, or by unwrapping an internal asset, optionally compare it with the stored one,
 * and then call checkPermission. checkPermission returns either an OK status or an access-denied
 * status. The lock helpers either throw a BauhausException that holds one status per conflicting
 * lock, or compare one asset's lock against the owned locks and return a status.
 * requestItemToString turns assets, request items, URIs and strings into the text used in
 * messages.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.asset.api.ControllerAssetModule;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequest;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.IAssetRequest;
import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.controller.core.IConstants;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.systemlock.LockException;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.lock.LockHandler;
import com.adobe.bauhaus.model.lock.ILock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

abstract public class AssetCtlCall extends AbstractControllerCall
{
    /**
     * Placeholder text for message arguments: used for an object of unrecognised type, a lock
     * without an owner, or a missing function name.
     */
    private static final String UNDEF_ASSET = "???";
    /**
     * The same OK status instance is returned by the ILock[] form of checkLockConflict whenever
     * there is no conflict.
     */
    private static final IStatus STATUS_OK = new Status("com.adobe.bauhaus.controller.asset");
    
    /**
     * This right name is checked against the asset's project in checkPermission. The localized
     * function name in the next field is used only inside messages.
     */
    private String functionRightName;    
    private String functionNameLoc;

    /**
     * Constructor AssetCtlCall(...)
     *      
     * @param params
     * @param functionRightName
     * @param functionNameLocId
     */
    public AssetCtlCall(IProcessContext context, Object[] params, String functionRightName, String functionNameLocId)
    {
        // The superclass constructor must run first, so the asserts below run after it has already
        // received params. The asserts are active only when assertions are enabled.
        super(ControllerAssetModule.getComponent(), context, params);

        assert params != null: "request != null";
        assert functionRightName != null:"functionRightName != null";
        assert functionNameLocId != null:"callNameLocId != null";
        
        this.functionRightName = functionRightName;
        // The name is localized once, here, for the client locale. Later locale changes in the
        // context do not affect it.
        functionNameLoc = ControllerAssetModule.getComponent().getLocMessage(context.getClientLocale(), functionNameLocId);
    }

    public AssetCtlCall(IProcessContext context, Object[] params, String functionRightName, String functionNameLocId, boolean readonly)
    {
        // Same as the other constructor, but it also passes the read-only flag to the superclass.
        super(ControllerAssetModule.getComponent(), context, params, readonly);
        
        assert params != null: "request != null";
        assert functionRightName != null:"functionRightName != null";
        assert functionNameLocId != null:"callNameLocId != null";
        
        this.functionRightName = functionRightName;
        functionNameLoc = ControllerAssetModule.getComponent().getLocMessage(context.getClientLocale(), functionNameLocId);
    }
    
    /**
     * Method getCallRightName()
     * 
     * @return
     */
    public String getCallRightName()
    {
        return functionRightName;
    }

    /**
     * Method getFunctionName()
     *      
     * @return
     */
    public String getFunctionName()
    {
        return functionNameLoc;
    }

    /**
     * Method getAsset(...)
     *      
     * @param context
     * @param uri
     * @return
     * @throws ModelException
     */
    public IStatus getAsset(IProcessContext context, URI uri) throws ModelException
    {
        // If no asset is found, the result is an error status whose payload is the URI and whose
        // arguments are the URI text and the function name. If an asset is found, the result
        // depends only on the permission check.
        IAsset asset  = AssetFactory.findByURI(context, uri);
        if (asset == null)
            return createStatus(IStatus.ERROR, IAssetCtlCodes.AssetNotFound.CODE_ASSET, "asset_not_found", new Object[] {requestItemToString(uri), getFunctionName()}, uri);

        return checkPermission(asset);
    }

    /**
     * Method getAsset(...)
     * 
     * @param context
     * @param externalAsset
     * @param includeDeleted include deleted assets in the search
     * @param filteredAttr the attributes that should be filtered while comparing the assets
     * @param compareUpdateDate compare the external asset with the stored one
     * @return
     */
    public IStatus getAsset(IProcessContext context, IAsset externalAsset, boolean includeDeleted, String[] filteredAttr, boolean compareUpdateDate)
    {
        // Remains null when the lookup throws. The catch block below depends on this to decide
        // whether it has a URI to report.
        IAsset asset = null;

        assert externalAsset != null:"externalAsset != null";

        try
        {
            // Non-internal assets are matched against the store by example. Internal ones are
            // unwrapped through WrapManager instead of being looked up.
            if (!externalAsset.isInternal())
            {
                asset = AssetFactory.findByExample(context, externalAsset);
                
                /* the assetfactory returns also assets marked as deleted */
                if (!includeDeleted && asset != null && asset.isDeleted())
                		asset = null;
            }
            else
            {
                asset = (IAsset) WrapManager.getInstance().normalizeObject(externalAsset);
            }
        }
        catch (ModelException e)
        {
            // The asset is non-null here only if the lookup succeeded and a later call failed,
            // such as isDeleted(). In that case its URI becomes the message argument; otherwise
            // the arguments are null.
            Object args[] = asset != null ? new Object[] { asset.getURI().toString() } : null;
            Status status = (Status) ControllerAssetModule.createErrorStatus(context.getClientLocale(), IAssetCtlCodes.AssetNotFound.CODE_ASSET, "asset_not_found", args);
            status.setPayload(asset);
            // The checked ModelException is turned into the unchecked BauhausRuntimeException,
            // which is why this overload does not declare it.
            throw new BauhausRuntimeException(status);
        }

        if (asset == null)
            return createStatus(IStatus.ERROR, IAssetCtlCodes.AssetNotFound.CODE_ASSET, "asset_not_found", new Object[] {requestItemToString(externalAsset), getFunctionName()}, externalAsset);
        
        /* optionally compare the external asset with the stored one */
        if (compareUpdateDate && !externalAsset.isInternal())
        {            
            // The comparison is skipped for internal assets, because the asset was normalized from
            // that same object. Any non-OK result is returned as it is, before permissions are
            // checked.
            IStatus  status = externalAsset.equals(context,asset,filteredAttr);
            /* if it doesn't match then return status */
            if (!status.isOK())
                return status;
        }
        
        return checkPermission(asset);
    }



	/**
	 * Objects from each payload the visitor reaches are appended in the order visited. Because
	 * visitCompositeStatus returns true, the walk descends into composite statuses instead of
	 * stopping at them.
	 */
	protected IAsset getFirstAssetFromStatus(IStatus status) {
		final List<IModelObject> assetList = new ArrayList<IModelObject>();
				
		
		IStatusVisitor vis = new PayloadTypeStatusVisitor(ModelObjectPayload.class,new IStatusVisitor() {
			public boolean visitCompositeStatus(ICompositeStatus status) {
				return true;
			}

			public void visitStatus(IStatus status) {
				
				ModelObjectPayload p = (ModelObjectPayload)status.getPayload();
				IModelObject[] assets = p.getObjects();
				assetList.addAll(Arrays.asList(assets));
			}
		});
		status.accept(vis);
		
		// With assertions disabled, several objects are allowed and only the first is returned. An
		// empty list throws IndexOutOfBoundsException.
		assert assetList.size() == 1:"assetList.size() == 1";
		return (IAsset) assetList.get(0);
	}

    /**
     * Only for a plain Status: a CompositeStatus trips the assertion, and any other IStatus class
     * fails the cast with ClassCastException.
     */
    protected void reassignPayload(IStatus status, Object payloadObject) {
    	assert (!(status instanceof CompositeStatus)):"!(status instanceof CompositeStatus)";
    	((Status)status).setPayload(payloadObject);
    }

    /**
     * Method checkPermission(...)
     *      
     * @param asset
     * @return
     */
    protected IStatus checkPermission(IAsset asset)
    {
        // The right is checked against the asset's project, not the asset itself, so every asset
        // in a project gets the same answer.
        assert asset != null : "Asset can not be null";

        IStatus result=null;
        try
        {
            /* check if the current user is allowed to invoke that function on the asset */
            IUser user= getContextUser();
            // Only AccessControlException becomes an access-denied status. Any other runtime
            // exception from the check propagates to the caller.
            checkPermission(user, asset.getProject(), getCallRightName());
        }
        catch(AccessControlException e)
        {
            result= createStatus(IStatus.ERROR, IAssetCtlCodes.AccessDenied.CODE, "access_denied", new Object[] { requestItemToString(asset), getFunctionName() },  asset);
        }
        if (result==null)
            return createStatusOK(asset);
        else
            return result;
    }

    /**
     * Method createStatusOK(...)
     *      
     * @param asset
     * @return
     */
    public IStatus createStatusOK(IAsset asset)
    {
        // Uses code 0 as the success code.
        return createStatusOK(asset, 0);
    }

    public IStatus createStatusOK(IAsset asset, int code)
    {
        return createStatus(IStatus.OK,code,"ok",null, asset);
    }

    public IStatus createStatusOK(IAsset[] assets)
    {
        return createStatus(IStatus.OK,0,"ok",null, assets);
    }

    /**
     * Returns false only when src is a container and the number of leading segments reported by
     * matchingFirstSegments equals src's segment count. For example, a container src with 2
     * segments and a match count of 2 gives false, while a match count of 1 gives true. A src that
     * is not a container always gives true.
     */
    protected boolean checkFolderHierarchy(IAsset src, IAsset dest){
		  URI           uriDest  = dest.getURI();
		  URI           uriSrc   = src.getURI();
		  int           matching = uriDest.getPath().matchingFirstSegments(uriSrc.getPath());
		  int           srcl     = uriSrc.getPath().segmentCount();
		  
		  return (! ( src.isContainer() && (matching == srcl) ) );
	}

    protected boolean checkForCopyMoveFolderToFile(IAsset source, IAsset destination) {
        // The checks run left to right, so a null destination returns true before any method is
        // called on it. The result is false only when a source that is not a container meets an
        // existing destination that is neither phantom nor deleted.
        return ( destination == null || destination.isPhantom() || destination.isDeleted()  || source.isContainer() );
    }

    /**
     * Falls back to the item's URI when no model object payload is available for an add-content item.
     */
    protected Object createPayload(Object item)
    {
        // Add-content items have no asset, so the superclass may not produce a ModelObjectPayload
        // for them. In that case the item's URI becomes the payload.
        Object result = super.createPayload(item);

        if ((!(result instanceof ModelObjectPayload)) && item instanceof IAddContentRequest.IItem)
        {
            result = ((IAddContentRequest.IItem)item).getURI();
        }

        return result;
    }

    // ---------------------------------------------------------------------------
    // Lock handling methods
    // ---------------------------------------------------------------------------

    /**
     * Method checkDestinationLockConflict(...)
     *      
     * @param destination
     * @param destNewName
     * @param lockToken
     * @throws ModelException
     */
    protected void checkDestinationLockConflict(IAssetContainer destination, String destNewName, String[] lockToken) throws ModelException, BauhausException
    {
        // If a child with that name already exists, its locks are checked with depth 32767.
        // Otherwise only the destination folder's own locks are checked, with depth 0.
        IAsset exist = destination.getChildByName(destNewName);
        if (exist!=null)
            /* check the locks on the existing child */
            checkLockConflict(exist, lockToken, 32767);
        else
            /* check the Parent folder for existingChild Locks */
            checkLockConflict(destination, lockToken, 0);            
    }

    /**
     * Method checkLockConflict(...)
     *      
     * @param asset
     * @param lockToken
     * @param depth
     * @throws ModelException
     */
    protected void checkLockConflict(IAsset asset, String[] lockToken, int depth) throws ModelException, BauhausException
    {
        assert asset != null: "asset != null"; 
        // A null token array is treated as "owns no locks", so LockHandler always receives an
        // array.
        if (lockToken==null)//to avoid NullPointer Exception
            lockToken= new String[0];
        
        LockHandler lh = LockHandler.getInstance();
        // A null or empty result means no conflict, and the method returns normally. Otherwise
        // each conflicting lock becomes one lock_conflict status, all are merged into a
        // multi_error composite, and that composite is thrown.
        List l = lh.getConflicts(asset, lockToken, depth);
        if (l != null && l.size() > 0)
        {
            ICompositeStatus compositeStatus = new CompositeStatus(getComponentName(),IConstants.MultiError.CODE, localize("multi_error"));
            Iterator iter = l.iterator();
            while (iter.hasNext())
            {
                ILock currLock = (ILock) iter.next();
                IStatus status = createLockConflictStatus(currLock.getAsset(), currLock);
                compositeStatus.merge(status);
            }
            throw new BauhausException(compositeStatus);
        }
	}

    /**
     * Method checkLockConflict(...)
     *      
     * @param asset
     * @param ownedLocks
     * @return
     */
    protected IStatus checkLockConflict(IAsset asset, ILock[] ownedLocks)
    {
        ILock lock = asset.getLock();
        // No conflict is reported when the asset has no lock or ownedLocks is null. When
        // ownedLocks is non-null, only its first element is compared, so it must hold at least one
        // element.
        if (lock!=null && ownedLocks!=null && !ownedLocks[0].equals(lock))
        {
            return createLockConflictStatus(asset,lock);
        }
        else
        {
            return STATUS_OK;   
        }
    }

    /**
     * Method createLockConflictStatus(...)
     *      
     * @param asset
     * @param lock
     * @return
     */
    public IStatus createLockConflictStatus(IAsset asset, ILock lock)
    {
        assert asset != null: "asset != null";
        assert lock != null: "lock != null";
        // The message arguments are the item text, the lock owner's name (or "???" when there is
        // no owner) and the localized function name (or "???"). The payload is the asset.
        return createStatus(IStatus.ERROR, IAssetCtlCodes.AssetLocked.CODE, "lock_conflict", new Object[] {requestItemToString(asset), (lock.getOwner()!=null?lock.getOwner().getName():UNDEF_ASSET), functionNameLoc!=null?functionNameLoc:UNDEF_ASSET}, asset);
    }

    /**
     * Method getContextUser()
     *      
     * @return
     */
    protected IUser getContextUser()
    {

        // The user is read from the process context attribute keyed by IUser's class name. The
        // result is null if that attribute has not been set.
        return (IUser) getProcessContext().getAttribute(IUser.class.getName());

    }


    /**
     * Method requestItemToString(...)
     *      
     * @param o
     * @return
     */
    protected String requestItemToString(Object o)
    {
        // The order of the checks matters. Assets come first, then request items (which fall back
        // to their asset when they have one), then URIs, then strings. An asset without a URI is
        // shown by its id, or by "" when the id is null.
        if (o instanceof IAsset)
        {
            if (((IAsset)o).getURI()!=null)
                return ((IAsset)o).getURI().toString();
            return ((IAsset)o).getId()!=null?((IAsset)o).getId().toString():"";
        }
        if (o instanceof IAssetRequest.IItem)
        {
            IAssetRequest.IItem item = (IAssetRequest.IItem)o;
            IAsset asset = item.getAsset();
            if (asset!=null)
                return requestItemToString(asset);
            if (o instanceof IAddContentRequest.IItem)
            {
                // Both add-content item classes return null from getAsset, so their URI is used
                // instead. Any other item without an asset yields null.
                return ((IAddContentRequest.IItem)item).getURI().toString();
            }
            return null;
        }
        if (o instanceof URI)
        {
            return ((URI)o).toString();
        }
        if (o instanceof String)
        {
            return (String)o;
        }
        return UNDEF_ASSET;
    }


    /**
     * Method lockRequest(...)
     *      
     * @param requestItem
     * @return
     */
    protected SystemLock lockRequest(Object requestItem) throws LockException
    {
        /* nothing to lock */
        return null;
    }


    /**
     * Method createLockPath(...)
     * 
     * @param uri
     * @return
     */
    private String createLockPath(URI uri)
    {
        // Builds the string "project/rootFolder/path": the first path segment is the project, the
        // URI scheme is the root folder, and the rest of the path follows.
        String project = uri.getPath().firstSegment();
        String rootFolder = uri.getScheme();
        String path = uri.getPath().removeFirstSegment().toString();
        return new StringBuffer().append(project).append('/').append(rootFolder).append('/').append(path).toString();
    }

}
