/*
 * Collects content saves whose data lies in a local file. Each Item stores the asset, the file
 * path, the mime type and the size, and passes the lock ident to the base item. getData opens a
 * fresh stream to the file whenever it is called.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.controller.asset.api.ISaveContentRequest;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequestLocal;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IAsset;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SaveContentRequestLocal extends AssetRequest implements ISaveContentRequestLocal {

    public void add(IAsset asset, Path localDataPath, String mimetype, String lockIdent, Long dataSize) {
        getRequestItems().add(new Item(asset, localDataPath, mimetype, lockIdent, dataSize));
    }

    public class Item extends AssetRequest.Item implements ISaveContentRequest.IItem {
        private Path localDataPath;
        private String mimetype;
        private Long dataSize;

        Item(IAsset asset, Path localDataPath, String mimetype, String lockIdent, Long dataSize) {
            super(asset, lockIdent);
            this.localDataPath = localDataPath;
            this.mimetype = mimetype;
            this.localDataPath = localDataPath;
            this.dataSize = dataSize;
        }

        /**
         * Each call opens a new FileInputStream that the caller must close; a missing file
         * surfaces as an IOException.
         */
        public InputStream getData() throws IOException {
            return new FileInputStream(localDataPath.toString());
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
