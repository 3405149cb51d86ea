/*
 * Asset that holds child assets and supports lookup by name or path, existence checks, and adding
 * or removing children.
 */
package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.core.utils.uri.Path;

/**
 * A directory/folder entity that can contain other {@link IAsset}s.
 * 
 */
public interface IAssetContainer extends IAsset {

    /**
     * Depth levels, where DEPTH_INFINITE uses Integer.MAX_VALUE to mean no limit.
     */
    public static final int DEPTH_ZERO = 0;
    public static final int DEPTH_ONE = 1;
    public static final int DEPTH_INFINITE = Integer.MAX_VALUE;

    public IAsset[] assets();

    public boolean exists(String name);
    public IAsset getChildByName(String name);

    public IAsset find(Path path);
    public IAsset find(String path);
    public void add(IAsset asset);

    public void remove(IAsset asset);
}
