/*
 * Collects content saves whose data arrives as a caller-supplied stream; each Item stores the
 * asset, stream, mime type and size, and passes the lock ident to the base item.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.controller.asset.api.ISaveContentRequest;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequestRemote;
import com.adobe.bauhaus.model.asset.IAsset;

import java.io.IOException;
import java.io.InputStream;

public class SaveContentRequestRemote extends AssetRequest implements ISaveContentRequestRemote {

    public void add(IAsset asset, InputStream data, String mimetype, String lockIdent, Long dataSize) {
        getRequestItems().add(new Item(asset, data, mimetype, lockIdent, dataSize));
    }

    public class Item extends AssetRequest.Item implements ISaveContentRequest.IItem {
        private InputStream data;
        private String mimetype;
        private Long dataSize;

        Item(IAsset asset, InputStream data, String mimetype, String lockIdent, Long dataSize) {
            super(asset, lockIdent);
            this.data = data;
            this.mimetype = mimetype;
            this.dataSize = dataSize;
        }

        /**
         * Returns the stored stream itself rather than a new one, so every call shares its read
         * position.
         */
        public InputStream getData() throws IOException {
            return data;
        }

        public String getMimetype() {
            return mimetype;
        }

        /**
         * The base item keeps the lock ident as a client-owned lock; this returns the first one,
         * or null when there is none.
         */
        public String getLockIdent() {
            String [] locks = super.getClientOwnedLocks();
            return locks != null && locks.length > 0 ? locks[0] : null;
        }


        public Long getDataSize() {
            return dataSize;
        }

    }

}
