package com.adobe.bauhaus.model.processing;

/**
 * {@link com.adobe.bauhaus.model.asset.IAssetFilter IAssetFilter} for process logs.
 */
public interface IProcessLineFilter {
    /**
     * Returns whether the row is kept; the row holds one value per column of the log.
     */
    boolean filter(Object[] row);
}
