/*
 * File-hierarchy item that is also a reference to another asset.
 */
package com.adobe.bauhaus.model.asset;

public interface IFileItemRef extends IFileItem, IAssetRef {
}
