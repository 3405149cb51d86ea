/*
 * Request that holds an ordered list of items. Each item wraps one asset and, optionally, the lock
 * tokens the client already owns for it. Subclasses such as AssetCMDRequest put their own Item
 * subtypes into the same list through getRequestItems. setRequestItems replaces the whole list.
 * count(), get() and toArray() always read whichever list is current.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.controller.asset.api.IAssetRequest;
import com.adobe.bauhaus.core.systemlock.LockException;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * An Asset Request Implementation holding a list of request items.
 */
public class AssetRequest implements IAssetRequest
{
    private List requestItems;

    /** Constructor AssetRequest()
     */
    public AssetRequest()
    {
        requestItems = new ArrayList(1);
    }

    public void add(IAsset sourcedAssetToProcessContext)
    {
        // The (String) cast picks the single-lock constructor; without it, the call would be
        // ambiguous between the String and String[] forms. Passing null leaves clientOwnedLocks
        // null.
        getRequestItems().add(new Item(sourcedAssetToProcessContext, (String) null));
    }

    public void add(IAsset sourcedAssetToProcessContext, String[] clientOwnedLocks)
    {
        getRequestItems().add(new Item(sourcedAssetToProcessContext, clientOwnedLocks));
    }

    public int count()
    {
        return requestItems.size();
    }

    /** Request Item Lists
     *
     * @return
     */
    protected List getRequestItems()
    {
        return requestItems;
    }

    /** Replaces the request item list
     */
    protected void setRequestItems(List newReqItems)
    {
        // Later calls use the given list object itself, so outside changes to it show up in
        // count(), get() and toArray().
        requestItems = newReqItems;
    }

    public IAssetRequest.IItem get(int index)
    {
        // The cast to Item accepts subclasses such as AssetCMDRequest.Item. A replaced list
        // holding other element types fails here with ClassCastException.
        return (Item)requestItems.get(index);
    }

    public Object[] toArray()
    {
        return requestItems.toArray();
    }


    public class Item implements IAssetRequest.IItem
    {
        private IAsset asset;
        private String[] clientOwnedLocks;


        /**
         * The constructors are package-private, so items are created only through add() here or by
         * subclasses in this package. A null asset is rejected only when assertions are enabled.
         */
        Item(IAsset asset)
        {
            assert asset!=null:"asset must not null";

            this.asset = asset;
        }

        Item(IAsset asset, String clientOwnedLock)
        {
            assert asset!=null:"asset must not null";

            this.asset = asset;
            // A null lock leaves the array null rather than making it empty, so callers of
            // getClientOwnedLocks must handle null.
            if (clientOwnedLock!=null)
                clientOwnedLocks = new String[]{clientOwnedLock};
        }

        Item(IAsset asset, String[] clientOwnedLocks)
        {
            assert asset!=null:"asset must not null";

            this.asset = asset;
            this.clientOwnedLocks = clientOwnedLocks;
        }


        public IAsset getAsset()
        {
            return asset;
        }

        public String[] getClientOwnedLocks()
        {
            return clientOwnedLocks;
        }

        public void setClientOwnedLocks(String[] clientOwnedLocks)
        {
            this.clientOwnedLocks=clientOwnedLocks;
        }

        public Object getAdapter(Class clazz){
            // The class is compared by identity, so only IModelObject.class itself returns the
            // asset. Subtypes and other interfaces get null.
            if (clazz==IModelObject.class)
                return asset;
            return null;
        }

        public SystemLock lockItem() throws LockException
        {
            // Plain asset items take no system lock; null means nothing was locked.
            return null;
        }
    }
}
