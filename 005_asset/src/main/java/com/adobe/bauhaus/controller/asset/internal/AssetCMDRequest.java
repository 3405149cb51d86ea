/*
 * Builds a request for an operation that processes a source asset into a new name under a
 * destination. Each item holds the source asset, the new name, an overwrite flag, client-owned
 * locks and an optional predicate. It is stored in the list inherited from AssetRequest, so
 * count(), get() and toArray() work unchanged. The request also carries one destination parent and
 * the locks owned on it, set separately through setDestParent and setDestParentLocks. Each Item
 * has its own destination parent as well, and the two are not linked.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.controller.asset.api.IAssetCMDRequest;
import com.adobe.bauhaus.model.DefaultPredicate;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;

public class AssetCMDRequest extends AssetRequest implements IAssetCMDRequest
{
	private IAssetContainer destParent;
	
	/** the owned locks on the destParent */
	private String[] destParentLocks;

	/**
	 * The name must be non-null and not blank; for example, "  " trims to length 0. These asserts
	 * run only when Java assertions are enabled. Without them, a null name fails with a
	 * NullPointerException at the trim() call, while a blank name is accepted.
	 */
	public void add(IAsset sourcedAssetToProcessContext, String destNewName, boolean overrideExisting, String[] clientOwnedLocks, IPredicate predicate)
    {	
        assert destNewName!=null:"destNewName != null";
        assert destNewName.trim().length()>0:"destNewName.trim().length() > 0";
        getRequestItems().add(new Item(sourcedAssetToProcessContext, destNewName,overrideExisting, clientOwnedLocks, predicate));
    }

    /**
	 * Request item carrying the source asset, the destination name and the overwrite flag.
	 */
	
    public class Item extends AssetRequest.Item implements IAssetCMDRequest.IItem
    {
        /**
         * Stays null until setDestParent is called on this item. It is independent of the
         * request-level destParent.
         */
        private IAssetContainer destParentAsset = null;
        private String destNewName = null;
        /**
         * The default of true never survives, because the constructor always assigns the caller's
         * flag.
         */
        private boolean overwriteIfExist = true;
        
        private IPredicate processPredicate;
        
		public Item(IAsset sourced, String destNewName, boolean overrideExisting, String[] clientOwnedLocks, IPredicate predicate)
        {
            super(sourced, clientOwnedLocks);
            this.destNewName = destNewName;
            overwriteIfExist = overrideExisting;
            processPredicate = predicate;
        }

        public String getDestNewName()
        {
            return destNewName;
        }
        
        public void setDestNewName(String destNewName)
        {
            this.destNewName = destNewName;
        }
        
        public IAssetContainer getDestParent(){
            return destParentAsset;
        }
        
        public void setDestParent(IAssetContainer destParentAsset)
        {
            this.destParentAsset = destParentAsset;
        }
        public boolean getOverwriteIfExist()
        {
        	return overwriteIfExist;
        }
        public void setOverwriteIfExist(boolean overwriteIfExist)
        {
        	this.overwriteIfExist = overwriteIfExist;
        }
        
        @Override
        public IPredicate getProcessPredicate() {
        	// Creates a DefaultPredicate the first time it is needed and reuses it afterwards.
        	// Calling setProcessPredicate(null) makes the next call create a new default.
        	if (processPredicate == null)
        		processPredicate = new DefaultPredicate();
        	return processPredicate;
        }
        
        public void setProcessPredicate(IPredicate predicate) {
        	processPredicate = predicate;
        }
        
        
        
    }
    
    /* 
     * Destination parent of the request and the locks owned on it
     */
	public IAssetContainer getDestParent() {
		return destParent;
	}

	public String[] getDestParentLocks() {
		return destParentLocks;
	}

	/**
	 * Request-level destination shared by the whole request. Setting it does not change any item's
	 * own destination parent.
	 */
	public void setDestParent(IAssetContainer destParentAsset) {
		destParent = destParentAsset;
	}

	public void setDestParentLocks(String[] destParentLocks) {
		this.destParentLocks = destParentLocks;
	}
}
