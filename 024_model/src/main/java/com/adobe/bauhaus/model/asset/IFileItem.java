package com.adobe.bauhaus.model.asset;

/**
 * A file item represents an item of a file hierarchy, such as an {@link IFile},
 * an {@link IFileItemRef} or an {@link IFileContainer}.
 * 
 */
public interface IFileItem extends IAsset {
}
