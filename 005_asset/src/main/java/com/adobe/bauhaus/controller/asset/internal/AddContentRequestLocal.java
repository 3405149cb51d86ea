/*
 * Collects add-content items whose data is read from a file on the local file system. add()
 * appends one Item per call, in call order. count(), get() and toArray() read that same list. Each
 * Item keeps only the file path and opens the file when getData() is called. The asset-based add
 * overloads throw UnsupportedOperationException. Item returns null for its asset, client-owned
 * locks, system lock and adapter.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.controller.asset.api.IAddContentRequest;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequestLocal;
import com.adobe.bauhaus.controller.asset.api.IAssetRequest;
import com.adobe.bauhaus.core.systemlock.LockException;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IAsset;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Add-content request whose item data is read from a local file.
 */
public class AddContentRequestLocal implements IAddContentRequestLocal
{
    /**
     * Starts with capacity 1 and grows as items are added. It only ever holds Item instances,
     * which the cast in get() relies on.
     */
    private List requestItems = new ArrayList(1);

    protected List getRequestItems()
    {
        return requestItems;
    }

    /**
     * @param dataPath The file system path to the location of the asset's data
     */
    public void add(URI uri, Path dataPath, String mimeType, String lockIdent, Long dataSize)
    {
        // The arguments are not checked, so null values are stored as they are and only show up
        // when a getter is used.
        getRequestItems().add(new Item(uri, dataPath, mimeType, lockIdent, dataSize));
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
        private Path dataPath;
        private String mimetype;
        private Long dataSize;
        
        public Item(URI uri, Path dataPath, String mimetype, String lockIdent, Long dataSize)
        {
            this.uri = uri;
            this.dataPath = dataPath;
            this.mimetype = mimetype;
            this.lockIdent = lockIdent;
            this.dataSize = dataSize;
        }

        public URI getURI()
        {
            return uri;
        }
        public InputStream getData() throws IOException
        {
            // Each call opens a new stream on the stored path, so the caller must close every
            // stream it gets. A missing file raises FileNotFoundException, an IOException, at this
            // point rather than when the item was added.
            return new FileInputStream(dataPath.toString());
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
        public String[] getClientOwnedLocks() {
            return null;
        }
        public SystemLock lockItem() throws LockException
        {
            return null;
        }
        public Object getAdapter(Class clazz)
        {
            return null;
        }
        
        public Long getDataSize(){
        	return dataSize;
        }
    }

    // Disabled API

    public void add(IAsset asset, String[] clientOwnedLocks)
    {
        // Add-content requests are built only from a URI plus data, so the asset-based forms of
        // the request interface are rejected.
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
        // An index outside 0 to count()-1 throws IndexOutOfBoundsException from the list.
        return (IAddContentRequest.IItem)requestItems.get(index);
    }
}
