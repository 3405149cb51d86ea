/*
 * Collects the assets to unlock, each with the ident of the lock to release and a check-in
 * comment.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.controller.asset.api.IUnlockRequest;
import com.adobe.bauhaus.model.asset.IAsset;

public class UnlockRequest extends AssetRequest implements IUnlockRequest {

    public void add(IAsset asset, String ident, String checkinComment) {
        getRequestItems().add(new Item(asset, ident, checkinComment));
    }

    public class Item extends AssetRequest.Item implements IUnlockRequest.IItem {

        private String lockIdent;
        private String checkinComment;

        /**
         * The non-null check runs only after the base constructor has already received the asset,
         * and only when assertions are enabled.
         */
        Item(IAsset asset, String ident, String checkinComment) {
            super(asset);
            assert(asset != null): "asset must not null";
            lockIdent = ident;
            this.checkinComment = checkinComment;
        }

        public String getIdent() {
            return lockIdent;
        }

        public String getCheckinComment() {
            return checkinComment;
        }
    }

}
