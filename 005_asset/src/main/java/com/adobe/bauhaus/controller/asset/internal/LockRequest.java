/*
 * Builds a lock request in which each add call appends one Item pairing an asset with the lock to
 * set on it.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.controller.asset.api.ILockRequest;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.lock.ILock;

public class LockRequest extends AssetRequest implements ILockRequest {


    public void add(IAsset asset, ILock lockToSet) {
        getRequestItems().add(new Item(asset, lockToSet));
    }

    public class Item extends AssetRequest.Item implements ILockRequest.IItem {

        private ILock lockToSet;

        Item(IAsset asset, ILock lockToSet) {
            super(asset);
            // The lock is required, but this is checked only with assertions enabled; otherwise a
            // null is stored as is.
            assert lockToSet != null: "lock must not null";
            this.lockToSet = lockToSet;
        }

        public ILock getLockToSet() {
            return lockToSet;
        }
    }


}
