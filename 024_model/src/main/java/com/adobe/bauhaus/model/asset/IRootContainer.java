package com.adobe.bauhaus.model.asset;

/**
 * Each project has one or more root-containers. The implementation class of a
 * root-container "knows" what kind of assets can be inserted into
 * this root-container. For example an implementation of a website-root-container
 * "knows" that only files and various kinds of containers can be added to it.
 * User can add any kind of custom containers to root-container implementations
 * though.
 *
 */
public interface IRootContainer extends IAssetContainer
{
    //
    // tagging subinterface
    //
}
