package com.adobe.bauhaus.model.asset;

/**
 * A file is asset that can hold some data.
 * 
 */
public interface IFile extends IVersionedAsset, IFileItem {

    /**
     * A file is both a versioned asset and an item in a file hierarchy.
     */
    void setMimeType(IMimeType type);
}
