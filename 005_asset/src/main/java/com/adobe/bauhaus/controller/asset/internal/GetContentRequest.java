/*
 * Collects the assets and revisions whose content is to be fetched, each stored as an Item that
 * may also carry a local path and a lock. Adding any item with a non-null local path switches the
 * whole request into local-only mode, which getLocalOnly reports. Nothing resets that flag, so one
 * local item is enough to keep it set.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.controller.asset.api.IGetContentRequest;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.lock.ILock;

public class GetContentRequest extends AssetRequest implements IGetContentRequest {

    /*
     * The whole request switches to local mode as soon as at least one request item
     * refers to a local copy.
     */
    private boolean localModeOnly = false;

    public GetContentRequest() {
    }

    /**
     * This overload never touches local mode, and the item gets no local path or lock.
     */
    public void add(IAsset asset, Integer revision) {

        getRequestItems().add(new Item(asset, revision));
    }

    /**
     * Behaves like the four-argument form with a null lock.
     */
    public void add(IAsset asset, Integer revision, Path localContentPath) {

        if(localContentPath != null) {
            localModeOnly = true;
        }
        getRequestItems().add(new Item(asset, revision, localContentPath, null));
    }

    public void add(IAsset asset,
			Integer revision,
			Path localContentPath,
			ILock lock) {

		if (localContentPath != null) {
			localModeOnly = true;
		}
    	getRequestItems().add(new Item(asset, revision, localContentPath, lock));
    }

    public boolean getLocalOnly() {
        return localModeOnly;
    }

    /**
     * One entry of the request; revision, path and lock are stored as passed, so any of them may
     * be null.
     */
    public class Item extends AssetRequest.Item implements IGetContentRequest.IItem {
        private Integer revisonNo;
        private Path localContentPath;
        private ILock lock;

        public Item(IAsset asset, Integer revsion, Path localContentPath, ILock lock) {
            super(asset);
            this.revisonNo = revsion;
            // When the path is null the field simply stays null, the same as the two-argument
            // constructor leaves it.
            if(localContentPath != null) {
                this.localContentPath = localContentPath;
            }
            this.lock = lock;
        }

        public Item(IAsset asset, Integer revsion) {
            super(asset);
            this.revisonNo = revsion;
        }

        public Integer getRevisonNo() {
            return revisonNo;
        }

        public Path getLocalContentPath() {
            return localContentPath;
        }

        public ILock getLock() {
            return lock;
        }

    }

}
