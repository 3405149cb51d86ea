package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.asset.IAsset;

/**
 * Fired when an asset results in an operation where a new asset instance is
 * visible and the old one is no longer relevant but legal to hold on to.
 * Examples include moves that result in a name change, or reading a changed
 * asset from disk. The old asset will be immutable and no operations are
 * allowed, but other processes shouldn't destroy class level state relevant to
 * these old assets.
 * 
 */
public interface IAssetReplacedEvent extends IAssetChangeEvent,
    ISynchronousEvent {
  /**
   * The new instance that supersedes getSource(); the source stays readable but is immutable.
   */
  public IAsset getDestination();
}
