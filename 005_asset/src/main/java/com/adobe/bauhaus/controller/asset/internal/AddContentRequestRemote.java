/*
 * Collects add-content items whose data the caller supplies as an already open InputStream. add()
 * appends one Item per call, in call order, and count(), get() and toArray() read that list.
 * Unlike the file-based variant, each Item holds the one stream it was given and returns that same
 * object on every getData() call. The stream can therefore be consumed only once, by whoever reads
 * it first. The asset-based add overloads throw UnsupportedOperationException, and Item returns
 * null for its asset, locks and adapter.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.controller.asset.api.IAddContentRequest;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequestRemote;
import com.adobe.bauhaus.controller.asset.api.IAssetRequest;
import com.adobe.bauhaus.core.systemlock.LockException;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IAsset;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Add-content request whose item data is supplied as an InputStream.
 */
public class AddContentRequestRemote implements IAddContentRequestRemote
{
    /**
     * Holds only Item instances. Each add() call appends one, so the list grows from its initial
     * capacity of 1.
     */
    private List requestItems = new ArrayList(1);

    protected List getRequestItems()
    {
        return requestItems;
    }

    /**
     * @param dataStream The InputStream of the asset's data.
     */
    public void add(URI uri, InputStream dataStream, String mimetype, String lockIdent, Long dataSize)
    {
        getRequestItems().add(new Item(uri, dataStream, mimetype, lockIdent, dataSize));
    }

    public Object[] toArray()
    {
        return getRequestItems().toArray();
    }

    /** An item request implementation
     */
    public class Item implements IAddContentRequest.IItem
    {
        private URI uri;
        private String lockIdent;
        private InputStream data;
        private String mimetype;
        /**
         * The null initializer is always replaced by the constructor argument, which may itself be
         * null when the size is not known.
         */
        private Long dataSize = null;
        
        public Item(URI uri, InputStream data, String mimetype, String lockIdent, Long dataSize)
        {
            this.uri = uri;
            this.data = data;
            this.mimetype = mimetype;
            this.lockIdent = lockIdent;
            this.dataSize = dataSize;
        }

        public URI getURI()
        {
            return uri;
        }
        public InputStream getData()
        {
            // Returns the stored stream itself, not a new one. After one reader has consumed it,
            // later callers get a stream that is already used or closed.
            return data;
        }
        public String getMimetype()
        {
            return mimetype;
        }
        public String getLockIdent()
        {
            return lockIdent;
        }
        public IAsset getAsset()
        {
            return null;
        }
        public Object getAdapter(Class clazz)
        {
            return null;
        }
        public String[] getClientOwnedLocks() {
            return null;
        }
        public SystemLock lockItem() throws LockException
        {
            return null;
        }
        @Override
        public Long getDataSize() {
        	return dataSize;
        }
    }

    // Disabled API

    public void add(IAsset asset, String[] clientOwnedLocks)
    {
        // The asset-based add forms of the request interface are rejected because remote items
        // carry only a URI and a stream.
        throw new UnsupportedOperationException();
    }

    public void add(IAsset asset)
    {
        throw new UnsupportedOperationException();
    }

    public int count()
    {
        return requestItems.size();
    }

    public IAssetRequest.IItem get(int index)
    {
        // An index outside 0 to count()-1 throws IndexOutOfBoundsException.
        return (IAssetRequest.IItem)requestItems.get(index);
    }
}
